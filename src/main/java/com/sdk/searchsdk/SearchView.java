/*
 * Builds a clickable search bar: on the left, a hint or random keyword beside a search icon; on
 * the right, a reward icon with a red dot. The constructor applies styled attributes, registers
 * the view with DKSearch as a reward-count listener and fills in the keyword. refreshKeyWord and
 * refreshRewardIcon re-read DKSearch state, and the host's call to onResume picks a new keyword. A
 * click opens SearchActivity, passes the current keyword in a bundle, and reports the search-bar
 * click through loadSearchWords.
 */
package com.sdk.searchsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.imageloader.ImageLoader2;
import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.interfaces.RewardCountListener;
import com.sdk.searchsdk.utils.DensityUtils;
import com.sdk.searchsdk.utils.LogUtils;

public class SearchView extends RelativeLayout implements RewardCountListener {

    /**
     * Default text color, a grey at alpha 160 of 255, used when search_textcolor is not set.
     */
    private final int textColor = Color.argb(160, 160, 160, 160);
    private ImageView iconView;
    private TextView titleView;
    private ImageView redDotView;
    /**
     * Last keyword drawn by refreshKeyWord. While it is null, the fallback text is shown and a
     * click sends no keyword.
     */
    private KeyWordEntity keyWord;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run first, since the attributes below are applied to the titleView it
        // creates.
        initViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView, defStyleAttr, 0);
        int textColor = typedArray.getColor(R.styleable.SearchView_search_textcolor, this.textColor);
        // The 14sp default is converted to pixels and the size is later set in pixels. An
        // attribute value, which getDimension also returns in pixels, is therefore not scaled
        // twice.
        float textSize = typedArray.getDimension(R.styleable.SearchView_search_textsize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        Drawable bk = typedArray.getDrawable(R.styleable.SearchView_search_background);
        Drawable leftIcon = typedArray.getDrawable(R.styleable.SearchView_search_left_icon);
        if (leftIcon == null) {
            leftIcon = getResources().getDrawable(R.drawable.seach);
        }
        // setCompoundDrawables draws using the drawable's bounds, so the icon is given
        // its intrinsic size.
        leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
        // Recycled once every value is read; the drawables already obtained stay usable.
        typedArray.recycle();
        if (bk != null) {
            // A styled background replaces the flat #F4F4F4 color set in initViews.
            setBackgroundDrawable(bk);
        }
        titleView.setCompoundDrawables(leftIcon, null, null, null);
        titleView.setCompoundDrawablePadding(22);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Once registered, this view can receive updateRewardCount, which resets the remaining
        // count and redraws the icon.
        DKSearch.addRewardListener(this);
        refresh();
    }


    private void initViews() {
        setBackgroundColor(Color.parseColor("#F4F4F4"));
        // This padding and the drawable padding are raw pixels, while the icon and dot sizes go
        // through dip2px.
        setPadding(22, 0, 22, 0);
        titleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(layoutParams);
        addView(titleView);
        boolean showRewardIcon = DKSearch.isShowLogo(getContext(), 0);
        FrameLayout frameLayout = new FrameLayout(getContext());
        // isShowLogo can hide the whole right-side group with GONE. refreshRewardIcon only
        // switches the group's children between VISIBLE and INVISIBLE, so it cannot make the group
        // show again.
        if (!showRewardIcon) {
            frameLayout.setVisibility(GONE);
        }
        iconView = new ImageView(getContext());
        int iconWidth = DensityUtils.dip2px(getContext(), 26f);
        int iconHeight = DensityUtils.dip2px(getContext(), 22f);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        iconView.setLayoutParams(iconParams);
        frameLayout.addView(iconView);
        LayoutParams frameParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        frameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        frameLayout.setLayoutParams(frameParams);
        redDotView = new ImageView(getContext());
        redDotView.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_point));
        // The red dot is 5dp square and pinned to the frame's top-right with 2dp top and right
        // margins, over the 26 by 22 dp icon.
        FrameLayout.LayoutParams redLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 5f), DensityUtils.dip2px(getContext(), 5f));
        redLayoutParams.gravity = Gravity.RIGHT;
        redLayoutParams.setMargins(0, DensityUtils.dip2px(getContext(), 2), DensityUtils.dip2px(getContext(), 2), 0);
        redDotView.setLayoutParams(redLayoutParams);
        frameLayout.addView(redDotView);
        addView(frameLayout);
    }

    private void refresh() {
        refreshKeyWord();
    }

    private void refreshKeyWord() {
        // A new random keyword is chosen on each call, so the bar text may change on every
        // onResume.
        keyWord = DKSearch.randomSearchWord();
        if (keyWord != null) {
            titleView.setText(keyWord.text);
        } else {
            if (DKSearch.isRewardEnabled(getContext())) {
                titleView.setText("搜索有奖");
            } else {
                titleView.setText("请输入关键文字");
            }
        }
        refreshRewardIcon();
    }

    private void refreshRewardIcon() {
        boolean reward = DKSearch.isRewardEnabled(getContext());
        if (!reward) {
            iconView.setVisibility(INVISIBLE);
            redDotView.setVisibility(INVISIBLE);
        } else {
            int rewardCount = DKSearch.getIntFromPrefs(getContext(), "REWARD_COUNT");
            iconView.setVisibility(VISIBLE);
            // A remaining count of 0 shows the second icon without the red dot; any other count
            // shows the first icon with the dot. An empty icon URL leaves whatever image was shown
            // before.
            if (rewardCount == 0) {
                redDotView.setVisibility(INVISIBLE);
                String defImage = DKSearch.getSearchBarIcon2();
                if (!TextUtils.isEmpty(defImage)) {
                    ImageLoader2.getInstance().displayImage(defImage, iconView, true);
                }
            } else {
                redDotView.setVisibility(VISIBLE);
                String defImage = DKSearch.getSearchBarIcon();
                if (!TextUtils.isEmpty(defImage)) {
                    ImageLoader2.getInstance().displayImage(defImage, iconView, true);
                }
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is set on attach rather than in the constructor, and each attach replaces
        // the previous one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), SearchActivity.class);
                Bundle bundle = new Bundle();
                String words = "";
                // Without a keyword, the report goes out with an empty word and attribute 7, and
                // the bundle holds no KEY_WORDS.
                int attribute = 7;
                if (keyWord != null) {
                    words = keyWord.text;
                    attribute = keyWord.attribute;
                    bundle.putParcelable("KEY_WORDS", keyWord);
                }
                intent.putExtra("BUNDLE", bundle);
                view.getContext().startActivity(intent);
                SearchApi.getInstance().loadSearchWords(view.getContext(), 1, words, "", "", "", attribute);
            }
        });
    }

    public void onResume() {
        refreshKeyWord();
    }

    @Override
    public void updateRewardCount() {
        LogUtils.print("================SearchView====updateRewardCount");
        // Copies the total from REWARD_COUNT_SERIVCE into REWARD_COUNT, which restores the
        // remaining count before the icon is redrawn.
        DKSearch.putIntPref(getContext(), "REWARD_COUNT", DKSearch.getIntFromPrefs(getContext(), "REWARD_COUNT_SERIVCE"));
        refreshRewardIcon();
    }
}
