/*
 * RecyclerView adapter that shows each CommonAllApp as a shaking logo with a scrolling name.
 * Tapping a logo opens its store page through Custom.openLink, then shuffles the list in place and
 * redraws every row.
 */
package com.brilevia.claptofindmyphone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilevia.claptofindmyphone.datamodel.CommonAllApp;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;

import util.android.textviews.FontTextView;

public class MoreAppBannerAdapter1 extends RecyclerView.Adapter<MoreAppBannerAdapter1.MyViewHolder> {
    // Variable for Horizontal Adapter
    ArrayList<CommonAllApp> horizontalList;
    Context context;

    public MoreAppBannerAdapter1(ArrayList<CommonAllApp> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_app_adapter1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // A marquee only scrolls when the view is single-line and selected, which is why all
            // three are set.
            holder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.textView.setSingleLine(true);
            holder.textView.setSelected(true);
            holder.imageView.setImageResource(horizontalList.get(position).getLogo());
            holder.textView.setText(horizontalList.get(position).getAppName());

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured at bind time. notifyDataSetChanged rebinds
                    // every row after the shuffle, so each listener then gets the new item at its
                    // spot.
                    getApp(context, horizontalList.get(position).getPackageName());
                    Collections.shuffle(horizontalList);
                    notifyDataSetChanged();

                }
            });


            // Each bind starts a shake of 2000 ms, repeated 100 times, on the logo.
            YoYo.with(Techniques.Shake)
                    .duration(2000)
                    .repeat(100)
                    .playOn(holder.imageView);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getApp(Context context, String packageName) {
        Custom.openLink(context, "market://details?id=" + packageName);
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        FontTextView textView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview);
            textView = (FontTextView) view.findViewById(R.id.text_vertival_image);
        }
    }
}
