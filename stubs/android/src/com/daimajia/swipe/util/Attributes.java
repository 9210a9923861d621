// Stand-in for the swipe-layout library, written for this project from its callers (not the library itself).
package com.daimajia.swipe.util;

public class Attributes {
	/** Single: opening a row closes the others. Multiple: rows open independently. */
	public enum Mode {
		Single, Multiple
	}
}
