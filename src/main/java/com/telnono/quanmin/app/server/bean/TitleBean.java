package com.telnono.quanmin.app.server.bean;

import com.android.adsdk.flowinfo.PCNativeAd;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.telnono.quanmin.app.ui.base.Basebean;
import java.util.List;

public class TitleBean extends Basebean {

    private String articleId;
    private String title;
    private String i_type;
    private String i_show;
    private String tuijian;
    private String alias;
    private String mediaId;
    private String userid;
    private List<String> headimg;
    private List<String> imgsrc;
    private List<String> sourceurl;
    private String videosrc;
    private String duration;
    private String content;
    private String news_des;
    private String source;
    private String fromid;
    private String addtime;
    private String time;
    private String click;
    private String comment;
    private String quota;
    private String quota_des;
    private String redBag;
    private String request_id;
    private String itemSetId;
    private String sceneId;
    private String jump_url;
    private String jump_src;
    private String jump_title;
    private String isLogin;
    private String isSpell;
    private boolean read;
    public boolean isCheck;
    private List<MainMsgBean.DataBean> msgBean;
    private PCNativeAd pcNativeAd;
    private NativeADDataRef ad;
    private NativeResponse nativeResponse;

    public TitleBean() {
    }

    public TitleBean(String i_type, String i_show, List<String> imgsrc, PCNativeAd pcNativeAd) {
        this.i_type = i_type;
        this.i_show = i_show;
        this.imgsrc = imgsrc;
        this.pcNativeAd = pcNativeAd;
    }

    public TitleBean(String i_type, String i_show, NativeADDataRef ad) {
        this.i_type = i_type;
        this.i_show = i_show;
        this.ad = ad;
    }

    public TitleBean(String i_type, String i_show, NativeResponse nativeResponse) {
        this.i_type = i_type;
        this.i_show = i_show;
        this.nativeResponse = nativeResponse;
    }

    public NativeADDataRef getAd() {
        return ad;
    }

    public NativeResponse getNativeResponse() {
        return nativeResponse;
    }

    public TitleBean(String i_type, String tuijian, String i_show, List<MainMsgBean.DataBean> msgBean) {
        this.i_type = i_type;
        this.tuijian = tuijian;
        this.i_show = i_show;
        this.msgBean = msgBean;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getI_type() {
        return i_type;
    }

    public void setI_type(String i_type) {
        this.i_type = i_type;
    }

    public String getI_show() {
        return i_show;
    }

    public void setI_show(String i_show) {
        this.i_show = i_show;
    }

    public String getTuijian() {
        return tuijian;
    }

    public void setTuijian(String tuijian) {
        this.tuijian = tuijian;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public List<String> getHeadimg() {
        return headimg;
    }

    public void setHeadimg(List<String> headimg) {
        this.headimg = headimg;
    }

    public List<String> getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(List<String> imgsrc) {
        this.imgsrc = imgsrc;
    }

    public List<String> getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(List<String> sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getVideosrc() {
        return videosrc;
    }

    public void setVideosrc(String videosrc) {
        this.videosrc = videosrc;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNews_des() {
        return news_des;
    }

    public void setNews_des(String news_des) {
        this.news_des = news_des;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getQuota_des() {
        return quota_des;
    }

    public void setQuota_des(String quota_des) {
        this.quota_des = quota_des;
    }

    public String getRedBag() {
        return redBag;
    }

    public void setRedBag(String redBag) {
        this.redBag = redBag;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getItemSetId() {
        return itemSetId;
    }

    public void setItemSetId(String itemSetId) {
        this.itemSetId = itemSetId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getJump_src() {
        return jump_src;
    }

    public void setJump_src(String jump_src) {
        this.jump_src = jump_src;
    }

    public String getJump_title() {
        return jump_title;
    }

    public void setJump_title(String jump_title) {
        this.jump_title = jump_title;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getIsSpell() {
        return isSpell;
    }

    public void setIsSpell(String isSpell) {
        this.isSpell = isSpell;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public List<MainMsgBean.DataBean> getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(List<MainMsgBean.DataBean> msgBean) {
        this.msgBean = msgBean;
    }

    public PCNativeAd getPcNativeAd() {
        return pcNativeAd;
    }

    public void setPcNativeAd(PCNativeAd pcNativeAd) {
        this.pcNativeAd = pcNativeAd;
    }
}
