package com.melbelia.waytravel.api;

import com.melbelia.waytravel.dto.LoginDto;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 登录与验证码
 */
public interface AuthApi {

    //获取短信验证码(msgType 1)
    @FormUrlEncoded
    @POST("auth/getCode")
    Observable<String> getCode(@Field("mobile") String mobile, @Field("msgType") int msgType);

    //验证码登录
    @FormUrlEncoded
    @POST("auth/login")
    Observable<LoginDto> login(@Field("mobile") String mobile, @Field("code") String code);
}
