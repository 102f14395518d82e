/*
 * Keeps patch jars on disk and applies them to the running app. initDirs must run first: it reads
 * a saved bit state, picks which of two directory pairs ("patch"/"libs" or "patch_"/"libs_") is
 * current, and in the main process swaps the pairs when a patch was staged, then empties the
 * pending pair. addPatch checks the incoming jar's SOPHIX.MF, decrypts and copies it into the
 * current or pending directory, and then hands it to loadPatch. loadPatch verifies the jar,
 * applies its dex, resource and so parts, and reports the outcome through callback codes and
 * reportPatchInfo.
 */
package com.taobao.sophix.manager;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.sophix.SophixManager;
import com.taobao.sophix.aidl.PatchCallback;
import com.taobao.sophix.core.DexPatcher;
import com.taobao.sophix.core.ResourcePatcher;
import com.taobao.sophix.core.SoPatcher;
import com.taobao.sophix.core.dex.DexResult;
import com.taobao.sophix.core.dex.hot.HotFixChecker;
import com.taobao.sophix.patch.PathInfo;
import com.taobao.sophix.util.FileUtils2;
import com.taobao.sophix.util.LogTool;
import com.taobao.sophix.util.PatchVerifier;
import com.taobao.sophix.util.SpUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipFile;

public class PatchLoader {

    private static final String TAG = "PatchLoader";
    /**
     * Directory that holds the jar now in use; it swaps roles with pendingPatchDir depending on
     * bit0 of dirState.
     */
    private File patchDir;
    private File libsDir;
    /**
     * Receives a new jar when patchDir already holds one, so the new jar waits for a restart; the
     * main process empties it in initDirs.
     */
    private File pendingPatchDir;
    private File pendingLibsDir;
    private File downloadDir;
    /**
     * When non-empty, each patch is decrypted with this key before it is copied; null or empty
     * skips decryption.
     */
    private String aesKey;
    private static final String DIR_STATE_KEY = "SP_SOPHIX_DIR_STATE";
    /**
     * Bit0 selects the current pair (1 means "patch_"/"libs_"). Bit1 means a newer jar sits in the
     * pending pair and waits for a restart. It is saved under DIR_STATE_KEY.
     */
    private int dirState;

    @SuppressWarnings("all")
    void initDirs() {
        Application application = SophixManager.getInstance().internal().application;
        File sophixDir = FileUtils2.ensureDirCreated(application.getFilesDir(), "sophix");
        downloadDir = FileUtils2.ensureDirCreated(sophixDir, "download");
        // The default 0 means "patch"/"libs" is current and nothing is staged.
        dirState = SpUtils.getInt(application, DIR_STATE_KEY, 0);
        if (SophixUtils.isMainProcess(application)) {
            // Only the main process swaps the pairs and saves the result. Example: state 2 gives
            // ~2 & 3 = 1, so the underscore pair becomes current and bit1 is cleared; state 3
            // gives 0.
            if (hasFlag(2)) {
                dirState = ~dirState & 3;     //翻转bit0，同时清除bit1
                SpUtils.putInt(application, DIR_STATE_KEY, dirState);
            }
        }
        if (hasFlag(1)) {//bit0为1，这时候patch_目录di存放最新的补丁
            patchDir = FileUtils2.ensureDirCreated(sophixDir, "patch_");
            libsDir = FileUtils2.ensureDirCreated(sophixDir, "libs_");
            pendingPatchDir = FileUtils2.ensureDirCreated(sophixDir, "patch");
            pendingLibsDir = FileUtils2.ensureDirCreated(sophixDir, "libs");
        } else {
            patchDir = FileUtils2.ensureDirCreated(sophixDir, "patch");
            libsDir = FileUtils2.ensureDirCreated(sophixDir, "libs");
            pendingPatchDir = FileUtils2.ensureDirCreated(sophixDir, "patch_");
            pendingLibsDir = FileUtils2.ensureDirCreated(sophixDir, "libs_");
        }
        // After a swap, the pair that was current becomes the pending pair, so emptying it drops
        // the old patch and frees room for the next staged one.
        if (SophixUtils.isMainProcess(application)) {
            FileUtils2.clearDirectory(pendingPatchDir);
            FileUtils2.clearDirectory(pendingLibsDir);
        }
    }

