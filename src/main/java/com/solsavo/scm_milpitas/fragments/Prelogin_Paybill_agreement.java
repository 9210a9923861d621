/*
 * Shows the payment agreement text, rendered as HTML, between the two steps of paying a bill
 * before login. The step 1 dataset arrives as the serializable "data" argument and is held
 * unchanged. Agree passes it to the host through onPreLogin_PayBill2; cancel calls
 * onPreLogin_PayBillCancel. The host's list, search and edit icons are hidden while it shows. The
 * host activity must implement the listener, or attaching fails.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dataset_prelogin_paybill_step1;

/**
 * Pre-login pay-bill agreement, between step 1 and step 2. It shows the payment terms; agreeing
 * hands the step 1 result (the "data" argument) on to step 2, and disagreeing cancels.
 */
public class Prelogin_Paybill_agreement extends BaseFragment {

    /**
     * Set in onAttach from the host activity, which both buttons rely on.
     */
    private Prelogin_Paybill_agreement_Listener mCallback;
    /**
     * Stays null when there are no arguments. In that case null is what step 2 receives on agree.
     */
    private Dataset_prelogin_paybill_step1 mDataset_prelogin_paybill_step1;
    private TextView tv_agreement_title, tv_agreement_text;
    /**
     * These belong to the host activity's layout, not to this fragment's view, and are cast to
     * TextView.
     */
    private TextView iv_listview, iv_searchicon, tv_editmode;
    private Button bt_agree, bt_cancel;

    public interface Prelogin_Paybill_agreement_Listener {
        public void onPreLogin_PayBill2(Dataset_prelogin_paybill_step1 mDataset_prelogin_paybill_step1);

        public void onPreLogin_PayBillCancel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Prelogin_Paybill_agreement_Listener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the listener name, so a host that does not implement the interface
            // fails at attach time rather than on the first button press.
            throw new ClassCastException(activity.toString() + " must implement Prelogin_Paybill_agreement_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_prelogin_paybill_agreement);
        try {
            setDefaultVariables();
            Bundle bundle = getArguments();
            if (bundle != null) {
                // An object of another type under "data" throws ClassCastException here. The catch
                // below then skips the rest of the view setup.
                mDataset_prelogin_paybill_step1 = (Dataset_prelogin_paybill_step1) bundle.getSerializable("data");
            }

            tv_agreement_title = (TextView) mainView.findViewById(R.id.tv_agreement_title);
            tv_agreement_text = (TextView) mainView.findViewById(R.id.tv_agreement_text);
            bt_agree = (Button) mainView.findViewById(R.id.bt_agree);
            bt_cancel = (Button) mainView.findViewById(R.id.bt_cancel);
            // The top bar's icons belong to the host activity.
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            // Hidden here and not shown again by this fragment; whatever screen comes next has to
            // set them itself.
            iv_listview.setVisibility(View.GONE);
            iv_searchicon.setVisibility(View.GONE);
            tv_editmode.setVisibility(View.GONE);

            tv_agreement_title.setText(DBNew.getLabelText(getString(R.string.PayBill_Agreement_Title), languageCode));
            // The label text is parsed as HTML, so tags in the stored text become formatting
            // rather than visible markup.
            tv_agreement_text.setText(Html.fromHtml(DBNew.getLabelText(getString(R.string.PayBill_Agreement_Text), languageCode)));
            bt_agree.setText(DBNew.getLabelText(getString(R.string.PayBill_Agreement_Agree), languageCode));
            bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));

            bt_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMakePayment();
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionCancel();
                }
            });
            // Runs after every label has been set, over the whole fragment view.
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Agreed: go on to the payment step with the account found in step 1.
     */
    public void actionMakePayment() {
        // Forwards the dataset exactly as received from the arguments, possibly null.
        mCallback.onPreLogin_PayBill2(mDataset_prelogin_paybill_step1);
    }

    /**
     * Disagreed: the host goes back.
     */
    public void actionCancel() {
        // The host decides what cancelling means; nothing is cleared here.
        mCallback.onPreLogin_PayBillCancel();
    }
}
