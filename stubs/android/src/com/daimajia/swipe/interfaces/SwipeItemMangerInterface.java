// Stand-in for the swipe-layout library, written for this project from its callers (not the library itself).
package com.daimajia.swipe.interfaces;

import com.daimajia.swipe.util.Attributes;

/** The open and closed state of a list's swipeable rows. */
public interface SwipeItemMangerInterface {
	void closeAllItems();

	void setMode(Attributes.Mode mode);

	/** The id of the SwipeLayout in the row at this position. */
	int getSwipeLayoutResourceId(int position);
}
