/*
 * Posts one screen change to the backend's audit call and reports the outcome by broadcast. Each
 * intent carries SourceURL, DestinationURL and ScreenName. The account number, customer id and
 * screen resolution come from shared preferences. The reply text goes out under PARAM_OUT_MSG with
 * ACTION_RESP and the DEFAULT category, which is what ResponseReceiver logs.
 */
package com.solsavo.scm_milpitas.audit;

import android.app.IntentService;
import android.content.Intent;

import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

/**
 * Posts one screen change (source screen, destination screen, screen id) to the audit service of
 * the backend, off the main thread, for the logged-in customer and account, and broadcasts the
 * reply to ResponseReceiver.
 */
public class AuditService extends IntentService {

    /**
     * Extra key under which the audit reply is broadcast; ResponseReceiver reads the same
     * constant.
     */
    public static final String PARAM_OUT_MSG = "omsg";

    public AuditService() {
        super("AuditService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no screen change, so nothing is posted or broadcast.
        if (intent == null) {
            return;
        }
        // Stays empty if setAudit throws, so the broadcast still goes out, with an empty result.
        String result = "";
        String destinationURL = intent.getStringExtra("DestinationURL");
        try {
            SharedprefStorage sharedpref = SharedprefStorage.getInstance(this);
            result = WebServicesPost.setAudit(
                    sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                    sharedpref.loadPreferences(Constant.CUSTID),
                    intent.getStringExtra("SourceURL"),
                    destinationURL,
                    intent.getStringExtra("ScreenName"),
                    sharedpref.loadPreferences(Constant.SCREENRESOLUTION));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(ResponseReceiver.ACTION_RESP);
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Limits delivery to receivers in this app's own package.
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.putExtra(PARAM_OUT_MSG, result);
        broadcastIntent.putExtra("DestinationURL", destinationURL);
        sendBroadcast(broadcastIntent);
    }
}
