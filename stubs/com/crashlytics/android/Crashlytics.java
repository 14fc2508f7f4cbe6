// Stand-in for the crash reporting kit (not served): it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
