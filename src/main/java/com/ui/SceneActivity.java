package com.ui;

import android.app.Activity;

/**
 * SDK scene page that stays open when home or recents closes the SDK's other pages.
 */
public abstract class SceneActivity extends Activity {
}
