/*
 * Shows footprint records for the account on a map or a list. On create it checks Google Play
 * services, and if that check succeeds FootprintDataTask posts the account number, the GPS
 * position when one is available and the login token to the server. The task parses the reply into
 * footprintdata and dropdownfootprintdata and puts a map fragment into li_fragmentlayout. Every
 * screen lives in that one container and is switched with fragment transactions, found again by
 * tag: "Footprint_googlemap_Fragment" for the map and "Footprint_googlemap_Fragment1" for the
 * list, alongside a dropdown filter fragment and a detail fragment. The fragments call back
 * through the listener methods, which hide the current fragment, add or replace the next one and
 * push a back stack entry, so each back press undoes one step. Speech results that arrive in
 * onActivityResult are matched against keywords and turned into the same clicks and back presses.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.Footprintparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_milpitas.dataset.Footprintdataset;
import com.solsavo.scm_milpitas.fragments.Footprint_dropdown_details_Fragment;
import com.solsavo.scm_milpitas.fragments.Footprint_googlemapList_Fragment;
import com.solsavo.scm_milpitas.fragments.Footprint_googlemap_Fragment;
import com.solsavo.scm_milpitas.fragments.Footprint_listdetail_googlemap_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Loads footprint data from the server, parses it with Footprintparser and
 * displays it in a google map fragment or a list fragment.
 */
