/*
 * Fills the tables with one drinking question whose answers all share the rule 0_20_0_两_I, then
 * opens it. One test splits the answers into two parts by item number and checks that the last
 * checkbox of the second part got a real height. The other checks that an amount above the rule's
 * limit is cut back to it.
 */
package com.talvatia.app.fragment.healthquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The drinking question (topic 1048): its second part, below the first on the page, shows every kind of drink to tick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the first part leaves the second only a little of the screen
public class WineQuestionTest extends BackendTestBase {

    /**
     * Every answer here goes to topic 1048 with the same rule, so the tests pass only the item,
     * the text, the field name and the title.
     */
    private static void answer(SQLiteDatabase db, int item, String answer, String bean, String title) {
        QuestionPage.answer(db, 1048, item, answer, bean, title, "0_20_0_两_I");
    }

    @Test
    public void everyDrinkOfTheSecondPartShows() throws Exception {
        SQLiteDatabase db = QuestionPage.emptyTables();
        QuestionPage.question(db, 1048, "您平时喝哪些酒", 10, 2);
        // Items 1 and 2 are the two parts, and the first row of each carries that part's title.
        answer(db, 1, "白酒_x_两", "baijiu", "平均每天喝的酒量_按最常喝的一种填写");
        answer(db, 1, "啤酒_x_瓶", "pijiu", "");
        answer(db, 1, "红酒_x_杯", "hongjiu", "");
        answer(db, 2, "黄酒_x_两", "huangjiu", "还喝哪些酒");
        answer(db, 2, "米酒_x_碗", "mijiu", "");
        db.close();

        View last = Views.withText(QuestionPage.open(backend, ""), "米酒");
        assertNotNull("the last drink of the second part is laid out", last);
        // A height above zero shows the checkbox was measured and laid out, not only created.
        // Under native graphics this depends on the room the first part leaves.
        assertTrue(last instanceof CheckBox && last.getHeight() > 0);
    }

    @Test
    public void anAmountAboveTheMostIsCutToTheMost() throws Exception {
        SQLiteDatabase db = QuestionPage.emptyTables();
        QuestionPage.question(db, 1048, "您平时喝哪些酒", 10, 1);
        answer(db, 1, "白酒_x_两", "baijiu", "平均每天喝的酒量_按最常喝的一种填写");
        answer(db, 1, "啤酒_x_瓶", "pijiu", "");
        db.close();

        View page = QuestionPage.open(backend, "");
        // The field is found under the parent of the 白酒 label, so it is that row's amount box and
        // not another ed1.
        EditText amount = ((View) Views.withText(page, "白酒").getParent()).findViewById(R.id.ed1);
        amount.setText("30"); // the rule 0_20_0_两_I allows at most 20
        assertEquals("20", amount.getText().toString());
    }
}
