/*
 * Holds a PaymentInfo as LiveData; HomeFragment passes this model to AccountRepository and
 * observes the value to decide between free and paid content.
 */
package kr.co.dranelin.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kr.co.dranelin.model.PaymentInfo;

public class AccountViewModel extends ViewModel {
    private MutableLiveData<PaymentInfo> paymentInfo;

    public AccountViewModel() {
        paymentInfo = new MutableLiveData<>();
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        // The value starts unset, so observers receive nothing until the first call; setValue
        // requires the main thread.
        this.paymentInfo.setValue(paymentInfo);
    }

    public LiveData<PaymentInfo> getPaymentInfo() {
        return paymentInfo;
    }
}
