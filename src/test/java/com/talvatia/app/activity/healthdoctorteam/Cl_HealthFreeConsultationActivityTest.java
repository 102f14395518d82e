/*
 * Tests the free quick consultation screen and its reward page. A question that is too short is
 * refused locally, without sending 660096. The backend is given two replies for 660096 in turn:
 * the first reports the daily limit and the second accepts. The same question is therefore sent
 * twice, and the screen closes only after the second send. The reward test runs with no backend.
 * The reward page is built from the intent the consultation screen starts, and its result is fed
 * back to that screen.
 */
package com.talvatia.app.activity.healthdoctorteam;

import static com.talvatia.app.Waits.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The free quick consultation of the "my" menu: too short a question is refused, the daily limit shown, a good one sent (660096); a reward set on the reward page. */
@RunWith(RobolectricTestRunner.class)
public class Cl_HealthFreeConsultationActivityTest {


    @Test
    public void refusesAShortQuestionShowsTheDailyLimitAndSendsTheQuestion() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // The replies are consumed in order. The first send gets more_than_three_times and the
            // second gets suc.
            backend.put("660096", "{\"state\":\"more_than_three_times\"}",
                    "{\"state\":\"suc\",\"QId\":\"q1\",\"QType\":\"serviceOrderConsult\",\"orderCode\":\"c1\",\"payment\":\"0\"}");
            Cl_HealthFreeConsultationActivity a = Robolectric.buildActivity(Cl_HealthFreeConsultationActivity.class).setup().get();
            EditText input = (EditText) a.findViewById(R.id.inputEdit);

            // This five-character question is below the 15-character minimum, so a toast appears
            // and no request is made.
            input.setText("头疼三天了");
            a.findViewById(R.id.submitBtn).performClick();
            assertEquals("咨询内容不能少于15汉字!", ShadowToast.getTextOfLatestToast());
            assertTrue(backend.requests("660096").isEmpty());

            String question = "最近三天一直头疼，晚上睡不好，白天没有精神，需要做什么检查";
            input.setText(question);
            a.findViewById(R.id.submitBtn).performClick();
            // The limit reply produces a toast, and the screen must stay open so the user can try
            // again.
            waitForRequests(backend, "660096", 1);
            assertEquals("今天免费咨询超过三次!", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());

            // Clicking again resends the same text, which now receives the suc reply and closes
            // the screen.
            a.findViewById(R.id.submitBtn).performClick();
            waitForRequests(backend, "660096", 2);
            assertTrue(backend.requests("660096").get(1).body.contains(question));
            assertTrue(a.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRewardIsCheckedAndComesBackToTheQuestion() throws Exception {
        Cl_HealthFreeConsultationActivity a = Robolectric.buildActivity(Cl_HealthFreeConsultationActivity.class).setup().get();
        // The money icon starts the reward page. The intent is taken from the shadow so the page
        // can be built with exactly what the screen sent.
        a.findViewById(R.id.moneyImg).performClick();
        Intent toReward = shadowOf(a).getNextStartedActivity();
        Ly_HealthDoctorReWardActivity reward = Robolectric.buildActivity(Ly_HealthDoctorReWardActivity.class, toReward).setup().get();
        EditText custom = (EditText) reward.findViewById(R.id.doctor_reward_custom_money);
        custom.performClick();
        // Each pair is an input and the toast it must produce. An empty amount, one below 1 and
        // one with three decimals are each refused, and the page stays open.
        String[][] refused = {{"", "请输入您要悬赏的金额!"}, {"0.5", "金额最少为1元"}, {"12.345", "请输入正确金额"}};
        for (String[] r : refused) {
            custom.setText(r[0]);
            reward.findViewById(R.id.doctor_reward_confirm_button).performClick();
            // The input itself is the failure message, so a failing case names which amount broke.
            assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
            assertFalse(reward.isFinishing());
        }
        custom.setText("12.5");
        reward.findViewById(R.id.doctor_reward_confirm_button).performClick();
        assertTrue(reward.isFinishing());
        Intent result = shadowOf(reward).getResultIntent();
        // An accepted amount closes the page and returns the same text as the rewardMoney extra.
        assertEquals("12.5", result.getStringExtra("rewardMoney"));

        // Feeding the result back must make the consultation screen show the chosen amount.
        shadowOf(a).receiveResult(toReward, Activity.RESULT_OK, result);
        assertTrue(((TextView) a.findViewById(R.id.moneyText)).getText().toString().contains("12.5"));
    }
}
