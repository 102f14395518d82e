/*
 * Builds the app's storage directories and moves data in and out of files. Each directory getter
 * goes through getDir, which picks the external storage root when media is mounted and the
 * application's private cache otherwise, then makes sure the directory exists. The copy and write
 * methods stream through 1 KB buffers and report success as a boolean, printing exceptions rather
 * than throwing them. The properties and map methods load a file into a Properties object and
 * write it back whole.
 */
package com.talvatia.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ab.util.AbStrUtil;
import com.talvatia.app.root.ksdApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FileUtils {

    public static final String ROOT_DIR = "ChinaHealthCloud";

    public static final String DOWNLOAD_DIR = "download";

    public static final String SHARE_DIR = "share";

    public static final String PHOTO_DIR = "photo";

    public static final String CACHE_DIR = "cache";

    public static final String DATABASE_DIR = "database";

    public static final String CRASH_DIR = "crash";

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
     * (MEDIA_MOUNTED_READ_ONLY) counts as unavailable.
     */
    public static boolean isSDCardAvailable() {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return true;
        }
        return false;
    }

    public static String getDownloadDir() {
        return getDir(DOWNLOAD_DIR);
    }

    public static String getShareDir() {
        return getDir(SHARE_DIR);
    }

    public static String getPhotoUpdateDir() {
        return getDir(PHOTO_DIR);
    }

    /**
     * getPhotoUpdateDir gives "<root>photo/"; this returns it as a File, creating only that last
     * level with mkdir if it is missing.
     */
    public static File getPhotoUpdate() {
        File file = new File(FileUtils.getPhotoUpdateDir());
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static String getCacheDir() {
        return getDir(CACHE_DIR);
    }

    /**
     * Only the final "images" level is made with mkdir, because getCacheDir has already run
     * createDirs on its parent.
     */
    public static File getPhotoCacheDir() {
        File file = new File(FileUtils.getCacheDir() + "/images");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static String getDBDir() {
        return getDir(DATABASE_DIR);
    }

    public static String getCrashDir() {
        return getDir(CRASH_DIR);
    }

    /**
     * 获取目录
     */
    public static String getDir(String type) {
        // For type "photo" with external storage mounted, the result is
        // "<external>/ChinaHealthCloud/photo/"; without it, the result is "<app cache>/photo/".
        // Both forms end with a separator.
        StringBuilder sb = new StringBuilder();
        if (isSDCardAvailable()) {
            sb.append(FileUtils.getExternalStoragePath());
        } else {
            sb.append(FileUtils.getCachePath());
        }
        sb.append(type).append(File.separator);
        String path = sb.toString();
        if (FileUtils.createDirs(path)) {
            return path;
        } else {
            // An external directory that cannot be created, e.g. without write access, falls back
            // to the app-private cache directory, as when external storage is not mounted; null
            // is returned only when that cannot be created either.
            String cachePath = FileUtils.getCachePath() + type + File.separator;
            return FileUtils.createDirs(cachePath) ? cachePath : null;
        }
    }

    /**
     * Creates a subdirectory named by the argument under both the cache directory and the photo
     * directory, and leaves an existing one as it is.
     */
    public static void initUserCacheDir(String name) {

        File file = new File(getCacheDir() + "/" + name);
        // The string form of the File from getPhotoUpdate() drops the trailing separator, so the
        // explicit "/" is needed before the name.
        File batch = new File(getPhotoUpdate() + "/" + name);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!batch.exists()) {
            batch.mkdir();
        }
    }

    /**
     * 获取SD卡根目录
     */
    public static String getExternalStoragePath() {
        // With the external root "/storage/emulated/0", this yields
        // "/storage/emulated/0/ChinaHealthCloud/". The result always ends in a separator, so
        // getDir can append the type directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ROOT_DIR + File.separator;
    }

    /**
     * 获取私有缓存目录
     */
    public static String getCachePath() {
        File f = ksdApplication.getApp().getCacheDir();
        if (f == null) {
            return null;
        }

        return f.getAbsolutePath() + "/";
    }

    /**
     * 创建目录
     */
    public static boolean createDirs(String dir) {
        // Returns true when the directory already exists. A plain file at the path counts as
        // absent, and mkdirs then fails and yields false.
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(String path, String newPath, boolean isMove) {
        return copyFile(new File(path), new File(newPath), isMove);
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File path, File newPath, boolean isMove) {
        // A missing source or a directory gives false before any stream is opened, and the
        // destination is left untouched.
        if (!path.exists() || !path.isFile()) {
            return false;
        }
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(path);
            os = new FileOutputStream(newPath);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
                os.flush();
            }
            // With isMove, the source is deleted only after the loop has written every byte. An
            // exception during copying returns false and leaves the source in place.
            if (isMove) {
                path.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            AppUtils.close(os);
            AppUtils.close(is);
        }
        return true;
    }

    /**
     * 判断是否可写
     */
    public static boolean isWriteable(String path) {
        // Gives false for an empty path, for a path that does not exist, or for one the process
        // cannot write; exceptions such as a SecurityException also end in false.
        try {
            if (StringUtils.isEmpty(path)) {
                return false;
            }
            File f = new File(path);
            if (f.exists() && f.canWrite()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 改变文件权限
     */
    public static void chmod(String filePath, String chmod) {

        try {
            // The arguments go to exec as an array, so the mode and path are passed as-is without
            // a shell. exec starts the process and returns without waiting, so the mode may not
            // have changed yet when this method returns.
            String[] command = {"chmod", chmod, filePath};
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uri转文件路径
     */
    public static String getPath(Uri uri, Context context) {
        // A Uri with no authority, such as a plain file Uri, gives null before any query is made.
        if (AbStrUtil.isEmpty(uri.getAuthority())) {
            return null;
        }
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection,
                null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        try {
            int column_index = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor or a missing data column gives null.
            if (column_index != -1 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return path;
    }

    /**
     * 写文件
     *
     * @param isOverlay 是否覆盖同名文件
     */
    public static boolean writeFile(InputStream in, String filePath,
                                    boolean isOverlay) {
        // success stays false unless the whole stream was copied. It is also false when the stream
        // is null, or when the file exists and isOverlay is false.
        boolean success = false;
        File file = new File(filePath);
        FileOutputStream os = null;
        try {
            if (isOverlay && file.exists()) {
                file.delete();
            }
            if (!file.exists() && in != null) {
                File dir = new File(file.getParent());
                dir.mkdirs();

                byte[] buffer = new byte[1024];
                int temp = -1;
                os = new FileOutputStream(file);
                while ((temp = in.read(buffer)) != -1) {
                    os.write(buffer, 0, temp);
                }
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(os);
            // The caller's input stream is handed to AppUtils.close here as well, on both success
            // and failure.
            AppUtils.close(in);
        }
        return success;
    }

    /**
     * 写文件
     *
     * @param isAppend 是否追加模式
     */
    public static boolean writeFile(byte[] data, String filePath,
                                    boolean isAppend) {
        boolean success = false;
        File file = new File(filePath);
        RandomAccessFile raf = null;
        try {
            if (file.exists()) {
                if (!isAppend) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            if (file.canWrite()) {
                raf = new RandomAccessFile(file, "rw");
                // Seeking to the end makes each write land after the current content. An existing
                // 10-byte file given 5 bytes in append mode ends at 15 bytes; after the recreate
                // above, the length is 0, so the data starts at offset 0.
                raf.seek(raf.length());
                raf.write(data);
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(raf);
        }
        return success;
    }

    /**
     * 写文件
     *
     * @param isAppend 是否追加模式
     */
    public static boolean writeFile(String data, String filePath,
                                    boolean isAppend) {
        // getBytes() uses the platform default charset. A null data string throws
        // NullPointerException to the caller before the byte overload runs.
        return writeFile(data.getBytes(), filePath, isAppend);
    }

    /**
     * properties 写方式
     */
    public static void writeProperties(String filePath, String key,
                                       String value, String comment) {

        // Returns silently on an empty key or path and leaves the file untouched.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        InputStream is = null;
        FileOutputStream os = null;
        Properties prop = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            is = new FileInputStream(file);

            prop = new Properties();
            // The existing entries must be loaded before the output stream is opened, because
            // opening it truncates the file; in the reverse order every other key would be lost.
            // store then rewrites the whole file with the comment and a date line.
            prop.load(is);
            prop.setProperty(key, value);

            os = new FileOutputStream(file);
            prop.store(os, comment);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(is);
            AppUtils.close(os);
        }
    }

    /**
     * properties 读方式
     */
    public static String readProperties(String filePath, String key,
                                        String defaultValue) {
        // An empty key or path returns null rather than defaultValue, while a missing file is
        // created empty and so yields defaultValue. Only IOException is caught here; any other
        // exception reaches the caller.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        InputStream is = null;
        String value = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            is = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(is);
            value = prop.getProperty(key, defaultValue);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(is);
        }

        return value;
    }

    /**
     * map的存储方式
     */
    public static void writeMap(String filePath, Map<String, String> map,
                                boolean isAppend, String comment) {
        // A null or empty map, or an empty path, returns without touching the file.
        if (map == null || map.size() == 0
                || StringUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            Properties properties = new Properties();
            // A file holding a=1 and b=2, given the map {b=3}, ends as a=1, b=3 with isAppend.
            // Without isAppend it ends as only b=3, since the Properties object is never loaded
            // and starts empty.
            if (isAppend) {
                fis = new FileInputStream(file);
                properties.load(fis);
            }
            properties.putAll(map);
            fos = new FileOutputStream(file);
            properties.store(fos, comment);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(fis);
            AppUtils.close(fos);
        }
    }

    /**
     * map的读取方式
     */
    public static Map<String, String> readMap(String filePath, String comment) {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        FileInputStream fis = null;
        Map<String, String> map = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(fis);
            // The entries are copied into a new HashMap, so an empty or newly created file gives
            // an empty map; an empty path or a failure gives null.
            map = new HashMap<String, String>((Map) properties);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(fis);
        }
        return map;
    }

    /**
     * 文件复制
     */
    public static boolean copy(String sourcePath, String destinationPath, boolean isMove) {
        // Unlike copyFile, this checks only that the source exists. A directory source passes this
        // test, then fails when the input stream is opened, giving false.
        File file = new File(sourcePath);
        if (!file.exists()) {
            return false;
        }
        File destinationFile = new File(destinationPath);
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            AppUtils.close(inputStream);
            AppUtils.close(outputStream);
        }
        // 源文件在流关闭之后才删除
        if (isMove) {
            file.delete();
        }
        return true;
    }
}
