/*
 * Parses sample server responses with fastjson into the app's bean classes and checks that the
 * nested fields land in the right getters. Each response shares an envelope of status, action, msg
 * and data, and the beans are read through getData(). The second test checks that beans sent as
 * request parameters turn into JSON whose keys can be read back.
 */
package com.telnono.quanmin.app.server.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class ServerBeanTest {

    @Test
    public void fastjsonFillsTheNestedBeansFromTheServersEnvelopes() {
        // The second list entry carries only commentId; parsing must still succeed with the other
        // fields left unset, which is why only its id is checked.
        CommentBean comments = JSON.parseObject("{\"status\":1,\"action\":\"Comment/getCommentList\",\"msg\":[],"
                + "\"data\":{\"commentNum\":2,\"commentList\":[{\"commentId\":\"c1\",\"alias\":\"小明\",\"headPortrait\":\"http://img/1.png\","
                + "\"content\":\"好文\",\"commentTime\":\"1546300800\",\"thumbsUp\":3,\"isThumbsUp\":1},{\"commentId\":\"c2\"}]}}", CommentBean.class);
        assertEquals(2, comments.getData().getCommentNum());
        CommentBean.DataBean.CommentListBean first = comments.getData().getCommentList().get(0);
        // Joining the fields with | checks six getters in one assertion, and a wrong mapping shows
        // as the slot that differs.
        assertEquals("c1|小明|好文|1546300800|3|1", first.getCommentId() + "|" + first.getAlias() + "|" + first.getContent()
                + "|" + first.getCommentTime() + "|" + first.getThumbsUp() + "|" + first.getIsThumbsUp());
        assertEquals("c2", comments.getData().getCommentList().get(1).getCommentId());

        // Snake-case keys such as pop_id are matched to getters with the same underscores, such as
        // getPop_id, so renaming either side breaks the mapping.
        HomeDialogBean.DataBean dialog = JSON.parseObject("{\"status\":1,\"action\":\"Popup/search\",\"msg\":[],"
                + "\"data\":{\"pop_id\":\"17\",\"ac_type\":\"0\",\"ac_url\":\"\",\"img_url\":\"http://img/pop.png\","
                + "\"small_img_url\":\"http://img/s.gif\",\"small_img_type\":\"1\"}}", HomeDialogBean.class).getData();
        assertEquals("17|0|http://img/pop.png|1", dialog.getPop_id() + "|" + dialog.getAc_type() + "|" + dialog.getImg_url()
                + "|" + dialog.getSmall_img_type());

        // The city data is keyed by initial letter, each key holding a list of cities, which the
        // bean reads through letter-named getters such as getA() and getZ().
        CityBean city = JSON.parseObject("{\"status\":1,\"msg\":[],\"data\":{\"A\":[{\"name\":\"安庆\",\"pinyin\":\"anqing\","
                + "\"code\":\"101220601\"}],\"Z\":[{\"name\":\"郑州\",\"pinyin\":\"zhengzhou\",\"code\":\"101180101\"}]}}", CityBean.class);
        assertEquals("101220601", city.getData().getA().get(0).getCode());
        assertEquals("郑州", city.getData().getZ().get(0).getName());

        // parseArray reads a bare array without the envelope; imgsrc is a JSON array of URLs, read
        // back here by index.
        List<TitleBean> articles = JSON.parseArray("[{\"articleId\":\"9\",\"title\":\"标题\",\"i_type\":\"1\",\"i_show\":\"three_tpl\","
                + "\"imgsrc\":[\"http://img/a.png\",\"http://img/b.png\"],\"quota\":\"10\",\"request_id\":\"r1\"}]", TitleBean.class);
        TitleBean article = articles.get(0);
        assertEquals("9|three_tpl|http://img/b.png|10|r1", article.getArticleId() + "|" + article.getI_show() + "|"
                + article.getImgsrc().get(1) + "|" + article.getQuota() + "|" + article.getRequest_id());
        // isRead is absent from the JSON, so the bean must leave it false.
        assertFalse(article.isRead());
    }

    @Test
    public void beansSentAsRequestParametersGoOutAsJson() {
        // ServerControlNew turns each map value into String.valueOf(value), a list into its Gson JSON.
        JSONObject recharge = JSON.parseObject(String.valueOf(new RechargeBean(3, 0, 2)));
        assertEquals(3, recharge.getIntValue("rechargeId"));
        assertEquals(0, recharge.getIntValue("money"));
        assertEquals(2, recharge.getIntValue("payFlag"));

        // A list goes out as Gson JSON, so VideoReportChannel's fields must serialise under the
        // names video_id and title that are read back here.
        JSONArray movies = JSON.parseArray(new Gson().toJson(Collections.singletonList(new VideoReportChannel("v1", "片名"))));
        assertEquals("v1", movies.getJSONObject(0).getString("video_id"));
        assertEquals("片名", movies.getJSONObject(0).getString("title"));
    }
}
