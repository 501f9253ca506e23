/*
 * Runs MainActivity and the help detail and create screens against TestServer loaded with DATA.
 * DATA holds a notice, two captures timed today and three inquiries, two for this device and one
 * for another. Its static helpers serve the other test classes as well. startMain builds and
 * resumes MainActivity, tab switches the bottom navigation and lets pending work settle, and
 * refresh calls the swipe listener directly. row lays the list out at a fixed 1080×1920 so that
 * the wanted row is bound. Some tests reload changed data part way through and refresh the screen
 * to see it.
 */
package kr.co.dranelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.Type;
import kr.co.dranelin.model.HelpInfo;
import kr.co.dranelin.ui.help.HelpCreateActivity;
import kr.co.dranelin.ui.help.HelpDetailActivity;
import kr.co.dranelin.ui.home.HomeViewModel;
import kr.co.dranelin.ui.home.TodayNoneFragment;
import stubserver.ApiServer;

/**
 * Jobs 3, 4, 5, 8, 10, 11 and 12 against the server stand-in, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * The run date as yyyy-MM-dd, so the capture times in DATA fall on the day the app shows as
     * today.
     */
    static final String TODAY = LocalDate.now().toString();
    /**
     * Prices and changes are strings. The inquiries are keyed by deviceId, and the one for another
     * device never appears in this device's list.
     */
    static final String DATA = "{\"notice\": \"공지 내용\", \"captures\": ["
            + "{\"종목명\": \"한빛전자\", \"종목코드\": \"012340\", \"포착시간\": \"" + TODAY + " 09:12:00\", \"포착가\": \"12000\", \"현재가\": \"13500\", \"전일대비\": \"+1500\", \"등락율\": \"12.5\"},"
            + "{\"종목명\": \"누리바이오\", \"종목코드\": \"056780\", \"포착시간\": \"" + TODAY + " 10:41:00\", \"포착가\": \"45200\", \"현재가\": \"44100\", \"전일대비\": \"-1100\", \"등락율\": \"-2.4\"}],"
            + "\"inquiries\": [{\"deviceId\": \"device-1\", \"제목\": \"답변된 문의\", \"질문\": \"언제 적용되나요?\", \"답변\": \"결제 직후입니다.\", \"등록일\": \"2026-01-02\", \"답변여부\": 1},"
            + "{\"deviceId\": \"device-1\", \"제목\": \"대기 문의\", \"질문\": \"환불되나요?\", \"답변\": \"\", \"등록일\": \"2026-01-03\", \"답변여부\": 0},"
            + "{\"deviceId\": \"other\", \"제목\": \"다른 기기\", \"질문\": \"?\", \"답변\": \"\", \"등록일\": \"2026-01-04\", \"답변여부\": 0}]}";
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.load(DATA);
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tab(MainActivity activity, int id) throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(id);
        // Switching tabs can start server calls, and the await lets them settle before the caller
        // asserts.
        TestServer.await(() -> true);
    }

    static void refresh(View root) throws Exception {
        // The listener is read from SwipeRefreshLayout's private mListener field. Calling
        // onRefresh on it reruns the screen's load without any swipe gesture, so the helper
        // depends on that field name.
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    static Integer navigationMove(MainActivity activity) {
        // Reads the current value of navigationMove on the activity-scoped HomeViewModel, the same
        // instance the screens share through this activity.
        return ViewModelProviders.of(activity).get(HomeViewModel.class).getNavigationMove().getValue();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // An exact measure and layout make the RecyclerView create views for the rows that fit.
        // findViewByPosition returns null for a row outside that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void pushTokenReachesServerAndApplication() throws Exception {
        startMain();
        // The token sent during start is the one the server keeps as regid and the one
        // GlobalApplication holds.
        TestServer.await(() -> server.member(TestServer.DEVICE_ID).has("regid"));
        assertEquals(server.member(TestServer.DEVICE_ID).get("regid").getAsString(), GlobalApplication.getToken());
    }

    @Test
    public void loginStoresMemberShowsNoticeAndFreeMembersList() throws Exception {
        MainActivity activity = startMain();
        // A free member gets TodayNoneFragment, and both the notice and that fragment must be in
        // place before the checks.
        TestServer.await(() -> !text(activity.getWindow().getDecorView(), R.id.text_notice).isEmpty()
                && StartTest.inner(activity) instanceof TodayNoneFragment);
        assertEquals("공지 내용", text(activity.getWindow().getDecorView(), R.id.text_notice));
        // The server's 회원번호 is stored locally under memberNum.
        assertEquals(server.member(TestServer.DEVICE_ID).get("회원번호").getAsString(), GlobalApplication.getSharedPreferenceString("memberNum"));
        // The date line shows the later of the two capture times, 10:41:00 rather than 09:12:00.
        TestServer.await(() -> text(activity.getWindow().getDecorView(), R.id.text_today_date).equals(TODAY + " 10:41:00"));

        RecyclerView list = activity.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(TODAY + " 09:12:00", text(row(list, 0), R.id.text_capture_time));
        // For a free member, the capture price cell shows this label instead of the price 12000.
        assertEquals("급등주 포착", text(row(list, 0), R.id.text_capture_price));

        // A new capture with only a name and a time is put first. The list still grows to three
        // after the refresh, so rows without code or prices are kept.
        server.load(DATA.replace("10:41:00", "11:00:00").replace("\"captures\": [", "\"captures\": [{\"종목명\": \"새 종목\", \"포착시간\": \"" + TODAY + " 12:00:00\"},"));
        refresh(activity.getWindow().getDecorView());
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);

        // For a free member, the day button leaves TodayNoneFragment in place.
        activity.findViewById(R.id.imgBtn_day).performClick();
        TestServer.await(() -> StartTest.inner(activity) instanceof TodayNoneFragment);
    }

    @Test
    public void timingTabShowsHeader() throws Exception {
        MainActivity activity = startMain();
        tab(activity, R.id.navigation_timing);
        assertTrue(text(activity.getWindow().getDecorView(), R.id.text_top).startsWith("실시간 급등주 포착 프로그램"));
    }

    @Test
    public void helpListShowsDevicesInquiriesAndAnsweredOneOpensDetail() throws Exception {
        MainActivity activity = startMain();
        tab(activity, R.id.navigation_help);
        RecyclerView list = activity.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        // Only this device's two inquiries are listed, so the empty view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        // The unanswered inquiry comes first although DATA lists it second. It gets ic_none and no
        // catch icon, and clicking its row starts nothing.
        View waiting = row(list, 0);
        assertEquals("대기 문의", text(waiting, R.id.text_help_subject));
        assertEquals(R.drawable.ic_none, shadowOf(((android.widget.ImageView) waiting.findViewById(R.id.imageView_onoff)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, waiting.findViewById(R.id.imageView_catch).getVisibility());
        waiting.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        View answered = row(list, 1);
        assertEquals(R.drawable.ic_com, shadowOf(((android.widget.ImageView) answered.findViewById(R.id.imageView_onoff)).getDrawable()).getCreatedFromResId());
        // The answered row opens HelpDetailActivity from its catch icon, and the intent carries
        // the inquiry whose question and answer the detail screen shows.
        answered.findViewById(R.id.imageView_catch).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());

        HelpDetailActivity detailActivity = Robolectric.buildActivity(HelpDetailActivity.class, detail).setup().get();
        assertEquals("언제 적용되나요?", text(detailActivity.getWindow().getDecorView(), R.id.text_question));
        assertEquals("결제 직후입니다.", text(detailActivity.getWindow().getDecorView(), R.id.text_answer));

        // Once the inquiry is marked unanswered and refreshed, its catch icon is gone and neither
        // row starts an activity.
        server.load(DATA.replace("\"답변여부\": 1", "\"답변여부\": 0"));
        refresh(activity.getWindow().getDecorView());
        TestServer.await(() -> row(list, 1).findViewById(R.id.imageView_catch).getVisibility() == View.GONE);
        row(list, 0).performClick();
        row(list, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Leaving the detail screen sets the main activity's navigationMove to 3.
        detailActivity.onBackPressed();
        assertEquals(Integer.valueOf(3), navigationMove(activity));
    }

    @Test
    public void newInquiryStandsInListAfterRefresh() throws Exception {
        // With empty server data, the help list starts empty and shows empty_view.
        server.load("{}");
        MainActivity activity = startMain();
        tab(activity, R.id.navigation_help);
        TestServer.await(() -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());

        activity.findViewById(R.id.button_help_create).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        HelpCreateActivity createActivity = Robolectric.buildActivity(HelpCreateActivity.class, create).setup().get();
        ((TextInputEditText) createActivity.findViewById(R.id.input_email)).setText("me@mail.example");
        ((TextInputEditText) createActivity.findViewById(R.id.input_subject)).setText("결제 문의");
        ((TextInputEditText) createActivity.findViewById(R.id.input_content)).setText("결제가 안 됩니다");
        // Sending finishes the create screen at once and sets navigationMove to 3. The post can
        // land later, so the next step polls the list endpoint.
        createActivity.findViewById(R.id.button_create).performClick();
        assertTrue(createActivity.isFinishing());
        assertEquals(Integer.valueOf(3), navigationMove(activity));

        // Polls page 1 of this device's inquiries until the new subject shows up.
        TestServer.await(() -> TestServer.get("/Help/ListJson?deviceId=device-1&page=1").contains("결제 문의"));
        RecyclerView list = activity.findViewById(R.id.list);
        refresh(activity.getWindow().getDecorView());
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("결제 문의", text(row(list, 0), R.id.text_help_subject));
        // The new inquiry's registration date reads as the run date.
        assertEquals(TODAY, text(row(list, 0), R.id.text_help_regdate));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        // With the server down, a second send ends in the failure toast.
        TestServer.down();
        Robolectric.buildActivity(HelpCreateActivity.class, create).setup().get().findViewById(R.id.button_create).performClick();
        TestServer.await(() -> ShadowToast.showedToast("문의를 보내지 못했습니다. 다시 시도해 주세요."));
    }

    @Test
    public void settingShowsMemberNumberAndPushSwitchStoresFlagAndTellsServer() throws Exception {
        GlobalApplication.setSharedPreference("memberNum", "1234", Type.String);
        GlobalApplication.setSharedPreference("push", "true", Type.Boolean);
        MainActivity activity = startMain();
        tab(activity, R.id.navigation_setting);
        // The stored 1234 is replaced by the server's member number once login completes.
        TestServer.await(() -> !GlobalApplication.getSharedPreferenceString("memberNum").equals("1234"));
        // Leaving the setting tab and coming back makes it read the updated number.
        tab(activity, R.id.navigation_home);
        tab(activity, R.id.navigation_setting);
        assertEquals(GlobalApplication.getSharedPreferenceString("memberNum"), text(activity.getWindow().getDecorView(), R.id.text_memberNum));
        Switch push = activity.findViewById(R.id.switch_push);
        assertTrue(push.isChecked());

        push.performClick();
        assertFalse(GlobalApplication.getSharedPreferenceBoolean("push"));
        // The switch writes false locally at once, and the member's push flag on the server
        // follows asynchronously.
        TestServer.await(() -> !server.member(TestServer.DEVICE_ID).get("push").getAsBoolean());
    }

    @Test
    public void preferencesAreStoredByType() {
        GlobalApplication.setSharedPreference("s", "12", Type.String);
        GlobalApplication.setSharedPreference("i", "12", Type.INT);
        GlobalApplication.setSharedPreference("b", "true", Type.Boolean);
        android.content.SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("dranelin", Context.MODE_PRIVATE);
        // The INT value is parsed before it is stored, so 12 reads back with getInt. Missing keys
        // give the getters' defaults, an empty string and false.
        assertEquals("12", preferences.getString("s", null));
        assertEquals(12, preferences.getInt("i", 0));
        assertTrue(GlobalApplication.getSharedPreferenceBoolean("b"));
        assertEquals("", GlobalApplication.getSharedPreferenceString("missing"));
        assertFalse(GlobalApplication.getSharedPreferenceBoolean("missing"));
    }

    @Test
    public void moneyFormatToWonGroupsNumbersAndLeavesOtherValues() {
        // #,##0.## groups by thousands and keeps up to two decimals. The text null is no number,
        // so it comes back unchanged. A null argument throws at trim inside the try, and the catch
        // then returns it, so the result is null.
        assertEquals("1,234,567", GlobalApplication.moneyFormatToWon("1234567"));
        assertEquals("1,500", GlobalApplication.moneyFormatToWon("1500"));
        assertEquals("-1,100", GlobalApplication.moneyFormatToWon("-1100"));
        assertEquals("null", GlobalApplication.moneyFormatToWon("null"));
        assertNull(GlobalApplication.moneyFormatToWon(null));
    }
}
