package com.talvatia.app.db.childHealth;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 儿童保健 数据库标准
 */
class ChildHealthDB {

    private static final String DB_NAME = "childHealth.db";
    private static final String TAG = "ChildHealthDB";

    static SQLiteDatabase openDB(Context context) {
        // The copy lives in the cache directory, so the system may delete it; the next call copies
        // it again from the assets.
        String dbPath = context.getCacheDir().getPath() + File.separator + DB_NAME;
        File dbFile = new File(dbPath);
        SQLiteDatabase db = null;
        // An existing file is opened as it is.
        if (dbFile.exists()) {
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            return db;
        }
        try {
            InputStream input = context.getAssets().open(DB_NAME);
            FileOutputStream output = new FileOutputStream(dbFile);
            int read;
            byte[] b = new byte[1024];
            while ((read = input.read(b)) > 0) {
                output.write(b, 0, read);
            }
            output.flush();
            output.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "openDB: 打开数据库失败  " + DB_NAME);
            // A failed copy removes its partial file, so the next call copies it again.
            dbFile.delete();
            return null;
        }
        // The database was copied from the assets, open it now
        return openDB(context);
    }

}
