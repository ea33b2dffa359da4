/*
 * A counter widget built from an inflated layout holding a minus button, a number text and a plus
 * button. Each press first re-reads the number from the text, then steps it within
 * minNumber..maxNumber, shows it, notifies the AddAndReduceViewListen callback and swaps the
 * button icons to mark the limits. setNumber sets the range and resets the value, and setReset
 * returns to the minimum and notifies the callback.
 */
package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;

public class MyAddAndReduceView extends LinearLayout implements View.OnClickListener {
    private final Context mContext;
    private View inflate;
    private RelativeLayout mRlReduce;
    private RelativeLayout mBtAdd;
    private TextView mTvNumberAdd;
    private ImageView mIvReduce;
    private ImageView mIvAdd;
    private int minNumber;
    private int maxNumber;
    private int number;
    private AddAndReduceViewListen listen;

    public MyAddAndReduceView(Context context) {
        this(context,null);
    }

    public MyAddAndReduceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyAddAndReduceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init reads only its parameter, because mContext is still unassigned when it runs.
        init(context);
        mContext = context;
    }

    public void init(final Context context) {
        inflate = View.inflate(context, R.layout.view_add_and_reduce, this);
        mRlReduce = (RelativeLayout) inflate.findViewById(R.id.rl_reduce);
        mBtAdd = (RelativeLayout) inflate.findViewById(R.id.bt_add);
        mTvNumberAdd = (TextView) inflate.findViewById(R.id.tv_number_add);
        mIvReduce = (ImageView) inflate.findViewById(R.id.iv_reduce);
        mIvAdd = (ImageView) inflate.findViewById(R.id.iv_add);

        mRlReduce.setOnClickListener(this);
        mBtAdd.setOnClickListener(this);

        // If the layout's text is empty, this sets the default range of 1 to Integer.MAX_VALUE and
        // shows 1.
        getTvNumber();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_reduce:
                // Each press parses the shown text into number first, so the displayed value is
                // the one that gets stepped.
                getTvNumber();
                if (number > minNumber) {
                    number--;
                    mTvNumberAdd.setText(number + "");
                    if (listen != null) {
                        listen.setListen(number);
                    }
                    bgChange();
                }
                break;
            case R.id.bt_add:
                getTvNumber();
                // The plus side stops only at exactly maxNumber; with the default bound of
                // Integer.MAX_VALUE this also keeps number from overflowing.
                if (number != maxNumber) {
                    number++;
                    mTvNumberAdd.setText(number + "");
                    if (listen != null) {
                        listen.setListen(number);
                    }
                    bgChange();
                }
                break;
        }
    }

    public void setAddAndReduceView(AddAndReduceViewListen listen) {
        this.listen = listen;
    }

    public interface AddAndReduceViewListen {
        void setListen(int number);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int minNumber, int maxNumber) {
        // A maximum of 0 means no upper bound, so setNumber(1, 0) allows 1 up to
        // Integer.MAX_VALUE. The value starts at the minimum, and neither the callback nor the
        // icon update runs here.
        if (maxNumber == 0) {
            maxNumber = Integer.MAX_VALUE;
        }
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.number = minNumber;
        mTvNumberAdd.setText(this.number + "");
    }

    private void bgChange() {
        // The reduce icon uses view_reduce_bg only at minNumber and view_reduce_bg_more otherwise;
        // the add icon uses view_add_more_bg only at maxNumber and view_add_bg otherwise.
        if (number == minNumber) {
            mIvReduce.setBackgroundResource(R.drawable.view_reduce_bg);
        } else {
            mIvReduce.setBackgroundResource(R.drawable.view_reduce_bg_more);
        }

        if (number == maxNumber) {
            mIvAdd.setBackgroundResource(R.drawable.view_add_more_bg);
        } else {
            mIvAdd.setBackgroundResource(R.drawable.view_add_bg);
        }
    }

    private void getTvNumber() {
        if (TextUtils.isEmpty(mTvNumberAdd.getText().toString().trim())) {
            minNumber = 1;
            maxNumber = Integer.MAX_VALUE;
            number = minNumber;
            mTvNumberAdd.setText(number + "");
        } else {
            // Integer.parseInt throws NumberFormatException when the text is not an integer.
            number = Integer.parseInt(mTvNumberAdd.getText().toString());
        }
    }

    public void setReset() {
        // Returns to the minimum and notifies the callback, while the icons keep whatever bgChange
        // last set.
        number = minNumber;
        mTvNumberAdd.setText(number + "");
        if (listen != null) {
            listen.setListen(number);
        }
    }
}
