/*
 * Shows the details of one payment location taken from a list held by the application object. It
 * fills a text card, puts one pin on an embedded map, and offers call, directions and website
 * actions. onCreate fetches the shared helpers and the language code. onCreateView reads the list
 * and the "position" argument, fills the card, wires the buttons and adds the map fragment once.
 * onResume then gets the map and calls initView to center it and place the pin. The Position field
 * set in onCreateView is read by the pin, call and directions code, and call permission results
 * come back through _allow.
 */
package com.solsavo.scm_milpitas.fragments;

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
import com.solsavo.scm_milpitas.activity.Settings_Drawer_Activity;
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

public class SideDrawer_PaymentLocation_reportinfo_googlemapFragment extends Fragment implements RuntimeSecurityComplete {

    /**
     * Cast from the application context in onCreate. onCreateView reads arraypaylocation from it
     * outside any try block, so it must be set by then.
     */
    GlobalAccess globalvariables;

    /**
     * iv_searchicon and iv_listview belong to the host activity's layout, not this fragment's, and
     * are hidden while this screen is built.
     */
    TextView tv_title, tv_address1, tv_address2, tv_contactno, tv_opening_days, tv_timings,iv_searchicon,iv_listview,tv_websiteText;
    Button iv_website;


    LinearLayout ll_direction,ll_call,ll_website;
    View view;
    // Google Map
    private SupportMapFragment fragment;

    // Google Map
    private GoogleMap googleMap;

    Context applicationContext;
    ClearableEditText et_search_footprint;
    private int m_calloutStyle;
    private boolean m_isMapLoaded;
    /**
     * Read only by updateContent, which does nothing while this is null.
     */
    private View calloutContent;

    /**
     * Of these, only pevgreen is loaded in onCreate.
     */
    Drawable pevyellow, pevred, pevgreen, shopyellow, shopred, shopgreen, retailyellow, retailred, retailgreen,
            Dinninggreen, Dinningred, Dinningyellow, entertainyellow, entertainred, entertaingreen;
    PopupWindow popupWindow;
    SharedprefStorage sharedpref;
    static ProgressDialog dialog;
    GPSTracker gps;
    static Handler handler;
    String languageCode;
    /**
     * Index into PaymentLocationArray. It stays 0 when no "position" argument is passed.
     */
    int Position = 0;
    DBHelper DBNew = null;
    /**
     * Starts empty, so the website row is greyed out unless a website value is read for the chosen
     * location.
     */
    String url = "";
    double src_lat = 0;
    double src_long = 0;
    RelativeLayout rel_zoomview;
    int imageposition = 0;
    Drawable currentlocationticon = null;
    Marker marker;
    /**
     * onCreateView replaces this with the list from the application object. The field then refers
     * to that same list, not a copy.
     */
    ArrayList<PayLocation_dataset> PaymentLocationArray = new ArrayList<>();
    double currentlat=0.0;
    double currentlong=0.0;
    String FootprintDetail;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

        try {
            // A host whose application class is not GlobalAccess throws ClassCastException here,
            // which is only printed.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            pevgreen = getResources().getDrawable(R.drawable.pev_result_pin);
            // Bounds are set to the drawable's own size so it can be drawn directly. The map pin
            // in initView loads the resource separately.
            pevgreen.setBounds(0, 0, pevgreen.getIntrinsicWidth(), pevgreen.getIntrinsicHeight());


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paymentlocation_esri_googlepinpop, container, false);

        PaymentLocationArray = globalvariables.arraypaylocation;

