/*
 * Builds a plain list from the string array health_tools_names. Tapping a row starts
 * Cl_HealthToolsActivity and tells it which tool to open.
 */
package com.talvatia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthtools.Cl_HealthToolsActivity;

/**
 * 健康工具列表: a tapped tool opens Cl_HealthToolsActivity on it ("select" is its index).
 */
public class ToolsFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.health_tools_names)));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), Cl_HealthToolsActivity.class);
        // The position is sent as text, so the third row sends "2", and the order of the string
        // array therefore decides which tool opens.
        intent.putExtra("select", String.valueOf(position));
        startActivity(intent);
    }
}
