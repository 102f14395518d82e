/*
 * Supplies the footer for the pull-to-refresh list: createFooterView builds one centred TextView
 * with 12dp padding, and showState rewrites its text for the reported load state.
 */
package com.talvatia.app.custom.swipemenurefreshlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;

/** Footer of the service list: tells whether more services are loading, can be loaded or are all shown. */
public class ServeListLoadMoreViewFooter implements ILoadMoreViewFactory {

    @Override
    public View createFooterView(Context context) {
        TextView text = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(13);
        return text;
    }

    @Override
    public void showState(View footer, int state) {
        // The cast relies on footer being the TextView from createFooterView. Any state other than
        // loading or no-more shows the tap-to-load text.
        TextView text = (TextView) footer;
        if (state == STATE_LOADING) {
            text.setText("正在加载更多服务...");
        } else if (state == STATE_NO_MORE) {
            text.setText("已显示全部服务");
        } else {
            text.setText("点击查看更多服务");
        }
    }
}
