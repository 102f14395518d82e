/*
 * Opens the danger list screen with a stubbed 111620 answer and waits until the family adapter has
 * groups. Abnormal items fill the list_view_head list. Each relation in diseaseFamilyList becomes
 * one group of the expandable list, with its diseases as children. Times are shown without
 * seconds, followed by their source in parentheses.
 */
package com.talvatia.app.activity.healthriskfactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The danger list as the health score page opens it: abnormal items above the family disease groups (111620). */
@RunWith(RobolectricTestRunner.class)
public class HealthDangerListActivityTest extends BackendTestBase {

    @Test
    public void listsTheAbnormalItemsAndTheFamilyDiseases() throws Exception {
        // Name and level (_l, _2) make the name line, createTime_l and sourceText_l the info line,
        // and _3 the explain line.
        backend.put("111620", "{\"state\":\"suc\",\"abnormalList\":[{\"groupItem\":\"lab\",\"showDicName_l\":\"血压\","
                + "\"createTime_l\":\"2026-12-01 08:00:00\",\"sourceText_l\":\"体检\",\"showDicName_2\":\"偏高\","
                + "\"showDicName_3\":\"150\",\"showDicName_4\":\"mmHg\"}],"
                + "\"diseaseFamilyList\":[{\"relation\":\"父亲\",\"diseases\":[{\"showDicName\":\"糖尿病\","
                + "\"showSourceText\":\"体检\",\"createTime\":\"2026-11-02 09:30:00\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthDangerListActivity.class);
        HealthDangerListActivity a = Robolectric.buildActivity(HealthDangerListActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.health_danger_listview);
        // The adapter object exists from setup and only its group count changes when the answer
        // lands, so it is read once and then polled.
        ExpandableListAdapter family = list.getExpandableListAdapter();
        for (int i = 0; i < 100 && family.getGroupCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The request body must carry a healData field.
        assertTrue(backend.requests("111620").get(0).body.contains("healData"));

        ListView head = a.findViewById(R.id.list_view_head);
        View row = head.getAdapter().getView(0, null, new FrameLayout(a));
        // showDicName_l with showDicName_2 in parentheses; below, 08:00:00 loses its seconds and
        // the source follows.
        assertEquals("血压(偏高)", text(row, R.id.item_health_danger_name));
        assertEquals("2026-12-01 08:00(体检)", text(row, R.id.item_health_danger_info));
        assertEquals("150", text(row, R.id.item_health_danger_explain));

        assertEquals(1, family.getGroupCount());
        View group = family.getGroupView(0, true, null, list);
        assertEquals("2", text(group, R.id.item_health_danger_father_icon));
        // The relation with a fixed suffix; its diseases are the group's children.
        assertEquals("父亲(家族病史)", text(group, R.id.item_health_danger_father_name));
        View child = family.getChildView(0, 0, true, null, list);
        assertEquals("糖尿病", text(child, R.id.item_health_danger_child_name));
        assertEquals("2026-11-02 09:30(体检)", text(child, R.id.item_health_danger_child_info));
    }

    @Test
    public void everyFamilyGroupOpensWhateverTheAbnormalItemCount() throws Exception {
        // Two relations and one abnormal item.
        backend.put("111620", "{\"state\":\"suc\",\"abnormalList\":[{\"groupItem\":\"lab\",\"showDicName_l\":\"血压\","
                + "\"createTime_l\":\"2026-12-01 08:00:00\",\"sourceText_l\":\"体检\"}],\"diseaseFamilyList\":["
                + "{\"relation\":\"父亲\",\"diseases\":[{\"showDicName\":\"糖尿病\",\"showSourceText\":\"体检\",\"createTime\":\"2026-11-02 09:30:00\"}]},"
                + "{\"relation\":\"母亲\",\"diseases\":[{\"showDicName\":\"高血压\",\"showSourceText\":\"体检\",\"createTime\":\"2026-11-02 09:30:00\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthDangerListActivity.class);
        HealthDangerListActivity a = Robolectric.buildActivity(HealthDangerListActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.health_danger_listview);
        Waits.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // Once the groups appear, one more idle runs any expand calls posted with them before the
        // groups are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1)); // group taps are consumed, so a closed group stays closed
    }

    /**
     * Reads the text of a TextView found by id in a row, group or child view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
