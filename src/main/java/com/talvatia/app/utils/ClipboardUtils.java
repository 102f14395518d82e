/*
 * Copies plain text to the system clipboard and reads text back from it. Both methods get the
 * ClipboardManager through getClipboard.
 */
package com.talvatia.app.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 剪切板
 */
public class ClipboardUtils {
    /**
     * 复制内容
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyText(Context context, String copiedText) {
        ClipboardManager clipboard = getClipboard(context);
        // "Copied Text" is only the clip's description. setPrimaryClip replaces whatever the
        // clipboard held before.
        ClipData clip = ClipData.newPlainText("Copied Text", copiedText);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取内容。
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getText(Context context) {
        ClipboardManager clipboard = getClipboard(context);
        ClipData clip = clipboard.getPrimaryClip();
        // Returns "" when the clipboard is empty. getText() on a clip item that is not text
        // returns null, which is treated as no content.
        if (null == clip) {
            return "";
        }
        // Only the first item of the clip is read; any further items are ignored.
        ClipData.Item item = clip.getItemAt(0);
        CharSequence text = item.getText();
        String pasteData = null == text ? null : text.toString();
        if (TextUtils.isEmpty(pasteData)) {
            // On empty text the user sees a toast, and the caller receives "" just as for a
            // missing clip.
            ToastUtils.popUpToast("无内容");
            return "";
        }
        return pasteData;
    }

    private static ClipboardManager getClipboard(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
