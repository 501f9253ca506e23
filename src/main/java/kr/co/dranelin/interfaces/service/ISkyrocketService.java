/*
 * Retrofit GETs under /Skyrocket: one fetches a single SkyrocketInfo with no parameters, the other
 * a list selected by the date and deviceId query parameters.
 */
package kr.co.dranelin.interfaces.service;

import java.util.List;

import kr.co.dranelin.model.SkyrocketInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 급등주를 담당하는 서비스
 */
public interface ISkyrocketService {
    @GET("/Skyrocket/CaptureTimeJson")
    Call<SkyrocketInfo> getCaptureTimeJson();

    @GET("/Skyrocket/ListJson")
    Call<List<SkyrocketInfo>> getListJson(@Query("date") String date, @Query("deviceId") String deviceId);
}
