// Stand-in for the NetEase live player's StorageType (not served): the sub-folders of ExternalStorage.
package com.netease.neliveplayer.util.storage;

public enum StorageType {
    TYPE_LOG("/log/");

    private final String path;

    StorageType(String path) {
        this.path = path;
    }

    public String getStoragePath() {
        return path;
    }
}
