/*
 * Collects the server endpoint paths and web page addresses the app requests, as string fields of
 * an interface, so each is implicitly public, static and final. Most are relative paths such as
 * "news/list/" that are joined to a base address elsewhere. The rest are absolute and are built
 * from TopAction's bases, a system property or a fixed host. Fields holding only a literal are
 * compile-time constants copied into the code that reads them. The computed fields are evaluated
 * once, in textual order, when the interface is initialized, and they keep the TopAction, SetData
 * and SystemConfig values of that moment.
 */
package com.telnono.quanmin.app.server;

import com.telnono.quanmin.app.utils.SetData;

/**
 * Implementing this interface puts every field in scope unqualified, but the usual reference form
 * is Constant.NAME; a static method such as invitationFriendUrl() is not inherited and must always
 * be called as Constant.invitationFriendUrl().
 */
public interface Constant {

    /**
     * 请求接口链接相对路径
     */
    String WECHAT_LOGIN = "wechat/login";// 微信登陆
    String QQ_LOGIN = "qq/login";// QQ登陆
    String USER_LOGIN = "passport/post";// 手机登陆
    String USER_OPERLOG = "user/operLog";
    String UPDATE_NAME = "userinfo/putAlias";
    String PUT_JPushRegistrationId = "userInfo/postPush";//推送信息
    String UPLOAD_IMG = "userinfo/put";//上传头像
    String USERINFO_PUT = "api/personal/putHeadPortrait/";
    String USERINFO_JUDGE = "userinfo/judge/";
    String GET_PERSONAL_INFO = "userinfo/get/";//个人信息
    String EXIT_LOGIN = "passport/logout";//安全退出
    String READ_HISTORY = "Readhistory/syncHistory";//阅读历史同步

    /**
     * GET_LOGIN_CODE and JIYANZHENG_ALOGIN differ only by the trailing slash, so pick the one
     * whose exact form the server route expects.
     */
    String GET_LOGIN_CODE = "shortcode/get/";//登陆短信验证码
    String JIYANZHENG_LOGIN = "Shortcode/initValidate";//登陆短信验证码 极验证
    String JIYANZHENG_ALOGIN = "shortcode/get";//登陆短信验证码

    /**
     * The path case here ("shortcode") differs from GINDING_PHONE_TWO ("Shortcode/getBind/"); URL
     * paths are compared case-sensitively in general, so the two are not interchangeable unless
     * the server ignores case.
     */
    String GET_binding_CODE = "shortcode/getBind/";//绑定需要短信验证码
    String WITHDRAW_MONEY = "cash/post/";//提现
    /**
     * UPDATA_PHONE_ONE and UPDATA_PHONE_TWO form a pair: the initReplaceValidate step comes before
     * getReplaceBind, following the same init-then-get shape as the login, bind and cash
     * verification pairs further down.
     */
    String UPDATA_PHONE_ONE = "Shortcode/initReplaceValidate/";
    String UPDATA_PHONE_TWO = "Shortcode/getReplaceBind/";
    String GET_MAIN_MSG = "Messcenter/list";//首页消息列表
    String CLOSE_NEWS = "news/closenews/";//不喜欢
    String GET_VIDEO_CHANNEL = "videochannel/get/";//顶部tab
    String CHANNEL_LIST = "channel/get/";//源头频道
    String PU_CHANNEL_LIST = "addchannel/add";//推送频道
    /**
     * Holds the same path as SHOP_GOODS_LIST; they are separate constants, so editing one leaves
     * the other unchanged.
     */
    String COMMODITY_LIST = "shop/goods/list";//商品列表

    String CASH_PUTFORWARD = "api/cash/putForward/";//提现
    String CASH_PUTWECHAT = "api/cash/putWechat/";//提现
    String CASH_BINDALI = "api/cash/bindAli";//绑定支付宝
    String CASH_BINDWECHAT = "api/cash/bindWechat/";//绑定微信
    String HIGNSHARE_LIST = "Highshare/listChannelsec/";//爆客推荐列表
    String NEW_HIGNSHARE_LIST = "Highshare/listChannelThird/";
    String HIGNSHARE_RULERS = "Rul/ru";//爆客规则
    String TASK_HIGNSHARE = "Highshare/listSign";//爆客任务
    String TASK_HIGHSHARE = "Highshare/Forward";//爆客任务（任务算法：爆客列表任务）
    String GET_SIGN_INFO = "TaskSign/searchsec";//明星签到数据
    String TO_SIGN = "TaskSign/editsec";//明星签到任务
    String TASK_SHAREURL = "Share/search";
    String GET_WEATHER = "channel/weather/code/";//天气公告
    String RECEIVE_PAPER = "Paperextra/Receive";//纸牌高峰领取奖励
    String SHARE_PAPER = "Paperextra/Share";//纸牌分享高峰
    String NEWCHANNEL_LIST = "basis/getAppChannelList";
    String NEW_PU_CHANNEL_LIST = "basis/updateAppChannel/";
    String TASKLISTC_TASKTIPS = "Tasklistc/taskTips";//提现进度任务数据
    String TASKLISTC_SHOPACTIVITY = "Tasklistc/Shopactivity";//商品活动
    String GET_NEW_WEATHER = "basis/getWeatherInfo/";//新天气公告
    String NEW_CITY_LIST = "basis/getLocalInfo/";//新晚报本地频道

