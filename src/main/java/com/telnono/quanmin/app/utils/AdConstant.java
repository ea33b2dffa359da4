/*
 * Keeps ad placement IDs and feed spacing numbers as static members with no instance state. Each
 * getter picks its string with a chain of ternaries comparing the literal "2" with "1" to "5", or
 * with "1", "3" and "2"; both sides are literals, so the "2" branch wins on every call and each
 * getter returns its "_2" string. The private fields and the public constants placed after the
 * getters hold the "_1" fallback instead, so a placement yields a different value from the
 * constant than from the getter. BianXianMao_ADID and AIDE_ADID are the only non-final public
 * fields, so any class can reassign them.
 */
package com.telnono.quanmin.app.utils;

/**
 * <p>
 * 广点通广告常量
 * 各 getter 按广告渠道编号（当前为 "2"）选择对应ID
 */

public class AdConstant {

    /**
     * getAPPADID returns this only from its first and final branches; its "2" test sits between
     * them and is true, so callers get "YOUR_GDT_APP_ID_2" and editing this field alone does not
     * change that result.
     */
    private static final String APPADID = "YOUR_GDT_APP_ID_1";

    /**
     * 开屏广告位ID
     */
    private static final String SplashPosID = "YOUR_GDT_SPLASH_POS_ID_1";

    /**
     * 首页免费推荐平铺广告ID
     */
    private static final String RecommendLikeADID = "YOUR_GDT_RECOMMEND_LIKE_ID_1";

    /**
     * 文章列表页平铺广告ID
     */
    private static final String ArticleListADID = "YOUR_GDT_ARTICLE_LIST_ID_1";
    /**
     * 图集列表平铺广告ID
     */
    private static final String ImgListADID = "YOUR_GDT_IMG_LIST_ID_1";
    /**
     * 视频列表平铺广告ID
     */
    private static final String VideoListADID = "YOUR_GDT_VIDEO_LIST_ID_1";

    /**
     * 文章内页底部广告ID
     */
    private static final String ArticleAdvertisingID = "YOUR_GDT_ARTICLE_AD_ID_1";

    /**
     * 图集内页底部广告ID
     */
    private static final String ImageAdvertisingID = "YOUR_GDT_IMAGE_AD_ID_1";

    /**
     * 公共Banner广告ID
     */
    private static final String PublicBannerID = "YOUR_GDT_PUBLIC_BANNER_ID_1";

    /**
     * 签到
     */
    private static final String SignInBannerID = "YOUR_GDT_SIGN_IN_BANNER_ID_1";
    /**
     * Same pattern as the sign-in banner field above: getSignInID falls back to this value, but
     * its second test, "2".equals("2"), is already true, so the getter yields the "_2" string.
     */
    private static final String SignInID = "YOUR_GDT_SIGN_IN_ID_1";

    /**
     * 个人中心
     */
    private static final String UserCenterID = "YOUR_GDT_USER_CENTER_ID_1";

    /********************************* baidu ***********************************/

    /**
     * baidu开屏广告位ID
     */
    private static final String BDSplashPosID = "YOUR_BD_SPLASH_POS_ID_1";

    /**
     * baidu首页免费推荐平铺广告ID
     */
    private static final String BDRecommendLikeADID = "YOUR_BD_RECOMMEND_LIKE_ID_1";

    /**
     * baidu文章列表页平铺广告ID
     */
    private static final String BDArticleListADID = "YOUR_BD_ARTICLE_LIST_ID_1";
    /**
     * baidu图集列表平铺广告ID
     */
    private static final String BDImgListADID = "YOUR_BD_IMG_LIST_ID_1";
    /**
     * baidu视频列表平铺广告ID
     */
    private static final String BDVideoListADID = "YOUR_BD_VIDEO_LIST_ID_1";

    /**
     * baidu文章内页底部广告ID
     */
    private static final String BDArticleAdvertisingID = "YOUR_BD_ARTICLE_AD_ID_1";

    /**
     * baidu图集内页底部广告ID
     */
    private static final String BDImageAdvertisingID = "YOUR_BD_IMAGE_AD_ID_1";

