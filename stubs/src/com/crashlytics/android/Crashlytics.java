// Stand-in for Crashlytics (com.crashlytics.android), a crash-reporting service this host cannot reach: it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
