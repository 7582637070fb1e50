/*
 * Lists recommended apps in a dialog layout with an icon, a name and an install label. No ratings
 * are set here. Every bind gives the install label a new random opaque background colour. Tapping
 * the row's LinearLayout opens the model's link with ACTION_VIEW, and a toast is shown if no app
 * can handle it.
 */
package com.FenviBex.IndianPost.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.FenviBex.IndianPost.R;
import com.FenviBex.IndianPost.activity.Constant;
import com.FenviBex.IndianPost.model.RecomendedAppModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class RecomendedAppsDialogAdapter extends RecyclerView.Adapter<RecomendedAppsDialogAdapter.MyViewHolder> implements Constant {
    public ArrayList<RecomendedAppModel> recomendedAppArrayList;
    private Context mContext;

    /**
     * Replaced with a new Random on every bind; it only feeds the install label's colour.
     */
    private Random randomColor;

    public RecomendedAppsDialogAdapter(Context mContext, ArrayList<RecomendedAppModel> recomendedAppModelArrayList) {

        this.recomendedAppArrayList = recomendedAppModelArrayList;
        this.mContext = mContext;

    }

    @Override
    public RecomendedAppsDialogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomended_apps_dialog_item, parent, false);
        return new RecomendedAppsDialogAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return recomendedAppArrayList.size();
    }

    @Override
    public void onBindViewHolder(final RecomendedAppsDialogAdapter.MyViewHolder holder, final int position) {

        //Set Random Background Color for Install Button
        randomColor = new Random();
        // Alpha is fixed at 255, so the colour is always opaque; each channel is 0 to 255. For
        // example 200, 30, 90 gives a deep pink. Because it is chosen at bind time, a row's colour
        // changes when it scrolls back into view.
        int color = Color.argb(255, randomColor.nextInt(256), randomColor.nextInt(256), randomColor.nextInt(256));
        holder.install.setBackgroundColor(color);

        // Icon, name and link are trimmed, so none may be null.
        Glide.with(mContext).load("http://www.apps.example/uploads/RecommendedApplication/" + recomendedAppArrayList.get(position).getIcon().trim()).into(holder.img);
        holder.key.setText(recomendedAppArrayList.get(position).getName().trim());
        // The click is on the LinearLayout, not the CardView, so only taps inside that layout open
        // the link.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recomendedAppArrayList.get(position).getLink().trim())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Views come from recomended_apps_dialog_item; install is the label coloured at each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView key, install;
        ImageView img;
        CardView cardView;
        LinearLayout linearLayout;

        public MyViewHolder(View view) {
            super(view);

            key = (TextView) view.findViewById(R.id.key_RecomendedAppsAdapter);
            install = (TextView) view.findViewById(R.id.txtInstall);
            img = (ImageView) view.findViewById(R.id.img_RecomendedAppsAdapter);
            cardView = (CardView) view.findViewById(R.id.cardview_VoterCardAdapter);
            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);


        }
    }


}
