/*
 * Calls RestApi.postElse for request 111117 with a stored user, password and token, while the
 * backend answers err first and suc second and the auth endpoint returns a new token. It checks
 * that the caller sees only the suc reply and that the resent request keeps its body but carries
 * the new token.
 */
package com.talvatia.app.utils.api;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestApiTest extends BackendTestBase {
    private static final String AUTH = "/webservice/wtWebApiH/GetAuthService";

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallResentWithTheNewOne() throws Exception {
        ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null); // a past test's file
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "user", "alice");
        PrefUtilsData.setPwd("secret");
        PrefUtilsData.setToken("tok-1");
        // The first 111117 reply is err, which leads to the auth call; the second reply is suc.
        backend.put("111117", "{\"state\":\"err\"}", "{\"state\":\"suc\"}");
        backend.put(AUTH, "{\"state\":\"suc\",\"token\":\"tok-2\"}");
        final List<String> got = new ArrayList<>();
        RestApi.getInstance().postElse("111117", "{\"page\":1}", new EmptyRequestResult() {
            @Override
            public void onSuccess(String response) {
                got.add(response);
            }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals("{\"state\":\"suc\"}", got.get(0));
        assertEquals(2, backend.requests("111117").size());
        // The resent request must carry tok-2 from the auth reply and the original body.
        assertEquals("tok-2", backend.requests("111117").get(1).token);
        assertEquals("{\"page\":1}", backend.requests("111117").get(1).body);
    }
}
