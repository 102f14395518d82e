/*
 * Pages through a list of image URLs, one full-size page per URL, with each image loaded by
 * Picasso. instantiateItem adds the page view to the container and returns that view as the page
 * key, and destroyItem removes it. setData swaps in a new list and refreshes the pager.
 */
package com.talvatia.app.adapter.homeSquare;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;

import java.util.ArrayList;

public class PreviewAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * The constructor replaces this initial empty list with its argument.
     */
    private ArrayList<String> urls = new ArrayList<>();

    public PreviewAdapter(Activity activity, ArrayList<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(activity, R.layout.img_sel_item_pager, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String path = urls.get(position);
        // The placeholder shows while the image loads, and the same image stays if loading fails.
        Picasso.with(activity)
                .load(path)
                .placeholder(R.mipmap.radar_background)
                .error(R.mipmap.radar_background)
                .into(ivImage);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as stale on
        // notifyDataSetChanged, so setData's new URLs replace pages already shown.
        return POSITION_NONE;
    }

    public void setData(ArrayList<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
