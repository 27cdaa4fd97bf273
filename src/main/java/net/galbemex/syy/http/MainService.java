/*
 * Retrofit service for the main screen: backpack, ore pool, main data and game list. Each method
 * posts a form-encoded field map and returns an Observable that sends the request on subscription.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BackpackEntity;
import net.galbemex.syy.bean.GamesEntity;
import net.galbemex.syy.bean.MainEntity;
import net.galbemex.syy.bean.OrePoolEntity;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MainService {

    /**
     * 工具背包
     */
    @POST("user/package/list")
    @FormUrlEncoded
    Observable<BackpackEntity> getBackpackList(
            @FieldMap Map<String, String> map
    );

    /**
     * Unlike getBackpackList, this returns the raw body for the caller to parse.
     */
    @POST("user/package/typelist")
    @FormUrlEncoded
    Observable<ResponseBody> getBackpackType(
            @FieldMap Map<String, String> map
    );

    @POST("user/main/mineralpool")
    @FormUrlEncoded
    Observable<OrePoolEntity> getOrePoolData(
            @FieldMap Map<String, String> map
    );

    /**
     * The reply is parsed into MainEntity.
     */
    @POST("user/main")
    @FormUrlEncoded
    Observable<MainEntity> getMainData(
            @FieldMap Map<String, String> map
    );

    @POST("user/game/list")
    @FormUrlEncoded
    Observable<GamesEntity> getGameMain(
            @FieldMap Map<String, String> map
    );
}
