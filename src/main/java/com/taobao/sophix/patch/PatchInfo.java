/*
 * Holds the result of a patch-update check: whether an update exists, and its URL, size, version,
 * token and file HMAC.
 */
package com.taobao.sophix.patch;

public class PatchInfo {
    public boolean hasUpdate;
    public String patchUrl;
    public long size;
    public int patchVersion;
    /**
     * Starts at 0 and is left out of toString.
     */
    public int state = 0;
    public String token;
    public String fileHmac;

    public PatchInfo(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    @Override
    public String toString() {
        return "PatchInfo{" + "hasUpdate=" + hasUpdate +
                ", patchUrl='" + patchUrl + '\'' +
                ", size=" + size +
                ", patchVersion=" + patchVersion +
                ", token='" + token + '\'' +
                ", file_hmac=" + fileHmac +
                '}';
    }
}
