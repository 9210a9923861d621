// Stand-in for the SlidingMenu library, written for this project from its callers (not the library itself).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the activity's content. attachToActivity moves the content into this
 * layout; setMenu puts the menu beneath it; toggle shows the menu by moving the content aside, to
 * the right for a LEFT menu and to the left for a RIGHT one, leaving the behind offset of it in
 * sight.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout above;
	private View menu;
	private int mode = LEFT;
	private int behindOffset;
	private boolean showing;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Moves the activity's content views into this menu's content layer. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		if (menu != null) {
			removeView(menu);
		}
		menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		menu.setVisibility(showing ? VISIBLE : GONE);
		addView(menu, 0);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setSlidingEnabled(boolean enabled) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		showing = !showing;
		if (menu != null) {
			menu.setVisibility(showing ? VISIBLE : GONE);
		}
		int shift = showing ? Math.max(getWidth() - behindOffset, 0) : 0;
		above.setTranslationX(mode == LEFT ? shift : -shift);
		if (showing && openedListener != null) {
			openedListener.onOpened();
		} else if (!showing && closedListener != null) {
			closedListener.onClosed();
		}
	}
}
