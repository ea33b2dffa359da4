package com.geetest.sdk.Bind;

/** STAND-IN for the Geetest captcha (a service that can't be had here): the captcha's two server addresses and language. */
public class GT3Geetest {
    private final String captchaURL;
    private final String validateURL;
    private final String lang;

    public GT3Geetest(String captchaURL, String validateURL, String lang) {
        this.captchaURL = captchaURL;
        this.validateURL = validateURL;
        this.lang = lang;
    }
}
