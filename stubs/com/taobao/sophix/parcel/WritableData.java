// Stand-in for Sophix's WritableData (not served), which the first commit's ParcelableBytes implements.
package com.taobao.sophix.parcel;

import java.io.IOException;
import java.io.OutputStream;

public interface WritableData {
    int writeTo(OutputStream out) throws IOException;
}
