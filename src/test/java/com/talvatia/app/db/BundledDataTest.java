/*
 * Unpacks the bundled db.zip into the app's files folder before each test, then reads meal,
 * search-history and area data through the MealDAO, HistorySeekDAO and AreaDAO singletons. The
 * meal test finds a category by name, lists its foods and maps a food code back to its category.
 * The other tests check that history keeps no duplicates and that province, city and district
 * lists nest by index.
 */
package com.talvatia.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talvatia.app.bean.monitor.MonitorMealSortModel;
import com.talvatia.app.bean.shop.Cl_ShopAddressBean;
import com.talvatia.app.utils.ZIPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The bundled assets/db.zip, unpacked as the splash screen does, read through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class BundledDataTest {

    private Application app;

    @Before
    public void unpack() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Appending an empty string turns the files folder into the path string that UnZipFolder
        // takes.
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
    }

    @Test
    public void mealTypesAndFoodsOfAType() {
        HashMap<String, List<String>> types = MealDAO.INSTANCE.getMealTypeList(app);
        int fruit = types.get("value").indexOf("水果");
        assertTrue(fruit >= 0);
        assertTrue(!types.get("value").contains("调味品")); // category id above 15
        // types holds parallel lists, value for names and id for ids as strings, so the same index
        // links a name to its id.
        int fruitId = Integer.parseInt(types.get("id").get(fruit));

        List<MonitorMealSortModel> foods = MealDAO.INSTANCE.getMealNameList(app, fruitId);
        assertEquals("苹果", foods.get(0).getFoodName());
        assertEquals(fruitId, MealDAO.INSTANCE.getMealTypeIdByMealCode(app, foods.get(0).getFoodCode()));
        // An unknown food code yields category id 1 rather than an error.
        assertEquals(1, MealDAO.INSTANCE.getMealTypeIdByMealCode(app, "no such code"));
    }

    @Test
    public void searchHistoryKeepsEachNameOnce() {
        HistorySeekDAO.INSTANCE.insertHistory(app, "苹果");
        HistorySeekDAO.INSTANCE.insertHistory(app, "香蕉");
        HistorySeekDAO.INSTANCE.insertHistory(app, "苹果");
        // A second insert of 苹果 adds no new entry, so the list holds 苹果 and then 香蕉.
        assertEquals(Arrays.asList("苹果", "香蕉"), HistorySeekDAO.INSTANCE.queryHistoryData(app));
    }

    @Test
    public void areaListsHoldEachProvincesCitiesAndDistricts() {
        Cl_ShopAddressBean areas = AreaDAO.INSTANCE.getShopAddressList(app);
        int zhejiang = areas.getProvinceList().indexOf("浙江省");
        int hangzhou = areas.getCityList().get(zhejiang).indexOf("杭州市");
        // City lists are indexed by province position, and district lists first by province and
        // then by city position.
        assertEquals(Arrays.asList("上城区", "西湖区"), areas.getNodeList().get(zhejiang).get(hangzhou));
    }
}
