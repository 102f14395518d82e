/*
 * Holds the server root that HTTPUtils prefixes to its endpoints; BASE_URL can change at runtime.
 */
package com.talvatia.app.utils;

/**
 * 服务器地址：取自系统属性 talvatia.host，没有时用本机地址
 * (ksdApplication 在调试模式下可换成已保存的地址)
 */
public class Host {

    public static final String DEFAULT_URL = "http://127.0.0.1:8787";

    public static String BASE_URL = System.getProperty("talvatia.host", DEFAULT_URL);
}
