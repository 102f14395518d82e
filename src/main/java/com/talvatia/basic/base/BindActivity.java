package com.talvatia.basic.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Holds bindView outside the generic BaseActivity, so that subclasses extending the raw
 * BaseActivity still get the view type they assign to.
 */
abstract class BindActivity extends AppCompatActivity {

    /**
     * The cast is unchecked; a wrong type for the id fails with ClassCastException where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T bindView(int id) {
        return (T) findViewById(id);
    }
}
