/*
 * Binds a RecyclerView of saving tips, each row showing a title, a description with its HTML tags
 * removed, and an icon fetched by ImageLoader. onBindViewHolder builds the icon URL from
 * Constant.Image_download_URL, globalvariables_.ImageName, the tip's trimmed image name and a
 * width taken from an integer resource. A row tap is passed unchanged to the listener set with
 * setOnclick, which must be set before the first tap. The row's position sits in its tag, where
 * that listener can read it.
 */
package com.solsavo.scm_milpitas.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.util.ArrayList;

public class MyApplicationAdapter extends RecyclerView.Adapter<MyApplicationAdapter.MyApplicationHolder> {

    GlobalAccess globalvariables_;
    ArrayList<Savingtipsdataset> list;
    ImageLoader imageloader;
    View.OnClickListener item;
    Activity activity_;

    public MyApplicationAdapter(Activity activity, ArrayList<Savingtipsdataset> tempList, GlobalAccess globalvariables) {
        this.list = tempList;
        this.activity_ = activity;
        this.globalvariables_ = globalvariables;
    }

    @Override
    public MyApplicationHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_energyefficiency_my_appli, parent, false);

        return new MyApplicationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyApplicationHolder holder, int position) {
        try {
            holder.tv_rebates_details.setText(list.get(position).getTitle());
            // The non-greedy match removes tags, then fromHtml decodes entities: "<b>Save</b>
            // &amp; more" becomes "Save & more". A null description throws, and the catch skips
            // the image.
            holder.tv_incentiverate.setText(Html.fromHtml(list.get(position).getDescription().replaceAll("\\<.*?\\>", "")));
            // A null image URL throws into the catch; an empty one skips loading and clears the
            // ImageView.
            if (!list.get(position).getImageUrl().toString().equalsIgnoreCase("")) {

                // For an image name of " a.png " the trimmed "a.png" follows ImageName, then
                // "&width=" and the resource value; the full request URL has
                // Constant.Image_download_URL in front.
                String imageurl = globalvariables_.ImageName + list.get(position).getImageUrl().toString().trim()
                        + "&width=" + activity_.getResources().getInteger(R.dimen.small_circle_icon_size);

                System.out.println("image url: " + Constant.Image_download_URL + imageurl);
                // A new ImageLoader is created on every bind, and the icon view is invalidated and
                // refreshed before the load starts.
                imageloader = new ImageLoader(activity_);
                holder.iv_eficon.invalidate();
                holder.iv_eficon.refreshDrawableState();
                imageloader.DisplayImage(Constant.Image_download_URL + imageurl,
                        holder.iv_eficon);
            } else {
                holder.iv_eficon.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag and the listener are set outside the try, so a row stays tappable even when its
        // text or image binding failed; the tag lets the listener find the tapped position.
        holder.conVew.setTag(position);

        holder.conVew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.onClick(v);

            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the list held by reference, so changes to it show only after the adapter is
        // notified.
        return list.size();
    }

    public void setOnclick(View.OnClickListener itemClick) {
        this.item = itemClick;
    }

    public class MyApplicationHolder extends RecyclerView.ViewHolder {
        View conVew;
        ImageView iv_eficon;
        TextView tv_rebates_details, tv_incentiverate;


        public MyApplicationHolder(View itemView) {
            super(itemView);
            conVew = itemView;
            iv_eficon = (ImageView) itemView.findViewById(R.id.iv_eficon);
            tv_rebates_details = (TextView) itemView.findViewById(R.id.tv_rebates_details);
            tv_incentiverate = (TextView) itemView.findViewById(R.id.tv_incentiverate);
        }
    }
}
