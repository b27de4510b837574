/*
 * Shows one shared bitmap in a large square preview and in eighteen thumbnails, each thumbnail
 * with a different filter, and applies the chosen filter to the preview when its thumbnail is
 * tapped. The image comes from the static Constants.mBitmapImage. The filtered preview can be
 * saved, shared or set as wallpaper: each path captures the preview into a bitmap, writes it back
 * to Constants.mBitmapImage and hands it on. Saving and sharing need write-storage permission and
 * run in AsyncTasks behind a progress dialog. A banner ad and an interstitial are loaded at
 * creation, and one analytics event is logged per launch.
 */
package org.valtavel.namestyle;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.valtavel.namestyle.insta.FilterHelper;
import org.valtavel.namestyle.insta.InstaFilter;
import org.valtavel.namestyle.utils.Constants;
import org.valtavel.namestyle.utils.SaveCard;
import org.valtavel.namestyle.utils.Utils;
import org.valtavel.namestyle.view.StickerImageView;
import org.valtavel.namestyle.view.StickerTextView;


public class FilterActivity extends AppCompatActivity {

    /**
     * Thumbnail previews; each one shows the shared bitmap through filter index 0 to 17, matching
     * its number, and tapping it applies that same index to ivGPUImage.
     */
    GPUImageView f0, f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15, f16, f17;
    HorizontalScrollView hsvFilter;
    /**
     * Last capture of the preview; getNameStyleImage sets it, and the save and share tasks pass it
     * to SaveCard.Save. It is null until the first capture or when a capture is interrupted.
     */
    private Bitmap mCurrentBitmap = null;
    /**
     * One field shared by both tasks; whichever task ran onPreExecute last owns it, and its
     * onPostExecute dismisses it.
     */
    SweetAlertDialog saveDialog = null;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int RC_PERMISSION_WRITE_EXTERNAL_STORAGE = 123;
    private GPUImageView ivGPUImage;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView has to run before InitializeControls, because every findViewById there
        // reads this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        InitializeControls();


        // The banner gets its own request here, separate from the interstitial request built in
        // InitializeAds.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loads the interstitial once; showAds only displays it if it has finished loading by the
        // time it is called.
        InitializeAds();

