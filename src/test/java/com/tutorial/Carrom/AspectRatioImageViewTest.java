/*
 * Robolectric tests of how AspectRatioImageView sizes itself. Each case builds a view from
 * attributes, optionally gives it a 30 by 10 drawable (a 3:1 ratio), places it in a FrameLayout
 * and measures it. The asserted sizes follow from that ratio applied to the measure specs, and to
 * an anchor when one is named.
 */
package com.tutorial.Carrom;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ShapeDrawable;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {

    /**
     * EXACTLY fixes the size at 300, while AT_MOST below only caps it. Despite its name, HIGH_300
     * is also passed as a width spec.
     */
    private static final int WIDE_300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);

    private static final int HIGH_300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);

    /** Measures a view of the given attributes that shows a 30 by 10 image, or none. */
    private static AspectRatioImageView measure(AttributeSetBuilder attrs, boolean image, int widthSpec, int heightSpec) {
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs.build());
        if (image) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.setIntrinsicWidth(30);
            drawable.setIntrinsicHeight(10);
            view.setImageDrawable(drawable);
        }
        // The anchor takes the id that the anchorView attribute refers to. Its own 200 by 200
        // layout params are separate from the 300 by 300 params given to the view inside it.
        FrameLayout anchor = new FrameLayout(RuntimeEnvironment.getApplication());
        anchor.setId(R.id.contentAdLayout);
        anchor.addView(view, new FrameLayout.LayoutParams(300, 300));
        anchor.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
        view.measure(widthSpec, heightSpec);
        return view;
    }

    private static AttributeSetBuilder matching(String dimension) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.matchDimension, dimension);
    }

    private static void assertMeasured(int width, int height, AspectRatioImageView view) {
        assertEquals(width + "x" + height, view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
    }

    @Test
    public void matchesOneDimensionOrBoth() {
        // Matching width under an exact 300: 300 / 3 gives a height of 100.
        assertMeasured(300, 100, measure(matching("width"), true, WIDE_300, HIGH_300));
        // Matching height under an exact 50: 50 × 3 gives a width of 150, within the 300 cap.
        assertMeasured(150, 50, measure(matching("height"), true, HIGH_300, MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY)));
        // Both matched under two 300 caps: the 3:1 image fits as 300 by 100.
        assertMeasured(300, 100, measure(matching("width|height"), true, HIGH_300, HIGH_300));
    }

    @Test
    public void anchorLimitsTheSize() {
        AttributeSetBuilder attrs = matching("width|height")
            .addAttribute(R.attr.anchorView, "@id/contentAdLayout")
            .addAttribute(R.attr.widthRatio, "0.5");
        // The expected width of 100 is 0.5 of the anchor's 200, and 100 / 3 rounds down to 33.
        assertMeasured(100, 33, measure(attrs, true, HIGH_300, HIGH_300));
    }

    @Test
    public void withoutImageKeepsTheGivenSize() {
        // With no drawable there is no ratio, so the expected size is just the exact 300 by 40
        // specs.
        assertMeasured(300, 40, measure(matching("width"), false, WIDE_300, MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY)));
    }

}
