package com.mobile.omppayetric;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app in Robolectric as Android would, from its launcher entry, logs in
 * through the login screen with an account of stubs/portal/portal.properties, and prints the
 * dashboard. Run by the start command of README.md, never by the test run.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // with no saved login, the dashboard's portal refuses it and the app opens the login screen
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Activity login = open(shadowOf(launcher).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_mobile)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        Activity home = open(shadowOf(login).getNextStartedActivity());
        TextView news = home.findViewById(R.id.News);
        waitFor(() -> news.getText().length() > 0);
        System.out.println("Logged in as " + MOBILE + "; the dashboard shows:");
        System.out.println("Ticker: " + news.getText());
        System.out.println("Banner pages: " + ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        System.out.println("Quick tiles: " + text(home.findViewById(R.id.rv_home)).trim().replace("\n", " | "));
        System.out.println("Links: " + text(home.findViewById(R.id.line2)).trim() + " | " + text(home.findViewById(R.id.line3)).trim());
        System.out.println("Service tiles: " + text(home.findViewById(R.id.rechargeRecyclerView)).trim().replace("\n", " | "));
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Opening " + screen.getSimpleName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