public class Footprint_Screen extends BaseActivity
        implements View.OnClickListener, Footprint_googlemapList_Fragment.Footprint_fragment_Listener,
        Footprint_googlemap_Fragment.Footprint_fragment_Listener,
        Footprint_dropdown_details_Fragment.Footprint_dropdown_detail_fragment_Listener {
    TextView tv_back, tv_modulename, tv_editmode;
    public TextView iv_searchicon;
    LinearLayout li_fragmentlayout;
    public TextView moveToListOrMap;
    DBHelper DBNew;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String languageCode;
    private Context mContext;
    /**
     * Fetched once when the activity object is built; every fragment lookup and transaction in
     * this class goes through it.
     */
    FragmentManager manager = getSupportFragmentManager();
    /**
     * Shared by all methods; each one begins a fresh transaction right before using it, so a
     * committed transaction is never reused.
     */
    FragmentTransaction transaction;
    /**
     * Request code for voice input; onActivityResult acts only on results that carry this code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Parsed footprint records. They are cleared before each load, swapped for the parser's list
     * when the load finishes, and handed to the map and list fragments as parcelable arguments.
     */
    private ArrayList<Footprintdataset> footprintdata = new ArrayList<Footprintdataset>();

    /**
     * Parsed records for the filter dropdown, passed to the fragments alongside footprintdata.
     */
    ArrayList<Footprintdataset> dropdownfootprintdata = new ArrayList<Footprintdataset>();

    /**
     * Stays null if construction in onCreate throws; the background task then sends its request
     * without coordinates.
     */
    private GPSTracker gps = null;
    /**
     * Play services check result from onCreate, kept so that onResume and the Update buttons can
     * use it later.
     */
    int status;

    /**
     * Topic names ticked in the dropdown filter; rebuilt in onlistview_selected and passed to the
     * list fragment only when not empty.
     */
    public ArrayList<String> selectedNameArrayList = new ArrayList<String>();

    /**
     * Records which fragment opened the dropdown, either "footprintGoogleMap" or
     * "footprintListview". It is set in the dropdown callback and read when the selection comes
     * back.
     */
    String listOrMapFragment = "";

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlogin);
        mContext = Footprint_Screen.this;

        // A failure here is only printed, which leaves the remaining fields null for the steps
        // below.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            DBNew = DBHelper.getInstance(Footprint_Screen.this);

            sharedpref = SharedprefStorage.getInstance(Footprint_Screen.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            gps = new GPSTracker(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Bind all views */
        try {
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);

            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);
            iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);

            /* Display language based text on views */
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Footprint), languageCode));
            tv_editmode.setVisibility(View.GONE);

            setMicroPhone();
            moveToListOrMap = (TextView) findViewById(R.id.iv_listview);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            /*
             * Checking if Google Play Services is available. If it is, the
             * footprint data is loaded. If it needs an update, a dialog is
             * shown that offers to update Google Play Services.
             */
            status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (status == ConnectionResult.SUCCESS) {

                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Footprint), languageCode));
                tv_editmode.setVisibility(View.GONE);

                // Fetch footprint data from webservice and parse it as well
                // display itinto GoogleMap and Listview
                new FootprintDataTask().execute();
            } else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

                // Non-cancelable dialog, so the user must choose between going to the dashboard
                // and launching the Play services update.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay), languageCode));

                alertDialogBuilder.setMessage("Example Town won't run unless you update Google Play services.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens the dashboard without finishing this activity, so it stays
                                // on the task stack.
                                Intent dashboardIntent = new Intent(Footprint_Screen.this, Dashboard_Screen.class);
                                startActivity(dashboardIntent);
                            }
                        }).setNegativeButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The PendingIntent built from the stored status opens the Play
                            // services resolution screen; a canceled intent is only printed.
                            GooglePlayServicesUtil.getErrorPendingIntent(status, Footprint_Screen.this, 0).send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }

            // Root content view, passed to findAlltexts once the toggle is wired.
            final View v = findViewById(android.R.id.content);
            // The toggle is shown and wired whatever the Play services status, even when no data
            // task was started.
            moveToListOrMap.setVisibility(View.VISIBLE);
            moveToListOrMap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View arg0) {


                    // The toggle decides by which fragment is on screen: if the map is visible,
                    // the list is opened; otherwise the top back stack entry is popped, which
                    // returns from the list to the map.
                    Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
                    if (Footprint_googlemap_Fragment != null && Footprint_googlemap_Fragment.isVisible()) {
                        // Pin text is shown while the list is up and T icon text while the map is
                        // up.
                        moveToListOrMap.setText(getResources().getString(R.string.scm_location_pin_dark));
                        transaction = manager.beginTransaction();
                        Footprint_googlemapList_Fragment footprintListFragment = new Footprint_googlemapList_Fragment();
                        // replace removes every fragment in the container, the hidden map
                        // included; popping this back stack entry brings the map back.
                        transaction.hide(Footprint_googlemap_Fragment);
                        transaction.replace(R.id.li_fragmentlayout, footprintListFragment, "Footprint_googlemap_Fragment1");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("footprintdata", footprintdata);
                        args.putParcelableArrayList("dropdownfootprintdata", dropdownfootprintdata);
                        // The selection is passed only when non-empty, so an unfiltered list
                        // receives no key for it at all.
                        if (selectedNameArrayList != null && !selectedNameArrayList.isEmpty()) {
                            args.putStringArrayList("selectedNameArrayList", selectedNameArrayList);
                        }
                        transaction
                                .addToBackStack("Footprint_listdetail_googlemap_fragment1");
                        // Arguments are set before commit, while the new fragment is not yet
                        // attached.
                        footprintListFragment.setArguments(args);

                        transaction.commit();


                    } else {
                        // Pops whatever entry is on top; while the list is showing that entry is
                        // the list's, so the map returns.
                        Footprint_Screen.this.getSupportFragmentManager()
                                .popBackStack();
                        moveToListOrMap.setText(getResources().getString(R.string.scm_T_icon_dark));

                    }

                }
            });
            globalvariables.findAlltexts(((ViewGroup) v));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
        try {
            // status still holds the onCreate value and is not checked again here, so the dialog
            // reappears on every resume while it reads update-required.
            if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Update Google Play services");

                alertDialogBuilder.setMessage("Example Town won't run unless you update Google Play services.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent dashboardIntent = new Intent(Footprint_Screen.this, Dashboard_Screen.class);
                                startActivity(dashboardIntent);

                            }
                        }).setNegativeButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            GooglePlayServicesUtil.getErrorPendingIntent(status, Footprint_Screen.this, 0).send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        System.out.println("back fragment count :"
                + getSupportFragmentManager().getBackStackEntryCount());
        try {
            // hideSearchLayout consumes the press when it closes an open search bar, and then
            // nothing else happens.
            if (!hideSearchLayout()) {
                // The first load pushes the map's entry, so a count of 1 means only the map is
                // left and the activity finishes. For example, map then list then detail gives 3
                // entries: the presses pop to 2, pop to 1, then finish.
                if ((getSupportFragmentManager().getBackStackEntryCount() > 1)) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when it hid a visible search bar in the visible map or list fragment,
     * closing the keyboard as well; any exception counts as not handled and returns false.
     */
    private Boolean hideSearchLayout() {
        Boolean b;
        try {
            Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager
                    .findFragmentByTag("Footprint_googlemap_Fragment");
            Footprint_googlemapList_Fragment FootprintListFragment = (Footprint_googlemapList_Fragment) manager
                    .findFragmentByTag("Footprint_googlemap_Fragment1");
            if (Footprint_googlemap_Fragment != null
                    && Footprint_googlemap_Fragment.isVisible()
                    && Footprint_googlemap_Fragment.ll_search.getVisibility() == View.VISIBLE) {
                Footprint_googlemap_Fragment.ll_search.setVisibility(View.GONE);
                Constant.keyboardhide(Footprint_Screen.this);
                b = true;
            } else if (FootprintListFragment != null
                    && FootprintListFragment.isVisible()
                    && FootprintListFragment.ll_search.getVisibility() == View.VISIBLE) {
                FootprintListFragment.ll_search.setVisibility(View.GONE);
                Constant.keyboardhide(Footprint_Screen.this);
                // For the list fragment, the dropdown details list is also reset to full-size
                // layout params with zero margins.
                FrameLayout.LayoutParams params_ll_dropdown = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                params_ll_dropdown.setMargins(0, 0, 0, 0);
                FootprintListFragment.lv_footprint_dropdown_details
                        .setLayoutParams(params_ll_dropdown);
                b = true;
            } else
                b = false;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    @Override
    public void onClick(View arg0) {

        try {
            // Only tv_back is handled here; the toggle has its own listener.
            if (arg0 == tv_back) {
                this.onBackPressed();
                // The toggle is made visible again after the back step.
                moveToListOrMap.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Called when a fragment opens its filter dropdown. It hides the fragment that asked, adds the
     * dropdown fragment on top with a back stack entry, and remembers the origin in
     * listOrMapFragment.
     */
    @Override
    public void onfootprint_footprint_dropdown_detail_selected(ArrayList<Dropdowntopic_dataset> arrayNameList, ArrayList<String> selectedNameArrayList, String listOrMapFrag) {

        try {
            listOrMapFragment = listOrMapFrag;
            // This clears the list passed in, which shadows the field of the same name, so the
            // dropdown receives an empty selection list when it is put in the bundle.
            selectedNameArrayList.clear();
            transaction = manager.beginTransaction();

            // Any value other than the two handled here hides nothing, and the dropdown is added
            // over whatever fragment is visible.
            if (listOrMapFragment.equals("footprintGoogleMap")) {
                Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager
                        .findFragmentByTag("Footprint_googlemap_Fragment");
                transaction.hide(Footprint_googlemap_Fragment);
            } else if (listOrMapFragment.equals("footprintListview")) {
                Footprint_googlemapList_Fragment footprintListFragment = (Footprint_googlemapList_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment1");
                transaction.hide(footprintListFragment);
            }

            Footprint_dropdown_details_Fragment footprint_dropdown_details_Fragment = new Footprint_dropdown_details_Fragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("arrayListName", arrayNameList);
            args.putStringArrayList("selectedNameArrayList", selectedNameArrayList);
            footprint_dropdown_details_Fragment.setArguments(args);

            // add, not replace, keeps the hidden map or list in the container, so it can be shown
            // again with its state.
            transaction.add(R.id.li_fragmentlayout, footprint_dropdown_details_Fragment, "Footprint_dropdown_details_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Footprint_dropdown_details_Fragment");
            transaction.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called when the dropdown returns its choices, which go to the fragment recorded in
     * listOrMapFragment.
     */
    @Override
    public void onlistview_selected(ArrayList<Dropdowntopic_dataset> selectedarrayName) {
        try {

            transaction = manager.beginTransaction();
            Footprint_dropdown_details_Fragment footprint_dropdown_details_Fragment = (Footprint_dropdown_details_Fragment) manager.findFragmentByTag("Footprint_dropdown_details_Fragment");

            // The dropdown is removed and the original fragment is shown in the same transaction.
            // The choices reach that fragment by calling setUIArguments on its live instance.
            transaction.remove(footprint_dropdown_details_Fragment);
            Bundle args = new Bundle();

            args.putParcelableArrayList("selectedarrayListName", selectedarrayName);

            if (listOrMapFragment.equals("footprintGoogleMap")) {
                Footprint_googlemap_Fragment Footprint_Map_Fragment = (Footprint_googlemap_Fragment) manager
                        .findFragmentByTag("Footprint_googlemap_Fragment");
                transaction.show(Footprint_Map_Fragment);
                Footprint_Map_Fragment.setUIArguments(args);
                moveToListOrMap.setText(getResources().getString(R.string.scm_T_icon_dark));
                moveToListOrMap.setVisibility(View.VISIBLE);
            } else if (listOrMapFragment.equals("footprintListview")) {
                Footprint_googlemapList_Fragment Footprint_List_Fragment = (Footprint_googlemapList_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment1");

                transaction.show(Footprint_List_Fragment);
                Footprint_List_Fragment.setUIArguments(args);
                moveToListOrMap.setText(getResources().getString(R.string.scm_location_pin_dark));
                moveToListOrMap.setVisibility(View.VISIBLE);
            }

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            // The pop is queued on the fragment manager rather than run at once, and it drops the
            // dropdown's entry from the back stack.
            getSupportFragmentManager().popBackStack();
            transaction.commit();

            // The field is rebuilt from the checked items; for example, three topics with the
            // first and third checked give a list of those two names, which the toggle then passes
            // to the list fragment.
            selectedNameArrayList.clear();
            for (int i = 0; i < selectedarrayName.size(); i++) {
                if (selectedarrayName.get(i).isChecked())
                    selectedNameArrayList.add(selectedarrayName.get(i).getTopicName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* when user select list view item */
    @Override
    public void onFootprint_listview_selected(Footprintdataset footprintdataset, int position, Boolean isGoogleFragment) {

        // Opens the detail fragment for the tapped item: the calling fragment is hidden, then
        // replace puts the detail fragment in the container under a back stack entry, so back
        // returns to the map or list.
        transaction = manager.beginTransaction();
        try {
            if (isGoogleFragment) {
                Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager
                        .findFragmentByTag("Footprint_googlemap_Fragment");
                transaction.hide(Footprint_googlemap_Fragment);
            } else {
                Footprint_googlemapList_Fragment footprintListFragment = (Footprint_googlemapList_Fragment) manager
                        .findFragmentByTag("Footprint_googlemap_Fragment1");
                transaction.hide(footprintListFragment);
            }


            Footprint_listdetail_googlemap_Fragment Footprint_listdetail_googlemap_Fragment = new Footprint_listdetail_googlemap_Fragment();
            Bundle args = new Bundle();
            // Only the index goes into the bundle for the detail fragment.
            args.putInt("position", position);
            Footprint_listdetail_googlemap_Fragment.setArguments(args);
            // No tag is given, so this fragment can't be found with findFragmentByTag.
            transaction.replace(R.id.li_fragmentlayout,
                    Footprint_listdetail_googlemap_Fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("Footprint_listdetail_googlemap_fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the voice input request is handled; results with other codes only reach the
        // superclass.
        switch (requestCode) {

            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    // The recognizer lists its guesses best match first, so index 0 is the top
                    // guess; it is lowercased so that the keyword checks ignore case.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    String resultlowercase = result.get(0).toLowerCase();
                    Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
                    try {

                        // Keywords are tried in order with contains, so the first match wins;
                        // "search back", for instance, opens search and never goes back.
                        if (Footprint_googlemap_Fragment != null && Footprint_googlemap_Fragment.isVisible()) {
                            // Islistview on the map fragment chooses the command set: "map type"
                            // applies only in this branch, while "refresh" and "list" apply only
                            // in the other.
                            if (Footprint_googlemap_Fragment.Islistview) {
                                if (resultlowercase.contains("map type")) {
                                    Footprint_googlemap_Fragment.iv_map_type.performClick();
                                } else if (resultlowercase.contains("search")) {
                                    Footprint_googlemap_Fragment.ll_search.setVisibility(View.VISIBLE);
                                } else if (resultlowercase.contains("back")) {
                                    this.onBackPressed();
                                } else {


                                    commonspeech(resultlowercase);
                                }
                            } else {

                                if (resultlowercase.contains("refresh")) {
                                    Footprint_googlemap_Fragment.iv_refresh.performClick();
                                } else if (resultlowercase.contains("list")) {
                                    // Acts like tapping the toggle, which switches from the map to
                                    // the list.
                                    moveToListOrMap.performClick();
                                } else if (resultlowercase.contains("search")) {
                                    Footprint_googlemap_Fragment.ll_search.setVisibility(View.VISIBLE);
                                } else if (resultlowercase.contains("back")) {
                                    this.onBackPressed();
                                } else {
                                    commonspeech(resultlowercase);

                                }
                            }
                        } else {
                            // map fragment is not visible
                            if (resultlowercase.contains("back")) {
                                this.onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

        }
    }

    /* read footprint data from server to fetch into footprint dataset model */
    private class FootprintDataTask extends AsyncTask<Void, Void, String> {
        /**
         * Held so onPostExecute can cancel the dialog shown in onPreExecute.
         */
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(mContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                // Empties any records from an earlier load before the new request.
                if (!footprintdata.isEmpty())
                    footprintdata.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            // Stays empty if the request throws, and that empty string is still passed to the
            // parser.
            String result = "";

            double latitude = 0.0;
            double longitude = 0.0;
            try
            {
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                // check if GPS enabled
                if (gps != null && gps.canGetLocation())
                {
                    // Coordinates are sent as decimal strings, so 37.43 and -121.9 become "37.43"
                    // and "-121.9"; without a usable GPS both are sent as empty strings.
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

                    result = WebServicesPost.loadfootprint(accountnumber, Double.toString(latitude), Double.toString(longitude), sharedpref.loadPreferences("logintoken"));
                }
                else {
                    // Can't get user's current location
                    result = WebServicesPost.loadfootprint(accountnumber, "", "", sharedpref.loadPreferences("logintoken"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // Runs on the UI thread, so the dialog can be closed and fragments committed here.
                progressdialog.cancel();
                Footprintparser footprinthandler = new Footprintparser();
                footprinthandler.setParserObjIntoObj(result,Footprint_Screen.this);
                // Both lists are swapped for the parser's lists, not filled in place.
                footprintdata = footprinthandler.fetchfootprintdetailList();
                dropdownfootprintdata = footprinthandler.fetchfootprintdropdownList();
                transaction = manager.beginTransaction();
                Footprint_googlemap_Fragment googlemap_fragment = new Footprint_googlemap_Fragment();
                // The map fragment gets the tag that other methods look it up by. Its back stack
                // entry is the first one, which onBackPressed relies on to finish when it is the
                // only entry left.
                transaction.replace(R.id.li_fragmentlayout,
                        googlemap_fragment, "Footprint_googlemap_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                Bundle args = new Bundle();
                args.putParcelableArrayList("footprintdata", footprintdata);
                args.putParcelableArrayList("dropdownfootprintdata", dropdownfootprintdata);

                transaction.addToBackStack("Footprint_googlemap_Fragment");
                googlemap_fragment.setArguments(args);
                transaction.commit();

            } catch (Exception e) {
                // Errors from parsing or from the transaction are only logged.
                Log.e("Execption", String.valueOf(e.getMessage()));
            }

        }

    }

}
