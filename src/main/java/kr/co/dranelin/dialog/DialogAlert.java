/*
 * Shows a message dialog from R.layout.dialog in which every button, and the back key, finishes
 * the activity passed in instead of just closing the dialog. The content view is set and the text
 * filled in the constructor, so the views exist before show() is called.
 */
package kr.co.dranelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.dranelin.R;

public class DialogAlert extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    private Button btn_dialog_ok, btn_dialog_cancel;
    private ImageView btn_x;
    private TextView txt_dialog_title;
    private TextView txt_dialog_content;

    public DialogAlert(Context context , Activity activity, int themeResId, String title, String msg) {
        super(context , themeResId);
        this.mContext = context;
        this.mActivity = activity;
        // The title feature is removed before setContentView, since Android accepts
        // requestWindowFeature only before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);

        btn_dialog_ok = findViewById(R.id.btn_dialog_ok);
        btn_dialog_cancel = findViewById(R.id.btn_dialog_cancel);
        btn_x = findViewById(R.id.btn_x);
        txt_dialog_title = findViewById(R.id.txt_dialog_title);
        txt_dialog_content = findViewById(R.id.txt_dialog_content);
        txt_dialog_title.setText(title);
        txt_dialog_content.setText(msg);
        //ok
        btn_dialog_ok.setOnClickListener(this);
        //cancel
        btn_dialog_cancel.setOnClickListener(this);
        //x
        btn_x.setOnClickListener(this);
    }

    /**
     * Can be called before show(), because the views are bound in the constructor.
     */
    public void alert_cancelButtonOFF(){
        btn_dialog_cancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // OK, cancel and X all end the host activity. None of them calls dismiss on the
            // dialog.
            case R.id.btn_dialog_ok:
                mActivity.finish();
                break;
            case R.id.btn_dialog_cancel:
            case R.id.btn_x:
                mActivity.finish();
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also finishes the activity and returns true, so Dialog's default back handling,
        // which would only close the dialog, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mActivity.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