    /**
     * baidu文章六图广告ID
     */
    private static final String BDArticleSixImgID = "YOUR_BD_ARTICLE_SIX_IMG_ID_1";

    //变现猫
    public static String BianXianMao_ADID = "YOUR_BIANXIANMAO_AD_ID";
    //AIDE
    public static String AIDE_ADID = "YOUR_AIDE_AD_ID";

    /**
     * A static final int with a constant initializer is a compile-time constant, so javac copies 5
     * into each class that reads AD_COUNT; a new value reaches those classes only after they are
     * recompiled.
     */
    public static final int AD_COUNT = 5;

    //推荐信息流广告
    public static final int DK_LIKE_FIRST_AD_POSITION = 2;
    /**
     * DK_LIKE_ITEMS_PER_AD is 3, while every other spacing value in this class is 5 or more; each
     * is its own constant, so changing one leaves the others untouched.
     */
    public static final int DK_LIKE_ITEMS_PER_AD = 3;
    /**
     * DK_LIKE_AD_COUNT of 10 is twice AD_COUNT and DK_AD_COUNT, which are both 5, and raising one
     * does not raise the others.
     */
    public static final int DK_LIKE_AD_COUNT = 10;
    //文章列表信息流广告
    public static final int DK_LIST_FIRST_AD_POSITION = 12;
    // ad 间隔 为数量
    public static final int DK_LIST_ITEMS_PER_AD = 5;
    //图片推荐信息流广告
    public static final int IMG_DK_FIRST_AD_POSITION = 3;
    public static final int IMG_DK_ITEMS_PER_AD = 5;
    /**
     * DK_FIRST_AD_POSITION equals IMG_DK_FIRST_AD_POSITION (3) and DK_ITEMS_PER_AD equals
     * IMG_DK_ITEMS_PER_AD (5), yet they are separate constants that must be kept in step by hand
     * if the two are meant to match.
     */
    public static final int DK_FIRST_AD_POSITION = 3;
    public static final int DK_ITEMS_PER_AD = 5;
    public static final int DK_AD_COUNT = 5;

    //推荐信息流广告
    public static final int ITEMS_PER_AD = 5;
    /**
     * FIRST_LIKE_AD_POSITION holds 2 like DK_LIKE_FIRST_AD_POSITION, and FIRST_ARTICLE_AD_POSITION
     * holds 4; none of these is derived from the DK_ values above.
     */
    public static final int FIRST_LIKE_AD_POSITION = 2;
    public static final int FIRST_ARTICLE_AD_POSITION = 4;
    public static final int LIKE_ITEMS_PER_AD = 5;

    /**
     * baidu对应的广告ID
     * <p>
     * 第一个出现ad位置
     */
    public static final int FIRST_LIKE_BDAD_POSITION = 5;
    /**
     * The BD first positions, 5 and 11, come later than the non-BD ones in the block above, 2 and
     * 4.
     */
    public static final int FIRST_ARTICLE_BDAD_POSITION = 11;

    /**
     * ITEMS_PER_BDAD at 10 doubles ITEMS_PER_AD's 5, and LIKE_ITEMS_PER_BDAD at 6 is one more than
     * LIKE_ITEMS_PER_AD's 5.
     */
    public static final int ITEMS_PER_BDAD = 10;
    public static final int LIKE_ITEMS_PER_BDAD = 6;

    /**
     * @return 签到Banner广告ID
     */
    public static String getSignInBannerID() {
        // Trace: "2".equals("1") is false and "2".equals("2") is true, so the result is
        // "YOUR_GDT_SIGN_IN_BANNER_ID_2" and the later tests and the SignInBannerID fallback are
        // not evaluated.
        return ("2".equals("1") ? SignInBannerID
                : "2".equals("2") ? "YOUR_GDT_SIGN_IN_BANNER_ID_2"
                : "2".equals("3") ? "YOUR_GDT_SIGN_IN_BANNER_ID_3"
                : "2".equals("4") ? "YOUR_GDT_SIGN_IN_BANNER_ID_4"
                : "2".equals("5") ? "YOUR_GDT_SIGN_IN_BANNER_ID_5" : SignInBannerID);
    }

