package com.melbelia.waytravel.api;

import com.melbelia.waytravel.dto.CouponDto;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 优惠券
 */
public interface CouponApi {

    //我的优惠券(pageNumber从1开始)
    @FormUrlEncoded
    @POST("coupon/myCoupon")
    Observable<List<CouponDto>> myCoupon(@Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);
}
