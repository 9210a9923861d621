/*
 * One page of the help tutorial: the step name given to newInstance picks the centre image and
 * whether the single-text or multiple-text block is shown. The step is kept in a field and carried
 * through recreation by onSaveInstanceState and onCreate. The skip button opens a confirmation
 * dialog whose two buttons both clear the stored tutorial flag and finish the host activity.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class FragmentTutorialNew extends Fragment {
	
	private SharedprefStorage sharedpref;
	private GlobalAccess globalvariables;

    /**
     * Bundle key under which onSaveInstanceState writes the step and onCreate reads it back.
     */
    private static final String KEY_CONTENT = "FragmentTutorialNew:PAGER_CONTENT";
    /**
     * Defaults to "", so an empty or unknown step matches no branch in onCreateView, loads no
     * image and leaves both text blocks as the layout declares them.
     */
    private String submodulename ="";
    private Button btn_skip;
    private ImageView iv_centre;
    private LinearLayout ll_multiple_text_horizontal;
    private RelativeLayout rl_single_text,rl_multiple_text;
    private TextView tv_welcome_text,tv_user_name,tv_service_name,tv_service_date,tv_power_name,tv_power_bill,tv_water_name,tv_water_bill,tv_gas_name,tv_gas_bill;
    private String languageCode;
    private DBHelper DBNew=null;

    /**
     * content goes into a field, not into the arguments bundle. It is kept through the saved
     * instance state when the system recreates the fragment.
     */
    public static FragmentTutorialNew newInstance(String content) {
    	FragmentTutorialNew fragment = new FragmentTutorialNew();
        fragment.submodulename = content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        globalvariables = (GlobalAccess)getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew=DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        // When the system recreates the fragment it does not go through newInstance, so the field
        // would be back to "". Reading the saved key restores the step.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            submodulename = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_tutorial_new, container, false);
        
        btn_skip = (Button) rootView.findViewById(R.id.btn_skip);
        iv_centre = (ImageView) rootView.findViewById(R.id.iv_centre);
        ll_multiple_text_horizontal = (LinearLayout) rootView.findViewById(R.id.ll_multiple_text_horizontal);
        rl_single_text = (RelativeLayout) rootView.findViewById(R.id.rl_single_text);
        rl_multiple_text = (RelativeLayout) rootView.findViewById(R.id.rl_multiple_text);
        
        tv_welcome_text = (TextView) rootView.findViewById(R.id.tv_welcome_text);
        tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
        tv_service_name = (TextView) rootView.findViewById(R.id.tv_service_name);
        tv_service_date = (TextView) rootView.findViewById(R.id.tv_service_date);
        tv_power_name = (TextView) rootView.findViewById(R.id.tv_power_name);
        tv_power_bill = (TextView) rootView.findViewById(R.id.tv_power_bill);
        tv_water_name = (TextView) rootView.findViewById(R.id.tv_water_name);
        tv_water_bill = (TextView) rootView.findViewById(R.id.tv_water_bill);
        tv_gas_name = (TextView) rootView.findViewById(R.id.tv_gas_name);
        tv_gas_bill = (TextView) rootView.findViewById(R.id.tv_gas_bill);
        
        
        // The comparison ignores case, so "step2" also selects the multiple-text layout. STEP1 and
        // STEP3 differ only in the image.
        if(submodulename.equalsIgnoreCase("STEP1")){
			loadImage(getActivity(),iv_centre,R.drawable.help_billing_icon);
        	rl_single_text.setVisibility(View.VISIBLE);
        	rl_multiple_text.setVisibility(View.GONE);
        }else if(submodulename.equalsIgnoreCase("STEP2")){
			loadImage(getActivity(),iv_centre,R.drawable.help_usage_icon);
        	rl_single_text.setVisibility(View.GONE);
        	rl_multiple_text.setVisibility(View.VISIBLE);
        }else if(submodulename.equalsIgnoreCase("STEP3")){
			loadImage(getActivity(),iv_centre,R.drawable.help_outage_icon);
        	rl_single_text.setVisibility(View.VISIBLE);
        	rl_multiple_text.setVisibility(View.GONE);
        }
        
        btn_skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialogSkip();
			}
		});
        
        return rootView;
    }
    
    /**
     * Not cancelable, so back and outside taps do nothing and the user must pick a button. The
     * title, message and button labels are label texts fetched from the database for the stored
     * language code.
     */
    private void dialogSkip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        builder.setMessage(DBNew.getLabelText("ML_Other_TXT_LoginNextHelp", languageCode)).setCancelable(
                false).setPositiveButton(DBNew.getLabelText("ML_EFFICIENCY_Yes", languageCode),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        
                        // The flag is stored before the activity finishes. Dismissing first keeps
                        // the dialog from staying attached to a closing activity.
                        sharedpref.savePreferences(globalvariables.ISTUTORIALSHOW, false);
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }).setNegativeButton(DBNew.getLabelText("ML_CustomerRegistration_rdb_Poolno", languageCode),
                new DialogInterface.OnClickListener() {
                    // Same action as the positive button: both answers end the tutorial.
                    public void onClick(DialogInterface dialog, int id) {
                        sharedpref.savePreferences(globalvariables.ISTUTORIALSHOW, false);
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the step under the key that onCreate checks when the fragment is recreated.
        outState.putString(KEY_CONTENT, submodulename);
    }

	/**
	 * imagePath is a drawable resource id, not a path. Picasso loads it into the view
	 * asynchronously and shows no_image while it loads and if loading fails.
	 */
	private void loadImage(Context activity, ImageView imageView,
			int imagePath) {
		Picasso.with(activity).load(imagePath).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
	}

}
