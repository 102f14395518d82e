// Stand-in for the chanven CommonPullToRefresh library's footer factory (setFooterView): makes
// the "load more" footer view and shows the load-more state on it.
package com.chanven.lib.cptr.loadmore;

import android.content.Context;
import android.view.View;

public interface ILoadMoreViewFactory {
    int STATE_IDLE = 0;
    int STATE_LOADING = 1;
    int STATE_NO_MORE = 2;

    /** Makes the footer view shown below the list. */
    View createFooterView(Context context);

    /** Shows one of the STATE_ values on the footer made by createFooterView. */
    void showState(View footer, int state);
}
