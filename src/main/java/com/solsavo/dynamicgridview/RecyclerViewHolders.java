/*
 * Holds the views of one dashboard tile and turns a tap into the start of the matching screen. The
 * adapter fills the public view fields and tags the cell with its label. onClick reads that tag
 * back and compares it with localised labels from the hosting Dashboard_Screen. onItemSelected and
 * onItemClear shade and unshade the tile during a drag, and onLongClick passes the holder to the
 * drag listener.
 */
package com.solsavo.dynamicgridview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.activity.CompareSpending_Screen;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Electricvehicle_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_milpitas.activity.Footprint_Screen;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;
import com.solsavo.scm_milpitas.activity.Notification_Screen;
import com.solsavo.scm_milpitas.activity.OutagesMap_Screen;
import com.solsavo.scm_milpitas.activity.Service_Screen;
import com.solsavo.scm_milpitas.activity.Smart_home_Screen;
import com.solsavo.scm_milpitas.activity.Usage_Screen;
import com.solsavo.scm_milpitas.helper.ItemTouchHelperViewHolder;
import com.solsavo.scm_milpitas.helper.OnStartDragListener;

public class RecyclerViewHolders extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener, View.OnLongClickListener {
    public TextView textView;
    public TextView txtNotificationCount;
    public SCMButtonAwesome scmImage;
    public RelativeLayout cv_primaryinfo;
    /**
     * The whole cell, kept so the adapter can tag it with the label that onClick later reads.
     */
    View view;
    /**
     * Must be a Dashboard_Screen, because onClick casts it to read the label table and language
     * code.
     */
    Activity activity;

    OnStartDragListener mDragListener;

    public RecyclerViewHolders(View itemView, Activity activity, OnStartDragListener mDragStartListener) {
        super(itemView);
        // Only the click listener is registered here; taps on the tile reach onClick below.
        itemView.setOnClickListener(this);
        this.view = itemView;
        this.activity = activity;
        this.mDragListener = mDragStartListener;


        // findViewById returns null for an id the inflated layout lacks. These ids must therefore
        // exist in both cell layouts the adapter can inflate, or binding will fail on a null
        // field.
        textView = (TextView) itemView.findViewById(R.id.tv_gridmoduletext_home);
        txtNotificationCount = (TextView) itemView.findViewById(R.id.txtNotificationCount);
        scmImage = (SCMButtonAwesome) itemView.findViewById(R.id.iv_gridmoduleicon_home);
        cv_primaryinfo = (RelativeLayout) itemView.findViewById(R.id.cv_primaryinfo);

    }

    @Override
    public void onClick(View view) {
        // The tag is the item's label, set by the adapter in onBindViewHolder, so a cell that has
        // not been bound yet has no tag to compare.
        String text = (String) view.getTag();

        // Each branch compares the label, ignoring case, with the localised text for one key in
        // the activity's current language. The first match opens its screen, and a label that
        // matches none does nothing. For example, a tile carrying the billing text fails the
        // account test and then starts Billing_Screen.
        if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", ((Dashboard_Screen) activity).languageCode))) {
            Intent myaccount = new Intent(activity, Myaccount_Screen.class);
            activity.startActivity(myaccount);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing", ((Dashboard_Screen) activity).languageCode))) {
            Intent paybill = new Intent(activity, Billing_Screen.class);
            activity.startActivity(paybill);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe", ((Dashboard_Screen) activity).languageCode))) {
            Intent connectme = new Intent(activity, ConnectMe_Screen.class);
            activity.startActivity(connectme);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", ((Dashboard_Screen) activity).languageCode))) {

            Intent service = new Intent(activity, Service_Screen.class);
            activity.startActivity(service);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications", ((Dashboard_Screen) activity).languageCode))) {
            // The adapter shows its badge on this same tile by comparing an uppercased form of
            // this label. The case-insensitive test here still matches that tile.
            Intent message = new Intent(activity, Notification_Screen.class);
            activity.startActivity(message);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", ((Dashboard_Screen) activity).languageCode))) {
            Intent i = new Intent(activity, Usage_Screen.class);
            activity.startActivity(i);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Anchor_Outages", ((Dashboard_Screen) activity).languageCode))) {
            // This branch looks up its text under an Anchor key, where the others use Lbl keys, so
            // the outages tile must carry that key's text.
            Intent pev = new Intent(activity, OutagesMap_Screen.class);
            activity.startActivity(pev);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_CompareSpending", ((Dashboard_Screen) activity).languageCode))) {
            Intent pev = new Intent(activity, CompareSpending_Screen.class);
            activity.startActivity(pev);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_EnergyEfficiency", ((Dashboard_Screen) activity).languageCode))) {
            Intent pev = new Intent(activity, EnergyEfficiency_Screen.class);
            activity.startActivity(pev);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", ((Dashboard_Screen) activity).languageCode))) {
            Intent pev = new Intent(activity, Smart_home_Screen.class);
            activity.startActivity(pev);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_ElectricVehicle", ((Dashboard_Screen) activity).languageCode))) {
            Intent pev = new Intent(activity, Electricvehicle_Screen.class);
            activity.startActivity(pev);

        } else if (text.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_GreenFootprint", ((Dashboard_Screen) activity).languageCode))) {
            Intent pev = new Intent(activity, Footprint_Screen.class);
            activity.startActivity(pev);

        }


    }

    @Override
    public void onItemSelected() {
        // Light grey marks the tile while it is selected for dragging; onItemClear puts the
        // background back.
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        // A transparent background clears the drag highlight.
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onLongClick(View view) {

        // Hands this holder to the drag listener so a drag can begin. Returning false leaves the
        // long click unconsumed, so other handlers for it still run.
        mDragListener.onStartDrag(this);
        return false;
    }
}
