/*
 * Fills in the team creation form step by step against queued replies, checking the toast for each
 * missing field on the way. The fields come in order: name, then a place chosen from a dialog list
 * that reloads for each level, then the introduction, then the photo. The photo arrives through
 * two result hand-offs, a picker and a crop. The posted form is checked once the screen finishes.
 */
package com.talvatia.app.activity.homesquare;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Creating a team: name, place picked province by province, introduction and photo are sent. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest extends BackendTestBase {

    /**
     * Builds a one-entry area list reply, so tapping row 0 picks exactly this name and code.
     */
    private static String areas(String name, int code) {
        return "{\"dictAreaCacheList\":[{\"nodeCode\":" + code + ",\"nodeName\":\"" + name + "\"}]}";
    }

    /**
     * Taps the first row, then waits until the area request count reaches the given total, one
     * request per level loaded.
     */
    private void pick(ListView list, int requests) throws Exception {
        list.performItemClick(null, 0, 0);
        waitFor(() -> backend.requests("111114").size() == requests);
    }

    @Test
    public void aTeamIsCreatedWithItsPlaceAndPhoto() throws Exception {
        // Three replies in order: provinces when the screen opens, then cities, then districts.
        backend.put("111114", areas("浙江省", 33), areas("杭州市", 3301), areas("西湖区", 330106));
        backend.put("211251", "{\"state\":\"suc\"}");
        HomeSquareCreateTeamActivity a = Robolectric.buildActivity(HomeSquareCreateTeamActivity.class).setup().get();
        waitFor(() -> backend.requests("111114").size() == 1);

        a.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入团队名称!", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.tv_groupName)).setText("晨跑团");

        a.findViewById(R.id.addressText).performClick();
        ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        pick(areas, 2);
        // The second request asks for the children of the picked province code 33.
        assertEquals("33", new JSONObject(backend.requests("111114").get(1).body).getString("nodeParent"));
        pick(areas, 3);
        // The third tap, on a district, is expected to fill the address with the three names
        // joined.
        areas.performItemClick(null, 0, 0);
        assertEquals("浙江省杭州市西湖区", ((TextView) a.findViewById(R.id.addressText)).getText().toString());

        ((TextView) a.findViewById(R.id.inputEdit)).setText("每天早上六点西湖边跑步");
        a.findViewById(R.id.submitBtn).performClick();
        assertEquals("请添加团队头像!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("211251").isEmpty());

        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.iv_groupImage).performClick();
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("/sdcard/team.png");
        // The picker's result carries the chosen path list, after which the screen starts a crop.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop result returns a 4 by 4 bitmap as "data"; a non-empty "ImAge" is then expected
        // in the post.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        a.findViewById(R.id.submitBtn).performClick();
        waitFor(a::isFinishing);
        JSONObject sent = new JSONObject(backend.requests("211251").get(0).body);
        assertEquals("晨跑团", sent.getString("circlename"));
        // The district code goes in "area" and the city code in "city".
        assertEquals("330106", sent.getString("area"));
        assertEquals("3301", sent.getString("city"));
        assertEquals("2", sent.getString("joinType"));
        assertTrue(sent.getString("ImAge").length() > 0);
        assertEquals("创建成功!", ShadowToast.getTextOfLatestToast());
    }
}
