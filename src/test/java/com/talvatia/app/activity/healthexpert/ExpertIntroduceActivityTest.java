/*
 * Tests the expert page as jumpToEx opens it. A bare Activity acts as the caller, and the intent
 * jumpToEx starts from it is read from that activity's shadow and used to build
 * ExpertIntroduceActivity. The canned replies are 660101 for the doctor's details, 660102 for the
 * counts, 111182 for the services, 111125 for follow and 111126 for unfollow. LocatingClient is a
 * Robolectric shadow of the AMap client, applied to one test through @Config, and it reports a fix
 * at once. Without it, the page loads the doctor only after the location attempt fails.
 */
package com.talvatia.app.activity.healthexpert;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** An expert's page as the service tab's expert list opens it (jumpToEx): follow (111125), then unfollow (111126). */
@RunWith(RobolectricTestRunner.class)
public class ExpertIntroduceActivityTest extends BackendTestBase {

    @Test
    public void followsAndUnfollowsTheExpert() throws Exception {
        PrefUtilsData.setIsLogin(true);
        // The follow reply nests a JSON string whose id a5 becomes the attention id that the
        // unfollow request must send.
        backend.put("111125", "{\"state\":\"{\\\"state\\\":\\\"add_suc\\\",\\\"id\\\":\\\"a5\\\"}\"}");
        backend.put("111126", "{\"state\":\"del_suc\"}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The doctor id d1 passed here is the one the follow request must carry.
        ExpertIntroduceActivity.jumpToEx(list, "d1", "1.2", "1", "", "30.1", "120.2");
        Intent intent = shadowOf(list).getNextStartedActivity();
        ExpertIntroduceActivity a = Robolectric.buildActivity(ExpertIntroduceActivity.class, intent).setup().get();
        TextView follow = (TextView) a.findViewById(R.id.click_attention_txt);

        // The first click follows: the request must name d1 and the label turns to "已关注".
        follow.performClick();
        waitForRequest(backend, "111125");
        assertTrue(backend.requests("111125").get(0).body.contains("d1"));
        assertEquals("已关注", follow.getText().toString());

        // The unfollow request sends the a5 from the follow reply, so the two clicks only work in
        // this order.
        follow.performClick();
        waitForRequest(backend, "111126");
        assertTrue(backend.requests("111126").get(0).body.contains("a5"));
        assertEquals("+关注", follow.getText().toString());
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    /** The AMap client answering at once with a fix, as it does on a phone that can locate. */
    @Implements(AMapLocationClient.class)
    public static class LocatingClient {
        /**
         * Holds the listener the page registers, so startLocation can call it.
         */
        private AMapLocationListener listener;

        /**
         * The empty body keeps the real client's constructor from running in the test.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setLocationOption(AMapLocationClientOption option) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener l) {
            listener = l;
        }

        @Implementation
        protected void startLocation() {
            // The fix is posted to the main looper instead of being delivered inside
            // startLocation, so the page's listener runs after startLocation has returned. If
            // startLocation ran before a listener was set, the posted call would throw a
            // NullPointerException.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(new AMapLocation("gps")));
        }

        @Implementation
        protected void stopLocation() {
        }

        @Implementation
        protected void onDestroy() {
        }
    }

    @Test
    @Config(shadows = LocatingClient.class)
    public void showsTheExpertsDetailsScoreAndServices() throws Exception {
        // hospital holds two names joined by a comma, and only the first is expected on screen.
        backend.put("660101", "{\"userId\":\"d1\",\"name\":\"王医生\",\"department\":\"心内科\",\"proTitle\":\"主任医师\","
                + "\"hospital\":\"第一医院,第二医院\",\"attentionId\":\"\",\"distance\":\"1530\"}");
        backend.put("660102", "{\"serverUserCount\":12,\"attenCount\":7,\"commentCount\":3,\"star\":4}");
        backend.put("111182", "{\"rows\":[{\"serviceId\":\"s1\",\"serviceName\":\"图文咨询\",\"isHaveItems\":\"0\",\"couponInfo\":[]},{\"serviceId\":\"s2\",\"serviceName\":\"上门服务\",\"isHaveItems\":\"0\",\"couponInfo\":[]}]}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ExpertIntroduceActivity.jumpToEx(list, "d1", "1.5", "1", "", "30.1", "120.2");
        ExpertIntroduceActivity a = Robolectric.buildActivity(ExpertIntroduceActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView name = (TextView) a.findViewById(R.id.expert_name);
        TextView services = (TextView) a.findViewById(R.id.service_num);
        // Waits on the name, the service count and the 660102 request together, since the three
        // replies may arrive in any order.
        Waits.waitFor(() -> "王医生".equals(name.getText().toString()) && services.getText().length() > 0
                && backend.requests("660102").size() > 0);
        assertTrue(backend.requests("660101").get(0).body.contains("\"userId\":\"d1\""));
        assertEquals("王医生", name.getText().toString());
        assertEquals("第一医院", ((TextView) a.findViewById(R.id.expert_address)).getText().toString());
        // The page must show "1.5公里" for the "1.5" passed to jumpToEx, even though the reply's
        // distance field is "1530".
        assertEquals("1.5公里", ((TextView) a.findViewById(R.id.kilometre)).getText().toString());
        // attenCount 7 gives "粉丝 7 人", the two service rows give "共 2 项服务", and an empty
        // attentionId leaves the button reading "+关注".
        assertEquals("粉丝 7 人", ((TextView) a.findViewById(R.id.attention_txt_num)).getText().toString());
        assertEquals("共 2 项服务", services.getText().toString());
        assertEquals("+关注", ((TextView) a.findViewById(R.id.click_attention_txt)).getText().toString());
    }

    /** On this host the location client finds no fix: the page still loads the doctor once the failure answers. */
    @Test
    public void loadsTheExpertWhenTheLocationFails() throws Exception {
        backend.put("660101", "{\"userId\":\"d1\",\"name\":\"王医生\",\"department\":\"心内科\",\"proTitle\":\"主任医师\","
                + "\"hospital\":\"第一医院\",\"attentionId\":\"\",\"distance\":\"0\"}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ExpertIntroduceActivity.jumpToEx(list, "d1", "0", "1", "", "30.1", "120.2");
        ExpertIntroduceActivity a = Robolectric.buildActivity(ExpertIntroduceActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Advances the main looper's clock by 11 seconds so the location failure is delivered. The
        // doctor's details are requested only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TextView name = (TextView) a.findViewById(R.id.expert_name);
        Waits.waitFor(() -> "王医生".equals(name.getText().toString()));
        assertEquals("王医生", name.getText().toString());
    }

    /** A signed-in user taps consult while the expert's details have not come: the page only tells so. */
    @Test
    public void consultBeforeTheDetailsOnlyTells() throws Exception {
        // Clears the cached preferences handle so a file left by an earlier test is not read.
        ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null); // a past test's file
        PrefUtilsData.setIsLogin(true);
        // The details request fails, so the page never receives the expert's details.
        backend.put("660101", FakeBackend.HTTP_ERROR);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ExpertIntroduceActivity.jumpToEx(list, "d1", "0", "1", "", "30.1", "120.2");
        ExpertIntroduceActivity a = Robolectric.buildActivity(ExpertIntroduceActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The consult tap comes straight after setup, with no details loaded, and must only show
        // the "请求数据异常" toast.
        a.findViewById(R.id.tv_consult).performClick();
        assertEquals("请求数据异常", ShadowToast.getTextOfLatestToast());
    }
}
