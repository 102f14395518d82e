/*
 * Extracts every entry of a zip stream under a target directory, creating directories as needed.
 * Each file entry is written through one shared 8 KB buffer, and the zip stream is closed both
 * when extraction finishes and when it fails.
 */
package com.talvatia.app.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip（启动页用它把assets/db.zip解到数据库目录）
 */
public class ZIPUtils {

    /**
     * 把zip流解压到outPath目录下，保留其中的目录结构
     */
    public static void UnZipFolder(InputStream in, String outPath) throws IOException {
        File root = new File(outPath);
        ZipInputStream zin = new ZipInputStream(in);
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry can arrive before, or without, its directory entry, so its parent
                // path is created first.
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // archive; getNextEntry then moves on to the next entry.
                    while ((len = zin.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                } finally {
                    fos.close();
                }
            }
        } finally {
            zin.close();
        }
    }
}
