// Stand-in for the NetEase live player's UploadLogRecord (not served): one row of the first commit's UploadLogStore.
package com.netease.neliveplayer.proxy.upload;

public class UploadLogRecord {
    public int id;
    public String sdkInfo;
    public String sdkLog;
    public int status;
    public String createTime;
}
