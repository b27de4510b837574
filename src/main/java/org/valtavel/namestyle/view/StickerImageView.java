/*
 * A sticker whose content is a plain ImageView showing a bitmap.
 */
package org.valtavel.namestyle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker that shows a symbol image.
 */
public class StickerImageView extends StickerView {

    private ImageView ivMain;

    public StickerImageView(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        // This runs inside StickerView's constructor. ivMain has no field initializer, so the
        // value set here survives until setImageBitmap uses it.
        ivMain = new ImageView(getContext());
        return ivMain;
    }

    public void setImageBitmap(Bitmap bitmap) {
        ivMain.setImageBitmap(bitmap);
    }
}
