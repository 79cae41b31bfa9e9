/*
 * Moves between screens the way a user's taps would. click and tap act on a view of the current
 * activity, then follow takes the intent that activity recorded as started and builds the next
 * activity from it, so the next screen gets the same extras. rowText and barTitle read the text
 * that list rows and the custom action bar show.
 */
package com.garvirex.ultramilk.febi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Test helpers: follow the app from one screen to the next as a user's taps would. */
final class Screens {
    private Screens() {
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the activity that {@code from} started last, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Taking the intent removes it from the shadow's queue, so each started intent can be
        // followed only once. If none was started this is null, and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T click(Activity from, int buttonId, Class<T> type) {
        from.findViewById(buttonId).performClick();
        return follow(from, type);
    }

    static <T extends Activity> T tap(Activity from, int listId, int position, Class<T> type) {
        ListView list = (ListView) from.findViewById(listId);
        // performItemClick needs a row view, so one is built with getView. The position is also
        // passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return follow(from, type);
    }

    static String rowText(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Rows of both lists are read through the header_tag view.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.header_tag)).getText().toString();
    }

    static String barTitle(AppCompatActivity activity) {
        // The activity must have a custom action bar view, or this call fails.
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_text_center)).getText().toString();
    }
}
