/*
 * Wraps a content view from a subclass with a dashed border and a red delete box, and moves the
 * whole sticker by raw touch deltas. A sticker starts with its controls showing. A touch-down
 * shows them again and brings the sticker to the front, and disableAll hides them. The subclass's
 * getMainView is called from this constructor, before the subclass constructor body runs.
 */
package org.valtavel.namestyle.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker on the card: its content moves when dragged, and while in use it shows a border and a
 * delete control in its top right corner. disableAll() hides both.
 */
public abstract class StickerView extends FrameLayout {

    /**
     * In dp; the delete box is CONTROL_SIZE square, and the content's margin is half of it.
     */
    private static final int CONTROL_SIZE = 24;

    private final View mMainView;
    private final GradientDrawable mBorder;
    private final TextView mDelete;
    private float mLastX, mLastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // With density 2, the margin is 24/2×2 = 24 px and the delete box 48 px, so the box
        // overlaps the content's top right corner by half.
        int margin = (int) (CONTROL_SIZE / 2 * density);

        mMainView = getMainView();
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(margin, margin, margin, margin);
        addView(mMainView, contentParams);

        mBorder = new GradientDrawable();
        // A 1dp white stroke dashed 4dp on, 2dp off.
        mBorder.setStroke((int) density, Color.WHITE, 4 * density, 2 * density);
        mMainView.setBackground(mBorder);

        mDelete = new TextView(context);
        mDelete.setText("X");
        mDelete.setTextColor(Color.WHITE);
        mDelete.setGravity(Gravity.CENTER);
        mDelete.setBackgroundColor(Color.RED);
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        int size = (int) (CONTROL_SIZE * density);
        addView(mDelete, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    /**
     * The view the sticker shows.
     */
    protected abstract View getMainView();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setControlsVisibility(View.VISIBLE);
                bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the finger's raw screen delta since the last event, so the offset does
                // not depend on where the sticker sits.
                setX(getX() + event.getRawX() - mLastX);
                setY(getY() + event.getRawY() - mLastY);
                break;
        }
        // These are updated after every event, including ACTION_DOWN, so the first move measures
        // from the press point.
        mLastX = event.getRawX();
        mLastY = event.getRawY();
        // Returning true claims the gesture, so move events keep arriving here.
        return true;
    }

    /**
     * Hides the border and the delete control, as before the card is captured.
     */
    public void disableAll() {
        setControlsVisibility(View.GONE);
    }

    private void setControlsVisibility(int visibility) {
        // The border is shown by swapping the content's background; passing null removes it.
        mMainView.setBackground(visibility == View.VISIBLE ? mBorder : null);
        mDelete.setVisibility(visibility);
    }
}
