/*
 * Lists income ranges as rows, each pairing the range text with a radio button, and checks only
 * the row at the index handed to the constructor. Rows are reused: the holder is stored under the
 * keyed tag R.string.Tag_View, while the same view's plain tag carries the row's current position.
 * Taps are forwarded with that view and position to the Interfaces.GetViewAndPosition callback
 * from setClickCalback, which must be set before the first tap.
 */
package com.solsavo.scm_milpitas.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.LowIncome_IncomeRange_Dataset;
import com.solsavo.scm_milpitas.utilities.Interfaces;

import java.util.ArrayList;

/**
 * Adapter class for the listview items in the low income Activity class
 */
public class IncomeListAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<LowIncome_IncomeRange_Dataset> incomeRange;
    Interfaces.GetViewAndPosition getValues_;
    int positionSelected_;

    public IncomeListAdapter(Activity baseActivity,
                             ArrayList<LowIncome_IncomeRange_Dataset> Data, int position) {
        this.incomeRange = Data;
        this.activity = baseActivity;
        positionSelected_ = position;
    }


    @Override
    public int getCount() {
        // incomeRange must not be null; an empty list shows no rows.
        return incomeRange.size();
    }

    @Override
    public Object getItem(int position) {

        // Always null, with 0 as every id, so row data is taken from incomeRange rather than
        // through these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        /*if the view is empty it will create the new view object*/
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_income_range, null);
            holder = new ViewHolder(convertView);
            /*else it will get the already created object and will finction*/
        } else {
            holder = (ViewHolder) convertView.getTag(R.string.Tag_View);
        }
        // Runs for new and recycled rows alike; the keyed tag keeps the holder apart from the
        // position tag on the next line.
        convertView.setTag(R.string.Tag_View, holder);
        holder.conView.setTag(position);
        holder.txtIncomeRange.setText(incomeRange.get(position).getIncomeRange());
        holder.txtIncomeRange.setTextColor(activity.getResources().getColor(R.color.apptheme_color_subtitle));
        // Both branches set the check because a reused row keeps its old checked state; with a
        // position of -1 or any index past the end, no row is checked.
        if (position == positionSelected_) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        /*Callback for the selected item*/
        holder.conView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time so that a recycled row reports the row it
                // currently shows.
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

        /*view holder give the assurance to get the view element which alredy created*/
        public ViewHolder(View convertview) {
            conView = convertview;
            txtIncomeRange = (TextView) convertview.findViewById(R.id.txtIncomeRange);
            radioButton = (RadioButton) convertview.findViewById(R.id.radSelected);
        }
    }
}
