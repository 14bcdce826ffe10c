/*
 * Holds one shared instance, created when Holder is first used.
 */
package com.tutorial.Carrom;

final class PrefsManager {

    static final class Holder {
        static final PrefsManager INSTANCE = new PrefsManager();
    }

}
