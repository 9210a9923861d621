/*
 * Supplies the grid's cells from a list of DynGridViewItemData, one cell per item in list order.
 * getView inflates cell_dashboard only when no recycled view is given. It then writes the item's
 * padding, label and icon glyph into that view.
 */
package com.solsavo.dynamicgridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;

import java.util.List;

/**
 * Grid adapter over the dashboard's module tiles: each cell shows the tile's icon glyph and label,
 * in the cell_dashboard layout that RecyclerViewHolders also reads.
 */
public class DynGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<DynGridViewItemData> itemList;
    private final boolean showFavorites;

    public DynGridViewAdapter(Context context, List<DynGridViewItemData> itemList, boolean showFavorites) {
        this.context = context;
        this.itemList = itemList;
        this.showFavorites = showFavorites;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the module order, not its position in this list.
        return itemList.get(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_dashboard, parent, false);
        }
        DynGridViewItemData item = itemList.get(position);
        // Padding is set on every call so a recycled cell does not keep the previous item's
        // padding.
        view.setPadding(item.getPaddingLeft(), item.getPaddingTop(), item.getPaddingRight(), item.getPaddingBottom());
        TextView label = (TextView) view.findViewById(R.id.tv_gridmoduletext_home);
        TextView icon = (TextView) view.findViewById(R.id.iv_gridmoduleicon_home);
        if (label != null) {
            label.setText(item.getLabel());
        }
        // An imageRes of 0 means no icon. A nonzero value is used as a string resource id whose
        // text is the glyph.
        if (icon != null && item.getImageRes() != 0) {
            icon.setText(item.getImageRes());
        }
        view.setTag(item.getLabel());
        return view;
    }
}
