package com.geetest.sdk.Bind;

/** STAND-IN for the Geetest captcha (a service that can't be had here): the captcha's two server addresses and language (the stand-in reaches neither). */
public class GT3Geetest {
    public GT3Geetest(String captchaURL, String validateURL, String lang) {
    }
}
