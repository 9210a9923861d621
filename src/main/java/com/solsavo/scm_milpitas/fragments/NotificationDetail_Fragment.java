/*
 * Shows one notification folder's messages as a swipeable, searchable list and lets the user open,
 * save, trash, delete or restore them through a web service. The folder number arrives in the
 * "submodule" argument and is kept in the static inboxmoduleopened, which picks the service module
 * name, the header title and which toolbar buttons appear. InboxGridTask fetches a page into the
 * static inboxdataarray and rebuilds RecyclerViewAdapter around it, while UpdateInboxDetailTask
 * sends a change and, on success and when online, fetches page 1 again. Edit mode, the ticked
 * flags, the selection count and the pending action in updatetype are shared fields read by the
 * click handlers, the adapter and both tasks. The host activity must implement
 * NotificationDetailFragmentListener, which receives the id of a message to open.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Notification_Screen;
import com.solsavo.scm_milpitas.dataset.Inboxgriddataset;
import com.solsavo.scm_milpitas.utilities.BidirectionalMap;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the header and bottom-bar buttons and as the query listener
 * for the search field, so those events arrive at onClick and onQueryTextChange below.
 */
public class NotificationDetail_Fragment extends Fragment implements OnClickListener, SearchView.OnQueryTextListener {
    /**
     * Position, in the adapter's current and possibly filtered list, of the row last tapped on its
     * surface or through its save or delete action. It is set before that action runs.
     */
    public static int SelectedPosition = 0;
    /**
     * Folder number 0 to 9, read from the "submodule" argument. Folders 7 and 8 swap the favourite
     * button for put-back, 8 turns trash into permanent delete, and 4 makes the toolbar favourite
     * send a saved value of "false". InboxGridTask maps each number to a service module name.
     */
    public static int inboxmoduleopened = 0;
    /**
     * Messages of the open folder. A page-1 fetch replaces it with the fetched list and later
     * pages are appended to it. Each adapter built by setupAdapter wraps whichever list object it
     * holds at that moment. Being static, it outlives the view and is shared by every instance of
     * this fragment.
     */
    public static ArrayList<Inboxgriddataset> inboxdataarray = new ArrayList<>();
    /**
     * Folder number to localized folder title. It is filled in onCreate and read whenever the
     * header shows the folder name instead of a selection count.
     */
    public static BidirectionalMap<Integer, String> bimapinboxmodule = new BidirectionalMap<Integer, String>();
    /**
     * Running count of ticked rows. The checkbox listener raises and lowers it, and each fetch
     * result and each update reply sets it back to 0.
     */
    private static int selectedCount = 0;
    private GlobalAccess globalvariables;
    private TextView iv_editmode,
            tv_compose,
            tv_back;
    private RecyclerView mRecyclerView;
    private TextView iv_trash,
            iv_search_icon,
            iv_putback,
            iv_favourite;
    private TextView tv_nomail;
    private LinearLayout ll_searchlayout,
            li_favourite,
            li_putback;
    private TextView iv_sliding_menu_toggle;
    private TextView tv_markall;
    private RelativeLayout rel_editbottomlayout;
    private TextView tv_notificationname;
    private Button btnLoadMore;
    private String languageCode;
    private SharedprefStorage sharedpref;
    /**
     * Iseditmode shows checkboxes in place of row arrows and makes row taps and swipe actions do
     * nothing. Isallmarked records which label the mark-all button shows and which way its next
     * tap goes.
     */
    private boolean Iseditmode = false,
            Isallmarked = false;
    private RecyclerViewAdapter adapter;
    /**
     * Action of the last update started: "read", "save", "trash", "delete", "trashputback" or
     * "savedputback". UpdateInboxDetailTask reads it only when the reply arrives, so the value set
     * last decides the toast and whether the message is opened.
     */
    private String updatetype = "";
    private SearchView sv_message;
    private DBHelper DBNew = null;
    /**
     * Holds the list from the most recent fetch. InboxGridTask copies the reference into its own
     * pageData.
     */
    private ArrayList<Inboxgriddataset> moduleDataArrayTemp;
    /**
     * Page requested by the next fetch. A value of 1 makes the result replace the list. Load More
     * raises it, and refresh, onResume after paging and a successful online update set it back to
     * 1.
     */
    private int pageCount = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NotificationDetailFragmentListener mCallback;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails as soon as the fragment is attached to an activity that lacks the
        // listener, rather than later when a message is opened.
        try {
            // This makes sure that the container activity has implemented
            // the callback interface. If not, it throws an exception
            mCallback = (NotificationDetailFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement NotificationDetailFragmentListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here is only printed and leaves the fields null. The folder-title load below
        // still runs, and its thread's own catch then absorbs the failures.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Blocks until the folder titles are in bimapinboxmodule, so onCreateView can show the
        // title as soon as it runs.
        getTitleFromDataBase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notificationdetail_fragment, container, false);
        globalvariables.findAlltexts((ViewGroup) view);

        // When the view is being recreated, an adapter from the previous view already exists. The
        // static list is replaced with a new empty one before the reload below refills it.
        if (adapter != null) {
            inboxdataarray = new ArrayList<Inboxgriddataset>();
            adapter.notifyDataSetChanged();

        }
        // Starts a fetch for the current pageCount. The Runnable posted to swipeRefreshLayout
        // further down starts another once the view is attached.
        callDataTask();


        try {
            initViews(view);

            swipeRefreshLayout.setColorSchemeResources(
                    R.color.Orange,
                    R.color.green,
                    R.color.blue,
                    R.color.red
            );
            // The spinner stays on until InboxGridTask.onPostExecute, or the offline branch of
            // callDataTask, turns it off.
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.setEnabled(true);
            Bundle bundle = getArguments();

            // A missing arguments bundle throws here, and the outer catch then skips every
            // listener set below.
            inboxmoduleopened = bundle.getInt("submodule");

            iv_editmode.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Hides the keyboard before opening ConnectMe_Screen. This works whether
                        // or not edit mode is on.
                        NotificationDetail_Fragment.this.keyboardhide();
                        Intent i = new Intent(getActivity(), ConnectMe_Screen.class);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Toggles edit mode. Entering needs at least one row: it shows the cross icon and the
            // bottom action bar, hides Load More and the ConnectMe button, and disables
            // pull-to-refresh so a reload cannot replace the list during a selection. Leaving
            // restores the folder title and the controls and unticks every row.
            tv_compose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        if (!Iseditmode) {
                            // With an empty list the header still switches to "Selected 0", but
                            // edit mode is not entered.
                            tv_notificationname.setText("Selected 0");
                            selectedCount = 0;
                            if (inboxdataarray.size() > 0) {
                                Iseditmode = true;
                                tv_notificationname.setText("Selected 0");
                                selectedCount = 0;
                                swipeRefreshLayout.setEnabled(false);
                                tv_compose.setText(getResources().getString(R.string.scm_cross_icon_circle));
                                btnLoadMore.setVisibility(View.GONE);
                                iv_editmode.setVisibility(View.GONE);

                                adapter.notifyDataSetChanged();
                                rel_editbottomlayout.setVisibility(View.VISIBLE);

                            }

                        } else {
                            tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));

                            Iseditmode = false;
                            tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));
                            tv_compose.setText(getResources().getString(R.string.scm_edit_icon));

                            // Uses the same threshold as InboxGridTask.onPostExecute: fewer than
                            // 10 rows hides Load More. For example, 7 rows hide it and 10 rows
                            // show it.
                            if (inboxdataarray.size() < 10) {
                                btnLoadMore.setVisibility(View.GONE);
                            } else {
                                btnLoadMore.setVisibility(View.VISIBLE);
                            }
                            swipeRefreshLayout.setEnabled(true);

                            iv_editmode.setVisibility(View.VISIBLE);
                            Isallmarked = false;
                            // The mark-all label is reset in the current language so that its next
                            // tap ticks all rows again.
                            tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All), languageCode));
                            // Unticks the whole list, including rows hidden by an active search.
                            // The filtered rows are the same objects as these.
                            for (int i = 0; i < inboxdataarray.size(); i++) {
                                inboxdataarray.get(i).setChecked(false);
                            }

                            adapter.notifyDataSetChanged();
                            rel_editbottomlayout.setVisibility(View.GONE);
                        }

                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            sv_message = (SearchView) view.findViewById(R.id.sv_message);
            iv_sliding_menu_toggle = (TextView) view.findViewById(R.id.iv_sliding_menu_toggle);
            tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));

            iv_search_icon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Shows or hides the search bar. bringToFront keeps it drawn above its
                        // sibling views when it is shown.
                        if (!ll_searchlayout.isShown()) {
                            ll_searchlayout.setVisibility(View.VISIBLE);
                            ll_searchlayout.bringToFront();

                        } else {
                            ll_searchlayout.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // These six views share the fragment's onClick, which tells them apart by view id.
            tv_back.setOnClickListener(this);
            iv_sliding_menu_toggle.setOnClickListener(this);
            tv_markall.setOnClickListener(this);
            iv_favourite.setOnClickListener(this);
            iv_trash.setOnClickListener(this);
            iv_putback.setOnClickListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // Runs on the main thread once the view is attached. It zeroes the selection count and
            // starts a fetch for the current pageCount.
            swipeRefreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        selectedCount = 0;
                        swipeRefreshLayout.setRefreshing(true);
                        callDataTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Pull-to-refresh resets pageCount to 1 so the result replaces the list rather than
            // being appended. The zero-delay post runs the reload on a later pass of the main
            // thread's message loop.
            swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                selectedCount = 0;
                                pageCount = 1;
                                swipeRefreshLayout.setRefreshing(true);
                                callDataTask();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 0);


                }
            });

            setupSearchView();
            // Load More asks for the next page: pageCount goes from n to n+1 before the fetch, and
            // onPostExecute appends that page. The button reads as loading until onPostExecute, or
            // the offline branch of callDataTask, restores its label.
            btnLoadMore.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        btnLoadMore.setText(DBNew.getLabelText(getString(R.string.Common_Loading), languageCode));
                        pageCount = pageCount + 1;
                        callDataTask();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Looks up every view field used later. onCreateView calls it before it touches any of those
     * fields.
     */
    private void initViews(View view) {
        rel_editbottomlayout = (RelativeLayout) view.findViewById(R.id.rel_editbottomlayout);
        tv_markall = (TextView) view.findViewById(R.id.tv_markall);
        tv_nomail = (TextView) view.findViewById(R.id.tv_nomail);
        btnLoadMore = (Button) view.findViewById(R.id.btn_load_more);
        li_favourite = (LinearLayout) view.findViewById(R.id.li_favourite);
        li_putback = (LinearLayout) view.findViewById(R.id.li_putback);
        iv_putback = (TextView) view.findViewById(R.id.iv_putback);
        iv_favourite = (TextView) view.findViewById(R.id.iv_favourite);
        iv_trash = (TextView) view.findViewById(R.id.iv_trash);
        iv_search_icon = (TextView) view.findViewById(R.id.iv_search_icon);
        ll_searchlayout = (LinearLayout) view.findViewById(R.id.ll_searchlayout);
        tv_notificationname = (TextView) view.findViewById(R.id.tv_notificationname);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_compose = (TextView) view.findViewById(R.id.tv_compose);
        iv_editmode = (TextView) view.findViewById(R.id.iv_editmode);
        sv_message = (SearchView) view.findViewById(R.id.sv_message);
        iv_sliding_menu_toggle = (TextView) view.findViewById(R.id.iv_sliding_menu_toggle);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Coming back to the screen after paging resets paging and reloads page 1, so the list
            // is replaced.
            if (pageCount > 1) {
                pageCount = 1;
                callDataTask();
            }
            // Folder 7 and folder 8 swap the favourite action for put-back, and each shows its own
            // put-back icon. Every other folder shows favourite and hides put-back.
            if (inboxmoduleopened == 7) {
                li_favourite.setVisibility(View.GONE);
                iv_favourite.setVisibility(View.GONE);
                li_putback.setVisibility(View.VISIBLE);
                iv_putback.setVisibility(View.VISIBLE);
                iv_putback.setText(getResources().getString(R.string.scm_notification_saved_dark));
            } else if (inboxmoduleopened == 8) {
                li_favourite.setVisibility(View.GONE);
                iv_favourite.setVisibility(View.GONE);
                li_putback.setVisibility(View.VISIBLE);
                iv_putback.setVisibility(View.VISIBLE);
                iv_putback.setText(getResources().getString(R.string.scm_notification_put_back));
            } else {
                li_favourite.setVisibility(View.VISIBLE);
                iv_favourite.setVisibility(View.VISIBLE);
                li_putback.setVisibility(View.GONE);
                iv_putback.setVisibility(View.GONE);
            }
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the search field expanded with no submit button and routes its text changes to
     * onQueryTextChange. The hint comes from the label table for the current language.
     */
    private void setupSearchView() {

        try {
            sv_message.setIconifiedByDefault(false);
            sv_message.setOnQueryTextListener(this);
            sv_message.setSubmitButtonEnabled(false);
            sv_message.setQueryHint(DBNew.getLabelText(getString(R.string.Notification_Search), languageCode));
            // Clears focus so the field does not hold it when the screen opens.
            sv_message.clearFocus();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts InboxGridTask only when a network is available. Offline, it shows the network alert
     * and, once the views exist, stops the spinner and restores the Load More label. pageCount is
     * left as it was.
     */
    private void callDataTask() {
        try {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                InboxGridTask task = new InboxGridTask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
                // The null check covers the call from onCreateView, which runs before initViews
                // has found the views.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    btnLoadMore.setText(DBNew.getLabelText(getString(R.string.Notification_Load_More), languageCode));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each keystroke refilters through the adapter's ItemFilter. Nothing is filtered while there
     * is no adapter or the list is empty. Returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null) {
            if (inboxdataarray != null) {
                if (inboxdataarray.size() > 0) {
                    adapter.getFilter().filter(newText);
                }
            }
        }
        return true;
    }

    /**
     * Returning false leaves submission to the SearchView's default handling, since filtering
     * already happens as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    private void disableLoadMore() {
        btnLoadMore.setEnabled(false);
        btnLoadMore.setClickable(false);
    }

    private void enableLoadMore() {
        btnLoadMore.setEnabled(true);
        btnLoadMore.setClickable(true);
    }

    /**
     * Called after every fetch, so each result gets a fresh adapter bound to the list object that
     * inboxdataarray holds at that moment. Single mode lets only one row's swipe layout be open at
     * a time.
     */
    public void setupAdapter() {
        adapter = new RecyclerViewAdapter(getActivity(), inboxdataarray);
        adapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Turns a server timestamp of the form "yyyy-MM-dd HH:mm:ss", read as UTC, into a short label.
     * A message from the current UTC day shows its time, e.g. "09:30 AM". An older one shows the
     * abbreviated month and two-digit day. An empty input, or one that fails to parse, returns "".
     */
    public String notificationdate(String oldvalue) {
        String result = "";
        // Either test passes for any non-empty string, so only "" skips parsing. A null input
        // throws NullPointerException, which the ParseException catch below does not handle.
        if ((!oldvalue.equalsIgnoreCase("")) || (!oldvalue.isEmpty())) {

            SimpleDateFormat strOlddate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat strDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat olddateformat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
            SimpleDateFormat comparedateformat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            SimpleDateFormat newdateformat = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
            SimpleDateFormat currentdateformat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);


            System.out.println("date from server: " + oldvalue);

            try {
                // Every format except strDate is switched to UTC, so both the day comparison and
                // the output text are in UTC.
                strOlddate.setTimeZone(TimeZone.getTimeZone("UTC"));
                comparedateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                newdateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                currentdateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                olddateformat.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Text that does not match yyyy-MM-dd HH:mm:ss, such as a value with a 'T' between
                // date and time, throws ParseException here, and result stays "".
                Date date = strOlddate.parse(oldvalue);


                // This format has no zone set, so the text is written in the device's default zone
                // and read back in the same zone below. The 24-hour field keeps the instant intact.
                String datetime = strDate.format(date);
                System.out.println("date converted to local: " + datetime);

                Date newdate = strDate.parse(datetime);
                // Messages from today show the time, older ones the day
                if (comparedateformat.format(newdate).equalsIgnoreCase(comparedateformat.format(new Date()))) {
                    // A message at 21:05:00 UTC on the current UTC day appends "09:05 PM".
                    result = result + currentdateformat.format(newdate);

                } else {
                    // An older message gets the month abbreviation and the two-digit day, for
                    // instance "Mar 07".
                    result = result + newdateformat.format(newdate);
                }
                System.out.println("final date converted to local: " + result);

            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Handles the header and bottom-bar buttons registered in onCreateView, telling them apart
        // by view id.
        switch (v.getId()) {
            case R.id.tv_back:
                try {
                    // Delegates to the host's back handling. A host other than Notification_Screen
                    // throws ClassCastException, which is only printed.
                    Notification_Screen myactivity = (Notification_Screen) getActivity();
                    myactivity.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_trash:
                // Collects the ids of ticked rows as a comma list and asks for confirmation. In
                // the trash folder (8) the confirmed update sets the deleted flag, and elsewhere
                // it sets the trashed flag. Rows hidden by the search are included if still
                // ticked, because the loop walks the full list.
                try {
                    int trashselectedcount = 0;
                    StringBuilder sb_trash = new StringBuilder();

                    String alertmessage;
                    if (inboxmoduleopened == 8) {
                        updatetype = "delete";
                        alertmessage = DBNew.getLabelText(getString(R.string.Notification_ErrMsg_Delete), languageCode);
                    } else {
                        updatetype = "trash";
                        alertmessage = DBNew.getErrorMessageText(getString(R.string.Notification_Inbox_Delete_Msg), languageCode);
                    }
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        if (inboxdataarray.get(i).isChecked()) {
                            trashselectedcount = trashselectedcount + 1;
                            sb_trash.append(inboxdataarray.get(i).getMessageId() + ",");
                        }
                    }

                    if (trashselectedcount > 0) {
                        System.out.println("msg ids to be deleted :" + sb_trash.toString());
                        // Drops the trailing comma, so "12,15," becomes "12,15". The OK handler
                        // builds the same string again from sb_trash.
                        String msgids = sb_trash.toString().substring(0, sb_trash.toString().length() - 1);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        builder1.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder1.setMessage(alertmessage).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                String msgids = sb_trash.toString().substring(0, sb_trash.toString().length() - 1);
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                    task.applicationContext = getActivity();
                                    // Arguments follow UpdateInboxDetailTask's order: ids, detail
                                    // id, trashed, read, saved, deleted. Trash sends trashed
                                    // "true" and saved "false", and delete sends saved "false" and
                                    // deleted "true". The rest are empty strings.
                                    if (updatetype.equalsIgnoreCase("trash")) {
                                        task.execute(msgids, "", "true", "", "false", "");
                                    } else if (updatetype.equalsIgnoreCase("delete")) {
                                        task.execute(msgids, "", "", "", "false", "true");
                                    }
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    } else {

                        // With nothing ticked, only an alert is shown and no request is made.
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Notification_Error_Messages), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_favourite:
                // Saves the ticked rows without confirmation. Folder 4 sends a saved value of
                // "false" and every other folder sends "true".
                try {
                    updatetype = "save";
                    int selectedcount = 0;
                    StringBuilder sb = new StringBuilder();

                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        if (inboxdataarray.get(i).isChecked()) {
                            selectedcount = selectedcount + 1;
                            sb.append(inboxdataarray.get(i).getMessageId() + ",");
                        }
                    }
                    if (selectedcount > 0) {
                        String msgids = sb.toString().substring(0, sb.toString().length() - 1);
                        if (inboxmoduleopened == 4) {
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                task.applicationContext = getActivity();
                                task.execute(msgids, "", "", "", "false", "");
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } else {
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                task.applicationContext = getActivity();
                                task.execute(msgids, "", "", "", "true", "");
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    } else {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Notification_Error_Messages), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_putback:

                // Put-back is visible only in folders 7 and 8 (see onResume). In the trash folder
                // it asks before clearing the trashed flag. In the saved folder it clears the
                // saved flag at once, with no dialog.
                try {

                    String alertmessage = "";
                    if (inboxmoduleopened == 8) {
                        updatetype = "trashputback";
                        alertmessage = DBNew.getLabelText(getString(R.string.Notification_Move_Selected_Item), languageCode);
                    } else if (inboxmoduleopened == 7) {
                        updatetype = "savedputback";
                        // In the saved folder the request is sent straight away. With nothing
                        // ticked this branch does nothing at all, whereas the other actions show
                        // an alert.
                        int putbackselectedcount = 0;
                        StringBuilder sb_putback = new StringBuilder();

                        for (int i = 0; i < inboxdataarray.size(); i++) {
                            if (inboxdataarray.get(i).isChecked()) {
                                putbackselectedcount = putbackselectedcount + 1;
                                sb_putback.append(inboxdataarray.get(i).getMessageId() + ",");
                            }
                        }
                        if (putbackselectedcount > 0) {
                            String msgids = sb_putback.toString().substring(0, sb_putback.toString().length() - 1);
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                task.applicationContext = getActivity();
                                task.execute(msgids, "", "", "", "false", "");

                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }

                        // Leaves the switch, so the confirmation path below runs only for folders
                        // other than 7.
                        break;

                    }

                    // Reached for folder 8, and also for any folder other than 7 and 8. In those
                    // other folders alertmessage stays "" and updatetype keeps its earlier value,
                    // so the OK handler sends nothing unless that value is one of the two put-back
                    // types.
                    int putbackselectedcount = 0;
                    StringBuilder sb_putback = new StringBuilder();

                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        if (inboxdataarray.get(i).isChecked()) {
                            putbackselectedcount = putbackselectedcount + 1;
                            sb_putback.append(inboxdataarray.get(i).getMessageId() + ",");
                        }
                    }

                    if (putbackselectedcount > 0) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        builder1.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder1.setMessage(alertmessage).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                String msgids = sb_putback.toString().substring(0, sb_putback.toString().length() - 1);
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                    task.applicationContext = getActivity();
                                    if (updatetype.equalsIgnoreCase("trashputback")) {
                                        // Trash put-back sends only trashed "false", and saved
                                        // put-back sends only saved "false".
                                        task.execute(msgids, "", "false", "", "", "");
                                    } else if (updatetype.equalsIgnoreCase("savedputback")) {
                                        task.execute(msgids, "", "", "", "false", "");
                                    }
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    } else {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Notification_Error_Messages), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_sliding_menu_toggle:
                // Both calls need a Notification_Screen host. With any other host the cast fails,
                // and the failure is printed and ignored.
                try {

                    ((Notification_Screen) getActivity()).openFragmentSlidingMenu();
                    ((Notification_Screen) getActivity()).toggleSlidingMenuNotification();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


            case R.id.tv_markall:
                // Ticks or unticks every row of the full list, including rows hidden by a search.
                // notifyDataSetChanged only schedules a rebind, so the rows are redrawn after the
                // loop has set the flags.
                try {

                    if (!Isallmarked) {
                        tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Un_Mark_All), languageCode));
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < inboxdataarray.size(); i++) {
                            inboxdataarray.get(i).setChecked(true);
                        }
                        Isallmarked = true;
                    } else {
                        tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All), languageCode));
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < inboxdataarray.size(); i++) {
                            inboxdataarray.get(i).setChecked(false);
                        }
                        Isallmarked = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


            default:
                break;
        }
    }


    public void keyboardhide() {
        // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
        // It needs the fragment to be attached to an activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    private void getTitleFromDataBase() {
        // The worker thread reads each label from the database by key. join makes the call
        // blocking: it returns once all ten entries are stored, or once the thread's catch has
        // ended it early and left the later keys unset.
        Thread foldertitlesthread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Keys 0–9 are the folder numbers held in inboxmoduleopened. The labels are
                    // filled on a worker thread, and the caller waits for it to finish before the
                    // map is read.
                    bimapinboxmodule.put(0, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Inbox), languageCode));
                    bimapinboxmodule.put(1, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Outage), languageCode));
                    // Folder 2's title depends on the payment configuration: 0 gives the PrePay
                    // label and any other value gives the Billing label. InboxGridTask sends the
                    // module name "Billing" for folder 2 in both cases.
                    if (globalvariables.PAYMENTCONFIG == 0) {
                        bimapinboxmodule.put(2, DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                    } else {
                        bimapinboxmodule.put(2, DBNew.getLabelText(getString(R.string.Notification_Billing), languageCode));
                    }
                    bimapinboxmodule.put(3, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Service), languageCode));
                    bimapinboxmodule.put(4, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_ConnectMe), languageCode));
                    bimapinboxmodule.put(5, DBNew.getLabelText(getString(R.string.Notification_AllMail), languageCode));
                    bimapinboxmodule.put(6, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Sent), languageCode));
                    bimapinboxmodule.put(7, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved), languageCode));
                    bimapinboxmodule.put(8, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Trash), languageCode));
                    bimapinboxmodule.put(9, DBNew.getLabelText(getString(R.string.Notification_Span_LeakAlert), languageCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        foldertitlesthread.start();
        try {
            // An interrupt ends the wait early, and the title thread may then still be writing to
            // the map.
            foldertitlesthread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds rows from filtereddata, which starts as the same list object as originaldata. The
     * filter later replaces it with a new list holding the same item objects, so ticking a row
     * through filtereddata also ticks it in inboxdataarray, which the toolbar actions scan.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder> implements Filterable, SwipeItemMangerInterface {

        private Context context;
        private ArrayList<Inboxgriddataset> originaldata = null;
        private ArrayList<Inboxgriddataset> filtereddata = null;
        private ItemFilter mFilter = new ItemFilter();


        public RecyclerViewAdapter(Context context, ArrayList<Inboxgriddataset> data) {
            this.context = context;

            originaldata = data;
            filtereddata = data;

        }

        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            SwipeLayout swipeLayout;
            CheckBox cb_message;
            TextView iv_arrow;
            TextView iv_attachment;
            TextView tv_mailcount;
            TextView tv_datetime, tv_notificationsname, tv_notificationsfrom;
            Button iv_notificationread;
            TextView tv_subject, tv_messagesdetails, tv_save, tv_delete;

            public SimpleViewHolder(View itemView) {
                super(itemView);

                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                cb_message = (CheckBox) itemView.findViewById(R.id.cb_message);
                iv_arrow = (TextView) itemView.findViewById(R.id.iv_arrow);
                iv_attachment = (TextView) itemView.findViewById(R.id.iv_attachment);
                tv_mailcount = (TextView) itemView.findViewById(R.id.tv_mailcount);
                tv_datetime = (TextView) itemView.findViewById(R.id.tv_datetime);
                tv_notificationsname = (TextView) itemView.findViewById(R.id.tv_notificationsname);
                tv_notificationsfrom = (TextView) itemView.findViewById(R.id.tv_notificationsfrom);
                iv_notificationread = (Button) itemView.findViewById(R.id.iv_notificationread);
                tv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
                tv_messagesdetails = (TextView) itemView.findViewById(R.id.tv_messagesdetails);
                tv_save = (TextView) itemView.findViewById(R.id.tvSave);
                tv_delete = (TextView) itemView.findViewById(R.id.tvDelete);


            }
        }


        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_notification_detail_row, parent, false);
            final SimpleViewHolder viewHolder = new SimpleViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
            try {
                viewHolder.tv_datetime.setText(notificationdate(filtereddata.get(position).getCreatedDate()));
                viewHolder.tv_notificationsname.setText(filtereddata.get(position).getPlaceHolderName() + " -");
                viewHolder.tv_notificationsfrom.setText(filtereddata.get(position).getMailFrom());
                // Html.fromHtml turns the stored markup into plain text for the preview line.
                String htmlTextStr = Html.fromHtml(filtereddata.get(position).getMessageBody()).toString();
                viewHolder.tv_messagesdetails.setText(htmlTextStr);
                viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                viewHolder.swipeLayout.setClickToClose(true);
                // Dragging from the right edge pulls out the view with id back beside the row
                // surface. Tapping the row closes it again.
                viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));

                // The saved and trash folders offer only delete on swipe.
                if (inboxmoduleopened == 7 || inboxmoduleopened == 8) {
                    viewHolder.tv_save.setVisibility(View.GONE);
                }

                // The checkbox listener reads the row's position back from this tag.
                viewHolder.cb_message.setTag(position);
                // Edit mode swaps the arrow for a checkbox, whose state comes from the item's
                // checked flag.
                if (!Iseditmode) {
                    viewHolder.cb_message.setVisibility(View.GONE);
                    viewHolder.iv_arrow.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.cb_message.setVisibility(View.VISIBLE);
                    viewHolder.iv_arrow.setVisibility(View.GONE);
                    int pos = (int) viewHolder.cb_message.getTag();
                    if (filtereddata.get(pos).isChecked()) {
                        viewHolder.cb_message.setChecked(true);
                    } else {
                        viewHolder.cb_message.setChecked(false);
                    }
                }
                // Only the string "true", in any letter case, counts as read. Anything else gets
                // bold text and the unread marker.
                if (filtereddata.get(position).getIsRead().equalsIgnoreCase("true")) {
                    viewHolder.tv_subject.setTypeface(null, Typeface.NORMAL);
                    viewHolder.tv_notificationsname.setTypeface(null, Typeface.NORMAL);
                    viewHolder.tv_notificationsfrom.setTypeface(null, Typeface.NORMAL);
                    viewHolder.tv_datetime.setTypeface(null, Typeface.NORMAL);
                    viewHolder.iv_notificationread.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_subject.setTypeface(null, Typeface.BOLD);
                    viewHolder.tv_notificationsname.setTypeface(null, Typeface.BOLD);
                    viewHolder.tv_notificationsfrom.setTypeface(null, Typeface.BOLD);
                    viewHolder.tv_datetime.setTypeface(null, Typeface.BOLD);
                    viewHolder.iv_notificationread.setVisibility(View.VISIBLE);
                }
                // A count above zero is appended to the subject, so subject "Bill" with count "3"
                // shows "Bill(3)". A count that is not a number throws NumberFormatException,
                // which is caught at the end, and the rest of this row's setup is skipped.
                if (!filtereddata.get(position).getMessageCount().equalsIgnoreCase("")) {
                    if (Integer.parseInt(filtereddata.get(position).getMessageCount()) > 0) {
                        viewHolder.tv_subject.setText(filtereddata.get(position).getSubject() + "(" + filtereddata.get(position).getMessageCount() + ")");
                    } else {
                        viewHolder.tv_subject.setText(filtereddata.get(position).getSubject());
                    }
                }


                viewHolder.tv_notificationsname.setText(filtereddata.get(position).getPlaceHolderName() + " -");

                // The attachment icon is shown only for the value "1".
                if (filtereddata.get(position).getAttachment().equalsIgnoreCase("1")) {
                    viewHolder.iv_attachment.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_attachment.setVisibility(View.GONE);
                }
                // Tapping the row surface outside edit mode opens the message. An unread message
                // is first marked read on the server, and UpdateInboxDetailTask opens it through
                // the host callback once the reply reports success. A read message is opened
                // directly. Rows with an empty id do nothing.
                viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        SelectedPosition = position;
                        Constant.keyboardhide(getActivity());
                        if (!filtereddata.get(position).getMessageId().equalsIgnoreCase("")) {
                            if (!Iseditmode) {
                                int msgid = Integer.parseInt(filtereddata.get(position).getMessageId());
                                // Unread messages are marked as read first, then opened
                                if (filtereddata.get(position).getIsRead().equalsIgnoreCase("false")) {
                                    updatetype = "read";
                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                        UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                        task.applicationContext = getActivity();
                                        // Only the read flag is sent, as "true", and the numeric
                                        // id travels as text.
                                        task.execute(msgid + "", "", "", "true", "", "");

                                    } else {
                                        globalvariables.Networkalertmessage(getActivity());
                                    }
                                } else {
                                    mCallback.onNotificationDetailSelected(msgid);
                                }
                            }
                        }
                    }
                });

                // Toggles the saved state of this row alone: an item whose saved value is "true"
                // sends "false", and any other value sends "true". The tap is ignored in edit
                // mode.
                viewHolder.tv_save.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Iseditmode) {
                            SelectedPosition = position;
                            updatetype = "save";
                            String msgid = filtereddata.get(position).getMessageId();

                            String savedstatus;
                            if (filtereddata.get(position).getIsSaved().equalsIgnoreCase("true")) {
                                savedstatus = "false";
                            } else {
                                savedstatus = "true";
                            }
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                task.applicationContext = context;
                                task.execute(msgid, "", "", "", savedstatus, "");

                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }

                    }
                });
                // Asks before removing this row. In the trash folder the update sets the deleted
                // flag, and elsewhere the trashed flag, with the same arguments as the toolbar
                // trash action.
                viewHolder.tv_delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Iseditmode) {
                            SelectedPosition = position;
                            String alertmessage;
                            if (inboxmoduleopened == 8) {
                                updatetype = "delete";
                                alertmessage = DBNew.getErrorMessageText(getString(R.string.Notification_Inbox_Delete_Msg), languageCode);
                            } else {
                                updatetype = "trash";
                                // replace removes the literal text " \nContinue?" from the stored
                                // label. In that text the backslash and the n are two characters,
                                // not a line break.
                                alertmessage = DBNew.getLabelText(getString(R.string.Notification_Move_All_Items), languageCode).replace(" \\nContinue?", "");
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            builder
                                    .setMessage(alertmessage)
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    // The id is read when OK is pressed, from the item
                                                    // at the captured position at that moment.
                                                    String msgids = filtereddata.get(position).getMessageId();
                                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                                        UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                                        task.applicationContext = context;
                                                        if (updatetype.equalsIgnoreCase("trash")) {
                                                            task.execute(msgids, "", "true", "", "false", "");
                                                        } else if (updatetype.equalsIgnoreCase("delete")) {
                                                            task.execute(msgids, "", "", "", "false", "true");
                                                        }
                                                    } else {
                                                        globalvariables.Networkalertmessage(getActivity());
                                                    }
                                                }
                                            })
                                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alert = builder.create();

                            alert.show();

                        }
                    }
                });
                viewHolder.cb_message.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                                                                     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                         // Sets the ticked flag on the item at the tagged
                                                                         // position and moves the static counter by one. It
                                                                         // then recounts the whole filtered list to set the
                                                                         // header and the mark-all label.
                                                                         int pos = (Integer) buttonView.getTag();
                                                                         if (isChecked) {

                                                                             // The loop changes only index pos. For example, pos
                                                                             // 2 in a five-row list sets item 2 and leaves the
                                                                             // others alone.
                                                                             for (int i = 0; i < filtereddata.size(); i++) {
                                                                                 if (i == pos) {
                                                                                     filtereddata.get(i).setChecked(true);
                                                                                     selectedCount = selectedCount + 1;
                                                                                     tv_notificationname.setText("Selected " + String.valueOf(selectedCount));
                                                                                 }
                                                                             }

                                                                         } else {
                                                                             for (int i = 0; i < filtereddata.size(); i++) {
                                                                                 if (i == pos) {
                                                                                     filtereddata.get(i).setChecked(false);
                                                                                     selectedCount = selectedCount - 1;
                                                                                     tv_notificationname.setText("Selected " + String.valueOf(selectedCount));
                                                                                 }
                                                                             }
                                                                         }

                                                                         boolean IsAllchecked = true;
                                                                         // This local shadows the static selectedCount, so
                                                                         // the recount and the assignment in the all-ticked
                                                                         // branch update only the local. The header text
                                                                         // comes from the recount.
                                                                         int selectedCount = 0;
                                                                         for (int i = 0; i < filtereddata.size(); i++) {
                                                                             if (!filtereddata.get(i).isChecked()) {
                                                                                 IsAllchecked = false;
                                                                             } else {
                                                                                 selectedCount = selectedCount + 1;
                                                                             }
                                                                         }
                                                                         // When every visible row is ticked, the button flips
                                                                         // to un-mark-all so that its next tap clears them.
                                                                         // For example, ticking the third of three rows shows
                                                                         // "Selected 3".
                                                                         if (IsAllchecked) {
                                                                             tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Un_Mark_All), languageCode));
                                                                             Isallmarked = true;
                                                                             tv_notificationname.setText("Selected " + String.valueOf(filtereddata.size()));
                                                                             selectedCount = filtereddata.size();

                                                                         } else {
                                                                             tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All), languageCode));
                                                                             Isallmarked = false;
                                                                             tv_notificationname.setText("Selected " + String.valueOf(selectedCount));

                                                                         }

                                                                     }
                                                                 }

                );
                // Lets the swipe library track this row's open or closed state, which Single mode
                // uses to close other rows.
                mItemManger.bindView(viewHolder.itemView, position);
            } catch (NotFoundException e) {

                e.printStackTrace();
            } catch (NumberFormatException e) {

                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts the filtered rows, so a search shortens the list without changing
            // inboxdataarray.
            return filtereddata.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // The swipe library finds each row's SwipeLayout by this id.
            return R.id.swipe;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Filter runs performFiltering on a worker thread and publishResults on the main thread.
         */
        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Lowercasing both sides makes the match case-insensitive. An empty query matches
                // every row, since every string contains "".
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Always filters the list the adapter was built with, so each query starts from
                // all rows rather than from the previous result.
                final ArrayList<Inboxgriddataset> list = originaldata;

                int count = list.size();
                final ArrayList<Inboxgriddataset> nlist = new ArrayList<Inboxgriddataset>(count);

                Inboxgriddataset filterableString;

                // Matches the subject or the plain text of the message body
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    Spanned msgbody = Html.fromHtml(filterableString.getMessageBody());
                    // A row matches when the query appears in its subject or in the plain text of
                    // its HTML body.
                    if (filterableString.getSubject().toLowerCase().contains(filterString) || msgbody.toString().toLowerCase().contains(filterString)) {
                        nlist.add(filterableString);
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // When there are no matches, the ConnectMe button and the edit-mode toggle are
                    // hidden, so edit mode cannot be entered on an empty view.
                    filtereddata = (ArrayList<Inboxgriddataset>) results.values;
                    if (filtereddata.size() > 0) {
                        iv_editmode.setVisibility(View.VISIBLE);
                        tv_compose.setVisibility(View.VISIBLE);
                    } else {
                        iv_editmode.setVisibility(View.GONE);
                        tv_compose.setVisibility(View.GONE);
                    }

                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


    }


    /**
     * Fetches one page of the open folder from the web service in the background, then updates the
     * list, the header and the controls on the main thread.
     */
    private class InboxGridTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        /**
         * The page's rows and its number are recorded in the background, so onPostExecute applies
         * the page that was actually requested even if pageCount has changed in the meantime.
         */
        private ArrayList<Inboxgriddataset> pageData = null;
        /**
         * Stays 0 if the request throws, and onPostExecute then leaves the list untouched.
         */
        private int fetchedPage = 0;


        @Override
        protected void onPreExecute() {
            try {
                swipeRefreshLayout.setRefreshing(true);
                // Disabled so that another Load More tap cannot start a second fetch before this
                // one finishes.
                btnLoadMore.setEnabled(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                String modulename = "";
                // Maps folder numbers to the module names sent to the service. A number outside 0
                // to 9 leaves the name empty.
                if (inboxmoduleopened == 0) {
                    modulename = "Inbox";
                }
                if (inboxmoduleopened == 1) {
                    modulename = "Outage";
                }
                if (inboxmoduleopened == 2) {
                    modulename = "Billing";
                }
                if (inboxmoduleopened == 3) {
                    modulename = "Services";
                }
                if (inboxmoduleopened == 4) {
                    modulename = "Connect Me";
                }
                if (inboxmoduleopened == 5) {
                    modulename = "All Mail";
                }
                if (inboxmoduleopened == 6) {
                    modulename = "Sent";
                }

                if (inboxmoduleopened == 7) {
                    modulename = "Saved";
                }
                if (inboxmoduleopened == 8) {
                    modulename = "Trash";
                }
                if (inboxmoduleopened == 9) {
                    modulename = "Leak Alert";
                }
                String ServiceAccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String LoginToken = sharedpref.loadPreferences("logintoken");
                moduleDataArrayTemp = new ArrayList<Inboxgriddataset>();
                // pageCount is read once here, and the same value is recorded in fetchedPage.
                int page = pageCount;
                moduleDataArrayTemp = WebServicesPost.loadinboxdata(ServiceAccountNumber, modulename, LoginToken, page, "330");
                pageData = moduleDataArrayTemp;
                fetchedPage = page;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Page 1 replaces the list with the fetched one. A later page is appended, and
                // then every row still ticked is removed from the whole list. Nothing changes when
                // fetchedPage is 0.
                if (fetchedPage > 0) {
                    if (fetchedPage == 1) {
                        inboxdataarray = pageData;
                    } else {
                        inboxdataarray.addAll(pageData);
                        Iterator<Inboxgriddataset> inboxgriddatasetIterator = inboxdataarray.iterator();
                        while (inboxgriddatasetIterator.hasNext()) {
                            Inboxgriddataset inboxgriddataset = inboxgriddatasetIterator.next();
                            if (inboxgriddataset.isChecked()) {
                                inboxgriddatasetIterator.remove();
                            }
                        }
                    }
                }
                // Runs after every fetch, whether or not a page arrived: the counter, the Load
                // More label and the spinner are reset.
                selectedCount = 0;
                btnLoadMore.setEnabled(true);
                btnLoadMore.setText(DBNew.getLabelText(getString(R.string.Notification_Load_More), languageCode));
                swipeRefreshLayout.setRefreshing(false);

                // With rows, Load More shows from 10 rows up, edit mode is left, the header shows
                // the folder title and a new adapter is built. An active search query is applied
                // again so the new list stays filtered.
                if (inboxdataarray.size() > 0) {
                    if (inboxdataarray.size() < 10) {
                        btnLoadMore.setVisibility(View.GONE);
                    } else {
                        btnLoadMore.setVisibility(View.VISIBLE);
                    }
                    tv_nomail.setVisibility(View.GONE);
                    iv_editmode.setVisibility(View.VISIBLE);
                    tv_compose.setVisibility(View.VISIBLE);
                    Iseditmode = false;
                    tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));
                    tv_compose.setText(getResources().getString(R.string.scm_edit_icon));
                    swipeRefreshLayout.setEnabled(true);

                    iv_editmode.setVisibility(View.VISIBLE);
                    Isallmarked = false;
                    rel_editbottomlayout.setVisibility(View.GONE);
                    tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All), languageCode));
                    if (sv_message.getQuery().toString().equalsIgnoreCase("")) {
                        setupAdapter();
                    } else {
                        String searchtext = sv_message.getQuery().toString();
                        setupAdapter();
                        if (adapter != null) {
                            if (inboxdataarray != null) {
                                if (inboxdataarray.size() > 0) {
                                    adapter.getFilter().filter(searchtext);
                                }
                            }
                        }
                    }

                } else {
                    // With no rows, the list controls are hidden, the empty-folder text is shown,
                    // and an empty adapter is bound so no old rows stay on screen.
                    iv_editmode.setVisibility(View.GONE);
                    tv_compose.setVisibility(View.GONE);
                    btnLoadMore.setVisibility(View.GONE);
                    tv_nomail.setVisibility(View.VISIBLE);
                    inboxdataarray.clear();
                    setupAdapter();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sends one change for one message or for a comma list of messages, with a blocking progress
     * dialog while it runs. On success it refetches page 1.
     */
    class UpdateInboxDetailTask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";
        String messageid = "";

        @Override
        protected void onPreExecute() {
            try {
                // ProgressDialog.show needs an activity context, so every caller sets
                // applicationContext before execute.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Six string arguments are expected, in this order: ids, detail id, trashed, read,
                // saved, deleted. With fewer, the ArrayIndexOutOfBoundsException is printed, no
                // request is sent and result stays "", which then fails to parse in onPostExecute
                // and leads to the service alert.
                messageid = params[0];
                String messagedetailid = params[1];
                String istrashed = params[2];
                String isread = params[3];
                String issaved = params[4];
                String isdeleted = params[5];


                String CustomerID = sharedpref.loadPreferences(Constant.CUSTID);
                String DefaultAddressID = sharedpref.loadPreferences(Constant.DEFAULTADDRESSID);
                String ServiceAccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String LoginToken = sharedpref.loadPreferences("logintoken");
                // The request carries the login token and the session code, and the reply text is
                // kept for onPostExecute.
                result = WebServicesPost.updateinboxmsgdetails(ServiceAccountNumber, messageid, messagedetailid, istrashed, isread, issaved, isdeleted, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));


            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                progressdialog.cancel();
                // The reply is expected to be a JSON array whose first object carries "Updated".
                // Only the value "1" counts as success. A reply that is not a JSON array throws
                // here after the progress dialog has already been cancelled, and the
                // service-unavailable alert is shown.
                JSONArray jarray = new JSONArray(result);
                // An empty array gives null here, so the next line throws and the catch shows the
                // service alert.
                JSONObject Jobject = jarray.optJSONObject(0);
                String Success = Jobject.optString("Updated");
                // The selection count drops to 0 before the reply is checked, so the header shows
                // "Selected 0" even when the update failed.
                selectedCount = 0;
                tv_notificationname.setText("Selected " + String.valueOf(selectedCount));
                if (Success.equalsIgnoreCase("1")) {
                    // For "read", the message is opened through the host callback first, and the
                    // refresh below still runs afterwards.
                    if (updatetype.equalsIgnoreCase("read")) {
                        if (!messageid.equalsIgnoreCase("")) {
                            mCallback.onNotificationDetailSelected(Integer.parseInt(messageid));
                        }

                    }
                    // Trash and delete share one toast label, and trash put-back has its own.
                    // Read, save and saved put-back show no toast.
                    if (updatetype.equalsIgnoreCase("read")) {
                    } else if (updatetype.equalsIgnoreCase("save")) {
                    } else if (updatetype.equalsIgnoreCase("trash")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode), Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("delete")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode), Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("trashputback")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Notification_ErrMsg_Folder), languageCode), Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("savedputback")) {
                    }

                    Isallmarked = false;
                    tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All), languageCode));
                    // After any successful update the list is fetched again from page 1, which
                    // replaces it. That fetch also resets edit mode and the selection.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        pageCount = 1;
                        InboxGridTask task = new InboxGridTask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }

                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }

    }


    /**
     * Implemented by the hosting activity, which receives the numeric id of the message to open.
     */
    public interface NotificationDetailFragmentListener {

        public void onNotificationDetailSelected(int id);
    }

}
