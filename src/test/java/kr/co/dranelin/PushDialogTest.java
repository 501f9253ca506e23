/*
 * Hands data messages straight to MyFirebaseMessagingService, then reads the posted notification
 * and the intent its content PendingIntent would start. The 타입 field picks the behaviour: 1 is a
 * plain notice, 2 a big picture, 3 opens the popup DialogActivity and 4 links to an app screen.
 * The dialog tests build DialogActivity, CustomDialog, DialogAlert and SettingDialog on a
 * TermsActivity host and press their buttons. setUp empties the server data and turns push on,
 * which every receive call needs to post anything.
 */
package kr.co.dranelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.MyFirebaseMessagingService;
import kr.co.dranelin.dialog.CustomDialog;
import kr.co.dranelin.dialog.DialogAlert;
import kr.co.dranelin.dialog.SettingDialog;
import kr.co.dranelin.model.NotificationDataInfo;
import kr.co.dranelin.ui.help.HelpCreateActivity;
import kr.co.dranelin.ui.terms.TermsActivity;
import stubserver.ApiServer;

/**
 * Jobs 13, 14 and 15: push messages, the popup dialog and the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDialogTest {
    /**
     * The application context from which the notification manager is fetched.
     */
    Context context = RuntimeEnvironment.getApplication();
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server is kept so that the token test can read the member record it stores.
        server = TestServer.load("{}");
        // Type 3 stores push as a boolean; ServerJobsTest stores the same key with Type.Boolean.
        GlobalApplication.setSharedPreference("push", "true", 3);
    }

    /** Delivers a message with these data fields to the service the manifest registers. */
    Notification receive(int type, String link) {
        Map<String, String> data = new HashMap<>();
        data.put("제목", "급등 알림");
        data.put("내용", "새 종목이 포착되었습니다");
        data.put("아이콘", "");
        data.put("이미지경로", "");
        data.put("링크", link);
        data.put("타입", String.valueOf(type));
        data.put("팝업메세지", "<b>확인</b>하세요");
        data.put("푸시사운드", "true");
        // Robolectric creates the service, and onMessageReceived is called directly, so no
        // Firebase delivery takes part.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("sender", data, new RemoteMessage.Notification("t", "b")));
        // Notification id 0 is read, so each message is expected under that id, and a second
        // message replaces the first. null comes back when nothing was posted.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    static Intent opens(Notification notification) {
        // The shadow keeps the intent that the PendingIntent wraps, so its target can be checked
        // without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void plainMessageNotifiesAndOpensMain() {
        Notification notification = receive(1, "");
        assertEquals("급등 알림", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("새 종목이 포착되었습니다", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), opens(notification).getComponent().getClassName());
    }

    @Test
    public void bigImageMessageWithHttpLinkOpensBrowser() {
        // Type 2 gives a BigPictureStyle notification. An http or https link becomes an
        // ACTION_VIEW intent on that same address.
        Notification notification = receive(2, "http://127.0.0.1/event");
        assertEquals("android.app.Notification$BigPictureStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(Intent.ACTION_VIEW, opens(notification).getAction());
        assertEquals("http://127.0.0.1/event", opens(notification).getDataString());
        assertEquals("https://127.0.0.1/event", opens(receive(2, "https://127.0.0.1/event")).getDataString());
    }

    @Test
    public void popupMessageOpensDialogWithItsData() {
        // The popup kind opens DialogActivity with the whole message as a Serializable extra. The
        // second message checks that the intent holds the newer link, not the first one's.
        Intent intent = opens(receive(3, "tel:0212345678"));
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tel:0212345678", ((NotificationDataInfo) intent.getSerializableExtra("notificationDataInfo")).get링크());
        Intent second = opens(receive(3, "tel:0299998888"));
        assertEquals("tel:0299998888", ((NotificationDataInfo) second.getSerializableExtra("notificationDataInfo")).get링크());
    }

    @Test
    public void alarmMessageMovesToLinkedScreenOnlyWhileAppRuns() {
        // With no activity started, GlobalApplication's started count is 0, so a type 4 link falls
        // back to MainActivity. Once TermsActivity starts, the count is above zero and
        // MoveActivity finds HelpCreateActivity by its class-name suffix. A name that matches no
        // activity still opens MainActivity.
        assertEquals(MainActivity.class.getName(), opens(receive(4, "HelpCreateActivity")).getComponent().getClassName());
        Robolectric.buildActivity(TermsActivity.class).setup();
        assertEquals(HelpCreateActivity.class.getName(), opens(receive(4, "HelpCreateActivity")).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opens(receive(4, "Unknown")).getComponent().getClassName());
    }

    @Test
    public void pushOffShowsNoNotification() {
        // With the flag false, nothing is posted, so getNotification(0) returns null.
        GlobalApplication.setSharedPreference("push", "false", 3);
        assertNull(receive(1, ""));
    }

    @Test
    public void newTokenReachesServerAndApplication() throws Exception {
        // onNewToken both sets the token in GlobalApplication and sends it to the server, which
        // keeps it as the member's regid.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
        assertEquals("token-2", GlobalApplication.getToken());
        TestServer.await(() -> server.member(TestServer.DEVICE_ID).has("regid"));
        assertEquals("token-2", server.member(TestServer.DEVICE_ID).get("regid").getAsString());
    }

    /**
     * Builds DialogActivity directly with a NotificationDataInfo extra. The title and message
     * carry HTML tags for the activity to render.
     */
    static DialogActivity popup(String link) {
        NotificationDataInfo info = new NotificationDataInfo();
        info.set제목("<b>공지</b>");
        info.set팝업메세지("내용<br>둘째 줄");
        info.set링크(link);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("notificationDataInfo", info);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    static Intent okOpens(String link) {
        DialogActivity activity = popup(link);
        activity.findViewById(R.id.btn_dialog_ok).performClick();
        // Returns null when OK started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void popupShowsHtmlAndOkOpensLinkByKind() {
        DialogActivity activity = popup("");
        assertEquals("공지", ((TextView) activity.findViewById(R.id.txt_dialog_title)).getText().toString());
        // The b tags leave only their text and br becomes a newline, as both expected strings
        // show.
        assertEquals("내용\n둘째 줄", ((TextView) activity.findViewById(R.id.txt_dialog_content)).getText().toString());

        Intent web = okOpens("http://127.0.0.1/page");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1/page", web.getDataString());
        assertEquals("https://127.0.0.1/page", okOpens("https://127.0.0.1/page").getDataString());
        // A tel link only opens the dialer while CALL_PHONE is missing. Once it is granted the
        // link places the call directly, and the grant lasts for the rest of this test.
        Intent dial = okOpens("tel:0212345678");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals(Intent.ACTION_CALL, okOpens("tel:0212345678").getAction());
        // A bare class name opens that activity, while KaKaoLink starts nothing here.
        assertEquals(HelpCreateActivity.class.getName(), okOpens("HelpCreateActivity").getComponent().getClassName());
        assertNull(okOpens("KaKaoLink"));
    }

    @Test
    public void popupCancelAndXClose() {
        // Each button gets a fresh popup, since a click finishes the activity.
        for (int id : new int[]{R.id.btn_dialog_cancel, R.id.btn_x}) {
            DialogActivity activity = popup("");
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * TermsActivity only serves as a live activity for the dialogs to attach to.
     */
    static Activity host() {
        return Robolectric.buildActivity(TermsActivity.class).setup().get();
    }

    @Test
    public void customDialogRunsCallersListenersAndXAndBackDismiss() {
        Activity activity = host();
        boolean[] clicked = new boolean[2];
        // The host is passed both as context and as activity. The two lambdas are the caller's OK
        // and cancel handlers.
        CustomDialog dialog = new CustomDialog(activity, activity, R.style.Theme_AppCompat_Light_Dialog, "제목", "메시지",
                v -> clicked[0] = true, v -> clicked[1] = true);
        dialog.show();
        assertEquals("제목", ((TextView) dialog.findViewById(R.id.txt_dialog_title)).getText().toString());
        assertEquals("메시지", ((TextView) dialog.findViewById(R.id.txt_dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(clicked[0] && clicked[1]);
        // OK and cancel run the caller's listeners without dismissing. X dismisses the dialog, and
        // after it is shown again, back does too.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_x).performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        // onKeyDown is called directly with a back key-down event.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogAlertFinishesActivityOnEveryButtonAndBack() {
        // The 0 entry selects the back-key branch below instead of a click. Each case gets its own
        // host, since every path finishes it.
        for (int id : new int[]{R.id.btn_dialog_ok, R.id.btn_dialog_cancel, R.id.btn_x, 0}) {
            Activity activity = host();
            DialogAlert dialog = new DialogAlert(activity, activity, R.style.Theme_AppCompat_Light_Dialog, "알림", "종료합니다");
            dialog.show();
            assertEquals("알림", ((TextView) dialog.findViewById(R.id.txt_dialog_title)).getText().toString());
            if (id == 0) {
                dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                dialog.findViewById(id).performClick();
            }
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void settingDialogShowsMemberAndStoresPushFlag() {
        // Type 1 stores memberNum as a string; ServerJobsTest writes the same key with
        // Type.String.
        GlobalApplication.setSharedPreference("memberNum", "1007", 1);
        Dialog dialog = new SettingDialog(host(), R.style.Theme_AppCompat_Light_Dialog);
        dialog.show();
        assertEquals("1007", ((TextView) dialog.findViewById(R.id.text_memberNum)).getText().toString());
        Switch push = dialog.findViewById(R.id.switch_push);
        // The switch starts from the push flag stored in setUp, and clicking it writes false back
        // at once.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(GlobalApplication.getSharedPreferenceBoolean("push"));
        dialog.findViewById(R.id.imageView_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
