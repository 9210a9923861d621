/*
 * Callbacks through which RuntimeSecurity reports a request's outcome, with its PermissionBO.
 */
package com.solsavo.scm_milpitas.utilities;

public interface RuntimeSecurityComplete {

    public void _allow(PermissionBO Type);
    public void _deny(PermissionBO Type);
    public void _cancel(PermissionBO Type);



}
