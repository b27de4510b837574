/*
 * Shows the app's home screen: a row of buttons that open the editor, share the app, rate it or
 * list the publisher's apps, plus a horizontal "more apps" strip loaded from a REST endpoint.
 * onCreate binds the views first, then starts the asynchronous fetch, then sets up analytics. The
 * fetched list is kept in mAppInfoList and used again by the exit dialog, which takes over the
 * back button. The dialog therefore shows the grid of other apps only if a non-empty list has
 * arrived by then.
 */
package org.valtavel.namestyle;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.valtavel.namestyle.adapter.MyAppAdapter;
import org.valtavel.namestyle.model.MyApps;
import org.valtavel.namestyle.rest.ApiInterface;
import org.valtavel.namestyle.rest.RestClient;
import org.valtavel.namestyle.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoardActivity extends AppCompatActivity {

    /**
     * Set in InitializeFirebase, which onCreate calls after the fetch has already been started.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private String TAG = "DashBoardActivity";
    /**
     * Starts empty and is replaced by the response list on success, so the exit dialog hides its
     * grid if it opens before the response arrives.
     */
    List<MyApps.AppInfo> mAppInfoList = new ArrayList<>();

    /**
     * Reassigned both when the strip is filled and each time the exit dialog is built; it holds
     * whichever adapter was created last.
     */
    MyAppAdapter mMyAppAdapter;
    LinearLayout lnrStart, lnrPhoto, lnrShare, lnrRate, lnrApps;
    RecyclerView rvMoreApps;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must run before getMyAppslist, because the response callback writes to rvMoreApps and
        // would hit a null field otherwise.
        IntializationControls();
        getMyAppslist();
        InitializeFirebase();
    }

    private void InitializeFirebase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Durations are in milliseconds: 500 ms is the minimum session length, and 1,000,000 ms
        // (about 16.7 minutes) is the idle timeout.
        mFirebaseAnalytics.setMinimumSessionDuration(500);
        mFirebaseAnalytics.setSessionTimeoutDuration(1000000L);
        // Logs one event named after this screen, with an empty parameter bundle.
        mFirebaseAnalytics.logEvent("DashBoardActivity", new Bundle());
    }

    private void IntializationControls() {
        lnrStart = (LinearLayout) findViewById(R.id.lnrStart);
        lnrPhoto = (LinearLayout) findViewById(R.id.lnrPhoto);
        lnrShare = (LinearLayout) findViewById(R.id.lnrShare);
        lnrRate = (LinearLayout) findViewById(R.id.lnrRate);
        lnrApps = (LinearLayout) findViewById(R.id.lnrApps);
        rvMoreApps = (RecyclerView) findViewById(R.id.rvMoreApps);

        lnrStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });

        lnrPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        lnrShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareName = "Try this awesome app to write your name using Name Style app different social media. http://play.google.com/store/apps/details?id=org.valtavel.namestyle";
                // Builds a plain-text send intent and always shows the system chooser under the
                // given title, instead of picking a default target.
                ShareCompat.IntentBuilder.from(DashBoardActivity.this)
                        .setText(shareName)
                        .setType("text/plain")
                        .setChooserTitle("Name Style")
                        .startChooser();
            }
        });
        lnrRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the store in its own task and keeps it out of this app's back stack, so
                // returning does not leave a store page on top of the dashboard.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        lnrApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String developer = "SampleStudioDev";
                // Searches the store by publisher name rather than by package, so this button
                // lists every app from that publisher.
                Uri uri = Uri.parse("market://search?q=pub:" + developer);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Web fallback for the publisher page, used when the market: search cannot be
                    // resolved.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/dev?id=" + developer)));
                }
            }
        });
    }

    /**
     * Returns the activity as a Context, so code inside the anonymous listeners and callbacks can
     * reach it without the outer-class qualifier.
     */
    public Context getActivity() {
        return this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("123", "intent::" + intent);
    }

    private void getMyAppslist() {
        LogUtils.e(TAG, "getGuestCartToken call");
        ApiInterface apiService = RestClient.getDynamicClient(RestClient.API_URL, true);
        Call<MyApps> call = apiService.getMyAppsList();
        // The request is asynchronous. Retrofit delivers both callbacks on the Android main
        // thread, which is why they can change views directly.
        call.enqueue(new Callback<MyApps>() {
            @Override
            public void onResponse(Call<MyApps> call, Response<MyApps> response) {
                LogUtils.e(TAG, "response code:" + response.code());
                if (response.isSuccessful()) {
                    try {
                        MyApps myApps = response.body();
                        if (myApps != null) {
                            // Only the status "1" counts as success. If status is null,
                            // equalsIgnoreCase throws inside the try, and the catch below hides
                            // the strip.
                            if (myApps.status.equalsIgnoreCase("1")) {
                                // The field now refers to the response's own list, so the removal
                                // below also changes the list the exit dialog will show.
                                mAppInfoList = myApps.packageData;
                                if (mAppInfoList != null && mAppInfoList.size() > 0) {
                                    // Hide this app from its own "more apps" list
                                    for (int i = 0; i < mAppInfoList.size(); i++) {
                                        if (getPackageName().equalsIgnoreCase(mAppInfoList.get(i).pacName)) {
                                            // Only the first match is removed; the break also
                                            // avoids reading past the indices that shift after the
                                            // removal.
                                            mAppInfoList.remove(i);
                                            break;
                                        }
                                    }
                                    final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                    rvMoreApps.setLayoutManager(mLinearLayoutManager);
                                    rvMoreApps.setVisibility(View.VISIBLE);
                                    mMyAppAdapter = new MyAppAdapter(getActivity(), R.layout.recyler_item_myapps, mAppInfoList);
                                    rvMoreApps.setAdapter(mMyAppAdapter);
                                    // Posts to the main looper 100 ms later, so the reset to item
                                    // 0 runs after the new adapter has been attached and laid out.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                                        }
                                    }, 100);

                                } else {
                                    // Any path that leaves no list to show (empty list, status
                                    // other than "1", null body, exception, HTTP error or network
                                    // failure) ends by hiding the strip.
                                    rvMoreApps.setVisibility(View.GONE);
                                }

                            } else {
                                rvMoreApps.setVisibility(View.GONE);
                            }
                        } else {
                            rvMoreApps.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        rvMoreApps.setVisibility(View.GONE);
                    }

                } else {
                    rvMoreApps.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MyApps> call, Throwable t) {
                System.out.println(t.getMessage());
                rvMoreApps.setVisibility(View.GONE);
            }
        });
    }

    private void showExitDialog() {
        // A new dialog is built on every back press; nothing is cached between calls.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_app);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Taps outside do not close the dialog. The back key still cancels it with its default
        // behaviour, which returns the user to the dashboard.
        dialog.setCanceledOnTouchOutside(false);

        TextView tvRate = (TextView) dialog.findViewById(R.id.tvRate);
        TextView tvExit = (TextView) dialog.findViewById(R.id.tvExit);
        // This local variable shadows the rvMoreApps field; it is the grid inside the dialog, not
        // the strip on the dashboard.
        RecyclerView rvMoreApps = (RecyclerView) dialog.findViewById(R.id.rvMoreApps);

        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog.cancel();
                }
                // Runs the dashboard's rate handler, so the dialog uses the same store-or-web flow
                // as the rate button.
                lnrRate.performClick();
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog.cancel();
                }
                // Finishing the activity is the only exit this screen offers from the back button.
                finish();
            }
        });

        if (mAppInfoList != null && mAppInfoList.size() > 0) {
            // Shows the same list as the dashboard strip, but as two columns and with the dialog's
            // own item layout.
            rvMoreApps.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mMyAppAdapter = new MyAppAdapter(getActivity(), R.layout.recyler_item_dialog_myapps, mAppInfoList);
            rvMoreApps.setAdapter(mMyAppAdapter);
            rvMoreApps.setVisibility(View.VISIBLE);
        } else {
            rvMoreApps.setVisibility(View.GONE);
        }
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so pressing back never closes the activity
        // directly; it always goes through the exit dialog.
        showExitDialog();
    }
}
