package com.solsavo.scm_milpitas.fragments.SmartHome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.BaseFragment;

/**
 * What the smart home settings screens share (SmartHomeDetail_Fragment and the ecobee thermostat's
 * SmartHome_Ecobee_Thermostat_Systemdetails_Fragment and SmartHome_Ecobee_Thermostat_Preference_Fragment):
 * the message dialog with an OK button, and server calls that show the please-wait dialog while
 * they run.
 */
public abstract class SmartHome_base_Fragment extends BaseFragment {

    void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        builder.create().show();
    }

    /**
     * A server call with the please-wait dialog on applicationContext; once it is closed the reply
     * goes to showResult.
     */
    abstract class waittask<Params, Result> extends AsyncTask<Params, Void, Result> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        abstract void showResult(Result result);

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showResult(result);
        }
    }
}
