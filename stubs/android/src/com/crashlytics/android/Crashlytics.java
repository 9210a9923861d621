// Stand-in for the Crashlytics crash reporter, written for this project: no crash service can be had here.
package com.crashlytics.android;

/** The crash-report kit handed to Fabric.with; this stand-in reports nothing. */
public class Crashlytics {
}
