/*
 * Posts help inquiries and fetches the inquiry list for this device over a Retrofit client,
 * feeding the list into a HelpViewModel. Both calls use the device id from GlobalApplication and
 * enqueue their request, so results arrive later in the callbacks. Network failures are shown to
 * the user as a toast on the application context. Non-2xx replies are ignored.
 */
package kr.co.dranelin.concrete;

import android.widget.Toast;


import java.util.List;

import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.URLInfo;
import kr.co.dranelin.interfaces.IHelpRepository;
import kr.co.dranelin.interfaces.service.IHelpService;
import kr.co.dranelin.model.HelpCreateInfo;
import kr.co.dranelin.model.HelpInfo;
import kr.co.dranelin.ui.help.HelpViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HelpRepository implements IHelpRepository {


    private IHelpService helpService;
    private Retrofit retrofit;

    /**
     * Only the one-argument constructor sets this. 문의리스트 writes to it, so list requests need an
     * instance built that way.
     */
    private HelpViewModel helpViewModel;


    public HelpRepository() {
        retrofit = new Retrofit.Builder()
                .baseUrl(URLInfo.WEB_SERVER_IP)  //Base URL 설정
                .addConverterFactory(GsonConverterFactory.create())  //JSON파싱을 위해 Gson Converter를 추가
                .build();
        // 통신 interface 구현체
        helpService = retrofit.create(IHelpService.class);
    }
    public HelpRepository(HelpViewModel helpViewModel) {
        this.helpViewModel = helpViewModel;

        retrofit = new Retrofit.Builder()
                .baseUrl(URLInfo.WEB_SERVER_IP)  //Base URL 설정
                .addConverterFactory(GsonConverterFactory.create())  //JSON파싱을 위해 Gson Converter를 추가
                .build();
        // 통신 interface 구현체
        helpService = retrofit.create(IHelpService.class);
    }
    @Override
    public void 문의등록(HelpCreateInfo helpCreateInfo) {
        // Overwrites any device id already in the caller's object, so every inquiry is filed under
        // this device.
        helpCreateInfo.setDeviceId(GlobalApplication.getANDROID_ID());

        helpService.getCreate(helpCreateInfo).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if(response.isSuccessful()) {
                    // The returned number is read but not kept, so a successful post changes no
                    // state here.
                    response.body().intValue();

                }
            }
            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Toast.makeText(GlobalApplication.getInstance(), "문의를 보내지 못했습니다. 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void 문의리스트(int pNo) {

        String deviceId = GlobalApplication.getANDROID_ID();
        // The page number is sent as its decimal string, e.g. pNo 2 becomes "2".
        helpService.getListJson(deviceId, pNo+"").enqueue(new Callback<List<HelpInfo>>() {
            @Override
            public void onResponse(Call<List<HelpInfo>> call, Response<List<HelpInfo>> response) {
                if(response.isSuccessful()) {
                    List<HelpInfo> helpInfoList = response.body();
                    // An empty page leaves the ViewModel's current list as it was, so the screen
                    // keeps what it showed instead of clearing.
                    if(helpInfoList.size()>0){
                        helpViewModel.setHelpInfoList(helpInfoList);
                    }
                }
            }
            @Override
            public void onFailure(Call<List<HelpInfo>> call, Throwable t) {
                Toast.makeText(GlobalApplication.getInstance(), "문의 목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
