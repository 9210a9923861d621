/*
 * Shows a list of saving tips as RecyclerView rows, each with a title, a tag-stripped description
 * and an icon that ImageLoader fetches from a URL built from the item's image name. The rows have
 * two modes chosen by a flag. Outside edit mode a row shows an arrow and passes clicks to the
 * listener given to setOnclick. In edit mode a row shows a checkbox only for items whose program
 * status is "0". Ticking a box writes the item's tipchecked flag back into the shared list and
 * rebinds every row, so the list items themselves hold the selection.
 */
package com.solsavo.scm_milpitas.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.util.ArrayList;

public class SavingTipAdapter extends RecyclerView.Adapter<SavingTipAdapter.MyApplicationHolder> {
    /**
     * The caller's list is kept by reference, so checkbox changes are visible to whoever passed it
     * in, and outside changes need a notify before rows reflect them.
     */
    ArrayList<Savingtipsdataset> list;
    Activity activity_;
    GlobalAccess globalvariables_;
    ImageLoader imageloader;
    /**
     * Read on every bind to choose between the click-arrow layout and the checkbox layout.
     */
    boolean Iseditmode = false;

    public SavingTipAdapter(Activity context, ArrayList<Savingtipsdataset> tempList, GlobalAccess globalvariables_) {
        this.list = tempList;
        this.activity_ = context;
        this.globalvariables_ = globalvariables_;
        imageloader = new ImageLoader(context);
    }

    @Override
    public SavingTipAdapter.MyApplicationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_energyefficiency_my_appli, parent, false);
        MyApplicationHolder pvh = new MyApplicationHolder(view);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final MyApplicationHolder holder, final int position) {
        // Any exception while filling text or the icon is only printed. For example, a null
        // description throws after the title is set, and binding continues with the mode setup
        // below.
        try {
            holder.tv_rebates_details.setText(list.get(position).getTitle());
            // A non-greedy regex removes tags before Html.fromHtml, so "<b>Save</b> water" becomes
            // "Save water". Entities such as &amp; are still decoded by fromHtml.
            holder.tv_incentiverate.setText(Html.fromHtml(list.get(position).getDescription().replaceAll("\\<.*?\\>", "")));

            // An empty image name clears the icon so a recycled row does not keep the previous
            // item's picture; a null name throws and lands in the catch.
            if (!list.get(position).getImageUrl().toString().equalsIgnoreCase("")) {
                // For image "tip.png" and an integer resource of 48 this gives ImageName +
                // "tip.png&width=48", which is then prefixed with Constant.Image_download_URL.
                String imageurl = globalvariables_.ImageName + list.get(position).getImageUrl().toString().trim() + "&width=" + activity_.getResources().getInteger(R.dimen.small_circle_icon_size);
                System.out.println("image url: " + Constant.Image_download_URL + imageurl);
                imageloader.DisplayImage(Constant.Image_download_URL + imageurl, holder.iv_eficon);
            } else {
                holder.iv_eficon.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The row click listener is attached only outside edit mode and removed in it. The row's tag holds the
        // position the listener receives.
        if (!Iseditmode) {
            holder.chk_saving_tips.setVisibility(View.GONE);
            holder.txt_arrow.setVisibility(View.VISIBLE);
            holder.conVew.setTag(position);
            holder.conVew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick(v);
                }
            });

        } else {
            // Removing the listener matters for recycled rows that were bound with a click handler
            // outside edit mode.
            holder.txt_arrow.setVisibility(View.GONE);
            holder.conVew.setOnClickListener(null);
            holder.chk_saving_tips.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the checkbox's space, so rows with and without a
            // box keep the same layout.
            if (list.get(position).getProgram_status().equalsIgnoreCase("0")) {
                holder.chk_saving_tips.setVisibility(View.VISIBLE);
            } else {
                holder.chk_saving_tips.setVisibility(View.INVISIBLE);
            }
        }
        // The old listener is dropped before the box shows this item's stored flag, so a recycled
        // row neither keeps another item's tick nor writes it back.
        holder.chk_saving_tips.setOnCheckedChangeListener(null);
        holder.chk_saving_tips.setChecked(list.get(position).isTipchecked());
        // the listener reads the row position from the checkbox tag
        holder.chk_saving_tips.setTag(position);
        holder.chk_saving_tips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The position comes from the tag set during the latest bind, not from the
                // captured parameter.
                int getPosition = (Integer) compoundButton.getTag();
                if (b) {
                    // Only the item at the tagged index changes; with tag 2, only list.get(2) gets
                    // the new flag.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == getPosition) {
                            list.get(i).setTipchecked(true);
                        }
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == getPosition) {
                            list.get(i).setTipchecked(false);
                        }
                    }
                }
                // Rebinds all rows. Each rebind detaches the listener before calling setChecked,
                // so this does not fire again recursively.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only stores the flag; the rows switch modes when they are next bound, so the caller has to
     * trigger a rebind.
     */
    public void setEditMode(boolean i) {
        Iseditmode = i;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the row's views once per inflated layout; conVew is the row root that receives the
     * click listener and position tag.
     */
    public class MyApplicationHolder extends RecyclerView.ViewHolder {
        ImageView iv_eficon;
        TextView tv_rebates_details, tv_incentiverate,txt_arrow;
        CheckBox chk_saving_tips;
        View conVew;

        public MyApplicationHolder(View convertView) {
            super(convertView);
            conVew = convertView;
            iv_eficon = (ImageView) convertView.findViewById(R.id.iv_eficon);
            tv_rebates_details = (TextView) convertView.findViewById(R.id.tv_rebates_details);
            tv_incentiverate = (TextView) convertView.findViewById(R.id.tv_incentiverate);
            chk_saving_tips = (CheckBox) convertView.findViewById(R.id.chk_saving_tips);
            txt_arrow = (TextView) convertView.findViewById(R.id.txt_arrow);

        }
    }

    /**
     * Null until setOnclick is called, and every row click outside edit mode calls it directly, so
     * it must be set before rows can be clicked.
     */
    View.OnClickListener item;

    public void setOnclick(View.OnClickListener item) {
        this.item = item;
    }
}
