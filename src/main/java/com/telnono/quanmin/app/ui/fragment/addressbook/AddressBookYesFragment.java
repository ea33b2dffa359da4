/*
 * Shows a read-only contact list passed in the fragment arguments, sorted by pinyin, with a letter
 * side bar for jumping and RxBus search events for filtering. loadData builds the adapter from the
 * "list" argument, sorts the list and subscribes to search events; initData then wires the side
 * bar. Each search event calls filterData, which hands the adapter either the whole list or the
 * matching contacts, again sorted by pinyin.
 */
package com.telnono.quanmin.app.ui.fragment.addressbook;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.bean.AddressBookSearchText;
import com.telnono.quanmin.app.server.bean.SortModel;
import com.telnono.quanmin.app.ui.adapter.SortBookYesAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.SideBar;
import com.telnono.quanmin.app.utils.CharacterParser;
import com.telnono.quanmin.app.utils.PinyinComparator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

public class AddressBookYesFragment  extends LazyLoadFragment {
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
    private SortBookYesAdapter adapter;
    private boolean sourceOrFilter = true;
    private Subscription subscription;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.address_book_yes_fragment, null);
        initFindView();
        return view;
    }
    private void initFindView() {
        mLlAddress = (LinearLayout) view.findViewById(R.id.ll_address);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        sortListView = (ListView) view.findViewById(R.id.sortlist);
        premissions=(RelativeLayout)view.findViewById(R.id.permissions);
        mLlAddressList=(LinearLayout)view.findViewById(R.id.ll_address_list);
    }
    @Override
    protected void loadData() {
        pinyinComparator = new PinyinComparator();
        Bundle bundle=getArguments();
        if (bundle!=null) {
            ArrayList<SortModel> list = bundle.getParcelableArrayList("list");
            sourceDateList = list;
            // The adapter receives sourceDateList before the sort below reorders that list in
            // place; filterData later reads the same list.
            adapter = new SortBookYesAdapter(getActivity(), sourceDateList);
            sortListView.setAdapter(adapter);
            Collections.sort(sourceDateList, pinyinComparator);
            // Subscribes only when arguments exist, since filterData iterates sourceDateList.
            initSubscription();
        }
        initData();
    }
    /**
     * Removes any earlier subscription so a reload does not register a second receiver.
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
                        // This list has no selection flags, so a search only filters.
                        filterData(addressBookSearchText.getSearchText());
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
     * Sets characterParser, which filterData needs for non-empty queries, and wires the side bar
     * to the adapter.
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

    }
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        filterDateList = new ArrayList<>();

        // An empty query shows the whole source list by handing the adapter that list itself.
        if (TextUtils.isEmpty(filterStr)) {
            sourceOrFilter = true;
            filterDateList = sourceDateList;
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
        }

        // Matches are sorted by pinyin; for an empty query this sorts the source list itself.
        Collections.sort(filterDateList, pinyinComparator);
        //调用adapter进行更新
        adapter.updateListView(filterDateList);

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
        MobclickAgent.onPageStart("通讯录已邀请"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通讯录已邀请");
    }
}
