/*
 * Shows a full-width popup with two payment rows: coin exchange, which is type 1, and cash
 * purchase, which is type 2. Both rows share one CheckDoubleClickListener built on this popup, and
 * onCheckDoubleClick handles a click on either row. It dismisses the popup, records the type,
 * restyles the rows and passes the row label and type to the SpecialPupClick callback.
 * showAsDropDown styles the rows for the current type, so the type given to the constructor is
 * highlighted on the first showing.
 */
package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BasePopupWindowWithMask;
import com.telnono.quanmin.app.utils.UIUtils;

/**
 * des:商品支付方式选择Popup
 */
public class ShopCoinOrMoneyPopup extends BasePopupWindowWithMask implements OnCheckDoubleClick {
    private View conentView;
    private RelativeLayout mRlCoin;
    private RelativeLayout mRlMoney;
    private TextView mTvCoinTitle;
    private TextView mTvMoneyTitle;
    private ImageView mIvCoinPic;
    private ImageView mIvMoneyPic;
    /**
     * Only 1 and 2 have meaning; for any other value selectBt leaves the rows as they were.
     */
    private int coinPayType = 1;//1.金币兑换  2.现金购买
    private final Context mContext;
    private SpecialPupClick specialPupClick;

    public ShopCoinOrMoneyPopup(Context mContext,int coinPayType) {
        super(mContext);
        this.mContext = mContext;
        this.coinPayType = coinPayType;
    }

    @Override
    protected View initContentView() {
        // Uses the base class's context field rather than mContext, and inflates the layout with
        // no parent view.
        conentView = LayoutInflater.from(context).inflate(R.layout.activity_shop_coin_or_money_pop, null, false);
        mRlCoin = (RelativeLayout) conentView.findViewById(R.id.rl_coin);
        mRlMoney = (RelativeLayout) conentView.findViewById(R.id.rl_money);
        mTvCoinTitle = (TextView) conentView.findViewById(R.id.tv_coin_title);
        mTvMoneyTitle = (TextView) conentView.findViewById(R.id.tv_money_title);
        mIvCoinPic = (ImageView) conentView.findViewById(R.id.iv_coin_pic);
        mIvMoneyPic = (ImageView) conentView.findViewById(R.id.iv_money_pic);

        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(this);
        mRlCoin.setOnClickListener(checkDoubleClickListener);
        mRlMoney.setOnClickListener(checkDoubleClickListener);

        return conentView;
    }

    @Override
    public void onCheckDoubleClick(View view) {
        // The popup is dismissed first, and the row styles set below stay on the reused views for
        // the next showing.
        dismiss();
        switch (view.getId()) {
            case R.id.rl_coin://金币兑换
                coinPayType = 1;
                selectBt();
                if (specialPupClick != null) {
                    // The callback gets the row's label text and the type number, for example the
                    // coin exchange label with 1.
                    specialPupClick.setGvOnClick("金币兑换", coinPayType);
                }
                break;
            case R.id.rl_money://现金购买
                coinPayType = 2;
                selectBt();
                if (specialPupClick != null) {
                    specialPupClick.setGvOnClick("现金购买", coinPayType);
                }
                break;
        }
    }

    private void selectBt() {
        // The chosen row gets the tvRedNoChange text color and the iv_shop_pay_coin_select icon,
        // and the other row gets grey text and select_false.
        if (coinPayType == 1) {
            mTvCoinTitle.setTextColor(mContext.getResources().getColor(R.color.tvRedNoChange));
            mTvMoneyTitle.setTextColor(mContext.getResources().getColor(R.color.grey));
            mIvCoinPic.setBackgroundResource(R.drawable.iv_shop_pay_coin_select);
            mIvMoneyPic.setBackgroundResource(R.drawable.select_false);
        } else if (coinPayType == 2) {
            mTvCoinTitle.setTextColor(mContext.getResources().getColor(R.color.grey));
            mTvMoneyTitle.setTextColor(mContext.getResources().getColor(R.color.tvRedNoChange));
            mIvCoinPic.setBackgroundResource(R.drawable.select_false);
            mIvMoneyPic.setBackgroundResource(R.drawable.iv_shop_pay_coin_select);
        }
    }

    @Override
    protected int initHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int initWidth() {
        // The width is the full screen width from UIUtils, and the height wraps the content.
        return UIUtils.getScreenWidth(context);
    }

    @Override
    public void showAsDropDown(View parent) {
        super.showAsDropDown(parent);
        // Restyling after super.showAsDropDown makes the rows match coinPayType each time the
        // popup appears.
        selectBt();
    }

    public interface SpecialPupClick {
        /**
         * @param string 具体点击类型
         * @param position 支付方式 1.金币兑换  2.现金购买
         */
        void setGvOnClick(String string, int position);
    }

    /**
     * Without a listener, a row click still dismisses the popup and updates coinPayType.
     */
    public void setSpecialPupClick(SpecialPupClick specialPupClick) {
        this.specialPupClick = specialPupClick;
    }

}
