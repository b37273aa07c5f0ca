// Stand-in for the player SDK's media player interface (its buffering callback).
package com.vivo.playersdk.player.base;

public interface IMediaPlayer {
    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer player, int percent);
    }
}
