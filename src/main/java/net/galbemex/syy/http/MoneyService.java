/*
 * Retrofit service for balances, transfers, withdrawals and recharges. Each method posts a
 * form-encoded field map. Lists and balances come back as typed entities, actions as BaseEntity,
 * and getRechargeAddress as a raw body. A request is sent only when the returned Observable is
 * subscribed.
 */
package net.galbemex.syy.http;

import java.util.Map;

import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CoffersEntity;
import net.galbemex.syy.bean.RechargeRecordEntity;
import net.galbemex.syy.bean.TradeEntity;
import net.galbemex.syy.bean.WithDrawAddressEntity;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MoneyService {

    @POST("user/coffers")
    @FormUrlEncoded
    Observable<CoffersEntity> getCoffers(
            @FieldMap Map<String, String> map
    );

    /**
     * Shares CoffersEntity with getCoffers, so both replies are read with one type.
     */
    @POST("user/wallet")
    @FormUrlEncoded
    Observable<CoffersEntity> getWallet(
            @FieldMap Map<String, String> map
    );

    /**
     * coffersTowallet and walletTocoffers post to opposite transfer endpoints: coffers/towallet
     * and wallet/tostore.
     */
    @POST("user/coffers/towallet")
    @FormUrlEncoded
    Observable<BaseEntity> coffersTowallet(
            @FieldMap Map<String, String> map
    );

    @POST("user/wallet/tostore")
    @FormUrlEncoded
    Observable<BaseEntity> walletTocoffers(
            @FieldMap Map<String, String> map
    );


    /**
     * Withdrawal, plus the address add, delete and list calls below, all sit under user/wallet.
     */
    @POST("user/wallet/withdraw")
    @FormUrlEncoded
    Observable<BaseEntity> walletWithdraw(
            @FieldMap Map<String, String> map
    );

    @POST("user/wallet/addaddress")
    @FormUrlEncoded
    Observable<BaseEntity> addWithDrawAddress(
            @FieldMap Map<String, String> map
    );

    @POST("user/wallet/deladdress")
    @FormUrlEncoded
    Observable<BaseEntity> delWithDrawAddress(
            @FieldMap Map<String, String> map
    );

    @POST("user/wallet/addresslist")
    @FormUrlEncoded
    Observable<WithDrawAddressEntity> getWithDrawAddressList(
            @FieldMap Map<String, String> map
    );

    /**
     * The reply is parsed into RechargeRecordEntity.
     */
    @POST("user/coffers/capitalrecord")
    @FormUrlEncoded
    Observable<RechargeRecordEntity> getCoffersRecord(
            @FieldMap Map<String, String> map
    );

    /**
     * getTradeType and getTradeType2 both return TradeEntity but post to trade/recharge/tokenlist
     * and user/wallet/tokenlist respectively.
     */
    @POST("trade/recharge/tokenlist")
    @FormUrlEncoded
    Observable<TradeEntity> getTradeType(
            @FieldMap Map<String, String> map
    );

    /**
     * Returns the raw body for the caller to parse.
     */
    @POST("trade/recharge/address")
    @FormUrlEncoded
    Observable<ResponseBody> getRechargeAddress(
            @FieldMap Map<String, String> map
    );

    /**
     * AGCRecharge, sendRechargeCode and FuelRecharge post to trade/recharge agcsave, sendcode and
     * fuel, each returning BaseEntity.
     */
    @POST("trade/recharge/agcsave")
    @FormUrlEncoded
    Observable<BaseEntity> AGCRecharge(
            @FieldMap Map<String, String> map
    );

    @POST("trade/recharge/sendcode")
    @FormUrlEncoded
    Observable<BaseEntity> sendRechargeCode(
            @FieldMap Map<String, String> map
    );

    @POST("trade/recharge/fuel")
    @FormUrlEncoded
    Observable<BaseEntity> FuelRecharge(
            @FieldMap Map<String, String> map
    );

    @POST("user/wallet/tokenlist")
    @FormUrlEncoded
    Observable<TradeEntity> getTradeType2(
            @FieldMap Map<String, String> map
    );

}
