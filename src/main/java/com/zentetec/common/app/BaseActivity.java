package com.zentetec.common.app;

import android.support.v7.app.AppCompatActivity;

/**
 * The SDK's activity base that the app's activities build on.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
