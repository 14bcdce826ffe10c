/*
 * Preference fragment that adds no members to its support library base.
 */
package com.tutorial.Carrom;

import android.support.v7.preference.PreferenceFragmentCompat;

public class AndromoPreferencesFragment extends PreferenceFragmentCompat {

}
