/*
 * Displays one energy efficiency program taken from the static list held by EnergyProgramFragment,
 * chosen through the "position" argument, and lets the user like, share or register for it.
 * onCreateView binds the views and fills them from that list entry. It hides toolbar controls that
 * belong to the host activity and starts a background request that records the view and returns
 * the new view count. Like taps send the current like flag through liketiptask, and each
 * successful reply flips the flag held in islike so the next tap sends the opposite value. Share
 * buttons pass the title, description and a built image URL to the host activity through the
 * listener interface; register finishes the host and opens the contact screen.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of the selected energy efficiency program, with like,
 * share and register actions.
 */

public class EnergyProgramDetailsFragment extends Fragment {

	ImageView iv_eficon;
	TextView tv_modulename;
	TextView tv_program_details;
	TextView tv_added_details;
	TextView tv_viewed_details;
	HtmlTextView tv_description_details;
	TextView tv_share_detail;
	public TextView iv_likeicon;
	public TextView iv_shareicon;
	Button iv_facebookicon;
	Button iv_twittericon;
	Button butLikeDetail;
	Button iv_mail_icon;
	Button iv_message_icon;

	public LinearLayout ll_share;
	/**
	 * Index into EnergyProgramFragment.tempList; it stays 0 when no "position" argument was
	 * passed, and every click handler reads the entry at this index.
	 */
	int Postion = 0;
	String languageCode;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	/**
	 * Like flag sent with the next like request: empty until the first tap, then "1" to like or
	 * "0" to unlike; each successful reply handled in liketiptask swaps it.
	 */
	String islike = "";
	/**
	 * Query suffix added to the image load URL and to every share URL, built in onCreateView as
	 * "&width=" plus an integer resource, e.g. "&width=200" for a value of 200.
	 */
	String Width = "";
	TextView tv_editmode;
	LinearLayout ll_like;
	RelativeLayout li_register;
	public Button bt_register;
	/**
	 * Set true after a successful like reply and false after a successful unlike reply.
	 */
	Boolean likeB = false;
	ProgressBar prgImageLoader;
	ScrollView scrollview;
	TextAwesome iv_searchicon;
	SharedprefStorage sharedpref;

