/*
 * Switches an inner container between today and day content and picks a free or paid version of
 * each. On creation it has AccountRepository run 로그인 into the activity-scoped AccountViewModel.
 * When a PaymentInfo arrives, it saves the member number, reveals the container, sets the member
 * flag and notice text, and redraws the current tab. The two tab buttons write 1 or 2 into
 * HomeViewModel, whose observer restyles the buttons and swaps the child fragment. A third
 * observer copies the capture time from SkyrocketViewModel into the date label.
 */
package kr.co.dranelin.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import kr.co.dranelin.R;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.SharedPreferenceType;
import kr.co.dranelin.common.Type;
import kr.co.dranelin.concrete.AccountRepository;
import kr.co.dranelin.model.PaymentInfo;
import kr.co.dranelin.model.SkyrocketInfo;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private HomeViewModel homeViewModel;
    private AccountViewModel accountViewModel;
    private SkyrocketViewModel skyrocketViewModel;

    private Button imgBtn_today;
    private Button imgBtn_day;
    private FrameLayout fragment_container;
    private ConstraintLayout constraintlayout_today_none;
    private ConstraintLayout constraintlayout_day_none;
    private TextView text_notice;
    private TextView text_today_date;

    /**
     * Tab ids written through HomeViewModel.setImgBtn and read back by its observer and by
     * callFragment.
     */
    private final int FRAGMENT1 = 1;
    private final int FRAGMENT2 = 2;
    /**
     * Stays 0 until a tab value is observed. callFragment has no case for 0, so a PaymentInfo that
     * arrives first leaves the container empty until a tab is chosen.
     */
    private int FRAGMENT_current = 0;
    /**
     * Starts true, so before any PaymentInfo arrives both tabs show TodayNoneFragment.
     */
    private boolean isFreeMember = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        homeViewModel =  ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        accountViewModel = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
        skyrocketViewModel = ViewModelProviders.of(getActivity()).get(SkyrocketViewModel.class);

        AccountRepository accountRepository = new AccountRepository(accountViewModel);
        // Started before the view is inflated; the result is read by the PaymentInfo observer
        // below, which LiveData still reaches once it becomes active.
        accountRepository.로그인();

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        imgBtn_today = view.findViewById(R.id.imgBtn_today);
        imgBtn_day = view.findViewById(R.id.imgBtn_day);

        text_notice = view.findViewById(R.id.text_notice);
        text_today_date = view.findViewById(R.id.text_today_date);

        fragment_container = view.findViewById(R.id.fragment_container);
        constraintlayout_today_none = view.findViewById(R.id.constraintlayout_today_none);
        constraintlayout_day_none = view.findViewById(R.id.constraintlayout_day_none);


        homeViewModel.setSelectedItemId(R.id.navigation_home);

        homeViewModel.getImgBtn().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                // The Integer is unboxed here, so a null value would throw; any value other than 1
                // selects the day tab.
                if(integer == FRAGMENT1){

                    imgBtn_today.setBackgroundResource(R.drawable.btn_top_1_sel);
                    imgBtn_today.setTextColor(getResources().getColor(R.color.black));

                    imgBtn_day.setBackgroundResource(R.drawable.btn_top_2_nor);
                    imgBtn_day.setTextColor(getResources().getColor(R.color.white));

                    // Recorded so a later PaymentInfo redraws the same tab.
                    FRAGMENT_current = FRAGMENT1;
                    callFragment(FRAGMENT1);

                }else{
                    imgBtn_today.setBackgroundResource(R.drawable.btn_top_1_nor);
                    imgBtn_today.setTextColor(getResources().getColor(R.color.white));

                    imgBtn_day.setBackgroundResource(R.drawable.btn_top_2_sel);
                    imgBtn_day.setTextColor(getResources().getColor(R.color.black));

                    FRAGMENT_current = FRAGMENT2;
                    callFragment(FRAGMENT2);
                }
            }
        });

        accountViewModel.getPaymentInfo().observe(getViewLifecycleOwner(), new Observer<PaymentInfo>() {
            @Override
            public void onChanged(PaymentInfo paymentInfo) {

                // Saves the member number as a String preference through GlobalApplication.
                GlobalApplication.setSharedPreference(SharedPreferenceType.memberNum, paymentInfo.getMemberNum(), Type.String);

                // Both placeholders are hidden only once account data arrives.
                constraintlayout_today_none.setVisibility(View.GONE);
                constraintlayout_day_none.setVisibility(View.GONE);

                fragment_container.setVisibility(View.VISIBLE);

                //무료회원 , 유료회원여부 판단
                if(paymentInfo.getPaymentGoodsNum() == 0){
                    //무료
                    isFreeMember = true;
                }else if(paymentInfo.getPaymentGoodsNum() == 1){
                    //유료
                    isFreeMember = false;
                }else{
                    //유료
                    isFreeMember = false;
                }

                // By this point isFreeMember is true only for goods number 0; values such as 1, 2
                // or -1 all mark the member as paid.
                text_notice.setText(paymentInfo.getMsg());
                // Redraws the current tab with the updated flag, so a change between free and paid
                // swaps the fragment; with FRAGMENT_current still 0, nothing is committed.
                callFragment(FRAGMENT_current);
            }
        });

        skyrocketViewModel.getCaptureTime().observe(getViewLifecycleOwner(), new Observer<SkyrocketInfo>() {
            @Override
            public void onChanged(SkyrocketInfo skyrocketInfo) {
                // Only the label changes; the tab content is not reloaded.
                text_today_date.setText(skyrocketInfo.getCaptureTime());
            }
        });

        imgBtn_today.setOnClickListener(this);
        imgBtn_day.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imgBtn_today:
                // The value is written to the view model instead of switching directly, so the
                // observer restyles and swaps, and a recreated view replays the last choice.
                homeViewModel.setImgBtn(FRAGMENT1);
                break;
            case R.id.imgBtn_day:
                homeViewModel.setImgBtn(FRAGMENT2);
                break;
        }
    }

    private void callFragment(int fragmentNo){

        // The container is in this fragment's view, so its child fragment manager holds the inner
        // fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Each call creates a new fragment and replace() removes the old one, so switching tabs or
        // redrawing after a PaymentInfo discards the inner fragment's state.
        switch(fragmentNo){
            case FRAGMENT1:

                // Free members get TodayNoneFragment on both tabs.
                if(isFreeMember){
                    transaction.replace(R.id.fragment_container, new TodayNoneFragment());
                }else{
                    transaction.replace(R.id.fragment_container, new TodayFragment());
                }
                // commit() schedules the swap; it is applied later on the main thread, not before
                // this method returns.
                transaction.commit();

                break;
            case FRAGMENT2:

                if(isFreeMember){
                    transaction.replace(R.id.fragment_container, new TodayNoneFragment());
                }else{
                    transaction.replace(R.id.fragment_container, new DayFragment());
                }

                transaction.commit();
                break;
        }


    }

}
