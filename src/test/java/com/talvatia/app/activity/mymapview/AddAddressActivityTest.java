/*
 * Adds an address through the add-address screen and its map picker. The test opens the map screen
 * from the result intent, picks a suggestion, hands the result back, and then saves. Saving is
 * refused until the house number is filled; a successful save sends the picked place, its area
 * code and the typed fields, then finishes with RESULT_OK.
 */
package com.talvatia.app.activity.mymapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A new address: the place is picked on the map, the house number is required, the address is saved. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest extends BackendTestBase {
    @Before
    public void setUp() throws Exception {
        // Inputtips here exposes clear and put, which set the suggestions the map screen gets, and
        // clearing first keeps tips left from other tests out.
        Inputtips.clear();
        Inputtips.put(new Tip("西湖文化广场", "浙江省杭州市西湖区", "浙江省杭州市西湖区", "3301", new LatLonPoint(30.27, 120.16)),
                new Tip("北京站", "北京市东城区", "北京市东城区", "1101", new LatLonPoint(39.9, 116.4)));
    }

    @Test
    public void theMapPlaceAndHouseNumberAreSaved() throws Exception {
        backend.put("112012", "{\"state\":\"suc\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("type", 0);
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, open).setup().get();
        ((TextView) a.findViewById(R.id.editText_name)).setText("张三");
        ((TextView) a.findViewById(R.id.editText_phone)).setText("13800000000");

        a.findViewById(R.id.relat_currentlocation).performClick();
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.IntentForResult map = shadow.getNextStartedActivityForResult();
        assertEquals(Map_LocationActivity.class.getName(), map.intent.getComponent().getClassName());
        // the place is typed into the map screen and picked from its suggestions
        Map_LocationActivity mapScreen = Robolectric.buildActivity(Map_LocationActivity.class, map.intent).setup().get();
        ((TextView) mapScreen.findViewById(R.id.editText_city_name)).setText("文化广场");
        // Idling the main looper lets the typed text produce suggestions.
        shadowOf(Looper.getMainLooper()).idle();
        ListView tips = mapScreen.findViewById(R.id.listview_map2);
        // Of the two tips, only 西湖文化广场 is listed for the text 文化广场.
        assertEquals(1, tips.getAdapter().getCount());
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        // Robolectric does not deliver the map screen's result by itself, so its code and intent
        // are passed back to the address screen.
        shadow.receiveResult(map.intent, shadowOf(mapScreen).getResultCode(), shadowOf(mapScreen).getResultIntent());
        assertEquals("西湖文化广场", ((TextView) a.findViewById(R.id.address_name)).getText().toString());

        a.findViewById(R.id.button_save).performClick();
        assertEquals("请补全楼栋门牌号", ShadowToast.getTextOfLatestToast());
        // Without a house number, the save stops at a toast and sends no request.
        assertTrue(backend.requests("112012").isEmpty());

        ((TextView) a.findViewById(R.id.editText_street)).setText("3号楼201");
        a.findViewById(R.id.button_save).performClick();
        // Polls up to 200 times at 20 ms, idling the main looper, until the screen finishes after
        // the save reply.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject sent = new JSONObject(backend.requests("112012").get(0).body);
        assertEquals("西湖文化广场", sent.getString("address"));
        // The tip's code 3301 is sent as area 330100.
        assertEquals("330100", sent.getString("area"));
        assertEquals("3号楼201", sent.getString("addressInfo"));
        assertEquals("13800000000", sent.getString("tel"));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
