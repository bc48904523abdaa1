package com.ui;

import android.app.Activity;

/**
 * SDK page that stays open when the SDK closes its other pages.
 */
public abstract class Ala extends Activity {
}
