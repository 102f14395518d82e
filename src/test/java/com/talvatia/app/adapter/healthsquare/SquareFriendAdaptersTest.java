/*
 * Tests three list adapters from the square and friend screens under Robolectric. Gson builds each
 * bean from a JSON string, so only the fields named in that JSON are set. Each test inflates rows
 * with getView, passing no convertView and a throwaway FrameLayout parent. It then reads text,
 * visibility and click callbacks by view id. The tests share no state, and each gets its context
 * from RuntimeEnvironment.
 */
package com.talvatia.app.adapter.healthsquare;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.square.DynamicEntity;
import com.talvatia.app.bean.square.Ly_AttentionSquareEntity;
import com.talvatia.app.bean.square.Whn_FriendSearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SquareFriendAdaptersTest {

    @Test
    public void searchResultOffersMailToFriendsAndAddToOthers() {
        Gson gson = new Gson();
        // The first bean sets userName and isFriend "1"; the second sets only nickName and has no
        // isFriend. The asserts show that the name falls back to nickName and that a missing flag
        // counts as not a friend.
        List<Whn_FriendSearchBean> list = Arrays.asList(
                gson.fromJson("{\"userId\":\"u1\",\"userName\":\"张三\",\"isFriend\":\"1\"}", Whn_FriendSearchBean.class),
                gson.fromJson("{\"userId\":\"u2\",\"nickName\":\"小李\"}", Whn_FriendSearchBean.class));
        // Each click is recorded with its position, so the final check proves that each button
        // reports its own row index.
        final List<String> clicks = new ArrayList<>();
        Whn_FriendSearchAdapter adapter = new Whn_FriendSearchAdapter(RuntimeEnvironment.getApplication(), list);
        adapter.setCancelClick(new Whn_FriendSearchAdapter.CallBack() {
            public void MailClick(int position) { clicks.add("mail" + position); }
            public void AddFriendClick(int position) { clicks.add("add" + position); }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View friend = adapter.getView(0, null, parent);
        View other = adapter.getView(1, null, parent);

        assertEquals("张三", ((TextView) friend.findViewById(R.id.tv_friend_search_name)).getText().toString());
        assertEquals("小李", ((TextView) other.findViewById(R.id.tv_friend_search_name)).getText().toString());
        // A friend row hides the add button and a non-friend row hides the mail button, so each
        // row offers one action.
        assertEquals(View.GONE, friend.findViewById(R.id.tv_friend_search_add).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.tv_friend_search_mail).getVisibility());
        friend.findViewById(R.id.tv_friend_search_mail).performClick();
        other.findViewById(R.id.tv_friend_search_add).performClick();
        // Order matters here: mail was clicked on row 0 before add on row 1, which gives mail0
        // then add1.
        assertEquals(Arrays.asList("mail0", "add1"), clicks);
    }

    @Test
    public void dynamicsReadRedPacketsInYuanAndOthersInParticles() {
        // The JSON holds one day group with two events. The first is a red packet with SOURCE1 "0"
        // and MONEYSCORE 1.5. The second is a sport event whose SOURCE1 names the activity and
        // whose MONEYSCORE is 12.
        String json = "{\"ROWS\":[{\"time\":\"2018-06-01\",\"list\":["
                + "{\"CTIME\":\"2018-06-01T08:30:00\",\"USERNAME\":\"王五\",\"ALIASNAME\":\"老王\",\"TYPE1\":\"红包\",\"SOURCE1\":\"0\",\"MONEYSCORE\":\"1.5\"},"
                + "{\"CTIME\":\"2018-06-01T09:00:00\",\"USERNAME\":\"王五\",\"TYPE1\":\"运动\",\"SOURCE1\":\"步行\",\"MONEYSCORE\":\"12\"}]}]}";
        List<DynamicEntity.ROWSBean> rows = new Gson().fromJson(json, DynamicEntity.class).getROWS();

        // Type 1 with the friends layout adds one TextView per event to ll_dynamic_events, in list
        // order.
        ZjlDynamicAdapter friends = new ZjlDynamicAdapter(RuntimeEnvironment.getApplication(), 1, rows, R.layout.item_friends_dynamic_view);
        View row = friends.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        LinearLayout events = row.findViewById(R.id.ll_dynamic_events);
        assertEquals("2018-06-01", ((TextView) row.findViewById(R.id.tv_dynamic_day)).getText().toString());
        // The red packet line uses ALIASNAME because it is present. It shows the amount followed
        // by 元 and only the hour and minute of CTIME: T08:30:00 becomes 08:30.
        assertEquals("老王  抢了TA的红包 1.5元 08:30", ((TextView) events.getChildAt(0)).getText().toString());
        // This event has no ALIASNAME, so USERNAME is shown. SOURCE1 becomes the action text and
        // MONEYSCORE is counted in 个颗粒物.
        assertEquals("王五  步行 12个颗粒物 09:00", ((TextView) events.getChildAt(1)).getText().toString());

        // Type 2 drops the leading name: for the same sport event, describe returns text that
        // starts with the action. describe is called directly, with no view inflated.
        ZjlDynamicAdapter mine = new ZjlDynamicAdapter(RuntimeEnvironment.getApplication(), 2, rows, R.layout.item_friends_dynamic_view);
        assertEquals("步行 12个颗粒物 09:00", mine.describe(rows.get(0).getList().get(1)));
    }
    @Test
    public void followedCirclesShadeLockedOnesAndCancelByRow() {
        Gson gson = new Gson();
        // The first circle has accessRights "1" and the second "2"; the asserts show that only the
        // second gets the shadow overlay.
        List<Ly_AttentionSquareEntity> list = Arrays.asList(
                gson.fromJson("{\"circleName\":\"晨跑团\",\"accessRights\":\"1\",\"mumberCount\":\"12\"}", Ly_AttentionSquareEntity.class),
                gson.fromJson("{\"circleName\":\"夜跑团\",\"accessRights\":\"2\"}", Ly_AttentionSquareEntity.class));
        final List<Integer> cancelled = new ArrayList<>();
        Ly_SquareFragmentAdapter adapter = new Ly_SquareFragmentAdapter(RuntimeEnvironment.getApplication(), list);
        adapter.setCancelClick(new Ly_SquareFragmentAdapter.onsetCancelAttentionListenter() {
            public void onClickCancel(int position) { cancelled.add(position); }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View open = adapter.getView(0, null, parent);
        View locked = adapter.getView(1, null, parent);

        assertEquals("晨跑团", ((TextView) open.findViewById(R.id.item_attention_square_name)).getText().toString());
        assertEquals(View.GONE, open.findViewById(R.id.item_attention_square_shadow).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.item_attention_square_shadow).getVisibility());
        // Clicking guanzhuLayout in row 1 reports position 1, so the cancel callback is bound per
        // row.
        locked.findViewById(R.id.guanzhuLayout).performClick();
        assertEquals(Arrays.asList(1), cancelled);
    }
}
