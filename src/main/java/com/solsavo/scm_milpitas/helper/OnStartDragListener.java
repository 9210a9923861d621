package com.solsavo.scm_milpitas.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a view holder.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
