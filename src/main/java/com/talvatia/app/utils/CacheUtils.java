/*
 * Stores strings, JSON and serialized objects as one file per key under the app cache directory,
 * each file starting with an eight-byte expiry time. Every put overload funnels into write, every
 * getter into read, and read deletes a file once its expiry has passed. I/O and parse failures are
 * swallowed: a put then stores nothing and a get returns null. The static list helpers serialize a
 * copy of a list under a fixed key and cast it back on read.
 */
package com.talvatia.app.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件缓存：每个key一个文件（缓存目录/CacheUtils下），可带有效期（秒），过期即删除；
 * 列表按Java序列化保存（元素需实现Serializable）
 */
public class CacheUtils {

    private static final String AC_LIST = "app_manage_my_apps";
    private static final String MEAL_LIST = "monitor_add_meal_list";
    private static final String SPORT_LIST = "monitor_add_sport_list";

    /**
     * Each get call builds a new instance, so instances share nothing but the files.
     */
    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
        // Runs on every construction; if it fails, later writes fail silently.
        dir.mkdirs();
    }

    public static CacheUtils get(Context context) {
        return new CacheUtils(new File(context.getCacheDir(), "CacheUtils"));
    }

    private File file(String key) {
        // File name is the key's hashCode in decimal, e.g. key "a" becomes file 97.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    // 文件内容：过期时间（毫秒，-1为不过期）+ 数据
    private void write(String key, byte[] data, long saveSeconds) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            // A negative saveSeconds stores -1, meaning no expiry; otherwise 60 seconds stores the
            // current time plus 60000 ms.
            out.writeLong(saveSeconds < 0 ? -1 : System.currentTimeMillis() + saveSeconds * 1000);
            out.write(data);
        } catch (IOException ignored) {
        }
    }

    private byte[] read(String key) {
        File f = file(key);
        // A missing file reports length 0, so it counts as absent like any file shorter than the
        // header.
        if (f.length() < 8) return null;
        long deadline;
        // Payload size is the file length minus the eight header bytes.
        byte[] data = new byte[(int) f.length() - 8];
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            deadline = in.readLong();
            in.readFully(data);
        } catch (IOException e) {
            return null;
        }
        // A deadline of -1 keeps the data forever; a passed deadline deletes the file so later
        // reads also find nothing.
        if (deadline >= 0 && System.currentTimeMillis() > deadline) {
            f.delete();
            return null;
        }
        return data;
    }

    public void put(String key, String value) {
        // With no lifetime given, the value does not expire.
        put(key, value, -1);
    }

    public void put(String key, String value, int saveSeconds) {
        try {
            write(key, value.getBytes("UTF-8"), saveSeconds);
        } catch (IOException ignored) {
        }
    }

    public void put(String key, JSONObject value, int saveSeconds) {
        put(key, value.toString(), saveSeconds);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public JSONObject getAsJSONObject(String key) {
        String s = getAsString(key);
        try {
            return s == null ? null : new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Serialized objects are stored without expiry; a non-serializable element makes writeObject
     * throw, and nothing is written.
     */
    public void put(String key, Serializable value) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            write(key, bos.toByteArray(), -1);
        } catch (IOException ignored) {
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) return null;
        try {
            // A missing class, corrupt data or any other failure yields null.
            return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> getList(Context context, String key) {
        Object o = get(context).getAsObject(key);
        // A stored object that is not a List reads as null; element types are not checked, so a
        // wrong T fails only when an element is used.
        return o instanceof List ? (List<T>) o : null;
    }

    /**
     * The copy into an ArrayList makes the stored object Serializable whatever list type is
     * passed; its elements must still be serializable.
     */
    private static void setList(Context context, String key, List<?> list) {
        get(context).put(key, new ArrayList<Object>(list));
    }

    /** 应用管理页“我的应用” */
    public static <T> List<T> getAcDataList(Context context) {
        // Null when nothing was saved or the file could not be read.
        return getList(context, AC_LIST);
    }

    public static void setAcDataList(Context context, List<?> list) {
        setList(context, AC_LIST, list);
    }

    /** 最近添加的膳食 */
    public static <T> List<T> getMealDataList(Context context) {
        return getList(context, MEAL_LIST);
    }

    public static void setAddMealList(Context context, List<?> list) {
        setList(context, MEAL_LIST, list);
    }

    /** 最近添加的运动 */
    public static <T> List<T> getSportDataList(Context context) {
        return getList(context, SPORT_LIST);
    }

    public static void setAddSportList(Context context, List<?> list) {
        setList(context, SPORT_LIST, list);
    }
}