    //商城
    String SHOP_GOODS_LIST = "shop/goods/list";//商品列表
    String SHOP_CATE_LISTBYTAG = "shop/cate/listByTag";//商城分类列表
    String SHOP_GETACCOUNTINFO = "shop/account/getAccountInfo";//商家后台密钥
    String SHOP_BOXGOODSLIST = "shop/boxGoodsList";//商品列表
    String SHOP_PROMOTION_GET = "shop/promotion/get";//专属礼物任务
    String SHOP_ADDORDERINFO = "goods/order/addOrderInfo";//任务升品(创建商品订单和提交用户信息)
    String SHOP_CATE_LIST = "shop/cate/list";// 爆款推荐
    String SHOPTASK_ADDPRIZEORDER = "shoptask/addPrizeOrder";//领取专属奖励
    /**
     * Built from TopAction.URL once, at interface initialization, and it ends with "?", so query
     * parameters are appended directly, e.g. SHOP_URL + "id=5" gives TopAction.URL +
     * "/kjList.html?id=5".
     */
    String SHOP_URL = TopAction.URL + "/kjList.html?";
    String SHOP_SHARE_URL = TopAction.URL + "/kjDetails.html?";

    String SHOPADDRESS_LIST = "goods/address/listByUser";
    String SHOPADDRESS_ADD = "goods/address/addAddress";
    String SHOPADDRESS_EDIT = "goods/address/updateAddress";
    String SHOPADDRESS_DEL = "goods/address/deleteAddress";
    String GOODS_GETPAYINFO = "goods/address/getPayInfo";
    String GOODS_LISTBYUSER = "goods/help/listByUser";
    String GOODS_ORDER_DRAWMONEYPAY = "goods/order/drawMoneyPay";
    // 订单
    String ORDER_DETAIL = "goods/order/getOrderById";
    String ORDER_GETWAITORDER = "goods/order/getWaitOrder";
    String ORDER_LIST = "goods/order/getOrderList";
    String ORDER_PAYWAITORDER = "goods/order/payWaitOrder";
    String ORDER_TRACEINFO = "goods/order/getTraceInfoById";
    String ORDER_delwaitorder = "goods/order/delWaitOrder";
    //聚合接口
    String INFORMATION_GETUNREAD = "Information/getList";// 首页消息总条数
    String NOTICE_INFORMATION = "Notice/get";// 首页消息详情
    String SYSTEM_INFORMATION = "Systemnotify/get";// 通知消息
    String REMIND_INFORMATION = "Remind/get";   //聚合消息 提醒
    //公告
    String NOTICE_READ = "Notice/put/";// 公告取消显示

    // 币种转换
    String ACCOUNT_COINANDMONEY = "api/account/coinAndMoney/";//查询余额和金币

    String COINTRANSFERACCOUNTS = "api/account/coinTransferAccounts/";//转账
    String COINTRANSFERACCOUNTSDESC = "api/account/coinTransferAccountsDesc/";

    String MONEYTOCOINDESC = "api/account/moneyToCoinDesc/";

    String COINTOMONEYDESC = "api/account/coinToMoneyDesc/";

    String TRANSFERBILLLIST = "api/account/transferBillList/";//转账信息


    /**
     * This group uses "api/Account/" with a capital A, while the group above uses "api/account/";
     * keep each spelling as written, because path case is significant to the server route in
     * general.
     */
    String PECTRANSFERACCOUNTS = "api/Account/pecTransferAccounts/";//转账
    String PECACCOUNTSDESC = "api/Account/pecTransferAccountsDesc/";
    String COIN_TO_PEC = "api/Account/coinToPec/";//金币兑换蜂小宝
    String COIN_TO_PEC_DESC = "api/Account/coinToPecDesc/";
    String PECTRANSFERBILLLIST = "api/Account/pecTransferBillList/";//转账信息

