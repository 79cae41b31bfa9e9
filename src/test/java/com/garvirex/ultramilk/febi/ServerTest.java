/*
 * Before each test, a local FebiServer is started on a free port with the material file, and the
 * JVM's http proxy properties are pointed at it. Requests to any http host then reach that server,
 * and tearDown undoes both steps. AsyncTask work runs inline on the calling thread, and idling the
 * main looper delivers its results. The tests cover sync, the comment list URL, and posting
 * comments with and without a server.
 */
package com.garvirex.ultramilk.febi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import febiserver.FebiServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Sync and comments against the server stand-in in stubs/server, reached through the JVM's proxy. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private HttpServer server;
    private final SQLiteHelper db = new SQLiteHelper(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port. The material path is relative to the directory
        // the tests run in.
        server = FebiServer.start(0, Path.of("stubs/server/materi.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Requests through java.net then go to the local server whatever the host, so
        // febi-server.example needs no real name lookup.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Background work runs at once on the calling thread, so no task is left running when the
        // test checks its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so that later tests don't send requests to the port of a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static String get(String url) throws IOException {
        // Also passes through the proxy, so it reads the same comment list the app writes to.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The text has id "7" under sub-topic cid "1". So the comment list is asked for with
     * comment_text=7, and a restart carries cid "1".
     */
    private ContentActivity openFirstText() {
        db.insertHeader("1", "Ayat Ekonomi");
        db.insertChild("1", "1", "Jual Beli dan Riba");
        db.insertDataContent("7", "1", "<p>teks</p>");
        HeaderActivity header = Screens.click(Screens.home(), R.id.nextBtn, HeaderActivity.class);
        ChildActivity child = Screens.tap(header, R.id.listView, 0, ChildActivity.class);
        return Screens.tap(child, R.id.childListView, 0, ContentActivity.class);
    }

    @Test
    public void syncReplacesTablesWithServerMaterial() {
        // This old row under pid "99" must be gone after sync, which shows that sync replaces the
        // tables rather than adding to them.
        db.insertHeader("99", "lama");
        MainActivity main = Screens.home();
        shadowOf(main).clickMenuItem(R.id.SyncBtn);
        // Runs the results that the sync posted to the main thread before the tables are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, db.getHeaderCount());
        assertEquals(5, db.childCount());
        assertEquals(0, db.getCountChild("99"));
        assertTrue(db.getContentText("1").contains("mengharamkan riba"));
        assertEquals(0, db.getCountContent("4"));

        // With the server stopped, sync fails and its toast carries the connection error. The
        // header count stays at 3, so a failed sync leaves the tables as they were.
        server.stop(0);
        shadowOf(main).clickMenuItem(R.id.SyncBtn);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
        assertEquals(3, db.getHeaderCount());
    }

    @Test
    public void commentTabLoadsCommentsOfTheOpenedText() {
        WebView comments = (WebView) openFirstText().findViewById(R.id.webView2);
        assertEquals("http://febi-server.example/ajax.php?comment_text=7", shadowOf(comments).getLastLoadedUrl());
    }

    @Test
    public void commentIsPostedAndListed() throws IOException {
        ContentActivity content = openFirstText();
        EditText nama = (EditText) content.findViewById(R.id.namaKomentar);
        EditText isi = (EditText) content.findViewById(R.id.isiKomentar);
        String list = "http://febi-server.example/ajax.php?comment_text=7";

        // Only the comment is filled in, so the name check rejects it before any request is sent.
        // The list page is then checked to have no such comment.
        isi.setText("Tanpa nama");
        content.findViewById(R.id.tulisKomentar).performClick();
        assertEquals("Nama atau Komentar harus di isi !", ShadowToast.getTextOfLatestToast());
        assertFalse(get(list).contains("Tanpa nama"));

        // The name contains markup to show that the server's list page escapes it.
        nama.setText("Siti <b>");
        isi.setText("Penjelasan yang jelas");
        content.findViewById(R.id.tulisKomentar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Komentar berhasil dikirim", ShadowToast.getTextOfLatestToast());
        // After a successful post, the screen closes and starts itself again with the same cid so
        // that the list reloads.
        assertTrue(content.isFinishing());
        Intent restarted = shadowOf(content).getNextStartedActivity();
        assertEquals("1", restarted.getStringExtra("cid"));
        String page = get(list);
        assertTrue(page.contains("Siti &lt;b&gt;") && page.contains("Penjelasan yang jelas"));

        // A fresh walk to the text screen is made with the server down. This time the post reaches
        // no server and gives the failure toast.
        server.stop(0);
        content = openFirstText();
        ((EditText) content.findViewById(R.id.namaKomentar)).setText("Siti");
        ((EditText) content.findViewById(R.id.isiKomentar)).setText("Lagi");
        content.findViewById(R.id.tulisKomentar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Komentar gagal dikirim!", ShadowToast.getTextOfLatestToast());
    }
}
