/*
 * Covers an activity's details page, its sign-up form, the member list and the field editor, all
 * using canned backend replies keyed by request code. ActionDetailsActivity loads details and
 * members on setup. SignUpActivity builds its input rows from the details flags, and each row's
 * EditText carries a tag that the field helper searches for. Started activities are rebuilt by
 * hand from the intents Robolectric records, and results are passed back with receiveResult. The
 * last test drives ActionSignUpAdapter directly to check that typed text survives recycled rows.
 */
package com.talvatia.app.activity.homesquare;

import static com.talvatia.app.Views.withText;
import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.ActionSignUpAdapter;
import com.talvatia.app.bean.square.ActionSignUpBean;
import com.talvatia.app.utils.PrefUtilsData;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An activity's page shows its details and members; signing up sends the form the activity asks for. */
@RunWith(RobolectricTestRunner.class)
public class ActionSignUpTest extends BackendTestBase {
    @Before
    public void setUp() throws Exception {
        // Each test starts logged in, so the pages take their logged-in path.
        PrefUtilsData.setIsLogin(true);
    }

    /**
     * Depth-first search for the first EditText whose tag, as a string, equals tag. A view with no
     * tag compares as "null", and null is returned when nothing matches.
     */
    private static EditText field(View v, String tag) {
        if (v instanceof EditText && tag.equals(String.valueOf(v.getTag()))) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = field(((ViewGroup) v).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void signsUpWithTheMobileTheActivityAsksFor() throws Exception {
        // mobileNeed 1 and HeightAndWeightNeed 0 make the form ask for a mobile number and not for
        // height and weight.
        backend.put("211213", "{\"actionId\":\"A1\",\"actionTitle\":\"周末徒步\",\"actionPlace\":\"西湖\",\"actionFlag\":1,"
                + "\"mobileNeed\":1,\"HeightAndWeightNeed\":0,\"relationId\":\"T1\",\"actionType\":1}");
        backend.put("211209", "{\"total\":0,\"rowList\":[]}");
        // This sign-up state should produce the waiting-for-review toast.
        backend.put("211216", "{\"state\":\"APPLY_SUC_WAIT_VERIFY\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActionDetailsActivity.class)
                .putExtra("actionId", "A1").putExtra("circleName", "晨跑团").putExtra("relationId", "T1");
        ActionDetailsActivity details = Robolectric.buildActivity(ActionDetailsActivity.class, open).setup().get();
        TextView title = (TextView) details.findViewById(R.id.tv_action_title);
        // Details are filled in once the reply is handled, so the test waits for the title before
        // reading the other fields.
        waitFor(() -> "周末徒步".equals(title.getText().toString()));
        assertEquals("西湖", ((TextView) details.findViewById(R.id.tv_action_place)).getText().toString());
        TextView signUp = (TextView) details.findViewById(R.id.btn_action_sign_up);
        assertEquals("我要报名", signUp.getText().toString());
        signUp.performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), started.getComponent().getClassName());

        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class, started).setup().get();
        View info = form.findViewById(R.id.ll_signup_info);
        // Tag "3" marks the mobile field.
        field(info, "3").setText("13800000000");
        assertTrue(field(info, "4") == null); // no e-mail asked for
        form.findViewById(R.id.bt_save).performClick();
        // Saving sends the request; the form finishes once the reply is handled.
        waitFor(form::isFinishing);
        JSONObject sent = new JSONObject(backend.requests("211216").get(0).body);
        assertEquals("A1", sent.getString("actionId"));
        // The typed number is sent under the same key that flagged it as needed.
        assertEquals("13800000000", sent.getString("mobileNeed"));
        assertEquals("报名成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMembersAreListedByInitialAndOpenTheirPage() throws Exception {
        backend.put("211213", "{\"actionId\":\"A1\",\"actionTitle\":\"周末徒步\",\"actionFlag\":1,\"actionThemeFile\":\"\"}");
        // The reply lists 张三 before 李四.
        backend.put("211209", "{\"total\":2,\"rowList\":[{\"USERNAME\":\"张三\",\"USERID\":\"U3\"},"
                + "{\"USERNAME\":\"李四\",\"USERID\":\"U4\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActionDetailsActivity.class).putExtra("actionId", "A1");
        ActionDetailsActivity details = Robolectric.buildActivity(ActionDetailsActivity.class, open).setup().get();
        TextView count = (TextView) details.findViewById(R.id.tv_action_member_num);
        // The count text is set only after the member reply is handled.
        waitFor(() -> "已报名 2 人".equals(count.getText().toString()));
        assertEquals("已报名 2 人", count.getText().toString());
        details.findViewById(R.id.ll_action_members).performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(ActionMembersActivity.class.getName(), started.getComponent().getClassName());

        ActionMembersActivity members = Robolectric.buildActivity(ActionMembersActivity.class, started).setup().get();
        ListView list = (ListView) members.findViewById(R.id.activity_square_detail_friend_listview);
        View first = list.getAdapter().getView(0, null, list);
        // 李四 comes first, so the list is ordered by name initial (L before Z), not in reply order.
        assertEquals("李四", ((TextView) first.findViewById(R.id.item_friend_name)).getText().toString());
        list.performItemClick(first, 0, 0);
        Intent user = shadowOf(members).getNextStartedActivity();
        assertEquals(HomeSquareUserInfoActivity.class.getName(), user.getComponent().getClassName());
        // Position 0 opens the page of U4, the user shown in that row.
        assertEquals("U4", user.getStringExtra("userId"));
    }

    @Test
    public void aFieldIsChangedInTheEditorWhichRefusesABadMobile() throws Exception {
        // Only the details flags are set up here; the form needs nothing else to build its rows.
        backend.put("211213", "{\"actionId\":\"A1\",\"mobileNeed\":1,\"HeightAndWeightNeed\":0}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class).putExtra("actionId", "A1");
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class, open).setup().get();
        View info = form.findViewById(R.id.ll_signup_info);
        // Rows are built after the details reply arrives, so the test waits for the mobile field
        // to exist.
        waitFor(() -> field(info, "3") != null);
        field(info, "3").setText("139");
        // Tapping the field opens the editor for a result instead of editing in place. The editor
        // receives the row's label and current text.
        field(info, "3").performClick();
        Intent edit = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("手机号码", edit.getStringExtra("labelName"));

        ModifyNameActivity editor = Robolectric.buildActivity(ModifyNameActivity.class, edit).setup().get();
        EditText name = (EditText) editor.findViewById(R.id.et_name);
        assertEquals("139", name.getText().toString());
        // The save control is found by its text.
        View save = withText(editor.getWindow().getDecorView(), "保存");
        save.performClick();
        // "139" is refused with a toast, and the editor stays open.
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
        name.setText("13900001111");
        save.performClick();
        assertTrue(editor.isFinishing());
        // Feeding the editor's result back fills the form's mobile field with the accepted number.
        shadowOf(form).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("13900001111", field(info, "3").getText().toString());
    }

    @Test
    public void aFieldTypedInKeepsItsTextWhenItsRowIsReused() throws Exception {
        // The adapter is used outside any activity, with a bare ListView as the parent.
        ActionSignUpAdapter adapter = new ActionSignUpAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(new Gson().fromJson("[{\"lableName\":\"姓名\",\"key\":1},{\"lableName\":\"身高\",\"key\":5}]",
                new TypeToken<List<ActionSignUpBean>>() { }.getType()));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        EditText input = (EditText) row.findViewById(R.id.et_label_content);
        input.setText("张三");
        // scrolled out of view: the row shows the other field, then comes back
        adapter.getView(1, row, parent);
        assertEquals("", input.getText().toString());
        adapter.getView(0, row, parent);
        // Returning to position 0 restores the typed text, so the adapter keeps entered text per
        // position rather than in the view.
        assertEquals("张三", input.getText().toString());
    }
}
