/*
 * Retrofit service that posts form maps to the game start and end endpoints; each call returns a
 * BaseEntity Observable.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BaseEntity;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface H5Service {
    @POST("api/game/start")
    @FormUrlEncoded
    Observable<BaseEntity> startGame(@FieldMap Map<String, String> map);

    @POST("api/game/end")
    @FormUrlEncoded
    Observable<BaseEntity> endGame(@FieldMap Map<String, String> map);
}