    String ACCOUNT_MONEYTOCOIN = "api/account/moneyToCoin/";//钱币兑换
    String ACCOUNT_COINTOMONEY = "api/account/coinToMoney/";//金币兑换钱币

    String ACCOUNT_DIAMOND = "api/account/diamond/";//钻石兑换
    String ACCOUNT_BALANCELOG = "api/account/balanceLog/";//兑换记录

    String TASKLISTC_LIST = "Tasklistc/list";//头条任务接口
    String TASKLISTC_RECEIVE = "Tasklistc/Receive";//头条任务点击获取奖励
    String TASKLISTC_NEWACTIVITY = "Tasklistc/NewActivity";//新人专享接口

    String UERINFO_GETDATUM = "api/userInfo/getDatum/"; // 用户基础数据

    String SEND_WINNING_NEWS = "api/communication/envelopes/postMessage";
    String SEND_ENVELOPESPOST = "api/communication/envelopes/envelopesPost";

    String SEND_RECEIVELIST = "api/communication/envelopes/receiveList";
    /**
     * 新的api地址
     */
    //任务
    String PERSONAL_CENTER = "api/personal/myV1";//个人中心
    String USERINFO_PUTDATUM = "api/userInfo/putDatum/";//基础数据存储
    String TASK_HALL = "Tasklist/list";
    String USER_CENTER = "Tasklist/Pcenter/";
    String WECHAT_OPENLOCATION = "api/Wechat/openLocation";//微信账号，定位公众号唤出
    String GET_READ_HISTORY = "Readhistory/getList/";
    String DELETE_READ_HISTORY = "Readhistory/put";
    String SYNC_READ_HISTORY = "Readhistory/post";
    String NEW_SYNC_READ_HISTORY = "api/Readhistory/post";//新增 同步阅读历史(同步接口)
    String COLLECT_POST = "Collect/post";
    String COLLECT_POSTED = "api/Collect/post";//收藏
    String SYNC_COLLECT_LIST = "Collect/syncCollect";
    String COLLECT_DELETE = "Collect/put";
    String TASK_SHAREURL_SHORT = "Share/searchShort";
    String NEWPEOPLE_GIFT = "Tasklist/newcomers/";//新人礼包
    String TASK_FIND = "Tasklist/find/";//红包雨
    String TASKHOURCOIN_LIST = "Taskhourcoin/list/";
    String TASKHOURCOIN_RECEIVE = "Taskhourcoin/Receive/";
    String ACTIVE_TASK = "Taskchest/Active/";//宝箱激活
    String COMPLETE_TASK = "Taskchest/Receive/";//宝箱领取
    String TREASURE_LIST_ING = "Taskchest/list/";//宝箱激活列表
    //聊天相关
    String CHAT_GETINFO = "Chat/getinfo/";
    String CHAT_GETLIST = "Chat/getlist/";
    String CHAT_POST = "Chat/post/";
    //黄金邀友
    String INVITATION_SEARCH = "Invitation/searchApp/";//邀请码和好友数据
    String INVITATION_SEARCHAPP = "Invitationsec/searchApp";//邀请码和好友数据
    String INVITATION_ADD = "Invitation/add/";//提交邀请码
    String INVITATION_NUMBER = "Invitation/searchPage/";//邀请好友数和收益
    String ADD_BOOK = "Invitation/addMessageInvi/";
    String SEARCH_ADD_BOOK = "Invitation/searchMessageInvi/";
    String APPRENTICEREWARD = "Invitation/ApprenticeReward";
    String GET_REKEY = "Taskchest/ReKey/";//刮刀
    String DETAIL_OF_INCOME = "useraccount/get/";
    String DETAIL_OF_CASH = "cash/get/";
    String DETAIL_OF_CONE = "coin/get/";
    String CASH_CONFIG = "api/cash/cashConfig/";
    String CASH_CONFIGV1 = "api/Cash/cashConfigV2";
    String CASH_CASHCONFIG = "api/Cash/putForwardV2";//新提现配置
    String WITHDRAW_MONEY_NEW = "cash/postV1/";
    String ALIPAY_LIST = "cash/getConfig/";
    String ALIPAY_LIST_NEW = "cash/getConfigV1/";
    String ALIPAY_WDLIST = "api/Cash/getCashListV1/";
    /**
     * The field is computed once, when this interface is initialized; invitationFriendUrl() reads
     * the user ID and token of the moment, so the invite page opens for the user now signed in.
     * The result has the form
     * "<articleURL>/appInvite/dist/index.html?type=android&appId=2&uid=<id>&token=<token>&device_id=<appId>&versionCode=<code>".
     */
    String INVITATION_FRIEND_URL = invitationFriendUrl();

