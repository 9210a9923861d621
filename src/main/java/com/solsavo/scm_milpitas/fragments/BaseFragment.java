package com.solsavo.scm_milpitas.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Common base of the support fragments. It holds the label table (DBNew), the language code, the
 * application state (globalvariables), the stored preferences (sharedpref) and the inflated layout
 * (mainView), and a shared progress dialog.
 */
public class BaseFragment extends Fragment {

    public ViewGroup mainView;
    public DBHelper DBNew = null;
    public String languageCode = "";
    public GlobalAccess globalvariables;
    public SharedprefStorage sharedpref;
    private ProgressDialog progressdialog;

    /**
     * Inflates the fragment's layout into mainView. Call first in onCreateView, before any
     * mainView.findViewById.
     */
    public void setLayout(LayoutInflater inflater, ViewGroup container, int layoutId) {
        mainView = (ViewGroup) inflater.inflate(layoutId, container, false);
    }

    /**
     * Sets DBNew, languageCode, globalvariables and sharedpref from the hosting activity, the same
     * way the screens do it. Needs the fragment to be attached.
     */
    public void setDefaultVariables() {
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the search icon of the hosting screen's top bar, if it has one.
     */
    public void hideSearchIcon() {
        hideActivityView(R.id.iv_searchicon);
    }

    /**
     * Hides the edit button of the hosting screen's top bar, if it has one.
     */
    public void hideEditTextView() {
        hideActivityView(R.id.tv_editmode);
    }

    private void hideActivityView(int id) {
        try {
            View view = getActivity().findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The date format of the bill history dates and filters, for example "03/15/2020".
     */
    public static SimpleDateFormat getDateFormater() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }

    /**
     * Shows a non-cancelable progress dialog with the given message. A dialog already shown by
     * this fragment is replaced.
     */
    public void showDialog(String message) {
        try {
            dismissDialog();
            progressdialog = ProgressDialog.show(getActivity(), null, message);
            progressdialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            if (progressdialog != null && progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressdialog = null;
    }
}