    /**
     * True only when every bit of flag is set in dirState.
     */
    private boolean hasFlag(int flag) {
        return (dirState & flag) == flag;
    }

    /**
     * The saved bit1 makes the next main-process initDirs swap the pairs, which turns the staged
     * jar into the current one.
     */
    private void markPatchStaged() {
        Application application = SophixManager.getInstance().internal().application;
        dirState = dirState | 2;    //修改bit1为1表示待加载目录中有最新补丁，等待重启加载
        SpUtils.putInt(application, DIR_STATE_KEY, dirState);
    }

    @SuppressWarnings("all")
    synchronized void addPatch(PathInfo pathInfo, String filePath, int version, PatchCallback listener, boolean extreme) {
        LogTool.verbose(TAG, "addPatch", "path", filePath, "patchVersion", version);
        // A jar already present in the current directory means this new patch must be staged in
        // pendingPatchDir rather than replace the one in use.
        boolean pendingExist = false;
        File file = getPatchFile();
        if (file != null && file.exists()) {
            pendingExist = true;
        }
        boolean jit;
        File srcFile = new File(filePath);
        try {    //需要判断打进来的补丁是否支持热修复模式
            // Reading the manifest here also checks the jar: a file that is not a jar or has no
            // SOPHIX.MF throws and gives code 20. jit is true only if Support-Hot parses as true,
            // hot fixing is not disabled, and HotFixChecker reports support.
            jit = Boolean.parseBoolean(readManifest(srcFile).getValue("Support-Hot"));
            jit = jit && !PatchFlags.hotDisabled && HotFixChecker.isSupported();
        } catch (Throwable e) { //如果读取manifest失败，可能密钥有问题，直接返回
            LogTool.error(TAG, "addPatch", "is aeskey wrong?", e);
            SophixUtils.notifyPatchCallback(listener, 20, "patch invaild, as patch not exist or is dir or not a jar compress file.");
            return;
        }
        File targetDir = pendingExist ? pendingPatchDir : patchDir;
        File destFile = new File(targetDir, srcFile.getName());
        // The extreme flag is passed on to decryption only.
        if (!moveAndDecryptPatch(srcFile, destFile, extreme, listener)) {
            LogTool.error(TAG, "addPatch", "oops, fail to move patch");
            if (pathInfo != null) {
                // Source "101" with error 20 reports a failed move; source "100" below reports a
                // successful one.
                pathInfo.source = "101";
                pathInfo.errorCode = 20;
                SophixManager.getInstance().internal().reportPatchInfo(pathInfo, version);
            }
            SophixUtils.notifyPatchCallback(listener, 20, "patch invaild, as patch not exist or is dir or not a jar compress file.");
            return;
        }
        // Setting bit1 after the copy makes sure the flag only points to a jar that is already on
        // disk.
        if (pendingExist) {         //已经有了补丁canary，则本次补丁加载到下个版本再说
            markPatchStaged();
        }
        if (pathInfo != null) {
            pathInfo.source = "100";    //log仅仅是记录log
            SophixManager.getInstance().internal().reportPatchInfo(pathInfo, version);
        }
        // When reloads are not allowed, a second hot patch in the same run is staged but not
        // applied, and code 12 asks for a restart.
        if (!PatchFlags.reloadAllowed && pendingExist && jit) {//duplicate 检测
            LogTool.warn(TAG, "retry load new hotfix patch, but app exist old hotfix patch, please relaunch app");
            SophixUtils.dispatchPatchCallback(listener, 12, "please relaunch app to load new patch.", version);
            return;
        }
        // A staged but non-hot patch still loads from the pending directory; its so files then go
        // to pendingLibsDir, because the check at the so step compares the parent directory with
        // patchDir.
        loadPatch(pathInfo, destFile, jit, version, listener);//将canary直接加载
    }

