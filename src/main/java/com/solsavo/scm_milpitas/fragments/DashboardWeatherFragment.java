/*
 * Dashboard weather card showing today's conditions and a one-row forecast grid. setWeatherText
 * treats the first list entry as today, fills the header from it, then removes it and hands the
 * rest to WeatherForcastAdapter. setImageOfWeather turns a condition word into a string resource
 * shown as an icon glyph in a TextView, and is used both for the header and for each forecast
 * cell. getDay gives the one-letter weekday labels for the cells.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.CustomDashBoardorderDetail_Dataset;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DashboardWeatherFragment extends BaseFragment {
    private TextView tv_location, tv_temprature, tv_hightemp_value, tv_lowtemp_value, tv_datetime_details, tv_hightemp, tv_lowtemp;
    RecyclerView rcyWeather;
    TextAwesome img_weathertype;

    WeatherForcastAdapter adapter;
    Activity activity_;
    GridLayoutManager gridManager;

    public DashboardWeatherFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_weather);
        // Stored for the grid layout manager created later in setWeatherText.
        activity_ = getActivity();
        initalize();

        return mainView;
    }

    private void initalize() {
        tv_location = (TextView) mainView.findViewById(R.id.tv_location);
        tv_temprature = (TextView) mainView.findViewById(R.id.tv_temprature);
        tv_hightemp_value = (TextView) mainView.findViewById(R.id.tv_hightemp_value);
        tv_lowtemp_value = (TextView) mainView.findViewById(R.id.tv_lowtemp_value);
        tv_datetime_details = (TextView) mainView.findViewById(R.id.tv_datetime_details);
        tv_hightemp = (TextView) mainView.findViewById(R.id.tv_hightemp);
        tv_lowtemp = (TextView) mainView.findViewById(R.id.tv_lowtemp);
        img_weathertype = (TextAwesome) mainView.findViewById(R.id.img_weathertype);
        rcyWeather = (RecyclerView) mainView.findViewById(R.id.rcyWeather);
    }

    /**
     * A null or empty list changes nothing on screen.
     */
    public void setWeatherText(ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetails) {
        if (weatherDetails != null && weatherDetails.size() > 0) {
            // Each field is compared with the literal text "null", which is skipped so the view
            // keeps its previous value; the value is converted with toString first, so an actual
            // null here throws.
            if (!weatherDetails.get(0).getCityName().toString().equalsIgnoreCase("null")) {
                tv_location.setText(weatherDetails.get(0).getCityName().toString().toUpperCase().trim());
            }
            if (!weatherDetails.get(0).getAvg_fahrenheit().toString().equalsIgnoreCase("null")) {
                tv_temprature.setText(weatherDetails.get(0).getAvg_fahrenheit().toString());
            }
            if (!weatherDetails.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("null")) {
                tv_hightemp_value.setText(weatherDetails.get(0).getHigh_fahrenheit().toString());
            }

            if (!weatherDetails.get(0).getLow_fahrenheit().toString().equalsIgnoreCase("null")) {
                tv_lowtemp_value.setText(weatherDetails.get(0).getLow_fahrenheit().toString());

            }
            if (!weatherDetails.get(0).getIcon().toString().equalsIgnoreCase("null")) {
                setImageOfWeather(weatherDetails.get(0).getIcon(), img_weathertype);
            }
            Calendar now = Calendar.getInstance();
            // The header date comes from the device clock and default locale, not from the weather
            // data, formatted as upper-cased weekday name, month name, day of month, a comma and
            // the year.
            String dayLongName = now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            String date = Integer.toString(now.get(Calendar.DAY_OF_MONTH));
            String month = now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            String year = Integer.toString(now.get(Calendar.YEAR));

            String currentdate = dayLongName.toUpperCase() + " " + month + " " + date + ", " + year;
            tv_datetime_details.setText(currentdate);
            // the first entry is today's weather, the rest is the forecast
            gridManager = new GridLayoutManager(activity_, weatherDetails.size() - 1, GridLayoutManager.VERTICAL, false);
            // The span count equals the number of forecast entries, so every forecast cell fits in
            // one row; with six entries there are five forecast cells in five columns.
            rcyWeather.setLayoutManager(gridManager);
            // Removes today's entry from the caller's own list, so the caller sees one fewer entry
            // after this call.
            weatherDetails.remove(0);
            adapter = new WeatherForcastAdapter(getActivity(), weatherDetails);
            rcyWeather.setAdapter(adapter);
        }
    }

    /**
     * Matching ignores case; several conditions share one glyph, and an unlisted condition, null
     * or empty leaves the view's current text unchanged.
     */
    private void setImageOfWeather(String icon, TextView img_weathertype) {
        if (icon != null && !icon.isEmpty()) {
            if (icon.equalsIgnoreCase("clear")) {
                img_weathertype.setText(getString(R.string.scm_clear));
            } else if (icon.equalsIgnoreCase("rain")) {
                img_weathertype.setText(getString(R.string.scm_rain));
            } else if (icon.equalsIgnoreCase("cloudy")) {
                img_weathertype.setText(getString(R.string.scm_cloudy));
            } else if (icon.equalsIgnoreCase("sleet")) {
                img_weathertype.setText(getString(R.string.scm_sleet));
            } else if (icon.equalsIgnoreCase("tstorms")) {
                img_weathertype.setText(getString(R.string.scm_cloudy));
            } else if (icon.equalsIgnoreCase("chance tstorms")) {
                img_weathertype.setText(getString(R.string.scm_cloudy));
            } else if (icon.equalsIgnoreCase("chance snow")) {
                img_weathertype.setText(getString(R.string.scm_chance_snow));
            } else if (icon.equalsIgnoreCase("mostly cloudy")) {
                img_weathertype.setText(getString(R.string.scm_cloudy));
            } else if (icon.equalsIgnoreCase("fog")) {
                img_weathertype.setText(getString(R.string.scm_fog));
            } else if (icon.equalsIgnoreCase("partly cloudy")) {
                img_weathertype.setText(getString(R.string.scm_block_icon_dark));
            } else if (icon.equalsIgnoreCase("chance rain")) {
                img_weathertype.setText(getString(R.string.scm_cloudy));
            } else if (icon.equalsIgnoreCase("snow")) {
                img_weathertype.setText(getString(R.string.scm_cloudy));
            }
        }
    }


    /**
     * Returns a single letter, so Tuesday and Thursday both give "T" and Saturday and Sunday both
     * give "S"; any value outside the weekday constants also gives "S".
     */
    public String getDay(int dayOfWeek) {
        return dayOfWeek ==
                Calendar.MONDAY ? "M" :
                dayOfWeek ==
                        Calendar.TUESDAY ? "T" :
                        dayOfWeek ==
                                Calendar.WEDNESDAY ? "W" :
                                dayOfWeek ==
                                        Calendar.THURSDAY ? "T" :
                                        dayOfWeek ==
                                                Calendar.FRIDAY ? "F" :
                                                dayOfWeek ==
                                                        Calendar.SATURDAY ? "S" :
                                                        dayOfWeek ==
                                                                Calendar.SUNDAY ? "S" : "S";
    }


    /**
     * Binds the forecast entries left after setWeatherText drops today's entry, one cell per
     * entry.
     */
    public class WeatherForcastAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetails_;
        Activity activity_;

        public WeatherForcastAdapter(Activity activity, ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetails) {
            this.weatherDetails_ = weatherDetails;
            this.activity_ = activity;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with a null parent, so the cell is not given layout params from the
            // RecyclerView.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_weather_forcast, null);
            RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
            return rcv;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, int position) {
            try {
                // High and low temperatures are set before the date is parsed, so they still show
                // when parsing fails.
                holder.txtHighTemp.setText(weatherDetails_.get(position).getHigh_fahrenheit());
                holder.txtLowTemp.setText(weatherDetails_.get(position).getLow_fahrenheit());
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
                // The weather date must be in "MM/dd/yyyy" form; on a ParseException the day label
                // and icon for that cell are left unset.
                cal.setTime(format1.parse(weatherDetails_.get(position).getWeatherDate()));
                holder.txtFutureDay.setText(getDay(cal.get(Calendar.DAY_OF_WEEK)));
                setImageOfWeather(weatherDetails_.get(position).getIcon(), holder.imgWeatherIcon);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return this.weatherDetails_.size();
        }
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView txtHighTemp, txtLowTemp, txtFutureDay;
        /**
         * Declared as a TextView because weather icons are drawn as font glyphs by
         * setImageOfWeather.
         */
        TextView imgWeatherIcon;

        public RecyclerViewHolders(View currentView) {
            super(currentView);
            txtHighTemp = (TextView) currentView.findViewById(R.id.txtHighTemp);
            txtLowTemp = (TextView) currentView.findViewById(R.id.txtLowTemp);
            txtFutureDay = (TextView) currentView.findViewById(R.id.txtFutureDay);
            imgWeatherIcon = (TextView) currentView.findViewById(R.id.imgWeatherIcon);

        }
    }
}
