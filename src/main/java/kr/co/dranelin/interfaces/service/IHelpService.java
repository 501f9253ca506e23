/*
 * Retrofit calls under /Help: creation POSTs a HelpCreateInfo body and returns an Integer.
 */
package kr.co.dranelin.interfaces.service;

import java.util.List;

import kr.co.dranelin.model.HelpCreateInfo;
import kr.co.dranelin.model.HelpInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IHelpService {
    @POST("/Help/Create")
    Call<Integer> getCreate(@Body HelpCreateInfo helpCreateInfo);

    /**
     * Listing takes page as a String, so an int page must be converted first.
     */
    @GET("/Help/ListJson")
    Call<List<HelpInfo>> getListJson(@Query("deviceId") String deviceId,@Query("page") String page);
}
