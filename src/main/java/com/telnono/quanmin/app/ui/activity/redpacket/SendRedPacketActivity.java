/*
 * Lets the user send a red packet into one group by entering a coin amount, picking digits from a
 * 0–9 grid and posting them to the envelopes endpoint. The GroupListBean passed in the "bean"
 * intent extra drives the amount limits, the grid adapter's envelope count and the rule list.
 * Digit selection is tracked in two strings built by the grid callback. The confirm button
 * validates the amount and selection before goSendPacket runs. On success it posts "refreshView"
 * on RxBus, returns result code 1001 with the amount, digits and response data, and finishes.
 */
package com.telnono.quanmin.app.ui.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.NetWorkErrorBean;
import com.telnono.quanmin.app.server.bean.RedPacketMainBean;
import com.telnono.quanmin.app.server.bean.SendRedPacketBean;
import com.telnono.quanmin.app.server.bean.SendRedPacketGvBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.SendPacketRuleAdapter;
import com.telnono.quanmin.app.ui.adapter.SendRedPacketGVAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.MyGridView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.RedPacketNoCoinDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发红包页面
 */
public class SendRedPacketActivity extends BaseActivity implements OnCheckDoubleClick {
    private EditText mEdNumber;
    private TextView mTvNumber, mTvDes;
    private MyGridView mGridView;
    private Button mBtSure;
    private MyListView myListView;
    /**
     * Divisor the amount must be a multiple of; 10 matches the whole-tens hint and toast.
     */
    private int proportion = 10;
    private RedPacketMainBean.DataBean.GroupListBean groupListBean;
    private SendRedPacketGVAdapter adapter;
    /**
     * showNumber holds chosen digits with no separator, e.g. "73"; sendShowNumber holds the same
     * digits each followed by a comma, e.g. "7,3,".
     */
    private String showNumber = "", sendShowNumber = "";
    private List<SendRedPacketGvBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        setTitle("发包");
        if (getIntent() != null) {
            // groupListBean stays null when the extra is missing; initData then skips the hint,
            // filter and adapters.
            groupListBean = (RedPacketMainBean.DataBean.GroupListBean) getIntent().getSerializableExtra("bean");
        }
        initFindView();
        // dataDealWith must run after initData because it attaches its click listener to the
        // adapter created there.
        initData();
        dataDealWith();

    }

    private void initFindView() {
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mEdNumber = (EditText) findViewById(R.id.ed_number);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mGridView = (MyGridView) findViewById(R.id.gridview);
        mBtSure = (Button) findViewById(R.id.bt_sure);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        myListView = (MyListView) findViewById(R.id.listview);
        mBtSure.setOnClickListener(listener);
    }

    private void initData() {
        try {
            if (groupListBean != null){
                mEdNumber.setHint(groupListBean.getMinNum() + "-" + groupListBean.getMaxNum() + "金币,只能输入整十数");
                // The input is capped at as many characters as the maximum amount has digits: with
                // a maximum of "1000", at most four digits can be typed.
                mEdNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(groupListBean.getMaxNum().length())});
            }
            list = new ArrayList<>();
            // Grid items are the single digits 0 to 9, each unselected at start; because each is
            // one character, the contains and replace checks below match exactly one digit.
            for (int i = 0; i < 10; i++) {
                list.add(new SendRedPacketGvBean(i + "", false));
            }
            if (groupListBean != null) {
                // A non-numeric envelopeNum makes parseInt throw; the catch then leaves the grid
                // and rule list without adapters.
                adapter = new SendRedPacketGVAdapter(mContext, list, Integer.parseInt(groupListBean.getEnvelopeNum()));
                mGridView.setAdapter(adapter);

                myListView.setAdapter(new SendPacketRuleAdapter(mContext, groupListBean.getRule()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goSendPacket(String groupId, final String number, final String coin) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("number", number);
        map.put("coin", coin);
        ServerControlNew sc = new ServerControlNew(1,
                TopAction.getMemberUrl() + "api/communication/envelopes/envelopesPost", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        SendRedPacketBean sendRedPacketBean = JSON.parseObject(sr.bodyData.toString(), SendRedPacketBean.class);
                        SendRedPacketBean.DataBean sendRedPacketBeanData = sendRedPacketBean.getData();
                        // Tells RedPacketMainActivity to reload its group list and coin balance.
                        RxBus.getDefault().post("refreshView");
                        Intent intent = new Intent();
                        intent.putExtra("coin", coin);
                        intent.putExtra("rpNumber", number);
                        intent.putExtra("sendRedPacketBeanData", sendRedPacketBeanData);
                        // The caller receives the amount and the comma-separated digits that were
                        // sent, plus the parsed response data.
                        setResult(1001, intent);
                        finish();
                    } else {
                        NetWorkErrorBean netWorkErrorBean = JSON.parseObject(sr.bodyData.toString(), NetWorkErrorBean.class);
                        // Only error code 120032 gets a visible response, the no-coin dialog;
                        // other failure codes are ignored here.
                        if (netWorkErrorBean.getMsg().getCode() == 120032) {
                            RedPacketNoCoinDialog.newInstance().show(getFragmentManager(), "redPacketNoCoin");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    private void dataDealWith() {
        try {
            mEdNumber.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    /**
                     * 这里监听输入框，加入输入首位不能为0 或 00 类似的金额
                     */
                    try {
                        // Any text starting with 0, such as "0" or "05", is cleared at once, so
                        // the amount never has a leading zero. Setting empty text re-enters this
                        // method, where indexOf returns -1 and nothing more happens.
                        if (s.toString().indexOf('0') == 0) {
                            mEdNumber.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            adapter.setGvOnclickListen(new SendRedPacketGVAdapter.GVOnclickListen() {
                @Override
                public void onclickListen(int position) {
                    // One pass both toggles the tapped item and brings the strings in line with
                    // every item's state. A digit is appended only when newly selected, so order
                    // follows tapping order: tapping 7 then 3 gives "73" and "7,3,". Tapping 3
                    // again removes "3" and "3,", leaving "7" and "7,".
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            if (list.get(i).isSelect()) {
                                list.get(i).setSelect(false);
                            } else {
                                list.get(i).setSelect(true);
                            }
                        }
                        if (list.get(i).isSelect()) {
                            if (!showNumber.contains(list.get(i).getNumber())) {
                                showNumber += list.get(i).getNumber();
                                sendShowNumber += list.get(i).getNumber() + ",";
                            }
                        } else {
                            if (showNumber.contains(list.get(i).getNumber())) {
                                showNumber = showNumber.replace(list.get(i).getNumber(), "");
                                sendShowNumber = sendShowNumber.replace(list.get(i).getNumber() + ",", "");
                            }
                        }
                    }
                    mTvNumber.setText(showNumber);
                    // The adapter, built with the group's envelope count, receives how many digits
                    // are now chosen.
                    adapter.setSelectNumber(showNumber.length());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckDoubleClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.bt_sure:
                    hideSoftInputFromWindow();
                    // Checks run in order: empty, below minimum, above maximum, not a multiple of
                    // 10, no digit chosen. The first failure shows its toast and nothing is sent.
                    // With limits 10–1000, 250 passes and 255 fails the tens check.
                    if (TextUtils.isEmpty(mEdNumber.getText().toString().trim())) {
                        NToast.shortToast(mContext, "请输入");
                    } else if (Long.parseLong(mEdNumber.getText().toString().trim()) < Long.parseLong(groupListBean.getMinNum())) {
                        NToast.shortToast(mContext, "不能小于" + Long.parseLong(groupListBean.getMinNum()));
                    } else if (Long.parseLong(mEdNumber.getText().toString().trim()) > Long.parseLong(groupListBean.getMaxNum())) {
                        NToast.shortToast(mContext, "不能大于" + Long.parseLong(groupListBean.getMaxNum()));
                    } else if (Long.parseLong(mEdNumber.getText().toString().trim()) % proportion != 0) {
                        NToast.shortToast(mContext, "请输入整十数");
                    } else if (showNumber.length() == 0){
                        NToast.shortToast(mContext, "请选择发包数字");
                    }else if (sendShowNumber != null && sendShowNumber.length() > 0) {
                        // keep the trailing comma in the field so later selection changes still match "n,"
                        String sendNumber = sendShowNumber;
                        // Only the copy sent to the server loses its final comma, e.g. "7,3,"
                        // becomes "7,3".
                        if (sendNumber.substring(sendNumber.length() - 1, sendNumber.length()).equals(",")) {
                            sendNumber = sendNumber.substring(0, sendNumber.length() - 1);
                        }
                        goSendPacket(groupListBean.getGroupId(), sendNumber, mEdNumber.getText().toString().trim());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
