/*
 * Each test writes rows straight into the app's database through SQLiteHelper and then walks from
 * the home screen to the theme, sub-topic and text screens with Screens. It then checks list
 * counts, row text, bar titles, toasts, alerts and WebView data. The rows from fill are chosen so
 * that one path has data at every level, while the second theme, the second sub-topic and a test
 * with no fill each land on an empty case.
 */
package com.garvirex.ultramilk.febi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Themes, sub-topics and texts read from the local database. */
@RunWith(RobolectricTestRunner.class)
public class MateriTest {
    /**
     * The tests rely on this helper opening the same database that the screens read.
     */
    private final SQLiteHelper db = new SQLiteHelper(RuntimeEnvironment.getApplication());

    /**
     * Two themes, pids "1" and "2". Only pid "1" has sub-topics, cids "10" and "11". Only cid "10"
     * has a text, id "100".
     */
    private void fill() {
        db.insertHeader("1", "Ayat Ekonomi");
        db.insertHeader("2", "Zakat");
        db.insertChild("10", "1", "Jual Beli dan Riba");
        db.insertChild("11", "1", "Pencatatan Utang");
        db.insertDataContent("100", "10", "<p>Allah menghalalkan jual beli</p>");
    }

    @Test
    public void themesAreListed() {
        fill();
        HeaderActivity header = Screens.click(Screens.home(), R.id.nextBtn, HeaderActivity.class);
        // The count is 2, one row for each inserted theme.
        assertEquals(2, ((ListView) header.findViewById(R.id.listView)).getAdapter().getCount());
        // Position 1 must be "Zakat", the second theme inserted.
        assertEquals("Zakat", Screens.rowText(header, R.id.listView, 1));
        assertEquals("Tema", Screens.barTitle(header));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void upgradeRecreatesEmptyTables() {
        fill();
        // The upgrade from version 1 to 2 is expected to leave the tables in place but empty. The
        // counts are 0 even though fill has just written rows.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getHeaderCount());
        assertEquals(0, db.getCountContent("10"));
    }

    @Test
    public void noThemesGiveAnAlert() {
        // No fill here, so the theme screen opens on empty tables.
        Screens.click(Screens.home(), R.id.nextBtn, HeaderActivity.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tidak ada data !!", shadowOf(alert).getTitle().toString());
    }

    @Test
    public void tappedThemeListsItsSubTopics() {
        fill();
        HeaderActivity header = Screens.click(Screens.home(), R.id.nextBtn, HeaderActivity.class);
        // Position 0 is theme pid "1", whose two sub-topics give a count of 2. Its name becomes
        // the bar title.
        ChildActivity child = Screens.tap(header, R.id.listView, 0, ChildActivity.class);
        assertEquals(2, ((ListView) child.findViewById(R.id.childListView)).getAdapter().getCount());
        assertEquals("Pencatatan Utang", Screens.rowText(child, R.id.childListView, 1));
        assertEquals("Ayat Ekonomi", Screens.barTitle(child));

        // Tapping "Zakat" must still start ChildActivity, since follow asserts the class. The
        // empty list is then reported by a toast.
        Screens.tap(header, R.id.listView, 1, ChildActivity.class);
        assertEquals("Tidak ada Data !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedSubTopicShowsItsText() {
        fill();
        HeaderActivity header = Screens.click(Screens.home(), R.id.nextBtn, HeaderActivity.class);
        ChildActivity child = Screens.tap(header, R.id.listView, 0, ChildActivity.class);
        // Position 0 is cid "10", the only sub-topic with a text.
        ContentActivity content = Screens.tap(child, R.id.childListView, 0, ContentActivity.class);
        assertEquals("Jual Beli dan Riba", ((TextView) content.findViewById(R.id.childJudul)).getText().toString());
        WebView webView = (WebView) content.findViewById(R.id.webView);
        // The stored HTML reaches the WebView unchanged.
        assertEquals("<p>Allah menghalalkan jual beli</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);

        // Cleared so that the check below can only see a toast raised by the next tap.
        ShadowToast.reset();
        // Cid "11" has no text, so the screen opens with a toast.
        Screens.tap(child, R.id.childListView, 1, ContentActivity.class);
        assertEquals("Tidak ada Materi !", ShadowToast.getTextOfLatestToast());
    }
}
