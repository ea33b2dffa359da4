/*
 * Shows an image that closes the dialog when tapped. One second after the view is created, it
 * reveals a box with the coin and key amounts passed as strings in the arguments. A one-second
 * CountDownTimer with one-second ticks does nothing on tick and shows the box and any amounts in
 * onFinish. Each amount is shown as a plus sign followed by its text, but only when it is non-null
 * and not "0".
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;

import java.util.Objects;

public class RpNewsKeyDialog extends BaseFragmentDialog implements OnCheckDoubleClick {

    private String coin;
    private String chest_key;

    public RpNewsKeyDialog() {
    }

    public static RpNewsKeyDialog newInstance(String coin, String chest_key) {
        RpNewsKeyDialog fragmentDialog = new RpNewsKeyDialog();
        Bundle args = new Bundle();
        args.putString("coin", coin);
        args.putString("chest_key", chest_key);
        fragmentDialog.setArguments(args);
        return fragmentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.rp_news_key_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getArguments() != null) {
            coin = getArguments().getString("coin");
            chest_key = getArguments().getString("chest_key");
        }

        view.findViewById(R.id.iv_rp_news_gif).setOnClickListener(this);

        // Declared final so the anonymous timer can still use these views in onFinish.
        final LinearLayout mLlTreasureBox = (LinearLayout) view.findViewById(R.id.ll_treasure_box);
        final TextView mTvTreasureCoin = (TextView) view.findViewById(R.id.tv_treasure_coin);
        final TextView mTvTreasureKey = (TextView) view.findViewById(R.id.tv_treasure_key);

        /*1秒后显示宝箱奖励*/
        new CountDownTimer(1000L, 1000L) {
            @Override
            public void onTick(long l) {

            }

            // With a 1000 ms total and a 1000 ms interval, this callback does all the work after
            // one second, and onTick is left empty.
            @Override
            public void onFinish() {
                mLlTreasureBox.setVisibility(View.VISIBLE);
                // Example: coin "20" and chest_key "0" show "+20", while the key view keeps its
                // layout visibility; a null value is skipped the same way.
                if (coin != null && !coin.equals("0")) {
                    mTvTreasureCoin.setText("+" + coin);
                    mTvTreasureCoin.setVisibility(View.VISIBLE);
                }
                if (chest_key != null && !chest_key.equals("0")) {
                    mTvTreasureKey.setText("+" + chest_key);
                    mTvTreasureKey.setVisibility(View.VISIBLE);
                }
            }
        }.start();

        return view;
    }


    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            // Tapping the image dismisses the dialog.
            case R.id.iv_rp_news_gif:
                dismiss();
                break;
        }
    }


}
