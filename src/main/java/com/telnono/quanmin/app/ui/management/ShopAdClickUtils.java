/*
 * Routes an ad click to an action chosen from the ad's target link. A link ending in "apk" starts
 * a download through UpdateService. A link containing "PIN_APP.COM" is parsed by URLRequest, and
 * its "for" parameter opens a mall category screen or a commodity detail screen. In articleClickAD
 * any other link opens a web view. Each entry point catches every exception and only prints it, so
 * a bad ad leaves the user on the current screen.
 */
package com.telnono.quanmin.app.ui.management;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.android.adsdk.flowinfo.PCNativeAd;
import com.telnono.quanmin.app.server.bean.ArticleDetailADBean;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.shop.CommodityDetailNewActivity;
import com.telnono.quanmin.app.ui.activity.shop.ShopSpecialAreaActivity;
import com.telnono.quanmin.app.utils.update.UpdateService;

import java.util.HashMap;
import java.util.Map;

public class ShopAdClickUtils {

    /**
     * 链接点击事件
     */
    public static void clickAD(Context mContext, PCNativeAd pcNativeAd) {
        try {
            // The suffix test is on the whole link, so a link with text after the file name, such
            // as "x.apk?v=2", goes to the other branches instead. A null link throws here; the
            // catch prints it and the click report below is skipped.
            if (pcNativeAd.getJumpUrl().endsWith("apk")) {
                UpdateService.Builder.create(pcNativeAd.getJumpUrl(), pcNativeAd.getTitle())
                        .setStoreDir("update/flag")
                        .setDownloadSuccessNotificationFlag(-1)
                        .setDownloadErrorNotificationFlag(-1)
                        .build(mContext);
            } else if (pcNativeAd.getJumpUrl().contains("PIN_APP.COM")) {
                String adFor = URLRequest(pcNativeAd.getJumpUrl()).get("for");
                String adCategory = URLRequest(pcNativeAd.getJumpUrl()).get("category");
                String adCategory_title = URLRequest(pcNativeAd.getJumpUrl()).get("category_title");
                String adGood = URLRequest(pcNativeAd.getJumpUrl()).get("good");
                String s = URLRequest(pcNativeAd.getJumpUrl()).get("flag");
                // A missing "for" parameter maps to the empty string, which matches no case, so
                // nothing opens but the click is still reported below.
                switch (adFor == null ? "" : adFor) {
                    case "CHANNEL":
                        break;
                    case "MALL_CATEGORY":
                        ShopSpecialAreaActivity.goSpecialActivity(mContext, adCategory, adCategory_title);
                        break;
                    case "GOOD_DETAIL":
                        CommodityDetailNewActivity.startCodActivity(mContext, adGood);
                        break;
                }

            }
            // Runs after every branch, including links that matched neither test, so the SDK gets
            // the click whether or not a screen opened. An exception thrown above skips it.
            pcNativeAd.onAdClicked(pcNativeAd.getCliUrl(), pcNativeAd.getJumpUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 链接点击事件
     */
    public static void adClick(Activity mContext, String link) {
        try {
            if (link != null && !link.isEmpty()) {
                String adFor = URLRequest(link).get("for");
                String adCategory = URLRequest(link).get("category");
                String adCategory_title = URLRequest(link).get("category_title");
                String adGood = URLRequest(link).get("good");
                String s = URLRequest(link).get("flag");
                // With no "for" parameter adFor is null, so this switch throws
                // NullPointerException. The catch below prints it and nothing opens.
                switch (adFor) {
                    case "CHANNEL":
                        break;
                    case "MALL_CATEGORY":
                        ShopSpecialAreaActivity.goSpecialActivity(mContext, adCategory, adCategory_title);
                        break;
                    case "GOOD_DETAIL":
                        CommodityDetailNewActivity.startCodActivity(mContext, adGood);
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击文章详情接口
     */
    public static void articleClickAD(Context mContext, ArticleDetailADBean pcNativeAd) {
        try {
            // Same routing as clickAD, but keyed on the ad_info landing URL and titled from
            // flow_info; no click is reported to the SDK here.
            if (pcNativeAd.getAd_info().getLpg_url().endsWith("apk")) {
                UpdateService.Builder.create(pcNativeAd.getAd_info().getLpg_url(), pcNativeAd.getFlow_info().getTitle())
                        .setStoreDir("update/flag")
                        .setDownloadSuccessNotificationFlag(-1)
                        .setDownloadErrorNotificationFlag(-1)
                        .build(mContext);
            } else if (pcNativeAd.getAd_info().getLpg_url().contains("PIN_APP.COM")) {
                String adFor = URLRequest(pcNativeAd.getAd_info().getLpg_url()).get("for");
                String adCategory = URLRequest(pcNativeAd.getAd_info().getLpg_url()).get("category");
                String adCategory_title = URLRequest(pcNativeAd.getAd_info().getLpg_url()).get("category_title");
                String adGood = URLRequest(pcNativeAd.getAd_info().getLpg_url()).get("good");
                String s = URLRequest(pcNativeAd.getAd_info().getLpg_url()).get("flag");
                // As in adClick, a link without "for" makes this switch throw, and the catch
                // prints it.
                switch (adFor) {
                    case "CHANNEL":
                        break;
                    case "MALL_CATEGORY":
                        ShopSpecialAreaActivity.goSpecialActivity(mContext, adCategory, adCategory_title);
                        break;
                    case "GOOD_DETAIL":
                        CommodityDetailNewActivity.startCodActivity(mContext, adGood);
                        break;
                }
            } else {
                // Links that are neither an APK nor an app link open in the in-app web view with
                // an empty title.
                if (mContext != null) {
                    FoundWebViewActivity.goFoundWebView(mContext, pcNativeAd.getAd_info().getLpg_url(), "");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 解析url
     *
     * @param URL 需要解析的url
     */
    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();

        // Yields an empty map, never null, when the link has no query text.
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            // The limit of 2 keeps any later '=' inside the value, so "t=a=b" maps "t" to "a=b".
            // Only values are URL-decoded; keys are stored as written. A repeated key keeps its
            // last value.
            String[] arrSplitEqual = strSplit.split("[=]", 2);

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], Uri.decode(arrSplitEqual[1]));

            } else {
                // Empty pieces from "&&" or a trailing "&" are skipped.
                if (!arrSplitEqual[0].isEmpty()) {
                    //只有参数没有值，值记为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * Returns the trimmed text between the first and second '?', or null if there is none. "a?x=1"
     * gives "x=1" and "a?x=1?y=2" gives "x=1". "a" and "a?" give null because split drops trailing
     * empty pieces. A null argument throws at trim.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;

        strURL = strURL.trim();

        arrSplit = strURL.split("[?]");
        // Links of zero or one character never yield parameters.
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }

        return strAllParam;
    }

}
