/*
 * Retrofit service for notices, tasks, sign-in rewards, rankings, trade detail, invited users and
 * broadcasts. Each method posts a form-encoded field map and returns an Observable of a typed
 * entity, sending the request on subscription.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BroadCastEntity;
import net.galbemex.syy.bean.InviteFriendEntity;
import net.galbemex.syy.bean.NoticeEntity;
import net.galbemex.syy.bean.PrizeDetailEntity;
import net.galbemex.syy.bean.PrizeEntity;
import net.galbemex.syy.bean.RankEntity;
import net.galbemex.syy.bean.StarEntity;
import net.galbemex.syy.bean.TaskEntity;
import net.galbemex.syy.bean.TradeListEntity;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface NoticeService {

    @POST("platform/notice/list")
    @FormUrlEncoded
    Observable<NoticeEntity> getNoticeList(
        @FieldMap Map<String, String> map
    );

    @POST("user/activity/list")
    @FormUrlEncoded
    Observable<TaskEntity> getTaskList(
        @FieldMap Map<String, String> map
    );

    /**
     * setOneDay and set7Day post to signin and signinseven, and both replies are parsed as
     * PrizeEntity.
     */
    @POST("user/activity/signin")
    @FormUrlEncoded
    Observable<PrizeEntity> setOneDay(
        @FieldMap Map<String, String> map
    );

    @POST("user/activity/signinseven")
    @FormUrlEncoded
    Observable<PrizeEntity> set7Day(
        @FieldMap Map<String, String> map
    );

    /**
     * Posts to activity/rankingcopy and returns StarEntity; getRankList below uses ranking/list
     * and RankEntity.
     */
    @POST("user/activity/rankingcopy")
    @FormUrlEncoded
    Observable<StarEntity> getStarList(
        @FieldMap Map<String, String> map
    );

    @POST("user/ranking/list")
    @FormUrlEncoded
    Observable<RankEntity> getRankList(
        @FieldMap Map<String, String> map
    );

    /**
     * The reply is parsed into TradeListEntity.
     */
    @POST("user/asset/detailedlist")
    @FormUrlEncoded
    Observable<TradeListEntity> getTradeList(
        @FieldMap Map<String, String> map
    );

    @POST("user/main/subordinate")
    @FormUrlEncoded
    Observable<InviteFriendEntity> getSubordinateList(
        @FieldMap Map<String, String> map
    );

    /**
     * Paired with set7Day: posts to signinsevenshow and returns PrizeDetailEntity.
     */
    @POST("user/activity/signinsevenshow")
    @FormUrlEncoded
    Observable<PrizeDetailEntity> get7DayDetail(
        @FieldMap Map<String, String> map
    );

    /**
     * The reply is parsed into BroadCastEntity.
     */
    @POST("platform/notice/gblist")
    @FormUrlEncoded
    Observable<BroadCastEntity> getBroadCastList(
        @FieldMap Map<String, String> map
    );
}
