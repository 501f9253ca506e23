/*
 * Holds a push-switch flag that starts at true and is exposed only as read-only LiveData through
 * getSwitch_push.
 */
package kr.co.dranelin.ui.setting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SettingViewModel extends ViewModel {

    private MutableLiveData<Boolean> mSwitchPush;

    public SettingViewModel() {
        mSwitchPush = new MutableLiveData<>();
        mSwitchPush.setValue(true);
    }

    public LiveData<Boolean> getSwitch_push() {
        return mSwitchPush;
    }

}
