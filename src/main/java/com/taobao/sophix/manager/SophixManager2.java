/*
 * Coordinates hot-patch startup and patch requests for an Android app. Callers set the
 * application, app version and options, then call initialize once; it validates input, reads
 * secrets from manifest meta-data, cleans stale patches and odex files in the main process, and
 * loads the stored patch through PatchManager. Afterwards queryAndLoadNewPatch, queryPatchByQR and
 * loadLocalPatch run on TaskExecutor threads, hand work to PatchRequester or PatchManager, and
 * report progress as notifyResult codes. Persistent state lives in SpUtils preferences: patch
 * version and type, app version, system fingerprint, a crash counter and a clear-patch flag. A
 * crash counter that reaches 3 forces patch removal at the next start.
 */
package com.taobao.sophix.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.aidl.ListenerStub;
import com.taobao.sophix.aidl.ResultCallback;
import com.taobao.sophix.core.dex.helper.DexClassHelper;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.taobao.sophix.patch.PathInfo;
import com.taobao.sophix.patch.RequestParams;
import com.taobao.sophix.util.LogTool;
import com.taobao.sophix.util.SpUtils;
import com.taobao.sophix.util.SupportUtils;
import com.taobao.sophix.util.TaskExecutor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SophixManager2 {
    private static final String TAG = "SophixManager";
    /**
     * Keys in the SpUtils store. resetSharedPreferences keeps only the patch version, app version,
     * hotfix and patch type keys, so the crash count, fingerprint and clear flag are dropped on
     * every clean.
     */
    private static final String KEY_PATCH_VERSION = "hpatch_version";
    private static final String KEY_APP_VERSION = "happ_version";
    private static final String KEY_CRASH_NUM = "happ_crash_num";
    private static final String KEY_IS_HOTFIX = "happ_ishotfix";
    private static final String KEY_SYSTEM_FINGERPRINT = "sophix_system_fingerprint";
    private static final String KEY_CLEAR_PATCH = "hpatch_clear";
    private static final String KEY_PATCH_TYPE = "hpatch_type";
    /**
     * Defaults returned when a key is absent, so a first start can be told apart from a stored
     * value that really changed.
     */
    private static final String FINGERPRINT_INVALID = "INVALID_SYSTEM_FINGERPRINT";
    private static final String APP_VERSION_INVALID = "NO_FOUND_SOPHIX_APP_VERSION";
    /**
     * Set by setApplication. It decides whether initialize ends with replaceRealApplication and
     * whether callRealOnCreate forwards.
     */
    private boolean isSophixApplication;
    public ListenerStub listenerStub;
    public Application application;

    private PatchManager patchManager = new PatchManager();


    /**
     * Persisted by ordinal under KEY_PATCH_TYPE, so the order of the constants must match the
     * codes in fromCode.
     */
    enum PatchType {
        PATCH_NORMAL,
        PATCH_SCAN,
        PATCH_LOCAL;

        /**
         * Codes 0 and 1 give PATCH_NORMAL and PATCH_SCAN. Code 2 and any other value, negatives
         * included, give PATCH_LOCAL.
         */
        public static PatchType fromCode(int code) {
            switch (code) {
                case 0:
                    return PATCH_NORMAL;
                case 1:
                    return PATCH_SCAN;
                case 2:
                default:
                    return PATCH_LOCAL;
            }
        }
    }


    private PatchType patchType = PatchType.PATCH_NORMAL;

    private String utdid;
    private String deviceInfo;
    private String appVersion;
    private String idSecret;
    /**
     * 0 when nothing is stored; loadLocalPatch sets it to -1.
     */
    private int patchVersion = 0;
    private boolean debuggable = false;
    /**
     * Stays true until initialize asks SophixUtils, so calls made before initialize act as the
     * main process.
     */
    private boolean mainProcess = true ;
    /**
     * Written inside the synchronized initialize but read without the lock by the setters and the
     * queryPatchByQR worker, so volatile makes the write visible to them. It stays false after any
     * early return in initialize, so a later call can retry.
     */
    private volatile boolean initialized;

    private PatchFlags patchFlags;
    /**
     * Holds the app and RSA secrets and sends the query, QR and report requests.
     */
    private  PatchRequester secrets = new PatchRequester();
    private String sessionId = UUID.randomUUID().toString();
    private AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Unique within this instance: the random session UUID plus a counter that starts at 1, giving
     * "<uuid>-1", then "<uuid>-2" and so on.
     */
    private String nextRequestId() {
        return sessionId + "-" + requestCounter.incrementAndGet();
    }

    /**
     * Ignored once initialize has succeeded, so the application and its stub flag cannot change
     * after patches are loaded.
     */
    public void setApplication(Application application) {
        if (initialized) {
            return;
        }
        if (application instanceof SophixApplication) {
            isSophixApplication = true;
        }
        this.application = application;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPatchDirectory(String patchDirectory) {
        patchManager.setDirectory(patchDirectory);
    }


    /**
     * Also gates loadLocalPatch. Sets log level DEBUG when true and INFO when false.
     */
    public void setDebuggable(boolean debuggable) {
        if (initialized) {
            LogTool.error(TAG, "can not set debuggable state again...");
        }
        this.debuggable = debuggable;
        if (this.debuggable) {
            LogTool.setLogLevel(LogTool.LogLevel.DEBUG);
        } else {
            LogTool.setLogLevel(LogTool.LogLevel.INFO);
        }
    }

    /**
     * Enables logging outright at VERBOSE, below the DEBUG level that setDebuggable(true) sets.
     */
    public void enableDebugLog() {
        LogTool.setEnableLog(true);
        LogTool.setLogLevel(LogTool.LogLevel.VERBOSE);
    }

    /**
     * Wraps the listener so results reach it through notifyResult; ignored after initialization.
     */
    public void setPatchLoadStatusListener(PatchLoadStatusListener listener) {
        if (initialized) {
            LogTool.error(TAG, "can not set listener again...");
            return;
        }
        this.listenerStub = new ListenerStub(listener);
    }

    /**
     * Synchronized on the instance, the same lock queryAndLoadNewPatch takes, so a query waits for
     * a running initialize. Steps run in order: argument and device checks, patch directory,
     * meta-data, process detection, main-process cleanup, restoring stored state, patch load, then
     * the application swap.
     */
    public synchronized void initialize() {
        if (initialized) {
            LogTool.warn(TAG, "initialize", "should not initialize again!");
            return;
        }
        long start = System.currentTimeMillis();
        LogTool.info(TAG, "Sophix 3.1.6 starting....");

        // Each failure below notifies the listener and returns before initialized is set.
        if (null == application || TextUtils.isEmpty(appVersion)) {
            String msg = "set illegal arguments app: " + application + " appVersion" + appVersion;
            LogTool.error(TAG, "initialize", msg);
            SophixUtils.notifyResult(listenerStub, 2, msg);
            return;
        }
        if (!SupportUtils.isSupported()) {
            LogTool.error(TAG, "initialize", "current device does't support hotfix.");
            SophixUtils.notifyResult(listenerStub, 4, "current device does't support hotfix.");
            return;
        }

        try {
            patchManager.ensurePatchDirectory();
        } catch (Exception e) {
            LogTool.error(TAG, "initialize", "make patch file dir failed", e);
            SophixUtils.notifyResult(listenerStub, 2, "make patch file dir failed");
            return;
        }
        // Fails on an unknown package, on any missing secret, or with a NullPointerException when
        // the manifest has no meta-data bundle; all of these are reported here as code 2.
        try {
            readMetaData();
        } catch (Exception e) {
            LogTool.error(TAG, "initialize", "meta-data is not set correctly", e);
            SophixUtils.notifyResult(listenerStub, 2, "meta-data is not set correctly");
            return;
        }
        deviceInfo = SophixUtils.getDeviceInfo();

        mainProcess = SophixUtils.isMainProcess(application);

        LogTool.debug(TAG, "initialize", "appVersion", appVersion, "PatchVersion", "2.0", "android sdk", Build.VERSION.SDK_INT);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogTool.warn(TAG, "SophixManagerImpl initialize not in main thread but recommend to best call in main thread");
        }

        // Both flags are reset before any patch is loaded in this process.
        HotfixFlags.setFlagOne(false);
        HotfixFlags.setFlagTwo(false);
        // Only the main process deletes stale patches and odex files; other processes just load
        // what is present.
        if (mainProcess) {
            cleanPatchIfAppUpdated();
            clearOdexIfOta();
        }
        // Read after the main-process cleanup, so a store that was just reset yields the values
        // resetSharedPreferences wrote back.
        patchType = PatchType.fromCode(SpUtils.getInt(application, KEY_PATCH_TYPE, PatchType.PATCH_NORMAL.ordinal()));
        patchVersion = SpUtils.getInt(application, KEY_PATCH_VERSION, 0);

        // Runs before initialized is set, so a query on another thread cannot start while the
        // stored patch is still loading.
        loadPatchesOnInit();
        initialized = true;
        LogTool.debug(TAG, "initialize", "time consumed(ms)", (System.currentTimeMillis() - start));

        // Comes last, after initialized is set; if the swap throws, replaceRealApplication kills
        // the process.
        if (isSophixApplication()) {
            replaceRealApplication();
        }
    }

    /**
     * On the first start the stored value is the sentinel, so nothing is cleared and the current
     * fingerprint is saved. At a later start where the fingerprint differs, the odex files are
     * cleared and the new fingerprint is stored.
     */
    private void clearOdexIfOta() {
        String storedFingerprint = SpUtils.getString(application, KEY_SYSTEM_FINGERPRINT, FINGERPRINT_INVALID);
        if (!storedFingerprint.equals(FINGERPRINT_INVALID) && !storedFingerprint.equals(Build.FINGERPRINT)) {
            LogTool.info(TAG, "checkSystemOTAHappened", "OTA happened, so clear odex files...");
            patchManager.clearOdexFiles();
        }
        if (!storedFingerprint.equals(Build.FINGERPRINT)) {
            SpUtils.putString(application, KEY_SYSTEM_FINGERPRINT, Build.FINGERPRINT);
        }
    }

    /**
     * Forced cleaning happens only in the main process; every process then applies the stored
     * patch file with the restored patch version.
     */
    private void loadPatchesOnInit() {
        if (mainProcess) {
            int crashNum = SpUtils.getInt(application, KEY_CRASH_NUM, 0);
            // The counter is raised by prepareCrashHandler on each start and cleared only after
            // the process survives, so 3 means three starts in a row without reaching that point.
            if (crashNum >= 3) {
                LogTool.warn(TAG, "initialize", "continuous crash happened more than three times, so clean patch by force");
                // Reporting comes before cleaning because reportCleanPatch returns early when the
                // patch file is absent.
                reportCleanPatch(false);
                cleanPatches();
            }
            // Set by setCleanPatchFlag in an earlier run. The reset inside cleanPatches does not
            // keep this key, so the forced clean happens once.
            if (SpUtils.getBoolean(application, KEY_CLEAR_PATCH, false)) {
                LogTool.warn(TAG, "initialize", "force clean patch as server require clear");
                reportCleanPatch(true);
                cleanPatches();
            }
        }
        patchManager.applyPatch(new PathInfo(nextRequestId(), 3), patchManager.getPatchFile(), true, patchVersion, listenerStub);
        // The crash counter is cleared only if the process survives 3000 ms after loading. A crash
        // within that window leaves the count raised for the next start. The Handler is bound to
        // the main looper, so it works whichever thread calls initialize.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mainProcess) {
                    clearCrashFlag();
                }
            }
        }, 3000);
    }

    /**
     * Clears only when prepareCrashHandler raised the flag in this process and CrashGuard has not
     * marked a crash as handled; otherwise the count stays for the next start.
     */
    private void clearCrashFlag() {
        if (CrashGuard.isCrashFlagged() && !CrashGuard.isCrashHandled()) {
            CrashGuard.setCrashFlag(false);
            SpUtils.remove(application, KEY_CRASH_NUM);
            LogTool.debug(TAG, "loadLocalPatch", "clear crash flag");
        }
    }

    /**
     * Values already supplied through setSecrets are kept; only null ones are filled from the
     * manifest.
     */
    private void readMetaData() throws PackageManager.NameNotFoundException {
        PackageManager manager = application.getPackageManager();
        ApplicationInfo info = manager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        int result = 0;
        if (idSecret == null) {
            idSecret = info.metaData.getString("com.taobao.android.hotfix.IDSECRET");
        } else {
            LogTool.verbose(TAG, "idSecret is already set. skip...");
        }
        if (secrets.getAppSecret() == null) {
            secrets.setAppSecret(info.metaData.getString("com.taobao.android.hotfix.APPSECRET"));
        } else {
            LogTool.verbose(TAG, "appSecret is already set. skip...");
        }
        if (secrets.getRsaSecret() == null) {
            secrets.setRsaSecret(info.metaData.getString("com.taobao.android.hotfix.RSASECRET"));
        } else {
            LogTool.verbose(TAG, "rsaSecret is already set. skip...");
        }
        // bit mask of the missing values: 4 = id, 2 = app secret, 1 = rsa secret
        result += this.idSecret == null ? 4 : 0;
        result += secrets.getAppSecret() == null ? 2 : 0;
        result += secrets.getRsaSecret() == null ? 1 : 0;
        // For example, with the id present but both other secrets missing, result is 2 + 1 = 3 and
        // the message ends in "3".
        if (0 != result) {
            throw new RuntimeException("meta of manifest has empty value! " + String.valueOf(result));
        }
    }

    /**
     * On a first start the stored value is the sentinel and never matches, so patches are cleaned.
     * The reset then saves the current appVersion, and later starts skip the clean until the
     * version changes.
     */
    private void cleanPatchIfAppUpdated() {
        if (!SpUtils.getString(application, KEY_APP_VERSION, APP_VERSION_INVALID).equals(appVersion)) {
            LogTool.debug(TAG, "app is updated. clean old patch.");
            cleanPatches();
        }
    }

    /**
     * Returns at once. Checks, rate limiting and the request all run on a TaskExecutor thread, and
     * each outcome goes to the listener.
     */
    public void queryAndLoadNewPatch() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Same lock as initialize, which also guards lastQueryTime.
                synchronized (SophixManager2.this) {
                    if (!initialized) {
                        LogTool.error(TAG, "queryAndLoadNewPatch", "didn't initialize hotfix sdk or initialize fail.");
                        SophixUtils.notifyResult(listenerStub, 2, "didn't initialize hotfix sdk or initialize fail.");
                        return;
                    }
                    // utdid is resolved lazily at the first query and cached; if it cannot be
                    // loaded, every query fails here.
                    if (utdid == null && !initUtdid()) {
                        LogTool.error(TAG, "queryAndLoadNewPatch", "you should include utdid in build.gradle!");
                        SophixUtils.notifyResult(listenerStub, 2, "didn't initialize hotfix sdk or initialize fail.");
                        return;
                    }
                    if (!mainProcess) {
                        LogTool.debug(TAG, "queryAndLoadNewPatch", "only allow query in main process.");
                        SophixUtils.notifyResult(listenerStub, 3, "only allow query in main process.");
                        return;
                    }
                    // lastQueryTime starts at 0, so the first query passes. A second query 1200 ms
                    // later gives 1200 < 3000 and is rejected with code 19 without updating the
                    // time.
                    if (System.currentTimeMillis() - lastQueryTime < 3000) {
                        SophixUtils.notifyResult(listenerStub, 19, "two consecutive request should not short then 3s.");
                        return;
                    }
                    lastQueryTime = System.currentTimeMillis();
                    // The type is persisted before the request, so the next initialize restores
                    // PATCH_NORMAL even if the request fails.
                    setPatchType(PatchType.PATCH_NORMAL);
                    SophixUtils.notifyResult(listenerStub, 0, "ready to start.");

                    secrets.queryNewPatch(nextRequestId(), listenerStub);
                }
            }
        });
    }

    private long lastQueryTime;

    /**
     * Unlike queryAndLoadNewPatch, this path takes no lock and has no process or interval check;
     * results go to the given callback rather than the listener.
     */
    public void queryPatchByQR(final String qrCode, final ResultCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    LogTool.error(TAG, "queryPatchByQR", "didn't initialize hotfix sdk or initialize fail.");
                    SophixUtils.notifyResult(callback, 2, "didn't initialize hotfix sdk or initialize fail.");
                    return;
                }
                setPatchType(PatchType.PATCH_SCAN);
                SophixUtils.notifyResult(callback, 0, "ready to start.");
                secrets.queryPatchByQr(qrCode, nextRequestId(), callback);
            }
        });
    }

    /**
     * Returns without changes when no application is set. Otherwise it wipes the whole store and
     * writes back the four kept keys from the current fields.
     */
    private void resetSharedPreferences() {
        if (null == application) {
            LogTool.warn(TAG, "resetSharePreferences", "fail!");
            return;
        }
        // Read before clear, since clear would otherwise lose it.
        boolean isHotfix = SpUtils.getBoolean(application, KEY_IS_HOTFIX, false);
        SpUtils.clear(application);
        SpUtils.putInt(application, KEY_PATCH_VERSION, patchVersion);
        SpUtils.putString(application, KEY_APP_VERSION, appVersion);
        SpUtils.putBoolean(application, KEY_IS_HOTFIX, isHotfix);
        SpUtils.putInt(application, KEY_PATCH_TYPE, patchType.ordinal());
    }

    /**
     * Also called from outside. Because the reset writes the current appVersion, the next start's
     * app-update check will not clean again.
     */
    public void cleanPatches() {
        LogTool.warn(TAG, "cleanPatches");
        patchManager.clearPatches(true);
        resetSharedPreferences();
    }


    /**
     * Does nothing when there is no patch file. Otherwise it sends a report tagged with source
     * "300" for a server-requested clean or "301" for a crash-forced clean.
     */
    public void reportCleanPatch(boolean isRequestByServer) {
        File file = patchManager.getPatchFile();
        if (file == null || !file.exists()) {
            // already clean
            return;
        }
        PathInfo pathInfo = new PathInfo(nextRequestId(), 4);
        pathInfo.source = isRequestByServer ? "300" : "301";
        sendRequest(pathInfo, patchVersion);
    }

    /**
     * The debuggable check runs on the caller's thread, so a refusal reaches the callback
     * synchronously; everything else runs on TaskExecutor.
     */
    public void loadLocalPatch(final String path, final ResultCallback callback) {
        if (!debuggable) {
            SophixUtils.notifyResult(callback, 21, "debuggable is false! forbid loading local patch for secure reason!");
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // An empty path returns silently, without any callback.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                if (!initialized) {
                    SophixUtils.notifyResult(callback, 2, "didn't initialize hotfix sdk or initialize fail.");
                    return;
                }
                setPatchType(PatchType.PATCH_LOCAL);
                SophixUtils.notifyResult(callback, 0, "ready to start.");
                loadPatch(null, path, -1, callback, false);
                // Set after loadPatch returns; the persisted -1 is restored into patchVersion at
                // the next initialize.
                patchVersion = -1;
                SpUtils.putInt(application, KEY_PATCH_VERSION, -1);
            }
        });
    }

    /**
     * Keeps the field and the stored ordinal in step. For example, PATCH_LOCAL is stored as 2, and
     * fromCode(2) gives PATCH_LOCAL again.
     */
    private void setPatchType(PatchType type) {
        patchType = type;
        SpUtils.putInt(application, KEY_PATCH_TYPE, type.ordinal());
    }

    /**
     * Loads the class by name, calls its static getUtdid with the application context and
     * URL-encodes the result as UTF-8. Any Throwable, including a missing class, gives false and
     * leaves utdid null.
     */
    private boolean initUtdid() {
        try {
            utdid = URLEncoder.encode((String) application.getClassLoader().loadClass("com.ta.utdid2.device.UTDevice").getDeclaredMethod("getUtdid",Context.class).invoke(null,application.getApplicationContext()),"UTF-8");
            return true;
        } catch (Throwable e) {
            LogTool.verbose(TAG, "fail to init utdid", e);
        }
        return false;
    }



    /**
     * Reflectively calls a static method on a class loaded by name; any exception is only logged
     * at verbose level.
     */
    public void invokeAmsReporter() {
        try {
            ClassLoader classLoader = application.getClassLoader();
            Class cl = classLoader.loadClass("com.ta.utdid2.device.SophixInvoker");
            Method method = cl.getDeclaredMethod("invokeAlicloudReport", Application.class);
            method.invoke(null, application);
        } catch (Exception e) {
            LogTool.verbose(TAG, "fail to invoke ams reporter", e);
        }
    }

    public void sendRequest(PathInfo pathInfo, int patchVersion) {
        secrets.send(pathInfo, patchVersion);
    }

    void loadPatch(final PathInfo pathInfo, String localPath, int version,
                   ResultCallback resultCallback, final boolean isAfterReboot) {
        patchManager.applyPatch(pathInfo, localPath, version, resultCallback, isAfterReboot);
    }

    /**
     * Returns null when utdid cannot be obtained, so callers must check for null before using the
     * result.
     */
    RequestParams buildRequestParams(int type) {
        if (utdid == null && !initUtdid()) {
            LogTool.error(TAG, "getReqParams", "you didn't include utdid in build.gradle!");
            return null;
        }
        RequestParams params = new RequestParams();
        params.idSecret = idSecret;
        params.utdid = utdid;
        params.deviceInfo = deviceInfo;
        params.appVersion = appVersion;
        params.requestType = type;
        return params;
    }

    public boolean isSophixApplication() {
        return isSophixApplication;
    }

    public PatchManager getPatchManager() {
        return patchManager;
    }

    void setPatchVersion(int patchVersion) {
        this.patchVersion = patchVersion;
    }

    public int getPatchVersion() {
        return patchVersion;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    PatchType getPatchType() {
        return patchType;
    }

    boolean isDebuggable() {
        return debuggable;
    }

    public void clearDexClass(Class clazz) {
        DexClassHelper.unload(clazz);
    }

    public void setPatchState(String patchName, int state) {
        SupportUtils.addBlackListItem(patchName, state);
    }

    /**
     * Skipped when KEY_IS_HOTFIX is true. Otherwise it unloads this class, each class listed by
     * DexClassHelper and the listener's class when a listener is set.
     */
    void clearOldPatchClasses() {
        boolean installed = SpUtils.getBoolean(application, KEY_IS_HOTFIX, false);
        if (installed) {
            LogTool.debug(TAG, "skip clear at hot...");
            return;
        }
        clearDexClass(getClass());
        for (Class clazz : DexClassHelper.getDexClasses()) {
            clearDexClass(clazz);
        }
        PatchLoadStatusListener listener = listenerStub != null ? listenerStub.getListener() : null;
        if (listener != null) {
            clearDexClass(listener.getClass());
        }
    }

    /**
     * Main process only. It raises the persisted crash count and the in-memory flag;
     * clearCrashFlag undoes both once the process proves stable.
     */
    public void prepareCrashHandler() {
        if (!mainProcess) {
            LogTool.verbose(TAG, "prepareCrashHandler", "skip");
            return;
        }
        int crashNum = SpUtils.getInt(application, KEY_CRASH_NUM, 0);
        SpUtils.putInt(application, KEY_CRASH_NUM, crashNum + 1);
        CrashGuard.setCrashFlag(true);
    }

    /**
     * Clears the crash state only below the threshold. With a count of 3 it is kept, so the next
     * start cleans the patches.
     */
    public void killProcessSafely() {
        LogTool.info(TAG, "killProcessSafely");
        int crashNum = SpUtils.getInt(application, KEY_CRASH_NUM, 0);
        if (crashNum < 3) {
            clearCrashFlag();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public PatchFlags getPatchFlags() {
        return patchFlags;
    }

    /**
     * Only the first call takes effect; later calls leave the existing flags unchanged.
     */
    void initPatchFlags(boolean auto, boolean highSampling, boolean unencrypted, boolean wifi) {
        if (null == patchFlags) {
            patchFlags = new PatchFlags();
            patchFlags.flagA = highSampling;
            patchFlags.flagB = unencrypted;
            patchFlags.flagC = wifi;
            patchFlags.flagD = auto;
        }
    }

    /**
     * Read by loadPatchesOnInit at the next start in the main process.
     */
    void setCleanPatchFlag() {
        LogTool.info(TAG, "set flags for clean patch next starting");
        SpUtils.putBoolean(application, KEY_CLEAR_PATCH, true);
    }

    /**
     * Call before initialize: readMetaData keeps non-null values, so these take precedence over
     * the manifest.
     */
    public void setSecrets(String appid, String pwd, String rsa) {
        this.idSecret = appid;
        secrets.setRsaSecret(rsa);
        secrets.setAppSecret(pwd);
    }

    /**
     * Instantiates the real application named by the stub's {@link SophixEntry} annotation
     * and swaps it into the framework's package info and activity thread.
     */
    private void replaceRealApplication() {
        // Any failure, including a missing stub class or annotation, ends in killProcessSafely.
        try {
            Application app = this.application;
            String applicationClassName = app.getClass().getName();
            Class clazz = null;
            // Looks for the nested stub class first, then retries with "_modified_name" removed
            // from the class name.
            try {
                clazz = app.getClassLoader().loadClass(applicationClassName + "$RealApplicationStub");
            } catch (Exception newException) {
                clazz = app.getClassLoader().loadClass(applicationClassName.replace("_modified_name","") + "$RealApplicationStub");
            }
            SophixEntry realApplicationStub = (SophixEntry) clazz.getAnnotation(SophixEntry.class);
            // The annotation's class is created through its no-arg constructor.
            Application realApplication = (Application) realApplicationStub.value().newInstance();
            // Stores the new application both in the package info reached from the base context
            // and in the activity thread's initial application, so framework lookups return it
            // instead of the stub.
            Field mPackageInfo = Class.forName("android.app.ContextImpl").getDeclaredField("mPackageInfo");
            mPackageInfo.setAccessible(true);
            Object mPackageInfoValue = mPackageInfo.get(app.getBaseContext());
            Field fmApplication = mPackageInfoValue.getClass().getDeclaredField("mApplication");
            fmApplication.setAccessible(true);
            fmApplication.set(mPackageInfoValue, realApplication);
            Field fmActivityThread = mPackageInfoValue.getClass().getDeclaredField("mActivityThread");
            fmActivityThread.setAccessible(true);
            Object activityThread = fmActivityThread.get(mPackageInfoValue);
            Field fmInitialApplication = activityThread.getClass().getDeclaredField("mInitialApplication");
            fmInitialApplication.setAccessible(true);
            fmInitialApplication.set(activityThread, realApplication);
            // attach gives the new application the stub's base context; its onCreate runs later
            // through callRealOnCreate.
            Method attach = Application.class.getDeclaredMethod("attach", new Class[]{Context.class});
            attach.setAccessible(true);
            attach.invoke(realApplication, app.getBaseContext());
            this.realApplication = realApplication;
            LogTool.debug(TAG, "finish replacing application");
        } catch (Exception e) {
            LogTool.debug(TAG, "replaceRealApplication", e);
            killProcessSafely();
        }
    }

    /**
     * Non-null only after replaceRealApplication succeeds.
     */
    private Application realApplication;

    /**
     * Forwards onCreate only when the swap succeeded; otherwise it just logs a warning.
     */
    public void callRealOnCreate() {
        if (isSophixApplication && realApplication != null) {
            realApplication.onCreate();
        } else {
            LogTool.warn(TAG, "do not call real App.onCreate");
        }
    }
    /**
     * Counterpart of clearDexClass, passing the class to DexClassHelper.load.
     */
    public void restoreDexClass(Class clazz) {
        DexClassHelper.load(clazz);
    }
}
