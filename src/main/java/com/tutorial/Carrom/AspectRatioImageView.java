/*
 * Image view that sizes itself from its drawable's aspect ratio while being measured. The
 * constructor reads XML attributes that choose which dimension follows the image and an optional
 * ancestor that caps the size. onMeasure first shrinks the available width and height to a
 * fraction of that ancestor, then derives the matched dimension from the drawable's intrinsic size
 * and passes exact specs to ImageView. Without a drawable, or with neither dimension matched,
 * ImageView measures with the original specs.
 */
package com.tutorial.Carrom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    /**
     * Set from bit value 1 of the matchDimension attribute; the width is kept and the height
     * follows it.
     */
    private final boolean matchWidth;

    /**
     * Set from bit value 2; a matchDimension of 3 sets both flags, so the image is fitted inside
     * both bounds.
     */
    private final boolean matchHeight;

    /**
     * Fraction of the anchor view's width this view may take; defaults to 1.
     */
    private final double widthRatio;

    private final double heightRatio;

    /**
     * Resource id of an ancestor used as the size cap, or -1 when none is set.
     */
    private final int anchorViewId;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        matchWidth = (a.getInt(R.styleable.AspectRatioImageView_matchDimension, 0) & 1) == 1;

        matchHeight = (a.getInt(R.styleable.AspectRatioImageView_matchDimension, 0) & 2) == 2;

        anchorViewId = a.getResourceId(R.styleable.AspectRatioImageView_anchorView, -1);

        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);

        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);

        // The attribute array goes back to the pool here and must not be read afterwards.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int paddingW = getPaddingLeft() + getPaddingRight();
        int paddingH = getPaddingTop() + getPaddingBottom();
        double setWidth;
        double setHeight;

        // Available content size, taken whatever the spec mode; e.g. a 400 px width with 10 px
        // padding on each side gives 380.
        setWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingW;
        setHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingH;

        // The cap runs only when a ratio differs from 1, so an anchor with both ratios at 1 has no
        // effect.
        if (anchorViewId != -1 && (widthRatio != 1 || heightRatio != 1)) {

            // Go up the hierarchy looking for the target view
            double maxWidth, maxHeight;
            // The search starts at the parent and stops at the first ancestor with the anchor id;
            // if none matches, no cap applies.
            View larger = (View) getParent();
            while (larger != null) {
                if (larger.getId() == anchorViewId) {

                    // Get the layout parameters
                    ViewGroup.LayoutParams lp = larger.getLayoutParams();
                    if (lp != null) {

                        // Compute maximum width
                        if (lp.width > 0) {
                            // A positive lp.width is a fixed pixel size; e.g. 600 with widthRatio
                            // 0.5 and 20 px padding gives maxWidth 280.
                            maxWidth = lp.width * widthRatio - paddingW;
                        } else {
                            // MATCH_PARENT and WRAP_CONTENT are negative, so the ancestor's last
                            // measured width is used; if that is still 0, the result is not
                            // positive and the cap below is skipped.
                            maxWidth = larger.getMeasuredWidth() * widthRatio - paddingW;
                        }

                        // Compute maximum height
                        if (lp.height > 0) {
                            maxHeight = lp.height * heightRatio - paddingH;
                        } else {
                            maxHeight = larger.getMeasuredHeight() * heightRatio - paddingH;
                        }

                        // Limit height
                        if (maxHeight > 0 && setHeight > maxHeight) {
                            // The cap only shrinks: a non-positive maximum or an already smaller
                            // size leaves setHeight unchanged.
                            setHeight = maxHeight;
                        }

                        // Limit width
                        if (maxWidth > 0 && setWidth > maxWidth) {
                            setWidth = maxWidth;
                        }

                    }
                    break;
                }
                larger = (View) larger.getParent();
            }
        }

        Drawable d = getDrawable();
        if (d != null) {
            if (matchWidth && matchHeight) {

                // Adjust the layout width and height to preserve the aspect ratio of the image
                double drawableWidth = d.getIntrinsicWidth();
                double drawableHeight = d.getIntrinsicHeight();

                if (drawableWidth > 0 && drawableHeight > 0) {
                    // Only scale if the image width and height are both positive.

                    // Determine the best scale to match the image
                    double wScale = setWidth / drawableWidth;
                    double hScale = setHeight / drawableHeight;
                    // The smaller scale fits the image inside both bounds; e.g. 400 by 300
                    // available and a 200 by 100 drawable give scales 2 and 3, so scale 2 and a
                    // 400 by 200 result.
                    double scale = Math.min(Math.abs(wScale), Math.abs(hScale));

                    // Recompute the width and height values
                    setWidth = scale * drawableWidth;
                    setHeight = scale * drawableHeight;

                    // Recompute the width and height measure specs to include padding
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (setWidth + 0.5) + paddingW, MeasureSpec.EXACTLY);
                    // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 199.6
                    // becomes 200; both specs become EXACTLY, so ImageView keeps this size.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (setHeight + 0.5) + paddingH, MeasureSpec.EXACTLY);
                }

                // Pass the measure spec parameters up to the super class
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            } else if (matchWidth) {
                // Adjust the height to preserve the aspect ratio of the image
                double drawableWidth = d.getIntrinsicWidth();
                if (drawableWidth > 0) {
                    // Only the height spec changes, and the width spec keeps its original mode;
                    // e.g. 400 px of content width and a 200 by 100 drawable give a height of 200.
                    setHeight = setWidth * d.getIntrinsicHeight() / drawableWidth;
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (setHeight + 0.5) + paddingH, MeasureSpec.EXACTLY);

                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // A drawable with no intrinsic width reports -1, so the specs pass through
                    // untouched.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }

            } else if (matchHeight) {
                // Adjust the width to preserve the aspect ratio of the image
                double drawableHeight = d.getIntrinsicHeight();
                if (drawableHeight > 0) {
                    // Mirror of the width case: 300 px of content height and a 200 by 100 drawable
                    // give a width of 600.
                    setWidth = setHeight * d.getIntrinsicWidth() / drawableHeight;
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (setWidth + 0.5) + paddingW, MeasureSpec.EXACTLY);

                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
