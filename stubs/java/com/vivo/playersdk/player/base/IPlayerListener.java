// Stand-in for the player SDK's listener interface.
package com.vivo.playersdk.player.base;

import com.vivo.playersdk.common.Constants;

public interface IPlayerListener {
    void onStateChanged(Constants.PlayerState playerState);

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    void onError(int what, String extra);

    void onCmd(Constants.PlayCMD playCMD);

    void onBufferingSpeedUpdate(long speed);

    void onReleased();

    void onTrackChanged(int trackSelectIndex);
}