        InitializeFirebase();
    }

    private void InitializeFirebase() {
        // getActivity just returns this activity as a Context.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both durations are in milliseconds: 500 ms minimum session, and 1000 * 1000 = 1,000,000
        // ms (about 16.7 minutes) before an idle session ends.
        mFirebaseAnalytics.setMinimumSessionDuration(500);
        mFirebaseAnalytics.setSessionTimeoutDuration(1000 * 1000);
        // The event name is the class name relative to the package, for example "FilterActivity",
        // logged with an empty parameter bundle.
        mFirebaseAnalytics.logEvent(getLocalClassName() + "", new Bundle());
    }

    private void InitializeAds() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
        });
    }

    /**
     * Does nothing if the interstitial is still loading or failed to load; no new load request is
     * made here.
     */
    public void showAds() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        // The null check guards the lifecycle callbacks that could run before onCreate assigned
        // the banner.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Binds every view, sizes the preview, gives every view the same source bitmap and wires the
     * thumbnail taps. It reads Constants.mBitmapImage, so that has to be set before this activity
     * starts.
     */
    private void InitializeControls() {
        ivGPUImage = (GPUImageView) findViewById(R.id.ivGPUImage);
        hsvFilter = (HorizontalScrollView) findViewById(R.id.hsvFilter);
        f1 = (GPUImageView) findViewById(R.id.f1);
        f2 = (GPUImageView) findViewById(R.id.f2);
        f3 = (GPUImageView) findViewById(R.id.f3);
        f4 = (GPUImageView) findViewById(R.id.f4);
        f5 = (GPUImageView) findViewById(R.id.f5);
        f6 = (GPUImageView) findViewById(R.id.f6);
        f7 = (GPUImageView) findViewById(R.id.f7);
        f8 = (GPUImageView) findViewById(R.id.f8);
        f9 = (GPUImageView) findViewById(R.id.f9);

        f10 = (GPUImageView) findViewById(R.id.f10);
        f11 = (GPUImageView) findViewById(R.id.f11);
        f12 = (GPUImageView) findViewById(R.id.f12);
        f13 = (GPUImageView) findViewById(R.id.f13);
        f14 = (GPUImageView) findViewById(R.id.f14);
        f15 = (GPUImageView) findViewById(R.id.f15);
        f16 = (GPUImageView) findViewById(R.id.f16);
        f17 = (GPUImageView) findViewById(R.id.f17);
        f0 = (GPUImageView) findViewById(R.id.f0);

        // The width read from DisplayMetrics below is replaced later by the display's width or
        // height, chosen by rotation.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();
        int width = 0, height = 0;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        Log.d(String.valueOf(height), "InitializeControls: ");
        Log.d(String.valueOf(width), "InitializeControls: ");
        /*if shaped in landscape keep the height otherwise the width*/
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            // In portrait (0 or 180) the side is the display width; in landscape (90 or 270) it is
            // the display height. For a 1080 x 1920 portrait screen the preview becomes 1080 x
            // 1080.
            width = display.getWidth();
        } else {
            width = display.getHeight();
        }
        // Equal width and height make the preview square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        ivGPUImage.setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ivGPUImage.setImage(Constants.mBitmapImage);
        } else {
            Log.e(String.valueOf(Constants.mBitmapImage), "InitializeControls: ");
            ivGPUImage.setImage(Constants.mBitmapImage);
        }
        // Tapping the preview clears sticker selection through disableAll.
        ivGPUImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAll();
            }
        });

        // Each thumbnail gets the full bitmap; the view scales it to its own size.
        f0.setImage(Constants.mBitmapImage);
        f1.setImage(Constants.mBitmapImage);
        f2.setImage(Constants.mBitmapImage);
        f3.setImage(Constants.mBitmapImage);
        f4.setImage(Constants.mBitmapImage);
        f5.setImage(Constants.mBitmapImage);
        f6.setImage(Constants.mBitmapImage);
        f7.setImage(Constants.mBitmapImage);
        f8.setImage(Constants.mBitmapImage);
        f9.setImage(Constants.mBitmapImage);

        f10.setImage(Constants.mBitmapImage);
        f11.setImage(Constants.mBitmapImage);
        f12.setImage(Constants.mBitmapImage);
        f13.setImage(Constants.mBitmapImage);
        f14.setImage(Constants.mBitmapImage);
        f15.setImage(Constants.mBitmapImage);
        f16.setImage(Constants.mBitmapImage);
        f17.setImage(Constants.mBitmapImage);

        // Each index gives a thumbnail its own look, and the click handlers below request the same
        // index again for the preview.
        f0.setFilter(FilterHelper.getFilter(getApplicationContext(), 0));
        f1.setFilter(FilterHelper.getFilter(getApplicationContext(), 1));
        f2.setFilter(FilterHelper.getFilter(getApplicationContext(), 2));
        f3.setFilter(FilterHelper.getFilter(getApplicationContext(), 3));
        f4.setFilter(FilterHelper.getFilter(getApplicationContext(), 4));
        f5.setFilter(FilterHelper.getFilter(getApplicationContext(), 5));
        f6.setFilter(FilterHelper.getFilter(getApplicationContext(), 6));
        f7.setFilter(FilterHelper.getFilter(getApplicationContext(), 7));
        f8.setFilter(FilterHelper.getFilter(getApplicationContext(), 8));
        f9.setFilter(FilterHelper.getFilter(getApplicationContext(), 9));

        f10.setFilter(FilterHelper.getFilter(getApplicationContext(), 10));
        f11.setFilter(FilterHelper.getFilter(getApplicationContext(), 11));
        f12.setFilter(FilterHelper.getFilter(getApplicationContext(), 12));
        f13.setFilter(FilterHelper.getFilter(getApplicationContext(), 13));
        f14.setFilter(FilterHelper.getFilter(getApplicationContext(), 14));
        f15.setFilter(FilterHelper.getFilter(getApplicationContext(), 15));
        f16.setFilter(FilterHelper.getFilter(getApplicationContext(), 16));
        f17.setFilter(FilterHelper.getFilter(getApplicationContext(), 17));

        // Every thumbnail handler follows this pattern: it asks for a fresh filter for its index,
        // and if the helper returns null the preview keeps its current filter.
        f0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 0);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        // Same as f0, with index 1; each handler below uses its own number.
        f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 1);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 2);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 3);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 4);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 5);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 6);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 7);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 8);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 9);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 10);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 11);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 12);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 13);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 14);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 15);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        f16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 16);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
        // Last handler, index 17, which matches the last thumbnail.
        f17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstaFilter filter = FilterHelper.getFilter(getApplicationContext(), 17);
                if (filter != null) {
                    ivGPUImage.setFilter(filter);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filters, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Three menu items are handled here; any other id goes to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_save) {

            // Sticker controls are turned off before the capture so they are not drawn into the
            // saved image.
            disableAll();
            // When the permission is missing, the save is not queued; the user has to tap Save
            // again after granting it.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new SaveCardTask().execute();
            } else {
                requestWriteExternalStoragePermission();
            }
            return true;
        } else if (id == R.id.action_share) {
            // Sticker controls are turned off first here too, before shareWallpaper starts the
            // capture.
            disableAll();
            shareWallpaper();
            return true;
        } else if (id == R.id.action_set_wallpaper) {
            // The wallpaper path has no disableAll call or storage permission check; it captures
            // and applies the bitmap directly on the UI thread.
            setWallpaper();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareWallpaper() {

        // Sharing needs an active, available and connected network; otherwise only a toast is
        // shown and nothing is captured.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {

            // As with Save, a missing permission only starts the request, and the share has to be
            // tapped again.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new ShareCardTask().execute();
            } else {
                requestWriteExternalStoragePermission();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Data-Connection unavailable..!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setWallpaper() {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
        // This capture also replaces Constants.mBitmapImage with the filtered result.
        Bitmap converetdImage = getNameStyleImage();
        try {
            myWallpaperManager.setBitmap(converetdImage);
            Utils.showToast(this, "Wallpaper successfully changed");

            // The interstitial is shown only after setBitmap returns without throwing. An
            // IOException is logged and told to the user.
            showAds();
        } catch (IOException e) {
            e.printStackTrace();
            Utils.showToast(this, "Wallpaper could not be changed");
        }
    }

    private void requestWriteExternalStoragePermission() {
        // Returns at once if the permission is already granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                final SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("You need to enable storage permissions.");
                // The dialog cannot be dismissed with back or an outside tap, so the user has to
                // confirm it, and confirming leads straight to the system permission prompt.
                alertDialog.setCancelable(false);
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            alertDialog.dismissWithAnimation();

                                                            // The result comes back in
                                                            // onRequestPermissionsResult under the same request
                                                            // code.
                                                            ActivityCompat.requestPermissions(FilterActivity.this,
                                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                    RC_PERMISSION_WRITE_EXTERNAL_STORAGE);

                                                        }
                                                    }
                );
                alertDialog.show();

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        RC_PERMISSION_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Captures what the preview shows now, with its filter and child views, and makes that the new
     * shared image. Returns null if the capture is interrupted, and in that case the shared image
     * is left unchanged.
     */
    public Bitmap getNameStyleImage() {
        // Cleared first so that an interrupted capture returns null and not the previous bitmap.
        mCurrentBitmap = null;
        try {
            mCurrentBitmap = ivGPUImage.capture();
            // Later saves, shares and new FilterActivity instances start from this filtered
            // bitmap, so filters pile up on one another each time.
            Constants.mBitmapImage = mCurrentBitmap;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mCurrentBitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The result is only logged. No save or share is resumed, which is why the user has to
        // repeat the menu action.
        switch (requestCode) {
            case RC_PERMISSION_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reached only when the request was not cancelled and the single requested
                    // permission was granted.
                    Log.e("dsfs", "permission allowed");
                } else {
                    Log.e("dsfs", "permission not allowed");
                }
                return;
            }
        }
    }

    /**
     * Disable all sticker controls when saving the image.
     */
    private void disableAll() {
        // The preview's children are the sticker views; any other child type is skipped.
        Log.e("123", "getChildCount::" + ivGPUImage.getChildCount());
        // Each sticker hides its own controls through its own disableAll, the same method name as
        // this one.
        for (int i = 0; i < ivGPUImage.getChildCount(); i++) {
            if (ivGPUImage.getChildAt(i) instanceof StickerImageView) {
                Log.e("123", "StickerImageView::");
                ((StickerImageView) ivGPUImage.getChildAt(i)).disableAll();
            } else if (ivGPUImage.getChildAt(i) instanceof StickerTextView) {
                Log.e("123", "StickerTextView::");
                ((StickerTextView) ivGPUImage.getChildAt(i)).disableAll();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Returns this activity as a Context for the Firebase and ad constructors.
     */
    private Context getActivity() {
        return this;
    }

    /**
     * Captures the preview, writes it through SaveCard, then opens a share chooser for the written
     * file. The request for permission and the network check happen before execute is called.
     */
    class ShareCardTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is created on the UI thread before doInBackground starts, and
            // the field holding it is shared with SaveCardTask.
            saveDialog = new SweetAlertDialog(FilterActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Preparing card for share...");
            saveDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            saveDialog.setCancelable(false);
            saveDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Fills mCurrentBitmap and Constants.mBitmapImage, which the next line then reads.
            getNameStyleImage();

            SaveCard savecard = new SaveCard();
            // The file written here is the one the EXTRA_STREAM URI below points to, so the write
            // has to finish before onPostExecute.
            savecard.Save(getApplicationContext(), mCurrentBitmap);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs the Runnable
            // straight away and not later.
            saveDialog.dismiss();
            FilterActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String shareName = Constants.SHARE_TEXT;

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The wildcard type lets text-only and image-capable apps both show up in the
                    // chooser.
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareName);
                    // The content URI must point to the file the save above just wrote. It is built
                    // from the "Name Style" folder and SaveCard.NameOfFile, so those have to agree
                    // with what SaveCard uses and with the provider's res/xml/file_paths.xml.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FilterActivity.this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory().getPath() + "/Name Style/" + SaveCard.NameOfFile)));
                    // Without this flag the receiving app cannot open the content URI from the
                    // FileProvider.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));

                    // A second capture is taken after the chooser opens, which replaces the shared
                    // image again.
                    Constants.mBitmapImage = getNameStyleImage();
                }
            });
        }
    }

    /**
     * Same capture and write as ShareCardTask, but ends with a toast and opens no chooser.
     */
    class SaveCardTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            saveDialog = new SweetAlertDialog(FilterActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Saving image...");

            saveDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
            saveDialog.setCancelable(false);
            saveDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The write below depends on mCurrentBitmap set by this capture; if the capture was
            // interrupted, null is passed on.
            getNameStyleImage();
            SaveCard savecard = new SaveCard();
            savecard.Save(getApplicationContext(), mCurrentBitmap);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            saveDialog.dismiss();
            // Captures once more after the save so the shared image matches what the preview shows
            // now.
            Constants.mBitmapImage = getNameStyleImage();
            // The folder named in the toast has to match the one SaveCard writes to.
            Toast.makeText(getApplicationContext(), "File saved to 'Name Style' folder!", Toast.LENGTH_SHORT).show();
        }
    }
}
