/*
 * Shows a titled message with OK, cancel and X buttons from R.layout.dialog, and lets the caller
 * supply the click handlers. The constructors only store the title, message and listeners. Views
 * are looked up and filled in onCreate, which Dialog runs on first show, so alert_cancelButtonOFF
 * works only after that. The X button, a cancel button with no handler of its own, and the back
 * key all close the dialog through dismiss.
 */
package kr.co.dranelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dranelin.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    private Button btn_dialog_ok, btn_dialog_cancel;
    private ImageView btn_x;
    private TextView txt_dialog_title;
    private TextView txt_dialog_content;
    private String title, msg;
    /**
     * Which buttons get which handler in onCreate depends on which of these two are null.
     */
    private View.OnClickListener mOkClickListener, mCancelClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);

        btn_dialog_ok = findViewById(R.id.btn_dialog_ok);
        btn_dialog_cancel = findViewById(R.id.btn_dialog_cancel);
        btn_x = findViewById(R.id.btn_x);
        txt_dialog_title = findViewById(R.id.txt_dialog_title);
        txt_dialog_content = findViewById(R.id.txt_dialog_content);

        txt_dialog_title.setText(title);
        txt_dialog_content.setText(msg);

        //확인, 취소 버튼 리스너 할당
        if (mOkClickListener != null && mCancelClickListener != null) {
            btn_dialog_ok.setOnClickListener(mOkClickListener);
            btn_dialog_cancel.setOnClickListener(mCancelClickListener);
        } else if (mOkClickListener != null && mCancelClickListener == null) {
            btn_dialog_ok.setOnClickListener(mOkClickListener);
            btn_dialog_cancel.setOnClickListener(this);
        }
        //X버튼
        btn_x.setOnClickListener(this);
    }

    //커스텀 다이얼 로그를 사용할 때 외부에서 버튼의 클릭에 대한 메소드 지정하기
    public CustomDialog(Context context, Activity activity, int themeResId, String title, String msg, View.OnClickListener okclick) {
        super(context, themeResId);
        this.mContext = context;
        this.mActivity = activity;
        this.title = title;
        this.msg = msg;
        this.mOkClickListener = okclick;
    }
    /**
     * Like the constructor above, but the extra cancel handler takes over the cancel button from
     * this class.
     */
    public CustomDialog(Context context, Activity activity, int themeResId, String title, String msg, View.OnClickListener okclick, View.OnClickListener cancelclick) {
        super(context, themeResId);
        this.mContext = context;
        this.mActivity = activity;
        this.title = title;
        this.msg = msg;
        this.mOkClickListener = okclick;
        this.mCancelClickListener = cancelclick;
    }

    /**
     * Leaves the title, message and both listeners null, so onCreate wires only the X button.
     */
    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * btn_dialog_cancel is assigned in onCreate, so this must be called after show().
     */
    public void alert_cancelButtonOFF(){
        btn_dialog_cancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_ok:
                dismiss();

                break;
            // Cancel reaches here only when no cancel handler was given; it and X share the same
            // close path.
            case R.id.btn_dialog_cancel:
            case R.id.btn_x:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and returns true, so the key is consumed here and not passed to
        // Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
