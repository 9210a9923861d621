/*
 * Drives a screen for reporting water waste: the user picks a topic, sets a location on a Google
 * map or by typing an address, optionally attaches a photo or video, adds a comment and submits.
 * On creation it loads the topic list into the static ArrayProblemList and topicbimap, builds a
 * fused-location client that onStart connects and onStop disconnects, and adds a map fragment
 * whose map onResume wires up. Location fixes land in mCurrentLocation. Unless a location is
 * already settled, a 5-second timer then centres the camera and installs a camera-change listener
 * that reverse-geocodes each new target through GetZipCodeFromLatLong into et_address and
 * addressLatitude/addressLongitude. Submitting checks the address and topic, uploads any
 * attachment first with commentWebserviceTaskImage, then posts the report with
 * sendwaterwastereporttask, which clears the form on success.
 */
package com.solsavo.scm_milpitas.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Report_Water_Waste_Screen;
import com.solsavo.scm_milpitas.dataset.Problem_list_dataset;
import com.solsavo.scm_milpitas.imageedit.CameraOperationActivity;
import com.solsavo.scm_milpitas.imageedit.Utils;
import com.solsavo.scm_milpitas.utilities.BidirectionalMap;
import com.solsavo.scm_milpitas.utilities.ClearableEditText;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.webservices.GetLocationListener;
import com.solsavo.scm_milpitas.webservices.GoogleApiLocationAsync;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Map, location, typed-address result, Play services connection and runtime permission callbacks
 * are all implemented here, so most listeners registered below point back to this instance. The
 * host activity is cast both to Fragment_Report_water_waste_Listener in onAttach and to
 * Report_Water_Waste_Screen in the permission checks, so it has to be both.
 */
