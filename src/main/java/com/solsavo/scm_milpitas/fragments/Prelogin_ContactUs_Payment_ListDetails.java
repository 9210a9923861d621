/*
 * Shows the details of one payment location, picked by index from a list held on the application
 * object: its name, address, phone, opening days and hours, and a map pin at its coordinates.
 * onCreateView reads the "position" argument, fills the text views, adds a map fragment when the
 * Maps app is installed, and wires the call, directions and website buttons. onResume then takes
 * the map from that fragment once and centres it on the same entry through initView. The field
 * Position and the shared list are read by every click handler, so they must be set before any
 * button is used. The call button goes through the host activity's runtime-permission check, which
 * answers either at once or later through _allow, _deny or _cancel.
 */
package com.solsavo.scm_milpitas.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.PreContactUsActivity;
import com.solsavo.scm_milpitas.dataset.PayLocation_dataset;
import com.solsavo.scm_milpitas.utilities.ClearableEditText;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements RuntimeSecurityComplete so that the host activity's permission check can report its
 * outcome back to this fragment.
 */
public class Prelogin_ContactUs_Payment_ListDetails extends Fragment implements RuntimeSecurityComplete {
    View view;
    TextView tv_detail_header, tv_address1, tv_contactno, tv_timings, tv_modulename, tv_websiteText;
    Context applicationContext;
    /**
     * Website of the selected location. It stays "" when no "position" argument is given, and that
     * empty value causes onCreateView to show the website button as disabled.
     */
    String url = "";
    LinearLayout ll_call, ll_direction, ll_website;
    GlobalAccess globalvariables;
    GPSTracker gps;
    TextView tv_editmode, iv_searchicon, iv_listview, iv_website;
    /**
     * Index into PaymentLocationArray for the location being shown. It defaults to 0 and is read
     * by initView, callPhone and every click handler.
     */
    int Position = 0;
    ClearableEditText et_search_footprint;
    PopupWindow popupWindow;
    RelativeLayout rel_zoomview;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;

    double src_lat = 0.0, src_long = 0.0;
    int imageposition = 0;

    private boolean m_isMapLoaded;
    private GoogleMap googleMap;
    private SupportMapFragment fragment;
    static Handler handler;
    private int m_calloutStyle;
    private View calloutContent;
    static ProgressDialog dialog;

    Drawable entertainred, entertainyellow;
    Drawable entertaingreen;
    Drawable Dinningyellow, Dinningred;
    Drawable Dinninggreen;
    Drawable retailyellow, retailred;
    Drawable retailgreen;
    Drawable pevred, pevyellow;
    Drawable pevgreen;
    Drawable shopyellow;
    Drawable shopred;
    Drawable shopgreen;
    Marker marker;
    Drawable currentlocationticon = null;
    /**
     * Replaced in onCreateView by a reference to the list held on the application object, so
     * entries are read from that same list rather than from this empty one.
     */
    ArrayList<PayLocation_dataset> PaymentLocationArray = new ArrayList<>();
    String FootprintDetail;

