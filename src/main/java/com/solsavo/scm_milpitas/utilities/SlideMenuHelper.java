/*
 * Builds the whole menu in the constructor, so the activity must be ready to host it when the
 * helper is created. Callers then open and close it with slidingMenuToggle, reach the widget
 * through getSlidingMenu, and call setPropertHideShow once the number of properties is known.
 * Every row handler toggles the menu shut before it acts.
 */
package com.solsavo.scm_milpitas.utilities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.activity.Settings_Drawer_Activity;
import com.solsavo.scm_milpitas.activity.UsageRate_Screen;

/**
 * The settings side menu of the logged-in screens. It slides in from the right (the left side is
 * left to the screens' own menus) and offers settings, theme, password, pay locations, help,
 * property address, usage rate and log out. Each settings row opens Settings_Drawer_Activity with
 * the "settingtab" number that activity reads. Row texts come from the label table through the
 * rows' tags.
 */
public class SlideMenuHelper {

    private final FragmentActivity activity;
    private final DBHelper DBNew;
    private SlidingMenu slidingMenu;
    /**
     * Kept so setPropertHideShow can change the row after construction; it is null if the layout
     * has no such row.
     */
    private View rel_property_address;

    public SlideMenuHelper(FragmentActivity activity, DBHelper DBNew) {
        this.activity = activity;
        this.DBNew = DBNew;
        initSlidingMenu();
    }

    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(activity);
        // RIGHT mode places the menu behind the right edge of the screen.
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setSlidingEnabled(true);
        // With TOUCHMODE_MARGIN, a swipe opens the menu only when it starts at the screen edge, so
        // swipes inside the content stay with the content.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        // setMenu must come before the findViewById calls below, which search the inflated menu
        // layout and would otherwise find no rows.
        slidingMenu.setMenu(R.layout.slidemenu_setting);

        try {
            // The cast to GlobalAccess needs that application class. Any failure here is caught
            // and printed, and the texts stay as inflated.
            View menuRoot = slidingMenu.findViewById(R.id.ll_setting_drawer);
            if (menuRoot instanceof ViewGroup) {
                ((GlobalAccess) activity.getApplicationContext()).findAlltexts((ViewGroup) menuRoot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Numbers 1 to 6 are the settingtab values, and each must match the tab that
        // Settings_Drawer_Activity opens for that number.
        setSettingTab(R.id.rel_change_theme, 1);
        setSettingTab(R.id.rel_change_password, 2);
        setSettingTab(R.id.rel_pay_locations, 3);
        setSettingTab(R.id.rel_help, 4);
        setSettingTab(R.id.rel_property_address, 5);
        setSettingTab(R.id.rel_settings, 6);

        rel_property_address = slidingMenu.findViewById(R.id.rel_property_address);

        try {
            // The pay locations row is hidden when the Billing.PaymentLocation feature is off. If
            // the lookup throws, the row stays visible.
            if (!DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
                slidingMenu.findViewById(R.id.rel_pay_locations).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View rel_usagerate = slidingMenu.findViewById(R.id.rel_usagerate);
        if (rel_usagerate != null) {
            rel_usagerate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingMenuToggle();
                    activity.startActivity(new Intent(activity, UsageRate_Screen.class));
                }
            });
        }

        View logoffbutton = slidingMenu.findViewById(R.id.logoffbutton);
        if (logoffbutton != null) {
            logoffbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingMenuToggle();
                    // Log out runs only in a BaseActivity; in any other activity the tap just
                    // closes the menu.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).logoff();
                    }
                }
            });
        }

        View iv_close_setting_drawer = slidingMenu.findViewById(R.id.iv_close_setting_drawer);
        if (iv_close_setting_drawer != null) {
            iv_close_setting_drawer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingMenuToggle();
                }
            });
        }

        TextView tv_version = (TextView) slidingMenu.findViewById(R.id.tv_version);
        if (tv_version != null) {
            tv_version.setText(Constant.CURRENT_VERSION);
        }
    }

    private void setSettingTab(int rowId, final int settingTab) {
        View row = slidingMenu.findViewById(rowId);
        // A row missing from the layout is skipped instead of failing.
        if (row == null) {
            return;
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenuToggle();
                Intent i = new Intent(activity, Settings_Drawer_Activity.class);
                // Each listener captures its own settingTab, so every row sends its own number.
                i.putExtra("settingtab", settingTab);
                activity.startActivity(i);
            }
        });
    }

    public void slidingMenuToggle() {
        slidingMenu.toggle();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * The property address row is shown only when the customer has more than one property to
     * choose from.
     */
    public void setPropertHideShow(int size) {
        if (rel_property_address != null) {
            // For example, 0 or 1 properties hide the row and 2 or more show it.
            rel_property_address.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        }
    }
}
