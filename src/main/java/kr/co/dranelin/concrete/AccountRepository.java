/*
 * Sends account requests for this device to the web server through a Retrofit client built in each
 * constructor, and passes the login result on to an AccountViewModel. Each call reads the device
 * id from GlobalApplication at call time; login and push updates also read the token. The request
 * is then enqueued, so the method returns before any reply arrives. Only 로그인 writes to the
 * ViewModel, and the other two calls just log what comes back. Non-2xx replies reach onResponse
 * with isSuccessful() false and are dropped without notice.
 */
package kr.co.dranelin.concrete;

import android.util.Log;

import androidx.annotation.NonNull;

import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.URLInfo;
import kr.co.dranelin.interfaces.IAccountRepository;
import kr.co.dranelin.interfaces.service.IAccountService;
import kr.co.dranelin.model.PaymentInfo;
import kr.co.dranelin.ui.home.AccountViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AccountRepository implements IAccountRepository {
    //멤버 변수
    private static final String TAG = "AccountRepository";

    /**
     * Retrofit-generated implementation of IAccountService; every request in this class goes
     * through it.
     */
    private IAccountService accountService;
    private Retrofit retrofit;
    /**
     * Only the one-argument constructor sets this. 로그인 reads it when a reply arrives, so that
     * method needs an instance built with the ViewModel.
     */
    private AccountViewModel accountViewModel;

    public AccountRepository(AccountViewModel accountViewModel){
        this.accountViewModel = accountViewModel;

        retrofit = new Retrofit.Builder()
                .baseUrl(URLInfo.WEB_SERVER_IP)       //Base URL 설정
                .addConverterFactory(GsonConverterFactory.create())     //JSON파싱을 위해 Gson Converter를 추가
                .build();
        accountService = retrofit.create(IAccountService.class);
    }
    /**
     * Builds the same client as the constructor above but leaves accountViewModel unset. That fits
     * callers that only use RegidUpdate or PushUpdate.
     */
    public AccountRepository(){
        retrofit = new Retrofit.Builder()
                .baseUrl(URLInfo.WEB_SERVER_IP)       //Base URL 설정
                .addConverterFactory(GsonConverterFactory.create())     //JSON파싱을 위해 Gson Converter를 추가
                .build();
        accountService = retrofit.create(IAccountService.class);
    }

    @Override
    public void 로그인() {
        String deviceId = GlobalApplication.getANDROID_ID();
        String token = GlobalApplication.getToken();

        // The third argument is always an empty string here, and Gson parses the reply body into a
        // PaymentInfo.
        accountService.getLogin(deviceId,token,"").enqueue(new Callback<PaymentInfo>() {
            @Override
            public void onResponse(@NonNull Call<PaymentInfo> call, @NonNull Response<PaymentInfo> response) {
                if(response.isSuccessful()) {
                    PaymentInfo paymentInfo = response.body();
                    // Retrofit on Android delivers this callback on the main thread, so the
                    // ViewModel is updated there; a null body is passed on as is.
                    accountViewModel.setPaymentInfo(paymentInfo);
                }
            }
            @Override
            public void onFailure(@NonNull Call<PaymentInfo> call, @NonNull Throwable t) {
                // 실패에 대한 정보가 t객체에 들어있다.
            }
        });
    }
    @Override
    public void RegidUpdate(String regId){
        String deviceId = GlobalApplication.getANDROID_ID();
        // Sends the given regId with the device id and no token. The Integer reply is only logged,
        // so callers learn nothing of the outcome.
        accountService.getRegidUpdate(deviceId, regId).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                if(response.isSuccessful()) {
                    Log.d(TAG, "onResponse: RegidUpdate result = "+response.body());
                }
            }
            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                // 실패에 대한 정보가 t객체에 들어있다.
                Log.d(TAG, "onFailure: RegidUpdate result = "+t.getMessage());
            }
        });
    }
    @Override
    public void PushUpdate(String pushValue){
        String deviceId = GlobalApplication.getANDROID_ID();
        String token = GlobalApplication.getToken();

        // Sends pushValue unchanged, along with the device id and token. The reply and any failure
        // are only written to the log.
        accountService.getPushUpdate(deviceId, token, pushValue).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                if(response.isSuccessful()) {
                    Log.d(TAG, "onResponse: RegidUpdate result = "+response.body());

                }
            }
            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                // 실패에 대한 정보가 t객체에 들어있다.
                Log.d(TAG, "onFailure: RegidUpdate result = "+t.getMessage());

            }
        });
    }
}
