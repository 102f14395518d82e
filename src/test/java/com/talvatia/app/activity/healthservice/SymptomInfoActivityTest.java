/*
 * Opens the symptom screen with a ServiceInfoBean and labels in the extras, then reads each text
 * view back to check which extra lands where.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.service.ServiceInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The symptom information of an order, opened from the order's info page, shows the order's doctor, service and remark; no visit time hides the date. */
@RunWith(RobolectricTestRunner.class)
public class SymptomInfoActivityTest {

    @Test
    public void showsTheOrdersSymptomInformation() {
        // Only doctor name, service name and remark text are set; no visit time is given, which
        // the last check relies on.
        ServiceInfoBean bean = new ServiceInfoBean();
        bean.setServiceDocName("张医生");
        bean.setServiceName("上门护理");
        bean.setContentStr("头痛三天");
        // The title extra labels the remark, and the extra named jop fills symptom_info_name_jop.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SymptomInfoActivity.class)
                .putExtra("bean", bean).putExtra("title", "症状描述").putExtra("doctorTitle", "服务医生").putExtra("jop", "主任医师");
        SymptomInfoActivity screen = Robolectric.buildActivity(SymptomInfoActivity.class, open).setup().get();

        assertEquals("张医生", ((TextView) screen.findViewById(R.id.symptom_info_name)).getText().toString());
        assertEquals("上门护理", ((TextView) screen.findViewById(R.id.symptom_info_title)).getText().toString());
        assertEquals("主任医师", ((TextView) screen.findViewById(R.id.symptom_info_name_jop)).getText().toString());
        assertEquals("头痛三天", ((TextView) screen.findViewById(R.id.symptom_info_remarks)).getText().toString());
        assertEquals("症状描述", ((TextView) screen.findViewById(R.id.symptom_info_remarks_text)).getText().toString());
        // With no visit time in the bean the date view is gone rather than shown empty.
        assertEquals(View.GONE, screen.findViewById(R.id.symptom_info_date).getVisibility());
    }
}
