/*
 * Shows gradient images from the gradient asset folder in a grid and returns the tapped one to the
 * calling activity. Each adapter requests one full-screen interstitial ad when it is built. A tap
 * shows that ad only if it has finished loading, then puts the item's file name in the result
 * intent and finishes the activity. The Context passed in must be an Activity, because the click
 * handler casts it to one.
 */
package org.valtavel.namestyle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.valtavel.namestyle.R;
import org.valtavel.namestyle.utils.Constants;
import org.valtavel.namestyle.view.SquareImageView;

public class BackgroundGradientAdapter extends RecyclerView.Adapter<BackgroundGradientAdapter.ViewHolder> {

    List<String> mBackgroundIDs = new ArrayList<String>();
    Context context;
    InterstitialAd mInterstitialAd;

    public BackgroundGradientAdapter(Context mContext, List<String> mBackgroundIDs) {
        this.mBackgroundIDs = mBackgroundIDs;
        this.context = mContext;

        InitializeAds();
    }

    private void InitializeAds() {
        // The ad is requested once per adapter. If it has not loaded by the time of the tap, the
        // activity finishes without showing it.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });
    }

    public void showAds() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyler_item_bg_image, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Each file name is appended to the gradient asset path and scaled to 250 by 250 pixels
        // before display, so the list's order is the grid's order.
        Picasso.with(context).load("file:///android_asset/gradient/" + mBackgroundIDs.get(i)).resize(250, 250).into(viewHolder.ivBackground);
    }


    @Override
    public int getItemCount() {
        return mBackgroundIDs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SquareImageView ivBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBackground = (SquareImageView) itemView.findViewById(R.id.ivBackground);
            ivBackground.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setResult must come before finish, or the caller would not receive the chosen
            // gradient name.
            showAds();

            Intent mResultIntent = new Intent();
            mResultIntent.putExtra(Constants.BG_GRADIENT_NAME, mBackgroundIDs.get(getAdapterPosition()));
            ((Activity) context).setResult(Activity.RESULT_OK, mResultIntent);
            ((Activity) context).finish();
        }
    }
}
