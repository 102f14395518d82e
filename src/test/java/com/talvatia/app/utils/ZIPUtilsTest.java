/*
 * Builds a one-entry zip in memory, unzips it with ZIPUtils.UnZipFolder into a temporary folder,
 * and checks that the entry lands under its subfolder path with identical bytes.
 */
package com.talvatia.app.utils;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZIPUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Only after close are the bytes complete, since close finishes the entry and writes the
     * central directory.
     */
    private static byte[] zip(String name, byte[] content) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(bos);
        zos.putNextEntry(new ZipEntry(name));
        zos.write(content);
        zos.close();
        return bos.toByteArray();
    }

    @Test
    public void unzipsDatabasesIntoFolderKeepingSubfolders() throws IOException {
        byte[] db = {1, 2, 3, 4};
        // The TemporaryFolder rule deletes this folder after the test.
        File out = tmp.newFolder("files");
        // The entry name holds a subfolder, so UnZipFolder must create databases/ under the
        // target.
        ZIPUtils.UnZipFolder(new ByteArrayInputStream(zip("databases/food.db", db)), out.getPath());
        assertArrayEquals(db, Files.readAllBytes(new File(out, "databases/food.db").toPath()));
    }
}
