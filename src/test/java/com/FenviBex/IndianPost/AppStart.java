/*
 * Runs one full launch against a local data server and prints the card labels, every dialog still
 * open and the last toast. It reuses VoterCardScreenTest's helpers for waiting on the answer and
 * reading labels, so it sees the screen exactly as those tests do.
 */
package com.FenviBex.IndianPost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.s4ittech.mylibrary.Notification.Server.Server;
import com.sun.net.httpserver.HttpServer;

import dataserver.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, not a test (surefire's default includes skip it): starts the data-server
 * stand-in, launches the manifest's launcher activity under Robolectric, waits for the load and
 * prints what the screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. The app reads the server address from the
        // system property set next, so the property must be set before the activity starts.
        HttpServer server = DataServer.start(0, DataServer.DEFAULT_DATA);
        System.setProperty(Server.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is looked up in the manifest instead of being named in code. Its class is
        // therefore loaded by name and narrowed to Activity, so buildActivity accepts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the card request goes out during this call.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // Waits up to 15 s until the list has an adapter or a toast appears. The server is stopped
        // only after that, so the answer can still arrive.
        VoterCardScreenTest.awaitAnswer(activity);
        server.stop(0);

        System.out.println("== " + activity.getClass().getSimpleName() + ": cards");
        for (String label : VoterCardScreenTest.labels(activity)) {
            System.out.println("card: " + label);
        }
        // getShownDialogs also returns dialogs that were already dismissed, hence the isShowing
        // filter.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            if (dialog instanceof ProgressDialog) {
                System.out.println("progress dialog: " + shadowOf((ProgressDialog) dialog).getMessage());
            } else if (dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                System.out.println("dialog: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage());
                for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    System.out.println("  button: " + alert.getButton(which).getText());
                }
            }
        }
        // A toast line is printed only when a toast was shown in this run.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
