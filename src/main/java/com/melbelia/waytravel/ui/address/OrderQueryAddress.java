/*
 * Lets the user pick an address and returns it to the caller as a PoiInfo. Typing in the search
 * box asks the map search service for suggestions. Picking a suggestion runs a city search whose
 * POIs fill the list, and tapping a row finishes with that POI. The home and company rows return a
 * saved address, or, when none is saved, open QueryAddress to pick one and store it on the server.
 * addressList loads the saved addresses at start and asDefault saves a new one; both write the
 * shared home and company fields and labels.
 */
package com.melbelia.waytravel.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.AddressListDto;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.widget.Toolbar;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class OrderQueryAddress extends BaseActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {


    @Bind(R.id.toolbar_update_address)
    Toolbar toolbarUpdateAddress;
    @Bind(R.id.searchkey)
    AutoCompleteTextView keyWorldsView;

    @Bind(R.id.rl_address)
    RecyclerView rlAddress;
    @Bind(R.id.txt_home)
    TextView txtHome;
    @Bind(R.id.txt_company)
    TextView txtCompany;
    /**
     * City used by the suggestion and POI searches; it starts as the whole-country value and is
     * replaced by the city of each picked suggestion.
     */
    private String locationCity = "全国";
    private List<PoiInfo> mPoiInfos;
    private BaseQuickAdapter adapter;
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private ArrayAdapter<String> sugAdapter = null;
    /**
     * Page number for city searches; nothing in this class changes it, so page 0 is always
     * requested.
     */
    private int loadIndex = 0;

    private boolean changeDestinationBoolean = false;
    /**
     * Saved home and company names. An empty string means none is saved, and onClick uses this to
     * choose between returning the stored PoiInfo and opening QueryAddress.
     */
    private String addressHome = "";
    private String addressCompany = "";

    /**
     * Filled by addressList or by a QueryAddress result, and returned as-is when the matching row
     * is tapped.
     */
    private PoiInfo poiInfoHome = new PoiInfo();
    private PoiInfo poiInfoCompany = new PoiInfo();

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_order_query_address;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // An empty string is used when the caller gave no orderId.
        orderId = bundle.getString("orderId", "");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 初始化检索对象
        mPoiSearch = PoiSearch.newInstance();
        // This activity receives the POI results in onGetPoiResult and, below, the suggestion
        // results in onGetSuggestionResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        // 初始化建议搜索模块，注册建议搜索事件监听
        sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        // This adapter starts empty; each suggestion result replaces it with a new adapter that
        // holds the keys.
        keyWorldsView.setAdapter(sugAdapter);
        // A threshold of 1 lets the dropdown open after a single typed character.
        keyWorldsView.setThreshold(1);
        mPoiInfos = new ArrayList<>();
        // The adapter is first built on the empty mPoiInfos; onGetPoiResult later hands it each
        // new result list through setNewData.
        adapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_address, mPoiInfos) {
            @Override
            protected void convert(BaseViewHolder helper, PoiInfo item) {
                helper.setText(R.id.item_title, item.name);
                helper.setText(R.id.item_address, item.address);
            }
        };
        rlAddress.setLayoutManager(new LinearLayoutManager(this));
        rlAddress.setAdapter(adapter);

        keyWorldsView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Clearing the box sends no request, so the last suggestions stay in place.
                if (cs.length() <= 0) {
                    return;
                }
                //使用建议搜索服务获取建议列表
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                        .keyword(cs.toString()).city(locationCity));
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        keyWorldsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Searches the picked suggestion's city for the text now in the box. The row is
                // found by its text, as the dropdown may show the keys filtered by the typed text.
                // Results arrive in onGetPoiResult.
                locationCity = mmlist.get(suggest.indexOf(adapterView.getItemAtPosition(i))).city;
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(locationCity)
                        .keyword(keyWorldsView.getText().toString())
                        .pageNum(loadIndex));
            }
        });

        // Tapping a result row returns its PoiInfo to the caller under the "poiInfo" extra, the
        // same key that the home and company rows use.
        rlAddress.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the adapter's current data, so the position maps to the latest
                // search results.
                PoiInfo info = (PoiInfo) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("poiInfo", info);
                finishResult(intent);
            }
        });
    }

    @Override
    protected void initListener() {
        // The saved addresses are fetched once at startup to fill the home and company labels and
        // PoiInfos.
        addressList();
    }

    @Override
    protected void onDestroy() {
        // Releases the two search objects created in init, so init must have run before the
        // activity is destroyed.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or RESULT_NOT_FOUND shows a message and leaves the list as it was.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showMessage("未找到结果");
            return;
        }
        // A result with no POIs also leaves the old rows in place.
        if (poiResult.getAllPoi() != null&&poiResult.getAllPoi().size() >0) {
            mPoiInfos.clear();
            // mPoiInfos now refers to the result's own list, which setNewData gives to the
            // adapter.
            mPoiInfos = poiResult.getAllPoi();
            //把数据设置到列表中，刷新列表
            adapter.setNewData(mPoiInfos);
        }
    }


    /**
     * Both lists are rebuilt on each suggestion result and read by the dropdown's item listener to
     * find the city of the picked key.
     */
    private List<String> suggest;
    private List<SuggestionResult.SuggestionInfo> mmlist;

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        }
        suggest = new ArrayList<>();
        // mmlist keeps the shown suggestions (those with a key) in suggest's order.
        mmlist = new ArrayList<>();
        // Suggestions without a key are left out of both lists, so their indexes stay paired; for
        // example, results [A, no key, C] give suggest [A, C] and mmlist [infoA, infoC].
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
            if (info.key != null) {
                suggest.add(info.key);
                mmlist.add(info);
            }
        }
        // A new adapter is set for each result instead of updating the old one, so the dropdown
        // holds only the latest keys.
        sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, suggest);
        keyWorldsView.setAdapter(sugAdapter);
        sugAdapter.notifyDataSetChanged();
    }

    /**
     * Detail and indoor results are not used; these empty methods only meet the listener
     * interface.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @OnClick({R.id.ll_company, R.id.ll_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_company:
                // With no saved company address, QueryAddress is opened with request 1002 so that
                // onActivityResult can save the pick; otherwise the saved company PoiInfo is
                // returned at once.
                if (addressCompany.equals("")) {
                    startForResult(null, 1002, QueryAddress.class);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("poiInfo", poiInfoCompany);
                    finishResult(intent);
                }
                break;
            case R.id.ll_home:
                // Home follows the same flow, with request 1001.
                if (addressHome.equals("")) {
                    startForResult(null, 1001, QueryAddress.class);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("poiInfo", poiInfoHome);
                    finishResult(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The picked PoiInfo replaces the home entry at once, but addressHome and its
                    // label change only when asDefault succeeds; the returned PoiInfo must carry a
                    // location, since its latitude and longitude are read directly.
                    poiInfoHome = data.getParcelableExtra("poiInfo");
                    asDefault(1, poiInfoHome.getName(), poiInfoHome.getAddress(),
                            poiInfoHome.getLocation().latitude,poiInfoHome.getLocation().longitude);
                    break;
                case 1002:
                    // Request 1002 maps to type 2, the company entry.
                    poiInfoCompany = data.getParcelableExtra("poiInfo");
                    asDefault(2, poiInfoCompany.getName(), poiInfoCompany.getAddress(),
                            poiInfoCompany.getLocation().latitude,poiInfoCompany.getLocation().longitude);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置家,公司设为常用地址
     *
     * @param type    类型：1：家; 2:公司;
     * @param name    名称
     * @param address 地址
     * @param lati    纬度
     * @param longi   经度
     */
    private void asDefault(final int type, final String name, String address, double lati, double longi) {
        // Each branch of the callback below dismisses this loading indicator.
        showLoading();
        Http.http.createApi(UserApi.class)
                .asDefault(type, name, address, lati, longi)
                .compose(context.<String>applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        dismissLoading();
                        showMessage("设置成功");
                        // The name field and label are updated only after the server accepts the
                        // address, and that non-empty name makes the next tap on the row return
                        // the address instead of opening QueryAddress.
                        if (type == 1) {
                            addressHome = name;
                            txtHome.setText(name);
                        } else if (type == 2) {
                            addressCompany = name;
                            txtCompany.setText(name);
                        }
                    }

                    @Override
                    public void fail(int errorCode, String error) {
                        // Error code 40001 is handled as a lost session: the stored session and
                        // login keys are deleted, all open activities are finished and the login
                        // screen is started. Any other error only shows the server's message.
                        if (errorCode == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(error);
                        }
                    }
                });
    }


    /**
     * 获取常用地址
     */
    private void addressList() {
        // The loading indicator is dismissed in both the success and the fail branch.
        showLoading();
        Http.http.createApi(UserApi.class)
                .addressList()
                .compose(context.<List<AddressListDto>>applySchedulers())
                .subscribe(new RequestCallBack<List<AddressListDto>>() {
                    @Override
                    public void success(List<AddressListDto> result) {
                        dismissLoading();
                        // A null or empty list leaves both labels on the prompt text.
                        if (result != null &&result.size() >0) {
                            // Entries are matched by type (1 home, 2 company) and any other type
                            // is ignored; if several entries share a type, the last one wins.
                            for (int i = 0; i < result.size(); i++) {
                                if (result.get(i).getType() == 1) {
                                    addressHome = result.get(i).getName();
                                    poiInfoHome.setAddress(result.get(i).getAddress());
                                    poiInfoHome.setName(result.get(i).getName());
                                    poiInfoHome.setLocation(new LatLng(result.get(i).getLatitude(),
                                            result.get(i).getLongitude()));
                                }
                                if (result.get(i).getType() == 2) {
                                    addressCompany = result.get(i).getName();
                                    poiInfoCompany.setAddress(result.get(i).getAddress());
                                    poiInfoCompany.setName(result.get(i).getName());
                                    poiInfoCompany.setLocation(new LatLng(result.get(i).getLatitude(),
                                            result.get(i).getLongitude()));
                                }
                            }
                            // A name still empty after the loop means no entry of that type came
                            // back, so the label shows the prompt instead.
                            if (addressHome.equals("")) {
                                txtHome.setText("点击设置");
                            } else {
                                txtHome.setText(addressHome);
                            }
                            if (addressCompany.equals("")) {
                                txtCompany.setText("点击设置");
                            } else {
                                txtCompany.setText(addressCompany);
                            }
                        } else {
                            txtHome.setText("点击设置");
                            txtCompany.setText("点击设置");
                        }
                    }

                    @Override
                    public void fail(int errorCode, String error) {
                        // Same session handling as in asDefault: on 40001 the session is cleared
                        // and the user is sent back to login.
                        if (errorCode == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(error);
                        }
                    }
                });
    }

}
