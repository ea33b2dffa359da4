/*
 * Builds the popup entirely in code: a white rounded vertical layout with a title, one check box
 * per reason and a confirm button, held in a focusable PopupWindow 80% of the screen wide. The
 * constructor picks the reason list from the row type and wires the button. The button collects
 * the ticked box texts for the listener set through setOnClickListener; with no listener set,
 * nothing is delivered. showPopup measures the content first to choose between below and above the
 * anchor.
 */
package com.telnono.quanmin.app.utils.fitpop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "not interested" popup of a list row: the user ticks reasons and confirms; the listener
 * gets the ticked reasons (an empty list when none was ticked). The popup closes itself after a
 * confirm with reasons; with none the listener decides. It opens below the anchor, or above it
 * when there is no room below. Ad rows (i_type "4" and "5") offer ad reasons.
 */
public class FitPopupUtil {
    /**
     * The box texts are what the listener receives, so changing these strings changes what is
     * reported.
     */
    private static final List<String> NEWS_REASONS = Arrays.asList("看过了", "内容质量差", "不喜欢此类内容", "标题党");
    private static final List<String> AD_REASONS = Arrays.asList("不感兴趣", "重复看到", "广告质量差");

    public PopupWindow mPopupWindow;
    private final Activity activity;
    private final View contentView;
    /**
     * Kept in reason order, so the listener gets ticked reasons in that same order.
     */
    private final List<CheckBox> boxes = new ArrayList<>();
    private OnCommitClickListener listener;

    public FitPopupUtil(Activity activity) {
        this(activity, null);
    }

    public FitPopupUtil(Activity activity, String iType) {
        this.activity = activity;
        // Converts dp to pixels: 12 dp of padding at density 3 is 36 px.
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        layout.setBackground(background);

        TextView title = new TextView(activity);
        title.setText("可选理由，精准屏蔽");
        title.setTextColor(Color.parseColor("#333333"));
        layout.addView(title);

        // A null iType, as from the one-argument constructor, gets the news reasons.
        boolean ad = "4".equals(iType) || "5".equals(iType);
        for (String reason : ad ? AD_REASONS : NEWS_REASONS) {
            CheckBox box = new CheckBox(activity);
            box.setText(reason);
            box.setTextColor(Color.parseColor("#333333"));
            boxes.add(box);
            layout.addView(box);
        }

        Button commit = new Button(activity);
        commit.setText("确定");
        commit.setTextColor(Color.WHITE);
        commit.setBackgroundColor(Color.parseColor("#E8373A"));
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> checked = new ArrayList<>();
                for (CheckBox box : boxes) {
                    if (box.isChecked()) {
                        checked.add(box.getText().toString());
                    }
                }
                if (listener != null) {
                    listener.onClick(checked);
                }
                // With nothing ticked, the popup stays open.
                if (!checked.isEmpty()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        layout.addView(commit);

        contentView = layout;
        // Focusable (true), so it takes touches and the back key; e.g. a 1080 px screen gives an
        // 864 px width.
        mPopupWindow = new PopupWindow(layout, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable lets the outside-touch setting close the window; transparent
        // leaves the layout's rounded corners visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setOnClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }

    public void showPopup(View anchor) {
        // Measured at the popup's exact width with unbounded height, because the window has not
        // been shown and has no size yet.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(mPopupWindow.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // E.g. anchor top 1700, anchor height 80, popup 500, screen 1920: 2280 > 1920, so yoff is
        // -580 and the popup's bottom sits at the anchor's top; Gravity.END aligns the right
        // edges.
        if (location[1] + anchor.getHeight() + popupHeight > screenHeight) {
            mPopupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + popupHeight), Gravity.END);
        } else {
            mPopupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }

    /**
     * Called on every confirm, with the ticked reasons or an empty list.
     */
    public interface OnCommitClickListener {
        void onClick(List<String> checkCollections);
    }
}