    /**
     * @return 公共Banner广告ID
     */
    public static String getPublicBannerID() {
        // Only two tests here, "1" and "2"; the second is true, so the getter returns
        // "YOUR_GDT_PUBLIC_BANNER_ID_2" rather than PublicBannerID.
        return ("2".equals("1") ? PublicBannerID
                : "2".equals("2") ? "YOUR_GDT_PUBLIC_BANNER_ID_2" : PublicBannerID);
    }

    /**
     * @return 签到
     */
    public static String getSignInID() {
        // Same five-way chain as getSignInBannerID; giving callers a different ID means changing
        // the string in the "2" branch, since SignInID is not what gets returned.
        return ("2".equals("1") ? SignInID
                : "2".equals("2") ? "YOUR_GDT_SIGN_IN_ID_2"
                : "2".equals("3") ? "YOUR_GDT_SIGN_IN_ID_3"
                : "2".equals("4") ? "YOUR_GDT_SIGN_IN_ID_4"
                : "2".equals("5") ? "YOUR_GDT_SIGN_IN_ID_5" : SignInID);
    }

    /**
     * @return 个人中心
     */
    public static String getUserCenterID() {
        // Returns "YOUR_GDT_USER_CENTER_ID_2"; UserCenterID is only the value of the first and
        // last branches.
        return ("2".equals("1") ? UserCenterID
                : "2".equals("2") ? "YOUR_GDT_USER_CENTER_ID_2"
                : "2".equals("3") ? "YOUR_GDT_USER_CENTER_ID_3"
                : "2".equals("4") ? "YOUR_GDT_USER_CENTER_ID_4"
                : "2".equals("5") ? "YOUR_GDT_USER_CENTER_ID_5" : UserCenterID);
    }

    /**
     * @return baidu文章六图广告ID
     */
    public static String getBDArticleSixImgID() {
        // The BD getters start here with the same five-way chain, each returning its BD "_2"
        // string, here "YOUR_BD_ARTICLE_SIX_IMG_ID_2".
        return ("2".equals("1") ? BDArticleSixImgID
                : "2".equals("2") ? "YOUR_BD_ARTICLE_SIX_IMG_ID_2"
                : "2".equals("3") ? "YOUR_BD_ARTICLE_SIX_IMG_ID_3"
                : "2".equals("4") ? "YOUR_BD_ARTICLE_SIX_IMG_ID_4"
                : "2".equals("5") ? "YOUR_BD_ARTICLE_SIX_IMG_ID_5" : BDArticleSixImgID);
    }

    /**
     * @return baidu开屏广告位ID
     */
    public static String getBDSplashPosID() {
        // Ternaries test left to right and stop at the first true test, the "2" one, so the result
        // is "YOUR_BD_SPLASH_POS_ID_2".
        return ("2".equals("1") ? BDSplashPosID
                : "2".equals("2") ? "YOUR_BD_SPLASH_POS_ID_2"
                : "2".equals("3") ? "YOUR_BD_SPLASH_POS_ID_3"
                : "2".equals("4") ? "YOUR_BD_SPLASH_POS_ID_4"
                : "2".equals("5") ? "YOUR_BD_SPLASH_POS_ID_5" : BDSplashPosID);
    }

    /**
     * @return 首页免费推荐平铺广告ID
     */
    public static String getBDRecommendLikeADID() {
        // Returns "YOUR_BD_RECOMMEND_LIKE_ID_2"; BDRecommendLikeADID is read only by this getter's
        // first and last branches.
        return ("2".equals("1") ? BDRecommendLikeADID
                : "2".equals("2") ? "YOUR_BD_RECOMMEND_LIKE_ID_2"
                : "2".equals("3") ? "YOUR_BD_RECOMMEND_LIKE_ID_3"
                : "2".equals("4") ? "YOUR_BD_RECOMMEND_LIKE_ID_4"
                : "2".equals("5") ? "YOUR_BD_RECOMMEND_LIKE_ID_5" : BDRecommendLikeADID);
    }

