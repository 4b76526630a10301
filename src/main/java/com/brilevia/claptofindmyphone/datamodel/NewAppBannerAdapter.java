/*
 * RecyclerView adapter that lists NewAllApp entries as a shaking logo with a scrolling name. A tap
 * on the logo opens the app's store page. The list passed in is kept by reference, so the caller's
 * later changes appear only after the adapter is notified. Each row is inflated from
 * more_app_adapter and filled from the entry at its position.
 */
package com.brilevia.claptofindmyphone.datamodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilevia.claptofindmyphone.Custom;
import com.brilevia.claptofindmyphone.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import util.android.textviews.FontTextView;

public class NewAppBannerAdapter extends RecyclerView.Adapter<NewAppBannerAdapter.MyViewHolder> {

    ArrayList<NewAllApp> horizontalList;
    Context context;

    /**
     * Keeps the logo and name views of a row, looked up once when the holder is created, so
     * binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        FontTextView textView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview);
            textView = (FontTextView) view.findViewById(R.id.text_vertival_image);
        }
    }


    public NewAppBannerAdapter(ArrayList<NewAllApp> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context = context;
    }

    @Override
    public NewAppBannerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_adapter, parent, false);
        return new NewAppBannerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Anything thrown while binding is printed and swallowed, and the row may then show only
        // part of its entry.
        try {
            // Marquee scrolling only runs on a single-line view that is selected, so these three
            // lines work as a set.
            holder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.textView.setSingleLine(true);
            holder.textView.setSelected(true);

            holder.imageView.setImageResource(horizontalList.get(position).getLogo());
            holder.textView.setText(horizontalList.get(position).getAppName());

            holder.imageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // Uses the position fixed when the row was bound to choose which package to
                    // open.
                    getApp(context, horizontalList.get(position).getPackageName());

                }
            });
            // Each bind starts a shake of 2000 ms that repeats 100 times, over three minutes in
            // all.
            YoYo.with(Techniques.Shake).duration(2000).repeat(100).playOn(holder.imageView);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void getApp(Context context, String packageName) {
        Custom.openLink(context, "market://details?id=" + packageName);
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the shared list.
        return horizontalList.size();
    }
}
