package com.solsavo.scm_milpitas.fragments;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows the power usage screen: the usage chart with its period, unit,
 * net usage and weather overlay controls.
 */
public class Usage_Power_Fragment extends Fragment {
	SwitchButton sw_weather_overlay, sw_netusage_overlay;

	public TextView btn_15mins, btn_hourly, btn_daily, btn_monthly,
			btn_seasonal;
	public Button btn_kWh_arrow, btn_dollar_arrow;
	RelativeLayout rl_netusage,rel_power_weather;
	GlobalAccess globalvariables;
	RelativeLayout rel_summarylayout;
	private ColorHandler commonSingleton;
	private CombinedChart power_usage_mpchart;

	int height;
	SharedprefStorage sharedpref;
	DBHelper DBNew;
	public TextView tv_calender_icon;
	public Button tv_current_charges_detail;
	public TextView tv_period_detail;
	boolean IsDateSelected;

	RelativeLayout cv_usage;
	RelativeLayout cv_usagedetails, cv_usagestats;
	TextView iv_projected_info, iv_projected_info_current;

	LinearLayout ll_chart_extras;
	LinearLayout li_chartlayout;
	private LinearLayout scrollCompanion;
	private ScrollView scroll;
	String languageCode;
	TextView tv_highest_today, tv_disclaimer;