    /**
     * @return 文章列表页平铺广告ID
     */
    public static String getBDArticleListADID() {
        // Returns "YOUR_BD_ARTICLE_LIST_ID_2" on every call, since each test compares two
        // literals.
        return ("2".equals("1") ? BDArticleListADID
                : "2".equals("2") ? "YOUR_BD_ARTICLE_LIST_ID_2"
                : "2".equals("3") ? "YOUR_BD_ARTICLE_LIST_ID_3"
                : "2".equals("4") ? "YOUR_BD_ARTICLE_LIST_ID_4"
                : "2".equals("5") ? "YOUR_BD_ARTICLE_LIST_ID_5" : BDArticleListADID);
    }

    /**
     * @return 图集列表平铺广告ID
     */
    public static String getBDImgListADID() {
        // Same chain; the result is "YOUR_BD_IMG_LIST_ID_2".
        return ("2".equals("1") ? BDImgListADID
                : "2".equals("2") ? "YOUR_BD_IMG_LIST_ID_2"
                : "2".equals("3") ? "YOUR_BD_IMG_LIST_ID_3"
                : "2".equals("4") ? "YOUR_BD_IMG_LIST_ID_4"
                : "2".equals("5") ? "YOUR_BD_IMG_LIST_ID_5" : BDImgListADID);
    }

    /**
     * @return 视频列表平铺广告ID
     */
    public static String getBDVideoListADID() {
        // Same chain; the result is "YOUR_BD_VIDEO_LIST_ID_2", not BDVideoListADID.
        return ("2".equals("1") ? BDVideoListADID
                : "2".equals("2") ? "YOUR_BD_VIDEO_LIST_ID_2"
                : "2".equals("3") ? "YOUR_BD_VIDEO_LIST_ID_3"
                : "2".equals("4") ? "YOUR_BD_VIDEO_LIST_ID_4"
                : "2".equals("5") ? "YOUR_BD_VIDEO_LIST_ID_5" : BDVideoListADID);
    }

    /**
     * @return 文章内页底部广告ID
     */
    public static String getBDArticleAdvertisingID() {
        // Yields "YOUR_BD_ARTICLE_AD_ID_2".
        return ("2".equals("1") ? BDArticleAdvertisingID
                : "2".equals("2") ? "YOUR_BD_ARTICLE_AD_ID_2"
                : "2".equals("3") ? "YOUR_BD_ARTICLE_AD_ID_3"
                : "2".equals("4") ? "YOUR_BD_ARTICLE_AD_ID_4"
                : "2".equals("5") ? "YOUR_BD_ARTICLE_AD_ID_5" : BDArticleAdvertisingID);
    }

    /**
     * @return 图集内页底部广告ID
     */
    public static String getBDImageAdvertisingID() {
        // Yields "YOUR_BD_IMAGE_AD_ID_2".
        return ("2".equals("1") ? BDImageAdvertisingID
                : "2".equals("2") ? "YOUR_BD_IMAGE_AD_ID_2"
                : "2".equals("3") ? "YOUR_BD_IMAGE_AD_ID_3"
                : "2".equals("4") ? "YOUR_BD_IMAGE_AD_ID_4"
                : "2".equals("5") ? "YOUR_BD_IMAGE_AD_ID_5" : BDImageAdvertisingID);
    }

    /**
     * @return GDT的APPID
     */
    public static String getAPPADID() {
        // Picks the ID the same way as the placement getters and yields "YOUR_GDT_APP_ID_2".
        return ("2".equals("1") ? APPADID
                : "2".equals("2") ? "YOUR_GDT_APP_ID_2"
                : "2".equals("3") ? "YOUR_GDT_APP_ID_3"
                : "2".equals("4") ? "YOUR_GDT_APP_ID_4"
                : "2".equals("5") ? "YOUR_GDT_APP_ID_5" : APPADID);
    }

