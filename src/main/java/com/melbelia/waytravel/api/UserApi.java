package com.melbelia.waytravel.api;

import com.melbelia.waytravel.dto.AddressListDto;
import com.melbelia.waytravel.dto.Document;
import com.melbelia.waytravel.dto.MessageDto;
import com.melbelia.waytravel.dto.NearCarDto;
import com.melbelia.waytravel.dto.NewsDetail;
import com.melbelia.waytravel.dto.QiniuTokenDto;
import com.melbelia.waytravel.dto.UserDto;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 用户、地址、消息
 */
public interface UserApi {

    //文章链接(用户协议、帮助、指南、法律条款、关于我们)
    @POST("user/document")
    Observable<Document> document();

    //设置常用地址(type 1家 2公司)
    @FormUrlEncoded
    @POST("user/asDefault")
    Observable<String> asDefault(@Field("type") int type, @Field("name") String name, @Field("address") String address,
                                 @Field("latitude") double latitude, @Field("longitude") double longitude);

    //常用地址列表
    @POST("user/addressList")
    Observable<List<AddressListDto>> addressList();

    //附近车辆
    @FormUrlEncoded
    @POST("user/carList")
    Observable<List<NearCarDto>> carList(@Field("lat") String lat, @Field("lng") String lng);

    //客服电话
    @POST("user/contactOur")
    Observable<UserDto> contactOur();

    //个人中心(头像、姓名)
    @POST("user/personCenter")
    Observable<UserDto> personCenter();

    //个人资料
    @POST("user/profile")
    Observable<UserDto> profile();

    //七牛上传凭证
    @POST("user/qiniuToken")
    Observable<QiniuTokenDto> qiniuToken();

    //修改性别(1男 0女)
    @FormUrlEncoded
    @POST("user/updateSex")
    Observable<String> updateSex(@Field("sex") int sex);

    //修改头像(图片地址)
    @FormUrlEncoded
    @POST("user/updateAvator")
    Observable<String> updateAvator(@Field("avatar") String avatar);

    //修改姓名
    @FormUrlEncoded
    @POST("user/updateNickname")
    Observable<String> updateNickname(@Field("nameStr") String nameStr);

    //意见反馈(type 1账号问题 2投诉 3建议 4其他)
    @FormUrlEncoded
    @POST("user/feedback")
    Observable<String> feedback(@Field("content") String content, @Field("type") int type, @Field("mobile") String mobile);

    //更换手机号第一步:验证原手机号
    @FormUrlEncoded
    @POST("user/updateMobileFirst")
    Observable<String> updateMobileFirst(@Field("mobile") String mobile, @Field("code") String code);

    //更换手机号第二步:绑定新手机号
    @FormUrlEncoded
    @POST("user/updateMobile")
    Observable<String> updateMobile(@Field("mobile") String mobile, @Field("code") String code);

    //我的消息
    @FormUrlEncoded
    @POST("user/myMessageList")
    Observable<MessageDto> myMessageList(@Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    //消息详情
    @FormUrlEncoded
    @POST("user/myMessageDetail")
    Observable<NewsDetail> myMessageDetail(@Field("id") String id);
}
