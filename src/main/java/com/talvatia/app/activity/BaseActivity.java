package com.talvatia.app.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the older screens that set their own content view in onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
