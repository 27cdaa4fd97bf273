/*
 * Retrofit service interface whose methods return RxJava 1 Observables; a request is sent only
 * when subscribed. Methods returning ResponseBody hand back the raw body for the caller to parse,
 * while typed returns are converted by the Retrofit instance.
 */
package net.galbemex.syy.http;

import java.util.List;
import java.util.Map;

import net.galbemex.syy.bean.MenuConfigEntity;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonService {
    @GET("mobile/sale/area/deploy")
    Observable<MenuConfigEntity> getMenuConfig();

    @POST("mobile/sale/index/device")
    @FormUrlEncoded
    Observable<ResponseBody> getDeviceConfig(
        @FieldMap Map<String, String> map
    );

    /**
     * Sends a single form field named "aid".
     */
    @POST("mobile/cir-del_photo.htm")
    @FormUrlEncoded
    Observable<ResponseBody> deleteImg(@Field("aid") String aid);

    /**
     * Each Part in the list becomes one section of the multipart body.
     */
    @Multipart
    @POST("user/main/uploadimg")
    Observable<ResponseBody> uploadImg(
        @Part List<MultipartBody.Part> body
    );

    @GET
    Observable<ResponseBody> getWeixin(@Url String url);

    /**
     * Same full-URL override as getWeixin, with map entries posted as form fields.
     */
    @POST
    @FormUrlEncoded
    Observable<ResponseBody> postWeixin(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/flash-share.htm")
    Observable<ResponseBody> getCoinJiFen(
            @FieldMap Map<String, String> map
    );
}
