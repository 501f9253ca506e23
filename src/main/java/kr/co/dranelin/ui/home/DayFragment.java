/*
 * Shows the SkyrocketInfo list for one day chosen on a horizontal date picker.
 * SkyrocketRepository, bound to the activity-scoped SkyrocketViewModel, is called with a date
 * string, and the observed list either fills SkyrocketAdapter or shows a placeholder layout. Each
 * picker selection stores the day in pickerDate and requests it at once. Swipe-to-refresh repeats
 * the request for pickerDate, guarded by a loading flag that the observer clears. The first load
 * uses GlobalApplication's today value and also calls 급등주최근포착시간.
 */
package kr.co.dranelin.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.jhonnyx2012.horizontalpicker.DatePickerListener;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;

import java.util.ArrayList;
import java.util.List;

import kr.co.dranelin.R;
import kr.co.dranelin.adapter.SkyrocketAdapter;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.WrapContentLinearLayoutManager;
import kr.co.dranelin.concrete.SkyrocketRepository;
import kr.co.dranelin.interfaces.ISkyrocketRepository;
import kr.co.dranelin.interfaces.listener.ISkyrocketListener;
import kr.co.dranelin.model.SkyrocketInfo;

import org.joda.time.DateTime;

public class DayFragment extends Fragment implements DatePickerListener{

    /**
     * Fixed at 1, which fails the test below, so the list gets a one-column GridLayoutManager; the
     * linear manager is used only for 0 or less.
     */
    private int mColumnCount = 1;
    private ISkyrocketListener mListener;
    private List<SkyrocketInfo> skyrocketInfoList;
    private RecyclerView recyclerView;
    private SkyrocketAdapter skyrocketAdapter;

    private SkyrocketViewModel skyrocketViewModel;
    private HomeViewModel homeViewModel;
    private ISkyrocketRepository skyrocketRepository;

    private ConstraintLayout constraintlayout_none;
    private View include2;

    /**
     * Reset to 1 on refresh but never passed on, because 급등주리스트 takes only a date.
     */
    private int page = 1;
    private boolean loading = false;

    private SwipeRefreshLayout swipe_layout;

    private ConstraintLayout constraintlayout_day_list_none;

    /**
     * The first ten characters of the selected DateTime's ISO text, that is, its year-month-day
     * part. It stays null until the picker first reports a selection.
     */
    private String pickerDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day, container, false);

        HorizontalPicker picker = view.findViewById(R.id.day_date_picker);

        // The chained setters configure the picker's range and colours, and init() builds it with
        // those settings; this fragment receives selections through onDateSelected.
        picker.setListener(DayFragment.this)
                .setDays(20)
                .setOffset(16)
                .setDateSelectedColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDateSelectedTextColor(ContextCompat.getColor(getActivity(), R.color.watermelon_two))
                .setMonthAndYearTextColor(0xFFFFFFFF)
                .setTodayButtonTextColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setTodayDateTextColor(ContextCompat.getColor(getActivity(), R.color.watermelon_two))
                .setTodayDateBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setUnselectedDayTextColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDayOfWeekTextColor(ContextCompat.getColor(getActivity(), R.color.watermelon_two))
                .showTodayButton(true)
                .init();

        picker.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.watermelon_two));

        recyclerView = view.findViewById(R.id.list);
        constraintlayout_day_list_none = view.findViewById(R.id.constraintlayout_day_list_none);


        // With mColumnCount at 1 this test is false, so WrapContentLinearLayoutManager is not used
        // here.
        if (mColumnCount <= 0) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mColumnCount));
        }

        // Row taps are accepted and do nothing.
        mListener = new ISkyrocketListener() {
            @Override
            public void onClick(SkyrocketInfo skyrocketInfo) {

            }
        };

        skyrocketInfoList = new ArrayList<>();

        skyrocketAdapter = new SkyrocketAdapter(getContext(), skyrocketInfoList, mListener);
        recyclerView.setAdapter(skyrocketAdapter);

        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        // Activity scope shares this model with HomeFragment, which observes its capture time on
        // the same instance.
        skyrocketViewModel = ViewModelProviders.of(getActivity()).get(SkyrocketViewModel.class);
        homeViewModel.setSelectedItemId(R.id.navigation_home);

        skyrocketRepository = new SkyrocketRepository(skyrocketViewModel);
        // The first load uses today's date from GlobalApplication, not the picker date set below.
        skyrocketRepository.급등주리스트(GlobalApplication.getToday());
        skyrocketRepository.급등주최근포착시간();
        // Setting the date fires onDateSelected, which fills pickerDate and loads that day, so it
        // runs once the repository exists.
        picker.setDate(new DateTime().plusDays(4));

        // Registered after both the today request and the picked-day request. Only the value set
        // last is delivered when the observer becomes active, so whichever response arrives last
        // decides the list.
        skyrocketViewModel.getSkyrocketInfoList().observe(getViewLifecycleOwner(), new Observer<List<SkyrocketInfo>>() {
            @Override
            public void onChanged(List<SkyrocketInfo> skyrocketInfoList) {

                // A non-empty list replaces the adapter data. An empty one only hides the
                // RecyclerView, so the adapter keeps its previous rows behind the placeholder.
                if(skyrocketInfoList.size() > 0){
                    skyrocketAdapter.setSkyrocketInfo(skyrocketInfoList);

                    recyclerView.setVisibility(View.VISIBLE);
                    constraintlayout_day_list_none.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                    constraintlayout_day_list_none.setVisibility(View.VISIBLE);
                }

                // Cleared on every delivery, including ones not started by a refresh.
                loading = false;
            }
        });

        swipe_layout = view.findViewById(R.id.swipe_layout);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(!loading){
                    loading = true;
                    page = 1;
                    // Reloads the last picked day; pickerDate was filled when setDate fired
                    // onDateSelected during creation.
                    skyrocketRepository.급등주리스트(pickerDate);

                    // Hidden immediately, not when the new list arrives.
                    swipe_layout.setRefreshing(false);
                }
            }
        });

        return view;
    }

    @Override
    public void onDateSelected(DateTime dateSelected) {
        Log.i("HorizontalPicker", "Selected date is " + dateSelected.toString().substring(0,10));
        // Joda's DateTime.toString() gives ISO-8601 text, so the first ten characters are the date
        // without the time.
        pickerDate = dateSelected.toString().substring(0,10);
        // Each selection sends a new request directly, without checking or setting the loading
        // flag.
        skyrocketRepository.급등주리스트(pickerDate);
    }

}
