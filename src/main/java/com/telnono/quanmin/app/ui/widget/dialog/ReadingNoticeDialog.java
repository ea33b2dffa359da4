package com.telnono.quanmin.app.ui.widget.dialog;

/**
 * The "read the pushed news" task's notice, for a user whose notifications are already on.
 */
public class ReadingNoticeDialog extends PublicKnowDialog {

    public static ReadingNoticeDialog newInstance() {
        return withContent(new ReadingNoticeDialog(), "通知已开启，点开推送的新闻阅读即可获得金币奖励。");
    }
}
