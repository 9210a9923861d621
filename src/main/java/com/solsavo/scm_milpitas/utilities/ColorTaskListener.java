/*
 * Declares a single-method callback contract whose colorTaskDone takes no arguments and returns
 * nothing.
 */
package com.solsavo.scm_milpitas.utilities;

public interface ColorTaskListener
{
    public void colorTaskDone();
}
