/*
 * Holds four integer values that fragments in one activity share through LiveData: an image-button
 * index, a container top padding, a navigation index and the selected navigation item id. The
 * constructor seeds three of them. The navigation index has no starting value, so its observers
 * receive nothing until setNavigationMove is called. The setters use setValue, so they must run on
 * the main thread.
 */
package kr.co.dranelin.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kr.co.dranelin.R;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    private MutableLiveData<Integer> mContainerPaddingTop = new MutableLiveData<>();
    /**
     * This field has no initial value, so observers of getNavigationMove fire only after the first
     * setNavigationMove call, such as the 2 sent by TodayNoneFragment's pay button.
     */
    private MutableLiveData<Integer> mNavigationIndex = new MutableLiveData<>();
    private MutableLiveData<Integer> mSelectedItemId = new MutableLiveData<>();

    /**
     * Defaults: image-button index 1, no top padding, and the home navigation item selected.
     */
    public HomeViewModel() {
        mIndex.setValue(1);
        mContainerPaddingTop.setValue(0);
        mSelectedItemId.setValue(R.id.navigation_home);
    }

    public void setImgBtn(Integer index) {
        mIndex.setValue(index);
    }

    public LiveData<Integer> getImgBtn() {
        return mIndex;
    }

    public void setContainerPaddingTop(Integer paddingTop) {
        mContainerPaddingTop.setValue(paddingTop);
    }

    public LiveData<Integer> getContainerPaddingTop() {
        return mContainerPaddingTop;
    }

    public void setNavigationMove(Integer index) {
        mNavigationIndex.setValue(index);
    }

    public LiveData<Integer> getNavigationMove() {
        return mNavigationIndex;
    }

    public void setSelectedItemId(Integer itemId) {
        mSelectedItemId.setValue(itemId);
    }

    public LiveData<Integer> getSelectedItemId() {
        return mSelectedItemId;
    }
}
