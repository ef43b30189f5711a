/*
 * An Activity subclass with no members; Activity defaults alone drive it.
 */
package com.mobile.omppayetric.activitynew;

import android.app.Activity;

public class LoadmoneyActivity1 extends Activity {
}
