// Stand-in for the player SDK's view: a TextureView that feeds the player's surface, with the
// control layout the app picks laid over it. A tap on the view plays or pauses, as the SDK's own
// controls do.
package com.vivo.playersdk.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;

public class VivoPlayerView extends FrameLayout {
    private final TextureView textureView;
    private UnitedPlayer player;
    private View controlView;

    public VivoPlayerView(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                if (player != null) {
                    player.setSurface(new Surface(texture));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.getCurrentPlayState() == Constants.PlayerState.STARTED) {
                player.pause();
            } else if (player.getCurrentPlayState() != Constants.PlayerState.END) {
                player.start();
            }
        });
    }

    public void setPlayer(UnitedPlayer player) {
        this.player = player;
    }

    /** Replaces the control layout laid over the video. */
    public void changeControlViewLayout(Context context, int layoutId) {
        if (controlView != null) {
            removeView(controlView);
        }
        controlView = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(controlView);
    }

    /** Called before the view moves between containers; the stand-in keeps playing through it. */
    public void beginSwitchScreen() {
    }
}
