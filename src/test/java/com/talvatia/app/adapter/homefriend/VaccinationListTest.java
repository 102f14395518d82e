/*
 * Tests that FirstVaccinationAdapter shows each vaccine's name, one date and a given or not-given
 * label. setData takes rows built by row(), and getView inflates each row with no convertView.
 */
package com.talvatia.app.adapter.homefriend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FirstVaccineBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VaccinationListTest {

    /**
     * inoculationTime holds the date the vaccine was given and istime the due date; an empty
     * string means the date is unset.
     */
    private static FirstVaccineBean.RowsBean row(String name, String inoculationTime, String istime) {
        FirstVaccineBean.RowsBean r = new FirstVaccineBean.RowsBean();
        r.setDic_name(name);
        r.setInoculation_time(inoculationTime);
        r.setIstime(istime);
        return r;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void givenDateWinsOverDueDateAndMarksTheVaccineGiven() {
        FirstVaccinationAdapter adapter = new FirstVaccinationAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(
                row("乙肝疫苗", "2018-03-05", "2018-02-01"),
                row("卡介苗", "", "2018-04-10"),
                row("麻疹疫苗", "", "")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Both dates are set and the given date is shown, converted from dash-separated form into
        // the 年月日 form. A set given date yields the 已接种 label.
        View given = adapter.getView(0, null, parent);
        assertEquals("乙肝疫苗", text(given, R.id.tv_vaccinations_name));
        assertEquals("2018年03月05日", text(given, R.id.tv_vaccination_date));
        assertEquals("已接种", text(given, R.id.tv_inoculation));

        // Only the due date is set, so it is shown in the same 年月日 form and the label is 未接种.
        View due = adapter.getView(1, null, parent);
        assertEquals("2018年04月10日", text(due, R.id.tv_vaccination_date));
        assertEquals("未接种", text(due, R.id.tv_inoculation));

        // With neither date set, the date view is gone but the label still reads 未接种.
        View undated = adapter.getView(2, null, parent);
        assertEquals(View.GONE, undated.findViewById(R.id.tv_vaccination_date).getVisibility());
        assertEquals("未接种", text(undated, R.id.tv_inoculation));
    }
}
