/*
 * Three flat strings, openid, nickname and headimgurl, with no data wrapper around them, unlike
 * most holders in this package.
 */
package com.telnono.quanmin.app.server.bean;

public class WXUserinfoBean {

    /**
     * Null until set; the setters take any text without checks.
     */
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
