/*
 * Builds the timing screen: it marks the timing tab as selected in the activity-wide
 * HomeViewModel, inflates the layout and binds the top text view to TimingViewModel's headline, so
 * the view shows whatever value that LiveData holds.
 */
package kr.co.dranelin.ui.timing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import kr.co.dranelin.R;
import kr.co.dranelin.ui.home.HomeViewModel;

public class TimingFragment extends Fragment {
    private TimingViewModel timingViewModel;
    private HomeViewModel homeViewModel;
    private TextView text_top;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        // Scoped to this fragment, unlike homeViewModel, so it is not shared with other screens.
        timingViewModel = ViewModelProviders.of(this).get(TimingViewModel.class);

        homeViewModel.setSelectedItemId(R.id.navigation_timing);

        View root = inflater.inflate(R.layout.fragment_timing, container, false);

        text_top = root.findViewById(R.id.text_top);

        // The view is the lifecycle owner, so the observer goes with the view it updates.
        timingViewModel.getTextTop().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The value is set in TimingViewModel's constructor, so this runs as soon as the
                // view lifecycle is started, with no wait for a later update.
                text_top.setText(s);
            }
        });

        return root;
    }

}
