/*
 * Lists household sizes as radio-button rows for a selection screen; only the row whose index
 * equals the position passed to the constructor is checked. Rows are recycled: the ViewHolder is
 * kept under the R.string.Tag_View key, and the row's plain tag carries the position it was last
 * bound to. Tapping a row forwards the view and that position to the callback registered through
 * setClickCalback, which has to be registered before any tap.
 */
package com.solsavo.scm_milpitas.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.LowIncome_HouseHoldSize_Dataset;
import com.solsavo.scm_milpitas.utilities.Interfaces;

import java.util.ArrayList;

public class HouseHoldListAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<LowIncome_HouseHoldSize_Dataset> householdSizes;
    Interfaces.GetViewAndPosition getValues_;
    int positionSelected_;

    public HouseHoldListAdapter(Activity baseActivity,
                                ArrayList<LowIncome_HouseHoldSize_Dataset> Data, int position) {
        this.householdSizes = Data;
        this.activity = baseActivity;
        positionSelected_ = position;
    }


    @Override
    public int getCount() {

        return householdSizes.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null for every position and 0 as every id, so the sizes are reachable only
        // through householdSizes.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_income_range, null);
            holder = new ViewHolder(convertView);

        } else {
            holder = (ViewHolder) convertView.getTag(R.string.Tag_View);
        }
        // Storing the holder under a key leaves the plain tag free for the position set on the
        // next line.
        convertView.setTag(R.string.Tag_View, holder);
        holder.conView.setTag(position);
        holder.txtIncomeRange.setText(householdSizes.get(position).getHouseholdSize());
        holder.txtIncomeRange.setTextColor(activity.getResources().getColor(R.color.apptheme_color_subtitle));
        // The selected index is fixed at construction, so changing the selection means building a
        // new adapter with another position.
        if (position == positionSelected_) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        holder.conView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the tag at tap time, so a recycled row reports the row
                // it now shows.
                int pos = (int) v.getTag();

                getValues_.getValues(v, pos);

            }
        });
        return convertView;
    }

    public void setClickCalback(Interfaces.GetViewAndPosition getValues) {
        this.getValues_ = getValues;
    }

    private class ViewHolder {
        TextView txtIncomeRange;
        RadioButton radioButton;
        View conView;

        public ViewHolder(View convertview) {
            conView = convertview;
            txtIncomeRange = (TextView) convertview.findViewById(R.id.txtIncomeRange);
            radioButton = (RadioButton) convertview.findViewById(R.id.radSelected);

        }
    }
}
