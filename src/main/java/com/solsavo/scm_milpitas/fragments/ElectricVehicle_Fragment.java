/*
 * Shows the electric-vehicle charging screen for the account's default number and sends changed
 * charge settings back to the server. onCreateView wires the click handlers and starts
 * loadelectricvehicletask, whose onPostExecute fills the list, the car-name array and the views
 * from the first vehicle. setUIArguments later redraws the views for another car ID, and
 * Sendelectricvehicletask posts Car_id, the interior temperature and the shown schedule time.
 * Static fields let the static TimePickerFragment and updateTime reach the label database, the
 * language code and the schedule TextView, so onCreate and onCreateView must have run before the
 * picker opens. The host activity supplies the plus-button, car-list and charging-station actions
 * through EV_fragment_Listener.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Pevdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment takes no constructor arguments; the host passes a selected car back through
 * setUIArguments instead of a Bundle set at creation.
 */
@SuppressLint({ "ValidFragment", "SimpleDateFormat" })
public class ElectricVehicle_Fragment extends Fragment {

	TextView iv_temparrow, iv_date, iv_cararrow;
	ImageView iv_evcar;
	RelativeLayout ll_carlayout;
	LinearLayout ll_set_interior_temperature;
	Button bt_submit;
	TextView tv_modulename;
	public TextView tv_editmode;
	// Static, like languageCode below, so the static nested TimePickerFragment can use them; both
	// are reassigned in onCreate each time an instance is created.
	static GlobalAccess globalvariables;
	static String languageCode;
	// Last hour (0-23) and minute reported by the time picker's change listener; updateTime reads
	// them to rebuild the schedule text.
	public static int hours, min;
	TextView tv_electricvehicle, btn_Plus, tv_carname, tv_evchargeplan_detail, tv_drivingrange_detail1,
			tv_completecharge_detail1, tv_chargestatus_detail1, tv_dailychargetime_detail,
			tv_currentmonthcost_detail, tv_recommendedchargetime_detail, tv_monthlysaving_detail, tv_car_description;
	public LinearLayout li_chargingstation;
	TextView tv_chargingstation;
	// Static so the static time-picker code can write the chosen time into it; it points at the
	// view of the most recent onCreateView.
	static TextView tv_schedulechargetime_detail;
	TextView tv_setinteriortemp_detail;
	TextView tv_selectedcar, sw_chargestatus;
	ArrayList<String> carList;
	LinearLayout ll_schedule_charge_time;
	TextView txtMsg;
	// Label lookups here and in TimePickerFragment go through this shared instance, set in
	// onCreate.
	static DBHelper DBNew = null;
	String dialogDis = "";
	String strUrl = "";
	// Holds the temperature as text; it is sent by Sendelectricvehicletask and shown with a "°F"
	// suffix.
	String interiorTemperature = "";
	String tabskey = "";
	String Electric_Vehicle = "";
	String Charging_Station = "";
	String AM_PM = "";
	// Replaced wholesale by loadelectricvehicletask; until it finishes, it is empty and the submit
	// button does nothing.
	ArrayList<Pevdataset> arrayelectricvehicle = new ArrayList<Pevdataset>();
	SharedprefStorage sharedpref;
	TextView iv_listview;

	private ImageLoader imageloader;
	// Car_id is the server ID of the vehicle on screen; it is sent with the settings and passed to
	// the car-list callback.
	int dftIndex = 0, Car_id;
	// chargestatusvalue is assigned nowhere else in this class, so every submit sends 1.
	int selectedcarid = 0, chargestatusvalue = 1;
	// Index into arrayelectricvehicle of the car chosen through setUIArguments; starts at 0, the
	// first vehicle shown after loading.
	int selectedcarposition = 0;
	// Car names in list order; null until the load task finishes, which keeps the car-list tap
	// inert until then.
	String[] car_array;
	static final int TIME_DIALOG_ID = 2;
	EV_fragment_Listener mCallback;

	// The host activity implements this; onAttach enforces it and the fragment calls it for the
	// plus button, the car picker and the empty-list dialog.
	public interface EV_fragment_Listener {
		public void onEV_carlist_selected(int position, String[] car_array);

		public void onEV_plus_icon_selected();

