package com.baidu.mobad.feeds;

/** STAND-IN for the Baidu ad SDK (an ad service that can't be had here): the settings of a native ad request, made with RequestParameters.Builder (the stand-in's one plain ad needs none). */
public class RequestParameters {

    public static class Builder {

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
