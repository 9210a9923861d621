/*
 * Lists a customer's billing history rows, each a bill or a payment, with a localized label, a
 * dollar amount and a spelled-out date, and turns a tap on a bill row into a PDF download. getView
 * binds a row from billHistoryList, fetching label text from DBNew for languageCode and rewriting
 * the month/day/year transaction date as month name, day with suffix and year. A bill-row click
 * encrypts the account number from shared preferences together with that displayed date, appends
 * the result to the PDF URL and runs Downloadpdf. Downloadpdf saves the response to the cache
 * directory in the background. Back on the main thread it opens a viewer chooser for the file, and
 * on Lollipop and later it also places a PDF fragment.
 */
package com.solsavo.scm_milpitas.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.BillHistory_Dataset;
import com.solsavo.scm_milpitas.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BillingHistoryResultAdapter extends BaseAdapter {
    LayoutInflater vi;
    public static final String LOG_TAG = "BI::CA";
    ViewHolder holder;
    int arrayposition = 0;
    View listview;
    File f;
    String status = "";
    Dialog pdfdialog = null;
    String languageCode;
    DBHelper DBNew = null;
    private ArrayList<BillHistory_Dataset> billHistoryList;
    private Context context;

    SharedprefStorage sharedprefStorage;
    /*Constructor class for the adapter*/
    public BillingHistoryResultAdapter(Context context, ArrayList<BillHistory_Dataset> dataset, String Language) {
        // Keeps the given list itself rather than a copy, so later changes to it appear after
        // notifyDataSetChanged; any exception here is only printed, which leaves the later fields
        // null.
        try {
            this.context = context;
            this.billHistoryList = dataset;
            this.languageCode = Language;
            sharedprefStorage = SharedprefStorage.getInstance(context);
            DBNew = DBHelper.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Returns the total items count*/
    @Override
    public int getCount() {

        // A null list and an empty list both give zero rows.
        return billHistoryList != null && billHistoryList.size() > 0 ? billHistoryList.size()
                : 0;
    }

    @Override
    public BillHistory_Dataset getItem(int position) {
        return billHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as its id.
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        listview = convertView;

        // A recycled row arrives as convertView with its ViewHolder in the tag, so findViewById
        // runs only when a row is first inflated.
        if (listview == null) {


            Log.e("create", "view");
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the row to it here.
            listview = vi.inflate(
                    R.layout.listview_billinghistory_details, parent, false);
            holder = new ViewHolder();

            holder.iv_arrow = (Button) listview.findViewById(R.id.iv_arrow);
            holder.tv_paymentdate_label = (TextView) listview.findViewById(R.id.tv_paymentdate_label);
            holder.tv_billamount_label = (TextView) listview.findViewById(R.id.tv_billamount_label);
            holder.tv_billamount_value = (TextView) listview.findViewById(R.id.tv_billamount_value);
            holder.tv_paymentdate_value = (TextView) listview.findViewById(R.id.tv_paymentdate_value);
            holder.rel_billrow = (RelativeLayout) listview.findViewById(R.id.rel_billrow);
            listview.setTag(holder);
        } else {
            Log.e("use", "view");
            holder = (ViewHolder) listview.getTag();

        }

        try {


            BillHistory_Dataset obj = getItem(position);
            // The position is stored on the clickable row rather than in a field, so a recycled
            // row reports the position it was last bound to when tapped.
            holder.rel_billrow.setTag(position);
            if (obj != null) {
                // Label texts come from DBNew by label key and languageCode; the amount label
                // joins two lookups with a space.
                holder.tv_paymentdate_label.setText(DBNew.getLabelText("ML_SrvcRqust_Date", languageCode));
                // Payment rows hide the arrow with INVISIBLE, which keeps its layout space, and
                // the click handler below ignores them; bill rows show the arrow.
                if (obj.isIspayment()) {
                    holder.iv_arrow.setVisibility(View.INVISIBLE);
                    holder.tv_billamount_label.setText(DBNew.getLabelText("ML_Billing_Span_Payment", languageCode) + " " + DBNew.getLabelText("ML_BILLING_Label_Amount", languageCode));

                } else {
                    holder.iv_arrow.setVisibility(View.VISIBLE);
                    holder.tv_billamount_label.setText(DBNew.getLabelText("ML_Title_Billing", languageCode) + " " + DBNew.getLabelText("ML_BILLING_Label_Amount", languageCode));

                }

                if (obj.getTransactionAmount() != null) {
                    // The amount is shown after a literal dollar sign, with no number formatting.
                    holder.tv_billamount_value.setText("$" + obj.getTransactionAmount());
                }
                if (obj.getTransactionDate() != null) {
                    Date dt = null;
                    String datetodisplay = "";

                    /*Parsing bill Date and time*/
                    String due_date = "" + obj.getTransactionDate();
                    // The date is read as month/day/year: month before the first slash, day
                    // between the slashes, year after the last. A string with fewer than two
                    // slashes or with non-digits throws here, and the outer catch then skips the
                    // rest of this row's binding, including the click listener.
                    int due_month = Integer.parseInt(due_date.substring(0,
                            due_date.indexOf('/')));
                    int due_day = Integer
                            .parseInt(due_date.substring(
                                    due_date.indexOf('/') + 1,
                                    due_date.lastIndexOf('/')));

                    int due_year = Integer.parseInt(due_date.substring(
                            due_date.lastIndexOf('/') + 1, due_date.length()));

                    // The parts are rejoined as "day month year" and parsed into a Date only so
                    // the month number can be formatted as its full name in the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");

                    try {
                        dt = sdf.parse(due_day + " " + due_month + " " + due_year);
                        SimpleDateFormat formatterOut = new SimpleDateFormat("MMMM");
                        String outMonth = formatterOut.format(dt);
                        // The day shown is the parsed integer, so a leading zero is dropped: a day
                        // of "07" becomes 7 followed by "th", giving "<Month> 7th, <year>".
                        datetodisplay = outMonth + ' ' + due_day + getDayNumberSuffix(due_day) + ", " + due_year;
                        System.out.println("date " + dt);
                        System.out.println("datetodisplay " + datetodisplay);
                    } catch (ParseException e) {
                        // On a parse failure datetodisplay stays empty and the date view is
                        // cleared.
                        e.printStackTrace();
                    }

                    holder.tv_paymentdate_value.setText(datetodisplay);

                }

            }


            // The date view of this row, not of the last bound row
            final TextView rowDateView = holder.tv_paymentdate_value;
            holder.rel_billrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in getView gives the tapped position, and the list entry is read
                    // at click time.
                    int getPosition = (Integer) v.getTag();
                    if (!billHistoryList.get(getPosition).isIspayment()) {

                        System.out.println("Inside PDF Layout");
                        System.out.println("Inside PDF Layout");
                        // The date sent is the formatted display text, not the raw month/day/year
                        // value.
                        String TransactionDate = rowDateView.getText().toString();

                        String Encrypteddata = "";
                        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
                        try {
                            System.out.println("Inside PDF Layout");
                            // The account number and the date form a query string that is
                            // encrypted with Constant.EncryptDecryptKey and then URL-encoded so
                            // the ciphertext travels as one query parameter. If either step
                            // throws, the URL below is still built from whatever Encrypteddata
                            // holds at that point, possibly an empty string.
                            String dataToEncrypt = "AccountNumber=" + sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER) + "&TransactionDate=" + TransactionDate;
                            Encrypteddata = (dataEncryptDecrypt.Encrypt(dataToEncrypt, Constant.EncryptDecryptKey));
                            Encrypteddata = URLEncoder.encode(Encrypteddata);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String pdfURL = Constant.PdfBillUrl + "EncQuery=" + Encrypteddata + "&EncType=A";

                        // Each tap creates a new task because an AsyncTask instance can be
                        // executed only once.
                        Downloadpdf download = new Downloadpdf();
                        download.execute(pdfURL);


                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listview;

    }

    /**
     * Chooses the English ordinal suffix: 11, 12 and 13 give "th", otherwise the last digit
     * decides, so 1 gives "st", 22 gives "nd", 23 gives "rd" and 24 gives "th".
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
     * Caches a row's child views so that recycled rows skip the view lookups.
     */
    public class ViewHolder {

        public TextView tv_billamount_value;
        public TextView tv_paymentdate_value;
        public TextView tv_paymentdate_label;
        public TextView tv_billamount_label;
        public Button iv_arrow;
        public RelativeLayout rel_billrow;
        int ref;

    }

   /*AsycTasnk class to downalod the bill pdf and dislay with in the application*/
    public class Downloadpdf extends AsyncTask<String, Void, Void> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the main
         * thread.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // context must be able to host a dialog, such as an Activity; if show throws, the
                // error is only printed.
                progressDialog = ProgressDialog.show(context, null, "Please Wait");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            HttpURLConnection c = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // strings[0] is the bill URL passed to execute; an HTTP error status of 400 or
                // above makes getInputStream throw, which lands in the catch.
                URL url = new URL(strings[0]);
                c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();
                System.setProperty("http.keepAlive", "false");
                is = c.getInputStream();

                //create a new file, specify the path, and the filename which we want to save the file as.
                f = new File(context.getCacheDir() + "/download.pdf");

                // Every download overwrites the same cache file, so only the latest bill PDF is
                // kept.
                fos = new FileOutputStream(f);
                byte[] buffer = new byte[1024];
                int len1 = 0;
                // Copies in 1024-byte chunks until read reports no more bytes; the streams are
                // closed here and again in finally, and a second close has no effect.
                while ((len1 = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
                f = null;
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The finally block releases the file, the stream and the connection whether the
                // copy succeeded or failed.
                if (c != null) c.disconnect();
            }

            // Errors are only printed and leave f null, so onPostExecute opens nothing.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (f == null) {
                return;
            }
            // On Lollipop and later, context must be a FragmentActivity whose layout contains
            // li_fragmentlayout. The PDF fragment replaces that container's content and goes on
            // the back stack so Back pops it, and the chooser below is launched as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout, new PdfRendererBasicFragment(), "PdfRendererBasicFragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("PdfRendererBasicFragment");
                transaction.commit();
                try {

                    System.out.print("File path " + f.getAbsolutePath());

                    // The content URI is the provider authority followed by the file's path;
                    // FLAG_ACTIVITY_NO_HISTORY keeps the launched viewer out of the history stack
                    // once the user leaves it.
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    Uri photoURI = Uri.parse("content://com.solsavo.scm_milpitas.utilities/" + f.getPath
                            ());
                    target.setDataAndType(photoURI, "application/pdf");
                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    Intent intent = Intent.createChooser(target, "Open File Using");
                    try {
                        // If startActivity throws, a toast asks the user to install a PDF viewer.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, "Install a suitable pdf viewer", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Before Lollipop only the chooser is launched, using the same URI and flags as
                // above.
                try {

                    System.out.print("File path " + f.getAbsolutePath());

                    Intent target = new Intent(Intent.ACTION_VIEW);
                    Uri photoURI = Uri.parse("content://com.solsavo.scm_milpitas.utilities/" + f.getPath());
                    target.setDataAndType(photoURI, "application/pdf");
                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    Intent intent = Intent.createChooser(target, "Open File Using");
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, "Install a suitable pdf viewer", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Web view client is a class for the webview which is suposed to have when integrated web view
     */
    private class Callback extends WebViewClient {
        /**
         * Returning false lets the WebView load each URL itself instead of handing it to another
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //do nothing
            return (false);
        }
    }


}
