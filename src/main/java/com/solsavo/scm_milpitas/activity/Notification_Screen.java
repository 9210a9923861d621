/*
 * Hosts the notification screens: a left sliding menu whose container holds the dashboard
 * fragment, and a main pane (li_fragmentlayout) that fragment callbacks swap from the detail list
 * to a single message, then to a reply form or a PDF view. Each callback puts its ids or strings
 * in a Bundle, replaces the main pane and usually records a back-stack entry, so Back walks the
 * chain in reverse. Every transaction goes through the one manager field and reuses the
 * transaction field. Speech results are matched by keyword against whichever of the reply or
 * single-message fragment is visible; anything else goes to a generic handler.
 */
package com.solsavo.scm_milpitas.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.NotificationDetail_Fragment;
import com.solsavo.scm_milpitas.fragments.Notification_Dashboard_Fragment;
import com.solsavo.scm_milpitas.fragments.Notification_individual_email_Fragment;
import com.solsavo.scm_milpitas.fragments.Notification_reply_fragment;
import com.solsavo.scm_milpitas.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Notification_Screen extends BaseActivity implements View.OnClickListener, Notification_Dashboard_Fragment.NotificationDashboardFragmentListener,
        NotificationDetail_Fragment.NotificationDetailFragmentListener,Notification_individual_email_Fragment.NotificationIndividualMailFragmentListener,Notification_reply_fragment.NotificationReplyFragmentListener {


    /**
     * Created in initSlidingMenu, so toggleSlidingMenuNotification and openFragmentSlidingMenu
     * must not run before that method.
     */
    private SlidingMenu slidingMenuNotification;

    private LinearLayout li_fragmentlayout;

    private SharedprefStorage sharedpref;

    /**
     * Obtained when the activity object is constructed, before onCreate, and shared by every
     * transaction method below so they all act on the same support fragment manager.
     */
    private FragmentManager manager = getSupportFragmentManager();

    /**
     * Holds only the latest transaction; each method begins a fresh one before use, so no
     * transaction spans two calls.
     */
    private FragmentTransaction transaction;


    private TextView tv_modulename;
    private TextView tv_editmode;
    private TextView tv_back;
    /**
     * onActivityResult only handles results carrying this request code and ignores the rest.
     * Because it is a final field with a constant value, it can serve as a case label.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_screen);


        // Only Resources.NotFoundException is caught, so any other exception thrown during setup
        // propagates out of onCreate.
        try {
            // On a fresh start the detail list for submodule 0 is loaded; after recreation the
            // fragment manager restores the previous pane, so it is not loaded again.
            if (savedInstanceState == null) {
                onNotificationDashboardSelected(0);
            }
            setMicroPhone(); //Basic Part For Speech to Text
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);

            initSlidingMenu();
            setComponent(Notification_Screen.this);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    public void initSlidingMenu()

    {
        try {


            slidingMenuNotification = new SlidingMenu(this);
            slidingMenuNotification.setShadowWidthRes(R.dimen.shadow_width);
            slidingMenuNotification.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenuNotification.setFadeDegree(0.15f);
            slidingMenuNotification.setSlidingEnabled(true);
            slidingMenuNotification.setMode(SlidingMenu.LEFT);
            // Margin touch mode lets the menu be dragged open only from the edge of the screen.
            slidingMenuNotification.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            slidingMenuNotification.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            // The menu layout is set before the dashboard fragment is placed, and the menu is
            // still closed here, so the isMenuShowing check in openFragmentSlidingMenu passes.
            slidingMenuNotification.setMenu(R.layout.sliding_menu_notification);

            openFragmentSlidingMenu();

            // Dragging is switched off while the menu is open and back on once it closes, so these
            // two listeners keep it in step with the menu state.
            slidingMenuNotification.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

                @Override
                public void onOpened() {
                    slidingMenuSlidingDisabled();
                }
            });

            slidingMenuNotification.setOnClosedListener(new SlidingMenu.OnClosedListener() {

                @Override
                public void onClosed() {
                    slidingMenuSlidingEnabled();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a new dashboard fragment, tagged by its class name, into
     * fragment_notification_container, but only while the menu is hidden. The swap is not added to
     * the back stack, so Back never returns to an earlier dashboard.
     */
    public void openFragmentSlidingMenu() {


        try {
            if (!slidingMenuNotification.isMenuShowing()) {

                getSupportFragmentManager().findFragmentById(R.id.fragment_notification_container);
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_notification_container, new Notification_Dashboard_Fragment(),
                        "Notification_Dashboard_Fragment");


                transaction.commit();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * If the main pane shows the detail list, the activity finishes instead of popping. From a
     * message, reply or PDF pane the default handling pops one step, e.g. reply, then message,
     * then detail list.
     */
    @Override
    public void onBackPressed() {

        try {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            if (fragment instanceof NotificationDetail_Fragment) {
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the menu if it is closed and closes it if it is open.
     */
    public void toggleSlidingMenuNotification() {

        slidingMenuNotification.toggle();
    }

    @Override
    public void onClick(View v) {
        // Only the back label is handled; clicks on any other view do nothing.
        if (v == tv_back) {
            onBackPressed();
        }


    }


    /**
     * The submodule index (0 when called from onCreate) reaches the detail fragment under the key
     * submodule.
     */
    @Override
    public void onNotificationDashboardSelected(int submodule) {
        try {
            transaction = manager.beginTransaction();

            NotificationDetail_Fragment notificationdetail_fragment = new NotificationDetail_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("submodule", submodule);
            notificationdetail_fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, notificationdetail_fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The back-stack entry is added only when getFragments() returns non-null.
            if (manager.getFragments() != null) {
                transaction.addToBackStack("NotificationDetail_Fragment");
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the single-message view for messageid. The tag set here is the string onActivityResult
     * looks up, so the two must stay identical.
     */
    @Override
    public void onNotificationDetailSelected(int messageid) {

        try {
            transaction = manager.beginTransaction();

            Notification_individual_email_Fragment notification_individual_fragment = new Notification_individual_email_Fragment();
            Bundle arg_bundle = new Bundle();
            arg_bundle.putInt("messageid", messageid);
            notification_individual_fragment.setArguments(arg_bundle);
            transaction.replace(R.id.li_fragmentlayout, notification_individual_fragment, "Notification_individual_email_Fragment");
            transaction.addToBackStack("Notification_individual_email_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the reply form, passing messageid, sendto and subject as arguments. Its tag
     * Notification_reply_fragment is the lookup key in onActivityResult; the back-stack name is a
     * separate string and is not used for lookups.
     */
    @Override
    public void onNotificationIndividualMailSelected(int messageid,String str_sendto,String str_subject) {

        try{
            transaction = manager.beginTransaction();

            Notification_reply_fragment notification_reply_fragment = new Notification_reply_fragment();
            Bundle arg_bundle = new Bundle();
            arg_bundle.putInt("messageid", messageid);
            arg_bundle.putString("sendto",str_sendto);
            arg_bundle.putString("subject",str_subject);
            notification_reply_fragment.setArguments(arg_bundle);
            transaction.replace(R.id.li_fragmentlayout, notification_reply_fragment, "Notification_reply_fragment");
            transaction.addToBackStack("Notification_reply_Fragment");
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the PDF viewer in the main pane with an open transition; Back pops to the pane that
     * opened it.
     */
    @Override
    public void openPDF() {
        try{
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new PdfRendererBasicFragment(), "PdfRendererBasicFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("PdfRendererBasicFragment");
            transaction.commit();

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //Handles the speech recognition result and dispatches the spoken command to the visible fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {

                // A cancelled recognition or a missing Intent is ignored.
                if (resultCode == RESULT_OK && null != data) {


                    try {
                        // Either lookup returns null when that fragment is not in the manager;
                        // only a visible one is acted on below.
                        Notification_individual_email_Fragment individual_fragment = (Notification_individual_email_Fragment) manager.findFragmentByTag("Notification_individual_email_Fragment");
                        Notification_reply_fragment reply_fragment = (Notification_reply_fragment) manager.findFragmentByTag("Notification_reply_fragment");



                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        // The first entry is the recognizer's best match. It is lowercased with
                        // the default locale so the keyword checks ignore case. An empty list
                        // makes get(0) throw, and the outer catch logs it.
                        String str_speech= result.get(0).toLowerCase();


                  /*Reply Fragment*/
                        try {
                            // The reply form is checked before the single message. Within each
                            // branch the keywords are tested in order with contains, so the first
                            // match wins: 'send it back' contains 'send', so it submits rather
                            // than going back.
                            if (reply_fragment != null && reply_fragment.isVisible()) {
                                if (reply_fragment.isVisible()) {


                                    if (str_speech.contains("cancel")) {
                                        reply_fragment.tv_cancel.performClick();
                                    } else if (str_speech.contains("camera")){
                                        reply_fragment.iv_photoicon.performClick();
                                    } else if (str_speech.contains("attachment")) {
                                        reply_fragment.iv_attachment.performClick();
                                    } else if (str_speech.contains("send")) {
                                        reply_fragment.bt_submit.performClick();
                                    } else if (str_speech.contains("back")) {
                                        onBackPressed();
                                    } else {
                                        commonspeech(str_speech);

                                    }


                                }

                            } else if (individual_fragment != null && individual_fragment.isVisible()) {

                                // Next, previous, favourite and putback fire only when their icon
                                // is visible; otherwise matching continues. For example, 'next'
                                // with iv_next hidden matches no other keyword and goes to
                                // commonspeech.
                                if (str_speech.contains("next") && individual_fragment.iv_next.getVisibility() == View.VISIBLE) {
                                    individual_fragment.iv_next.performClick();
                                } else if (str_speech.contains("previous") && individual_fragment.iv_previous.getVisibility() == View.VISIBLE) {
                                    individual_fragment.iv_previous.performClick();
                                } else if (str_speech.contains("reply")){
                                    individual_fragment.iv_replyall.performClick();
                                } else if (str_speech.contains("favourite") && individual_fragment.iv_favourite.getVisibility() == View.VISIBLE){
                                    individual_fragment.iv_favourite.performClick();
                                } else if (str_speech.contains("putback") && individual_fragment.iv_putback.getVisibility() == View.VISIBLE){
                                    individual_fragment.iv_putback.performClick();
                                } else if (str_speech.contains("delete")){
                                    individual_fragment.iv_trash.performClick();
                                } else if (str_speech.contains("attachment")){
                                    individual_fragment.iv_detailattachment.performClick();
                                } else if (str_speech.contains("back")) {
                                    onBackPressed();
                                } else {
                                    commonspeech(str_speech);

                                }

                            } else {
                                // With neither fragment visible, only back is handled here and
                                // everything else goes to commonspeech.
                                if (str_speech.contains("back")) {
                                    onBackPressed();
                                } else {
                                    commonspeech(str_speech);

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }


}
