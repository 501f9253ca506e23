/*
 * Backs the pay screen with a fixed headline string set once at construction and a list of PayInfo
 * entries. The list stays null until a caller pushes one through setPayInfoList.
 */
package kr.co.dranelin.ui.pay;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kr.co.dranelin.model.PayInfo;

public class PayViewModel extends ViewModel {

    private MutableLiveData<String> mTextTop;
    private MutableLiveData<List<PayInfo>> payInfoList;

    public PayViewModel() {
        mTextTop = new MutableLiveData<>();
        payInfoList = new MutableLiveData<>();
        mTextTop.setValue("급등주포착기 VIP 서비스\n이용권을 이용해 보세요");
    }

    public LiveData<String> getTextTop() {
        return mTextTop;
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void setPayInfoList(List<PayInfo> list) {
        payInfoList.setValue(list);
    }

    public LiveData<List<PayInfo>> getPayInfoList() {
        return payInfoList;
    }

}
