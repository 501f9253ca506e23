/*
 * Builds the settings screen: it marks the settings tab as selected in the activity-wide
 * HomeViewModel, shows the stored member number, hides the close icon and mirrors the stored push
 * preference into a switch. Toggling the switch writes the new value back to shared preferences
 * and reports it through AccountRepository.PushUpdate, so the local flag and the remote call
 * change together.
 */
package kr.co.dranelin.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import kr.co.dranelin.R;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.SharedPreferenceType;
import kr.co.dranelin.common.Type;
import kr.co.dranelin.concrete.AccountRepository;
import kr.co.dranelin.interfaces.IAccountRepository;
import kr.co.dranelin.ui.home.HomeViewModel;

public class SettingFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private SettingViewModel settingViewModel;
    private HomeViewModel homeViewModel;
    private ImageView imageView_close;
    private Switch switch_push;
    private TextView text_memberNum;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so the selection made below is seen by everything else that
        // shares that HomeViewModel.
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);

        homeViewModel.setSelectedItemId(R.id.navigation_setting);

        View root = inflater.inflate(R.layout.fragment_setting, container, false);

        imageView_close = root.findViewById(R.id.imageView_close);
        text_memberNum = root.findViewById(R.id.text_memberNum);
        switch_push = root.findViewById(R.id.switch_push);

        text_memberNum.setText(GlobalApplication.getSharedPreferenceString(SharedPreferenceType.memberNum));

        imageView_close.setVisibility(View.GONE);
        imageView_close.setOnClickListener(this);
        // The listener is attached before the switch is set from the preference. If setChecked
        // changes the state, it runs onCheckedChanged, which rewrites the same preference and
        // calls PushUpdate.
        switch_push.setOnCheckedChangeListener(this);

        if(GlobalApplication.getSharedPreferenceBoolean(SharedPreferenceType.push)) {
            switch_push.setChecked(true);
        } else {
            switch_push.setChecked(false);
        }

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A fresh repository is made on every toggle, and nothing is kept between calls.
        IAccountRepository accountRepository = new AccountRepository();
        switch (buttonView.getId()) {
            case R.id.switch_push:
                // The flag is stored as the string "true" or "false" tagged Type.Boolean, which
                // getSharedPreferenceBoolean reads back on the next onCreateView.
                if(!isChecked) {
                    GlobalApplication.setSharedPreference(SharedPreferenceType.push, "false", Type.Boolean);
                    accountRepository.PushUpdate("false");
                } else {
                    GlobalApplication.setSharedPreference(SharedPreferenceType.push, "true", Type.Boolean);
                    accountRepository.PushUpdate("true");
                }
                break;
        }
    }
}
