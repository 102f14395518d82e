/*
 * Builds the question tables with one food frequency question whose answers have a week part and a
 * day part. It then opens the questionnaire with saved values for both and checks that the day
 * spinner of the grain row shows the saved day entry.
 */
package com.talvatia.app.fragment.healthquestion;

import static com.talvatia.app.fragment.healthquestion.QuestionPage.answer;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The food frequency question (topic 1037): a saved answer is shown again when the questionnaire reopens. */
@RunWith(RobolectricTestRunner.class)
public class FoodFrequencyQuestionTest extends BackendTestBase {

    @Test
    public void theSavedTimesADayAreSelected() throws Exception {
        SQLiteDatabase db = QuestionPage.emptyTables();
        QuestionPage.question(db, 1037, "您平时吃下列食物的频率", 7, 1);
        String[] week = {"每天", "每周4-6次", "每周1-3次", "每周不到1次"};
        // Only the first week answer carries the row title. That title is the text the test later
        // finds the row by.
        for (int i = 0; i < 4; i++) answer(db, 1037, 1, week[i], "grain_week", i == 0 ? "谷类_N" : "", null);
        String[] day = {"1次", "2次", "3次", "4次及以上"};
        for (int i = 0; i < 4; i++) answer(db, 1037, 101, day[i], "grain_day", "", null);
        db.close();

        // The saved answers give valueNumber 1 for grain_week and 2 for grain_day. Value 2 must
        // leave the day spinner showing 2次.
        View page = QuestionPage.open(backend, "{\"id\":{\"dicFieldName\":\"grain_week\",\"valueNumber\":\"1\"}},"
                + "{\"id\":{\"dicFieldName\":\"grain_day\",\"valueNumber\":\"2\"}}");
        // The spinner is looked up under the parent of the view with text 谷类. This ties it to that
        // row rather than to any other spinner with the same id.
        Spinner perDay = ((View) Views.withText(page, "谷类").getParent()).findViewById(R.id.pagerSpinner4);
        TextView shown = perDay.getSelectedView().findViewById(android.R.id.text1);
        assertEquals("2次", shown.getText().toString()); // the entry before it was shown, and saved back as the answer
    }
}