	/**
	 * Contract the host activity must implement so that share taps can be handed off; it receives
	 * an index, title, body, image URL and a channel name of "facebook", "twitter", "mail" or
	 * "message".
	 */
	public interface Energyefficiency_programdetailsfragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(int index,
				String TipsTitle, String TipsBody, String ImageURL,
				String ShareFrom);
	}

	/**
	 * Host activity cast to the listener in onAttach; all four share buttons call through it.
	 */
	Energyefficiency_programdetailsfragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast fails for a host that does not implement the listener, and the exception is
		// rethrown with the host's name, so attaching stops there.
		try {
			mCallback = (Energyefficiency_programdetailsfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_energyefficiency_programdetails, container,
				false);
		// Application object, preference store, label database and language code are loaded first
		// because every label lookup below needs DBNew and languageCode; a failure here is only
		// printed and leaves them null.
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			Constant.keyboardhide(getActivity());
			// Builds the width suffix once so the image load and all share URLs use the same
			// value.
			Width = "&width=" + getResources().getInteger(R.dimen.efficiency_image_size);
			tv_program_details = (TextView) rootView
					.findViewById(R.id.tv_program_details);
			tv_added_details = (TextView) rootView
					.findViewById(R.id.tv_added_details);
			tv_viewed_details = (TextView) rootView
					.findViewById(R.id.tv_viewed_details);

			tv_description_details = (HtmlTextView) rootView
					.findViewById(R.id.tv_description_details);

			tv_share_detail = (TextView) rootView
					.findViewById(R.id.tv_share_detail);
			iv_likeicon = (TextView) rootView.findViewById(R.id.iv_likeicon);
			iv_shareicon = (TextView) rootView
					.findViewById(R.id.iv_shareicon);

			iv_eficon = (ImageView) rootView.findViewById(R.id.iv_eficon);
			iv_facebookicon = (Button) rootView
					.findViewById(R.id.iv_facebookicon);
			iv_twittericon = (Button) rootView
					.findViewById(R.id.iv_twittericon);
			iv_mail_icon = (Button) rootView.findViewById(R.id.iv_mail_icon);
			iv_message_icon = (Button) rootView
					.findViewById(R.id.iv_message_icon);

			// The search icon, edit-mode label and module title belong to the host activity's
			// layout, not to this fragment's, so they are looked up through getActivity().
			iv_searchicon = (TextAwesome) getActivity().findViewById(R.id.iv_searchicon);
			iv_searchicon.setVisibility(View.GONE);
			prgImageLoader = (ProgressBar) rootView.findViewById(R.id.prgImageLoader);
			ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
			li_register = (RelativeLayout) rootView
					.findViewById(R.id.li_register);
			ll_like = (LinearLayout) rootView.findViewById(R.id.ll_like);
			butLikeDetail = (Button) rootView
					.findViewById(R.id.butLikeDetail);
			bt_register = (Button) rootView.findViewById(R.id.bt_register);
			scrollview = (ScrollView) rootView.findViewById(R.id.scrollview);

			tv_editmode = (TextView) getActivity()
					.findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.Efficiency_lbl_programs), languageCode));

			try {
				TextView tv_added = (TextView) rootView
						.findViewById(R.id.tv_added);
				// The enroll label gets a trailing colon because the count follows it in
				// tv_added_details.
				tv_added.setText(DBNew.getLabelText(getResources().getString(R.string.Efficiency_rebate_enroll), languageCode)+":");
			} catch (NotFoundException e1) {
				e1.printStackTrace();
			}

			globalvariables.findAlltexts((ViewGroup) rootView);

			// Like and register rows are made visible only when the database enables the matching
			// feature key; otherwise they keep the visibility set in the layout.
			if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
				ll_like.setVisibility(View.VISIBLE);
				butLikeDetail.setVisibility(View.VISIBLE);

			}

			if (DBNew.getFeatureShowStatus("Efficiency.Register")) {
				li_register.setVisibility(View.VISIBLE);
			}

			Bundle extras = getArguments();
			// Content, like handling and the view-count request are set up only when the caller
			// passed a position, and the entry at that index must exist in tempList or get()
			// throws.
			if (extras != null && extras.containsKey("position")) {
				Postion = extras.getInt("position");
				// Stores the current program's promotion id in the shared static field; the
				// register tap writes it again.
				Constant.PROMOTIONID = EnergyProgramFragment.tempList.get(
						Postion).getPromotionId();
				tv_description_details.setHtmlFromString(
						EnergyProgramFragment.tempList.get(Postion)
								.getDescription(),
						new HtmlTextView.LocalImageGetter());
				tv_program_details.setText(EnergyProgramFragment.tempList.get(
						Postion).getTitle());
				
				tv_added_details.setText(EnergyProgramFragment.tempList.get(
						Postion).getAddedCount()+" ");
				
				tv_viewed_details.setText(EnergyProgramFragment.tempList.get(
						Postion).getViews());

				butLikeDetail.setText(DBNew.getLabelText(
						getString(R.string.Efficiency_edu_likes), languageCode)
						+ " "
						+ EnergyProgramFragment.tempList.get(Postion)
								.getLikeCount());

				 // The image is loaded only for a non-empty image name. Its URL is the download
				 // base, then ImageName, then the trimmed file name, then the width suffix, e.g.
				 // base + ImageName + "a.png" + "&width=200".
				 if (!((EnergyProgramFragment.tempList.get(Postion)
							.getImageUrl().toString()).equalsIgnoreCase(""))) {
					 String imageurl = globalvariables.ImageName
						       +EnergyProgramFragment.tempList.get(Postion)
								.getImageUrl().toString().trim()+Width;
						Constant.loadImageWithPicasso(getActivity(), Constant.Image_download_URL+imageurl, prgImageLoader, iv_eficon);
				 }

				 // A non-empty like flag from the list marks the program as already liked and
				 // shows the dark icon; an empty flag shows the filled arrow in the theme color.
				 if (!EnergyProgramFragment.tempList.get(Postion).getPromotionLike().equalsIgnoreCase("")) {
						iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
						iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
					}

					else {
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
						iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
				}
				// Status "0" leaves register enabled with the save-all label and lets the scroll
				// view fill its parent. Any other status grays out and disables both the button
				// and its row, and the scroll view wraps its content.
				if (EnergyProgramFragment.tempList.get(Postion)
						.getProgram_status().equalsIgnoreCase("0")) {
					bt_register
							.setBackgroundResource(R.color.apptheme_secondary_color);

					bt_register.setText(DBNew
							.getLabelText(
									getString(R.string.Efficiency_lbl_rebates_saveall),
									languageCode));
					scrollview.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
					System.out.println("  /////////////"+EnergyProgramFragment.tempList.get(Postion)
							.getProgram_status());
				}
								
				else{
					bt_register
					.setBackgroundResource(R.color.gray_holo_light);
			bt_register.setText(DBNew
					.getLabelText(
							getString(R.string.Efficiency_rebate_enroll),
							languageCode));
			
			bt_register.setEnabled(false);
			li_register.setEnabled(false);
			scrollview.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			System.out.println(" //////////////// "+EnergyProgramFragment.tempList.get(Postion)
						.getProgram_status());
				}

				try {
					// The view-count request runs only when there is a network connection; without
					// one a network alert is shown and the viewed text keeps the value taken from
					// the list.
					if (globalvariables.haveNetworkConnection(getActivity())) {

						viewedcounttask viewcountT = new viewedcounttask();
						// The context must be set before execute because onPreExecute uses it to
						// show the progress dialog.
						viewcountT.applicationContext = getActivity();
						viewcountT
								.execute(EnergyProgramFragment.tempList.get(
										Postion).getPromotionId());

					} else
						globalvariables.Networkalertmessage(getActivity());

				} catch (Exception e) {

					e.printStackTrace();
				}
				iv_likeicon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {

							// First tap decides the like state from the program's current like flag
							if (islike.equalsIgnoreCase("")) {
								// Not yet liked means this tap likes it, so the dark icon shows at
								// once and "1" is sent; already liked sends "0". Later taps skip
								// this block and reuse whatever the last successful reply left in
								// islike.
								if(EnergyProgramFragment.tempList.get(Postion).getPromotionLike().equalsIgnoreCase(""))
								{
									iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
									iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
									islike="1";
								}
								else
								{
								iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
								iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
								islike="0";
								}
							}
							// The request carries the default account number, the promotion id and
							// the like flag, in the order liketiptask reads them from params.
							if (globalvariables
									.haveNetworkConnection(getActivity())) {

								String accountnumber = sharedpref
										.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

								liketiptask liketask = new liketiptask();
								liketask.applicationContext = getActivity();
								liketask.execute(""
										+ accountnumber,
										""+EnergyProgramFragment.tempList.get(Postion).getPromotionId(),islike);

							} else
								globalvariables.Networkalertmessage(getActivity());
						} catch (NotFoundException e) {
							e.printStackTrace();
						}

					}
				});

			}

			iv_shareicon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					try {

						// Shows the row of share buttons; each of them hides the row again before
						// handing off.
						ll_share.setVisibility(View.VISIBLE);
						Log.v("image url",
								EnergyProgramFragment.tempList.get(Postion)
										.getImageUrl());

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			});
			iv_facebookicon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					try {
						ll_share.setVisibility(View.GONE);
						Log.v("image url",
								EnergyProgramFragment.tempList.get(Postion)
										.getImageUrl());

						// The image URL is rebuilt just as for the image load, so it carries the
						// width suffix too; all four share buttons pass the same leading index of
						// 1.
						mCallback.onEnergyefficiency_sharebutton_selected(
								1,
								EnergyProgramFragment.tempList.get(Postion)
										.getTitle(),
								EnergyProgramFragment.tempList.get(Postion)
										.getDescription(),
								(Constant.Image_download_URL+ globalvariables.ImageName+ EnergyProgramFragment.tempList.get(Postion)
										.getImageUrl().toString().trim()+Width),
								"facebook");

					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			});

			iv_twittericon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					try {

						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(
								1,
								EnergyProgramFragment.tempList.get(Postion)
										.getTitle(),
								EnergyProgramFragment.tempList.get(Postion)
										.getDescription(),
								(Constant.Image_download_URL + globalvariables.ImageName+ EnergyProgramFragment.tempList.get(Postion).getImageUrl().toString().trim()+Width),

								"twitter");

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			});
			iv_mail_icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					try {
						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(
								1,
								EnergyProgramFragment.tempList.get(Postion)
										.getTitle(),
								EnergyProgramFragment.tempList.get(Postion)
										.getDescription(),
								(Constant.Image_download_URL + globalvariables.ImageName+ EnergyProgramFragment.tempList.get(Postion).getImageUrl().toString().trim()+Width),

								"mail");

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			});

			iv_message_icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					try {
						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(
								1,
								EnergyProgramFragment.tempList.get(Postion)
										.getTitle(),
								EnergyProgramFragment.tempList.get(Postion)
										.getDescription(),

								(Constant.Image_download_URL + globalvariables.ImageName+ EnergyProgramFragment.tempList.get(Postion).getImageUrl().toString().trim()+Width),

								"message");

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			});

			bt_register.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					try {
						
						// The promotion id and title are read before the host activity is
						// finished. The contact screen then receives the localized programs label
						// as its topic, a flag marking the program source, and the title as its
						// subject.
						Constant.PROMOTIONID = EnergyProgramFragment.tempList
								.get(Postion).getPromotionId();
						String Title=EnergyProgramFragment.tempList.get(Postion).getTitle();
						getActivity().finish();
						
						Intent intent = new Intent(getActivity(),ConnectMe_Screen.class);
						 intent.putExtra("topic", DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode));
						 intent.putExtra("FROM_EFFICIENCY_PROGRAM", true);
						 intent.putExtra("Subject", Title);
						 
						startActivity(intent);
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			});
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Posts the default account number with the promotion id held in Constant.PROMOTIONID and
	 * reports the outcome in a dialog while a please-wait dialog covers the request.
	 */
	private class sendunregistereddatatask extends
			AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		String result = "";

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			   } catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

				// The id comes from the shared Constant, not from params, so Constant.PROMOTIONID
				// must already hold the wanted program when the task runs.
				result = WebServicesPost.sendunregisteredprogram(
						"" + accountnumber, Constant.PROMOTIONID);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			try {

				progressdialog.cancel();
				
				// Only the text "1" (case ignored) counts as success and gets a non-cancelable OK
				// dialog; an empty result from a failed request falls through to the try-again
				// alert.
				if (result.equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(DBNew.getLabelText(
							getString(R.string.Common_Message), languageCode));
					builder.setMessage(
							DBNew.getLabelText(
									getString(R.string.Common_Success),
									languageCode)).setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.dismiss();

										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				} else {

					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_Try_Again),
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports that the program was viewed and shows the count the server returns, with a
	 * please-wait dialog during the call.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			String result = "";
			try {
				// params[0] is the promotion id passed by onCreateView.
				String tipsID = params[0];

				result = WebServicesPost.viewedservice(tipsID);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			try {

				// The dialog is closed before the response is parsed, so it goes away even when
				// parsing then fails.
				progressdialog.cancel();

				// The response must be a JSON array whose first object holds "Count", e.g.
				// [{"Count":"12"}] sets the viewed text to 12. An empty string makes the JSONArray
				// constructor throw, and that is only logged.
				if (result != null) {

					JSONArray jarray = new JSONArray(result);
					JSONObject jObject = jarray.optJSONObject(0);

					tv_viewed_details.setText(jObject.optString("Count")
							.toString());

				} else {

					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");
				}

			} catch (Exception e) {

				Log.e("catch", e.toString());
			}

		}
	}

	/**
	 * Sends a like or unlike for the program and updates the like button and icon from the
	 * server's reply.
	 */
	private class liketiptask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			String result = "";
			try {
				// Params are read by position: account number, promotion id, then the like flag.
				String accountnumber = params[0];
				String tipsID = params[1];
				String islike = params[2];

				// The login token read from preferences is sent along with the like request.
				result = WebServicesPost.likesavingtips(accountnumber, tipsID,
						islike,sharedpref
								.loadPreferences("logintoken"));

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

				if (result != null) {

					try {
						// The reply is an array whose first object holds "updatedstatus" and
						// "updatedcount" as strings that each contain another JSON array, e.g.
						// [{"updatedstatus":"[{\"Status\":\"1\"}]","updatedcount":"[{\"Count\":\"5\"}]"}]
						// gives Status "1" and Count "5".
						JSONArray jarray = new JSONArray(result);
						JSONArray updatedstatus_array = new JSONArray(
								jarray.optJSONObject(0)
										.optString("updatedstatus").toString());

						String Success = updatedstatus_array.optJSONObject(0)
								.optString("Status");

						updatedstatus_array.optJSONObject(0).optString(
								"Message");
						JSONArray updatedCount_array = new JSONArray(jarray
								.optJSONObject(0).optString("updatedcount")
								.toString());

						String Count = updatedCount_array.optJSONObject(0)
								.optString("Count");

						// Here islike is the fragment's field, not the local in doInBackground. A
						// successful like ("1") shows the likes label with the new count, e.g. the
						// label then " 5", and sets the flag to "0" so the next tap unlikes; a
						// successful unlike does the reverse. Any Status other than "1" leaves
						// text, icon and flag unchanged.
						if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {
							butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode)
									+ " " + Count);

							iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
							iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
							islike="0";
							likeB = true;

						}
						else if(Success.equalsIgnoreCase("1") && (islike.equalsIgnoreCase("0"))){
							
							butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode)
									+ " " + Count);

							iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
							iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
							islike="1";
							
                           likeB = false;
						
						
						}

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NotFoundException e) {
						e.printStackTrace();
					}

				} else {
					// A null result shows the try-again alert; an error while showing it is only
					// printed.
					try {
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.Common_Message),
												languageCode),
										DBNew.getLabelText(
												getString(R.string.Common_Try_Again),
												languageCode), 1, DBNew
												.getLabelText(
														getString(R.string.Common_OK),
														languageCode), "");

					} catch (Exception e) {

						e.printStackTrace();
					}
				}

			} catch (Exception e) {

				Log.e("catch", e.toString());
			}

		}
	}
}
