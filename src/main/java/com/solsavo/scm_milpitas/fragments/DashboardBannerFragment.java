/*
 * Dashboard banner card that loads a banner image and opens the energy efficiency screen when its
 * rebates area is tapped. setImage builds the image URL from Constant.upload_URLlocal, the
 * ImageName held by GlobalAccess, the banner name and a "&Path=Banners" suffix, and loads it with
 * Glide. It depends on initalize having run in onCreateView, which sets both imgBanner and
 * globalvariables.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

public class DashboardBannerFragment extends BaseFragment {

    ImageView imgBanner;
    RelativeLayout rel_rebates;
    GlobalAccess globalvariables;

    public DashboardBannerFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_banner);
        // initalize looks its views up in mainView, so it runs after setLayout.
        initalize();


        rel_rebates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EnergyEfficiency_Screen.class);
                startActivity(intent);
            }
    });

        return mainView;
    }

    private void initalize() {
        imgBanner = (ImageView) mainView.findViewById(R.id.imgBanner);
        rel_rebates=(RelativeLayout)mainView.findViewById(R.id.rel_rebates);
        globalvariables = (GlobalAccess)FacebookSdk.getApplicationContext();
    }

    public void setImage(String bannerName){
        // Concatenated in the order base URL, image name, banner name, path suffix, with no
        // separators added.
        String startUrl = Constant.upload_URLlocal + globalvariables.ImageName;
        String endUrl = "&Path=Banners";
        // A placeholder drawable is shown until Glide finishes loading.
        Glide.with(getActivity()).load(startUrl + bannerName + endUrl).placeholder(R.drawable.progressdialog_01).into(imgBanner);
    }
}
