/*
 * Holds one shared instance, created when Holder is first used.
 */
package com.tutorial.Carrom;

final class AnalyticsTracker {

    static final class Holder {
        static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    }

}
