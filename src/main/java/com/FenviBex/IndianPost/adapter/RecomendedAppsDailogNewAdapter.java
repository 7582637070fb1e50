/*
 * Lists recommended apps for a dialog with icon, name and random rating, like the plain adapter,
 * but each icon pulses. In onBindViewHolder the zoomin and zoomout animations start each other 550
 * ms after each one begins. A tap logs the Firebase Analytics event "RecommendedApps_App_Select"
 * and then opens the link with ACTION_VIEW. Ratings between 3.5 and 5.0 are written into the
 * caller's models in the constructor.
 */
package com.FenviBex.IndianPost.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.FenviBex.IndianPost.R;
import com.FenviBex.IndianPost.activity.Constant;
import com.FenviBex.IndianPost.model.RecomendedAppModel;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class RecomendedAppsDailogNewAdapter extends RecyclerView.Adapter<RecomendedAppsDailogNewAdapter.MyViewHolder> implements Constant {
    public ArrayList<RecomendedAppModel> recomendedAppArrayList;
    private Context mContext;
    /**
     * Got once in the constructor and used by every card's click listener.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Replaced with a new empty Bundle on each click, so the logged event carries no parameters
     * identifying the app.
     */
    private Bundle bundle;


    public RecomendedAppsDailogNewAdapter(Context mContext, ArrayList<RecomendedAppModel> recomendedAppModelArrayList) {
        this.recomendedAppArrayList = recomendedAppModelArrayList;
        this.mContext = mContext;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        // It only calls notifyDataSetChanged; it runs before the ratings are assigned, and no
        // animation starts here.
        notifyAnimation();
        for (int i = 0; i < recomendedAppModelArrayList.size(); i++) {
            float min = 3.5f;
            float max = 5.0f;
            Random r = new Random();
            // nextFloat in [0,1) maps to [3.5,5.0); for example 0.8 gives 0.8*1.5+3.5 = 4.7.
            float rating = r.nextFloat() * (max - min) + min;
            recomendedAppModelArrayList.get(i).setRating(rating);
        }

    }

    private void notifyAnimation() {
        notifyDataSetChanged();
    }

    @Override
    public RecomendedAppsDailogNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomended_apps_item, parent, false);
        return new RecomendedAppsDailogNewAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return recomendedAppArrayList.size();
    }

    @Override
    public void onBindViewHolder(final RecomendedAppsDailogNewAdapter.MyViewHolder holder, final int position) {
        // Icon, name and link are trimmed, so the model must supply non-null values.
        Glide.with(mContext).load("http://www.apps.example/uploads/RecommendedApplication/" + recomendedAppArrayList.get(position).getIcon().trim()).into(holder.img);
        holder.key.setText(recomendedAppArrayList.get(position).getName().trim());
        holder.ratingbar1.setRating(recomendedAppArrayList.get(position).getRating());


        // Each bind loads its own pair of Animation objects, so rows do not share animation state.
        final Animation zoomin = AnimationUtils.loadAnimation(mContext, R.anim.zoomin);
        final Animation zoomout = AnimationUtils.loadAnimation(mContext, R.anim.zoomout);

        holder.img.setAnimation(zoomin);
        holder.img.setAnimation(zoomout);
        // startAnimation here begins the cycle with zoomin; the listeners set below keep it going.
        holder.img.startAnimation(zoomin);
        Log.e("Animation", "" + position + "animation");

        // The listener keeps the position from bind time; the analytics event is logged before the
        // link is opened, even if opening it then fails.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle = new Bundle();
                mFirebaseAnalytics.logEvent("RecommendedApps_App_Select", bundle);

                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recomendedAppArrayList.get(position).getLink().trim())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No app can open this link", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // zoom in and zoom out alternate every 550 ms
        zoomin.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.img.startAnimation(zoomout);
                    }
                }, 550);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }

        });

        // The mirror of the zoomin listener, which closes the loop that alternates the two
        // animations.
        zoomout.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.img.startAnimation(zoomin);
                    }
                }, 550);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }

        });
    }


    /**
     * Looks up views from recomended_apps_item; the ids are the same as in the other
     * recommended-app adapters.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView key;
        ImageView img;
        CardView cardView;
        RatingBar ratingbar1;

        public MyViewHolder(View view) {
            super(view);
            key = (TextView) view.findViewById(R.id.key_RecomendedAppsAdapter);
            img = (ImageView) view.findViewById(R.id.img_RecomendedAppsAdapter);
            cardView = (CardView) view.findViewById(R.id.cardview_VoterCardAdapter);

            ratingbar1 = (RatingBar) view.findViewById(R.id.ratingBar1);
        }
    }
}
