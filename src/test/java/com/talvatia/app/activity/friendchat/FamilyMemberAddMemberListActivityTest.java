/*
 * Checks the relation picker in its two uses, against a list reply of 父亲 (01) and 母亲 (02). Opened
 * plainly, a tapped relation starts the add-family screen with that relation. Opened with
 * relations, relationCode and gender extras, it sends the code and gender on its list request and
 * returns the tapped code to its caller.
 */
package com.talvatia.app.activity.friendchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberAddMemberListActivityTest extends BackendTestBase {
    /**
     * Registered before the test so that both openings below get the same two relations.
     */
    @Before
    public void setUp() throws Exception {
        backend.put("111314", "{\"listInfo\":[{\"dictCode\":\"01\",\"dictValue\":\"父亲\"},{\"dictCode\":\"02\",\"dictValue\":\"母亲\"}]}");
    }

    private FamilyMemberAddMemberListActivity open(Intent intent) throws Exception {
        FamilyMemberAddMemberListActivity a = Robolectric.buildActivity(FamilyMemberAddMemberListActivity.class, intent).setup().get();
        GridView grid = a.findViewById(R.id.fragment_family_member_gridview);
        // Waits until both relations are in the grid, so the positions used below hold.
        Waits.waitFor(() -> grid.getAdapter().getCount() == 2);
        return a;
    }

    @Test
    public void aTappedRelationOpensTheAddScreenOrIsReturnedToTheDataScreen() throws Exception {
        // As the family page's add button opens it: a tap goes on to adding that relation.
        FamilyMemberAddMemberListActivity add = open(new Intent(RuntimeEnvironment.getApplication(), FamilyMemberAddMemberListActivity.class));
        GridView grid = add.findViewById(R.id.fragment_family_member_gridview);
        assertEquals("母亲", ((TextView) grid.getAdapter().getView(1, null, grid)
                .findViewById(R.id.item_family_member_gridview_name)).getText().toString());
        // Position 1 is 母亲.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(FamilyMemberAddFamilyActivity.class.getName(), next.getComponent().getClassName());
        FamilyMemberAddFamilyActivity family = Robolectric.buildActivity(FamilyMemberAddFamilyActivity.class, next).setup().get();
        assertEquals("母亲", ((TextView) family.findViewById(R.id.activity_family_member_add_family_name)).getText().toString());

        // As the member's data screen opens it to change the relation: the code goes back.
        FamilyMemberAddMemberListActivity pick = open(new Intent(RuntimeEnvironment.getApplication(), FamilyMemberAddMemberListActivity.class)
                .putExtra("relations", "1").putExtra("relationCode", "01").putExtra("gender", "1"));
        // Request 1 comes from the second opening; request 0 came from the first.
        String sent = backend.requests("111314").get(1).body;
        assertTrue(sent, sent.contains("\"dictCode\":\"01\"") && sent.contains("\"gender\":\"1\""));
        ((GridView) pick.findViewById(R.id.fragment_family_member_gridview)).performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(pick);
        // Result code 24 with extra dictcode 01, the tapped relation's code.
        assertEquals(24, shadow.getResultCode());
        assertEquals("01", shadow.getResultIntent().getStringExtra("dictcode"));
        assertTrue(pick.isFinishing());
    }
}
