/*
 * Runs a contact form where the user picks a topic, writes a subject and a comment, can attach a
 * photo or file and an address taken from location, and posts it to a web service in a pre-login
 * or a signed-in form. onCreate loads session values from shared preferences and sets up the label
 * database. onCreateView reads the fragment arguments, builds the views through initViews and
 * wires every button, while the host ConnectMe_Screen supplies topic lists, permission checks,
 * attachment dialogs and the uploaded file name. Submitting runs validatePageFields, which copies
 * the form into the str* fields that a background task turns into request parameters, so
 * validation must come before the task. Location comes either from GPSTracker plus a
 * lat/long-to-address task, or from an address lookup when the address field loses focus; both
 * write the shared latitude and longitude strings.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.WebView_Activity;
import com.solsavo.scm_milpitas.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_milpitas.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_milpitas.dataset.Outage_Type_Dataset;
import com.solsavo.scm_milpitas.dataset.ServiceRequestdataset;
import com.solsavo.scm_milpitas.utilities.BidirectionalMap;
import com.solsavo.scm_milpitas.utilities.ClearableEditText;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.GetLocationListener;
import com.solsavo.scm_milpitas.webservices.GoogleApiLocationAsync;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class Connectme_Fragment extends Fragment implements RuntimeSecurityComplete,GetLocationListener
{

	LinearLayout rel_dynamiclayout;
	int connectme_listview_selectedItem_id;
	TextView tv_topicdetail,tv_custname,tv_actnumber_detail, tv_disclaimer,tv_datedetail;
	private TextView tv_attachments_text;
	GlobalAccess globalvariables;
	public TextView iv_call;
	SharedprefStorage sharedpref;
	String languageCode;
	private String session_code, default_account_number, login_token, custName, utilityAccountNumber;
	private Context mContext;
	String connectme_listview_selectedItem_value;
	private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 211;
	public Button bt_submit;
	private LinearLayout ll_btn, ll_form,ll_datedetail,ll_datedetail_post;
	public ImageView iv_arrow;
	public TextView iv_attachment;
	/**
	 * Maps numeric topic ids to topic names and back. onCreateView fills it from the activity's
	 * topic lists, and validatePageFields uses the reverse lookup to turn the displayed topic name
	 * into the TopicId that is posted.
	 */
	public BidirectionalMap<Integer, String> topicbimap = new BidirectionalMap<Integer, String>();
	private LinearLayout ll_topic_expand;
	private LinearLayout ll_topic;
	private LinearLayout lin_address_layout,lin_subject_layout,lin_attachment_layout,lin_comment_layout;
	private ArrayList<Connectme_Demand_response_dataset> RegisterProgramDetailsList;
	private ArrayList<Outage_Type_Dataset> arrayoutagetype;
	private Dialog previewdialog;
	DBHelper DBNew;
	private ImageView iv_image;
	private RelativeLayout cv_comments,rel_account_info_post;
	private LinearLayout ll_add_prelogin_field;
	EditText et_subject, et_comment;
	ClearableEditText et_address;
	private ProgressDialog progressdialog;
	String[] topic_array;
	private String mStrFileName;
	private EditText et_email,et_costomer_name,et_serviceaccountnodetail;
	public TextView iv_facebook, iv_twitter, iv_youtube,iv_photoicon;
	private ImageView iv_attachment_file;
	private TextView bt_photo_icon,bt_attachment;
    private String strSubject, strDate, strComment, strTopicdetails, strEmail ,strAddress,
		   strcostomerName,strserviceaccountdetails;
	GPSTracker mCurrentLocation;
	/**
	 * Text coordinates sent as Latitude and Longitude. They are written by the location icon
	 * click, by the delayed GPS read in initViews and by the address lookup callback, and each
	 * submit task sets them to "0.0" if they are still null.
	 */
	private String latitude, longitude;
	public int count = 1;

	TextAwesome iv_addresslocation,arrow_topic;

	/**
	 * verified_Address and zipcode are filled by GetZipCodeFromLatLong. SelectedTopic is copied
	 * from the topic text during validation and then compared with the outage label once a post
	 * succeeds.
	 */
	String accountnumber="",SelectedTopic="",redirect="",verified_Address="",zipcode="";
	ArrayList<String> accountnumber_array = new ArrayList<String>();
	int TOPIC_ID=0;
	StringBuilder sb = new StringBuilder();
	String SelectedTitle;
	int selectedPossition = 0;
	/**
	 * Boxed coordinates that start at 0.0, so the delayed GPS check in initViews treats a tracker
	 * that gave no reading as zero and falls back to fixed coordinates.
	 */
	Double lat = 0.0;
	Double lon = 0.0;

	/**
	 * Returns s without the character at pos, but keeps the tail only when length is greater than
	 * pos; otherwise everything from pos onward is dropped. Example: s "abcd", pos 1, length 4
	 * gives "a" + "cd" = "acd", while length 1 gives just "a". A pos past the end of s throws from
	 * the final substring, which sits outside the try.
	 */
	public static String removeCharAt(String s, int pos,int length) {
		String remainder="";
		try {
			if(length>pos)
			{
				remainder= s.substring(pos + 1);
			}

		}catch (Exception e){ e.printStackTrace();}

		return s.substring(0, pos)+remainder;
	}

	public String current = null;
	public ArrayList<ServiceRequestdataset> arrayServiceRequest = new ArrayList<ServiceRequestdataset>();
	String currentdateofmonth = "";
	Connectme_fragment_Listener mCallback;

	private String TOPICS_TITLE="";
	private int TOPICS_ID;
	private boolean isFromPreLogin=false;
	private String filePathToPost="";
	private String Outage_Selected="";
	private String TOPICS_FROM_EFFICEENCY="";
	private String SUBJECT_FROM_EFFICEENCY="";
	/**
	 * Decoded preview bitmap. onConfigurationChanged replaces it, and it is recycled there and
	 * after a successful submit, so it must not be drawn once recycled.
	 */
	private Bitmap bitmapimagetosend=null;
	/**
	 * errorMessage, focusView and cancel are the outputs of validatePageFields; the submit click
	 * reads them right after the call to show the message and move focus.
	 */
	private String errorMessage=null;
	private View focusView = null;
	private boolean cancel = false;
	/**
	 * Topic id sent with the request. It is looked up from topicbimap during validation and
	 * becomes "" when the displayed name has no id in the map.
	 */
	private String TopicId ="";
	private String attachmentName ="";
	private String PromotionId = "";

	/**
	 * Sent as IsDrMode by the signed-in submit. It stays 0 unless the fragment was opened with a
	 * "topic" argument, in which case initViews sets it to 1.
	 */
	private int ISDRVALUE = 0;

	private String uploadedFileName = "";
	private String imagelattitude = "";
	private String imagelongitude = "";


	/**
	 * Called when a requested runtime permission is granted; a call request opens the dialer,
	 * any other opens the attachment camera chooser bound to the attachment preview and label.
	 */
	@Override
	public void _allow(PermissionBO permissionBO) {
		// A call permission result opens the dialer and returns early. Every other permission type
		// is treated as a photo request.
		if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE) {
			callPhone();
			return;
		}
		((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(),iv_attachment_file,tv_attachments_text);
	}

	/**
	 * A denied permission leaves the fragment unchanged; the button can simply be pressed again.
	 */
	@Override
	public void _deny(PermissionBO permissionBO) {

	}

	/**
	 * A cancelled permission request is also ignored.
	 */
	@Override
	public void _cancel(PermissionBO permissionBO) {

	}

	//----------Get Lat/Long from Google API--------//
	@Override
	public void getLatitudeLongitudeGoogleAPI(boolean isSuccess,String address, String latitude, String longitude, String postalCode) {
		// Called back by GoogleApiLocationAsync after the address field loses focus. On failure
		// nothing changes, so the previous text and coordinates remain and will be posted.
		if(isSuccess)
		{
			Log.e("isSuccess",""+isSuccess);
			Log.e("address",""+address);
			Log.e("latitude",""+latitude);
			Log.e("longitude",""+longitude);
			Log.e("postalCode",""+postalCode);

			et_address.setText(address);

			this.latitude=latitude;
			this.longitude=longitude;

		}
	}

	/**
	 * Implemented by the host activity. The topic row passes the current selection through
	 * onconnectme_topic_selected so the activity can show its topic chooser.
	 */
	public interface Connectme_fragment_Listener {
		public void onconnectme_topic_selected(int PossitionType, String strPlanName);

		public void onconnectme_outage_type_selected(int PossitionType, String strPlanName);
	}

	@Override
	public void onAttach(Activity activity) {
		// The activity is kept as the context for system services and dialogs. If it does not
		// implement the listener, the cast fails silently and mCallback stays null.
		super.onAttach(activity);
		Log.d("Fragment lifecycle", "onAttach");
		mContext = activity;
		try {
			mCallback = (Connectme_fragment_Listener) activity;
		} catch (ClassCastException e) {

		}
	}

	/**
	 * Must run before onCreateView, because initViews and the topic setup read DBNew, languageCode
	 * and the account values loaded here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {

				// The application object is cast to GlobalAccess. It holds the argument keys, the
				// account number length limits, the network check and the IS_FILE_ATTACH flag used
				// throughout.
				globalvariables = (GlobalAccess) mContext.getApplicationContext();

				sharedpref = SharedprefStorage.getInstance(getActivity());
				DBNew = DBHelper.getInstance(getActivity());
				languageCode = sharedpref
						.loadPreferences(Constant.LANGUAGE_CODE);
				default_account_number = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

				utilityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);

				login_token = sharedpref.loadPreferences("logintoken");
				session_code = sharedpref.loadPreferences("sessioncode");
				custName = sharedpref.loadPreferences(Constant.CUSTNAME);

				/** initializing location listener GetLatitudeLongitudeGoogleAPI **/
				GoogleApiLocationAsync.setGetLocationListener(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// One layout serves both the pre-login and the signed-in form; the branch below only
		// switches which sections are visible.
		View view = inflater.inflate(R.layout.fragment_common_connectme_pre_post, container,
				false);
		globalvariables.findAlltexts((ViewGroup) view);

		// The arguments are read before initViews, because initViews decides the topic text, the
		// address section and the locked topic mode from TOPICS_TITLE and TOPICS_FROM_EFFICEENCY.
		Bundle arg=getArguments();

		if(arg!=null)
		{
			TOPICS_TITLE=arg.getString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,"");
			TOPICS_ID=arg.getInt(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID);
			isFromPreLogin=arg.getBoolean("IS_FROM_PRE_LOGIN");
			Outage_Selected = arg.getString("Outage_Selected");
			TOPICS_FROM_EFFICEENCY = arg.getString("topic","");
			SUBJECT_FROM_EFFICEENCY = arg.getString("Subject","");
		}

		initViews(view);

		//------------ to manage hide and show layout prelogin -----------------//
		try
		{
			// Pre-login hides the account and date sections and shows the name, email and
			// account-number inputs; signed in does the reverse. Each branch also sets a different
			// screen title.
			if(isFromPreLogin)
			{
				rel_account_info_post.setVisibility(View.GONE);
				ll_datedetail_post.setVisibility(View.GONE);

				ll_add_prelogin_field.setVisibility(View.VISIBLE);
				getActivity().setTitle(DBNew.getLabelText(getString(R.string.Prelogin_Module_ContactUs),languageCode));
			}
			else
			{
				rel_account_info_post.setVisibility(View.VISIBLE);
				ll_datedetail_post.setVisibility(View.VISIBLE);

				ll_add_prelogin_field.setVisibility(View.GONE);
				((ConnectMe_Screen) getActivity()).setTitle(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level),languageCode));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		//------Display Customer Name and Account number-------//
		try
		{
			tv_custname.setText(custName);
				tv_actnumber_detail.setText(utilityAccountNumber);
			// Called after the customer name and account number are set. It only turns optional
			// icons visible, so views the layout already shows stay as they are.
			SetHideShow();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		//-------Fill Map from recevied Service response------//
		try {

			ArrayList<Connectme_topiclist_dataset> topiclist=new ArrayList<Connectme_topiclist_dataset>();

			// When signed in, the topics of every Arrayconnectme entry are merged, and the loop
			// below puts them in the map. The later shared loop puts the same pairs again, which
			// only overwrites each id with the same name.
			if(!isFromPreLogin)
			{
				// normal connectme flow with Dynamic services
				if(((ConnectMe_Screen) getActivity()).Arrayconnectme.size()>0)
				{
					// Each iteration appends its topic list, so the topics of every
					// Arrayconnectme entry are kept.
					for (int i = 0; i < ((ConnectMe_Screen) getActivity()).Arrayconnectme.size(); i++) {
						topiclist.addAll(((ConnectMe_Screen) getActivity()).Arrayconnectme.get(i).getTopicList());
					}
				}

				for(int j=0;j<topiclist.size();j++)
				{
					topicbimap.put(Integer.parseInt(topiclist.get(j).getTopicId()), topiclist.get(j).getTopicName().toString());
				}
			}
			else
			{
				// in case of pre login contact us

				topiclist.clear();

				// Pre-login replaces the list with the activity's own topic list rather than
				// building one.
				topiclist=((ConnectMe_Screen) getActivity()).topiclist;
			}

			// A topic id that is not a number throws NumberFormatException, which is caught below
			// and stops the remaining topics from being added.
			if(topiclist.size()>0)
			{
				for(int j=0;j<topiclist.size();j++)
				{
					topicbimap.put(Integer.parseInt(topiclist.get(j).getTopicId()), topiclist.get(j).getTopicName().toString());
				}
			}

		}catch (NumberFormatException e){
			e.printStackTrace();
		}

		try {

			// Each social icon opens the in-app WebView_Activity on its own Constant URL, under
			// the shared screen title.
			iv_facebook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent web_intent = new Intent(getActivity(),
							WebView_Activity.class);
					web_intent.putExtra("WEBURL", Constant.FacebookUrl);
					web_intent.putExtra("TITLE", DBNew.getLabelText(
							getString(R.string.ConnectMe_Dashbord_level), languageCode));
					startActivity(web_intent);
				}
			});

			iv_youtube.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent web_intent = new Intent(getActivity(),
							WebView_Activity.class);
					web_intent.putExtra("WEBURL", Constant.YoutubeUrl);
					web_intent.putExtra("TITLE", DBNew.getLabelText(
							getString(R.string.ConnectMe_Dashbord_level), languageCode));
					startActivity(web_intent);
				}
			});

			iv_twitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent web_intent = new Intent(getActivity(),
							WebView_Activity.class);
					web_intent.putExtra("WEBURL", Constant.TwitterUrl);
					web_intent.putExtra("TITLE", DBNew.getLabelText(
							getString(R.string.ConnectMe_Dashbord_level), languageCode));
					startActivity(web_intent);
				}
			});

			iv_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						TelephonyManager tm = (TelephonyManager) mContext
								.getSystemService(Context.TELEPHONY_SERVICE);
						// Calling is offered only when the SIM is ready. checkRuntimePermissions
						// returning true means the permission is already held, so the dialer opens
						// at once; otherwise _allow opens it after the user grants it.
						if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
							if (((ConnectMe_Screen) getActivity())
									.checkRuntimePermissions(
											getActivity(),
											new String[]{android.Manifest.permission.CALL_PHONE},
											Connectme_Fragment.this, "",
											new PermissionBO(null,
													RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE)))
								callPhone();
						} else {

							try {
								// Without a ready SIM, a dismissible message is shown that
								// includes the formatted customer service number, so the user can
								// still dial it by hand.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
								builder.setMessage(
										DBNew.getLabelText
												(getString(R.string.ConnectMe_DeviveNotSupport),languageCode)
										+ Constant
												.formattedMobileNo(Constant.CustomerServiceNumber)
								)
										.setCancelable(true)
										.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.dismiss();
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
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

			// The attachment preview stays hidden until the activity's camera or gallery flow
			// fills it.
			iv_attachment_file.setVisibility(View.GONE);

			//---------
			ll_topic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The keyboard is hidden first so the topic chooser is not covered. A null
					// title is turned into "" before it goes to the activity.
					keyboardhide();

					if(TOPICS_TITLE==null)
					{
						TOPICS_TITLE="";
					}
					mCallback.onconnectme_topic_selected(connectme_listview_selectedItem_id, TOPICS_TITLE);
				}
			});

			//---------
			iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					((ConnectMe_Screen) getActivity())
							.showRemoveAttachementDialog(getActivity(), iv_attachment_file, tv_attachments_text);
					// Returning true consumes the long press, so the preview does not also open.
					return true;
				}
			});

			//---------
			iv_attachment_file.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0)
				{
					((ConnectMe_Screen) getActivity()).showAttachmentInDialog();
				}
			});


			//--- Click event To Fetch Photo from Camera ---//
			bt_photo_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					// The camera choice opens at once only if CAMERA is already granted; otherwise
					// _allow opens it with a PIC_IMAGE request once the user grants it.
					if (((ConnectMe_Screen) getActivity())
							.checkRuntimePermissions(
									getActivity(),
									new String[]{android.Manifest.permission.CAMERA},
									Connectme_Fragment.this, "",
									new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE)))
					{
						((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);
					}
				}
			});


			//  Upload File
			bt_attachment.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0)
				{
					try {
						// Any earlier file name and the attach flag are cleared before the gallery
						// opens, so a cancelled pick does not resend the previous attachment.
						uploadedFileName="";
						mStrFileName="";
						globalvariables.IS_FILE_ATTACH =false;
						((ConnectMe_Screen) getActivity()).showGalleryOptions(getActivity(),iv_attachment_file,tv_attachments_text);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			//--- Click event To submit the Connect Me form ---//
			bt_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try
					{

						// validatePageFields returns true when the form is invalid. In that case
						// the message is shown and focus moves to the last field that failed, and
						// nothing is sent.
						if(validatePageFields())
						{
							keyboardhide();

							((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
							focusView.requestFocus();
						}
						else
						{

							if(isFromPreLogin)
							{
								// Both variants check the network first. A picked file is handed
								// to the activity's upload before the task starts, because the
								// task reads the activity's uploadedFileName for AttachmentName.
								if (globalvariables.haveNetworkConnection(getActivity())) {

									// to upload image on server here if image
									// picked.
									if (globalvariables.IS_FILE_ATTACH) {
										((ConnectMe_Screen) getActivity())
												.uploadImageOrVideoOnServer(getActivity());
									}

									sendconnectdatataskprelogin task = new sendconnectdatataskprelogin(getActivity());
									task.execute();
								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}


							}
							else
							{
								if (globalvariables.haveNetworkConnection(getActivity()))
								{

									// to upload image on server here if image
									// picked.
									if (globalvariables.IS_FILE_ATTACH) {
										((ConnectMe_Screen) getActivity())
												.uploadImageOrVideoOnServer(getActivity());
									}

									// The signed-in task posts the account, token and customer
									// values from preferences together with the form fields.
									sendconnectdatatask task = new sendconnectdatatask(getActivity());
									task.execute();
								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}

							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} // End Of Catch

		return view;
	}

	/**
	 * Looks up the views in several try blocks, so an error in one block leaves the later views of
	 * that block null while the other blocks still run. Field order matters: tv_topicdetail must
	 * be set before the address check, and et_subject before the locked topic mode.
	 */
	private void initViews(View view)
	{


		try
		{
			// Starts the selected topic label at the localized "mandatory" text, the same text
			// used as the topic hint and checked during validation.
			connectme_listview_selectedItem_value=DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode);

			tv_custname = (TextView) view.findViewById(R.id.tv_custname);

			tv_actnumber_detail = (TextView) view.findViewById(R.id.tv_actnumber_detail);
			tv_datedetail = (TextView) view.findViewById(R.id.tv_datedetail);


			tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());

			tv_topicdetail = (TextView) view.findViewById(R.id.tv_topicdetail);
			tv_attachments_text = (TextView) view.findViewById(R.id.tv_attachments_text);

			tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
			tv_topicdetail.setTextColor(Color.parseColor("#808080"));

			ll_datedetail_post=(LinearLayout)view.findViewById(R.id.ll_datedetail_post);
			rel_account_info_post=(RelativeLayout)view.findViewById(R.id.rel_account_info_post);
			ll_add_prelogin_field=(LinearLayout) view.findViewById(R.id.ll_add_prelogin_field);

			lin_address_layout=(LinearLayout) view.findViewById(R.id.lin_address_layout);

			bt_attachment = (TextView)view.findViewById(R.id.bt_attachment);
			bt_photo_icon = (TextView)view.findViewById(R.id.bt_photo_icon);

			//Pre Login
			et_email = (EditText) view.findViewById(R.id.et_email);
			et_costomer_name = (EditText) view.findViewById(R.id.et_costomer_name);
			et_serviceaccountnodetail = (EditText) view.findViewById(R.id.et_serviceaccountnodetail);
			arrow_topic = (TextAwesome) view.findViewById(R.id.arrow_topic);
			iv_addresslocation=(TextAwesome) view.findViewById(R.id.iv_addresslocation);

			// The account number input is capped at globalvariables.accountNumberMaxLength
			// characters; the minimum is enforced separately in validatePageFields.
			InputFilter[] lengthFilter = { new InputFilter.LengthFilter(globalvariables.accountNumberMaxLength) };

			et_serviceaccountnodetail.setFilters(lengthFilter);

			// An empty title leaves only the "mandatory" hint, so the field text is "" and
			// validation counts the topic as missing.
			if(TOPICS_TITLE.equalsIgnoreCase(""))
			{
				tv_topicdetail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));

			}
			else
			{
				tv_topicdetail.setText(TOPICS_TITLE);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			tv_attachments_text.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
			tv_disclaimer
					.setText(Html
							.fromHtml("<font color='#ff0000'>"
									+ DBNew.getLabelText(
									getString(R.string.ConnectMe_Disclaimer),
									languageCode) + ":"
									+ "</font> "
									+ DBNew.getLabelText(
									getString(R.string.ConnectMe_DisclaimerDiscription),
									languageCode)));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// With GPS on, the icon turns red and a new GPSTracker reading is turned into an address;
		// with GPS off, the settings dialog is shown instead.
		iv_addresslocation.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
					if (!manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
						buildAlertMessageNoGps();
					}
					else {
						// The red icon marks that a GPS reading was used for the address.
						iv_addresslocation.setTextColor(getResources().getColor(R.color.red));

						mCurrentLocation = new GPSTracker(getActivity());

						if (mCurrentLocation != null) {
							// getting GPS coordinates
							latitude = "" + mCurrentLocation.getLatitude();
							longitude = "" + mCurrentLocation.getLongitude();

							// The numeric reading is passed on directly; the string copies above
							// are what gets submitted.
							new GetZipCodeFromLatLong(mCurrentLocation.getLatitude(),mCurrentLocation.getLongitude()).execute();
						}
					}
				}
				catch (Exception e)
				{

				}
			}
		});


		try
		{
			et_subject = (EditText) view.findViewById(R.id.et_subject);
			et_comment = (EditText) view.findViewById(R.id.et_comment);

			cv_comments =(RelativeLayout) view.findViewById(R.id.cv_comments);

			et_subject.setHint(DBNew.getLabelText(
					getString(R.string.Common_Mandatory), languageCode));

			et_address = (ClearableEditText) view.findViewById(R.id.et_address);

			iv_youtube = (TextView) view.findViewById(R.id.iv_youtube);

			iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);

			iv_attachment_file = (ImageView)view.findViewById(R.id.iv_attachment_file);
			iv_facebook = (TextView) view.findViewById(R.id.iv_facebook_neeee);

			iv_twitter = (TextView) view.findViewById(R.id.iv_twitter);

			iv_call = (TextView) view.findViewById(R.id.iv_call);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}


		// When focus leaves a non-empty address field, the address is looked up through
		// GoogleApiLocationAsync, whose callback writes back the address and coordinates. The
		// keyboard is hidden either way.
		et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					try
					{
						if(isAdded() && getActivity()!=null)
						{
							// The isAdded check keeps the lookup from starting after the fragment
							// has been detached.
							String address=et_address.getText().toString();
							if(address!=null && !address.equalsIgnoreCase(""))
							{
								new GoogleApiLocationAsync(getActivity(),DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode),address).execute();
							}
						}

						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
								Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);


					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});

		try
		{
			ll_topic = (LinearLayout) view.findViewById(R.id.ll_topic);
			ll_form = (LinearLayout) view.findViewById(R.id.ll_form);
			ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
			ll_datedetail = (LinearLayout) view.findViewById(R.id.ll_datedetail);
			lin_subject_layout = (LinearLayout) view.findViewById(R.id.lin_subject_layout);
			lin_attachment_layout = (LinearLayout) view.findViewById(R.id.lin_attachment_layout);
			lin_comment_layout = (LinearLayout) view.findViewById(R.id.lin_comment_layout);

			// The address section is shown, and a location read starts, only when the topic text
			// matches one of two localized labels. The same two labels decide the address check in
			// validation and the AddressT parameter in both submit tasks.
			if (tv_topicdetail.getText().toString()
					.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste),languageCode)) ||tv_topicdetail.getText().toString()
					.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert),languageCode))) {
				lin_address_layout.setVisibility(View.VISIBLE);

				try
				{
					final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
					if (!manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
						buildAlertMessageNoGps();
					}
					else {
						mCurrentLocation = new GPSTracker(getActivity());


						// Create a handler to post events to the main thread
						final Handler handler = new Handler();
						final Timer t = new Timer();
						// Runs once after 30 ms. It reads the GPS coordinates; if both are
						// non-zero it resolves that point, otherwise it falls back to fixed
						// coordinates, which differ between pre-login and signed-in. The timer
						// cancels itself after posting.
						t.schedule(new TimerTask() {
							public void run() {
								handler.post(new Runnable() {
									public void run() {

										if (mCurrentLocation != null) {
											// getting GPS coordinates
											latitude = "" + mCurrentLocation.getLatitude();
											longitude = ""
													+ mCurrentLocation.getLongitude();
											lat = mCurrentLocation.getLatitude();
											lon = mCurrentLocation.getLongitude();

										}

										// A reading of exactly zero on either axis counts as no
										// fix, so lat and lon start at 0.0.
										if (lat != 0 && lon != 0) {

											iv_addresslocation.setTextColor(getResources().getColor(R.color.red));

											new GetZipCodeFromLatLong(lat,lon).execute();
										} else {

											if(isFromPreLogin)
											{
												new GetZipCodeFromLatLong(37.662431,-121.874679).execute();

											}
											else
											{
												new GetZipCodeFromLatLong(Constant.Lattitude,Constant.Longitude).execute();

											}

										}

									}
								});
								t.cancel();
							}
						}, 30);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			} else {
				lin_address_layout.setVisibility(View.GONE);
			}

			bt_submit = (Button) view.findViewById(R.id.bt_submit);

			// A non-empty "topic" argument locks the form: the topic and subject come from the
			// arguments, the topic row and subject field are disabled, and ISDRVALUE becomes 1 so
			// the signed-in post sends IsDrMode 1.
			if(TOPICS_FROM_EFFICEENCY.equalsIgnoreCase(""))
			{

			}
			else
			{
				ISDRVALUE = 1;
				tv_topicdetail.setText(TOPICS_FROM_EFFICEENCY);
				et_subject.setText(SUBJECT_FROM_EFFICEENCY);
				ll_topic.setClickable(false);
				ll_topic.setEnabled(false);
				et_subject.setEnabled(false);
				et_subject.setClickable(false);
				et_subject.setFocusable(false);
				arrow_topic.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The dialog cannot be dismissed without choosing. Yes opens the system location settings
	 * without resolving an address; No resolves the same fixed fallback coordinates that the
	 * delayed GPS check uses.
	 */
	private void buildAlertMessageNoGps() {
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(
					DBNew.getLabelText(getString(R.string.Common_GPS_Disabled),languageCode))
					.setCancelable(false)
					.setPositiveButton(
							DBNew.getLabelText(getString(R.string.Common_Yes),languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									startActivity(new Intent(
											android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							})
					.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No),languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									if(isFromPreLogin)
									{
										new GetZipCodeFromLatLong(37.662431,-121.874679).execute();
										dialog.cancel();
									}
									else
									{
										new GetZipCodeFromLatLong(Constant.Lattitude,Constant.Longitude).execute();
										dialog.cancel();
									}
								}
							});
			final AlertDialog alert = builder.create();
			alert.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	//----------validate the page fields------------//
	private boolean validatePageFields()
	{
		// Counts the missing or invalid fields. More than one gives a single "all blank" message;
		// zero or one falls through to the field-specific checks.
		int count = 0;

		try
		{
			// The outputs are reset first, because the submit click reads them after every call.
			cancel = false;
			focusView = null;
			errorMessage = null;


			strSubject = et_subject.getText().toString();
			strDate = tv_datedetail.getText().toString();
			strComment = et_comment.getText().toString();
			strTopicdetails = tv_topicdetail.getText().toString();
			SelectedTopic = strTopicdetails;
			strEmail = et_email.getText().toString();
			strcostomerName = et_costomer_name.getText().toString();
			strserviceaccountdetails = et_serviceaccountnodetail.getText().toString().trim();
			strAddress = et_address.getText().toString();

			// The topic name is turned back into its id through topicbimap. An empty topic leaves
			// TopicId at its previous value.
			if(!strTopicdetails.equalsIgnoreCase(""))
			{
				Object topicKey = topicbimap.getKey(strTopicdetails);
				TopicId = topicKey != null ? topicKey.toString() : "";
			}

			// The attachment label text decides later whether AttachmentName is sent, so an empty
			// label means no attachment.
			attachmentName = tv_attachments_text.getText().toString();


			if (strSubject.equalsIgnoreCase(""))
			{
				count += 1;
				focusView = et_subject;
			}

			if (strComment.equalsIgnoreCase(""))
			{
				count += 1;
				focusView = et_comment;
			}

			// The topic is missing if it is blank or still shows the "mandatory" label text.
			if (strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode))
					|| strTopicdetails.equalsIgnoreCase("")) {

				count += 1;
			}
			if (strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste),languageCode)) ||
					strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert),languageCode))) {

				if (strAddress.equalsIgnoreCase(""))
				{
					count += 1;
					focusView = et_address;
				}
			}

			// Only a non-empty pre-login account number shorter than the minimum counts. An empty
			// account number is allowed.
			if (isFromPreLogin && !strserviceaccountdetails.equalsIgnoreCase("") && strserviceaccountdetails.length()<globalvariables.accountNumberMinLength)
			{
				count += 1;
				focusView = et_serviceaccountnodetail;
			}


			// Example: empty subject and empty comment give count 2, so the generic message is
			// used. An empty subject alone gives count 1 and the subject message below.
			if (count > 1)
			{
				cancel = true;
				errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode);
			}
			else
			{
				// The subject, comment and topic checks form one chain, so only the first failure
				// among them sets the message here.
				if (TextUtils.isEmpty(strSubject))
				{
					focusView = et_subject;
					cancel = true;
					errorMessage = DBNew.getErrorMessageText(
							getString(R.string.ConnectMe_TxtSubject),
							languageCode);
				}
				else if (TextUtils.isEmpty(strComment)) {
					focusView = et_comment;
					cancel = true;
					errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_TxtComments),languageCode);
				}
				else
				{
					if (strTopicdetails.equalsIgnoreCase("")) {

						cancel = true;
						errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_SelectTopic),languageCode);
					}
				}

				// These checks run after the chain, so an address or pre-login error overwrites an
				// earlier subject or comment message.
				if (strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste),languageCode)) ||
						strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert),languageCode))) {

					if (strAddress.equalsIgnoreCase(""))
					{
						cancel = true;
						errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_EnterTxtAddress),languageCode);
					}
				}


				if (isFromPreLogin)
				{
					if (!strEmail.equalsIgnoreCase(""))
					{
						// An email is checked only when one was entered, using the activity's
						// validateEmail.
						if(!((ConnectMe_Screen) getActivity()).validateEmail(strEmail))
						{
							cancel = true;
							errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_ValidateEmailID),languageCode);
						}
					}


					if (!strserviceaccountdetails.equalsIgnoreCase(""))
					{
						if (strserviceaccountdetails.length()<globalvariables.accountNumberMinLength)
						{
							cancel = true;
							// The literal "8" and "16" in the fetched message are replaced with
							// the configured minimum and maximum lengths. Every occurrence of
							// those digits in the text is replaced.
							errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_ServiceAccount),languageCode).replace("8",Integer.toString(globalvariables.accountNumberMinLength)).replace("16",Integer.toString(globalvariables.accountNumberMaxLength));
						}
					}
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// True means "stop": the form is invalid and errorMessage and focusView describe why.
		return cancel;
	}


	/**
	 * Only turns views visible. An icon the layout shows stays shown even if its feature flag is
	 * off, and the disclaimer needs both the disclaimer and the contact flags.
	 */
	public void SetHideShow() {
		try {

			// Facebook Hide/Show
			if (DBNew.getFeatureShowStatus("ConnectMe.Facebook")) {
				iv_facebook.setVisibility(View.VISIBLE);
			}

			// Twitter Hide/Show
			if (DBNew.getFeatureShowStatus("ConnectMe.Twitter")) {
				iv_twitter.setVisibility(View.VISIBLE);
			}
			// Youtube Hide/Show
			if (DBNew.getFeatureShowStatus("ConnectMe.YouTube")) {
				iv_youtube.setVisibility(View.VISIBLE);
			}

			if (DBNew.getFeatureShowStatus("ConnectMe.Disclaimer")
					&& DBNew.getFeatureShowStatus("ConnectMe.ContactUs")) {
				tv_disclaimer.setVisibility(View.VISIBLE);
			}

			if (DBNew.getFeatureShowStatus("ConnectMe.ContactUs")) {
			}

			// The call icon appears only when a customer service number is configured.
			if ( !Constant.CustomerServiceNumber.equalsIgnoreCase("") ) {
				iv_call.setVisibility(View.VISIBLE);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the window's decor view token, so the keyboard hides whichever field has focus.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);

	}


	// ---------------Class: sendconnectdata
	private class sendconnectdatataskprelogin extends AsyncTask<String, Void, String> {

		/**
		 * Posts the pre-login form. It shows a shared progress dialog, builds the request off the
		 * UI thread from the fields that validatePageFields filled, and on a Status of "1" shows
		 * the server message and then resets the form or closes the screen.
		 */
		protected Context applicationContext;
		String result="";
		String DRProgramValue = "";
		public sendconnectdatataskprelogin(Context context) {
			this.applicationContext = context;
		}

		@Override
		protected void onPreExecute() {
			try {
				// A new progress dialog is created only when none is showing, so a second submit
				// does not stack dialogs. Both tasks share the progressdialog field.
				if (progressdialog != null) {
					if (!progressdialog.isShowing()) {
						progressdialog = ProgressDialog.show(mContext, null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
					}
				} else {
					progressdialog = ProgressDialog.show(mContext, null,
							DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),
									languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{

				// Hashtable rejects null keys and values with a NullPointerException. Any null
				// field here ends in the catch below, leaving result "" and showing the
				// unavailable message.
				Hashtable<String, String> variableHashMap = new Hashtable<String, String>();

				variableHashMap.put("UtilityAccountNumber", strserviceaccountdetails);
				variableHashMap.put("Reason", "" + strTopicdetails);
				// Subject and body are URL-encoded by urlEncodeValue before sending.
				variableHashMap.put("Subject", urlEncodeValue(strSubject));
				variableHashMap.put("IsShow", "0");
				variableHashMap.put("TopicId", TopicId);
				variableHashMap.put("sessioncode", session_code);
				variableHashMap.put("MessageBody", urlEncodeValue(strComment));
				variableHashMap.put("languageCode", languageCode);
				// PromotionId is sent only when non-empty; this task does not set it, so it keeps
				// whatever a signed-in submit stored.
				if(!PromotionId.equalsIgnoreCase(""))

					variableHashMap.put("PromotionId",PromotionId);


				// Missing coordinates are replaced with "0.0" before they are put in the table,
				// which would reject null.
				if(latitude==null)
					latitude = "0.0";

				if(longitude==null)
					longitude = "0.0";


				variableHashMap.put("Latitude",latitude);
				variableHashMap.put("Longitude",longitude);

				if (!attachmentName.equalsIgnoreCase(""))
				{
					// The file name comes from the activity, which holds the result of its upload,
					// not from this fragment's uploadedFileName.
					variableHashMap.put("AttachmentName", ((ConnectMe_Screen) getActivity()).uploadedFileName);
				}

				variableHashMap.put("FromEMail", strEmail);

				variableHashMap.put("FirstName", strcostomerName);
				variableHashMap.put("IsPreLogin", "1");

				/**Add Address For Leak only**/
				if (strTopicdetails.toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste),languageCode))||
						strTopicdetails.toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert),languageCode))) {
					variableHashMap.put("AddressT", strAddress);
				}

				// Returns the raw response text, which onPostExecute parses as a JSON array.
				result = WebServicesPost.preloginsendconnectmedataViewPager(variableHashMap);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				// The progress dialog is closed first, so it closes whether the response parses or
				// not.
				progressdialog.cancel();
				String Success="",msg="";

				JSONArray jarray;

				try {
					// An unparseable response such as "" throws JSONException, leaving Success ""
					// and showing the unavailable alert.
					jarray = new JSONArray(result);

					Success = jarray.optJSONObject(0).optString("Status");
					msg = jarray.optJSONObject(0).optString("Message");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Only a Status of exactly "1" in the first array element counts as success; any
				// other value shows the service-unavailable alert.
				if (Success.equalsIgnoreCase("1"))
				{
					try
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
						builder.setMessage(msg)
								.setCancelable(false)
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												// After the outage topic the activity closes.
												// Otherwise every field, the attachment state and
												// the topic selection are cleared for a new message.
												if (SelectedTopic
														.equalsIgnoreCase(DBNew
																.getLabelText(getString(R.string.ConnectMe_Outage),languageCode))) {

													getActivity().finish();

												}
												else
												{

													tv_topicdetail.setTextColor(Color.parseColor("#808080"));
													uploadedFileName="";
													imagelattitude = "";
													imagelongitude = "";

													et_email.setText("");
													lin_address_layout
															.setVisibility(View.GONE);

													et_address.setText("");
													arrow_topic.setVisibility(View.VISIBLE);
													et_serviceaccountnodetail.setText("");
													connectme_listview_selectedItem_value = DBNew
															.getLabelText(getString(R.string.Common_Place_Select),languageCode);
													// -1 marks no topic selected; this is the id the
													// topic row passes to the activity next time.
													connectme_listview_selectedItem_id = -1;
													iv_attachment_file
															.setVisibility(View.GONE);
													et_email.setText("");
													tv_attachments_text.setText("");
													et_subject.setText("");
													et_comment.setText("");
													et_subject.setEnabled(true);
													ll_topic.setEnabled(true);
													tv_topicdetail
															.setHint(DBNew
																	.getLabelText(getString(R.string.Common_Mandatory),languageCode));
													tv_topicdetail.setText("");

													// The preview bitmap is recycled but the field keeps
													// the reference, so it must not be drawn again
													// before it is replaced.
													if (bitmapimagetosend != null) {
														bitmapimagetosend
																.recycle();
													}

													// Clearing the flag keeps the next submit from
													// uploading the old attachment again.
													globalvariables.IS_FILE_ATTACH = false;

												}
											}
										});
						AlertDialog alert = builder.create();
						alert.show();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			super.onPostExecute(result);

		}
	}

	// ---------------Class: sendconnectdata
	private class sendconnectdatatask extends AsyncTask<String, Void, String> {

		/**
		 * Posts the signed-in form. It follows the same dialog, request and response steps as the
		 * pre-login task but adds the account, token, customer name and IsDrMode, and also closes
		 * the screen when the form was opened in locked topic mode.
		 */
		protected Context applicationContext;
		String result="";
		String DRProgramValue = "";
		public sendconnectdatatask(Context context) {
			this.applicationContext = context;
		}

		@Override
		protected void onPreExecute() {
			try {
				if (progressdialog != null) {
					if (!progressdialog.isShowing()) {
						progressdialog = ProgressDialog.show(mContext, null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
					}
				} else {
					progressdialog = ProgressDialog.show(mContext, null,
							DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),
									languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{

				Hashtable<String, String> variableHashMap = new Hashtable<String, String>();

				// The default account number from preferences is sent both as AccountNumber and as
				// MailTo.
				variableHashMap.put("AccountNumber", "" + default_account_number);
				variableHashMap.put("MailTo", "" + default_account_number);
				variableHashMap.put("Reason", "" + strTopicdetails);

				variableHashMap.put("Subject", urlEncodeValue(strSubject));
				variableHashMap.put("Token", login_token);
				variableHashMap.put("IsShow", "0");
				variableHashMap.put("TopicId", TopicId);
				// IsDrMode is "1" only in the locked topic mode set in initViews.
				variableHashMap.put("IsDrMode",Integer.toString(ISDRVALUE));

				variableHashMap.put("sessioncode", session_code);
				variableHashMap.put("MessageBody", urlEncodeValue(strComment));
				variableHashMap.put("languageCode", languageCode);

				/**Add Address For Leak only**/
				if (strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste),languageCode))||
						strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert),languageCode))) {
					variableHashMap.put("AddressT", strAddress);
				}

				// PromotionId is copied from Constant on every signed-in post and kept in the
				// field, which the pre-login task also reads.
				PromotionId = Constant.PROMOTIONID;

				if(!PromotionId.equalsIgnoreCase(""))

					variableHashMap.put("PromotionId",PromotionId);


				if(latitude==null)
					latitude = "0.0";

				if(longitude==null)
					longitude = "0.0";


				variableHashMap.put("Latitude",latitude);
				variableHashMap.put("Longitude",longitude);

				if (!attachmentName.equalsIgnoreCase(""))
				{
					variableHashMap.put("AttachmentName", ((ConnectMe_Screen) getActivity()).uploadedFileName);
				}

				variableHashMap.put("FromEMail", strEmail);

				variableHashMap.put("FirstName", strcostomerName);
				variableHashMap.put("UtilityAccountNumber", strserviceaccountdetails);
				variableHashMap.put("IsPreLogin", "0");
				// The utility account number from preferences is sent as ServiceAccountnumber,
				// while UtilityAccountNumber carries the typed value from the hidden pre-login
				// field.
				variableHashMap.put("ServiceAccountnumber", utilityAccountNumber);
				// The customer name is URL-encoded like the subject and body.
				variableHashMap.put("custname", urlEncodeValue(custName));

				// isFromPreLogin is passed along; it is false on this path because the click
				// chooses this task only when signed in.
				result = WebServicesPost.sendconnectmedataviewpager(variableHashMap,isFromPreLogin);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				progressdialog.cancel();
				String Success="",msg="";

				JSONArray jarray;

				try {
					jarray = new JSONArray(result);

					Success = jarray.optJSONObject(0).optString("Status");
					msg = jarray.optJSONObject(0).optString("Message");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (Success.equalsIgnoreCase("1"))
				{
					try
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
						builder.setMessage(msg)
								.setCancelable(false)
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												// The outage topic and the locked topic mode both
												// close the activity; any other topic resets the
												// form like the pre-login task.
												if (SelectedTopic
														.equalsIgnoreCase(DBNew
																.getLabelText(getString(R.string.ConnectMe_Outage),languageCode))) {

													getActivity().finish();

												}
												else if(!TOPICS_FROM_EFFICEENCY.equalsIgnoreCase(""))
												{
													getActivity().finish();
												}
												else
												{

													tv_topicdetail.setTextColor(Color.parseColor("#808080"));
													uploadedFileName="";
													imagelattitude = "";
													imagelongitude = "";

													et_email.setText("");
													lin_address_layout
															.setVisibility(View.GONE);

													et_address.setText("");
													arrow_topic.setVisibility(View.VISIBLE);
													connectme_listview_selectedItem_value = DBNew
															.getLabelText(getString(R.string.Common_Place_Select),languageCode);
													connectme_listview_selectedItem_id = -1;
													iv_attachment_file
															.setVisibility(View.GONE);
													et_email.setText("");
													tv_attachments_text.setText("");
													et_subject.setText("");
													et_comment.setText("");
													et_subject.setEnabled(true);
													ll_topic.setEnabled(true);
													tv_topicdetail
															.setHint(DBNew
																	.getLabelText(getString(R.string.Common_Mandatory),languageCode));
													tv_topicdetail.setText("");

													if (bitmapimagetosend != null) {
														bitmapimagetosend
																.recycle();
													}

													globalvariables.IS_FILE_ATTACH = false;

												}
											}
										});
						AlertDialog alert = builder.create();
						alert.show();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			super.onPostExecute(result);

		}
	}


	/**
	 * Works only while the preview dialog is showing. It resizes the dialog to the full display,
	 * recycles the old preview and decodes filePathToPost again at reduced size for iv_image.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			if (previewdialog != null) {
				if (previewdialog.isShowing()) {
					WindowManager wm = (WindowManager) mContext
							.getSystemService(Context.WINDOW_SERVICE);
					int width;
					int height;
					// Display.getSize exists from HONEYCOMB_MR2; older versions use the width and
					// height getters.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
						width = wm.getDefaultDisplay().getWidth();
						height = wm.getDefaultDisplay().getHeight();
					} else {
						Point point = new Point();
						wm.getDefaultDisplay().getSize(point);
						width = point.x;
						height = point.y;
					}

					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(previewdialog.getWindow().getAttributes());
					lp.width = width;
					lp.height = height;
					previewdialog.getWindow().setAttributes(
							lp);
					previewdialog
							.getWindow()
							.setFlags(
									WindowManager.LayoutParams.FLAG_FULLSCREEN,
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
					// The old bitmap is recycled and nulled before a new one is decoded, so two
					// full previews are not kept at once.
					if (bitmapimagetosend != null) {
						if (!bitmapimagetosend.isRecycled()) {
							bitmapimagetosend.recycle();
							bitmapimagetosend = null;
						}
					}

				} else {
					return;
				}
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {

			// A missing or unreadable file makes decodeFile return null, leaving the image view
			// empty; errors here are ignored.
			File f = new File(filePathToPost);

			bitmapimagetosend = decodeFile(f);
			iv_image.setImageBitmap(bitmapimagetosend);
		} catch (Exception e) {
		}

	}

	/**
	 * Decodes in two passes: the first reads only the size, the second decodes with a power-of-two
	 * sample size. Returns null when the file is missing or reading fails.
	 */
	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int IMAGE_MAX_SIZE = 70;
			int scale = 1;
			// Doubles scale while both halved dimensions stay at least 70. Example: 1000x800 gives
			// 500/400, then 250/200, then 125/100 at scale 4, reaching scale 8; then 1000/16 = 62
			// fails, so the decode is about 125x100.
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
					&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE)
				scale *= 2;

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return b;
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
	 */
	private void callPhone() {
		String uri = "tel:" + Constant.CustomerServiceNumber;

		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse(uri));
		startActivity(callIntent);

	}


	/**
	 * Uses the one-argument URLEncoder.encode, which uses the platform's default charset; spaces
	 * become "+". Example: "a b&c" becomes "a+b%26c". If encoding throws, the value is returned
	 * unchanged.
	 */
	public String urlEncodeValue(String value) {
		try {
			value = URLEncoder.encode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Updates the argument fields on the UI thread without re-running initViews. Views already set
	 * up keep their content; the new values take effect where the fields are read later, such as
	 * the topic click and the success handling.
	 */
	public void setUIArguments(final Bundle bd) {

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					if(bd!=null)
					{
						TOPICS_TITLE=bd.getString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,"");
						TOPICS_ID=bd.getInt(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID);
						isFromPreLogin=bd.getBoolean("IS_FROM_PRE_LOGIN");
						Outage_Selected=bd.getString("Outage_Selected");
						TOPICS_FROM_EFFICEENCY = bd.getString("topic","");
						SUBJECT_FROM_EFFICEENCY = bd.getString("Subject","");
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Inner, non-static dialog fragment bound to this fragment's context. The picker starts at
	 * today and cannot go earlier than about one day ago.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			Calendar calenderview = Calendar.getInstance();

			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datepicker = new DatePickerDialog(mContext,
					AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
			DatePicker dp = datepicker.getDatePicker();
			try {
				// 1000*60*60*24 = 86,400,000 ms is one day, which still fits in an int. 100 ms
				// more are subtracted so the current day stays selectable.
				dp.setMinDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24
						- 100);
			} catch (Exception e) {
			}
			dp.setCalendarViewShown(false);


			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
							  int dayOfMonth) {
			String dateasonselecteddate = "";
			int year = yr;
			int month = monthOfYear;
			int day = dayOfMonth;
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			try {
				// DatePicker months are zero-based, so 1 is added before parsing. Formatting again
				// pads to MM/dd/yyyy, so month index 2 with day 5 becomes "03/05/".
				Date selectedDate1 = formatter.parse((month + 1) + "/" + day
						+ "/" + year);
				dateasonselecteddate = formatter.format(selectedDate1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns a coordinate pair into an address and a zip code through Constant.GEOCODE_URL. It
	 * shows a placeholder while loading and writes the result into et_address, verified_Address
	 * and zipcode. Its own progressdialog field hides the fragment's one of the same name.
	 */
	private class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String>
	{
		ArrayList<String> address_Result = new ArrayList<String>();

		StringBuffer url_for_zipcode = new StringBuffer();
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		double x=0.0;
		double y=0.0;

		public GetZipCodeFromLatLong(double lat, double lon) {
			x=lat;
			y=lon;
		}

		@Override
		protected void onPreExecute()
		{
			try {

				// The address field shows a "fetching" label until the result arrives, and this
				// text would stay if the request failed.
				et_address.setText(DBNew.getLabelText(getString(R.string.Fetching_Address),languageCode));

				// Builds the query as "?latlng=x,y"; for x 37.5 and y -121.9 the suffix is
				// "?latlng=37.5,-121.9".
				url_for_zipcode
						.append(Constant.GEOCODE_URL + "?latlng=");
				url_for_zipcode.append(x + ",");
				url_for_zipcode.append(y);

				System.out.println("url i n async" + url_for_zipcode.toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{
				// If the request throws, address_Result stays empty and the "no address found"
				// label is shown.
				address_Result = WebServicesPost
						.GetZipCodeFromLatLong(url_for_zipcode
								.toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				// The buffer is cleared so the task's URL is not appended to again.
				url_for_zipcode.setLength(0);

				if(address_Result.size()>0)
				{
					try
					{
						// Index 1 is read as the address and index 0 as the zip code. A
						// one-element result throws here and leaves the fetching text in place.
						et_address.setText(address_Result.get(1));
						bt_submit.setEnabled(true);
						verified_Address=address_Result.get(1);
						zipcode=address_Result.get(0);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// An empty result replaces the placeholder with the "no address found" label,
					// which is not blank, so the address check in validation still passes.
					et_address.setText(DBNew.getLabelText("ML_Msg_Billing_NoAddressFound",languageCode));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}


}
