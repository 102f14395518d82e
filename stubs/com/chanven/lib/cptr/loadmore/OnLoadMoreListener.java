// Stand-in for the chanven CommonPullToRefresh library's OnLoadMoreListener: told when the list
// reaches its end (or its footer is tapped) and the next page should be loaded.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
