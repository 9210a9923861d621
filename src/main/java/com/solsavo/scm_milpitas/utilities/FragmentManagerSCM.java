package com.solsavo.scm_milpitas.utilities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment swaps of one screen, all in one container.
 */
public class FragmentManagerSCM {

    private final FragmentActivity activity;
    private final int containerId;

    public FragmentManagerSCM(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public FragmentManager getSCM_FragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * Replaces the container's fragment and puts the step on the back stack under backStackName.
     */
    public void replaceFragment(Fragment fragment, Bundle bundle, String tag, String backStackName) {
        setArguments(fragment, bundle);
        FragmentTransaction transaction = getSCM_FragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    /**
     * Adds the first fragment of a screen, not on the back stack.
     */
    public void addFragment(Fragment fragment, Bundle bundle, String tag) {
        setArguments(fragment, bundle);
        FragmentTransaction transaction = getSCM_FragmentManager().beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.commit();
    }

    /**
     * Adds a fragment over the current one and puts the step on the back stack.
     */
    public void addFragment(Fragment fragment, Bundle bundle, String tag, String backStackName) {
        setArguments(fragment, bundle);
        FragmentTransaction transaction = getSCM_FragmentManager().beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    /**
     * Hides fragmentToHide, keeping its state, and adds fragmentToAdd on the back stack.
     */
    public void fragmentHideAdd(Fragment fragmentToHide, Fragment fragmentToAdd, String tag, Bundle bundle) {
        setArguments(fragmentToAdd, bundle);
        FragmentTransaction transaction = getSCM_FragmentManager().beginTransaction();
        if (fragmentToHide != null) {
            transaction.hide(fragmentToHide);
        }
        transaction.add(containerId, fragmentToAdd, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Removes fragmentToRemove and shows fragmentToShow again.
     */
    public void fragmentRemoveShow(Fragment fragmentToRemove, Fragment fragmentToShow, Bundle bundle) {
        setArguments(fragmentToShow, bundle);
        FragmentTransaction transaction = getSCM_FragmentManager().beginTransaction();
        if (fragmentToRemove != null && fragmentToRemove.isAdded()) {
            transaction.remove(fragmentToRemove);
        }
        if (fragmentToShow != null) {
            transaction.show(fragmentToShow);
        }
        transaction.commit();
    }

    public void popUpBackStack() {
        getSCM_FragmentManager().popBackStack();
    }

    // Arguments can only be set before the fragment is added.
    private void setArguments(Fragment fragment, Bundle bundle) {
        if (fragment != null && bundle != null && !fragment.isAdded()) {
            fragment.setArguments(bundle);
        }
    }
}
