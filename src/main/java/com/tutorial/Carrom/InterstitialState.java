/*
 * Declares four distinct int constants, numbered 0 to 3 in order.
 */
package com.tutorial.Carrom;

final class InterstitialState {

    static final int IMMEDIATE = 0;

    static final int AFTER_SHOW = 1;

    static final int ON_PAUSE = 2;

    static final int ON_RESUME = 3;

}
