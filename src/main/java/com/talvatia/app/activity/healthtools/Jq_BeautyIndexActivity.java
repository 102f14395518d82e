/*
 * Collects seven body measurements (height, waist, hip, bust, arm, thigh and calf) through picker
 * dialogs and sends them to Jq_ShowDialActivity for a beauty-index result. Each measurement text
 * opens showMeasurePicker with its own tag. That method builds a fresh dialog, sets the picker
 * ranges and start values for the measure and, on OK, writes the choice back to the text as
 * "whole.digit cm". The submit button reads the texts back, cuts off the unit, parses each one to
 * a float and stops with a toast at the first empty one. The edited flag marks that a result was
 * launched, and onKeyDown uses it to make the header and edit layouts visible again.
 */
package com.talvatia.app.activity.healthtools;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.dialog.factory.DialogFactory;
import com.talvatia.app.dialog.view.ViewDialog;
import com.talvatia.app.util.ToastUtil;

public class Jq_BeautyIndexActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView backButton; //后退
    private Button submitButton; //提交
    private LinearLayout editLayout;
    private RelativeLayout headLayout;
    /**
     * Built in onCreate with the monitor_dialog style.
     */
    private AlertDialog.Builder dialogBuilder;

    private TextView titleText;//显示标题栏
    /**
     * These fields point at the pickers of the most recently built dialog; each OK handler reads
     * the values through them.
     */
    NumberPicker valuePicker; //数值选择
    NumberPicker decimalPicker;
    TextView thighText;//大腿text
    TextView calfText;//小腿 text
    TextView heightText;//身高 text
    TextView armText;//胳膊 text
    TextView bustText;//胸围 text
    TextView waistText;//腰围 text
    TextView hipText;//臀围 text
    private Button okButton;//确定按钮
    private ImageView closeButton;//关闭
    private View dialogView;
    private ViewDialog dialog;//dialog
    private TextView dialogTitle; //标题
    /**
     * Parsed measurements in cm. Only the submit button fills them, and they are sent as the
     * extras of the same names.
     */
    private float height; //高度
    private float waist;//腰围
    private float bust;//胸围
    private float calf;//小腿围
    private float hip;//臀围
    private float thigh;//大腿
    private float arm;
    /**
     * True once submit has launched the result screen; onCreate sets it false and the first key
     * press afterwards clears it.
     */
    private boolean edited;

    /**
     * Inflates a new dialog and rebinds the dialog fields on every call. The tag selects the
     * measure: 1 height, 2 waist, 3 hip, 4 bust, 5 arm, 6 thigh, 7 calf. Any other tag leaves the
     * new dialog without a title, ranges or listeners.
     */
    private void showMeasurePicker(int tag) {
        this.dialogView = View.inflate(this, R.layout.jq_show_select_dialog, null);
        this.dialog = DialogFactory.create(this.dialogView);
        this.valuePicker = (NumberPicker) this.dialogView.findViewById(R.id.numberPicker3);

        this.decimalPicker = (NumberPicker) this.dialogView.findViewById(R.id.numberPicker4);
        this.dialogTitle = ((TextView) this.dialogView.findViewById(R.id.titleText));
        this.okButton = ((Button) this.dialogView.findViewById(R.id.btn_ok2));
        this.closeButton = ((ImageView) this.dialogView.findViewById(R.id.iv_health_close));

        switch (tag) {
            case 1:
                this.dialogTitle.setText("选择身高:(cm)");
                // Height runs from 100 to 200 cm and starts at 160; the digit picker covers 0 to
                // 9.
                this.valuePicker.setMaxValue(200);
                this.valuePicker.setMinValue(100);
                this.valuePicker.setValue(160);
                this.valuePicker.setFocusable(true);
                this.valuePicker.setFocusableInTouchMode(true);
                this.decimalPicker.setMaxValue(9);
                this.decimalPicker.setMinValue(0);
                this.decimalPicker.setFocusable(true);
                this.decimalPicker.setFocusableInTouchMode(true);

                this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Jq_BeautyIndexActivity.this.dialog.dismiss();
                        // OK joins the two pickers and the unit, so 165 and 3 give "165.3 cm". The
                        // submit parser relies on the space before "cm".
                        String value = String.valueOf(Jq_BeautyIndexActivity.this.valuePicker.getValue());
                        String decimal = String.valueOf(Jq_BeautyIndexActivity.this.decimalPicker.getValue());
                        Jq_BeautyIndexActivity.this.heightText.setText(value + "." + decimal + " cm");
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close only dismisses the dialog, so the text keeps whatever it showed
                        // before.
                        Jq_BeautyIndexActivity.this.dialog.dismiss();

                    }
                });
                break;
            case 2:
                this.dialogTitle.setText("选择腰围:(cm)");
                // Waist runs from 20 to 120 and starts at 59.2.
                this.valuePicker.setMaxValue(120);
                this.valuePicker.setMinValue(20);
                this.valuePicker.setValue(59);
                this.valuePicker.setFocusable(true);
                this.valuePicker.setFocusableInTouchMode(true);
                this.decimalPicker.setMaxValue(9);
                this.decimalPicker.setMinValue(0);
                this.decimalPicker.setValue(2);
                this.decimalPicker.setFocusable(true);
                this.decimalPicker.setFocusableInTouchMode(true);

                this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Jq_BeautyIndexActivity.this.dialog.dismiss();
                        String value = String.valueOf(Jq_BeautyIndexActivity.this.valuePicker.getValue());
                        String decimal = String.valueOf(Jq_BeautyIndexActivity.this.decimalPicker.getValue());
                        // The chosen value goes to waistText in the same "whole.digit cm" form.
                        Jq_BeautyIndexActivity.this.waistText.setText(value + "." + decimal + " cm");
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Jq_BeautyIndexActivity.this.dialog.dismiss();


                    }
                });
                break;
            case 3:
                this.dialogTitle.setText("选择臀围:(cm)");
                // Hip runs from 20 to 150 and starts at 86.4.
                this.valuePicker.setMaxValue(150);
                this.valuePicker.setMinValue(20);
                this.valuePicker.setValue(86);
                this.valuePicker.setFocusable(true);
                this.valuePicker.setFocusableInTouchMode(true);
                this.decimalPicker.setMaxValue(9);
                this.decimalPicker.setMinValue(0);
                this.decimalPicker.setValue(4);
                this.decimalPicker.setFocusable(true);
                this.decimalPicker.setFocusableInTouchMode(true);

                this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Jq_BeautyIndexActivity.this.dialog.dismiss();
                        String value = String.valueOf(Jq_BeautyIndexActivity.this.valuePicker.getValue());
                        String decimal = String.valueOf(Jq_BeautyIndexActivity.this.decimalPicker.getValue());

                        // The chosen value goes to hipText.
                        Jq_BeautyIndexActivity.this.hipText.setText(value + "." + decimal + " cm");
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Jq_BeautyIndexActivity.this.dialog.dismiss();


                    }
                });

                break;
            case 4:
                this.dialogTitle.setText("选择胸围:(cm)");
                // Bust runs from 30 to 150 and starts at 84.8.
                this.valuePicker.setMaxValue(150);
                this.valuePicker.setMinValue(30);
                this.valuePicker.setValue(84);
                this.valuePicker.setFocusable(true);
                this.valuePicker.setFocusableInTouchMode(true);
                this.decimalPicker.setMaxValue(9);
                this.decimalPicker.setMinValue(0);
                this.decimalPicker.setValue(8);
                this.decimalPicker.setFocusable(true);
                this.decimalPicker.setFocusableInTouchMode(true);

                this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Jq_BeautyIndexActivity.this.dialog.dismiss();
                        String value = String.valueOf(Jq_BeautyIndexActivity.this.valuePicker.getValue());
                        String decimal = String.valueOf(Jq_BeautyIndexActivity.this.decimalPicker.getValue());

                        // The chosen value goes to bustText.
                        Jq_BeautyIndexActivity.this.bustText.setText(value + "." + decimal + " cm");
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Jq_BeautyIndexActivity.this.dialog.dismiss();


                    }
                });

                break;
            case 5:
                this.dialogTitle.setText("选择臂围:(cm)");
                // Arm runs from 10 to 80 and starts at 24.7.
                this.valuePicker.setMaxValue(80);
                this.valuePicker.setMinValue(10);
                this.valuePicker.setValue(24);
                this.valuePicker.setFocusable(true);
                this.valuePicker.setFocusableInTouchMode(true);
                this.decimalPicker.setMaxValue(9);
                this.decimalPicker.setMinValue(0);
                this.decimalPicker.setValue(7);
                this.decimalPicker.setFocusable(true);
                this.decimalPicker.setFocusableInTouchMode(true);

                this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Jq_BeautyIndexActivity.this.dialog.dismiss();
                        String value = String.valueOf(Jq_BeautyIndexActivity.this.valuePicker.getValue());
                        String decimal = String.valueOf(Jq_BeautyIndexActivity.this.decimalPicker.getValue());

                        // The chosen value goes to armText.
                        Jq_BeautyIndexActivity.this.armText.setText(value + "." + decimal + " cm");
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Jq_BeautyIndexActivity.this.dialog.dismiss();


                    }
                });
                break;
            case 6:
                this.dialogTitle.setText("选择大腿围:(cm)");
                // Thigh runs from 20 to 100 and starts at 49.4.
                this.valuePicker.setMaxValue(100);
                this.valuePicker.setMinValue(20);
                this.valuePicker.setValue(49);
                this.valuePicker.setFocusable(true);
                this.valuePicker.setFocusableInTouchMode(true);
                this.decimalPicker.setMaxValue(9);
                this.decimalPicker.setMinValue(0);
                this.decimalPicker.setValue(4);
                this.decimalPicker.setFocusable(true);
                this.decimalPicker.setFocusableInTouchMode(true);

                this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Jq_BeautyIndexActivity.this.dialog.dismiss();
                        String value = String.valueOf(Jq_BeautyIndexActivity.this.valuePicker.getValue());
                        String decimal = String.valueOf(Jq_BeautyIndexActivity.this.decimalPicker.getValue());

                        // The chosen value goes to thighText.
                        Jq_BeautyIndexActivity.this.thighText.setText(value + "." + decimal + " cm");
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Jq_BeautyIndexActivity.this.dialog.dismiss();


                    }
                });

                break;
            case 7:
                this.dialogTitle.setText("选择小腿围:(cm)");
                // Calf runs from 10 to 80 and starts at 28.8.
                this.valuePicker.setMaxValue(80);
                this.valuePicker.setMinValue(10);
                this.valuePicker.setValue(28);
                this.valuePicker.setFocusable(true);
                this.valuePicker.setFocusableInTouchMode(true);
                this.decimalPicker.setMaxValue(9);
                this.decimalPicker.setMinValue(0);
                this.decimalPicker.setValue(8);
                this.decimalPicker.setFocusable(true);
                this.decimalPicker.setFocusableInTouchMode(true);

                this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Jq_BeautyIndexActivity.this.dialog.dismiss();
                        String value = String.valueOf(Jq_BeautyIndexActivity.this.valuePicker.getValue());
                        String decimal = String.valueOf(Jq_BeautyIndexActivity.this.decimalPicker.getValue());

                        // The chosen value goes to calfText.
                        Jq_BeautyIndexActivity.this.calfText.setText(value + "." + decimal + " cm");
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Jq_BeautyIndexActivity.this.dialog.dismiss();


                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Each measurement text opens the picker for its tag. The submit button runs the nested
        // checks below, and the back image closes the screen.
        switch (v.getId()) {
            case R.id.fragment_head_back:
                this.finish();
                this.onBackPressed();
                break;
            case R.id.tv_beautyindex_height:
                this.showMeasurePicker(1);
                break;
            case R.id.tv_beautyindex_waist:
                this.showMeasurePicker(2);
                break;
            case R.id.tv_beautyindex_hip:
                this.showMeasurePicker(3);
                break;
            case R.id.tv_beautyindex_bust:
                this.showMeasurePicker(4);
                break;
            case R.id.tv_beautyindex_arm:
                this.showMeasurePicker(5);
                break;
            case R.id.tv_beautyindex_thigh:
                this.showMeasurePicker(6);
                break;
            case R.id.tv_beautyindex_calf:
                this.showMeasurePicker(7);
                break;
            case R.id.btn_beautyindex:
                // Submit checks the texts in the order height, waist, bust, hip, thigh, calf, arm.
                // The first empty one shows a toast naming it, and nothing is sent. Fields already
                // parsed by then keep their new values.
                String heightstr = this.heightText.getText().toString().trim();
                if (!TextUtils.isEmpty(heightstr)) {
                    // Each text is cut at its first space and parsed, so "84.8 cm" becomes 84.8f.
                    // Text with no space makes substring throw StringIndexOutOfBoundsException,
                    // and a non-number before the space makes parseFloat throw.
                    this.height = Float.parseFloat(heightstr.substring(0, heightstr.indexOf(" ")));

                    String waiststr = this.waistText.getText().toString().trim();
                    if (!TextUtils.isEmpty(waiststr)) {
                        this.waist = Float.parseFloat(waiststr.substring(0, waiststr.indexOf(" ")));

                        String buststr = this.bustText.getText().toString().trim();
                        if (!TextUtils.isEmpty(buststr)) {
                            this.bust = Float.parseFloat(buststr.substring(0, buststr.indexOf(" ")));

                            String hipstr = this.hipText.getText().toString().trim();
                            if (!TextUtils.isEmpty(hipstr)) {
                                this.hip = Float.parseFloat(hipstr.substring(0, hipstr.indexOf(" ")));

                                String thighstr = this.thighText.getText().toString().trim();
                                if (!TextUtils.isEmpty(thighstr)) {
                                    this.thigh = Float.parseFloat(thighstr.substring(0, thighstr.indexOf(" ")));

                                    String calfstr = this.calfText.getText().toString().trim();
                                    if (!TextUtils.isEmpty(calfstr)) {
                                        this.calf = Float.parseFloat(calfstr.substring(0, calfstr.indexOf(" ")));

                                        String armstr = this.armText.getText().toString().trim();
                                        if (!TextUtils.isEmpty(armstr)) {
                                            this.arm = Float.parseFloat(armstr.substring(0, armstr.indexOf(" ")));
                                        } else {
                                            ToastUtil.show("请选择臂围");
                                            // This break leaves the switch, so no intent is sent
                                            // when the arm value is missing.
                                            break;
                                        }
                                        // Reached only when all seven values parsed. The intent
                                        // names "BeautyIndexFragment" and carries the seven floats
                                        // under their field names.
                                        this.edited = true;
                                        Intent BeautyIntent = new Intent(this, Jq_ShowDialActivity.class);
                                        BeautyIntent.putExtra("fragment", "BeautyIndexFragment");
                                        BeautyIntent.putExtra("height", this.height);
                                        BeautyIntent.putExtra("waist", this.waist);
                                        BeautyIntent.putExtra("bust", this.bust);
                                        BeautyIntent.putExtra("calf", this.calf);
                                        BeautyIntent.putExtra("hip", this.hip);
                                        BeautyIntent.putExtra("thigh", this.thigh);
                                        BeautyIntent.putExtra("arm", this.arm);
                                        this.startActivity(BeautyIntent);
                                    } else {
                                        ToastUtil.show("请选择小腿围");
                                    }
                                } else {
                                    ToastUtil.show("请选择大腿围");
                                }
                            } else {
                                ToastUtil.show("请选择臀围");
                            }
                        } else {

                            ToastUtil.show("请选择胸围");
                        }
                    } else {

                        ToastUtil.show("请选择腰围");
                    }
                } else {
                    ToastUtil.show("请选择身高");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        this.setContentView(R.layout.jq_fragment_beautyindex);
        // No result has been launched yet when the screen starts.
        this.edited = false;

        titleText = (TextView) findViewById(R.id.fragment_head_text);
        // The header and edit layouts are kept so that onKeyDown can make them visible again.
        headLayout = (RelativeLayout) findViewById(R.id.fragment_head_view);
        editLayout = (LinearLayout) findViewById(R.id.l_linear_edit);

        titleText.setText(R.string.beautyindex);

        this.backButton = (ImageView) findViewById(R.id.fragment_head_back);
        this.backButton.setOnClickListener(this);

        // Every measurement text is its own click target and opens the picker for that measure.
        this.heightText = (TextView) findViewById(R.id.tv_beautyindex_height);
        this.heightText.setOnClickListener(this);

        this.thighText = (TextView) findViewById(R.id.tv_beautyindex_thigh);
        this.thighText.setOnClickListener(this);

        this.bustText = (TextView) findViewById(R.id.tv_beautyindex_bust);
        this.bustText.setOnClickListener(this);

        this.calfText = (TextView) findViewById(R.id.tv_beautyindex_calf);
        this.calfText.setOnClickListener(this);

        this.waistText = (TextView) findViewById(R.id.tv_beautyindex_waist);
        this.waistText.setOnClickListener(this);

        this.hipText = (TextView) findViewById(R.id.tv_beautyindex_hip);
        this.hipText.setOnClickListener(this);

        this.armText = (TextView) findViewById(R.id.tv_beautyindex_arm);
        this.armText.setOnClickListener(this);

        this.dialogBuilder = new AlertDialog.Builder(this, R.style.monitor_dialog);
        // The submit button reads all seven texts, so they must be looked up before it can be
        // pressed.
        this.submitButton = (Button) findViewById(R.id.btn_beautyindex);
        this.submitButton.setOnClickListener(this);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only Back, arrives here. After a result has been launched, the first key
        // press clears edited and shows the header and edit layouts. Both branches still pass the
        // event on to the default key handling.
        if (this.edited) {
            this.edited = false;
            this.headLayout.setVisibility(View.VISIBLE);
            this.editLayout.setVisibility(View.VISIBLE);
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
