/*
 * Feeds a three-page ViewPager with thermostat fragments: system details at position 0,
 * preferences at 1 and smart plug at 2. Each fragment is created on first request and then kept in
 * a public field. Later getItem calls and any other code holding the adapter therefore share the
 * same instance. Any other position, or an exception while creating a page, yields an empty
 * Fragment.
 */
package com.solsavo.scm_milpitas.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solsavo.scm_milpitas.fragments.SmartHome.SmartHome_Ecobee_Thermostat_Preference_Fragment;
import com.solsavo.scm_milpitas.fragments.SmartHome.SmartHome_Ecobee_Thermostat_Smartplug_Fragment;
import com.solsavo.scm_milpitas.fragments.SmartHome.SmartHome_Ecobee_Thermostat_Systemdetails_Fragment;

public class ViewPagerSmartHomeAdapter extends FragmentStatePagerAdapter {
    /**
     * Each field stays null until the pager first asks for its page.
     */
    public SmartHome_Ecobee_Thermostat_Systemdetails_Fragment Ecobee_Thermostat_Systemdetails_Fragment;
    public SmartHome_Ecobee_Thermostat_Preference_Fragment Ecobee_Thermostat_Preference_Fragment;
    public SmartHome_Ecobee_Thermostat_Smartplug_Fragment Ecobee_Thermostat_Smartplug_Fragment;

    public ViewPagerSmartHomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        try {
            switch (i) {
                case 0:
                    // Lazy creation means repeated requests for page 0 return the same object
                    // instead of a new fragment.
                    if (Ecobee_Thermostat_Systemdetails_Fragment == null) {
                        Ecobee_Thermostat_Systemdetails_Fragment = new SmartHome_Ecobee_Thermostat_Systemdetails_Fragment();
                    }
                    fragment = Ecobee_Thermostat_Systemdetails_Fragment;
                    break;
                case 1:
                    if ( Ecobee_Thermostat_Preference_Fragment== null) {
                        Ecobee_Thermostat_Preference_Fragment = new SmartHome_Ecobee_Thermostat_Preference_Fragment();
                    }
                    fragment = Ecobee_Thermostat_Preference_Fragment;
                    break;
                case 2:
                    if (Ecobee_Thermostat_Smartplug_Fragment == null) {
                        Ecobee_Thermostat_Smartplug_Fragment = new SmartHome_Ecobee_Thermostat_Smartplug_Fragment();
                    }
                    fragment = Ecobee_Thermostat_Smartplug_Fragment;
                    break;
                // With getCount fixed at 3, the pager asks only for positions 0 to 2, so this
                // branch covers calls from elsewhere.
                default:
                    fragment = new Fragment();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failed constructor yields a blank page rather than propagating out of the pager.
            fragment = new Fragment();
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Must match the number of case branches above; adding a page needs both changes.
        return 3;
    }
}
