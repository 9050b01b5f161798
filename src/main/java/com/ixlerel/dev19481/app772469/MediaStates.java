/*
 * A holder class for the four playback states, declared as a nested enum.
 */
package com.ixlerel.dev19481.app772469;

public class MediaStates {
    public enum PlaybackState {
        Preparing, Playing, Paused, Stopped
    }
}
