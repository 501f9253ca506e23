/*
 * Shows today's SkyrocketInfo list through SkyrocketNoneAdapter, together with a pay button. It
 * uses the same setup as the list screen: activity-scoped HomeViewModel and SkyrocketViewModel, a
 * SkyrocketRepository that requests today's list and the latest capture time, an observer that
 * feeds the adapter and clears the loading flag, and a swipe refresh guarded by that flag. A tap
 * on the pay button writes 2 to the shared navigation index, so navigation is left to whoever
 * observes HomeViewModel.getNavigationMove.
 */
package kr.co.dranelin.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kr.co.dranelin.R;
import kr.co.dranelin.adapter.SkyrocketNoneAdapter;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.WrapContentLinearLayoutManager;
import kr.co.dranelin.concrete.SkyrocketRepository;
import kr.co.dranelin.interfaces.ISkyrocketRepository;
import kr.co.dranelin.interfaces.listener.ISkyrocketListener;
import kr.co.dranelin.model.SkyrocketInfo;

public class TodayNoneFragment extends Fragment implements View.OnClickListener {
    private int page = 1;
    /**
     * Set when a swipe reload starts and cleared by the list observer, so overlapping reloads are
     * blocked.
     */
    private boolean loading = false;
    private Button button_pay;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_layout;

    private int mColumnCount = 1;
    private ISkyrocketListener mListener;

    private SkyrocketNoneAdapter skyrocketNoneAdapter;
    private List<SkyrocketInfo> skyrocketInfoList;

    private HomeViewModel homeViewModel;
    private SkyrocketViewModel skyrocketViewModel;
    private ISkyrocketRepository skyrocketRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_today_none, container, false);
        recyclerView = view.findViewById(R.id.list);

        button_pay = view.findViewById(R.id.button_pay);
        // The fragment is the click listener itself, and onClick tells views apart by id.
        button_pay.setOnClickListener(this);

        // With mColumnCount fixed at 1, a one-column GridLayoutManager is used.
        if (mColumnCount <= 0) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL,false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mColumnCount));
        }

        mListener = new ISkyrocketListener() {
            @Override
            public void onClick(SkyrocketInfo item) {

            }
        };

        skyrocketInfoList = new ArrayList<>();
        skyrocketNoneAdapter = new SkyrocketNoneAdapter(getContext(), skyrocketInfoList, mListener);
        recyclerView.setAdapter(skyrocketNoneAdapter);

        // Scoped to the activity, so the navigation value written by onClick reaches observers
        // outside this fragment.
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        skyrocketViewModel = ViewModelProviders.of(getActivity()).get(SkyrocketViewModel.class);
        homeViewModel.setSelectedItemId(R.id.navigation_home);

        skyrocketRepository = new SkyrocketRepository(skyrocketViewModel);
        skyrocketRepository.급등주리스트(GlobalApplication.getToday());
        skyrocketRepository.급등주최근포착시간();

        skyrocketViewModel.getSkyrocketInfoList().observe(getViewLifecycleOwner(), new Observer<List<SkyrocketInfo>>() {
            @Override
            public void onChanged(@Nullable final List<SkyrocketInfo> skyrocketInfoList) {
                // The list goes to the adapter whatever its size, because this screen has no
                // separate empty-state view.
                skyrocketNoneAdapter.setSkyrocketInfo(skyrocketInfoList);
                loading = false;
            }
        });

        swipe_layout = view.findViewById(R.id.swipe_layout);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a reload is pending, including the spinner reset.
                if (!loading){
                    loading = true;
                    page = 1;
                    skyrocketRepository.급등주리스트(GlobalApplication.getToday());
                    swipe_layout.setRefreshing(false);
                }
            }
        });

        return view;
    }

    /**
     * Only button_pay is handled and any other id is ignored. It publishes 2 on the shared
     * navigation index, and this fragment does not act on the value itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_pay:
                homeViewModel.setNavigationMove(2);
                break;
        }
    }
}
