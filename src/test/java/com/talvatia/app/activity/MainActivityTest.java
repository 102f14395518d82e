package com.talvatia.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.talvatia.app.R;
import com.talvatia.app.activity.mine.MineActivity;
import com.talvatia.app.fragment.HomeMsgFragment;
import com.talvatia.app.fragment.homepage.ContentMainFragment;
import com.talvatia.app.fragment.homepage.Tab_SeverFragment;
import com.talvatia.app.fragment.homepage.Tab_My_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static boolean shown(MainActivity a, Class<?> c) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(c.getName());
        return f != null && f.isAdded() && !f.isHidden() && f.getView() != null;
    }

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void opensOnTheHomeTabAndSwitchesTabsOnClick() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(a, ContentMainFragment.class));

        click(a, R.id.main_tab_sever);
        assertTrue(shown(a, Tab_SeverFragment.class));
        assertFalse(shown(a, ContentMainFragment.class));

        click(a, R.id.main_tab_msg);
        assertTrue(shown(a, HomeMsgFragment.class));
        assertFalse(shown(a, Tab_SeverFragment.class));

        click(a, R.id.main_tab_home);
        assertTrue(shown(a, ContentMainFragment.class));
        assertFalse(shown(a, HomeMsgFragment.class));
    }

    @Test
    public void mineTabOpensThePersonalCenterAndKeepsTheCurrentTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a, R.id.main_tab_mine);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.id.main_tab_home, ((RadioGroup) a.findViewById(R.id.main_tab_group)).getCheckedRadioButtonId());

        MineActivity mine = Robolectric.buildActivity(MineActivity.class, next).setup().get();
        mine.getSupportFragmentManager().executePendingTransactions();
        Fragment my = mine.getSupportFragmentManager().findFragmentByTag(Tab_My_Fragment.class.getName());
        assertTrue(my != null && my.isAdded() && my.getView() != null);
    }

    @Test
    public void jumpMessagePositionOpensTheMessageTabAlsoOnTheOpenScreen() {
        Intent intent = new Intent().putExtra("jumpMessagePosition", true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(a, HomeMsgFragment.class));

        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.newIntent(new Intent().putExtra("jumpMessagePosition", true));
        c.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(c.get(), HomeMsgFragment.class));
        assertFalse(shown(c.get(), ContentMainFragment.class));
    }
}
