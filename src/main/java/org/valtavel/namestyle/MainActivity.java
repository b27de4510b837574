/*
 * Builds a card from a background image and draggable stickers, then hands a capture of it to the
 * filter screen. Each button starts a picker for a result. onActivityResult uses the request code
 * to decide whether the returned asset name replaces the background or becomes a new sticker.
 * Pictures are decoded from assets by getAssetBitmap. Before capture, disableAll strips every
 * sticker's border and delete control, so the bitmap stored in Constants.mBitmapImage holds only
 * the content. FilterActivity then reads that static field.
 */
package org.valtavel.namestyle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import org.valtavel.namestyle.utils.Constants;
import org.valtavel.namestyle.utils.LogUtils;
import org.valtavel.namestyle.view.StickerImageView;
import org.valtavel.namestyle.view.StickerTextView;
import org.valtavel.namestyle.view.StickerView;

/**
 * The editor: a square card, a background image with stickers over it. Each picker is started for a
 * result with its request code from Constants; Next captures the card for the filter screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "MainActivity";
    /**
     * Holds the background and every sticker; Next draws this whole container, so whatever sits
     * inside it ends up in the captured card.
     */
    FrameLayout flCard;
    ImageView ivBackground;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        flCard = (FrameLayout) findViewById(R.id.flCard);
        ivBackground = (ImageView) findViewById(R.id.ivBackground);

        // Tapping the card's background hides the sticker controls.
        ivBackground.setOnClickListener(this);
        findViewById(R.id.btnName).setOnClickListener(this);
        findViewById(R.id.btnBackground).setOnClickListener(this);
        findViewById(R.id.btnGradient).setOnClickListener(this);
        findViewById(R.id.btnSymbol).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnName) {
            startActivityForResult(new Intent(this, NameStyleActivity.class), Constants.RC_NAME_STYLE);
        } else if (id == R.id.btnBackground) {
            // Both background buttons open the same activity; the BG_TYPE extra selects its
            // folder, and the request code tells onActivityResult which folder prefix to use.
            startActivityForResult(new Intent(this, BackgroundActivity.class)
                    .putExtra(Constants.BG_TYPE, Constants.RC_BG_IMAGE), Constants.RC_BG_IMAGE);
        } else if (id == R.id.btnGradient) {
            startActivityForResult(new Intent(this, BackgroundActivity.class)
                    .putExtra(Constants.BG_TYPE, Constants.RC_BG_GRADIENT), Constants.RC_BG_GRADIENT);
        } else if (id == R.id.btnSymbol) {
            startActivityForResult(new Intent(this, SymbolActivity.class), Constants.RC_BG_SYMBOL);
        } else if (id == R.id.btnNext) {
            // Controls are hidden first so the dashed borders and delete boxes are not drawn into
            // the capture.
            disableAll();
            Bitmap card = Bitmap.createBitmap(flCard.getWidth(), flCard.getHeight(), Bitmap.Config.ARGB_8888);
            flCard.draw(new Canvas(card));
            // The capture travels through a static field, not the intent, and FilterActivity is
            // started only after the field is set.
            Constants.mBitmapImage = card;
            startActivity(new Intent(this, FilterActivity.class));
        } else {
            // The only other view routed here is ivBackground, so a tap on the bare background
            // deselects all stickers.
            disableAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that sets no result, is ignored, and the card stays as it
        // was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == Constants.RC_BG_IMAGE) {
            // Image and gradient names come back bare, so the folder is prepended here. A missing
            // extra gives "bg/null", which fails to open, makes getAssetBitmap return null, and
            // leaves the background empty.
            ivBackground.setImageBitmap(getAssetBitmap("bg/" + data.getStringExtra(Constants.BG_IMAGE_NAME)));
        } else if (requestCode == Constants.RC_BG_GRADIENT) {
            ivBackground.setImageBitmap(getAssetBitmap("gradient/" + data.getStringExtra(Constants.BG_GRADIENT_NAME)));
        } else if (requestCode == Constants.RC_BG_SYMBOL) {
            StickerImageView sticker = new StickerImageView(this);
            // The symbol adapter returns a full asset path such as "symbol/heart/…", so no prefix
            // is added.
            sticker.setImageBitmap(getAssetBitmap(data.getStringExtra(Constants.BG_SYMBOL_NAME)));
            addSticker(sticker);
        } else if (requestCode == Constants.RC_NAME_STYLE) {
            StickerTextView sticker = new StickerTextView(this);
            // NAME_FONT holds an asset path from the FontFamily array, which is loaded as a
            // typeface for the new text sticker.
            sticker.setText(data.getStringExtra(Constants.NAME_TEXT),
                    Typeface.createFromAsset(getAssets(), data.getStringExtra(Constants.NAME_FONT)));
            addSticker(sticker);
        }
    }

    private void addSticker(StickerView sticker) {
        // Every sticker starts wrap-content in the centre of the card and is added last, so it is
        // drawn above earlier stickers until it is dragged.
        flCard.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Returns null when the asset is missing. decodeStream also yields null for data it cannot
     * decode, and callers pass either null straight to the view.
     */
    private Bitmap getAssetBitmap(String path) {
        try {
            InputStream in = getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            LogUtils.e(TAG, "no image " + path + ": " + e);
            return null;
        }
    }

    /**
     * Hides the controls of every sticker on the card.
     */
    private void disableAll() {
        // Children that are not stickers, such as ivBackground, are skipped.
        for (int i = 0; i < flCard.getChildCount(); i++) {
            if (flCard.getChildAt(i) instanceof StickerView) {
                ((StickerView) flCard.getChildAt(i)).disableAll();
            }
        }
    }
}
