/*
 * Hosts the energy-efficiency "my applications" flow inside one fragment container. onCreate loads
 * the shared preferences, the database helper and the language code, and then initalize sets the
 * top-bar title and places the list fragment in li_fragmentlayout. When a row is tapped, the list
 * fragment calls MyApplicationItemSelected, which layers a detail fragment over the list. The
 * detail fragment calls back here to share an item or to view status, and viewing status swaps in
 * a status fragment. Every screen change goes on the back stack, and onBackPressed closes the
 * activity instead of popping once the list is the current fragment.
 */
package com.solsavo.scm_milpitas.activity.EnergyEfficiency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyMyAppicationDetailFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyMyAppicationFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyMyAppicationViewStatusFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class MyApplicationActivity extends BaseActivity implements
        EnergyMyAppicationFragment.MyApplicationCallback,
        EnergyMyAppicationDetailFragment.Energyefficiency_MyAppDetail_Listener
{
    DBHelper DBNew = null;
    String languageCode;
    TextView tv_modulename, tv_editmode, tv_back, iv_searchicon;
    SharedprefStorage sharedpref;
    /**
     * Obtained while the activity object is being constructed, before onCreate, and shared by
     * every transaction below. transaction always holds the transaction begun most recently.
     */
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    RelativeLayout rel_topbar,rel_bottombar;
    GlobalAccess globalvariables;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);

        // Failures here are only printed, so initalize still runs afterwards and relies on DBNew
        // and languageCode having been set.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(MyApplicationActivity.this);
            DBNew = DBHelper.getInstance(MyApplicationActivity.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        initalize();

    }

    private void initalize()
    {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);

        // The title is read from the database label table, keyed by the string resource's text and
        // the language code loaded in onCreate.
        tv_modulename.setText(DBNew.getLabelText(
                getString(R.string.Efficiency_Program_Navigation), languageCode));

        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);
        // The container is empty only on a fresh start. After the activity is recreated, the
        // fragment manager restores the earlier fragment, and adding the list again would stack a
        // second copy.
        if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new EnergyMyAppicationFragment(), "EnergyMyAppicationFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The root list is also on the back stack, so a plain pop from it would leave the
            // container empty. That is why onBackPressed finishes the activity while the list is
            // showing.
            transaction.addToBackStack("EnergyMyAppicationFragment");
            transaction.commit();
        }
    }
    private View.OnClickListener backClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {


        try {
            // Returns the fragment currently on top in the container. When a detail has been added
            // over the list, this is the detail, not the list.
            Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);

            if (fragment1 instanceof EnergyMyAppicationFragment) {
                finish();
            } else {
                // The search icon is looked up again on each press and made visible before the
                // back stack is popped to the previous screen.
                iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
                iv_searchicon.setVisibility(View.VISIBLE);
                super.onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void MyApplicationItemSelected(int position) {
        // Uses add rather than replace, so the list stays in the container underneath and a pop
        // removes only the detail. A row reported as position 2 reaches the detail fragment as the
        // int 2 under the key "position".
        EnergyMyAppicationDetailFragment fragement = new EnergyMyAppicationDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);

        fragement.setArguments(bundle);

         transaction = manager.beginTransaction();
         transaction.add(R.id.li_fragmentlayout, fragement,
                "EnergyMyAppicationDetailFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("EnergyMyAppicationDetailFragment");
        transaction.commit();

    }

    @Override
    public void onEnergyefficiency_sharebutton_selected(int modulenumber,
                                                        String Title, String Description, String imageurl,
                                                        String sharetype) {

        // Only the title, description, image URL and share type are passed on; modulenumber is not
        // used.
        Constant.shareButtonSelected(MyApplicationActivity.this, Title, Description, imageurl, sharetype);
    }

    @Override
    public void viewStatusClicked() {
        // Replaces the current fragment, and because the replace is on the back stack, Back
        // restores the screen it replaced. The status fragment is stored under the detail
        // fragment's tag and back-stack name, so a tag lookup for that name can return either one.
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout,
                new EnergyMyAppicationViewStatusFragment(),
                "EnergyMyAppicationDetailFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("EnergyMyAppicationDetailFragment");
        transaction.commit();
    }

}
