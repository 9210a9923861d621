package com.solsavo.scm_milpitas.helper;

/**
 * An adapter whose items are reordered by dragging (see SimpleItemTouchHelperCallback).
 */
public interface ItemTouchHelperAdapter {

    /**
     * An item was dragged from fromPosition over toPosition.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * An item was swiped away.
     */
    void onItemDismiss(int position);

    /**
     * The dragged item was let go.
     */
    void onDrop();
}
