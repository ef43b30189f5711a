/*
 * Exercises the screens that fetch from the web portal and checks what they show and start. It
 * covers the dashboard's news, banners, helpline number and pull-to-refresh; logout on a refused
 * login; the wallet balance dialog; the helpline dial and chat tiles; an AEPS withdrawal through
 * the AEPS library; the commission lists; and payouts. Each test first logs in through
 * AppTestBase.login, so the screens read the credentials the login screen saved.
 */
package com.mobile.omppayetric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.kinda.alert.KAlertDialog;
import com.minkspay.minkspayaepslibrary.MinkspayRegisterActivity;
import com.mobile.omppayetric.activitynew.NewHomeActivity;
import com.mobile.omppayetric.activitynew.NewLoginActivity;
import com.mobile.omppayetric.minkspay.MinksActivity;
import com.mobile.omppayetric.minkspay.MinksHomeActivity;
import com.mobile.omppayetric.minkspay.MyCommissionAEPSActivity;
import com.mobile.omppayetric.minkspay.MyCommissionPayoutActivity;
import com.mobile.omppayetric.minkspay.PayoutActivity;
import com.mobile.omppayetric.util.Apputils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The jobs that talk to the web portal stand-in of stubs/portal, with its data in portal.properties. */
public class PortalJobsTest extends AppTestBase {

    /**
     * The news text the dashboard reply is expected to carry.
     */
    static final String NEWS = "Welcome to OMP Pay: AEPS cash withdrawal is now live";

