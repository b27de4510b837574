/*
 * Lists one asset folder as a three-column grid of choices and lets the adapter return the picked
 * file name. The intent's BG_TYPE extra decides both the folder and the adapter, and MainActivity
 * reads the returned name under the key that matches its request code.
 */
package org.valtavel.namestyle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.valtavel.namestyle.adapter.BackgroundGradientAdapter;
import org.valtavel.namestyle.adapter.BackgroundImageAdapter;
import org.valtavel.namestyle.utils.Constants;
import org.valtavel.namestyle.utils.LogUtils;

/**
 * The background picker: a grid of assets/gradient when the intent's Constants.BG_TYPE is
 * Constants.RC_BG_GRADIENT, else of assets/bg. The adapter sets the result and finishes.
 */
public class BackgroundActivity extends AppCompatActivity {

    RecyclerView rvBackground;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rvBackground = new RecyclerView(this);
        rvBackground.setLayoutManager(new GridLayoutManager(this, 3));
        setContentView(rvBackground);

        // A missing extra counts as the image picker, so only an explicit RC_BG_GRADIENT selects
        // gradients.
        boolean gradient = getIntent().getIntExtra(Constants.BG_TYPE, Constants.RC_BG_IMAGE) == Constants.RC_BG_GRADIENT;
        try {
            // The adapters get bare file names, not paths; MainActivity adds the folder prefix
            // when it loads the pick.
            List<String> files = Arrays.asList(getAssets().list(gradient ? "gradient" : "bg"));
            rvBackground.setAdapter(gradient ? new BackgroundGradientAdapter(this, files)
                    : new BackgroundImageAdapter(this, files));
        } catch (IOException e) {
            // No adapter is set after a listing failure, so the grid stays empty and backing out
            // returns no result, which MainActivity ignores.
            LogUtils.e("BackgroundActivity", "no backgrounds: " + e);
        }
    }
}
