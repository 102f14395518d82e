/*
 * Drives the edit screen that the user info page starts, using Robolectric and the fake backend
 * inherited from BackendTestBase. Each test builds the info page and clicks one of its fields. It
 * then builds the edit activity from the intent the info page started, so the edit screen gets the
 * same extras a real tap would give it. The name tests check the toast for each refused input, and
 * check that request 111119 is sent only once the input passes. The region test stubs request
 * 111114 with one list per level and checks what is stored and sent once the last level is picked.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.utils.PrefUtilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The personal center's name and region edits: opened from the user info page, checked, then sent. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest extends BackendTestBase {

    /**
     * Finds the save button by its visible text 保存 anywhere in the window rather than by id, and
     * clicks the first match. It throws if no view carries that text.
     */
    private static void save(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void nameIsCheckedThenSavedAndStored() throws Exception {
        PrefUtilsData.setName("李四");
        Ly_UserInfoActivity info = Robolectric.buildActivity(Ly_UserInfoActivity.class).setup().get();
        info.findViewById(R.id.et_user_info_name).performClick();
        Wj_UpdateUserInfoActivity a = Robolectric.buildActivity(Wj_UpdateUserInfoActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        EditText name = (EditText) a.findViewById(R.id.et_user_info_name);

        // Each pair is an input and the toast it must raise: empty, a single character, six
        // characters, and Latin letters. Each one is refused on the device before any request.
        String[][] cases = {{"", "请填写您的真实姓名"}, {"张", "请正确输入真实姓名"},
                {"张三李四王五", "最多输入五位汉字"}, {"Tom", "亲！真实姓名只能输入汉字"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            save(a);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs may have reached the backend as an update request.
        assertEquals(0, backend.requests("111119").size());

        // Stubs a success reply so that the accepted name can complete the save.
        backend.put("111119", "{\"state\":\"up_suc\"}");
        name.setText("张三");
        save(a);
        // The request runs off the main thread, so this polls up to 100 times at 50 ms, about five
        // seconds. It idles the main looper each time so the reply can be handled and the activity
        // can finish.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("张三", PrefUtilsData.getName());
        assertTrue(backend.requests("111119").get(0).body.contains("张三"));
    }

    @Test
    public void refusedNameShowsNoLoadingDialog() throws Exception {
        Ly_UserInfoActivity info = Robolectric.buildActivity(Ly_UserInfoActivity.class).setup().get();
        info.findViewById(R.id.et_user_info_name).performClick();
        Wj_UpdateUserInfoActivity a = Robolectric.buildActivity(Wj_UpdateUserInfoActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.et_user_info_name)).setText("");
        // ShadowDialog keeps dialogs shown earlier, so the count before the click is the baseline.
        // An equal count afterwards means the refused save opened no loading dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        save(a);
        assertEquals("请填写您的真实姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Same polling as the name test: up to 100 rounds of a 50 ms sleep plus a main-looper idle. It
     * returns quietly when time runs out, so the caller's own assertion reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Name of the list's first entry, or an empty string while the adapter is empty. This lets the
     * waits compare before the list has loaded without throwing.
     */
    private static String first(ListView list) {
        return list.getAdapter().getCount() == 0 ? "" : ((Cl_CityEntity) list.getAdapter().getItem(0)).getNodeName();
    }

    /** The region is picked level by level from the server's lists; the names picked are what is stored. */
    @Test
    public void regionPickedFromTheListsIsSavedAndStored() throws Exception {
        PrefUtilsData.setUserId("u1");
        Ly_UserInfoActivity info = Robolectric.buildActivity(Ly_UserInfoActivity.class).setup().get();
        info.findViewById(R.id.tv_territory).performClick();
        // The first-level list is stubbed before the edit activity is built, since building it is
        // what asks for the list.
        backend.put("111114", "{\"dictAreaCacheList\":[{\"nodeCode\":110000,\"nodeName\":\"北京市\"}]}");
        Wj_UpdateUserInfoActivity a = Robolectric.buildActivity(Wj_UpdateUserInfoActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ListView list = a.findViewById(R.id.diqu_listView);
        waitFor(() -> first(list).equals("北京市"));
        // Each level's reply is swapped in before the click on the previous level's entry, so the
        // next 111114 request gets the next level down.
        backend.put("111114", "{\"dictAreaCacheList\":[{\"nodeCode\":110100,\"nodeName\":\"北京城区\"}]}");
        shadowOf(list).performItemClick(0);
        waitFor(() -> first(list).equals("北京城区"));
        backend.put("111114", "{\"dictAreaCacheList\":[{\"nodeCode\":110105,\"nodeName\":\"朝阳区\"}]}");
        shadowOf(list).performItemClick(0);
        waitFor(() -> first(list).equals("朝阳区"));
        backend.put("111119", "{\"state\":\"up_suc\"}");
        // A click on the third level's entry ends the choice and sends the update request stubbed
        // just above.
        shadowOf(list).performItemClick(0);
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        // The stored territory joins the three picked names with no separator. The request body
        // instead carries their node codes, 110000, 110100 and 110105.
        assertEquals("北京市北京城区朝阳区", PrefUtilsData.getTerritory());
        String body = backend.requests("111119").get(0).body;
        assertTrue(body, body.contains("110000") && body.contains("110100") && body.contains("110105"));
    }
}
