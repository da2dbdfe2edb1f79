/*
 * Declares the four playback states an audio player can report.
 */
package com.mivorio.dev795507.app1022035;

public class AudioPlayer {
    public enum PlaybackState {
        Preparing, Playing, Paused, Stopped
    }
}
