/*
 * Bottom sheet for choosing hobbies. newInstance passes every option and the current selection as
 * a comma-separated string, and initData turns them into selected or unselected beans for the grid
 * adapter. The adapter reports the selection through itemClick. Fewer than three picks shakes the
 * title, and three or more hands the list to the UserHobbyData listener and slides the sheet out.
 * setUserHobbyData must be called before a selection of three or more reaches itemClick.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.UserBobbyBean;
import com.telnono.quanmin.app.ui.adapter.UserHobbyGvAdatper;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 用户喜好弹窗
 */
public class UserHobbyDialog extends BaseFragmentDialog implements UserHobbyGvAdatper.OnItemSelectClick {
    /**
     * Used only by getInstance. newInstance builds a separate instance whose local variable
     * shadows this field.
     */
    private static UserHobbyDialog instance;
    private GridView mGridView;
    private List<String> hobbyData;
    private Button mBtSure;
    private String userSelectData;
    private UserHobbyData userHobbyData;
    private UserHobbyGvAdatper adatper;
    private LinearLayout mLlHobbyDis;
    private RelativeLayout mRlShareDialog;
    private TextView mTvTitle;
    private TranslateAnimation animation;
    private View view;
    int top = 0;

    /**
     * data must actually be an ArrayList, or the cast below throws ClassCastException.
     */
    public static UserHobbyDialog newInstance(String select, List<String> data) {
        UserHobbyDialog instance = new UserHobbyDialog();
        Bundle args = new Bundle();
        ArrayList<String> arrayList = (ArrayList<String>) data;
        args.putStringArrayList("hobbyData", arrayList);
        args.putString("userSelectData", select);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Instances from here have no arguments, so hobbyData stays null and the grid is empty.
     */
    public static UserHobbyDialog getInstance() {

        if (instance == null) {
            synchronized (UserHobbyDialog.class) {
                if (instance == null) {
                    instance = new UserHobbyDialog();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen style without a title bar, so the sheet can slide in from the bottom of
        // the screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments()!=null){
            hobbyData = getArguments().getStringArrayList("hobbyData");
            userSelectData =getArguments().getString("userSelectData");
        }

        view = View.inflate(getActivity(), R.layout.user_hobby_dialog_fragment, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mGridView = (GridView) view.findViewById(R.id.gridview);
        mBtSure= (Button) view.findViewById(R.id.bt_sure);
        mRlShareDialog = (RelativeLayout) view.findViewById(R.id.rl_share_dialog);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mLlHobbyDis = (LinearLayout) view.findViewById(R.id.ll_hobby_dis);
        mLlHobbyDis.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        initData();
        startAnimation();
        return view;
    }
    private void initData() {
        List<UserBobbyBean> dataBeans = new ArrayList<>();
        if (hobbyData != null) {
            // userSelectData must be non-null whenever hobbyData is, or split throws. Example:
            // with "a,b" and options [a, b, c], a and b start selected and c does not.
            String[] split = userSelectData.split(",");
            for (int i = 0; i < hobbyData.size(); i++) {
                UserBobbyBean userBobbyBean = new UserBobbyBean(hobbyData.get(i), false);
                // The loop stops at the first match, so the flag stays true. Each mismatch before
                // that resets it to false.
                for (int j = 0; j < split.length; j++) {
                    if (hobbyData.get(i).equals(split[j])) {
                        userBobbyBean.setIsnoSelect(true);
                        break;
                    } else {
                        userBobbyBean.setIsnoSelect(false);
                    }
                }
                dataBeans.add(userBobbyBean);
            }
        }
        // The adapter is created even without data, which gives an empty grid.
        adatper = new UserHobbyGvAdatper(mContext, dataBeans);
        mGridView.setAdapter(adatper);
        adatper.setOnItemClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure://确定
                adatper.setSelectData();
                break;
            case R.id.ll_hobby_dis://隐藏弹窗
                dismissDialogAnimation();
                break;
        }
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void dismissDialogAnimation() {
        // Slides the sheet down by its own height in 350 ms and dismisses at the end.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mRlShareDialog, "translationY", 0, mRlShareDialog.getHeight());
        anim.setDuration(350);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The check skips dismissal if the dialog was already closed during the animation.
                // Allowing state loss avoids an exception when this runs after the state is saved.
                if (getDialog() != null && getDialog().isShowing()) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void startAnimation() {
        //屏幕高度（像素）
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        // The view is not yet laid out here, so getHeight() is 0. With heightPixels 1920 the sheet
        // slides from 1920 px below to its resting position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRlShareDialog, "translationY", height, mRlShareDialog.getHeight());
        animator.setDuration(350);
        animator.start();

    }
    @Override
    public void itemClick(List<UserBobbyBean> userBobbyBeans) {
        int selectCount=0;
        for (int i = 0; i <userBobbyBeans.size() ; i++) {
            if (userBobbyBeans.get(i).isIsnoSelect()){
              selectCount++;
            }
        }
        // A -7 px move for 100 ms, repeated 3 times in reverse mode, gives four passes of about
        // 400 ms that end back at 0, which shakes the title.
        if (selectCount<3){
            animation = new TranslateAnimation(0, -7, 0, 0);
            animation.setInterpolator(new OvershootInterpolator());
            animation.setDuration(100);
            animation.setRepeatCount(3);
            animation.setRepeatMode(Animation.REVERSE);
            mTvTitle.startAnimation(animation);
        }else {
            // Throws if no listener was set via setUserHobbyData.
            userHobbyData.userHobbyData(userBobbyBeans);
            dismissDialogAnimation();
        }

    }
    public void setUserHobbyData(UserHobbyData userHobbyData) {
        this.userHobbyData = userHobbyData;
    }
    /**
     * Receives the full bean list, both selected and unselected items, once at least three are
     * selected.
     */
    public interface UserHobbyData{
        void userHobbyData(List<UserBobbyBean> userBobbyBeans);
    }
}
