/*
 * Runs the meal screens against the food database shipped as db.zip in the assets, unpacked into
 * the files directory before each test. search types into the box, taps the search button and
 * returns the result list. The tests cover search by name and by pinyin initials, the saved search
 * history, the category list, and ticking several foods in one category.
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.MealTypeEntitySortModel;
import com.talvatia.app.bean.monitor.MonitorMealSortModel;
import com.talvatia.app.sortlistview.ClearEditText;
import com.talvatia.app.utils.ZIPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meal type list and the meal search it opens, over the bundled food table. */
@RunWith(RobolectricTestRunner.class)
public class NewAddMealSeachActivityTest {

    /**
     * Built fresh in open before every test, with an empty selection.
     */
    private NewAddMealSeachActivity activity;

    @Before
    public void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before buildActivity so the screens find the unpacked files; @Before repeats it for
        // every test.
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        Intent intent = new Intent(app, NewAddMealSeachActivity.class);
        // An empty selectMealList means no food is chosen when the screen opens.
        intent.putExtra("selectMealList", new ArrayList<MonitorMealSortModel>());
        activity = Robolectric.buildActivity(NewAddMealSeachActivity.class, intent).setup().get();
    }

    /**
     * Results are read right after the click without waiting, so the tests rely on the search
     * filling the list within the click.
     */
    private ListView search(String text) {
        ((ClearEditText) activity.findViewById(R.id.searchText)).setText(text);
        activity.findViewById(R.id.tv_search).performClick();
        return (ListView) activity.findViewById(R.id.listView);
    }

    @Test
    public void findsFoodsByNameAndByPinyinInitials() {
        // A name search shows the result list and hides the history list, with the exact match
        // first.
        ListView byName = search("苹果");
        assertEquals(View.VISIBLE, byName.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.historyListView).getVisibility());
        assertTrue(byName.getAdapter().getCount() > 0);
        assertEquals("苹果", ((MonitorMealSortModel) byName.getAdapter().getItem(0)).getFoodName());

        // pg are the initials of the pinyin for 苹果. The match may not be first here, so the loop
        // scans every result.
        ListView byInitials = search("pg");
        boolean found = false;
        for (int i = 0; i < byInitials.getAdapter().getCount(); i++) {
            found |= "苹果".equals(((MonitorMealSortModel) byInitials.getAdapter().getItem(i)).getFoodName());
        }
        assertTrue(found);
    }

    @Test
    public void theMealScreenListsTheFifteenFoodCategories() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddMealActivity.class);
        intent.putExtra("mealInputList", new ArrayList<MonitorMealSortModel>());
        NewAddMealActivity meal = Robolectric.buildActivity(NewAddMealActivity.class, intent).setup().get();
        ListView types = (ListView) meal.findViewById(R.id.listView);
        // The category list gets its adapter only after loading, so the test polls until one is
        // set.
        for (int i = 0; i < 100 && types.getAdapter() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(15, types.getAdapter().getCount());
        // Index 2 is the fruit category, and apples are the first of its foods.
        MealTypeEntitySortModel fruit = (MealTypeEntitySortModel) types.getAdapter().getItem(2);
        assertEquals("水果", fruit.getTypeName());
        assertEquals("苹果", fruit.getInfoList().get(0).getFoodName());
    }

    @Test
    public void clearingTheBoxBringsBackTheSavedSearches() {
        // Clearing the box switches back to the history list. Its first entry is the search just
        // made, held as a plain string.
        search("苹果");
        ((ClearEditText) activity.findViewById(R.id.searchText)).setText("");
        ListView history = (ListView) activity.findViewById(R.id.historyListView);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("苹果", history.getAdapter().getItem(0));
    }

    @Test
    public void aSecondTickedFoodIsKeptWithTheFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cl_HealthMonitorMealTypeListActivity.class);
        // Category id 1 with its title; an empty mealInputList means nothing is ticked when the
        // list opens.
        intent.putExtra("id", "1");
        intent.putExtra("title", "谷类");
        intent.putExtra("mealInputList", new ArrayList<MonitorMealSortModel>());
        Cl_HealthMonitorMealTypeListActivity foods = Robolectric.buildActivity(Cl_HealthMonitorMealTypeListActivity.class, intent).setup().get();
        ListView list = (ListView) foods.findViewById(R.id.meawlListView);
        // getView is called straight on the adapter, so each box belongs to a freshly inflated
        // row; the second box must stay checked after the first is ticked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.mealCheckBox).performClick();
        CheckBox second = (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.mealCheckBox);
        second.performClick();
        assertTrue(second.isChecked());
    }
}
