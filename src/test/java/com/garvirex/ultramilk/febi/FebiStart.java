package com.garvirex.ultramilk.febi;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity in Robolectric as the launcher would, and prints what the home
 * screen shows. Its name keeps it out of the plain test run; README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class FebiStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        for (int id : new int[]{R.id.nextBtn, R.id.konsult, R.id.about, R.id.help}) {
            System.out.println("[" + ((Button) activity.findViewById(id)).getText() + "]");
        }
        System.out.println("menu: " + (activity.findViewById(R.id.SyncBtn) != null ? "Sync" : "-"));
    }
}
