/*
 * Parses two recommended apps from JSON and binds them to each of three adapters in a RecyclerView
 * on a plain activity. It then reads the rows back for names, ratings, Install buttons and icon
 * animations. Each test also taps a row to check the view intent and the toast shown when nothing
 * can open the link. For the pulsing adapter it also checks the analytics log.
 */
package com.FenviBex.IndianPost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RatingBar;
import android.widget.TextView;

import com.FenviBex.IndianPost.adapter.RecomendedAppsAdapter;
import com.FenviBex.IndianPost.adapter.RecomendedAppsDailogNewAdapter;
import com.FenviBex.IndianPost.adapter.RecomendedAppsDialogAdapter;
import com.FenviBex.IndianPost.model.RecomendedAppModel;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The recommended-apps adapters, each handed a list as a larger app would, in a RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class RecomendedAppsAdaptersTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity; every
     * show() call replaces its content view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static ArrayList<RecomendedAppModel> models() {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson("[{name: ' Mail Tracker ', icon: 'mail.png', link: 'https://apps.example/mail'},"
                + "{name: 'Pin Finder', icon: 'pin.png', link: ' https://apps.example/pin '}]", RecomendedAppModel[].class)));
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout pass, so the rows exist as children when
        // this method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.key_RecomendedAppsAdapter)).getText().toString();
    }

    private static float rating(View row) {
        return ((RatingBar) row.findViewById(R.id.ratingBar1)).getRating();
    }

    private void assertOpened(String link) {
        // getNextStartedActivity removes the intent it returns, so each call checks exactly one
        // tap.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(link), view.getData());
    }

    /** With no installed app for the link, a tap shows a toast and does not crash. */
    private void assertTapWithNoAppShowsToast(View target) {
        // With checkActivities(true), startActivity throws ActivityNotFoundException when no
        // activity resolves the intent. Nothing here resolves the link, so the toast must come
        // from the adapter handling that case.
        shadowOf(activity.getApplication()).checkActivities(true);
        target.performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listShowsNameAndRatingAndOpensLink() {
        RecyclerView list = show(new RecomendedAppsAdapter(activity, models()));

        assertEquals("Mail Tracker", name(list.getChildAt(0)));
        assertEquals("Pin Finder", name(list.getChildAt(1)));
        for (int i = 0; i < 2; i++) {
            // The exact rating is not fixed, so any value from 3.5 up to but not including 5
            // passes.
            assertTrue(rating(list.getChildAt(i)) >= 3.5f && rating(list.getChildAt(i)) < 5.0f);
        }
        // The tap goes to the row's card view, not the row itself. The second row is used so the
        // trimmed link is checked.
        list.getChildAt(1).findViewById(R.id.cardview_VoterCardAdapter).performClick();
        assertOpened("https://apps.example/pin");
        assertTapWithNoAppShowsToast(list.getChildAt(1).findViewById(R.id.cardview_VoterCardAdapter));
    }

    @Test
    public void dialogRowsShowInstallOnOpaqueColourAndOpenLink() {
        RecyclerView list = show(new RecomendedAppsDialogAdapter(activity, models()));

        for (int i = 0; i < 2; i++) {
            TextView install = list.getChildAt(i).findViewById(R.id.txtInstall);
            assertEquals("Install", install.getText().toString());
            // Alpha 255 means fully opaque; a colour given without an alpha byte, such as
            // 0x00RRGGBB, would read as 0 here.
            assertEquals(255, Color.alpha(((ColorDrawable) install.getBackground()).getColor()));
        }
        assertEquals("Pin Finder", name(list.getChildAt(1)));
        list.getChildAt(1).findViewById(R.id.linearLayout).performClick();
        assertOpened("https://apps.example/pin");
        assertTapWithNoAppShowsToast(list.getChildAt(1).findViewById(R.id.linearLayout));
    }

    @Test
    public void pulsingRowsZoomEvery550msAndLogTheTap() {
        RecyclerView list = show(new RecomendedAppsDailogNewAdapter(activity, models()));
        View icon = list.getChildAt(0).findViewById(R.id.img_RecomendedAppsAdapter);

        assertEquals("Mail Tracker", name(list.getChildAt(0)));
        assertTrue(rating(list.getChildAt(1)) >= 3.5f && rating(list.getChildAt(1)) < 5.0f);
        // The zoom-in scales up to 1.2. There is no getter for that target, so mToX,
        // ScaleAnimation's target X scale, is read by reflection.
        Animation zoomIn = icon.getAnimation();
        assertEquals(1.2f, (float) ReflectionHelpers.getField(zoomIn, "mToX"), 0f);
        // Idles until 540 ms after the zoom-in started, so the same animation must still be set 10
        // ms before the 550 ms switch. 20 ms later, at 560 ms, the zoom-out back to 1.0 must have
        // replaced it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(zoomIn.getStartTime() + 540 - SystemClock.uptimeMillis()));
        assertSame(zoomIn, icon.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(1.0f, (float) ReflectionHelpers.getField(icon.getAnimation(), "mToX"), 0f);
        // The next cycle restarts zoom-in without rebinding the rows, so no second loop starts.
        int binds = ShadowLog.getLogsForTag("Animation").size();
        // 600 ms is longer than one 550 ms cycle, so the count of Animation log entries must not
        // grow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(binds, ShadowLog.getLogsForTag("Animation").size());

        list.getChildAt(1).findViewById(R.id.cardview_VoterCardAdapter).performClick();
        // The first event logged under this tag must be the app selection, which the analytics
        // class writes into the log message.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("RecommendedApps_App_Select"));
        assertOpened("https://apps.example/pin");
        assertTapWithNoAppShowsToast(list.getChildAt(1).findViewById(R.id.cardview_VoterCardAdapter));
    }
}
