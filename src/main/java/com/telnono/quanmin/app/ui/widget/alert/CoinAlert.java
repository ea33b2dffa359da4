package com.telnono.quanmin.app.ui.widget.alert;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The small coin notice of a screen ("+10金币" for reading): a coin and the text near the bottom
 * of the screen for about two seconds.
 */
public class CoinAlert {
    private final Context context;

    public CoinAlert(Context context) {
        this.context = context;
    }

    public void show(String text) {
        Toast toast = new Toast(context);
        toast.setView(GoldAlert.coinView(context, text, 24, 14));
        int offset = (int) (120 * context.getResources().getDisplayMetrics().density);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
