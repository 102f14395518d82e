// Stand-in for the FlycoTabLayout library's CommonTabLayout: a row of tabs (icon above title)
// built from CustomTabEntity items; a tap selects the tab, swaps its icon and colour, and calls
// the OnTabSelectListener. Own small implementation written from the app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends LinearLayout {

    private final List<CustomTabEntity> entities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int current;
    private int selectedColor = Color.parseColor("#98CB00");
    private int unselectedColor = Color.GRAY;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes only to LinearLayout; the library's tl_ attributes for text colours,
     * indicator and icon size are not read here, so the tab text keeps the colours set on the
     * fields.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        entities.clear();
        // A null or empty list only leaves the row without tabs in this stub, while the library's
        // setTabData throws an IllegalStateException for either.
        if (tabEntities != null) entities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(entities.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == position) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (current >= entities.size()) current = 0;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        if (position < 0 || position >= entities.size()) return;
        current = position;
        updateTabs();
    }

    public int getTabCount() {
        return entities.size();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount() && i < entities.size(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean on = i == current;
            CustomTabEntity e = entities.get(i);
            int icon = on ? e.getTabSelectedIcon() : e.getTabUnselectedIcon();
            ImageView iv = (ImageView) tab.getChildAt(0);
            if (icon != 0) {
                iv.setImageResource(icon);
                iv.setVisibility(VISIBLE);
            } else {
                iv.setVisibility(GONE);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(on ? selectedColor : unselectedColor);
            tab.setSelected(on);
        }
    }
}
