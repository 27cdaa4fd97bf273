/*
 * Retrofit service for the home screen. Most calls return a raw ResponseBody for the caller to
 * parse; getVersion and getAreaList are converted to typed entities. Requests go out only on
 * subscription to the returned Observable.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.CityEntity;
import net.galbemex.syy.ui.main.VersionEntity;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface HomeService {

    @GET("mobile/sale/index")
    Observable<ResponseBody> getHomeInfo();

    /**
     * The five getRemind calls share one shape: a form-encoded field map posted to a different
     * list endpoint, each returning the raw body.
     */
    @POST("mobile/follow/latestlist")
    @FormUrlEncoded
    Observable<ResponseBody> getRemind1FollowList(
            @FieldMap Map<String, String> map
    );

    @POST("mobile/sale/customerdeal/near-expire")
    @FormUrlEncoded
    Observable<ResponseBody> getRemind2ExpireList(
            @FieldMap Map<String, String> map
    );

    @POST("mobile/sale/customer/cbrlist")
    @FormUrlEncoded
    Observable<ResponseBody> getRemind3cbrList(
            @FieldMap Map<String, String> map
    );

    @POST("mobile/sale/customerdeal/topickuplist")
    @FormUrlEncoded
    Observable<ResponseBody> getRemind4topickupList(
            @FieldMap Map<String, String> map
    );

    @POST("mobile/sale/customercar/hclist")
    @FormUrlEncoded
    Observable<ResponseBody> getRemind5hcList(
            @FieldMap Map<String, String> map
    );

    /**
     * planId is sent as the "plan_id" query parameter.
     */
    @GET("mobile/system/loan/info")
    Observable<ResponseBody> getLoanInfo(@Query("plan_id")String planId);

    @GET("mobile/system/loan/list")
    Observable<ResponseBody> getLoanList();

    /**
     * Posts form fields and converts the reply to VersionEntity.
     */
    @POST("platform/banner/getversion")
    @FormUrlEncoded
    Observable<VersionEntity> getVersion(
            @FieldMap Map<String, String> map
    );

    /**
     * r becomes the "r" query parameter on web/mobile.php.
     */
    @GET("web/mobile.php")
    Observable<CityEntity> getAreaList(@Query("r")String r);
}
