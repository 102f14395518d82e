/*
 * Tests two family-member adapters: FamilyMemberAdapter, a RecyclerView adapter for the member
 * strip, and FamilyMemberAddAdapter, an expandable list adapter whose group rows summarise risk.
 * Both are fed ListInfoBean objects built by the member helper. The strip test sets the current
 * user id in PrefUtilsData before binding.
 */
package com.talvatia.app.adapter.homefriend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.utils.PrefUtilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberListTest {

    /**
     * The name is 王 followed by the id and the photo is empty. isMyInfo 1 marks the user's own
     * record, as the 我(...) label in the risk test shows.
     */
    private static FamilyMemberListBean.ListInfoBean member(String userId, String relation, int age, int riskNum, int isMyInfo) {
        FamilyMemberListBean.ListInfoBean m = new FamilyMemberListBean.ListInfoBean();
        m.setUserId(userId);
        m.setName("王" + userId);
        m.setPhotomiddle("");
        m.setRelationName(relation);
        m.setAge(age);
        m.setRiskNum(riskNum);
        m.setIsMyInfo(isMyInfo);
        return m;
    }

    @Test
    public void memberStripShowsTheUserAsPhotoTheAddButtonAndOthersByRelation() {
        PrefUtilsData.setUserId("me");
        // The first entry acts as the add button: its id and photo are both "#123", and its row
        // hides the name.
        FamilyMemberListBean.ListInfoBean add = member("#123", null, 0, 0, 0);
        add.setPhotomiddle("#123");
        FamilyMemberListBean.ListInfoBean me = member("me", null, 40, 0, 1);
        // The user's own row is marked clicked, so its icon shows and its blur layer is hidden.
        // The unclicked relative at index 2 shows the blur.
        me.setClick(true);
        FamilyMemberAdapter adapter = new FamilyMemberAdapter();
        adapter.setData(new ArrayList<>(Arrays.asList(add, me, member("u2", "父亲", 68, 1, 0))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View[] rows = new View[3];
        // Each position gets a fresh holder from onCreateViewHolder with view type 0, so no rows
        // share views. Binding them one by one stands in for a RecyclerView layout pass.
        for (int i = 0; i < 3; i++) {
            FamilyMemberAdapter.MyViewHolder h = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(h, i);
            rows[i] = h.itemView;
        }
        assertEquals(View.GONE, rows[0].findViewById(R.id.item_family_member_name).getVisibility());
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.item_family_member_icon).getVisibility());
        assertEquals(View.GONE, rows[1].findViewById(R.id.item_family_member_blur).getVisibility());
        TextView other = rows[2].findViewById(R.id.item_family_member_name);
        assertEquals("父亲", other.getText().toString());
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.item_family_member_blur).getVisibility());
    }

    @Test
    public void riskListLabelsTheUsersOwnRecordAndShowsNoRiskTextWhenNone() {
        FamilyMemberAddAdapter adapter = new FamilyMemberAddAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(new ArrayList<>(Arrays.asList(member("me", null, 40, 0, 1), member("u2", "父亲", 68, 2, 0))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // getGroupView with no convertView inflates a new collapsed group row for position 0.
        View mine = adapter.getGroupView(0, false, null, parent);
        // The user's own record reads 我 followed by the name in brackets, and its info is just the
        // age: 40 becomes 40岁.
        assertEquals("我(王me)", ((TextView) mine.findViewById(R.id.item_family_member_father_name)).getText().toString());
        assertEquals("40岁", ((TextView) mine.findViewById(R.id.item_family_member_father_info)).getText().toString());
        // riskNum 0 shows the no-risk text view.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_family_member_father_health_no_txt).getVisibility());

        View father = adapter.getGroupView(1, false, null, parent);
        // For other members, the info joins relation and age with two spaces. riskNum 2 shows the
        // health layout with the count as its text.
        assertEquals("父亲  68岁", ((TextView) father.findViewById(R.id.item_family_member_father_info)).getText().toString());
        assertEquals(View.VISIBLE, father.findViewById(R.id.item_family_member_father_health_ll).getVisibility());
        assertEquals("2", ((TextView) father.findViewById(R.id.item_family_member_father_health_num)).getText().toString());
    }
}
