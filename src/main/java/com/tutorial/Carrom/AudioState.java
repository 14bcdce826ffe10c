/*
 * Declares playback states, of which Paused is the only one.
 */
package com.tutorial.Carrom;

final class AudioState {

    enum PlaybackState {
        Paused
    }

}
