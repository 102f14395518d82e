/*
 * Builds the personal-center activity, opens its quick-action dialog and taps "create a team"
 * while the stored auth flag is false. It then waits for the toast this reply should produce.
 */
package com.talvatia.app.activity.mine;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal center's quick actions: creating a team first asks for the real-name record. */
@RunWith(RobolectricTestRunner.class)
public class MineFastOperationDialogTest extends BackendTestBase {

    @Test
    public void createTeamReportsAMissingRealNameRecord() throws Exception {
        PrefUtilsData.setIsAuth(false);
        // The real-name lookup, 111140, answers with state err_cerAuth_003.
        backend.put("111140", "{\"returnMap\":{\"state\":\"err_cerAuth_003\"}}");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        MineFastOperationDialog dialog = new MineFastOperationDialog(mine);
        dialog.show();
        dialog.findViewById(R.id.create_a_team).performClick();
        waitFor(() -> "未查询到信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未查询到信息", ShadowToast.getTextOfLatestToast());
    }
}
