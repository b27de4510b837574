/*
 * Drives the card editor through Robolectric: each test gets a freshly set-up MainActivity, and
 * pick() plays the round trip to a picker screen by clicking an editor button, building the
 * started picker from its intent, acting on it and feeding an OK result back. The assertions then
 * read the editor's views: the background bitmap's pixels, the stickers stacked in flCard, the
 * latest toast, and the static Constants.mBitmapImage that Next fills and FilterActivity shows.
 */
package org.valtavel.namestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.valtavel.namestyle.utils.Constants;
import org.valtavel.namestyle.view.StickerImageView;
import org.valtavel.namestyle.view.StickerTextView;
import org.valtavel.namestyle.view.StickerView;

/**
 * Native graphics make drawing reach the pixels, which cardColor() and the capture check read
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void openEditor() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before a test clicks them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the editor's button, runs the picker it starts, lets the picker act, and hands its
     * result back to the editor.
     */
    private <T extends Activity> T pick(int button, Class<T> picker, PickerAction<T> action) {
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Fails here if the button starts some other screen than the one the test means to drive.
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(picker, started.intent).setup().get();
        action.act(activity);
        // Only an OK result goes back, so a picker that closes without one, as with an empty name,
        // leaves the editor unchanged; receiveResult matches the result to its request by the
        // intent.
        if (shadowOf(activity).getResultCode() == Activity.RESULT_OK) {
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        }
        return activity;
    }

    interface PickerAction<T> {
        void act(T activity);
    }

    private static void tapItem(RecyclerView rv, int position) {
        // A RecyclerView makes no item views until measured and laid out; measure(0, 0) passes
        // UNSPECIFIED specs, and the 600×600 layout makes room for the first items, whose child
        // index equals their adapter position since nothing has scrolled.
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 600);
        rv.getChildAt(position).performClick();
    }

    private int cardColor() {
        // Assumes the background drawable is a BitmapDrawable and reads the one pixel at (10, 10).
        Bitmap background = ((BitmapDrawable) main.ivBackground.getDrawable()).getBitmap();
        return background.getPixel(10, 10);
    }

    private StickerView lastSticker() {
        // flCard holds one child before any sticker is added, as the counts of 1 asserted below
        // show, so its last child is the newest sticker.
        return (StickerView) main.flCard.getChildAt(main.flCard.getChildCount() - 1);
    }

    @Test
    public void backgroundAndGradientBecomeTheCard() {
        pick(R.id.btnBackground, BackgroundActivity.class, a -> tapItem(a.rvBackground, 1));
        assertEquals(Color.rgb(40, 160, 60), cardColor());
        pick(R.id.btnGradient, BackgroundActivity.class, a -> tapItem(a.rvBackground, 2));
        assertEquals(Color.rgb(30, 170, 170), cardColor());
    }

    private void addSymbol() {
        pick(R.id.btnSymbol, SymbolActivity.class, a -> tapItem((RecyclerView) a.findViewById(R.id.rvFace), 0));
    }

    @Test
    public void symbolIsAddedAsASticker() {
        addSymbol();
        assertTrue(lastSticker() instanceof StickerImageView);
    }

    @Test
    public void nameIsAddedInItsFontAndAnEmptyNameAddsNothing() {
        pick(R.id.btnName, NameStyleActivity.class, a -> a.btnDone.performClick());
        // An empty name gives a toast and no OK result, so flCard keeps its one child.
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertEquals(1, main.flCard.getChildCount());

        NameStyleActivity names = pick(R.id.btnName, NameStyleActivity.class, a -> {
            a.etName.setText("Ada");
            tapItem(a.rvFonts, 1);
            a.btnDone.performClick();
        });
        // Font item 1 comes back as this path in the NAME_FONT extra.
        assertEquals("fonts/DejaVuSerifCondensed-Bold.ttf",
                shadowOf(names).getResultIntent().getStringExtra(Constants.NAME_FONT));
        assertTrue(lastSticker() instanceof StickerTextView);
        // A text sticker shows the name in its first child.
        assertEquals("Ada", ((TextView) lastSticker().getChildAt(0)).getText().toString());
    }

    @Test
    public void stickerMovesByTouchAndItsControlsHide() {
        addSymbol();
        StickerView sticker = lastSticker();
        // Tapping the background hides each sticker's controls, held in child 1.
        main.ivBackground.performClick();
        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());

        float x = sticker.getX(), y = sticker.getY();
        // Down at (10, 10) then move to (60, 40) is a drag of (50, 30), so the sticker moves by
        // exactly that and its controls show again.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 40, 0));
        assertEquals(x + 50, sticker.getX(), 0.01);
        assertEquals(y + 30, sticker.getY(), 0.01);
        assertEquals(View.VISIBLE, sticker.getChildAt(1).getVisibility());

        // Clicking child 1 removes its sticker, bringing flCard back to one child.
        sticker.getChildAt(1).performClick();
        assertEquals(1, main.flCard.getChildCount());
    }

    @Test
    public void nextCapturesTheCardForTheFilterScreen() {
        pick(R.id.btnBackground, BackgroundActivity.class, a -> tapItem(a.rvBackground, 0));
        addSymbol();

        main.findViewById(R.id.btnNext).performClick();
        // Next hides the controls before capturing, so they stay out of the bitmap.
        assertEquals(View.GONE, lastSticker().getChildAt(1).getVisibility());
        Bitmap card = Constants.mBitmapImage;
        // The capture is of flCard: same width, and pixel (2, 2) has the colour that background
        // item 0 set.
        assertEquals(main.flCard.getWidth(), card.getWidth());
        assertEquals(Color.rgb(200, 40, 40), card.getPixel(2, 2));
        Intent next = shadowOf(main).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, next).setup().get();
        // FilterActivity gets the very Bitmap object that Next stored, which the GPUImageView stub
        // shows as its background, and the filter screen stays open.
        assertSame(card, ((BitmapDrawable) filter.findViewById(R.id.ivGPUImage).getBackground()).getBitmap());
        assertFalse(filter.isFinishing());
    }
}
