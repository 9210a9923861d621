/*
 * Shows a message thread and lets the user write a reply to it, with at most one image or video
 * attached. onCreateView builds one row for each entry in
 * Notification_individual_email_Fragment.detailinboxdataarray and wires each row's attachment
 * icons to a PDF download or to a full-screen viewer dialog. An attachment is picked through
 * CameraOperationActivity and arrives in onActivityResult, which fills filePathToPost and sets the
 * IS_FILE_ATTACH flag held on the application object. On submit, if that flag is set,
 * uploadattachmentTask uploads the file first and then starts replyinboxtask, which posts the
 * reply with the server's file name; otherwise replyinboxtask runs directly. The host activity is
 * cast to Notification_Screen and must implement NotificationReplyFragmentListener.
 */
package com.solsavo.scm_milpitas.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Notification_Screen;
import com.solsavo.scm_milpitas.imageedit.CameraOperationActivity;
import com.solsavo.scm_milpitas.imageedit.Utils;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.GlobalTimeZone;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RuntimeSecurityComplete so that the camera permission request started from the photo
 * icon reports its outcome back to this fragment through _allow, _deny and _cancel.
 */
public class Notification_reply_fragment extends Fragment implements RuntimeSecurityComplete {
    // Request codes used with CameraOperationActivity
    private static final int CAMERA_REQUEST = 11;
    /**
     * Each code pairs one CameraOperationActivity action with the handler that onActivityResult
     * chooses: 11 for a camera photo, 22 for a recorded video, 33 for a gallery image and 44 for a
     * gallery video.
     */
    private static final int VIDEO_CAPTURED = 22;
    private static final int GALLERY_REQUEST = 33;
    private static final int VIDEO_IMPORTED = 44;
    /**
     * Receives one inflated row for each message in the thread, in the order of
     * detailinboxdataarray.
     */
    private LinearLayout li_allmsglayout;
    /**
     * These row widgets are reassigned on every pass of the row-building loop. Once onCreateView
     * returns, they point at the widgets of the last row only, so click handlers find their row
     * through the view tag instead.
     */
    private TextView tv_senderdetail, tv_usernamedetail, tv_timedetails, tv_pdfAttachmentName, tv_from;
    private TextView tv_messagedetails, tv_detailattachment_details, tv_subject_details;
    private TextView lbl_detailattachment_label;
    private TextView tv_detailattachment_label;
    private TextView iv_pdfattachment;
    private String Subject = "";
    private TextView tv_send;
    private SharedprefStorage sharedpref;
    private EditText et_subject_detail, et_message;
    private TextView tv_notificationname, tv_sendtodetail;
    private TextView tv_userinput;
    public Button bt_submit;
    /**
     * MessageID, SendTo and Subject come from the fragment arguments "messageid", "sendto" and
     * "subject". They default to 0 and empty strings when a key is absent.
     */
    private int MessageID = 0;
    private String SendTo = "";
    /**
     * Every visible label on this screen is looked up through DBNew.getLabelText with
     * languageCode. If onCreate failed and left this null, nearly every handler would throw at its
     * first label lookup.
     */
    private DBHelper DBNew = null;
    private ImageView iv_image;
    private String accountnumber = "";
    /**
     * Full-screen viewer for a received attachment. It is kept as a field so the close button can
     * dismiss it and onConfigurationChanged can resize it while it shows.
     */
    private Dialog attachmentdialog = null;
    private GlobalAccess globalvariables;
    public TextView tv_cancel;
    private TextView tv_back;
    private Dialog previewdialog;
    /**
     * Local path of the attachment chosen for the reply. The show*Attachement methods set it and
     * uploadattachmentTask uploads it. The remove dialog and a cancelled pick reset it to empty.
     */
    private String filePathToPost = "";
    /**
     * File name returned by the upload service. replyinboxtask sends it with the reply, and it is
     * cleared before a reply without an attachment so that an earlier name is not posted.
     */
    private String uploadedFileName = "";
    /**
     * Location strings are copied from the CameraOperationActivity result bundle and sent with the
     * reply. Both are cleared everywhere the attachment is dropped.
     */
    private String imagelattitude = "";
    private String imagelongitude = "";
    /**
     * Bitmap for the preview dialog, decoded from filePathToPost in onConfigurationChanged. It is
     * recycled before each new decode and after a successful reply.
     */
    private Bitmap bitmapimagetosend = null;
    private String mStrFileName;
    public SCMButtonAwesome iv_photoicon, iv_attachment;
    private ImageView iv_attachmentfile;
    private String languageCode;
    /**
     * Shared by the attachment dialog, its video branch and CustomWebChromeClient. Each new dialog
     * reassigns them, so progress updates go to the bars of the most recently opened dialog.
     */
    private ProgressBar mProgressBarHorizontal, mProgressBarRate;
    private NotificationReplyFragmentListener mCallback;
    /**
     * Destination file of the latest PDF download. Downloadpdf.doInBackground sets it and also
     * returns it.
     */
    private File f;
    /**
     * Implemented by the host activity. On Lollipop and later, a finished PDF download calls
     * openPDF instead of firing a view intent from this fragment.
     */
    public interface NotificationReplyFragmentListener {
        public void openPDF();
    }
    /**
     * Binds the host as mCallback. A host that does not implement
     * NotificationReplyFragmentListener fails at attach time with a ClassCastException naming the
     * activity, rather than later when a PDF download finishes.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mCallback = ((NotificationReplyFragmentListener) activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NotificationReplyFragmentListener");
        }
    }
    /**
     * Loads the application-wide GlobalAccess object, the preference store and the label database,
     * then the language code used for every label lookup. An exception is only printed, which
     * leaves these fields null for the methods that use them later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the thread and wires every control. All of it runs inside one try block, so an
     * exception thrown while building a row skips the remaining rows and every listener set after
     * the loop. The inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_reply, container, false);
        try {
            // With no arguments Bundle, getArguments() returns null and the call throws into the
            // outer catch before any view is wired.
            MessageID = getArguments().getInt("messageid", 0);
            SendTo = getArguments().getString("sendto", "");
            Subject = getArguments().getString("subject", "");
            li_allmsglayout = (LinearLayout) view.findViewById(R.id.li_allmsglayout);
            et_message = (EditText) view.findViewById(R.id.et_message);
            et_subject_detail = (EditText) view.findViewById(R.id.et_subject_detail);
            bt_submit = (Button) view.findViewById(R.id.bt_submit);
            iv_photoicon = (SCMButtonAwesome) view.findViewById(R.id.iv_photoicon);
            iv_attachment = (SCMButtonAwesome) view.findViewById(R.id.iv_attachment);
            iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
            tv_detailattachment_details = (TextView) view.findViewById(R.id.tv_detailattachment_details);
            tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_back = (TextView) view.findViewById(R.id.tv_back);
            tv_sendtodetail = (TextView) view.findViewById(R.id.tv_sendtodetail);
            // The hint shows while nothing is attached. Once a file is picked, the text is set to
            // its file name.
            tv_detailattachment_details.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
            // The thumbnail stays hidden until onActivityResult brings back an attachment.
            iv_attachmentfile.setVisibility(View.GONE);
            // Rows come from a static list on another fragment, so this screen shows whatever that
            // list holds when the view is created. An empty list adds no rows but still wires the
            // reply controls.
            if (Notification_individual_email_Fragment.detailinboxdataarray.size() > 0) {
                for (int i = 0; i < Notification_individual_email_Fragment.detailinboxdataarray.size(); i++) {
                    // Each row is inflated without a parent, filled in during this pass and
                    // appended to li_allmsglayout at the end of the pass.
                    View detailmsgview = View.inflate(this.getActivity(), R.layout.view_notification_individualmail, null);
                    tv_from = (TextView) detailmsgview.findViewById((R.id.tv_from));
                    tv_senderdetail = (TextView) detailmsgview.findViewById((R.id.tv_senderdetail));
                    tv_pdfAttachmentName = (TextView) detailmsgview.findViewById((R.id.tv_pdfAttachmentName));
                    iv_pdfattachment = (TextView) detailmsgview.findViewById((R.id.iv_pdfattachment));
                    lbl_detailattachment_label = (TextView) detailmsgview.findViewById((R.id.lbl_detailattachment_label));
                    tv_detailattachment_label = (TextView) detailmsgview.findViewById((R.id.tv_detailattachment_label));
                    tv_timedetails = (TextView) detailmsgview.findViewById((R.id.tv_timedetails));
                    tv_messagedetails = (TextView) detailmsgview.findViewById((R.id.tv_messagedetails));
                    tv_subject_details = (TextView) detailmsgview.findViewById((R.id.tv_subject_details));
                    final LinearLayout li_detailattachment = (LinearLayout) detailmsgview.findViewById(R.id.li_detailattachment);
                    RelativeLayout layout = (RelativeLayout) detailmsgview.findViewById(R.id.cv_attachment);
                    final TextView iv_detailattachment = (TextView) detailmsgview.findViewById(R.id.iv_detailattachment);
                    final TextView tv_detailattachment = (TextView) detailmsgview.findViewById(R.id.tv_detailattachment);
                    // The anonymous listeners below cannot capture the non-final loop index. Each
                    // icon therefore stores the index in its tag, and the click handler reads it
                    // back to find its message.
                    iv_detailattachment.setTag(i);
                    iv_pdfattachment.setTag(i);
                    try {
                        // A message whose IsReply flag is "true" is labelled To, with its
                        // recipient. Any other value is labelled From, with its sender. A null
                        // flag throws here and is caught, leaving both views as they were
                        // inflated.
                        if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getIsReply().equalsIgnoreCase("true")) {
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_To), languageCode));
                            tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMailTo());
                        } else {
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMailFrom());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_subject_details.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getSubject());

                    try {
                        DateFormat formatter;
                        // The server time is parsed as 24-hour with a fixed US-locale pattern. If
                        // parsing fails, the catch shows the raw server string instead.
                        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        // The result is printed to standard output only for logging.
                        Date date = formatter.parse(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getCreatedDate());
                        System.out.println(date);

                        // For example, a parsed time of 13:05:09 is shown as 01:05:09 PM after the
                        // month/day/year part. The parsing formatter also uses the default zone,
                        // so the clock value is not shifted between the two steps.
                        DateFormat formatter2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                        formatter2.setTimeZone(TimeZone.getDefault());
                        String timedetail = formatter2.format(date);
                        tv_timedetails.setText(timedetail);
                    } catch (Exception e) {
                        tv_timedetails.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getCreatedDate());
                        e.printStackTrace();
                    }

                    String mesgbody = Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMessageBody();
                    mesgbody = mesgbody.replaceAll("<", "<");
                    mesgbody = mesgbody.replaceAll(">", ">");
                    System.out.println("msgbody: " + mesgbody);
                    // Html.fromHtml decodes entities and reads tags as formatting, and toString
                    // keeps only the characters, so the row shows the body as plain text.
                    String htmlTextStr = Html.fromHtml(mesgbody).toString();
                    tv_messagedetails.setText(htmlTextStr);
                    tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance());
                    // The attachment section shows only when the attachment field is non-empty and
                    // is not the literal text "null". Inside it, the PDF line and the image line
                    // are decided separately below.
                    if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment().length() > 0 && !Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("") && !Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("null")) {
                        li_detailattachment.setVisibility(View.VISIBLE);
                        System.out.println("Pdf name------ " + Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName());
                        // Because && binds tighter than ||, this reads as: a usable PDF name, or a
                        // usable image name that contains ".pdf". For example, a PDF name of ""
                        // with an image name of "bill.pdf" shows the PDF line, and the else branch
                        // below labels it "bill.pdf".
                        if ((Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName().length() > 0) && (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase("")) && (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase("null")) || (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName().length() > 0) && (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName().equalsIgnoreCase("")) && (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName().equalsIgnoreCase("null")) && (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName().toString().contains(".pdf"))) {
                            tv_pdfAttachmentName.setVisibility(View.VISIBLE);
                            iv_pdfattachment.setVisibility(View.VISIBLE);
                            lbl_detailattachment_label.setVisibility(View.VISIBLE);
                            if (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase("")) {
                                tv_pdfAttachmentName.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName());
                            } else {
                                tv_pdfAttachmentName.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName());
                            }
                        } else {
                            // INVISIBLE rather than GONE keeps the space of the hidden PDF line in
                            // the row layout.
                            iv_pdfattachment.setVisibility(View.INVISIBLE);
                            tv_pdfAttachmentName.setVisibility(View.INVISIBLE);
                            lbl_detailattachment_label.setVisibility(View.INVISIBLE);
                        }
                        System.out.println("Other image name------ " + Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName());
                        // The image line takes only image names without ".pdf", so a name such as
                        // "bill.pdf" goes to the PDF line above and never to this one.
                        if ((Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName().length() > 0) && (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName().equalsIgnoreCase("")) && (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName().equalsIgnoreCase("null")) && (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName().toString().contains(".pdf"))) {
                            tv_detailattachment.setVisibility(View.VISIBLE);
                            iv_detailattachment.setVisibility(View.VISIBLE);
                            tv_detailattachment_label.setVisibility(View.VISIBLE);
                            tv_detailattachment.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName());
                        } else {
                            iv_detailattachment.setVisibility(View.INVISIBLE);
                            tv_detailattachment.setVisibility(View.INVISIBLE);
                            tv_detailattachment_label.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // With no usable attachment, the whole attachment block is removed from
                        // the row's layout.
                        li_detailattachment.setVisibility(View.GONE);
                    }

                    // The PDF icon builds a download URL for its row's message and hands it to
                    // Downloadpdf.
                    iv_pdfattachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                int getPosition = (Integer) view.getTag();
                                String pdfURL = "";
                                // An empty attachment type means the PDF is addressed by the image
                                // name. Otherwise the PDF name is used, with "&path=connectmepdf"
                                // appended. Spaces become %20 in the name and again across the
                                // finished URL, so "my bill.pdf" becomes "my%20bill.pdf".
                                if (Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentType().equalsIgnoreCase("")) {
                                    pdfURL = (Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName().replaceAll(" ", "%20")).replaceAll(" ", "%20");
                                    System.out.println("pdf url to server: " + pdfURL);
                                } else {
                                    pdfURL = (Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentPdfName().replaceAll(" ", "%20") + "&path=connectmepdf").replaceAll(" ", "%20");
                                    System.out.println("pdf url to server: " + pdfURL);
                                }
                                // Without a connection, the shared network alert is shown and
                                // nothing is downloaded.
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    Downloadpdf download = new Downloadpdf();
                                    download.execute(pdfURL);
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Opens a full-screen dialog and picks a viewer for this row's attachment. An
                    // image name with a pdf extension goes to an online document viewer inside the
                    // WebView. An mp4 or 3gp attachment plays in a VideoView built in code.
                    // Anything else loads straight into the WebView.
                    iv_detailattachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                final int getPosition = (Integer) v.getTag();
                                int width = 0, height = 0;
                                final WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
                                // Either branch yields the display's width and height in pixels.
                                // These become the dialog size, so the viewer fills the screen.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                                    width = manager.getDefaultDisplay().getWidth();
                                    height = manager.getDefaultDisplay().getHeight();
                                } else {
                                    Point point = new Point();
                                    manager.getDefaultDisplay().getSize(point);
                                    width = point.x;
                                    height = point.y;
                                }
                                // A new dialog is built on each click, and the field is pointed at
                                // it so the close button and rotation handling act on the current
                                // one.
                                attachmentdialog = new Dialog(getActivity());
                                attachmentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                attachmentdialog.setCancelable(true);
                                // The layout must be set before the findViewById calls below,
                                // because they search inside it.
                                attachmentdialog.setContentView(R.layout.inbox_attachmentshow_dialog);
                                attachmentdialog.setCanceledOnTouchOutside(true);
                                mProgressBarRate = (ProgressBar) attachmentdialog.findViewById(R.id.progressBar);
                                mProgressBarHorizontal = (ProgressBar) attachmentdialog.findViewById(R.id.progressBarHorizontal);
                                // The window's current attributes are copied first so that only
                                // the width and height change. FLAG_FULLSCREEN then hides the
                                // status bar while the dialog shows.
                                android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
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
                                LinearLayout selectedattachmentlayout = (LinearLayout) attachmentdialog.findViewById(R.id.selectedattachmentlayout);
                                final WebView viewattachmentwebview = (WebView) attachmentdialog.findViewById(R.id.viewbillwebview);
                                // The PDF test reads the image name's extension, while the video
                                // test below reads the attachment field's extension.
                                if (globalvariables.GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName()).equalsIgnoreCase("pdf")) {
                                    viewattachmentwebview.setVisibility(View.VISIBLE);
                                    selectedattachmentlayout.setVisibility(View.GONE);
                                    // Both progress bars start visible. CustomWebChromeClient
                                    // hides them when the page reports 100.
                                    mProgressBarRate.setVisibility(View.VISIBLE);
                                    mProgressBarHorizontal.setVisibility(View.VISIBLE);
                                    viewattachmentwebview.setBackgroundColor(Color.WHITE);
                                    viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
                                    viewattachmentwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
                                    viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
                                    viewattachmentwebview.getSettings().setSupportZoom(true);
                                    viewattachmentwebview.getSettings().setAllowFileAccess(true);
                                    viewattachmentwebview.getSettings().setLoadWithOverviewMode(true);
                                    viewattachmentwebview.getSettings().setUseWideViewPort(true);
                                    viewattachmentwebview.setWebChromeClient(new Notification_reply_fragment.CustomWebChromeClient());
                                    viewattachmentwebview.setWebViewClient(new WebViewClient());
                                    viewattachmentwebview.setWebViewClient(new Callback());

                                    System.out.println("Pdf Path====== " + Constant.Image_download_URL + "/pdf/" + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());
                                    // The attachment URL is passed to an online document viewer as
                                    // its url parameter, so the WebView shows rendered pages
                                    // rather than the raw file.
                                    viewattachmentwebview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Constant.Image_download_URL + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());

                                } else if (globalvariables.GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachment()).equalsIgnoreCase("mp4") || globalvariables.GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachment()).equalsIgnoreCase("3gp")) {
                                    viewattachmentwebview.setVisibility(View.GONE);
                                    selectedattachmentlayout.setVisibility(View.VISIBLE);
                                    // The video pane stacks three children, all centred in a
                                    // RelativeLayout: the VideoView filling it with a 2-pixel
                                    // margin, a 200 by 200 replay image, and a large percentage
                                    // label. The last two start hidden.
                                    final RelativeLayout rel = new RelativeLayout(getActivity());
                                    rel.setBackgroundColor(Color.WHITE);
                                    final VideoView myVideoView = new VideoView(getActivity());
                                    final ImageView replay = new ImageView(getActivity());
                                    final TextView loading = new TextView(getActivity());
                                    loading.setTextColor(Color.WHITE);
                                    loading.setTextSize(50);
                                    replay.setVisibility(View.INVISIBLE);
                                    loading.setVisibility(View.INVISIBLE);
                                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                    rp.setMargins(2, 2, 2, 2);
                                    rel.addView(myVideoView, rp);
                                    RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(200, 200);
                                    loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                    rel.addView(replay, loadingParams);
                                    RelativeLayout.LayoutParams rpp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    rpp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                    rel.addView(loading, rpp);
                                    try {
                                        MediaController mediacontroller = new MediaController(getActivity());
                                        mediacontroller.setAnchorView(myVideoView);
                                        // The stream URL joins the download base, the ImageName
                                        // value and the attachment's image name. If setup throws,
                                        // it is logged and the pane is still added without a
                                        // playable source.
                                        Uri video = Uri.parse(Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());
                                        System.out.print("Video url " + Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());
                                        myVideoView.setMediaController(mediacontroller);
                                        myVideoView.setVideoURI(video);
                                        myVideoView.setClickable(true);
                                        myVideoView.setSoundEffectsEnabled(true);
                                    } catch (Exception e) {
                                        Log.e("Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    mProgressBarRate.setVisibility(View.VISIBLE);
                                    loading.setVisibility(View.VISIBLE);
                                    // Playback starts as soon as the player is prepared. Each
                                    // buffering update hides the spinner and reports a percentage:
                                    // at 40 the label reads "40%" and the horizontal bar sits at
                                    // 40, and at 100 both the label and the bar are hidden.
                                    myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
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
                                            // When playback ends, the replay image appears.
                                            // Tapping it restarts the same player and hides the
                                            // image again.
                                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    replay.setVisibility(View.VISIBLE);
                                                    replay.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            mp.start();
                                                            replay.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                    // The built pane is added only after all its listeners are
                                    // set, filling the dialog's attachment area.
                                    selectedattachmentlayout.addView(rel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                                } else {

                                    // Any other type loads the download URL directly with
                                    // "&Path=Notification" appended, so images and other files
                                    // show as a web page in the WebView.
                                    viewattachmentwebview.setVisibility(View.VISIBLE);
                                    selectedattachmentlayout.setVisibility(View.GONE);
                                    mProgressBarRate.setVisibility(View.VISIBLE);
                                    mProgressBarHorizontal.setVisibility(View.VISIBLE);
                                    viewattachmentwebview.setBackgroundColor(Color.WHITE);
                                    viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
                                    viewattachmentwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
                                    viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
                                    viewattachmentwebview.getSettings().setSupportZoom(true);
                                    viewattachmentwebview.getSettings().setAllowFileAccess(true);
                                    viewattachmentwebview.setWebChromeClient(new Notification_reply_fragment.CustomWebChromeClient());
                                    viewattachmentwebview.setWebViewClient(new WebViewClient());
                                    viewattachmentwebview.setWebViewClient(new Callback());
                                    System.out.println("url to server: " + Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName() + "&Path=Notification");
                                    viewattachmentwebview.loadUrl(Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName() + "&Path=Notification");

                                }
                                attachmentdialog.show();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    li_allmsglayout.addView(detailmsgview);
                }
            }
            // Back and Cancel both use the host activity's back handling. The cast requires the
            // host to be a Notification_Screen, and any failure is only printed.
            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Notification_Screen myactivity = (Notification_Screen) getActivity();
                        myactivity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_sendtodetail.setText(SendTo);
            // The recipient and subject fields are pre-filled from the arguments read above.
            et_subject_detail.setText(Subject);
            // Returning true consumes the long press, so the preview does not also open.
            iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        showRemoveAttachementDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            // A tap previews the file at filePathToPost full screen, which is the file that will
            // be uploaded.
            iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utils.showVideoOrImageWithFullScreenDialog(getActivity(), R.layout.connectme_attachment_previewlayout, filePathToPost);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            iv_photoicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When checkRuntimePermissions returns true, the capture options open at once.
                    // The fragment also passes itself as the listener, and its _allow opens the
                    // same options.
                    if (((Notification_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Notification_reply_fragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                        showCameraOptions();
                    }
                }
            });
            iv_attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Choosing a new file starts from a clean state: the earlier upload name,
                        // the file name and the attach flag are cleared before the gallery choice
                        // appears.
                        uploadedFileName = "";
                        mStrFileName = "";
                        globalvariables.IS_FILE_ATTACH = false;
                        showGalleryOptions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();
                        // A message of only spaces is empty after trim, so it triggers the
                        // enter-message alert and nothing is sent.
                        if (et_message.getText().toString().trim().equalsIgnoreCase("")) {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Notification_Enter_Message), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        } else if (!et_message.getText().toString().trim().equalsIgnoreCase("")) {
                            // With a file flagged, the reply waits on the upload:
                            // uploadattachmentTask.onPostExecute starts replyinboxtask once it has
                            // the server's file name. The flag is cleared as soon as the upload
                            // task is started.
                            if (globalvariables.IS_FILE_ATTACH) {
                                uploadattachmentTask attachmenttask = new uploadattachmentTask();
                                attachmenttask.applicationContext = getActivity();
                                attachmenttask.execute();
                                globalvariables.IS_FILE_ATTACH = false;
                            } else {
                                // Without an attachment, the upload name and location are emptied
                                // so replyinboxtask sends empty values for them.
                                uploadedFileName = "";
                                imagelattitude = "";
                                imagelongitude = "";
                                replyinboxtask replytask = new replyinboxtask();
                                replytask.applicationContext = getActivity();
                                // The task takes the message id as text and the raw message, and
                                // converts the message to HTML itself.
                                replytask.execute("" + MessageID, et_message.getText().toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Notification_Screen myactivity = (Notification_Screen) getActivity();
                        myactivity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Called after the rows are added, so the inflated message rows are inside the view
            // group it receives.
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Decodes the file at the largest power-of-two reduction that keeps both sides at least 85
     * pixels. For 1000x800, the halves go 500x400 (2), 250x200 (4), 125x100 (8); the next half,
     * 62, is below 85, so inSampleSize is 8. Either side under 170 leaves the scale at 1. Returns
     * null if the file cannot be opened or decoded.
     */
    public Bitmap compressbitmap(File file) {
        Bitmap b = null;
        final int minSidePx = 85;
        final BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try {
            // The first pass reads only the bounds and consumes the stream, so it is closed here
            // and the file is opened again for the real decode.
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < minSidePx || height_tmp / 2 < minSidePx) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize 8 makes the decoder keep one pixel in eight along each side, so the decoded
        // bitmap is about 125x100 in the example above.
        o2.inSampleSize = scale;
        try {
            FileInputStream fis = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis, null, o2);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns GlobalTimeZone's local-time conversion of the given server string, using the pattern
     * "MM/dd/yyyy hh:mm:ss a". Returns "" if the conversion throws.
     */
    public String notificationdate(String oldvalue) {
        String convertedDate = "";
        try {
            SimpleDateFormat formatter;
            formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
            SimpleDateFormat date1 = new SimpleDateFormat("MM/dd/yyyy");
            final SimpleDateFormat date = new SimpleDateFormat("MMM dd");
            final SimpleDateFormat day = new SimpleDateFormat("hh:mm a");
            String datetime = GlobalTimeZone.getLocalTimefromUTCString(oldvalue, "MM/dd/yyyy hh:mm:ss a");
            convertedDate = datetime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever field
     * currently has focus.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * On a configuration change such as rotation, resizes whichever dialog is showing to the new
     * display size. The attachment dialog takes precedence. The preview dialog is handled only
     * when the attachment dialog is not showing, and its image is decoded again from
     * filePathToPost after the old bitmap is recycled.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (attachmentdialog != null && attachmentdialog.isShowing()) {
                int width = 0, height = 0;
                final WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    width = manager.getDefaultDisplay().getWidth();
                    height = manager.getDefaultDisplay().getHeight();
                } else {
                    Point point = new Point();
                    manager.getDefaultDisplay().getSize(point);
                    width = point.x;
                    height = point.y;
                }
                android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
                lp.copyFrom(attachmentdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                attachmentdialog.getWindow().setAttributes(lp);
                attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (previewdialog != null && previewdialog.isShowing()) {
                int width = 0, height = 0;
                final WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    width = manager.getDefaultDisplay().getWidth();
                    height = manager.getDefaultDisplay().getHeight();
                } else {
                    Point point = new Point();
                    manager.getDefaultDisplay().getSize(point);
                    width = point.x;
                    height = point.y;
                }
                android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
                lp.copyFrom(previewdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                previewdialog.getWindow().setAttributes(lp);
                previewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The earlier bitmap is recycled and the field nulled before decoding again, so
                // the old pixels are released before the new decode.
                if (bitmapimagetosend != null && !bitmapimagetosend.isRecycled()) {
                    bitmapimagetosend.recycle();
                    bitmapimagetosend = null;
                }
                // A decode or display failure here is ignored without logging.
                try {
                    File file = new File(filePathToPost);
                    bitmapimagetosend = BitmapFactory.decodeFile(file.getAbsolutePath());
                    iv_image.setImageBitmap(bitmapimagetosend);
                } catch (final Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the attachment picked in CameraOperationActivity. Both image codes share
     * showImageAttachement. The two video codes differ in how the thumbnail arrives: as a bitmap
     * for a recorded video, and as a file path for a gallery video.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK marks a file as attached, even for a request code not handled below. Any
        // other result drops the attachment: its display, the attach flag and filePathToPost.
        if (resultCode == Activity.RESULT_OK) {
            globalvariables.IS_FILE_ATTACH = true;
            switch (requestCode) {
                case CAMERA_REQUEST:
                    Bundle bundlePicByCamera = data.getExtras();
                    showImageAttachement(bundlePicByCamera);
                    break;
                case GALLERY_REQUEST:
                    Bundle bundlePicFromGallery = data.getExtras();
                    showImageAttachement(bundlePicFromGallery);
                    break;
                case VIDEO_CAPTURED:
                    Bundle bundleVideoByCamera = data.getExtras();
                    showVideoByCameraAttachement(bundleVideoByCamera);
                    break;
                case VIDEO_IMPORTED:
                    Bundle bundleVideoFromGallery = data.getExtras();
                    showVideoByGalleryAttachement(bundleVideoFromGallery);
                    break;
            }
        } else {
            try {
                globalvariables.IS_FILE_ATTACH = false;
                filePathToPost = "";
                uploadedFileName = "";
                tv_detailattachment_details.setText("");
                iv_attachmentfile.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers an image or a video from the gallery. Each button starts CameraOperationActivity with
     * an action string, the storage choice from Constant.selectedStorage and an empty name. It
     * uses the request code that onActivityResult routes on: "gallery_photo" with 33 and
     * "gallery_video" with 44.
     */
    public void showGalleryOptions() {
        try {
            globalvariables.IS_FILE_ATTACH = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Gallery), languageCode));
            // The Image choice is the neutral button and Video is the positive one. Each closes
            // the dialog before starting the activity.
            builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Choose), languageCode)).setCancelable(true).setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "gallery_photo");
                    bundle.putString("storage", Constant.selectedStorage);
                    bundle.putString("imagename", "");
                    Intent i = new Intent();
                    i.setClass(getActivity(), CameraOperationActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, GALLERY_REQUEST);
                }
            }).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "gallery_video");
                    bundle.putString("storage", Constant.selectedStorage);
                    bundle.putString("videoname", "");
                    Intent i = new Intent();
                    i.setClass(getActivity(), CameraOperationActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, VIDEO_IMPORTED);
                }
            });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape for capture: "camera" goes with 11 and "video" with 22. It is reached from the
     * photo icon after the permission check, or from _allow.
     */
    public void showCameraOptions() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Capture), languageCode));
            builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Capture), languageCode)).setCancelable(true).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "video");
                    bundle.putString("storage", Constant.selectedStorage);
                    bundle.putString("videoname", "");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CameraOperationActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, VIDEO_CAPTURED);
                }
            }).setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "camera");
                    bundle.putString("storage", Constant.selectedStorage);
                    bundle.putString("imagename", "");
                    Intent i = new Intent();
                    i.setClass(getActivity(), CameraOperationActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, CAMERA_REQUEST);
                }
            });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the path, file name and location of a recorded video, then shows the file name and
     * the thumbnail bitmap that came in the bundle. A missing key yields a null string.
     */
    private void showVideoByCameraAttachement(Bundle bundleVideoByCamera) {
        try {
            filePathToPost = bundleVideoByCamera.getString("filePath");
            mStrFileName = bundleVideoByCamera.getString("filename");
            Bitmap bm = (Bitmap) bundleVideoByCamera.getParcelable("video_thumb_bm");
            imagelattitude = bundleVideoByCamera.getString("lattitude");
            imagelongitude = bundleVideoByCamera.getString("longitude");
            String strCapturedVideoThumb = bundleVideoByCamera.getString("video_thumb_path");
            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            iv_attachmentfile.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the recorded-video case, but the thumbnail is loaded by Picasso from the file at
     * video_thumb_path. A null path throws only at that last step, after the path, name and
     * location are already stored.
     */
    private void showVideoByGalleryAttachement(Bundle bundleVideoFromGallery) {
        try {
            filePathToPost = bundleVideoFromGallery.getString("filePath");
            mStrFileName = bundleVideoFromGallery.getString("filename");
            String strGalleryVideoThumb = bundleVideoFromGallery.getString("video_thumb_path");
            imagelattitude = bundleVideoFromGallery.getString("lattitude");
            imagelongitude = bundleVideoFromGallery.getString("longitude");
            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(Uri.fromFile(new File(strGalleryVideoThumb))).into(iv_attachmentfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For images, the thumbnail is the picked file itself, loaded by Picasso from filePathToPost.
     */
    private void showImageAttachement(Bundle bundle) {
        try {
            filePathToPost = bundle.getString("filePath");
            mStrFileName = bundle.getString("filename");
            imagelattitude = bundle.getString("lattitude");
            imagelongitude = bundle.getString("longitude");
            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached by long-pressing the thumbnail. Yes clears the flag, the path, the upload name and
     * the location, and hides the preview; Cancel only closes. The dialog cannot be cancelled, so
     * one of the two buttons must be chosen.
     */
    private void showRemoveAttachementDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            alertDialogBuilder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_RemoveAttachment), languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    globalvariables.IS_FILE_ATTACH = false;
                    filePathToPost = "";
                    uploadedFileName = "";
                    imagelattitude = "";
                    imagelongitude = "";
                    iv_attachmentfile.setVisibility(View.GONE);
                    tv_detailattachment_details.setText("");
                }
            }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IS_FILE_ATTACH lives on the application object and outlasts this fragment, so it is cleared
     * when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            globalvariables.IS_FILE_ATTACH = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads filePathToPost and, on success, chains into replyinboxtask. applicationContext must
     * be set before execute, because onPreExecute shows the progress dialog on it.
     */
    public class uploadattachmentTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                dialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Waits two seconds before uploading; an interrupt returns "" at once. With no network, or
         * if the post throws, the result is also "", which onPostExecute treats as a failed
         * upload. The upload URL adds "?Path=Notification", and the response body becomes the file
         * name sent with the reply.
         */
        @Override
        protected String doInBackground(final Void... params) {
            String uploadedFileNameResult = "";
            try {
                Thread.sleep(2000);
            } catch (final InterruptedException e) {
                return uploadedFileNameResult;
            }
            if (globalvariables.haveNetworkConnection(getActivity())) {
                uploadedFileNameResult = "";
                try {
                    uploadedFileNameResult = WebServicesPost.executeMultipartImagePost(Constant.upload_URLlocal + "?Path=Notification", filePathToPost);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else {
                uploadedFileNameResult = "";
            }

            return uploadedFileNameResult;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                dialog.cancel();
                // A null, empty or "null" response counts as a failed upload. In that case no
                // reply is sent, and IS_FILE_ATTACH is set again (the submit handler cleared it),
                // so the next submit uploads the file still shown as attached.
                if (result != null && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")) {
                    // The returned name is stored before replyinboxtask starts, because that task
                    // reads uploadedFileName when it builds the request.
                    uploadedFileName = result;
                    globalvariables.IS_FILE_ATTACH = false;
                    replyinboxtask replytask = new replyinboxtask();
                    replytask.applicationContext = getActivity();
                    replytask.execute("" + MessageID, et_message.getText().toString());
                } else {
                    globalvariables.IS_FILE_ATTACH = true;
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the reply and reports the outcome. The parameters are the message id and the message
     * text. applicationContext must be set before execute for the progress dialog.
     */
    private class replyinboxtask extends AsyncTask<String, Void, String> {
        String result = "";
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the default account number and the session code from preferences and converts the
         * text with stringtohtml. It sends them with uploadedFileName and the location fields as
         * they stand at that moment. A thrown exception leaves result as "".
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String msgid = params[0];
                String msg = params[1];
                String CustomerID = sharedpref.loadPreferences(Constant.CUSTID);
                String AddressID = sharedpref.loadPreferences(Constant.DEFAULTADDRESSID);
                String ServiceAccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                result = WebServicesPost.replyinboxmsg(ServiceAccountNumber, msgid, globalvariables.stringtohtml(msg), uploadedFileName, imagelattitude, imagelongitude, sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Expects a JSON array whose first object has "Updated" equal to "1" on success. Any other
         * value shows the service-unavailable alert. A response that is not a JSON array,
         * including "", throws and is only printed, so no alert appears.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                JSONArray jarray = new JSONArray(result);
                JSONObject replyStatus = jarray.optJSONObject(0);
                String val = replyStatus.optString("Updated");
                if (val.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    // The success dialog cannot be cancelled, so OK is the only way out. Its
                    // handler clears the attachment state, leaves the screen through back handling
                    // and recycles the preview bitmap.
                    builder.setMessage(DBNew.getLabelText(getString(R.string.Notification_Error_Message_Sent), languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                uploadedFileName = "";
                                imagelattitude = "";
                                imagelongitude = "";
                                getActivity().onBackPressed();
                                dialog.dismiss();
                                if (bitmapimagetosend != null) {
                                    bitmapimagetosend.recycle();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A denied or cancelled request leaves the screen unchanged. Only _allow opens the capture
     * options.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        showCameraOptions();
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Downloads a PDF into the cache directory and opens it. A failed download returns null.
     */
    public class Downloadpdf extends AsyncTask<String, Void, File> {

        ProgressDialog progressDialog;

        /**
         * The wait dialog is shown on the host activity and dismissed in onPostExecute, whatever
         * the outcome.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progressDialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Streams the URL into download.pdf in the cache directory, replacing any earlier
         * download, in 1024-byte chunks until read returns no more data. On any failure it returns
         * null, after the finally block closes both streams and disconnects.
         */
        @Override
        protected File doInBackground(String... strings) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            HttpURLConnection conn = null;
            try {

                Log.e("Url", strings[0]);
                URL url = new URL(strings[0]);
                conn = (HttpURLConnection)
                        url.openConnection();
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                conn.setDoOutput(false);
                conn.setDoInput(true);

                inputStream = conn.getInputStream();
                Log.e("stream", "" + inputStream);

                // The fixed name means each download overwrites the previous one, so only the
                // latest PDF is kept in the cache.
                f = new File(getActivity().getCacheDir() + "/download.pdf");
                fileOutputStream = new FileOutputStream(f);

                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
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

            return f;
        }

        /**
         * A null file means the download failed, and only the wait dialog closes. On Lollipop and
         * later, opening is left to the host through openPDF. Older versions build a chooser for a
         * view intent with the PDF MIME type.
         */
        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            try {
                progressDialog.dismiss();
                if (file != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mCallback.openPDF();
                    } else {
                        if (file.exists()) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The URI authority is "com.solsavo.scm_milpitas.utilities", followed by
                            // the file's absolute path.
                            Uri uri = Uri.parse("content://com.solsavo.scm_milpitas.utilities/" + file.getPath());
                            intent.setDataAndType(uri, "application/pdf");
                            // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once
                            // the user leaves it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            Intent chooser = Intent.createChooser(intent, "Open File Using");
                            try {
                                startActivity(chooser);
                            } catch (Exception e) {
                                // When no installed app can handle the intent, startActivity
                                // throws and the user is told to install a viewer.
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "Install a suitable pdf viewer", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            }
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "File not found!", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returning false lets the WebView load tapped links itself instead of handing them to another
     * app.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }

    /**
     * Drives the progress bars of the current attachment dialog from the page-load progress. At 60
     * the horizontal bar shows 60 and stays visible. At 100 both the spinner and the bar are
     * hidden. The null checks cover the fields before any dialog has been opened.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100 && mProgressBarRate != null) {
                mProgressBarRate.setVisibility(View.GONE);
            }
            if (mProgressBarHorizontal != null) {
                mProgressBarHorizontal.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBarHorizontal.setVisibility(View.GONE);
                } else {
                    mProgressBarHorizontal.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
