/*
 * Dialog-style activity that turns a name array and a comma list of 0/1 flags into one check box
 * per name, then returns the edited list. The check listeners call exclude to keep the first box
 * exclusive of the rest. OK writes the boxes back in the same order, and cancel closes without a
 * result.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.talvatia.app.R;

/**
 * Picks the devices a square team supports. In: "equipmentArr" (names) and "deviceValue" (a comma
 * list of 0/1 flags in the same order); out: the new "deviceValue". The first entry ("no device
 * needed") excludes the others.
 */
public class Cl_SquareDeviceDialog extends Activity implements View.OnClickListener {

    private CheckBox[] boxes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_square_device);
        String[] names = getIntent().getStringArrayExtra("equipmentArr");
        String value = getIntent().getStringExtra("deviceValue");
        // A missing value starts every box unchecked, a shorter list leaves the extra names
        // unchecked, and surplus flags are ignored; names [none, A, B] with "0,1,1" checks A and
        // B.
        String[] flags = value == null ? new String[0] : value.split(",");
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_device);
        boxes = new CheckBox[names == null ? 0 : names.length];
        for (int i = 0; i < boxes.length; i++) {
            final int index = i;
            CheckBox box = new CheckBox(this);
            box.setText(names[i]);
            // The initial state is set before the listener is attached, so flags given here are
            // not run through exclude.
            box.setChecked(i < flags.length && "1".equals(flags[i].trim()));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) exclude(index);
                }
            });
            list.addView(box);
            boxes[i] = box;
        }
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void exclude(int checked) {
        for (int i = 0; i < boxes.length; i++) {
            // Checking box 0 unchecks all others, and checking any other box unchecks only box 0;
            // checking box 2 clears box 0 and leaves box 1. Unchecking fires the listener with
            // false, which does nothing, so there is no recursion.
            if (i != checked && (checked == 0 || i == 0)) {
                boxes[i].setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            StringBuilder value = new StringBuilder();
            boolean any = false;
            // One digit per box in box order, comma-separated: boxes 1 and 2 checked out of three
            // give "0,1,1".
            for (int i = 0; i < boxes.length; i++) {
                if (i > 0) value.append(',');
                value.append(boxes[i].isChecked() ? '1' : '0');
                any |= boxes[i].isChecked();
            }
            if (!any) {
                // With nothing checked, OK does nothing and the dialog stays open.
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("deviceValue", value.toString()));
        }
        // Cancel reaches here without setResult, so the caller gets RESULT_CANCELED.
        finish();
    }
}
