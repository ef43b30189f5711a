/*
 * Checks navigation and local behaviour: which screen each button or tile starts, what login
 * saves, which amounts are refused, and what the screens show offline. Each test runs under
 * AppTestBase, so the device id is fixed and every requested URL is checked afterwards for a
 * password in its query.
 */
package com.mobile.omppayetric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.mobile.omppayetric.activitynew.NewHomeActivity;
import com.mobile.omppayetric.activitynew.NewLoginActivity;
import com.mobile.omppayetric.activitynew.ProviderActivity;
import com.mobile.omppayetric.activitynew.ReferandEarnActivity;
import com.mobile.omppayetric.activitynew.SendMoneyActivity;
import com.mobile.omppayetric.minkspay.MinksActivity;
import com.mobile.omppayetric.minkspay.MinksHomeActivity;
import com.mobile.omppayetric.minkspay.MyCommissionAEPSActivity;
import com.mobile.omppayetric.minkspay.MyCommissionPayoutActivity;
import com.mobile.omppayetric.minkspay.PayoutActivity;
import com.mobile.omppayetric.prefrence.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppJobsTest extends AppTestBase {

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lists every activity the package declares and runs each one through Robolectric's setup
        // lifecycle; the test passes if none throws.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
        }
    }

    @Test
    public void dashboardTilesOpenTheirScreens() {
        login(MOBILE, PASSWORD);
        NewHomeActivity home = home();
        // Tile positions are fixed by the adapters. started consumes each intent, so every click
        // is checked before the next one.
        clickTile(home, R.id.rechargeRecyclerView, 4);
        // This tile opens ProviderActivity with the extra flag set to "dth".
        assertEquals("dth", started(home, ProviderActivity.class).getStringExtra("flag"));
        clickTile(home, R.id.rechargeRecyclerView, 2);
        started(home, MinksActivity.class);
        clickTile(home, R.id.rv_home, 2);
        started(home, SendMoneyActivity.class);
        // line3 is a plain view on the home screen, not a RecyclerView tile.
        home.findViewById(R.id.line3).performClick();
        started(home, ReferandEarnActivity.class);
    }

    @Test
    public void aepsMenuReachesItsFourScreens() {
        MinksActivity menu = Robolectric.buildActivity(MinksActivity.class).setup().get();
        int[] buttons = {R.id.btn_aeps, R.id.btn_aeps_commission, R.id.btn_payout, R.id.btn_payout_commission};
        // screens[i] is the screen expected from buttons[i].
        Class<?>[] screens = {MinksHomeActivity.class, MyCommissionAEPSActivity.class, PayoutActivity.class, MyCommissionPayoutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            started(menu, screens[i]);
        }
    }

    @Test
    public void loginSavesWhatTheScreensReadAndOpensHome() {
        // A blank password is refused: a toast shows, nothing starts, and usernamepref still reads
        // as the default "".
        NewLoginActivity refused = login(MOBILE, "");
        assertEquals("Enter Mobile No and Password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertEquals("", pref("usernamepref"));

        NewLoginActivity login = login(MOBILE, PASSWORD);
        started(login, NewHomeActivity.class);
        assertEquals(MOBILE, pref("usernamepref"));
        // The password is read through PrefManager.getPref to confirm that the login screen writes
        // the key that method reads.
        assertEquals(PASSWORD, PrefManager.getPref(login, PrefManager.PREF_PASSWORD));
        // imeipref holds the ANDROID_ID that AppTestBase.device sets.
        assertEquals("5f2d8c1e9a7b3c40", pref("imeipref"));
    }

    @Test
    public void aepsRefusesAnAmountThatIsEmptyNotANumberOrNotAboveZero() {
        MinksHomeActivity aeps = Robolectric.buildActivity(MinksHomeActivity.class).setup().get();
        EditText amount = aeps.findViewById(R.id.dmtedtmobile);
        // Empty, non-numeric and zero amounts. The toast is reset each round so an earlier message
        // cannot pass the check, and the bad value serves as the failure message.
        for (String bad : new String[]{"", "12x", "0"}) {
            ShadowToast.reset();
            amount.setText(bad);
            aeps.findViewById(R.id.dmtbtnproceed).performClick();
            assertEquals(bad, "Invalid Amount.", ShadowToast.getTextOfLatestToast());
        }
        // No start-for-result means the AEPS library was never launched.
        assertNull(shadowOf(aeps).getNextStartedActivityForResult());
    }

    @Test
    public void payoutWithoutLoginAsksForItAndRefusesAnEmptyAmount() {
        // No login has been made, so the screen opens with a dialog whose first line is "Login
        // !!!".
        PayoutActivity payout = Robolectric.buildActivity(PayoutActivity.class).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog), text(dialog).startsWith("Login !!!\n"));
        // Submitting with the amount empty is refused while the dialog is up.
        payout.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Valid Amount.", ShadowToast.getTextOfLatestToast());
        // The dialog's cancel button sends the user to NewLoginActivity.
        dialog.findViewById(R.id.btnsmscancel).performClick();
        started(payout, NewLoginActivity.class);
    }

    @Test
    public void offlineTheScreensSaySo() {
        // A null active network makes Apputils.isNetworkAvailable return false.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(NewHomeActivity.class).setup();
        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
        // The commission screen reports being offline with an alert dialog, while the home screen
        // uses a toast.
        Robolectric.buildActivity(MyCommissionAEPSActivity.class).setup();
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
