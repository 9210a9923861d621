/*
 * Hosts the contact-us screens, switching fragments inside one container for both pre-login and
 * logged-in users. onCreate checks the IS_FROM_PRE_LOGIN extra and starts one of two background
 * loads; that task's onPostExecute reads the intent extras and places the first fragment under a
 * known tag. The fragments call back through the listener methods to open topic lists, outage
 * forms and theft reports, and onBackPressed uses those same tags to decide where back goes. For
 * attachments, a fragment first hands over its preview views through showCameraOptions or
 * showGalleryOptions; CameraOperationActivity then returns a file through onActivityResult, and
 * uploadImageOrVideoOnServer posts that file and keeps the server's file name.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ConnectMeDataset;
import com.solsavo.scm_milpitas.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_milpitas.dataset.ContactUsOutageDataset;
import com.solsavo.scm_milpitas.dataset.Outage_Type_Dataset;
import com.solsavo.scm_milpitas.fragments.ConnectMeProgramFragment;
import com.solsavo.scm_milpitas.fragments.ConnectMeReportTheftFragment;
import com.solsavo.scm_milpitas.fragments.ConnectMe_Outage_Notification_Fragment;
import com.solsavo.scm_milpitas.fragments.ConnectMe_Outage_Type_List_Fragment;
import com.solsavo.scm_milpitas.fragments.Connectme_Fragment;
import com.solsavo.scm_milpitas.fragments.Connectme_topic_list_fragment;
import com.solsavo.scm_milpitas.imageedit.CameraOperationActivity;
import com.solsavo.scm_milpitas.imageedit.Utils;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the listener for the main contact form, the topic list and the outage type
 * list fragments, so every fragment swap runs through this activity's shared manager and
 * transaction fields.
 */
