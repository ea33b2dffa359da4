/*
 * Shows a full-width drop-down popup holding a grid of category entries over a translucent grey
 * background, reports the tapped grid position to an optional callback, and then closes. The
 * constructor inflates the layout, sizes the window to the caller's height, wires the dismiss
 * handling and finally calls initEvent, which binds the grid adapter to the category list and
 * installs the item click handler. showPopupWindow toggles visibility, anchoring below a view when
 * hidden and dismissing when shown. The dismiss listener resets the activity window's alpha to 1.
 */
package com.telnono.quanmin.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ShopSpecialPopBean;
import com.telnono.quanmin.app.ui.adapter.ShopSpecialPopupGvAdapter;
import com.telnono.quanmin.app.ui.widget.MyGridView;

import java.util.List;

public class ShopSpecialPopup extends PopupWindow {

    private View conentView;
    private Activity activity;

    /**
     * Held so that initEvent can hand it to the grid adapter; the constructor assigns it before
     * calling initEvent.
     */
    private List<ShopSpecialPopBean.DataBean.CatesBean> beanList;

    private MyGridView mGridView;
    private final LayoutInflater inflater;

    @SuppressLint("ClickableViewAccessibility")
    public ShopSpecialPopup(final Activity context, int height, List<ShopSpecialPopBean.DataBean.CatesBean> shopSpecialPopBean) {
        this.activity = context;
        this.beanList = shopSpecialPopBean;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window size comes from setWidth and setHeight below, not
        // from the layout's root.
        conentView = inflater.inflate(R.layout.activity_shop_special_popu, null);

        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(height);
        // Focusable, with a background set and outside touches enabled, so a touch outside the
        // window dismisses it.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#55666666"));
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);

        // Touches that reach the content view itself rather than a grid item close the popup when
        // the finger lifts; returning true consumes every such event.
        conentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    WindowManager.LayoutParams params = context.getWindow().getAttributes();
                    params.alpha = 1f;
                    context.getWindow().setAttributes(params);
                }
                return true;
            }
        });


        // Runs on every dismissal, including outside touches and grid clicks that the touch
        // listener above never sees.
        this.setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });

        // Must stay after conentView and beanList are set, since initEvent reads both.
        initEvent();
    }


    /**
     * Public, so a second call builds a new adapter from the same beanList and replaces the click
     * listener.
     */
    public void initEvent() {

        mGridView = (MyGridView) conentView.findViewById(R.id.gridview);


        ShopSpecialPopupGvAdapter adapter = new ShopSpecialPopupGvAdapter(activity, beanList);
        mGridView.setAdapter(adapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                // The callback is optional and runs before dismiss, so the receiver still sees the
                // popup showing.
                if (specialPupClick!=null){
                    specialPupClick.setGvOnClick(position);
                }
                dismiss();
            }
        });

    }


    /**
     * A toggle: a first call with a tab view shows the popup directly below it at zero offset, and
     * a second call closes it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * 给Gv 设置监听
     */

    public interface SpecialPupClick{
        void setGvOnClick(int position);
    }

    /**
     * Null until setSpecialPupClick is called; until then a grid tap only dismisses the popup.
     */
    private SpecialPupClick specialPupClick;

    public void setSpecialPupClick(SpecialPupClick specialPupClick) {
        this.specialPupClick = specialPupClick;
    }
}
