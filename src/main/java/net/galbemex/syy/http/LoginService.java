/*
 * Retrofit service for sign-in, registration, password and role calls. Nearly every method posts a
 * form-encoded field map. Replies are either typed entities converted by Retrofit or raw
 * ResponseBody for the caller to parse. Nothing is sent until the returned Observable is
 * subscribed.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BannerEntity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.RoleEntity;
import net.galbemex.syy.bean.UserEntity;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface LoginService {

    /**
     * The reply is parsed as UserEntity.
     */
    @POST("mobile/user-wx_auth.htm")
    @FormUrlEncoded
    Observable<UserEntity> loginWeixin(
            @FieldMap Map<String, String> map
    );

    @POST("mobile/system/sign-in/add")
    @FormUrlEncoded
    Observable<BaseEntity> setCalendar(
            @FieldMap Map<String, String> map
    );

    @POST("platform/banner/list")
    @FormUrlEncoded
    Observable<BannerEntity> getBannerImg(
            @FieldMap Map<String, String> map
    );

    @POST("mobile/system/sign-in/edit")
    @FormUrlEncoded
    Observable<BaseEntity> resetCalendar(
            @FieldMap Map<String, String> map
    );

    @POST("mobile/user-fill_invite.htm")
    @FormUrlEncoded
    Observable<ResponseBody> getSendCode(
            @FieldMap Map<String, String> map
    );

    /**
     * getRoleName returns the raw body, while getRoleConfig and savaRole below use typed entities.
     */
    @POST("user/role/getname")
    @FormUrlEncoded
    Observable<ResponseBody> getRoleName(
            @FieldMap Map<String, String> map
    );

    @POST("user/role")
    @FormUrlEncoded
    Observable<RoleEntity> getRoleConfig(
            @FieldMap Map<String, String> map
    );
    @POST("user/role/save")
    @FormUrlEncoded
    Observable<BaseEntity> savaRole(
            @FieldMap Map<String, String> map
    );


    /**
     * getVerifySMS, getRegist and getCheckCode post to regsend, registersave and register under
     * platform/user, in that order of path.
     */
    @POST("platform/user/regsend")
    @FormUrlEncoded
    Observable<BaseEntity> getVerifySMS(
            @FieldMap Map<String, String> map
    );

    @POST("platform/user/registersave")
    @FormUrlEncoded
    Observable<BaseEntity> getRegist(
            @FieldMap Map<String, String> map
    );

    @POST("platform/user/register")
    @FormUrlEncoded
    Observable<BaseEntity> getCheckCode(
            @FieldMap Map<String, String> map
    );
    /**
     * Posts to the forgotpassword endpoint; getResetPwd below posts to forgotpasswordsave.
     */
    @POST("platform/user/forgotpassword")
    @FormUrlEncoded
    Observable<BaseEntity> getCheckCode2(
            @FieldMap Map<String, String> map
    );

    /**
     * The login reply comes back as a raw body, so the caller decodes it.
     */
    @POST("platform/user/login")
    @FormUrlEncoded
    Observable<ResponseBody> userLogin(
            @FieldMap Map<String, String> map
    );

    @POST("platform/user/forgotpasswordsave")
    @FormUrlEncoded
    Observable<BaseEntity> getResetPwd(
            @FieldMap Map<String, String> map
    );

    /**
     * Being a GET, the map entries go into the URL query string, not a form body.
     */
    @GET("mobile/my-chg_pwd.htm")
    Observable<BaseEntity> getModPwd(
            @QueryMap Map<String, String> map
    );

    /**
     * Takes no parameters.
     */
    @GET("mobile/sale/index/jpush")
    Observable<ResponseBody> getJPush();
}
