/*
 * Shows a contact list passed in the fragment arguments, sorted by pinyin, lets the user tick
 * contacts and sends them an SMS invitation. loadData puts the "list" argument into
 * sourceDateList. initData then wires the side letter bar, row taps and an RxBus search
 * subscription. After that, searchBook sorts the list, builds the adapter and attaches the
 * selection listeners. sourceOrFilter records whether the full list or the filtered copy is on
 * screen, and every selection handler reads it to choose typeList. The invite button collects the
 * ticked phone numbers, reports the contacts to the server and opens the messaging app with the
 * saved text.
 */
package com.telnono.quanmin.app.ui.fragment.addressbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AddressBookSearchText;
import com.telnono.quanmin.app.server.bean.ContactVo;
import com.telnono.quanmin.app.server.bean.SortModel;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.SortBookNoAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.SideBar;
import com.telnono.quanmin.app.utils.CharacterParser;
import com.telnono.quanmin.app.utils.PinyinComparator;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.functions.Func1;

public class AddressBookNoFragment  extends LazyLoadFragment implements View.OnClickListener {
    private View view;
    private RelativeLayout mRlAddress;
    private LinearLayout mLlAddress;
    private SideBar sideBar;
    private TextView dialog;
    private ListView sortListView;
    private CharacterParser characterParser;
    private List<SortModel> sourceDateList;
    private List<SortModel> filterDateList;
    private PinyinComparator pinyinComparator;
    private RelativeLayout premissions;
    private LinearLayout mLlAddressList;
    private CheckBox cb_select_all;
    private TextView tv_select_number;
    private TextView tv_view;
    private Button bt_invitation;
    private SortBookNoAdapter adapter;
    private Map<String, String> callRecords;
    private int selectNum;
    /**
     * Guard for the select-all checkbox listener: false means the next checked change comes from a
     * row tap calling setChecked, so the listener leaves the flags alone and resets this to true.
     */
    private boolean adapterSelect = true;
    /**
     * True while the adapter shows all of sourceDateList, false while it shows the filtered
     * filterDateList.
     */
    private boolean sourceOrFilter = true;
    private Subscription subscription;
    /**
     * Points at whichever list is on screen; it is reassigned rather than filled, so setting flags
     * through it changes the same SortModel objects held by that list.
     */
    private List<SortModel> typeList = new ArrayList<>();
    private String sendPeoplePhone;
    /**
     * SMS body: it starts as the "sendSMSContent" preference from "config" and is replaced by the
     * send text of each search event.
     */
    private String content = "";
    private  List<ContactVo> userPhoneListAll=new ArrayList<>();
    /**
     * Contacts reported by addBook; it is cleared and refilled on every invite.
     */
    private   List<ContactVo> addList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.address_book_no_fragment, null);
        // Read here so that an invite sent before any search event still has a body; if the
        // preference is missing, the body is an empty string.
        content=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).getString("sendSMSContent","");
        initFindView();
        return view;
    }
    private void initFindView() {
        mRlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
        mLlAddress = (LinearLayout) view.findViewById(R.id.ll_address);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        sortListView = (ListView) view.findViewById(R.id.sortlist);
        tv_select_number=(TextView)view.findViewById(R.id.tv_select_number);
        cb_select_all=(CheckBox)view.findViewById(R.id.cb_select_all);
        tv_view=(TextView)view.findViewById(R.id.tv_view);
        bt_invitation=(Button)view.findViewById(R.id.bt_invitation);
        bt_invitation.setOnClickListener(this);
        premissions=(RelativeLayout)view.findViewById(R.id.permissions);
        mLlAddressList=(LinearLayout)view.findViewById(R.id.ll_address_list);
    }

    /**
     * Runs from loadData after sourceDateList is set; it sets up the listeners and ends in
     * searchBook, which needs that list.
     */
    private void initData() {
        // 获取字符转拼音的实例对象
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no contact falls under the touched letter, so the list is not scrolled.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap toasts the number that callRecords maps to the contact's name; while
                // callRecords is null, the tap does nothing.
                if (callRecords == null) {
                    return;
                }
                String number = callRecords.get(((SortModel) adapter.getItem(position)).getName());
                Toast.makeText(getActivity(), number, Toast.LENGTH_SHORT).show();
            }
        });
        initSubscription();
        //按 A-Z 排列并显示列表
        searchBook();
    }

    /**
     * Removes the previous subscription first, so re-registering after an error or a reload does
     * not leave two receivers filtering the same list.
     */
    private void initSubscription() {
        //关闭之前注册的事件
        RxSubscriptions.remove(subscription);

        //rxbus注册事件以及接收事件
        subscription = RxBus.getDefault().toObservable(AddressBookSearchText.class)
                .map(new Func1<AddressBookSearchText, AddressBookSearchText>() {
                    @Override public AddressBookSearchText call(AddressBookSearchText searchText) {
                        return searchText;
                    }
                })
                .subscribe(new RxBusSubscriber<AddressBookSearchText>() {
                    @Override protected void onEvent(AddressBookSearchText addressBookSearchText) {
                        Log.i("RxBus", "onNext--->" + addressBookSearchText);
                        // Clears every flag in the full list so ticks made before the search do
                        // not carry into the new result.
                        for (int i = 0; i < sourceDateList.size(); i++) {
                            sourceDateList.get(i).setFlag(false);
                        }
                        filterData(addressBookSearchText.getSearchText());
                        // When this changes the checkbox while adapterSelect is true, the listener
                        // clears the shown list's flags and resets the count to 0.
                        cb_select_all.setChecked(false);
                        content=addressBookSearchText.getSendContext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        //onError后重新注册
                        initSubscription();
                    }
                });

        RxSubscriptions.add(subscription);
    }
    /**
     * Must run after searchBook has created the adapter, because it registers a callback on it.
     */
    public void selectClick(){
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (sourceOrFilter){
                    typeList=sourceDateList;
                }else{
                    typeList=filterDateList;
                }
                if (adapterSelect){
                    selectNum=0;
                    if (isChecked) {
                        // Example: with 5 contacts shown and the box checked, all five flags are
                        // set and the label reads "(已选择5/5)".
                        for (int i = 0; i < typeList.size(); i++) {
                            typeList.get(i).setFlag(isChecked);
                            selectNum++;
                        }
                    }else{
                        for (int i = 0; i < typeList.size(); i++) {
                            typeList.get(i).setFlag(false);
                        }
                    }
                    tv_select_number.setText("(已选择" + selectNum + "/"+typeList.size()+")");
                    if (selectNum==0){
                        tv_view.setText("批量选择");
                    }else{
                        tv_view.setText("撤销选择");
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    adapterSelect=true;
                }

            }
        });
        adapter.setOnSelectClick(new SortBookNoAdapter.OnSelectClick() {
            @Override
            public void setOnClick(int point,  boolean flag) {
                if (sourceOrFilter){
                    typeList=sourceDateList;
                }else{
                    typeList=filterDateList;
                }
                // Set before setChecked below, so the checkbox listener that call may fire does
                // not tick or clear every row.
                adapterSelect=false;
                selectNum=0;
                // point indexes typeList, the list on screen. Only that row's flag changes, then
                // all flags are counted again. Example: rows 0 and 2 are ticked; unticking row 2
                // gives a count of 1, and the box stays checked.
                for (int i = 0; i < typeList.size(); i++) {
                    if (i==point){
                        typeList.get(i).setFlag(flag);
                    }

                }
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).isFlag()){
                        selectNum++;
                    }
                }
                if (selectNum>0){
                    cb_select_all.setChecked(true);
                }else{
                    cb_select_all.setChecked(false);
                }
                // With at least one row ticked, the guard is restored even if setChecked made no
                // change and so did not fire the listener.
                if (selectNum>=1){
                    adapterSelect=true;
                }
                tv_select_number.setText("(已选择" + selectNum + "/"+typeList.size()+")");
                if (selectNum==0){
                    tv_view.setText("批量选择");
                }else{
                    tv_view.setText("撤销选择");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_invitation:
                // Recipients are joined with ";" after removing "-" and spaces, so "12-34 5"
                // becomes "12345;".
                sendPeoplePhone="";
                if (sourceOrFilter){
                    typeList=sourceDateList;
                }else{
                    typeList=filterDateList;
                }
                // The set only checks that at least one ticked contact has a phone; duplicates
                // collapse here but stay in sendPeoplePhone.
                Set<String> addr = new HashSet<String>();
                if (typeList!=null) {
                    for (int i = 0; i < typeList.size(); i++) {
                        if (typeList.get(i).isFlag()) {
                            if (typeList.get(i).getPhone()!=null&&!TextUtils.isEmpty(typeList.get(i).getPhone())){
                                addr.add(typeList.get(i).getPhone().replace("-","").replace(" ",""));
                                sendPeoplePhone=sendPeoplePhone+typeList.get(i).getPhone().replace("-","").replace(" ","")+";";
                            }
                        }
                    }
                }
                if (addr.size()<=0){
                    NToast.shortToast(getActivity(),"请选择");
                    return;
                }
                addList.clear();
                // Unlike the SMS address, addList keeps each phone in its stored format, with
                // dashes and spaces.
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).isFlag()) {
                        if (typeList.get(i).getPhone()!=null&&!TextUtils.isEmpty(typeList.get(i).getPhone())){
                            addList.add(new ContactVo(typeList.get(i).getName(),typeList.get(i).getPhone()));
                        }
                    }
                }
                // The report is sent before the messaging app opens, and its result is never used.
                addBook(addList);
                Uri smsToUri = Uri.parse("smsto:"+sendPeoplePhone);
                // ACTION_SENDTO with an "smsto:" URI opens the messaging app addressed to those
                // numbers, and "sms_body" prefills the text.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", content);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(),"Short_message_invitation", SetData.getUserID());

                break;
        }
    }
    /**
     * Sorts sourceDateList in place, so the empty-query case in filterData also shows the list in
     * pinyin order.
     */
    public void searchBook(){
        Collections.sort(sourceDateList, pinyinComparator);
        adapter = new SortBookNoAdapter(getActivity(), sourceDateList);
        sortListView.setAdapter(adapter);
        // The count always starts at 0 out of the full list size.
        tv_select_number.setText("(已选择0"+"/"+sourceDateList.size()+")");
        if (selectNum==0){
            tv_view.setText("批量选择");
        }else{
            tv_view.setText("撤销选择");
        }
        selectClick();
    }
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        filterDateList = new ArrayList<>();

        // An empty query makes filterDateList the same object as sourceDateList, so flags set
        // through either list are shared.
        if (TextUtils.isEmpty(filterStr)) {
            sourceOrFilter = true;
            filterDateList = sourceDateList;
            tv_select_number.setText("(已选择0" + "/" + filterDateList.size() + ")");
            if (selectNum == 0) {
                tv_view.setText("批量选择");
            }else{
                tv_view.setText("撤销选择");
            }
        } else {
            sourceOrFilter = false;
            filterDateList.clear();
            for (SortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                // A contact matches when its name contains the query or the string from getSelling
                // for the name starts with it.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
            tv_select_number.setText("(已选择0" + "/" + filterDateList.size() + ")");
            if (selectNum == 0) {
                tv_view.setText("批量选择");
            }else{
                tv_view.setText("撤销选择");
            }
        }

        // Sorts the matches by pinyin; for an empty query this sorts the source list itself.
        Collections.sort(filterDateList, pinyinComparator);
        //调用adapter进行更新
        adapter.updateListView(filterDateList);

    }
    //上报已邀请的联系人
    public void addBook(List<ContactVo> addressBook) {
        // The contacts are serialized to JSON with fastjson and posted as "phones" together with
        // "tid" = "13".
        String jsonLists = JSON.toJSONString(addressBook);
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Invitation/addMessageInvi/", "tid", "13","phones",jsonLists);
        // The server response is ignored.
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
            }
        };
        sc.startVolley();
    }

    @Override
    protected void loadData() {
        // Without arguments, sourceDateList is not assigned here, but initData still runs.
        Bundle bundle=getArguments();
        if (bundle!=null) {
            ArrayList<SortModel> list = bundle.getParcelableArrayList("list");
            sourceDateList = list;
        }
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops search events from reaching this fragment after it is destroyed.
        RxSubscriptions.remove(subscription);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing for analytics; onPause ends it under the same name.
        MobclickAgent.onPageStart("通讯录未邀请"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通讯录未邀请");
    }


}
