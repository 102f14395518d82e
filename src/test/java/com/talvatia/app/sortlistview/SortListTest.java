/*
 * Checks the pinyin sorting used for name lists. Each SortModel gets a section letter from
 * Cn2Spell, PinyinComparator orders the entries, and SortAdapter maps letters to positions and
 * shows a letter header only on the first row of a section. The second test covers Cn2Spell alone
 * on mixed and null input.
 */
package com.talvatia.app.sortlistview;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import android.widget.FrameLayout;
import android.view.View;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortListTest {

    /** As Jq_FoodsActivity fills its list: the first pinyin initial, upper-cased, or # for others. */
    private static SortModel model(String name) {
        SortModel m = new SortModel();
        m.setName(name);
        // substring(0, 1) requires at least one initial; an empty result would throw.
        String letter = Cn2Spell.getPinYinHeadChar(name).substring(0, 1).toUpperCase();
        // Anything outside A to Z falls into '#'; for example "1号饮料" gives "1", which becomes "#".
        m.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        return m;
    }

    @Test
    public void namesAreOrderedAndIndexedByPinyinInitials() {
        List<SortModel> list = new ArrayList<>();
        for (String name : new String[]{"香蕉", "1号饮料", "苹果", "白菜", "Apple", "菠萝"}) {
            list.add(model(name));
        }
        // Expected order: Apple under A, two B names, 苹果 under P, 香蕉 under X, and 1号饮料 under '#'
        // after all letters.
        Collections.sort(list, new PinyinComparator());
        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), list);

        assertEquals("Apple", list.get(0).getName());
        assertEquals("B", list.get(1).getSortLetters());
        assertEquals("苹果", list.get(3).getName());
        assertEquals("香蕉", list.get(4).getName());
        assertEquals("1号饮料", list.get(5).getName());
        // Returns the first index of a section, or -1 when no row has that letter, as with Q.
        assertEquals(1, adapter.getPositionForSection('B'));
        assertEquals(5, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('Q'));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Rows 1 and 2 are both under B, so only row 1 shows the catalog letter and row 2 hides
        // it.
        View first = adapter.getView(1, null, parent);
        View second = adapter.getView(2, null, parent);
        assertEquals("B", ((TextView) first.findViewById(R.id.catalog)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.catalog).getVisibility());
    }

    @Test
    public void initialsOfMixedText() {
        // Chinese characters give lower-case initials, Latin letters and digits pass through, and
        // null gives an empty string.
        assertEquals("pg", Cn2Spell.getPinYinHeadChar("苹果"));
        assertEquals("A1x", Cn2Spell.getPinYinHeadChar("A1小"));
        assertEquals("", Cn2Spell.getPinYinHeadChar(null));
    }
}