    /**
     * @return 开屏广告位ID
     */
    public static String getSplashPosID() {
        // Yields "YOUR_GDT_SPLASH_POS_ID_2" rather than SplashPosID.
        return ("2".equals("1") ? SplashPosID
                : "2".equals("2") ? "YOUR_GDT_SPLASH_POS_ID_2"
                : "2".equals("3") ? "YOUR_GDT_SPLASH_POS_ID_3"
                : "2".equals("4") ? "YOUR_GDT_SPLASH_POS_ID_4"
                : "2".equals("5") ? "YOUR_GDT_SPLASH_POS_ID_5" : SplashPosID);
    }

    /**
     * @return 首页免费推荐平铺广告ID
     */
    public static String getRecommendLikeADID() {
        // Yields "YOUR_GDT_RECOMMEND_LIKE_ID_2".
        return ("2".equals("1") ? RecommendLikeADID
                : "2".equals("2") ? "YOUR_GDT_RECOMMEND_LIKE_ID_2"
                : "2".equals("3") ? "YOUR_GDT_RECOMMEND_LIKE_ID_3"
                : "2".equals("4") ? "YOUR_GDT_RECOMMEND_LIKE_ID_4"
                : "2".equals("5") ? "YOUR_GDT_RECOMMEND_LIKE_ID_5" : RecommendLikeADID);
    }

    /**
     * @return 文章列表页平铺广告ID
     */
    public static String getArticleListADID() {
        // Yields "YOUR_GDT_ARTICLE_LIST_ID_2".
        return ("2".equals("1") ? ArticleListADID
                : "2".equals("2") ? "YOUR_GDT_ARTICLE_LIST_ID_2"
                : "2".equals("3") ? "YOUR_GDT_ARTICLE_LIST_ID_3"
                : "2".equals("4") ? "YOUR_GDT_ARTICLE_LIST_ID_4"
                : "2".equals("5") ? "YOUR_GDT_ARTICLE_LIST_ID_5" : ArticleListADID);
    }

    /**
     * @return 图集列表平铺广告ID
     */
    public static String getImgListADID() {
        // Yields "YOUR_GDT_IMG_LIST_ID_2".
        return ("2".equals("1") ? ImgListADID
                : "2".equals("2") ? "YOUR_GDT_IMG_LIST_ID_2"
                : "2".equals("3") ? "YOUR_GDT_IMG_LIST_ID_3"
                : "2".equals("4") ? "YOUR_GDT_IMG_LIST_ID_4"
                : "2".equals("5") ? "YOUR_GDT_IMG_LIST_ID_5" : ImgListADID);
    }

    /**
     * @return 视频列表平铺广告ID
     */
    public static String getVideoListADID() {
        // Yields "YOUR_GDT_VIDEO_LIST_ID_2".
        return ("2".equals("1") ? VideoListADID
                : "2".equals("2") ? "YOUR_GDT_VIDEO_LIST_ID_2"
                : "2".equals("3") ? "YOUR_GDT_VIDEO_LIST_ID_3"
                : "2".equals("4") ? "YOUR_GDT_VIDEO_LIST_ID_4"
                : "2".equals("5") ? "YOUR_GDT_VIDEO_LIST_ID_5" : VideoListADID);
    }

    /**
     * @return 文章内页底部广告ID
     */
    public static String getArticleAdvertisingID() {
        // Yields "YOUR_GDT_ARTICLE_AD_ID_2".
        return ("2".equals("1") ? ArticleAdvertisingID
                : "2".equals("2") ? "YOUR_GDT_ARTICLE_AD_ID_2"
                : "2".equals("3") ? "YOUR_GDT_ARTICLE_AD_ID_3"
                : "2".equals("4") ? "YOUR_GDT_ARTICLE_AD_ID_4"
                : "2".equals("5") ? "YOUR_GDT_ARTICLE_AD_ID_5" : ArticleAdvertisingID);
    }

    /**
     * @return 图集内页底部广告ID
     */
    public static String getImageAdvertisingID() {
        // Yields "YOUR_GDT_IMAGE_AD_ID_2", the last of the five-way getters.
        return ("2".equals("1") ? ImageAdvertisingID
                : "2".equals("2") ? "YOUR_GDT_IMAGE_AD_ID_2"
                : "2".equals("3") ? "YOUR_GDT_IMAGE_AD_ID_3"
                : "2".equals("4") ? "YOUR_GDT_IMAGE_AD_ID_4"
                : "2".equals("5") ? "YOUR_GDT_IMAGE_AD_ID_5" : ImageAdvertisingID);
    }

