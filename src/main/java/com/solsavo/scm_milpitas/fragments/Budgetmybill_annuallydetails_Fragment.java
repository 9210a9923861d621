/*
 * Fills a detail screen for one annual-goal saving tip. It inflates the layout, sets the host's
 * top-bar title and hides its edit control, then copies the chosen tip's title, category, saving
 * amount, description, like count and view count into the views and loads its picture. The tip is
 * read from the static list kept by the annual goal fragment, so that list must already hold the
 * row before this view is created.
 */
package com.solsavo.scm_milpitas.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Budgetmybill_annualygoal_dataset;
import com.squareup.picasso.Picasso;

/**
 * Details of one saving tip of the annual goal: the row at the "position" argument of
 * Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata, as GoalRankActivity hands it over.
 */
public class Budgetmybill_annuallydetails_Fragment extends BaseFragment {

    /**
     * Both of these live in the host activity's layout rather than in this fragment's layout, so
     * they are looked up through getActivity() and not through mainView.
     */
    TextView tv_modulename, tv_editmode;
    TextView tv_title, tv_category, tv_savingvalue_label, tv_savingvalue, tv_description, tv_likes, tv_views;
    ImageView iv_tipimage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_budgetmybill_annualdetails);
        setDefaultVariables();
        try {
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_title = (TextView) mainView.findViewById(R.id.tv_title);
            tv_category = (TextView) mainView.findViewById(R.id.tv_category);
            tv_savingvalue_label = (TextView) mainView.findViewById(R.id.tv_savingvalue_label);
            tv_savingvalue = (TextView) mainView.findViewById(R.id.tv_savingvalue);
            tv_description = (TextView) mainView.findViewById(R.id.tv_description);
            tv_likes = (TextView) mainView.findViewById(R.id.tv_likes);
            tv_views = (TextView) mainView.findViewById(R.id.tv_views);
            iv_tipimage = (ImageView) mainView.findViewById(R.id.iv_tipimage);

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_Annual_Goal), languageCode));
            tv_editmode.setVisibility(View.GONE);

            // With no arguments, or with no "position" key, the first tip is shown. An index past
            // the end of the list throws, the catch below prints it, and the views from that point
            // on stay unfilled.
            int position = 0;
            Bundle args = getArguments();
            if (args != null) {
                position = args.getInt("position", 0);
            }
            Budgetmybill_annualygoal_dataset tip = Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(position);

            tv_title.setText(tip.getTitle());
            tv_category.setText(tip.getCategoryName());
            tv_savingvalue_label.setText(DBNew.getLabelText("ML_DREvent_Lbl_Savings", languageCode));
            tv_savingvalue.setText(Budgetmybill_AnnualGoalFragment.formatDollar(tip.getSavingValue()));
            // The description is parsed as HTML, so its tags become styled text instead of showing
            // literally.
            tv_description.setText(Html.fromHtml(tip.getDescription()));
            tv_likes.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + tip.getLikeCount());
            tv_views.setText(DBNew.getLabelText(getString(R.string.Budget_lbl_views), languageCode) + " " + tip.getViews());
            // The picture is loaded only when the address is non-null, not blank and not the
            // literal text "null". Otherwise the image view is removed from the layout rather than
            // left as an empty gap.
            if (tip.getImageUrl() != null && !tip.getImageUrl().trim().equalsIgnoreCase("")
                    && !tip.getImageUrl().equalsIgnoreCase("null")) {
                Picasso.with(getActivity()).load(tip.getImageUrl()).into(iv_tipimage);
            } else {
                iv_tipimage.setVisibility(View.GONE);
            }
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }
}
