/*
 * Reads the article bean and its share fields from the arguments when the view is made. Two
 * buttons, WeChat friends and Moments, lead to one share method that picks a
 * FunctionManage.getShareOne overload. The two factories fill different keys. The first sets
 * request_id but no property, so a fragment built with it always takes the plain article path.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share row under an article's body: the article straight to WeChat friends or to Moments.
 * A jump article (property "11" with a jumpUrl) shares its jump link as a high-price share (tid
 * 17), as the bottom bar does; any other article shares through the plain article share.
 */
public class GeneralFunctionFragment extends BaseFragment {

    private TitleBean mBean;
    /**
     * All stay null until onCreateView reads the arguments. Whichever factory was used, the other
     * factory's keys stay null.
     */
    private String property, jumpUrl, jumpSrc, jumpTitle, articleType, request_id;

    /**
     * For ordinary articles: request_id is stored here and passed on by the plain article share.
     */
    public static GeneralFunctionFragment getInstance(TitleBean bean, String quoTa, String request_id) {
        GeneralFunctionFragment fragment = new GeneralFunctionFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putString("quoTa", quoTa);
        args.putString("request_id", request_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For articles that may be jump articles. request_id is not stored, so when this fragment
     * falls back to the plain share it sends null.
     */
    public static GeneralFunctionFragment getInstance(TitleBean bean, String quoTa, String property, String jumpUrl,
                                                      String jumpSrc, String jumpTitle, String articleType) {
        GeneralFunctionFragment fragment = new GeneralFunctionFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putString("quoTa", quoTa);
        args.putString("property", property);
        args.putString("jumpUrl", jumpUrl);
        args.putString("jumpSrc", jumpSrc);
        args.putString("jumpTitle", jumpTitle);
        args.putString("articleType", articleType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_general_function, container, false);
        Bundle args = getArguments();
        // With no arguments mBean stays null, so both buttons do nothing.
        if (args != null) {
            mBean = (TitleBean) args.getSerializable("bean");
            property = args.getString("property");
            jumpUrl = args.getString("jumpUrl");
            jumpSrc = args.getString("jumpSrc");
            jumpTitle = args.getString("jumpTitle");
            articleType = args.getString("articleType");
            request_id = args.getString("request_id");
        }
        v.findViewById(R.id.ll_wx_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN, "1");
            }
        });
        v.findViewById(R.id.ll_wxpy_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
            }
        });
        return v;
    }

    /**
     * @param sharePlat 1 WeChat friends, 2 Moments
     */
    private void share(SHARE_MEDIA media, String sharePlat) {
        if (mBean == null) {
            return;
        }
        // Example: property "11" with a jumpUrl goes to the tid 17 share with jumpUrl, jumpSrc,
        // jumpTitle and articleType. Property "11" with a null jumpUrl, or any other property,
        // falls to the article share.
        if (property != null && property.equals("11") && jumpUrl != null) {
            FunctionManage.getShareOne(media, mContext, mContext.getFragmentManager(), mBean, 17, jumpUrl, jumpSrc, jumpTitle, articleType);
        } else {
            // The plain share passes the type "article", the platform code "1" or "2" from the
            // button, a fixed "1" and request_id.
            FunctionManage.getShareOne(media, mContext, mContext.getFragmentManager(), mBean, "article", sharePlat, "1", request_id);
        }
    }
}
