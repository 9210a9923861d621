package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the efficiency detail screens share (fragment_energyefficiency_programdetails): the item a
 * list shows at the "position" argument with its title, description, image and view count, which
 * is reported on opening. After log in (canLike) the item can also be liked and shared; a screen
 * names its item, sets up its header rows and its register button and hands a share to its host.
 */
public abstract class EnergyDetailBaseFragment extends Fragment {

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
	TextView tv_added;

	int Postion = 0;
	String Width = "";
	String islike = "";
	String languageCode;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	Savingtipsdataset item;

	/**
	 * The item at Postion of the list's static shown items (and any other argument the screen
	 * reads).
	 */
	abstract Savingtipsdataset readItem(Bundle extras);

	/**
	 * Title, enrolment row and register row, before the labels are filled in.
	 */
	abstract void setUpViews();

	/**
	 * Once the item is shown: what else the screen shows of it, and its register button.
	 */
	void showItem() {
	}

	/**
	 * Liking and sharing need a logged-in account.
	 */
	boolean canLike() {
		return true;
	}

	/**
	 * Hands the item to the host for the given share channel.
	 */
	void share(String shareType) {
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
			tv_added = (TextView) rootView.findViewById(R.id.tv_added);

			// The search icon, edit label and title belong to the host activity's layout.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_searchicon.setVisibility(View.GONE);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

			if (canLike()) {
				if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
					ll_like.setVisibility(View.VISIBLE);
					butLikeDetail.setVisibility(View.VISIBLE);
				}
			} else {
				ll_like.setVisibility(View.GONE);
				butLikeDetail.setVisibility(View.GONE);
				iv_likeicon.setVisibility(View.GONE);
				iv_shareicon.setVisibility(View.GONE);
				ll_share.setVisibility(View.GONE);
			}
			setUpViews();

			globalvariables.findAlltexts((ViewGroup) rootView);

			Bundle extras = getArguments();
			// The item is read from the list's static shown items at the given index.
			if (extras != null && extras.containsKey("position")) {
				Postion = extras.getInt("position");
				item = readItem(extras);

				tv_program_details.setText(item.getTitle());
				tv_description_details.setHtmlFromString(item.getDescription(),
						new HtmlTextView.LocalImageGetter());
				tv_viewed_details.setText(item.getViews());
				if (canLike()) {
					butLikeDetail.setText(DBNew.getLabelText(
							getString(R.string.Efficiency_edu_likes), languageCode)
							+ " " + item.getLikeCount());
				}

				if (!item.getImageUrl().equalsIgnoreCase("")) {
					Constant.loadImageWithPicasso(getActivity(), imageUrl(), prgImageLoader, iv_eficon);
				}
				if (canLike()) {
					showLikeState(!item.getPromotionLike().equalsIgnoreCase(""));
				}
				showItem();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					viewedcounttask viewcountT = new viewedcounttask();
					viewcountT.applicationContext = getActivity();
					viewcountT.execute(item.getPromotionId());
				} else
					globalvariables.Networkalertmessage(getActivity());

				if (canLike()) {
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
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/** The host's title and, after log in, the hidden edit label. */
	void setTitle(int labelId) {
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		tv_modulename.setText(DBNew.getLabelText(getString(labelId), languageCode));
	}

	/** The enrolment row with the given label; the count comes from the item. */
	void setAddedLabel(int labelId) {
		tv_added.setText(DBNew.getLabelText(getString(labelId), languageCode) + ":");
	}

	/**
	 * Status "0" means the item is open for enrolment; otherwise the register button is greyed out
	 * and disabled.
	 */
	void showEnrolState() {
		if (item.getProgram_status().equalsIgnoreCase("0")) {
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
	}

	String imageUrl() {
		return Constant.Image_download_URL + globalvariables.ImageName
				+ item.getImageUrl().trim() + Width;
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

	/** Each tap sends the opposite of the item's current like state. */
	private OnClickListener likeClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				islike = item.getPromotionLike().equalsIgnoreCase("") ? "1" : "0";
				if (globalvariables.haveNetworkConnection(getActivity())) {
					liketiptask liketask = new liketiptask();
					liketask.applicationContext = getActivity();
					liketask.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
							item.getPromotionId(), islike);
				} else
					globalvariables.Networkalertmessage(getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** Hides the channel row and hands the item to the host for the given channel. */
	private class ShareClick implements OnClickListener {
		final String shareType;

		ShareClick(String shareType) {
			this.shareType = shareType;
		}

		@Override
		public void onClick(View view) {
			try {
				ll_share.setVisibility(View.GONE);
				share(shareType);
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
				item.setViews(count);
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
					item.setPromotionLike(islike.equalsIgnoreCase("1") ? "1" : "");
					item.setLikeCount(Count);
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
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1,
						DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			}
		}
	}
}
