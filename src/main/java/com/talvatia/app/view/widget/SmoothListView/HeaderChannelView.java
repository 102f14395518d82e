/*
 * Adds a channel grid as a list header. getView inflates the header, lets dealWithTheView pick a
 * column count and attach the adapter, and then adds the header to the ListView. Taps on grid
 * cells are passed to the CallBack by position.
 */
package com.talvatia.app.view.widget.SmoothListView;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.bean.homepage.Jq_GridBean;
import com.talvatia.app.view.MyGridView;

import java.util.List;

public class HeaderChannelView extends AbsHeaderView<List<Jq_GridBean>> {
    private CallBack callBack;
    MyGridView gvChannel;

    public HeaderChannelView(Activity activity) {
        super(activity);
    }

    protected void getView(List<Jq_GridBean> objects, ListView listView) {
        View inflate = mInflate.inflate(R.layout.header_channel_layout, listView, false);
        gvChannel = (MyGridView) inflate.findViewById(R.id.gv_channel);
        dealWithTheView(objects);
        listView.addHeaderView(inflate);
    }

    private void dealWithTheView(List<Jq_GridBean> newsSkipBeans) {
        //少于2个时不设置
        if (newsSkipBeans == null || newsSkipBeans.size() < 2) return;
        // Fewer than 2 items, or 7 or more, leave the grid without an adapter, yet getView still
        // adds the header. Two to four items fill one row (3 items give 3 columns), 5 items use 5
        // columns, and 6 items use 3 columns in two rows.
        int size = newsSkipBeans.size();
        if (size <= 4) {
            gvChannel.setNumColumns(size);
        } else {
            //如果是6个图标，换成3列类型
            if (size == 6) {
                gvChannel.setNumColumns(3);
            } else if (size == 5) {
                gvChannel.setNumColumns(5);
            } else {
                return;
            }
        }
        HeaderChannelAdapter adapter = new HeaderChannelAdapter(mActivity, newsSkipBeans);
        gvChannel.setAdapter(adapter);
        gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setCallBack must have been called before a cell is tapped, because callBack is
                // used without a null check.
                callBack.onItemClick(position);
            }
        });

    }


    public void setCallBack(HeaderChannelView.CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onItemClick(int position);
    }
}