    /**
     * Each call reads SetData and SystemConfig afresh, unlike INVITATION_FRIEND_URL, which keeps
     * the string built during interface initialization. For example, an articleURL of A, user 7,
     * token t, app ID d and version 12 give
     * "A/appInvite/dist/index.html?type=android&appId=2&uid=7&token=t&device_id=d&versionCode=12".
     */
    static String invitationFriendUrl() {
        // Values are concatenated without URL encoding, so a token containing "&" or "=" would
        // change the query. If a getter returns a null reference, the text "null" is placed in the
        // URL. SystemConfig.getInstance() is fetched twice, once for each value.
        return TopAction.articleURL + "/appInvite/dist/index.html?type=android&appId=2&uid=" + SetData.getUserID() + "&token=" + SetData.getToken() + "&device_id=" + SystemConfig.getInstance().getAppID() + "&versionCode=" + SystemConfig.getInstance().versionCode;
    }
    //影片相关
    String MOVIE_UPDATESHARETIMES = "movie/updateShareTimes";
    String MOVIE_GETSHAREURL = "movie/getShareUrl";
    String MOVIE_GITLISTDATA = "movie/getlistData";
    String MOVIE_UPDATEPV = "movie/updatePv";

    String ACCOUNT_PEC = "api/Account/pec/";//PEC兑换Gold
    String ACCOUNT_WALLET = "api/Account/walletV1/";//查询资产信息
    /**
     * Unlike the relative "userinfo/..." paths, this one is already absolute:
     * TopAction.getMemberUrl() is called once during interface initialization, and its result is
     * fixed into the field.
     */
    String PUT_PERSONAL_INFO = TopAction.getMemberUrl() + "userinfo/put/";
    String GET_CODSHARE_INFO = "goods/help/getHelpExplain";//拼团说明
    String GET_CODHELP_INFO = "goods/help/getHelpInfo";//助力拼团详情
    String SHARE_COD = "goods/help/share";//分享拼团商品

    String GET_HOME_DIAOLOG = "Popup/search";
    String GET_USER_DIALOG = "Popup/searchperson";

    String CHANGE_MONEY = "api/recharge/getConfig/";

    String GO_CHANGE_MONEY = "api/recharge/orderBuild/";

    String RECHARGE_ORDERQUERY = "api/recharge/orderQuery/";

    //提现
    String CASH_CASHTASK = "api/Cash/cashTask";
    String GET_COD_DETAIL = "shop/goods/getById";
    String GET_COMMODITY_DETAIL = "hTaobaoke/info";
    String TAOBAOKE_FAVORITES = "Taobaoke/favorites/";
    String TAOBAOKE_LIST = "Taobaoke/list/";
    String TAOBAOKE_SHARE = "Taobaoke/share/";
    /**
     * Like the other ".html?" pages, this ends with "?" so a query string can follow directly; a
     * later change to TopAction.URL is not seen here because the value was concatenated at
     * initialization.
     */
    String HELP_URL = TopAction.URL + "/dzHelp.html?";
    String SHARE_QUICKLY = TopAction.URL + "/shareQuickly.html?";
    String MY_WALLET = "Tasklist/myWallet/";
    String BINDING_ALIPAY = "Cashaccount/post"; // 用户提现账户信息[用户提现账户设置/无需登录]
    String SURE_WITHDRAWAL_PHONE = "api/Cash/cashCodeCheck/";
    String SURE_UPDATA_PHONE = "Userinfo/replaceMobile/";
    String GINDES_LIST = "Findsec/list/";//猜你喜欢的福利
    String FINDSEC_LISTTHREE = "Findsec/listThree/";
    String FINDSEC_NOVEL = "Findsec/Novel";
    String FOLLOW = "Follow/post";//关注
    String FOLLOW_LIST = "Follow/getList/";
    String CANCEL_FOLLOW = "Follow/put";//取消关注
    String SYNC_FOLLOW = "Follow/syncFollow";//同步关注
    String INSERTGROUP = "api/communication/group/goToGroup";//推送入群
    String QUITGROUP = "api/communication/group/quitGroup";//退群
    String GROUP_GROUPLIST = "api/communication/group/groupList/";//群列表
    String PHONE_NUMADD = "Phone/numAdd/";//今日绑定账号数量加1
    String USER_LOGIN_TIME = "Userinfo/activeTime/";//激活用户时间
    String APP_INFOLIST = "Ownapp/search";//应用列表接口
    String APP_DLLIST = "Ownapp/searchlist";//应用详情列表接口
    String APP_PUTSTATE = "Ownapp/searchadd";//软件列表下载状态

