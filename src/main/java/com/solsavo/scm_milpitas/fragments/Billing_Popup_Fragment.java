/*
 * Shows a dialog table of rate tiers for one utility, chosen by the "icon value" argument: "Power
 * Icon", "Water Icon" or "Gas Icon". onCreateView loads the shared helpers and sets localized
 * header labels through DBHelper.getLabelText. It then binds the matching static rate list held by
 * Billing_UtilityBillFragment to a RatePopupDataListAdapter. The inner adapter builds one row per
 * tier. It reads the outer fragment's type, header views and label lookup, and for the non-water
 * types it also rewrites the range header text and column weights. Each stage sits in its own
 * try/catch, so a failure in one stage is logged and the later stages still run.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Billing_Popup_Fragment extends DialogFragment {
    /**
     * One adapter field per utility; a given dialog only creates the adapter whose type string
     * matches.
     */
    private RatePopupDataListAdapter powerratepopupadapter;
    private RatePopupDataListAdapter waterratepopupadapter;
    private RatePopupDataListAdapter gasratepopupadapter;
    ListView lv_ratelist;
    DBHelper DBNew = null;
    /**
     * Shared with the adapter: getView overwrites it with the item for each row it binds, so
     * afterwards it holds the last row drawn.
     */
    Billing_ratepopup_detail_dataset ratechargesdata = new Billing_ratepopup_detail_dataset();
    /**
     * Stays empty unless the "icon value" argument is present; with an empty type no list is bound
     * and the dialog shows only headers.
     */
    String type = "";
    TextView tv_rate_formula, tv_tier_title, tv_range_title, tv_rate_title, tv_header, iv_crossicon;
    String languageCode;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_popup, container, false);
        try {
            // The application context is cast to GlobalAccess. If this or a helper lookup fails,
            // the fields stay null, and calls on them in later blocks throw and are caught there.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            lv_ratelist = (ListView) rootView.findViewById(R.id.lv_ratelist);
            tv_rate_formula = (TextView) rootView.findViewById(R.id.tv_rate_formula);
            tv_tier_title = (TextView) rootView.findViewById(R.id.tv_tier_title);
            tv_range_title = (TextView) rootView.findViewById(R.id.tv_range_title);
            tv_rate_title = (TextView) rootView.findViewById(R.id.tv_rate_title);
            tv_header = (TextView) rootView.findViewById(R.id.tv_header);
            // Header labels are looked up by key in the current language code; these are the
            // defaults before the type-specific changes below.
            tv_header.setText(DBNew.getLabelText("ML_BILLDASHBOARD_h4_H1Calculation", languageCode));
            tv_tier_title.setText(DBNew.getLabelText("ML_Billing_Header_TierName", languageCode));
            tv_range_title.setText(DBNew.getLabelText("ML_Billing_Header_Range", languageCode));
            tv_rate_title.setText(DBNew.getLabelText("ML_Billing_Header_Rate", languageCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle extras = getArguments();
            if (extras != null) {
                type = extras.getString("icon value");
            }
            Log.e("type value", type + "aa");

            // Three independent checks, each case-insensitive; the three strings differ, so at
            // most one branch runs.
            if (!type.equalsIgnoreCase("")) {
                if (type.equalsIgnoreCase("Power Icon")) {
                    tv_rate_formula.setText("");
                    // Power and gas hide the tier column header, while water shows it.
                    tv_tier_title.setVisibility(View.GONE);
                    tv_rate_formula.setText(DBNew.getLabelText("ML_Billing_Popup_Formula", languageCode));
                    // Only the first entry's plan type is checked. An "Hourly" plan relabels the
                    // tier header to "RangeType". An empty list makes get(0) throw, which is
                    // caught below, so no adapter is set.
                    if (Billing_UtilityBillFragment.RatepopupElectricdataList.get(0).getPlanType().equalsIgnoreCase("Hourly")) {
                        tv_tier_title.setText("RangeType");
                    }
                    // The adapter keeps a reference to the static list itself, not a copy, so it
                    // shows whatever that list holds at draw time.
                    powerratepopupadapter = new RatePopupDataListAdapter(getActivity(), Billing_UtilityBillFragment.RatepopupElectricdataList);
                    lv_ratelist.setAdapter(powerratepopupadapter);
                }
                if (type.equalsIgnoreCase("Water Icon")) {
                    tv_rate_formula.setText("");
                    tv_tier_title.setVisibility(View.VISIBLE);
                    tv_rate_formula.setText(DBNew.getLabelText("ML_Billing_Popup_Water", languageCode));
                    if (Billing_UtilityBillFragment.RatepopupWaterdataList.get(0).getPlanType().equalsIgnoreCase("Hourly")) {
                        tv_tier_title.setText("RangeType");
                    }
                    waterratepopupadapter = new RatePopupDataListAdapter(getActivity(), Billing_UtilityBillFragment.RatepopupWaterdataList);
                    lv_ratelist.setAdapter(waterratepopupadapter);
                }
                if (type.equalsIgnoreCase("Gas Icon")) {
                    tv_rate_formula.setText("");
                    tv_tier_title.setVisibility(View.GONE);
                    tv_rate_formula.setText(DBNew.getLabelText("ML_Billing_Popup_Gas", languageCode));
                    if (Billing_UtilityBillFragment.RatepopupGaschargesList.get(0).getPlanType().equalsIgnoreCase("Hourly")) {
                        tv_tier_title.setText("RangeType");
                    }
                    gasratepopupadapter = new RatePopupDataListAdapter(getActivity(), Billing_UtilityBillFragment.RatepopupGaschargesList);
                    lv_ratelist.setAdapter(gasratepopupadapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The header row is inflated from the same layout as data rows and added as
            // non-selectable, so it cannot be clicked like a tier row.
            ViewGroup header = (ViewGroup) inflater
                    .inflate(R.layout.popuplistview, lv_ratelist, false);
            lv_ratelist.addHeaderView(header, null, false);

            iv_crossicon = (TextView) rootView.findViewById(R.id.iv_crossicon);
            iv_crossicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close label dismisses the whole dialog.
                    getDialog().dismiss();
                }
            });
            globalvariables.findAlltexts((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Adapter over a list of tier rows; a null or empty list yields zero rows.
     */
    class RatePopupDataListAdapter extends BaseAdapter {

        public static final String LOG_TAG = "BI::CA";

        private ArrayList<Billing_ratepopup_detail_dataset> rateTierList = new ArrayList<Billing_ratepopup_detail_dataset>();
        private Context context;
        int arrayposition = 0;

        public RatePopupDataListAdapter(Context ctx, ArrayList<Billing_ratepopup_detail_dataset> object) {
            // Stores the caller's list reference; later changes to that list show on the next
            // redraw.
            context = ctx;
            rateTierList = object;
        }

        @Override
        public int getCount() {
            return (rateTierList != null && rateTierList.size() > 0) ? rateTierList.size() : 0;
        }

        @Override
        public Billing_ratepopup_detail_dataset getItem(int position) {
            return rateTierList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View viewSubViewID;
            // A new row is inflated on every call and convertView is not used, so the holder is
            // local to this call and never stored on the view.
            viewSubViewID = getActivity().getLayoutInflater().inflate(R.layout.popuplistview, null);
            ViewHolder holder = new ViewHolder();
            // Writes into the outer fragment's field, not a local variable.
            ratechargesdata = getItem(position);
            holder.tv_tier_value = (TextView) viewSubViewID.findViewById(R.id.tv_tier_value);
            holder.tv_range_value = (TextView) viewSubViewID.findViewById(R.id.tv_range_value);
            holder.tv_rate_value = (TextView) viewSubViewID.findViewById(R.id.tv_rate_value);
            try {
                if (ratechargesdata != null) {

                    // Water rows show the tier cell. For other types, each bind sets the range
                    // header to the time-frame label and gives range and rate, header and row
                    // alike, equal weights of 50.
                    if (type.equalsIgnoreCase("Water Icon")) {
                        holder.tv_tier_value.setVisibility(View.VISIBLE);
                    } else {

                        tv_range_title.setText(DBNew.getLabelText("ML_Billing_Span_Header_Time_Frame", languageCode));
                        ((LinearLayout.LayoutParams) holder.tv_range_value.getLayoutParams()).weight = 50.0f;
                        ((LinearLayout.LayoutParams) holder.tv_rate_value.getLayoutParams()).weight = 50.0f;
                        ((LinearLayout.LayoutParams) tv_range_title.getLayoutParams()).weight = 50.0f;
                        ((LinearLayout.LayoutParams) tv_rate_title.getLayoutParams()).weight = 50.0f;
                    }
                    holder.tv_range_value.setVisibility(View.VISIBLE);
                    holder.tv_rate_value.setVisibility(View.VISIBLE);

                    // An empty tier name falls back to the plan type as the first column text.
                    if (!(ratechargesdata.getTierName().equalsIgnoreCase(""))) {
                        holder.tv_tier_value.setText(("" + ratechargesdata.getTierName()));
                    } else {
                        holder.tv_tier_value.setText("" + ratechargesdata.getPlanType());
                    }

                    // A non-empty TierFrom gives a "from-to" range, for example from "0" and to
                    // "500" shows "0-500". Otherwise the prebuilt Range text is used.
                    if (!(ratechargesdata.getTierFrom().toString().equalsIgnoreCase(""))) {
                        holder.tv_range_value.setText(ratechargesdata.getTierFrom().toString() + "-" + ratechargesdata.getTierTo().toString());
                    } else {
                        holder.tv_range_value.setText("" + ratechargesdata.getRange().toString());
                    }
                    // The rate is parsed and formatted to two decimals. For example "0.1234" shows
                    // as "$0.12", and "5" shows as "$5.00".
                    DecimalFormat noFormat = new DecimalFormat("#0.00");
                    Double ftvalue = Double.parseDouble(ratechargesdata.getRate().toString());
                    String finalvalue = noFormat.format(ftvalue);
                    if (!(ratechargesdata.getRate().toString().equalsIgnoreCase(""))) {
                        holder.tv_rate_value.setText("$" + finalvalue);
                    } else {
                        holder.tv_rate_value.setText("");
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return viewSubViewID;
        }

        /**
         * Plain holder for the three row cells, filled once per inflated row.
         */
        public class ViewHolder {

            public TextView tv_range_value, tv_tier_value, tv_rate_value;

        }
    }
}
