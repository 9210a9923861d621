// Stand-in for the swipe-layout library, written for this project from its callers (not the library itself).
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/** A RecyclerView adapter whose rows hold a SwipeLayout; mItemManger keeps which rows are open. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
		implements SwipeItemMangerInterface {

	protected final ItemManager mItemManger = new ItemManager();

	@Override
	public void closeAllItems() {
		mItemManger.closeAll(null);
	}

	@Override
	public void setMode(Attributes.Mode mode) {
		mItemManger.mode = mode;
	}

	public class ItemManager {
		Attributes.Mode mode = Attributes.Mode.Single;
		private final Set<Integer> openPositions = new HashSet<Integer>();
		private final Set<SwipeLayout> shown = new HashSet<SwipeLayout>();

		/** Ties the row's SwipeLayout to its position, closed unless that position was left open. */
		public void bindView(View view, final int position) {
			final SwipeLayout layout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
			if (layout == null) {
				return;
			}
			Object old = layout.getTag(getSwipeLayoutResourceId(position));
			if (old == null) {
				layout.addSwipeListener(new SwipeLayout.SwipeListener() {
					public void onStartOpen(SwipeLayout l) {
						if (mode == Attributes.Mode.Single) {
							closeAll(l);
						}
					}

					public void onOpen(SwipeLayout l) {
						openPositions.add((Integer) l.getTag(getSwipeLayoutResourceId(0)));
					}

					public void onStartClose(SwipeLayout l) {
					}

					public void onClose(SwipeLayout l) {
						openPositions.remove(l.getTag(getSwipeLayoutResourceId(0)));
					}

					public void onUpdate(SwipeLayout l, int leftOffset, int topOffset) {
					}

					public void onHandRelease(SwipeLayout l, float xvel, float yvel) {
					}
				});
			}
			layout.setTag(getSwipeLayoutResourceId(position), position);
			shown.add(layout);
			if (!openPositions.contains(position)) {
				layout.close();
			}
		}

		void closeAll(SwipeLayout except) {
			for (SwipeLayout l : shown) {
				if (l != except) {
					l.close();
				}
			}
		}
	}
}
