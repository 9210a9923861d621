/*
 * Feeds dashboard tiles from a list of DynGridViewItemData into a RecyclerView grid and reorders
 * that list as tiles are dragged. onCreateViewHolder picks one of two cell layouts from a stored
 * preference. onBindViewHolder sizes each cell, sets its label and icon text and shows a
 * notification badge. onItemMove and onDrop report drag changes to the listener set through
 * setOnItemChanged.
 */
package com.solsavo.dynamicgridview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.helper.ItemTouchHelperAdapter;
import com.solsavo.scm_milpitas.helper.OnStartDragListener;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.Interfaces;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.Collections;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> implements ItemTouchHelperAdapter {
    /**
     * Receives move and drop events. It is set through setOnItemChanged and must be set before any
     * tile is moved or dropped, because onItemMove and onDrop call it directly.
     */
    Interfaces.SetItemSwapped itemSwapped;
    /**
     * The caller's own list, not a copy, so the caller sees the reordering that onItemMove does in
     * place.
     */
    private List<DynGridViewItemData> itemList;
    private Activity activity;
    private final OnStartDragListener mDragStartListener;
    private SharedprefStorage pref;
    /**
     * Computed once in the constructor and used by onBindViewHolder only while
     * Constant.DASHBOARD_WIDTH is 0.
     */
    private int width = 0;

    public RecyclerViewAdapter(Activity context, List<DynGridViewItemData> itemList, OnStartDragListener dragStartListener, SharedprefStorage sharedpref) {
        this.itemList = itemList;
        this.activity = context;
        mDragStartListener = dragStartListener;
        pref = sharedpref;


        // cell width: a third of the screen width, less a margin
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division: a 1080-pixel-wide screen gives 1080 / 3 - 10 = 350, and a 1000-pixel
        // one gives 333 - 10 = 323.
        width = (displayMetrics.widthPixels / 3) - 10;

    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolders rcv = null;

        // Any stored value other than "false", in any letter case, picks the new cell layout. Both
        // layouts must hold the view ids that RecyclerViewHolders looks up.
        if (pref.loadPreferences("dashboard_view").equalsIgnoreCase("false")) {

            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dashboard, null);

            rcv = new RecyclerViewHolders(layoutView, activity, mDragStartListener);

        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dashboard_new, null);

            rcv = new RecyclerViewHolders(layoutView, activity, mDragStartListener);
        }


        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {


        RelativeLayout.LayoutParams Imageparams = (RelativeLayout.LayoutParams) holder.cv_primaryinfo.getLayoutParams();
        Imageparams.width = width;
        // A nonzero Constant.DASHBOARD_WIDTH overrides the computed third-of-screen width. The
        // assignment just above already set the same default.
        if (Constant.DASHBOARD_WIDTH == 0) {
            Imageparams.width = width;
        } else {
            Imageparams.width = Constant.DASHBOARD_WIDTH;
        }

        holder.cv_primaryinfo.setLayoutParams(Imageparams);

        holder.textView.setText(itemList.get(position).getLabel());

        holder.scmImage.setText(itemList.get(position).getImageRes());

        // RecyclerViewHolders.onClick reads this label tag to choose which screen to open.
        holder.view.setTag(itemList.get(position).getLabel());

        // Hidden first because holders are recycled, so a badge left visible for another tile
        // would otherwise show on this one.
        holder.txtNotificationCount.setVisibility(View.GONE);
        // Only the notifications tile gets a badge, and only while the inbox count is positive.
        // The activity must be a Dashboard_Screen, since it is cast here to read its label table
        // and language code.
        if (itemList.get(position).getLabel().equalsIgnoreCase(Constant.Labeluppercase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications", ((Dashboard_Screen) activity).languageCode))) && Dashboard_Screen.inboxcount > 0) {

            holder.txtNotificationCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows as 99+, while 42 shows as 42.
            if (Dashboard_Screen.inboxcount > 99) {
                holder.txtNotificationCount.setText("99+");
            } else {
                holder.txtNotificationCount.setText(String.valueOf(Dashboard_Screen.inboxcount));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // The listener hears of the move before itemList changes, so it still sees the old order.
        itemSwapped.positionChanged(fromPosition, toPosition);
        // Move the item and shift the ones in between, to match notifyItemMoved.
        itemList.add(toPosition, itemList.remove(fromPosition));
        // Example: moving from 0 to 2 in [A, B, C, D] gives [B, C, A, D].
        notifyItemMoved(fromPosition, toPosition);
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onDrop() {

        // Forwards the end of a drag to the listener, which must already be set.
        itemSwapped.onDrop();
    }

    public void setOnItemChanged(Interfaces.SetItemSwapped setSwip) {
        itemSwapped = setSwip;
    }
}