    /**
     * 签到广告ID
     */
    public static final String AD_SIGNSINGLE = "YOUR_SIGN_SINGLE_AD_ID";
    /**
     * @return 签到页面插入的原生广告ID
     */
    public static String getSignNativeAdid() {
        // This and the getters below test "1", then "3", then "2"; the order does not change
        // anything because only the "2" test is true, so the result is "YOUR_SIGN_NATIVE_AD_ID_2",
        // while the fallback repeats the "_1" string.
        return ("2".equals("1") ? "YOUR_SIGN_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_SIGN_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_SIGN_NATIVE_AD_ID_2" : "YOUR_SIGN_NATIVE_AD_ID_1");
    }

    /**
     * 签到页面原生广告ID
     */
    public static final String SIGN_NATIVE_ADID = "YOUR_SIGN_NATIVE_AD_ID_1";

    /**
     * @return 签到页面底部原生广告ID
     */
    public static String getSignBottomNativeAdid() {
        // Returns "YOUR_SIGN_BOTTOM_NATIVE_AD_ID_2" by the same "1", "3", "2" order.
        return ("2".equals("1") ? "YOUR_SIGN_BOTTOM_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_SIGN_BOTTOM_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_SIGN_BOTTOM_NATIVE_AD_ID_2" : "YOUR_SIGN_BOTTOM_NATIVE_AD_ID_1");
    }
    /**
     * Holds the "_1" string, so reading this constant and calling getSignBottomNativeAdid give
     * different IDs.
     */
    public static final String SIGN_BOTTOM_NATIVE_ADID = "YOUR_SIGN_BOTTOM_NATIVE_AD_ID_1";

    /**
     * @return 签到页面弹窗原生广告ID
     */
    public static String getSignDialogAdid() {
        // Yields "YOUR_SIGN_DIALOG_AD_ID_2".
        return ("2".equals("1") ? "YOUR_SIGN_DIALOG_AD_ID_1"
                : "2".equals("3") ? "YOUR_SIGN_DIALOG_AD_ID_3"
                : "2".equals("2") ? "YOUR_SIGN_DIALOG_AD_ID_2" : "YOUR_SIGN_DIALOG_AD_ID_1");
    }
    /**
     * Equals the getter's fallback string, not what getSignDialogAdid returns.
     */
    public static final String SIGN_DIALOG_ADID = "YOUR_SIGN_DIALOG_AD_ID_1";

    /**
     * AD_VIDEONGLE, AD_SINGLE and AD_ARTICLE_SINGLE are fixed strings with no getter, so no "2"
     * selection applies to them.
     */
    public static final String AD_VIDEONGLE = "YOUR_VIDEO_SINGLE_AD_ID";

    public static final String AD_SINGLE = "YOUR_SINGLE_AD_ID";
    public static final String AD_ARTICLE_SINGLE = "YOUR_ARTICLE_SINGLE_AD_ID";

    /**
     * Returns "YOUR_ARTICLE_LIST_BIG_NATIVE_AD_ID_2" via the "1", "3", "2" chain.
     */
    public static String getArticleListBigNativeAdid() {
        return ("2".equals("1") ? "YOUR_ARTICLE_LIST_BIG_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_ARTICLE_LIST_BIG_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_ARTICLE_LIST_BIG_NATIVE_AD_ID_2" : "YOUR_ARTICLE_LIST_BIG_NATIVE_AD_ID_1");
    }

