/*
 * Exercises the search screen in service mode (type 1), which takes no backend replies. A word
 * searched from the keyboard is returned to the caller as searchStr and stored in the service
 * history, and the next opening offers it there. Words saved to the sport history do not appear in
 * this list.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.db.HistorySportSeekDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service tab's search: a searched word goes back to the tab and into the history, which offers it next time. */
@RunWith(RobolectricTestRunner.class)
public class ServeSearchTest {

    /**
     * Opens the search screen with an empty starting text and the hint the tab would pass.
     */
    private static ExpertOrServeSeachActivity open() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExpertOrServeSeachActivity.class)
                .putExtra("type", 1).putExtra("searchContent", "").putExtra("searchHintContent", "搜索服务");
        return Robolectric.buildActivity(ExpertOrServeSeachActivity.class, open).setup().get();
    }

    @Test
    public void searchedWordIsReturnedAndOfferedAgain() {
        ExpertOrServeSeachActivity search = open();
        EditText text = search.findViewById(R.id.searchText);
        assertEquals("搜索服务", text.getHint().toString());
        text.setText("上门护理");
        // The keyboard's search action both returns the word and closes the screen.
        search.onEditorAction(text, EditorInfo.IME_ACTION_SEARCH, null);
        assertTrue(search.isFinishing());
        assertEquals("上门护理", shadowOf(search).getResultIntent().getStringExtra("searchStr"));

        ExpertOrServeSeachActivity again = open();
        ListView history = again.findViewById(R.id.historyListView);
        // populateItems lays out the list rows, so getChildAt(0) exists for the click below.
        shadowOf(history).populateItems();
        assertEquals(1, history.getAdapter().getCount());
        // Tapping a history row returns its word exactly as a typed search would.
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals("上门护理", shadowOf(again).getResultIntent().getStringExtra("searchStr"));
    }

    @Test
    public void sportSearchesStayOutOfTheHistory() {
        // Saves a word to the sport search history, which the service history list must not show.
        HistorySportSeekDAO.INSTANCE.insertHistory(RuntimeEnvironment.getApplication(), "跑步");
        ListView history = open().findViewById(R.id.historyListView);
        assertEquals(0, history.getAdapter().getCount());
    }
}
