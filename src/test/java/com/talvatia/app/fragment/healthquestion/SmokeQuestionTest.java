package com.talvatia.app.fragment.healthquestion;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.talvatia.app.R;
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

/** The smoking question (topic 1019): its amount field takes a decimal when the rule's type is F. */
@RunWith(RobolectricTestRunner.class)
public class SmokeQuestionTest {

    private static void answer(SQLiteDatabase db, String answer, String bean, String title, String rule) {
        ContentValues v = new ContentValues();
        v.put("topic_id", 1019); v.put("item_numbers", 1); v.put("answer", answer); v.put("bean_name", bean);
        v.put("upload_id", 1); v.put("item_topic_name", title); v.put("editRule", rule); v.put("sex", 0);
        db.insert("healthanswers", null, v);
    }

    @Test
    public void aDecimalAmountIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "HealthNewTable.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("healthquestion", null, null);
        db.delete("healthanswers", null, null);
        ContentValues q = new ContentValues();
        q.put("topic_id", 1019); q.put("topic_name", "您平均每天吸烟多少"); q.put("answer_type", 10); q.put("page_num", 1); q.put("pagination", 1); q.put("sex", 0);
        db.insert("healthquestion", null, q);
        answer(db, "请选择_支_包", "smoke_unit", "吸烟量_N", "");
        answer(db, "数量_x_支", "smoke_amount", "", "0_100_0_支_F");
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
            EditText amount = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.ed);
            amount.requestFocus(); // focus puts on the field's rule check
            amount.setText("1.5"); // was read as a whole number and threw
            assertEquals("1.5", amount.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
