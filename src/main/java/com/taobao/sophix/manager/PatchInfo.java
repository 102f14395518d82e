package com.taobao.sophix.manager;

public class PatchInfo {

    private String version = "3.1.6";
    boolean supportHot;
    boolean supportDex;
    boolean supportRes;
    boolean supportSo;

    @Override
    public String toString() {
        return "version:" + version + '\u0000'
                + "hot:" + supportHot + '\u0000'
                + "dex:" + supportDex + '\u0000'
                + "res:" + supportRes + '\u0000'
                + "so:" + supportSo;
    }
}
