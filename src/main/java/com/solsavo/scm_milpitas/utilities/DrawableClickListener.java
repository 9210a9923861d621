/*
 * Detects taps on a TextView's compound drawable. The constructor picks one drawable by index
 * once, and on each ACTION_DOWN the subclass's isClickOnDrawable tests the touch point against it
 * with fuzz pixels of slack. A hit hands over to onDrawableClick. RightDrawableClickListener
 * supplies the test for the right-hand drawable.
 */
package com.solsavo.scm_milpitas.utilities;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A touch listener for a TextView that reports a tap on one of its compound drawables through
 * onDrawableClick. Touches elsewhere are left to the view.
 */
public abstract class DrawableClickListener implements View.OnTouchListener {

    /**
     * Indices follow the order of getCompoundDrawables: left, top, right, bottom.
     */
    private static final int DRAWABLE_INDEX_LEFT = 0;
    private static final int DRAWABLE_INDEX_TOP = 1;
    private static final int DRAWABLE_INDEX_RIGHT = 2;
    private static final int DRAWABLE_INDEX_BOTTOM = 3;
    /**
     * Extra pixels of touch slack on each side of the drawable.
     */
    private static final int DEFAULT_FUZZ = 10;

    private final int fuzz;
    /**
     * Taken at construction; a drawable set later is not seen, and null means no tap is ever
     * reported.
     */
    private Drawable drawable = null;

    public DrawableClickListener(final TextView view, final int drawableIndex) {
        this(view, drawableIndex, DEFAULT_FUZZ);
    }

    public DrawableClickListener(final TextView view, final int drawableIndex, final int fuzz) {
        super();
        this.fuzz = fuzz;
        final Drawable[] drawables = view.getCompoundDrawables();
        if (drawables != null && drawables.length == 4) {
            this.drawable = drawables[drawableIndex];
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Only the press is tested; onDrawableClick's return decides whether the listener consumes
        // the press.
        if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final Rect bounds = drawable.getBounds();
            if (isClickOnDrawable(x, y, v, bounds, fuzz)) {
                return onDrawableClick();
            }
        }
        // False lets the view handle the touch normally.
        return false;
    }

    public abstract boolean isClickOnDrawable(final int x, final int y, final View view, final Rect drawableBounds, final int fuzz);

    public abstract boolean onDrawableClick();

    /**
     * Reports taps on the right-hand drawable.
     */
    public static abstract class RightDrawableClickListener extends DrawableClickListener {

        public RightDrawableClickListener(final TextView view) {
            super(view, DRAWABLE_INDEX_RIGHT);
        }

        @Override
        public boolean isClickOnDrawable(final int x, final int y, final View view, final Rect drawableBounds, final int fuzz) {
            // Width 500, right padding 16, drawable 40 wide, fuzz 10 accepts x from 434 to 494,
            // and any y within the padded height plus or minus 10.
            if (x >= (view.getWidth() - view.getPaddingRight() - drawableBounds.width() - fuzz)
                    && x <= (view.getWidth() - view.getPaddingRight() + fuzz)
                    && y >= (view.getPaddingTop() - fuzz)
                    && y <= (view.getHeight() - view.getPaddingBottom() + fuzz)) {
                return true;
            }
            return false;
        }
    }
}
