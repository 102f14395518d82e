package com.talvatia.app.fragment.healthquestion;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Views;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.healthassessmentfileplan.HealthQuestionnaireActivity;
import com.talvatia.app.utils.ZIPUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The food frequency question (topic 1037): a saved answer is shown again when the questionnaire reopens. */
@RunWith(RobolectricTestRunner.class)
public class FoodFrequencyQuestionTest {

    private static void answer(SQLiteDatabase db, int item, String answer, String bean, String title) {
        ContentValues v = new ContentValues();
        v.put("topic_id", 1037); v.put("item_numbers", item); v.put("answer", answer); v.put("bean_name", bean);
        v.put("upload_id", 1); v.put("item_topic_name", title); v.put("sex", 0);
        db.insert("healthanswers", null, v);
    }

    @Test
    public void theSavedTimesADayAreSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "HealthNewTable.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("healthquestion", null, null);
        db.delete("healthanswers", null, null);
        ContentValues q = new ContentValues();
        q.put("topic_id", 1037); q.put("topic_name", "您平时吃下列食物的频率"); q.put("answer_type", 7); q.put("page_num", 1); q.put("pagination", 1); q.put("sex", 0);
        db.insert("healthquestion", null, q);
        String[] week = {"每天", "每周4-6次", "每周1-3次", "每周不到1次"};
        for (int i = 0; i < 4; i++) answer(db, 1, week[i], "grain_week", i == 0 ? "谷类_N" : "");
        String[] day = {"1次", "2次", "3次", "4次及以上"};
        for (int i = 0; i < 4; i++) answer(db, 101, day[i], "grain_day", "");
        db.close();

        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("300015", "{\"state\":\"suc\",\"infoList\":[{\"id\":{\"dicFieldName\":\"grain_week\",\"valueNumber\":\"1\"}},"
                    + "{\"id\":{\"dicFieldName\":\"grain_day\",\"valueNumber\":\"2\"}}]}");
            Intent intent = new Intent(app, HealthQuestionnaireActivity.class).putExtra("isFromWebView", true)
                    .putExtra("gender", "2").putExtra("id", "d1").putExtra("flag", "2").putExtra("questType", "RISK001");
            HealthQuestionnaireActivity a = Robolectric.buildActivity(HealthQuestionnaireActivity.class, intent).setup().get();
            Waits.waitForRequest(backend, "300015");
            Waits.waitFor(() -> true);
            ViewPager pager = a.findViewById(R.id.health_fillout_questionnare_viewpager);
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
            Spinner perDay = ((View) Views.withText(page, "谷类").getParent()).findViewById(R.id.pagerSpinner4);
            TextView shown = perDay.getSelectedView().findViewById(android.R.id.text1);
            assertEquals("2次", shown.getText().toString()); // the entry before it was shown, and saved back as the answer
        } finally {
            backend.stop();
        }
    }
}
