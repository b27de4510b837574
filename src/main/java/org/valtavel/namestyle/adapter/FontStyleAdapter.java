/*
 * Shows a list of font samples and reports the tapped font back to the name-styling activity. The
 * font paths come from a string array resource that is read once, in the constructor. Each row is
 * drawn in its own font, loaded from assets, and a tap sends the row's position to addFontStyle.
 */
package org.valtavel.namestyle.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.valtavel.namestyle.NameStyleActivity;
import org.valtavel.namestyle.R;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.ViewHolder> {

    private Typeface typeface;
    private String[] fontStyle;
    NameStyleActivity textActivity;

    public FontStyleAdapter(NameStyleActivity cardActivity) {
        this.textActivity = cardActivity;
        fontStyle = cardActivity.getResources().getStringArray(R.array.FontFamily);
    }

    @Override
    public FontStyleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fonts_item, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FontStyleAdapter.ViewHolder viewHolder, int i) {
        // A new Typeface is created from assets on every bind, and fontStyle[i] must be a path
        // inside the assets or createFromAsset throws. The typeface field only carries the value
        // to the next line.
        typeface = Typeface.createFromAsset(textActivity.getAssets(), fontStyle[i]);
        viewHolder.tvFontsName.setTypeface(typeface);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvFontsName;

        public ViewHolder(View view) {
            super(view);
            tvFontsName = (TextView) view.findViewById(R.id.tvFontsName);
            tvFontsName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            textActivity.addFontStyle(getAdapterPosition());
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the array length, so adding a path to the resource adds a row.
        return fontStyle.length;
    }

}
