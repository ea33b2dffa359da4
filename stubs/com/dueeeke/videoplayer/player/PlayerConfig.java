package com.dueeeke.videoplayer.player;

/**
 * REPLACEMENT for dkplayer's PlayerConfig (not served): how IjkVideoView plays; built with
 * PlayerConfig.Builder. Called members only.
 */
public class PlayerConfig {
    final boolean isLooping;

    private PlayerConfig(Builder builder) {
        isLooping = builder.isLooping;
    }

    public static class Builder {
        private boolean isLooping;

        /** The video starts again when it ends. */
        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
