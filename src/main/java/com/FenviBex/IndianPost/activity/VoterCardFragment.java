/*
 * Fetches a list of link items from the server and shows them in a RecyclerView between two banner
 * ads. onCreateView inflates the layout and runs mDeclaration, which builds the preferences
 * helper, progress dialog, ads and list. Then, if isConnectivityAvailable reports a network, it
 * calls Get_Data directly; otherwise it shows a dialog whose Retry button calls it. Get_Data posts
 * to "/getdata" and parses the "responseData" array into Bean objects with Gson. Those go into a
 * new VoterCardAdapter. mDeclaration must run before Get_Data, because the request uses the
 * dialog, preferences and RecyclerView it creates.
 */
package com.FenviBex.IndianPost.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.FenviBex.IndianPost.R;
import com.FenviBex.IndianPost.Utils.SharedPreferencesApp;
import com.FenviBex.IndianPost.adapter.VoterCardAdapter;
import com.FenviBex.IndianPost.model.Bean;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.s4ittech.mylibrary.Notification.Push.PushUser;
import com.s4ittech.mylibrary.Notification.Server.Server;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class VoterCardFragment extends Fragment implements Constant {
    /**
     * Root view from onCreateView; mDeclaration looks up the ad containers and the list inside it,
     * so it must be assigned first.
     */
    private View view;
    private RecyclerView mRecyclerView;
    private VoterCardAdapter voterCardAdapter;
    private LinearLayoutManager linearLayoutManager;

    private SharedPreferencesApp preferencesApp;
    private AdView adViewFacebook;
    /**
     * Shown when Get_Data starts and dismissed both in onSuccess and in onFinish.
     */
    private ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.voter_detail_fragment, container, false);

        mDeclaration();
        // A network that is still connecting counts as available here, so the request can be sent
        // before the connection is up.
        if (!isConnectivityAvailable(getContext())) {
            alertDialog();
        } else {

            Get_Data();
        }
        return view;
    }


    /*this method is used to declare data member*/
    private void mDeclaration() {
        preferencesApp = new SharedPreferencesApp(getContext());
        progress = new ProgressDialog(getContext());
        // Because it is not cancelable, Back cannot close it; it closes only when the request
        // finishes.
        progress.setCancelable(false);
        progress.setMessage("Loading...");

        // Both banners use the same placement id from resources; each goes into its own container
        // in the layout and starts loading at once.
        AdView mAdViewFb1 = new AdView(getContext(), getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer1 = (LinearLayout) view.findViewById(R.id.ad_linear1);
        // Add the ad view to your activity layout
        adContainer1.addView(mAdViewFb1);
// Request an ad
        mAdViewFb1.loadAd();


        AdView mAdViewFb2 = new AdView(getContext(), getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = (LinearLayout) view.findViewById(R.id.ad_linear2);
        // Add the ad view to your activity layout
        adContainer2.addView(mAdViewFb2);
// Request an ad
        mAdViewFb2.loadAd();


        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_VoterDetailFragment);
        // Tells RecyclerView that adapter content changes will not resize the list view itself, so
        // it can skip relayout of the container.
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);


    }


    private void Get_Data() {
        // Shown before the request is sent; because it is not cancelable, the screen stays blocked
        // until onFinish.
        progress.show();

        RequestParams params = new RequestParams();


        params.put(PushUser.APP_CODE, "YOUR_APP_CODE");
        params.put(PushUser.APP_TABLE_CODE, "YOUR_APP_TABLE_CODE");
        params.put("order", "order");

        Log.e("param", params.toString());

        // The last argument is the stored Auth preference, turned into a string; when nothing is
        // stored it is "".
        Server.post_with_header("/getdata", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.e("JSON O/P DATA", "" + response);

                // Dismissed before parsing so the dialog closes even if parsing throws; onFinish
                // dismisses it again.
                progress.dismiss();

                try {
                    // Needs a "responseData" JSON array; if the key is missing or not an array,
                    // getJSONArray throws and the catch below shows "No Response".
                    String JsonArrayData = response.getJSONArray("responseData").toString();

                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Bean[] beanArray = gson.fromJson(JsonArrayData, Bean[].class);
                    // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList,
                    // the type VoterCardAdapter takes.
                    ArrayList<Bean> beanArrayList = new ArrayList<>(Arrays.asList(beanArray));
                    // A new adapter is made on every successful response, and its constructor also
                    // starts loading an interstitial ad.
                    voterCardAdapter = new VoterCardAdapter(getContext(), beanArrayList);
                    mRecyclerView.setAdapter(voterCardAdapter);


                } catch (Exception e) {
                    // Catches any failure while parsing or binding, Gson errors included; the list
                    // stays empty.
                    Toast.makeText(getContext(), "No Response", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after every outcome, failures included, so the dialog never stays up.
                progress.dismiss();
            }
        }, "" + preferencesApp.getPreferences(preferencesApp.Auth, ""));
    }


    /**
     * Offline prompt; it is not cancelable, so the user must choose Cancel or Retry.
     */
    private void alertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

        // Setting Dialog Title
        alertDialog.setTitle("No Internet Connection");

        // Setting Cancelable
        alertDialog.setCancelable(false);

        // Setting Dialog Message
        alertDialog.setMessage("Please check your internet connection and try again.");


        // Setting Positive "Cancel" Button
        alertDialog.setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    // Only closes the dialog; no request is made and the list stays empty.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Setting Negative "Retry" Button
        alertDialog.setNegativeButton("Retry",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Calls Get_Data without checking connectivity again; if the request
                        // fails, onFinish still dismisses the progress dialog.
                        Get_Data();
                    }
                });

        //  Showing Alert Message
        AlertDialog alert = alertDialog.create();
        // AlertDialog creates its buttons during show(), so getButton only returns them after this
        // call.
        alert.show();
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.colorPrimary));

        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * True only when there is an active network that is connected or connecting; a null active
     * network gives false.
     */
    public static boolean isConnectivityAvailable(Context context) {

        // get Connectivity Manager object to check connection
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        return isConnected;

    }

}
