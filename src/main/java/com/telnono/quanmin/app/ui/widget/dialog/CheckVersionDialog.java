/*
 * Presents an update notice built from a serialized AppUpdateBean: the version name, a list of
 * change notes and a button that starts a download through UpdateService. The bean passed to
 * newInstance travels in the fragment arguments and is read back in onCreateView, which stores its
 * data part for onClick. A force-update flag of "1" hides the close icon, blocks cancelling and
 * keeps the dialog open after the button is pressed. If the dialog goes away before a download has
 * begun, onDismiss broadcasts "dismissCheckDialog" over RxBus.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.bean.AppUpdateBean;
import com.telnono.quanmin.app.ui.adapter.AppUpdateDescAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.update.UpdateService;

import java.util.Objects;

/**
 * 版本更新弹窗
 */
public class CheckVersionDialog extends BaseFragmentDialog implements View.OnClickListener {

//新版本介绍
    private AppUpdateBean appUpdateBean;

    /**
     * Data part of the bean, set in onCreateView; it stays null when no bean was passed, and
     * onClick then treats the update as optional and shows the missing-link toast.
     */
    private AppUpdateBean.DataBean updateBeanData;

    /**
     * Set only once a download has been handed to UpdateService; it stops onDismiss from posting
     * its RxBus event.
     */
    private boolean isDownLoad;

    public static CheckVersionDialog newInstance(AppUpdateBean appUpdateBean) {
        CheckVersionDialog checkVersionDialog = new CheckVersionDialog();
        Bundle args = new Bundle();
        // Passing the bean through arguments rather than a field lets it survive the fragment
        // being recreated, since the arguments Bundle is restored with the fragment.
        args.putSerializable("appUpdateBean", appUpdateBean);
        checkVersionDialog.setArguments(args);
        return checkVersionDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.new_version_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //新版本介绍
        ListView mLvAppUpDesc = (ListView) v.findViewById(R.id.lv_app_updesc);
        //版本名称
        TextView mTvAppVersion = (TextView) v.findViewById(R.id.tv_app_version);
        //立即体验
        Button mBtExperience = (Button) v.findViewById(R.id.bt_experience);
        //关闭
        ImageView mIvNewVersionClose = (ImageView) v.findViewById(R.id.iv_new_version_close);

        mIvNewVersionClose.setOnClickListener(this);
        mBtExperience.setOnClickListener(this);
        if (getArguments() != null) {
            appUpdateBean = (AppUpdateBean) getArguments().getSerializable("appUpdateBean");
            if (appUpdateBean != null) {
                updateBeanData = appUpdateBean.getData();
                mLvAppUpDesc.setAdapter(new AppUpdateDescAdapter(mContext, updateBeanData.getDesc()));
                mTvAppVersion.setText("v" + updateBeanData.getAppVersion());
                String isForceUpdate = updateBeanData.getIsForceUpdate();
                // Only the exact string "1" means forced: "1" hides the close icon and makes back
                // presses and outside taps ignored, while "0" or any other value shows the icon
                // and allows cancelling.
                if (isForceUpdate.equals("1")) {
                    //关闭
                    mIvNewVersionClose.setVisibility(View.GONE);
                    setCancelable(false);
                } else {
                    //关闭
                    mIvNewVersionClose.setVisibility(View.VISIBLE);
                    setCancelable(true);
                }
            }
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_new_version_close:
                dismiss();
                break;
            case R.id.bt_experience:
                // The request branch is taken only when both storage permissions are denied; its
                // break skips the dismiss step below, so the dialog stays up while the system
                // asks.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                                 != PackageManager.PERMISSION_GRANTED &&
                                 ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                 != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[] {
                                                              Manifest.permission.READ_EXTERNAL_STORAGE,
                                                              Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                      1001);
                    break;
                } else if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    NToast.shortToast(mContext, "当前无网络连接");
                    break;
                } else if (updateBeanData != null && !TextUtils.isEmpty(updateBeanData.getUrl())) {
                    UpdateService.Builder.create(updateBeanData.getUrl()).setStoreDir("update/flag")
                      .setDownloadSuccessNotificationFlag(-1)
                      .setDownloadErrorNotificationFlag(-1)
                      .build(getActivity());
                    NToast.shortToast(mContext, "开始下载");
                    isDownLoad = true;
                } else {
                    NToast.shortToast(mContext, "未获取到下载链接");
                }
                // Reached after a download started or no link was found; a forced update keeps the
                // dialog showing, otherwise it closes. E.g. flag "0" with a valid URL: the
                // download starts, isDownLoad becomes true, the dialog dismisses and onDismiss
                // posts nothing.
                if (updateBeanData == null || !updateBeanData.getIsForceUpdate().equals("1")) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isDownLoad) {
            RxBus.getDefault().post("dismissCheckDialog");
        }
    }
}
