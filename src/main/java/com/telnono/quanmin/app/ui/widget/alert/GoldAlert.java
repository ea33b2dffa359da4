package com.telnono.quanmin.app.ui.widget.alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseApplication;

/**
 * The reward notice ("+50金币"): a coin and the text in a dark rounded box in the middle of the
 * screen for about two seconds. It needs no screen, so it can be shown from any callback.
 */
public class GoldAlert {
    public void show(String text) {
        Context context = BaseApplication.mApplication;
        Toast toast = new Toast(context);
        toast.setView(coinView(context, text, 40, 18));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * A vertical box with the coin picture (iconDp square) above the text (textSp).
     */
    static LinearLayout coinView(Context context, String text, int iconDp, int textSp) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(200, 0, 0, 0));
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ImageView coin = new ImageView(context);
        coin.setImageResource(R.drawable.iv_task_coin2);
        int size = (int) (iconDp * density);
        box.addView(coin, new LinearLayout.LayoutParams(size, size));

        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setTextSize(textSp);
        message.setGravity(Gravity.CENTER);
        box.addView(message);
        return box;
    }
}
