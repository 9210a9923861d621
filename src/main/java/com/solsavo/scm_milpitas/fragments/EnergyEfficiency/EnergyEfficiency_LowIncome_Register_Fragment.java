package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.LowIncome_Members_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_Object_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_Register_dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_Sources_Dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Low income registration form of the Energy Efficiency section.
 **/
public class EnergyEfficiency_LowIncome_Register_Fragment extends BaseFragment{

    /**
     * Host activity, cast in onAttach. Every dropdown, members and earned-income click goes
     * through it. onAttach throws when the activity does not implement the interface, so by the
     * time any click can happen this is set.
     */
    EnergyEfficiency_LowIncome_Register_Fragment_Listener mCallback;

    /**
     * Looked up in the activity's layout rather than this fragment's view, so that layout must
     * contain the id; here it is only hidden.
     */
    TextView iv_searchicon;
    /**
     * Header rows of the four collapsible sections; clicking one toggles the matching cv_ body
     * below. rel_utility_info is also shown or hidden by the unearned-income answer.
     */
    RelativeLayout rel_applicant_info,rel_dwelling_info,rel_income_details,rel_utility_info;
    /**
     * Section bodies whose visibility the header clicks flip; cv_utility_info is also driven by
     * the unearned-income answer.
     */
    RelativeLayout cv_applicant_info,cv_dwelling_info,cv_income_details,cv_utility_info;
    LinearLayout ll_income_assistance;
    LinearLayout ll_subsidized_home;
    LinearLayout ll_health_care;
    /**
     * Icon views on the section headers; their text is swapped between the plus and minus icon
     * strings to match whether the body is open.
     */
    TextAwesome btn_applicant_info,btn_dwelling_info,btn_income_info,btn_utility_info;

    /**
     * Opens the household members screen through the listener; the members it edits live in a
     * static list on that other fragment.
     */
    RelativeLayout rel_members;
    /**
     * Rows that open a dropdown list in the host. The chosen value comes back through
     * setUIArguments under the same type key the row sent.
     */
    RelativeLayout rel_primary_fuel,rel_secondary_fuel,rel_city,rel_mailing_city,rel_state,
            rel_mailing_state,rel_country,rel_mailing_country;
    /**
     * Rows of the income and dwelling sections. The earned-income row opens the sources screen;
     * the others open dropdowns keyed like the rows above.
     */
    RelativeLayout rel_unearned_income,rel_income_type,rel_frequency,rel_dwelling_type,rel_earned_income;
    /**
     * Extra unearned-income fields, visible only while the unearned-income answer equals the
     * localized yes label.
     */
    LinearLayout rel_unearned_income_hide_Show;

    /**
     * When checked, copies the home address fields into the mailing fields; see the listener in
     * onCreateView.
     */
    CheckBox cb_same_moving_addr;

    /**
     * Holds either a label picked from the rent/owner popup or the ownership description from the
     * household record. Submit sends "2" only when this text equals "Renter" ignoring case, and
     * "1" for anything else.
     */
    TextView et_ownership;
    /**
     * Form fields read by submit. The lookup-backed ones (city, state, country, dwelling type,
     * both fuels, income type, frequency) hold display names, which submit or the XML builders
     * turn back into IDs by case-insensitive name match.
     */
    EditText et_subsidy_home,et_low_income,et_residal_healthcare,et_pri_heat_fuel,et_pri_heat_fuel_supplier_name,
            et_pri_heat_fuel_accnt,et_address_line_1,et_address_line_2,et_zip_code,et_city,
            et_state,et_country,et_mailing_address_line_1,et_mailing_address_line_2,et_mailing_zip_code,
            et_mailing_city,et_mailing_state,et_mailing_country,et_phone_number,et_alternate_number,et_emailid,et_dwellingtype,
            et_landlord_name,et_landlord_mobileno,et_landlord_address,et_sec_heat_fuel,et_sec_heat_fuel_supplier_name,
            et_sec_heat_fuel_accnt,et_source_unearned_income,et_income_type,et_person_receiving,et_gross_amt,et_frequency;

    /**
     * Submit button; its label is localized, and its click runs validation and starts the
     * registration task.
     */
    Button bt_submit;

    /**
     * Tapping this row opens the rent/owner popup that fills et_ownership.
     */
    LinearLayout layOwnership;

    /**
     * Lookup lists stay null until their AsyncTask finishes. Each task builds a new list and
     * assigns it, so a late reply replaces the whole list rather than appending to it. Submit
     * reads cityList, stateList, countryList, dwellingList and both fuel lists directly.
     */
    public ArrayList<LowIncome_Object_Dataset> countryList;
    public ArrayList<LowIncome_Object_Dataset> stateList;
    public ArrayList<LowIncome_Object_Dataset> cityList;
    public ArrayList<LowIncome_Object_Dataset> dwellingList;
    public ArrayList<LowIncome_Object_Dataset> frequencyList;
    public ArrayList<LowIncome_Object_Dataset> PrimaryFuels;
    public ArrayList<LowIncome_Object_Dataset> SecondaryFuels;

    /**
     * IDs parsed from the household record; 0 means none was read. applicant_id is the one submit
     * sends, as the string "" + applicant_id, so an unloaded record sends "0".
     */
    int applicant_id=0,city_id=0,mailcity_id=0,state_id=0,mailstate_id=0,country_id=0,mailcountry_id=0,dwell_id=0,
            owner_id=0,frequency_id=0,primaryfuel_id=0,secondaryfuel_id=0,incometype_id=0;
    /**
     * Raw flag strings copied from the household record's dwelling and unearned-income parts; they
     * stay "" until that record has been parsed.
     */
    String isIncludeElec = "",islowincomeassist = "",isHcare = "",isunearned="";

    /**
     * Order is significant: convertUnearnedIncomeStringToXML sends the 1-based index of the
     * matching entry, so inserting or reordering entries changes the codes sent for existing
     * names.
     */
    String[] incomeTypeArray = new String[] {"Social Security","Supplemental Security Income (SSI)","TANF, SAB, BP, SP, Foster Care","Alimony",
            "Child Support","Unemployment Compensation","Veterans Benefits","Pensions","Railroad Retirement","Rent Received From Land or Buildings","Money Received from Friends, Family "
            + "or Organizations","Armed Forces Allotment","Union Funds or Strike Benefits","Worker\u2019s Compensation or Temporary "
            + "Private Disability","Other"};

