/*
 * Checks screens that read the bundled database. Before each test the zipped database asset is
 * unpacked into the app's files directory. The food detail and nutrition activities are then built
 * from intents and their text views read. The medical search methods of the AppDataManager
 * singleton are called directly with province, category and grade codes.
 */
package com.talvatia.app.activity.healthtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.data.AppDataManager;
import com.talvatia.app.utils.ZIPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** Food detail, nutrition and medical resource search over the bundled WellKool.db. */
@RunWith(RobolectricTestRunner.class)
public class HealthToolsDataScreensTest {

    private Application app;

    /**
     * Runs before each test so every screen and query finds the unpacked files; the empty-string
     * concatenation turns the File into a path string.
     */
    @Before
    public void unpack() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void foodDetailShowsUnitEnergyAndWeight() {
        Intent intent = new Intent(app, Jq_FoodDetailActivity.class).putExtra("foodName", "苹果");
        Activity a = Robolectric.buildActivity(Jq_FoodDetailActivity.class, intent).setup().get();
        assertEquals("104.0千卡", text(a, R.id.food_details_hottext));
        assertEquals("200.0克", text(a, R.id.food_details_weighttext));
        // the unit picture spans the screen's width
        Bitmap picture = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.food_detail_image)).getDrawable()).getBitmap();
        assertTrue(picture.getWidth() >= a.getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    public void nutritionScalesPer100gValuesToTheTypedWeight() {
        Intent intent = new Intent(app, Jq_FoodsFragment_NutritionNum.class).putExtra("num", "200").putExtra("food", "鸡蛋");
        Activity a = Robolectric.buildActivity(Jq_FoodsFragment_NutritionNum.class, intent).setup().get();
        assertEquals("26.6", text(a, R.id.nutrition_protein)); // 13.3 g per 100 g
        // Calcium follows the same scaling: 112.0 at 200 g means 56.0 per 100 g.
        assertEquals("112.0", text(a, R.id.nutrition_Ca));
    }

    @Test
    public void medicalResourcesByProvinceCategoryAndType() {
        AppDataManager data = AppDataManager.getInstance();
        assertTrue(data.getProvinces(app).contains("浙江省"));
        // The category name 医院 maps to the code that queryHospitals takes; the three empty strings
        // are its other filter arguments, left blank here.
        String hospitals = data.getBigSortMap(app).get("医院");
        ArrayList<String> found = data.queryHospitals(app, "浙江省", hospitals, "", "", "");
        assertEquals(2, found.size());
        // Each result is one formatted string, a name line followed by an address line.
        assertTrue(found.get(0).startsWith("名称:浙江省人民医院\n地址:"));

        String children = data.getOrganizationTypes(app, hospitals).get(2).getUnitType(); // 专科医院
        // The third organization type narrows the province's two hospitals to one.
        assertEquals(1, data.queryHospitals(app, "浙江省", children, "", "", "").size());
        HashMap<String, String> grades = data.getLevelsMap(app);
        // Adding the 一级 grade code as the fifth argument leaves no results.
        assertEquals(0, data.queryHospitals(app, "浙江省", children, "", grades.get("一级"), "").size());
    }
}
