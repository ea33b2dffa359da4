package com.android.adsdk.flowinfo;

/**
 * Why no ad came: the HTTP status (0 when the server could not be reached) and the answer's body
 * or the transport's message.
 */
public class PCNativeAdError {
    private final int errorCode;
    private final String errorMsg;

    public PCNativeAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "PCNativeAdError{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
