package com.telnono.quanmin.app.ui.widget.dialog;

/**
 * 请先绑定手机号 before a withdrawal, the same as before a comment.
 */
public class NoBindPhoneDialog extends BindPhoneDialog {

    public static NoBindPhoneDialog newInstance() {
        return new NoBindPhoneDialog();
    }
}
