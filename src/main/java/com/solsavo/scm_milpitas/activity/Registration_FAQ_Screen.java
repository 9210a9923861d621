/*
 * Shows four collapsible FAQ answers, one panel per question. Each question text view acts as a
 * toggle: tapping it hides an open panel, or fills and opens a closed one, and swaps its glyph
 * between plus and minus. All answer text and the title come from database label lookups in the
 * language read once in onCreate. The back control and the system back key both simply finish the
 * activity.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

/**
 * Handles clicks for its own back control and the four question toggles itself, so every click
 * reaches the single onClick below.
 */
public class Registration_FAQ_Screen extends BaseActivity implements View.OnClickListener {
	
	ScrollView sc_form;
	
	TextView tv_back, tv_modulename, tv_infovalue1, tv_infovalue2, tv_infovalue3, tv_infovalue4;

	LinearLayout  ll_screenshot1, ll_screenshot2, ll_screenshot3, ll_screenshot4;
	TextView iv_question1, iv_question2, iv_question3, iv_question4;
	
	/**
	 * Read once in onCreate; every getLabelText call on this screen passes it, so a language
	 * change shows up only when the screen is created again.
	 */
	String languageCode;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	private ImageLoader imageloader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_registration_faq);

		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);
		
		tv_infovalue1 = (TextView) findViewById(R.id.tv_infovalue1); 
		tv_infovalue2 = (TextView) findViewById(R.id.tv_infovalue2); 
		tv_infovalue3 = (TextView) findViewById(R.id.tv_infovalue3); 
		tv_infovalue4 = (TextView) findViewById(R.id.tv_infovalue4); 
		
		iv_question1 = (TextView) findViewById(R.id.iv_question1); 
		iv_question2 = (TextView) findViewById(R.id.iv_question2); 
		iv_question3 = (TextView) findViewById(R.id.iv_question3); 
		iv_question4 = (TextView) findViewById(R.id.iv_question4); 
		
		ll_screenshot1 = (LinearLayout) findViewById(R.id.ll_screenshot1); 
		ll_screenshot2 = (LinearLayout) findViewById(R.id.ll_screenshot2); 
		ll_screenshot3 = (LinearLayout) findViewById(R.id.ll_screenshot3); 
		ll_screenshot4 = (LinearLayout) findViewById(R.id.ll_screenshot4); 
		
		sc_form = (ScrollView) findViewById(R.id.sc_form);
	    imageloader = new ImageLoader(this);
		
		// The header title is a localized label rather than a string resource, so it follows the
		// stored language code.
		tv_modulename.setText(DBNew.getLabelText("ML_Login_Lbl_Faq",languageCode));
		
		tv_back.setOnClickListener(this);
		iv_question1.setOnClickListener(this);
		iv_question2.setOnClickListener(this);
		iv_question3.setOnClickListener(this);
		iv_question4.setOnClickListener(this);
		
		View v = findViewById(android.R.id.content);
		// Runs last, after every view is bound and the title is set, so the whole content tree is
		// handed over in its final state.
		globalvariables.findAlltexts((ViewGroup) v);
	}
	
	/**
	 * Builds a dialog that cannot be cancelled by back or outside taps. Its title is black
	 * "Message" text set through HTML, and OK only dismisses it. Prefixing "" turns a null msg
	 * into the text "null" instead of failing.
	 */
	public void alertmessage(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(Html.fromHtml("<font color='#000000'>Message</font>"));
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onClick(View v) {

		if (v == tv_back) {
			onBackPressed();
		}

		switch (v.getId()) {

		case R.id.iv_question1:
			// Only VISIBLE counts as open; a panel that is GONE or INVISIBLE takes the else branch
			// and is opened.
			if (ll_screenshot1.getVisibility()==View.VISIBLE) {
				ll_screenshot1.setVisibility(View.GONE);
				iv_question1.setText(getResources().getString(R.string.scm_updated_plus_icon));
			}
			else {
				// The answer text is fetched again on every open and set before the panel becomes
				// visible, so the panel never appears with stale or empty text.
				tv_infovalue1.setText(DBNew.getLabelText("ML_Reg_FAQ_lbl_1_title",languageCode));
				ll_screenshot1.setVisibility(View.VISIBLE);
				iv_question1.setText(getResources().getString(R.string.scm_updated_minus_icon));
			}
			break;

		case R.id.iv_question2:
			if (ll_screenshot2.getVisibility()==View.VISIBLE) {
				ll_screenshot2.setVisibility(View.GONE);
				iv_question2.setText(getResources().getString(R.string.scm_updated_plus_icon));
			}
			else {
				tv_infovalue2.setText(DBNew.getLabelText("ML_Reg_FAQ_lbl_2_title",languageCode));
				ll_screenshot2.setVisibility(View.VISIBLE);
				iv_question2.setText(getResources().getString(R.string.scm_updated_minus_icon));
			}
			break;
			
		case R.id.iv_question3:
			if (ll_screenshot3.getVisibility()==View.VISIBLE) {
				ll_screenshot3.setVisibility(View.GONE);
				iv_question3.setText(getResources().getString(R.string.scm_updated_plus_icon));
			}
			else {
				tv_infovalue3.setText(DBNew.getLabelText("ML_Reg_FAQ_lbl_3_title",languageCode));
				ll_screenshot3.setVisibility(View.VISIBLE);
				iv_question3.setText(getResources().getString(R.string.scm_updated_minus_icon));
			}
			break;
			
		case R.id.iv_question4:
			if (ll_screenshot4.getVisibility()==View.VISIBLE) {
				ll_screenshot4.setVisibility(View.GONE);
				iv_question4.setText(getResources().getString(R.string.scm_updated_plus_icon));
			}
			else {
				tv_infovalue4.setText(DBNew.getLabelText("ML_Reg_FAQ_lbl_4_title",languageCode));
				ll_screenshot4.setVisibility(View.VISIBLE);
				iv_question4.setText(getResources().getString(R.string.scm_updated_minus_icon));
			}
			break;
		}
		
		
	}

	
	@Override
	public void onBackPressed() {
		try {
			  finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
