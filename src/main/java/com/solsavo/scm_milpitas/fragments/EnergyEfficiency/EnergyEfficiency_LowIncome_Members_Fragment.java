/*
 * Shows an editable list of household member records, each a swipeable card built by
 * RecyclerViewAdapter over the static MembersList, which outlives any one fragment instance.
 * onCreateView either keeps the records already in that list, applying a choice passed back in the
 * arguments, or seeds it with one blank record. Text fields copy each edit into their record
 * through MyTextWatcher, while the sex, citizen and handicapped rows hand the row index to the
 * host activity, which returns the chosen value through setUIArguments or a new arguments Bundle
 * keyed "Type", "position" and "selecteditemvalue". Dates reach a record through dateDialogue,
 * which writes the row's date text, or through DatePickerFragment, which calls the static
 * adapter's returnDate.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.LowIncome_Members_Dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DatePickerDialog;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The fields DBNew, languageCode and globalvariables used throughout are not declared here, so
 * they come from BaseFragment.
 */
public class EnergyEfficiency_LowIncome_Members_Fragment extends BaseFragment {
    /**
     * Set in onAttach. The row click listeners call it with an identifier of "sex", "citizen" or
     * "handicapped" and the row index, the same strings later matched against "Type".
     */
    EnergyEfficiency_LowIncome_Members_Fragment_Listener mCallback;
    /**
     * One flag for the whole fragment rather than one per row, so a tap on any row's expand button
     * reads and flips the value left by the previous tap on any row.
     */
    boolean isVisible = false;
    /**
     * Holds the 1-based number of the row bound most recently, used to build that row's title;
     * position 2 gives the member label followed by " 3".
     */
    int j = 0;
    boolean isFirstTime = false;
    /**
     * Set to the host activity in onCreateView.
     */
    Context context;
    /**
     * Static, so the records survive this fragment being destroyed and re-created, for example
     * while the host shows a chooser and then rebuilds this fragment with the result. It is null
     * until the first onCreateView, and the adapter holds this same list object, so changes made
     * through either name are seen by both.
     */
    public static ArrayList<LowIncome_Members_Dataset> MembersList = null;
    RecyclerView mRecyclerView;
    /**
     * Static so that the static nested DatePickerFragment can reach it; each onCreateView replaces
     * it with a new adapter over the same MembersList.
     */
    private static RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Found in the host activity's layout, not in this fragment's view, and used here as the
     * add-member button showing the plus icon.
     */
    TextView iv_searchicon;
    RelativeLayout rel_working_member;
    /**
     * Saving here does no validation of its own; each row's text is already in MembersList through
     * the watchers, so leaving the screen keeps it.
     */
    Button bt_submit_eelim;

    /**
     * To implement the callback to be sent to the active activity
     */
    public interface EnergyEfficiency_LowIncome_Members_Fragment_Listener {
        /**
         * @param identifier Which click is identified
         * @param position
         */
        void low_income_option_members_selected(String identifier, int position);
    }

