/*
 * Puts in one smoking question with a unit answer and an amount answer whose rule ends in F. It
 * opens the questionnaire with no saved answers and checks that a decimal typed into the amount
 * field stays as typed.
 */
package com.talvatia.app.fragment.healthquestion;

import static com.talvatia.app.fragment.healthquestion.QuestionPage.answer;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The smoking question (topic 1019): its amount field takes a decimal when the rule's type is F. */
@RunWith(RobolectricTestRunner.class)
public class SmokeQuestionTest extends BackendTestBase {

    @Test
    public void aDecimalAmountIsKept() throws Exception {
        SQLiteDatabase db = QuestionPage.emptyTables();
        QuestionPage.question(db, 1019, "您平均每天吸烟多少", 10, 1);
        // An empty rule string is stored as an empty editRule, unlike null, which leaves the
        // column out.
        answer(db, 1019, 1, "请选择_支_包", "smoke_unit", "吸烟量_N", "");
        answer(db, 1019, 1, "数量_x_支", "smoke_amount", "", "0_100_0_支_F");
        db.close();

        // With no saved answers the field starts empty, so the only text in it is what the test
        // types.
        EditText amount = QuestionPage.open(backend, "").findViewById(R.id.ed);
        amount.requestFocus(); // focus puts on the field's rule check
        amount.setText("1.5"); // was read as a whole number and threw
        assertEquals("1.5", amount.getText().toString());
    }
}
