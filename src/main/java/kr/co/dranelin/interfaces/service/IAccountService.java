/*
 * Retrofit GET endpoints under /Account that send every argument as a query parameter keyed by
 * deviceId; login returns a PaymentInfo body, the two updates an Integer.
 */
package kr.co.dranelin.interfaces.service;

import kr.co.dranelin.model.PaymentInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 로그인,푸시를 담당하는 서비스
 */
public interface IAccountService {
    @GET("/Account/Login")
    Call<PaymentInfo> getLogin(@Query("deviceId") String deviceId, @Query("regid") String regid, @Query("hp") String hp);

    @GET("/Account/RegidUpdate")
    Call<Integer> getRegidUpdate(@Query("deviceId") String deviceId, @Query("regid") String regid);

    /**
     * Sends regid along with isPush, so callers must supply both.
     */
    @GET("/Account/PushUpdate")
    Call<Integer> getPushUpdate(@Query("deviceId") String deviceId, @Query("regid") String regid, @Query("isPush") String isPush);
}
