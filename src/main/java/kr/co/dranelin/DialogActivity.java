/*
 * Shows a notification popup whose title and message come from the NotificationDataInfo passed in
 * the launching intent under the key "notificationDataInfo", with both parsed as HTML. The OK
 * button routes on the get링크 string: web URLs open in a viewer, "tel:" links call or dial, and any
 * other value goes to GlobalApplication.MoveActivity to build an intent. Cancel, the close icon,
 * up and back all just finish the activity.
 */
package kr.co.dranelin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.model.NotificationDataInfo;

//다이얼로그 액티비티
public class DialogActivity extends Activity implements View.OnClickListener {
    private static final String TAG = DialogActivity.class.getSimpleName();

    private Button btn_dialog_ok, btn_dialog_cancel;
    private ImageView btn_x;
    private TextView txt_dialog_title;
    private TextView txt_dialog_content;
    private NotificationDataInfo notificationDataInfo;

    @Override // 다이얼로그 생성
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        setTitle("");
        // The extra must be present, because every later step dereferences notificationDataInfo
        // without a null check.
        notificationDataInfo = (NotificationDataInfo) getIntent().getSerializableExtra("notificationDataInfo");

        btn_dialog_ok = findViewById(R.id.btn_dialog_ok);
        btn_dialog_cancel = findViewById(R.id.btn_dialog_cancel);
        btn_x = findViewById(R.id.btn_x);

        txt_dialog_title = findViewById(R.id.txt_dialog_title);
        txt_dialog_content = findViewById(R.id.txt_dialog_content);

        // Parsing as HTML means tags in the title and message are rendered as formatting instead
        // of appearing as literal text.
        txt_dialog_title.setText(Html.fromHtml(notificationDataInfo.get제목()));
        txt_dialog_content.setText(Html.fromHtml(notificationDataInfo.get팝업메세지()));

        btn_dialog_ok.setOnClickListener(this);
        btn_dialog_cancel.setOnClickListener(this);
        btn_x.setOnClickListener(this);
    }

    /**
     * GONE also removes the button from layout. Call this only after onCreate, since that is where
     * the button field is assigned.
     */
    public void alert_cancelButtonOFF() {
        btn_dialog_cancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_ok:
                if(notificationDataInfo.get링크().contains("http://") || notificationDataInfo.get링크().contains("https://")){

                    if(!notificationDataInfo.get링크().isEmpty()){
                        Intent intenturlopen = new Intent(Intent.ACTION_VIEW, Uri.parse(notificationDataInfo.get링크()));
                        startActivity(intenturlopen);
                    }

                }else if(notificationDataInfo.get링크().contains("tel:")){
                    Uri uri = Uri.parse(notificationDataInfo.get링크());
                    // ACTION_CALL dials directly and needs the call permission; without it the dialer
                    // opens with the number.
                    boolean canCall = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                    Intent intenttelopen = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri);
                    startActivity(intenttelopen);
                }else {
                    // Any other link is turned into an intent by GlobalApplication.MoveActivity.
                    // For one reserved literal the intent is still built but never started.
                    Intent intent = GlobalApplication.MoveActivity(notificationDataInfo.get링크());
                    if(!"KaKaoLink".equals(notificationDataInfo.get링크())){
                        startActivity(intent);
                    }
                }
                // OK never calls finish, so the popup stays in the back stack behind whatever it
                // launched.
                break;
            case R.id.btn_dialog_cancel:
                finish();
                break;
            case R.id.btn_x:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the up action onto the same finish used by back.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
