/*
 * Robolectric tests of CacheUtils on the application context: the saved app list reads back
 * through the static getter, and entries put with a lifetime in seconds expire.
 */
package com.talvatia.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.talvatia.app.bean.homepage.Jq_GridBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void myAppsListSurvivesANewCacheObject() {
        Jq_GridBean bean = new Jq_GridBean();
        bean.setAppId(16);
        CacheUtils.setAcDataList(context, Collections.singletonList(bean));
        List<Jq_GridBean> list = CacheUtils.getAcDataList(context);
        assertEquals(16, list.get(0).getAppId());
    }

    @Test
    public void entryIsGoneAfterItsSeconds() throws Exception {
        CacheUtils cache = CacheUtils.get(context);
        // A lifetime of zero seconds expires at once, and the 5 ms sleep makes sure time has
        // passed before the read.
        cache.put("1", new JSONObject().put("a", 1), 0);
        cache.put("2", new JSONObject().put("a", 2), 86400);
        Thread.sleep(5);
        assertNull(cache.getAsJSONObject("1"));
        // A new CacheUtils.get call still finds the one-day entry by its key.
        assertEquals(2, CacheUtils.get(context).getAsJSONObject("2").getInt("a"));
    }
}
