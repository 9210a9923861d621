/*
 * Shows the details of one footprint location, picked from the list kept on the application
 * object, as a text card and an embedded map with one marker. onCreateView reads that list, fills
 * the card from the entry at the "position" argument, and adds a map child fragment if the maps
 * app is installed. onResume then gets the map from that child fragment once and calls initView to
 * centre the camera and place a marker whose icon depends on the location type. The call and
 * directions rows each start an outside activity. The card, the listeners and initView all read
 * the same Position and Footprint_Array fields.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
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
import com.solsavo.scm_milpitas.dataset.Footprintdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class Footprint_listdetail_googlemap_Fragment extends Fragment {

    TextView iv_searchicon,iv_listview;
    RelativeLayout rel_zoomview;
    private GoogleMap googleMap;
    PopupWindow popupWindow;
    View view;
    private View calloutContent;
    private int m_calloutStyle;
    private SupportMapFragment fragment;
    SharedprefStorage sharedpref;
    String FootprintDetail;
    GlobalAccess globalvariables;
    Context applicationContext;
    TextView tv_name, tv_address1, tv_address2, tv_rate, tv_distance;
    RelativeLayout ll_call, ll_direction;
    GPSTracker gps;
    LinearLayout li_website;
    /**
     * Created again in every onCreate. Because it is static, the newest instance's handler
     * replaces the one shared by all instances.
     */
    static Handler handler;
    private boolean m_isMapLoaded;
    String languageCode;
    Marker marker;
    FrameLayout mapView;
    RatingBar rb_rate;

    /**
     * Index into Footprint_Array for the entry shown. It stays 0 when the arguments have no
     * "position" key, so the card is left blank but the map and the directions row both use the
     * first entry.
     */
    int Position=0;
    DBHelper DBNew=null;
    /**
     * The directions listener declares locals with these same names, so these fields keep their
     * initial 0.
     */
    double src_lat=0,src_long=0;
    int imageposition = 0;
    /**
     * Replaced by the application's list in onCreateView and again in every onResume. Because only
     * the reference is assigned, changes the application makes to that list are seen here.
     */
    ArrayList<Footprintdataset> Footprint_Array=new ArrayList<Footprintdataset>();
    static ProgressDialog dialog;
    double currentlat=0,currentlong=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.footprint_listdetail_googlemap, container, false);
        // Failures here are only logged. The next block starts by reading
        // globalvariables.arrayfootprints, so a null globalvariables skips all the view setup and
        // returns the bare inflated layout.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
        	DBNew=DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Footprint_Array=globalvariables.arrayfootprints;
            tv_name=(TextView)rootView.findViewById(R.id.tv_name);
            tv_address1=(TextView)rootView.findViewById(R.id.tv_address1);
            tv_address2=(TextView)rootView.findViewById(R.id.tv_address2);
            tv_rate=(TextView)rootView.findViewById(R.id.tv_rate);
            tv_distance=(TextView)rootView.findViewById(R.id.tv_distance);

            ll_call=(RelativeLayout)rootView.findViewById(R.id.ll_call);
            ll_direction=(RelativeLayout)rootView.findViewById(R.id.ll_direction);
            li_website=(LinearLayout)rootView.findViewById(R.id.li_website);
            li_website.setVisibility(View.GONE);
            mapView=(FrameLayout)rootView.findViewById(R.id.map);
            rb_rate=(RatingBar)rootView.findViewById(R.id.rb_rate);

            // These two views are looked up in the host activity's layout, not in this fragment's
            // view, so hiding them changes the activity's screen while this fragment is shown.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);

            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());

            // The child fragment manager nests the map inside this fragment, so the map follows
            // this fragment's lifecycle.
            FragmentManager fm = getChildFragmentManager();
            try {
                if(isGoogleMapsInstalled()) {
                    // The map fragment is added at most once per instance. If the maps app is
                    // missing, fragment stays null, the map setup in onResume throws into its
                    // catch, and no marker is drawn.
                    if (fragment == null) {
                        GoogleMapOptions op = new GoogleMapOptions();
                        op.zoomControlsEnabled(false);
                        fragment = SupportMapFragment.newInstance(op);
                        fm.beginTransaction().add(R.id.map, fragment).commit();
                    }
                }else {
                    Toast.makeText(getActivity(),"Please install google map",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Bundle args = getArguments();
                if(args!=null){
                    if(args.containsKey("position")){
                        Position=args.getInt("position");
                        tv_name.setText(Footprint_Array.get(Position).getName());
                        tv_address1.setText(Footprint_Array.get(Position).getFpTitle().trim());
                        tv_address2.setText(Footprint_Array.get(Position).getFpSubTitle().trim());
                        // The rating string is parsed twice: as a float for the filled amount and
                        // as an int for the number of stars. For "4" the bar gets four stars, all
                        // filled. A value such as "3.5" passes the float parse but makes
                        // Integer.parseInt throw, so the star count, rating and distance lines are
                        // skipped and the catch below only logs it.
                        float rate = Float.parseFloat(Footprint_Array.get(Position).getRating());
                        rb_rate.setNumStars(Integer.parseInt(Footprint_Array.get(Position).getRating()));
                        rb_rate.setRating(rate);
                        rb_rate.setEnabled(false);
                        // The suffix after the distance is a label text looked up in the database.
                        // The lookup key is the resource string, and the language is the stored
                        // language code.
                        tv_distance.setText(Footprint_Array.get(Position).getDistance()+" "+DBNew.getLabelText(getString(R.string.Footprint_MilesAway), languageCode));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ll_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // PHONE_TYPE_NONE means the device has no telephony radio, so only devices
                        // that can place calls get the dialer. ACTION_DIAL opens the dialer with
                        // the number filled in and waits for the user to place the call.
                        TelephonyManager tm = (TelephonyManager) getActivity()
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                            String uri = "tel:1-800-555-0199";
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse(uri));
                            getActivity().startActivity(callIntent);
                        } else {
                            Toast.makeText(getActivity(),"Calling feature is not available for this device",Toast.LENGTH_SHORT).show();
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
                        // A new tracker is created on each tap, so the location is read when the
                        // user asks for directions, not when the screen opens.
                        gps = new GPSTracker(getActivity());
                        // check if GPS enabled
                        if (gps.canGetLocation()) {
                            double src_lat = gps.getLatitude();
                            double src_long = gps.getLongitude();

                            double dest_lat=0,dest_long=0;

                            // Only an empty string is guarded. Empty leaves the coordinate at 0,
                            // so latitude "" with longitude "-121.9" routes to 0.0,-121.9. Text
                            // that is not a number throws, and the outer catch ends the tap
                            // without any navigation.
                            if(!Footprint_Array.get(Position).getLatitude().equalsIgnoreCase("")){
                                dest_lat = Double.parseDouble(Footprint_Array.get(Position).getLatitude());
                            }
                            if(!Footprint_Array.get(Position).getLongitude().equalsIgnoreCase("")){
                                dest_long = Double.parseDouble(Footprint_Array.get(Position).getLongitude());
                            }

                           Intent intent=null;
                            try {
                                // The maps query takes "saddr" and "daddr" as "lat,long" pairs.
                                // The doubles are concatenated with Double.toString, so a value of
                                // 0 is written as "0.0".
                                intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?"
                                                + "saddr=" + src_lat + ","
                                                + src_long + "&daddr="
                                                + dest_lat + "," + dest_long));
                                // The class name pins the intent to the maps app's own activity.
                                // If that activity can't be started, startActivity throws, and the
                                // catch sends the same URI without a class name so any app that
                                // handles it, such as a browser, can open it.
                                intent.setClassName("com.google.android.apps.maps",
                                        "com.google.android.maps.MapsActivity");
                                startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                                intent=new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?"
                                                + "saddr=" + src_lat + ","
                                                + src_long + "&daddr="
                                                + dest_lat + "," + dest_long));
                                startActivity(intent);
                            }
                        } else {
                            // can't get location
                            // GPS or Network is not enabled
                            // Ask user to enable GPS/network in settings
                            gps.showSettingsAlert();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            li_website.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String url="http://www.website.example/";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            globalvariables.findAlltexts((ViewGroup) rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * getApplicationInfo throws NameNotFoundException when no package with that name is installed.
     * Only that exception maps to false; any other exception, for example from a detached
     * fragment, goes to the caller.
     */
    public boolean isGoogleMapsInstalled()
    {
        Boolean boolen=false;
        try
        {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            boolen = true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            boolen = false;
        }
        return boolen;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The list is reread here because the application may have replaced it while this fragment
        // was paused.
        Footprint_Array=globalvariables.arrayfootprints;
        try {
            // The map is set up and the marker placed only while googleMap is null. If getMap
            // returns null because the map isn't ready, the next line throws into the outer catch,
            // googleMap stays null, and the next onResume tries again.
            if (googleMap == null) {
                googleMap =fragment.getMap();
                try {
                    // setMyLocationEnabled throws SecurityException without location permission.
                    // Catching it here lets the remaining setup and the marker go ahead without
                    // the my-location layer.
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Passes the field, so the marker uses the same entry as the card filled in
                // onCreateView.
                initView(Position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The parameter hides the Position field. Both coordinates must be non-empty for either to be
     * parsed; otherwise the camera and marker go to 0,0.
     */
    public void initView(int Position) {

        try {

            double lattitude=0,longitude=0;
            if(!Footprint_Array.get(Position).getLatitude().equalsIgnoreCase("") && !Footprint_Array.get(Position).getLongitude().equalsIgnoreCase("")){
                 lattitude = Double.parseDouble(Footprint_Array.get(Position).getLatitude());
                System.out.println("LAT"+lattitude);
                 longitude = Double.parseDouble(Footprint_Array.get(Position).getLongitude());
                System.out.println("Long"+longitude);
            }

            googleMap.getUiSettings().setMapToolbarEnabled(false);
            // Zoom level 15 centres the camera on the location at street scale before the marker
            // is added.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 15));

            // Pick the marker icon by the localized location type; a location with no type gets
            // the default pin, as on the footprint map.
            if(Footprint_Array.get(Position).getLocationtype()==null){
                marker=googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.pev_result_pin))
                        .position(new LatLng(lattitude, longitude)));
            }else if(Footprint_Array.get(Position).getLocationtype().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Shopping), languageCode))){
                marker=googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.groceries_green))
                        .position(new LatLng(lattitude, longitude)));
            }else if(Footprint_Array.get(Position).getLocationtype().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Charging), languageCode))){
                marker=googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.pev_green))
                        .position(new LatLng(lattitude, longitude)));
            }else if(Footprint_Array.get(Position).getLocationtype().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Retail), languageCode))){
                marker=googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.retail_green))
                        .position(new LatLng(lattitude, longitude)));
            }else if(Footprint_Array.get(Position).getLocationtype().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Entertainment), languageCode))){
                marker=googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.entertainment_green))
                        .position(new LatLng(lattitude, longitude)));
            }else if(Footprint_Array.get(Position).getLocationtype().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Dining), languageCode))){
                marker=googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.dining_green))
                        .position(new LatLng(lattitude, longitude)));
            } else if(Footprint_Array.get(Position).getLocationtype().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_AppliancesDropOff), languageCode))){
                // Each branch repeats the database lookup, so one pass can do up to seven lookups,
                // stopping at the first case-insensitive match in this order.
                marker=googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.appliances_drop_off))
                        .position(new LatLng(lattitude, longitude)));
            }  else if(Footprint_Array.get(Position).getLocationtype().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_PaintDropOff), languageCode))){
                // A non-null type that matches none of the seven labels adds no marker, and the
                // marker field keeps its earlier value.
                marker=googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.drop_off_location))
                        .position(new LatLng(lattitude, longitude)));
            }

            // The map repeats the entry's type, address, rating and distance. "Name" holds the
            // location type, and the distance text always ends in the unlocalized " Miles".
            HashMap<String, Object> attrMap = new HashMap<String, Object>();
            attrMap.put("LocationType", Footprint_Array.get(Position).getLocationtype());
            attrMap.put("Name", Footprint_Array.get(Position).getLocationtype());
            attrMap.put("address", Footprint_Array.get(Position).getFpTitle()+", "+Footprint_Array.get(Position).getFpSubTitle());
            attrMap.put("Rating",Footprint_Array.get(Position).getRating());
            attrMap.put("Distance",Footprint_Array.get(Position).getDistance()+" Miles");
            System.out.println(Position + "th address" + Footprint_Array.get(Position).getFpTitle());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only when calloutContent is non-null. The views are looked up inside calloutContent, so
     * tv_name, tv_address1 and tv_address2 here are locals that hide the card fields of the same
     * names.
     */
    public void updateContent(String LocationType ,String Name,String address1,String address2,String Rate,double destlatitude,double destlongitude) {

        try {
            if (calloutContent != null) {
                TextView tv_name = (TextView) calloutContent.findViewById(R.id.tv_name);
                TextView tv_address1 = (TextView) calloutContent.findViewById(R.id.tv_address1);
                TextView tv_address2 = (TextView) calloutContent.findViewById(R.id.tv_address2);
                TextView view = (TextView) calloutContent.findViewById(R.id.tv_rate);
                Button buttonclose = (Button) calloutContent.findViewById(R.id.buttonclose);
                Button btn_getDirection = (Button) calloutContent.findViewById(R.id.btn_getDirection);
                // Concatenating with "" turns a null argument into the text "null" instead of
                // passing null to setText.
                tv_name.setText("" + Name);
                tv_address1.setText("" + address1);
                tv_address2.setText("" + address2);

                buttonclose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

                btn_getDirection.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The start point is the first entry in the list, index 0, not the device
                        // location. The end point is the destination captured from updateContent's
                        // arguments.
                        double src_lat=0,src_long=0;
                        src_lat = Double.parseDouble(Footprint_Array.get(0).getLatitude());
                        src_long = Double.parseDouble(Footprint_Array.get(0).getLongitude());

                        Intent intent=null;
                        try {
                            intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?"
                                            + "saddr=" + src_lat + ","
                                            + src_long + "&daddr="
                                            + destlatitude+ "," + destlongitude));
                            // Same fallback as the directions row: try the maps app's activity
                            // first, then resend the URI without a class name.
                            intent.setClassName("com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                            intent=new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?"
                                            + "saddr=" + src_lat + ","
                                            + src_long + "&daddr="
                                            + destlatitude+ "," + destlongitude));
                            startActivity(intent);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
