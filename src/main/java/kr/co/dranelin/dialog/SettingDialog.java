/*
 * Shows a settings panel with the stored member number and a push on/off switch, both read from
 * shared preferences through GlobalApplication. The views are wired in onCreate. Each toggle of
 * the switch writes the new state straight back as a boolean preference, so there is no separate
 * save step. The X image and the back key both dismiss the dialog.
 */
package kr.co.dranelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import kr.co.dranelin.R;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.SharedPreferenceType;
import kr.co.dranelin.common.Type;

public class SettingDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context mContext;
    private Activity mActivity;
    private ImageView imageView_close;
    private TextView text_memberNum;
    private Switch switch_push;

    /**
     * Only stores the theme; all views are bound in onCreate on first show.
     */
    public SettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_setting);

        imageView_close = findViewById(R.id.imageView_close);
        text_memberNum = findViewById(R.id.text_memberNum);
        switch_push = findViewById(R.id.switch_push);

        // Shows the stored member number string as is.
        text_memberNum.setText(GlobalApplication.getSharedPreferenceString(SharedPreferenceType.memberNum));

        // 리스너 등록
        imageView_close.setOnClickListener(this);
        // The listener is attached before the initial setChecked below. Syncing the switch can
        // therefore fire onCheckedChanged and save the same value that was just read.
        switch_push.setOnCheckedChangeListener(this);

        // The switch mirrors the stored "push" boolean, which the handler below writes back as
        // Type.Boolean.
        if(GlobalApplication.getSharedPreferenceBoolean(SharedPreferenceType.push)){
            switch_push.setChecked(true);
        }else {
            switch_push.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_close:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the push switch is handled. isChecked true saves "true" and false saves "false";
        // these strings are passed to setSharedPreference tagged Type.Boolean.
        switch (buttonView.getId()) {
            case R.id.switch_push:
                if (isChecked == false) { //true == on
                    GlobalApplication.setSharedPreference(SharedPreferenceType.push, "false", Type.Boolean);
                } else {
                    GlobalApplication.setSharedPreference(SharedPreferenceType.push, "true", Type.Boolean);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog and returns true, which consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
