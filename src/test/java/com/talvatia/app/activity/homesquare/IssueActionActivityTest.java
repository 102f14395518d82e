package com.talvatia.app.activity.homesquare;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IssueActionActivityTest {
    private IssueActionActivity open(Intent intent) {
        return Robolectric.buildActivity(IssueActionActivity.class, intent).setup().get();
    }

    @Test
    public void issuingFromATeamNamesTheTeamAndRefusesAnActivityWithoutIcon() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueActionActivity.class)
                .putExtra("type", "createAction").putExtra("relationId", "r1").putExtra("circleName", "晨跑团");
        IssueActionActivity a = open(intent);
        assertEquals("所属：晨跑团", ((TextView) a.findViewById(R.id.tv_group_name)).getText().toString());
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择活动图标", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void issuingWithoutATeamAsksForOne() {
        IssueActionActivity a = open(new Intent(RuntimeEnvironment.getApplication(), IssueActionActivity.class)
                .putExtra("type", "noGroupCreateAction"));
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择所属团队", ShadowToast.getTextOfLatestToast());
    }
}