    /**
     * This event triggers when Fragment gets attacted to parent activity
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Failing the cast at attach time means the row listeners can call mCallback later without
        // checking that the host implements the interface.
        try {
            // This makes sure that the container activity has implemented
            // the callback interface. If not, it throws an exception
            mCallback = (EnergyEfficiency_LowIncome_Members_Fragment_Listener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Builds the list in one of two ways: reuse the existing records and apply any returned
     * choice, or start a new list with one blank record. Then it turns the activity's icon into
     * the add button.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.energyefficiency_lowincome_members_fragment, container, false);
        try {
            setDefaultVariables();
            context = getActivity();
            // If the host layout has no view with this id, the setVisibility call below throws,
            // and the outer catch skips the rest of the setup, including the add listener.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_members);
            rel_working_member = (RelativeLayout) view.findViewById(R.id.rel_working_member);
            rel_working_member.setVisibility(View.GONE);
            bt_submit_eelim = (Button) view.findViewById(R.id.bt_submit_eelim);
            // Visible text comes from DBNew, keyed by the resource string and the current
            // languageCode; the same lookup is used for every label, hint and alert in this file.
            bt_submit_eelim.setText(DBNew.getLabelText(getString(R.string.Common_Save), languageCode));
            bt_submit_eelim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Popping the back stack returns to the previous screen; the records stay in
                    // the static MembersList.
                    getActivity().getSupportFragmentManager().popBackStack();

                }
            });
            try {
                // Arguments are present when the host re-creates this fragment to deliver a choice
                // made for the row at "position".
                Bundle extras = getArguments();
                // A non-empty list means records were entered earlier, so they are kept instead of
                // being replaced by a blank one.
                if (MembersList != null && MembersList.size() != 0) {
                    try {
                        if (extras != null) {
                            // When arguments exist, "Type" must be present; if it is missing,
                            // getString returns null, and the exception lands in the catch below
                            // before the adapter is attached. Matching ignores case, so "Sex" with
                            // position 1 sets the sex of the second record.
                            if (extras.getString("Type").equalsIgnoreCase("sex")) {
                                MembersList.get(extras.getInt("position")).setSex(extras.getString("selecteditemvalue"));
                            }
                            if (extras.getString("Type").equalsIgnoreCase("citizen")) {
                                MembersList.get(extras.getInt("position")).setCitizen(extras.getString("selecteditemvalue"));
                            }
                            if (extras.getString("Type").equalsIgnoreCase("handicapped")) {
                                MembersList.get(extras.getInt("position")).setISDisable(extras.getString("selecteditemvalue"));
                            }
                        }
                        // The new adapter wraps the same static list, so the change applied just
                        // above appears as soon as the rows bind.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), MembersList);
                        mRecyclerView.setAdapter(recyclerViewAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null or empty list starts the form with one blank record, the same minimum
                    // that the delete button keeps.
                    LowIncome_Members_Dataset lowIncome_members_dataset = new LowIncome_Members_Dataset();
                    MembersList = new ArrayList<LowIncome_Members_Dataset>();
                    MembersList.add(lowIncome_members_dataset);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), MembersList);
                    mRecyclerView.setAdapter(recyclerViewAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            /* -------- Search Icon show hide.-------- */
            iv_searchicon.setVisibility(View.VISIBLE);
            // The icon view's text is set to the plus glyph, and the view acts as the add-member
            // button while this fragment is shown.
            iv_searchicon.setText(R.string.scm_updated_plus_icon);
            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends a blank record to the end; notifyDataSetChanged rebinds every row,
                    // so with 2 records present the new row is numbered 3.
                    LowIncome_Members_Dataset lowIncome_members_dataset = new LowIncome_Members_Dataset();
                    MembersList.add(lowIncome_members_dataset);
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        globalvariables.findAlltexts(container);
        return view;
    }

    /**
     * @param context  : callback of the parent
     * @param textView : textView to update the selected date
     * @param type     :1-> Date of birth.
     *                 : 0-> Other dates
     */

    public void dateDialogue(Context context, final TextView textView, final int type) {
        final Calendar c = Calendar.getInstance();
        // Moving c back 18 years first makes the opening date and the later maximum both fall on
        // the latest date of birth the picker allows.
        if (type == Constant.DATE_PICKER_DOB) {
            int x = -18;
            c.add(Calendar.YEAR, x);
        }
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Picker months count from 0, hence the +1; the text is not zero-padded,
                        // so month index 2, day 5 gives "3/5/" followed by the year. Setting the
                        // text fires the watcher on tv_dob_detail, which stores the date in that
                        // row's record.
                        textView.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

                    }
                }, mYear, mMonth, mDay);
        DatePicker dp = datePickerDialog.getDatePicker();
        if (type == Constant.DATE_PICKER_DOB) {
            // The maximum must be read from c before it moves back 95 years; swapping these steps
            // would make the maximum the oldest allowed date.
            dp.setMaxDate(c.getTimeInMillis());
            c.add(Calendar.YEAR, -95);
            dp.setMinDate(c.getTimeInMillis());
            // Turning off the calendar view leaves only the spinner-style fields for entering the
            // date.
            dp.setCalendarViewShown(false);
        }
        // Button captions are replaced with localized text, and the dialog object itself is passed
        // as the click listener for both buttons.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), datePickerDialog);
        datePickerDialog.show();
    }

    /**
     * This method helps to update the UI details from the parent activity.
     *
     * @param bd :Budle object containing the details of UI
     */
    public void setUIArguments(final Bundle bd) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bd != null) {
                        // Uses the same three keys and the same case-insensitive "Type" values as
                        // the path in onCreateView.
                        if (bd.getString("Type").equalsIgnoreCase("sex")) {
                            MembersList.get(bd.getInt("position")).setSex(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("citizen")) {
                            MembersList.get(bd.getInt("position")).setCitizen(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("handicapped")) {
                            MembersList.get(bd.getInt("position")).setISDisable(bd.getString("selecteditemvalue"));
                        }
                    }
                    // notifyDataSetChanged rebinds the rows, so the row at "position" shows the
                    // new value in its detail text.
                    mRecyclerView.invalidate();
                    recyclerViewAdapter.notifyDataSetChanged();

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This adapter contains the details of all UI templates.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<MemberViewHolder> implements SwipeItemMangerInterface, DatePickerFragment.DateListener {
        /**
         * The constructor replaces this empty list with the list it is given, so the adapter reads
         * and writes MembersList directly.
         */
        ArrayList<LowIncome_Members_Dataset> memberslist = new ArrayList<>();
        public Context adaptercontext = null;
        public String selecteddate = "";

        public RecyclerViewAdapter(Context mcontext, ArrayList<LowIncome_Members_Dataset> Memberlist) {
            adaptercontext = mcontext;
            memberslist = Memberlist;
        }

        @Override
        public MemberViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Each row is inflated from the member template, and findAlltexts from globalvariables
            // is applied to it before the holder caches its child views.
            final View memberView = LayoutInflater.from(parent.getContext()).inflate(R.layout.energyefficiency_lowincome_members_template, parent, false);
            globalvariables.findAlltexts((ViewGroup) memberView);
            MemberViewHolder holder = new MemberViewHolder(memberView);
            return holder;
        }

        /**
         * @param date : date to be updated in the UI .
         * @param pos  : Index value of the selected item
         */
        @Override
        public void returnDate(String date, int pos) {
            selecteddate = date;
            memberslist.get(pos).setDateOfBirth(date);
            recyclerViewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final MemberViewHolder viewHolder, final int position) {
            try {
                // position is 0-based, while titles start at 1.
                j = position + 1;
                viewHolder.tv_member.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_member), languageCode) + " " + j);
                viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                // Dragging the row from its right edge reveals the view with id back, which the
                // row's layout places behind the card.
                viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));
                viewHolder.tv_firstname.setHint(DBNew.getLabelText(getString(R.string.Efficiency_otp_first_name), languageCode));
                viewHolder.tv_middlename.setHint(DBNew.getLabelText(getString(R.string.Efficiency_label_middle_name), languageCode));
                viewHolder.tv_lastname.setHint(DBNew.getLabelText(getString(R.string.ConnectMe_LastName), languageCode));
                viewHolder.tv_relation.setHint(DBNew.getLabelText(getString(R.string.Efficiency_label_relationship), languageCode));
                viewHolder.tv_sex.setHint(DBNew.getLabelText(getString(R.string.Efficiency_low_income_sex), languageCode));
                viewHolder.tv_dob.setHint(DBNew.getLabelText(getString(R.string.Efficiency_low_income_DOB), languageCode));
                viewHolder.tv_citizen.setHint(DBNew.getLabelText(getString(R.string.Efficiency_non_citizen), languageCode));
                viewHolder.tv_handicapped.setHint(DBNew.getLabelText(getString(R.string.Efficiency_low_income_physically_challenged), languageCode));
                viewHolder.tv_ssn.setHint(DBNew.getLabelText(getString(R.string.Common_Social_Security_No), languageCode));
                viewHolder.et_firstname.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.et_middlename.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                viewHolder.et_lastname.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.et_relation.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.tv_sex_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.tv_citizen_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.tv_dob_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.et_ssn.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.tv_handicapped_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.ll_dob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Writing the picked date into tv_dob_detail is what stores it, through
                        // that view's watcher added further below.
                        dateDialogue(getActivity(), viewHolder.tv_dob_detail, Constant.DATE_PICKER_DOB);

                    }
                });
                viewHolder.ll_sex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host receives "sex" and the row index, and sends the chosen value
                        // back under the same "Type", which setUIArguments or onCreateView then
                        // applies to this row.
                        mCallback.low_income_option_members_selected("sex", position);
                    }
                });
                viewHolder.ll_handicapped.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.low_income_option_members_selected("handicapped", position);
                    }
                });
                viewHolder.ll_citizen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.low_income_option_members_selected("citizen", position);
                    }
                });

                // The tag is set before setText because setText fires the watchers at once, and
                // they read the tag to find their record; with this order, the text lands in the
                // record of the row being bound, not the one the recycled view showed before. Each
                // bind adds another watcher to the same view, and all of them read this one tag.
                viewHolder.et_firstname.setTag(position);
                viewHolder.et_firstname.setText(memberslist.get(position).getFirstName());
                try {
                    viewHolder.et_firstname.addTextChangedListener(new MyTextWatcher(viewHolder.et_firstname) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) et.getTag();
                            // Empty text is not written, so clearing a field leaves the last
                            // non-empty value in the record.
                            if (!s.toString().equalsIgnoreCase("")) {
                                memberslist.get(pos).setFirstName(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Middle name follows the same tag, then text, then watcher order as first name.
                viewHolder.et_middlename.setTag(position);
                viewHolder.et_middlename.setText(memberslist.get(position).getMiddleName());
                try {
                    viewHolder.et_middlename.addTextChangedListener(new MyTextWatcher(viewHolder.et_middlename) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) et.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {
                                memberslist.get(pos).setMiddleName(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.et_lastname.setTag(position);
                viewHolder.et_lastname.setText(memberslist.get(position).getLastName());
                try {
                    viewHolder.et_lastname.addTextChangedListener(new MyTextWatcher(viewHolder.et_lastname) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) et.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {
                                memberslist.get(pos).setLastName(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.et_relation.setTag(position);
                viewHolder.et_relation.setText(memberslist.get(position).getRelationshipToYou());
                try {
                    viewHolder.et_relation.addTextChangedListener(new MyTextWatcher(viewHolder.et_relation) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) et.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {
                                memberslist.get(pos).setRelationshipToYou(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The number is stored as entered, with no format check.
                viewHolder.et_ssn.setTag(position);
                viewHolder.et_ssn.setText(memberslist.get(position).getSocialSecurityNumber());
                try {
                    viewHolder.et_ssn.addTextChangedListener(new MyTextWatcher(viewHolder.et_ssn) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) et.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {
                                memberslist.get(pos).setSocialSecurityNumber(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This view is a TextView, so the TextView constructor of MyTextWatcher runs, and
                // the watcher reads its tag through tv instead of et.
                viewHolder.tv_sex_detail.setTag(position);
                viewHolder.tv_sex_detail.setText(memberslist.get(position).getSex());
                try {
                    viewHolder.tv_sex_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_sex_detail) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) tv.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {
                                memberslist.get(pos).setSex(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both dateDialogue and rebinding after returnDate set this text; either way this
                // watcher copies the date into the record at the tagged position.
                viewHolder.tv_dob_detail.setTag(position);
                viewHolder.tv_dob_detail.setText(memberslist.get(position).getDateOfBirth());
                try {
                    viewHolder.tv_dob_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_dob_detail) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) tv.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {
                                memberslist.get(pos).setDateOfBirth(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.tv_handicapped_detail.setTag(position);
                viewHolder.tv_handicapped_detail.setText(memberslist.get(position).getISDisable());
                try {
                    viewHolder.tv_handicapped_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_handicapped_detail) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) tv.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {
                                memberslist.get(pos).setISDisable(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.tv_citizen_detail.setTag(position);
                viewHolder.tv_citizen_detail.setText(memberslist.get(position).getCitizen());
                try {
                    viewHolder.tv_citizen_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_citizen_detail) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) tv.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {
                                memberslist.get(pos).setCitizen(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shows or hides the card body and switches the icon between plus and minus, using
                // the fragment-wide isVisible flag.
                viewHolder.btn_members_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isVisible) {
                            viewHolder.cv_member.setVisibility(View.GONE);
                            viewHolder.btn_members_info.setText(R.string.scm_updated_plus_icon);
                            isVisible = false;
                        } else {
                            viewHolder.cv_member.setVisibility(View.VISIBLE);
                            viewHolder.btn_members_info.setText(R.string.scm_updated_minus_icon);
                            isVisible = true;
                        }
                    }
                });
                // setTag with a key requires a resource id as the key; the position stored here is
                // read back when the delete view is clicked.
                viewHolder.tv_delete.setTag(R.integer.abc_config_activityDefaultDur, position);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At least one record must remain; with one left, an alert is shown and
                        // nothing is removed.
                        if (MembersList.size() > 1) {
                            int pos = (int) v.getTag(R.integer.abc_config_activityDefaultDur);
                            // pos is a primitive int, so remove(int) deletes by index rather than
                            // removing by object. After the rebind, later rows move up one place;
                            // removing the second of 3 records makes the old third row show number
                            // 2.
                            MembersList.remove(pos);
                            recyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            globalvariables.showAlert((getActivity()), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "There must be at least 1 family member", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    }
                });
                viewHolder.bt_submit.setTag(R.integer.abc_config_activityDefaultDur, position);
                viewHolder.bt_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Validates this row's on-screen fields and, if every required one is
                        // filled, replaces the record at the tagged position with a copy built
                        // from them.
                        int pos = 0;

                        // Counts the empty required fields among eight: first name, last name,
                        // relationship, citizen, sex, date of birth, handicapped and social
                        // security number. Middle name is not counted. Text is trimmed first, so a
                        // field holding only spaces counts as empty.
                        int count = 0;
                        try {
                            pos = (int) v.getTag(R.integer.abc_config_activityDefaultDur);

                            if (viewHolder.et_firstname.getText().toString().trim()
                                    .equalsIgnoreCase(""))
                                count = count + 1;
                            if (viewHolder.et_lastname.getText().toString().trim()
                                    .equalsIgnoreCase(""))
                                count = count + 1;


                            if (viewHolder.et_relation.getText().toString().trim()
                                    .equalsIgnoreCase(""))
                                count = count + 1;
                            if (viewHolder.tv_citizen_detail.getText().toString().trim()
                                    .equalsIgnoreCase(""))
                                count = count + 1;
                            if (viewHolder.tv_sex_detail.getText().toString().trim()
                                    .equalsIgnoreCase(""))
                                count = count + 1;
                            if (viewHolder.tv_dob_detail.getText().toString().trim()
                                    .equalsIgnoreCase(""))
                                count = count + 1;
                            if (viewHolder.tv_handicapped_detail.getText().toString().trim()
                                    .equalsIgnoreCase(""))
                                count = count + 1;
                            if (viewHolder.et_ssn.getText().toString().trim()
                                    .equalsIgnoreCase(""))
                                count = count + 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Two or more empty fields give one general message; a single empty
                            // field gives that field's own message and moves focus to it. With
                            // only the last name blank, count is 1, first name passes, and the
                            // last-name alert fires; with first name and SSN blank, count is 2,
                            // and the general message is shown.
                            if (count > 1) {
                                globalvariables.showAlert((getActivity()),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getLabelText(getString(R.string.Efficiency_payment_span_msg), languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                            } else if (viewHolder.et_firstname.getText().toString().trim()
                                    .equalsIgnoreCase("")) {
                                globalvariables.showAlert(
                                        (getActivity()),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(
                                                getString(R.string.Effciency_regsi_span_error), languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                                viewHolder.et_firstname.requestFocus();
                            } else if (viewHolder.et_lastname.getText().toString().trim()
                                    .equalsIgnoreCase("")) {
                                globalvariables.showAlert((getActivity()),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(
                                                getString(R.string.Efficiency_regi_txt_last_name), languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                                viewHolder.et_lastname.requestFocus();
                            } else if (viewHolder.et_relation.getText().toString().trim()
                                    .equalsIgnoreCase("")) {
                                globalvariables.showAlert((getActivity()),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(
                                                getString(R.string.Efficiency_label_relationship), languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                                viewHolder.et_relation.requestFocus();
                            } else if (viewHolder.tv_sex_detail.getText().toString().trim()
                                    .equalsIgnoreCase("")) {
                                globalvariables.showAlert((getActivity()),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(
                                                getString(R.string.Efficiency_low_income_sex), languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                                viewHolder.tv_sex_detail.requestFocus();
                            } else if (viewHolder.tv_dob_detail.getText().toString().trim()
                                    .equalsIgnoreCase("")) {
                                globalvariables.showAlert((getActivity()),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(
                                                getString(R.string.Efficiency_low_income_DOB), languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                                viewHolder.tv_dob_detail.requestFocus();
                            } else if (viewHolder.tv_citizen_detail.getText().toString().trim()
                                    .equalsIgnoreCase("")) {
                                globalvariables.showAlert((getActivity()),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(
                                                getString(R.string.Efficiency_non_citizen), languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                                viewHolder.tv_citizen_detail.requestFocus();
                            } else if (viewHolder.tv_handicapped_detail.getText().toString().trim()
                                    .equalsIgnoreCase("")) {
                                globalvariables.showAlert((getActivity()),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(
                                                getString(R.string.Efficiency_low_income_physically_challenged), languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                                viewHolder.tv_handicapped_detail.requestFocus();
                            } else if (viewHolder.et_ssn.getText().toString().trim()
                                    .equalsIgnoreCase("")) {
                                globalvariables.showAlert((getActivity()),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(
                                                getString(R.string.Efficiency_social_security), languageCode),
                                        1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        "");
                                viewHolder.et_ssn.requestFocus();
                            } else {
                                // Reached with count 0. A new record is built from the row's
                                // views, not from the record being edited, so the row title text
                                // is also stored as the member name.
                                LowIncome_Members_Dataset lowIncome_members_dataset = new LowIncome_Members_Dataset();
                                lowIncome_members_dataset.setFirstName(viewHolder.et_firstname.getText().toString());
                                if (viewHolder.et_middlename.getText().toString() != null) {
                                    lowIncome_members_dataset.setMiddleName(viewHolder.et_middlename.getText().toString());
                                }
                                lowIncome_members_dataset.setLastName(viewHolder.et_lastname.getText().toString());
                                lowIncome_members_dataset.setSocialSecurityNumber(viewHolder.et_ssn.getText().toString());
                                lowIncome_members_dataset.setRelationshipToYou(viewHolder.et_relation.getText().toString());
                                lowIncome_members_dataset.setDateOfBirth(viewHolder.tv_dob_detail.getText().toString());
                                lowIncome_members_dataset.setCitizen(viewHolder.tv_citizen_detail.getText().toString());
                                lowIncome_members_dataset.setISDisable(viewHolder.tv_handicapped_detail.getText().toString());
                                lowIncome_members_dataset.setSex(viewHolder.tv_sex_detail.getText().toString());
                                lowIncome_members_dataset.setMemberName(viewHolder.tv_member.getText().toString());
                                lowIncome_members_dataset.setSocialSecurityNumber(viewHolder.et_ssn.getText().toString());
                                // The record at pos is replaced in place, and no rebind is
                                // requested, so the row keeps showing the same text it had.
                                MembersList.set(pos, lowIncome_members_dataset);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so records added or removed through MembersList change the
            // count on the next notifyDataSetChanged.
            return memberslist.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // RecyclerSwipeAdapter uses this id to find each row's SwipeLayout, so it must match
            // the id in the member template.
            return R.id.swipe;
        }

        /**
         * Keeps the watched view so the afterTextChanged overrides in onBindViewHolder can read
         * its position tag when text changes. Java picks the most specific constructor, so an
         * EditText argument sets et and leaves tv null, while a TextView argument sets tv; each
         * override reads the field that its constructor set.
         */
        class MyTextWatcher implements TextWatcher {
            EditText et;
            TextView tv;

            MyTextWatcher(EditText et) {
                this.et = et;
            }

            MyTextWatcher(TextView tv) {
                this.tv = tv;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }
    }

    /**
     * Creates each UI view and takes care of the UI element value .
     */
    private class MemberViewHolder extends RecyclerView.ViewHolder {
        /**
         * Label views hold the localized field names, while the views ending in _detail show
         * values chosen through the host or the date picker.
         */
        TextView tv_firstname, tv_middlename, tv_lastname, tv_handicapped, tv_relation, tv_sex, tv_ssn, tv_citizen, tv_dob,
                tv_member, tv_citizen_detail, tv_sex_detail, tv_delete, tv_dob_detail, tv_handicapped_detail;
        EditText et_relation, et_firstname, et_middlename, et_lastname, et_ssn;
        RelativeLayout cv_member;
        public SwipeLayout swipeLayout;
        TextView btn_members_info;
        LinearLayout ll_dob, ll_citizen, ll_handicapped, ll_sex;
        Button ba_dob;
        Button bt_submit;

        /**
         * Looks up every child view once per inflated row, so binding does not repeat
         * findViewById; a lookup that fails leaves the field null, and the exception raised later
         * in onBindViewHolder is caught there.
         */
        public MemberViewHolder(final View itemView) {
            super(itemView);
            try {
                tv_firstname = (TextView) itemView.findViewById(R.id.tv_firstname);
                tv_middlename = (TextView) itemView.findViewById(R.id.tv_middlename);
                tv_lastname = (TextView) itemView.findViewById(R.id.tv_lastname);
                tv_handicapped = (TextView) itemView.findViewById(R.id.tv_handicapped);
                tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);
                tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
                tv_ssn = (TextView) itemView.findViewById(R.id.tv_ssn);
                tv_citizen = (TextView) itemView.findViewById(R.id.tv_citizen);
                tv_dob = (TextView) itemView.findViewById(R.id.tv_dob);
                tv_member = (TextView) itemView.findViewById(R.id.tv_member);
                tv_citizen_detail = (TextView) itemView.findViewById(R.id.tv_citizen_detail);
                tv_sex_detail = (TextView) itemView.findViewById(R.id.tv_sex_detail);
                tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
                tv_dob_detail = (TextView) itemView.findViewById(R.id.tv_dob_detail);
                tv_handicapped_detail = (TextView) itemView.findViewById(R.id.tv_handicapped_detail);
                et_relation = (EditText) itemView.findViewById(R.id.et_relation);
                et_firstname = (EditText) itemView.findViewById(R.id.et_firstname);
                et_middlename = (EditText) itemView.findViewById(R.id.et_middlename);
                et_lastname = (EditText) itemView.findViewById(R.id.et_lastname);
                et_ssn = (EditText) itemView.findViewById(R.id.et_ssn);
                ll_dob = (LinearLayout) itemView.findViewById(R.id.ll_dob);
                ll_citizen = (LinearLayout) itemView.findViewById(R.id.ll_citizen);
                ll_handicapped = (LinearLayout) itemView.findViewById(R.id.ll_handicapped);
                ll_sex = (LinearLayout) itemView.findViewById(R.id.ll_sex);
                cv_member = (RelativeLayout) itemView.findViewById(R.id.cv_member);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                btn_members_info = (TextView) itemView.findViewById(R.id.btn_members_info);
                ba_dob = (Button) itemView.findViewById(R.id.ba_dob);
                bt_submit = (Button) itemView.findViewById(R.id.bt_submit);
                tv_firstname.setHint(DBNew.getLabelText(getString(R.string.Efficiency_otp_first_name), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * This DatePickerDialogFragment  will call from parent activity and update in adapter separately.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements android.app.DatePickerDialog.OnDateSetListener {
        /**
         * Built in onCreateDialog; it stays null if an exception comes before its construction,
         * and in that case onCreateDialog returns null.
         */
        android.app.DatePickerDialog datepicker = null;

        /**
         * Implemented by RecyclerViewAdapter, which stores the date in the record at pos and
         * rebinds the rows.
         */
        public interface DateListener {

            /**
             * @param date : date to be updated in the UI.
             * @param pos  Index value of the selected item
             */
            void returnDate(String date, int pos);
        }

        /**
         * Assigned in onDateSet from the static adapter rather than supplied by the caller.
         */
        DateListener dateListener;

        /**
         * Index of the row that receives the date, restored from the arguments in onCreateDialog.
         */
        int pos = 0;
        /**
         * The class is static, so it cannot use the fragment's inherited DBNew and languageCode;
         * it loads its own in onCreateDialog.
         */
        DBHelper DBNew = null;
        SharedprefStorage sharedpref;
        String languageCode;

        /**
         * The system recreates the picker through this constructor after a rotation or a process
         * restore; onCreateDialog then reads pos back from the arguments.
         */
        public DatePickerFragment() {
        }

        /**
         * Takes the row position up front because the picked date is written back to that row.
         * The position is also kept in the arguments, so a recreated picker still writes to that
         * row. The ValidFragment lint check is suppressed for this non-default constructor.
         */
        @SuppressLint("ValidFragment")
        public DatePickerFragment(int position) {
            pos = position;
            Bundle args = new Bundle();
            args.putInt("pos", position);
            setArguments(args);
        }


        /**
         * @param savedInstanceState
         * @return the date picker dialog with localized buttons.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            try {
                // If the picker was created without arguments, getArguments() returns null, and
                // the catch below runs with datepicker still null.
                pos = getArguments().getInt("pos");
                DBNew = DBHelper.getInstance(getActivity());
                sharedpref = SharedprefStorage.getInstance(getActivity());
                languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
                // Opens at today's date; unlike the date-of-birth picker in dateDialogue, no
                // minimum or maximum is set here.
                Calendar calenderview = Calendar.getInstance();
                int year = calenderview.get(Calendar.YEAR);
                int month = calenderview.get(Calendar.MONTH);
                int day = calenderview.get(Calendar.DAY_OF_MONTH);

                // Create a new instance of DatePickerDialog and return it
                datepicker = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
                datepicker.setButton(DialogInterface.BUTTON_POSITIVE, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), datepicker);
                datepicker.setButton(DialogInterface.BUTTON_NEGATIVE, DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), datepicker);
                DatePicker dp = datepicker.getDatePicker();

                // Relies on the static adapter existing; if it does not, the exception is caught
                // after datepicker has already been built, so the dialog is still returned, but
                // the calendar view setting below is skipped.
                recyclerViewAdapter.notifyDataSetChanged();
                dp.setCalendarViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return datepicker;


        }

        /**
         * Formats the chosen date as MM/dd/yyyy and passes it to the adapter.
         *
         * @param view
         * @param yr
         * @param month
         * @param day
         */
        @Override
        public void onDateSet(DatePicker view, int yr, int month, int day) {
            // Do something with the date chosen by the user
            int year = yr;
            // Takes the adapter current at pick time, which is the one created by the most recent
            // onCreateView.
            dateListener = recyclerViewAdapter;
            // Parsing and then formatting the text zero-pads it: month index 2, day 5 becomes
            // "3/5/" plus the year, which comes back as "03/05/" plus the year, unlike the
            // unpadded text that dateDialogue writes.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            Date selectedDate1;


            try {
                selectedDate1 = formatter.parse((month + 1) + "/" + day + "/" + year);
                String selecteddate = formatter.format(selectedDate1);
                // Hands the padded date to the adapter, which writes it into the record at pos and
                // rebinds every row.
                dateListener.returnDate(selecteddate, pos);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

}
