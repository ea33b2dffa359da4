package com.baidu.mobads;

/**
 * STAND-IN for the Baidu ad SDK's landing-page activity (an ad service that can't be had here):
 * there is no landing page whose action bar the theme could colour, so the call changes nothing.
 */
public class AppActivity {

    public enum ActionBarColorTheme {
        ACTION_BAR_WHITE_THEME
    }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
    }
}
