// Stand-in for the Fabric kit loader, written for this project: no crash service can be had here.
package io.fabric.sdk.android;

import android.content.Context;

/** Keeps the kits it is started with; none of them sends anything. */
public class Fabric {

	static Object[] kits = new Object[0];

	public static void with(Context context, Object... kitsToStart) {
		kits = kitsToStart;
	}
}
