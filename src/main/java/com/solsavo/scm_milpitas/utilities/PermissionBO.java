/*
 * Holds a fragment and a request type that RuntimeSecurity keeps while a permission request is
 * pending, then hands back to each listener callback.
 */
package com.solsavo.scm_milpitas.utilities;

import android.support.v4.app.Fragment;

public class PermissionBO {
    private RuntimeSecurity.PERMISSION_REQ_TYPE Type;
    private Fragment currentFrag;


    public PermissionBO(Fragment Frag,RuntimeSecurity.PERMISSION_REQ_TYPE type)
    {
        this.currentFrag=Frag;
        this.Type=type;
    }

    public Fragment getCurrentFrag() {
        return currentFrag;
    }

    public RuntimeSecurity.PERMISSION_REQ_TYPE getType() {
        return Type;
    }
}
