package com.baidu.mobad.feeds;

/** STAND-IN for the Baidu ad SDK (an ad service that can't be had here): the settings of a native ad request, made with RequestParameters.Builder. */
public class RequestParameters {
    private final int downloadAppConfirmPolicy;

    private RequestParameters(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