    /**
     * Binds the host as the listener before any view exists, so every click handler set up in
     * onCreateView can rely on mCallback.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Fails fast with ClassCastException when the host does not implement the listener
            // interface.
            mCallback = (EnergyEfficiency_LowIncome_Register_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the required interface, so the crash identifies what
            // the host activity is missing.
            throw new ClassCastException(activity.toString()
                    + " must implement EnergyEfficiency_LowIncome_Register_Fragment_Listener");

        }
    }
    /**
     * Builds the form: inflates the layout, binds the views, wires every listener, then starts the
     * six loading tasks when a network connection is available. Each stage has its own try, so a
     * failure in one is printed and the next stage still runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.energyefficiency_lowincome_register_fragment, container,false);
        try {
            // setDefaultVariables and findAlltexts come from BaseFragment and its helpers. A
            // failure here is only printed, so the view binding below still runs.
            setDefaultVariables();
            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binding has its own try so that a failed lookup is printed and listener wiring still
        // starts; any view left null makes the wiring block stop at its first use, leaving the
        // listeners after that point unset.
        try {
            rel_applicant_info=(RelativeLayout)view.findViewById(R.id.rel_applicant_info);
            rel_dwelling_info=(RelativeLayout)view.findViewById(R.id.rel_dwelling_info);
            rel_income_details=(RelativeLayout)view.findViewById(R.id.rel_income_details);
            rel_utility_info=(RelativeLayout)view.findViewById(R.id.rel_utility_info);
            ll_income_assistance=(LinearLayout)view.findViewById(R.id.ll_income_assistance);
            ll_subsidized_home=(LinearLayout)view.findViewById(R.id.ll_subsidized_home);
            ll_health_care=(LinearLayout)view.findViewById(R.id.ll_health_care);
            layOwnership=(LinearLayout)view.findViewById(R.id.layOwnership);
            rel_members=(RelativeLayout)view.findViewById(R.id.rel_members);
            rel_primary_fuel=(RelativeLayout)view.findViewById(R.id.rel_primary_fuel);
            rel_secondary_fuel=(RelativeLayout)view.findViewById(R.id.rel_secondary_fuel);
            rel_city=(RelativeLayout)view.findViewById(R.id.rel_city);
            rel_mailing_city=(RelativeLayout)view.findViewById(R.id.rel_mcity);
            rel_state=(RelativeLayout)view.findViewById(R.id.rel_state);
            rel_mailing_state=(RelativeLayout)view.findViewById(R.id.rel_mstate);
            rel_country=(RelativeLayout)view.findViewById(R.id.rel_country);
            rel_mailing_country=(RelativeLayout)view.findViewById(R.id.rel_mcountry);
            rel_unearned_income=(RelativeLayout)view.findViewById(R.id.rel_unearned_income);
            rel_income_type=(RelativeLayout)view.findViewById(R.id.rel_income_type);
            rel_frequency=(RelativeLayout)view.findViewById(R.id.rel_frequency);
            rel_dwelling_type=(RelativeLayout)view.findViewById(R.id.rel_dwelling_type);
            rel_earned_income=(RelativeLayout)view.findViewById(R.id.rel_earned_income);
            rel_unearned_income_hide_Show=(LinearLayout)view.findViewById(R.id.rel_unearned_income_hide_Show);
            cv_applicant_info=(RelativeLayout)view.findViewById(R.id.cv_applicant_info);
            cv_dwelling_info=(RelativeLayout)view.findViewById(R.id.cv_dwelling_info);
            cv_income_details=(RelativeLayout)view.findViewById(R.id.cv_income_details);
            cv_utility_info=(RelativeLayout)view.findViewById(R.id.cv_utility_info);
            btn_applicant_info=(TextAwesome)view.findViewById(R.id.btn_applicant_info);
            btn_dwelling_info=(TextAwesome)view.findViewById(R.id.btn_dwelling_info);
            btn_income_info=(TextAwesome)view.findViewById(R.id.btn_income_info);
            btn_utility_info=(TextAwesome)view.findViewById(R.id.btn_utility_info);
            // Taken from getActivity() because the search icon belongs to the activity's toolbar,
            // outside this fragment's view.
            iv_searchicon=(TextView)getActivity().findViewById(R.id.iv_searchicon);
            et_ownership=(TextView)view.findViewById(R.id.et_ownership);
            et_subsidy_home=(EditText)view.findViewById(R.id.et_subsidy_home);
            et_low_income=(EditText)view.findViewById(R.id.et_low_income);
            et_residal_healthcare=(EditText)view.findViewById(R.id.et_residal_healthcare);
            et_pri_heat_fuel=(EditText)view.findViewById(R.id.et_pri_heat_fuel);
            et_pri_heat_fuel_supplier_name=(EditText)view.findViewById(R.id.et_pri_heat_fuel_supplier_name);
            et_pri_heat_fuel_accnt=(EditText)view.findViewById(R.id.et_pri_heat_fuel_accnt);
            et_address_line_1=(EditText)view.findViewById(R.id.et_address_line_1);   //home
            et_address_line_2=(EditText)view.findViewById(R.id.et_address_line_2);
            et_zip_code=(EditText)view.findViewById(R.id.et_zip_code);
            et_city=(EditText)view.findViewById(R.id.et_city);
            et_state=(EditText)view.findViewById(R.id.et_state);
            et_country=(EditText)view.findViewById(R.id.et_country);
            et_mailing_address_line_1=(EditText)view.findViewById(R.id.et_mailing_address_line_1);  //mailing
            et_mailing_address_line_2=(EditText)view.findViewById(R.id.et_mailing_address_line_2);
            et_mailing_zip_code=(EditText)view.findViewById(R.id.et_mailing_zip_code);
            et_mailing_city=(EditText)view.findViewById(R.id.et_mailing_city);
            et_mailing_state=(EditText)view.findViewById(R.id.et_mailing_state);
            et_mailing_country=(EditText)view.findViewById(R.id.et_mailing_country);
            et_phone_number=(EditText)view.findViewById(R.id.et_phone_number);
            et_alternate_number=(EditText)view.findViewById(R.id.et_alternate_number);
            et_emailid=(EditText)view.findViewById(R.id.et_emailid);
            et_dwellingtype=(EditText)view.findViewById(R.id.et_dwellingtype);
            et_landlord_name=(EditText)view.findViewById(R.id.et_landlord_name);
            et_landlord_mobileno=(EditText)view.findViewById(R.id.et_landlord_mobileno);
            et_landlord_address=(EditText)view.findViewById(R.id.et_landlord_address);
            et_subsidy_home=(EditText)view.findViewById(R.id.et_subsidy_home);
            et_low_income=(EditText)view.findViewById(R.id.et_low_income);
            et_residal_healthcare=(EditText)view.findViewById(R.id.et_residal_healthcare);
            et_source_unearned_income=(EditText)view.findViewById(R.id.et_source_unearned_income);
            et_income_type=(EditText)view.findViewById(R.id.et_income_type);
            et_person_receiving=(EditText)view.findViewById(R.id.et_person_receiving);
            et_gross_amt=(EditText)view.findViewById(R.id.et_gross_amt);
            et_frequency=(EditText)view.findViewById(R.id.et_frequency);
            et_pri_heat_fuel=(EditText)view.findViewById(R.id.et_pri_heat_fuel);
            et_pri_heat_fuel_supplier_name=(EditText)view.findViewById(R.id.et_pri_heat_fuel_supplier_name);
            et_pri_heat_fuel_accnt=(EditText)view.findViewById(R.id.et_pri_heat_fuel_accnt);
            et_sec_heat_fuel=(EditText)view.findViewById(R.id.et_sec_heat_fuel);
            et_sec_heat_fuel_supplier_name=(EditText)view.findViewById(R.id.et_sec_heat_fuel_supplier_name);
            et_sec_heat_fuel_accnt=(EditText)view.findViewById(R.id.et_sec_heat_fuel_accnt);
            // The checkbox's layout id is cb_mailling_address; the field keeps a different name.
            cb_same_moving_addr=(CheckBox)view.findViewById(R.id.cb_mailling_address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try
        {
            // Copies the home values at the moment the box is checked. Later edits to the home
            // fields are not mirrored, and unchecking wipes all six mailing fields, including text
            // the user typed there.
            cb_same_moving_addr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        et_mailing_address_line_1.setText(et_address_line_1.getText().toString());
                        et_mailing_address_line_2.setText(et_address_line_2.getText().toString());
                        et_mailing_country.setText(et_country.getText().toString());
                        et_mailing_state.setText(et_state.getText().toString());
                        et_mailing_zip_code.setText(et_zip_code.getText().toString());
                        et_mailing_city.setText(et_city.getText().toString());
                    }if(!isChecked){
                        et_mailing_address_line_1.setText("");
                        et_mailing_address_line_2.setText("");
                        et_mailing_country.setText("");
                        et_mailing_state.setText("");
                        et_mailing_zip_code.setText("");
                        et_mailing_city.setText("");
                    }
                }
            });

            // Hides the activity's search icon while this form is on screen; nothing in the shown
            // code shows it again.
            iv_searchicon.setVisibility(View.GONE);

            // Each phone field gets its own filter instance bound to that field, so formatting one
            // never rewrites the other.
            et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number, getActivity()));
            et_alternate_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_number, getActivity()));
            bt_submit=(Button)view.findViewById(R.id.bt_submit);
            // bt_submit is bound here rather than in the binding block above, and its label is
            // looked up through DBNew for the current languageCode.
            bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit),languageCode));

            // The popup fills et_ownership from whichever of its two labels is tapped.
            layOwnership.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopup(view);
                }
            });


            // Passes frequencyList so the sources screen can offer payment frequencies; it is null
            // if the frequency task has not finished yet.
            rel_earned_income.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_Sources_Fragment_Selected(frequencyList);
                }
            });

            // Type keys sent to the host must match the strings setUIArguments checks, or the
            // chosen value is silently dropped. A null list is passed for this question.
            rel_unearned_income.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("unearnedincome",null);
                }
            });

            // Null list: no lookup list is held here for income types. The chosen name is later
            // matched against incomeTypeArray.
            rel_income_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("incometype",null);
                }
            });


            // The frequency list is shared with the earned-income screen and both XML builders,
            // which map names back to IDs through it.
            rel_frequency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("frequency",frequencyList);
                }
            });

            // Dwelling names shown come from dwellingList; submit matches et_dwellingtype against
            // it again to find the ID.
            rel_dwelling_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("dwelling",dwellingList);
                }
            });

            // Primary and secondary fuels use separate lists from separate services, so each row
            // passes its own list.
            rel_primary_fuel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("primaryfuel",PrimaryFuels);
                }
            });

            rel_secondary_fuel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("secondaryfuel",SecondaryFuels);
                }
            });

            // The three yes/no questions pass no list. Their answers are compared with the
            // localized yes label at submit.
            ll_health_care.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("healthcare",null);
                }
            });

            ll_subsidized_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("subsidizedhome",null);
                }
            });

            ll_income_assistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("incomeassistance",null);
                }
            });

            // Home and mailing rows share one list; only the type key (city versus mcity) tells
            // setUIArguments which field to fill. State and country follow the same pattern.
            rel_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("city",cityList);
                }
            });

            rel_mailing_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("mcity",cityList);
                }
            });

            rel_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("state",stateList);
                }
            });

            rel_mailing_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("mstate",stateList);
                }
            });

            rel_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("country",countryList);
                }
            });

            rel_mailing_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("mcountry",countryList);
                }
            });

            // Collapse toggle. isShown() is false whenever the body or any ancestor is hidden, so
            // in that case a click opens the body; the icon text is kept in step with the new
            // visibility.
            rel_applicant_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        // Visibility itself is the toggle state; no separate flag is stored.
                        if (cv_applicant_info.isShown())
                        {
                            cv_applicant_info.setVisibility(view.GONE);
                            btn_applicant_info.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        }
                        else
                        {
                            cv_applicant_info.setVisibility(view.VISIBLE);
                            btn_applicant_info.setText(getResources().getString(R.string.scm_updated_minus_icon));
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same toggle pattern for the dwelling section.
            rel_dwelling_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        if (cv_dwelling_info.isShown())
                        {
                            cv_dwelling_info.setVisibility(view.GONE);
                            btn_dwelling_info.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        }
                        else
                        {
                            cv_dwelling_info.setVisibility(view.VISIBLE);
                            btn_dwelling_info.setText(getResources().getString(R.string.scm_updated_minus_icon));
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same toggle pattern for income details; here the icon is set before the body is
            // shown, which has no visible effect.
            rel_income_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        if (cv_income_details.isShown())
                        {
                            cv_income_details.setVisibility(view.GONE);
                            btn_income_info.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        }
                        else
                        {
                            btn_income_info.setText(getResources().getString(R.string.scm_updated_minus_icon));
                            cv_income_details.setVisibility(view.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same toggle for the utility section, which setUIArguments and the household record
            // can also hide outright.
            rel_utility_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        if (cv_utility_info.isShown())
                        {
                            cv_utility_info.setVisibility(view.GONE);
                            btn_utility_info.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        }
                        else
                        {
                            btn_utility_info.setText(getResources().getString(R.string.scm_updated_minus_icon));
                            cv_utility_info.setVisibility(view.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the members screen, which edits the static MembersList that
            // convertMemberStringToXML reads at submit.
            rel_members.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_Members_Fragment_Selected();
                }
            });

        } catch (Exception e) {
            // Any failure while wiring is only printed, so listeners after the failing line stay
            // unset while the fragment still shows.
            e.printStackTrace();
        }


        // Submit: validates, builds the dataset on the UI thread, then posts it in
        // LowIncomeRegisterTask.
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count is the number of empty required fields; msg and focusView keep the last
                // one found. Example: with only the zip empty, count is 1 and the zip message is
                // shown; with zip and city empty, count is 2 and only the general message appears.
                int count=0;
                String msg = "";
                View focusView = null;
                try
                {
                    // Only exactly empty text counts as missing; a field holding just spaces
                    // passes. Mailing address, phone, email and landlord fields are not required.
                    if(et_address_line_1.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine1), languageCode);
                        focusView=et_address_line_1;
                    }
                    if(et_address_line_2.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine2), languageCode);
                        focusView=et_address_line_2;
                    }
                    if(et_zip_code.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_Zip), languageCode);
                        focusView=et_zip_code;
                    }
                    if(et_city.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_City), languageCode);
                        focusView=et_city;
                    }
                    if(et_state.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.OTP_State), languageCode);
                        focusView=et_state;
                    }
                    if(et_country.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_Country), languageCode);
                        focusView=et_country;
                    }

                    // The ownership TextView is checked like the edit fields, so a form still
                    // without a popup choice or a prefilled description is rejected.
                    if(et_ownership.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.Efficiency_ownership), languageCode);
                        focusView=et_ownership;
                    }
                    if(et_subsidy_home.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.Efficiency_low_income_included), languageCode);
                        focusView=et_subsidy_home;
                    }
                    if(et_low_income.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.Efficiency_income_rental_assis), languageCode);
                        focusView=et_low_income;
                    }
                    if(et_residal_healthcare.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.Efficiency_health_care), languageCode);
                        focusView=et_residal_healthcare;
                    }
                    if(et_pri_heat_fuel.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.Efficiency_low_income_fuel_type), languageCode);
                        focusView=et_pri_heat_fuel;
                    }
                    if(et_pri_heat_fuel_supplier_name.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.Efficiency_fuel_supplier), languageCode);
                        focusView=et_pri_heat_fuel_supplier_name;
                    }
                    if(et_pri_heat_fuel_accnt.getText().toString().equalsIgnoreCase(""))
                    {
                        count++;
                        msg = DBNew.getErrorMessageText(getString(R.string.Efficiency_fuel_heating), languageCode);
                        focusView=et_pri_heat_fuel_accnt;
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
                try
                {
                    // Three outcomes: several missing fields give one general message; a single
                    // one gets its own message and focus; none builds and sends the registration.
                    if ((count > 1)) {
                        alertmessage(DBNew.getLabelText(getString(R.string.Efficiency_payment_span_msg), languageCode));
                    }
                    else if (count == 1) {
                        // focusView cannot be null here, because every increment of count sets it
                        // in the same block.
                        focusView.requestFocus();
                        alertmessage(msg);
                    }
                    else
                    {
                        // Built fresh on each submit. A setter skipped below (no name matched)
                        // leaves the dataset's own default for that field.
                        LowIncome_Register_dataset mLowIncome_Register_dataset = new LowIncome_Register_dataset();

                        // applicant_id comes from the household record's dwelling part; before
                        // that record loads it is "0".
                        mLowIncome_Register_dataset.setApplicantId("" + applicant_id);
                        mLowIncome_Register_dataset.setHomeAddressLine1(et_address_line_1.getText().toString());
                        mLowIncome_Register_dataset.setHomeAddressLine2(et_address_line_2.getText().toString());
                        mLowIncome_Register_dataset.setHomeZipCode(et_zip_code.getText().toString());
                        mLowIncome_Register_dataset.setMailingAddressLine1(et_mailing_address_line_1.getText().toString());
                        mLowIncome_Register_dataset.setMailingAddressLine2(et_mailing_address_line_2.getText().toString());
                        mLowIncome_Register_dataset.setMailingZipCode(et_mailing_zip_code.getText().toString());

                        mLowIncome_Register_dataset.setPhoneNumber(et_phone_number.getText().toString());
                        mLowIncome_Register_dataset.setAlternateNumber(et_alternate_number.getText().toString());
                        mLowIncome_Register_dataset.setEmailID(et_emailid.getText().toString());
                        mLowIncome_Register_dataset.setLandlordsName(et_landlord_name.getText().toString());
                        mLowIncome_Register_dataset.setLandlordsMobileNo(et_landlord_mobileno.getText().toString());
                        mLowIncome_Register_dataset.setLandlordAddress(et_landlord_address.getText().toString());

                        mLowIncome_Register_dataset.setPrimaryFuelSupplierName(et_pri_heat_fuel_supplier_name.getText().toString());
                        mLowIncome_Register_dataset.setPrimaryFuelAccount(et_pri_heat_fuel_accnt.getText().toString());
                        mLowIncome_Register_dataset.setSecondaryFuelSupplierName(et_sec_heat_fuel_supplier_name.getText().toString());
                        mLowIncome_Register_dataset.setSecondaryFuelAccount(et_sec_heat_fuel_accnt.getText().toString());

                        // No break: if two entries share a name ignoring case, the later ID is
                        // sent. Home and mailing cities are matched in the same pass. A null
                        // cityList throws on size(), and the catch below shows the
                        // service-unavailable message.
                        for(int i = 0;i<cityList.size();i++)
                        {
                            if(cityList.get(i).getObjectName().equalsIgnoreCase(et_city.getText().toString()))
                            {
                                mLowIncome_Register_dataset.setHomeCity(cityList.get(i).getObjectID());
                            }
                            if(cityList.get(i).getObjectName().equalsIgnoreCase(et_mailing_city.getText().toString()))
                            {
                                mLowIncome_Register_dataset.setMailingCity(cityList.get(i).getObjectID());
                            }
                        }

                        // stateList names hold the server's StateCode values, so et_state must
                        // contain a code for its ID to be found.
                        for(int i = 0;i<stateList.size();i++)
                        {
                            if(stateList.get(i).getObjectName().equalsIgnoreCase(et_state.getText().toString()))
                            {
                                mLowIncome_Register_dataset.setHomeState(stateList.get(i).getObjectID());
                            }
                            if(stateList.get(i).getObjectName().equalsIgnoreCase(et_mailing_state.getText().toString()))
                            {
                                mLowIncome_Register_dataset.setMailingState(stateList.get(i).getObjectID());
                            }
                        }

                        for(int i = 0;i<countryList.size();i++)
                        {
                            if(countryList.get(i).getObjectName().equalsIgnoreCase(et_country.getText().toString()))
                            {
                                mLowIncome_Register_dataset.setHomeCountry(countryList.get(i).getObjectID());
                            }
                            if(countryList.get(i).getObjectName().equalsIgnoreCase(et_mailing_country.getText().toString()))
                            {
                                mLowIncome_Register_dataset.setMailingCountry(countryList.get(i).getObjectID());
                            }
                        }

                        // Dwelling type is matched only against dwellingList; a prefilled
                        // description that matches no name sends no dwelling ID.
                        for(int i = 0;i<dwellingList.size();i++)

                        {
                            if(dwellingList.get(i).getObjectName().equalsIgnoreCase(et_dwellingtype.getText().toString()))
                            {
                                mLowIncome_Register_dataset.setDwellingType(dwellingList.get(i).getObjectID());
                            }
                        }

                        // Compared with the literal "Renter", not a localized label; any other
                        // text, including an empty string, sends "1".
                        if(et_ownership.getText().toString().equalsIgnoreCase("Renter"))
                            mLowIncome_Register_dataset.setDwellOwnership("2");
                        else
                            mLowIncome_Register_dataset.setDwellOwnership("1");

                        // Each yes/no answer becomes "True" only when it equals the localized yes
                        // label ignoring case; any other text, including the label used for a
                        // false flag, sends "False".
                        if(et_subsidy_home.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode)))
                            mLowIncome_Register_dataset.setIsIncludeElec("True");
                        else
                            mLowIncome_Register_dataset.setIsIncludeElec("False");

                        if(et_low_income.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode)))
                            mLowIncome_Register_dataset.setIsLowincomeAssist("True");
                        else
                            mLowIncome_Register_dataset.setIsLowincomeAssist("False");

                        if(et_residal_healthcare.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode)))
                            mLowIncome_Register_dataset.setIsResidentHCare("True");
                        else
                            mLowIncome_Register_dataset.setIsResidentHCare("False");

                        // Fuel names are matched like the other lookups; the last matching entry's
                        // ID wins.
                        for(int i = 0;i<PrimaryFuels.size();i++)

                        {
                            if(PrimaryFuels.get(i).getObjectName().equalsIgnoreCase(et_pri_heat_fuel.getText().toString()))
                            {
                                mLowIncome_Register_dataset.setPrimaryFuelTypeID(PrimaryFuels.get(i).getObjectID());
                            }
                        }

                        for(int i = 0;i<SecondaryFuels.size();i++)

                        {
                            if(SecondaryFuels.get(i).getObjectName().equalsIgnoreCase(et_sec_heat_fuel.getText().toString()))
                            {
                                mLowIncome_Register_dataset.setSecondaryFuelTypeID(SecondaryFuels.get(i).getObjectID());
                            }
                        }


                        // The dataset travels as the task's parameter; the member, earned-income
                        // and unearned-income XML are built later in doInBackground.
                        LowIncomeRegisterTask lowIncomeRegisterTaskTask = new LowIncomeRegisterTask();
                        lowIncomeRegisterTaskTask.applicationContext = getActivity();
                        lowIncomeRegisterTaskTask.execute(mLowIncome_Register_dataset);

                    }
                } catch (Exception e) {
                    // Any exception while building, such as a lookup list still null, ends here
                    // and shows the service-unavailable message instead of sending.
                    e.printStackTrace();
                    alertmessage(DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            }
        });


        // Starts six independent tasks, each with its own progress dialog. Their completion order
        // does not matter, because the prefill writes text while the lookups fill lists that only
        // submit and the XML builders read.
        try
        {
            if (globalvariables.haveNetworkConnection(getActivity()))
            {
                GetHouseholdInfoTask getHouseholdInfoTask = new GetHouseholdInfoTask();
                getHouseholdInfoTask.applicationContext = getActivity();
                getHouseholdInfoTask.execute();

                GetPrimaryFuelTask getPrimaryFuelTask = new GetPrimaryFuelTask();
                getPrimaryFuelTask.applicationContext = getActivity();
                getPrimaryFuelTask.execute();

                GetSecondaryFuelTask getSecondaryFuelTask = new GetSecondaryFuelTask();
                getSecondaryFuelTask.applicationContext = getActivity();
                getSecondaryFuelTask.execute();

                GetCityStateAndCountryTask getCityStateAndCountryTask = new GetCityStateAndCountryTask();
                getCityStateAndCountryTask.applicationContext = getActivity();
                getCityStateAndCountryTask.execute();

                GetDwellingInfo getDwellingInfo = new GetDwellingInfo();
                getDwellingInfo.applicationContext = getActivity();
                getDwellingInfo.execute();

                GetFrequencyOfPayment getFrequencyOfPayment = new GetFrequencyOfPayment();
                getFrequencyOfPayment.applicationContext = getActivity();
                getFrequencyOfPayment.execute();

            }
            else
            {
                // Without a connection none of the tasks start, so every lookup list stays null
                // and a later submit reaches the service-unavailable message.
                globalvariables.Networkalertmessage(getActivity());
            }
        }
        catch ( Exception e)
        {
            e.printStackTrace();
        }

        globalvariables.findAlltexts(container);
        return view;
    }
    /**
     * Shows a popup with a rent and an owner label; tapping one copies that label's displayed text
     * into et_ownership and dismisses the popup.
     */
    private void showPopup(View view) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup's own width and height arguments decide its
        // size.
        View popupView = layoutInflater.inflate(R.layout.cell_rent_owner, null);
        final TextView txtRent = (TextView) popupView.findViewById(R.id.txtRent);
        final TextView txtOwner = (TextView) popupView.findViewById(R.id.txtOwner);
        // Width is 350 pixels, as PopupWindow takes raw pixels; height wraps the content; true
        // makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(popupView, 350, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Final alias used by both click handlers to dismiss the popup.
        final PopupWindow pwindo = popupWindow;
        pwindo.showAtLocation(popupView, Gravity.LEFT, 0, 0);
        // Localizes the popup's labels before they are read, so et_ownership receives the
        // localized text; submit's "Renter" comparison therefore only matches when the label reads
        // exactly Renter.
        globalvariables.findAlltexts((ViewGroup) popupView);
        txtRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_ownership.setText(txtRent.getText().toString());
                pwindo.dismiss();
            }
        });
        txtOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_ownership.setText(txtOwner.getText().toString());
                pwindo.dismiss();
            }
        });
        pwindo.showAsDropDown(view, 0, 0);

    }

    /**
     * Host callback that delivers a dropdown choice. The Bundle carries the type key under "Type"
     * and the chosen text under "selecteditemvalue". The work is posted to the UI thread because
     * the host may call from elsewhere, and a null Bundle is ignored.
     */
    public void setUIArguments(final Bundle bd)
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each type key is tested on its own, with no else; a key matches at most one
                    // branch, and an unknown key changes nothing.
                    if(bd != null)
                    {
                        if(bd.getString("Type").equalsIgnoreCase("primaryfuel"))
                            et_pri_heat_fuel.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("secondaryfuel"))
                            et_sec_heat_fuel.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("healthcare"))
                            et_residal_healthcare.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("subsidizedhome"))
                            et_subsidy_home.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("incomeassistance"))
                            et_low_income.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("city"))
                            et_city.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("mcity"))
                            et_mailing_city.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("state"))
                            et_state.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("mstate"))
                            et_mailing_state.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("country"))
                            et_country.setText(bd.getString("selecteditemvalue"));
                        if(bd.getString("Type").equalsIgnoreCase("mcountry"))
                            et_mailing_country.setText(bd.getString("selecteditemvalue"));
                        // Choosing the unearned-income answer also switches the extra unearned
                        // fields and the utility section on or off.
                        if(bd.getString("Type").equalsIgnoreCase("unearnedincome")) {
                            et_source_unearned_income.setText(bd.getString("selecteditemvalue"));

                            // Compared with the localized yes label, the same test used at submit
                            // and when the household record is parsed, so all three stay
                            // consistent.
                            if(et_source_unearned_income.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode)))
                            {
                                rel_unearned_income_hide_Show.setVisibility(View.VISIBLE);
                                rel_utility_info.setVisibility(View.VISIBLE);
                                cv_utility_info.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                rel_unearned_income_hide_Show.setVisibility(View.GONE);
                                rel_utility_info.setVisibility(View.GONE);
                                cv_utility_info.setVisibility(View.GONE);
                            }

                        }
                        // Income type receives the raw name; the XML builder later turns it into a
                        // position in incomeTypeArray.
                        if(bd.getString("Type").equalsIgnoreCase("incometype"))
                            et_income_type.setText(bd.getString("selecteditemvalue"));

                        if(bd.getString("Type").equalsIgnoreCase("frequency"))
                            et_frequency.setText(bd.getString("selecteditemvalue"));

                        if(bd.getString("Type").equalsIgnoreCase("dwelling"))
                            et_dwellingtype.setText(bd.getString("selecteditemvalue"));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the applicant's household record with the saved default account number and session
     * code, then prefills the form from it. doInBackground stores the reply in result and returns
     * null, so onPostExecute reads the field, not its parameter.
     */
    private class GetHouseholdInfoTask extends AsyncTask<String, Void, String>
    {
        /**
         * Created in onPreExecute from applicationContext, which the caller must set before
         * execute() so the dialog has a window to show in.
         */
        private ProgressDialog progressdialog;
        String result="";
        protected Context applicationContext;

        @Override
        protected void onPreExecute()
        {
            try {
                // The wait text is localized; a failure here is printed and leaves progressdialog
                // null.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                // Exceptions are printed and result stays "", which onPostExecute treats as no
                // data.
                result = WebServicesPost.gethouseholdinfo(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),sharedpref.loadPreferences("sessioncode"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            try
            {
                // The dialog is cancelled first, so it closes even when parsing below fails.
                progressdialog.cancel();

                if (result != null && result.length() > 0)
                {

                    // The reply wraps its data twice: the value under
                    // GetApplicantHouseholdInformationMobResult is a string that is itself parsed
                    // as a JSON array, and each element carries further JSON-array strings per
                    // section.
                    JSONObject jsonObject = new JSONObject(result);
                    String arraystring = jsonObject.optString("GetApplicantHouseholdInformationMobResult");
                    JSONArray jsonArray = new JSONArray(arraystring);

                    if(jsonArray != null && jsonArray.length() > 0)
                    {
                        // Each element may hold any mix of sections; a section is processed only
                        // when its string is non-empty, since optString yields "" for a missing
                        // key.
                        for(int i = 0;i<jsonArray.length();i++)
                        {
                            // Members are loaded only while the static MembersList is still null,
                            // so edits made on the members screen are not overwritten; once the
                            // list exists, a reload after submit leaves it unchanged.
                            if(jsonArray.getJSONObject(i).optString("Familyinfo") != null && !jsonArray.getJSONObject(i).optString("Familyinfo").equalsIgnoreCase("") && EnergyEfficiency_LowIncome_Members_Fragment.MembersList == null)
                            {
                                String familyString = jsonArray.getJSONObject(i).optString("Familyinfo");
                                JSONArray familyArray = new JSONArray(familyString);
                                if(familyArray.length() > 0)
                                {
                                    // Created only when the family array has entries, so an empty
                                    // family keeps the list null and a later reply can still fill
                                    // it.
                                    EnergyEfficiency_LowIncome_Members_Fragment.MembersList = new ArrayList<LowIncome_Members_Dataset>();
                                    for(int j = 0;j < familyArray.length();j++)
                                    {
                                        LowIncome_Members_Dataset memberObject = new LowIncome_Members_Dataset();
                                        JSONObject familyobject = familyArray.getJSONObject(j);
                                        // Each member field is set only when non-empty; empty
                                        // values leave the setter uncalled, so the XML builder can
                                        // skip the element when the getter returns null.
                                        if(familyobject.optString("FirstName") != null && !familyobject.optString("FirstName").equalsIgnoreCase(""))
                                            memberObject.setFirstName(familyobject.optString("FirstName"));
                                        if(familyobject.optString("MiddleName") != null && !familyobject.optString("MiddleName").equalsIgnoreCase(""))
                                            memberObject.setMiddleName(familyobject.optString("MiddleName"));
                                        if(familyobject.optString("LastName") != null && !familyobject.optString("LastName").equalsIgnoreCase(""))
                                            memberObject.setLastName(familyobject.optString("LastName"));
                                        if(familyobject.optString("RelationshipToYou") != null && !familyobject.optString("RelationshipToYou").equalsIgnoreCase(""))
                                            memberObject.setRelationshipToYou(familyobject.optString("RelationshipToYou"));
                                        if(familyobject.optString("DateOfBirth") != null && !familyobject.optString("DateOfBirth").equalsIgnoreCase(""))
                                            memberObject.setDateOfBirth(familyobject.optString("DateOfBirth"));
                                        if(familyobject.optString("SocialSecurityNumber") != null && !familyobject.optString("SocialSecurityNumber").equalsIgnoreCase(""))
                                            memberObject.setSocialSecurityNumber(familyobject.optString("SocialSecurityNumber"));
                                        if(familyobject.optString("Citizen_Desc") != null && !familyobject.optString("Citizen_Desc").equalsIgnoreCase(""))
                                            memberObject.setCitizen(familyobject.optString("Citizen_Desc"));
                                        if(familyobject.optString("Sex_Desc") != null && !familyobject.optString("Sex_Desc").equalsIgnoreCase(""))
                                            memberObject.setSex(familyobject.optString("Sex_Desc"));
                                        if(familyobject.optString("ISDisable_Desc") != null && !familyobject.optString("ISDisable_Desc").equalsIgnoreCase(""))
                                            memberObject.setISDisable(familyobject.optString("ISDisable_Desc"));
                                        EnergyEfficiency_LowIncome_Members_Fragment.MembersList.add(memberObject);
                                    }
                                }
                            }

                            // Earned-income sources follow the same rule as members: only filled
                            // while the static SourcesList is null.
                            if(jsonArray.getJSONObject(i).optString("Earninfo") != null && !jsonArray.getJSONObject(i).optString("Earninfo").equalsIgnoreCase("") && EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList == null)
                            {
                                String earnString = jsonArray.getJSONObject(i).optString("Earninfo");
                                JSONArray earnArray = new JSONArray(earnString);
                                if(earnArray.length() > 0)
                                {
                                    EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList = new ArrayList<LowIncome_Sources_Dataset>();
                                    for(int j = 0;j < earnArray.length();j++)
                                    {
                                        LowIncome_Sources_Dataset sourceObject = new LowIncome_Sources_Dataset();
                                        JSONObject earnobject = earnArray.getJSONObject(j);
                                        if(earnobject.optString("NameOfPerson") != null && !earnobject.optString("NameOfPerson").equalsIgnoreCase(""))
                                            sourceObject.setPersonName(earnobject.optString("NameOfPerson"));
                                        if(earnobject.optString("Employer") != null && !earnobject.optString("Employer").equalsIgnoreCase(""))
                                            sourceObject.setEmployer(earnobject.optString("Employer"));
                                        if(earnobject.optString("DateOfHire") != null && !earnobject.optString("DateOfHire").equalsIgnoreCase(""))
                                            sourceObject.setDateOfHire(earnobject.optString("DateOfHire"));
                                        if(earnobject.optString("TypeOfWork") != null && !earnobject.optString("TypeOfWork").equalsIgnoreCase(""))
                                            sourceObject.setTypeOfWork(earnobject.optString("TypeOfWork"));
                                        if(earnobject.optString("GrossPerCheck") != null && !earnobject.optString("GrossPerCheck").equalsIgnoreCase(""))
                                            sourceObject.setGrossPay(earnobject.optString("GrossPerCheck"));
                                        if(earnobject.optString("OftenPaid_Desc") != null && !earnobject.optString("OftenPaid_Desc").equalsIgnoreCase(""))
                                            sourceObject.setHowOftenPaid(earnobject.optString("OftenPaid_Desc"));
                                        EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.add(sourceObject);
                                    }
                                }
                            }

                            // Only the first address object is used; additional entries in the
                            // array are ignored.
                            if(jsonArray.getJSONObject(i).optString("Addressinfo") != null && !jsonArray.getJSONObject(i).optString("Addressinfo").equalsIgnoreCase(""))
                            {
                                String addressString = jsonArray.getJSONObject(i).optString("Addressinfo");
                                JSONArray addressArray = new JSONArray(addressString);
                                if(addressArray.length() > 0)
                                {
                                    JSONObject addressobject = addressArray.getJSONObject(0);
                                    if(addressobject.optString("HomeAddressLine1") != null && !addressobject.optString("HomeAddressLine1").equalsIgnoreCase(""))
                                        et_address_line_1.setText(addressobject.optString("HomeAddressLine1"));
                                    if(addressobject.optString("HomeAddressLine2") != null && !addressobject.optString("HomeAddressLine2").equalsIgnoreCase(""))
                                        et_address_line_2.setText(addressobject.optString("HomeAddressLine2"));
                                    if(addressobject.optString("HomeZipCode") != null && !addressobject.optString("HomeZipCode").equalsIgnoreCase(""))
                                        et_zip_code.setText(addressobject.optString("HomeZipCode"));
                                    if(addressobject.optString("MailingAddressLine1") != null && !addressobject.optString("MailingAddressLine1").equalsIgnoreCase(""))
                                        et_mailing_address_line_1.setText(addressobject.optString("MailingAddressLine1"));
                                    if(addressobject.optString("MailingAddressLine2") != null && !addressobject.optString("MailingAddressLine2").equalsIgnoreCase(""))
                                        et_mailing_address_line_2.setText(addressobject.optString("MailingAddressLine2"));
                                    if(addressobject.optString("MailingZipCode") != null && !addressobject.optString("MailingZipCode").equalsIgnoreCase(""))
                                        et_mailing_zip_code.setText(addressobject.optString("MailingZipCode"));

                                    // IDs are parsed with Integer.parseInt. A non-numeric value
                                    // throws, the outer catch prints it, and every field after
                                    // that point in this reply stays unfilled.
                                    if(addressobject.optString("HomeCity") != null && !addressobject.optString("HomeCity").equalsIgnoreCase(""))
                                        city_id = Integer.parseInt(addressobject.optString("HomeCity"));
                                    if(addressobject.optString("HomeState") != null && !addressobject.optString("HomeState").equalsIgnoreCase(""))
                                        state_id = Integer.parseInt(addressobject.optString("HomeState"));
                                    if(addressobject.optString("HomeCountry") != null && !addressobject.optString("HomeCountry").equalsIgnoreCase(""))
                                        country_id = Integer.parseInt(addressobject.optString("HomeCountry"));
                                    if(addressobject.optString("MailingCity") != null && !addressobject.optString("MailingCity").equalsIgnoreCase(""))
                                        mailcity_id = Integer.parseInt(addressobject.optString("MailingCity"));
                                    if(addressobject.optString("MailingState") != null && !addressobject.optString("MailingState").equalsIgnoreCase(""))
                                        mailstate_id = Integer.parseInt(addressobject.optString("MailingState"));
                                    if(addressobject.optString("MailingCountry") != null && !addressobject.optString("MailingCountry").equalsIgnoreCase(""))
                                        mailcountry_id = Integer.parseInt(addressobject.optString("MailingCountry"));


                                    // Fields show the _Desc names while the numeric IDs go to the
                                    // id fields; submit later finds IDs by matching these names in
                                    // the lookup lists.
                                    if(addressobject.optString("HomeCity_Desc") != null && !addressobject.optString("HomeCity_Desc").equalsIgnoreCase(""))
                                        et_city.setText(addressobject.optString("HomeCity_Desc"));
                                    if(addressobject.optString("HomeState_Desc") != null && !addressobject.optString("HomeState_Desc").equalsIgnoreCase(""))
                                        et_state.setText(addressobject.optString("HomeState_Desc"));
                                    if(addressobject.optString("HomeCountry_Desc") != null && !addressobject.optString("HomeCountry_Desc").equalsIgnoreCase(""))
                                        et_country.setText(addressobject.optString("HomeCountry_Desc"));
                                    if(addressobject.optString("MailingCity_Desc") != null && !addressobject.optString("MailingCity_Desc").equalsIgnoreCase(""))
                                        et_mailing_city.setText(addressobject.optString("MailingCity_Desc"));
                                    if(addressobject.optString("MailingState_Desc") != null && !addressobject.optString("MailingState_Desc").equalsIgnoreCase(""))
                                        et_mailing_state.setText(addressobject.optString("MailingState_Desc"));
                                    if(addressobject.optString("MailingCountry_Desc") != null && !addressobject.optString("MailingCountry_Desc").equalsIgnoreCase(""))
                                        et_mailing_country.setText(addressobject.optString("MailingCountry_Desc"));


                                    // Phone numbers are passed through
                                    // globalvariables.utilityFormatPhoneNumber before display; the
                                    // text then also passes through the hyphen filter attached in
                                    // onCreateView.
                                    if(addressobject.optString("PhoneNumber") != null && !addressobject.optString("PhoneNumber").equalsIgnoreCase(""))
                                        et_phone_number.setText(globalvariables.utilityFormatPhoneNumber(addressobject.optString("PhoneNumber")));
                                    if(addressobject.optString("AlternateNumber") != null && !addressobject.optString("AlternateNumber").equalsIgnoreCase(""))
                                        et_alternate_number.setText(globalvariables.utilityFormatPhoneNumber(addressobject.optString("AlternateNumber")));
                                    if(addressobject.optString("EmailID") != null && !addressobject.optString("EmailID").equalsIgnoreCase(""))
                                        et_emailid.setText(addressobject.optString("EmailID"));

                                }
                            }

                            if(jsonArray.getJSONObject(i).optString("Dwellinginfo") != null && !jsonArray.getJSONObject(i).optString("Dwellinginfo").equalsIgnoreCase(""))
                            {
                                String dwellingString = jsonArray.getJSONObject(i).optString("Dwellinginfo");
                                JSONArray dwellingArray = new JSONArray(dwellingString);
                                if(dwellingArray.length() > 0)
                                {
                                    JSONObject dwellingobject = dwellingArray.getJSONObject(0);

                                    // applicant_id parsed here is the value submit sends back, so
                                    // registration for an existing applicant relies on this
                                    // section having loaded.
                                    if(dwellingobject.optString("ApplicantId") != null && !dwellingobject.optString("ApplicantId").equalsIgnoreCase(""))
                                        applicant_id = Integer.parseInt(dwellingobject.optString("ApplicantId"));
                                    if(dwellingobject.optString("DwellingType") != null && !dwellingobject.optString("DwellingType").equalsIgnoreCase(""))
                                        dwell_id = Integer.parseInt(dwellingobject.optString("DwellingType"));
                                    if(dwellingobject.optString("DwellOwnership") != null && !dwellingobject.optString("DwellOwnership").equalsIgnoreCase(""))
                                        owner_id = Integer.parseInt(dwellingobject.optString("DwellOwnership"));

                                    if(dwellingobject.optString("DwellingType_Desc") != null && !dwellingobject.optString("DwellingType_Desc").equalsIgnoreCase(""))
                                        et_dwellingtype.setText(dwellingobject.optString("DwellingType_Desc"));
                                    if(dwellingobject.optString("DwellOwnership_Desc") != null && !dwellingobject.optString("DwellOwnership_Desc").equalsIgnoreCase(""))
                                        et_ownership.setText(dwellingobject.optString("DwellOwnership_Desc"));
                                    if(dwellingobject.optString("LandlordsName") != null && !dwellingobject.optString("LandlordsName").equalsIgnoreCase(""))
                                        et_landlord_name.setText(dwellingobject.optString("LandlordsName"));
                                    if(dwellingobject.optString("LandlordsMobileNo") != null && !dwellingobject.optString("LandlordsMobileNo").equalsIgnoreCase(""))
                                        et_landlord_mobileno.setText(dwellingobject.optString("LandlordsMobileNo"));
                                    if(dwellingobject.optString("LandlordAddress") != null && !dwellingobject.optString("LandlordAddress").equalsIgnoreCase(""))
                                        et_landlord_address.setText(dwellingobject.optString("LandlordAddress"));


                                    // The server flag is compared with "true" ignoring case; true
                                    // shows the localized yes label and anything else shows the
                                    // Efficiency_registration_rdb_pool label. At submit only the
                                    // yes label maps back to "True".
                                    if(dwellingobject.optString("IsLowincomeAssist") != null && !dwellingobject.optString("IsLowincomeAssist").equalsIgnoreCase(""))
                                    {
                                        islowincomeassist = dwellingobject.optString("IsLowincomeAssist");
                                        if(dwellingobject.optString("IsLowincomeAssist").equalsIgnoreCase("true"))
                                        {
                                            et_low_income.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
                                        }
                                        else
                                        {
                                            et_low_income.setText(DBNew.getLabelText(getString(R.string.Efficiency_registration_rdb_pool), languageCode));
                                        }
                                    }

                                    // Same mapping for the subsidized-home question.
                                    if(dwellingobject.optString("IsIncludeElec") != null && !dwellingobject.optString("IsIncludeElec").equalsIgnoreCase(""))
                                    {
                                        isIncludeElec = dwellingobject.optString("IsIncludeElec");
                                        if(dwellingobject.optString("IsIncludeElec").equalsIgnoreCase("true"))
                                        {
                                            et_subsidy_home.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
                                        }
                                        else
                                        {
                                            et_subsidy_home.setText(DBNew.getLabelText(getString(R.string.Efficiency_registration_rdb_pool), languageCode));
                                        }
                                    }

                                    // Same mapping for the healthcare question.
                                    if(dwellingobject.optString("IsResidentHCare") != null && !dwellingobject.optString("IsResidentHCare").equalsIgnoreCase(""))
                                    {
                                        isHcare = dwellingobject.optString("IsResidentHCare");
                                        if(dwellingobject.optString("IsResidentHCare").equalsIgnoreCase("true"))
                                        {
                                            et_residal_healthcare.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
                                        }
                                        else
                                        {
                                            et_residal_healthcare.setText(DBNew.getLabelText(getString(R.string.Efficiency_registration_rdb_pool), languageCode));
                                        }
                                    }
                                }
                            }

                            if(jsonArray.getJSONObject(i).optString("UnEarninfo") != null && !jsonArray.getJSONObject(i).optString("UnEarninfo").equalsIgnoreCase(""))
                            {
                                String unearnedString = jsonArray.getJSONObject(i).optString("UnEarninfo");
                                JSONArray unearnedArray = new JSONArray(unearnedString);
                                if(unearnedArray.length() > 0)
                                {
                                    JSONObject unearnobject = unearnedArray.getJSONObject(0);

                                    // Only the first unearned-income entry is read; the form holds
                                    // a single unearned source.
                                    if(unearnobject.optString("Frequency") != null && !unearnobject.optString("Frequency").equalsIgnoreCase(""))
                                        frequency_id = Integer.parseInt(unearnobject.optString("Frequency"));
                                    if(unearnobject.optString("Frequency_Desc") != null && !unearnobject.optString("Frequency_Desc").equalsIgnoreCase(""))
                                        et_frequency.setText(unearnobject.optString("Frequency_Desc"));
                                    if(unearnobject.optString("IsUnearnedSIncome") != null && !unearnobject.optString("IsUnearnedSIncome").equalsIgnoreCase(""))
                                    {
                                        isunearned = unearnobject.optString("IsUnearnedSIncome");
                                    }
                                    if(unearnobject.optString("IsUnearnedSIncome_Desc") != null && !unearnobject.optString("IsUnearnedSIncome_Desc").equalsIgnoreCase(""))

                                    {
                                        String sourceunearnedincome = unearnobject.optString("IsUnearnedSIncome_Desc");
                                        et_source_unearned_income.setText(sourceunearnedincome);
                                        // Mirrors setUIArguments: anything but the localized yes
                                        // label hides the extra unearned fields and the utility
                                        // section.
                                        if(!sourceunearnedincome.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode)))
                                        {
                                            rel_unearned_income_hide_Show.setVisibility(View.GONE);
                                            rel_utility_info.setVisibility(View.GONE);
                                            cv_utility_info.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            rel_unearned_income_hide_Show.setVisibility(View.VISIBLE);
                                            rel_utility_info.setVisibility(View.VISIBLE);
                                            cv_utility_info.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // The income type name is shown as received; at submit it maps
                                    // to a code only if it equals one of the incomeTypeArray
                                    // entries.
                                    if(unearnobject.optString("IncomeType") != null && !unearnobject.optString("IncomeType").equalsIgnoreCase(""))
                                        et_income_type.setText(unearnobject.optString("IncomeType"));
                                    if(unearnobject.optString("PersonReceiving") != null && !unearnobject.optString("PersonReceiving").equalsIgnoreCase(""))
                                        et_person_receiving.setText(unearnobject.optString("PersonReceiving"));
                                    if(unearnobject.optString("GrossAmount") != null && !unearnobject.optString("GrossAmount").equalsIgnoreCase(""))
                                        et_gross_amt.setText(unearnobject.optString("GrossAmount"));
                                }
                            }

                            // Unlike the other sections there is no length check here, so an empty
                            // fuel array throws on getJSONObject(0) and the outer catch stops
                            // processing that element.
                            if(jsonArray.getJSONObject(i).optString("Fuelinfo") != null && !jsonArray.getJSONObject(i).optString("Fuelinfo").equalsIgnoreCase(""))
                            {
                                String fuelString = jsonArray.getJSONObject(i).optString("Fuelinfo");
                                JSONArray fuelArray = new JSONArray(fuelString);
                                JSONObject fuelobject = fuelArray.getJSONObject(0);

                                // Fuel type names are displayed; their IDs are read separately
                                // below and are found again at submit by name in PrimaryFuels and
                                // SecondaryFuels.
                                if(fuelobject.optString("PrimaryFuelType") != null && !fuelobject.optString("PrimaryFuelType").equalsIgnoreCase(""))
                                    et_pri_heat_fuel.setText(fuelobject.optString("PrimaryFuelType"));
                                if(fuelobject.optString("SecondaryFuelType") != null && !fuelobject.optString("SecondaryFuelType").equalsIgnoreCase(""))
                                    et_sec_heat_fuel.setText(fuelobject.optString("SecondaryFuelType"));
                                if(fuelobject.optString("PrimaryFuelSupplierName") != null && !fuelobject.optString("PrimaryFuelSupplierName").equalsIgnoreCase(""))
                                    et_pri_heat_fuel_supplier_name.setText(fuelobject.optString("PrimaryFuelSupplierName"));
                                if(fuelobject.optString("SecondaryFuelSupplierName") != null && !fuelobject.optString("SecondaryFuelSupplierName").equalsIgnoreCase(""))
                                    et_sec_heat_fuel_supplier_name.setText(fuelobject.optString("SecondaryFuelSupplierName"));
                                if(fuelobject.optString("PrimaryFuelAccount") != null && !fuelobject.optString("PrimaryFuelAccount").equalsIgnoreCase(""))
                                    et_pri_heat_fuel_accnt.setText(fuelobject.optString("PrimaryFuelAccount"));
                                if(fuelobject.optString("SecondaryFuelAccount") != null && !fuelobject.optString("SecondaryFuelAccount").equalsIgnoreCase(""))
                                    et_sec_heat_fuel_accnt.setText(fuelobject.optString("SecondaryFuelAccount"));

                                if(fuelobject.optString("PrimaryFuelTypeID") != null && !fuelobject.optString("PrimaryFuelTypeID").equalsIgnoreCase(""))
                                    primaryfuel_id = Integer.parseInt(fuelobject.optString("PrimaryFuelTypeID"));
                                if(fuelobject.optString("SecondaryFuelTypeID") != null && !fuelobject.optString("SecondaryFuelTypeID").equalsIgnoreCase(""))
                                    secondaryfuel_id = Integer.parseInt(fuelobject.optString("SecondaryFuelTypeID"));
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any parse failure leaves the form partly prefilled, holding whatever was set
                // before the exception.
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads dwelling types into dwellingList, which the dwelling dropdown shows and submit uses to
     * map et_dwellingtype to an ID. The request takes no account or session arguments.
     */
    private class GetDwellingInfo extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        String result="";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Returns null; the reply is handed over through the result field.
         */
        protected String doInBackground(String... arg0) {

            result = WebServicesPost.getdwellinginfo();
            return null;
        }

        protected void onPostExecute(String s) {
            try {
                progressdialog.cancel();
                // An empty reply leaves dwellingList as it was, null on first load.
                if(result != null && result.length() > 0)
                {
                    dwellingList = new ArrayList<LowIncome_Object_Dataset>();
                    JSONObject jsonObject = new JSONObject(result);
                    String jsonstring = jsonObject.optString("GetDwellingTypeMobResult");
                    JSONArray jsonArray = new JSONArray(jsonstring);
                    if(jsonArray != null && jsonArray.length() > 0)
                    {
                        for(int i = 0;i<jsonArray.length();i++)
                        {
                            LowIncome_Object_Dataset lowIncome_object_dataset = new LowIncome_Object_Dataset();
                            // Entries are added even when name or ID is empty, since optString
                            // yields "" rather than null for missing keys.
                            if(jsonArray.getJSONObject(i).optString("DwellingName") != null)
                                lowIncome_object_dataset.setObjectName(jsonArray.getJSONObject(i).optString("DwellingName"));
                            if(jsonArray.getJSONObject(i).optString("ID") != null)
                                lowIncome_object_dataset.setObjectID(jsonArray.getJSONObject(i).optString("ID"));
                            dwellingList.add(lowIncome_object_dataset);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads cities, states and countries for the zip code saved in preferences. The reply's
     * GetCityStateAndCountryMobResult value is a JSON-object string whose Cities, States and
     * Countries entries are JSON-array strings.
     */
    private class GetCityStateAndCountryTask extends AsyncTask<String,Void,String> {
        private ProgressDialog progressdialog;
        String result="";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... arg0) {
            try
            {
                // The zip code comes from preferences, not from the form, so changing et_zip_code
                // does not change these lists.
                result = WebServicesPost.getcitystateandcountry(sharedpref.loadPreferences(Constant.Zipcode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used; onPostExecute reads the result field.
            return "";
        }

        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            try
            {
                progressdialog.cancel();
                if(result != null && result.length() > 0)
                {

                    LowIncome_Object_Dataset mLowIncome_object_dataset;
                    JSONObject mJSONObject = new JSONObject(result);
                    String locationstring = mJSONObject.optString("GetCityStateAndCountryMobResult");
                    JSONObject locationObject = new JSONObject(locationstring);

                    // Each of the three lists is rebuilt only when its key is non-empty, so a
                    // reply missing one section keeps the previous list for it.
                    if(locationObject.optString("Cities") != null && !locationObject.optString("Cities").equalsIgnoreCase(""))
                    {
                        cityList = new ArrayList<LowIncome_Object_Dataset>();
                        JSONArray cityArray = new JSONArray(locationObject.optString("Cities"));
                        for(int i = 0;i<cityArray.length();i++)
                        {
                            mLowIncome_object_dataset =  new LowIncome_Object_Dataset();
                            if(cityArray.getJSONObject(i).optString("CityName") != null)
                                mLowIncome_object_dataset.setObjectName(cityArray.getJSONObject(i).optString("CityName"));
                            if(cityArray.getJSONObject(i).optString("CityID") != null)
                                mLowIncome_object_dataset.setObjectID(cityArray.getJSONObject(i).optString("CityID"));
                            cityList.add(mLowIncome_object_dataset);
                        }
                    }
                    if(locationObject.optString("States") != null && !locationObject.optString("States").equalsIgnoreCase(""))
                    {
                        stateList = new ArrayList<LowIncome_Object_Dataset>();
                        JSONArray stateArray = new JSONArray(locationObject.optString("States"));
                        for(int i = 0;i<stateArray.length();i++)
                        {
                            mLowIncome_object_dataset =  new LowIncome_Object_Dataset();
                            // State entries are named by StateCode, so the state dropdown and
                            // submit's state match both work with codes.
                            if(stateArray.getJSONObject(i).optString("StateCode") != null)
                                mLowIncome_object_dataset.setObjectName(stateArray.getJSONObject(i).optString("StateCode"));
                            if(stateArray.getJSONObject(i).optString("StateID") != null)
                                mLowIncome_object_dataset.setObjectID(stateArray.getJSONObject(i).optString("StateID"));
                            stateList.add(mLowIncome_object_dataset);
                        }
                    }
                    if(locationObject.optString("Countries") != null && !locationObject.optString("Countries").equalsIgnoreCase(""))
                    {
                        countryList = new ArrayList<LowIncome_Object_Dataset>();
                        JSONArray countryArray = new JSONArray(locationObject.optString("Countries"));
                        for(int i = 0;i<countryArray.length();i++)
                        {
                            mLowIncome_object_dataset =  new LowIncome_Object_Dataset();
                            if(countryArray.getJSONObject(i).optString("CountryName") != null)
                                mLowIncome_object_dataset.setObjectName(countryArray.getJSONObject(i).optString("CountryName"));
                            if(countryArray.getJSONObject(i).optString("CountryID") != null)
                                mLowIncome_object_dataset.setObjectID(countryArray.getJSONObject(i).optString("CountryID"));
                            countryList.add(mLowIncome_object_dataset);
                        }
                    }

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads primary fuel types into PrimaryFuels from the GetPrimaryFuelTypeMobResult array;
     * entries map FuelName to ID.
     */
    private class GetPrimaryFuelTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        String result="";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // This onPreExecute has no try, so a failure creating the dialog propagates to the
            // caller of execute().
            progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
        }
        protected String doInBackground(String... arg0) {

            // Called without a try; the reply goes to the result field and the return value is
            // unused.
            result = WebServicesPost.getprimaryfueltype();
            return null;
        }

        protected void onPostExecute(String s) {
            try {
                progressdialog.cancel();
                if(result != null && result.length() > 0)
                {
                    PrimaryFuels = new ArrayList<LowIncome_Object_Dataset>();
                    JSONObject jsonobject = new JSONObject(result);
                    String arrayString = jsonobject.optString("GetPrimaryFuelTypeMobResult");
                    JSONArray jsonArray = new JSONArray(arrayString);

                    if(jsonArray != null && jsonArray.length() > 0)
                    {
                        for(int i =0;i <jsonArray.length();i++)
                        {
                            LowIncome_Object_Dataset lowIncome_fuelType_dataset = new LowIncome_Object_Dataset();
                            if(jsonArray.getJSONObject(i).optString("FuelName") != null)
                                lowIncome_fuelType_dataset.setObjectName(jsonArray.getJSONObject(i).optString("FuelName"));
                            if(jsonArray.getJSONObject(i).optString("ID") != null)
                                lowIncome_fuelType_dataset.setObjectID(jsonArray.getJSONObject(i).optString("ID"));
                            PrimaryFuels.add(lowIncome_fuelType_dataset);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads secondary fuel types into SecondaryFuels, using the same FuelName and ID entry shape
     * as the primary list.
     */
    private class GetSecondaryFuelTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        String result="";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        protected String doInBackground(String... arg0) {
            try
            {
                result = WebServicesPost.getsecondaryfueltype();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String s) {
            try
            {
                progressdialog.cancel();
                if(result != null && result.length() > 0)
                {
                    SecondaryFuels = new ArrayList<LowIncome_Object_Dataset>();
                    JSONObject jsonobject = new JSONObject(result);
                    // The key must match the server's spelling exactly,
                    // GetSecondryFuelTypeMobResult, or optString yields "" and parsing fails in
                    // the catch.
                    String arrayString = jsonobject.optString("GetSecondryFuelTypeMobResult");
                    JSONArray jsonArray = new JSONArray(arrayString);

                    if(jsonArray != null && jsonArray.length() > 0)
                    {
                        for(int i =0;i <jsonArray.length();i++)
                        {
                            LowIncome_Object_Dataset lowIncome_fuelType_dataset = new LowIncome_Object_Dataset();
                            if(jsonArray.getJSONObject(i).optString("FuelName") != null)
                                lowIncome_fuelType_dataset.setObjectName(jsonArray.getJSONObject(i).optString("FuelName"));
                            if(jsonArray.getJSONObject(i).optString("ID") != null)
                                lowIncome_fuelType_dataset.setObjectID(jsonArray.getJSONObject(i).optString("ID"));
                            SecondaryFuels.add(lowIncome_fuelType_dataset);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads payment frequencies into frequencyList, which feeds the frequency dropdown, the
     * earned-income screen and the Frequency and OftenPaid codes in both income XML builders.
     */
    private class GetFrequencyOfPayment extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        String result="";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        protected String doInBackground(String... arg0) {

            try
            {
                result = WebServicesPost.getoftenpaidinfo();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        protected void onPostExecute(String s) {
            try {
                progressdialog.cancel();

                if(result != null && result.length() > 0)
                {
                    frequencyList = new ArrayList<LowIncome_Object_Dataset>();
                    JSONObject jsonobject = new JSONObject(result);
                    // Entries map PaidName to ID; the XML builders match frequency text against
                    // PaidName to pick the ID.
                    String jsonstring = jsonobject.optString("GetApplicantOftenPaidMobResult");
                    JSONArray jsonArray = new JSONArray(jsonstring);

                    if(jsonArray != null && jsonArray.length() > 0)
                    {
                        for(int i = 0;i<jsonArray.length();i++)
                        {
                            LowIncome_Object_Dataset lowIncome_object_dataset = new LowIncome_Object_Dataset();
                            if(jsonArray.getJSONObject(i).optString("PaidName") != null)
                                lowIncome_object_dataset.setObjectName(jsonArray.getJSONObject(i).optString("PaidName"));
                            if(jsonArray.getJSONObject(i).optString("ID") != null)
                                lowIncome_object_dataset.setObjectID(jsonArray.getJSONObject(i).optString("ID"));
                            frequencyList.add(lowIncome_object_dataset);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface EnergyEfficiency_LowIncome_Register_Fragment_Listener{
        /**
         * Asks the host to show a choice list. selectedType is echoed back as the "Type" key of
         * setUIArguments; dropdownlist may be null for questions without a lookup list here.
         */
        public void lowIncome_register_option_selected(String selectedType, ArrayList<LowIncome_Object_Dataset> dropdownlist);
        /**
         * Asks the host to open the members screen.
         */
        public void lowIncome_Members_Fragment_Selected();
        /**
         * Asks the host to open the earned-income screen, handing over the frequency list, which
         * may still be null.
         */
        public void lowIncome_Sources_Fragment_Selected(ArrayList<LowIncome_Object_Dataset> frequencyList);

    }

    // Typed text is put into XML elements, where &, < and > must be escaped.
    private static String xmlText(String value) {
        // & is replaced first so that the & inside an inserted &lt; or &gt; is not escaped again.
        // Example: a<b&c becomes a&lt;b&amp;c.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Builds the <Family> block from the shared MembersList, with one <Member> per entry. Returns
     * "" when the list is null or empty, because the result is assigned only inside the size
     * check. Member values are appended with &, < and > escaped.
     */
    private String convertMemberStringToXML() {
        // Reads the static MembersList owned by the members fragment; it may have come from the
        // household record or from edits on that screen.
        StringBuilder sb = new StringBuilder();
        String result="";
        try
        {
            // Appended before the size check, but with an empty list the builder is discarded and
            // result stays "".
            sb.append("<Family>");
            if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList != null && EnergyEfficiency_LowIncome_Members_Fragment.MembersList.size() > 0)
            {
                for(int i = 0; i < EnergyEfficiency_LowIncome_Members_Fragment.MembersList.size();i++)
                {
                    sb.append("<Member>");

                    // Only non-null fields become elements; entries parsed from the household
                    // record leave empty fields null, so those elements are omitted.
                    if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getFirstName() != null)
                        sb.append("<FirstName>"+xmlText(EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getFirstName())+"</FirstName>");
                    if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getMiddleName() != null)
                        sb.append("<MiddleName>"+xmlText(EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getMiddleName())+"</MiddleName>");
                    if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getLastName() != null)
                        sb.append("<LastName>"+xmlText(EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getLastName())+"</LastName>");
                    if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getRelationshipToYou() != null)
                        sb.append("<RelationshipToYou>"+xmlText(EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getRelationshipToYou())+"</RelationshipToYou>");
                    if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getDateOfBirth() != null)
                        sb.append("<DateOfBirth>"+xmlText(EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getDateOfBirth())+"</DateOfBirth>");
                    if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getSocialSecurityNumber() != null)
                        sb.append("<SocialSecurityNumber>"+xmlText(EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getSocialSecurityNumber())+"</SocialSecurityNumber>");

                    if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getCitizen() != null)
                    {
                        // Citizen and ISDisable become True only when the stored text equals the
                        // localized yes label, otherwise False.
                        if(EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getCitizen().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode)))
                        {
                            sb.append("<Citizen>True</Citizen>");
                        }
                        else
                        {
                            sb.append("<Citizen>False</Citizen>");
                        }
                    }

                    if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getISDisable() != null)
                    {
                        if(EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getISDisable().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode)))
                        {
                            sb.append("<ISDisable>True</ISDisable>");
                        }
                        else
                        {
                            sb.append("<ISDisable>False</ISDisable>");
                        }
                    }

                    if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getSex() != null)
                    {
                        // Sex is sent as 1 when the text equals the localized male label and as 2
                        // for any other non-null text.
                        if(EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i).getSex().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_low_income_male), languageCode)))
                        {
                            sb.append("<Sex>1</Sex>");
                        }
                        else
                        {
                            sb.append("<Sex>2</Sex>");
                        }
                    }

                    sb.append("</Member>");
                }
                sb.append("</Family>");

                result = sb.toString();
            }
        }
        catch (Exception e)
        {
            // On an exception result stays "" and no partial block is returned, since the
            // assignment only happens after the closing tag.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds one Income block holding a single UnEarnedIncome entry from the form's fields. Unlike
     * the other two builders it produces a block even when the answer is not yes, and it returns
     * "" only when an exception occurs.
     */
    private String convertUnearnedIncomeStringToXML() {
        StringBuilder sb = new StringBuilder();
        String result="";
        try
        {
            sb.append("<Income>");
            sb.append("<UnEarnedIncome>");
            // True only for the localized yes label, the same test that controls the visibility of
            // the unearned fields.
            if(et_source_unearned_income.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode)))
                sb.append("<IsUnearnedSIncome>True</IsUnearnedSIncome>");
            else
                sb.append("<IsUnearnedSIncome>False</IsUnearnedSIncome>");

            // income type is sent as its 1-based position in incomeTypeArray
            for(int i = 0; i < incomeTypeArray.length; i++)
            {
                // No match leaves IncomeType out. Example: "Pensions" sits at index 7 and is sent
                // as 8.
                if(et_income_type.getText().toString().equalsIgnoreCase(incomeTypeArray[i]))
                    sb.append("<IncomeType>"+(i+1)+"</IncomeType>");
            }

            // Both fields are always included, escaped, and possibly empty when the section was
            // hidden or left blank.
            sb.append("<PersonReceiving>" + xmlText(et_person_receiving.getText().toString()) + "</PersonReceiving>");
            sb.append("<GrossAmount>" + xmlText(et_gross_amt.getText().toString()) + "</GrossAmount>");

            // The null guard in the loop condition means a frequency list that never loaded simply
            // leaves Frequency out.
            for(int i = 0; frequencyList != null && i < frequencyList.size(); i++)
            {
                if(et_frequency.getText().toString().equalsIgnoreCase(frequencyList.get(i).getObjectName()))
                    sb.append("<Frequency>"+frequencyList.get(i).getObjectID()+"</Frequency>");
            }

            sb.append("</UnEarnedIncome>");
            sb.append("</Income>");
            result = sb.toString();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the earned-income block from the static SourcesList, one EarnedIncome element per
     * source, and percent-encodes the result. Returns "" when the list is null or empty, since the
     * assignment happens only inside the size check.
     */
    private String convertSourcesStringToXML() {
        StringBuilder sb = new StringBuilder();
        String result="";
        try
        {
            sb.append("<Income>");
            if (EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList != null && EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.size() > 0)
            {
                for(int i = 0; i < EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.size();i++)
                {
                    sb.append("<EarnedIncome>");
                    // Every source is marked as member work with a fixed True.
                    sb.append("<IsMemberWork>True</IsMemberWork>");
                    if(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getPersonName() != null)
                        sb.append("<NameOfPerson>"+xmlText(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getPersonName())+"</NameOfPerson>");
                    if(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getEmployer() != null)
                        sb.append("<Employer>"+xmlText(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getEmployer())+"</Employer>");
                    if(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getDateOfHire() != null)
                        sb.append("<DateOfHire>"+xmlText(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getDateOfHire())+"</DateOfHire>");
                    if(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getTypeOfWork() != null)
                        sb.append("<TypeOfWork>"+xmlText(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getTypeOfWork())+"</TypeOfWork>");
                    if(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getGrossPay() != null)
                        sb.append("<GrossPerCheck>"+xmlText(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getGrossPay())+"</GrossPerCheck>");
                    if(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getHowOftenPaid() != null)
                    {
                        // How-often-paid text becomes an OftenPaid ID by name match against
                        // frequencyList; no match, or a list not yet loaded, omits the element.
                        for(int j = 0; frequencyList != null && j < frequencyList.size(); j++)
                        {
                            if(EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i).getHowOftenPaid().equalsIgnoreCase(frequencyList.get(j).getObjectName()))
                                sb.append("<OftenPaid>"+frequencyList.get(j).getObjectID()+"</OftenPaid>");
                        }
                    }
                    sb.append("</EarnedIncome>");
                }
                sb.append("</Income>");

                result = sb.toString();

                // percent-encode the markup characters
                result = result.replaceAll("<","%3C");
                result = result.replaceAll(">","%3E");
                result = result.replaceAll(" ","%20");
                result = result.replaceAll("=","%3D");
                result = result.replaceAll("/","%2F");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows a message with a single OK button. setCancelable(false) means only that button closes
     * the dialog.
     */
    public void alertmessage(String message)
    {
        try
        {
            android.app.AlertDialog.Builder builder = new  android.app.AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
            // Prefixing "" turns a null message into the text null instead of an exception.
            builder.setMessage("" + message)
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the registration: doInBackground builds the three XML parts and posts them with the
     * dataset, account number and session code; onPostExecute shows the server's message and
     * reloads the household record on success.
     */
    private class LowIncomeRegisterTask extends AsyncTask<LowIncome_Register_dataset, Void, String> {
        private ProgressDialog progressdialog;

        protected Context applicationContext;
        String result="";
        LowIncome_Register_dataset mLowIncome_Register_dataset;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(LowIncome_Register_dataset... params) {
            String MyXML;
            String EarnedIncome;
            String UnEarnedXML;
            // The dataset built by the submit handler arrives as the single parameter.
            mLowIncome_Register_dataset = params[0];
            try
            {
                // The three builders read the static lists, frequencyList and several views at the
                // moment the task runs, not at the moment submit was pressed.
                MyXML = convertMemberStringToXML();
                EarnedIncome = convertSourcesStringToXML();
                UnEarnedXML = convertUnearnedIncomeStringToXML();
                // On any exception result stays "", which makes the JSON parse in onPostExecute
                // fail in its catch.
                result=WebServicesPost.registerLowIncomeEligibility(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),sharedpref.loadPreferences("sessioncode"),mLowIncome_Register_dataset,MyXML,EarnedIncome,UnEarnedXML);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Cancelled before the try, so the wait dialog closes even when the reply cannot be
            // parsed.
            progressdialog.cancel();
            try {
                progressdialog.cancel();
                // The reply's GetSetApplicantHouseholdInformationMobResult value is a JSON-array
                // string; only its first object's Status and Message are used. An empty array
                // makes optJSONObject(0) null, the next call throws, and the catch shows nothing.
                String str = new JSONObject(result)
                        .optString("GetSetApplicantHouseholdInformationMobResult");
                JSONArray jarray = new JSONArray(str);
                String Success=jarray.optJSONObject(0).optString("Status");
                String msg=jarray.optJSONObject(0).optString("Message");

                // The server's Message is shown whatever the status, so failures reach the user as
                // the server phrased them.
                android.app.AlertDialog.Builder builder = new  android.app.AlertDialog.Builder(getActivity());
                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                builder.setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                android.app.AlertDialog alert = builder.create();
                alert.show();

                // Status "1" reloads the household record so the form shows what the server
                // stored; the member and source lists are not refreshed, because they are already
                // non-null.
                if (Success.equalsIgnoreCase("1"))
                {
                    GetHouseholdInfoTask mGetHouseholdInfoTask = new GetHouseholdInfoTask();
                    mGetHouseholdInfoTask.applicationContext=getActivity();
                    mGetHouseholdInfoTask.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