    //APP渠道参数
    String APP_CHANNEL = "Policy/show";

    String SIGN_URL = TopAction.URL + "/signIn.html?";
    String LOTTERY_URL = TopAction.URL + "/lottery.html?";
    String LOTTERY_NEW_URL = TopAction.URL + "/game/Y-zhuanpan/index.html?";
    String TREASUREBOX_URL = TopAction.URL + "/treasureBox.html?";
    String SHAREMONEY_URL = TopAction.URL + "/shareMoney.html?";
    String CUSTOMER_SERVICE = TopAction.URL + "/kefu.html?";
    /**
     * This address already carries appId=2 after the "?", so any further parameter must start with
     * "&".
     */
    String PRIVACY_URL = TopAction.URL + "/iosys.html?appId=2";
    /**
     * Already includes "type=android", so extra parameters are appended with "&", e.g.
     * ARTICLE_DETAIL_URL + "&id=9".
     */
    String ARTICLE_DETAIL_URL = TopAction.articleURL + "/appDetails/dist/index.html?type=android";
    String USER_QRCODE = TopAction.articleURL + "/app_myqrcode/index.html?";

    //头条接口
    String ARTICLE_LIST = "news/list/";//主频道列表
    String HOTNEWS_URL = "news/hot/";//热点列表
    /**
     * NEWS_INFO, VIDEO_INFO and PICTURE_INFO share "view/info/id/", and the trailing slash lets an
     * item id be appended directly, e.g. "view/info/id/" + 42.
     */
    String NEWS_INFO = "view/info/id/";
    String GET_NEWS_INFO = "api/getNewsInfoForApp/";
    String MEDIA_HOMEPAGE = "media/info/";
    String MEDIA_ARTICLE = "media/list/";
    String NEWS_RAND = "news/rand/";
    String NEWS_LIKE = "view/like/";

    //晚报相关
    String CITY_LIST = "channel/local/";
    String CITY_ARTICLE_LIST = "news/list/";
    String VIDEO_INFO = "view/info/id/";
    String PICTURE_INFO = "view/info/id/";

