/*
 * Loads the device contacts in a background task and lists them sorted by pinyin initial, with a
 * letter side bar, per-row checkboxes and a select-all box. Contacts whose phone equals a mobile
 * in the "yesList" argument are marked with flag, click and a description. The invite button
 * reports the checked contacts to the server and opens an SMS composer addressed to them. Search
 * events from RxBus narrow the list through filterData, and sourceOrFilter tells each handler
 * whether typeList should point at the full or the filtered list. selectClick and initSubscription
 * both use the adapter, so they run only after onPostExecute has created it.
 */
package com.telnono.quanmin.app.ui.fragment.addressbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AddressBookSearchText;
import com.telnono.quanmin.app.server.bean.AddressBookYesBean;
import com.telnono.quanmin.app.server.bean.ContactVo;
import com.telnono.quanmin.app.server.bean.SortModel;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.SortBookTotalAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.SideBar;
import com.telnono.quanmin.app.utils.CharacterParser;
import com.telnono.quanmin.app.utils.ConstactUtil;
import com.telnono.quanmin.app.utils.PinyinComparator;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.functions.Func1;

public class AddressBookTotalFragment extends LazyLoadFragment implements View.OnClickListener {
    private View view;
    private RelativeLayout premissions;
    private SideBar sideBar;
    private TextView dialog;
    private SortBookTotalAdapter adapter;
    private ListView sortListView;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Full contact list, sorted by pinyin. After onPostExecute it is the same object as totalList,
     * so a change made through either name shows in both.
     */
    private List<SortModel> sourceDateList;
    private TextView tv_select_number;
    private CheckBox cb_select_all;
    /**
     * Re-entrancy guard. The single-row callback sets it false before calling setChecked, so the
     * select-all listener skips one bulk change and sets it back to true.
     */
    private boolean adapterSelect = true;
    private TextView tv_view;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private Button bt_invitation;
    private List<SortModel> filterDateList;
    /**
     * Alias, not a copy. Each handler points it at sourceDateList or filterDateList, so every
     * change made through it lands in the visible list.
     */
    private List<SortModel> typeList = new ArrayList<>();
    private Subscription subscription;
    /**
     * True while the search text is empty and the full list is shown; false while filterDateList
     * holds a search result.
     */
    private boolean sourceOrFilter = true;
    /**
     * Entries taken from the fragment arguments. A contact whose phone equals an entry's
     * getMoble() gets flag and click set to true and takes that entry's description.
     */
    private List<AddressBookYesBean.DataBean> yesList;
    /**
     * Rebuilt on each invite tap. It holds copies of the matched rows that were taken out of
     * typeList, so they can be added back after the send.
     */
    private List<SortModel> sendTypeList;
    private RelativeLayout mRlAddress;
    private LinearLayout mLlAddress;
    /**
     * Checked rows minus rows marked click. The header shows it as "(已选择 n/total)".
     */
    private int selectNum;
    /**
     * Number of rows marked click; subtracted from selectNum.
     */
    private int noNumber;
    /**
     * Map from display name to phone from ConstactUtil. Being keyed by name, it holds one phone
     * per name.
     */
    private Map<String, String> callRecords;
    /**
     * SMS body. It starts from the "sendSMSContent" preference and is replaced by the send text of
     * each search event.
     */
    private String content = "";
    private List<ContactVo> userPhoneListAll = new ArrayList<>();
    private List<SortModel> totalList = new ArrayList<>();
    private LinearLayout mLlAddressList;
    private RelativeLayout mIsInvitationAll;
    /**
     * Recipient string with numbers joined by ";". For example "12-3 4" becomes "1234;".
     */
    private String sendPeoplePhone;
    /**
     * Contacts sent to the server by addBook on each invite tap; cleared before it is refilled.
     */
    private List<ContactVo> addList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied against a
        // container.
        view = View.inflate(getActivity(), R.layout.address_book_total_fragment, null);
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        content = sp.getString("sendSMSContent", "");
        // Views must be looked up before initData, because initData wires listeners onto sideBar
        // and sortListView.
        initFindView();
        initData();
        return view;
    }

    private void initFindView() {
        mRlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
        mLlAddress = (LinearLayout) view.findViewById(R.id.ll_address);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        sortListView = (ListView) view.findViewById(R.id.sortlist);
        tv_select_number = (TextView) view.findViewById(R.id.tv_select_number);
        cb_select_all = (CheckBox) view.findViewById(R.id.cb_select_all);
        tv_view = (TextView) view.findViewById(R.id.tv_view);
        bt_invitation = (Button) view.findViewById(R.id.bt_invitation);
        bt_invitation.setOnClickListener(this);
        premissions = (RelativeLayout) view.findViewById(R.id.permissions);
        mLlAddressList = (LinearLayout) view.findViewById(R.id.ll_address_list);
        mIsInvitationAll = (RelativeLayout) view.findViewById(R.id.is_invitation_all);
        // Stays hidden until the contacts are loaded; onPostExecute decides whether to show it or
        // the all-invited view.
        mRlAddress.setVisibility(View.GONE);
    }

    private void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);
        /**
         * 设置右侧汉语拼音触摸事件
         */
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            @SuppressLint("NewApi")
            public void onTouchingLetterChanged(String s) {
                // 用触摸的字母查找该首字母在列表中第一次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));

                // The adapter returns -1 when no row starts with the touched letter, and then the
                // list does not scroll.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the phone by the row's display name in callRecords and shows it in a
                // toast.
                String phones = callRecords.get(((SortModel) adapter.getItem(position)).getName());
                Toast.makeText(getActivity(), phones, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Installs the select-all and per-row handlers on the current adapter. It must run after the
     * adapter exists, which is why onPostExecute calls it.
     */
    public void selectClick() {
        /**
         * 是否全选
         */
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acts on whichever list is on screen.
                if (sourceOrFilter) {
                    typeList = sourceDateList;
                } else {
                    typeList = filterDateList;
                }
                // When the single-row callback caused this change, only the guard is re-armed and
                // no row is touched.
                if (adapterSelect) {
                    selectNum = 0;
                    noNumber = 0;
                    // Checking sets every row and counts all of them. For example, 10 rows with 3
                    // marked click give selectNum 10, noNumber 3, and "7/10" in the header.
                    if (isChecked) {
                        for (int k = 0; k < typeList.size(); k++) {
                            typeList.get(k).setFlag(isChecked);
                            selectNum++;
                        }
                    } else {
                        // Unchecking clears every flag, including those of matched rows; the loop
                        // below sets those again.
                        for (int j = 0; j < typeList.size(); j++) {
                            typeList.get(j).setFlag(false);
                        }
                    }
                    for (int i = 0; i < typeList.size(); i++) {
                        if (typeList.get(i).isClick()) {
                            noNumber++;
                        }
                    }
                    // The subtraction happens only when something was counted, so clearing the box
                    // leaves 0 and never goes negative.
                    if (selectNum > 0) {
                        selectNum = selectNum - noNumber;
                    }
                    // Sets flag, click and description again on rows matching yesList, so a bulk
                    // clear never unchecks them. This costs yesList size times list size
                    // comparisons.
                    for (int i = 0; i < yesList.size(); i++) {
                        for (int j = 0; j < typeList.size(); j++) {
                            if (yesList.get(i).getMoble().equals(typeList.get(j).getPhone())) {
                                typeList.get(j).setFlag(true);
                                typeList.get(j).setClick(true);
                                typeList.get(j).setDes(yesList.get(i).getExplain());
                            }
                        }
                    }
                    tv_select_number.setText("(已选择" + selectNum + "/" + typeList.size() + ")");
                    if (selectNum == 0) {
                        tv_view.setText("批量选择");
                    } else {
                        tv_view.setText("撤销选择");
                    }
                    // Redraws the checkboxes after the flags changed.
                    adapter.notifyDataSetChanged();
                } else {
                    adapterSelect = true;
                }
            }
        });
        /**
         * 单选选择
         */
        adapter.setOnSelectClick(new SortBookTotalAdapter.OnSelectClick() {
            @Override
            public void setOnClick(int point, boolean bChecked) {
                if (sourceOrFilter) {
                    typeList = sourceDateList;
                } else {
                    typeList = filterDateList;
                }
                // Set before setChecked below, so the select-all listener does not treat the sync
                // as a user action.
                adapterSelect = false;
                selectNum = 0;
                noNumber = 0;
                // Changes only the row at index point; every other row keeps its flag.
                for (int i = 0; i < typeList.size(); i++) {
                    if (i == point) {
                        typeList.get(i).setFlag(bChecked);
                    }
                }
                // Recounts from scratch instead of adjusting by one, so the count cannot drift
                // from the flags.
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).isFlag()) {
                        selectNum++;
                    }
                }
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).isClick()) {
                        noNumber++;
                    }
                }
                if (selectNum > 0) {
                    selectNum = selectNum - noNumber;
                }
                // The box shows whether anything is selected, not whether every row is.
                if (selectNum > 0) {
                    cb_select_all.setChecked(true);
                } else {
                    cb_select_all.setChecked(false);
                }
                // With at least one row selected the guard is re-armed here. With none, it is
                // reset only if setChecked(false) changed the box and so fired the listener.
                if (selectNum >= 1) {
                    adapterSelect = true;
                }
                tv_select_number.setText("(已选择" + selectNum + "/" + typeList.size() + ")");
                if (selectNum == 0) {
                    tv_view.setText("批量选择");
                } else {
                    tv_view.setText("撤销选择");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_invitation:
                sendPeoplePhone = "";
                if (sourceOrFilter) {
                    typeList = sourceDateList;
                } else {
                    typeList = filterDateList;
                }
                // Holds the normalized numbers without duplicates. It only decides whether
                // anything is selected; the intent uses sendPeoplePhone.
                final Set<String> addr = new HashSet<String>();
                sendTypeList = new ArrayList<>();
                sendTypeList.clear();
                // Matched rows are taken out of typeList so they cannot become recipients. Copies
                // are kept in sendTypeList with their sort letter recomputed.
                for (int i = 0; i < yesList.size(); i++) {
                    for (int j = 0; j < typeList.size(); j++) {
                        if (yesList.get(i).getMoble().equals(typeList.get(j).getPhone())) {
                            SortModel sortModel = new SortModel();
                            sortModel.setDes(yesList.get(i).getExplain());
                            sortModel.setClick(true);
                            sortModel.setFlag(true);
                            sortModel.setName(yesList.get(i).getName());
                            sortModel.setPhone(yesList.get(i).getMoble());
                            String pinyin = characterParser.getSelling(yesList.get(i).getName());
                            // The section letter is the first pinyin character in upper case. A
                            // pinyin starting with "z" gives "Z"; a leading digit gives "#".
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                sortModel.setSortLetters(sortString.toUpperCase());
                            } else {
                                sortModel.setSortLetters("#");
                            }
                            sendTypeList.add(sortModel);
                            typeList.remove(j);
                        }
                    }
                }
                if (typeList != null) {
                    for (int i = 0; i < typeList.size(); i++) {
                        // A recipient is a flagged row with a non-empty phone. Dashes and spaces
                        // are stripped before the phone is used.
                        if (typeList.get(i).isFlag() && typeList.get(i).getPhone() != null && !TextUtils.isEmpty(typeList.get(i).getPhone())) {
                            addr.add(typeList.get(i).getPhone().replace("-", "").replace(" ", ""));
                            sendPeoplePhone += typeList.get(i).getPhone().replace("-", "").replace(" ", "") + ";";
                        }
                    }
                }
                // With no recipients only a toast is shown, but the matched rows are still put
                // back below.
                if (addr.size() <= 0) {
                    NToast.shortToast(getActivity(), "请选择");
                } else {
                    // 上报邀请的联系人
                    addList.clear();
                    // Same rule as the recipient loop, but it keeps the raw phone and name for the
                    // report.
                    for (int i = 0; i < typeList.size(); i++) {
                        if (typeList.get(i).isFlag() && typeList.get(i).getPhone() != null && !TextUtils.isEmpty(typeList.get(i).getPhone())) {
                            addList.add(new ContactVo(typeList.get(i).getName(),typeList.get(i).getPhone()));
                        }
                    }
                    addBook(addList);
                    // The smsto URI carries every recipient in one ";"-separated string, and the
                    // body goes in the sms_body extra.
                    Uri smsToUri = Uri.parse("smsto:" + sendPeoplePhone);
                    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", content);
                    startActivity(intent);
                    MobclickAgent.onEvent(getActivity(), "Short_message_invitation", SetData.getUserID());
                }
                // The restored copies are appended to typeList, which may be the filtered list, so
                // both lists are re-sorted below and the shown list is refreshed.
                for (int j = 0; j < sendTypeList.size(); j++) {
                    SortModel sortModel = new SortModel();
                    sortModel.setDes(sendTypeList.get(j).getDes());
                    sortModel.setClick(true);
                    sortModel.setFlag(true);
                    sortModel.setName(sendTypeList.get(j).getName());
                    sortModel.setPhone(sendTypeList.get(j).getPhone());
                    String pinyin = characterParser.getSelling(sendTypeList.get(j).getName());
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters("#");
                    }
                    typeList.add(sortModel);
                }
                // 根据a-z进行排序
                Collections.sort(sourceDateList, pinyinComparator);
                Collections.sort(typeList, pinyinComparator);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Drops the previous subscription before creating a new one, so only one search listener stays
     * active.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(AddressBookSearchText.class)
                .map(new Func1<AddressBookSearchText, AddressBookSearchText>() {
                    @Override
                    public AddressBookSearchText call(AddressBookSearchText addressBookSearchText) {
                        return addressBookSearchText;
                    }
                }).subscribe(new RxBusSubscriber<AddressBookSearchText>() {
                    @Override
                    protected void onEvent(AddressBookSearchText addressBookSearchText) {
                        Log.i("RxBus", "onNext--->" + addressBookSearchText);
                        if (sourceDateList != null) {
                            for (int i = 0; i < sourceDateList.size(); i++) {
                                sourceDateList.get(i).setFlag(false);
                            }
                        }
                        if (yesList != null && totalList != null) {
                            for (int i = 0; i < yesList.size(); i++) {
                                for (int j = 0; j < totalList.size(); j++) {
                                    if (yesList.get(i).getMoble().equals(totalList.get(j).getPhone())) {
                                        totalList.get(j).setFlag(true);
                                        totalList.get(j).setClick(true);
                                        totalList.get(j).setDes(yesList.get(i).getExplain());
                                    }
                                }
                            }
                        }
                        filterData(addressBookSearchText.getSearchText());
                        cb_select_all.setChecked(false);
                        content = addressBookSearchText.getSendContext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }
                });
        // Registered so that onDestroy can remove it.
        RxSubscriptions.add(subscription);
    }

    @Override
    protected void loadData() {
        LoadDialog.show(getActivity(), "正在获取通讯录");
        ConstactAsyncTask2 constactAsyncTask2 = new ConstactAsyncTask2();
        constactAsyncTask2.execute(0);
        //获取数据
        Bundle arguments = getArguments();
        if (arguments != null) {
            yesList = arguments.getParcelableArrayList("yesList");
        }

    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(String[] date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (String j : callRecords.keySet()) {
            SortModel sortModel = new SortModel();
            sortModel.setName(j);
            sortModel.setPhone(callRecords.get(j));
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(j);
            // Takes the first pinyin character. A name whose pinyin starts with a letter gets that
            // letter, any other gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // Empty text makes filterDateList an alias of sourceDateList. Otherwise a row is kept if
        // its name contains the text or its pinyin starts with it, both matched case-sensitively.
        filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            sourceOrFilter = true;
            filterDateList = sourceDateList;
            tv_select_number.setText("(已选择" + 0 + "/" + filterDateList.size() + ")");
            if (selectNum == 0) {
                tv_view.setText("批量选择");
            } else {
                tv_view.setText("撤销选择");
            }
        } else {
            sourceOrFilter = false;
            filterDateList.clear();
            for (SortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
            // The selected count is always shown as 0 after filtering, whatever selectNum holds.
            tv_select_number.setText("(已选择" + 0 + "/" + filterDateList.size() + ")");
            if (selectNum == 0) {
                tv_view.setText("批量选择");
            } else {
                tv_view.setText("撤销选择");
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Hands the sorted result to the adapter, which then draws that list.
        adapter.updateListView(filterDateList);

    }

    /**
     * Serializes the contacts to JSON and posts them with the task URL. The server response is not
     * used.
     */
    public void addBook(List<ContactVo> phoneList) {
        String gsonList = JSON.toJSONString(phoneList);
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Invitation/addMessageInvi/", new Object[]{"tid", "13", "phones", gsonList});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
            }
        };
        sc.startVolley();
    }

    /**
     * Returns true only when every contact's phone equals some yesList mobile. An empty contact
     * list returns true.
     */
    private boolean allInvited() {
        for (SortModel model : totalList) {
            boolean found = false;
            for (AddressBookYesBean.DataBean bean : yesList) {
                if (bean.getMoble().equals(model.getPhone())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the contacts off the main thread and builds the list on it.
     */
    private class ConstactAsyncTask2 extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Runs on a worker thread; callRecords is read only later in onPostExecute. The result
            // is always 1.
            callRecords = ConstactUtil.getAllCallRecords(getActivity());
            int result = 1;
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                mRlAddress.setVisibility(View.VISIBLE);
                LoadDialog.dismiss(getActivity());
                // Copies the names into an array that is passed to filledData.
                List<String> list = new ArrayList<>();
                Iterator it = callRecords.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    list.add(key);
                }
                String[] names = new String[]{};
                String[] names1 = list.toArray(names);
                totalList = filledData(names1);
                // Phone numbers are compared. When every contact is already invited, the list is
                // replaced by the all-invited view.
                if (allInvited()) {
                    mRlAddress.setVisibility(View.GONE);
                    mIsInvitationAll.setVisibility(View.VISIBLE);
                } else {
                    mRlAddress.setVisibility(View.VISIBLE);
                    mIsInvitationAll.setVisibility(View.GONE);
                }
                // Marks contacts that appear in yesList, so their rows start checked and locked,
                // with the description.
                for (int i = 0; i < yesList.size(); i++) {
                    for (int j = 0; j < totalList.size(); j++) {
                        if (yesList.get(i).getMoble().equals(totalList.get(j).getPhone())) {
                            totalList.get(j).setFlag(true);
                            totalList.get(j).setClick(true);
                            totalList.get(j).setDes(yesList.get(i).getExplain());
                        }
                    }
                }
                // From here on sourceDateList and totalList are the same object.
                sourceDateList = totalList;
                // 根据a-z进行排序
                Collections.sort(sourceDateList, pinyinComparator);
                // A new adapter is created on each load; the handlers below attach to this
                // instance.
                adapter = new SortBookTotalAdapter(getActivity(), sourceDateList);
                sortListView.setAdapter(adapter);
                tv_select_number.setText("(已选择" + 0 + "/" + sourceDateList.size() + ")");
                if (selectNum == 0) {
                    tv_view.setText("批量选择");
                } else {
                    tv_view.setText("撤销选择");
                }
                // Runs after the adapter exists, because both handlers use it.
                selectClick();
                initSubscription();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the search subscription so that events stop reaching this fragment.
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking start, paired with the end call in onPause.
        MobclickAgent.onPageStart("通讯录全部");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通讯录全部");
    }


}
