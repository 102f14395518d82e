// Stand-in for the advancedluban image compressor's OnMultiCompressListener: told when a batch
// compression starts, when it has written the compressed files, or when it failed.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
