package com.solsavo.scm_milpitas.audit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the reply of AuditService, broadcast with ACTION_RESP and the DEFAULT category, as
 * BaseActivity registers it.
 */
public class ResponseReceiver extends BroadcastReceiver {

    public static final String ACTION_RESP = "com.mamlambo.intent.action.MESSAGE_PROCESSED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String result = intent.getStringExtra(AuditService.PARAM_OUT_MSG);
        Log.d("AuditService", "audit sent: " + intent.getStringExtra("DestinationURL") + " result: " + result);
    }
}
