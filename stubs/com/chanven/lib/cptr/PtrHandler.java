// Stand-in for the chanven CommonPullToRefresh library's PtrHandler: the callback a
// PtrFrameLayout asks whether it may refresh, and tells when a refresh begins.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