    @Test
    public void dashboardShowsTheNewsBannersAndHelplineAndRefreshes() throws Exception {
        login(MOBILE, PASSWORD);
        NewHomeActivity home = home();
        TextView news = home.findViewById(R.id.News);
        // The screen repeats the news three times, joined by seven spaces.
        assertEquals(NEWS + "       " + NEWS + "       " + NEWS, news.getText().toString());
        // The pager holds three banner pages.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        // Loading the dashboard sets the static Apputils.Service_NUMBER.
        assertEquals("18001234567", Apputils.Service_NUMBER);
        // Counts the timer threads before the refresh, to compare with the count after it.
        long bannerTimers = bannerTimers();

        // Both are cleared so that the refresh's own result can be seen.
        news.setText("");
        Apputils.Service_NUMBER = "";
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it directly replaces a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.mSwipeRefreshLayout))).onRefresh();
        // Advances the paused main looper's clock by 100 ms so that delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> news.getText().length() > 0);
        assertEquals("18001234567", Apputils.Service_NUMBER);
        waitFor(() -> bannerTimers() == bannerTimers); // the refresh's banner timer replaces the first one
    }

    /**
     * java.util.Timer names its thread "Timer-" plus a number, so this counts the live timer
     * threads.
     */
    static long bannerTimers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aDashboardArrivingAfterTheScreenClosedIsDropped() {
        login(MOBILE, PASSWORD);
        List<Runnable> requests = new ArrayList<>();
        // AsyncTask work is captured instead of run, so each request can finish after the screen
        // is gone.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        // The home screen is created, resumed and destroyed before any request runs.
        Robolectric.buildActivity(NewHomeActivity.class).setup().pause().stop().destroy();
        // Runs the captured work, then idles to deliver its results; the test passes only if the
        // late reply does not throw against the destroyed screen.
        requests.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefusedLoginLogsOut() {
        // With a wrong password, the dashboard request is refused.
        login(MOBILE, "wrong");
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        waitFor(() -> "You need to Login...!!!".equals(ShadowToast.getTextOfLatestToast()));
        started(home, NewLoginActivity.class);
        // Both preferences read back as "", so the saved login and the device id are gone.
        assertEquals("", pref("usernamepref"));
        assertEquals("", pref("imeipref"));
    }

    @Test
    public void balanceTileShowsTheWalletBalance() {
        login(MOBILE, PASSWORD);
        // The text lines of the balance dialog, ending with its OK button.
        assertEquals("Your Wallet Balance\nRs. 5000.00\nOK\n", walletBalance());
        // A second account overwrites the saved login. Its password holds $ and &, which must
        // reach the portal intact for this account's balance to come back.
        login("9988776655", "rs$100&up");
        assertEquals("Your Wallet Balance\nRs. 75.00\nOK\n", walletBalance());
    }

    static String walletBalance() {
        NewHomeActivity home = home();
        // Tile 3 of rv_home shows the balance. The reply arrives in the background, so the test
        // waits for the KAlertDialog.
        clickTile(home, R.id.rv_home, 3);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        return text(ShadowDialog.getLatestDialog());
    }

    @Test
    public void helplineTilesReachTheHelplineNumber() {
        login(MOBILE, PASSWORD);
        NewHomeActivity home = home();
        clickTile(home, R.id.rv_home, 1);
        Intent dial = shadowOf(home).getNextStartedActivity();
        // Tile 1 opens the dialer with the helpline number from the dashboard, without placing a
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", dial.getDataString());

        // The queue is emptied so that a leftover start cannot answer the next check.
        shadowOf(home).clearNextStartedActivities();
        clickTile(home, R.id.rv_home, 0);
        // With no app resolving an https VIEW intent, tile 0 starts nothing.
        assertNull("no WhatsApp installed", shadowOf(home).getNextStartedActivity());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Registers an activity of the chat app's package with a VIEW filter for https, so that
        // the chat intent can resolve.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        clickTile(home, R.id.rv_home, 0);
        Intent chat = shadowOf(home).getNextStartedActivity();
        // The chat intent is pinned to that package and links to a send page for the helpline
        // number with empty text.
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=18001234567&text=", chat.getDataString());
    }

    @Test
    public void aepsTransactionRunsThroughTheLibraryAndShowsItsResult() {
        login(MOBILE, PASSWORD);
        MinksHomeActivity aeps = Robolectric.buildActivity(MinksHomeActivity.class).setup().get();
        shadowOf(aeps).getNextStartedActivityForResult(); // the login screen's start of home
        TextView note = aeps.findViewById(R.id.tvnote);
        // The note is filled once the commission reply arrives.
        waitFor(() -> note.getText().length() > 0);
        // Matches the first AEPS slab that the commission list shows.
        assertEquals("Note : Commission for Rs 100 to 3000 is 0.50 %.", note.getText().toString());

        ((EditText) aeps.findViewById(R.id.dmtedtmobile)).setText("500");
        aeps.findViewById(R.id.dmtbtnproceed).performClick();
        // peek leaves the request in the queue; get then takes it.
        waitFor(() -> shadowOf(aeps).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(aeps).getNextStartedActivityForResult();
        // Request code 10 targets the AEPS library's register screen. The transaction id starts
        // with "AEPS" and has more than six characters, and the amount is passed as typed.
        assertEquals(10, request.requestCode);
        assertEquals(MinkspayRegisterActivity.class.getName(), request.intent.getComponent().getClassName());
        String txn = request.intent.getStringExtra("txn_req_id");
        assertTrue(txn, txn.startsWith("AEPS") && txn.length() > 6);
        assertEquals("500", request.intent.getStringExtra("amount"));

        // The library screen is only created. Its result code and data are then delivered to the
        // AEPS screen through receiveResult, which calls onActivityResult.
        Activity library = Robolectric.buildActivity(MinkspayRegisterActivity.class, request.intent).create().get();
        shadowOf(aeps).receiveResult(request.intent, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        Dialog result = ShadowDialog.getLatestDialog();
        String shown = text(result);
        // The check skips the Bank Rrn value: the lines up to it are matched as a prefix, and the
        // balance and amount lines as a substring.
        assertTrue(shown, shown.startsWith("Transfer Info\nMessage = Transaction " + txn + " successful\nStatus = true\n"
                + "Trans Type = Cash Withdrawal\nBank Rrn = "));
        assertTrue(shown, shown.contains("\nBal Amount = 9500.0\nTrans Amount = 500.0\n"));
        // OK on the result dialog returns to MinksActivity.
        result.findViewById(R.id.BTN_OK1).performClick();
        started(aeps, MinksActivity.class);
    }

    @Test
    public void aepsWithARefusedLoginSaysSomethingWrong() {
        login(MOBILE, "wrong");
        MinksHomeActivity aeps = Robolectric.buildActivity(MinksHomeActivity.class).setup().get();
        shadowOf(aeps).getNextStartedActivityForResult(); // the login screen's start of home
        ((EditText) aeps.findViewById(R.id.dmtedtmobile)).setText("500");
        aeps.findViewById(R.id.dmtbtnproceed).performClick();
        // The refused login shows as a toast, and the library is never started.
        waitFor(() -> "Something Wrong, Please try again...!!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(aeps).getNextStartedActivityForResult());
    }

    @Test
    public void commissionListsShowEverySlab() {
        login(MOBILE, PASSWORD);
        // Each row is its item view's text lines joined by spaces; AEPS rows end in Commission and
        // payout rows in Surcharge.
        assertEquals("[Rs 100 Rs 3000 0.50 % Commission, Rs 3001 Rs 10000 12 Rs Commission]", rows(MyCommissionAEPSActivity.class));
        assertEquals("[Rs 100 Rs 25000 5 Rs Surcharge, Rs 25001 Rs 200000 0.25 % Surcharge]", rows(MyCommissionPayoutActivity.class));
    }

    static String rows(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ListView list = activity.findViewById(R.id.ListViewlast);
        // The adapter is set only once the reply arrives.
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh view for every row.
            rows.add(text(list.getAdapter().getView(i, null, list)).trim().replace('\n', ' '));
        }
        // The back arrow must lead to NewHomeActivity.
        activity.findViewById(R.id.backarrow).performClick();
        started(activity, NewHomeActivity.class);
        return rows.toString();
    }

    @Test
    public void payoutPaysFromTheWalletAndIsRefusedAboveTheBalance() {
        // A third account, whose balance the payouts change.
        login("9123456780", "demo456");
        PayoutActivity payout = Robolectric.buildActivity(PayoutActivity.class).setup().get();
        TextView note = payout.findViewById(R.id.tvnote);
        waitFor(() -> note.getText().length() > 0);
        // The first payout slab, a flat 5 Rs surcharge for amounts from 100 to 25000.
        assertEquals("Note : Surcharge for Rs 100 to 25000 is 5 Rs.", note.getText().toString());

        EditText amount = payout.findViewById(R.id.et_amount);
        amount.setText("100");
        payout.findViewById(R.id.btn_submit).performClick();
        // The screen clears the amount once the reply has been handled, on success and refusal
        // alike.
        waitFor(() -> amount.getText().length() == 0);
        assertEquals("Payout of Rs 100.00 by IMPS done. Balance Rs 150.00", ShadowToast.getTextOfLatestToast());

        amount.setText("1000");
        payout.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> amount.getText().length() == 0);
        // 1000 is above the 150.00 left, so the portal refuses it.
        assertEquals("Insufficient Balance: Rs 150.00 available", ShadowToast.getTextOfLatestToast());
        // The balance tile confirms that the refused payout took nothing.
        assertEquals("Your Wallet Balance\nRs. 150.00\nOK\n", walletBalance());
    }
}
