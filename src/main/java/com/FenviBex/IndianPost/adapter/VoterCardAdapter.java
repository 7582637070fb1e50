/*
 * Shows Bean items from the server as cards with a key text and an image from a fixed base URL.
 * Tapping the row at index 4 opens the dialer with that item's value as the number. Tapping any
 * other row shows the interstitial if it has loaded, then stores the key and value in preferences.
 * It then starts MainActivity with them as "Voter" and "URL" extras. The interstitial is created
 * and loaded once, in the constructor.
 */
package com.FenviBex.IndianPost.adapter;

import acr.browser.lightning.activity.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.FenviBex.IndianPost.R;
import com.FenviBex.IndianPost.Utils.SharedPreferencesApp;
import com.FenviBex.IndianPost.model.Bean;
import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class VoterCardAdapter extends RecyclerView.Adapter<VoterCardAdapter.MyViewHolder> {
    public ArrayList<Bean> beanArrayList;
    private Context mContext;
    private SharedPreferencesApp preferences;
    /**
     * Created and loaded once by full_ad; no other shown code loads it again.
     */
    private InterstitialAd interstitialAdFacebook;
    private Random randomColor;

    public VoterCardAdapter(Context mContext, ArrayList<Bean> beanArrayList) {

        this.beanArrayList = beanArrayList;
        this.mContext = mContext;
        preferences = new SharedPreferencesApp(mContext);
        full_ad();
    }
    public void full_ad(){
        interstitialAdFacebook = new InterstitialAd(mContext, mContext.getString(R.string.facebook_full_ad));
        interstitialAdFacebook.loadAd();
    }

    @Override
    public VoterCardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voter_detail_item_recyclerview, parent, false);
        return new VoterCardAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return beanArrayList.size();
    }

    @Override
    public void onBindViewHolder(final VoterCardAdapter.MyViewHolder holder, final int position) {

        // Key is set as the text as it comes; unlike the recommended-app adapters, nothing here is
        // trimmed.
        holder.key.setText(beanArrayList.get(position).getKey());

        // The image name is appended to the base URL without trimming or encoding.
        Glide.with(mContext).load("http://www.apps.example/uploads/pia_indianpost/"+ beanArrayList.get(position).getImage()).into(holder.img);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // item 4 holds a phone number and opens the dialer, the others open the browser
                if (position != 4){
                // The ad is shown only if it has already loaded; MainActivity starts right after,
                // whether or not an ad was shown.
                if(interstitialAdFacebook.isAdLoaded()){
                    interstitialAdFacebook.show();
                }

                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("Voter","" + beanArrayList.get(position).getKey());
                    intent.putExtra("URL",beanArrayList.get(position).getValue());
                    // The same title and URL go into the extras and into preferences, so they can
                    // also be read later from preferences.
                    preferences.setPreferences(preferences.title, beanArrayList.get(position).getKey());
                    preferences.setPreferences(preferences.url, beanArrayList.get(position).getValue());
                    mContext.startActivity(intent);
                }
                else {
                    // ACTION_DIAL opens the dialer with the number filled in and needs the user to
                    // place the call.
                    Intent intentCustomerCare = new Intent(Intent.ACTION_DIAL);
                    intentCustomerCare.setData(Uri.parse("tel:" + beanArrayList.get(position).getValue() ));
                    mContext.startActivity(intentCustomerCare);

                }


            }
        });



    }

    /**
     * Holds the key text, image and card from voter_detail_item_recyclerview; the card is the
     * click target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
       TextView key  ;
        ImageView img;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);


            key = (TextView) view.findViewById(R.id.key_VoterCardAdapter);
            img = (ImageView) view.findViewById(R.id.img_VoterCardAdapter);
            cardView = (CardView)view.findViewById(R.id.cardview_VoterCardAdapter);
            }
    }
}
