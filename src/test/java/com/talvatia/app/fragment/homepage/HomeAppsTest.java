/*
 * Drives MainActivity's home tab against a FakeBackend. The first test opens the app manager and
 * taps every tile in its four grids. It checks that each tile resolves to a declared activity and
 * carries the user id, and checks several tiles' extras. It then pauses and resumes home so the
 * home grid shows the apps the manager saved. The second test serves four feed rows and one coupon
 * promotion and checks that the coupon image and each row's button open their pages. name, tap and
 * page read a tile's label, click it as a user would, and shorten a class name.
 */
package com.talvatia.app.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.homepage.MoreHealthyActivity;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home tab's apps: the app manager it opens, each manager tile opening its screen, the apps chosen there shown back home; coupons and notices. */
@RunWith(RobolectricTestRunner.class)
public class HomeAppsTest {

    /**
     * Inflates tile i afresh from the adapter instead of reading a laid-out child, so the grid
     * needs no layout pass.
     */
    private static String name(GridView grid, int i) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Taps tile i as a user would and returns the screen it started. */
    private static Intent tap(Activity a, GridView grid, int i) {
        // Passing i as both position and id runs the grid's item listener. The recorded intent is
        // returned, or null if nothing started.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String page(Intent intent) {
        // Removes the package prefix so asserts can compare short names.
        return intent.getComponent().getClassName().replace("com.talvatia.app.activity.", "");
    }

