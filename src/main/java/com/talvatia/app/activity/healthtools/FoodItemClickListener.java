/*
 * Handles taps on a list whose rows hold different item types. It reads the tapped row's item from
 * the adapter, and for a CategoryEntity it starts Jq_FoodDetailActivity with the food's name as
 * the "foodName" extra.
 */
package com.talvatia.app.activity.healthtools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvatia.app.bean.homepage.CategoryEntity;

/**
 * 食物地图: a tapped food opens its detail; a tapped section header opens nothing.
 */
class FoodItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;

    FoodItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // instanceof is false for null and for any other row type, so those taps start nothing.
        if (item instanceof CategoryEntity) {
            Intent intent = new Intent(activity, Jq_FoodDetailActivity.class);
            intent.putExtra("foodName", ((CategoryEntity) item).getName());
            activity.startActivity(intent);
        }
    }
}
