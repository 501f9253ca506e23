/*
 * Robolectric tests that drive the terms screen and the main screen's bottom navigation against
 * the test server holding empty data. Each test builds a real activity through Robolectric, then
 * uses TestServer.await to run the main looper until server answers and fragment transactions have
 * settled, and only then asserts. The helpers current and inner read which fragment the navigation
 * host shows and, inside the home tab, which child fills its container. The tests expect that
 * empty data makes the home tab show TodayNoneFragment.
 */
package kr.co.dranelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.ui.help.HelpFragment;
import kr.co.dranelin.ui.home.AccountViewModel;
import kr.co.dranelin.ui.home.HomeFragment;
import kr.co.dranelin.ui.home.SkyrocketViewModel;
import kr.co.dranelin.ui.home.TodayNoneFragment;
import kr.co.dranelin.ui.pay.PayFragment;
import kr.co.dranelin.ui.setting.SettingFragment;
import kr.co.dranelin.ui.terms.TermsActivity;
import kr.co.dranelin.ui.timing.TimingFragment;

/**
 * Jobs 1 and 2: the terms screen and the main screen's navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts with the server holding an empty JSON object and the device id set;
        // load starts the server on first use and reloads its data after that.
        TestServer.load("{}");
    }

    @Test
    public void termsShowPolicyAndAcceptOpensMain() {
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.text_content);
        assertTrue(content.getText().toString().startsWith("개인정보 처리방침"));

        // Accepting must both store the terms flag and start MainActivity; the started intent is
        // read from the Robolectric shadow, because no activity is really launched.
        activity.findViewById(R.id.button_terms).performClick();

        assertTrue(GlobalApplication.getSharedPreferenceBoolean("terms"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bottomNavigationSwitchesTabsAndActionBar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        // Home is the first destination; the check waits until its container holds
        // TodayNoneFragment, and only then expects the action bar to be hidden.
        assertTrue(current(activity) instanceof HomeFragment);
        TestServer.await(() -> inner(activity) instanceof TodayNoneFragment);
        assertFalse(activity.getSupportActionBar().isShowing());

        // The two arrays are paired by index, and home comes last, so the loop also checks that
        // going back to home hides the action bar again.
        int[] tabs = {R.id.navigation_timing, R.id.navigation_pay, R.id.navigation_help, R.id.navigation_setting, R.id.navigation_home};
        Class<?>[] fragments = {TimingFragment.class, PayFragment.class, HelpFragment.class, SettingFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            navView.setSelectedItemId(tabs[i]);
            // A condition that is already true still idles the main looper once, so the navigation
            // transaction is committed before the assertions run.
            TestServer.await(() -> true);
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(current(activity)));
            assertEquals(tabs[i] != R.id.navigation_home, activity.getSupportActionBar().isShowing());
            if (i == 0) {
                // Home's views are gone, and their observers with them.
                assertFalse(ViewModelProviders.of(activity).get(AccountViewModel.class).getPaymentInfo().hasObservers());
                assertFalse(ViewModelProviders.of(activity).get(SkyrocketViewModel.class).getSkyrocketInfoList().hasObservers());
            }
        }
    }

    @Test
    public void payButtonOfFreeMemberMovesToPayTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> inner(activity) instanceof TodayNoneFragment);

        // With empty data the button on the home screen leads to payment, so both the fragment
        // shown and the selected tab must change to pay.
        activity.findViewById(R.id.button_pay).performClick();
        TestServer.await(() -> true);

        assertTrue(current(activity) instanceof PayFragment);
        assertEquals(R.id.navigation_pay, ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getSelectedItemId());
    }

    /**
     * The shown destination is the host's primary navigation fragment, so this returns null while
     * none is set.
     */
    static Fragment current(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** What the home tab shows in its container. */
    static Fragment inner(MainActivity activity) {
        // Only meaningful while home is the current tab; it gives null until the home fragment has
        // put a child into fragment_container.
        return current(activity).getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
