/*
 * Keeps the list of link server addresses and refreshes it from an LBS HTTP endpoint. At
 * construction the list is seeded from cached and default addresses kept in LinkAddressStore under
 * the current server environment (test, pre-release or normal). getServerData returns the current
 * address; when there is none it fetches on the caller's thread, otherwise it may queue a
 * background fetch on the handler if the data is stale or an hour old. A parsed response saves the
 * address arrays to the store, replaces the addresses in serverData, records the next LBS URL and
 * nosdl address, and clears stale. onLinkFailed advances to the next address and refetches when
 * none is left.
 */
package com.netease.nimlib.link.server.lbs;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.SdkEnvironment;
import com.netease.nimlib.link.LinkAddressStore;
import com.netease.nimlib.util.JsonHelper;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LbsManager {
    /**
     * Created eagerly when the class loads, so the constructor's store reads happen on first
     * access.
     */
    private static LbsManager instance = new LbsManager();
    /**
     * One entry, the "link" server data at index 0; applyLbsResponse still loops over every entry
     * by its key.
     */
    private ServerData[] serverData = new ServerData[1];
    // LBS请求地址，响应中的lbs、nosdl字段
    private String lbsUrl, nosdlLink;
    /**
     * Starts true so the first requestLbs call fetches whatever the elapsed time; only a fully
     * parsed response sets it false.
     */
    private boolean stale = true;
    private long lastUpdateTime;
    private Handler handler;

    public static LbsManager getInstance() {
        return instance;
    }

    /**
     * 应用LBS返回的服务器地址
     *
     * @param lbsJson LBS响应json
     */
    private void applyLbsResponse(final String lbsJson) {
        // A failed HTTP request reaches here as a null result and is only logged.
        if (!TextUtils.isEmpty(lbsJson)) {
            try {
                JSONObject json = new JSONObject(lbsJson);
                // Every field is read from the "common" object; a missing one makes getString
                // throw, which leaves stale true, though values saved before the throw are kept.
                json = json.getJSONObject("common");

                String l = json.getString("link");

                if (com.netease.nimlib.config.ServerEnvironment.isTestServer()) {
                    LinkAddressStore.saveTestLink(l);
                } else if (com.netease.nimlib.config.ServerEnvironment.isPreReleaseServer()) {
                    LinkAddressStore.savePreReleaseLink(l);
                } else {
                    LinkAddressStore.saveLink(l);
                }
                // parseLinkArray returns null for an absent key, and that null is passed on as is.
                for (ServerData sd : serverData) {
                    String[] links = parseLinkArray(json, sd.key);
                    sd.setAddresses(links);
                }
                lbsUrl = json.getString("lbs");
                nosdlLink = json.getString("nosdl");

                String ld = json.getString("link.default");
                if (com.netease.nimlib.config.ServerEnvironment.isTestServer()) {
                    LinkAddressStore.saveTestDefaultLink(ld);
                } else if (com.netease.nimlib.config.ServerEnvironment.isPreReleaseServer()) {
                    LinkAddressStore.savePreReleaseDefaultLink(ld);
                } else {
                    LinkAddressStore.saveDefaultLink(ld);
                }
                // The default addresses are reloaded from the value just saved; loadDefaultLinks
                // only returns an empty array when the stored JSON array is itself empty, and then
                // the old defaults stay.
                ServerData sd = serverData[0];
                String[] defaultLinks = loadDefaultLinks();
                if (defaultLinks.length != 0) {
                    sd.defaultAddresses = defaultLinks;
                }
                stale = false;
                com.netease.nimlib.log.NimLog.info("LBS", "update server address from LBS success, get link address count=" + sd.getAddressCount());

            } catch (Exception e) {
                e.printStackTrace();
                com.netease.nimlib.log.NimLog.error("LBS", "parse LBS json error " + e.getMessage());
            }
        } else {
            com.netease.nimlib.log.NimLog.error("LBS", "get server address from LBS failed, get null");
        }
    }

    private void requestLbs(final boolean now) {
        // Fetches on demand, when stale, or after 3,600,000 ms (one hour); for example an update
        // 50 minutes (3,000,000 ms) ago with fresh data is skipped.
        if (now || stale || System.currentTimeMillis() - lastUpdateTime >= 3600000) {
            Runnable r = new Runnable() {
                @Override
                public final void run() {
                    com.netease.nimlib.log.NimLog.info("LBS", "get server address from LBS " + (now ? "now" : "on background"));
                    // 请求LBS
                    StringBuilder builder = new StringBuilder();
                    // Prefers the LBS URL from the previous response and falls back to the
                    // configured default until one has been parsed.
                    builder.append(TextUtils.isEmpty(lbsUrl) ? com.netease.nimlib.config.ServerConfig.getDefaultLbsUrl() : lbsUrl);
                    builder.append("?tp=1");
                    builder.append("&sv=31");
                    builder.append("&pv=1");
                    String id = SdkEnvironment.getClientId();
                    // The client id parameter is added only when an id exists; the app key is
                    // always sent.
                    if (!TextUtils.isEmpty(id)) {
                        builder.append("&id=");
                        builder.append(id);
                    }
                    builder.append("&k=");
                    builder.append(SdkEnvironment.getAppKey());

                    String url = builder.toString();
                    String result = null;
                    try {
                        com.netease.nimlib.log.NimLog.debug("LBS", "LBS http get, url=" + url);
                        HttpURLConnection connection = com.netease.nimlib.net.http.util.HttpUtils.openConnection(url, "GET");
                        com.netease.nimlib.net.http.util.HttpUtils.configure(connection, "NIM-Android-LBS-V3.3.0", 30 * 1000, 30 * 1000, false);
                        com.netease.nimlib.net.http.util.HttpUtils.setHeader(connection, "charset", "UTF-8");

                        int res = connection.getResponseCode();
                        // Only a 200 response body is read; any other code leaves result null.
                        if (res == 200) {
                            result = com.netease.nimlib.net.http.util.HttpUtils.readString(connection.getInputStream());
                            com.netease.nimlib.log.NimLog.debug("LBS", "LBS http get success, result=" + result);
                        } else {
                            com.netease.nimlib.log.NimLog.error("LBS", "LBS http get failed, code=" + res);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.netease.nimlib.log.NimLog.error("LBS", "LBS http error, e=" + e.getMessage());
                    }

                    // Called even on failure so a null result is logged by the parser.
                    applyLbsResponse(result);

                    // stale is only cleared inside applyLbsResponse, so if the data was already
                    // fresh before this run, the time is updated even when this fetch failed.
                    if (!stale) {
                        lastUpdateTime = System.currentTimeMillis();
                    }
                }
            };

            // With now the request runs on the calling thread, so getCurrentLinkAddress sees the
            // new addresses when it reads again.
            if (now) {
                r.run();
            } else {
                handler.post(r);
            }
        }
    }

    /**
     * Converts a JSON array under key into strings, or gives null when JsonHelper finds no array
     * there.
     */
    private static String[] parseLinkArray(final JSONObject json, final String key) {
        JSONArray ja = JsonHelper.getJSONArray(json, key);
        if (ja != null) {
            String[] sss = new String[ja.length()];
            for (int i = 0; i < ja.length(); ++i) {
                sss[i] = JsonHelper.getString(ja, i);
            }
            return sss;
        } else {
            return null;
        }
    }

    /**
     * Cached addresses come first and defaults after; with 2 cached and 1 default the result is
     * [c0, c1, d0].
     */
    public static String[] mergeLinkAddresses() {
        String[] cachedLinks = loadCachedLinks();
        String[] defaultLinks = loadDefaultLinks();

        String[] links = new String[cachedLinks.length + defaultLinks.length];
        for (int i = 0; i < cachedLinks.length; ++i) links[i] = cachedLinks[i];
        for (int i = 0; i < defaultLinks.length; ++i) links[cachedLinks.length + i] = defaultLinks[i];
        return links;
    }

    /**
     * An empty address triggers a synchronous fetch and a second read; a non-empty one only asks
     * for a background refresh if it is due.
     */
    private synchronized String getCurrentLinkAddress() {
        String addr = serverData[0].getCurrentAddress();
        requestLbs(TextUtils.isEmpty(addr));
        if (TextUtils.isEmpty(addr)) {
            addr = serverData[0].getCurrentAddress();
        }
        return addr;
    }

    /**
     * 切换到下一个链接地址，如果无可切换的地址，则重新请求LBS
     */
    private synchronized void moveToNextLink() {
        com.netease.nimlib.log.NimLog.info("LBS", "change link address, current ServerData=" + serverData[0].toString() + ", move to next");
        // moveToNext returning false means the list is exhausted, so the data is marked stale and
        // refetched.
        if (!serverData[0].moveToNext()) {
            invalidate();
        }
    }

    private static String[] loadDefaultLinks() {
        String llcj;
        if (com.netease.nimlib.config.ServerEnvironment.isTestServer()) {
            llcj = LinkAddressStore.getTestDefaultLink();
        } else if (com.netease.nimlib.config.ServerEnvironment.isPreReleaseServer()) {
            llcj = LinkAddressStore.getPreReleaseDefaultLink();
        } else {
            llcj = LinkAddressStore.getDefaultLink();
        }
        // An empty store value or a parse error falls back to the single configured default link,
        // so this never returns null.
        if (!TextUtils.isEmpty(llcj)) {
            try {
                JSONArray da = JsonHelper.parseArray(llcj);
                String[] sss = new String[da.length()];
                for (int i = 0; i < da.length(); ++i) {
                    sss[i] = JsonHelper.getString(da, i);
                }
                return sss;
            } catch (Exception e) {
                com.netease.nimlib.log.NimLog.warn("LBS", "parse def LBS link address error", e);
            }
        }
        return new String[]{com.netease.nimlib.config.ServerConfig.getDefaultLink()};
    }

    private static String[] loadCachedLinks() {
        String llcj;
        if (com.netease.nimlib.config.ServerEnvironment.isTestServer()) {
            llcj = LinkAddressStore.getTestLink();
        } else if (com.netease.nimlib.config.ServerEnvironment.isPreReleaseServer()) {
            llcj = LinkAddressStore.getPreReleaseLink();
        } else {
            llcj = LinkAddressStore.getLink();
        }
        // With nothing stored or a parse error the result is an empty array, leaving only defaults
        // in mergeLinkAddresses.
        if (!TextUtils.isEmpty(llcj)) {
            try {
                JSONArray da = JsonHelper.parseArray(llcj);
                String[] sss = new String[da.length()];
                for (int i = 0; i < da.length(); ++i) {
                    sss[i] = JsonHelper.getString(da, i);
                }
                return sss;
            } catch (Exception e) {
                com.netease.nimlib.log.NimLog.warn("LBS", "parse LBS link address error", e);
            }
        }
        return new String[0];
    }

    private LbsManager() {
        // The handler must be set before any requestLbs(false) call posts to it.
        handler = com.netease.nimlib.thread.handler.HandlerProvider.getInstance().getDefaultHandler();
        String[] links = mergeLinkAddresses();
        serverData[0] = new ServerData("link", links, 1);
        com.netease.nimlib.log.NimLog.info("LBS", "load cached LBS link address, get link address count=" + links.length);
    }

    /**
     * 在后台请求LBS
     */
    public final void requestUpdate() {
        requestLbs(false);
    }

    /**
     * 返回LBS响应中的nosdl地址
     */
    public final String getNosdlLink() {
        // Null until a response has been parsed.
        return nosdlLink;
    }

    /**
     * 返回当前使用的链接地址
     */
    public final ServerAddress getServerData() {
        String l = getCurrentLinkAddress();
        return new ServerAddress(l);
    }

    /**
     * 切换到下一个链接地址
     */
    public final void onLinkFailed() {
        moveToNextLink();
    }

    /**
     * 本地链接无效，重新请求LBS
     */
    public final synchronized void invalidate() {
        // Runs under the same lock as moveToNextLink, which calls it; the lock is reentrant.
        stale = true;
        com.netease.nimlib.log.NimLog.info("LBS", "fetch LBS on current serverData invalid...");
        requestLbs(false);
    }
}
