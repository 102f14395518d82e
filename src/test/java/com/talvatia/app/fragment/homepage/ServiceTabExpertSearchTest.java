/*
 * Clicks through the service tab of MainActivity to its expert list, then checks the 660100
 * expert-list request as search text and filters are applied. Each filter is picked from the
 * latest pop-up window by the text of its radio button. Every change must send a new 660100
 * request whose body still carries the earlier choices. The tests count requests before each step
 * and wait for the count to grow, since the requests run off the main thread.
 */
package com.talvatia.app.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.healthservice.ExpertOrServeSeachActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service tab's expert page: chosen from the column pop-up, searched by name, then narrowed by the sort and service filters. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabExpertSearchTest extends BackendTestBase {

    /**
     * The most recent pop-up the application showed, read from the shadow rather than from the
     * view tree.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Expects the pop-up's content view to hold the radio group as its first child. Every button
     * whose text matches is clicked, and none if no text matches.
     */
    static void choose(String text) {
        RadioGroup group = (RadioGroup) ((ViewGroup) popup().getContentView()).getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            if (b.getText().toString().equals(text)) b.performClick();
        }
    }

    /**
     * Counts data rows only by taking headers and footers out of the adapter count. For example,
     * two experts with one header and one footer give 4 − 1 − 1 = 2.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Body of the newest request of that type. It throws if no such request was sent.
     */
    static String lastBody(FakeBackend b, String infoType) {
        return b.requests(infoType).get(b.requests(infoType).size() - 1).body;
    }

    /** Opens the service tab and switches it to its expert list. */
    private static Tab_SeverFragment expertTab(MainActivity main) {
        main.findViewById(R.id.main_tab_sever).performClick();
        // Running the pending transactions and then idling the looper makes sure the tab's
        // fragment is attached and has a view before it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        Tab_SeverFragment tab = (Tab_SeverFragment) main.getSupportFragmentManager().findFragmentByTag(Tab_SeverFragment.class.getName());
        tab.getView().findViewById(R.id.iv_column).performClick();
        // The column pop-up must be open before expertRadio can be found in it.
        popup().getContentView().findViewById(R.id.expertRadio).performClick();
        return tab;
    }

    private static View experts(Tab_SeverFragment tab) {
        // The expert list is a child fragment of the tab, so null comes back if it is not among
        // the attached fragments.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ServiceExpertFragment) return f.getView();
        }
        return null;
    }

    @Test
    public void searchesAndFiltersTheExperts() throws Exception {
        backend.put("660100", "{\"rows\":[{\"userId\":\"d1\",\"docName\":\"王医生\",\"disArray\":[]},{\"userId\":\"d2\",\"docName\":\"王二\",\"disArray\":[]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tab_SeverFragment tab = expertTab(main);
        Waits.waitForRequest(backend, "660100");
        View experts = experts(tab);
        ListView list = experts.findViewById(R.id.lv_sever_item);
        // Waits for the two stubbed experts to fill the list.
        Waits.waitFor(() -> rows(list) == 2);
        assertEquals(2, rows(list));

        tab.getView().findViewById(R.id.rl_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertOrServeSeachActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("type", -1));
        // The count is taken before the result comes back, so the wait below sees only the request
        // the search triggers.
        int sent = backend.requests("660100").size();
        // receiveResult hands the search text back as if the search screen had finished with
        // RESULT_OK.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("searchStr", "王"));
        Waits.waitFor(() -> backend.requests("660100").size() > sent);
        assertEquals("王", ((TextView) tab.getView().findViewById(R.id.tv_search)).getText().toString());
        assertTrue(lastBody(backend, "660100").contains("\"searchValue\":\"王\""));

        experts.findViewById(R.id.ll_02).performClick();
        // The count is taken after the filter bar opens but before a choice is made, so only the
        // choice's request is counted.
        int sent2 = backend.requests("660100").size();
        choose("离我最近");
        Waits.waitFor(() -> backend.requests("660100").size() > sent2);
        assertEquals("离我最近", ((TextView) experts.findViewById(R.id.tvFilter2)).getText().toString());
        assertTrue(lastBody(backend, "660100").contains("\"orderType\":\"3\""));

        experts.findViewById(R.id.ll_03).performClick();
        int sent3 = backend.requests("660100").size();
        choose("图文服务");
        Waits.waitFor(() -> backend.requests("660100").size() > sent3);
        String body = lastBody(backend, "660100");
        // The service filter request must keep the sort order and the search text chosen before
        // it.
        assertTrue(body, body.contains("\"serviceWay\":\"134603\"") && body.contains("\"orderType\":\"3\"") && body.contains("\"searchValue\":\"王\""));
    }

    /** The type filter is picked while the type list has not loaded (the server sent no types). */
    @Test
    public void typeFilterWithoutLoadedTypesReloadsTheExperts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tab_SeverFragment tab = expertTab(main);
        // Waiting on 660104 shows the type list was asked for before the filter bar is used.
        Waits.waitForRequest(backend, "660104");
        View experts = experts(tab);

        experts.findViewById(R.id.ll_01).performClick();
        int sent = backend.requests("660100").size();
        choose("全部");
        Waits.waitFor(() -> backend.requests("660100").size() > sent);
        assertEquals("全部", ((TextView) experts.findViewById(R.id.tvFilter1)).getText().toString());
        // Picking 全部 sends an empty docType, so the list reloads without a type.
        assertTrue(lastBody(backend, "660100").contains("\"docType\":\"\""));
    }
}
