/*
 * Static file helpers for patch handling. They extract one file from a zip archive into a freshly
 * cleared "unzip" subdirectory, decrypt a file with AES into a temporary file, and decrypt an
 * RSA-encrypted token into a pair of strings. They also empty, create or copy files and
 * directories. Extraction calls clearDirectory before writing and resolveEntryFile for every
 * entry, and the stream-handling methods release their streams through closeQuietly in finally
 * blocks. Most methods report failure by logging and returning null; copyFile instead deletes the
 * target and rethrows.
 */
package com.taobao.sophix.util;

import android.app.Application;
import android.util.Base64;
import android.util.Pair;

import com.taobao.sophix.SophixManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileUtils2 {

    /**
     * Extracts the first file entry of the archive into {@code unzipPath/unzip} and returns it.
     * The archive itself is deleted afterwards.
     */
    public static File unzipSingleFile(String zipFilePath, String unzipPath) {
        File file = new File(zipFilePath);
        if (!file.exists()) {
            LogTool.error(
                    "FileUtils",
                    "unZipSingleFile file don't exist",
                    "zipFilePath",
                    zipFilePath);
            closeQuietly(null);
            file.delete();
            return null;
        } else {
            ZipInputStream zipInputStream = null;
            File dir = null;

            try {
                // Entries always land under unzipPath/unzip, not unzipPath itself; for unzipPath
                // "/data/p" the base is "/data/p/unzip".
                unzipPath = unzipPath + File.separator + "unzip";
                File zipFilePathFile = new File(unzipPath);
                // Leftovers from an earlier extraction are removed first, so the returned file is
                // the only fresh content; the unzip directory itself is kept, and it is created
                // below only when missing.
                clearDirectory(zipFilePathFile);
                if (!zipFilePathFile.exists()) {
                    zipFilePathFile.mkdirs();
                    LogTool.info(
                            "FileUtils",
                            "unZipSingleFile",
                            "make dir",
                            unzipPath);
                }

                // From here every exit passes the finally block that closes the stream and deletes
                // the archive, including the early null return when the archive has no file entry.
                zipInputStream = new ZipInputStream(new FileInputStream(file));

                while (true) {
                    ZipEntry entry;
                    do {
                        // Reaching the end of the archive without writing any file returns null.
                        if ((entry = zipInputStream.getNextEntry()) == null) {
                            return null;
                        }

                        String strEntry = entry.getName();
                        if (entry.isDirectory()) {
                            // Directory entry names end in a slash, which is cut off: "lib/"
                            // becomes "lib".
                            strEntry = strEntry.substring(0, strEntry.length() - 1);
                            String outPathString = unzipPath + File.separator + strEntry;
                            // Directory entries are only created; the do-while then repeats and
                            // reads the next entry.
                            resolveEntryFile(zipFilePathFile, outPathString, strEntry).mkdirs();
                        } else {
                            // resolveEntryFile throws for names such as "../x" that resolve
                            // outside the unzip directory; the outer catch then logs and the
                            // method returns null.
                            dir = resolveEntryFile(zipFilePathFile, unzipPath + File.separator + strEntry, strEntry);
                            dir.createNewFile();
                            FileOutputStream fileOutputStream = null;

                            try {
                                fileOutputStream = new FileOutputStream(dir);
                                byte[] bytes = new byte[1024];

                                int i;
                                // ZipInputStream.read returns -1 at the end of the current entry,
                                // so this loop copies exactly one entry.
                                while ((i = zipInputStream.read(bytes)) != -1) {
                                    fileOutputStream.write(bytes, 0, i);
                                    fileOutputStream.flush();
                                }
                                // only the first successfully written file is extracted
                                return dir;
                            } catch (Exception e) {
                                // A write failure is logged and not rethrown; the loop goes on to
                                // the next entry, so a later file entry may still be returned.
                                LogTool.warn(
                                        "FileUtils",
                                        "[unZipSingleFile] unZip hotfix patch file error",
                                        e,
                                        new Object[0]);
                            } finally {
                                closeQuietly(fileOutputStream);
                            }
                        }
                    } while (entry.isDirectory());
                }
            } catch (Exception e) {
                LogTool.warn(
                        "FileUtils",
                        "[unZipSingleFile] unZip hotfix patch file error",
                        e,
                        new Object[0]);
            } finally {
                closeQuietly(zipInputStream);
                // The archive is deleted whether extraction succeeded or failed.
                file.delete();
            }

            return null;
        }
    }

    /**
     * Both paths are canonicalized so "..", "." and symbolic links are resolved before comparing.
     * The separator in the prefix test keeps sibling directories out: with base "/d/unzip", target
     * "/d/unzip2/a" fails because it does not start with "/d/unzip/".
     */
    private static File resolveEntryFile(File baseDir, String outPath, String entryName) throws IOException {
        File target = new File(outPath);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry outside of target dir: " + entryName);
        }
        return target;
    }

    /**
     * Returns the child File even when mkdirs fails, after only a warning, so callers that need
     * the directory must check it themselves.
     */
    public static File ensureDirCreated(File dir, String dirName) {
        File file = new File(dir, dirName);
        if (!file.exists() && !file.mkdirs()) {
            LogTool.warn(
                    "FileUtils",
                    "ensureDirCreated",
                    "fail to mkdirs " + dirName);
        }

        return file;
    }

    /**
     * Decrypts with AES in ECB mode, using the UTF-8 bytes of key directly as the AES key; a key
     * that does not encode to 16, 24 or 32 bytes makes init throw, and null is returned. Output
     * goes to a new temp file named after the source with suffix ".ldecrypt", placed beside the
     * source or in the application cache directory. The source file is left in place.
     */
    public static File decryptPatchFileByKey(File encryptPatchFile, String key, boolean sameDirWithSrc) {
        Closeable inputStream = null;
        CipherInputStream cis = null;
        FileOutputStream fos = null;
        File decryptPatchFile = null;
        boolean success = false;

        File result;
        // The labeled blocks only route control. Success breaks out of succeeded; failure breaks
        // out of failed and then sets result to null. On both paths the finally closes the
        // streams, and the success flag alone picks the return value.
        done: {
            succeeded: {
                try {
                    failed: {
                        try {
                            if (sameDirWithSrc) {
                                // createTempFile needs a prefix of at least three characters, so a
                                // source name shorter than that throws here and the method returns
                                // null.
                                result = File.createTempFile(encryptPatchFile.getName(), ".ldecrypt", encryptPatchFile.getParentFile());
                            } else {
                                Application app = SophixManager.getInstance().internal().application;
                                result = File.createTempFile(encryptPatchFile.getName(), ".ldecrypt", app.getCacheDir());
                            }
                            decryptPatchFile = result;
                            Cipher ciper = Cipher.getInstance("AES/ECB/PKCS5Padding");
                            SecretKeySpec spec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
                            ciper.init(Cipher.DECRYPT_MODE, spec, new SecureRandom());
                            inputStream = new FileInputStream(encryptPatchFile);
                            cis = new CipherInputStream((InputStream) inputStream, ciper);
                            fos = new FileOutputStream(decryptPatchFile);

                            byte[] buffer = new byte[1024];
                            int read;
                            while ((read = cis.read(buffer)) != -1) {
                                fos.write(buffer, 0, read);
                            }

                            success = true;
                        } catch (Exception e) {
                            LogTool.error(
                                    "FileUtils",
                                    "decryptPatchFileByKey",
                                    e,
                                    new Object[0]);
                            break failed;
                        }

                        result = decryptPatchFile;
                        break succeeded;
                    }
                } finally {
                    // closeQuietly ignores the nulls left by an early failure and swallows close
                    // errors, so all three closes always run.
                    closeQuietly(inputStream);
                    closeQuietly(cis);
                    closeQuietly(fos);
                }

                result = null;
                break done;
            }
        }

        if (success) {
            return result;
        } else {
            return null;
        }
    }

    /**
     * Follows the same flow as decryptPatchFileByKey, but uses AES in CBC mode with PKCS7 padding.
     * The UTF-8 bytes of iv form the IV and must be 16 bytes long. The temp file always sits
     * beside the source with suffix ".decrypt".
     */
    public static File decryptPatchFile(File encryptPatchFile, String key, String iv) {
        Closeable in = null;
        CipherInputStream cis = null;
        FileOutputStream fos = null;
        File decryptPatchFile = null;
        boolean success = false;

        File result;
        done: {
            succeeded: {
                try {
                    failed: {
                        try {
                            decryptPatchFile = File.createTempFile(encryptPatchFile.getName(), ".decrypt", encryptPatchFile.getParentFile());
                            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
                            SecretKeySpec sks = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
                            cipher.init(Cipher.DECRYPT_MODE, sks, ivSpec);
                            in = new FileInputStream(encryptPatchFile);
                            cis = new CipherInputStream((InputStream) in, cipher);
                            fos = new FileOutputStream(decryptPatchFile);

                            byte[] buffer = new byte[1024];
                            int read;
                            while ((read = cis.read(buffer)) != -1) {
                                fos.write(buffer, 0, read);
                            }

                            success = true;
                        } catch (Exception e) {
                            LogTool.warn(
                                    "FileUtils",
                                    "[decryptPatchFile] decrypt hotfix patch file error",
                                    e,
                                    new Object[0]);
                            break failed;
                        }

                        result = decryptPatchFile;
                        break succeeded;
                    }
                } finally {
                    closeQuietly(in);
                    closeQuietly(cis);
                    closeQuietly(fos);
                }

                result = null;
                break done;
            }
        }

        if (success) {
            // The encrypted source is removed only on success and only after the finally block has
            // closed the streams, leaving just the decrypted copy.
            encryptPatchFile.delete();
            return result;
        } else {
            return null;
        }
    }

    /**
     * Base64-decodes the token and the PKCS#8 private key, RSA-decrypts the token with PKCS#1
     * padding, and splits the UTF-8 text on '|'. Any failure in decoding, key parsing or
     * decryption is logged and yields null.
     */
    public static Pair<String, String> decryptFileToken(String token, String privateKey) {
        byte[] decryptedData = null;

        try {
            byte[] raw = Base64.decode(token, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey priKey = keyFactory.generatePrivate(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            decryptedData = cipher.doFinal(raw);
        } catch (Exception e) {
            LogTool.error(
                    "FileUtils",
                    "decryptFileToken",
                    e,
                    new Object[0]);
        }

        if (decryptedData != null) {
            try {
                String tokenTxt = new String(decryptedData, "utf-8");
                // The pipe is escaped because split takes a regular expression. Only exactly two
                // parts are accepted: "abc|def" gives ("abc", "def"). "a|b|c" gives three parts,
                // and "abc|" gives one because split drops trailing empty strings; both return
                // null.
                String[] groupItem = tokenTxt.split("\\|");
                if (groupItem != null && groupItem.length == 2) {
                    return new Pair<>(groupItem[0], groupItem[1]);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * A null argument is ignored, and an IOException from close is printed rather than thrown, so
     * this can be called from finally blocks without hiding the original error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static void clearDirectory(File directory) {
        clearDirectoryExcept(directory, null);
    }

    /**
     * Deletes everything under directory recursively and leaves directory itself in place; a
     * missing path, a plain file or null does nothing. Matching uses File.equals, which compares
     * path strings, so except entries must have the same path form that listFiles returns. A
     * skipped entry keeps all its contents, and a parent that still holds one cannot be deleted;
     * delete reports this only by returning false.
     */
    public static void clearDirectoryExcept(File directory, File[] except) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] exists = directory.listFiles();
            if (exists != null) {
                for (File p : exists) {
                    if (except == null || !Arrays.asList(except).contains(p)) {
                        // Children go first because File.delete removes a directory only when it
                        // is empty.
                        if (p.isDirectory()) {
                            clearDirectoryExcept(p, except);
                        }

                        p.delete();
                    }
                }
            }
        }

    }

    /**
     * Copies until end of input with a 4092-byte buffer; neither stream is flushed or closed,
     * which is left to the caller.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4092];

        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }

    }

    /**
     * Copies src to target with a single FileChannel.transferTo over the source size, replacing
     * any existing content. On any failure the target is deleted and the error rethrown:
     * IOExceptions as they are, anything else wrapped in an IOException naming both paths.
     */
    public static void copyFile(File src, File target) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            if (!target.exists()) {
                target.createNewFile();
            }

            inChannel = (new FileInputStream(src)).getChannel();
            outChannel = (new FileOutputStream(target)).getChannel();
            inChannel.transferTo(0L, inChannel.size(), outChannel);
            LogTool.verbose(
                    "FileUtils",
                    "copyFile(src=" + src + ", dest=" + target + ")");
        } catch (IOException e) {
            target.delete();
            LogTool.error(
                    "FileUtils",
                    "copyFile",
                    e,
                    new Object[0]);
            throw e;
        } catch (Throwable t) {
            target.delete();
            LogTool.error(
                    "FileUtils",
                    "copyFile",
                    t,
                    new Object[0]);
            throw new IOException("Failed to copy file[src=" + src.getAbsolutePath() + ", dest=" + target.getAbsolutePath() + "]", t);
        } finally {
            // Closing a channel also closes the stream it was obtained from.
            if (inChannel != null) {
                inChannel.close();
            }

            if (outChannel != null) {
                outChannel.close();
            }
        }

    }
}
