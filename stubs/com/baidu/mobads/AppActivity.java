package com.baidu.mobads;

/**
 * STAND-IN for the Baidu ad SDK's landing-page activity (an ad service that can't be had here):
 * it keeps the action-bar theme the app chooses for ad landing pages.
 */
public class AppActivity {

    public enum ActionBarColorTheme {
        ACTION_BAR_WHITE_THEME
    }

    private static ActionBarColorTheme sTheme;

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        sTheme = theme;
    }
}
