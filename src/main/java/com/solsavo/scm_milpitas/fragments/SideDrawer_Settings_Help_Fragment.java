/*
 * Shows the help/FAQ page in a WebView, with the language code passed as the LanguageCode query
 * parameter. onCreateView reads the code from shared preferences, configures the WebView and
 * starts loading; a progress bar stays visible until the page reports full progress. The WebView
 * is also published in a static field, which onDestroyView clears only if it still points at this
 * fragment's view.
 */
package com.solsavo.scm_milpitas.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class SideDrawer_Settings_Help_Fragment extends Fragment {


    /**
     * Static and public, so it holds the WebView of the most recently created view until that
     * view is destroyed.
     */
    public static WebView viewhelpwebview = null;
    ProgressBar progressBar ;

    SharedprefStorage sharedpref;
    String languageCode;


    /**
     * An empty public constructor lets the framework recreate the fragment.
     */
    public SideDrawer_Settings_Help_Fragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);


            try {
                sharedpref = SharedprefStorage.getInstance(getActivity());
                // If this lookup fails, languageCode stays null and the URL ends in
                // "LanguageCode=null".
                languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);

            try {

            viewhelpwebview = (WebView) view.findViewById(R.id.viewhelpwebview);
            viewhelpwebview.getSettings().setJavaScriptEnabled(true);
            viewhelpwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
            viewhelpwebview.getSettings().setBuiltInZoomControls(true);
            viewhelpwebview.getSettings().setSupportZoom(true);
            viewhelpwebview.setWebChromeClient(new WebChromeClient());

            viewhelpwebview.setWebViewClient(new Callback());
            // This replaces the plain WebChromeClient set above, so only CustomWebChromeClient
            // receives progress updates.
            viewhelpwebview.setWebChromeClient(new CustomWebChromeClient());

            // For example, language code "en" gives FAQ_URL followed by "?LanguageCode=en".
            viewhelpwebview.loadUrl(Constant.FAQ_URL+"?LanguageCode="+languageCode);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // The identity check keeps an older fragment's teardown from clearing a WebView that a
        // newer instance has already stored. getView is still valid here because super has not run
        // yet.
        if (view != null && viewhelpwebview == view.findViewById(R.id.viewhelpwebview)) {
            viewhelpwebview = null;
        }
        super.onDestroyView();
    }

    private class Callback extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view,
                String url) {
            // Returning false lets the WebView load followed links itself instead of passing them
            // to another app.
            return (false);
         }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden only at 100 and is not shown again for later page loads.
            if (newProgress == 100) {
                if (progressBar != null)

                    progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
