/*
 * Shows a popup below an anchor view and, while it is open, puts a separate full-screen
 * translucent black view into the anchor's window underneath it. Dismissing removes that view
 * before the popup closes. The constructor calls the three abstract init methods to build the
 * content and size it. Subclass fields are not yet initialised during those calls, so the init
 * methods must not rely on them.
 */
package com.telnono.quanmin.app.ui.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup that dims the screen behind it while it is shown; a tap on the dimmed part closes it.
 * Subclasses give the content and its size.
 */
public abstract class BasePopupWindowWithMask extends PopupWindow {
    protected Context context;
    private final WindowManager windowManager;
    private View maskView;

    public BasePopupWindowWithMask(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setContentView(initContentView());
        setWidth(initWidth());
        setHeight(initHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background, so only the content view itself is drawn inside the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    protected abstract View initContentView();

    protected abstract int initHeight();

    protected abstract int initWidth();

    @Override
    public void showAsDropDown(View anchor) {
        // The mask goes in before the popup is shown so it lies under the popup. Only this
        // showAsDropDown(View) adds a mask; the other show methods are not overridden and show
        // none.
        addMask(anchor.getWindowToken());
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        removeMask();
        super.dismiss();
    }

    private void addMask(IBinder token) {
        // Skipped when a mask is already up, so a second show does not stack another one. Also
        // skipped when the anchor has no window token yet because it is not attached.
        if (maskView != null || token == null) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.token = token;
        maskView = new View(context);
        maskView.setBackgroundColor(0x7f000000);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        windowManager.addView(maskView, lp);
    }

    private void removeMask() {
        if (maskView != null) {
            // removeViewImmediate takes the mask out at once, before super.dismiss runs. Clearing
            // the field lets the next show add a fresh mask.
            windowManager.removeViewImmediate(maskView);
            maskView = null;
        }
    }
}
