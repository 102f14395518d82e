// Stand-in for the NetEase IM UI kit's DialogMaker, which is not served: the app only closes the
// progress dialog, and the stand-in never opens one.
package com.netease.nim.uikit.common.ui.dialog;

public class DialogMaker {
    public static void dismissProgressDialog() {
    }
}
