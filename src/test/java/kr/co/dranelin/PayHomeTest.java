/*
 * Drives the pay tab and the paid member's home tabs through the real activities against
 * TestServer. BillingClient.setNextPurchaseState chooses how the next purchase ends. The member's
 * state on the server is read back through the raw login response: 결제상품번호 names the pass held, and
 * the unpaid and pending flows expect 0. paidMain orders item30 through PayRepository without
 * billing, so MainActivity starts as a paid member. The row, text, tab, refresh and startMain
 * helpers come from ServerJobsTest, and StartTest.inner returns the fragment on show.
 */
package kr.co.dranelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static kr.co.dranelin.ServerJobsTest.refresh;
import static kr.co.dranelin.ServerJobsTest.row;
import static kr.co.dranelin.ServerJobsTest.startMain;
import static kr.co.dranelin.ServerJobsTest.tab;
import static kr.co.dranelin.ServerJobsTest.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kr.co.dranelin.concrete.PayRepository;
import kr.co.dranelin.model.OrderInfo;
import kr.co.dranelin.ui.home.DayFragment;
import kr.co.dranelin.ui.home.TodayFragment;
import kr.co.dranelin.ui.terms.TermsActivity;

/**
 * Jobs 9, 6 and 7: passes and purchase, and the paid member's home screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHomeTest {
    /**
     * The day before the run, written as yyyy-MM-dd. It dates the extra capture and picks the day
     * on the day tab.
     */
    static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    @Before
    public void setUp() throws Exception {
        // Puts one capture dated yesterday at 14:00 at the head of the shared captures array by
        // text replacement. Every test here therefore starts with three captures, but only today's
        // two belong on the today list.
        TestServer.load(ServerJobsTest.DATA.replace("\"captures\": [", "\"captures\": [{\"종목명\": \"어제 종목\", \"종목코드\": \"111110\", \"포착시간\": \""
                + YESTERDAY + " 14:00:00\", \"포착가\": \"5000\", \"현재가\": \"5100\", \"전일대비\": \"+100\", \"등락율\": \"2.0\", \"수익율\": \"2.0\"},"));
    }

    static String login() throws Exception {
        // The login response body is this class's view of what the server holds for the member.
        // Assertions match it as plain text.
        return TestServer.get("/Account/Login?deviceId=" + TestServer.DEVICE_ID);
    }

    /** Starts the app as a user does (the terms screen first), then opens the pay tab. */
    static RecyclerView payTab() throws Exception {
        // Clicking the terms button before MainActivity starts follows a first launch. What the
        // click stores is left to TermsActivity.
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.button_terms).performClick();
        MainActivity activity = startMain();
        tab(activity, R.id.navigation_pay);
        return activity.findViewById(R.id.list);
    }

    static List<Purchase> owned(String type) {
        // A new BillingClient is built on each call, so the assertions rely on purchases staying
        // visible from one client instance to the next.
        return BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build().queryPurchases(type).getPurchasesList();
    }

    @Test
    public void passesListAndUnpaidFlowSendsNoOrder() throws Exception {
        RecyclerView list = payTab();
        // Four passes are listed in order. The price of row 3 comes out grouped by thousands.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("월자동결제", text(row(list, 0), R.id.text_pay_title));
        assertEquals("200,000", text(row(list, 3), R.id.text_pay_price));

        // No purchase state is set first, so the flow ends without a completed purchase and the
        // order must not reach the server.
        row(list, 1).findViewById(R.id.button_payment).performClick();
        // An await whose condition is already true lets TestServer's waiting step run once. The
        // sleep then gives a stray order time to land before the login is checked.
        TestServer.await(() -> true);
        Thread.sleep(200);
        assertTrue(login().contains("\"결제상품번호\":0"));
    }

    @Test
    public void purchasedOneTimePassIsConsumedAndMakesMemberPaid() throws Exception {
        RecyclerView list = payTab();
        // Row 2 is clicked as a whole here, while the subscription test below uses row 0's payment
        // button. Both start a purchase.
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PURCHASED);
        row(list, 2).performClick();
        // Pass number 3 with 90 days left is what the server then records. The empty INAPP list
        // shows that the one-time purchase was consumed after ordering.
        TestServer.await(() -> login().contains("\"결제상품번호\":3"));
        assertTrue(login().contains("\"남은기간\":\"90\""));
        assertTrue(owned(BillingClient.SkuType.INAPP).isEmpty());
    }

    @Test
    public void purchasedSubscriptionIsAcknowledgedAndOrdered() throws Exception {
        RecyclerView list = payTab();
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PURCHASED);
        row(list, 0).findViewById(R.id.button_payment).performClick();
        TestServer.await(() -> login().contains("\"결제상품번호\":1"));
        // The newest subscription is the last in the list. Its SKU item30_s and
        // "acknowledged":true in the original JSON show that the app acknowledged it rather than
        // consumed it.
        Purchase subscription = owned(BillingClient.SkuType.SUBS).get(owned(BillingClient.SkuType.SUBS).size() - 1);
        assertEquals("item30_s", subscription.getSku());
        assertTrue(subscription.getOriginalJson().contains("\"acknowledged\":true"));
    }

    @Test
    public void pendingPurchaseSendsNoOrder() throws Exception {
        RecyclerView list = payTab();
        // PENDING is not a finished purchase, so, as in the unpaid flow, the pass number must stay
        // 0.
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PENDING);
        row(list, 3).performClick();
        TestServer.await(() -> true);
        Thread.sleep(200);
        assertTrue(login().contains("\"결제상품번호\":0"));
    }

    static MainActivity paidMain() throws Exception {
        // Orders item30 directly for this device, with no billing involved. The wait lasts until
        // the login reports pass number 2, and only then is MainActivity started.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setDeviceId(TestServer.DEVICE_ID);
        orderInfo.setSkuName("item30");
        new PayRepository().주문하기(orderInfo);
        TestServer.await(() -> login().contains("\"결제상품번호\":2"));
        return startMain();
    }

    @Test
    public void paidMemberSeesTodaysCapturesWithPricesAndSigns() throws Exception {
        MainActivity activity = paidMain();
        // A paid member lands on TodayFragment, where ServerJobsTest shows that a free member gets
        // TodayNoneFragment.
        TestServer.await(() -> StartTest.inner(activity) instanceof TodayFragment);
        RecyclerView list = activity.findViewById(R.id.list);
        // Two rows: the capture dated yesterday by setUp stays off today's list.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);

        View up = row(list, 0);
        assertEquals("한빛전자", text(up, R.id.text_name));
        assertEquals("012340", text(up, R.id.text_name_num));
        assertEquals(ServerJobsTest.TODAY + " 09:12:00", text(up, R.id.text_capture_time));
        // Worked values: current price 13500 shows as 13,500, and change +1500 with rate 12.5
        // shows as 1,500(12.5%), with the plus sign dropped.
        assertEquals("13,500", text(up, R.id.text_current_price));
        assertEquals("1,500(12.5%)", text(up, R.id.text_previous_day));
        assertEquals("12,000", text(up, R.id.text_capture_price));
        // A rising row gets colorAccent and the ic_up arrow. getCreatedFromResId tells which
        // drawable resource the ImageView was given.
        int upColor = ContextCompat.getColor(activity, R.color.colorAccent);
        assertEquals(upColor, ((TextView) up.findViewById(R.id.text_current_price)).getCurrentTextColor());
        assertEquals(R.drawable.ic_up, shadowOf(((ImageView) up.findViewById(R.id.imageView_up)).getDrawable()).getCreatedFromResId());

        View down = row(list, 1);
        // For a falling row, -1100 with rate -2.4 shows as 1,100(-2.4%): the minus moves into the
        // rate. The row then uses lightish_blue and ic_down.
        assertEquals("1,100(-2.4%)", text(down, R.id.text_previous_day));
        assertEquals(ContextCompat.getColor(activity, R.color.lightish_blue), ((TextView) down.findViewById(R.id.text_previous_day)).getCurrentTextColor());
        assertEquals(R.drawable.ic_down, shadowOf(((ImageView) down.findViewById(R.id.imageView_up)).getDrawable()).getCreatedFromResId());

        // Unchanged prices: the rows lose the arrow and colour they showed before.
        TestServer.load(ServerJobsTest.DATA.replace("+1500", "0").replace("-1100", "0"));
        // Reloading the data means paying again, so the member stays paid. Only the original
        // activity is refreshed and checked, and the returned one is ignored.
        paidMain();
        refresh(activity.getWindow().getDecorView());
        // Waiting for both change texts to start with 0( makes sure the new data is bound. Only
        // then are the black colours and the bg_placeholder image in place of the arrow checked.
        TestServer.await(() -> text(row(list, 0), R.id.text_previous_day).startsWith("0(") && text(row(list, 1), R.id.text_previous_day).startsWith("0("));
        for (int position = 0; position < 2; position++) {
            View unchanged = row(list, position);
            assertEquals(ContextCompat.getColor(activity, R.color.black), ((TextView) unchanged.findViewById(R.id.text_current_price)).getCurrentTextColor());
            assertEquals(ContextCompat.getColor(activity, R.color.black), ((TextView) unchanged.findViewById(R.id.text_previous_day)).getCurrentTextColor());
            assertEquals(R.drawable.bg_placeholder, shadowOf(((ImageView) unchanged.findViewById(R.id.imageView_up)).getDrawable()).getCreatedFromResId());
        }

        // With empty data, the list is hidden and the today none layout is shown instead.
        TestServer.load("{}");
        paidMain();
        refresh(activity.getWindow().getDecorView());
        TestServer.await(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.constraintlayout_today_list_none).getVisibility());
    }

    @Test
    public void paidMemberPicksDaysOnTheDayTab() throws Exception {
        MainActivity activity = paidMain();
        TestServer.await(() -> StartTest.inner(activity) instanceof TodayFragment);
        activity.findViewById(R.id.imgBtn_day).performClick();
        TestServer.await(() -> StartTest.inner(activity) instanceof DayFragment);
        Thread.sleep(200);
        TestServer.await(() -> true);

        // Reaches the strip of days by child position inside day_date_picker (child 1, then its
        // child 0), so a change to that layout breaks this path.
        ViewGroup days = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.day_date_picker)).getChildAt(1)).getChildAt(0);
        // The strip holds twenty day views.
        assertEquals(20, days.getChildCount());
        RecyclerView list = activity.findViewById(R.id.list);
        View noneLayout = activity.findViewById(R.id.constraintlayout_day_list_none);
        dayOf(days, LocalDate.now().minusDays(1)).performClick();
        // Yesterday holds only the capture added in setUp. Its rate 2.0 shows as 2.0%, and its
        // current price is coloured watermelon.
        TestServer.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals("어제 종목", text(row(list, 0), R.id.text_name));
        assertEquals("2.0%", text(row(list, 0), R.id.text_revenue_price_percentage));
        assertEquals(ContextCompat.getColor(activity, R.color.watermelon), ((TextView) row(list, 0).findViewById(R.id.text_current_price)).getCurrentTextColor());

        // Two days ago has no capture, so the day none layout replaces the list.
        dayOf(days, LocalDate.now().minusDays(2)).performClick();
        TestServer.await(() -> noneLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // Rewriting the date prefix of today's capture times moves them to two days ago.
        // Refreshing the still-selected day then brings the list back and hides the none layout.
        TestServer.load(ServerJobsTest.DATA.replace(ServerJobsTest.TODAY + " 09", LocalDate.now().minusDays(2) + " 09"));
        refresh(activity.getWindow().getDecorView());
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noneLayout.getVisibility());
    }

    static View dayOf(ViewGroup days, LocalDate date) {
        for (int i = 0; i < days.getChildCount(); i++) {
            // Each day view's tag is cast to DateTime, so every child must carry one. Only the
            // date part is compared.
            if (((DateTime) days.getChildAt(i).getTag()).toLocalDate().equals(date)) {
                return days.getChildAt(i);
            }
        }
        // A date that the strip does not show fails the test.
        throw new AssertionError(date + " not shown");
    }
}
