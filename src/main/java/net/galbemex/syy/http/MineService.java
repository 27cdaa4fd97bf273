/*
 * Retrofit service for the user's own profile, credit list and feedback. Each method posts a
 * form-encoded field map and returns a typed Observable.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.BiEntity;
import net.galbemex.syy.bean.UserEntity;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MineService {

    @POST("mobile/my-home_head.htm")
    @FormUrlEncoded
    Observable<UserEntity> getUserInfo(
            @FieldMap Map<String, String> map
    );

    @POST("mobile/my-credits_list.htm")
    @FormUrlEncoded
    Observable<BiEntity> getBiList(
            @FieldMap Map<String, String> map
    );

    /**
     * The leading "/" makes Retrofit resolve this path from the host root, dropping any path part
     * of the base URL.
     */
    @POST("/mobile/my-info_edit.htm")
    @FormUrlEncoded
    Observable<BaseEntity> getUserModify(
            @FieldMap Map<String, String> map
    );

    /**
     * The reply is parsed as BaseEntity.
     */
    @POST("platform/notice/feedback")
    @FormUrlEncoded
    Observable<BaseEntity> getFeedbackAdd(
            @FieldMap Map<String, String> map
    );
}