	ArrayList<UsageDailydataset> usagedailydata;
	ArrayList<UsageHourlydataset> usagehourlydata;
	ArrayList<UsageSeasonaldataset> seasonaldata;
	ArrayList<NetUsagesHourlydataset> netusagehourlydata;
	ArrayList<NetUsagesDailydataset> netusagedailydata;
	ArrayList<UsageMonthlydataset> monthlydata;
	int isKwhOrDoller;
	int durationBtnSelected;
	String viewtype;
	boolean isNetUsage;
	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata;
	String selecteddate;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		ViewGroup rootView = null;
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_powerusage,
				container, false);
		// Failures here are only printed, so the fields set in this block can stay null for the
		// rest of the method.
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The chart colour list is fetched asynchronously only when the cached list fails
		// validation. setColorDataset runs straight after and does not wait for that fetch.
		commonSingleton = ColorHandler.getInstance();
		if (!commonSingleton.validateArrayList(commonSingleton
				.getArrayChartColorDataSet()))
			commonSingleton.getChartColorAsync(getActivity());
		setColorDataset();

		power_usage_mpchart = (CombinedChart) rootView
				.findViewById(R.id.power_usage_mpchart);
		power_usage_mpchart.setDoubleTapToZoomEnabled(false);
		try {
			initView(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The disclaimer is shown only when the "Usage.Disclaimer" feature is enabled in the
			// local database.
			if (DBNew.getFeatureShowStatus("Usage.Disclaimer"))
				tv_disclaimer.setVisibility(View.VISIBLE);
			else
				tv_disclaimer.setVisibility(View.GONE);

			// The screen opens with the monthly period styled as selected and no chosen date, then
			// the meter data is requested.
			button_monthly_selected();
			selecteddate = "";
			setHideShow();
			callMultiMeterAsynkTask();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			sw_netusage_overlay
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								isNetUsage = true;

								// Period codes used throughout: 0 = 15 min, 1 = hourly, 2 = daily,
								// 3 = monthly, 4 = seasonal, 32 = seasonal-monthly. Toggling net
								// usage redraws only periods 1 to 4; with 0 or 32 selected, only
								// the flag changes and the chart stays as it is.
								if (durationBtnSelected == 2) {
									check_netusage_daily();
								}
								if (durationBtnSelected == 1) {
									check_netusage_hourly();
								}
								if (durationBtnSelected == 3)
									check_netusage_monthly();
								if (durationBtnSelected == 4)
									check_netusage_seasonal();

							} else {
								// Switching net usage off redraws from the plain usage lists
								// already held in the fields, so they must be loaded before the
								// switch is used.
								isNetUsage = false;
								if (durationBtnSelected == 2) {
									powerusage_daily(usagedailydata);
								}
								if (durationBtnSelected == 1) {
									powerusage_hourly(usagehourlydata);
								}
								if (durationBtnSelected == 3)
									powerusage_monthly(monthlydata);
								if (durationBtnSelected == 4)
									powerusage_seasonal(seasonaldata);
							}

						}
					});

			sw_weather_overlay
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							try {
								// The weather overlay only reacts for hourly (1) and daily (2),
								// and picks the net or plain dataset by isNetUsage. For other
								// periods the toggle has no effect, and the weather row is hidden
								// for monthly and seasonal anyway.
								if (isChecked) {
									if (durationBtnSelected == 2) {
										if (!isNetUsage) {
											powerusage_weather_daily(usagedailydata);
										} else {
											netpowerusage_weather_daily(netusagedailydata);
										}
									}
									if (durationBtnSelected == 1) {
										if (!isNetUsage) {
											powerusage_weather_hourly(usagehourlydata);
										} else {
											netpowerusage_weather_hourly(netusagehourlydata);
										}
									}
								} else {
									if (durationBtnSelected == 2) {
										if (!isNetUsage) {
											powerusage_daily(usagedailydata);
										} else {
											netpowerusage_daily(netusagedailydata);
										}
									}
									if (durationBtnSelected == 1) {
										if (!isNetUsage) {
											powerusage_hourly(usagehourlydata);
										} else {
											netpowerusage_hourly(netusagehourlydata);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			iv_projected_info.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertmessage(DBNew.getLabelText(
							getString(R.string.Usage_ProjectedUsage),languageCode));
				}

			});
			iv_projected_info_current
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							alertmessage(DBNew.getLabelText(getString(R.string.Usage_SoFarThisMonth),languageCode));

						}
					});
			btn_15mins.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every period button hides the net usage row before switching.
					rl_netusage.setVisibility(View.GONE);
					try {
						tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisDay),languageCode));
					if (durationBtnSelected != 0) {
						durationBtnSelected = 0;

						button_15min_selected();

						check_15mins();
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			btn_hourly.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
					rl_netusage.setVisibility(View.GONE);
					tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisDay),languageCode));
					// A date picked earlier is dropped whenever a period button is tapped, so the
					// new period starts from its default date.
					IsDateSelected=false;
					// hourly view starts on yesterday's date
					Calendar cal = Calendar.getInstance();
					// Hourly data is requested for yesterday. Calendar.add rolls across month and
					// year boundaries, so on the first of a month this gives the last day of the
					// previous month.
					cal.add(Calendar.DATE, -1);
				    System.out.println("Date = "+cal.getTime());
					System.out.println("Current time => " + cal.getTime());
					
					
					// The date is kept as MM/dd/yyyy text in selecteddate. It is reset on every
					// hourly tap, even when hourly is already selected.
					SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
					String formattedDate = df.format(cal.getTime());
					selecteddate=formattedDate;

					// Tapping the period that is already selected updates the label but does not
					// reload the chart.
					if (durationBtnSelected != 1) {
						durationBtnSelected = 1;

						button_hourly_selected();
						tv_calender_icon.setVisibility(View.VISIBLE);
						rel_power_weather.setVisibility(View.VISIBLE);
						if (durationBtnSelected == 1) {

							if (!isNetUsage) {

								check_hourly();
							} else {

								check_netusage_hourly();
							}
						} else if (durationBtnSelected == 1) {
							if (!isNetUsage) {

								check_hourly();
							} else {

								check_netusage_hourly();
							}

						}
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_daily.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
					rl_netusage.setVisibility(View.GONE);
					tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisMonth),languageCode));
					IsDateSelected=false;
					if (durationBtnSelected != 2) {
						durationBtnSelected = 2;

						button_daily_selected();
						tv_calender_icon.setVisibility(View.VISIBLE);
						rel_power_weather.setVisibility(View.VISIBLE);

						if (!isNetUsage) {
							check_daily();
						} else {

							check_netusage_daily();
						}
					}	} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_monthly.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
					rl_netusage.setVisibility(View.GONE);
					tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisYear),languageCode));
					IsDateSelected=false;
					if (durationBtnSelected != 3) {
						durationBtnSelected = 3;

						button_monthly_selected();
						tv_calender_icon.setVisibility(View.GONE);
						rel_power_weather.setVisibility(View.GONE);
						if (!isNetUsage) {

							check_monthly();
						} else {
							check_netusage_monthly();
						}
					}

					}	catch (Exception e) {
						e.printStackTrace();
					}
								

				}
			});
			btn_seasonal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rl_netusage.setVisibility(View.GONE);
					try {
						tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisSeason),languageCode));
					// Unlike the other period buttons, seasonal has no already-selected guard, so
					// every tap reloads the seasonal data.
					durationBtnSelected = 4;

					tv_calender_icon.setVisibility(View.GONE);
					rel_power_weather.setVisibility(View.GONE);
					button_seasonal_selected();
					if (durationBtnSelected == 4) {

						if (!isNetUsage) {

							check_seasonal();
						} else {
							check_netusage_seasonal();
						}

					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						IsDateSelected=false;
						// The label is overwritten on each pass, so it ends up showing the last
						// dashboard entry. An empty list leaves the previous text in place.
						for (int i = 0; i < usagesdashboarddata.size(); i++) {
							tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString() + " KWh");
						}
						// The chart is reloaded only when the unit actually changes. It reloads
						// for whichever period code is active, using net data when isNetUsage is
						// set. The same dispatch is repeated for the dollar button, with unit code
						// 2.
						if (isKwhOrDoller != 1) {
							isKwhOrDoller = 1;
							button_kwh_selected();
							if (durationBtnSelected == 0) {

								check_15mins();
							} else if (durationBtnSelected == 1) {
								if (!isNetUsage) {

									check_hourly();
								} else {

									check_netusage_hourly();
								}
								

							} else if (durationBtnSelected == 2) {

								if (!isNetUsage) {
									check_daily();
								} else {

									check_netusage_daily();
								}

							} else if (durationBtnSelected == 3) {
								if (!isNetUsage) {
									check_monthly();
								} else {
									check_netusage_monthly();
								}
								

							} else if (durationBtnSelected == 4) {
								if (!isNetUsage) {
									check_seasonal();
								} else {
									check_netusage_seasonal();
								}
								

							} else if (durationBtnSelected == 32) {
								if (!isNetUsage) {
									check_seasonalmonthly();
								} else {
									check_netusage_seasonalmonthly();
								}
								

							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						IsDateSelected=false;
						for (int i = 0; i < usagesdashboarddata.size(); i++) {
							tv_current_charges_detail.setText("$"+ usagesdashboarddata.get(i).getPowerExpectedUsage().toString());
						}
						if (isKwhOrDoller != 2) {
							isKwhOrDoller = 2;

							button_dollar_selected();

							if (durationBtnSelected == 0) {

								check_15mins();
							} else if (durationBtnSelected == 1) {
								if (!isNetUsage) {

									check_hourly();
								} else {

									check_netusage_hourly();
								}
								

							} else if (durationBtnSelected == 2) {

								if (!isNetUsage) {
									check_daily();
								} else {

									check_netusage_daily();
								}

							} else if (durationBtnSelected == 3) {
								if (!isNetUsage) {
									check_monthly();
								} else {
									check_netusage_monthly();
								}
								
							} else if (durationBtnSelected == 4) {
								if (!isNetUsage) {
									check_seasonal();
								} else {
									check_netusage_seasonal();
								}
								

							} else if (durationBtnSelected == 32) {
								if (!isNetUsage) {
									check_seasonalmonthly();
								} else {
									check_netusage_seasonalmonthly();
								}
								

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			tv_period_detail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The period text opens the date picker only while the calendar icon is
					// visible, which the buttons arrange for hourly and daily only.
					if (tv_calender_icon.getVisibility() == View.VISIBLE) {
						try {
							DialogFragment newFragment = new DatePickerFragment();
							newFragment.show(getFragmentManager(), "datePicker");

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});

			tv_calender_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						DialogFragment newFragment = new DatePickerFragment();
						newFragment.show(getFragmentManager(), "datePicker");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Only Resources.NotFoundException is caught around the layout setup. Any other exception
		// from this block leaves onCreateView.
		try {
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
				li_chartlayout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				li_chartlayout.setLayoutParams(params);

			} else {

				changeViewParent(scrollCompanion, scroll);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();

				// In landscape the chart gets a fixed height taken from a dimension resource
				// instead of the portrait layout.
				params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_landscape_height));

				// viewtype is compared with localized labels, so the match depends on the current
				// language code. If it matches neither label, the landscape height is not applied.
				if (viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView),languageCode))) {

					li_chartlayout.setLayoutParams(params);

				} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView),languageCode))) {

					// graph-only view: chart fills the screen, the rest is hidden
					LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					params.setMargins(5, 0, 5, 0);
					cv_usage.setLayoutParams(landscapeparams);

					// In graph-only view, every panel except the chart is hidden.
					ll_chart_extras.setVisibility(View.GONE);
					cv_usagedetails.setVisibility(View.GONE);
					cv_usagestats.setVisibility(View.GONE);
					rel_summarylayout.setVisibility(View.GONE);
				}

			}
			globalvariables.findAlltexts(rootView);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return rootView;
	}
}
