/*
 * Splits its height into equal bands, one per entry of LETTERS, and maps a touch's Y position to a
 * band index. The touch state lives in chosen, which is -1 while no finger is down and otherwise
 * names the band drawn in red bold. The listener and textDialog are told only when the finger
 * enters a new band. Lifting or cancelling clears the highlight and hides textDialog. Neither the
 * listener nor the TextView is required, since both are checked for null.
 */
package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnono.quanmin.app.R;

/**
 * The letter index beside the address book: A to Z and #. Touching or sliding over a letter shows
 * it large in the given TextView and tells the listener, which scrolls the list there.
 */
public class SideBar extends View {
    /**
     * The band count and the valid index range both come from this array's length.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Band under the finger, or -1 when none; it drives both the highlight and the check for a new
     * band.
     */
    private int chosen = -1;
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The view that shows the touched letter large while a finger is on the bar. */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a bar 540 px high gives 540 / 27 = 20 px bands, and the text is 16 px when the
        // bar is at least 20 px wide.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? ContextCompat.getColor(getContext(), R.color.tvRed)
                    : ContextCompat.getColor(getContext(), R.color.black_text));
            paint.setFakeBoldText(i == chosen);
            // The baseline sits 80% of the way down each band, which leaves room above it for the
            // letter's height.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: a touch at y = 270 on a 540 px bar gives 270 / 540 * 27 = 13.5, truncated to
        // 13, which is "N"; touches above or below the bar give indexes that the range check below
        // ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            chosen = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            setBackgroundColor(0x22000000);
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true consumes every event, including the first down, so the bar keeps
        // receiving the rest of the gesture.
        return true;
    }
}
