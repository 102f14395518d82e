/*
 * Makes request 211219 answer with a body that is not JSON, loads data through
 * SelectExpertPresenter with a stub view attached, and checks that the view is told about exactly
 * one load failure.
 */
package com.talvatia.app.presenter.healthexpert;

import static org.junit.Assert.assertEquals;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The expert filter list's presenter: what the view hears about a load. */
@RunWith(RobolectricTestRunner.class)
public class SelectExpertPresenterTest extends BackendTestBase {

    @Test
    public void aFailedLoadIsReportedToTheView() throws Exception {
        backend.put("211219", "<html>502</html>");
        int[] failures = new int[1];
        SelectExpertPresenter presenter = new SelectExpertPresenter();
        presenter.attachView(new SelectExpertConstact.View() {
            public void showLoadDataFail() { failures[0]++; }
            public void showLoadDataSuccess() { }
            public void showLoading() { }
            public void hideLoading() { }
        });
        presenter.loadData(1, 10, "s1");
        // Waits for the first failure; the count then shows the failure was reported once, not
        // twice.
        Waits.waitFor(() -> failures[0] > 0);
        assertEquals(1, failures[0]);
    }
}