    /**
     * Holds the "_1" string, unlike the getter above.
     */
    public static final String ARTICLE_LIST_BIG_NATIVE_ADID = "YOUR_ARTICLE_LIST_BIG_NATIVE_AD_ID_1";
    /**
     * @return 文章列表三选一原生广告ID
     */
    public static String getArticleListThreeNativeAdid() {
        // Result: "YOUR_ARTICLE_LIST_THREE_NATIVE_AD_ID_2".
        return ("2".equals("1") ? "YOUR_ARTICLE_LIST_THREE_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_ARTICLE_LIST_THREE_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_ARTICLE_LIST_THREE_NATIVE_AD_ID_2" : "YOUR_ARTICLE_LIST_THREE_NATIVE_AD_ID_1");
    }

    /**
     * The "_1" value here differs from getArticleListThreeNativeAdid's "_2" result.
     */
    public static final String ARTICLE_LIST_THREE_NATIVE_ADID = "YOUR_ARTICLE_LIST_THREE_NATIVE_AD_ID_1";

    /**
     * @return 图集列表大图
     */
    public static String getArticleImgListBigNativeAdid() {
        // Result: "YOUR_ARTICLE_IMG_LIST_BIG_NATIVE_AD_ID_2".
        return ("2".equals("1") ? "YOUR_ARTICLE_IMG_LIST_BIG_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_ARTICLE_IMG_LIST_BIG_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_ARTICLE_IMG_LIST_BIG_NATIVE_AD_ID_2" : "YOUR_ARTICLE_IMG_LIST_BIG_NATIVE_AD_ID_1");
    }

    /**
     * Matches the getter's fallback, not its result.
     */
    public static final String ARTICLE_IMG_LIST_BIG_NATIVE_ADID = "YOUR_ARTICLE_IMG_LIST_BIG_NATIVE_AD_ID_1";

    /**
     * @return 发现底部原生广告
     */
    public static String getFoundBottomNativeAdid() {
        // Result: "YOUR_FOUND_BOTTOM_NATIVE_AD_ID_2".
        return ("2".equals("1") ? "YOUR_FOUND_BOTTOM_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_FOUND_BOTTOM_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_FOUND_BOTTOM_NATIVE_AD_ID_2" : "YOUR_FOUND_BOTTOM_NATIVE_AD_ID_1");
    }

    /**
     * Holds the "_1" string.
     */
    public static final String FOUND_BOTTOM_NATIVE_ADID = "YOUR_FOUND_BOTTOM_NATIVE_AD_ID_1";

    /**
     * @return cash 底部原生广告
     */
    public static String getCashBottomNativeAdid() {
        // Result: "YOUR_CASH_BOTTOM_NATIVE_AD_ID_2".
        return ("2".equals("1") ? "YOUR_CASH_BOTTOM_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_CASH_BOTTOM_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_CASH_BOTTOM_NATIVE_AD_ID_2" : "YOUR_CASH_BOTTOM_NATIVE_AD_ID_1");
    }

    /**
     * Holds the "_1" string, unlike getCashBottomNativeAdid.
     */
    public static final String CASH_BOTTOM_NATIVE_ADID = "YOUR_CASH_BOTTOM_NATIVE_AD_ID_1";

    /**
     * @return 开屏的key
     */
    public static String getSplashKey() {
        // Same chain applied to a key; returns "YOUR_SPLASH_KEY_2".
        return ("2".equals("1") ? "YOUR_SPLASH_KEY_1"
                : "2".equals("3") ? "YOUR_SPLASH_KEY_3"
                : "2".equals("2") ? "YOUR_SPLASH_KEY_2" : "YOUR_SPLASH_KEY_1");
    }

    /**
     * SPLASH_KEY is "YOUR_SPLASH_KEY_1", so it differs from getSplashKey's result.
     */
    public static final String SPLASH_KEY = "YOUR_SPLASH_KEY_1";

    /**
     * @return cash banner广告
     */
    public static String getCashBannerKey() {
        // Returns "YOUR_CASH_BANNER_KEY_2".
        return ("2".equals("1") ? "YOUR_CASH_BANNER_KEY_1"
                : "2".equals("3") ? "YOUR_CASH_BANNER_KEY_3"
                : "2".equals("2") ? "YOUR_CASH_BANNER_KEY_2" : "YOUR_CASH_BANNER_KEY_1");
    }

    /**
     * Holds the "_1" key.
     */
    public static final String CASH_BANNER_KEY = "YOUR_CASH_BANNER_KEY_1";

