// Stand-in for the player SDK's play request: the media address.
package com.vivo.playersdk.model;

public class PlayerParams {
    private final String playUrl;

    public PlayerParams(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