public class Prelogin_Report_water_waste_Fragment extends BaseFragment implements
        GoogleMap.OnMapClickListener, GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerDragListener, LocationListener,
        GetLocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, RuntimeSecurityComplete{

    /**
     * Static, so the topic list outlives this fragment instance and can be read from other
     * classes; ReportWaterProblemServicetask replaces the whole list on each load.
     */
    public static ArrayList<Problem_list_dataset> ArrayProblemList = new ArrayList<Problem_list_dataset>();
    /**
     * Keyed by each topic id parsed to Integer, with the topic name as value; filled in
     * ReportWaterProblemServicetask.onPostExecute, and nothing in this class clears it.
     */
    public static BidirectionalMap<Integer, String> topicbimap = new BidirectionalMap<Integer, String>();

    /**
     * Map fragment added to R.id.map in onCreateView; onResume takes the GoogleMap from it, and it
     * stays null when the Maps app is missing.
     */
    private SupportMapFragment fragment;
    private GoogleMap googleMap;
    /**
     * Camera target read in each camera-change callback; its coordinates become the report
     * coordinates and the input of a reverse lookup.
     */
    private LatLng center;

    TextView tv_problem,iv_addresslocation,tv_attachmentdetails,tv_back,tv_modulename;
    ImageView iv_attachmentfile,iv_location_pin,iv_image;

    Button iv_problem_icon,iv_attachment_icon,btn_remove,iv_attachment_image,iv_attachment,
            btn_image_edit_done,bt_submit;

    ClearableEditText et_address,et_comment;
    String attached_file_name = "";

    RelativeLayout rel_problemdetail,rel_attachmentdetail;
    FrameLayout mapView;
    LinearLayout ll_attachment_layout,ll_comment_layout;
    /**
     * Device position last used to centre the camera; camera-change callbacks compare the new
     * target against it to decide the location button colour.
     */
    double latitude,longitude;

    ProgressBar pb_googlemaploader;

    boolean address_verified = false;

    /**
     * Set in onAttach; stays null when the host does not implement the interface, and the topic
     * row's click calls it without a check.
     */
    Fragment_Report_water_waste_Listener mCallback;
    /**
     * filePathToPost is the local path of the chosen attachment, which commentWebserviceTaskImage
     * uploads; uploadedFileName is the name that upload returns, posted with the report, and is
     * empty when nothing was uploaded.
     */
    String filePathToPost = "",uploadedFileName = "";
    static int attchment_tap_count = 0;

    /**
     * Coordinates delivered with the attachment by CameraOperationActivity; cleared when the
     * attachment is removed, when a report goes out without one, and after a successful report.
     */
    String imagelattitude = "",imagelongitude = "";
    boolean isdatepickervisible = false;
    /**
     * Topic and description come from the fragment arguments or from setUIArguments; the
     * description is posted with the report.
     */
    String SelectedTopic = "";
    String Selecteddescription = "";
    /**
     * Coordinates posted with the report. They are set from each camera target and from
     * typed-address lookups, and remain 0.0 until one of those runs.
     */
    double addressLatitude = 0.0;
    double addressLongitude = 0.0;
    /**
     * Once true, onResume skips both the GPS prompt and the delayed re-centre, so a location
     * already resolved or submitted is not replaced on return. Submit, a successful reverse lookup
     * and a successful typed-address lookup set it; nothing here sets it back to false.
     */
    boolean flag_location_update = false;

    public static String tempDir;
    String mStrFileName;
    Dialog previewdialog = null;
    /**
     * The timer most recently scheduled by onResume; onPause cancels it so a pending re-centre
     * does not fire while the fragment is paused.
     */
    Timer relocateTimer;

    private static final String TAG = "LocationActivity";
    /**
     * Location updates are requested every 10,000 ms (10 s) and accepted no more often than every
     * 5,000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Latest fused-location fix written by onLocationChanged; it stays null until the first update
     * arrives after onConnected.
     */
    Location mCurrentLocation;
    /**
     * Set when the camera or a lookup settles a position; pressing any key other than Enter in
     * et_address clears it.
     */
    boolean IsLocationFound = false;

    /**
     * searched_address is the trimmed address text captured at submit and posted; verified_Address
     * and zipcode keep the last reverse-lookup result.
     */
    String searched_address = "";
    String verified_Address = "";
    String zipcode = "";


    /**
     * Called when the camera permission requested with this fragment as callback is granted. It
     * opens the same capture dialog that an already granted permission opens at once.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        showCameraOptions();
    }


    /**
     * Denial and cancellation leave the screen as it is and open no capture dialog.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }


    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * The host activity implements this; when the topic row is tapped it is asked to open the
     * topic list and is given the current selection.
     */
    public interface Fragment_Report_water_waste_Listener
    {
        public void onProblem_list_opened(String topic);
    }

    /**
     * The callback is captured on attach. A host without the interface only logs the
     * ClassCastException, and mCallback stays null.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Log.d("Fragment lifecycle","onAttach");
        try {
            mCallback = (Fragment_Report_water_waste_Listener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this fragment with GoogleApiLocationAsync so that typed-address lookups report
        // back through getLatitudeLongitudeGoogleAPI.
        GoogleApiLocationAsync.setGetLocationListener(this);

    }

    /**
     * Inflates the layout, binds views, starts the topic-list load, adds the map fragment and
     * installs every UI listener; the GoogleMap itself is only fetched later, in onResume.
     * IS_FILE_ATTACH lives in the shared globals, so it is reset first to keep an earlier flag out
     * of this report.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        setLayout(inflater, container, R.layout.fragment_report_water_waste);
        setDefaultVariables();
        globalvariables.IS_FILE_ATTACH = false;

        try
        {
            // Without Play services, isGooglePlayServicesAvailable shows its error dialog and the
            // activity is finished, but the location request and client below are still built.
            if(!isGooglePlayServicesAvailable()){
                getActivity().finish();
            }
            createLocationRequest();
            // The client is only built here; onStart connects it, and location updates start from
            // onConnected.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            tv_problem = (TextView) mainView.findViewById(R.id.tv_problem);
            // These two views belong to the activity's layout, not this fragment's, so they are
            // looked up through getActivity().
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            et_address = (ClearableEditText) mainView.findViewById(R.id.et_address);
            et_comment = (ClearableEditText) mainView.findViewById(R.id.et_comment);
            iv_addresslocation = (TextView) mainView.findViewById(R.id.iv_addresslocation);
            iv_problem_icon = (Button) mainView.findViewById(R.id.iv_problem_icon);
            iv_attachment = (Button) mainView.findViewById(R.id.iv_attachment);
            iv_attachment_icon = (Button) mainView.findViewById(R.id.iv_attachment_icon);
            iv_attachmentfile = (ImageView) mainView.findViewById(R.id.iv_attachmentfile);
            iv_location_pin = (ImageView) mainView.findViewById(R.id.iv_location_pin);
            tv_attachmentdetails = (TextView) mainView.findViewById(R.id.tv_attachmentdetails);
            pb_googlemaploader = (ProgressBar)mainView.findViewById(R.id.pb_googlemaploader);

            bt_submit = (Button) mainView.findViewById(R.id.bt_submit);

            rel_problemdetail = (RelativeLayout) mainView.findViewById(R.id.rel_problemdetail);
            rel_attachmentdetail = (RelativeLayout) mainView.findViewById(R.id.rel_attachmentdetail);

            // Keeps the soft keyboard hidden when the screen opens, even though the address field
            // can take focus.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            tv_attachmentdetails.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));

            ll_attachment_layout = (LinearLayout) mainView.findViewById(R.id.ll_attachment_layout);
            ll_comment_layout = (LinearLayout) mainView.findViewById(R.id.ll_comment_layout);

            iv_attachmentfile.setVisibility(View.GONE);

            // The topic list is loaded only when a network is available; offline, only the network
            // alert appears and ArrayProblemList and topicbimap keep their earlier contents.
            if(globalvariables.haveNetworkConnection(getActivity()))
            {
                new ReportWaterProblemServicetask().execute();
            }
            else
            {
                globalvariables.Networkalertmessage(getActivity());
            }
            // restore the topic passed in the arguments
            Bundle args = getArguments();
            try
            {
                // Arguments only restore SelectedTopic and Selecteddescription; tv_problem's text
                // is written by setUIArguments, not here.
                if (args != null) {
                    if (args.containsKey("topic")) {
                        SelectedTopic = args.getString("topic");
                        Selecteddescription = args.getString("Selecteddescription");
                    }
                }
                tv_modulename.setText(DBNew.getLabelText("ML_ConnectMe_dropdn_txt_WaterWaste", languageCode));

                FragmentManager fm = getChildFragmentManager();

                // The map is added only when the Google Maps app is installed; otherwise a toast
                // is shown and fragment stays null. The null check keeps a second map fragment
                // from being added while this field still holds one.
                if (isGoogleMapsInstalled()) {
                    if (fragment == null) {
                        GoogleMapOptions op = new GoogleMapOptions();
                        op.zoomControlsEnabled(false);

                        fragment = SupportMapFragment.newInstance(op);
                        fm.beginTransaction().add(R.id.map, fragment).commit();


                    }
                } else {
                    Toast.makeText(getActivity(),
                            "Please install google map",
                            Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // Tapping the file name previews the attachment only while IS_FILE_ATTACH is set,
            // whereas tapping the thumbnail below previews filePathToPost without that check.
            tv_attachmentdetails.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(globalvariables.IS_FILE_ATTACH)
                    {
                        Utils.showVideoOrImageWithFullScreenDialog(getActivity(),
                                R.layout.connectme_attachment_previewlayout, filePathToPost);
                    }
                }
            });
            iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showRemoveAttachementDialog();
                    // Returning true consumes the long press, so releasing does not also run the
                    // click listener and open the preview behind the dialog.
                    return true;
                }
            });
            iv_attachmentfile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.showVideoOrImageWithFullScreenDialog(getActivity(),
                            R.layout.connectme_attachment_previewlayout, filePathToPost);
                }
            });
            // Hides the keyboard and hands the current topic to the host so it can open the topic
            // list; setUIArguments is the method that writes a chosen topic back into tv_problem.
            rel_problemdetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Constant.keyboardhide(getActivity());
                    //callback to activity
                    System.out.println("SELECTED TOPIC name: " +SelectedTopic);
                    mCallback.onProblem_list_opened(SelectedTopic);
                }
            });
            // Clears the previous upload name and file name before offering gallery or capture, so
            // a new choice never mixes with an old upload.
            iv_attachment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        uploadedFileName = "";
                        mStrFileName = "";
                        showGalleryOptions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The location button needs the GPS provider on, otherwise the no-GPS dialog appears.
            // With a fix it clears the map, centres on the fix at zoom 15, marks the location
            // found and reverse-geocodes it into the address field; without a fix it only logs.
            // Red text marks the camera as sitting on the device location.
            iv_addresslocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            buildAlertMessageNoGps();

                        }
                        else
                        {
                            iv_addresslocation.setTextColor(getResources().getColor(R.color.red));
                            if(mCurrentLocation != null)
                            {
                                latitude=mCurrentLocation.getLatitude();
                                longitude=mCurrentLocation.getLongitude();
                                googleMap.clear();
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                                IsLocationFound = true;

                                new GetZipCodeFromLatLong(latitude,longitude).execute();
                            }
                            else
                            {
                                Log.d(TAG,"location is null ....");
                            }
                        }

                    }
                    catch (Exception e)
                    {

                    }
                }
            });
            // Same permission gate as the Capture button in showGalleryOptions: when
            // checkRuntimePermissions returns true the capture dialog opens now, otherwise it can
            // open later from _allow.
            iv_attachment_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadedFileName = "";
                    mStrFileName = "";

                    if(((Report_Water_Waste_Screen)getActivity()).checkRuntimePermissions(getActivity(),new String[]{Manifest.permission.CAMERA},Prelogin_Report_water_waste_Fragment.this,
                            "",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))){
                        showCameraOptions();
                    }


                }
            });
            ViewTreeObserver vto = iv_location_pin.getViewTreeObserver();
            // Runs before every draw and sets the pin's bottom padding to half its measured
            // height, so the image is drawn in the upper half of its box; a height of 80 gives a
            // padding of 40. Returning true lets each draw proceed.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        int finalHeight, finalWidth;
                        finalHeight = iv_location_pin.getMeasuredHeight();

                        finalWidth = iv_location_pin.getMeasuredWidth();
                        int bottompadding = finalHeight / 2;
                        iv_location_pin.setPadding(0, 0, 0, bottompadding);
                    } catch (Exception e) {
                    }
                    return true;
                }
            });
            // Only key-down events count. Enter hides the keyboard, starts a typed-address lookup
            // when the text is non-empty, and returns true so Enter is not inserted; any other key
            // clears IsLocationFound and returns false so the character is typed normally.
            et_address.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean flag = false;
                    try
                    {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_ENTER) {

                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);

                                String address = et_address.getText().toString();

                                if (address != null && !address.equalsIgnoreCase("")) {
                                    new GoogleApiLocationAsync(getActivity(), DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), address).execute();
                                }
                                flag = true;

                            } else {
                                IsLocationFound = false;
                            }
                        }
                    }
                    catch(Exception e)
                    {

                    }
                    return flag;
                }
            });

            // Emptying the field greys the location button, since the address no longer describes
            // the device location.
            et_address.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if(et_address.getText().toString().equalsIgnoreCase("")){
                        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Losing focus also starts a typed-address lookup for non-empty text; the isAdded and
            // getActivity checks keep a detached fragment from starting one.
            et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus) {
                        try
                        {
                            if (Prelogin_Report_water_waste_Fragment.this.isAdded())
                                if(getActivity() != null)
                                {
                                    String address = et_address.getText().toString();

                                    if (address != null && !address.equalsIgnoreCase("")) {
                                        new GoogleApiLocationAsync(getActivity(), DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), address).execute();
                                    }
                                }
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                }
            });
            // Submit validates the address and topic, shows one alert for the first problem it
            // finds, and on success hands off to sendReportWaterWastedata.
            bt_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Set before validation, so even a rejected submit stops a later onResume
                        // from re-prompting for GPS or re-centring the map.
                        flag_location_update = true;
                        Constant.keyboardhide(getActivity());

                        // count tallies the missing fields: an empty address, and a topic that is
                        // empty or still shows the mandatory label. Only when both are missing
                        // (count 2) does the generic all-fields alert appear; with one missing,
                        // the specific alerts below handle it.
                        int count = 0;
                        if(et_address.getText().toString().trim().equalsIgnoreCase(""))
                            count++;
                        if(tv_problem.getText().toString().trim().equalsIgnoreCase("") || tv_problem.getText().toString().trim().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode) ) )
                            count++;

                        // With the address filled and the topic empty, count is 1, so flow skips
                        // this alert and reaches the topic alert further down.
                        if (count > 1) {
                            Constant.showAlert(getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText("ML_AddUpdatePayment_Span_Msg_EnterAllMandInfo", languageCode),
                                    1,
                                    DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                                    "");
                        }
                        else if ((!et_address.getText().toString().trim().equalsIgnoreCase("")) && !(et_address.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Fetching_Address), languageCode)))) {

                            // Reached only when the address is non-empty and is not the fetching
                            // placeholder that GetZipCodeFromLatLong shows during a lookup; now
                            // the topic must be set.
                            if (!tv_problem.getText().toString().trim().equalsIgnoreCase("") && !tv_problem.getText().toString().trim().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {
                                // Repeats the address check; the trimmed text becomes
                                // searched_address, which is the address posted with the report.
                                if ((!et_address.getText().toString().trim().equalsIgnoreCase("")) && !(et_address.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Fetching_Address), languageCode)))) {

                                        searched_address = et_address.getText().toString().trim();
                                        sendReportWaterWastedata();

                                }
                            } else {
                                tv_problem.requestFocus();
                                Constant.showAlert(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getLabelText("ML_ConnectMe_Span_ErrMsg_Select_Topic", languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                            }
                        } else {
                            // Address empty or still showing the fetching label, meaning a reverse
                            // lookup has not finished.
                            et_address.requestFocus();
                            Constant.showAlert(getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getErrorMessageText("ML_Default_Lbl_Address", languageCode),
                                    1,
                                    DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                                    "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        globalvariables.findAlltexts(mainView);
        return mainView;
    }

    /**
     * Resumes location updates if the client is already connected, as after a pause, and asks for
     * GPS unless a location is settled. On the first resume it fetches the map from the map
     * fragment; both branches then schedule the same delayed re-centre unless flag_location_update
     * is set.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (mGoogleApiClient.isConnected()) {
                startLocationUpdates();
                Log.d(TAG, "Location update resumed .....................");
            }
            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !flag_location_update) {
                buildAlertMessageNoGps();
            }
            // googleMap is fetched once and kept for later resumes; the map's own location layer
            // stays off because positioning comes from the fused client.
            if(googleMap == null) {
                googleMap = fragment.getMap();
                googleMap.setMyLocationEnabled(false);
                googleMap.setOnMapClickListener(this);
                googleMap.setOnMarkerDragListener(this);

                if (!flag_location_update) {
                    // The Handler is created on the main thread here, so the timer's background
                    // thread posts all map work back to it; GoogleMap calls have to run on the
                    // main thread.
                    final Handler handler = new Handler();
                    Timer t = new Timer();
                    relocateTimer = t;
                    // Fires once after 5,000 ms; whatever mCurrentLocation holds at that moment
                    // decides which branch runs.
                    t.schedule(new TimerTask() {
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    if (mCurrentLocation != null) {

                                        String xmainlat = String.valueOf(mCurrentLocation.getLatitude());
                                        String xmainlong = String.valueOf(mCurrentLocation.getLongitude());

                                        latitude = mCurrentLocation.getLatitude();
                                        longitude = mCurrentLocation.getLongitude();

                                        // Centres on the fix at zoom 15, after storing it in
                                        // latitude/longitude for the comparison made on each
                                        // camera move.
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                                        googleMap.clear();
                                        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                            @Override
                                            public void onCameraChange(CameraPosition position) {
                                                // Each camera move reads the target, stores it as
                                                // the report coordinates and reverse-geocodes it.
                                                // Both positions are rounded to four decimals before
                                                // comparing, so 37.43218 and 37.43221 both become
                                                // "37.4322" and a small drift still counts as the
                                                // device location, colouring the button red.
                                                center = googleMap.getCameraPosition().target;
                                                googleMap.clear();
                                                NumberFormat formatter = new DecimalFormat("#0.0000");
                                                String xmainlat = formatter.format(latitude);
                                                String xmainlong = formatter.format(longitude);
                                                String x = formatter.format(center.latitude);
                                                String xx = formatter.format(center.longitude);

                                                try {
                                                    if (xmainlat.equalsIgnoreCase(x) && xmainlong.equalsIgnoreCase(xx)) {
                                                        iv_addresslocation.setTextColor(getResources().getColor(R.color.red));
                                                    } else {
                                                        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                                                    }

                                                    bt_submit.setEnabled(true);
                                                    IsLocationFound = true;

                                                    addressLatitude = center.latitude;
                                                    addressLongitude = center.longitude;
                                                    System.out.println("check" + center.latitude + "bnvhj" + center.longitude);
                                                    new GetZipCodeFromLatLong(center.latitude, center.longitude).execute();
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                    } else {
                                        // Without a fix the camera stays where it is; camera moves
                                        // still store the target and reverse-geocode it, but they
                                        // neither recolour the button nor touch bt_submit.
                                        try {
                                            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                                @Override
                                                public void onCameraChange(CameraPosition position) {
                                                    center = googleMap.getCameraPosition().target;
                                                    googleMap.clear();
                                                    addressLatitude = center.latitude;
                                                    addressLongitude = center.longitude;
                                                    try {
                                                        new GetZipCodeFromLatLong(center.latitude, center.longitude).execute();
                                                        System.out.println("default address" + center.latitude + " " + center.longitude);

                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }, 5000);
                }
            } else {
                // Later resumes reuse googleMap and schedule the same re-centre. In this copy, a
                // target latitude of exactly 0 is ignored.
                if (!flag_location_update) {
                    final Handler handler = new Handler();
                    Timer t = new Timer();
                    relocateTimer = t;
                    t.schedule(new TimerTask() {
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    if (mCurrentLocation != null) {

                                        latitude = mCurrentLocation.getLatitude();
                                        longitude = mCurrentLocation.getLongitude();
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                                        googleMap.clear();
                                        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                            @Override
                                            public void onCameraChange(CameraPosition position) {
                                                center = googleMap.getCameraPosition().target;
                                                googleMap.clear();
                                                NumberFormat formatter = new DecimalFormat("#0.0000");
                                                String xmainlat = formatter.format(latitude);
                                                String xmainlong = formatter.format(longitude);
                                                String x = formatter.format(center.latitude);
                                                String xx = formatter.format(center.longitude);

                                                try {
                                                    if (xmainlat.equalsIgnoreCase(x) && xmainlong.equalsIgnoreCase(xx)) {
                                                        iv_addresslocation.setTextColor(getResources().getColor(R.color.red));
                                                    } else {
                                                        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                                                    }

                                                    // A target latitude of exactly 0 skips the update,
                                                    // so no lookup runs and the report coordinates keep
                                                    // their previous values.
                                                    if (center.latitude != 0) {
                                                        bt_submit.setEnabled(true);
                                                        IsLocationFound = true;

                                                        addressLatitude = center.latitude;
                                                        addressLongitude = center.longitude;
                                                        System.out.println("check123" + center.latitude + "bnvhj" + center.longitude);
                                                        new GetZipCodeFromLatLong(center.latitude, center.longitude).execute();
                                                    }
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                    } else {
                                        try {
                                            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                                @Override
                                                public void onCameraChange(CameraPosition position) {
                                                    center = googleMap.getCameraPosition().target;
                                                    googleMap.clear();
                                                    try {
                                                        new GetZipCodeFromLatLong(center.latitude, center.longitude).execute();
                                                        addressLatitude = center.latitude;
                                                        addressLongitude = center.longitude;
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }, 5000);

                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }



    }


    /**
     * Stops location updates and cancels the pending re-centre; onResume starts both again.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            stopLocationUpdates();
            if (relocateTimer != null)
                relocateTimer.cancel();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Pairs with the connect in onStart, so the client is connected only while the fragment is
     * started.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            Log.d(TAG, "onStop fired ..............");
            mGoogleApiClient.disconnect();
            stopLocationUpdates();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Looks up R.id.map in the activity's fragment manager and, when found, removes it through
     * getFragmentManager; an IllegalStateException from the commit is only logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try
        {
            SupportMapFragment fragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
            if(fragment != null)
                getFragmentManager().beginTransaction().remove(fragment).commit();
        }
        catch(IllegalStateException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Reverse-geocodes one coordinate pair. onPreExecute shows the fetching label and spinner and
     * builds the URL, doInBackground calls WebServicesPost.GetZipCodeFromLatLong, and
     * onPostExecute writes the address or a no-address label. The result travels through the
     * address_Result field, not the return value, which is always empty.
     */
    private class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String>
    {
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        ArrayList<String> address_Result = new ArrayList<String>();
        StringBuffer url_for_zipcode = new StringBuffer();
        double x=0;
        double y=0;
        public GetZipCodeFromLatLong(double latitude, double longitude)
        {
            this.x=latitude;
            this.y=longitude;
        }
        @Override
        protected void onPreExecute() {
            try
            {
                // While this label shows, the submit checks treat the address as missing.
                et_address.setText(DBNew.getLabelText(getString(R.string.Fetching_Address), languageCode));

                // For 37.5 and -121.9 the URL becomes GEOCODE_URL + "?latlng=37.5,-121.9"; the
                // doubles are appended with Java's default number formatting.
                url_for_zipcode.append(Constant.GEOCODE_URL + "?latlng=");
                url_for_zipcode.append(x+",");
                url_for_zipcode.append(y);

                System.out.println("url i n async" +url_for_zipcode.toString());
                pb_googlemaploader.setVisibility(View.VISIBLE);

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try
            {
                // If the call throws, address_Result keeps its empty initial list and
                // onPostExecute shows the no-address label.
                address_Result = WebServicesPost.GetZipCodeFromLatLong(url_for_zipcode.toString());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            try
            {
                pb_googlemaploader.setVisibility(View.GONE);
                url_for_zipcode.setLength(0);
                // The list is read as index 0 for the zip code and index 1 for the address text.
                if(address_Result.size() > 0)
                {
                    try
                    {
                        // A resolved address marks the location settled, so the next onResume
                        // keeps it instead of re-centring.
                        flag_location_update = true;
                        et_address.setText(address_Result.get(1));
                        bt_submit.setEnabled(true);
                        verified_Address = address_Result.get(1);
                        zipcode = address_Result.get(0);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // An empty result replaces the fetching label with the no-address label;
                    // bt_submit, verified_Address and zipcode are left as they were.
                    et_address.setText(DBNew.getLabelText("ML_Msg_Billing_NoAddressFound", languageCode));

                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }





    /*
     * Encodes a bitmap as a Base64 PNG string
     */
    private String convertImageToBase64EncodedString(Bitmap fileBitmap) {
        String encodeImageData = "";
        try
        {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // PNG is lossless, so the quality argument of 100 has no effect; any exception leaves
            // the returned string empty.
            fileBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            byte[] byteArray = outputStream.toByteArray();

            // Base64.DEFAULT wraps the output with line breaks every 76 characters.
            encodeImageData = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return encodeImageData;
    }

    /*
     * asks whether to pick the attachment from the gallery or capture it
     */
    public void showGalleryOptions() {
        try {
            // The dialog offers Gallery as its neutral button and Capture as its positive button.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(DBNew.getLabelText(
                    getString(R.string.ConnectMe_Attachment), languageCode));
            builder.setMessage(DBNew.getLabelText(
                    getString(R.string.Common_what_To_Choose), languageCode))
                    .setCancelable(true)
                    .setNeutralButton(
                            DBNew.getLabelText(getString(R.string.Common_Gallery), languageCode),
                            new DialogInterface.OnClickListener() {
                                // The gallery path starts CameraOperationActivity with action
                                // gallery_photo under request code 33, which onActivityResult
                                // sends to showImageAttachement.
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("action", "gallery_photo");

                                    bundle.putString("storage", Constant.selectedStorage);
                                    bundle.putString("imagename", "");
                                    Intent i = new Intent();
                                    i.setClass(getActivity(),
                                            CameraOperationActivity.class);
                                    i.putExtras(bundle);
                                    startActivityForResult(i, 33);
                                }
                            }).setPositiveButton(
                            DBNew.getLabelText(getString(R.string.Common_Capture), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    // Capture goes through the same camera permission gate as the
                                    // camera icon before showCameraOptions opens.
                                    if(((Report_Water_Waste_Screen)getActivity()).checkRuntimePermissions(getActivity(),new String[]{Manifest.permission.CAMERA},Prelogin_Report_water_waste_Fragment.this,
                                            "",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))){
                                        showCameraOptions();
                                    }




                                }


                            });

            // Back and outside taps both dismiss the dialog without starting anything.
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showRemoveAttachementDialog() {
        try
        {
            // Removal is offered only while IS_FILE_ATTACH is set, so a long press with nothing
            // attached does nothing.
            if(globalvariables.IS_FILE_ATTACH)
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                // set title
                alertDialogBuilder.setTitle("Message");

                // set dialog message
                alertDialogBuilder
                        .setMessage(DBNew.getLabelText("ML_Msg_RemoveAttachment", languageCode))
                        .setCancelable(false)
                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode),new DialogInterface.OnClickListener() {
                            // Yes clears the flag, both file names, the image coordinates and the
                            // label and hides the thumbnail, so submit then takes the
                            // no-attachment path.
                            public void onClick(DialogInterface dialog,int id) {
                                globalvariables.IS_FILE_ATTACH = false;
                                filePathToPost = "";
                                uploadedFileName = "";
                                imagelattitude = "";
                                imagelongitude = "";
                                tv_attachmentdetails.setText("");
                                iv_attachmentfile.setVisibility(View.GONE);
                            }
                        })
                        .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK marks an attachment present before dispatching. The request codes match
        // the launches in showCameraOptions (11 and 22) and showGalleryOptions (33).
        if (resultCode == Activity.RESULT_OK) {
            globalvariables.IS_FILE_ATTACH=true;
            mStrFileName = "";
            switch (requestCode) {
                case 11: {		//pick picture by camera
                    // Camera and gallery images carry the same extras, so both use
                    // showImageAttachement.
                    Bundle bundlePicByCamera = data.getExtras();
                    showImageAttachement(bundlePicByCamera);
                }
                break;
                case 22: {		//pick video by camera
                    Bundle bundleVideoByCamera = data.getExtras();
                    showVideoByCameraAttachement(bundleVideoByCamera);
                }
                break;

                case 33: {		//pick picture from gallery
                    Bundle bundlePicFromGallery = data.getExtras();
                    showImageAttachement(bundlePicFromGallery);
                }
                break;

                case 44: {		//pick video from gallery
                    Bundle bundleVideoFromGallery = data.getExtras();
                    showVideoByGalleryAttachement(bundleVideoFromGallery);
                }
                break;
            }
        }
        else
        {
            // Any result other than RESULT_OK, such as a cancelled picker, clears the attachment
            // state, including an attachment chosen earlier.
            try {
                globalvariables.IS_FILE_ATTACH =false;
                uploadedFileName="";
                filePathToPost="";
                mStrFileName = "";
                tv_attachmentdetails.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * method to get the image attached from the image and show in imageview
     */
    private void showImageAttachement(Bundle bundle) {
        try
        {
            // Reads the extras CameraOperationActivity returns: filePath, filename, lattitude and
            // longitude.
            filePathToPost = bundle.getString("filePath");
            mStrFileName = bundle.getString("filename");
            imagelattitude = bundle.getString("lattitude");
            imagelongitude = bundle.getString("longitude");

            // The name label is made visible only for a non-empty name, although its text is set
            // either way; the thumbnail is always shown.
            if(mStrFileName!= null && !mStrFileName.equalsIgnoreCase(""))
            {
                tv_attachmentdetails.setVisibility(View.VISIBLE);
            }
            iv_attachmentfile.setVisibility(View.VISIBLE);

            tv_attachmentdetails.setText(mStrFileName);
            // Picasso loads the file as a file URI and puts the decoded image into the thumbnail
            // view.
            Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    private void showVideoByCameraAttachement(Bundle bundleVideoByCamera) {
        try
        {
            filePathToPost 		= bundleVideoByCamera.getString("filePath");
            mStrFileName 		= bundleVideoByCamera.getString("filename");
            // For camera video the thumbnail arrives as a Bitmap parcelable and is set directly,
            // with no file load.
            Bitmap bm 			= (Bitmap)bundleVideoByCamera.getParcelable("video_thumb_bm");
            imagelattitude = bundleVideoByCamera.getString("lattitude");
            imagelongitude = bundleVideoByCamera.getString("longitude");
            String videoPath 	= bundleVideoByCamera.getString("video_thumb_path");

            tv_attachmentdetails.setVisibility(View.VISIBLE);
            tv_attachmentdetails.setText(mStrFileName);

            iv_attachmentfile.setVisibility(View.VISIBLE);
            iv_attachmentfile.setImageBitmap(bm);

        }
        catch (Exception E)
        {
            E.printStackTrace();
        }

    }

    private void showVideoByGalleryAttachement(Bundle bundleVideoFromGallery) {
        try
        {
            filePathToPost 					= bundleVideoFromGallery.getString("filePath");
            mStrFileName 					= bundleVideoFromGallery.getString("filename");
            // For gallery video the thumbnail comes as a file path, loaded with Picasso like an
            // image.
            String strGalleryVideoThumb 	= bundleVideoFromGallery.getString("video_thumb_path");
            imagelattitude = bundleVideoFromGallery.getString("lattitude");
            imagelongitude = bundleVideoFromGallery.getString("longitude");

            tv_attachmentdetails.setVisibility(View.VISIBLE);
            tv_attachmentdetails.setText(mStrFileName);

            iv_attachmentfile.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(Uri.fromFile(new File(strGalleryVideoThumb))).into(iv_attachmentfile);


        }
        catch (Exception E)
        {
            E.printStackTrace();
        }
    }

    /**
     * Decodes a downscaled bitmap from the file in two passes: the first reads only the size, the
     * second decodes with a power-of-two sample size. A missing file is logged, and the method
     * then returns null.
     */
    public Bitmap compressbitmap(File file){
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try {
            FileInputStream stream1 = new FileInputStream(file);
            BitmapFactory.decodeStream(stream1, null, o);
            try {
                stream1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int scale = 1;

        // Halves while both halves stay at least 85 px. For 1000x800: 500x400 (scale 2), 250x200
        // (4), 125x100 (8), then 62 < 85 stops, so scale 8 gives about 125x100. An image under 170
        // px on either side keeps scale 1.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        while (true) {
            if (width_tmp / 2 < 85 || height_tmp / 2 < 85) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize keeps one pixel in every scale pixels along each axis, so scale 8 uses 1/64
        // of the pixels.
        o2.inSampleSize = scale;

        Bitmap bitmap = null;

        try {
            FileInputStream stream2 = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            try {
                stream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    /*
     * To get the bitmap of the decoded image to be attached
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

            // find the correct scale value. It should be the power of 2
            int IMAGE_MAX_SIZE=70;
            // Same halving with a 70 px floor checked before each doubling: 1000x800 ends at scale
            // 8 as 125x100, and 150x150 ends at scale 2 as 75x75.
            int scale = 1;
            while (o.outWidth/scale/2 >= IMAGE_MAX_SIZE &&
                    o.outHeight/scale/2 >= IMAGE_MAX_SIZE)
                scale *= 2;

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return b;
    }


    /*To check the availability of GoogleMaps from the app*/
    public boolean isGoogleMapsInstalled()
    {
        // Asks the package manager for the Google Maps app's package; NameNotFoundException means
        // it is not installed, so the method returns false.
        try
        {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
            return true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Forward-geocodes a typed address with the platform Geocoder and uses only the first match. A
     * match clears the map, moves the camera there at zoom 15, starts a reverse lookup that
     * rewrites et_address, and returns true. No match shows an alert that empties the field, and
     * returns false. An IOException is logged and also gives false.
     */
    public  boolean getAddressFromLocation(final String locationAddress, Context context)
    {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        boolean address_found = false;

        try
        {
            if(!et_address.getText().toString().equalsIgnoreCase("") || !et_address.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Fetching_Address), languageCode)) ) {
                List<Address> addressList = geocoder.getFromLocationName(locationAddress, 1);
                // A null or empty list from the geocoder counts as no match.
                if (addressList != null && addressList.size() > 0) {
                    Address address = addressList.get(0);
                    StringBuilder sb = new StringBuilder();
                    String ss = "";
                    ss = address.getPostalCode();
                    System.out.println("address code: " + address.toString());
                    sb.append(address.getLatitude()).append(", ");
                    sb.append(address.getLongitude());


                    googleMap.clear();
                    System.out.println("lat: " + address.getLatitude() + "long: " + address.getLongitude());
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatitude(), address.getLongitude()), 15));


                    new GetZipCodeFromLatLong(address.getLatitude(), address.getLongitude()).execute();
                    IsLocationFound = true;
                    bt_submit.setEnabled(true);
                    address_found = true;


                } else {


                    // The alert cannot be dismissed except by OK, which clears et_address and
                    // returns focus to it for a new entry.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder1.setMessage("Enter correct address or use current Location.").setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                    et_address.setText("");
                                    et_address.requestFocus();

                                }
                            });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    IsLocationFound = false;
                    address_found = false;
                }
            }
        }
        catch (IOException e)
        {
            Log.e("Geocoding", "Unable to connect to Geocoder.", e);
        }
        return address_found;
    }

    public void setUIArguments(final Bundle bd)
    {
        try
        {
            // Posted to the UI thread so that callers on another thread can use it; a null bundle
            // changes nothing.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(bd != null)
                    {
                        SelectedTopic = bd.getString("topic");
                        tv_problem.setText(SelectedTopic);
                        Selecteddescription = bd.getString("Selecteddescription");
                        System.out.println("VALUE NAME" +SelectedTopic);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /*
     * uploads the attachment and then sends the report
     */
    public class commentWebserviceTaskImage extends AsyncTask<Void, Void ,String> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {
                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String str="";
            try {
                // Waits two seconds before uploading; an interrupt returns an empty name, which
                // onPostExecute treats as a failed upload.
                Thread.sleep(2000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                return "";
            }
            // Offline, str stays empty and the same failure path runs.
            if(globalvariables.haveNetworkConnection(getActivity()))
            {
                String strFilePath = filePathToPost;
                try
                {
                    System.out.println("Upload URL for Server : "+Constant.upload_URLlocal);
                    // Posts the file at filePathToPost as multipart to the upload URL with
                    // Path=Notification; the returned string is taken as the uploaded file name.
                    str= WebServicesPost.executeMultipartImagePost(Constant.upload_URLlocal+"?Path=Notification", strFilePath);

                    System.out.println("AttachmentName : "+str);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            try
            {
                // An empty string or the literal text null means failure: the attachment is
                // dropped, a try-again alert appears, and no report is sent.
                if(result.equalsIgnoreCase("") || result == null || result.equalsIgnoreCase("null")){
                    uploadedFileName = "";
                    globalvariables.IS_FILE_ATTACH = false;
                    tv_attachmentdetails.setText("");

                    dismissDialog();
                    GlobalAccess.showAlert(getActivity(), "Message", DBNew.getLabelText("ML_Others_Span_TryAgain", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");

                }else{
                    System.out.println("image upload result: "+result);
                    // On success the returned name is kept and the report task starts.
                    // IS_FILE_ATTACH is cleared, so a resubmit skips the upload and reuses this
                    // name.
                    uploadedFileName = result;
                    globalvariables.IS_FILE_ATTACH = false;
                    sendwaterwastereporttask task = new sendwaterwastereporttask();
                    task.applicationContext=getActivity();
                    task.execute();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }






    /*
     * sends the report to the server and shows the result
     */
    private class sendwaterwastereporttask extends AsyncTask<String, Void ,String> {
        protected Context applicationContext;
        String comment="";
        int ISDRVALUE = 0;
        String IPAddress="";
        @Override
        protected void onPreExecute() {

            try {
                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                // Comment text and device address are read on the main thread in onPreExecute,
                // before the background call runs.
                IPAddress = getLocalIpAddress();

                comment = et_comment.getText().toString();

                System.out.println("IP ADDRESS OF DEVICE--:"+IPAddress);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Posts the topic text twice, the description, the comment, the saved sessioncode,
            // searched_address, the report coordinates as strings (unset ones become "0.0") and
            // uploadedFileName.
            return WebServicesPost.Send_ReportWaterWaste_Data(tv_problem.getText().toString(),Selecteddescription,tv_problem.getText().toString(),comment,sharedpref.loadPreferences("sessioncode"),searched_address,String.valueOf(addressLatitude),String.valueOf(addressLongitude),uploadedFileName,languageCode);
        }

        @Override
        protected void onPostExecute(String result) {

            dismissDialog();

            try {

                if(result!=null)
                {
                    // Expects a JSON array whose first object holds Status and Message; an empty
                    // array makes getJSONObject(0) throw, which shows the try-again alert.
                    JSONArray jarray=new JSONArray(result);

                    String Success = jarray.getJSONObject(0).optString("Status");
                    String msg = jarray.getJSONObject(0).optString("Message");


                    // After OK on Status 1, the comment, topic, upload name, image coordinates and
                    // attachment label are cleared, while the address and map position stay for
                    // another report.
                    if(Success.equalsIgnoreCase("1"))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            dialog.dismiss();

                                            uploadedFileName = "";
                                            imagelattitude = "";
                                            imagelongitude = "";
                                            iv_attachmentfile.setVisibility(View.GONE);
                                            tv_attachmentdetails.setText("");
                                            et_comment.setText("");
                                            tv_problem.setText("");
                                            SelectedTopic = "";
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else if(Success.equalsIgnoreCase("0"))
                    {
                        // Status 0 only shows the server's message; every input stays in place so
                        // the user can retry.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            dialog.dismiss();

                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                else
                {
                    // A null response shows the generic try-again alert.
                    Constant.showAlert(getActivity(),
                            DBNew.getLabelText("ML_Others_Span_TryAgain", languageCode));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Constant.showAlert(getActivity(),
                        DBNew.getLabelText("ML_Others_Span_TryAgain", languageCode));
            }

            super.onPostExecute(result);
        }
    }






    /**
     * A map tap, and in the methods below a camera change or marker drag, greys the location
     * button, marking the view as moved off the device location.
     */
    @Override
    public void onMapClick(LatLng point) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }
    @Override
    public void onMarkerDrag(Marker arg0) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }
    @Override
    public void onMarkerDragEnd(Marker arg0) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }
    @Override
    public void onMarkerDragStart(Marker arg0) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }

    /**
     * Connection failures and suspensions are ignored; mCurrentLocation simply keeps its last
     * value.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location updates can only be requested on a connected client, so they start here, and
        // also from onResume after a pause.
        Log.d(TAG,"onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG,"Firing onLocationChanged..............................................");
        // Only stores the fix. The map moves only when the re-centre timer or the location button
        // reads it.
        mCurrentLocation = location;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG,"onStart fired ..............");
        // Starts the asynchronous connection; onConnected fires once it succeeds.
        mGoogleApiClient.connect();
    }

    /////////////////////////////////////////// GEo LOCATION METHODS ///////////////////////////////////
    protected void createLocationRequest() {
        try {
            mLocationRequest = new LocationRequest();
            // Uses INTERVAL and FASTEST_INTERVAL with high accuracy priority, so GPS-level fixes
            // arrive about every 5 to 10 seconds.
            mLocationRequest.setInterval(INTERVAL);
            mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*Method to check the Google Play Services*/
    private boolean isGooglePlayServicesAvailable() {
        boolean flag = false;
        try {
            // Any status other than SUCCESS shows Play services' own error dialog and returns
            // false; an exception while checking also returns false.
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
            if (ConnectionResult.SUCCESS == status) {
                flag = true;
            } else {
                GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 0).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    protected void startLocationUpdates() {
        try {
            // Any exception here, such as a request on a client that is not connected yet, is
            // dropped without logging, which is why onResume checks isConnected before calling.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
            Log.d(TAG,"Location update started ..............: ");
        }
        catch (Exception e){

        }
    }

    protected void stopLocationUpdates() {
        try {
            // Removes this fragment as the listener, so onLocationChanged stops updating
            // mCurrentLocation.
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
            Log.d(TAG,"Location update stopped .......................");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////


    private void buildAlertMessageNoGps() {
        try {
            // The dialog cannot be cancelled. Yes opens the system location-source settings; No
            // centres the map on a fixed coordinate at zoom 13 and reverse-geocodes it, so the
            // address field is filled without GPS.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(DBNew.getLabelText(
                    getString(R.string.Common_GPS_Disabled), languageCode))
                    .setCancelable(false)
                    .setPositiveButton(
                            DBNew.getLabelText(getString(R.string.Common_Yes), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    startActivity(new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            })
                    .setNegativeButton(
                            DBNew.getLabelText(getString(R.string.Common_No), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.432335,-121.899574), 13));

                                    new GetZipCodeFromLatLong(37.432335,-121.899574).execute();
                                    dialog.cancel();
                                }
                            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Acts only while previewdialog is showing: it resizes the dialog's window to the display's
     * current width and height and forces full screen, so the preview fills the screen after
     * rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int width=0,height=0;
        try {
            if (previewdialog != null && previewdialog.isShowing()) {

                WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
                // Above FROYO the size comes from getWidth and getHeight; otherwise getSize fills
                // a Point.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    width = manager.getDefaultDisplay().getWidth();
                    height = manager.getDefaultDisplay().getHeight();
                }
                else {
                    Point point = new Point();
                    manager.getDefaultDisplay().getSize(point);
                    width = point.x;
                    height = point.y;
                }
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(previewdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                previewdialog.getWindow().setAttributes(lp);
                previewdialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //get Local IP address
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    {
                        // Returns the first non-loopback address of any interface, as its host
                        // address text. Returns null when there is none or on a SocketException.
                        if (!inetAddress.isLoopbackAddress()) {
                            String ip = inetAddress.getHostAddress();
                            Log.i("ipaddress", "***** IP="+ ip);
                            return ip;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("ipaddress", ex.toString());
        }
        return null;
    }

    public void onFinishEditDialog(String inputText) {
        try
        {
            // Stores the given name as the attachment name and shows it in the attachment label.
            attached_file_name = inputText;
            tv_attachmentdetails.setText(inputText);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


    }
    /**
     * Offers video or image capture through CameraOperationActivity; video returns under request
     * code 22 and image under 11, and onActivityResult handles both. Reached from the camera icon,
     * the Capture button, or _allow.
     */
    private void showCameraOptions() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(
                    getString(R.string.Common_Capture), languageCode));
            builder.setMessage(
                    DBNew.getLabelText(
                            getString(R.string.Common_what_To_Capture), languageCode))
                    .setCancelable(true)
                    .setPositiveButton(
                            DBNew.getLabelText(getString(R.string.Common_Video), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("action", "video");
                                    bundle.putString("storage",
                                            Constant.selectedStorage);
                                    bundle.putString("videoname", "");
                                    Intent intent = new Intent();
                                    intent.setClass(
                                            getActivity(),
                                            CameraOperationActivity.class);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 22);
                                }
                            }).setNeutralButton(
                            DBNew.getLabelText(getString(R.string.Common_Image), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("action", "camera");
                                    bundle.putString("storage", Constant.selectedStorage);
                                    bundle.putString("imagename", "");
                                    Intent i = new Intent();
                                    i.setClass(getActivity(), CameraOperationActivity.class);
                                    i.putExtras(bundle);
                                    startActivityForResult(i, 11);
                                }
                            });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ReportWaterProblemServicetask extends AsyncTask<Void, Void,Integer> {

        /**
         * Shows a please-wait dialog, loads the topic list for languageCode in the background,
         * then indexes it into topicbimap on the main thread.
         */
        protected void onPreExecute() {
            try {
                showDialog(
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected Integer doInBackground(Void... params) {
            int i=1;
            try
            {
                // Works out the device's GMT offset in minutes with its sign: if format "Z" gives
                // "+0530", sign is "+", 5*60+30 = 330, and s is "+330".
                Calendar calendar = Calendar
                        .getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                Date currentLocalTime = calendar.getTime();
                DateFormat date = new SimpleDateFormat("Z");
                String localTime = date.format(currentLocalTime);
                String sign = localTime.substring(0, 1);
                String hours = localTime.substring(1, 3);
                String minutes = localTime.substring(3, 5);
                int intoffset = (Integer.parseInt(hours) * 60)
                        + Integer.parseInt(minutes);
                String s = sign + Integer.toString(intoffset);

                // Only a NumberFormatException from the offset parsing is caught here, and the
                // returned value is always 1.
                ArrayProblemList = WebServicesPost.loadReport_problemList_Data(languageCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return i;
        }

        protected void onPostExecute(Integer res) {

            try
            {

                ArrayList<Problem_list_dataset> main_list = new ArrayList<Problem_list_dataset>();
                main_list = ArrayProblemList;
                // An empty list shows a service-unavailable alert and leaves topicbimap unchanged.
                if(main_list.size() > 0)
                {
                    for(int j=0;j<main_list.size();j++)
                    {
                        System.out.println( "topic ids: "+main_list.get(j).getTopicId());
                        // Each topic id has to parse as an integer; a non-numeric id throws into
                        // the outer catch and skips the remaining entries.
                        topicbimap.put(Integer.parseInt(main_list.get(j).getTopicId()),main_list.get(j).getTopicName().toString());
                    }
                }
                else
                {
                    Constant.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

                }
                dismissDialog();


            }
            catch(Exception e)
            {
                e.printStackTrace();
            }


            super.onPostExecute(res);
        }
    }


    public void sendReportWaterWastedata()
    {
        try {
            // With an attachment, the upload task runs first and starts the report task itself;
            // its connectivity check happens inside doInBackground.
            if(globalvariables.IS_FILE_ATTACH) {	//when file is being attached
                commentWebserviceTaskImage attachmenttask = new commentWebserviceTaskImage();
                attachmenttask.applicationContext = getActivity();
                attachmenttask.execute();
            }else{	//when file is not attached
                // A name from an earlier successful upload is kept while filePathToPost is still
                // set, so a resubmit reuses that file; without a path the name is cleared.
                if (filePathToPost == null || filePathToPost.equals(""))
                    uploadedFileName="";
                imagelattitude = "";
                imagelongitude = "";
                // Only this direct path checks connectivity before sending; offline it shows the
                // network alert and sends nothing.
                if(globalvariables.haveNetworkConnection(getActivity()))
                {
                    sendwaterwastereporttask task = new sendwaterwastereporttask();
                    task.applicationContext=getActivity();
                    task.execute();
                }
                else
                {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void getLatitudeLongitudeGoogleAPI(boolean isSuccess, String address,
                                              String latitude, String longitude, String postalCode) {

        // A failed lookup changes nothing. A successful one marks the location settled and fills
        // et_address.
        if (isSuccess) {
            flag_location_update = true;
            Log.e("isSuccess", "" + isSuccess);
            Log.e("address", "" + address);
            Log.e("latitude", "" + latitude);
            Log.e("longitude", "" + longitude);
            Log.e("postalCode", "" + postalCode);
            et_address.setText(address);

            // Both strings have to parse as doubles, otherwise NumberFormatException leaves this
            // method. A camera-change listener installed by onResume's timer also reverse-geocodes
            // the new camera target, which can rewrite et_address.
            addressLatitude = Double.parseDouble(latitude);
            addressLongitude = Double.parseDouble(longitude);


            googleMap.clear();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 15));
        }
    }

}
