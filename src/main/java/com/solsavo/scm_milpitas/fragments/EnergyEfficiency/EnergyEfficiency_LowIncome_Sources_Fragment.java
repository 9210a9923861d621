/*
 * Shows an editable list of income sources, with one swipeable RecyclerView row for each
 * LowIncome_Sources_Dataset in the static SourcesList. Text watchers write what the user types
 * straight back into those objects, finding their row by view tag. onCreateView either seeds the
 * list with one blank source or, when rows already exist, applies the bundle a host selection
 * screen sent back: "oftenpaid" stores a pay frequency on one row, and "workingmember" decides
 * whether the add icon and the rows are shown. Choices that need another screen go out through the
 * listener the host activity must implement, and a date of hire comes back from the static
 * DatePickerFragment, which reaches the rows through the static recyclerViewAdapter.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import com.solsavo.scm_milpitas.dataset.LowIncome_Object_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_Sources_Dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EnergyEfficiency_LowIncome_Sources_Fragment extends BaseFragment {

    Context context;
    RecyclerView mRecyclerView;
    /**
     * Static, so rows survive when this fragment is popped and made again; the adapter holds this
     * same list object, so the delete and submit handlers that change SourcesList change what the
     * adapter shows.
     */
    public static ArrayList<LowIncome_Sources_Dataset> SourcesList;
    /**
     * Set only by setLowIncomeRegisterList and forwarded unchanged to the host with each
     * "oftenpaid" request; it stays null if the setter is never called.
     */
    ArrayList<LowIncome_Object_Dataset> lowincomeregisterlist;
    EnergyEfficiency_LowIncome_Sources_Fragment_Listener mCallback;
    RelativeLayout rel_working_member;
    /**
     * Static so the static DatePickerFragment can call it; each onCreateView that builds an
     * adapter replaces it, so it points at the adapter made last.
     */
    private static RecyclerViewAdapter recyclerViewAdapter;
    TextView tv_working_member, tv_working_member_detail,iv_searchicon;
    /**
     * Stays empty until a "workingmember" bundle arrives; onCreateView compares it with the Yes
     * label to decide whether rows and the add icon appear.
     */
    private String selectedType = "";
    Button bt_submit_eelim;
    /**
     * Overwritten on every bind with position + 1, so it holds the number of the row bound last,
     * not a count of rows.
     */
    int j = 0;
    /**
     * One flag for all rows: each info-button click flips it, whichever row the click came from,
     * and the clicked row is hidden or shown according to its value.
     */
    boolean isVisible = true;

    /**
     * In the calls made here, type is "workingmember" with pos 0 and a null list, or "oftenpaid"
     * with the row position and lowincomeregisterlist.
     */
    public interface EnergyEfficiency_LowIncome_Sources_Fragment_Listener {
        void low_income_sources_option_selected(String type, int pos, ArrayList<LowIncome_Object_Dataset> lowincomeregisterlist);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the listener fails here at attach time, and
            // the ClassCastException is rethrown with the host's name in its message.
            mCallback = (EnergyEfficiency_LowIncome_Sources_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.energyefficiency_lowincome_members_fragment, container, false);
        // A failure in this block is only printed; the code after it still runs, and any view not
        // yet looked up stays null.
        try {
            setDefaultVariables();
            context = getActivity();
            // Looked up in the activity's layout, not in this fragment's view, so the add icon
            // belongs to the host screen; this fragment sets its text, visibility and click
            // handler each time its view is made.
            iv_searchicon =(TextView)getActivity().findViewById(R.id.iv_searchicon);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_members);
            rel_working_member = (RelativeLayout) view.findViewById(R.id.rel_working_member);
            tv_working_member_detail = (TextView) view.findViewById(R.id.tv_working_member_detail);
            tv_working_member = (TextView) view.findViewById(R.id.tv_working_member);

                // Defaults for the working-member row, set before any returned bundle is read; the
                // bundle handling below can overwrite the text or hide the icon.
                tv_working_member_detail.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
                iv_searchicon.setVisibility(View.VISIBLE);
                rel_working_member.setVisibility(View.VISIBLE);


            tv_working_member.setText(DBNew.getLabelText(getString(R.string.Efficiency_reg_label_age), languageCode));
            bt_submit_eelim = (Button) view.findViewById(R.id.bt_submit_eelim);
            bt_submit_eelim.setText(DBNew.getLabelText(getString(R.string.Common_Save), languageCode));
            bt_submit_eelim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save only leaves the screen: the text watchers have already written each
                    // edit into SourcesList, so nothing is copied here.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                Bundle extras = getArguments();
                // On an empty or null list one blank source is added, so the screen never opens
                // with zero rows; the bundle is not read in this case.
                if (SourcesList == null || SourcesList.size() == 0) {
                    LowIncome_Sources_Dataset lowIncome_sources_dataset = new LowIncome_Sources_Dataset();
                    SourcesList = new ArrayList<LowIncome_Sources_Dataset>();

                    SourcesList.add(lowIncome_sources_dataset);

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), SourcesList);
                    mRecyclerView.setAdapter(recyclerViewAdapter);
                } else {
                    // A non-null bundle must carry "Type"; if it is missing, the call throws
                    // inside this try and the catch below skips the adapter setup for this call.
                    if (extras != null) {
                        if (extras.getString("Type").equalsIgnoreCase("oftenpaid")) {
                            // "position" is the row index the often-paid request came from, so the
                            // chosen value lands on that row; an out-of-range index also throws
                            // into the catch below.
                            SourcesList.get(extras.getInt("position")).setHowOftenPaid(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("workingmember")) {
                            selectedType = extras.getString("selecteditemvalue", "");
                            tv_working_member_detail.setText(extras.getString("selecteditemvalue"));
                        }
                    }
                    // No working-member choice yet is treated like Yes: the label shows Yes, the
                    // add icon is visible and the rows are shown.
                    if (selectedType.equalsIgnoreCase("")) {
                        tv_working_member_detail.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
                        iv_searchicon.setVisibility(View.VISIBLE);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), SourcesList);
                        mRecyclerView.setAdapter(recyclerViewAdapter);
                    } else if (selectedType.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))) {
                        iv_searchicon.setVisibility(View.VISIBLE);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), SourcesList);
                        mRecyclerView.setAdapter(recyclerViewAdapter);
                    } else {
                        iv_searchicon.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Set after the bundle handling, so the icon reads as the plus icon whichever branch
            // ran.
            iv_searchicon.setText(R.string.scm_updated_plus_icon);
            rel_working_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the host to open the working-member choice; the answer comes back as a
                    // "workingmember" bundle, either in new arguments or through setUIArguments.
                    mCallback.low_income_sources_option_selected("workingmember", 0, null);
                }
            });
            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends a blank source to the shared list and redraws through the static
                    // adapter, which is the one built last and so the one on screen.
                    LowIncome_Sources_Dataset lowIncome_sources_dataset = new LowIncome_Sources_Dataset();
                    SourcesList.add(lowIncome_sources_dataset);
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
     * Lets the host push a "workingmember" choice into a live fragment, posted to the UI thread
     * because it touches views. Unlike onCreateView, it updates only the label text, not
     * selectedType or the add icon.
     */
    public void setUIArguments(final Bundle bd) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bd != null) {
                        if (bd.getString("Type").equalsIgnoreCase("workingmember")) {
                            tv_working_member_detail.setText(bd.getString("selecteditemvalue"));
                        }
                    }
                    // Redraws every row so its fields match the objects in SourcesList.
                    mRecyclerView.invalidate();
                    recyclerViewAdapter.notifyDataSetChanged();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also a DateListener, so the date picker can hand a chosen date straight to the row it was
     * opened for.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<SourceViewHolder> implements SwipeItemMangerInterface, DatePickerFragment.DateListener {
        /**
         * The empty list made here is replaced in the constructor by the caller's list, which in
         * this fragment is SourcesList itself.
         */
        ArrayList<LowIncome_Sources_Dataset> sourceslist = new ArrayList<LowIncome_Sources_Dataset>();
        public String selecteddate = "";
        public Context adaptercontext;

        public RecyclerViewAdapter(Context mContext, ArrayList<LowIncome_Sources_Dataset> SourceList) {

            this.adaptercontext = mContext;
            this.sourceslist = SourceList;
        }

        @Override
        public SourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View sourceRowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.energyefficiency_lowincome_sources_template, parent, false);
            globalvariables.findAlltexts((ViewGroup) sourceRowView);
            SourceViewHolder mSourceViewHolder = new SourceViewHolder(sourceRowView);
            return mSourceViewHolder;
        }

        /**
         * Stores the date on row pos and redraws all rows, which copies it into that row's date
         * field; the date arrives already formatted as MM/dd/yyyy.
         */
        @Override
        public void returnDate(String date, int pos) {
            selecteddate = date;
            sourceslist.get(pos).setDateOfHire(selecteddate);
            recyclerViewAdapter.notifyDataSetChanged();
        }

        /**
         * Every row uses the same SwipeLayout id from the row template, whatever its position.
         */
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        public void onBindViewHolder(SourceViewHolder viewHolder, final int position) {
            try {
                // Rows are numbered from 1 for the label: position 0 shows "Source 1", and
                // position 2 shows "Source 3".
                j = position+1;
                viewHolder.tv_source.setText("Source "+j);
                viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                // Dragging the row from its right edge pulls out the view with id back, which sits
                // behind the row content.
                viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));

