/*
 * Shows a list of bill and payment rows in a RecyclerView and opens the billing web page when a
 * bill row is tapped. Labels and month names come from DBHelper in the chosen language, and
 * feature flags decide whether bill rows can be opened. Downloadpdf fetches a PDF into the cache
 * directory, then shows it in a PdfRendererBasicFragment and offers it to an external viewer. Its
 * background and UI steps share the adapter's file field f and the task's failed flag.
 */
package com.solsavo.scm_milpitas.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.WebView_Activity;
import com.solsavo.scm_milpitas.dataset.BillHistory_Dataset;
import com.solsavo.scm_milpitas.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the caller's list rather than a copy, so later changes to that list show up after a notify
 * call.
 */
public class BilingHistoryResultAdapterNew extends RecyclerView.Adapter<BilingHistoryResultAdapterNew.ViewHolderRecycler> {
	public static final String LOG_TAG = "BI::CA";
	private Activity activity;
	private ArrayList<BillHistory_Dataset> billHistoryList;
	LayoutInflater vi;
	View listview;
	int arrayposition = 0;
	String languageCode, status = "";
	Dialog pdfdialog = null;

	DBHelper DBNew = null;
	File f;
	SharedprefStorage sharedprefStorage;

	/**
	 * Any exception is only printed, so DBNew or sharedprefStorage can stay null, and binding
	 * would then fail inside its own catch.
	 */
	public BilingHistoryResultAdapterNew(Activity act, ArrayList<BillHistory_Dataset> billHistoryItems,
									  String laguagecode) {

		try {
			activity = act;
			billHistoryList = billHistoryItems;
			languageCode =  laguagecode;
			sharedprefStorage = SharedprefStorage.getInstance(act);

			DBNew = DBHelper.getInstance(act);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up each row view once when the holder is built, so binding does not search the layout
	 * again.
	 */
	public class ViewHolderRecycler extends RecyclerView.ViewHolder {

		int ref;

		public TextView  tv_paymentdate_label;
		public TextView iv_arrow;
		public TextView tv_billamount_label;
		public TextView tv_billamount_value;
		public TextView tv_paymentdate_value;
		public RelativeLayout rel_billrow;

		public ViewHolderRecycler(View listview) {
			super(listview);

			try {
				iv_arrow = (TextView) listview.findViewById(R.id.iv_arrow);
				tv_paymentdate_label = (TextView) listview.findViewById(R.id.tv_paymentdate_label);
				tv_billamount_label = (TextView) listview.findViewById(R.id.tv_billamount_label);
				tv_billamount_value = (TextView) listview.findViewById(R.id.tv_billamount_value);
				tv_paymentdate_value = (TextView) listview.findViewById(R.id.tv_paymentdate_value);
				rel_billrow = (RelativeLayout) listview.findViewById(R.id.rel_billrow);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inflates with the parent but without attaching it, which RecyclerView requires; the layout
	 * params still come from the parent.
	 */
	@Override
	public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
		activity.getLayoutInflater();
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_billinghistory_details, parent, false);
		return new ViewHolderRecycler(inflate);
	}

	@Override
	public void onBindViewHolder(final ViewHolderRecycler holder, final int position) {
		try {
			BillHistory_Dataset getset = getItem(position);
			// Stores the row's position on the clickable layout; the click listener reads it back
			// to find the item.
			holder.rel_billrow.setTag(position);
			if (getset != null) {
				holder.tv_paymentdate_label.setText(DBNew.getLabelText("ML_SrvcRqust_Date", languageCode));
				// Payment rows get the "payment amount" label and bill rows get the "bill amount"
				// label.
				if (getset.isIspayment()) {
					holder.iv_arrow.setVisibility(View.INVISIBLE);
					holder.tv_billamount_label.setText(DBNew.getLabelText("ML_Billing_Span_Payment", languageCode) + " " + DBNew.getLabelText("ML_BILLING_Label_Amount", languageCode));
				} else {
					holder.iv_arrow.setVisibility(View.VISIBLE);
					holder.tv_billamount_label.setText(DBNew.getLabelText("ML_Title_Billing", languageCode) + " " + DBNew.getLabelText("ML_BILLING_Label_Amount", languageCode));
				}

				// When the amount is null, the value text is left as the holder already had it.
				if (getset.getTransactionAmount() != null) {
					holder.tv_billamount_value.setText("$" + getset.getTransactionAmount());
				}

				// This runs after the payment check, so the feature flag alone sets the arrow's
				// final visibility.
				if (DBNew.getFeatureShowStatus("Billing.ViewBill")) {
					holder.iv_arrow.setVisibility(View.VISIBLE);
				} else {
					holder.iv_arrow.setVisibility(View.GONE);
				}

				// Expects text in month/day/year form. Text not in that form makes parseInt throw,
				// and the outer catch then skips the rest of the binding, including the click
				// listener.
				if (getset.getTransactionDate() != null) {
					String datetodisplay = "";
					String due_date = "" + getset.getTransactionDate();
					// The month is the text before the first slash, the day is the text between
					// the slashes, and the year is the text after the last slash.
					int due_month = Integer.parseInt(due_date.substring(0, due_date.indexOf('/')));
					int due_day = Integer.parseInt(due_date.substring(due_date.indexOf('/') + 1, due_date.lastIndexOf('/')));
					int due_year = Integer.parseInt(due_date.substring(due_date.lastIndexOf('/') + 1, due_date.length()));
					String month_name = "";
					String inputPattern = "dd MM yyyy";
					SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
					Date date1 = null;
					try {
						// Joins the parts as "day month year" to match the "dd MM yyyy" pattern,
						// so the full month name can come from the "MMMM" format below.
						date1 = inputFormat.parse(due_day + " " + due_month + " " + due_year);
						SimpleDateFormat month_date = new SimpleDateFormat("MMMM");


						month_name = month_date.format(date1);
						// Builds text such as "<localized month> 21st, <year>", using setMonth for
						// the name and getDayNumberSuffix for the ending.
						datetodisplay = setMonth(month_name) + " " + due_day + getDayNumberSuffix(due_day) + ", " + due_year;
						System.out.println("date " + date1);
						System.out.println("datetodisplay " + datetodisplay);

					} catch (ParseException e) {
						e.printStackTrace();
					}
					holder.tv_paymentdate_value.setText(datetodisplay);
				}

			}
			holder.rel_billrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The position comes from the tag set during binding, not from the final
						// position captured when the listener was made.
						int getPosition = (Integer) v.getTag();

						// Only bill rows react to taps; taps on payment rows do nothing.
						if (!billHistoryList.get(getPosition).isIspayment()) {
							System.out.println("Inside PDF Layout");
							// Opens WebView_Activity with the link stored under
							// "ExternalPaymentLink", titled with the localized Billing_History
							// label.
							if (DBNew.getFeatureShowStatus("Billing.ViewBill")) {
								String url = sharedprefStorage.loadPreferences("ExternalPaymentLink");
								Intent intent = new Intent(activity, WebView_Activity.class);
								String title = DBNew.getLabelText(activity.getString(R.string.Billing_History), languageCode);
								intent.putExtra("WEBURL", url);
								intent.putExtra("TITLE", title);
								activity.startActivity(intent);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BillHistory_Dataset getItem(int position) {
		return billHistoryList.get(position);
	}

	/**
	 * A null or empty list both give zero rows.
	 */
	@Override
	public int getItemCount() {
		if (billHistoryList != null && billHistoryList.size() > 0)
			return billHistoryList.size();
		else
			return 0;
	}


	/**
	 * Days 11 to 13 are checked first because they take "th" despite their last digit. For
	 * example, 12 gives "th", 22 gives "nd" and 3 gives "rd".
	 */
	private String getDayNumberSuffix(int day) {
		if (day >= 11 && day <= 13) {
			return "th";
		}
		switch (day % 10) {
			case 1:
				return "st";
			case 2:
				return "nd";
			case 3:
				return "rd";
			default:
				return "th";
		}
	}

	/**
	 * Matches the three-letter start of the month name and swaps in the DB label for that month.
	 * When nothing matches, the name comes back unchanged.
	 */
	public String setMonth(String val) {


		try {
			if (val.contains("Jan")) {
				val = DBNew.getLabelText("ML_Month_Jan", languageCode);
			} else if (val.contains("Feb")) {
				val = DBNew.getLabelText("ML_Month_Feb", languageCode);
			} else if (val.contains("Mar")) {
				val = DBNew.getLabelText("ML_Month_March", languageCode);
			} else if (val.contains("Apr")) {
				val = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
			} else if (val.contains("May")) {
				val = DBNew.getLabelText("ML_Month_May", languageCode);
			} else if (val.contains("Jun")) {
				val = DBNew.getLabelText("ML_Month_June", languageCode);
			} else if (val.contains("Jul")) {
				val = DBNew.getLabelText("ML_Month_July", languageCode);
			} else if (val.contains("Aug")) {
				val = DBNew.getLabelText("ML_Month_Aug", languageCode);
			} else if (val.contains("Sep")) {
				val = DBNew.getLabelText("ML_Month_Sept", languageCode);
			} else if (val.contains("Oct")) {
				val = DBNew.getLabelText("ML_Month_Oct", languageCode);
			} else if (val.contains("Nov")) {
				val = DBNew.getLabelText("ML_Month_Nov", languageCode);
			} else if (val.contains("Dec")) {
				val = DBNew.getLabelText("ML_Month_Dec", languageCode);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}


	/**
	 * Run with the PDF URL as the first argument. The progress dialog is shown before the request
	 * and dismissed in onPostExecute.
	 */
	public class Downloadpdf extends AsyncTask<String, Void, Void> {

		ProgressDialog progressDialog;
		/**
		 * Set only by the background step when any exception occurs, and read on the UI thread to
		 * skip displaying the file.
		 */
		boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				progressDialog = ProgressDialog.show(activity, "Loading...",
						"Please Wait");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(String... strings) {


			HttpURLConnection httpURLConnection = null;
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				URL url = new URL(strings[0]);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setRequestMethod("GET");
				httpURLConnection.setDoOutput(false);
				httpURLConnection.connect();

				System.setProperty("http.keepAlive", "false");

				inputStream = httpURLConnection.getInputStream();
				// Uses one fixed file name in the cache directory, so each download overwrites the
				// last, and the fragment and intent read this same file.
				f = new File(activity.getCacheDir() + "/download.pdf");
				fileOutputStream = new FileOutputStream(f);
				byte[] buffer = new byte[1024];
				int bufferLength;

				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, bufferLength);
				}
				fileOutputStream.close();
				inputStream.close();
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			} finally {
				try {
					// Closing again here is harmless after a normal close. It also releases the
					// streams when the copy threw partway through.
					if (fileOutputStream != null) fileOutputStream.close();
				} catch (Exception ignored) {
				}
				try {
					if (inputStream != null) inputStream.close();
				} catch (Exception ignored) {
				}
				if (httpURLConnection != null) httpURLConnection.disconnect();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			try {
				progressDialog.dismiss();
				// After a failed download, only the dialog is dismissed and nothing is shown.
				if (failed) {
					return;
				}

				// On Lollipop and later, the PDF fragment replaces the content of
				// li_fragmentlayout and is added to the back stack. This needs the activity to be
				// a FragmentActivity that hosts that container.
				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
					FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
					PdfRendererBasicFragment pdfFragment = new PdfRendererBasicFragment();
					Bundle args = new Bundle();
					args.putBoolean("PDFutility", false);
					pdfFragment.setArguments(args);
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.replace(R.id.li_fragmentlayout, pdfFragment, "PdfRendererBasicFragment");
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.addToBackStack("PdfRendererBasicFragment");
					transaction.commit();
				}

				// Both branches build the same intent, a chooser that views the cached file as
				// "application/pdf" through a content URI made from its path.
				Intent intent = null;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

					System.out.print("File path " + f.getAbsolutePath());
					intent = new Intent(Intent.ACTION_VIEW);
					Uri URI = Uri.parse("content://com.solsavo.scm_milpitas.utilities/" + f.getPath());

					intent.setDataAndType(URI, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

					intent = Intent.createChooser(intent, "Open File Using");
				} else {
					System.out.print("File path " + f.getAbsolutePath());
					intent = new Intent(Intent.ACTION_VIEW);
					Uri URI = Uri.parse("content://com.solsavo.scm_milpitas.utilities/" + f.getPath());

					intent.setDataAndType(URI, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent = Intent.createChooser(intent, "Open File Using");
				}
				// When no app can handle the chooser intent, a toast asks the user to install a
				// PDF viewer.
				try {
					activity.startActivity(intent);
				} catch (Exception e1) {

					Toast.makeText(activity, "Install a suitable pdf viewer", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
