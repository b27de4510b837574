/*
 * Shows the images of one symbol category as a grid and returns the tapped one to the screen that
 * hosts it. The constructor turns symbolType into a folder prefix once. The same prefix is used to
 * load each thumbnail through Picasso and to build the result path, so the returned path always
 * names the image that was shown. The list holds bare file names from that folder.
 */
package org.valtavel.namestyle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.valtavel.namestyle.R;
import org.valtavel.namestyle.SymbolActivity;
import org.valtavel.namestyle.utils.Constants;
import org.valtavel.namestyle.view.SquareImageView;

/**
 * Grid of the images of one symbol category, from the assets/symbol folder that symbolType names.
 * Tapping one returns its asset path under Constants.BG_SYMBOL_NAME and finishes the screen, so
 * context must be an Activity.
 */
public class SymbolCoolAdapter extends RecyclerView.Adapter<SymbolCoolAdapter.ViewHolder> {

    List<String> mSymbols;
    Context context;
    /**
     * Built once as "symbol/" + category + "/", for example "symbol/heart/" for SymbolTypeHeart.
     */
    String mFolder;

    public SymbolCoolAdapter(Context mContext, List<String> mSymbols, int symbolType) {
        this.context = mContext;
        this.mSymbols = mSymbols;
        this.mFolder = "symbol/" + getFolder(symbolType) + "/";
    }

    private static String getFolder(int symbolType) {
        switch (symbolType) {
            case SymbolActivity.SymbolTypeCool:
                return "cool";
            case SymbolActivity.SymbolTypeCouple:
                return "couple";
            case SymbolActivity.SymbolTypeDot:
                return "dot";
            case SymbolActivity.SymbolTypeExtra:
                return "extra";
            case SymbolActivity.SymbolTypeHeart:
                return "heart";
            case SymbolActivity.SymbolTypeFeathers:
                return "feathers";
            case SymbolActivity.SymbolTypeStroke:
                return "strock";
            default:
                // Any type not listed, including unknown values, falls back to the face folder.
                return "face";
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyler_item_bg_image, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Thumbnails are decoded at 250×250 from the android_asset file URI, not at full size.
        Picasso.with(context).load("file:///android_asset/" + mFolder + mSymbols.get(i)).resize(250, 250).into(viewHolder.ivBackground);
    }

    @Override
    public int getItemCount() {
        return mSymbols.size();
    }

    /**
     * ViewHolder is an inner class so that it can read mFolder, mSymbols and context when a tap
     * arrives.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SquareImageView ivBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBackground = (SquareImageView) itemView.findViewById(R.id.ivBackground);
            ivBackground.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent mResultIntent = new Intent();
            // The result holds the full asset path, for example "symbol/heart/h1.png" for a tapped
            // "h1.png", which MainActivity opens as it stands.
            mResultIntent.putExtra(Constants.BG_SYMBOL_NAME, mFolder + mSymbols.get(getAdapterPosition()));
            ((Activity) context).setResult(Activity.RESULT_OK, mResultIntent);
            ((Activity) context).finish();
        }
    }
}
