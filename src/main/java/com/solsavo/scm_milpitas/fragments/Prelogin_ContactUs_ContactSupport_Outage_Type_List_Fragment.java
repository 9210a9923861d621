/*
 * Shows the outage causes passed in through the fragment's arguments as a single-choice list and
 * reports a tapped row back to the host activity. onAttach binds the host as the listener.
 * onCreateView reads the starting position and the list from the arguments, builds an ArrayAdapter
 * whose rows display each item's outage cause, and checks the starting row. The click listener is
 * installed from inside the adapter's getView, so it exists only once at least one row has been
 * drawn.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ContactUSOutageListDataset;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.util.ArrayList;

public class Prelogin_ContactUs_ContactSupport_Outage_Type_List_Fragment extends Fragment {

    GlobalAccess globalvariables;
    ListView lv_common;
    
    ArrayList<ContactUSOutageListDataset>  arrayoutagetype;

    /**
     * Row checked when the view is created; it stays 0 when no arguments bundle is supplied, so
     * the first row is checked by default.
     */
    int outagetypeposition = 0;

    /**
     * Host activity, cast in onAttach; it receives the clicked row's index and cause text.
     */
    Prelogin_ContactUs_ContactSupport_Outage_Type_List_Fragment_Listener mCallback;

    public interface Prelogin_ContactUs_ContactSupport_Outage_Type_List_Fragment_Listener {
        /**
         * The id argument carries the row's outage cause string, not a separate identifier.
         */
        public void oncontactus_contactsupport_outagetype_listitem_selected(int position, String id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Attaching to an activity that does not implement the listener fails here with a
            // ClassCastException whose message includes the activity's toString().
            mCallback = (Prelogin_ContactUs_ContactSupport_Outage_Type_List_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.connectme_outage_type_list, container, false);
        try {
            lv_common = (ListView) view.findViewById(R.id.lv_common);
            // Single choice mode lets setItemChecked keep exactly one row marked, so checking a
            // new row clears the old one.
            lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {

            Bundle extras = getArguments();

            if (extras != null) {
                // The keys "position" and "contactUSOutageList" must match those the caller puts
                // in the bundle.
                outagetypeposition = extras.getInt("position");
                
                arrayoutagetype = extras
                        .getParcelableArrayList("contactUSOutageList");

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        try {

            // Uses the platform one-line row layout, but getView overwrites text1 so each row
            // shows getOutagecause() rather than the item's toString().
            ArrayAdapter<ContactUSOutageListDataset> adapter = new ArrayAdapter<ContactUSOutageListDataset>(
                    getActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1,
                    arrayoutagetype) {
                public View getView(final int position, View convertView,
                                    ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                    text1.setText(arrayoutagetype.get(position).getOutagecause());

                    // A new listener is built on every getView call; each replaces the previous
                    // one on the list, and they all behave the same.
                    AdapterView.OnItemClickListener mTemp = new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int position, long arg3) {

                            try {


                                    String strOrder = arrayoutagetype.get(position).getOutagecause();
                                    System.out.println("Selected TOPIC ID????????????????" + strOrder);
                                    mCallback
                                            .oncontactus_contactsupport_outagetype_listitem_selected(position, strOrder);

                                    // The host is notified before the row is checked.
                                    lv_common.setItemChecked(position, true);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                    };
                    lv_common.setOnItemClickListener(mTemp);

                    return view;

                }
            };
            lv_common.setAdapter(adapter);
            lv_common.invalidate();
            // Restores the passed selection, e.g. position 2 checks the third cause.
            lv_common.setItemChecked(outagetypeposition, true);

        } catch (Exception e) {
            e.printStackTrace();

        }

        globalvariables.findAlltexts((ViewGroup) view);

        return view;

    }

}
