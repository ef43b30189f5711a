/*
 * An Activity subclass with no members; Activity defaults alone drive it.
 */
package com.mobile.omppayetric.activeqrcode;

import android.app.Activity;

public class GetQrcodeActivity extends Activity {
}
