/*
 * Holds two LiveData values for the help screens: a two-line banner text set once in the
 * constructor, and the help list, which has no value until setHelpInfoList is first called.
 */
package kr.co.dranelin.ui.help;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kr.co.dranelin.model.HelpInfo;

public class HelpViewModel extends ViewModel {

    private MutableLiveData<String> mTextTop;

    private MutableLiveData<List<HelpInfo>> helpInfoList;

    public HelpViewModel(){
        mTextTop = new MutableLiveData<>();

        // setValue must run on the main thread; the provider calls this constructor when a
        // fragment or activity first asks for the model.
        mTextTop.setValue("급등주포착기 VIP 서비스\n이용권을 이용해 보세요");

        helpInfoList = new MutableLiveData<>();
    }

    public LiveData<String> getTextTop(){
        return mTextTop;
    }

    public void setHelpInfoList(List<HelpInfo> helpInfoList) {
        // Uses setValue rather than postValue, so callers must be on the main thread.
        this.helpInfoList.setValue(helpInfoList);
    }

    public LiveData<List<HelpInfo>> getHelpInfoList() {
        return helpInfoList;
    }

}
