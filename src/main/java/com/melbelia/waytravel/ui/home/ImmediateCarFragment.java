/*
 * Shows a map centred on the device fix, lets the user pick start and end places, polls for nearby
 * cars and submits a ride order. onCreateView binds the views; onViewCreated and
 * setUserVisibleHint each call fetchNotFinish and initMap, and both do nothing until isViewCreate
 * and isViewVisible are true. A location fix fills the start fields, moves the map and calls
 * queryNearCar, which reposts itself on the handler every 10 s; onStop removes that post and
 * onStart starts it again. fetchNotFinish stores the pending order state, which the order button
 * checks before userCar sends the request.
 */
package com.melbelia.waytravel.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseFragment;
import com.melbelia.waytravel.dialog.CommomDialog;
import com.melbelia.waytravel.dialog.CommomDialog2;
import com.melbelia.waytravel.dto.FetchNotFinishDto;
import com.melbelia.waytravel.dto.NearCarDto;
import com.melbelia.waytravel.dto.OrderSubmitDto;
import com.melbelia.waytravel.ui.address.OrderQueryAddress;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.ui.user.PersonalActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ImmediateCarFragment extends BaseFragment {
    @Bind(R.id.txt_startAddress)
    TextView txtStartAddress;
    @Bind(R.id.txt_endAddress)
    TextView txtEndAddress;
    @Bind(R.id.bmapView)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Created once with the fragment; initMap registers this same instance on every new
     * LocationClient it builds.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private boolean isFirstLoc = true; // 是否首次定位
    public LocationClient mLocationClient;
    /**
     * Latest device fix. It is updated on every fix, even after a start pick, and is sent with
     * each order and used by the polling runnable.
     */
    private double lat, lng;
    /**
     * The from fields start as the device fix and are replaced by a picked start POI, which later
     * fixes leave alone. The to fields stay 0.0 until a destination is picked.
     */
    private double fromLat, fromLng, toLat, toLng;
    /**
     * Set when a start POI comes back from the picker and never cleared in this class, so for the
     * rest of the fragment's life fixes stop touching the start fields.
     */
    private boolean isStartPicked = false;
    /**
     * These stay empty strings until filled; the order button refuses to submit while fromAddress
     * or toAddress is null or empty.
     */
    private String fromAddress = "";
    private String toAddress = "";
    private String fromName = "";
    private String toName = "";
    /**
     * These three are never assigned in this class, so each order sends them as empty strings.
     */
    private String originUid = "";
    private String destinationUid = "";
    private String consultTime = "";
    /**
     * Replaced by each successful fetch; its order id is what the payment screen receives.
     */
    private FetchNotFinishDto fetchNotFinishDto;
    /**
     * Order state from the latest fetch. It stays empty until a fetch succeeds, so until then the
     * order button goes straight to userCar.
     */
    private String icOrderState = "";
    /**
     * Null until the first fix; onStart uses it to tell whether a position exists to poll from,
     * and reset animates the camera to it.
     */
    private LatLng latLng;
    /**
     * Both must be true before fetchNotFinish, initMap or queryNearCar do anything. isViewCreate
     * is set in onViewCreated and never cleared here; isViewVisible follows setUserVisibleHint.
     */
    private boolean isViewCreate = false;
    private boolean isViewVisible = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the polling
     * runnable.
     */
    Handler handler = new Handler();

    /**
     * Sets an empty arguments bundle, which nothing in this class reads.
     */
    public static ImmediateCarFragment newInstance() {
        Bundle bundle = new Bundle();
        ImmediateCarFragment fragment = new ImmediateCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_immediate_car;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Gives fetchNotFinishDto a non-null value before any fetch replaces it.
        fetchNotFinishDto = new FetchNotFinishDto();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which calls methods on mMapView.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreate = true;
        // If setUserVisibleHint(true) arrived before the view existed, its calls returned early
        // because isViewCreate was false; these calls do that work now.
        fetchNotFinish();
        initMap();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { //判断是否可见
            isViewVisible = true;
            // Each time the page becomes visible, the pending order is fetched again and a fresh
            // location client is started.
            fetchNotFinish();
            initMap();
        } else {
            isViewVisible = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current start and end fields as they are.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1001 is sent by the start field and 1002 by the end field; both return a PoiInfo extra
        // named poiInfo.
        if (requestCode == 1001) {
            PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
            txtStartAddress.setText(poiInfo.getName());
            fromLat = poiInfo.getLocation().latitude;
            fromLng = poiInfo.getLocation().longitude;
            fromAddress = poiInfo.getAddress();
            fromName = poiInfo.getName();
            // From here on, incoming fixes no longer overwrite the start fields.
            isStartPicked = true;
        }
        if (requestCode == 1002) {
            PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
            txtEndAddress.setText(poiInfo.getName());
            toLat = poiInfo.getLocation().latitude;
            toLng = poiInfo.getLocation().longitude;
            toAddress = poiInfo.getAddress();
            toName = poiInfo.getName();
        }
    }

    @OnClick({R.id.img_user, R.id.txt_startAddress, R.id.txt_endAddress, R.id.img_location, R.id.txt_userCar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_user:
                startActivity(null, PersonalActivity.class);
                break;
            case R.id.txt_startAddress:
                startForResult(null, 1001, OrderQueryAddress.class);
                break;
            case R.id.txt_endAddress:
                startForResult(null, 1002, OrderQueryAddress.class);
                break;
            case R.id.img_location:
                reset();
                break;
            case R.id.txt_userCar:
                // Checks run in order: start set, end set, then the pending order state. The first
                // one that fails shows a message and stops the tap.
                if (fromAddress == null || fromAddress.equals("")) {
                    showMessage("请选择您的起始地");
                    return;
                }
                if (toAddress == null || toAddress.equals("")) {
                    showMessage("请选择您的目的地");
                    return;
                }
                // State "50" shows a notice whose confirm only closes it and refetches the state,
                // without ordering. State "60" offers the payment screen for the stored order id.
                // Any other value submits the order.
                if (icOrderState.equals("50")) {
                    new CommomDialog2(getContext(), R.style.dialog, "您还有未完成订单，正在\n等待司机处理",
                            new CommomDialog2.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        // Refreshes icOrderState so that the next tap sees the
                                        // current server state.
                                        fetchNotFinishTwo();
                                    }
                                }
                            }).setTitle("温馨提示").show();
                } else if (icOrderState.equals("60")) {
                    new CommomDialog(getContext(), R.style.dialog, "您还有未支付订单，请\n支付后再来下单",
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // This dialog closes on either button, while the "50" dialog
                                    // closes only on confirm.
                                    dialog.dismiss();
                                    if (confirm) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", fetchNotFinishDto.getOrderId());
                                        startActivity(bundle, OrderPaymentActivity.class);
                                    }
                                }
                            }).setTitle("温馨提示").setNegativeButton("暂不支付").setPositiveButton("立即支付").show();
                } else {
                    // lat and lng are the latest fix, not the chosen start. PostingsAdd is the
                    // value stored by the last successful fetch, or an empty string if none was
                    // stored.
                    userCar(lat, lng, fromLat, fromLng, toLat, toLng, fromAddress, toAddress, originUid,
                            destinationUid, consultTime, fromName, toName, Hawk.get("PostingsAdd", ""));
                }
                break;
        }
    }

    /**
     * 用车下单
     */
    private void userCar(double lat, double lng, double fromLat,
                         double fromLng, double toLat, double toLng, String from, String to,
                         String originUid, String destinationUid, String consultTime,
                         String fromName, String toName, String postingsAdd) {
        // The loading indicator is shown before the request and dismissed in both callbacks.
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderSubmit(lat, lng, fromLat, fromLng, toLat, toLng, from, to,
                        originUid, destinationUid, consultTime, fromName, toName, postingsAdd)
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<OrderSubmitDto>() {
                    @Override
                    public void success(OrderSubmitDto response) {
                        dismissLoading();
                        // On success the order-handling screen opens, then finish() is called.
                        startActivity(null, OrderHandleActivity.class);
                        finish();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // On 40001 the stored session and login flag are deleted, all activities
                        // are finished and the login screen starts; any other code shows the
                        // server's message.
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(msg);
                        }
                    }
                });
    }

    /**
     * 获取附近司机用车，并在10秒后再次查询
     */
    private void queryNearCar(String lat, String lng) {
        // Does nothing unless the view exists and is visible. When it runs, it reposts runnable 10
        // 000 ms later, which calls back here with the current lat and lng, so polling continues
        // until a check fails or the post is removed.
        if (isViewCreate && isViewVisible) {
            Http.http.createApi(UserApi.class)
                    .carList(lat, lng)
                    .compose(context.applySchedulers())
                    .subscribe(new RequestCallBack<List<NearCarDto>>() {
                        @Override
                        public void success(List<NearCarDto> response) {
                            // Each response replaces every overlay on the map.
                            drawMoreNode(response);
                        }

                        @Override
                        public void fail(int code, String msg) {
                            showMessage(msg);
                        }
                    });
            // Posted right after the request is sent, whatever its outcome.
            handler.postDelayed(runnable, 10000);
        }
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The doubles become strings by concatenation; for example, 31.2 is sent as "31.2".
            queryNearCar(lat + "", lng + "");
        }
    };

    /**
     * 获取未完成订单
     */
    private void fetchNotFinish() {
        if (isViewCreate && isViewVisible) {
            Http.http.createApi(OrderApi.class)
                    .fetchNotFinish()
                    .compose(context.applySchedulers())
                    .subscribe(new RequestCallBack<FetchNotFinishDto>() {
                        @Override
                        public void success(FetchNotFinishDto response) {
                            // Stored so that the next order submit can send it.
                            Hawk.put("PostingsAdd", response.getPostingsAdd());
                            fetchNotFinishDto = response;
                            icOrderState = response.getOrderState();
                            // Shows the same dialogs as the order button, as soon as the fetch
                            // returns.
                            if (icOrderState.equals("50")) {
                                new CommomDialog2(getContext(), R.style.dialog, "您还有未完成订单，正在\n等待司机处理",
                                        new CommomDialog2.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean confirm) {
                                                if (confirm) {
                                                    dialog.dismiss();
                                                    fetchNotFinishTwo();
                                                }
                                            }
                                        }).setTitle("温馨提示").show();
                            } else if (icOrderState.equals("60")) {
                                new CommomDialog(getContext(), R.style.dialog, "您还有未支付订单，请\n支付后再来下单",
                                        new CommomDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean confirm) {
                                                dialog.dismiss();
                                                if (confirm) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("orderId", fetchNotFinishDto.getOrderId());
                                                    startActivity(bundle, OrderPaymentActivity.class);
                                                }
                                            }
                                        }).setTitle("温馨提示").setNegativeButton("暂不支付").setPositiveButton("立即支付").show();
                            }
                        }

                        @Override
                        public void fail(int code, String msg) {
                            if (code == 40001) {
                                showMessage("会话信息失效，请重新登录");
                                Hawk.delete("user_session");
                                Hawk.delete("has_login");
                                AppManager.get().finishAllActivity();
                                startActivity(null, LoginFirstActivity.class);
                            } else {
                                // Shows a fixed failure text followed by the numeric code.
                                showMessage("获取未完成订单失败" + code);
                            }
                        }
                    });
        }
    }

    /**
     * 二次获取未完成订单
     */
    private void fetchNotFinishTwo() {
        // Unlike fetchNotFinish, it runs without the view checks and shows no dialog; it only
        // refreshes the stored order, state and PostingsAdd.
        Http.http.createApi(OrderApi.class)
                .fetchNotFinish()
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<FetchNotFinishDto>() {
                    @Override
                    public void success(FetchNotFinishDto response) {
                        Hawk.put("PostingsAdd", response.getPostingsAdd());
                        fetchNotFinishDto = response;
                        icOrderState = response.getOrderState();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        if (code == 40001) {
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            showMessage(msg);
                        }
                    }
                });
    }

    /**
     * Each call that passes the check stops the previous LocationClient, then creates and starts a
     * new one and registers the same listener on it.
     */
    private void initMap() {
        if (isViewCreate && isViewVisible) {
            // On every pass the map controller is fetched again, and the map type and location
            // layer are set again.
            mBaiduMap = mMapView.getMap();
            // 普通地图 ,mBaiduMap是地图控制器对象
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            // 定位初始化
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            // initLocation must run after this assignment, because it sets options on
            // mLocationClient.
            mLocationClient = new LocationClient(getActivity().getApplicationContext());
            initLocation();
            mLocationClient.registerLocationListener(myListener); // 注册监听函数
            //开始定位
            mLocationClient.start();
            // 请求定位
            mLocationClient.requestLocation();
        }
    }

    // 百度地图SDK的定位
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        option.setScanSpan(0);// 仅定位一次
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 使用gps
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);// 需要位置语义化结果
        option.setIsNeedLocationPoiList(true);// 需要POI结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client stops, so no fix reaches the views, and the map is destroyed before
        // the unbind nulls txtStartAddress, txtEndAddress and mMapView. The async callbacks write
        // to these views.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mMapView.onDestroy();
        ButterKnife.unbind(this);
    }


    private void initView(View view) {
        mMapView.showScaleControl(false);// 隐藏比例尺
        mMapView.showZoomControls(false);// 隐藏缩放按钮
    }

    // 在地图上标出附近车辆
    private void drawMoreNode(List<NearCarDto> car) {
        // clear removes every overlay, so a null or empty list leaves the map with no car markers.
        mBaiduMap.clear();
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        // A single descriptor is shared by all markers.
        BitmapDescriptor bitmap = BitmapDescriptorFactory//设置marker覆盖物图标
                .fromResource(R.drawable.image_car3x);
        if (car != null && car.size() > 0) {
            for (int i = 0; i < car.size(); i++) {
                // Coordinates arrive as strings and are parsed. An unparsable value throws
                // NumberFormatException before addOverlays runs, so none of that response's
                // markers appear.
                LatLng latLng = new LatLng(
                        Double.parseDouble(car.get(i).getLatest_location().getLatitude()),
                        Double.parseDouble(car.get(i).getLatest_location().getLongitude()));
                //在地图上添加Marker，并显示
                MarkerOptions marker = new MarkerOptions().position(latLng).icon(bitmap);
                options.add(marker);
            }
            // All markers are added in one call after the loop.
            mBaiduMap.addOverlays(options);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroyView mMapView is null: the map was destroyed there, before the unbind.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        ButterKnife.unbind(this);
        // Drops any poll that is still posted.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling stopped in onStop starts again from the last fix.
        if (latLng != null) {
            queryNearCar(lat + "", lng + "");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops when the fragment stops. onStart, or a new fix, calls queryNearCar again.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the fragment's resume and pause.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    //定位接口
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every fix overwrites the start fields, unless the user picked a start.
            lat = location.getLatitude();
            lng = location.getLongitude();
            if (!isStartPicked) {
                txtStartAddress.setText(location.getAddrStr());
                fromLat = location.getLatitude();
                fromLng = location.getLongitude();
                fromAddress = location.getAddrStr();
                fromName = location.getAddrStr();
            }
            // latLng is set before polling starts, so onStart later has a position to poll from.
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Polling uses the raw fix, not a picked start.
            queryNearCar(location.getLatitude() + "", location.getLongitude() + "");
            // Accuracy comes from the fix radius, while direction is a fixed value rather than
            // taken from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix in the fragment's life animates to zoom 16. isFirstLoc is never
            // reset, so later fixes, including those after a new initMap, move only the location
            // dot.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16.0f);
                mBaiduMap
                        .animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                                .build()));
            }
        }
    }

    /**
     * Centres the map on the last fix; the location button calls this.
     */
    public void reset() {
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(latLng);
        mBaiduMap.animateMapStatus(u);
    }

}
