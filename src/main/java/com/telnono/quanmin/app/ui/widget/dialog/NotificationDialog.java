/*
 * Prompts the user to turn on notifications, using the shared confirm layout. A sure tap closes
 * the dialog and opens the app's details page in system settings, while cancel only closes it.
 * Every dismissal, however it happens, is forwarded to the listener the host registered.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 开启通知: asks a user whose notifications are off to turn them on; "去开启" opens the app's page in
 * the system settings, as the settings screen does. The home screen checks for an update once the
 * dialog is gone, through setOnNotificationDismissListener.
 */
public class NotificationDialog extends BaseFragmentDialog {

    /**
     * Optional; when it is null, a dismissal is not reported.
     */
    private DialogInterface.OnDismissListener onNotificationDismissListener;

    public static NotificationDialog newInstance() {
        return new NotificationDialog();
    }

    public void setOnNotificationDismissListener(DialogInterface.OnDismissListener listener) {
        onNotificationDismissListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.confirm_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) v.findViewById(R.id.tv_content)).setText("开启通知，金币到账和热点新闻不错过");
        Button btSure = v.findViewById(R.id.bt_sure);
        btSure.setText("去开启");
        btSure.setOnClickListener(this);
        v.findViewById(R.id.bt_cancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.bt_sure) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a package:<name> URI, the form the application-details settings action uses
            // to pick which app's page to open.
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * Hooked to the dialog's dismissal rather than to the buttons, so the listener also runs for
     * closings that don't go through onClick.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass call comes first, so the fragment's own dismissal handling is done before
        // the host reacts.
        super.onDismiss(dialog);
        if (onNotificationDismissListener != null) {
            onNotificationDismissListener.onDismiss(dialog);
        }
    }
}
