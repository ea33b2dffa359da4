/*
 * Built once from uiData: for each adapter it adds a group title, taken at the same index from
 * getProjecttype, and a three-column grid. The two lists therefore need matching lengths. Picture,
 * price and stock come in from outside through showPriceAndSku, and buyNum is kept between 1 and
 * stock by the minus and plus buttons and clamped again whenever stock changes. Which value is
 * chosen lives in the adapters, and the OK check reads their entities' status. Every dismissal,
 * including the one after OK, reports cancel() through the dismiss listener.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.BaseSkuModel;
import com.telnono.quanmin.app.ui.widget.MyGridView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.UiData;
import com.telnono.quanmin.app.ui.widget.onViewChange;

/**
 * 选择规格: the goods' spec popup. It shows the picture, price and stock of the values chosen so
 * far (showPriceAndSku), one row of values per spec group, and the number to buy (1 up to the
 * stock). 确定 needs a value of every group and hands the number to OnItemClickListener; closing
 * the popup tells it cancel().
 */
public class BabyPopWindow extends PopupWindow implements onViewChange, View.OnClickListener {

    private final Context mContext;
    private final UiData uiData;
    private final ImageView mIvGoods;
    private final TextView mTvPrice;
    private final TextView mTvStock;
    private final TextView mTvNum;
    /**
     * Starts at 1 and never goes below 1; it is what onClickOKPop receives.
     */
    private int buyNum = 1;
    /**
     * Zero until the first showPriceAndSku, so until then the plus button and OK both refuse with
     * the stock message.
     */
    private int stock;
    private OnItemClickListener onItemClickListener;

    public BabyPopWindow(Context context, UiData uiData) {
        // Passing true makes the popup focusable, so it takes key events and the back key can
        // close it.
        super(View.inflate(context, R.layout.pop_baby, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mContext = context;
        this.uiData = uiData;
        View view = getContentView();
        mIvGoods = (ImageView) view.findViewById(R.id.iv_goods);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvStock = (TextView) view.findViewById(R.id.tv_stock);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        LinearLayout llSpecs = (LinearLayout) view.findViewById(R.id.ll_specs);
        // Loops over the adapters, and for each one reads getProjecttype at the same index, so
        // that list needs at least as many entries.
        for (int i = 0; i < uiData.getAdapters().size(); i++) {
            TextView tvGroup = new TextView(context);
            tvGroup.setText(uiData.getProjecttype().get(i));
            llSpecs.addView(tvGroup);
            MyGridView gridView = new MyGridView(context);
            gridView.setNumColumns(3);
            gridView.setAdapter(uiData.getAdapters().get(i));
            llSpecs.addView(gridView);
        }
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_reduce).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        view.findViewById(R.id.bt_ok).setOnClickListener(this);
        mTvNum.setText(buyNum + "");
        // Setting a background drawable lets touches outside the popup and the back key dismiss it
        // on older platform versions as well.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onItemClickListener != null) {
                    onItemClickListener.cancel();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void showPriceAndSku(BaseSkuModel baseSpecs, String price) {
        stock = baseSpecs.getGoodsNumber();
        mTvPrice.setText(price);
        mTvStock.setText("库存" + stock + "件");
        // Example: stock falling to 3 while buyNum is 5 sets buyNum to 3; with stock 0 the
        // Math.max keeps it at 1, so the field never shows 0.
        if (buyNum > Math.max(stock, 1)) {
            buyNum = Math.max(stock, 1);
            mTvNum.setText(buyNum + "");
        }
        Glide.with(mContext).load(baseSpecs.getGoods_thumb()).placeholder(R.drawable.kh_img_default).into(mIvGoods);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_reduce:
                if (buyNum > 1) {
                    buyNum--;
                    mTvNum.setText(buyNum + "");
                }
                break;
            case R.id.tv_add:
                // When stock is 0 or not yet set, this branch is never taken and every tap shows
                // the stock message.
                if (buyNum < stock) {
                    buyNum++;
                    mTvNum.setText(buyNum + "");
                } else {
                    NToast.shortToast(mContext, "库存不足");
                }
                break;
            case R.id.bt_ok:
                // Every spec group needs its value; the first group without one is named.
                for (int i = 0; i < uiData.getAdapters().size(); i++) {
                    if (!hasChoice(i)) {
                        NToast.shortToast(mContext, "请选择" + uiData.getProjecttype().get(i));
                        return;
                    }
                }
                // Runs after the group check, so a missing value is reported before a lack of
                // stock.
                if (stock <= 0) {
                    NToast.shortToast(mContext, "库存不足");
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onClickOKPop(buyNum + "");
                }
                // dismiss() fires the dismiss listener, so the listener gets cancel() right after
                // onClickOKPop.
                dismiss();
                break;
        }
    }

    /**
     * A group counts as chosen when any value in its adapter has status 1; a group with no values
     * never counts as chosen, and OK stops there.
     */
    private boolean hasChoice(int group) {
        for (com.telnono.quanmin.app.ui.widget.ProductModel.AttributesEntity.AttributeMembersEntity entity
                : uiData.getAdapters().get(group).getAttributeMembersEntities()) {
            if (entity.getStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    public interface OnItemClickListener {
        void cancel();

        /**
         * The number to buy, between 1 and the current stock, passed as a decimal string.
         */
        void onClickOKPop(String BuyNum);
    }
}
