package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows gas usage as a bar chart, either per month or per season, in CCF or dollars depending on
 * currentstate1, and rearranges the layout when the device rotates.
 */
public class Usage_Gas_Fragment extends Fragment {

    TextView tv_period_detail, tv_hourly_average_detail, tv_highest_today_detail,tv_todayusgaevalue;
    int currentstate1=1,currentstate2=1;

    RelativeLayout rel_summarylayout,cv_usagedetails,cv_usagestats;
    LinearLayout  li_chartlayout,ll_chart_extras;
    VerticalTextView tv_yaxistitle;
    private LinearLayout scrollCompanion;
    private ScrollView scroll;
    String viewtype = "";
    double seasonallowrangekwh = 0, seasonalhighrangekwh = 0, seasonallowrangedollar = 0, seasonalhighrangedollar = 0;
    DBHelper DBNew = null;
    String languageCode;
    Boolean isDecimal=false;
    GlobalAccess globalvariables;
    private CombinedChart gas_usage_mpchart;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Landscape gives the chart a fixed height from resources, and portrait lets it fill
            // its parent again.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();

                params.height = Constant.getPixels(1,getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(params);

                // Labels come from DBNew in the current language, so viewtype is compared with
                // localized text. In full view the extras stay visible, and only the graph view
                // hides them in landscape.
                if (!viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode))) {
                    if (viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode))) {
                        ll_chart_extras.setVisibility(View.GONE);
                        cv_usagedetails.setVisibility(View.GONE);
                        cv_usagestats.setVisibility(View.GONE);
                        rel_summarylayout.setVisibility(View.GONE);
                    }
                }
                // The chart content is moved into the scroll view in landscape and moved back to
                // the companion layout in portrait. Both directions must stay paired, or the
                // content ends up in the wrong container.
                changeViewParent(scrollCompanion, scroll);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                li_chartlayout.setLayoutParams(params);

                // Portrait always shows every section again, whatever viewtype is.
                ll_chart_extras.setVisibility(View.VISIBLE);
                cv_usagedetails.setVisibility(View.VISIBLE);
                cv_usagestats.setVisibility(View.VISIBLE);
                rel_summarylayout.setVisibility(View.VISIBLE);

                changeViewParent(scroll, scrollCompanion);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    // to move layout with graph
    private void changeViewParent(ViewGroup removeViewGroup, ViewGroup addViewGroup) {
        View view = removeViewGroup.getChildAt(0);
        // The view is detached before addView because an Android View can have only one parent,
        // and adding it while attached throws.
        removeViewGroup.removeView(view);
        removeViewGroup.setVisibility(View.GONE);
        addViewGroup.setVisibility(View.VISIBLE);
        addViewGroup.addView(view);
    }
    /**
     * Draws monthly bars, labelling each bar with getseasonname() of its month date. Any
     * exception, including a parse failure, is caught at the end and dropped, leaving the views as
     * they were at that point.
     */
    void gasusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        try {

            currentstate2=32;

            tv_period_detail.setText("");

            // currentstate1 1 means CCF and 2 means dollars. Any other value sets no unit text and
            // no bar data.
            if (currentstate1 == 1) {

                tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " CCF");
                tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " CCF");

            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());

            }

            // Every call builds a fresh chart in place of the previous one. This local shadows the
            // field of the same name.
            li_chartlayout.removeAllViews();
            final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
            gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(gas_usage_mpchart);


            if(seasonaldata.size()>0) {
                // The period text is built from the first and last entries, so seasonaldata is
                // expected in time order.
                tv_period_detail.setText(" " + getseasonname(seasonaldata.get(0).getMonthUsageDate().toString())
                        + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)
                        + " " + getseasonname(seasonaldata.get(seasonaldata.size() - 1).getMonthUsageDate().toString()) + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());

                List<Float> totalvalues = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    // Blank totals are skipped, so totalvalues has one entry per non-blank total.
                    // Float.parseFloat throws on any other non-numeric text.
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {

                        totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
                    }
                }
                // Collections.max throws when every total is blank, and that ends the method
                // through the catch below.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    // floatArray position i is meant to match seasonaldata index i. The selection
                    // listener looks up seasonaldata by the bar's x index.
                    Float f = totalvalues.get(i);
                    floatArray.add((f != null ? f  : Float.NaN));

                }


                gas_usage_mpchart.setDrawValueAboveBar(true);
                gas_usage_mpchart.setDescription("");
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDrawGridBackground(false);
                gas_usage_mpchart.canScrollHorizontally(1);
                gas_usage_mpchart.getLegend().setEnabled(false);

                YAxis rightAxis = gas_usage_mpchart.getAxisRight();

                rightAxis.setDrawGridLines(false);
                // The axis top is 10% above the largest value, so labels drawn above bars still
                // fit. For example, a max of 50 gives an axis max of 55.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(0f);

                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                // The right axis is configured but hidden, and only the left axis with its
                // formatter is shown.
                rightAxis.setEnabled(false);


                YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                XAxis xAxis = gas_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                ArrayList<String> xVals = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    String monthname = getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
                    // Label i must line up with bar i, because CombinedData pairs them by
                    // position.
                    xVals.add(i, monthname);
                }

                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    // The low and high range bounds passed here match the unit in use: the kwh
                    // pair for usage and the dollar pair for cost.
                    data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas),languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar),languageCode));

                }

                data.setValueTextSize(10f);
                gas_usage_mpchart.setData(data);
                gas_usage_mpchart.invalidate();

                gas_usage_mpchart.enableScroll();
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDoubleTapToZoomEnabled(false);

                gas_usage_mpchart.animateY(2500);

                // Only this many bars are visible at once, and the rest are reached by scrolling.
                gas_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry entry, int i, Highlight highlight) {
                        gas_usage_mpchart.invalidate();

                        try {
                            // entry.getXIndex() is used directly as an index into seasonaldata, so
                            // bar order must equal list order.
                            CompareValue(seasonaldata.get(entry.getXIndex()).getTotalValue());
                            gas_usage_mpchart.setDrawBarShadow(true,entry.getXIndex());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onNothingSelected() {

                    }
                });



                // comparison value
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());


                showrangelegend();
                // A max of zero means every total was zero. The chart is still drawn, but the
                // value text is cleared and a no-data alert is shown.
                if (maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }


            } else {
                // An empty list clears the value text and shows the service-unavailable alert.
                tv_todayusgaevalue.setText("");
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }

        } catch (Exception e) {

        }


    }



    /**
     * Same as the monthly version, except each bar is labelled with season name plus usage date,
     * and a different resource sets the visible bar count.
     */
    void gasusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        try {

            tv_period_detail.setText("");

            if (currentstate1 == 1) {

                tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " CCF");
                tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " CCF");

            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());


            }

            li_chartlayout.removeAllViews();
            final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
            gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(gas_usage_mpchart);


            if(seasonaldata.size()>0) {
                // The period text runs from the first to the last entry's season and usage date.
                tv_period_detail.setText(" " + seasonaldata.get(0).getSeasonName()
                        + " " + seasonaldata.get(0).getUsageDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)
                        + " " + seasonaldata.get(seasonaldata.size() - 1).getSeasonName() + " " + seasonaldata.get(seasonaldata.size() - 1).getUsageDate());

                List<Float> totalvalues = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    // Blank totals are skipped here, as in the monthly version.
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {

                        totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
                    }
                }
                // This throws when every total is blank, and the outer catch then drops the error.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add((f != null ? f  : Float.NaN));

                }


                gas_usage_mpchart.setDrawValueAboveBar(true);
                gas_usage_mpchart.setDescription("");
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDrawGridBackground(false);
                gas_usage_mpchart.getLegend().setEnabled(false);

                YAxis rightAxis = gas_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // The axis tops are set to maxvalue times 1.1 to leave room for value labels above
                // the bars.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(0f);

                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(false);


                YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                XAxis xAxis = gas_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));


                ArrayList<String> xVals = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {

                    // The label is season name and usage date, for example a season name followed
                    // by its date.
                    String dayofmonth = seasonaldata.get(i).getSeasonName() + " " + seasonaldata.get(i).getUsageDate();
                    xVals.add(i, "" + dayofmonth);
                }

                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas),languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar),languageCode));

                }

                data.setValueTextSize(10f);
                gas_usage_mpchart.setData(data);
                gas_usage_mpchart.invalidate();

                // This caps the bars visible at once, using the seasonal count instead of the
                // monthly one.
                gas_usage_mpchart.setVisibleXRange(0,getResources().getInteger(R.dimen.seasonalusagebarnumber));

                gas_usage_mpchart.animateY(2500);
                gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDoubleTapToZoomEnabled(false);


                gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry entry, int i, Highlight highlight) {
                        gas_usage_mpchart.invalidate();

                        try {
                            // The bar's x index selects the matching seasonaldata entry for the
                            // comparison text.
                            CompareValue(seasonaldata.get(entry.getXIndex()).getTotalValue());
                            gas_usage_mpchart.setDrawBarShadow(true,entry.getXIndex());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onNothingSelected() {

                    }
                });




                // comparison value
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());


                showrangelegend();

                // All-zero totals still draw the chart, but they also show the no-data alert and
                // clear the value text.
                if (maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }


            } else {
                // An empty list reaches this branch only if no earlier line indexed into it.
                tv_todayusgaevalue.setText("");
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }

        } catch (Exception e) {

        }


    }
}