public class ConnectMe_Screen extends BaseActivity implements View.OnClickListener,
		Connectme_Fragment.Connectme_fragment_Listener,
		Connectme_topic_list_fragment.Connectme_listview_fragment_Listener,
		ConnectMe_Outage_Type_List_Fragment.ConnectMe_Outage_Type_List_Fragment_Listener {

	/**
	 * Application object cast from getApplicationContext(); it supplies the network check, the
	 * alert helpers, the bundle key constants and the IS_FILE_ATTACH flag that the attachment code
	 * toggles.
	 */
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Gives localized label text by key and languageCode; nearly every user-visible string and the
	 * topic-name comparisons below go through it.
	 */
	DBHelper DBNew = null;

	/**
	 * Shared by every navigation method and both load tasks; each one overwrites it with a new
	 * beginTransaction() before committing, so no transaction is reused after commit.
	 */
	FragmentTransaction transaction;
	TextView tv_modulename, tv_editmode, tv_back;
	LinearLayout li_fragmentlayout;

	/**
	 * Filled only by the pre-login task, and only when the server response is not null.
	 */
	public ArrayList<Connectme_topiclist_dataset> topiclist;

	/**
	 * Copied from the "redirect" extra once a load task finishes; onBackPressed opens the
	 * dashboard when it equals "yes", ignoring case.
	 */
	String redirect;

	String languageCode;
	/**
	 * homeinfostatus comes from the "homeinfostatus" extra; the value "false" makes back from the
	 * main form open Myhome_Screen.
	 */
	String connectMe_listview_selected_data = "", homeinfostatus;

	int connectMe_listview_selected_ID;

	/**
	 * Set by whichever fragment last registered; called from onBackPressed when the outage, theft
	 * or program fragment is visible.
	 */
	protected OnBackPressedListener onBackPressedListener;

	// interface for back with new fragment
	public interface OnBackPressedListener {
		void doBackPressFragment();
	}

	/**
	 * Replaces any earlier listener, so only the most recently registered fragment receives back
	 * presses.
	 */
	public void setOnBackPressedListener(
			OnBackPressedListener onBackPressedListener) {
		this.onBackPressedListener = onBackPressedListener;
	}

	public ConnectMe_Screen() {
		Arrayconnectme = new ArrayList<ConnectMeDataset>();
	}

	/**
	 * Set by the logged-in load task to the id of the topic whose name matches the "topic" extra;
	 * stays null when nothing matches, and is then passed on as null to the program and outage
	 * fragments.
	 */
	String topicID;

	/**
	 * Read once from the intent with a default of false, then copied into every fragment bundle so
	 * each screen knows whether the user is logged in.
	 */
	private boolean isFromPreLogin;

	/**
	 * Whole pre-login response; topiclist and outagelist are unpacked from it.
	 */
	private ContactUsOutageDataset topicoutagelist;
	public ArrayList<Outage_Type_Dataset> outagelist;

	/**
	 * The first try block only logs failures and carries on, so a missing preference leaves
	 * languageCode null for later label lookups; the second block catches only
	 * Resources.NotFoundException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);

			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			isFromPreLogin = getIntent().getBooleanExtra("IS_FROM_PRE_LOGIN",
					false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The no-title feature has to be requested before setContentView, because Android
			// rejects window features once content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_postlogin);
			// Both start empty so the comparisons in onBackPressed fail until a load task copies
			// the real extras in.
			redirect = "";
			homeinfostatus = "";
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);

			setMicroPhone();

			View bottombarinclude = findViewById(R.id.bottombarinclude);

			tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe",languageCode));
			tv_editmode.setVisibility(View.GONE);

			setComponent(this);

			// Pre-login users get no sliding menu and no bottom bar, the contact-us title, and
			// data from the anonymous endpoint rather than the account-based one.
			if (isFromPreLogin) {

				slidingMenuSlidingDisabled();

				bottombarinclude.setVisibility(View.GONE);

				setTitle(DBNew.getLabelText(
						getString(R.string.Prelogin_Module_ContactUs),languageCode));

				// With no connection no task runs, so no fragment is ever added and the container
				// stays empty apart from the network alert.
				if (globalvariables.haveNetworkConnection(ConnectMe_Screen.this)) {
					ConnectMewebservipreLogincetask connectmewebservicetask = new ConnectMewebservipreLogincetask();
					connectmewebservicetask.applicationContext = ConnectMe_Screen.this;
					connectmewebservicetask.execute();
				} else {
					globalvariables.Networkalertmessage(ConnectMe_Screen.this);
				}

			} else {
				// Logged-in path: the task sends the stored account number and session data, and
				// picks the first fragment in onPostExecute.
				if (globalvariables.haveNetworkConnection(ConnectMe_Screen.this)) {
					ConnectMewebservicetask connectmewebservicetask = new ConnectMewebservicetask();
					connectmewebservicetask.applicationContext = ConnectMe_Screen.this;
					connectmewebservicetask.execute();
				} else {
					globalvariables.Networkalertmessage(ConnectMe_Screen.this);
				}
			}

			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);

		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Created with the activity instance; the navigation callbacks and both tasks' onPostExecute
	 * all use this same manager.
	 */
	FragmentManager manager = getSupportFragmentManager();

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only tv_back is handled; any other view that routes clicks here does nothing.
	 */
	@Override
	public void onClick(View view) {
		try {
			if (view == tv_back) {
				onBackPressed();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* * BacK Pressed */
	@Override
	public void onBackPressed() {
		// Checks the four tagged fragments in a fixed order, and the first visible one decides
		// what back does; if none of them is visible, the top back-stack entry is popped.
		try {

			FragmentManager fmAgrs = getSupportFragmentManager();

			Connectme_Fragment connectmefragment_detail = (Connectme_Fragment) fmAgrs
					.findFragmentByTag("Connectme_fragment");

			ConnectMe_Outage_Notification_Fragment mConnectMe_Outage_Notification_Fragment = (ConnectMe_Outage_Notification_Fragment) fmAgrs
					.findFragmentByTag("outageNotificationFragment");

			ConnectMeReportTheftFragment mConnectMeReportTheftFragment = (ConnectMeReportTheftFragment) fmAgrs
					.findFragmentByTag("ConnectMeReportTheftFragment");

			ConnectMeProgramFragment mConnectMeProgramFragment = (ConnectMeProgramFragment) fmAgrs
					.findFragmentByTag("connectMe_Program_Fragment");

			// Main form visible: homeinfostatus "false" wins first, then redirect "yes", else the
			// activity finishes. For example, extras with redirect="yes" and no homeinfostatus
			// open Dashboard_Screen.
			if (connectmefragment_detail != null
					&& connectmefragment_detail.isVisible()) {
				if (homeinfostatus != null
						&& homeinfostatus.equalsIgnoreCase("false")) {
					Intent intent = new Intent(ConnectMe_Screen.this,
							Myhome_Screen.class);
					startActivity(intent);
				} else if (redirect != null
						&& redirect.equalsIgnoreCase("yes")) {
					Intent intent = new Intent(ConnectMe_Screen.this,
							Dashboard_Screen.class);
					startActivity(intent);
				} else {
					finish();
				}
			}

			else if (mConnectMe_Outage_Notification_Fragment != null
					&& mConnectMe_Outage_Notification_Fragment.isVisible()) {
				if (onBackPressedListener != null)
					onBackPressedListener.doBackPressFragment();
			}

			else if (mConnectMeReportTheftFragment != null
					&& mConnectMeReportTheftFragment.isVisible()) {
				if (onBackPressedListener != null)
					onBackPressedListener.doBackPressFragment();

			}

			else if (mConnectMeProgramFragment != null
					&& mConnectMeProgramFragment.isVisible()) {
				if (onBackPressedListener != null)
					onBackPressedListener.doBackPressFragment();

			}

			else {
				ConnectMe_Screen.this.getSupportFragmentManager()
						.popBackStack();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the topic list over the main form. The form is hidden rather than removed, so its
	 * entered state survives, and the back-stack entry lets a pop reverse both steps.
	 */
	@Override
	public void onconnectme_topic_selected(int position, String selectedtopic) {
		try {
			System.out.println("selected topic: " + selectedtopic);
			ConnectMe_Screen.this.transaction = ConnectMe_Screen.this.manager
					.beginTransaction();

			Connectme_Fragment Connectme_Fragment = (Connectme_Fragment) manager
					.findFragmentByTag("Connectme_fragment");

			Connectme_topic_list_fragment topiclist_Fragment = new Connectme_topic_list_fragment();
			Bundle bd = new Bundle();
			bd.putString("TOPICNAME", selectedtopic);
			bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
			topiclist_Fragment.setArguments(bd);
			// hide() needs the fragment found under "Connectme_fragment"; that tag is set by the
			// load tasks and by the topic list selection path.
			transaction.hide(Connectme_Fragment);
			transaction.add(R.id.li_fragmentlayout, topiclist_Fragment,
					"TopicList_Fragment");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("TopicList_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same add-and-hide pattern as the topic list, but opens the outage type list and also passes
	 * the tapped position.
	 */
	@Override
	public void onconnectme_outage_type_selected(int position,
			String selectedtopic) {
		try {
			ConnectMe_Screen.this.transaction = ConnectMe_Screen.this.manager
					.beginTransaction();

			Connectme_Fragment Connectme_Fragment = (Connectme_Fragment) manager
					.findFragmentByTag("Connectme_fragment");

			ConnectMe_Outage_Type_List_Fragment connectMe_outage_type_list_fragment = new ConnectMe_Outage_Type_List_Fragment();
			Bundle bd = new Bundle();
			bd.putString("OutageType", selectedtopic);
			bd.putInt("position", position);
			connectMe_outage_type_list_fragment.setArguments(bd);
			transaction.hide(Connectme_Fragment);
			transaction.add(R.id.li_fragmentlayout,
					connectMe_outage_type_list_fragment,
					"ConnectMe_Outage_Type_List_Fragment");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("ConnectMe_Outage_Type_List_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies the chosen outage type to the existing outage form through setUIArguments, then
	 * removes the type list and reshows the form. If no fragment is tagged
	 * "outageNotificationFragment", the call fails and the catch only logs it. This transaction
	 * adds no back-stack entry.
	 */
	@Override
	public void onconnectme_outagetype_listitem_selected(int position,
			String value, String discription) {

		try {
			this.transaction = this.manager.beginTransaction();

			ConnectMe_Outage_Notification_Fragment outage_notification_fragment = (ConnectMe_Outage_Notification_Fragment) this.manager
					.findFragmentByTag("outageNotificationFragment");

			ConnectMe_Outage_Type_List_Fragment connectMe_outage_type_list_fragment = (ConnectMe_Outage_Type_List_Fragment) this.manager
					.findFragmentByTag("ConnectMe_Outage_Type_List_Fragment");

			Bundle bd = new Bundle();
			bd.putString("SelectedOutageType", value);
			bd.putString("SelectedOutageDiscrition", discription);
			bd.putInt("POSITION", position);
			// The form also gets the localized outage label, alongside the chosen type,
			// description and position.
			bd.putString("OUTAGE",DBNew.getLabelText("ML_DASHBOARD_Lbl_Outage",languageCode));
			outage_notification_fragment.setUIArguments(bd);
			this.transaction.remove(connectMe_outage_type_list_fragment);
			this.transaction.show(outage_notification_fragment);
			this.transaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			this.transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the chosen topic to a screen by comparing its text with localized labels, ignoring
	 * case. The outage and water-theft topics get their own fragments pushed on the back stack;
	 * any other topic replaces the container with a new main form that carries the topic.
	 */
	@Override
	public void onconnectme_topiclist_selected(int topicId, String value) {
		try {
			if (value.equalsIgnoreCase(DBNew.getLabelText(
					getString(R.string.ConnectMe_OutageNotification), languageCode))) {
				transaction = manager.beginTransaction();
				ConnectMe_Outage_Notification_Fragment outageNotificationFragment = new ConnectMe_Outage_Notification_Fragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
				// the outage form reads the topic id as text
				bundle.putString(
						globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_ID,
						String.valueOf(topicId));
				bundle.putString(
						globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE,
						value);
				outageNotificationFragment.setArguments(bundle);
				transaction.replace(R.id.li_fragmentlayout,
						outageNotificationFragment, "outageNotificationFragment");
				transaction.addToBackStack("outageNotificationFragment");
				transaction.commit();
			} else if (value.equalsIgnoreCase(DBNew.getLabelText(
					getString(R.string.ConnectMe_ReportWaterTheft), languageCode))) {
				transaction = manager.beginTransaction();
				ConnectMeReportTheftFragment connectMeReportTheftFragment = new ConnectMeReportTheftFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
				// The theft screen gets the id as an int, while the outage screen gets it as a
				// String under the same key; Bundle values are typed, so each fragment has to read
				// it with the matching getter.
				bundle.putInt(
						globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_ID,
						topicId);
				bundle.putString(
						globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE,
						value);
				connectMeReportTheftFragment.setArguments(bundle);
				transaction.replace(R.id.li_fragmentlayout,
						connectMeReportTheftFragment,
						"ConnectMeReportTheftFragment");
				transaction.addToBackStack("ConnectMeReportTheftFragment");
				transaction.commit();
			} else {

				// Replaces the container without a back-stack entry, so the new form carries the
				// chosen topic id and value plus a TOPICLIST entry and the login flag.
				this.transaction = this.manager.beginTransaction();
				Connectme_Fragment Connectme_fragment = new Connectme_Fragment();

				Connectme_topic_list_fragment connectme_topic_list_fragment = (Connectme_topic_list_fragment) this.manager
						.findFragmentByTag("TopicList_Fragment");
				Bundle bd = new Bundle();
				bd.putInt(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_ID,
						topicId);
				bd.putString(
						globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE,
						value);
				bd.putString("TOPICLIST", "TOPICLIST");
				bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
				Connectme_fragment.setArguments(bd);
				this.transaction.replace(R.id.li_fragmentlayout,
						Connectme_fragment, "Connectme_fragment");
				this.transaction.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pre-login load: fetches topics and outage types anonymously, then picks the first fragment
	 * from the intent extras. applicationContext must be set before execute() because the progress
	 * dialog needs it.
	 */
	private class ConnectMewebservipreLogincetask extends
			AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		private ProgressDialog progressdialog;

		/**
		 * Shows a blocking wait dialog with the localized label; onPostExecute cancels it.
		 */
		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null,
					DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}

		/**
		 * A null response leaves topiclist and outagelist as they were, null on a first load. The
		 * result is always 1 and is never inspected.
		 */
		@Override
		protected Integer doInBackground(Void... arg0) {
			topicoutagelist = WebServicesPost.preloginloadconnectmedata(languageCode);

			if (topicoutagelist != null) {

				topiclist = topicoutagelist.getArrayListContactUsTopic();
				outagelist = topicoutagelist.getArrayListContactUsOutage();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {
				progressdialog.cancel();

				// With no extras at all, a plain main form that carries only the login flag is
				// shown.
				Bundle extras = getIntent().getExtras();
				if (extras != null) {

					redirect = extras.getString("redirect");
					homeinfostatus = extras.getString("homeinfostatus");

					// Both default to "" so the equalsIgnoreCase call below always has a string to
					// work on.
					String selectedvalue = extras.getString("topic", "");
					String selectedtitle = extras.getString("Subject", "");

					System.out.println("idvalue :" + selectedvalue);
					System.out
							.println("title selected>>>>>>>>>" + selectedtitle);

					// A subject equal to the localized report-outage label opens the outage form
					// straight away and pushes it on the back stack; any other subject, including
					// "", opens the main form with the topic, subject and redirect.
					if(selectedtitle.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Outage_Report_Outage), languageCode))){
						transaction = manager.beginTransaction();
						ConnectMe_Outage_Notification_Fragment outageNotificationFragment = new ConnectMe_Outage_Notification_Fragment();
						Bundle bundle = new Bundle();
						bundle.putBoolean("IS_FROM_PRE_LOGIN",
								isFromPreLogin);
						bundle.putString("topic", selectedvalue);
						bundle.putString("Subject", selectedtitle);
						bundle.putString("redirect", redirect);
						// fragment arguments
						outageNotificationFragment
								.setArguments(bundle);

						transaction.replace(R.id.li_fragmentlayout,
								outageNotificationFragment,
								"outageNotificationFragment");

						transaction
								.addToBackStack("outageNotificationFragment");
						transaction.commit();
					}  else {
					transaction = manager.beginTransaction();
					Bundle args = new Bundle();

					args.putString("topic", selectedvalue);
					args.putString("Subject", selectedtitle);
					args.putString("redirect", redirect);
					args.putBoolean("IS_FROM_PRE_LOGIN",
							isFromPreLogin);

					Connectme_Fragment connectme_Fragment = new Connectme_Fragment();

					// adding args
					connectme_Fragment.setArguments(args);

					transaction.replace(R.id.li_fragmentlayout,
							connectme_Fragment, "Connectme_fragment");

					transaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

					transaction.commit();

				}

				} else {

					transaction = manager.beginTransaction();
					Bundle bnd = new Bundle();
					bnd.putBoolean("IS_FROM_PRE_LOGIN",
							isFromPreLogin);

					Connectme_Fragment connectme_Fragment = new Connectme_Fragment();

					connectme_Fragment.setArguments(bnd);
					transaction.replace(R.id.li_fragmentlayout,
							connectme_Fragment, "Connectme_fragment");

					transaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.commit();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Logged-in response; the code reads only the first element's topic list.
			super.onPostExecute(result);
		}
	}

	// Connectme service call
	public ArrayList<ConnectMeDataset> Arrayconnectme = new ArrayList<ConnectMeDataset>();

	/**
	 * Logged-in load: sends the stored account number, login token and session code, then chooses
	 * among the program screen, the outage form and the main form.
	 */
	private class ConnectMewebservicetask extends
			AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Any exception is logged and Arrayconnectme keeps its earlier value, an empty list from
		 * construction, so onPostExecute still runs with empty data.
		 */
		@Override
		protected Integer doInBackground(Void... arg0) {
			try {
				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

				Arrayconnectme = WebServicesPost.loadconnectmedata(
						accountnumber, sharedpref.loadPreferences("logintoken"),
						sharedpref.loadPreferences("sessioncode"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {
				progressdialog.cancel();
				Bundle extras = getIntent().getExtras();
				if (extras != null) {

					redirect = extras.getString("redirect");
					homeinfostatus = extras.getString("homeinfostatus");
					String selectedvalue = extras.getString("topic", "");
					// Unlike the pre-login task, Subject has no default here, which is why the
					// outage check below tests it for null first.
					String selectedtitle = extras.getString("Subject");
					boolean isFromProgram = extras.getBoolean("FROM_EFFICIENCY_PROGRAM",false);

					// The guard is checked on every pass; a null or empty response or topic list
					// means zero iterations and topicID stays unchanged. Every match overwrites
					// topicID, so the last match wins: topics A (id "5") and B (id "7") with topic
					// "b" give "7".
					for (int i = 0; Arrayconnectme != null && !Arrayconnectme.isEmpty()
							&& Arrayconnectme.get(0).getTopicList() != null
							&& i < Arrayconnectme.get(0).getTopicList().size(); i++) {
						Connectme_topiclist_dataset topiclistDataset = Arrayconnectme
								.get(0).getTopicList().get(i);

						if (topiclistDataset.getTopicName()
								.equalsIgnoreCase(selectedvalue)) {
							topicID = topiclistDataset.getTopicId();
						}
					}
					System.out.println("idvalue :" + selectedvalue);
					System.out
							.println("title selected>>>>>>>>>" + selectedtitle);

					// Order of precedence: the FROM_EFFICIENCY_PROGRAM flag first, then a subject
					// equal to the report-outage label, then the main form.
					if(isFromProgram){

						transaction = manager.beginTransaction();
						Bundle args = new Bundle();

						args.putString("topic", selectedvalue);
						args.putString("Subject", selectedtitle);
						args.putString("redirect", redirect);
						args.putBoolean("IS_FROM_PRE_LOGIN",
								isFromPreLogin);
						args.putString(
								globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID,
								topicID);

						// The program screen replaces the container without a back-stack entry;
						// back from it goes to the registered listener.
						ConnectMeProgramFragment connectMeProgramFragment = new ConnectMeProgramFragment();

						// adding args
						connectMeProgramFragment.setArguments(args);

						transaction.replace(R.id.li_fragmentlayout,
								connectMeProgramFragment, "connectMe_Program_Fragment");

						transaction
								.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

						transaction.commit();

					} else if(selectedtitle != null && selectedtitle.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Outage_Report_Outage), languageCode))){
						transaction = manager.beginTransaction();
						ConnectMe_Outage_Notification_Fragment outageNotificationFragment = new ConnectMe_Outage_Notification_Fragment();
						Bundle bundle = new Bundle();
						bundle.putBoolean("IS_FROM_PRE_LOGIN",
								isFromPreLogin);
						// Only this path sets IS_FROM_POST_LOGIN, so the outage form can tell it
						// was opened from a logged-in session.
						bundle.putBoolean("IS_FROM_POST_LOGIN", true);
						bundle.putString("topic", selectedvalue);
						bundle.putString("Subject", selectedtitle);
						bundle.putString("redirect", redirect);
						bundle.putString(
								globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID,
								topicID);
						// fragment arguments
						outageNotificationFragment
								.setArguments(bundle);

						transaction.replace(R.id.li_fragmentlayout,
								outageNotificationFragment,
								"outageNotificationFragment");

						transaction
								.addToBackStack("outageNotificationFragment");

						transaction.commit();

					} else {

					transaction = manager.beginTransaction();
					Bundle args = new Bundle();

					args.putString("topic", selectedvalue);
					args.putString("Subject", selectedtitle);
					args.putString("redirect", redirect);
					args.putBoolean("IS_FROM_PRE_LOGIN",
							isFromPreLogin);

					Connectme_Fragment connectme_Fragment = new Connectme_Fragment();

					// adding args
					connectme_Fragment.setArguments(args);

					transaction.replace(R.id.li_fragmentlayout,
							connectme_Fragment, "Connectme_fragment");

					transaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

					transaction.commit();

				}

				} else {

					// No extras: a plain main form with only the login flag, the same fallback as
					// the pre-login task.
					transaction = manager.beginTransaction();
					Bundle bnd = new Bundle();

					bnd.putBoolean("IS_FROM_PRE_LOGIN",
							isFromPreLogin);

					Connectme_Fragment connectme_Fragment = new Connectme_Fragment();

					connectme_Fragment.setArguments(bnd);
					transaction.replace(R.id.li_fragmentlayout,
							connectme_Fragment, "Connectme_fragment");

					transaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.commit();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Set by the upload task only on a usable server reply; cleared when the user removes the
	 * attachment or cancels a capture or pick.
	 */
	public String uploadedFileName = "";
	/**
	 * The request code expected back from the voice input started in the base activity;
	 * onActivityResult matches against it.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	private final int REQUEST_CALL = 1;

	/**
	 * An OK result sets IS_FILE_ATTACH even for voice input. Request codes 33 and 44 come from
	 * showGalleryOptions, 11 and 22 from showCameraOptions, and each is routed to the matching
	 * preview method.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent requestedintent) {
		super.onActivityResult(requestCode, resultCode, requestedintent);
		if (resultCode == RESULT_OK) {
			globalvariables.IS_FILE_ATTACH = true;
			switch (requestCode) {
			case 33: {
				Bundle bundlePicFromGallery = requestedintent.getExtras();
				showImageAttachement(this, bundlePicFromGallery);
			}
				break;
			case 44: {
				Bundle bundleVideoFromGallery = requestedintent.getExtras();
				showVideoByGalleryAttachement(this, bundleVideoFromGallery);
			}
				break;

			case 11: {
				Bundle bundlePicByCamera = requestedintent.getExtras();
				showImageAttachement(this, bundlePicByCamera);
			}
				break;
			case 22: {
				Bundle bundleVideoByCamera = requestedintent.getExtras();
				showVideoByCameraAttachement(bundleVideoByCamera);
			}
				break;


				// Takes the top recognition result in lower case and tests keywords in a fixed
				// order, where the first hit wins. Social and call keywords count only when their
				// feature flag is on, so "call back" with ConnectMe.Call off falls through to
				// "back" and navigates back.
				case REQ_CODE_SPEECH_INPUT: {
				if (resultCode == RESULT_OK && null != requestedintent) {

					Connectme_Fragment Connectme_fragment = (Connectme_Fragment) manager
							.findFragmentByTag("Connectme_fragment");

					ArrayList<String> result = requestedintent
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

					String resultlowercase = result.get(0).toLowerCase();

					try {
						if (Connectme_fragment != null
								&& Connectme_fragment.isVisible()) {
							if (resultlowercase.contains("camera")) {
								Connectme_fragment.iv_photoicon.performClick();
							} else if (resultlowercase.contains("attachment")) {
								Connectme_fragment.iv_attachment
										.performClick();
							} else if (resultlowercase.contains("submit")) {
								Connectme_fragment.bt_submit.performClick();
							} else if (resultlowercase.contains("facebook") && DBNew.getFeatureShowStatus("ConnectMe.Facebook")) {
								Connectme_fragment.iv_facebook.performClick();
							} else if (resultlowercase.contains("youtube") && DBNew.getFeatureShowStatus("ConnectMe.YouTube")) {
								Connectme_fragment.iv_youtube.performClick();
							} else if (resultlowercase.contains("twitter") && DBNew.getFeatureShowStatus("ConnectMe.Twitter")) {
								Connectme_fragment.iv_twitter.performClick();
							} else if (resultlowercase.contains("call") && DBNew.getFeatureShowStatus("ConnectMe.Call")) {
								Connectme_fragment.iv_call.performClick();
							} else if (resultlowercase.contains("back")) {
								onBackPressed();
							} else {
								commonspeech(resultlowercase);
							}

						} else {
							if (resultlowercase.contains("back")) {
								onBackPressed();
							} else {
								commonspeech(resultlowercase);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
				break;
			default:
				break;
			}
		}else {
			if(requestCode!=REQ_CODE_SPEECH_INPUT) {
				uploadedFileName = "";
				tv_attachments_text.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
				iv_attachment_file.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Local path of the chosen file, used for the preview, the full-screen viewer and the upload.
	 */
	private String filePathToPost;
	/**
	 * These two views belong to a fragment and are stored by showCameraOptions or
	 * showGalleryOptions; the preview methods and the upload task write into them.
	 */
	private ImageView iv_attachment_file;
	private TextView tv_attachments_text;
	private String strVideoThumb;
	private String mStrFileName;
	private String strGalleryVideoThumb;

	/**
	 * Reads the path, name, coordinates and thumbnail bitmap from the bundle that
	 * CameraOperationActivity returns, then shows the name and thumbnail. Any exception is dropped
	 * without logging.
	 */
	private void showVideoByCameraAttachement(Bundle bundleVideoByCamera) {
		try {
			globalvariables.IS_FILE_ATTACH = true;
			filePathToPost = bundleVideoByCamera.getString("filePath");
			mStrFileName = bundleVideoByCamera.getString("filename");
			setImageLatitude(bundleVideoByCamera.getString("lattitude"));
			setImageLongitude(bundleVideoByCamera.getString("longitude"));
			strVideoThumb = bundleVideoByCamera.getString("video_thumb_path");
			Bitmap bm = bundleVideoByCamera.getParcelable("video_thumb_bm");

			tv_attachments_text.setVisibility(View.VISIBLE);
			tv_attachments_text.setText(mStrFileName);
			iv_attachment_file.setVisibility(View.VISIBLE);
			iv_attachment_file.setImageBitmap(bm);

		} catch (Exception e) {
		}

	}

	/**
	 * Same as the camera-video case, but the thumbnail comes from a file path loaded through
	 * Picasso rather than a bitmap in the bundle.
	 */
	private void showVideoByGalleryAttachement(Context context,
											   Bundle bundleVideoFromGallery) {
		try {
			globalvariables.IS_FILE_ATTACH = true;

			filePathToPost = bundleVideoFromGallery.getString("filePath");
			mStrFileName = bundleVideoFromGallery.getString("filename");
			strGalleryVideoThumb = bundleVideoFromGallery.getString("video_thumb_path");

			setImageLatitude(bundleVideoFromGallery.getString("lattitude"));
			setImageLongitude(bundleVideoFromGallery.getString("longitude"));
			tv_attachments_text.setVisibility(View.VISIBLE);
			tv_attachments_text.setText(mStrFileName);
			iv_attachment_file.setVisibility(View.VISIBLE);

			Picasso.with(context).load(Uri.fromFile(new File(strGalleryVideoThumb))).into(iv_attachment_file);

		} catch (Exception e) {
		}

	}

	/**
	 * Opens the current filePathToPost full screen; before any attachment is picked, this path is
	 * null.
	 */
	public void showAttachmentInDialog() {
		Utils.showVideoOrImageWithFullScreenDialog(this,
				R.layout.connectme_attachment_previewlayout, filePathToPost);
	}

	/**
	 * Display Inner error alert message
	 * 
	 * @param innerError
	 */
	public void showAlertMessage(Context context, String innerError) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Alert), languageCode));
		builder.setMessage("" + innerError)
				.setCancelable(false)
				.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Display Choose option for Gallery Photo/Video Screen
	 * 
	 */
	public void showGalleryOptions(final Context context,ImageView iv_attachment_file,TextView tv_attachments_text) {
		this.iv_attachment_file = iv_attachment_file;
		this.tv_attachments_text = tv_attachments_text;
		globalvariables.IS_FILE_ATTACH = false;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Gallery), languageCode));
		builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Choose), languageCode))
				.setCancelable(true)
				.setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								Bundle bundle = new Bundle();
								bundle.putString("action", "gallery_photo");
								bundle.putString("storage",
										Constant.selectedStorage);
								bundle.putString("imagename", "");

								Intent i = new Intent();
								i.setClass(context,
										CameraOperationActivity.class);
								i.putExtras(bundle);
								startActivityForResult(i, 33);
							}
						})
				.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								Bundle bundle = new Bundle();
								bundle.putString("action", "gallery_video");
								bundle.putString("storage",
										Constant.selectedStorage);
								bundle.putString("videoname", "");

								Intent i = new Intent();
								i.setClass(context,
										CameraOperationActivity.class);
								i.putExtras(bundle);
								startActivityForResult(i, 44);
							}
						});
		AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();

	}

	/**
	 * Display Choose option for Camera Photo/Video Screen
	 * 
	 */
	public void showCameraOptions(final Context context,ImageView iv_attachment_file,TextView tv_attachments_text) {
		this.iv_attachment_file = iv_attachment_file;
		this.tv_attachments_text = tv_attachments_text;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Capture), languageCode));
		builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Choose), languageCode))
				.setCancelable(true)
				.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								
								Bundle bundle = new Bundle();
								bundle.putString("action", "video");
								bundle.putString("storage",
										Constant.selectedStorage);
								bundle.putString("videoname", "");
								Intent intent = new Intent();
								intent.setClass(context,
										CameraOperationActivity.class);
								intent.putExtras(bundle);
								startActivityForResult(intent, 22);
							}
						})
				.setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								
								Bundle bundle = new Bundle();
								bundle.putString("action", "camera");
								bundle.putString("storage", Constant.selectedStorage);
								bundle.putString("imagename", "");
								
								Intent i = new Intent();
								i.setClass(context,CameraOperationActivity.class);
								i.putExtras(bundle);
								startActivityForResult(i, 11);
							}
						});
		AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
	
	/**
	 * Show Remove Attachement Confirmation Screen
	 * @param context
	 * @param iv_attachment_file
	 * @param tv_attachments_text
	 */
	public void showRemoveAttachementDialog(final Context context, final ImageView iv_attachment_file, final TextView tv_attachments_text) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		alertDialogBuilder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_RemoveAttachment), languageCode))
				.setCancelable(false)
				.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								globalvariables.IS_FILE_ATTACH = false;
								filePathToPost ="";
								uploadedFileName = "";
								setImageLatitude("");
								setImageLongitude("");
								iv_attachment_file.setVisibility(View.GONE);
								tv_attachments_text.setText("");
								tv_attachments_text.setText("");
							}
						})
				.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								dialog.dismiss();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	
	/**
	 * Used for both camera photos (11) and gallery photos (44 is video); unlike the video cases,
	 * the preview loads the image file itself through Picasso.
	 */
	private void showImageAttachement(Context context,
									  Bundle bundle) {
		try {
			globalvariables.IS_FILE_ATTACH = true;

			filePathToPost = bundle.getString("filePath");
			mStrFileName = bundle.getString("filename");
			setImageLatitude(bundle.getString("lattitude"));
			setImageLongitude(bundle.getString("longitude"));
			
			tv_attachments_text.setVisibility(View.VISIBLE);
			tv_attachments_text.setText(mStrFileName);
			iv_attachment_file.setVisibility(View.VISIBLE);
			Picasso.with(context).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachment_file);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the upload without setting the task's applicationContext; the task only refers to
	 * ConnectMe_Screen.this.
	 */
	public void uploadImageOrVideoOnServer(Context context) {
		UploadBinaryDataOnServerTask uploadBinaryDataOnServerTask = new UploadBinaryDataOnServerTask();
		uploadBinaryDataOnServerTask.execute();
	}
	
	/**
	 * Asnc task for uploading Binary data i.e. "Image or Video" on server
	 */
	public class UploadBinaryDataOnServerTask extends AsyncTask<Void, Void, String> {

		public Context applicationContext;
		
		ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// Waits two seconds before posting; an interruption returns "", which
				// onPostExecute treats as a failed upload.
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				return "";
			}

			String result = "";
			try {
				// The endpoint gets Path=Notification as a query parameter and the file from
				// filePathToPost.
				result = WebServicesPost.executeMultipartImagePost(Constant.upload_URLlocal + "?Path=Notification", filePathToPost);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A reply counts as usable only if it is non-null, non-empty and not the literal text
			// "null" in any case. uploadedFileName is written here, before onPostExecute reads it
			// on the UI thread.
			if (result != null && !result.equalsIgnoreCase("")
					&& !result.equalsIgnoreCase("null"))
				uploadedFileName = result;

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result != null && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")) {
					// Upload succeeded
					tv_attachments_text.setText(uploadedFileName);
					// Clears the flag that the result handlers set when a file was attached.
					globalvariables.IS_FILE_ATTACH = false;
				} else {
					globalvariables
							.showAlert(
									ConnectMe_Screen.this,
									DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
									DBNew.getLabelText(getString(R.string.SmartHome_Appliance_Detail_Error), languageCode),
									1,
									DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A String overload of Activity.setTitle, so String titles land in the custom header view
	 * rather than the window title.
	 */
	public void setTitle(String title) {
		tv_modulename.setText(title);		
	}


	/**
	 * Coordinates are kept as text; they start as "0.0", are copied from each returned bundle
	 * (possibly null) and become "" after removal.
	 */
	private String imageLatitude = "0.0";
	private String imageLongitude = "0.0";
	
	public String getImageLatitude() {
		return imageLatitude;
	}

	public void setImageLatitude(String imageLatitude) {
		this.imageLatitude = imageLatitude;
	}

	public String getImageLongitude() {
		return imageLongitude;
	}

	public void setImageLongitude(String imageLongitude) {
		this.imageLongitude = imageLongitude;
	}
	
	
	// email Validation
		public boolean validateEmail(String email) {
			String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
					+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
			Pattern pattern = Pattern.compile(EMAIL_PATTERN);
			Matcher matcher = pattern.matcher(email);
			return matcher.matches();

		}
		
		/**
		 * To get current Date
		 * @return
		 */
		public String getCurrentDate() {
			String currentDateofMonth = "";
			try {
				Calendar currentdate1 = Calendar.getInstance();
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

				Date endDate = new Date();
				endDate = currentdate1.getTime();
				currentDateofMonth = (formatter.format(endDate));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return currentDateofMonth;
		}

}
