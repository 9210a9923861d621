package com.solsavo.scm_milpitas;

/*
* This class is used for C2DM Messaging
*/

public final class Manifest 
{
    /**
     * Name must match the permission declared in the app manifest for C2DM.
     */
    public static final class permission 
    {
        public static final String C2D_MESSAGE="com.solsavo.scm_milpitas.permission.C2D_MESSAGE";
    }
}
