/*
 * Supplies a shared InputFilter for text fields that keeps only letters and spaces and refuses a
 * space typed into an empty field.
 */
package com.solsavo.scm_milpitas.utilities;

import android.text.InputFilter;
import android.text.Spanned;

public class ConstantMethods  
{	
    
    public static InputFilter namefilter = new InputFilter() {
    	
    	// Set again on every call before it is read, so it carries nothing from one keystroke to
    	// the next even though the filter instance is shared.
    	boolean canEnterSpace = false;
    	
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        	
        	System.out.println("dest: "+dest.toString());
        	System.out.println("source: "+source);
        	
        	// a leading space is not allowed
        	if(source.toString().equals(" ") && dest.toString().length()==0)
        		canEnterSpace = false;
        	else
        		canEnterSpace = true;

            // An empty source (a deletion) is kept, and all other input must be letters or spaces
            // as a whole: pasting "Ann 2" is replaced by nothing, while "Ann" is kept.
            if(!source.equals("") && !(canEnterSpace && source.toString().matches("[a-zA-Z ]+") ))
            {
                return "";
            }
            return source;
        }
    };
    
}
