/*
 * Base for the Robolectric tests. Before each test it fixes the device's ANDROID_ID and installs a
 * ResponseCache that records every requested URI and serves nothing. After each test it removes
 * the cache and fails if any recorded query contains "Password". The static helpers log in through
 * the real login screen, wait on the main looper for background work, click RecyclerView tiles,
 * take started intents, and read preferences and on-screen text.
 */
package com.mobile.omppayetric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.omppayetric.activitynew.NewHomeActivity;
import com.mobile.omppayetric.activitynew.NewLoginActivity;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's screens in Robolectric as a device would, logged in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A login the portal accepts; tests that need a refusal pass a different password.
     */
    static final String MOBILE = "9876543210", PASSWORD = "pass123";

    /** Every URL that the app requests, as HttpURLConnection hands it to the response cache. */
    static final List<URI> requested = new CopyOnWriteArrayList<>();

    @Before
    public void device() {
        // getiIMEI reads this value, so the stored imeipref is predictable.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2d8c1e9a7b3c40");
        // The list is static and shared, so clearing it keeps one test's URIs out of the next
        // test's check.
        requested.clear();
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                requested.add(uri);
                // null is a cache miss, so each request still goes out to the server.
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
    }

    @After
    public void passwordsStayOutOfUrls() {
        // The cache is removed before the checks, so a failing assertion cannot leave it
        // installed.
        ResponseCache.setDefault(null);
        for (URI uri : requested) {
            // A POST made through CustomHttpClient.openHttpPost has its query cut off the URL, so
            // getQuery is null and the check passes.
            assertTrue(uri.toString(), uri.getQuery() == null || !uri.getQuery().contains("Password"));
        }
    }

    static NewLoginActivity login(String mobile, String password) {
        // Returns the screen whether or not the login was accepted; callers check toasts or
        // started intents.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The home screen once its dashboard has arrived. */
    static NewHomeActivity home() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        TextView news = home.findViewById(R.id.News);
        // A non-empty News text marks the dashboard reply as shown.
        waitFor(() -> news.getText().length() > 0);
        return home;
    }

    static void waitFor(BooleanSupplier done) {
        // Polls for up to 15 seconds. Each round runs pending main-looper tasks before testing
        // done, then sleeps 20 ms so background threads can finish and post their results.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void clickTile(Activity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        // findViewHolderForAdapterPosition gives null when the tile at that position is not laid
        // out yet, and this line then throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.line).performClick();
        // Runs what the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so successive calls check the
        // starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    static String pref(String key) {
        // Uses the same "" default as PrefManager.getPref, so a missing key and an empty value
        // look alike.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    /** All the text that a dialog or a view shows, a line each. */
    static String text(Dialog dialog) {
        return text(dialog.getWindow().getDecorView());
    }

    static String text(View view) {
        // Walks the view tree depth-first. Each TextView, including buttons and edit fields,
        // yields its text plus a newline, and other leaf views yield nothing. A dialog with a
        // title, a message and an OK button gives "Title\nMessage\nOK\n".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
