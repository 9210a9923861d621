/*
 * Displays a server-supplied eligibility message and forwards the register tap to the host
 * activity. onAttach casts the host to the listener interface first, so registerClick can call it
 * later. onCreateView then inflates the layout, sets the shared defaults and runs initalize.
 * initalize fills the host's title, renders the "Message" argument and wires the button.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.BaseFragment;

/**
 * Shows the eligibility message ("Message" argument) that the low income check returned with
 * status "1", and lets the user go on to the low income registration.
 */
public class EnergyEstimatedSavingFragment extends BaseFragment {

    TextView tv_modulename, tv_estimated_saving_message;
    Button bt_lowincome_register;
    /**
     * Assigned in onAttach from the host activity; registerClick depends on it being set.
     */
    EnergyEfficiency_LowIncome_EstimatedSaving_Fragment_Listener mCallback;

    public interface EnergyEfficiency_LowIncome_EstimatedSaving_Fragment_Listener {
        void LowIncome_Register_Selected();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mCallback = (EnergyEfficiency_LowIncome_EstimatedSaving_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            // Fails at attach time with a message naming the interface, rather than later when the
            // button is tapped.
            throw new ClassCastException(activity.toString()
                    + " must implement EnergyEfficiency_LowIncome_EstimatedSaving_Fragment_Listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setLayout runs first so that mainView holds the inflated layout, which initalize
        // searches and this method returns.
        setLayout(inflater, container, R.layout.fragment_energy_estimated_saving);
        // setDefaultVariables runs before initalize, which uses DBNew, languageCode and
        // globalvariables.
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        // The title belongs to the host activity's layout.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_energy_assistance), languageCode));
        tv_estimated_saving_message = (TextView) mainView.findViewById(R.id.tv_estimated_saving_message);
        bt_lowincome_register = (Button) mainView.findViewById(R.id.bt_lowincome_register);

        Bundle extras = getArguments();
        // Without arguments the message view keeps whatever text the layout gives it.
        if (extras != null) {
            // The server may format the message as HTML.
            tv_estimated_saving_message.setText(Html.fromHtml(extras.getString("Message", "")));
        }
        bt_lowincome_register.setOnClickListener(registerClick);
        globalvariables.findAlltexts(mainView);
    }

    private View.OnClickListener registerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallback.LowIncome_Register_Selected();
        }
    };
}
