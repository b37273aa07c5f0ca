// Stand-in for the player SDK's constants (the SDK is not served by any registry).
package com.vivo.playersdk.common;

public class Constants {
    public enum PlayerType { EXO_PLAYER, MEDIA_PLAYER }

    public enum PlayerState {
        IDLE, PREPARING, PREPARED, BEGIN_PLAY, STARTED, PAUSED, BUFFERING_START, BUFFERING_END,
        PLAYBACK_COMPLETED, ERROR, END
    }

    public enum PlayCMD { OPEN, START, PAUSE, STOP, RELEASE }
}
