/*
 * Fills in the RISK004 chronic-disease questionnaire page by page. Each test unpacks the bundled
 * database, opens a draft through open and waits for the draft query. choose and click find a
 * question by its title on a ViewPager page and press the radio button with a given label, so
 * answers are picked by visible text. The first test covers refusing an unanswered page, paging
 * and the submitted codes; the second shows gender reducing the page count.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.ZIPUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detailed chronic-disease questionnaire (RISK004) from the bundled HealthTable.db, reopened as a draft from the list. */
@RunWith(RobolectricTestRunner.class)
public class Ly_Health_Chronic_QuestionActivityTest {

    /**
     * Relies on getItem returning a fragment whose view already exists. Titles that do not match
     * are skipped, so a question name that matches nothing fails silently, while a matched
     * question without the option fails the assertion.
     */
    private static void choose(ViewPager pager, int page, String question, String option) {
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        // The scroll view's single child holds one view per question.
        ViewGroup topics = (ViewGroup) ((ViewGroup) root.findViewById(R.id.health_question_viewpager_scrollview)).getChildAt(0);
        for (int i = 0; i < topics.getChildCount(); i++) {
            View topic = topics.getChildAt(i);
            TextView title = topic.findViewById(R.id.health_fillout_question_one_viewpager_question);
            if (question.equals(title.getText().toString())) assertTrue(click(topic, option));
        }
    }

    /**
     * Depth-first search that stops at the first radio button whose label equals the text; the
     * click runs that button's own handler.
     */
    private static boolean click(View v, String text) {
        if (v instanceof RadioButton && text.equals(((RadioButton) v).getText().toString())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens a draft (flag 0) of the RISK004 questionnaire as Cl_HealthWenjuanListActivity does, for a user of this gender. */
    private static Ly_Health_Chronic_QuestionActivity open(FakeBackend backend, String gender) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The questions are read from the unpacked database, so this must run before the activity
        // is built. Each call unpacks again into the same files dir.
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        // An empty infoList gives a draft with no stored answers.
        backend.put("300014", "{\"state\":\"suc\",\"infoList\":[]}");
        // flag "0" opens the draft. The id d9 is sent back later in the submit request.
        Intent intent = new Intent(app, Ly_Health_Chronic_QuestionActivity.class)
                .putExtra("entity", new HealthRiskAssesssment()).putExtra("type", 1)
                .putExtra("userId", "u1").putExtra("gender", gender)
                .putExtra("id", "d9").putExtra("flag", "0").putExtra("questType", "RISK004");
        Ly_Health_Chronic_QuestionActivity a =
                Robolectric.buildActivity(Ly_Health_Chronic_QuestionActivity.class, intent).setup().get();
        // Returns as soon as the draft query has been recorded.
        Waits.waitForRequest(backend, "300014");
        return a;
    }

    @Test
    public void answersEachPageRefusingAnUnansweredOneAndSubmits() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            final Ly_Health_Chronic_QuestionActivity a = open(backend, "2");
            // The draft is loaded with the clientQuery operation.
            assertTrue(backend.requests("300014").get(0).body.contains("clientQuery"));
            TextView page = a.findViewById(R.id.health_fillout_questionnare_now_number);
            // Gender "2" gives two pages.
            assertEquals("/2", ((TextView) a.findViewById(R.id.tv_all)).getText().toString());
            assertEquals("1", page.getText().toString());

            ViewPager pager = a.findViewById(R.id.health_fillout_questionnare_viewpager);
            View next = a.findViewById(R.id.health_fillout_questionnare_next);
            choose(pager, 0, "您的婚姻状况", "已婚");
            next.performClick();
            // One of page one's questions is still unanswered, so next shows the toast and stays
            // on page 1.
            assertEquals("当前页面题目未做完!", ShadowToast.getTextOfLatestToast());
            assertEquals("1", page.getText().toString());

            choose(pager, 0, "您是否吸烟", "否");
            next.performClick();
            // The condition is always true, so this call is there only for whatever waiting
            // waitFor does before it returns.
            Waits.waitFor(() -> true);
            assertEquals("2", page.getText().toString());
            choose(pager, 1, "您是否处于孕期", "否");

            // on the last page "next" offers to store or submit the finished questionnaire
            backend.put("300012", "{\"state\":\"suc\"}");
            next.performClick();
            // button2 is the submit choice, as the clientSubmit in the sent request shows.
            ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
            Waits.waitFor(a::isFinishing);
            String sent = backend.requests("300012").get(0).body;
            // Answers go out as codes: 已婚 as 2 and each 否 as 2.
            assertTrue(sent, sent.contains("\"marital\":\"2\"") && sent.contains("\"smoke\":\"2\"") && sent.contains("\"pregnant\":\"2\""));
            assertTrue(sent, sent.contains("clientSubmit") && sent.contains("d9") && sent.contains("u1"));
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        } finally {
            backend.stop();
        }
    }

    /** A man is not asked whether he is pregnant: the questionnaire ends after its first page. */
    @Test
    public void aManIsNotAskedAboutPregnancy() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Gender "1" drops the pregnancy question, and the second page goes with it.
            Ly_Health_Chronic_QuestionActivity a = open(backend, "1");
            assertEquals("/1", ((TextView) a.findViewById(R.id.tv_all)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
