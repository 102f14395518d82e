/*
 * Test helper shared by the question tests. emptyTables unpacks the bundled database and clears
 * its question and answer tables, and question and answer insert rows. The caller must close the
 * database before open starts the questionnaire, which reads those rows as it is set up. open also
 * stubs request 300015 with the saved answers and returns the view of the pager's first page. The
 * order matters: rows added after open are not part of the page it returns.
 */
package com.talvatia.app.fragment.healthquestion;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.healthassessmentfileplan.HealthQuestionnaireActivity;
import com.talvatia.app.utils.ZIPUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The risk questionnaire opened on question tables that hold only the rows a test puts in them. */
final class QuestionPage {
    private QuestionPage() {
    }

    /** Unpacks the app's tables and empties its questions and answers; the caller adds rows and closes it. */
    static SQLiteDatabase emptyTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Unpacks db.zip from the assets into the files directory on every call, so each test
        // starts from the bundled file before its tables are cleared.
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "HealthNewTable.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Both tables lose all their rows, so the questionnaire shows only what the test inserts.
        // The other tables of the file are left as unpacked.
        db.delete("healthquestion", null, null);
        db.delete("healthanswers", null, null);
        return db;
    }

    static void question(SQLiteDatabase db, int topic, String name, int type, int page) {
        ContentValues q = new ContentValues();
        // pagination and sex are fixed at 1 and 0 for every question row. The caller picks only
        // the topic, its text, the answer type and page_num.
        q.put("topic_id", topic); q.put("topic_name", name); q.put("answer_type", type); q.put("page_num", page); q.put("pagination", 1); q.put("sex", 0);
        db.insert("healthquestion", null, q);
    }

    /** One answer row; a null rule leaves editRule out. */
    static void answer(SQLiteDatabase db, int topic, int item, String answer, String bean, String title, String rule) {
        ContentValues v = new ContentValues();
        v.put("topic_id", topic); v.put("item_numbers", item); v.put("answer", answer); v.put("bean_name", bean);
        // upload_id and sex are the same for every answer row. item_topic_name is the title a row
        // shows; an empty string leaves it blank.
        v.put("upload_id", 1); v.put("item_topic_name", title); v.put("sex", 0);
        if (rule != null) v.put("editRule", rule);
        db.insert("healthanswers", null, v);
    }

    /** Opens the questionnaire with the saved answers the server gives (300015) and returns its first page. */
    static View open(FakeBackend backend, String savedAnswers) throws Exception {
        // The saved answers are spliced into infoList exactly as given, so they must be
        // comma-joined JSON objects. An empty string gives an empty list.
        backend.put("300015", "{\"state\":\"suc\",\"infoList\":[" + savedAnswers + "]}");
        Application app = RuntimeEnvironment.getApplication();
        // The extras are fixed, so every question test opens the same questionnaire, RISK001, for
        // the same gender and id.
        Intent intent = new Intent(app, HealthQuestionnaireActivity.class).putExtra("isFromWebView", true)
                .putExtra("gender", "2").putExtra("id", "d1").putExtra("flag", "2").putExtra("questType", "RISK001");
        HealthQuestionnaireActivity a = Robolectric.buildActivity(HealthQuestionnaireActivity.class, intent).setup().get();
        // The first page is read only after the saved-answer request was made, so the fields can
        // already hold those answers.
        Waits.waitForRequest(backend, "300015");
        Waits.waitFor(() -> true);
        ViewPager pager = a.findViewById(R.id.health_fillout_questionnare_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }
}
