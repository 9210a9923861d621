/*
 * Shows each typical monthly energy bill value as a row with a radio button, and checks only the
 * row at the position given to the constructor. getView recycles rows through a ViewHolder kept
 * under a keyed tag and stores the row position in the same view's plain tag. A row tap passes the
 * view and that position to the callback set with setClickCalback, which must be set before the
 * first tap.
 */
package com.solsavo.scm_milpitas.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.LowIncome_MonthlyBills_Dataset;
import com.solsavo.scm_milpitas.utilities.Interfaces;

import java.util.ArrayList;

public class BillsListAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<LowIncome_MonthlyBills_Dataset> monthlyBills;
    int positionSelected_;
    Interfaces.GetViewAndPosition getValues_;

    public BillsListAdapter(Activity baseActivity,
                            ArrayList<LowIncome_MonthlyBills_Dataset> Data, int position) {
        this.monthlyBills = Data;
        this.activity = baseActivity;
        positionSelected_ = position;
    }


    @Override
    public int getCount() {

        // monthlyBills must not be null; an empty list shows no rows.
        return monthlyBills.size();
    }

    @Override
    public Object getItem(int position) {

        // Every position maps to null and every id to 0, so row data is read only from the list
        // passed in.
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
        // The holder sits under the R.string.Tag_View key while the plain tag on the same view
        // holds the position, so neither overwrites the other.
        convertView.setTag(R.string.Tag_View, holder);
        holder.conView.setTag(position);
        holder.txtIncomeRange.setText(monthlyBills.get(position).getTypicalMonthlyEnergyBills());
        holder.txtIncomeRange.setTextColor(activity.getResources().getColor(R.color.apptheme_color_subtitle));
        // Both branches set the checked state because a recycled row keeps whatever check it had
        // before.
        if (position == positionSelected_) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        holder.conView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
