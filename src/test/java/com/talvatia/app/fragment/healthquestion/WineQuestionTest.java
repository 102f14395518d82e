package com.talvatia.app.fragment.healthquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The drinking question (topic 1048): its second part, below the first on the page, shows every kind of drink to tick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the first part leaves the second only a little of the screen
public class WineQuestionTest {

    private static void answer(SQLiteDatabase db, int item, String answer, String bean, String title) {
        ContentValues v = new ContentValues();
        v.put("topic_id", 1048); v.put("item_numbers", item); v.put("answer", answer); v.put("bean_name", bean);
        v.put("upload_id", 1); v.put("item_topic_name", title); v.put("editRule", "0_20_0_两_I"); v.put("sex", 0);
        db.insert("healthanswers", null, v);
    }

    @Test
    public void everyDrinkOfTheSecondPartShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "HealthNewTable.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("healthquestion", null, null);
        db.delete("healthanswers", null, null);
        ContentValues q = new ContentValues();
        q.put("topic_id", 1048); q.put("topic_name", "您平时喝哪些酒"); q.put("answer_type", 10); q.put("page_num", 2); q.put("pagination", 1); q.put("sex", 0);
        db.insert("healthquestion", null, q);
        answer(db, 1, "白酒_x_两", "baijiu", "平均每天喝的酒量_按最常喝的一种填写");
        answer(db, 1, "啤酒_x_瓶", "pijiu", "");
        answer(db, 1, "红酒_x_杯", "hongjiu", "");
        answer(db, 2, "黄酒_x_两", "huangjiu", "还喝哪些酒");
        answer(db, 2, "米酒_x_碗", "mijiu", "");
        db.close();

        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("300015", "{\"state\":\"suc\",\"infoList\":[]}");
            Intent intent = new Intent(app, HealthQuestionnaireActivity.class).putExtra("isFromWebView", true)
                    .putExtra("gender", "2").putExtra("id", "d1").putExtra("flag", "2").putExtra("questType", "RISK001");
            HealthQuestionnaireActivity a = Robolectric.buildActivity(HealthQuestionnaireActivity.class, intent).setup().get();
            Waits.waitForRequest(backend, "300015");
            Waits.waitFor(() -> true);
            ViewPager pager = a.findViewById(R.id.health_fillout_questionnare_viewpager);
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
            View last = Views.withText(page, "米酒");
            assertNotNull("the last drink of the second part is laid out", last);
            assertTrue(last instanceof CheckBox && last.getHeight() > 0);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anAmountAboveTheMostIsCutToTheMost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "HealthNewTable.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("healthquestion", null, null);
        db.delete("healthanswers", null, null);
        ContentValues q = new ContentValues();
        q.put("topic_id", 1048); q.put("topic_name", "您平时喝哪些酒"); q.put("answer_type", 10); q.put("page_num", 1); q.put("pagination", 1); q.put("sex", 0);
        db.insert("healthquestion", null, q);
        answer(db, 1, "白酒_x_两", "baijiu", "平均每天喝的酒量_按最常喝的一种填写");
        answer(db, 1, "啤酒_x_瓶", "pijiu", "");
        db.close();

        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("300015", "{\"state\":\"suc\",\"infoList\":[]}");
            Intent intent = new Intent(app, HealthQuestionnaireActivity.class).putExtra("isFromWebView", true)
                    .putExtra("gender", "2").putExtra("id", "d1").putExtra("flag", "2").putExtra("questType", "RISK001");
            HealthQuestionnaireActivity a = Robolectric.buildActivity(HealthQuestionnaireActivity.class, intent).setup().get();
            Waits.waitForRequest(backend, "300015");
            Waits.waitFor(() -> true);
            ViewPager pager = a.findViewById(R.id.health_fillout_questionnare_viewpager);
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
            EditText amount = ((View) Views.withText(page, "白酒").getParent()).findViewById(R.id.ed1);
            amount.setText("30"); // the rule 0_20_0_两_I allows at most 20
            assertEquals("20", amount.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
