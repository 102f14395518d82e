/*
 * Runs three older questionnaire screens against the backend from BackendTestBase, using the
 * SQLite tables unpacked from the db.zip asset. Each screen is opened with the extras the list or
 * the report page passes, then waits for its load request: 300014 for the list draft, 300015 from
 * the report page. Most tests then go through fillRefuseAndSubmit, which checks the refusal toast,
 * answers the rest and reads the 300012 submit request. find and firstEditText search a view tree
 * depth first. choose climbs from a question's title to the nearest ancestor that holds the wanted
 * radio option.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.ZIPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The older questionnaire versions (RISK002 old-age, RISK003 simple, the general one) as the list and the report page open them. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireVersionsTest extends BackendTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Unpacks the questionnaire databases into the files directory, where the activities and
        // the temperature test open them.
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        // Every submit in this class gets a success reply.
        backend.put("300012", "{\"state\":\"suc\"}");
    }

    /**
     * Returns the first TextView, in pre-order, whose text equals the given text exactly, or null
     * when none matches.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Ticks the option of the question with this title on the given page. */
    private static RadioButton choose(Activity a, int page, String question, String option) {
        ViewPager pager = a.findViewById(R.id.health_fillout_questionnare_viewpager);
        View p = find(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView(), question);
        // Starting at the title's parent and moving outward, the first ancestor that contains a
        // RadioButton with the option's text wins. This picks the option closest to this question
        // over the same label under another question.
        for (ViewParent up = p.getParent(); up instanceof ViewGroup; up = up.getParent()) {
            TextView o = find((View) up, option);
            if (o instanceof RadioButton) {
                o.performClick();
                return (RadioButton) o;
            }
        }
        // If no ancestor holds the option, the test fails with the option's name.
        throw new AssertionError(option);
    }

    /** Page one with smoking unanswered is refused, then all three answered and submitted; returns what was sent. */
    private String fillRefuseAndSubmit(Activity a, String refusal) throws Exception {
        TextView page = a.findViewById(R.id.health_fillout_questionnare_now_number);
        View next = a.findViewById(R.id.health_fillout_questionnare_next);
        // The questionnaire has two pages in all.
        assertEquals("/2", ((TextView) a.findViewById(R.id.tv_all)).getText().toString());
        next.performClick();
        // Smoking is still unanswered, so next is refused and the page number stays 1.
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertEquals("1", page.getText().toString());
        choose(a, 0, "您是否吸烟", "否");
        next.performClick();
        Waits.waitFor(() -> true);
        assertEquals("2", page.getText().toString());
        choose(a, 1, "您是否处于孕期", "否");
        next.performClick();
        // button2 of the dialog shown after the last page submits, and the screen must then finish
        // with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        Waits.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String sent = backend.requests("300012").get(0).body;
        // Marital comes from the caller, either by a tap or from the server's saved answer. Each
        // of the chosen options here is sent as "2".
        assertTrue(sent, sent.contains("clientSubmit") && sent.contains("\"marital\":\"2\"")
                && sent.contains("\"smoke\":\"2\"") && sent.contains("\"pregnant\":\"2\""));
        return sent;
    }

    @Test
    public void oldAgeDraftFromTheListIsFilledRefusedAndSubmitted() throws Exception {
        backend.put("300014", "{\"state\":\"suc\",\"infoList\":[]}");
        Intent intent = new Intent(app, Old_Ly_Health_Chronic_QuestionActivity.class)
                .putExtra("entity", new HealthRiskAssesssment()).putExtra("type", 1)
                .putExtra("userId", "u2").putExtra("gender", "2")
                .putExtra("id", "d2").putExtra("flag", "0").putExtra("questType", "RISK002");
        Activity a = Robolectric.buildActivity(Old_Ly_Health_Chronic_QuestionActivity.class, intent).setup().get();
        Waits.waitForRequest(backend, "300014");
        // This RISK002 draft has no saved answers, so marriage is answered here before the shared
        // steps.
        RadioButton married = choose(a, 0, "您的婚姻状况", "已婚");
        // the chosen answer looks unlike the others
        ViewGroup answers = (ViewGroup) married.getParent();
        // Picks a sibling to compare with: index 1 if married is first, otherwise index 0.
        RadioButton other = (RadioButton) answers.getChildAt(answers.indexOfChild(married) == 0 ? 1 : 0);
        // The checked button's current drawable state must differ from that of an unchecked
        // sibling.
        assertNotSame(other.getButtonDrawable().getCurrent().getConstantState(),
                married.getButtonDrawable().getCurrent().getConstantState());
        String sent = fillRefuseAndSubmit(a, "当前题目未做完!");
        assertTrue(sent, sent.contains("d2") && sent.contains("u2"));
    }

    @Test
    public void simpleOneFromTheReportPageKeepsTheServersAnswers() throws Exception {
        // The saved marital answer with value 2 must come back ticked on 已婚.
        backend.put("300015", "{\"state\":\"suc\",\"infoList\":[{\"id\":{\"dicFieldName\":\"marital\",\"valueNumber\":\"2\"}}]}");
        Activity a = openSimpleFromTheReportPage();
        assertTrue(backend.requests("300015").get(0).body.contains("d3"));
        // the married answer from the server's list shows ticked and is sent back unchanged
        ViewPager pager = a.findViewById(R.id.health_fillout_questionnare_viewpager);
        View married = find(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView(), "已婚");
        assertTrue(((RadioButton) married).isChecked());
        // fillRefuseAndSubmit still finds marital "2" in the submit, although nothing here taps
        // it.
        assertTrue(fillRefuseAndSubmit(a, "当前题目未做完!").contains("d3"));
    }

    private Activity openSimpleFromTheReportPage() throws Exception {
        // Passes the extras the report page uses (isFromWebView, flag 2 and RISK003) and no
        // userId.
        Intent intent = new Intent(app, Simple_Ly_Health_Chronic_QuestionActivity.class)
                .putExtra("isFromWebView", true).putExtra("gender", "2")
                .putExtra("id", "d3").putExtra("flag", "2").putExtra("questType", "RISK003");
        Activity a = Robolectric.buildActivity(Simple_Ly_Health_Chronic_QuestionActivity.class, intent).setup().get();
        Waits.waitForRequest(backend, "300015");
        return a;
    }

    /** A decimal field whose rule bounds have a fractional part opens its picker on those bounds' whole parts. */
    @Test
    public void simpleOnesDecimalFieldWithFractionalBoundsOpensItsPicker() throws Exception {
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getFilesDir() + "/SimpleHealthTable.db", null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        // Adds one question and its decimal answer rule to the unpacked simple database before the
        // activity reads it.
        db.execSQL("INSERT INTO healthquestionnaire VALUES (0, '您的体温', 5, 1, '', 1, 0)");
        db.execSQL("INSERT INTO healthanswer (item_numbers, answer, bean_name, upload_id, item_topic_name, editRule, topic_id, sex)"
                + " VALUES (1, 'E_℃', 'temperature', 1, '体温', '35.5_42.5_36.5_℃_F', 0, 0)");
        db.close();
        backend.put("300015", "{\"state\":\"suc\",\"infoList\":[]}");
        Activity a = openSimpleFromTheReportPage();
        ViewPager pager = a.findViewById(R.id.health_fillout_questionnare_viewpager);
        View question = find(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView(), "您的体温");
        View field = null;
        // Climbs from the question title until an ancestor contains an EditText, which is taken as
        // this question's field.
        for (ViewParent up = question.getParent(); field == null && up instanceof ViewGroup; up = up.getParent()) {
            field = firstEditText((View) up);
        }
        field.performClick();
        Waits.waitFor(() -> true);
        NumberPicker whole = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker3);
        assertEquals(35, whole.getMinValue());
        assertEquals(42, whole.getMaxValue());
        assertEquals(36, whole.getValue());
    }

    /**
     * Returns the first EditText under v in pre-order, or null.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void generalOneFromTheReportPageIsFilledRefusedAndSubmitted() throws Exception {
        backend.put("300015", "{\"state\":\"suc\",\"infoList\":[]}");
        Intent intent = new Intent(app, HealthQuestionnaireActivity.class)
                .putExtra("isFromWebView", true).putExtra("gender", "2")
                .putExtra("id", "d1").putExtra("flag", "2").putExtra("questType", "RISK001");
        Activity a = Robolectric.buildActivity(HealthQuestionnaireActivity.class, intent).setup().get();
        Waits.waitForRequest(backend, "300015");
        // The general questionnaire has no saved answers either, so marriage is chosen first. Its
        // refusal text differs from the other two.
        choose(a, 0, "您的婚姻状况", "已婚");
        assertTrue(fillRefuseAndSubmit(a, "当前页面题目未做完!").contains("d1"));
    }

    /** A draft opened offline has no pages; tapping save there does nothing. */
    @Test
    public void generalOneOpenedOfflineIgnoresSave() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the activity see itself as offline. No reply is
        // registered for 300014.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, HealthQuestionnaireActivity.class).putExtra("userId", "u1")
                .putExtra("gender", "2").putExtra("id", "d1").putExtra("flag", "0").putExtra("questType", "RISK001");
        Activity a = Robolectric.buildActivity(HealthQuestionnaireActivity.class, intent).setup().get();
        // The save button is reached through its private field by reflection.
        java.lang.reflect.Field save = HealthQuestionnaireActivity.class.getDeclaredField("title_iv_save");
        save.setAccessible(true);
        ((View) save.get(a)).performClick();
        // Save must neither send 300014 nor close the screen.
        assertTrue(backend.requests("300014").isEmpty());
        assertFalse(a.isFinishing());
    }
}
