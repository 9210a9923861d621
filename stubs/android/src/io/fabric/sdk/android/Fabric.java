// Stand-in for the Fabric kit loader, written for this project: no crash service can be had here.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts nothing: the kits handed in send no reports. */
public class Fabric {

	public static void with(Context context, Object... kits) {
	}
}
