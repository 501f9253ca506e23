/*
 * Supplies a list of PayInfo entries to a PayViewModel and sends orders to the server. The list is
 * built locally from PayInfo with no network call and reaches the ViewModel at once, on the
 * calling thread. Orders go through a Retrofit client and are enqueued, and failures are only
 * logged.
 */
package kr.co.dranelin.concrete;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import kr.co.dranelin.common.URLInfo;
import kr.co.dranelin.interfaces.IPayRepository;
import kr.co.dranelin.interfaces.service.IPayService;
import kr.co.dranelin.model.OrderInfo;
import kr.co.dranelin.model.PayInfo;
import kr.co.dranelin.ui.pay.PayViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PayRepository implements IPayRepository {
    //멤버 변수
    private static final String TAG = "PayRepository";

    private IPayService payService;
    private Retrofit retrofit;
    /**
     * Holds the list built by the latest 이용권리스트 call; each call replaces it.
     */
    private List<PayInfo> payInfoList;
    private PayViewModel payViewModel;

    public PayRepository(PayViewModel payViewModel) {
        this.payViewModel = payViewModel;

        retrofit = new Retrofit.Builder()
                .baseUrl(URLInfo.WEB_SERVER_IP)       //Base URL 설정
                .addConverterFactory(GsonConverterFactory.create())     //JSON파싱을 위해 Gson Converter를 추가
                .build();
        payService = retrofit.create(IPayService.class);
    }
    public PayRepository() {
        retrofit = new Retrofit.Builder()
                .baseUrl(URLInfo.WEB_SERVER_IP)       //Base URL 설정
                .addConverterFactory(GsonConverterFactory.create())     //JSON파싱을 위해 Gson Converter를 추가
                .build();
        payService = retrofit.create(IPayService.class);
    }

    @Override
    public void 이용권리스트() {
        // A new PayInfo is created only to obtain its list, so the entries come from that class
        // and not from the server. This needs the ViewModel constructor.
        PayInfo payInfo = new PayInfo();
        payInfoList = payInfo.getPayInfoList();
        payViewModel.setPayInfoList(payInfoList);
    }
    @Override
    public void 주문하기(OrderInfo orderInfo) {
        // The order object is sent as given. On success the Integer reply is read but neither
        // stored nor passed on.
        payService.getOrder(orderInfo).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                if (response.isSuccessful()) {
                    response.body().intValue();
                }
            }
            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                // 실패
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
