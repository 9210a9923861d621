/*
 * Shows one notification message thread inside a fragment of the notification screen. A background
 * task fetches the message's detail entries from a web service and inflates one row per entry,
 * showing sender, receiver, subject, reformatted time, plain-text body and attachment links.
 * Previous and next step through the shared list and index held in NotificationDetail_Fragment and
 * fetch the details again. Save, trash, delete and put-back send flag updates through a second
 * task, whose reply handler branches on the updatetype field that the click set. Attachments open
 * in a full-screen dialog, either a web view or a video player, or are downloaded to the cache and
 * handed to the host activity through the listener interface, which the host must implement before
 * attach.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Notification_Screen;
import com.solsavo.scm_milpitas.dataset.Inboxdetaildataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.GlobalTimeZone;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields are written from click handlers and task callbacks on the main thread.
 * detailinboxdataarray and pdfFile are the exceptions: they are assigned inside doInBackground.
 */
public class Notification_individual_email_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Static and reassigned for every row built in inboxdetailtask.onPostExecute, so after a load
     * it refers to the image-attachment view of the last row.
     */
    public static TextView iv_detailattachment;
    /**
     * Static list of detail entries for the message on screen. inboxdetailtask.doInBackground
     * replaces it with the web service result, and the reply, attachment and row-building code
     * index into it by row position.
     */
    public static ArrayList<Inboxdetaildataset> detailinboxdataarray = new ArrayList<>();
    private SharedprefStorage sharedpref;
    private GlobalAccess globalvariables;
    public TextView tv_back, iv_previous, iv_next, iv_replyall, iv_favourite, iv_putback, iv_trash;
    private TextView tv_from, tv_senderdetail, tv_to, tv_receiverdetail,
            tv_timedetails, tv_messagedetails, tv_subject_details, iv_pdfattachment;
    private RelativeLayout cv_attachment, rel_favourite, rel_putback;
    /**
     * Also passed to the host on reply-all. Put-back does not use this field; it reads the id at
     * SelectedPosition from the shared inbox list directly.
     */
    private int MessageID = 0;
    private LinearLayout li_allmsglayout;
    /**
     * Set by each action click before its update task starts. updateinboxdetailtask.onPostExecute
     * reads it to pick the toast and follow-up step: save, unsave, trash, delete, trashputback or
     * savedputback.
     */
    private String updatetype = "";
    /**
     * Takes the IsSaved flag of the last row rendered and flips after a successful save or unsave,
     * so the next favourite click sends the opposite state.
     */
    private boolean isSaved = false;
    private DBHelper DBNew = null;
    private String languageCode, accountnumber = "";
    /**
     * Replaced each time an attachment is opened; onConfigurationChanged resizes it only while it
     * is showing.
     */
    private Dialog attachmentdialog = null;
    /**
     * Found in the attachment dialog's layout, so it stays null until the first dialog opens; the
     * web chrome client checks for null before using it.
     */
    private ProgressBar mProgressBarRate;
    private TextView tv_notificationname;
    private ProgressBar mProgressBarHorizontal;
    private NotificationIndividualMailFragmentListener mCallback;
    /**
     * Written by Downloadpdf.doInBackground as cacheDir/download.pdf and returned from there to
     * onPostExecute.
     */
    private File pdfFile;


    /**
     * Casting here makes a host that lacks the listener fail at attach time, with a
     * ClassCastException naming the host, rather than later at the first reply or PDF open.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (NotificationIndividualMailFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NotificationIndividualMailFragmentListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure in any of these lookups is only printed; any field not reached stays null
            // for the rest of the fragment's life.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            this.DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The outer try catches only Resources.NotFoundException. Any other exception thrown
        // outside the inner try blocks, such as a null arguments bundle at getInt, leaves
        // onCreateView.
        View view = inflater.inflate(R.layout.fragment_notification_individualemail, container, false);
        try {
            tv_notificationname = (TextView) view.findViewById(R.id.tv_notificationname);

            tv_back = (TextView) view.findViewById(R.id.tv_back);
            li_allmsglayout = (LinearLayout) view.findViewById(R.id.li_allmsglayout);
            rel_favourite = (RelativeLayout) view.findViewById(R.id.rel_favourite);
            rel_putback = (RelativeLayout) view.findViewById(R.id.rel_putback);
            iv_previous = (TextView) view.findViewById(R.id.iv_previous);
            iv_next = (TextView) view.findViewById(R.id.iv_next);
            iv_replyall = (TextView) view.findViewById(R.id.iv_replyall);
            iv_favourite = (TextView) view.findViewById(R.id.iv_favourite);
            iv_putback = (TextView) view.findViewById(R.id.iv_putback);
            iv_trash = (TextView) view.findViewById(R.id.iv_trash);

            // getInt returns 0 when the bundle has no messageid key, and 0 is then used as the
            // message id.
            MessageID = getArguments().getInt("messageid");
            // The open module number is looked up in NotificationDetail_Fragment's map to get the
            // title text; the same label is compared below to decide which buttons appear.
            String filterstring = NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened);
            tv_notificationname.setText(filterstring);

            try {
                // Modules 7 and 8 are also the numbers the put-back handler treats as saved and
                // trash, and the favourite button is hidden in those two.
                if (NotificationDetail_Fragment.inboxmoduleopened == 7 || NotificationDetail_Fragment.inboxmoduleopened == 8) {
                    rel_favourite.setVisibility(View.GONE);

                } else {
                    rel_favourite.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Put-back is offered when the module title equals, ignoring case, the localized
                // Saved or Trash label from the database. In Saved, the put-back icon takes the
                // dark saved glyph string instead of its layout default.
                if (NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved),languageCode)) || NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Trash),languageCode))) {
                    rel_putback.setVisibility(View.VISIBLE);
                    if (NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved),languageCode)))
                        iv_putback.setText(getResources().getString(R.string.scm_notification_saved_dark));
                }
                else {
                    rel_putback.setVisibility(View.GONE);
                }
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                // The first detail fetch runs as soon as the view is built. Without a connection
                // only the network alert is shown, and the rows stay empty.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    // applicationContext must be set before execute, because onPreExecute uses it
                    // for the progress dialog.
                    inboxdetailtask inbox = new inboxdetailtask();
                    inbox.applicationContext = getActivity();
                    inbox.execute("" + MessageID);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_back.setOnClickListener(this);
            iv_putback.setOnClickListener(this);

            // At index 0 the click only hides the button. Otherwise it moves SelectedPosition back
            // one, stores that entry's id in MessageID and fetches it; for example, from index 3
            // it loads entry 2, and onPostExecute then sets both buttons' visibility again.
            iv_previous.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        iv_next.setVisibility(View.VISIBLE);
                        if (NotificationDetail_Fragment.SelectedPosition == 0) {
                            iv_previous.setVisibility(View.GONE);
                        } else if (NotificationDetail_Fragment.SelectedPosition > 0) {
                            // The shared index moves before the network check, so when offline the
                            // index changes while the message on screen does not.
                            NotificationDetail_Fragment.SelectedPosition--;
                            iv_previous.setVisibility(View.VISIBLE);
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                inboxdetailtask inbox = new inboxdetailtask();
                                inbox.applicationContext = getActivity();
                                // The id string is parsed to an int for MessageID. A non-numeric
                                // id throws and is caught after SelectedPosition has already
                                // moved.
                                MessageID = Integer.parseInt(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId());
                                inbox.execute(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId());
                            } else
                                globalvariables.Networkalertmessage(getActivity());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // At the last index the click only hides the button. With 5 entries, a click at index
            // 4 loads nothing; a click at index 2 moves to 3, stores that entry's id in MessageID
            // and fetches it.
            iv_next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        iv_previous.setVisibility(View.VISIBLE);
                        if (NotificationDetail_Fragment.SelectedPosition == NotificationDetail_Fragment.inboxdataarray.size() - 1) {
                            iv_next.setVisibility(View.GONE);
                        } else if (NotificationDetail_Fragment.SelectedPosition < NotificationDetail_Fragment.inboxdataarray.size()) {
                            NotificationDetail_Fragment.SelectedPosition++;
                            System.out.println("selected position :" + NotificationDetail_Fragment.SelectedPosition);
                            iv_next.setVisibility(View.VISIBLE);
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                inboxdetailtask inbox = new inboxdetailtask();
                                inbox.applicationContext = getActivity();
                                MessageID = Integer.parseInt(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId());
                                inbox.execute(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId());
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The host receives MessageID together with the MailTo and Subject of the first detail
            // entry. With an empty detail list, get(0) throws and the exception is only printed.
            iv_replyall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onNotificationIndividualMailSelected(MessageID, detailinboxdataarray.get(
                                0).getMailTo(), detailinboxdataarray.get(0).getSubject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            // isSaved chooses between save and unsave. The update carries only the saved flag
            // (fifth argument) and leaves the other flags empty.
            iv_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String savedstatus = "";
                        updatetype = "save";
                        if (isSaved) {
                            updatetype = "unsave";
                            savedstatus = "false";
                        } else {
                            updatetype = "save";
                            savedstatus = "true";
                        }
                        // Favourite and trash send MessageID, which is read from the fragment
                        // arguments in onCreateView and updated by previous/next.
                        String msgid = "" + MessageID;
                        // When offline, updatetype has already been set but no request goes out;
                        // the next action click replaces the value.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            updateinboxdetailtask ute = new updateinboxdetailtask();
                            ute.applicationContext = getActivity();
                            ute.execute(msgid, "", "", "", savedstatus, "");
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            // In module 8 a confirmed click deletes permanently (isdeleted true); in every other
            // module it moves the message to trash (istrashed true). Both also send issaved false.
            // The request starts only after OK, and Cancel just closes the dialog.
            iv_trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String alertmessage;
                        if (NotificationDetail_Fragment.inboxmoduleopened == 8) {
                            updatetype = "delete";
                            alertmessage = DBNew.getLabelText(getString(R.string.Notification_ErrMsg_Delete),languageCode);
                        }
                        else {
                            updatetype = "trash";
                            alertmessage = DBNew.getLabelText(getString(R.string.Notification_Inbox_Delete_Msg),languageCode);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                        builder.setMessage(Html.fromHtml(alertmessage))
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // MessageID is read when OK is pressed, so a
                                                // previous/next move made while the dialog was built
                                                // does not apply; the value at the time of the tap
                                                // does.
                                                String msgids = "" + MessageID;
                                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                                    updateinboxdetailtask ute = new updateinboxdetailtask();
                                                    ute.applicationContext = getActivity();
                                                    if (updatetype.equalsIgnoreCase("trash"))
                                                        ute.execute(msgids, "", "true", "", "false", "");
                                                    else if (updatetype.equalsIgnoreCase("delete"))
                                                        ute.execute(msgids, "", "", "", "false", "true");
                                                } else {
                                                    globalvariables.Networkalertmessage(getActivity());
                                                }
                                            }
                                        })
                                .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Hands the string and its pattern to GlobalTimeZone.getLocalTimefromUTCString and returns the
     * result, or an empty string when that call throws.
     */
    public String notificationdate(String oldvalue) {
        String msgdate = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat outputFormat1 = new SimpleDateFormat("MMM dd");
            SimpleDateFormat outputFormat0 = new SimpleDateFormat("hh:mm a");
            String datetime = GlobalTimeZone.getLocalTimefromUTCString(oldvalue, "MM/dd/yyyy hh:mm:ss a");
            msgdate = datetime;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgdate;
    }

    /**
     * Handles only back and put-back; the other buttons have their own anonymous listeners set in
     * onCreateView.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                try {
                    // Back is delegated to the activity, which must be a Notification_Screen. Any
                    // other host raises a ClassCastException, which is caught and printed.
                    Notification_Screen myactivity = (Notification_Screen) getActivity();
                    myactivity.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // In the saved module (7) the request is sent in this first block, and the break
            // leaves the switch. In the trash module (8) only updatetype is set, and the second
            // block sends the request. In any other module updatetype keeps its last value, and
            // the second block sends nothing unless that value is a put-back type.
            case R.id.iv_putback:
                try {
                    if (NotificationDetail_Fragment.inboxmoduleopened == 8) {
                        updatetype = "trashputback";
                    } else if (NotificationDetail_Fragment.inboxmoduleopened == 7) {
                        updatetype = "savedputback";
                        // The un-save toast is shown before the request is made, so it appears
                        // even when the request later fails or is not sent.
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Message_Un_Save),languageCode),Toast.LENGTH_LONG).show();
                        // Put-back takes the id from the shared inbox list at SelectedPosition,
                        // not from MessageID.
                        String msgids = NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            updateinboxdetailtask ute = new updateinboxdetailtask();
                            ute.applicationContext = getActivity();
                            ute.execute(msgids, "", "", "", "false", "");
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String msgids = NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        updateinboxdetailtask ute = new updateinboxdetailtask();
                        ute.applicationContext = getActivity();
                        // Trash put-back sends istrashed false and saved put-back sends issaved
                        // false; every other flag goes out empty.
                        if (updatetype.equalsIgnoreCase("trashputback"))
                            ute.execute(msgids, "", "false", "", "", "");
                        else if (updatetype.equalsIgnoreCase("savedputback"))
                            ute.execute(msgids, "", "", "", "false", "");
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Android calls this only when the host handles configuration changes itself. An open
     * attachment dialog is then resized to the new display size, for example from 720x1280 to
     * 1280x720 after rotating.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (attachmentdialog != null && attachmentdialog.isShowing()) {

                int width, height = 0;
                WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

                // Above API 8 the getWidth and getHeight calls on the display are used; the else
                // branch reads the size through getSize into a Point.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    width = manager.getDefaultDisplay().getWidth();
                    height = manager.getDefaultDisplay().getHeight();
                } else {
                    Point point = new Point();
                    manager.getDefaultDisplay().getSize(point);
                    width = point.x;
                    height = point.y;
                }
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(attachmentdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                attachmentdialog.getWindow().setAttributes(lp);
                attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clicked view's tag is the row index set in inboxdetailtask.onPostExecute, and it selects
     * the detail entry. A PDF image name opens through the Google Docs viewer, an mp4 or 3gp
     * attachment plays in a VideoView, and anything else loads directly in the web view. Only
     * Resources.NotFoundException is caught here.
     */
    private void showAttachementDialog(View v) {

        try {
            int getPosition = (Integer) v.getTag();

            int width, height = 0;
            WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                width = manager.getDefaultDisplay().getWidth();
                height = manager.getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                manager.getDefaultDisplay().getSize(point);
                width = point.x;
                height = point.y;
            }

            // A new dialog is made on each open and stored in attachmentdialog, replacing the
            // reference to any earlier one.
            attachmentdialog = new Dialog(getActivity());
            attachmentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            attachmentdialog.setCancelable(true);
            attachmentdialog.setContentView(R.layout.inbox_attachmentshow_dialog);
            attachmentdialog.setCanceledOnTouchOutside(true);

            // Both bars are looked up again for each dialog, so the web chrome client and the
            // video callbacks always update the bars of the newest dialog.
            mProgressBarRate = (ProgressBar) attachmentdialog.findViewById(R.id.progressBar);
            mProgressBarHorizontal = (ProgressBar) attachmentdialog.findViewById(R.id.progressBarHorizontal);

            // copyFrom keeps the dialog's other window attributes; only width and height are
            // overwritten with the display size.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(attachmentdialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;
            attachmentdialog.getWindow().setAttributes(lp);
            attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            TextView closebutton = (TextView) attachmentdialog.findViewById(R.id.closebutton);
            closebutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    attachmentdialog.dismiss();
                }
            });

            final LinearLayout selectedattachmentlayout = (LinearLayout) attachmentdialog.findViewById(R.id.selectedattachmentlayout);

            WebView viewattachmentwebview = (WebView) attachmentdialog.findViewById(R.id.viewbillwebview);
            // The PDF test uses the file extension of AttachmentImageName, while the video test
            // below uses the extension of Attachment.
            if (globalvariables.GetFileExtension((detailinboxdataarray.get(getPosition).getAttachmentImageName())).equalsIgnoreCase("pdf")) {

                viewattachmentwebview.setVisibility(View.VISIBLE);
                selectedattachmentlayout.setVisibility(View.GONE);
                mProgressBarRate.setVisibility(View.VISIBLE);
                mProgressBarHorizontal.setVisibility(View.VISIBLE);
                viewattachmentwebview.setBackgroundColor(Color.rgb(255, 255, 255));
                viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
                viewattachmentwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
                viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
                viewattachmentwebview.getSettings().setSupportZoom(true);
                viewattachmentwebview.getSettings().setAllowFileAccess(true);
                // With wide viewport and overview mode on, the page is laid out at its own width
                // and then scaled out to fit the dialog.
                viewattachmentwebview.getSettings().setLoadWithOverviewMode(true);
                viewattachmentwebview.getSettings().setUseWideViewPort(true);
                viewattachmentwebview.setWebChromeClient(new CustomWebChromeClient());
                viewattachmentwebview.setWebViewClient(new WebViewClient());
                // Callback is set after the plain WebViewClient and replaces it; its
                // shouldOverrideUrlLoading keeps followed links inside this web view.
                viewattachmentwebview.setWebViewClient(new Callback());

                System.out.println("Pdf Path====== " + Constant.Image_download_URL + "/pdf/" + detailinboxdataarray.get(getPosition).getAttachmentImageName());

                // The file's URL is appended unencoded as the url parameter of the embedded viewer
                // page.
                viewattachmentwebview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Constant.Image_download_URL + detailinboxdataarray.get(getPosition).getAttachmentImageName());

            } else if (globalvariables.GetFileExtension((detailinboxdataarray.get(getPosition).getAttachment())).equalsIgnoreCase("mp4") || globalvariables.GetFileExtension((detailinboxdataarray.get(getPosition).getAttachment())).equalsIgnoreCase("3gp")) {

                viewattachmentwebview.setVisibility(View.GONE);
                selectedattachmentlayout.setVisibility(View.VISIBLE);
                // The player is built in code: the video fills the layout with a 2-pixel margin,
                // the replay image is 200x200, and the loading text sits centred on top.
                final RelativeLayout rel = new RelativeLayout(getActivity());
                rel.setBackgroundColor(Color.rgb(255, 255, 255));
                final VideoView myVideoView = new VideoView(getActivity());
                final ImageView replay = new ImageView(getActivity());
                final TextView loading = new TextView(getActivity());
                loading.setTextColor(Color.WHITE);
                loading.setTextSize(50);
                replay.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                RelativeLayout.LayoutParams vvp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                vvp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                vvp.setMargins(2, 2, 2, 2);
                rel.addView(myVideoView, vvp);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(200, 200);
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rel.addView(replay, rlp);
                RelativeLayout.LayoutParams lvp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lvp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rel.addView(loading, lvp);

                try {
                    MediaController mediacontroller = new MediaController(getActivity());
                    mediacontroller.setAnchorView(myVideoView);
                    // The video URL is the download base, then globalvariables.ImageName, then the
                    // attachment's image name; an exception while building the player is logged
                    // and the dialog still opens.
                    Uri video = Uri.parse(Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(getPosition).getAttachmentImageName());

                    System.out.print("Video url " + Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(getPosition).getAttachmentImageName());

                    myVideoView.setMediaController(mediacontroller);
                    myVideoView.setVideoURI(video);
                    myVideoView.setClickable(true);
                    myVideoView.setSoundEffectsEnabled(true);
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
                // The spinner and loading text show from the start; once playback is prepared, the
                // buffering listener replaces them with a percentage.
                mProgressBarRate.setVisibility(View.VISIBLE);
                loading.setVisibility(View.VISIBLE);
                myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    // Playback starts as soon as the player is prepared, and the buffering and
                    // completion listeners are attached to this prepared player.
                    public void onPrepared(final MediaPlayer mp) {
                        mp.start();
                        mProgressBarRate.setVisibility(View.VISIBLE);
                        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                            @Override
                            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                                mProgressBarRate.setVisibility(View.GONE);
                                if (i == 100) {
                                    loading.setVisibility(View.GONE);
                                } else {
                                    loading.setVisibility(View.VISIBLE);
                                    loading.setText(i + "%");
                                }
                                if (mProgressBarHorizontal != null) {
                                    mProgressBarHorizontal.setProgress(i);
                                    if (i == 100) {
                                        mProgressBarHorizontal.setVisibility(View.GONE);
                                    } else {
                                        mProgressBarHorizontal.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });

                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            // When playback ends the replay image appears. Tapping it calls start
                            // on the same completed player, which plays from the beginning, and
                            // hides the image.
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                replay.setVisibility(View.VISIBLE);
                                replay.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View view) {
                                        mp.start();
                                        replay.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });

                    }
                });
                // The player layout built above is added to the dialog's container, which was made
                // visible at the start of this branch.
                selectedattachmentlayout.addView(rel, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


            } else {
                // Other attachment types load straight from a server URL made of the base,
                // ImageName, the image name and a Path=Notification suffix, with the same progress
                // handling as the PDF branch.
                viewattachmentwebview.setVisibility(View.VISIBLE);
                selectedattachmentlayout.setVisibility(View.GONE);

                mProgressBarRate.setVisibility(View.VISIBLE);
                mProgressBarHorizontal.setVisibility(View.VISIBLE);
                viewattachmentwebview.setBackgroundColor(Color.rgb(255, 255, 255));
                viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
                viewattachmentwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
                viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
                viewattachmentwebview.getSettings().setSupportZoom(true);
                viewattachmentwebview.getSettings().setAllowFileAccess(true);
                viewattachmentwebview.setWebChromeClient(new CustomWebChromeClient());
                viewattachmentwebview.setWebViewClient(new WebViewClient());
                viewattachmentwebview.setWebViewClient(new Callback());

                System.out.println("url to server: " + Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(getPosition).getAttachmentImageName() + "&Path=Notification");
                viewattachmentwebview.loadUrl(Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(getPosition).getAttachmentImageName() + "&Path=Notification");
            }

            attachmentdialog.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the PDF download URL for one row and hands it to Downloadpdf; apart from the network
     * alert, nothing is shown here. For example, an empty AttachmentType with image name "March
     * bill.pdf" yields the base plus ImageName plus "March%20bill.pdf".
     */
    private void showAttachementPDFDialog(View v) {
        try {
            int getPosition = (Integer) v.getTag();
            String pdfURL;
            // An empty AttachmentType selects the image name; any other type selects the PDF name
            // and appends &path=connectmepdf.
            if (detailinboxdataarray.get(getPosition).getAttachmentType().equalsIgnoreCase("")) {
                pdfURL = Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(getPosition).getAttachmentImageName().replaceAll(" ", "%20");
                // The second replace also encodes spaces in the base and ImageName parts, which
                // the first replace did not touch.
                pdfURL = pdfURL
                        .replaceAll(" ", "%20");

                System.out.println("pdf url to server: " + pdfURL);

            } else {
                pdfURL = Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(getPosition).getAttachmentPdfName().replaceAll(" ", "%20") + "&path=connectmepdf";
                pdfURL = pdfURL
                        .replaceAll(" ", "%20");


                System.out.println("pdf url to server: " + pdfURL
                );

            }

            if (globalvariables.haveNetworkConnection(getActivity())) {
                Downloadpdf dd = new Downloadpdf();
                dd.execute(pdfURL);
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Every download writes to the same cacheDir/download.pdf and replaces the previous file.
     * doInBackground returns the pdfFile field, or null when the download fails.
     */
    public class Downloadpdf extends AsyncTask<String, Void, File> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute on both the success and the
         * failure path.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Streams the response into the cache file in 1024-byte chunks until read returns -1; a
         * 3000-byte body is written as 1024, 1024 and 952 bytes. Any exception returns null, after
         * the finally block has closed the streams and disconnected.
         */
        @Override
        protected File doInBackground(String... strings) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            HttpURLConnection conn = null;
            try {
                Log.e("Url", (strings[0]));
                URL url = new URL(strings[0]);
                conn = (HttpURLConnection) url.openConnection();
                // Fixed request headers are sent, and the connection is set up only for reading
                // the response, with nothing written to it.
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                conn.setDoOutput(false);
                conn.setDoInput(true);
                inputStream = conn.getInputStream();
                Log.e("stream", "" + inputStream);

                // getActivity() is called from the background thread. If the fragment has been
                // detached by then, it returns null and the download ends with null.
                pdfFile = new File(getActivity().getCacheDir() + "/download.pdf");
                fileOutputStream = new FileOutputStream(pdfFile);
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);

                }
                // The streams are closed here on success and again in finally; closing an already
                // closed stream has no further effect.
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (inputStream != null) inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conn != null) conn.disconnect();
            }
            return pdfFile;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            try {
                progressDialog.dismiss();
                if (file != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mCallback.openPDF();
                    } else {
                        if(file.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The URI is a fixed content prefix followed by the file's path, which
                            // ends in /download.pdf under the app's cache directory.
                            Uri uri = Uri.parse("content://com.solsavo.scm_milpitas.utilities/" + file.getPath());
                            intent.setDataAndType(uri, "application/pdf");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            Intent intent1 = Intent.createChooser(intent, "Open File Using");
                            // Any exception from startActivity leads to the install-a-viewer alert
                            // instead of leaving the method.
                            try {
                                startActivity(intent1);
                            } catch (Exception e) {
                                GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), "Install a suitable pdf viewer", 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                            }
                        }else{
                            GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), "File not found!", 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host activity implements this, and onAttach enforces it. Reply passes the message id
     * with the first entry's MailTo and Subject, and openPDF carries no file argument.
     */
    public interface NotificationIndividualMailFragmentListener {
        public void onNotificationIndividualMailSelected(int id, String senderemail, String subject);

        public void openPDF();
    }

    /**
     * Sends one flag update for a message. The string arguments are, in order: message id, message
     * detail id, istrashed, isread, issaved and isdeleted, with "" wherever the caller sets no
     * value.
     */
    class updateinboxdetailtask extends AsyncTask<String, Void, String> {
        /**
         * Stays "" if the web service call throws, and the JSON parse in onPostExecute then fails.
         */
        String result = "";
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // Uses the context assigned by the caller before execute; every caller in this
                // class sets it to getActivity().
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                String messageid = params[0];
                String messagedetailid = params[1];
                String istrashed = params[2];
                String isread = params[3];
                String issaved = params[4];
                String isdeleted = params[5];
                String AccountNumber = "";
                // The account number, login token and session code are read from shared
                // preferences when the task runs, not when it was created.
                AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                result = WebServicesPost.updateinboxmsgdetails(AccountNumber, messageid, messagedetailid, istrashed, isread, issaved, isdeleted, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * The reply must be a JSON array whose first object has Updated equal to "1". Any other
         * Updated value shows the service-unavailable alert. A reply that is not such an array
         * throws and is only printed, with no message to the user. On success, updatetype picks
         * the toast: save and unsave change the favourite icon and isSaved, and every other type
         * leaves the screen by popping the back stack.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                JSONArray jsonarray = new JSONArray(result);
                JSONObject updatedObject = jsonarray.optJSONObject(0);
                String Updated = updatedObject.optString("Updated");
                if (Updated.equalsIgnoreCase("1")) {
                    if (updatetype.equalsIgnoreCase("save")) {
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Alert_Saved),languageCode), Toast.LENGTH_SHORT).show();
                        iv_favourite.setText(getResources().getString(R.string.scm_notification_saved_dark));
                        isSaved = true;
                    } else if (updatetype.equalsIgnoreCase("unsave")) {
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Message_Un_Save),languageCode), Toast.LENGTH_SHORT).show();
                        iv_favourite.setText(getResources().getString(R.string.scm_notification_saved));
                        isSaved = false;
                    } else if (updatetype.equalsIgnoreCase("trash")) {
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel),languageCode), Toast.LENGTH_SHORT).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else if (updatetype.equalsIgnoreCase("delete")) {
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel),languageCode), Toast.LENGTH_SHORT).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else if (updatetype.equalsIgnoreCase("trashputback")) {
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Move_Success),languageCode), Toast.LENGTH_SHORT).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else if (updatetype.equalsIgnoreCase("savedputback")) {
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Move_Success),languageCode), Toast.LENGTH_SHORT).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the detail entries for one message id and rebuilds the rows; callers set
     * applicationContext before execute.
     */
    private class inboxdetailtask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {

            try {
                if (detailinboxdataarray.isEmpty())
                    detailinboxdataarray.clear();
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String messageId = params[0];
                String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

                // Local UTC offset in minutes, with sign
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                Date currentLocalTime = calendar.getTime();
                // Pattern Z formats in the default zone, giving for example -0800 or +0530.
                // Characters 1-2 are the hours and 3-4 the minutes, so these two become "-480" and
                // "+330".
                DateFormat date = new SimpleDateFormat("Z");
                String localTime = date.format(currentLocalTime);
                String sign = localTime.substring(0, 1);
                String hours = localTime.substring(1, 3);
                String minutes = localTime.substring(3, 5);
                int intoffset = Integer.parseInt(hours) * 60 + Integer.parseInt(minutes);
                String offset = sign + Integer.toString(intoffset);

                // The result replaces the static list rather than filling it. If the call or the
                // offset parsing throws, the previous list is kept and rendered again.
                detailinboxdataarray = WebServicesPost.loadinboxdetaildata(AccountNumber, messageId, offset);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The return value is ignored; onPostExecute reads the static list instead.
            return "";
        }

        @Override
        protected void onPostExecute(String output) {
            super.onPostExecute(output);
            try {
                progressdialog.cancel();
                // Old rows are cleared before rebuilding, so each fetch shows only the current
                // message's entries.
                li_allmsglayout.removeAllViews();
                // Button visibility follows SelectedPosition after every fetch, including the
                // first. With 5 entries, index 0 hides previous, index 4 hides next, and index 2
                // shows both.
                if (NotificationDetail_Fragment.SelectedPosition == 0) {
                    iv_previous.setVisibility(View.GONE);
                } else {
                    iv_previous.setVisibility(View.VISIBLE);
                }
                if (NotificationDetail_Fragment.SelectedPosition < NotificationDetail_Fragment.inboxdataarray.size()
                        && NotificationDetail_Fragment.SelectedPosition != (NotificationDetail_Fragment.inboxdataarray
                        .size() - 1)) {
                    iv_next.setVisibility(View.VISIBLE);
                } else
                    iv_next.setVisibility(View.GONE);
                if (detailinboxdataarray.size() > 0) {
                    // Each entry inflates its own row. The fields from tv_from to
                    // iv_detailattachment are reassigned on each pass, so after the loop they
                    // point to the last row.
                    for (int i = 0; i < detailinboxdataarray.size(); i++) {
                        View detailmsgview = View.inflate(getActivity(), R.layout.view_notification_individualmail, null);
                        tv_from = (TextView) detailmsgview.findViewById(R.id.tv_from);
                        tv_senderdetail = (TextView) detailmsgview.findViewById(R.id.tv_senderdetail);
                        tv_to = (TextView) detailmsgview.findViewById(R.id.tv_to);
                        tv_receiverdetail = (TextView) detailmsgview.findViewById(R.id.tv_receiverdetail);
                        cv_attachment = (RelativeLayout) detailmsgview.findViewById(R.id.cv_attachment);
                        tv_timedetails = (TextView) detailmsgview.findViewById(R.id.tv_timedetails);
                        tv_messagedetails = (TextView) detailmsgview.findViewById(R.id.tv_messagedetails);
                        tv_subject_details = (TextView) detailmsgview.findViewById(R.id.tv_subject_details);
                        LinearLayout li_detailattachment = (LinearLayout) detailmsgview.findViewById(R.id.li_detailattachment);
                        iv_pdfattachment = (TextView) detailmsgview.findViewById(R.id.iv_pdfattachment);
                        TextView tv_detailattachment = (TextView) detailmsgview.findViewById(R.id.tv_detailattachment);
                        TextView tv_pdfAttachmentName = (TextView) detailmsgview.findViewById(R.id.tv_pdfAttachmentName);
                        TextView tv_detailattachment_label = (TextView) detailmsgview.findViewById(R.id.tv_detailattachment_label);
                        TextView lbl_detailattachment_label = (TextView) detailmsgview.findViewById(R.id.lbl_detailattachment_label);
                        iv_detailattachment = (TextView) detailmsgview.findViewById(R.id.iv_detailattachment);

                        globalvariables.findAlltexts((ViewGroup) detailmsgview);
                        // The row index is stored as each clickable view's tag, and the attachment
                        // dialogs read it back to pick the entry.
                        li_detailattachment.setTag(i);
                        iv_detailattachment.setTag(i);
                        iv_pdfattachment.setTag(i);

                        System.out.println("receiver details :" + detailinboxdataarray.get(i).getMailTo());
                        System.out.println("sender details :" + detailinboxdataarray.get(i).getMailFrom());

                        if (detailinboxdataarray.get(i).getIsReply().equalsIgnoreCase("true")) {
                            tv_to.setText(DBNew.getLabelText(getString(R.string.Notification_To),languageCode));
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From),languageCode));

                            tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
                            tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
                        } else {
                            tv_to.setText(DBNew.getLabelText(getString(R.string.Notification_To),languageCode));
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From),languageCode));

                            tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
                            tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
                        }
                        // The favourite icon and isSaved follow each entry in turn, so the IsSaved
                        // value of the last entry is the one that stays.
                        if (detailinboxdataarray.get(i).getIsSaved().equalsIgnoreCase("true")) {
                            iv_favourite.setText(getResources().getString(R.string.scm_notification_saved_dark));
                            isSaved = true;
                        } else {
                            iv_favourite.setText(getResources().getString(R.string.scm_notification_saved));
                            isSaved = false;
                        }
                        tv_subject_details.setText(detailinboxdataarray.get(i).getSubject());

                        // The parse and the format both use the default zone, so the clock time is
                        // only reformatted, not shifted. The time part is read as 24-hour, so
                        // 15:30:00 comes out as 03:30:00 PM. If parsing
                        // fails, the raw string is shown instead.
                        try {
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            Date date = format.parse(detailinboxdataarray.get(i).getCreatedDate());
                            System.out.println(date);
                            DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                            formatter.setTimeZone(TimeZone.getDefault());
                            String timedetail = formatter.format(date);
                            tv_timedetails.setText(timedetail);

                        } catch (Exception e) {
                            tv_timedetails.setText(detailinboxdataarray.get(i).getCreatedDate());
                            e.printStackTrace();
                        }

                        String mesgbody = detailinboxdataarray.get(i).getMessageBody();
                        mesgbody = mesgbody.replaceAll("<", "<");
                        mesgbody = mesgbody.replaceAll(">", ">");
                        System.out.println("msgbody: " + mesgbody);
                        // fromHtml followed by toString keeps only the text, dropping tags and
                        // decoding entities; for example, "<b>Hi</b> &amp; bye" shows as "Hi &
                        // bye".
                        String htmlTextStr = Html.fromHtml(mesgbody).toString();
                        tv_messagedetails.setText(htmlTextStr);
                        tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance());

                        // The attachment area shows only when Attachment is non-empty and not the
                        // text "null". Inside it, the PDF part and the other-file part are decided
                        // separately.
                        if (detailinboxdataarray.get(i).getAttachment().length() > 0
                                && !detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("") && !detailinboxdataarray.get(i)
                                .getAttachment()
                                .equalsIgnoreCase("null")) {
                            li_detailattachment.setVisibility(View.VISIBLE);
                            System.out.println("Pdf name------ " + detailinboxdataarray.get(i).getAttachmentPdfName());
                            // The PDF part shows when AttachmentPdfName is set, or when
                            // AttachmentImageName is set and contains .pdf, and its label prefers
                            // the PDF name. For example, an empty PdfName with ImageName
                            // "bill.pdf" shows "bill.pdf" here and hides the other-file part.
                            if ((detailinboxdataarray.get(i).getAttachmentPdfName().length() > 0
                                    && !detailinboxdataarray.get(i).getAttachmentPdfName()
                                    .equalsIgnoreCase("") && !detailinboxdataarray.get(i)
                                    .getAttachmentPdfName()
                                    .equalsIgnoreCase("null")) || (detailinboxdataarray.get(i).getAttachmentImageName().length() > 0
                                    && !detailinboxdataarray.get(i).getAttachmentImageName().equalsIgnoreCase("") && !detailinboxdataarray.get(i)
                                    .getAttachmentImageName()
                                    .equalsIgnoreCase("null") && detailinboxdataarray.get(i).getAttachmentImageName().toString().contains(".pdf"))) {
                                tv_pdfAttachmentName.setVisibility(View.VISIBLE);
                                iv_pdfattachment.setVisibility(View.VISIBLE);
                                lbl_detailattachment_label.setVisibility(View.VISIBLE);
                                if (!detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase(""))
                                    tv_pdfAttachmentName.setText(detailinboxdataarray.get(i).getAttachmentPdfName());
                                else
                                    tv_pdfAttachmentName.setText(detailinboxdataarray.get(i).getAttachmentImageName());

                            } else {
                                // INVISIBLE keeps the hidden views' space in the row, unlike the
                                // GONE used for the whole attachment area.
                                iv_pdfattachment.setVisibility(View.INVISIBLE);
                                tv_pdfAttachmentName.setVisibility(View.INVISIBLE);
                                lbl_detailattachment_label.setVisibility(View.INVISIBLE);
                            }

                            System.out.println("Other image name------ " + detailinboxdataarray.get(i).getAttachmentImageName());
                            // The other-file part needs an image name without .pdf; for example,
                            // "photo.jpg" with no PDF name shows only this part.
                            if ((detailinboxdataarray.get(i).getAttachmentImageName().length() > 0
                                    && !detailinboxdataarray.get(i).getAttachmentImageName()
                                    .equalsIgnoreCase("") && !detailinboxdataarray.get(i)
                                    .getAttachmentImageName()
                                    .equalsIgnoreCase("null") && !detailinboxdataarray.get(i).getAttachmentImageName().toString().contains(".pdf"))) {

                                tv_detailattachment.setVisibility(View.VISIBLE);
                                iv_detailattachment.setVisibility(View.VISIBLE);
                                tv_detailattachment_label.setVisibility(View.VISIBLE);
                                tv_detailattachment.setText(detailinboxdataarray
                                        .get(i).getAttachmentImageName());

                            } else {
                                iv_detailattachment.setVisibility(View.INVISIBLE);
                                tv_detailattachment.setVisibility(View.INVISIBLE);
                                tv_detailattachment_label.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            li_detailattachment.setVisibility(View.GONE);
                        }

                        // Both click handlers are set on every row. Views that are not visible
                        // receive no taps, so each handler fires only for its part when that part
                        // is shown.
                        iv_detailattachment
                                .setOnClickListener(new View.OnClickListener() {
                                    @TargetApi(16)
                                    @Override
                                    public void onClick(View v) {
                                        showAttachementDialog(v);
                                    }
                                });
                        iv_pdfattachment
                                .setOnClickListener(new View.OnClickListener() {
                                    @TargetApi(16)
                                    @Override
                                    public void onClick(View v) {
                                        showAttachementPDFDialog(v);
                                    }
                                });
                        // Rows are appended in the order of the detail list.
                        li_allmsglayout.addView(detailmsgview);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tracks the web view's loading progress (0-100) for the attachment dialog's bars: the
     * horizontal bar shows the value, and both bars hide at 100. For example, 60 sets the bar to
     * 60 and keeps it visible.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                if (newProgress == 100) {
                    if (mProgressBarRate != null) {
                        mProgressBarRate.setVisibility(View.GONE);
                    }
                }
                if (mProgressBarHorizontal != null) {
                    mProgressBarHorizontal.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBarHorizontal.setVisibility(View.GONE);
                    } else {
                        mProgressBarHorizontal.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onProgressChanged(view, newProgress);

        }
    }

    /**
     * Returning false lets the web view load any link the page navigates to itself, rather than
     * handing it to another app.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
