/*
 * folderNames builds ten labels, and the order it adds them in is the folder number passed to the
 * host through NotificationDashboardFragmentListener. When the device is online, MailCountTask
 * fetches the per-folder counts for the default account. It keeps the Inbox entry's UnreadStatus
 * in inboxCount and refreshes FolderAdapter, so that row 0 can show it. onAttach requires the
 * hosting activity to implement the listener, and the tap handler casts the activity to
 * Notification_Screen to close the menu.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Notification_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The notification folders in Notification_Screen's sliding menu: inbox (with its unread count
 * from GetNotificationCountMob), outage, billing or prepay, service, Connect Me, all mail, sent,
 * saved, trash and leak alert. Tapping one closes the menu and hands the folder number
 * (0-9, as NotificationDetail_Fragment numbers them) to the host.
 */
public class Notification_Dashboard_Fragment extends BaseFragment {

    ListView lv_notification_dashboard;
    FolderAdapter folderAdapter;
    /**
     * Starts empty, which isPositive rejects, so the inbox shows no badge until a count arrives.
     */
    String inboxCount = "";
    NotificationDashboardFragmentListener mCallback;

    public interface NotificationDashboardFragmentListener {
        public void onNotificationDashboardSelected(int submodule);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The failed cast is rethrown at attach with a message naming the listener, rather
            // than surfacing at the first tap.
            mCallback = (NotificationDashboardFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NotificationDashboardFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_notification_dashboard);
        setDefaultVariables();
        try {
            lv_notification_dashboard = (ListView) mainView.findViewById(R.id.lv_notification_dashboard);
            folderAdapter = new FolderAdapter(getActivity(), folderNames());
            lv_notification_dashboard.setAdapter(folderAdapter);
            lv_notification_dashboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        ((Notification_Screen) getActivity()).toggleSlidingMenuNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The list position is the folder number, because folderNames adds the labels
                    // in folder order and the adapter keeps that order.
                    mCallback.onNotificationDashboardSelected(position);
                }
            });

            if (globalvariables.haveNetworkConnection(getActivity())) {
                // Without a connection no count is fetched, and the inbox row stays without a
                // badge.
                new MailCountTask().execute();
            }
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Folder titles by folder number, with the same labels NotificationDetail_Fragment shows.
     */
    private ArrayList<String> folderNames() {
        ArrayList<String> names = new ArrayList<String>();
        names.add(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Inbox), languageCode));
        names.add(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Outage), languageCode));
        // PAYMENTCONFIG 0 labels folder 2 as prepay and any other value labels it as billing, so
        // the entry count and the numbering stay the same either way.
        if (globalvariables.PAYMENTCONFIG == 0) {
            names.add(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
        } else {
            names.add(DBNew.getLabelText(getString(R.string.Notification_Billing), languageCode));
        }
        names.add(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Service), languageCode));
        names.add(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_ConnectMe), languageCode));
        names.add(DBNew.getLabelText(getString(R.string.Notification_AllMail), languageCode));
        names.add(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Sent), languageCode));
        names.add(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved), languageCode));
        names.add(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Trash), languageCode));
        names.add(DBNew.getLabelText(getString(R.string.Notification_Span_LeakAlert), languageCode));
        return names;
    }

    class FolderAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> names;

        FolderAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public String getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Rows are recycled, so the count view's visibility is set on every call; otherwise a
            // recycled inbox row could carry its badge onto another folder.
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.listview_notification_dashboard_row, parent, false);
            }
            ((TextView) row.findViewById(R.id.tv_foldername)).setText(names.get(position));
            TextView tv_count = (TextView) row.findViewById(R.id.tv_count);
            // Only the inbox shows a count, and only a positive one.
            if (position == 0 && isPositive(inboxCount)) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(inboxCount);
            } else {
                tv_count.setVisibility(View.GONE);
            }
            return row;
        }
    }

    static boolean isPositive(String count) {
        try {
            // " 3 " gives 3 and true; "0", "" or "abc" give false, the last two through the caught
            // NumberFormatException, as does a null count.
            return Integer.parseInt(count.trim()) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the unread inbox count of the default account.
     */
    private class MailCountTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String count = "";
            try {
                // If the call throws, the empty string is returned, which onPostExecute then fails
                // to parse, leaving inboxCount unchanged.
                count = WebServicesPost.getMailCount(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The reply lists each folder (NName) with its UnreadStatus, as Dashboard_Screen reads it.
                JSONArray folders = new JSONArray(result);
                // If several entries are named Inbox in any case, the last one's value is kept; an
                // element that is not an object throws, and the refresh below is skipped.
                for (int i = 0; i < folders.length(); i++) {
                    if (folders.optJSONObject(i).optString("NName").equalsIgnoreCase("Inbox")) {
                        inboxCount = folders.optJSONObject(i).optString("UnreadStatus");
                    }
                }
                // Redraws the visible rows, so getView reads the new inboxCount for row 0.
                folderAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
