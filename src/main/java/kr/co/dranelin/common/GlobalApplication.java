package kr.co.dranelin.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import kr.co.dranelin.MainActivity;

/**
 * The application: shared preferences, device id, push token, current activity and the helpers the
 * screens share.
 */
public class GlobalApplication extends Application {
    /**
     * Set in onCreate; every static helper reads it, so none may run before the application has
     * been created.
     */
    private static GlobalApplication instance;
    private static String token;
    private static Activity currentActivity;
    // 화면에 보이는(started) 액티비티 수
    private int startedActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Counted on start and stop rather than resume and pause: when one screen replaces
                // another, the new one starts before the old one stops, so the count stays above
                // zero between them.
                startedActivityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    private static SharedPreferences getSharedPreferences() {
        return instance.getSharedPreferences("dranelin", MODE_PRIVATE);
    }

    /**
     * Stores the value as the kind Type names: Type.String, Type.INT or Type.Boolean.
     */
    public static void setSharedPreference(String key, String value, int type) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Any other type stores nothing, and apply then commits an empty edit.
        switch (type) {
            case Type.String:
                editor.putString(key, value);
                break;
            case Type.INT:
                // Throws NumberFormatException when the value is not a whole number, before
                // anything is written.
                editor.putInt(key, Integer.parseInt(value));
                break;
            case Type.Boolean:
                // Anything but "true", in any case, is stored as false.
                editor.putBoolean(key, Boolean.parseBoolean(value));
                break;
        }
        // apply writes to disk in the background, but the new value is readable at once.
        editor.apply();
    }

    public static String getSharedPreferenceString(String key) {
        // A missing key reads as an empty string, never null.
        return getSharedPreferences().getString(key, "");
    }

    public static boolean getSharedPreferenceBoolean(String key) {
        // A missing key reads as false.
        return getSharedPreferences().getBoolean(key, false);
    }

    public static String getANDROID_ID() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        GlobalApplication.token = token;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The current activity when it can hold view models, else the one given.
     */
    public static FragmentActivity getCurrentActivityOr(FragmentActivity fallback) {
        // instanceof is false for null, so the fallback is also returned when no activity is set.
        return currentActivity instanceof FragmentActivity ? (FragmentActivity) currentActivity : fallback;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Today's date as the server takes it, e.g. 2020-01-31.
     */
    public static String getToday() {
        return new DateTime().toString("yyyy-MM-dd");
    }

    /**
     * Groups the digits of a number by thousands, e.g. "1500000" becomes "1,500,000"; a value that
     * is no number is returned unchanged.
     */
    public static String moneyFormatToWon(String money) {
        try {
            // Keeps up to two decimals, e.g. "1234.5" gives "1,234.5" and "-1100" gives "-1,100".
            // Null throws inside the try, so null comes back as null.
            return new DecimalFormat("#,##0.##").format(new BigDecimal(money.trim()));
        } catch (Exception e) {
            return money;
        }
    }

    /**
     * Whether one of the app's screens is in the foreground.
     */
    public static boolean isAppRunning(Context context) {
        // True while at least one screen is between onStart and onStop.
        return instance.startedActivityCount > 0;
    }

    /**
     * The screen a push or popup link names (an activity's class name, e.g. "HelpCreateActivity");
     * any other link opens the main screen.
     */
    public static Intent MoveActivity(String link) {
        Intent intent = new Intent(instance, MainActivity.class);
        try {
            ActivityInfo[] activities = instance.getPackageManager()
                    .getPackageInfo(instance.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activityInfo : activities) {
                // Compares the simple class name only. Later matches overwrite earlier ones, so
                // the last matching activity wins.
                if (activityInfo.name.endsWith("." + link)) {
                    intent.setClassName(instance, activityInfo.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 이 앱 자신의 패키지는 항상 있다
        }
        return intent;
    }
}
