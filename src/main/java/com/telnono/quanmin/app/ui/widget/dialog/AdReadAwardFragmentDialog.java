package com.telnono.quanmin.app.ui.widget.dialog;

/**
 * The reading award that Read/Read granted, its "cash" shown.
 */
public class AdReadAwardFragmentDialog extends PublicKnowDialog {

    public static AdReadAwardFragmentDialog newInstance(String cash) {
        return withContent(new AdReadAwardFragmentDialog(), "恭喜获得阅读奖励 " + cash);
    }
}
