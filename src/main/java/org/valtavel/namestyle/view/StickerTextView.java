/*
 * A sticker whose content is a TextView with white, shadowed 32sp text, set together with its
 * typeface.
 */
package org.valtavel.namestyle.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * A sticker that shows the styled name.
 */
public class StickerTextView extends StickerView {

    private TextView tvMain;

    public StickerTextView(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        // Like the image sticker, this is called from the superclass constructor, and tvMain has
        // no initializer that would reset it afterwards.
        tvMain = new TextView(getContext());
        tvMain.setTextSize(32);
        tvMain.setTextColor(Color.WHITE);
        // Shadow radius 4 with a 2,2 offset, in pixels, keeps white text readable on light
        // backgrounds.
        tvMain.setShadowLayer(4, 2, 2, Color.BLACK);
        return tvMain;
    }

    public void setText(String text, Typeface typeface) {
        tvMain.setText(text);
        tvMain.setTypeface(typeface);
    }
}
