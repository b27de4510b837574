/*
 * Shows eight categories of symbol images, each in its own four-column grid, with one category
 * visible at a time. onCreate sets the layout, then InitializationControls wires every button and
 * grid, fills each grid's list from a folder under symbol/ in the assets, and hands the list to a
 * SymbolCoolAdapter tagged with that category's code. Every button routes through onClick to
 * showSymbolView, which hides all grids and reveals the one matching the code, starting with
 * faces. A banner ad is requested after the controls exist, and its pause, resume and destroy
 * calls follow the activity lifecycle; analytics are set up last.
 */
package org.valtavel.namestyle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valtavel.namestyle.adapter.SymbolCoolAdapter;

public class SymbolActivity extends AppCompatActivity implements View.OnClickListener {

    private AdView mAdView;
    /**
     * Category codes 99 through 106 are passed both to each adapter and to showSymbolView; they
     * must stay distinct, because showSymbolView picks a grid by switching on them.
     */
    public static final int SymbolTypeFace = 99;
    public static final int SymbolTypeCool = 100;
    public static final int SymbolTypeCouple = 101;
    public static final int SymbolTypeDot = 102;
    public static final int SymbolTypeExtra = 103;
    public static final int SymbolTypeHeart = 104;
    public static final int SymbolTypeFeathers = 105;
    public static final int SymbolTypeStroke = 106;

    Button btnFace;
    Button btnCool;
    Button btnCouple;
    Button btnDot;
    Button btnExtra;
    Button btnHeart;
    Button btnFeathers;
    Button btnStroke;

    RecyclerView rvFace;
    RecyclerView rvCool;
    RecyclerView rvCouple;
    RecyclerView rvDot;
    RecyclerView rvExtra;
    RecyclerView rvHeart;
    RecyclerView rvFeathers;
    RecyclerView rvStroke;

    RecyclerView.LayoutManager rvlmFaceSymbol;
    RecyclerView.LayoutManager rvlmCoolSymbol;
    RecyclerView.LayoutManager rvlmCoupleSymbol;
    RecyclerView.LayoutManager rvlmDotSymbol;
    RecyclerView.LayoutManager rvlmExtraSymbol;
    RecyclerView.LayoutManager rvlmHeartSymbol;
    RecyclerView.LayoutManager rvlmFeathersSymbol;
    RecyclerView.LayoutManager rvlmStrokeSymbol;

    /**
     * The lists start empty, so a grid whose asset listing is never reached still gets an adapter
     * with zero items. InitializationControls replaces them with fixed-size lists from
     * Arrays.asList.
     */
    List<String> mFaceArray = new ArrayList<String>();
    List<String> mCoolArray = new ArrayList<String>();
    List<String> mCoupleArray = new ArrayList<String>();
    List<String> mDotArray = new ArrayList<String>();
    List<String> mExtraArray = new ArrayList<String>();
    List<String> mHeartArray = new ArrayList<String>();
    List<String> mFeathersArray = new ArrayList<String>();
    List<String> mStrokeArray = new ArrayList<String>();

    RecyclerView.Adapter mFaceAdapter;
    RecyclerView.Adapter mCoolAdapter;
    RecyclerView.Adapter mCoupleAdapter;
    RecyclerView.Adapter mDotAdapter;
    RecyclerView.Adapter mExtraAdapter;
    RecyclerView.Adapter mHeartAdapter;
    RecyclerView.Adapter mFeathersAdapter;
    RecyclerView.Adapter mStrokeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitializationControls, because every findViewById there
        // depends on it; an id missing from the layout leaves a null view that fails at its first
        // use.
        setContentView(R.layout.activity_symbol);

        InitializationControls();


