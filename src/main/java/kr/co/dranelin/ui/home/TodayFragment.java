/*
 * Shows today's SkyrocketInfo list, or an animated empty-state panel when the list is empty. Views
 * are bound first. Then the activity-scoped HomeViewModel and SkyrocketViewModel are fetched, a
 * SkyrocketRepository is built around the SkyrocketViewModel, and today's list and the latest
 * capture time are requested. Results come back only through the LiveData observer, which swaps
 * between the list and the placeholder and clears the loading flag. A swipe-to-refresh repeats the
 * list request while no load is pending.
 */
package kr.co.dranelin.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import kr.co.dranelin.R;
import kr.co.dranelin.adapter.SkyrocketTodayAdapter;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.WrapContentLinearLayoutManager;
import kr.co.dranelin.concrete.SkyrocketRepository;
import kr.co.dranelin.interfaces.ISkyrocketRepository;
import kr.co.dranelin.interfaces.listener.ISkyrocketListener;
import kr.co.dranelin.model.SkyrocketInfo;

public class TodayFragment extends Fragment{
    private int page = 1;
    /**
     * Set when a swipe starts a reload and cleared in the list observer, so a second swipe before
     * data arrives does nothing.
     */
    private boolean loading = false;
    private RecyclerView recyclerView;
    private ImageView imageView_find_stock;
    private ConstraintLayout constraintlayout_today_list_none;
    private SwipeRefreshLayout swipe_layout;

    private int mColumnCount = 1;
    private ISkyrocketListener mListener;

    private SkyrocketTodayAdapter skyrocketTodayAdapter;
    private List<SkyrocketInfo> skyrocketInfoList;

    private HomeViewModel homeViewModel;
    private SkyrocketViewModel skyrocketViewModel;
    private ISkyrocketRepository skyrocketRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_today, container, false);
        recyclerView = view.findViewById(R.id.list);
        imageView_find_stock = view.findViewById(R.id.imageView_find_stock);
        constraintlayout_today_list_none = view.findViewById(R.id.constraintlayout_today_list_none);

        // mColumnCount is fixed at 1, so this takes the else branch: a one-column
        // GridLayoutManager.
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

        // The adapter starts with an empty list, and rows arrive later through setSkyrocketInfo in
        // the observer.
        skyrocketInfoList = new ArrayList<>();
        skyrocketTodayAdapter = new SkyrocketTodayAdapter(getContext(), skyrocketInfoList, mListener);
        recyclerView.setAdapter(skyrocketTodayAdapter);

        // Both view models are scoped to the activity, so sibling fragments read and write the
        // same instances. Setting the home item id lets whatever observes it mark home as
        // selected.
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        skyrocketViewModel = ViewModelProviders.of(getActivity()).get(SkyrocketViewModel.class);
        homeViewModel.setSelectedItemId(R.id.navigation_home);

        // The repository calls return nothing used here; their results are read back through the
        // observer registered below.
        skyrocketRepository = new SkyrocketRepository(skyrocketViewModel);
        skyrocketRepository.급등주리스트(GlobalApplication.getToday());
        skyrocketRepository.급등주최근포착시간();

        // Observing with the view as owner removes the observer with the view it updates.
        skyrocketViewModel.getSkyrocketInfoList().observe(getViewLifecycleOwner(), new Observer<List<SkyrocketInfo>>() {
            @Override
            public void onChanged(@Nullable final List<SkyrocketInfo> skyrocketInfoList) {
                // Example: an empty list hides the RecyclerView and shows the GIF panel. The
                // adapter is not updated in that case, so it keeps its previous rows while hidden.
                if(skyrocketInfoList.size() > 0) {
                    skyrocketTodayAdapter.setSkyrocketInfo(skyrocketInfoList);
                    recyclerView.setVisibility(View.VISIBLE);
                    constraintlayout_today_list_none.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);

                    // The GIF is loaded from a raw resource. DiskCacheStrategy.RESOURCE caches the
                    // decoded resource on disk for later loads.
                    Glide.with(getActivity())
                            .asGif()
                            .load(R.raw.find_stock)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(imageView_find_stock);
                    constraintlayout_today_list_none.setVisibility(View.VISIBLE);
                }
                // Cleared on both outcomes, so the next swipe can reload.
                loading = false;
            }
        });

        swipe_layout = view.findViewById(R.id.swipe_layout);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load is pending the swipe is ignored, and the setRefreshing(false) call
                // inside this block is skipped with it.
                if (!loading){
                    loading = true;
                    page = 1;
                    skyrocketRepository.급등주리스트(GlobalApplication.getToday());
                    // The spinner is hidden as soon as the request is issued, not when the data
                    // arrives.
                    swipe_layout.setRefreshing(false);
                }
            }
        });

        return view;
    }
}
