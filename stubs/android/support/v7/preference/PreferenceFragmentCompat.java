/*
 * Stand-in for PreferenceFragmentCompat of the support library's preference-v7,
 * which no registry serves: a plain fragment with none of its members.
 */
package android.support.v7.preference;

import android.support.v4.app.Fragment;

/**
 * Unlike the library, declares no abstract onCreatePreferences.
 */
public abstract class PreferenceFragmentCompat extends Fragment {

}