    double currentlat = 0.0, currentlong = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Static field, so every instance of this fragment shares the most recently created
            // Handler.
            handler = new Handler();
            // The application context is cast to GlobalAccess, which supplies the payment-location
            // list and the findAlltexts call used at the end of onCreateView.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // Language code used as the second argument of every DBNew.getLabelText lookup in this
            // fragment.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            pevgreen = getResources().getDrawable(R.drawable.pev_result_pin);
            // Bounds are set to the intrinsic size so the pin draws at its natural dimensions
            // wherever this Drawable is used.
            pevgreen.setBounds(0, 0, pevgreen.getIntrinsicWidth(), pevgreen.getIntrinsicHeight());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.prelogin_contactus_payment_listdetails, container, false);

        try {

            // The list must be taken before any entry is read below, because the field starts as
            // an empty list.
            PaymentLocationArray = globalvariables.preloginarraypaylocation;

            tv_detail_header = (TextView) view.findViewById(R.id.tv_detail_header);
            tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
            tv_contactno = (TextView) view.findViewById(R.id.tv_contactno);
            tv_timings = (TextView) view.findViewById(R.id.tv_timings);
            // The edit-mode, search and list-view buttons are looked up in the activity's layout,
            // not in this fragment's, and are hidden while this screen is shown.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_websiteText = (TextView) view.findViewById(R.id.tv_websiteText);
            tv_editmode.setVisibility(View.GONE);
            ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
            ll_direction = (LinearLayout) view.findViewById(R.id.ll_direction);
            ll_website = (LinearLayout) view.findViewById(R.id.ll_website);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_website = (TextView) view.findViewById(R.id.iv_website);
            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);

            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            // The screen title comes from the label table in the current language, not from string
            // resources.
            tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_PaymentLocationsMap", languageCode));

            // Uses the child fragment manager so the map fragment is nested inside this fragment
            // and goes away with it.
            final FragmentManager fm = getChildFragmentManager();

            try {
                if (isGoogleMapsInstalled()) {
                    // The null check keeps a second map fragment from being added when the view is
                    // recreated for the same fragment instance, since the field keeps its value.
                    if (fragment == null) {

                        GoogleMapOptions op = new GoogleMapOptions();
                        // Zoom buttons are turned off; the user can still pinch to zoom.
                        op.zoomControlsEnabled(false);

                        fragment = SupportMapFragment.newInstance(op);

                        // commit() runs asynchronously, so the map is read only later, in
                        // onResume.
                        fm.beginTransaction().add(R.id.map, fragment).commit();
                    }
                } else {
                    // In this branch fragment stays null, so fragment.getMap() in onResume throws,
                    // the exception is caught there, and no map is shown.
                    Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            Bundle args = getArguments();
            if (args != null) {
                try {
                    // Without the "position" key, Position stays 0 and the text views keep
                    // whatever the layout defines.
                    if (args.containsKey("position")) {

                        System.out.println("Paylocation array:::" + PaymentLocationArray.size());
                        System.out.println("Paylocation array:::" + PaymentLocationArray.get(Position).getLocationName());


                        Position = args.getInt("position");
                        // The website read here decides, right after this block, whether the
                        // website button is shown as disabled.
                        url = PaymentLocationArray.get(Position).getPaymentLocWebsite().toString();
                        System.out.println("position :::" + Integer.toString(Position));
                        tv_detail_header.setText(PaymentLocationArray.get(Position).getLocationName());
                        // The two address lines are joined with a single space.
                        tv_address1.setText(PaymentLocationArray.get(Position).getAddress1() + " " + PaymentLocationArray.get(Position).getAddress2());
                        tv_contactno.setText(PaymentLocationArray.get(Position).getContactNo());
                        // Day names are cut to their first three letters, e.g. "Monday" - "Friday"
                        // becomes "(Mon - Fri)". A day string shorter than three characters is used
                        // as it is.
                        tv_timings.setText(DBNew.getLabelText("Ml_BillPayLocations_Lbl_Open", languageCode) + " (" + PaymentLocationArray.get(Position).getPaymentFromDay().substring(0, Math.min(3, PaymentLocationArray.get(Position).getPaymentFromDay().length())) + " - " + PaymentLocationArray.get(Position).getPaymentToDay().substring(0, Math.min(3, PaymentLocationArray.get(Position).getPaymentToDay().length())) + ") " + PaymentLocationArray.get(Position).getPayTimeFrom() + " - " + PaymentLocationArray.get(Position).getPayTimeTo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // No website for this location: show the website button as disabled
            if (url.toString().equalsIgnoreCase(null) || url.toString().equalsIgnoreCase("")) {

                try {
                    ll_website.setBackgroundResource(R.color.gray_holo_light);
                    ll_website.setEnabled(false);
                    tv_websiteText.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
                    iv_website.setTextColor(getResources().getColor(R.color.gray_holo_dark));

                    // mutate() gives this view its own copy, so the grey fill does not change
                    // other views that use the same theme_color_circle resource.
                    GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle).mutate();
                    shape.setColor(getResources().getColor(R.color.gray_holo_light));
                    iv_website.setBackgroundDrawable(shape);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            //fontawesome-bgcolor
            GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
            // This drawable is not mutated, so the colour is set on the state shared by other
            // unmutated uses of the same resource, not on a private copy.
            shape.setColor(getResources().getColor(R.color.fontawesome_image_bgcolor));

            ll_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Dialling is offered only when the SIM is ready; in any other SIM state a
                        // message is shown that includes the phone number.
                        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {

                            // When this returns true the dialer opens at once. Otherwise callPhone
                            // is reached only if the grant is reported later through _allow.
                            if (((PreContactUsActivity)getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, Prelogin_ContactUs_Payment_ListDetails.this,"",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE))) {
                                callPhone();
                            }

                        } else {
                            try {

                                // The dialog can be cancelled by the back key or by a touch
                                // outside it, as well as by its OK button.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage(
                                        DBNew.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport), languageCode)
                                                + PaymentLocationArray.get(Position).getContactNo().toString())
                                        .setCancelable(true)
                                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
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

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ll_direction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // A new GPSTracker is created on each tap, so each route uses a fresh
                        // location reading.
                        gps = new GPSTracker(getActivity());
                        // check if GPS enabled
                        if (!gps.canGetLocation()) {
                            // can't get location
                            // GPS or Network is not enabled
                            // Ask user to enable GPS/network in settings
                            gps.showSettingsAlert();
                        } else {
                            // These locals shadow the fields of the same name, so the fields
                            // src_lat and src_long stay at 0.0.
                            double src_lat = gps.getLatitude();
                            double src_long = gps.getLongitude();
                            double dest_lat = 0.0;
                            double dest_long = 0.0;

                            // An empty coordinate string leaves 0.0. A non-numeric one throws
                            // NumberFormatException, which the outer catch swallows, so no route
                            // is opened.
                            if (!PaymentLocationArray.get(Position).getPaymentLatitude().equalsIgnoreCase(""))
                                dest_lat = Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLatitude());

                            if (!PaymentLocationArray.get(Position).getPaymentLongitude().equalsIgnoreCase(""))
                                dest_long = Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLongitude());

                            try {
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + src_lat + "," + src_long
                                                + "&daddr=" + dest_lat + "," + dest_long));
                                // Sends the intent straight to the Maps app's activity. If that
                                // fails, the catch sends the same URL with no class name so that
                                // any app able to view it can open it.
                                intent.setClassName("com.google.android.apps.maps",
                                        "com.google.android.maps.MapsActivity");
                                startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + src_lat + "," + src_long
                                                + "&daddr=" + dest_lat + "," + dest_long));
                                startActivity(intent);
                            }

                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            });

            ll_website.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // The website is read again from the list at tap time, instead of using
                        // the url field set in onCreateView.
                        String url = PaymentLocationArray.get(Position).getPaymentLocWebsite().toString();
                        if (url.toString().equalsIgnoreCase(null) || url.toString().equalsIgnoreCase("")) {

                            // This dialog cannot be cancelled, so only its OK button closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            builder.setMessage(DBNew.getLabelText("ML_Msg_WebsiteNotAvailable", languageCode))
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {

                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // CATEGORY_BROWSABLE limits the match to activities that can be
                                // opened from a web link, such as a browser.
                                i.addCategory(Intent.CATEGORY_BROWSABLE);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(getActivity(), DBNew.getLabelText("ML_Msg_NoBrowser", languageCode), Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Called last, after every text and listener has been set, and over the whole inflated
            // view tree.
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return view;

    }

    /**
     * Returns true when the package manager finds the Maps app and false when it throws
     * NameNotFoundException.
     */
    public boolean isGoogleMapsInstalled() {

        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);

            return true;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();


        try {
            // The null check sets up the map and its marker once per fragment instance, so later
            // resumes do not add duplicate markers.
            if (googleMap == null) {
                // If this returns null, the next call throws, the outer catch leaves googleMap
                // null, and the setup is tried again on the next resume.
                googleMap = fragment.getMap();
                try {
                    // SecurityException is thrown when location permission has not been granted.
                    // It is caught so the rest of the map setup still runs, just without the
                    // my-location layer.
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Uses the Position that onCreateView read from the arguments, since onCreateView
                // runs before onResume.
                initView(Position);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * The parameter shadows the field of the same name; onResume passes the field's value.
     */
    public void initView(int Position) {

        double lattitude = 0.0;
        double longitude = 0.0;
        try {

            // Both coordinates must be non-empty. Otherwise both stay 0.0 and the camera and
            // marker go to latitude 0, longitude 0.
            if (!PaymentLocationArray.get(Position).getPaymentLatitude().equalsIgnoreCase("") && !PaymentLocationArray.get(Position).getPaymentLongitude().equalsIgnoreCase("")) {
                lattitude = Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLatitude());
                System.out.println("LAT" + lattitude);
                longitude = Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLongitude());
                System.out.println("Long" + longitude);
            }

            // Moves the camera without animation to zoom level 15, centred on the marker position.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 15));
            // The marker uses the same pin image that onCreate loads into pevgreen.
            marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin)).position(new LatLng(lattitude, longitude)));

            HashMap<String, Object> attrMap = new HashMap<String, Object>();
            attrMap.put("type", PaymentLocationArray.get(Position).getLocationName());
            attrMap.put("address", PaymentLocationArray.get(Position).getAddress1() + ", " + PaymentLocationArray.get(Position).getAddress2());
            attrMap.put("time", PaymentLocationArray.get(Position).getPaymentFromDay() + ", " + PaymentLocationArray.get(Position).getPaymentToDay());
            attrMap.put("lat", PaymentLocationArray.get(Position).getPaymentLatitude());
            attrMap.put("long", PaymentLocationArray.get(Position).getPaymentLongitude());

            System.out.println(Position + "th address" + PaymentLocationArray.get(Position).getAddress1());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the callout view with a title, address and directions action. It does nothing when
     * calloutContent is null.
     */
    public void updateContent(String type, String address, String time, double destlatitude, double destlongitude) {
        try {
            if (calloutContent != null) {
                TextView tv_title = (TextView) calloutContent.findViewById(R.id.tv_title);
                TextView tv_address1 = (TextView) calloutContent.findViewById(R.id.tv_address1);
                TextView tv_address2 = (TextView) calloutContent.findViewById(R.id.tv_address2);
                Button buttonclose = (Button) calloutContent.findViewById(R.id.buttonclose);
                Button btn_getDirection = (Button) calloutContent.findViewById(R.id.btn_getDirection);
                // Concatenating with "" turns a null argument into the text "null" instead of
                // throwing.
                tv_title.setText("" + type);
                tv_address1.setText("" + address);
                // Both address lines receive the same combined address string.
                tv_address2.setText("" + address);
                buttonclose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                    }
                });
                btn_getDirection.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The route starts from the coordinates of the first list entry, not from
                        // the device's location. These parses run outside the try below, so a
                        // non-numeric value is not caught there.
                        double src_lat = Double.parseDouble(PaymentLocationArray.get(0).getPaymentLatitude());
                        double src_long = Double.parseDouble(PaymentLocationArray.get(0).getPaymentLongitude());

                        try {
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?saddr=" + src_lat + "," + src_long
                                            + "&daddr=" + destlatitude + "," + destlongitude));
                            intent.setClassName("com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?saddr=" + src_lat + "," + src_long
                                            + "&daddr=" + destlatitude + "," + destlongitude));
                            startActivity(intent);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        // The permission was granted after a request, so the dial that was held back in the call
        // handler runs now.
        callPhone();
    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Builds a "tel:" URI from the selected location's contact number. ACTION_DIAL opens the
     * dialer with the number filled in and lets the user place the call.
     */
    private void callPhone(){
        String uri = "tel:" + PaymentLocationArray.get(Position).getContactNo().toString();
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(uri));
        startActivity(callIntent);
    }
}
