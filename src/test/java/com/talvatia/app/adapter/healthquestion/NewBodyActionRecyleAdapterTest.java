/*
 * Binds two answer rows into NewBodyActionRecyleAdapter, types a duration into the time box of the
 * second, untitled row, and checks how the typed text is split between the two rows' answer
 * values.
 */
package com.talvatia.app.adapter.healthquestion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.talvatia.app.R;
import com.talvatia.app.bean.NewHealthAnswerAll;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The physical-activity rows: a titled row holds the hours, the untitled row after it the minutes. */
@RunWith(RobolectricTestRunner.class)
public class NewBodyActionRecyleAdapterTest {

    /**
     * Every row shares the bean name walk, one item and the edit rule 0_24_1_小时_0; only the title
     * and the answer differ between rows.
     */
    private static NewHealthAnswerAll row(String title, String answer) {
        NewHealthAnswerAll row = new NewHealthAnswerAll();
        row.setBean_name("walk");
        row.setItemTitle(title);
        row.setAnswer(answer);
        row.setItemNumbers(1);
        row.setEditRule("0_24_1_小时_0");
        return row;
    }

    @Test
    public void hoursTypedInAnUntitledRowGoToTheRowBeforeIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NewHealthAnswerAll> rows = new ArrayList<>();
        rows.add(row("步行", "A"));
        rows.add(row("", "E"));
        NewBodyActionRecyleAdapter adapter = new NewBodyActionRecyleAdapter(null, activity, rows, null);
        NewBodyActionRecyleAdapter.RadioViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 1);

        EditText time = (EditText) holder.itemView.findViewById(R.id.et_EditText2);
        time.performClick();
        // Typing 1小时30 into row 1 must store the 1 before 小时 on row 0 and the 30 after it on row
        // 1.
        time.setText("1小时30");
        assertEquals("1", rows.get(0).getAnswerValue());
        assertEquals("30", rows.get(1).getAnswerValue());
    }
}
