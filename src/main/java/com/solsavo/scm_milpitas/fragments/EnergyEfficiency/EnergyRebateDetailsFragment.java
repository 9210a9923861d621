package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the rebate that EnergyRebatesFragment lists at the "position" argument, with like, share
 * and register actions. Register opens Connect Me with the rebate as subject.
 */
public class EnergyRebateDetailsFragment extends Fragment {

	ImageView iv_eficon;
	TextView tv_modulename;
	TextView tv_program_details;
	TextView tv_added_details;
	TextView tv_viewed_details;
	HtmlTextView tv_description_details;
	public TextView iv_likeicon;
	public TextView iv_shareicon;
	Button iv_facebookicon;
	Button iv_twittericon;
	Button iv_mail_icon;
	Button iv_message_icon;
	Button butLikeDetail;
	public Button bt_register;
	public LinearLayout ll_share;
	LinearLayout ll_like;
	RelativeLayout li_register;
	ProgressBar prgImageLoader;
	TextView iv_searchicon;
	TextView tv_editmode;

	int Postion = 0;
	String Width = "";
	String islike = "";
	String languageCode;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	Savingtipsdataset rebate;

	public interface Energyefficiency_Rebatesdetails_Fragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(String TipsTitle,
				String TipsBody, String ImageURL, String ShareFrom);
	}

	Energyefficiency_Rebatesdetails_Fragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Energyefficiency_Rebatesdetails_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Energyefficiency_Rebatesdetails_Fragment_Listener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_energyefficiency_programdetails, container,
				false);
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
			Width = "&width=" + getResources().getInteger(R.dimen.efficiency_image_size);
			tv_program_details = (TextView) rootView.findViewById(R.id.tv_program_details);
			tv_added_details = (TextView) rootView.findViewById(R.id.tv_added_details);
			tv_viewed_details = (TextView) rootView.findViewById(R.id.tv_viewed_details);
			tv_description_details = (HtmlTextView) rootView.findViewById(R.id.tv_description_details);
			iv_likeicon = (TextView) rootView.findViewById(R.id.iv_likeicon);
			iv_shareicon = (TextView) rootView.findViewById(R.id.iv_shareicon);
			iv_eficon = (ImageView) rootView.findViewById(R.id.iv_eficon);
			iv_facebookicon = (Button) rootView.findViewById(R.id.iv_facebookicon);
			iv_twittericon = (Button) rootView.findViewById(R.id.iv_twittericon);
			iv_mail_icon = (Button) rootView.findViewById(R.id.iv_mail_icon);
			iv_message_icon = (Button) rootView.findViewById(R.id.iv_message_icon);
			prgImageLoader = (ProgressBar) rootView.findViewById(R.id.prgImageLoader);
			ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
			ll_like = (LinearLayout) rootView.findViewById(R.id.ll_like);
			li_register = (RelativeLayout) rootView.findViewById(R.id.li_register);
			butLikeDetail = (Button) rootView.findViewById(R.id.butLikeDetail);
			bt_register = (Button) rootView.findViewById(R.id.bt_register);

			// The search icon, edit label and title belong to the host activity's layout.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_searchicon.setVisibility(View.GONE);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.Efficiency_lbl_rebates), languageCode));

			TextView tv_added = (TextView) rootView.findViewById(R.id.tv_added);
			tv_added.setText(DBNew.getLabelText(getString(R.string.Efficiency_rebate_enroll), languageCode) + ":");

			globalvariables.findAlltexts((ViewGroup) rootView);

			if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
				ll_like.setVisibility(View.VISIBLE);
				butLikeDetail.setVisibility(View.VISIBLE);
			}
			if (DBNew.getFeatureShowStatus("Efficiency.Register")) {
				li_register.setVisibility(View.VISIBLE);
			}

			Bundle extras = getArguments();
			// The rebate is read from the list's static shown items at the given index.
			if (extras != null && extras.containsKey("position")) {
				Postion = extras.getInt("position");
				rebate = EnergyRebatesFragment.tempList.get(Postion);
				Constant.PROMOTIONID = rebate.getPromotionId();

				tv_program_details.setText(rebate.getTitle());
				tv_description_details.setHtmlFromString(rebate.getDescription(),
						new HtmlTextView.LocalImageGetter());
				tv_added_details.setText(rebate.getAddedCount() + " ");
				tv_viewed_details.setText(rebate.getViews());
				butLikeDetail.setText(DBNew.getLabelText(
						getString(R.string.Efficiency_edu_likes), languageCode)
						+ " " + rebate.getLikeCount());

				if (!rebate.getImageUrl().equalsIgnoreCase("")) {
					Constant.loadImageWithPicasso(getActivity(), imageUrl(), prgImageLoader, iv_eficon);
				}
				showLikeState(!rebate.getPromotionLike().equalsIgnoreCase(""));

				// Status "0" means the rebate is open for enrolment.
				if (rebate.getProgram_status().equalsIgnoreCase("0")) {
					bt_register.setBackgroundResource(R.color.apptheme_secondary_color);
					bt_register.setText(DBNew.getLabelText(
							getString(R.string.Efficiency_lbl_rebates_saveall), languageCode));
				} else {
					bt_register.setBackgroundResource(R.color.gray_holo_light);
					bt_register.setText(DBNew.getLabelText(
							getString(R.string.Efficiency_rebate_enroll), languageCode));
					bt_register.setEnabled(false);
					li_register.setEnabled(false);
				}

				if (globalvariables.haveNetworkConnection(getActivity())) {
					viewedcounttask viewcountT = new viewedcounttask();
					viewcountT.applicationContext = getActivity();
					viewcountT.execute(rebate.getPromotionId());
				} else
					globalvariables.Networkalertmessage(getActivity());

				iv_likeicon.setOnClickListener(likeClick);
				iv_shareicon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ll_share.setVisibility(View.VISIBLE);
					}
				});
				iv_facebookicon.setOnClickListener(new ShareClick("facebook"));
				iv_twittericon.setOnClickListener(new ShareClick("twitter"));
				iv_mail_icon.setOnClickListener(new ShareClick("mail"));
				iv_message_icon.setOnClickListener(new ShareClick("message"));

				bt_register.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							Constant.PROMOTIONID = rebate.getPromotionId();
							Intent intent = new Intent(getActivity(), ConnectMe_Screen.class);
							intent.putExtra("topic", DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates), languageCode));
							intent.putExtra("FROM_EFFICIENCY_PROGRAM", true);
							intent.putExtra("Subject", rebate.getTitle());
							startActivity(intent);
							getActivity().finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private String imageUrl() {
		return Constant.Image_download_URL + globalvariables.ImageName
				+ rebate.getImageUrl().trim() + Width;
	}

	/** Liked: dark like icon; not liked: the filled arrow in the theme colour. */
	private void showLikeState(boolean liked) {
		if (liked) {
			iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
			iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
		} else {
			iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
		}
	}

	/** Each tap sends the opposite of the rebate's current like state. */
	private OnClickListener likeClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				islike = rebate.getPromotionLike().equalsIgnoreCase("") ? "1" : "0";
				if (globalvariables.haveNetworkConnection(getActivity())) {
					liketiptask liketask = new liketiptask();
					liketask.applicationContext = getActivity();
					liketask.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
							rebate.getPromotionId(), islike);
				} else
					globalvariables.Networkalertmessage(getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** Hides the channel row and hands the rebate to the host for the given channel. */
	private class ShareClick implements OnClickListener {
		final String shareType;

		ShareClick(String shareType) {
			this.shareType = shareType;
		}

		@Override
		public void onClick(View view) {
			try {
				ll_share.setVisibility(View.GONE);
				mCallback.onEnergyefficiency_sharebutton_selected(rebate.getTitle(),
						rebate.getDescription(), imageUrl(), shareType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports the view of one promotion id (params[0]) and shows the count the server returns.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> {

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

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				result = WebServicesPost.viewedservice(params[0]);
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
				JSONArray jarray = new JSONArray(result);
				JSONObject jObject = jarray.optJSONObject(0);
				String count = jObject.optString("Count");
				tv_viewed_details.setText(count);
				rebate.setViews(count);
			} catch (Exception e) {
				Log.e("catch", e.toString());
			}
		}
	}

	/**
	 * Sends like ("1") or unlike ("0") for account number params[0] and promotion id params[1].
	 */
	private class liketiptask extends AsyncTask<String, Void, String> {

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

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				result = WebServicesPost.likesavingtips(params[0], params[1], params[2],
						sharedpref.loadPreferences("logintoken"));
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
				// The reply's first object holds "updatedstatus" and "updatedcount", each a JSON
				// array kept as text.
				JSONArray jarray = new JSONArray(result);
				JSONArray updatedstatus_array = new JSONArray(jarray.optJSONObject(0)
						.optString("updatedstatus"));
				String Success = updatedstatus_array.optJSONObject(0).optString("Status");
				JSONArray updatedCount_array = new JSONArray(jarray.optJSONObject(0)
						.optString("updatedcount"));
				String Count = updatedCount_array.optJSONObject(0).optString("Count");

				if (Success.equalsIgnoreCase("1")) {
					rebate.setPromotionLike(islike.equalsIgnoreCase("1") ? "1" : "");
					rebate.setLikeCount(Count);
					butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode)
							+ " " + Count);
					showLikeState(islike.equalsIgnoreCase("1"));
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			} catch (Exception e) {
				Log.e("catch", e.toString());
			}
		}
	}
}
