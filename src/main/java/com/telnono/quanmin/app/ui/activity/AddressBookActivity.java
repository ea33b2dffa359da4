/*
 * Builds the three invitation pages once the list of invited contacts is known. onCreate stores
 * the invitation text, then either fetches the invited contacts at once or first asks for contact
 * access; the permission answer, granted or not, leads to the same fetch. getInvited passes the
 * list it ends with, which is empty on any failure, to showPages. showPages splits the phone's
 * contacts against the invited numbers and hands each page its list as fragment arguments. After
 * every edit, the search box posts an AddressBookSearchText on the RxBus that carries the stored
 * invitation text along with the query.
 */
package com.telnono.quanmin.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AddressBookSearchText;
import com.telnono.quanmin.app.server.bean.AddressBookYesBean;
import com.telnono.quanmin.app.server.bean.SortModel;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.IncomeVpAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.addressbook.AddressBookNoFragment;
import com.telnono.quanmin.app.ui.fragment.addressbook.AddressBookTotalFragment;
import com.telnono.quanmin.app.ui.fragment.addressbook.AddressBookYesFragment;
import com.telnono.quanmin.app.ui.widget.SwipeViewPager;
import com.telnono.quanmin.app.utils.CharacterParser;
import com.telnono.quanmin.app.utils.ConstactUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Inviting friends by SMS from the address book. The "content" extra is the invitation text; it is
 * kept as the "sendSMSContent" setting that the pages send. The contacts already invited come from
 * Invitation/searchMessageInvi/; the pages 全部 / 未邀请 / 已邀请 show all contacts (marked where
 * invited), those not yet invited, and those invited. Typing in the search box filters every page.
 */
public class AddressBookActivity extends BaseActivity {

    /**
     * Request code that onRequestPermissionsResult matches to pick out the contacts request.
     */
    private static final int REQUEST_CONTACTS = 1;

    private EditText mEtSearch;
    private SlidingTabLayout mTabLayout;
    private SwipeViewPager mViewPager;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        setTitle("通讯录邀请");
        content = getIntent().getStringExtra("content");
        // Only a non-null extra overwrites the stored text, so opening the screen without one
        // keeps the text saved on an earlier visit.
        if (content != null) {
            getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("sendSMSContent", content).apply();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            getInvited();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.income_tabLayout);
        mViewPager = (SwipeViewPager) findViewById(R.id.income_vp);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke posts a new query. The query is
                // trimmed, and the invitation text is read again from settings each time, giving
                // an empty string when none was ever stored.
                AddressBookSearchText searchText = new AddressBookSearchText();
                searchText.setSearchText(s.toString().trim());
                searchText.setSendContext(getSharedPreferences("config", Context.MODE_PRIVATE).getString("sendSMSContent", ""));
                RxBus.getDefault().post(searchText);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS) {
            // Without the permission the contacts read as empty, and the pages say so.
            getInvited();
        }
    }

    /**
     * 已邀请的联系人
     */
    private void getInvited() {
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + Constant.SEARCH_ADD_BOOK);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                // Starts empty so that a refused request, a missing "data" array or a parse error
                // all still reach showPages with no invited contacts, and the pages are built in
                // every case.
                List<AddressBookYesBean.DataBean> invited = new ArrayList<>();
                try {
                    if (sr.isContinue) {
                        JSONArray data = sr.bodyData.optJSONArray("data");
                        if (data != null) {
                            invited = JSON.parseArray(data.toString(), AddressBookYesBean.DataBean.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
                showPages(invited);
            }
        };
        sc.startVolley();
    }

    private void showPages(List<AddressBookYesBean.DataBean> invited) {
        // Copied into an ArrayList because putParcelableArrayList accepts only that type.
        ArrayList<AddressBookYesBean.DataBean> yesList = new ArrayList<>(invited);
        ArrayList<SortModel> yes = new ArrayList<>();
        ArrayList<SortModel> no = new ArrayList<>();
        List<String> invitedPhones = new ArrayList<>();
        // Every invited contact goes to the 已邀请 page, whether or not its number is among the
        // phone's contacts.
        for (AddressBookYesBean.DataBean bean : yesList) {
            invitedPhones.add(bean.getMoble());
            yes.add(sortModel(bean.getName(), bean.getMoble(), bean.getExplain()));
        }
        // Entries are read as name to phone. A contact goes to 未邀请 only when its number equals no
        // invited number exactly, so the same number written another way (with spaces or a country
        // code) counts as not invited.
        Map<String, String> contacts = ConstactUtil.getAllCallRecords(this);
        for (Map.Entry<String, String> contact : contacts.entrySet()) {
            if (!invitedPhones.contains(contact.getValue())) {
                no.add(sortModel(contact.getKey(), contact.getValue(), null));
            }
        }
        IncomeVpAdapter adapter = new IncomeVpAdapter(getSupportFragmentManager());
        Bundle totalArgs = new Bundle();
        // The 全部 page receives the raw invited beans, not SortModels, under a different key than
        // the other two pages.
        totalArgs.putParcelableArrayList("yesList", yesList);
        adapter.addFragment(withArgs(new AddressBookTotalFragment(), totalArgs), "全部");
        Bundle noArgs = new Bundle();
        noArgs.putParcelableArrayList("list", no);
        adapter.addFragment(withArgs(new AddressBookNoFragment(), noArgs), "未邀请");
        Bundle yesArgs = new Bundle();
        yesArgs.putParcelableArrayList("list", yes);
        adapter.addFragment(withArgs(new AddressBookYesFragment(), yesArgs), "已邀请");
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page created, so swiping never destroys one.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setTabSpaceEqual(true);
        mTabLayout.setIndicatorColor(getResources().getColor(R.color.tvRed));
        mTabLayout.setViewPager(mViewPager);
    }

    private static Fragment withArgs(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The index letter is the first letter of the name's pinyin, "#" when that is no letter A-Z.
     */
    private static SortModel sortModel(String name, String phone, String des) {
        SortModel model = new SortModel();
        model.setName(name);
        model.setPhone(phone);
        model.setDes(des);
        // A null or empty name skips the parser and ends as "#". A pinyin of "zhangsan" gives "Z",
        // and one starting with "3" fails the A-Z match and gives "#".
        String pinyin = TextUtils.isEmpty(name) ? "" : CharacterParser.getInstance().getSelling(name);
        String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
        model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        return model;
    }
}
