/*
 * Reads the device's last known position once, in the constructor, and keeps a flag for whether it
 * found one. The GPS provider is tried first and the network provider only when GPS gives nothing.
 * The getters return that stored position and nothing is updated later. showSettingsAlert offers
 * to open the location settings, with labels looked up by language code.
 */
package com.solsavo.scm_milpitas.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;

/**
 * The device's last known location, read once when created: from GPS when it has one, else from
 * the network provider. canGetLocation is true only when an enabled provider knows a location.
 */
public class GPSTracker {

    private final Context mContext;
    /**
     * Stays false on every failure path, so callers must check it before trusting the coordinates.
     */
    private boolean canGetLocation = false;
    /**
     * Remain 0 when no location was found.
     */
    private double latitude = 0;
    private double longitude = 0;

    public GPSTracker(Context context) {
        this.mContext = context;
        // The position is fixed at creation; create a new instance for a newer reading.
        getLocation();
    }

    private void getLocation() {
        try {
            LocationManager locationManager = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);
            // No location service leaves canGetLocation false.
            if (locationManager == null) {
                return;
            }
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Location location = null;
            // A disabled provider is never queried.
            if (isGPSEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Network is the fallback when GPS is off or has no stored position.
            if (location == null && isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // The last known position may be old; its age is not checked.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                canGetLocation = true;
            }
        } catch (SecurityException e) {
            // Location permission not granted.
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure also leaves the defaults in place.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn on location; Yes opens the location settings.
     */
    public void showSettingsAlert() {
        try {
            // Each label is looked up by its string resource text and the saved language code.
            DBHelper DBNew = DBHelper.getInstance(mContext);
            String languageCode = SharedprefStorage.getInstance(mContext).loadPreferences(Constant.LANGUAGE_CODE);
            // Showing a dialog needs a context that can host windows, such as an Activity;
            // otherwise the failure is caught and logged.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_GPS_Disabled), languageCode))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_Yes), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Opens the system location settings; the caller must create a
                                    // new tracker to read the location once the user returns.
                                    mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            })
                    .setNegativeButton(DBNew.getLabelText(mContext.getString(R.string.Common_No), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The dialog is not cancelable, so only these buttons close
                                    // it.
                                    dialog.cancel();
                                }
                            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
