// Stand-in for the swipe-layout library, written for this project from its callers (not the library itself).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides aside to show a view added with addDrag beneath it.
 * A horizontal swipe towards an enabled edge opens it; a swipe back, or a tap on the surface when
 * click-to-close is set, closes it.
 */
public class SwipeLayout extends FrameLayout {

	public enum DragEdge {
		Left, Right, Top, Bottom
	}

	public enum ShowMode {
		LayDown, PullOut
	}

	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);

		void onClose(SwipeLayout layout);

		void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

		void onHandRelease(SwipeLayout layout, float xvel, float yvel);
	}

	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private View leftView;
	private View rightView;
	private boolean leftSwipeEnabled = true;
	private boolean rightSwipeEnabled = true;
	private boolean clickToClose;
	private View openView;
	private float downX;

	public SwipeLayout(Context context) {
		super(context);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The mode is ignored in this stub. In the swipe-layout library it sets how the hidden view is
	 * laid out as the surface moves.
	 */
	public void setShowMode(ShowMode mode) {
	}

	public void setClickToClose(boolean clickToClose) {
		this.clickToClose = clickToClose;
	}

	/**
	 * Only Left and Right are kept in this stub, so a Top or Bottom view is hidden and can never
	 * be opened. The library also drags vertically.
	 */
	public void addDrag(DragEdge edge, View child) {
		if (edge == DragEdge.Left) {
			leftView = child;
		} else if (edge == DragEdge.Right) {
			rightView = child;
		}
		if (child != null && child != openView) {
			child.setVisibility(INVISIBLE);
		}
	}

	public void setLeftSwipeEnabled(boolean enabled) {
		leftSwipeEnabled = enabled;
	}

	public void setRightSwipeEnabled(boolean enabled) {
		rightSwipeEnabled = enabled;
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	public View getSurfaceView() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	public boolean isOpen() {
		return openView != null;
	}

	/** Opens towards the edge whose view is shown: Right shows the right view. */
	public void open(DragEdge edge) {
		View view = edge == DragEdge.Left ? leftView : rightView;
		View surface = getSurfaceView();
		if (view == null || surface == null || openView == view) {
			return;
		}
		for (SwipeListener l : listeners) {
			l.onStartOpen(this);
		}
		openView = view;
		view.setVisibility(VISIBLE);
		// The surface jumps to its end place at once, whereas the library's open slides it there
		// smoothly.
		surface.setTranslationX(edge == DragEdge.Left ? view.getWidth() : -view.getWidth());
		for (SwipeListener l : listeners) {
			l.onUpdate(this, (int) surface.getTranslationX(), 0);
			l.onOpen(this);
		}
	}

	public void close() {
		View surface = getSurfaceView();
		if (openView == null || surface == null) {
			return;
		}
		for (SwipeListener l : listeners) {
			l.onStartClose(this);
		}
		openView.setVisibility(INVISIBLE);
		openView = null;
		surface.setTranslationX(0);
		for (SwipeListener l : listeners) {
			l.onUpdate(this, 0, 0);
			l.onClose(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return Math.abs(ev.getX() - downX) > getWidth() / 8f;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && clickToClose && isOpen()
				&& Math.abs(ev.getX() - downX) < getWidth() / 8f) {
			close();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			return true;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			for (SwipeListener l : listeners) {
				l.onHandRelease(this, dx, 0);
			}
			if (Math.abs(dx) < getWidth() / 8f) {
				return true;
			}
			if (isOpen()) {
				close();
			} else if (dx < 0 && rightSwipeEnabled) {
				open(DragEdge.Right);
			} else if (dx > 0 && leftSwipeEnabled) {
				open(DragEdge.Left);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
