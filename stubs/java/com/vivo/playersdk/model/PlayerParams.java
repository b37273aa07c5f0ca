// Stand-in for the player SDK's play request: the media address.
package com.vivo.playersdk.model;

public class PlayerParams {
    private final String playUrl;

    public PlayerParams(String playUrl) {
        this.playUrl = playUrl;
    }

    private boolean cacheMedia;

    public void setCacheMedia(boolean cacheMedia) {
        this.cacheMedia = cacheMedia;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
