/*
 * Sends one HTTP request with OkHttp on an AsyncTask and hands the result to a GetResponse
 * listener. post and get store the built request in a shared field and then start a task. The task
 * executes the request on a background thread, reads the body, dismisses every progress dialog
 * shown so far, and then reports to the listener on the main thread. The listener must be set with
 * setInterface before a request finishes.
 */
package com.solsavo.scm_milpitas.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Vector;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CallSCMApi {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    OkHttpClient client;
    /**
     * Each post or get replaces this field, and the task reads it from its background thread when
     * it runs.
     */
    Request request;
    Context context;
    CreateRequestApi.GetResponse response;
    /**
     * Dialogs are added but never removed, so dismissDialog closes every dialog shown through this
     * instance.
     */
    Vector<ProgressDialog> progress;

    public CallSCMApi(Context context) {
        this.context = context;
        client = new OkHttpClient();
        progress = new Vector<>();
    }

    public void post(String url, String jsonToSend) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonToSend);
        request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        new runApiTask().execute();
    }

    public void get(String url, String jsonToSend) throws IOException {
        RequestBody.create(JSON, jsonToSend);
        request = new Request.Builder()
                .url(url)
                .build();
        new runApiTask().execute();
    }

    public void setInterface(CreateRequestApi.GetResponse ResponseListner) {
        this.response = ResponseListner;
    }


    public void showDailoge(String titile, String message) {
        // The dialog is indeterminate and not cancelable, so the user cannot close it with back;
        // it stays until a request completes.
        progress.add(ProgressDialog.show(context, titile, message, true, false));
    }

    /**
     * dismiss progress dialog
     */
    public void dismissDialog() {
        if (progress != null) {
            for (ProgressDialog prog : progress) {
                prog.dismiss();
            }
        }
    }

    public class runApiTask extends AsyncTask<Void, Void, Void> {

        Response apiResponse;
        String apiResponseString = "";
        /**
         * Stays 0 when the call throws IOException, so the listener then gets getErrorResponse(0,
         * "").
         */
        int code;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // execute blocks until the server answers, which is why it runs in doInBackground.
                apiResponse = client.newCall(request).execute();
                if (apiResponse.isSuccessful()) {
                    apiResponseString = apiResponse.body().string();
                } else {
                    code = apiResponse.code();
                    // The error body is still read so the listener can show the server's message
                    // with the status code.
                    apiResponseString = apiResponse.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            dismissDialog();
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // apiResponse is null when the call threw, which routes to the error branch.
            if (apiResponse != null && apiResponse.isSuccessful()) {
                response.getResponse(apiResponseString);
            } else {
                response.getErrorResponse(code, apiResponseString);
            }

        }
    }
}
