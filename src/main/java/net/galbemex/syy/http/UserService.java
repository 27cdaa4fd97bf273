/*
 * Retrofit service for account binding, logout, settings, sharing and invites. Each method posts a
 * form-encoded field map; saveUser returns BaseEntity and the rest return raw bodies.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BaseEntity;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserService {

    @POST("mobile/my-bind_info.htm")
    @FormUrlEncoded
    Observable<ResponseBody> getUserBind(
            @FieldMap Map<String, String> map
    );

    /**
     * The raw reply is returned for the caller to interpret.
     */
    @POST("user/main/exit")
    @FormUrlEncoded
    Observable<ResponseBody> exitUser(
            @FieldMap Map<String, String> map
    );

    /**
     * The only method here with a typed reply.
     */
    @POST("user/main/savesetting")
    @FormUrlEncoded
    Observable<BaseEntity> saveUser(@FieldMap Map<String, String> map);

    @POST("user/main/share")
    @FormUrlEncoded
    Observable<ResponseBody> shareGame(@FieldMap Map<String, String> map);


    /**
     * Posts to user/main/invite and returns the raw body.
     */
    @POST("user/main/invite")
    @FormUrlEncoded
    Observable<ResponseBody> inviteFriend(@FieldMap Map<String, String> map);
}
