/*
 * Runs the ride-booking screen: a map centred on the device, markers for nearby cars, and a form
 * for time, start and end that submits an order. A one-shot location fix fills the current and
 * start coordinates, and each fix starts a poll that fetches and redraws nearby cars every 10
 * seconds while the view exists and is visible. The start and end come from the fix or from an
 * address picker through onActivityResult. The unfinished-order state stored by fetchNotFinish
 * decides whether tapping the submit text books a car, asks the user to wait or offers payment.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melbelia.waytravel.utils.ToolUtils;
import com.melbelia.waytravel.widget.dateSelect.DatePickerDialog;
import com.melbelia.waytravel.widget.dateSelect.bean.DateType;
import com.melbelia.waytravel.widget.dateSelect.listener.OnSureListener;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReservationsFragment extends BaseFragment {
    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.img_user)
    ImageView imgUser;
    @Bind(R.id.img_location)
    ImageView imgLocation;
    @Bind(R.id.txt_order_time)
    TextView txtOrderTime;
    @Bind(R.id.txt_startAddress)
    TextView txtStartAddress;
    @Bind(R.id.txt_endAddress)
    TextView txtEndAddress;
    @Bind(R.id.txt_reservationCar)
    TextView txtReservationCar;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Holds the last device fix and stays null until the first callback. onStart checks it before
     * restarting the poll.
     */
    private LatLng latLng;//定位地址

    /**
     * Registered with each new LocationClient that initMap creates, so one listener instance
     * serves every client.
     */
    public BDLocationListener myListener = new MyLocationListener();
    public LocationClient mLocationClient;

    private BaiduMap mBaiduMap;

    /**
     * lat and lng always hold the latest fix and go with the order and with each nearby-car poll.
     * fromLat and fromLng may instead come from the picker.
     */
    private double lat;//当前定位纬度
    private double lng;//当前定位经度
    private double fromLat;//起点纬度
    private double fromLng;//起点经度
    /**
     * Only onActivityResult sets this, and nothing clears it, so after one pick later fixes never
     * overwrite the start for this fragment instance.
     */
    private boolean isStartPicked = false;//起点是否由用户选择
    private double toLat;//终点纬度
    private double toLng;//终点经度
    /**
     * Replaced by each fetchNotFinish or fetchNotFinishTwo response. The payment dialog reads its
     * order id.
     */
    private FetchNotFinishDto fetchNotFinishDto;// 查询未完成订单
    //**********网络请求必须的参数start***********//
    private String fromAddress="";//起点地址详情
    private String toAddress="";//终点地址详情
    private String fromName="";//起点地址
    private String toName="";//终点地址
    private String originUid="";//起点地址标识
    private String destinationUid="";//终点地址标识
    /**
     * Empty until the date picker accepts a future time. It then holds epoch milliseconds as a
     * decimal string: a Date 1000 ms after the epoch gives "1000".
     */
    private String consultTime="";//约车时间（毫秒）
    /**
     * Order state from the last fetch. "50" brings up the wait dialog and "60" the payment dialog.
     * Any other value, including the initial empty string, lets the submit go through.
     */
    private String icOrderState="";//未完成订单状态
    //**********网络请求必须的参数end***********//
    private boolean isFirstLoc = true;// 是否首次定位
    /**
     * initMap, fetchNotFinish and queryNearCar act only when both flags are true. onViewCreated
     * sets the first and setUserVisibleHint sets the second, in whichever order they arrive.
     */
    private boolean isViewCreate = false;//判断当前的View是否已经加载完成
    private boolean isViewVisible = false;//判断当前View是否可见

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static ReservationsFragment newInstance() {
        Bundle args = new Bundle();
        ReservationsFragment fragment = new ReservationsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        // Gives fetchNotFinishDto a non-null value before any response arrives.
        fetchNotFinishDto = new FetchNotFinishDto();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which uses mMapView.
        ButterKnife.bind(this, view);

        initView(view);
        return view;
    }
    @Override
    protected void initListener() {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fetchNotFinish and initMap run both here and in setUserVisibleHint because either call
        // may come first. Each does work only once both flags are true.
        isViewCreate = true;
        //创建的时候请求一次
        fetchNotFinish();
        initMap();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible checks orders again and rebuilds the location client, so each showing
        // of the page requests a fresh fix.
        if (isVisibleToUser) {//可见
            isViewVisible = true;
            //可见的时候请求一次
            fetchNotFinish();
            initMap();
        } else {
            // Clearing the flag makes the next queued poll skip its request, and it does not post
            // itself again, which ends the 10-second loop.
            isViewVisible = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current start and end unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1001 and 1002 are the request codes onClick passes when it opens the picker for the
        // start and for the end.
        if (requestCode == 1001) {
            // A picked place replaces the start set from the location fix. Later location
            // callbacks leave these start fields alone.
            PoiInfo location = data.getParcelableExtra("poiInfo");
            txtStartAddress.setText(location.getName());
            fromLat =location.getLocation().latitude;
            fromLng = location.getLocation().longitude;
            fromAddress = location.getAddress();
            fromName = location.getName();
            isStartPicked = true;
        }else if (requestCode == 1002) {
            // The end has no location fallback, so toAddress stays empty until the user picks an
            // end.
            PoiInfo location = data.getParcelableExtra("poiInfo");
            txtEndAddress.setText(location.getName());
            toLat = location.getLocation().latitude;
            toLng = location.getLocation().longitude;
            toAddress = location.getAddress();
            toName = location.getName();
        }
    }

    @OnClick({R.id.img_user, R.id.img_location, R.id.txt_order_time, R.id.txt_startAddress, R.id.txt_endAddress, R.id.txt_reservationCar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_user:
                startActivity(null,PersonalActivity.class);
                break;
            case R.id.img_location:
                // reset centres the map on the last fix, not on the chosen start.
                reset();
                break;
            case R.id.txt_order_time://约车时间
                // Opens a year-month-day-hour-minute picker with no cancel listener, so dismissing
                // it leaves consultTime as it was.
                new DatePickerDialog.Builder(getContext())
                        .setTitle("选择预约时间")
                        .setYearLimit(10)
                        .setType(DateType.TYPE_YMDHM)
                        .setCancelListener(null)
                        .setSureListener(new OnSureListener() {
                            @Override
                            public void onSure(Date date) {
                                Date currentTime = new Date();
                                // A time equal to now is rejected too, so only a strictly later
                                // instant is stored.
                                if (date.getTime() <= currentTime.getTime()) {
                                    showMessage("预约时间不能低于当前时间");
                                } else {
                                        consultTime =date.getTime()+"";
                                        txtOrderTime.setText(ToolUtils.millionToDateYMDHM(date.getTime()));
                                }
                            }
                        }).show();
                break;
            case R.id.txt_startAddress:
                startForResult(null, 1001, OrderQueryAddress.class);
                break;
            case R.id.txt_endAddress:
                startForResult(null, 1002, OrderQueryAddress.class);
                break;
            case R.id.txt_reservationCar://预定叫车
                // The checks run in the order time, start, end, so only the first missing field is
                // reported. The start check passes once either a fix or a pick has set
                // fromAddress.
                if(consultTime.equals("")||consultTime==null){
                    showMessage("请选择预约时间");
                }else if(fromAddress.equals("")||fromAddress==null) {
                    showMessage("请选择您的起始地");
                }else if(toAddress.equals("")||toAddress==null){
                    showMessage("请选择您的目的地");
                }else{
                    // This reads the state stored by the last fetch and makes no new request.
                    // Confirming the wait dialog calls fetchNotFinishTwo to refresh it, so a later
                    // tap sees the updated state.
                    if(icOrderState.equals("50")){
                        new CommomDialog2(getContext(), R.style.dialog, "您还有未完成订单，正在\n等待司机处理", new CommomDialog2.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    fetchNotFinishTwo();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if(icOrderState.equals("60")){
                        // Unlike the wait dialog, this one closes on either button. Only confirm
                        // opens payment, using the stored order id.
                        new CommomDialog(getContext(), R.style.dialog, "您还有未支付订单，请\n支付后再来下单", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    //去支付
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId",fetchNotFinishDto.getOrderId());
                                    startActivity(bundle,OrderPaymentActivity.class);
                                }
                            }
                        }).setTitle("温馨提示")
                                .setNegativeButton("暂不支付")
                                .setPositiveButton("立即支付")
                                .show();
                    }else{
                        // The delivery address is read from Hawk, where each order fetch stores
                        // it. An empty string is sent when nothing is stored.
                        userCar(lat,lng,fromLat,fromLng,toLat,toLng,fromAddress,toAddress,originUid,destinationUid,consultTime,fromName,toName, Hawk.get("PostingsAdd",""));
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends every booking field to the submit endpoint. lat and lng are the device fix and are
     * kept separate from the start. On success it opens the order-handling screen and calls
     * finish.
     */
    private void userCar(double lat,double lng,double fromLat, double fromLng, double toLat, double toLng, String fromAddress
            , String toAddress, String originUid, String destinationUid, String consultTime,String fromName,String toName,String postingsAdd ) {
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderSubmit(lat,lng,fromLat,fromLng,toLat,toLng,fromAddress,toAddress,originUid,destinationUid,consultTime,fromName,toName,postingsAdd)
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<OrderSubmitDto>() {
                    @Override
                    public void success(OrderSubmitDto data) {
                        dismissLoading();
                        startActivity(null, OrderHandleActivity.class);
                        finish();
                    }

                    @Override
                    public void fail(int errorNo, String strMsg) {
                        // Error 40001 is treated as an expired session: the stored session and
                        // login flag are deleted, every activity tracked by AppManager is finished
                        // and the login screen opens. fetchNotFinish and fetchNotFinishTwo repeat
                        // this branch.
                        if (errorNo == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            //清数据
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(strMsg);
                        }
                    }
                });
    }

    /**
     * Fetches cars near the given coordinates, passed as text such as "31.2", and draws them. It
     * then posts runnable, which calls back here after 10000 ms, so requests repeat every 10
     * seconds while both flags hold. The next poll is scheduled whether or not the request
     * succeeds.
     */
    private void queryNearCar(String lat,String lng) {
        if (isViewCreate && isViewVisible) {
            Http.http.createApi(UserApi.class)
                    .carList(lat,lng)
                    .compose(context.applySchedulers())
                    .subscribe(new RequestCallBack<List<NearCarDto>>() {
                        @Override
                        public void success(List<NearCarDto> data) {
                            // Each success redraws the whole car overlay from the new list.
                            drawMoreNode(data);
                        }
                        @Override
                        public void fail(int errorNo, String strMsg) {
                            showMessage(strMsg);
                        }
                    });
            //间隔10秒调一次
            handler.postDelayed(runnable, 10000);
        }
    }
    /**
     * Asks the server for an unfinished order and stores its state and delivery address. The
     * dialogs match the ones in onClick, so the user sees them when the page opens as well as on
     * submit.
     */
    private void fetchNotFinish() {
        if (isViewCreate && isViewVisible) {
            Http.http.createApi(OrderApi.class)
                    .fetchNotFinish()
                    .compose(context.applySchedulers())
                    .subscribe(new RequestCallBack<FetchNotFinishDto>() {
                        @Override
                        public void success(FetchNotFinishDto data) {
                            // Stored before the state check, so userCar reads the latest value
                            // even for orders in neither state.
                            Hawk.put("PostingsAdd",data.getPostingsAdd());
                            fetchNotFinishDto =data;
                            icOrderState =data.getOrderState();
                            if(icOrderState.equals("50")){
                                new CommomDialog2(getContext(), R.style.dialog, "您还有未完成订单，正在\n等待司机处理", new CommomDialog2.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                            fetchNotFinishTwo();
                                        }
                                    }
                                }).setTitle("温馨提示").show();
                            }else if(icOrderState.equals("60")){
                                new CommomDialog(getContext(), R.style.dialog, "您还有未支付订单，请\n支付后再来下单", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        dialog.dismiss();
                                        if (confirm) {
                                            //去支付
                                            Bundle bundle = new Bundle();
                                            bundle.putString("orderId",fetchNotFinishDto.getOrderId());
                                            startActivity(bundle,OrderPaymentActivity.class);
                                        }
                                    }
                                }).setTitle("温馨提示")
                                        .setNegativeButton("暂不支付")
                                        .setPositiveButton("立即支付")
                                        .show();
                            }
                        }

                        @Override
                        public void fail(int errorNo, String strMsg) {
                            if (errorNo == 40001) {
                                showMessage("会话信息失效，请重新登录");
                                //清数据
                                Hawk.delete("user_session");
                                Hawk.delete("has_login");
                                AppManager.get().finishAllActivity();
                                startActivity(null, LoginFirstActivity.class);
                            } else {
                                // The error number is appended to the message. Code 500 shows the
                                // text followed by 500.
                                showMessage("获取未完成订单失败"+errorNo);
                            }
                        }
                    });
        }
    }
    /**
     * Makes the same request as fetchNotFinish but without the flag check and the dialogs. It only
     * refreshes the stored state, so confirming the wait dialog does not bring it back.
     */
    private void fetchNotFinishTwo() {
        Http.http.createApi(OrderApi.class)
                .fetchNotFinish()
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<FetchNotFinishDto>() {
                    @Override
                    public void success(FetchNotFinishDto data) {
                        Hawk.put("PostingsAdd",data.getPostingsAdd());
                        fetchNotFinishDto =data;
                        icOrderState =data.getOrderState();
                    }

                    @Override
                    public void fail(int errorNo, String strMsg) {
                        if (errorNo == 40001) {
                            showMessage("会话信息失效，请重新登录");
                            //清数据
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            showMessage(strMsg);
                        }
                    }
                });
    }
    /**
     * Wires the map, stops the previous location client, starts a new one and asks for a fix. It
     * runs only when the view exists and is visible.
     */
    private void initMap() {
        if (isViewCreate && isViewVisible) {
            //百度地图
            mBaiduMap = mMapView.getMap();
            //设置普通地图
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            //开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            //定位初始化
            if (mLocationClient != null) {
                // The old client is stopped before it is replaced, so it no longer delivers fixes
                // to the shared listener.
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(getActivity().getApplicationContext());
            //通过LocationClientOption设置LocationClient相关参数
            initLocation();
            //注册监听函数
            mLocationClient.registerLocationListener(myListener);
            //开启定位
            mLocationClient.start();
            // initLocation sets a scan span of 0, so each initMap yields one fix rather than a
            // stream. The 10-second loop keeps reusing that fix's coordinates.
            mLocationClient.requestLocation();
        }

    }


    /**
     * Must run after mLocationClient is created, because it applies the options to that client.
     */
    private void initLocation() {

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式：高精度

        // bd09ll matches the map's own coordinate system, so a fix can be placed on the map
        // without conversion.
        option.setCoorType("bd09ll");//返回坐标类型：百度经纬度坐标

        option.setScanSpan(0);//定位请求间隔为0，即仅定位一次

        option.setIsNeedAddress(true);//需要地址信息

        option.setOpenGps(true);//打开GPS

        option.setLocationNotify(false);//不按1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//需要地址描述

        option.setIsNeedLocationPoiList(true);//需要周边POI列表

        option.setIgnoreKillProcess(false);//stop时杀死定位进程

        option.SetIgnoreCacheException(false);//收集Crash信息

        option.setEnableSimulateGps(false);//过滤GPS仿真结果

        mLocationClient.setLocOption(option);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client stops, so no fix reaches the views, and the map is destroyed before
        // the unbind nulls mMapView.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mMapView.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Runs from onCreateView right after binding, so the zoom and scale controls are hidden before
     * the map first shows.
     */
    private void initView(View view) {
        //去掉缩放控件
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
    }

    /**
     * 画附近有多少个司机的图标
     */
    private void drawMoreNode(List<NearCarDto> list) {
        // 先清除图层
        mBaiduMap.clear();
        // Clearing the map first keeps old car markers from piling up across polls.
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();

        //车辆图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.image_car3x);
        // A null or empty list leaves the map cleared with no markers.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                //位置信息
                LatLng latLng = new LatLng(Double.parseDouble(list.get(i).getLatest_location().getLatitude())
                        , Double.parseDouble(list.get(i).getLatest_location().getLongitude()));
                MarkerOptions ooD = new MarkerOptions().position(latLng).icon(bitmap);
                options.add(ooD);
            }
            mBaiduMap.addOverlays(options);
        }
    }

    /**
     * 实现定位监听
     */

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every fix resets the start point to the device address, unless the user picked a
            // start. The name and address both take the address string.
            lat = location.getLatitude();
            lng =  location.getLongitude();
            if (!isStartPicked) {
                txtStartAddress.setText(location.getAddrStr());
                fromLat = location.getLatitude();
                fromLng = location.getLongitude();
                fromAddress = location.getAddrStr();
                fromName = location.getAddrStr();
            }
            // latLng is set on every fix, and onStart and reset both read it.
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Each fix starts a new poll chain from these coordinates.
            queryNearCar(location.getLatitude()+"",location.getLongitude()+"");

            // The accuracy radius from the fix sets the size of the circle drawn around the
            // location dot.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向固定为100，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix of this fragment moves the camera, animating to zoom 16. Later
            // fixes move the dot but leave the view wherever the user put it.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 随fragment销毁执行mMapView.onDestroy()，实现地图生命周期管理
        // After onDestroyView mMapView is null: the map was destroyed there, before the unbind.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        ButterKnife.unbind(this);
        // Removing the queued runnable ends polling once the fragment is destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling stopped in onStop starts again from the last fix.
        if (latLng != null) {
            // lat and lng hold the last fix, so polling resumes there without waiting for a new
            // one.
            queryNearCar(lat + "", lng + "");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops while the screen is hidden. onStart, or a new location fix, calls
        // queryNearCar again.
        handler.removeCallbacks(runnable);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 随fragment执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 随fragment执行mMapView.onPause()，实现地图生命周期管理
        mMapView.onPause();
    }



    /**
     * Moves the camera to the fix stored in latLng and keeps the current zoom. A start chosen in
     * the picker is not used here.
     */
    public void reset() {
        // 将地图中心移到当前定位
        MapStatusUpdate update = MapStatusUpdateFactory
                .newLatLng(latLng);
        mBaiduMap.animateMapStatus(update);

    }


    @Override
    protected int getViewId() {
        return R.layout.fragment_reservations;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * runnable runs on that thread.
     */
    Handler handler =new Handler();
    /**
     * Reads lat and lng when it runs, not when it is posted, so each poll uses the newest fix.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            queryNearCar(lat+"",lng+"");
        }
    };
}
