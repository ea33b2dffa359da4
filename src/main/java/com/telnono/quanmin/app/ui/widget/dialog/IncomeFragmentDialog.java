package com.telnono.quanmin.app.ui.widget.dialog;

/**
 * 收益说明, shown on the first visit to the coin wallet.
 */
public class IncomeFragmentDialog extends PublicKnowDialog {

    public static IncomeFragmentDialog newInstance() {
        return withContent(new IncomeFragmentDialog(), "阅读文章、完成任务和邀请好友都能获得金币，金币可以在钱包里提现或兑换商品。");
    }
}