        // loadAd only starts an asynchronous request, so the banner fills in later without holding
        // up the rest of onCreate.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        InitializeFirebase();

    }

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Enables collection and sets session rules: a session counts only after 500 ms and ends after
     * 1000000 ms of inactivity, about 16.7 minutes. It then logs one event named after this
     * screen, with no parameters.
     */
    private void InitializeFirebase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setMinimumSessionDuration(500);
        mFirebaseAnalytics.setSessionTimeoutDuration(1000000);

        // Log that this screen was opened
        mFirebaseAnalytics.logEvent("SymbolActivity", new Bundle());
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity's own pause and resumed after its resume, so ad
        // work stops while the screen is hidden. The null checks make these calls do nothing if
        // mAdView was never assigned.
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

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy, so its resources are released while the
        // activity is still alive.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Each of the eight categories goes through the same steps in the same order: find its button
     * and grid, fix the grid's size, give it a four-column GridLayoutManager, list its asset
     * folder and attach an adapter. Every RecyclerView needs its own layout manager, which is why
     * a separate manager is built for each grid rather than one being shared.
     */
    private void InitializationControls() {
        btnFace = (Button) findViewById(R.id.btnFace);
        btnCool = (Button) findViewById(R.id.btnCool);
        btnCouple = (Button) findViewById(R.id.btnCouple);
        btnDot = (Button) findViewById(R.id.btnDot);
        btnExtra = (Button) findViewById(R.id.btnExtra);
        btnHeart = (Button) findViewById(R.id.btnHeart);
        btnFeathers = (Button) findViewById(R.id.btnFeathers);
        btnStroke = (Button) findViewById(R.id.btnStroke);

        rvFace = (RecyclerView) findViewById(R.id.rvFace);
        rvCool = (RecyclerView) findViewById(R.id.rvCool);
        rvCouple = (RecyclerView) findViewById(R.id.rvCouple);
        rvDot = (RecyclerView) findViewById(R.id.rvDot);
        rvExtra = (RecyclerView) findViewById(R.id.rvExtra);
        rvHeart = (RecyclerView) findViewById(R.id.rvHeart);
        rvFeathers = (RecyclerView) findViewById(R.id.rvFeathers);
        rvStroke = (RecyclerView) findViewById(R.id.rvStroke);

        // setHasFixedSize tells each grid that its own size does not depend on the adapter's
        // contents, so it can skip re-measuring when items change.
        rvFace.setHasFixedSize(true);
        rvCool.setHasFixedSize(true);
        rvCouple.setHasFixedSize(true);
        rvDot.setHasFixedSize(true);
        rvExtra.setHasFixedSize(true);
        rvHeart.setHasFixedSize(true);
        rvFeathers.setHasFixedSize(true);
        rvStroke.setHasFixedSize(true);

        rvlmFaceSymbol = new GridLayoutManager(getActivity(), 4);
        rvlmCoolSymbol = new GridLayoutManager(getActivity(), 4);
        rvlmCoupleSymbol = new GridLayoutManager(getActivity(), 4);
        rvlmDotSymbol = new GridLayoutManager(getActivity(), 4);
        rvlmExtraSymbol = new GridLayoutManager(getActivity(), 4);
        rvlmHeartSymbol = new GridLayoutManager(getActivity(), 4);
        rvlmFeathersSymbol = new GridLayoutManager(getActivity(), 4);
        rvlmStrokeSymbol = new GridLayoutManager(getActivity(), 4);

        rvFace.setLayoutManager(rvlmFaceSymbol);
        rvCool.setLayoutManager(rvlmCoolSymbol);
        rvCouple.setLayoutManager(rvlmCoupleSymbol);
        rvDot.setLayoutManager(rvlmDotSymbol);
        rvExtra.setLayoutManager(rvlmExtraSymbol);
        rvHeart.setLayoutManager(rvlmHeartSymbol);
        rvFeathers.setLayoutManager(rvlmFeathersSymbol);
        rvStroke.setLayoutManager(rvlmStrokeSymbol);

        // All eight listings share one try block, so an IOException stops at the failing folder.
        // Lists assigned before it keep their file names and the rest stay as empty ArrayLists.
        // For example, if the dot folder throws, face, cool and couple are filled while dot,
        // extra, feathers, heart and stroke stay empty. Each list holds bare file names from its
        // folder, not full paths.
        try {
            mFaceArray = Arrays.asList(getAssets().list("symbol/face"));
            mCoolArray = Arrays.asList(getAssets().list("symbol/cool"));
            mCoupleArray = Arrays.asList(getAssets().list("symbol/couple"));
            mDotArray = Arrays.asList(getAssets().list("symbol/dot"));
            mExtraArray = Arrays.asList(getAssets().list("symbol/extra"));
            mFeathersArray = Arrays.asList(getAssets().list("symbol/feathers"));
            mHeartArray = Arrays.asList(getAssets().list("symbol/heart"));
            mStrokeArray = Arrays.asList(getAssets().list("symbol/strock"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Adapters are built only after the try block, so each receives the list actually
        // assigned. The category code lets one adapter class serve all eight grids.
        mFaceAdapter = new SymbolCoolAdapter(getActivity(), mFaceArray, SymbolTypeFace);
        rvFace.setAdapter(mFaceAdapter);

        mCoolAdapter = new SymbolCoolAdapter(getActivity(), mCoolArray, SymbolTypeCool);
        rvCool.setAdapter(mCoolAdapter);

        mCoupleAdapter = new SymbolCoolAdapter(getActivity(), mCoupleArray, SymbolTypeCouple);
        rvCouple.setAdapter(mCoupleAdapter);

        mDotAdapter = new SymbolCoolAdapter(getActivity(), mDotArray, SymbolTypeDot);
        rvDot.setAdapter(mDotAdapter);

        mExtraAdapter = new SymbolCoolAdapter(getActivity(), mExtraArray, SymbolTypeExtra);
        rvExtra.setAdapter(mExtraAdapter);

        mHeartAdapter = new SymbolCoolAdapter(getActivity(), mHeartArray, SymbolTypeHeart);
        rvHeart.setAdapter(mHeartAdapter);

        mFeathersAdapter = new SymbolCoolAdapter(getActivity(), mFeathersArray, SymbolTypeFeathers);
        rvFeathers.setAdapter(mFeathersAdapter);

        mStrokeAdapter = new SymbolCoolAdapter(getActivity(), mStrokeArray, SymbolTypeStroke);
        rvStroke.setAdapter(mStrokeAdapter);

        // Faces are shown first. This call must come after every rv field is assigned, because
        // showSymbolView touches all eight grids.
        showSymbolView(SymbolTypeFace);

        // All eight buttons share this activity as their listener, and onClick tells them apart by
        // identity.
        btnFace.setOnClickListener(this);
        btnCool.setOnClickListener(this);
        btnCouple.setOnClickListener(this);
        btnDot.setOnClickListener(this);
        btnExtra.setOnClickListener(this);
        btnHeart.setOnClickListener(this);
        btnFeathers.setOnClickListener(this);
        btnStroke.setOnClickListener(this);

    }

    /**
     * Hides every grid first and then shows only the one for symbolType, so after each call
     * exactly one grid is visible. INVISIBLE keeps hidden grids in the layout, still taking up
     * their space. An unknown code such as 98 or 107 falls to the default branch and shows faces.
     */
    private void showSymbolView(int symbolType) {
        rvFace.setVisibility(View.INVISIBLE);
        rvCool.setVisibility(View.INVISIBLE);
        rvCouple.setVisibility(View.INVISIBLE);
        rvDot.setVisibility(View.INVISIBLE);
        rvExtra.setVisibility(View.INVISIBLE);
        rvHeart.setVisibility(View.INVISIBLE);
        rvFeathers.setVisibility(View.INVISIBLE);
        rvStroke.setVisibility(View.INVISIBLE);

        switch (symbolType) {
            case SymbolTypeFace:
                rvFace.setVisibility(View.VISIBLE);
                break;
            case SymbolTypeCool:
                rvCool.setVisibility(View.VISIBLE);
                break;
            case SymbolTypeCouple:
                rvCouple.setVisibility(View.VISIBLE);
                break;
            case SymbolTypeDot:
                rvDot.setVisibility(View.VISIBLE);
                break;
            case SymbolTypeExtra:
                rvExtra.setVisibility(View.VISIBLE);
                break;
            case SymbolTypeHeart:
                rvHeart.setVisibility(View.VISIBLE);
                break;
            case SymbolTypeFeathers:
                rvFeathers.setVisibility(View.VISIBLE);
                break;
            case SymbolTypeStroke:
                rvStroke.setVisibility(View.VISIBLE);
                break;
            default:
                rvFace.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns this activity as the Context for the adapters, the layout managers and the analytics
     * instance.
     */
    private Context getActivity() {
        return this;
    }


    @Override
    public void onClick(View v) {
        // Compares the clicked view by reference against the stored buttons; a view that matches
        // none is ignored and the visible grid stays as it was.
        if (v == btnFace)
            showSymbolView(SymbolTypeFace);
        else if (v == btnCool)
            showSymbolView(SymbolTypeCool);
        else if (v == btnCouple)
            showSymbolView(SymbolTypeCouple);
        else if (v == btnDot)
            showSymbolView(SymbolTypeDot);
        else if (v == btnExtra)
            showSymbolView(SymbolTypeExtra);
        else if (v == btnHeart)
            showSymbolView(SymbolTypeHeart);
        else if (v == btnFeathers)
            showSymbolView(SymbolTypeFeathers);
        else if (v == btnStroke)
            showSymbolView(SymbolTypeStroke);

    }
}
