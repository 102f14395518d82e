/*
 * Stores a named path value with optional cost, dex, genre, load and extra figures, where -9999
 * marks a figure as unset.
 */
package com.taobao.sophix.patch;

public class PathInfo {
    public String name;
    public int path;
    public long cost = -9999;
    public long dex = -9999;
    public int genre = -9999;
    public int load = -9999;
    public int extra = -9999;
    public String source;

    public PathInfo(String name, int path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Adds each set figure as a comma-separated name=value pair; name, extra and source are never
     * shown. For example, path=3, cost=120 and every other figure unset gives "path=3,cost=120".
     */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("path");
        sb.append("=");
        sb.append(path);
        if (cost != -9999) {
            sb.append(",");
            sb.append("cost");
            sb.append("=");
            sb.append(cost);
        }
        if (dex != -9999) {
            sb.append(",");
            sb.append("dex");
            sb.append("=");
            sb.append(dex);
        }
        if (genre != -9999) {
            sb.append(",");
            sb.append("genre");
            sb.append("=");
            sb.append(genre);
        }
        if (load != -9999) {
            sb.append(",");
            sb.append("load");
            sb.append("=");
            sb.append(load);
        }
        return sb.toString();
    }
}
