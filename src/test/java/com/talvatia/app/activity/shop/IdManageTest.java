/*
 * Covers the address list and two address editors against a fake backend: 112000 lists addresses,
 * 111134 and 111114 return one region level per call in the order given, and 112012 saves an
 * address. Edit intents carry type 1 and a Whn_IDManageBean under idManage, while type 0 opens a
 * new address. Tests check the list rows and the editor filled from one, validation toasts with no
 * save request, that picking another district in the region popup keeps typed text, and that an
 * editor opened offline sends the stored region codes once back online.
 */
package com.talvatia.app.activity.shop;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.shop.Whn_IDManageBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdManageTest extends BackendTestBase {

    @Test
    public void listShowsTheAddressesAndEditOpensTheEditorWithOne() throws Exception {
        // Two addresses; only the first has state 1.
        backend.put("112000", "{\"addressAll\":["
                + "{\"id\":\"a1\",\"name\":\"李四\",\"tel\":\"13800000000\",\"provinceName\":\"北京市\",\"cityName\":\"市辖区\","
                + "\"areaName\":\"东城区\",\"address\":\"东四十条1号\",\"state\":1},"
                + "{\"id\":\"a2\",\"name\":\"王五\",\"tel\":\"13900000000\",\"provinceName\":\"河北省\",\"cityName\":\"石家庄市\","
                + "\"areaName\":\"长安区\",\"address\":\"中山路2号\",\"state\":0}]}");
        final Whn_IDManageActivity list = Robolectric.buildActivity(Whn_IDManageActivity.class).setup().get();
        final ListView listView = list.findViewById(R.id.listview);
        // The adapter count is compared with no footer subtracted.
        waitFor(() -> listView.getAdapter().getCount() == 2);

        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // tv_id shows an address line that contains the street address.
        assertTrue(((TextView) row.findViewById(R.id.tv_id)).getText().toString().contains("东四十条1号"));

        row.findViewById(R.id.ll_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(Whn_NewIDSjActivity.class.getName(), edit.getComponent().getClassName());
        // The edit tap starts the editor with type 1 and the row's bean, whose id is a1.
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals("a1", ((Whn_IDManageBean) edit.getSerializableExtra("idManage")).getId());

        // The editor is built from that same intent and fills its name and street fields from the
        // bean.
        Whn_NewIDSjActivity editor = Robolectric.buildActivity(Whn_NewIDSjActivity.class, edit).setup().get();
        assertEquals("李四", ((EditText) editor.findViewById(R.id.et_name)).getText().toString());
        assertEquals("东四十条1号", ((EditText) editor.findViewById(R.id.et_id)).getText().toString());
    }

    @Test
    public void newAddressIsRefusedUntilNameAndFullRegionAreGiven() throws Exception {
        Intent intent = new Intent().putExtra("type", 0);
        // The component is set by package and class name, so the intent needs no Context.
        Whn_NewIDSjActivity editor = Robolectric.buildActivity(Whn_NewIDSjActivity.class,
                intent.setClassName("com.talvatia.app", Whn_NewIDSjActivity.class.getName())).setup().get();
        // With every field empty, the name check fails first.
        editor.findViewById(R.id.btn_newID).performClick();
        assertEquals("请输入收件人姓名!", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.et_name)).setText("李四");
        ((EditText) editor.findViewById(R.id.et_tel)).setText("13800000000");
        ((TextView) editor.findViewById(R.id.tvOptions)).setText("北京市");
        ((EditText) editor.findViewById(R.id.et_id)).setText("东四十条1号");
        // The region label was set by hand to a province alone, so the region check rejects it and
        // no 112012 request is sent.
        editor.findViewById(R.id.btn_newID).performClick();
        assertEquals("请您选择完整的收货地区!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("112012").isEmpty());
    }

    @Test
    public void pickingAnotherDistrictKeepsTheTypedEdits() throws Exception {
        // Four replies in order: province, city, a list of two districts, then one street level.
        backend.put("111134",
                "{\"dictAreaCacheList\":[{\"nodeCode\":11,\"nodeName\":\"北京市\"}]}",
                "{\"dictAreaCacheList\":[{\"nodeCode\":1101,\"nodeName\":\"市辖区\"}]}",
                "{\"dictAreaCacheList\":[{\"nodeCode\":110101,\"nodeName\":\"东城区\"},{\"nodeCode\":110102,\"nodeName\":\"西城区\"}]}",
                "{\"dictAreaCacheList\":[{\"nodeCode\":11010101,\"nodeName\":\"东华门街道\"}]}");
        Whn_IDManageBean saved = new Gson().fromJson("{\"id\":\"a1\",\"name\":\"李四\",\"tel\":\"13800000000\",\"provinceName\":\"北京市\","
                + "\"cityName\":\"市辖区\",\"areaName\":\"东城区\",\"address\":\"东四十条1号\",\"state\":1}", Whn_IDManageBean.class);
        Intent edit = new Intent().setClassName("com.talvatia.app", Whn_NewIDSjActivity.class.getName())
                .putExtra("type", 1).putExtra("idManage", saved);
        Whn_NewIDSjActivity editor = Robolectric.buildActivity(Whn_NewIDSjActivity.class, edit).setup().get();
        editor.findViewById(R.id.tvOptions).performClick();
        // The region picker is a dialog; the root of its radio group is where the level list is
        // found.
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.addressRadioGroup).getRootView();
        ListView districts = popup.findViewById(R.id.listView);
        // the saved address walked down to its last level
        waitFor(() -> backend.requests("111134").size() == 4 && districts.getAdapter().getCount() == 1);

        EditText name = editor.findViewById(R.id.et_name);
        // Typed before the district is changed, so the test can check that the text survives the
        // change.
        name.setText("张三");
        ((RadioButton) popup.findViewById(R.id.tv_03)).performClick();
        // Item 1 is the second district, code 110102; picking it must send a fifth 111134 request
        // that carries that code.
        districts.performItemClick(null, 1, 0);
        waitFor(() -> districts.getAdapter().getCount() == 1); // the reply shows the next level

        // The name keeps what was typed and is not reset from the saved bean.
        assertEquals("张三", name.getText().toString());
        assertTrue(backend.requests("111134").get(4).body.contains("110102"));
    }

    @Test
    public void editOpenedOfflineSavesTheStoredRegionOnceBackOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Setting the network to none before the editor is built keeps it from fetching region
        // codes at start.
        shadowOf(cm).setActiveNetworkInfo(null);
        Whn_IDManageBean saved = new Gson().fromJson("{\"id\":\"a1\",\"name\":\"李四\",\"tel\":\"13800000000\",\"provinceName\":\"北京市\","
                + "\"cityName\":\"市辖区\",\"areaName\":\"东城区\",\"address\":\"东四十条1号\",\"state\":1}", Whn_IDManageBean.class);
        Intent edit = new Intent().setClassName("com.talvatia.app", Whn_NewIDActivity.class.getName())
                .putExtra("type", 1).putExtra("idManage", saved);
        Whn_NewIDActivity editor = Robolectric.buildActivity(Whn_NewIDActivity.class, edit).setup().get();
        // While offline, the label is built from the bean's stored names.
        assertEquals("北京市东城区", ((TextView) editor.findViewById(R.id.tvOptions)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Three replies, one per level, for when the network is back.
        backend.put("111114",
                "{\"dictAreaCacheList\":[{\"nodeCode\":11,\"nodeName\":\"北京市\"}]}",
                "{\"dictAreaCacheList\":[{\"nodeCode\":1101,\"nodeName\":\"市辖区\"}]}",
                "{\"dictAreaCacheList\":[{\"nodeCode\":110101,\"nodeName\":\"东城区\"}]}");

        // A save tap comes first, then the picker is opened, and the test waits for the district
        // tab to show the stored district before tapping save again.
        editor.findViewById(R.id.btn_newID).performClick();
        editor.findViewById(R.id.tvOptions).performClick();
        RadioButton district = ShadowDialog.getLatestDialog().findViewById(R.id.tv_03);
        waitFor(() -> "东城区".equals(district.getText().toString()));
        editor.findViewById(R.id.btn_newID).performClick();
        waitFor(() -> !backend.requests("112012").isEmpty());

        // The save must send the codes from the 111114 replies (11, 1101, 110101), not the stored
        // names.
        JSONObject sent = new JSONObject(backend.requests("112012").get(0).body);
        assertEquals("11", sent.getString("province"));
        assertEquals("1101", sent.getString("city"));
        assertEquals("110101", sent.getString("area"));
    }
}
