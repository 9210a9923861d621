/*
 * Dashboard card with up to three message rows, each opening its own screen when tapped: billing,
 * outage map and usage. The parent fills the rows through setMessagesToText, which shows or hides
 * each row by its message's status flag. The rows and text views are looked up in initalize during
 * onCreateView, so setMessagesToText must be called only after the view exists.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.activity.OutagesMap_Screen;
import com.solsavo.scm_milpitas.activity.Usage_Screen;
import com.solsavo.scm_milpitas.dataset.DashBoardMessage;

public class DashboardMessageFragment extends BaseFragment {

    private LinearLayout layMessageOne, layMessageTwo, layMessageThree;
    private TextView txtMessageOne, txtMessageTwo, txtMessageThree;
    /**
     * Listeners are created with the fragment and attached to the three rows in initalize.
     */
    private View.OnClickListener messageOneClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent paybill = new Intent(getActivity(), Billing_Screen.class);
            startActivity(paybill);
        }
    };
    private View.OnClickListener messageTwoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent outagemap = new Intent(getActivity(), OutagesMap_Screen.class);
            startActivity(outagemap);
        }
    };
    private View.OnClickListener messageThreeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(getActivity(), Usage_Screen.class);
            startActivity(i);
        }
    };


    public DashboardMessageFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_one);
        setDefaultVariables();
        // Runs after setLayout and setDefaultVariables because it looks views up in mainView.
        initalize();
        return mainView;
    }

    private void initalize() {
        txtMessageOne = (TextView) mainView.findViewById(R.id.txtMessageOne);
        txtMessageTwo = (TextView) mainView.findViewById(R.id.txtMessageTwo);
        txtMessageThree = (TextView) mainView.findViewById(R.id.txtMessageThree);
        layMessageOne = (LinearLayout) mainView.findViewById(R.id.layMessageOne);
        layMessageTwo = (LinearLayout) mainView.findViewById(R.id.layMessageTwo);
        layMessageThree = (LinearLayout) mainView.findViewById(R.id.layMessageThree);

        layMessageOne.setOnClickListener(messageOneClick);
        layMessageTwo.setOnClickListener(messageTwoClick);
        layMessageThree.setOnClickListener(messageThreeClick);
    }

    /**
     * Each message object supplies a different text: billing from the first, outage from the
     * second and high usage from the third. A false status hides the row with GONE so it takes no
     * space, and its old text is left as it was. None of the three arguments may be null.
     */
    public void setMessagesToText(DashBoardMessage message1, DashBoardMessage message2, DashBoardMessage message3) {
        if (message1.isStatus()) {
            layMessageOne.setVisibility(View.VISIBLE);
            txtMessageOne.setText(message1.getBillingMessage());
        } else {
            layMessageOne.setVisibility(View.GONE);

        }
        if (message2.isStatus()) {
            layMessageTwo.setVisibility(View.VISIBLE);
            txtMessageTwo.setText(message2.getOutageMessage());
        } else {
            layMessageTwo.setVisibility(View.GONE);

        }
        if (message3.isStatus()) {
            layMessageThree.setVisibility(View.VISIBLE);
            txtMessageThree.setText(message3.getHighUsage());
        } else {
            layMessageThree.setVisibility(View.GONE);

        }
    }
}