        try {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
            tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
            tv_contactno = (TextView) view.findViewById(R.id.tv_contactno);
            tv_opening_days = (TextView) view.findViewById(R.id.tv_opening_days);
            tv_timings = (TextView) view.findViewById(R.id.tv_timings);

            // These two views come from the activity. If either is missing, the
            // NullPointerException at setVisibility is caught, and ll_call, ll_direction,
            // ll_website and tv_websiteText stay unassigned.
            iv_searchicon =(TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview =(TextView) getActivity().findViewById(R.id.iv_listview);

            iv_website      = (Button) view.findViewById(R.id.iv_website);

            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);
            ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
            ll_direction = (LinearLayout) view.findViewById(R.id.ll_direction);
            ll_website =(LinearLayout) view.findViewById(R.id.ll_website);

            tv_websiteText = (TextView)view.findViewById(R.id.tv_websiteText);


        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // The child fragment manager nests the map fragment inside this fragment.
            FragmentManager fm = getChildFragmentManager();

            // The map fragment is created only when the maps app package is found. Otherwise
            // fragment stays null, and the getMap call in onResume throws into a silent catch, so
            // no pin is shown.
            if(isGoogleMapsInstalled()){

                // The fragment field outlives a recreated view, so the map is added at most once
                // per instance.
                if (fragment == null) {

                    GoogleMapOptions op = new GoogleMapOptions();
                    op.zoomControlsEnabled(false);

                    fragment = SupportMapFragment.newInstance(op);

                    // The commit runs asynchronously. The map itself is fetched later, in
                    // onResume.
                    fm.beginTransaction().add(R.id.map, fragment).commit();
                }

            }else{
                Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
            }


            try{
                Bundle args = this.getArguments();
                // Without this argument the card keeps the layout's default texts, but initView
                // still pins element 0.
                if (args != null && args.containsKey("position")) {
                    Position = args.getInt("position");

                    tv_title.setText(PaymentLocationArray.get(Position).getLocationName());
                    tv_address1.setText(PaymentLocationArray.get(Position).getAddress1());
                    tv_address2.setText(PaymentLocationArray.get(Position).getAddress2());
                    tv_contactno.setText(PaymentLocationArray.get(Position).getContactNo());
                    tv_timings.setText(PaymentLocationArray.get(Position).getPayTimeFrom() + " - " + PaymentLocationArray.get(Position).getPayTimeTo());

                    // A null website value throws here and is swallowed by the empty catch below.
                    // url then stays "", and the opening-days text is skipped because it comes
                    // after this line.
                    url = PaymentLocationArray.get(Position).getPaymentLocWebsite().toString();

                    // Only the first three letters of each day are shown, e.g. "Monday" and
                    // "Friday" give "Open (Mon - Fri)". A day name shorter than three characters
                    // is used as it is.
                    tv_opening_days.setText("Open (" + PaymentLocationArray.get(Position).getPaymentFromDay().substring(0, Math.min(3, PaymentLocationArray.get(Position).getPaymentFromDay().length())) + " - " + PaymentLocationArray.get(Position).getPaymentToDay().substring(0, Math.min(3, PaymentLocationArray.get(Position).getPaymentToDay().length())) + ")");

                }
            }catch(Exception e){
            }

            if (url.toString().equalsIgnoreCase(null) || url.toString().equalsIgnoreCase("")) {
                // With no website, the row is disabled and its colors are greyed. mutate() keeps
                // the grey fill from reaching other drawables loaded from the same resource.
                ll_website.setBackgroundResource(R.color.gray_holo_light);
                ll_website.setEnabled(false);
                tv_websiteText.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
                iv_website.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle).mutate();
                shape.setColor(getResources().getColor(R.color.gray_holo_light));
                iv_website.setBackgroundDrawable(shape);
            }

            GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
            shape.setColor(getResources().getColor(R.color.fontawesome_image_bgcolor));

            ll_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                        // A phone call is attempted only with a ready SIM. Otherwise a dialog
                        // shows the formatted number so the user can dial it elsewhere.
                        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            String permission = android.Manifest.permission.CALL_PHONE;

