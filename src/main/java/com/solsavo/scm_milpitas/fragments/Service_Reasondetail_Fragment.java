/*
 * Shows a list of service reasons taken from the first parsed service request and reports the
 * reason the user picks to the host activity. The host must implement the listener interface,
 * which is checked in onAttach. It must also be a Service_Screen, whose selectedPosition field is
 * shared by this fragment and its adapter to remember which row's radio button is checked.
 * onCreate loads the language code and database helper that onCreateView needs for the localized
 * title. Tapping a list item, a row's layout or its radio button each stores the position in
 * selectedPosition and passes the reason id and name to the listener.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ServiceRequestparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Service_Screen;
import com.solsavo.scm_milpitas.dataset.ServiceRequestdataset;
import com.solsavo.scm_milpitas.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Service_Reasondetail_Fragment extends Fragment {

    /**
     * Set in onAttach and used by every click path to hand the chosen reason to the host.
     */
    private Service_listview_fragment_Listener mCallback;
    private ArrayList<Service_reason_detail_dataset> serviceReasonArrayList = new ArrayList<Service_reason_detail_dataset>();
    private Service_reason_detail_dataset serviceReasonDetailDataset;
    private ListView lv_common;
    private AllReasonAdapter allReasonAdapter;
    private DBHelper DBNew = null;
    private SharedprefStorage sharedpref;
    private GlobalAccess globalvariables;
    private String languageCode;
    public ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();
    private ServiceRequestdataset serviceRequestdataset;

    /**
     * Receives the id and display name of the reason at the tapped position.
     */
    public interface Service_listview_fragment_Listener {
        void onService_reasonlist_selected(String Id, String data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the listener fails here at attach time, with a
            // message naming the context, rather than later on a click.
            mCallback = (Service_listview_fragment_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Service_listview_fragment_Listener");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so getActivity is already available for these lookups.
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // The cast requires the application object to be a GlobalAccess.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service_reason_detail, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The whole inflated tree is handed to the global helper before any list rows exist.
        globalvariables.findAlltexts((ViewGroup) view);

        // The title is looked up by the text of a string resource in the saved language code.
        String Title = DBNew.getLabelText(getString(R.string.Service_Reason_List), languageCode);
        ((Service_Screen) getActivity()).setTitle(Title);
        // The field is refilled from the parsed results on every view creation, and only the first
        // entry is ever read.
        arrayservice.clear();
        arrayservice.addAll(ServiceRequestparser.fetchJobsList());

        // If there are no parsed requests or the first one has no topics, the ListView is never
        // found, given an adapter or given a click listener, so the layout shows with nothing
        // bound.
        if (arrayservice.size() > 0) {
            serviceRequestdataset = arrayservice.get(0);
            // This field now refers to the same list the adapter holds, so the click handlers and
            // the adapter index one list with the same positions.
            serviceReasonArrayList = serviceRequestdataset.getTopicList();
            if (serviceReasonArrayList.size() > 0) {
                lv_common = (ListView) view.findViewById(R.id.lv_common);
                allReasonAdapter = new AllReasonAdapter(getActivity(), serviceReasonArrayList);
                lv_common.setAdapter(allReasonAdapter);

                lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, final int position,
                                            long id) {
                        String Service_Reason_Id = serviceReasonArrayList.get(position).getReasonId();
                        String Service_reason_Name = serviceReasonArrayList.get(position).getReasonName();
                        ((Service_Screen) getActivity()).selectedPosition = position;
                        mCallback.onService_reasonlist_selected(Service_Reason_Id, Service_reason_Name);

                    }
                });


            }
        }


        return view;
    }

    /**
     * Binds each reason to a row with its name, an icon and a radio button that mirrors the host's
     * selectedPosition.
     */
    public class AllReasonAdapter extends BaseAdapter {
        private ArrayList<Service_reason_detail_dataset> reasonList = new ArrayList<Service_reason_detail_dataset>();
        private Context context;

        public AllReasonAdapter(Context activity, ArrayList<Service_reason_detail_dataset> reasonList) {
            context = activity;
            this.reasonList = reasonList;
        }

        @Override
        public int getCount() {
            return reasonList.size();
        }

        @Override
        public Service_reason_detail_dataset getItem(int position) {
            return reasonList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // New row views are inflated only when no recycled view is offered. Their child views
            // are cached in a ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = ((LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.topic_list_layout, null);

                holder.rel_topic_details = (RelativeLayout) convertView.findViewById(R.id.rel_topic_details);
                holder.iv_topic_icon = (ImageView) convertView.findViewById(R.id.iv_topic_icon);
                holder.tv_topic_details = (TextView) convertView.findViewById(R.id.tv_topic_details);
                holder.rb_topic = (RadioButton) convertView.findViewById(R.id.rb_topic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // This fragment field is overwritten for every row drawn and is only meaningful
                // within this call.
                serviceReasonDetailDataset = getItem(position);
                // A value of -1 means nothing has been chosen, and the button keeps whatever state
                // the recycled view had. Otherwise only the matching row is checked: with
                // selectedPosition 2 and five rows, only row 2 is checked.
                if (((Service_Screen) getActivity()).selectedPosition != -1) {
                    holder.rb_topic.setChecked(position == ((Service_Screen) getActivity()).selectedPosition);
                }

                holder.rb_topic.setTag(position);

                if (serviceReasonDetailDataset != null) {

                    holder.tv_topic_details.setText(serviceReasonDetailDataset.getReasonName());
                    String Image_url = serviceReasonDetailDataset.getImageUrl();
                    // A null or blank URL is passed to Picasso as null, so the row shows the
                    // no_image drawable instead of requesting an empty path.
                    Picasso.with(context)
                            .load(Image_url == null || Image_url.trim().isEmpty() ? null : Image_url)
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .into(holder.iv_topic_icon);


                    // The listener is set again on every bind so that a recycled row reports its
                    // current position, not the one it was first created for.
                    holder.rb_topic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String Service_Reason_Id = serviceReasonArrayList.get(position).getReasonId();
                            String Service_reason_Name = serviceReasonArrayList.get(position).getReasonName();
                            lv_common.setItemChecked(position, true);
                            ((Service_Screen) getActivity()).selectedPosition = position;
                            // Redrawing every row lets the selectedPosition check above uncheck
                            // the previously chosen button.
                            AllReasonAdapter.this.notifyDataSetChanged();
                            mCallback.onService_reasonlist_selected(Service_Reason_Id, Service_reason_Name);
                        }
                    });

                    // A tap anywhere on the row's layout selects it just like the radio button,
                    // but the host is notified before the list is redrawn.
                    holder.rel_topic_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String Service_Reason_Id = serviceReasonArrayList.get(position).getReasonId();
                            String Service_reason_Name = serviceReasonArrayList.get(position).getReasonName();
                            ((Service_Screen) getActivity()).selectedPosition = position;
                            mCallback.onService_reasonlist_selected(Service_Reason_Id, Service_reason_Name);
                            lv_common.setItemChecked(position, true);
                            AllReasonAdapter.this.notifyDataSetChanged();
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Holds a row's child views and is stored as the row view's tag.
     */
    public class ViewHolder {
        public ImageView iv_topic_icon;
        private RelativeLayout rel_topic_details;
        public TextView tv_topic_details;
        public RadioButton rb_topic;
    }
}
