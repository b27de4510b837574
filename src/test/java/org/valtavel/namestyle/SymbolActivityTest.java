/*
 * Checks SymbolActivity's category switching and result: for each of eight buttons it clicks,
 * expects only the matching grid VISIBLE and the rest INVISIBLE, taps that grid's second item and
 * reads the symbol path returned in BG_SYMBOL_NAME.
 */
package org.valtavel.namestyle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valtavel.namestyle.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class SymbolActivityTest {

    @Test
    public void eachButtonShowsItsCategoryAndATapReturnsTheSymbol() {
        SymbolActivity activity = Robolectric.buildActivity(SymbolActivity.class).setup().get();
        // buttons, grids and folders are parallel arrays: entry i of each must belong to the same
        // category.
        int[] buttons = {R.id.btnFace, R.id.btnCool, R.id.btnCouple, R.id.btnDot,
                R.id.btnExtra, R.id.btnHeart, R.id.btnFeathers, R.id.btnStroke};
        int[] grids = {R.id.rvFace, R.id.rvCool, R.id.rvCouple, R.id.rvDot,
                R.id.rvExtra, R.id.rvHeart, R.id.rvFeathers, R.id.rvStroke};
        String[] folders = {"face", "cool", "couple", "dot", "extra", "heart", "feathers", "strock"};
        // Before any click, the face grid is the one shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rvFace).getVisibility());
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            for (int grid : grids) {
                assertEquals(grid == grids[i] ? View.VISIBLE : View.INVISIBLE,
                        activity.findViewById(grid).getVisibility());
            }
            RecyclerView rv = (RecyclerView) activity.findViewById(grids[i]);
            rv.measure(0, 0);
            rv.layout(0, 0, 400, 400);
            // Child 1 is the second item, so the expected name ends in _2: for i = 0 it is
            // symbol/face/face_2.png.
            rv.getChildAt(1).performClick();
            // The same activity is reused, so each tap overwrites the previous result.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("symbol/" + folders[i] + "/" + folders[i] + "_2.png",
                    shadowOf(activity).getResultIntent().getStringExtra(Constants.BG_SYMBOL_NAME));
        }
    }
}