                            // When this returns true, callPhone runs at once. Otherwise the result
                            // is handled through the RuntimeSecurityComplete callbacks, with this
                            // fragment passed as the receiver.
                            if (((Settings_Drawer_Activity) (getActivity())).checkRuntimePermissions(getActivity(), new String[]{permission}, SideDrawer_PaymentLocation_reportinfo_googlemapFragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE))) {

                                callPhone();
                            }

                        } else {
                            try{
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                // Dialog texts are looked up in DBNew by string resource value and
                                // the current language code.
                                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport), languageCode)+ Constant.formattedMobileNo(PaymentLocationArray.get(Position).getContactNo().toString()))
                                        .setCancelable(true).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                                alert.show();


                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }


                    }catch(Exception e){
                        e.printStackTrace();
                    }


                }
            });


            ll_direction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new tracker is built on each tap, so the current position is read at that
                    // moment.
                    gps = new GPSTracker(getActivity());
                    if (!gps.canGetLocation()) {
                        gps.showSettingsAlert();
                    } else {


                        double src_lat = gps.getLatitude();
                        double src_long = gps.getLongitude();
                        double dest_lat = 0.0, dest_long = 0.0;

                        // An empty latitude or longitude leaves 0.0 for that part of the
                        // destination.
                        if(!PaymentLocationArray.get(Position).getPaymentLatitude().equalsIgnoreCase("")){
                               dest_lat = Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLatitude());
                        }

                        if(!PaymentLocationArray.get(Position).getPaymentLongitude().equalsIgnoreCase("")){
                            dest_long = Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLongitude());
                        }

                        try {
                            // For example, a source of 37.4,-121.9 and a destination of
                            // 37.43,-121.89 give saddr=37.4,-121.9&daddr=37.43,-121.89.
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?saddr=" +src_lat + "," + src_long + "&daddr=" + dest_lat + "," + dest_long));
                            // This pins the intent to the maps app's activity. If that start
                            // throws, the catch sends the same URL without a class, so any app
                            // that handles it, such as a browser, can open it.
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?saddr=" +  src_lat + "," + src_long + "&daddr=" + dest_lat + "," + dest_long));
                            startActivity(intent);
                        }


                    }


                }
            });

            ll_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        if (!url.toString().equalsIgnoreCase(null) || !url.toString().equalsIgnoreCase("")) {

                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.addCategory(Intent.CATEGORY_BROWSABLE);
                                // The stored website string is used as the URI. With no app to
                                // open it, a localized no-browser message is shown instead.
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            } catch (ActivityNotFoundException ext) {
                                Toast.makeText(getActivity(), DBNew.getLabelText("ML_Msg_NoBrowser", languageCode),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
            });

            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

        }

        return view;
    }

    /**
     * Looks up the maps app's package info. NameNotFoundException means it is not installed, and
     * the method returns false.
     */
    public boolean isGoogleMapsInstalled()
    {
        boolean googlemapsisinstalled = false;
        try
        {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );

            googlemapsisinstalled =  true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
           e.printStackTrace();
            googlemapsisinstalled =  false;
        }

        return googlemapsisinstalled;
    }



    @Override
    public void onResume() {
        super.onResume();

        try {
            // Setup runs once per instance. Later resumes skip it once googleMap is non-null.
            if (googleMap == null) {

                // Without location permission only the my-location layer stays off. If another
                // call throws after getMap returns a map, googleMap is already non-null, so later
                // resumes skip setup and no marker is placed.
                googleMap = fragment.getMap();
                try {
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                // The toolbar and the my-location button are hidden. If permission was granted,
                // the my-location layer itself stays on.
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                // Passes the Position field set from the arguments in onCreateView.
                initView(Position);


            }
        } catch (Exception e) {
        }

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Centers the map on one location and adds its pin; the parameter hides the Position field.
     * The coordinates are parsed only when both strings are non-empty, otherwise both stay 0.0 and
     * the camera goes to 0,0. A parse error, bad index or null map is printed and skips the rest.
     */
    public void initView(int Position) {


        double lattitude =0.0;
        double longitude = 0.0;
        try{

            if(!PaymentLocationArray.get(Position).getPaymentLatitude().equalsIgnoreCase("") && !PaymentLocationArray.get(Position).getPaymentLongitude().equalsIgnoreCase("")) {
                lattitude = Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLatitude());
                System.out.println("LAT"+lattitude);
                longitude= Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLongitude());
                System.out.println("Long"+longitude);
            }
            // Zoom level 15 is applied in the same call as the move.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 15));

            // The marker is kept in the marker field. Its icon is built from the pin resource, not
            // from pevgreen.
            marker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin))

                    .position(new LatLng(lattitude, longitude)));


            HashMap<String, Object> attrMap = new HashMap<>();
            attrMap.put("type", PaymentLocationArray.get(Position).getLocationName());
            attrMap.put("address", PaymentLocationArray.get(Position).getAddress1() + ", " + PaymentLocationArray.get(Position).getAddress2());
            attrMap.put("time", PaymentLocationArray.get(Position).getPaymentFromDay() + ", " + PaymentLocationArray.get(Position).getPaymentToDay());
            attrMap.put("lat", PaymentLocationArray.get(Position).getPaymentLatitude());
            attrMap.put("long", PaymentLocationArray.get(Position).getPaymentLongitude());
            System.out.println(Position+"th address"+PaymentLocationArray.get(Position).getAddress1());

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fills a callout's title and both address lines with the same address text. Its direction
     * button opens a route from element 0's stored coordinates, not the device position, to the
     * given destination. A coordinate that fails to parse is printed and nothing opens.
     */
    public void updateContent(String type, String address, String time, final double destlatitude, final double destlongitude) {
        try {
            if (calloutContent != null) {

                final TextView tv_title = (TextView) calloutContent.findViewById(R.id.tv_title);
                final TextView tv_address1 = (TextView) calloutContent.findViewById(R.id.tv_address1);
                final TextView tv_address2 = (TextView) calloutContent.findViewById(R.id.tv_address2);

                Button buttonclose = (Button) calloutContent.findViewById(R.id.buttonclose);
                Button btn_getDirection = (Button) calloutContent.findViewById(R.id.btn_getDirection);
                tv_title.setText("" + type);
                tv_address1.setText("" + address);

                tv_address2.setText("" + address);

                buttonclose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });



                btn_getDirection.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {

                            double src_lat = Double.parseDouble(PaymentLocationArray.get(0).getPaymentLatitude());
                            double src_long = Double.parseDouble(PaymentLocationArray.get(0).getPaymentLongitude());


                            try {
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + src_lat + "," + src_long + "&daddr=" + destlatitude + "," + destlongitude));
                                // As in the ll_direction handler, a failed start with the maps
                                // activity falls back to a plain VIEW intent with the same URL.
                                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + src_lat + "," + src_long + "&daddr=" + destlatitude + "," + destlongitude));
                                startActivity(intent);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();

                        }
                    }
                });



            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Permission granted: the number is opened exactly as in an already-granted tap.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        callPhone();
    }

    /**
     * A denied or cancelled request leaves the screen unchanged.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
     * number comes from the location at Position.
     */
    private void callPhone (){
        String uri = "tel:" + PaymentLocationArray.get(Position).getContactNo().toString();
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(uri));
        startActivity(callIntent);
    }
}
