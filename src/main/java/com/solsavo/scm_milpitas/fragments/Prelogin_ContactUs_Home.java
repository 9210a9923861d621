/*
 * Builds the pre-login contact-us screen of up to four cards (customer support, service request,
 * payment location, report water waste), and each tapped card forwards to a matching callback on
 * the host activity. onCreate obtains the application object, shared-preference store and database
 * helper. onCreateView then inflates the layout, finds the cards and calls SetHideShow, which
 * shows or hides each card from feature flags read through the database helper. It also hides
 * three views that live in the activity's own layout. DBNew must be set in onCreate before
 * onCreateView runs, because SetHideShow reads it.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class Prelogin_ContactUs_Home extends Fragment implements
		OnClickListener {

	/**
	 * Set in onCreate; SetHideShow queries it for feature flags.
	 */
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	TextView iv_listview;
	SharedprefStorage sharedpref;
	public LinearLayout ll_payment_location;
	public LinearLayout ll_service_request;
	public LinearLayout ll_customer_support;
	RelativeLayout cv_payment_location;
	RelativeLayout cv_service_request;
	RelativeLayout cv_customer_support;
	RelativeLayout cv_report_water_waste;
	TextView iv_searchicon, tv_editmode;

	Prelogin_ContactUs_Home_Listener mCallback;

	/**
	 * Each card triggers one method; the first three are always called with fixed arguments.
	 */
	public interface Prelogin_ContactUs_Home_Listener {
		void onPrelogin_contactUs_customerSupport_selected(int position, String from);

		void onPrelogin_contactUs_servicesRequest_selected(int position);

		void onPrelogin_contactUs_paymentLocation_selected(int position);

		void onPreLogin_Report_Water_Waste();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		try {
			// A host that does not implement the listener makes attachment fail with a
			// ClassCastException naming the activity.
			mCallback = (Prelogin_ContactUs_Home_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Prelogin_ContactUs_Home_Listener");
		}
	}

	/**
	 * Defines all the initial values like sqlite data base, variable
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates all the component required for the page
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.prelogin_contactus_home,
				container, false);
		try {

			cv_customer_support = (RelativeLayout) view

					.findViewById(R.id.cv_customer_support);
			cv_service_request = (RelativeLayout) view

					.findViewById(R.id.cv_service_request);

			cv_payment_location = (RelativeLayout) view

					.findViewById(R.id.cv_payment_location);
			cv_report_water_waste = (RelativeLayout) view

					.findViewById(R.id.cv_report_water_waste);

			// These views are looked up in the activity's layout, not this fragment's, so the host
			// layout must contain them or the following calls throw and the rest of setup is
			// skipped.
			iv_listview = (TextView) getActivity().findViewById(
					R.id.iv_listview);

			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);

			// Runs after all four card fields are assigned, since it sets their visibility; if
			// DBNew is null, the exception is caught inside SetHideShow and the cards keep their
			// inflated visibility.
			SetHideShow();
			iv_listview.setVisibility(View.GONE);
			iv_searchicon.setVisibility(View.GONE);
			//hide keyboard
			Constant.keyboardhide(getActivity());

			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);

			tv_editmode.setVisibility(View.GONE);

			cv_customer_support.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Always passes position 0 and an empty origin string.
					mCallback
							.onPrelogin_contactUs_customerSupport_selected(0,"");

				}
			});

			cv_service_request.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mCallback.onPrelogin_contactUs_servicesRequest_selected(0);
				}
			});

			cv_payment_location.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mCallback
							.onPrelogin_contactUs_paymentLocation_selected(0);
				}
			});
            cv_report_water_waste.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCallback
                           .onPreLogin_Report_Water_Waste();
                }
            });
			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {

			e.printStackTrace();

		}

		return view;
	}

	/**
	 * Sets visibility of the components based on the feature show status
	 */

	public void SetHideShow() {

		try {

			// A false flag sets the card to GONE, so it takes no layout space rather than leaving
			// a blank gap.
			if (DBNew.getFeatureShowStatus("Services"))
			     cv_service_request.setVisibility(View.VISIBLE);
			else
				cv_service_request.setVisibility(View.GONE);

			// Customer support needs both the parent flag and the child flag, e.g. ConnectMe true
			// with ConnectMe.ContactUs false hides the card.
			if (DBNew.getFeatureShowStatus("ConnectMe")
					&& DBNew.getFeatureShowStatus("ConnectMe.ContactUs"))
				cv_customer_support.setVisibility(View.VISIBLE);
			else
				cv_customer_support.setVisibility(View.GONE);

			if (DBNew.getFeatureShowStatus("Billing.PaymentLocation"))
				cv_payment_location.setVisibility(View.VISIBLE);
			else
				cv_payment_location.setVisibility(View.GONE);

			if (DBNew.getFeatureShowStatus("Billing.PaymentLocation"))
				cv_payment_location.setVisibility(View.VISIBLE);
			else
				cv_payment_location.setVisibility(View.GONE);

			// An exception from any flag lookup stops the remaining checks, leaving later cards
			// with their previous visibility.
			if (DBNew.getFeatureShowStatus("ConnectMe.ReportWaterWaste"))
				cv_report_water_waste.setVisibility(View.VISIBLE);
			else
				cv_report_water_waste.setVisibility(View.GONE);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Card clicks are handled by the per-card listeners set in onCreateView, not by this method.
	 */
	@Override
	public void onClick(View arg0) {

	}
}
