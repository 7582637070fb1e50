/*
 * Lists recommended apps as cards, each with an icon, a name and a star rating. The icon is loaded
 * with Glide from a fixed base URL plus the model's icon name. The constructor gives every model a
 * random rating between 3.5 and 5.0, writing it into the caller's own objects. Tapping a card
 * opens the model's link with an ACTION_VIEW intent.
 */
package com.FenviBex.IndianPost.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.FenviBex.IndianPost.R;
import com.FenviBex.IndianPost.activity.Constant;
import com.FenviBex.IndianPost.model.RecomendedAppModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class RecomendedAppsAdapter extends RecyclerView.Adapter<RecomendedAppsAdapter.MyViewHolder> implements Constant {
    /**
     * The same list object the caller passed in, not a copy, so changes made elsewhere show here
     * after a notify call.
     */
    public ArrayList<RecomendedAppModel> recomendedAppArrayList;
    private Context mContext;
    public RecomendedAppsAdapter(Context mContext, ArrayList<RecomendedAppModel> recomendedAppModelArrayList) {
        this.recomendedAppArrayList = recomendedAppModelArrayList;
        this.mContext = mContext;
        for(int i =0;i<recomendedAppModelArrayList.size();i++) {
            float min = 3.5f;
            float max = 5.0f;
            Random r = new Random();
            // nextFloat is in [0,1), so the rating lands in [3.5,5.0); for example 0.4 gives
            // 0.4*1.5+3.5 = 4.1. It is set once per adapter, so rebinding a row keeps its value.
            float rating = r.nextFloat() * (max - min) + min;
            recomendedAppModelArrayList.get(i).setRating(rating);
        }

    }
    @Override
    public RecomendedAppsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomended_apps_item_activity, parent, false);
        return new RecomendedAppsAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return recomendedAppArrayList.size();
    }

    @Override
    public void onBindViewHolder(final RecomendedAppsAdapter.MyViewHolder holder, final int position) {
        // Icon, name and link are trimmed, so each must be non-null; a null value throws
        // NullPointerException here or on click.
        Glide.with(mContext).load("http://www.apps.example/uploads/RecommendedApplication/" + recomendedAppArrayList.get(position).getIcon().trim()).into(holder.img);
        holder.key.setText(recomendedAppArrayList.get(position).getName().trim());
        holder.ratingbar1.setRating(recomendedAppArrayList.get(position).getRating());
        // The listener keeps the position from bind time, and the row opens that entry's link.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                     // When no installed app can handle the link, ActivityNotFoundException is
                     // caught and a toast is shown instead.
                     mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recomendedAppArrayList.get(position).getLink().trim())));
                }catch (ActivityNotFoundException e){
                    Toast.makeText(mContext, "No app can open this link", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }


    /**
     * Looks up the views from recomended_apps_item_activity once per holder, so binding does no
     * further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView key ;
        ImageView img;
        CardView cardView;
        RatingBar ratingbar1;

        public MyViewHolder(View view) {
            super(view);
            key = (TextView) view.findViewById(R.id.key_RecomendedAppsAdapter);
            img = (ImageView) view.findViewById(R.id.img_RecomendedAppsAdapter);
            cardView = (CardView)view.findViewById(R.id.cardview_VoterCardAdapter);
            ratingbar1 = (RatingBar)view.findViewById(R.id.ratingBar1);
        }
    }
}