		public void onEV_chargingstation_selected(int stationID);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			// A host that does not implement the listener fails here with a message naming it,
			// rather than later at the first callback.
			mCallback = (EV_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement EV_fragment_Listener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These must be ready before onCreateView, which uses the label database and the network
		// helper at once.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

	}

	// When the fragment first loaded.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_electricvehicle, container, false);
		try {

			iv_temparrow = (TextView) rootView.findViewById(R.id.iv_temparrow);
			iv_date = (TextView) rootView.findViewById(R.id.iv_date);
			iv_evcar = (ImageView) rootView.findViewById(R.id.iv_evcar);
			// The plus, edit-mode, module-name and list buttons belong to the activity's layout,
			// so they are looked up on the activity, not on rootView.
			btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
			tv_carname = (TextView) rootView.findViewById(R.id.tv_carname);
			tv_evchargeplan_detail = (TextView) rootView
					.findViewById(R.id.tv_evchargeplan_detail);
			tv_drivingrange_detail1 = (TextView) rootView
					.findViewById(R.id.tv_drivingrange_detail1);
			tv_completecharge_detail1 = (TextView) rootView
					.findViewById(R.id.tv_completecharge_detail1);
			tv_chargestatus_detail1 = (TextView) rootView
					.findViewById(R.id.tv_chargestatus_detail1);
			tv_dailychargetime_detail = (TextView) rootView
					.findViewById(R.id.tv_dailychargetime_detail);
			tv_currentmonthcost_detail = (TextView) rootView
					.findViewById(R.id.tv_currentmonthcost_detail);
			tv_recommendedchargetime_detail = (TextView) rootView
					.findViewById(R.id.tv_recommendedchargetime_detail);
			tv_monthlysaving_detail = (TextView) rootView
					.findViewById(R.id.tv_monthlysaving_detail);
			tv_car_description = (TextView) rootView
					.findViewById(R.id.tv_car_description);
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			bt_submit = (Button) rootView.findViewById(R.id.bt_submit);
			sw_chargestatus = (TextView) rootView
					.findViewById(R.id.sw_chargestatus);
			tv_setinteriortemp_detail = (TextView) rootView
					.findViewById(R.id.tv_setinteriortemp_detail);
			tv_schedulechargetime_detail = (TextView) rootView
					.findViewById(R.id.tv_schedulechargetime_detail);
			ll_schedule_charge_time = (LinearLayout) rootView
					.findViewById(R.id.ll_schedule_charge_time);
			ll_set_interior_temperature = (LinearLayout) rootView
					.findViewById(R.id.ll_set_interior_temperature);
			ll_carlayout = (RelativeLayout) rootView
					.findViewById(R.id.ll_carlayout);
			iv_listview = (TextView) getActivity().findViewById(
					R.id.iv_listview);

			iv_listview.setVisibility(View.GONE);
			btn_Plus.setVisibility(View.VISIBLE);
			imageloader = new ImageLoader(getActivity());

			tv_editmode.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}

