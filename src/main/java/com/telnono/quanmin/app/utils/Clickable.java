package com.telnono.quanmin.app.utils;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable part of a text that hands the tap to a listener. Its look is left to the colour and
 * underline spans laid over the same range.
 */
public class Clickable extends ClickableSpan {
    private final View.OnClickListener listener;

    public Clickable(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
    }
}
