package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Before log in: shows the program or rebate that PreEnergyProgramRebateFragment lists at the
 * "position" argument ("statedvalue" 1 for programs, 2 for rebates). There is no account to like
 * or share with, so only the view count is reported; register hands the item to the host.
 */
public class PreEnergyPR_DetailsFragment extends Fragment {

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

	int Postion = 0;
	int statedvalue = 0;
	String Width = "";
	String languageCode;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	Savingtipsdataset item;

	public interface PreLogin_EnergyEfficiency_details_Fragment_Listener {
		public void on_Prelogin_Efficiency_Register_Clicked(String topic,
				String Title, String Description);
	}

	PreLogin_EnergyEfficiency_details_Fragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (PreLogin_EnergyEfficiency_details_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement PreLogin_EnergyEfficiency_details_Fragment_Listener");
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
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

			TextView tv_added = (TextView) rootView.findViewById(R.id.tv_added);
			tv_added.setText(DBNew.getLabelText(getString(R.string.Efficiency_rebate_enroll), languageCode) + ":");

			globalvariables.findAlltexts((ViewGroup) rootView);

			// Liking and sharing need a logged-in account.
			ll_like.setVisibility(View.GONE);
			butLikeDetail.setVisibility(View.GONE);
			iv_likeicon.setVisibility(View.GONE);
			iv_shareicon.setVisibility(View.GONE);
			ll_share.setVisibility(View.GONE);
			if (DBNew.getFeatureShowStatus("Efficiency.Register")) {
				li_register.setVisibility(View.VISIBLE);
			}

			Bundle extras = getArguments();
			// The item is read from the list's static shown items at the given index.
			if (extras != null && extras.containsKey("position")) {
				Postion = extras.getInt("position");
				statedvalue = extras.getInt("statedvalue");
				item = PreEnergyProgramRebateFragment.tempList.get(Postion);
				tv_modulename.setText(DBNew.getLabelText(getString(topicLabel()), languageCode));
				Constant.PROMOTIONID = item.getPromotionId();

				tv_program_details.setText(item.getTitle());
				tv_description_details.setHtmlFromString(item.getDescription(),
						new HtmlTextView.LocalImageGetter());
				tv_added_details.setText(item.getAddedCount() + " ");
				tv_viewed_details.setText(item.getViews());

				if (!item.getImageUrl().equalsIgnoreCase("")) {
					Constant.loadImageWithPicasso(getActivity(), imageUrl(), prgImageLoader, iv_eficon);
				}

				// Status "0" means the program or rebate is open for enrolment.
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

				if (globalvariables.haveNetworkConnection(getActivity())) {
					viewedcounttask viewcountT = new viewedcounttask();
					viewcountT.applicationContext = getActivity();
					viewcountT.execute(item.getPromotionId());
				} else
					globalvariables.Networkalertmessage(getActivity());

				bt_register.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							Constant.PROMOTIONID = item.getPromotionId();
							mCallback.on_Prelogin_Efficiency_Register_Clicked(
									DBNew.getLabelText(getString(topicLabel()), languageCode),
									item.getTitle(), item.getDescription());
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
				+ item.getImageUrl().trim() + Width;
	}

	/** Programs (1) or rebates (any other value), as PreEnergyProgramRebateFragment lists them. */
	private int topicLabel() {
		return statedvalue == 1 ? R.string.Efficiency_lbl_programs : R.string.Efficiency_lbl_rebates;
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

}
