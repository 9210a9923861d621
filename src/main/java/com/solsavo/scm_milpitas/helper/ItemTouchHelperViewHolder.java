package com.solsavo.scm_milpitas.helper;

/**
 * A view holder told when its item is picked up for a drag and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
