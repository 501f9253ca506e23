/*
 * Holds the list of SkyrocketInfo rows and one SkyrocketInfo for the capture time as LiveData, so
 * fragments scoped to the same activity see the same data.
 */
package kr.co.dranelin.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kr.co.dranelin.model.SkyrocketInfo;

public class SkyrocketViewModel extends ViewModel {

    private MutableLiveData<List<SkyrocketInfo>> skyrocketInfoList = new MutableLiveData<>();
    /**
     * Neither field is seeded, so observers get no callback until a setter stores a value.
     */
    private MutableLiveData<SkyrocketInfo> captureTime = new MutableLiveData<>();

    public void setSkyrocketInfoList(List<SkyrocketInfo> list) {
        skyrocketInfoList.setValue(list);
    }

    public LiveData<List<SkyrocketInfo>> getSkyrocketInfoList() {
        return skyrocketInfoList;
    }

    public void setCaptureTime(SkyrocketInfo skyrocketInfo) {
        captureTime.setValue(skyrocketInfo);
    }

    public LiveData<SkyrocketInfo> getCaptureTime() {
        return captureTime;
    }

}