    /**
     * CITY_NEWS_REFRESH and NEWS_REFRESH hold the same path, while VIDEO_REFRESH uses a separate
     * "video/" route.
     */
    String CITY_NEWS_REFRESH = "news/Newest/";
    String NEWS_REFRESH = "news/Newest/";
    String VIDEO_REFRESH = "video/Newest/";
    String VIDEO_LIST = "news/list/";
    String VIDEO_VIDEOLIST = "api/Video/videoList";
    String VIDEO_CLICKVIDEO = "api/Video/clickVideo";
    String ARTICLE_LIKE_AD = "Highshare/listRecommend";//晚报单列表广告
    String ARTICLE_TOP_AD = "Topadvert/searchsec";//晚报单列表单图广告
    /**
     * These absolute addresses do not use TopAction's base URLs, so changing those bases leaves
     * them unchanged; the BTime play address's host comes from the server.url setting.
     */
    String AD_URL = "http://ad.app.example/b";
    /**
     * System.getProperty returns the second argument when the "server.url" property is unset, so
     * the host defaults to the BTime API host. The property is read only once, at interface
     * initialization; setting it later has no effect on this field.
     */
    String BJ_VIDEOURL = System.getProperty("server.url", "http://third.api.btime.com") + "/Yuekan/videoPlay?";
    /**
     * Evaluated once with TopAction.getContentUrl(), so the article info address stays tied to the
     * content base that was in effect when the interface was initialized.
     */
    String ARTICLE_INFO = TopAction.getContentUrl() + "news/info/id/";
    //接口查看惊喜
    String DAILY_SELECTION = "Highshare/DailySelection";
    String AC_LINK = "Topadvert/SearchOne";
    String UNLOGINACTIVETIME = "Userinfo/unLoginActiveTime/";
    //评论相关
    String PUT_COMMENT = "Comment/post";
    String GET_COMMENT_LIST = "Comment/getLists/";
    String GET_COMMENT_DETAIL = "Comment/getNoticeComment/";
    String LIKE_COMMENT = "Comment/giveFabulous";
    String CANCEL_LIKE_COMMENT = "Comment/cancelFabulous";
    String DEL_COMMENT = "Comment/delete";
    //个人主页
    String USER_HOME_NOVEL = "api/Novel/Novel";
    String SYNCH_ADDRESS_BOOK = "Maillist/syncPost/";
    //扭蛋机相关
    String SHOPLIST_RECOMMEND = "Shoplist/recommend";
    //奖励翻倍 | 二次分享
    String HS_TASK_SHARECOIN = "Highshare/sharetask";
    //带有版本号的请求地址
    String NEW_TASK_HALL = "Tasklistsec/list";
    String NEW_AWAKEN_DISCIPLE = "Apprenticeup/ApprenticeAwaken/";
    String NEW_TASK_USERINFO = "Tasklistsec/listtotal";
    /**
     * This is an absolute address with its own host rather than a relative path, so it must not be
     * joined to a base address.
     */
    String SILKBY_ACTION = "http://getimageonline.xyz/csb/";
    String MY_DISCIPLE = "Apprentice/ApprenticeUP/";
    String NEW_DISCIPLE = "Apprenticeup/ApprenticeUp/";
    String AWAKEN_DISCIPLE = "Apprentice/Awaken/";
    String DISCIPLE = "Apprentice/Disciple/";
    String NEW_DISCIPLE_SON = "Apprenticeup/Disciple/";
    //阅读取金币
    String READ_ADDCOIN = "Read/Read";
    /**
     * READVERIFISEC and VIDEO_READVERIFITHIRD both end in "ReadVerifiThird" but sit under
     * different routes ("Readsec" and "Videobrowse"), one for articles and one for videos.
     */
    String READVERIFISEC = "Readsec/ReadVerifiThird";
    //视频阅读
    String VIDEO_READSEC = "Videobrowse/ReadSec";
    String VIDEO_READVERIFITHIRD = "Videobrowse/ReadVerifiThird";
    //老虎机
    String TASK_SHARECOIN = "Share/shareTask";//分享任务完成通知
    String HOME_BOTTOMAD = "Rulethird/turntable";//老虎机T3新规则
    String READ_COIN_COUNT = "Read/ReadVerification";//老虎机阅读时长验证
    String BXM_URL = "adapi/adMaterialApi/getAdMaterial";
    //收徒排行相关
    String SHARE_INCOME = "Highshare/forwardincome/";
    String REDBAG_NEWSNUM = "Taskredbag/list/";
    //阅读时长金币
    String READ_TIME = "Lengthread/add";

    String SEARCHTEXT_URL = "news/tag/";//根据tab搜索相关文章(文字布局)
    String SEARCH_CONTENT = "news/search/";//根据tab搜索相关文章(文字布局)

    // 用户分享次数
    String SHARE_SEARCH = "Share/search/";

    // 检查版本
    String CHECK_VERSION = "Policy/appUpdate/";
    // 阅读文章
    String READ_NOTICE = "Tpushnews/add";
    // 查询半小时奖励
    String HALFHOUR_QUERY = "Taskhalfhour/list/";
    // 领取半小时奖励
    String HALFHOUR_GET = "Taskhalfhour/Receive/";

    String GETBYINVITATIONCODE = "api/userinfo/getByInvitationCode/";
    //发放纸牌接口
    String ReadSec = "Readsec/ReadSec";

    //微信java后台
    String API_WECHAT_LOGIN = "api/Wechat/login";
    /**
     * GET_BINDING_PHONE sits under the "api/Wechat/" route, like API_WECHAT_LOGIN, while the two
     * shortcode steps that follow belong to the bare "Shortcode/" route.
     */
    String GET_BINDING_PHONE = "api/Wechat/bind/";
    /**
     * GINDING_PHONE_ONE initializes the bind validation, and GINDING_PHONE_TWO then requests the
     * bind code, following the same two-step order as UPDATA_PHONE_ONE and UPDATA_PHONE_TWO.
     */
    String GINDING_PHONE_ONE = "Shortcode/initBindValidate/";
    String GINDING_PHONE_TWO = "Shortcode/getBind/";

    /**
     * The cash withdrawal check follows the same two steps: initCashValidate comes first, then
     * getCash requests the code.
     */
    String WITHDRAWAL_PHONE_ONE = "Shortcode/initCashValidate/";
    String WITHDRAWAL_PHONE_TWO = "Shortcode/getCash/";
}
