package com.talvatia.app.adapter;

import android.content.Context;

import com.talvatia.app.bean.homepage.CategoryEntity;

import java.util.List;

/**
 * 食物地图: foods grouped under their category, the header pinned while scrolling.
 */
public class FoodListAdapter extends CategoryAdapter {

    public FoodListAdapter(Context context, List<CategoryEntity> list) {
        super(context, list);
    }
}
