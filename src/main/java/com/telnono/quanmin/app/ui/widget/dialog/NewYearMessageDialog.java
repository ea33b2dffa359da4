package com.telnono.quanmin.app.ui.widget.dialog;

/**
 * The shop's Spring Festival notice about delivery, shown once before the holiday ends.
 */
public class NewYearMessageDialog extends PublicKnowDialog {

    public static NewYearMessageDialog newInstance() {
        return withContent(new NewYearMessageDialog(), "春节期间快递暂停揽收，期间的订单将在节后陆续发货，感谢您的耐心等待。");
    }
}
