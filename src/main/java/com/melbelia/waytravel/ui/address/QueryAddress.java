/*
 * Lets the user search for a place and send it back to the calling screen. Typing in the text box
 * sends a suggestion request scoped to locationCity, and onGetSuggestionResult fills the dropdown.
 * Picking a suggestion sets locationCity to that suggestion's city and runs a place search, and
 * onGetPoiResult shows the found places in the list. Tapping a place ends the activity with it in
 * the result Intent under "poiInfo". Both search clients are created in init, report back to this
 * activity, and are destroyed in onDestroy.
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

import butterknife.Bind;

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
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class QueryAddress extends BaseActivity implements OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {
    @Bind(R.id.toolbar_update_address)
    Toolbar toolbarUpdateAddress;
    @Bind(R.id.searchkey)
    AutoCompleteTextView keyWorldsView;
    @Bind(R.id.rl_address)
    RecyclerView rlAddress;
    private BaseQuickAdapter adapter;


    private String errorStr;
    private String orderId;

    //百度的
    private String locationCity = "全国";
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;

    /**
     * suggest and mmlist are rebuilt together on each suggestion reply and always have the same
     * length, so index i of one matches index i of the other.
     */
    private List<String> suggest;
    private ArrayAdapter<String> sugAdapter = null;
    private int loadIndex = 0;
    private List<SuggestionResult.SuggestionInfo> mmlist;
    private boolean changeDestinationBoolean = false;
    private List<PoiInfo> mPoiInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both clients report to this activity: place searches go to onGetPoiResult and
        // suggestions go to onGetSuggestionResult.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        keyWorldsView.setAdapter(sugAdapter);
        // Threshold 1 lets the dropdown open after one typed character, matching the watcher,
        // which asks for suggestions on any non-empty text.
        keyWorldsView.setThreshold(1);
        mPoiInfos = new ArrayList<>();
        // The adapter starts with mPoiInfos as its data, and each row shows the place's name and
        // address.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {
                // Clearing the box sends no request, so the last suggestions stay in the adapter.
                if (cs.length() <= 0) {
                    return;
                }
                /**
                 * 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                 */
                mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(cs
                        .toString()).city(locationCity));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        keyWorldsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked suggestion's city becomes the scope for this search and all later
                // requests. The row is found by its text, as the dropdown may show the keys
                // filtered by the typed text. loadIndex is never changed here, so only page 0 of
                // results is asked for.
                locationCity = mmlist.get(suggest.indexOf(parent.getItemAtPosition(position))).city;
                mPoiSearch.searchInCity(new PoiCitySearchOption()
                        .city(locationCity).keyword(keyWorldsView.getText().toString())
                        .pageNum(loadIndex));
            }
        });
        rlAddress.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's own item at the tapped position, which is the list last
                // given by setNewData.
                PoiInfo poiInfo= (PoiInfo) adapter.getItem(position);
                Intent intent=new Intent();
                intent.putExtra("poiInfo",poiInfo);
                // The picked place is placed under the "poiInfo" extra of the Intent handed to
                // finishResult.
                finishResult(intent);
            }
        });

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_query_address;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // orderId falls back to the empty string when the bundle lacks the key.
        orderId = bundle.getString("orderId", "");

    }


    @Override
    protected void onDestroy() {
        // Both search clients are released before the base class tears down the activity.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
    }



    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null reply or RESULT_NOT_FOUND shows a not-found message and keeps the current list.
        // Any other error that carries no places also leaves the list as it was, with no message.
        if (poiResult == null
                || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showMessage("未找到结果");
            return;
        }
        if (poiResult != null && poiResult.getAllPoi() != null
                && poiResult.getAllPoi().size() > 0) {
            // The old list is cleared before the field is pointed at the result's list, and
            // setNewData then makes that new list the adapter's data. For example, 10 old rows and
            // 4 found places leave 4 rows.
            mPoiInfos.clear();
            mPoiInfos = poiResult.getAllPoi();
            adapter.setNewData(mPoiInfos);
        }


    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }


    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A reply with no suggestion list leaves the dropdown, suggest and mmlist unchanged.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        suggest = new ArrayList<>();
        // Keeps only the shown suggestions, in suggest's order, so the dropdown click reads the
        // tapped entry's city.
        mmlist = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null) {
                suggest.add(info.key);
                mmlist.add(info);
            }
        }
        // A new adapter is built on each reply instead of updating the old one, so the dropdown
        // shows exactly this reply's keys.
        sugAdapter = new ArrayAdapter<>(QueryAddress.this,
                android.R.layout.simple_dropdown_item_1line, suggest);
        keyWorldsView.setAdapter(sugAdapter);
        sugAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