//getting Date
                viewHolder.ll_dob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The position is fixed when the row is bound and travels in the picker's
                        // arguments, so the chosen date is written to this row.
                        DatePickerFragment mDatePicker = new DatePickerFragment(position);
                        mDatePicker.show(getActivity().getSupportFragmentManager(), "datePicker");
                    }
                });
                viewHolder.ll_often_paid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The chosen frequency comes back in a bundle with Type "oftenpaid" and
                        // this position, which onCreateView writes to the same row.
                        mCallback.low_income_sources_option_selected("oftenpaid", position, lowincomeregisterlist);

                    }
                });
                //Setting hint for taviews from Labels table
                viewHolder.tv_personname.setHint(DBNew.getLabelText(getString(R.string.Effici_connect_person), languageCode));
                viewHolder.tv_employer.setHint(DBNew.getLabelText(getString(R.string.Effici_reg_employer), languageCode));
                viewHolder.tv_dob.setHint(DBNew.getLabelText(getString(R.string.Effici_reg_doh), languageCode));
                viewHolder.tv_typeofwork.setHint(DBNew.getLabelText(getString(R.string.Effici_reg_type), languageCode));
                viewHolder.tv_gross_pay.setHint(DBNew.getLabelText(getString(R.string.Effici_reg_gross_pay), languageCode));
                viewHolder.tv_often_paid.setHint(DBNew.getLabelText(getString(R.string.Efficiency_lowincome_Reg_OftenPaid), languageCode));
                viewHolder.et_employer.setHint(DBNew.getLabelText(getString(R.string.Common_Optional),languageCode));
                viewHolder.et_personname.setHint(DBNew.getLabelText(getString(R.string.Common_Optional),languageCode));
                viewHolder.et_gross_pay.setHint(DBNew.getLabelText(getString(R.string.Common_Optional),languageCode));
                viewHolder.tv_dob_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Optional),languageCode));
                viewHolder.et_type_of_work.setHint(DBNew.getLabelText(getString(R.string.Common_Optional),languageCode));
                viewHolder.tv_often_paid_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Optional),languageCode));
                //setting values to EditTexts
                viewHolder.et_personname.setTag(position);
                // The tag is set before setText on purpose. On a reused row, watchers added by an
                // earlier bind fire on setText and read the tag to find their row, so with the new
                // tag already in place they write this row's own value back to this row instead of
                // into the old one.
                viewHolder.et_personname.setText(sourceslist.get(position).getPersonName());
                try {
                    // An EditText argument selects the EditText constructor, so only et is set and
                    // the watcher must read et, not tv.
                    viewHolder.et_personname.addTextChangedListener(new MyTextWatcher(viewHolder.et_personname) {

                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) et.getTag();
                            // An empty field is skipped, so clearing the text leaves the earlier
                            // value stored on the object.
                            if( !s.toString().equalsIgnoreCase("")){
                                sourceslist.get(pos).setPersonName(s.toString());
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                viewHolder.et_employer.setTag(position);
                viewHolder.et_employer.setText(sourceslist.get(position).getEmployer());
                try {
                    viewHolder.et_employer.addTextChangedListener(new MyTextWatcher(viewHolder.et_employer) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) et.getTag();
                            if( !s.toString().equalsIgnoreCase("")){
                                sourceslist.get(pos).setEmployer(s.toString());
                            }

                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                viewHolder.et_type_of_work.setTag(position);
                viewHolder.et_type_of_work.setText(sourceslist.get(position).getTypeOfWork());

                try {
                    viewHolder.et_type_of_work.addTextChangedListener(new MyTextWatcher(viewHolder.et_type_of_work) {

                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) et.getTag();
                            if( !s.toString().equalsIgnoreCase("")){
                                sourceslist.get(pos).setTypeOfWork(s.toString());
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                viewHolder.et_gross_pay.setTag(position);
                viewHolder.et_gross_pay.setText(sourceslist.get(position).getGrossPay());
                try {
                    viewHolder.et_gross_pay.addTextChangedListener(new MyTextWatcher(viewHolder.et_gross_pay) {

                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) et.getTag();
                            if( !s.toString().equalsIgnoreCase("")){
                                sourceslist.get(pos).setGrossPay(s.toString());
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                viewHolder.tv_often_paid_detail.setTag(position);
                viewHolder.tv_often_paid_detail.setText(sourceslist.get(position).getHowOftenPaid());

                try {
                    // tv_often_paid_detail is a plain TextView, so the TextView constructor runs
                    // and this watcher reads tv; its text changes only through setText when the
                    // row is bound.
                    viewHolder.tv_often_paid_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_often_paid_detail) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) tv.getTag();
                            if( !s.toString().equalsIgnoreCase("")){
                                sourceslist.get(pos).setHowOftenPaid(s.toString());
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                viewHolder.tv_dob_detail.setTag(position);
                viewHolder.tv_dob_detail.setText(sourceslist.get(position).getDateOfHire());

                try {
                    // The date follows the same route: returnDate stores the date, and the redraw
                    // sets this text, which the watcher then writes back unchanged.
                    viewHolder.tv_dob_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_dob_detail) {

                        @Override
                        public void afterTextChanged(Editable s) {
                            int pos = (Integer) tv.getTag();
                            if( !s.toString().equalsIgnoreCase("")){
                                sourceslist.get(pos).setDateOfHire(s.toString());
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Shows or hides the row's content panel and swaps the button between the plus and
                // minus icons.
                viewHolder.btn_sources_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isVisible) {
                            viewHolder.cv_source.setVisibility(View.GONE);
                            viewHolder.btn_sources_info.setText(R.string.scm_updated_plus_icon);
                            isVisible = false;
                        }
                        else{
                            viewHolder.cv_source.setVisibility(View.VISIBLE);
                            viewHolder.btn_sources_info.setText(R.string.scm_updated_minus_icon);
                            isVisible = true;
                        }
                    }
                });
                // View.setTag(int, Object) needs a resource id as its key, so an existing resource
                // id serves as the key; the click handler reads the value back with the same key.
                viewHolder.tv_delete.setTag(R.integer.abc_config_activityDefaultDur,position);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At least one row is always kept: with a single row, an alert is shown
                        // instead of deleting.
                        if (SourcesList.size() > 1) {
                            // The (int) cast selects List.remove(int index), so the row at that
                            // index is removed, not an object equal to a boxed number. After the
                            // redraw the rows are renumbered, so deleting position 1 of three
                            // leaves "Source 1" and "Source 2".
                            int pos = (int) v.getTag(R.integer.abc_config_activityDefaultDur);
                            SourcesList.remove(pos);
                            recyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "There must be at least 1 family member", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    }
                });
                viewHolder.bt_submit.setTag(R.integer.abc_config_activityDefaultDur,position);
                viewHolder.bt_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the row's visible values into a new object and appends it to
                        // SourcesList, leaving the row itself in place; no redraw is requested, so
                        // the new entry shows up on the next redraw.
                        LowIncome_Sources_Dataset lowIncome_sources_dataset = new LowIncome_Sources_Dataset();

                        lowIncome_sources_dataset.setPersonName(viewHolder.et_personname.getText().toString());
                        if(viewHolder.et_employer.getText().toString()!=null){
                            lowIncome_sources_dataset.setEmployer(viewHolder.et_employer.getText().toString());
                        }
                        lowIncome_sources_dataset.setTypeOfWork(viewHolder.et_type_of_work.getText().toString());
                        lowIncome_sources_dataset.setGrossPay(viewHolder.et_gross_pay.getText().toString());
                        lowIncome_sources_dataset.setDateOfHire(viewHolder.tv_dob_detail.getText().toString());
                        lowIncome_sources_dataset.setHowOftenPaid(viewHolder.tv_often_paid_detail.getText().toString());
                        // The label is the "Source N" text of this row, so the copy carries the
                        // number of the row it came from.
                        lowIncome_sources_dataset.setSource(viewHolder.tv_source.getText().toString());
                        SourcesList.add(lowIncome_sources_dataset);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                        builder.setMessage("Source Added Successfully").setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }




        @Override
        public int getItemCount() {
            // The row count is the size of the shared list, so any change to SourcesList must be
            // followed by a notify call before the RecyclerView shows it.
            return sourceslist.size();
        }

        /**
         * Base watcher with empty callbacks; each subclass above overrides afterTextChanged.
         * Exactly one of et and tv is set, depending on the constructor used.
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
     * Looks up every row view once per holder; a failed lookup is printed and leaves that field
     * null.
     */
    private class SourceViewHolder extends RecyclerView.ViewHolder {
        //TextViews
        TextView tv_personname, tv_employer, tv_dob, tv_typeofwork, tv_gross_pay, tv_often_paid, tv_source, tv_often_paid_detail,tv_delete, tv_dob_detail;
        //EdittTexts
        EditText et_gross_pay, et_personname, et_employer, et_type_of_work;
        //Linearlayouts
        LinearLayout ll_dob, ll_often_paid;
        RelativeLayout cv_source;
        TextView btn_sources_info;
        Button bt_submit;
        Button ba_dob;
        SwipeLayout swipeLayout;

        public SourceViewHolder(View itemView) {
            super(itemView);
            try {
                tv_personname = (TextView) itemView.findViewById(R.id.tv_personname);
                tv_employer = (TextView) itemView.findViewById(R.id.tv_employer);
                tv_dob = (TextView) itemView.findViewById(R.id.tv_dob);
                tv_typeofwork = (TextView) itemView.findViewById(R.id.tv_typeofwork);
                tv_gross_pay = (TextView) itemView.findViewById(R.id.tv_gross_pay);
                tv_often_paid = (TextView) itemView.findViewById(R.id.tv_often_paid);
                tv_source = (TextView) itemView.findViewById(R.id.tv_source);
                tv_often_paid_detail = (TextView) itemView.findViewById(R.id.tv_often_paid_detail);
                tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
                tv_dob_detail = (TextView) itemView.findViewById(R.id.tv_dob_detail);
                et_gross_pay = (EditText) itemView.findViewById(R.id.et_gross_pay);
                et_personname = (EditText) itemView.findViewById(R.id.et_personname);
                et_employer = (EditText) itemView.findViewById(R.id.et_employer);
                et_type_of_work = (EditText) itemView.findViewById(R.id.et_type_of_work);
                ll_dob = (LinearLayout) itemView.findViewById(R.id.ll_dob);
                ll_often_paid = (LinearLayout) itemView.findViewById(R.id.ll_often_paid);
                cv_source = (RelativeLayout) itemView.findViewById(R.id.cv_source);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                btn_sources_info = (TextView) itemView.findViewById(R.id.btn_sources_info);
                ba_dob= (Button) itemView.findViewById(R.id.ba_dob);
                bt_submit = (Button) itemView.findViewById(R.id.bt_submit);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Static, so it holds no reference to the fragment and reaches the rows through the static
     * recyclerViewAdapter; the lint suppression covers the constructor that takes an argument.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        DatePickerDialog datepicker = null;
        SharedprefStorage sharedpref;
        String languageCode;
        /**
         * Row position the chosen date is written to.
         */
        int pos = 0;

        public interface DateListener {
            void returnDate(String date, int pos);
        }

        /**
         * Assigned only in onDateSet, just before it is used.
         */
        DateListener dateListener;

        DBHelper DBNew = null;

        /**
         * The system recreates the picker through this constructor after a rotation or a process
         * restore; onCreateDialog then reads pos back from the arguments.
         */
        public DatePickerFragment() {
        }

        /**
         * pos is the adapter position of the row whose date of hire is being picked. It is also
         * kept in the arguments, so a recreated picker still writes to that row.
         */
        public DatePickerFragment(int pos) {
            this.pos = pos;
            Bundle args = new Bundle();
            args.putInt("pos", pos);
            setArguments(args);
        }


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            try {
                pos = getArguments().getInt("pos");
                // The picker opens on today's date from the device clock.
                final Calendar calenderview = Calendar.getInstance();
                int year = calenderview.get(Calendar.YEAR);
                int month = calenderview.get(Calendar.MONTH);
                int day = calenderview.get(Calendar.DAY_OF_MONTH);
                DBNew = DBHelper.getInstance(getActivity());
                sharedpref = SharedprefStorage.getInstance(getActivity());
                languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
                datepicker = new DatePickerDialog(getActivity(), this, year, month, day);
                // Both buttons get label text for the current language. The dialog itself is
                // passed as their click handler, so OK and Cancel keep their normal handling, with
                // OK calling onDateSet.
                datepicker.setButton(AlertDialog.BUTTON_POSITIVE, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), datepicker);
                datepicker.setButton(DialogInterface.BUTTON_NEGATIVE, DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), datepicker);

                DatePicker dp = datepicker.getDatePicker();

                recyclerViewAdapter.notifyDataSetChanged();
                // Hides the calendar part of the picker.
                dp.setCalendarViewShown(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return datepicker;
        }

        @Override
        public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {

            int year = yr;
            int month = monthOfYear;
            int day = dayOfMonth;

            //the current adapter receives the picked date
            dateListener = recyclerViewAdapter;
            // monthOfYear from the picker is zero-based, hence the + 1. Parsing and then
            // formatting with MM/dd pads one-digit values, so month index 0 with day 5 becomes
            // "01/05" before the year.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

            try {
                Date selectedDate1 = formatter.parse((month + 1) + "/" + day + "/" + year);
                String selecteddate = formatter.format(selectedDate1);
                dateListener.returnDate(selecteddate, pos);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The new ArrayList is replaced at once, so the field ends up referring to the caller's own
     * list object, or to null if null was passed.
     */
    public void setLowIncomeRegisterList(ArrayList<LowIncome_Object_Dataset> lowincomeregisterlist) {
        this.lowincomeregisterlist = new ArrayList<>();
        this.lowincomeregisterlist = lowincomeregisterlist;
    }
}
