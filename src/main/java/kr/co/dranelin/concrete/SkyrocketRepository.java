/*
 * Loads a list of SkyrocketInfo for a given date, and the latest capture time, from the server and
 * pushes both into a SkyrocketViewModel. Each request goes through the Retrofit client made in the
 * constructor and is enqueued, so results arrive later in callbacks. Both methods need the
 * ViewModel constructor, because those callbacks write to that field. A failed list request shows
 * a toast; a failed capture-time request is silent and leaves the ViewModel as it was.
 */
package kr.co.dranelin.concrete;

import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.List;

import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.URLInfo;
import kr.co.dranelin.interfaces.ISkyrocketRepository;
import kr.co.dranelin.interfaces.service.ISkyrocketService;
import kr.co.dranelin.model.SkyrocketInfo;
import kr.co.dranelin.ui.home.SkyrocketViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SkyrocketRepository implements ISkyrocketRepository {
    //멤버 변수

    private ISkyrocketService skyrocketService;
    private Retrofit retrofit;

    private SkyrocketViewModel skyrocketViewModel;

    public SkyrocketRepository() {
        retrofit = new Retrofit.Builder()
                .baseUrl(URLInfo.WEB_SERVER_IP)       //Base URL 설정
                .addConverterFactory(GsonConverterFactory.create())     //JSON파싱을 위해 Gson Converter를 추가
                .build();
        skyrocketService = retrofit.create(ISkyrocketService.class);
    }
    public SkyrocketRepository(SkyrocketViewModel skyrocketViewModel) {
        this.skyrocketViewModel = skyrocketViewModel;
        retrofit = new Retrofit.Builder()
                .baseUrl(URLInfo.WEB_SERVER_IP)       //Base URL 설정
                .addConverterFactory(GsonConverterFactory.create())     //JSON파싱을 위해 Gson Converter를 추가
                .build();
        skyrocketService = retrofit.create(ISkyrocketService.class);
    }

    @Override
    public void 급등주리스트(String skyrocketDate) {

        String deviceId = GlobalApplication.getANDROID_ID();
        // The date string goes first and the device id second; the date is passed through with no
        // check or formatting here.
        skyrocketService.getListJson(skyrocketDate, deviceId).enqueue(new Callback<List<SkyrocketInfo>>() {
            @Override
            public void onResponse(Call<List<SkyrocketInfo>> call, Response<List<SkyrocketInfo>> response) {
                // A 2xx result is passed on even when the body is null; a failure is told in a toast.
                if(response.isSuccessful()) {
                    List<SkyrocketInfo> skyrocketInfoList = response.body();
                    skyrocketViewModel.setSkyrocketInfoList(skyrocketInfoList);
                }
            }
            @Override
            public void onFailure(Call<List<SkyrocketInfo>> call, Throwable t) {
                // 실패에 대한 정보가 t객체에 들어있다.
                Toast.makeText(GlobalApplication.getInstance(), "급등주 목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void 급등주최근포착시간() {

        // Takes no arguments and sends no device id. The whole SkyrocketInfo in the reply is
        // handed to setCaptureTime, not a single field of it.
        skyrocketService.getCaptureTimeJson().enqueue(new Callback<SkyrocketInfo>() {
            @Override
            public void onResponse(@NonNull Call<SkyrocketInfo> call, @NonNull Response<SkyrocketInfo> response) {
                if (response.isSuccessful()) {
                    SkyrocketInfo skyrocketInfo = response.body();
                    skyrocketViewModel.setCaptureTime(skyrocketInfo);
                }
            }

            // Failure is ignored, so the ViewModel keeps whatever capture time it held before.
            @Override
            public void onFailure(@NonNull Call<SkyrocketInfo> call, @NonNull Throwable t) {
                // 실패에 대한 정보가 t객체에 들어있다.
            }
        });
    }
}
