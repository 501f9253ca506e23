/*
 * Lists help questions in a RecyclerView fed by the activity-scoped HelpViewModel. HelpRepository
 * is asked for page 1 through 문의리스트, and the list observer passes each delivered list to
 * HelpAdapter and switches between the list and an empty view. A banner text from the same view
 * model fills the top label. Tapping a row opens HelpDetailActivity with that HelpInfo, and the
 * create button opens HelpCreateActivity. Swipe-to-refresh asks for page 1 again, guarded by a
 * loading flag that the list observer clears.
 */
package kr.co.dranelin.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import kr.co.dranelin.adapter.HelpAdapter;
import kr.co.dranelin.common.WrapContentLinearLayoutManager;
import kr.co.dranelin.concrete.HelpRepository;
import kr.co.dranelin.interfaces.IHelpRepository;
import kr.co.dranelin.interfaces.listener.IHelpListener;
import kr.co.dranelin.model.HelpInfo;
import kr.co.dranelin.ui.home.HomeViewModel;

public class HelpFragment extends Fragment implements View.OnClickListener {
    /**
     * Fixed at 1, so the linear layout manager branch is taken; only values above 1 would switch
     * to a grid.
     */
    private int mColumnCount = 1;
    private IHelpListener mListener;
    private List<HelpInfo> helpInfoList;
    private RecyclerView recyclerView;
    private HelpAdapter helpAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set to 1 on creation and on refresh; nothing in this class advances it.
     */
    private int page = 1;
    /**
     * Set when a refresh request starts and cleared by the list observer, so a second pull while a
     * request is pending does nothing. If no list is ever delivered, the flag stays true and later
     * pulls do nothing.
     */
    private boolean loading = false;
    private TextView emptyView;
    private TextView textTop;

    private IHelpRepository helpRepository;
    private HelpViewModel helpViewModel;
    private HomeViewModel homeViewModel;

    private SwipeRefreshLayout swipe_layout;

    private Button button_help_create;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        recyclerView = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty_view);
        textTop = view.findViewById(R.id.text_top);

        button_help_create = view.findViewById(R.id.button_help_create);
        button_help_create.setOnClickListener(this);

        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mColumnCount));
        }

        mListener = new IHelpListener() {
            @Override
            public void onClick(HelpInfo helpInfo) {

                Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
                intent.putExtra("helpInfo", helpInfo);
                startActivity(intent);
            }
        };

        // The adapter starts on this empty list; later data arrives through setHelpInfo in the
        // observer.
        helpInfoList = new ArrayList<>();

        helpAdapter = new HelpAdapter(getContext(), helpInfoList, mListener);
        recyclerView.setAdapter(helpAdapter);

        homeViewModel =  ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        // Scoped to the activity, so the banner and list outlive this fragment's view, and a new
        // view's observer gets the last list again as soon as it becomes active.
        helpViewModel = ViewModelProviders.of(getActivity()).get(HelpViewModel.class);

        // Marks the help tab as the selected bottom item in the shared HomeViewModel.
        homeViewModel.setSelectedItemId(R.id.navigation_help);

        helpRepository = new HelpRepository(helpViewModel);
        // The request is made before the observers below are registered; LiveData hands its latest
        // value to an observer when it becomes active, so a result set in between still reaches
        // the screen.
        helpRepository.문의리스트(page);
        
        helpViewModel.getTextTop().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textTop.setText(s);
            }
        });

        // Observing with the view as owner ties delivery to this view's lifecycle.
        helpViewModel.getHelpInfoList().observe(getViewLifecycleOwner(), new Observer<List<HelpInfo>>() {
            @Override
            public void onChanged(List<HelpInfo> helpInfoList) {
                // The delivered list must not be null, since isEmpty() is called on it; an empty
                // list shows emptyView in place of the RecyclerView.
                if(helpInfoList.isEmpty()){
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

                helpAdapter.setHelpInfo(helpInfoList);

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
                    helpRepository.문의리스트(page);

                    // The spinner is hidden at once, not when data arrives; the loading flag is
                    // what blocks repeated requests.
                    swipe_layout.setRefreshing(false);
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button_help_create:

                Intent intent = new Intent(getActivity(), HelpCreateActivity.class);
                startActivity(intent);

                break;
        }
    }
}