		/* Set module name */
		try {
			// The header label holds two comma-separated names, e.g. "EV,Stations" gives "EV" for
			// the title and "Stations" kept in Charging_Station; a label with no comma leaves the
			// title unchanged.
			tabskey = DBNew.getLabelText(
					getString(R.string.Electric_Vehicle_Header), languageCode);
			if (!tabskey.equalsIgnoreCase("")) {
				if (tabskey.contains(",")) {
					String[] tabarray = tabskey.split(",");
					// 0.electricvehicle 1.ChargingStation
					Electric_Vehicle = tabarray[0];
					Charging_Station = tabarray[1];
					tv_modulename.setText(Electric_Vehicle);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/* Get the charging detail */
		try {
			// The same plus action is also offered from the dialog shown when the account has no
			// vehicles.
			btn_Plus.setOnClickListener(new View.OnClickListener() {
				/*
				 * (non-Javadoc)
				 * @see android.view.View.OnClickListener#onClick(android.view.
				 * View)
				 */
				@Override
				public void onClick(View v) {

					mCallback.onEV_plus_icon_selected();
				}
			});

			ll_carlayout.setOnClickListener(new View.OnClickListener() {

				/*
				 * (non-Javadoc)
				 * @see android.view.View.OnClickListener#onClick(android.view.
				 * View)
				 */
				@Override
				public void onClick(View v) {

					try {
						// Passes the current Car_id, not a list index, as the first callback
						// argument.
						if (car_array != null) {
							mCallback.onEV_carlist_selected(Car_id, car_array);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			/* Choose Schedule Time */
			ll_schedule_charge_time.setOnClickListener(new View.OnClickListener() {

				/* Choose Schedule Time */
				@Override
				public void onClick(View v) {
					try {
						// Shown through the fragment manager, so the picker dialog is managed by
						// the activity's fragment manager.
						DialogFragment newFragment = new TimePickerFragment();
						newFragment.show(getFragmentManager(), "timePicker");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			/* Interior temperature picker */
			ll_set_interior_temperature.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NumberPicker();
				}
			});
			/* Submit the charging details */

			bt_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Submitting is skipped silently until at least one vehicle has loaded,
						// since Car_id would not yet refer to one.
						if (arrayelectricvehicle.size() > 0) {
							if (globalvariables.haveNetworkConnection(getActivity())) {
								System.out
										.println("first time loading data");
								Sendelectricvehicletask task = new Sendelectricvehicletask();
								task.applicationContext = getActivity();
								task.execute();
							} else {
								globalvariables.Networkalertmessage(getActivity());
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			/* View more information */

			tv_car_description.setOnClickListener(new View.OnClickListener() {

				/*
				 * (non-Javadoc)
				 * @see android.view.View.OnClickListener#onClick(android.view.
				 * View)
				 */
				@Override
				public void onClick(View v) {
					try {
						android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(Html
								.fromHtml("<font color='#000000'>"
										+ DBNew.getLabelText(
												getString(R.string.Electric_Vehicle_Vehicle_Information),
												languageCode) + "</font>"));
						// dialogDis and strUrl come from whichever vehicle was last shown, by the
						// load task or by setUIArguments.
						builder.setMessage(dialogDis)
								.setCancelable(true)
								.setPositiveButton(
										DBNew.getLabelText(
												getString(R.string.Electric_Vehicle_View),
												languageCode),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int i) {
												// Open the vehicle information link
												try {
													// With an empty URL the View button does nothing and
													// the dialog stays open.
													if (!strUrl
															.equalsIgnoreCase("")) {
														Intent intent = new Intent(
																Intent.ACTION_VIEW,
																Uri.parse(strUrl));

														startActivity(intent);
														dialog.dismiss();
													}
												} catch (Exception e) {
													e.printStackTrace();
												}

											}

										})

								.setNegativeButton(
										DBNew.getLabelText(
												getString(R.string.Common_Cancel),
												languageCode),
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

			});

			/*
			 * Call the web service to get the charging detail
			 */

			try {

				// Without a connection, the network alert is shown and the list stays empty, so
				// submit and the car picker remain inactive.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					System.out.println("first time loading data");
					loadelectricvehicletask task = new loadelectricvehicletask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			/* Set font to all text box */
			globalvariables.findAlltexts(rootView);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;

	}

	/* Display time format */
	private static void updateTime() {

		try {
			// Rebuilds the schedule text from the static hours and min, e.g. hours 15 and min 5
			// give "15:5", which convert24to12 turns into "03:05 PM".
			SimpleDateFormat aFormat = new SimpleDateFormat("HH:mm aa",
					Locale.US);

			String result1 = convert24to12(new StringBuilder().append(hours)
					.append(':').append(min));
			String timeSet = "";
			// Works out the 12-hour hour and the AM/PM marker (e.g. 15 becomes 3 with PM); the
			// displayed text comes from convert24to12 instead.
			if (hours > 12) {
				hours -= 12;
				timeSet = "PM";
			} else if (hours == 0) {
				timeSet = "AM";
			} else if (hours == 12) {
				timeSet = "PM";
			}

			else
				timeSet = "AM";

			tv_schedulechargetime_detail.setText(result1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* Time Picker */
	public static class TimePickerFragment extends DialogFragment implements
			TimePickerDialog.OnTimeSetListener {

		@Override
		/* Current Time Format */
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// Use the current time as the default values for the picker
			Calendar c = Calendar.getInstance();
			// The picker opens at the current time, not at the schedule time shown on screen.
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			TimePickerDialog tdialog;
			// Create a new instance of TimePickerDialog and return it
			tdialog = new TimePickerDialog(getActivity(), this, hour, minute,
					DateFormat.is24HourFormat(getActivity()));

			tdialog.setTitle(DBNew.getLabelText(
					getString(R.string.Electric_Vehicle_Set), languageCode)
					+ " Time");
			// TimePickerDialog is its own button listener, so OK reports the time to onTimeSet and
			// Cancel just closes it.
			tdialog.setButton(DialogInterface.BUTTON_POSITIVE,
					DBNew.getLabelText(getString(R.string.Common_OK),
							languageCode), tdialog);
			tdialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					DBNew.getLabelText(getString(R.string.Common_Cancel),
							languageCode), tdialog);

			return tdialog;
		}

		// Update the scheduled charge time
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Do something with the time chosen by the user
			int hour = view.getCurrentHour();
			int minutes = view.getCurrentMinute();

			String result1 = convert24to12(new StringBuilder().append(hour)
					.append(':').append(minutes));
			Log.e("hourssss", Integer.toString(hour));
			// Same 12-hour split as in updateTime, e.g. 13 becomes 1 with PM and 0 stays 0 with
			// AM.
			String timeSet = "";
			if (hour > 12) {
				hour -= 12;
				timeSet = "PM";
			} else if (hour == 0) {
				timeSet = "AM";
			} else if (hour == 12) {
				timeSet = "PM";
			} else
				timeSet = "AM";

			if (timeSet.equalsIgnoreCase("PM"))
				if (hour == 0)
					hour = 12;

			tv_schedulechargetime_detail.setText(result1);
			// The change listener is added only after the first set, so later wheel changes on
			// this picker rewrite the schedule text through updateTime.
			view.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay,
						int minute) {
					hours = hourOfDay;
					min = minute;
					Date curDate = new Date();
					Calendar mcurrentTime = Calendar.getInstance();
					int curhours = mcurrentTime.get(Calendar.HOUR);
					int curminutes = mcurrentTime.get(Calendar.MINUTE);
					long currtime = mcurrentTime.getTimeInMillis();
					System.out.println("selected hour :" + hours);
					System.out.println("selected min :" + min);
					System.out.println("current hour :" + curhours);
					System.out.println("current min :" + curminutes);
					System.out.println("current time :" + currtime);
					// Logs how many children the picker's first child holds.
					ViewGroup vg = (ViewGroup) view.getChildAt(0);
					Log.d("TIEMPICKER", "VG" + vg.getChildCount());
					
					updateTime();

				}
			});
		}
	}

	// Turns "H:m" text into 12-hour text such as "03:05 PM", with the AM/PM marker in the default
	// locale's wording.
	public static String convert24to12(final StringBuilder time)

	{
		String returnvalue = "";
		try {
			final String inputTime = time.toString();

			// The parser is lenient, so hour values above 12 roll forward, e.g. "15:5" parses as
			// 3:05 PM, and "0:30" formats as "12:30 AM".
			SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm",
					Locale.US);
			Date date = null;

			try {
				date = parseFormat.parse(inputTime);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println("initial date format : " + date);
			SimpleDateFormat aFormat = new SimpleDateFormat("hh:mm aa");
			// If parsing failed, date is null, the format call throws, the catch below logs it and
			// the method returns an empty string.
			returnvalue = aFormat.format(date);
			System.out.println("after date format : "
					+ aFormat.format(date));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnvalue;
	}

	// set UI Arguments
	public void setUIArguments(final Bundle args) {
		// Displays the charging details & car image for the car ID in args
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (args != null) {
						tv_editmode.setVisibility(View.GONE);
						selectedcarid = args.getInt("CARID");
						System.out.println("Car VALUE ::" + selectedcarid);

						// Keeps the last index whose car ID matches; if none matches, the previous
						// selectedcarposition is reused.
						for (int j = 0; j < arrayelectricvehicle.size(); j++) {
							if (arrayelectricvehicle.get(j).getCarID() == selectedcarid) {
								selectedcarposition = j;
							}
						}

						// Car_id is refreshed here so a later submit or car-list tap uses the
						// newly shown vehicle.
						Car_id = arrayelectricvehicle.get(selectedcarposition)
								.getCarID();
						tv_carname.setText(arrayelectricvehicle.get(
								selectedcarposition).getCarName());
						interiorTemperature = arrayelectricvehicle.get(
								selectedcarposition).getInteriorTemprature();
						tv_evchargeplan_detail.setText(arrayelectricvehicle
								.get(selectedcarposition).getCurrentPlan());
						tv_setinteriortemp_detail
								.setText(arrayelectricvehicle.get(
										selectedcarposition)
										.getInteriorTemprature()
										+ "°"
										+ "F");
						tv_drivingrange_detail1.setText(arrayelectricvehicle
								.get(selectedcarposition).getDrivingRange());
						String chargetime = arrayelectricvehicle.get(
								selectedcarposition).getTimeRemainingCharge();
						// An empty remaining-charge time leaves the field showing its earlier
						// text.
						if (!chargetime.equalsIgnoreCase("")) {
							tv_completecharge_detail1.setText(chargetime);
						}
						tv_chargestatus_detail1.setText(arrayelectricvehicle
								.get(selectedcarposition).getBatteryStatus());
						tv_dailychargetime_detail.setText(arrayelectricvehicle
								.get(selectedcarposition).getCurrentChargeTime()
								.trim()
								+ " "
								+ DBNew.getLabelText(
										  getString(R.string.Electric_Vehicle_Hours),
										languageCode));
						tv_currentmonthcost_detail.setText(arrayelectricvehicle
								.get(selectedcarposition).getCurrentChargeTime());
						// This dollar-prefixed monthly cost is the text the field ends up showing.
						tv_currentmonthcost_detail.setText("$"
								+ arrayelectricvehicle.get(selectedcarposition)
										.getCurrentMonthCost());

						tv_recommendedchargetime_detail
								.setText(arrayelectricvehicle.get(
										selectedcarposition)
										.getRecomendChargeTime());
						tv_monthlysaving_detail.setText("$"
								+ arrayelectricvehicle.get(selectedcarposition)
										.getMonthlySavings());

						dialogDis = arrayelectricvehicle
								.get(selectedcarposition).getDescription();
						strUrl = arrayelectricvehicle.get(selectedcarposition)
								.getURL();
						tv_schedulechargetime_detail
								.setText(arrayelectricvehicle.get(
										selectedcarposition)
										.getScheduleChargeTime());
						// The server flag is compared case-insensitively with "True"; any other
						// value shows OFF.
						if (arrayelectricvehicle.get(selectedcarposition)
								.getChargeOn().equalsIgnoreCase("True")) {
							sw_chargestatus.setText("ON");
						} else {
							sw_chargestatus.setText("OFF");
						}

						imageloader
								.DisplayImage(
										arrayelectricvehicle.get(
												selectedcarposition).getCarImage()
												.toString(), iv_evcar);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	// POP Dialog box to select interior temperature
	public void NumberPicker() {
		try {

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					getActivity());
			LayoutInflater inflater = getActivity().getLayoutInflater();
			final View dialogView = inflater.inflate(R.layout.dialog_numberpicker,
					null);
			dialogBuilder.setView(dialogView);
			dialogBuilder.setTitle(DBNew.getLabelText(
					getString(R.string.Electric_Vehicle_SetTemperature),
					languageCode));
			final NumberPicker np_temperature = (NumberPicker) dialogView
					.findViewById(R.id.numberpicker);
			// The picker offers 52 to 71 °F.
			np_temperature.setMinValue(52);
			np_temperature.setMaxValue(71);
			np_temperature.setWrapSelectorWheel(false);
			final String previousTemperature = interiorTemperature;
			// The working value switches to the picker's starting value (52 after setMinValue) as
			// soon as the dialog opens; previousTemperature keeps the old one for Cancel.
			interiorTemperature = String.valueOf(np_temperature.getValue());

			np_temperature.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					interiorTemperature = String.valueOf(np_temperature
							.getValue());

				}
			});

			// Blocking descendant focus stops the keyboard from opening on the picker's text
			// field, so only the wheel changes the value.
			np_temperature
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			np_temperature
					.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
						@Override
						public void onValueChange(NumberPicker picker,
								int oldVal, int newVal) {
							// Each wheel change updates the working value that Set displays and
							// submit sends.
							interiorTemperature = String.valueOf(newVal);

						}
					});

			dialogBuilder.setPositiveButton("Set",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							try {
								tv_setinteriortemp_detail
										.setText(interiorTemperature + "°" + "F");
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
			dialogBuilder.setNegativeButton(
					DBNew.getLabelText(getString(R.string.Common_Cancel),
							languageCode),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel restores the temperature held before the dialog opened, so a
							// scrolled value is not sent.
							interiorTemperature = previousTemperature;
						}
					});
			dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Dismissing with back or an outside touch restores the earlier value, just
					// like Cancel.
					interiorTemperature = previousTemperature;
				}
			});
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Posts the shown car's settings and reports the server's reply; started from the submit
	// button only when vehicles are loaded.
	private class Sendelectricvehicletask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				applicationContext = getActivity();
				// show is a static ProgressDialog factory, so calling it through the still-null
				// field works and its result becomes the field.
				progressdialog = progressdialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		/* Send the charging settings to the server */
		protected String doInBackground(Void... arg0) {
			String result1 = "";
			try {
				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String LoginToken = sharedpref.loadPreferences("logintoken");
				// The schedule time is sent as the text currently shown, e.g. "03:05 PM", along
				// with the stored account number, login token and session code.
				result1 = WebServicesPost.sendelectricvehicledata(accountnumber,
						Car_id, chargestatusvalue, interiorTemperature,
						tv_schedulechargetime_detail.getText().toString(),
						LoginToken, sharedpref.loadPreferences("sessioncode"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result1;
		}

		@Override
		// close the progress dialog box and show the result
		protected void onPostExecute(String result_temp) {
			super.onPostExecute(result_temp);
			try {
				progressdialog.cancel();
				// The reply must be a JSON array whose first object has Status and Message.
				JSONArray jarray = new JSONArray(result_temp);
				JSONObject jobject = jarray.optJSONObject(0);
				String Success = jobject.optString("Status");
				String msg = jobject.optString("Message");
				// Only Status "1" shows the server's message; any other status shows the generic
				// service-unavailable alert.
				if (Success.equalsIgnoreCase("1")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(DBNew.getLabelText(
							getString(R.string.Common_Message), languageCode));
					builder.setMessage(msg)
							.setCancelable(false)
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
				} else
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
			} catch (Exception e) {
				// A reply that is empty or not a JSON array lands here and gets the same
				// service-unavailable alert.
				e.printStackTrace();
				try {
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	/* charging Details */
	private class loadelectricvehicletask extends
			AsyncTask<Void, Void, Integer> {
		/**
		 * Set to the hosting activity when the result arrives.
		 */
		public Activity getactivity;
		// The progress dialogue box is cancelled once the vehicle data has
		// been loaded.
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			// applicationContext is set by the caller before execute and used as the dialog's
			// context.
			progressdialog = progressdialog.show(applicationContext, null,
					DBNew.getLabelText(
							getString(R.string.Common_Please_Wait),
							languageCode));

		}

		@Override
		/*
		 * Load the electric vehicle list for the default account
		 */
		protected Integer doInBackground(Void... params) {

			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");

			// Replaces the whole vehicle list with the server's answer for the default account.
			arrayelectricvehicle = WebServicesPost.loadelectricvehicle(
					accountnumber, LoginToken,
					sharedpref.loadPreferences("sessioncode"));

			return 1;

		}

		@Override
		/*
		 * Close the progress dialogue box and display the first vehicle.
		 */
		protected void onPostExecute(Integer result1) {
			super.onPostExecute(result1);
			try {
				progressdialog.cancel();
				getactivity = getActivity();
				carList = new ArrayList<String>();
				// Names are stored by list index, and evcarmap maps each car ID to its name in the
				// shared application object.
				car_array = new String[arrayelectricvehicle.size()];
				if (arrayelectricvehicle.size() > 0) {
					ll_schedule_charge_time.setClickable(true);
					ll_set_interior_temperature.setClickable(true);

					for (int i = 0; i < arrayelectricvehicle.size(); i++) {
						car_array[i] = arrayelectricvehicle.get(i).getCarName()
								.toString();
						System.out.println("CAR_ARRAY : :" + car_array[i]);
						System.out.println("CAR ID" + Car_id);
						globalvariables.evcarmap.put(
								arrayelectricvehicle.get(i).getCarID(),
								arrayelectricvehicle.get(i).getCarName());
					}
					// The first vehicle is shown by default; setUIArguments can later switch to
					// another by ID.
					Car_id = arrayelectricvehicle.get(0).getCarID();
					tv_carname.setText(arrayelectricvehicle.get(0).getCarName());
					tv_evchargeplan_detail.setText(arrayelectricvehicle.get(0)
							.getCurrentPlan());

					dialogDis = arrayelectricvehicle.get(0).getDescription();
					strUrl = arrayelectricvehicle.get(0).getURL();

					interiorTemperature = arrayelectricvehicle.get(0)
							.getInteriorTemprature().toString();

					tv_setinteriortemp_detail.setText(interiorTemperature
							+ "°" + "F");
					tv_drivingrange_detail1.setText(arrayelectricvehicle.get(0)
							.getDrivingRange());
					String chargetime = arrayelectricvehicle.get(0)
							.getTimeRemainingCharge();
					if (!chargetime.equalsIgnoreCase("")) {
						tv_completecharge_detail1.setText(chargetime);
					}
					tv_chargestatus_detail1.setText(arrayelectricvehicle.get(0)
							.getBatteryStatus());
					tv_dailychargetime_detail.setText(arrayelectricvehicle.get(
							0).getCurrentChargeTime()
							+ " "
							+ DBNew.getLabelText(
									getString(R.string.Electric_Vehicle_Hours),
									languageCode));
					tv_currentmonthcost_detail.setText("$"
							+ arrayelectricvehicle.get(0).getCurrentMonthCost());

					tv_recommendedchargetime_detail.setText(arrayelectricvehicle
							.get(0).getRecomendChargeTime());
					tv_monthlysaving_detail.setText("$"
							+ arrayelectricvehicle.get(0).getMonthlySavings());

					// Styled as a link; tapping it opens the vehicle-information dialog wired in
					// onCreateView.
					tv_car_description
							.setText(Html
									.fromHtml("<a href=>"
											+ DBNew.getLabelText(
													getString(R.string.Electric_Vehicle_Vehicle_Information),
													languageCode) + "</a>"));
					tv_schedulechargetime_detail.setText(arrayelectricvehicle
							.get(0).getScheduleChargeTime());
					if (arrayelectricvehicle.get(0).getChargeOn()
							.equalsIgnoreCase("True")) {
					}
					// Both branches load the car image; only the ON/OFF text depends on the flag.
					if (arrayelectricvehicle.get(0).getChargeOn()
							.toString().equalsIgnoreCase("True")) {
						sw_chargestatus.setText("ON");
						imageloader.DisplayImage(arrayelectricvehicle
								.get(0).getCarImage().toString(), iv_evcar);
					} else {
						sw_chargestatus.setText("OFF");
						imageloader.DisplayImage(arrayelectricvehicle
								.get(0).getCarImage().toString(), iv_evcar);
					}
				} else {
					// With no vehicles, the dialog lets the user go straight to the plus action to
					// add one.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html
							.fromHtml("<font color='#000000'>"
									+ DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode) + "</font>"));
					builder.setMessage(
							DBNew.getLabelText(
									getString(R.string.Electric_Vehicle_NoEVConfigured),
									languageCode))
							.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											mCallback.onEV_plus_icon_selected();
										}
									})
							.setNegativeButton(
									DBNew.getLabelText(
											getString(R.string.Common_Cancel),
											languageCode),
									new Dialog.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();

										}
									});
					builder.show();
					// The schedule and temperature rows stop reacting to taps until a load returns
					// vehicles.
					ll_schedule_charge_time.setClickable(false);
					ll_set_interior_temperature.setClickable(false);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {

			// The plus button lives in the activity's shared layout, so it is hidden while this
			// fragment is paused.
			btn_Plus.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		try {

			// Shows the plus button again whenever the fragment resumes.
			btn_Plus.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Re-shows the plus button when the fragment is shown again after being hidden by a
		// fragment transaction.
		if (!hidden) {
			btn_Plus.setVisibility(View.VISIBLE);
		}

	}

}
