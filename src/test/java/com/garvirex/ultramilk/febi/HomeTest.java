/*
 * Each test builds the home screen with Screens.home and checks what it shows, or what a dialog,
 * toast, sent SMS or WebView load shows, through Robolectric shadows in place of a device. Tests
 * that need a later screen let the home screen start it and build it from that intent with
 * Screens.click. Two tests depend on order within the test: the offline case changes the network
 * before the activity is built, and the rate prompt depends on the starts made earlier in the same
 * test.
 */
package com.garvirex.ultramilk.febi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The home screen, its rate prompt and help, and the screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * No network is set up here, so this test relies on Robolectric's default active network,
     * which reports a connection, for the offline alert to stay away.
     */
    @Test
    public void homeScreenShowsTitleAndButtonsWithoutAlertWhenOnline() {
        MainActivity main = Screens.home();
        assertEquals("FEBI", main.getSupportActionBar().getTitle());
        assertEquals("Materi", ((Button) main.findViewById(R.id.nextBtn)).getText().toString());
        assertTrue(main.findViewById(R.id.konsult).isShown());
        assertNotNull(main.findViewById(R.id.SyncBtn));
        // Robolectric forgets dialogs between tests, so null means no dialog was created at all
        // while the home screen was set up.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeScreenWarnsWhenOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This must come before Screens.home, because the warning is expected as soon as setup has
        // finished.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screens.home();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oopss !!", shadowOf(alert).getTitle().toString());
        assertTrue(alert.isShowing());
    }

    @Test
    public void ratePromptShowsOnTheFifthStartAndNotBefore() {
        // Starts one to four each build the activity and then destroy it, and none of them may
        // show a dialog.
        for (int i = 1; i < 5; i++) {
            Robolectric.buildActivity(MainActivity.class).setup().destroy();
            assertNull("start " + i, ShadowAlertDialog.getLatestAlertDialog());
        }
        // The fifth start is kept, and it is the first one expected to show the prompt.
        MainActivity main = Screens.home();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The title and message come from the app's string resources, so the check still holds if
        // their text changes.
        assertEquals(main.getString(R.string.my_own_title), shadowOf(prompt).getTitle().toString());
        assertEquals(main.getString(R.string.my_own_message), shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void helpExplainsSync() {
        MainActivity main = Screens.home();
        main.findViewById(R.id.help).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bantuan", shadowOf(alert).getTitle().toString());
        // Only checks that the help text names the Sync menu item in quotes, not the whole
        // message.
        assertTrue(shadowOf(alert).getMessage().toString().contains("\"Sync\""));
    }

    @Test
    public void consultationIsSentBySms() {
        KonsulActivity konsul = Screens.click(Screens.home(), R.id.konsult, KonsulActivity.class);
        EditText subject = (EditText) konsul.findViewById(R.id.subject);
        EditText pesan = (EditText) konsul.findViewById(R.id.pesan);
        subject.setText("Budi");
        pesan.setText("Apa hukum jual beli salam?");
        konsul.findViewById(R.id.logon).performClick();

        // The expected body is "Nama : ", then the subject, a blank line, the message and a
        // trailing newline. It is read from the last SMS recorded by the SMS shadow.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+6281200000000", sms.getDestinationAddress());
        assertEquals("Nama : Budi\n\nApa hukum jual beli salam?\n", sms.getText());
        // After sending, the screen shows a toast and clears both fields.
        assertEquals("Pesan Terkirim", ShadowToast.getTextOfLatestToast());
        assertEquals("", subject.getText().toString());
        assertEquals("", pesan.getText().toString());
    }

    @Test
    public void aboutShowsItsPage() {
        AboutActivity about = Screens.click(Screens.home(), R.id.about, AboutActivity.class);
        WebView webView = (WebView) about.findViewById(R.id.webView3);
        // The about page is loaded as data with a base URL, not from a URL, so its HTML is
        // searched for the heading text.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Mengenal FEBI"));
        // Later screens put their title in a custom action bar view, so it is read with
        // Screens.barTitle and not with getTitle as on the home screen.
        assertEquals("Tentang FEBI", Screens.barTitle(about));
    }
}
