// Stand-in for Google Maps of Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A support-library fragment showing one GoogleMap. The map exists (and keeps its content) from creation on. */
public class SupportMapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        if (options != null && options.getZoomControlsEnabled() != null) {
            fragment.mMap.getUiSettings().setZoomControlsEnabled(options.getZoomControlsEnabled());
        }
        return fragment;
    }

    public GoogleMap getMap() {
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mMap.createView(inflater.getContext());
    }

    @Override
    public void onDestroyView() {
        mMap.detachView();
        super.onDestroyView();
    }
}
