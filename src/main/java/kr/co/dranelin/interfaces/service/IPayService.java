/*
 * One Retrofit POST to /Pay/Order that sends an OrderInfo body and returns an Integer.
 */
package kr.co.dranelin.interfaces.service;

import kr.co.dranelin.model.OrderInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IPayService {
    @POST("/Pay/Order")
    Call<Integer> getOrder(@Body OrderInfo orderInfo);
}
