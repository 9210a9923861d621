/*
 * Static connectivity helpers. One asks the system ConnectivityManager whether the active network
 * is connected. The other shows a modal alert whose title, message and button text are looked up
 * in the label table for the stored language code, with fixed English strings as fallbacks. Both
 * print any exception instead of throwing it, so a failure gives false or no dialog.
 */
package com.solsavo.scm_milpitas.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;

/**
 * Whether the device is online, and the alert shown when it is not.
 */
public class NetworkProvider {

    public static boolean haveNetworkConnection(Context context) {
        try {
            // A missing ConnectivityManager, no active network (a null NetworkInfo) or any
            // exception all count as offline.
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null && info.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The labels come from the local label table; before it is downloaded they are empty and the
     * English text is shown.
     */
    public static void networkAlertMessage(Activity activity) {
        try {
            // If no language code was ever saved, SharedprefStorage gives "", and that is passed
            // to the lookups unchanged.
            String languageCode = SharedprefStorage.getInstance(activity).loadPreferences(Constant.LANGUAGE_CODE);
            DBHelper DBNew = DBHelper.getInstance(activity);
            String title = label(DBNew, activity.getString(R.string.Common_No_Network_Error), languageCode, "No Network");
            String message = label(DBNew, activity.getString(R.string.Common_Internet_Connection_Issue), languageCode,
                    "Please check your internet connection and try again.");
            String ok = label(DBNew, activity.getString(R.string.Common_OK), languageCode, "OK");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Because it is not cancelable, neither back nor a tap outside closes the alert; only
            // the OK button dismisses it.
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String label(DBHelper DBNew, String key, String languageCode, String fallback) {
        String text = "";
        try {
            text = DBNew.getLabelText(key, languageCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lookup that throws, returns null or returns "" gives the English fallback, so every
        // part of the dialog has text.
        return (text == null || text.isEmpty()) ? fallback : text;
    }
}
