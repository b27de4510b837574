/*
 * Lists other apps by name and icon in a row layout chosen by the caller, and opens a store page
 * when a row is tapped. Each row takes its data from the AppInfo at its position. A tap on an app
 * with a package name opens that app's store entry, and any other tap opens a publisher search.
 * Both paths try the market scheme first and fall back to a web page if no app handles it.
 */
package org.valtavel.namestyle.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.valtavel.namestyle.R;
import org.valtavel.namestyle.model.MyApps;

public class MyAppAdapter extends RecyclerView.Adapter<MyAppAdapter.ViewHolder> {

    List<MyApps.AppInfo> mAppInfoList;
    Context mContext;
    int mLayout;

    /**
     * layout is a layout resource id. It must contain tvAppName, ivAppIcon and a LinearLayout with
     * the id lnrMyApps, or the holder's lookups return null.
     */
    public MyAppAdapter(Context mContext, int layout, List<MyApps.AppInfo> mAppInfoList) {
        this.mContext = mContext;
        this.mLayout = layout;
        this.mAppInfoList = mAppInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(mLayout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyApps.AppInfo mAppInfo = mAppInfoList.get(position);
        // For a null entry the recycled row keeps the text and icon it showed before, and the
        // click handler below takes the publisher-search path.
        if (mAppInfo != null) {
            // Concatenating with an empty string turns a null appName into the text null instead
            // of throwing.
            holder.tvAppName.setText("" + mAppInfo.appName);

            // The icon is requested only when appImage is non-empty; otherwise a recycled row
            // drops any pending load and the icon of the app it showed before.
            if (!TextUtils.isEmpty(mAppInfo.appImage)) {
                Picasso.with(mContext).load(mAppInfo.appImage).into(holder.ivAppIcon);
            } else {
                Picasso.with(mContext).cancelRequest(holder.ivAppIcon);
                holder.ivAppIcon.setImageDrawable(null);
            }
        }


        // A new listener is set on every bind, so the captured mAppInfo always matches the row's
        // current position.
        holder.lnrMyApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppInfo != null && !TextUtils.isEmpty(mAppInfo.pacName)) {
                    Uri uri = Uri.parse("market://details?id=" + mAppInfo.pacName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen off the back stack once it is left, and
                    // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        mContext.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + mAppInfo.pacName)));
                    }
                } else {
                    // Without a package name the store is searched by this publisher name, and the
                    // web fallback below uses the same name.
                    String developer = "ExamplePublisher";
                    Uri uri = Uri.parse("market://search?q=pub:" + developer);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        mContext.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/dev?id=" + developer)));
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mAppInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAppName;
        public ImageView ivAppIcon;
        LinearLayout lnrMyApps;

        public ViewHolder(View view) {
            super(view);

            tvAppName = (TextView) view.findViewById(R.id.tvAppName);
            ivAppIcon = (ImageView) view.findViewById(R.id.ivAppIcon);
            lnrMyApps = (LinearLayout) view.findViewById(R.id.lnrMyApps);
        }
    }
}