    /**
     * @return 文章详情大图
     */
    public static String getArticleDetailBigNativeAdid() {
        // Result: "YOUR_ARTICLE_DETAIL_BIG_NATIVE_AD_ID_2".
        return ("2".equals("1") ? "YOUR_ARTICLE_DETAIL_BIG_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_ARTICLE_DETAIL_BIG_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_ARTICLE_DETAIL_BIG_NATIVE_AD_ID_2" : "YOUR_ARTICLE_DETAIL_BIG_NATIVE_AD_ID_1");
    }

    /**
     * Holds the "_1" string.
     */
    public static final String ARTICLE_DETAIL_BIG_NATIVE_ADID = "YOUR_ARTICLE_DETAIL_BIG_NATIVE_AD_ID_1";

    /**
     * @return 文章详情底下猜你喜欢
     */
    public static String getArticleDetailLikeNativeAdid() {
        // Result: "YOUR_ARTICLE_DETAIL_LIKE_NATIVE_AD_ID_2".
        return ("2".equals("1") ? "YOUR_ARTICLE_DETAIL_LIKE_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_ARTICLE_DETAIL_LIKE_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_ARTICLE_DETAIL_LIKE_NATIVE_AD_ID_2" : "YOUR_ARTICLE_DETAIL_LIKE_NATIVE_AD_ID_1");
    }

    /**
     * Holds the "_1" string.
     */
    public static final String ARTICLE_DETAIL_LIKE_NATIVE_ADID = "YOUR_ARTICLE_DETAIL_LIKE_NATIVE_AD_ID_1";

    /**
     * @return 个人中心原生广告
     */
    public static String getArticleUsercenterNativeAdid() {
        // Result: "YOUR_ARTICLE_USERCENTER_NATIVE_AD_ID_2".
        return ("2".equals("1") ? "YOUR_ARTICLE_USERCENTER_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_ARTICLE_USERCENTER_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_ARTICLE_USERCENTER_NATIVE_AD_ID_2" : "YOUR_ARTICLE_USERCENTER_NATIVE_AD_ID_1");
    }

    /**
     * Holds the "_1" string.
     */
    public static final String ARTICLE_USERCENTER_NATIVE_ADID = "YOUR_ARTICLE_USERCENTER_NATIVE_AD_ID_1";

    /**
     * @return 图文详情
     */
    public static String getImagepagerDetailBigNativeAdid() {
        // Result: "YOUR_IMAGEPAGER_DETAIL_BIG_NATIVE_AD_ID_2".
        return ("2".equals("1") ? "YOUR_IMAGEPAGER_DETAIL_BIG_NATIVE_AD_ID_1"
                : "2".equals("3") ? "YOUR_IMAGEPAGER_DETAIL_BIG_NATIVE_AD_ID_3"
                : "2".equals("2") ? "YOUR_IMAGEPAGER_DETAIL_BIG_NATIVE_AD_ID_2" : "YOUR_IMAGEPAGER_DETAIL_BIG_NATIVE_AD_ID_1");
    }

    /**
     * Holds the "_1" string.
     */
    public static final String IMAGEPAGER_DETAIL_BIG_NATIVE_ADID = "YOUR_IMAGEPAGER_DETAIL_BIG_NATIVE_AD_ID_1";

    /**
     * @return 个人中心banner广告
     */
    public static String getUsercenterBanner() {
        // Returns "YOUR_USERCENTER_BANNER_ID_2".
        return ("2".equals("1") ? "YOUR_USERCENTER_BANNER_ID_1"
                : "2".equals("3") ? "YOUR_USERCENTER_BANNER_ID_3"
                : "2".equals("2") ? "YOUR_USERCENTER_BANNER_ID_2" : "YOUR_USERCENTER_BANNER_ID_1");
    }

    /**
     * Holds "YOUR_USERCENTER_BANNER_ID_1", while getUsercenterBanner returns the "_2" string.
     */
    public static final String USERCENTER_BANNER = "YOUR_USERCENTER_BANNER_ID_1";

}
