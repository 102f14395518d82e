package com.talvatia.app.activity.healthservice;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Registration at a hospital: its departments, then the experts of the sub-department picked. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDepartmentTest {
    private FakeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FakeBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pickedSubDepartmentOpensItsExperts() throws Exception {
        backend.put("200100", "{\"rows\":[{\"depCode\":\"D1\",\"depName\":\"内科\",\"docNum\":\"3\","
                + "\"depSecond\":[{\"depCode\":\"D11\",\"depName\":\"心内科\",\"docNum\":\"2\"}]}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseDepartmentActivity.jumpTo(caller, "ea1", "1", "2");
        ShadowActivity.IntentForResult open = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(10000, open.requestCode);
        ChooseDepartmentActivity screen = Robolectric.buildActivity(ChooseDepartmentActivity.class, open.intent).setup().get();
        final ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        JSONObject asked = new JSONObject(backend.requests("200100").get(0).body);
        assertEquals("ea1", asked.getString("relationEaId"));

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("内科", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
        assertEquals("(3人)", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        ListAdapter subs = ((ListView) row.findViewById(R.id.itemGridView)).getAdapter();
        View sub = subs.getView(0, null, list);
        assertEquals("心内科", ((TextView) sub.findViewById(R.id.textview)).getText().toString());
        sub.findViewById(R.id.ll_item).performClick();

        ShadowActivity.IntentForResult experts = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RegistrationActivity.class.getName(), experts.intent.getComponent().getClassName());
        Robolectric.buildActivity(RegistrationActivity.class, experts.intent).setup().get();
        waitFor(() -> !backend.requests("660124").isEmpty());
        JSONObject sent = new JSONObject(backend.requests("660124").get(0).body);
        assertEquals("D11", sent.getString("depCode"));
        assertEquals("ea1", sent.getString("eaId"));
    }
}