    /**
     * Returns false on any failure. Only the invalid-source case sends a callback here; the
     * callers report the other cases.
     */
    private boolean moveAndDecryptPatch(File file, File destFile, boolean extreme, PatchCallback listener) {
        if (!file.exists() || file.isDirectory() || !file.getName().endsWith(".jar")) {
            SophixUtils.notifyPatchCallback(listener, 20, "patch invaild, as patch not exist or is dir or not a jar compress file.");
            LogTool.error(TAG, "moveAndDecryptPatch", "src patch is invaild");
            return false;
        }
        if (!TextUtils.isEmpty(aesKey)) {
            LogTool.debug(TAG, "moveAndDecryptPatch", "decrypt begin as exist aes key");
            File decryptedFile = FileUtils2.decryptPatchFileByKey(file, aesKey, extreme);
            if (decryptedFile == null || !decryptedFile.exists()) {
                LogTool.error(TAG, "moveAndDecryptPatch", "fail to decrypt patch");
                return false;
            }
            // Example: "p.jar" becomes "p.jardecrypt". That name no longer ends in ".jar", so
            // findFirstJar will not find the decrypted copy.
            File newFile = new File(decryptedFile.getParent(), file.getName() + "decrypt");
            if (!decryptedFile.renameTo(newFile)) {
                LogTool.debug(TAG, "moveAndDecryptPatch", decryptedFile.getPath() + " fail to rename to " + newFile.getPath());
                return false;
            }
            file = newFile;
        }
        try {
            File parentFile = destFile.getParentFile();
            // A failure here is only logged; copyFile would then throw, and the method returns
            // false.
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                LogTool.warn(TAG, "moveAndDecryptPatch", parentFile.getPath() + " can't be created!");
            }
            FileUtils2.copyFile(file, destFile);//到canary或者补丁目录
            // Once the copy succeeds, the first jar in the download directory is deleted, so later
            // loadPatch calls do not move it again. A failed delete only logs a warning.
            File verifyFile = getDownloadedFile();
            if (verifyFile != null && verifyFile.exists()) {
                if (!verifyFile.delete()) {
                    LogTool.warn(TAG, "moveAndDecryptPatch", "fail to delete downloaded file!");
                }
            }
        } catch (IOException e) {
            LogTool.error(TAG, "moveAndDecryptPatch", "fail to copy patch");
            return false;
        }
        return true;
    }

    synchronized void loadPatch(PathInfo pathInfo, File destFile, boolean jit, int version, PatchCallback listener) {
        // With no usable destFile, the method falls back to the downloaded jar, if canMovePatch
        // allows it.
        if (destFile == null || !destFile.exists()) {//如果没有指定补丁文件路径
            if (!SophixManager.getInstance().internal().canMovePatch()) {
                LogTool.verbose(TAG, "loadPatch", "give up moving patch");
                return;
            }
            File downloadFile = getDownloadedFile();
            if (downloadFile == null || !downloadFile.exists()) {
                LogTool.debug(TAG, "loadPatch", "don't find patch downloaded: " + downloadFile);
                SophixUtils.dispatchPatchCallback(listener, 14, "do not found any patch file to load.", version);
                return;
            }
            // A null destFile sends the jar to the current patch directory; a missing file keeps
            // its intended parent directory.
            File targetDir = (destFile == null ? getPatchDir() : destFile.getParentFile());
            File targetFile = new File(targetDir, downloadFile.getName());
            if (!moveAndDecryptPatch(downloadFile, targetFile, true, listener)) {
                LogTool.debug(TAG, "loadPatch", "do not found any patch file to load.");
                SophixUtils.dispatchPatchCallback(listener, 14, "do not found any patch file to load.", version);
                return;
            }
            destFile = targetFile;
            // A jar moved from the download directory is always applied with jit false, so it
            // takes effect only after a restart.
            jit = false;
        }
        ZipFile zipFile = null;
        try {
            // Start time for the cost value in the success report.
            long costTime = System.currentTimeMillis();
            // Outside debug mode, a signature check that fails throws; the catch below turns this
            // into code 13 and report source "201".
            if (!SophixManager.getInstance().internal().isDebugMode()) {
                if (PatchVerifier.verify(destFile)) {
                    LogTool.debug(TAG, "patch", "patch is legal, continue to load patch");
                } else {
                    throw new Exception("fail to verify patch file as patch signInfo not equal to apk signInfo");
                }
            } else {
                LogTool.warn(TAG, "patch", "skip verifyPatchLegal in debug mode");
            }

            Attributes attributes = readManifest(destFile);
            String modifiedSo = attributes.getValue("Modified-So");
            // The zip is opened before the version check, so the finally block still closes it
            // when that check throws.
            zipFile = new ZipFile(destFile);
            String version2 = attributes.getValue("Sophix-Version");
            // Only the exact string "2.0" is accepted.
            if (TextUtils.isEmpty(version2) || !"2.0".equals(version2)) {
                throw new Exception("Require version is 2.0 but patch version is " + version2);
            }
            // hot comes from destFile's own manifest and is separate from jit; pathInfo.load
            // records it as 1 or 0.
            boolean hot = Boolean.parseBoolean(attributes.getValue("Support-Hot"));
            hot = hot && (!PatchFlags.hotDisabled && HotFixChecker.isSupported());
            if (pathInfo != null) {
                pathInfo.load = hot ? 1 : 0;
            }
            if (jit) {
                SophixManager.getInstance().internal().onPatchLoadStart();
            }

            if (pathInfo != null) {
                // genre bitmask: 1 for dex, 4 for resources.arsc or assets, 2 for Modified-So.
                // Example: dex plus so gives 3.
                int diff = 0;
                if (zipFile.getEntry("classes.dex") != null) {
                    diff |= 1;
                }
                if (zipFile.getEntry("resources.arsc") != null || zipFile.getEntry("assets") != null) {
                    diff |= 4;
                }
                if (!TextUtils.isEmpty(modifiedSo)) {
                    diff |= 2;
                }
                pathInfo.genre = diff;
            }

            //补丁diff的标记，对diff进行信息记录
            boolean isClassesDiff = false;
            boolean isResDiff = false;
            boolean isSoDiff = false;
            boolean isNeedRestart = false;
            // If dex patching does not return PATCHED, jit is cleared, so the later steps run as
            // non-hot and no success callback is sent. A jar with no classes.dex sets
            // isNeedRestart.
            if (zipFile.getEntry("classes.dex") != null) {//判断是否是dex补丁，补丁包中存在classes.dex表示存在补丁
                LogTool.debug(TAG, "start patch dex file");
                DexPatcher dexPatcher = new DexPatcher(listener, hot);    //listener表示接收事件，第一个参数
                dexPatcher.patch(pathInfo, destFile, jit);
                isClassesDiff = dexPatcher.getResult() == DexResult.PATCHED;    //标记补丁的结果到isClassesDiff标记中
                if (isClassesDiff) {
                    LogTool.debug(TAG, "loadPatch", "load new patch success.");
                    SophixManager.getInstance().internal().onDexPatched();
                    LogTool.debug(TAG, "finish patch dex file");
                } else {
                    LogTool.debug(TAG, "did not patch dex file");
                    jit = false;
                }
            } else {
                isNeedRestart = true;
            }
            // Because of operator precedence, resources.arsc is applied only when jit is true, but
            // an assets entry alone always triggers resource patching. isResDiff is set without
            // checking a result.
            if ((jit && zipFile.getEntry("resources.arsc") != null) || zipFile.getEntry("assets") != null) {
                LogTool.debug(TAG, "start patch res file");
                ResourcePatcher resourcePatcher = new ResourcePatcher();
                resourcePatcher.patch(destFile);
                isResDiff = true;
                LogTool.debug(TAG, "finish patch res file");
            }
            if (!TextUtils.isEmpty(modifiedSo)) {
                LogTool.debug(TAG, "start patch so file");
                // File.equals compares paths, so libsDir is used only for a jar inside the current
                // patchDir.
                File soDir = (destFile.getParentFile().equals(patchDir) ? libsDir : pendingLibsDir);
                SoPatcher soPatcher = new SoPatcher(modifiedSo, zipFile, soDir);
                soPatcher.patch(jit);
                isSoDiff = soPatcher.getResult() == DexResult.PATCHED;
                LogTool.debug(TAG, "finish patch so file");
            }
            // Success (code 1 and report "200" with cost in milliseconds) is sent only when jit is
            // still true. A jar without dex gets code 12. A jar whose dex was applied without jit
            // gets no callback here.
            if (jit) {
                SophixManager.getInstance().internal().setPatchState(hot, isClassesDiff, isResDiff, isSoDiff);
                SophixUtils.dispatchPatchCallback(listener, 1, "load new patch success.", version);
                if (pathInfo != null) {
                    // The report gets a fresh PathInfo copy, so the caller's pathInfo keeps its
                    // own source value.
                    PathInfo tempInfo = new PathInfo(pathInfo.name, pathInfo.path);
                    tempInfo.load = pathInfo.load;
                    tempInfo.dex = pathInfo.dex;
                    tempInfo.genre = pathInfo.genre;
                    tempInfo.source = "200";
                    tempInfo.cost = System.currentTimeMillis() - costTime;
                    SophixManager.getInstance().internal().reportPatchInfo(tempInfo, version);
                }
            } else if (isNeedRestart) {
                SophixUtils.dispatchPatchCallback(listener, 12, "please relaunch app to load new patch.", version);
            }
        } catch (Throwable throwable) {
            // Any throwable, including verification and version failures, ends here with code 13.
            // Report "201" is sent only when version is not -1 and pathInfo is given.
            LogTool.debug(TAG, "loadPatch", throwable);
            SophixUtils.dispatchPatchCallback(listener, 13, throwable.getMessage() + ", load patch fail, please check stack trace of an exception: ", version);
            if (version != -1 && pathInfo != null) {
                PathInfo tempInfo = new PathInfo(pathInfo.name, pathInfo.path);
                tempInfo.load = pathInfo.load;
                tempInfo.dex = pathInfo.dex;
                tempInfo.genre = pathInfo.genre;
                tempInfo.source = "201";
                SophixManager.getInstance().internal().reportPatchInfo(tempInfo, version);
            }
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable throwable) {
                    LogTool.verbose(TAG, "loadPatch", throwable);
                }
            }
        }
    }

    /**
     * Which jar comes "first" depends on File.listFiles, which does not promise an order.
     */
    File getPatchFile() {
        File dir = getPatchDir();
        return findFirstJar(dir);
    }

    File getDownloadedFile() {
        File dir = getDownloadDir();
        return findFirstJar(dir);
    }

    /**
     * Returns null when dir is missing, is not a directory, or holds no ".jar" file.
     */
    private File findFirstJar(File dir) {
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".jar");
            }
        };
        File[] jars = dir.listFiles(filter);
        if (jars != null && jars.length > 0) {
            return jars[0];
        }
        return null;
    }

    File getDownloadDir() {
        return downloadDir;
    }

    public File getLibsDir() {
        return libsDir;
    }

    public File getPatchDir() {
        return patchDir;
    }

    //从jar形式的zip压缩文件中读取SOPHIX.MF文件描述信息
    private Attributes readManifest(File patchFile) throws Exception {
        // A file that is not a zip throws IOException here, and the caller catches it.
        JarFile jarFile = new JarFile(patchFile);
        InputStream is = null;
        try {
            String sophixMfName = "META-INF/SOPHIX.MF";
            // Any non-IO failure after this point, for example when the entry is missing, is
            // rethrown as a generic "no SOPHIX.MF" Exception; IOExceptions pass through unchanged.
            JarEntry jarEntry = jarFile.getJarEntry(sophixMfName);
            is = jarFile.getInputStream(jarEntry);
            return new Manifest(is).getMainAttributes();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            LogTool.debug(TAG, "getPatchMFItem", e);
            throw new Exception("no exist SOPHIX.MF, perhaps use old patch tool to build patch apply in new sdk");
        } finally {
            FileUtils2.closeQuietly(is);
            jarFile.close();
        }
    }

    /**
     * Empties the current patch and libs directories, and the download directory only if download
     * is true; the pending pair is left alone. sophixDir is used only for the log line.
     */
    public void cleanPatchDir(boolean download) {
        Application application = SophixManager.getInstance().internal().application;
        File sophixDir = new File(application.getFilesDir(), "sophix");
        LogTool.verbose(TAG, "cleanPatchDir", "clean patch dir", sophixDir.getAbsolutePath());
        FileUtils2.clearDirectory(patchDir);
        FileUtils2.clearDirectory(libsDir);
        if (download) {
            FileUtils2.clearDirectory(downloadDir);
        }
    }

    /**
     * Keeps only the jar that getPatchFile returns and clears everything else in patchDir.
     */
    void cleanExceptCurrent() {
        File[] entries = new File[]{getPatchFile()};
        FileUtils2.clearDirectoryExcept(patchDir, entries);
    }

    /**
     * Must be set before addPatch or loadPatch for their jars to be decrypted.
     */
    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }
}
