/*
 * Shows the food categories from AppDataManager in a PinnedHeaderListView that has a separately
 * inflated header row. onCreate sets the layout and then runs initViews, which wires the title,
 * the back button and item clicks and finally calls loadFoodList to build the CategoryAdapter.
 */
package com.talvatia.app.activity.healthtools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CategoryAdapter;
import com.talvatia.app.bean.homepage.CategoryEntity;
import com.talvatia.app.data.AppDataManager;
import com.talvatia.app.view.PinnedHeaderListView;

import java.util.ArrayList;

public class Jq_FoodMapActivity extends FragmentActivity{
    private PinnedHeaderListView foodListView;
    private ImageView backButton;
    CategoryAdapter adapter;

    public void initViews() {
        //头部
        TextView mHeadText = (TextView) findViewById(R.id.fragment_head_text);

        mHeadText.setText(R.string.foods);

        //返回
        backButton= (ImageView) findViewById(R.id.fragment_head_back);
        backButton.setOnClickListener(new BackClickListener(Jq_FoodMapActivity.this));
        foodListView = (PinnedHeaderListView) findViewById(R.id.foodmap_listview);
        //带标题的ListView
        View paths = getLayoutInflater().inflate(R.layout.listview_item_header, foodListView, false);
        foodListView.setPinnedHeader(paths);
        foodListView.setOnItemClickListener(new FoodItemClickListener(Jq_FoodMapActivity.this));
        loadFoodList();

    }


    public void loadFoodList(){
        ArrayList<CategoryEntity> categoryEntities = AppDataManager.getInstance().getFoodCategories(this);

        adapter = new CategoryAdapter(this, categoryEntities);
        foodListView.setAdapter(adapter);
        // The same adapter object is also registered as the scroll listener, so CategoryAdapter
        // has to implement the list's scroll callback as well as supply rows.
        foodListView.setOnScrollListener(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jq_fragment_foodmap);
        initViews();
    }



}