    @Test
    public void moreAppsOpensTheManagerWhoseTilesOpenTheirScreensAndTheSavedAppsShowOnTheHomePage() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null); // a past test's file
            PrefUtilsData.setUserId("me");
            // Gender 2 is what the 中医评估 tile later passes as the string "2".
            PrefUtilsData.setGender(2);
            backend.put("540000", "{\"unReadNum\":\"0\"}");
            backend.put("112075", "{\"prescCount\":\"0\"}");
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity a = home.get();
            a.findViewById(R.id.home_app_more).performClick();
            Intent open = shadowOf(a).getNextStartedActivity();
            assertEquals(MoreHealthyActivity.class.getName(), open.getComponent().getClassName());
            // Replaying the recorded intent starts the manager as the tap would.
            // executePendingTransactions commits its fragment so the grids exist.
            MoreHealthyActivity m = Robolectric.buildActivity(MoreHealthyActivity.class, open).setup().get();
            m.getSupportFragmentManager().executePendingTransactions();

            // Every tile of the four groups opens a screen of the app; the services with no screen are not tiles.
            List<String> names = new ArrayList<>();
            for (int id : new int[]{R.id.healthServerGridView, R.id.monitorGridView, R.id.toolsGridView, R.id.thirdGridView}) {
                GridView grid = m.findViewById(id);
                for (int i = 0; i < grid.getCount(); i++) {
                    names.add(name(grid, i));
                    Intent tile = tap(m, grid, i);
                    // A non-null resolveActivity means the target activity is declared; the tile's
                    // name serves as the failure message.
                    assertNotNull(name(grid, i), m.getPackageManager().resolveActivity(tile, 0));
                    assertEquals(name(grid, i), "me", tile.getStringExtra("userId"));
                }
            }
            // Neither screenless service appears as a tile, while the archive tiles and 医疗资源 do.
            assertFalse(names.contains("用药记录") || names.contains("住院病史"));
            assertTrue(names.contains("健康档案") && names.contains("体检档案") && names.contains("医疗资源"));

            GridView services = m.findViewById(R.id.healthServerGridView);
            assertEquals("中医评估", name(services, 1));
            // 中医评估 opens the questionnaire list with type 2 and the gender as a string.
            Intent constitution = tap(m, services, 1);
            assertEquals("healthassessmentfileplan.Cl_HealthWenjuanListActivity", page(constitution));
            assertEquals(2, constitution.getIntExtra("type", 0));
            assertEquals("2", constitution.getStringExtra("gender"));
            assertEquals("健康处方", name(services, 7));
            // Tile 7, 健康处方, passes type 6, and tile 6 opens the health plan.
            assertEquals(6, tap(m, services, 7).getIntExtra("type", 0));
            assertEquals("healthassessmentfileplan.Wyw_HealthPlanActivity", page(tap(m, services, 6)));

            GridView tools = m.findViewById(R.id.toolsGridView);
            assertEquals("腰臀比", name(tools, 3));
            Intent waist = tap(m, tools, 3);
            assertEquals("healthtools.Cl_HealthToolsActivity", page(waist));
            // 腰臀比 opens the tools screen with select "11" as a string, and tool 11 opens the
            // medical resources page.
            assertEquals("11", waist.getStringExtra("select"));
            assertEquals("healthtools.Jq_MedicalResourcesActivity", page(tap(m, tools, 11)));

            // The manager saved its default "my apps": the home page shows 体检档案, which opens its page.
            home.pause().resume();
            GridView mine = a.findViewById(R.id.home_app_grid);
            assertEquals(1, mine.getCount());
            assertEquals("体检档案", name(mine, 0));
            assertEquals("healthmessage.TestArchivesActivity", page(tap(a, mine, 0)));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aCouponOpensItsPickupPageAndEachNoticeOpensItsPage() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setUserId("me");
            String row = "{\"type\":\"%s\",\"name\":\"王\",\"eaName\":\"一院\",\"isExe\":\"no\",\"state\":1,"
                    + "\"lastTime\":\"2017-05-01 10:00:00\",\"count\":\"1\"}";
            // Four rows, one each of coupon, presc, healthPlan and serviceOrder, plus one coupon
            // promotion whose id and link the home image passes on.
            backend.put("111179", "{\"total\":4,\"rows\":[" + String.format(row, "coupon") + "," + String.format(row, "presc") + ","
                    + String.format(row, "healthPlan") + "," + String.format(row, "serviceOrder") + "],"
                    + "\"couponExtensList\":[{\"couponId\":\"c9\",\"extensionLink\":\"http://127.0.0.1/c9\",\"extensionAppFileUrl\":\"http://127.0.0.1/c9.png\"}]}");
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = a.findViewById(R.id.home_dynamic_list);
            Waits.waitFor(() -> list.getAdapter().getItemCount() == 5); // the footer counts 1

            // The coupon image is visible because the reply held a promotion. Clicking it passes
            // couponId and the link as couponId_url.
            View coupon = a.findViewById(R.id.home_coupon_img);
            assertEquals(View.VISIBLE, coupon.getVisibility());
            coupon.performClick();
            Intent pickup = shadowOf(a).getNextStartedActivity();
            assertEquals("healthservice.PickupCouponActivity", page(pickup));
            assertEquals("c9", pickup.getStringExtra("couponId"));
            assertEquals("http://127.0.0.1/c9", pickup.getStringExtra("couponId_url"));

            // Exact measure and layout create holders for the first rows so that
            // findViewHolderForAdapterPosition can return them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            String[] pages = {"coupons.WywDiscountCouponCenterActivity", "healthassessmentfileplan.Cl_HealthWenjuanListActivity",
                    "healthassessmentfileplan.Wyw_HealthPlanActivity", "healthservice.HealthServiceActivity"};
            for (int i = 0; i < pages.length; i++) {
                // Each row's button opens the page for that row's type, in the order the reply
                // lists them.
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_home_page_btn_txt).performClick();
                Intent next = shadowOf(a).getNextStartedActivity();
                assertEquals(pages[i], page(next));
                assertEquals(i == 1 ? 6 : 0, next.getIntExtra("type", 0)); // the prescriptions list
                assertNotNull(pages[i], a.getPackageManager().resolveActivity(next, 0));
            }
        } finally {
            backend.stop();
        }
    }
}
