package com.melbelia.waytravel.api;

import com.melbelia.waytravel.dto.FetchNotFinishDto;
import com.melbelia.waytravel.dto.OrderDetailDto;
import com.melbelia.waytravel.dto.OrderDto;
import com.melbelia.waytravel.dto.OrderSubmitDto;
import com.melbelia.waytravel.dto.WeChatInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 订单
 */
public interface OrderApi {

    //未完成订单
    @POST("order/fetchNotFinish")
    Observable<FetchNotFinishDto> fetchNotFinish();

    //下单(consultTime为空即立即用车，否则为预约时间毫秒数)
    @FormUrlEncoded
    @POST("order/orderSubmit")
    Observable<OrderSubmitDto> orderSubmit(@Field("lat") double lat, @Field("lng") double lng,
                                           @Field("fromLat") double fromLat, @Field("fromLng") double fromLng,
                                           @Field("toLat") double toLat, @Field("toLng") double toLng,
                                           @Field("fromAddress") String fromAddress, @Field("toAddress") String toAddress,
                                           @Field("originUid") String originUid, @Field("destinationUid") String destinationUid,
                                           @Field("consultTime") String consultTime, @Field("fromName") String fromName,
                                           @Field("toName") String toName, @Field("postingsAdd") String postingsAdd);

    //订单详情
    @FormUrlEncoded
    @POST("order/orderDetail")
    Observable<OrderDetailDto> orderDetail(@Field("orderId") String orderId);

    //支付(微信:weixinMobilePaymentPlugin)
    @FormUrlEncoded
    @POST("order/orderPay")
    Observable<WeChatInfo> orderPay(@Field("paySn") String paySn, @Field("paymentPlugin") String paymentPlugin);

    //加感谢费
    @FormUrlEncoded
    @POST("order/addTip")
    Observable<String> addTip(@Field("orderId") String orderId, @Field("money") String money);

    //取消原因
    @FormUrlEncoded
    @POST("order/cancelReason")
    Observable<List<String>> cancelReason(@Field("reasonType") int reasonType);

    //取消订单
    @FormUrlEncoded
    @POST("order/cancelAccept")
    Observable<String> cancelAccept(@Field("orderId") String orderId, @Field("reasonInfo") String reasonInfo);

    //开发票(invState 1企业单位 2个人/非企业单位)
    @FormUrlEncoded
    @POST("order/printInvoice")
    Observable<String> printInvoice(@Field("invState") String invState, @Field("invTitle") String invTitle,
                                    @Field("invCode") String invCode, @Field("invContent") String invContent,
                                    @Field("invRegRemark") String invRegRemark, @Field("invRegAddr") String invRegAddr,
                                    @Field("invRegPhone") String invRegPhone, @Field("invRegBname") String invRegBname,
                                    @Field("invRegBaccount") String invRegBaccount, @Field("invRegEmail") String invRegEmail,
                                    @Field("orderId") String orderId);

    //评价
    @FormUrlEncoded
    @POST("order/evaluate")
    Observable<String> evaluate(@Field("orderId") String orderId, @Field("evaluateValue") int evaluateValue,
                                @Field("evaluateContent") String evaluateContent);

    //我的行程(state -1全部 1待支付 2待评价 3已完成)
    @FormUrlEncoded
    @POST("order/orderList")
    Observable<List<OrderDto>> orderList(@Field("state") int state, @Field("pageSize") int pageSize,
                                         @Field("pageNumber") int pageNumber);

    //删除订单
    @FormUrlEncoded
    @POST("order/orderDelete")
    Observable<String> orderDelete(@Field("orderId") String orderId);
}
