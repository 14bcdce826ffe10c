/*
 * Declares banner positions, of which DEFAULT is the only one.
 */
package com.tutorial.Carrom;

final class AdPlacement {

    enum Position {
        DEFAULT
    }

}
