/*
 * Launches the launcher activity against a local server on a free port and runs the main looper
 * until the /getdata answer has been handled. It then checks the cards, ad banners, loading dialog
 * and no-response toast. It also checks failed answers, the offline dialog's retry and cancel
 * buttons, and where tapped cards lead. The static helpers launch, idleWhile, awaitAnswer,
 * awaitLoad and labels are shared with AppStart. Each test keeps its server in the field that the
 * @After method stops.
 */
package com.FenviBex.IndianPost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.FenviBex.IndianPost.activity.VoterCardActivity;
import com.FenviBex.IndianPost.Utils.SharedPreferencesApp;
import com.facebook.ads.AdView;
import com.s4ittech.mylibrary.Notification.Server.Server;
import com.sun.net.httpserver.HttpServer;

import dataserver.DataServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card screen, from the launcher activity, against the data-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VoterCardScreenTest {
    /**
     * The seven labels in the default data file's order. Position 4, Customer Care, dials a
     * number, while positions 0 and 5 open the browser.
     */
    static final List<String> LABELS = Arrays.asList("Track Consignment", "Post Office Search", "Pincode Search",
            "Postage Calculator", "Customer Care", "Savings Schemes", "Money Order Status");

    private HttpServer server;

    @After
    public void stopServer() {
        // Delay 0 closes the listener at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    /** Starts the data server on a free port, points the app at it and starts the launcher activity. */
    static ActivityController<VoterCardActivity> launch(HttpServer server) {
        // The property must be set before setup(), which runs create, start and resume; the
        // loading dialog is already up when setup returns.
        System.setProperty(Server.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return Robolectric.buildActivity(VoterCardActivity.class).setup();
    }

    /** Runs the main looper while the condition holds, for 15 s at most. */
    static void idleWhile(BooleanSupplier condition) throws InterruptedException {
        // 750 rounds of 20 ms give the 15 s limit. The sleep lets the HTTP client answer on its
        // own thread, and idle() then runs whatever was posted to the main looper.
        for (int i = 0; i < 750 && condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs callbacks posted just as the loop ended, even when the condition was
        // false from the start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the answer has filled the list or shown a toast, for 15 s at most. */
    static void awaitAnswer(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView_VoterDetailFragment);
        // Either outcome ends the wait: the adapter is set when cards arrive, and a toast is shown
        // for an answer without data.
        idleWhile(() -> list.getAdapter() == null && ShadowToast.getLatestToast() == null);
    }

    /** Waits for the answer; the "Loading..." dialog was shown and is closed by then. */
    static void awaitLoad(Activity activity) throws InterruptedException {
        awaitAnswer(activity);
        // getShownDialogs keeps dismissed dialogs, so the progress dialog is found after it has
        // closed; get() fails the test if none was shown.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof ProgressDialog).findFirst().get();
        assertEquals("Loading...", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
    }

    static List<String> labels(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_VoterDetailFragment);
        List<String> labels = new ArrayList<>();
        // Only laid-out children are read. The h1200dp qualifier makes the screen tall enough for
        // all seven cards to be children.
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.key_VoterCardAdapter)).getText().toString());
        }
        return labels;
    }

    @Test
    public void cardsLoadFromServerInDataFileOrder() throws Exception {
        server = DataServer.start(0, DataServer.DEFAULT_DATA);
        VoterCardActivity activity = launch(server).get();

        // Each ad container's first child is the banner view, already added during creation before
        // any answer arrives.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_linear1)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_linear2)).getChildAt(0) instanceof AdView);
        awaitLoad(activity);
        assertEquals(LABELS, labels(activity));
    }

    @Test
    public void answerWithoutResponseDataShowsNoResponse() throws Exception {
        File empty = File.createTempFile("getdata", ".json");
        // A data file of {} has no app codes, so the server answers with only a message and no
        // responseData.
        Files.write(empty.toPath(), "{}".getBytes());
        server = DataServer.start(0, empty);
        VoterCardActivity activity = launch(server).get();
        awaitLoad(activity);

        assertEquals("No Response", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView_VoterDetailFragment)).getAdapter());
    }

    @Test
    public void failedRequestClosesLoadingDialog() throws Exception {
        // Status 200 with an HTML body cannot be parsed as JSON, and status 500 with a JSON body
        // is a failed request. Both must close the dialog and leave no cards.
        for (int status : new int[] {200, 500}) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/getdata", exchange -> {
                // A length of 0 makes the response body chunked, of any length.
                exchange.sendResponseHeaders(status, 0);
                exchange.getResponseBody().write((status == 200 ? "<html>" : "{}").getBytes());
                exchange.close();
            });
            server.start();
            VoterCardActivity activity = launch(server).get();
            // Taken right after setup, while the request is pending, the latest dialog is the
            // loading dialog.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            // Waits up to 15 s for the dialog to close; the next assertion fails if it never does.
            idleWhile(progress::isShowing);
            assertFalse(progress.isShowing());
            assertTrue(labels(activity).isEmpty());
            server.stop(0);
        }
    }

    @Test
    public void offlineShowsDialogAndRetryLoadsCards() throws Exception {
        server = DataServer.start(0, DataServer.DEFAULT_DATA);
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see itself offline, so creation shows the offline
        // dialog instead of loading cards.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VoterCardActivity activity = launch(server).get();

        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection", shadowOf(offline).getTitle().toString());
        // The negative button retries, and the cards load although the network info is still null.
        offline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitLoad(activity);
        assertEquals(LABELS, labels(activity));

        // A second launch on the same server is still offline, so the offline dialog appears
        // again.
        VoterCardActivity again = launch(server).get();
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button only closes the dialog; the list stays empty.
        cancelled.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
        assertTrue(labels(again).isEmpty());
    }

    @Test
    public void tappingCardsOpensEachServiceInTheBrowser() throws Exception {
        server = DataServer.start(0, DataServer.DEFAULT_DATA);
        VoterCardActivity activity = launch(server).get();
        awaitLoad(activity);
        RecyclerView list = activity.findViewById(R.id.recyclerView_VoterDetailFragment);

        // Positions 0 and 5 are browser cards, on either side of Customer Care at 4.
        for (int position : new int[] {0, 5}) {
            list.getChildAt(position).performClick();
            Intent browser = shadowOf(activity).getNextStartedActivity();
            // A web card starts the browser's MainActivity, with the label in the extra Voter and
            // the address in the extra URL.
            assertEquals(acr.browser.lightning.activity.MainActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(LABELS.get(position), browser.getStringExtra("Voter"));
            String url = browser.getStringExtra("URL");
            assertTrue(url.startsWith("https://"));
            // Starting that activity with the same intent checks that the URL really reaches its
            // WebView.
            ViewGroup page = Robolectric.buildActivity(acr.browser.lightning.activity.MainActivity.class, browser)
                    .setup().get().findViewById(android.R.id.content);
            assertEquals(url, shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
            // The tap also stores the card's title and url in the app preferences, where they stay
            // after the browser opens.
            SharedPreferencesApp preferences = new SharedPreferencesApp(activity);
            assertEquals(LABELS.get(position), preferences.getPreferences(SharedPreferencesApp.title, ""));
            assertEquals(url, preferences.getPreferences(SharedPreferencesApp.url, ""));
        }
    }

    @Test
    public void tappingFifthCardDialsCustomerCare() throws Exception {
        server = DataServer.start(0, DataServer.DEFAULT_DATA);
        VoterCardActivity activity = launch(server).get();
        awaitLoad(activity);

        ((RecyclerView) activity.findViewById(R.id.recyclerView_VoterDetailFragment)).getChildAt(4).performClick();
        // Customer Care's value is a phone number, so its tap starts a dial intent with a tel: URI
        // instead of the browser.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:18001234567"), dial.getData());
        // No url is stored for the dial card, so reading it returns the given default, the empty
        // string.
        assertEquals("", new SharedPreferencesApp(activity).getPreferences(SharedPreferencesApp.url, ""));
    }
}
