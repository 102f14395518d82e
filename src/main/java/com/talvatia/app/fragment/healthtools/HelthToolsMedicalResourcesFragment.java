/*
 * Drives a search form for medical institutions: a province, four optional filters, an institution
 * type and a name, whose results open in a list screen. onActivityCreated loads the province list
 * and four label-to-code maps from WellKoolDAO; each picker shows a map's keys, and onButtonClick
 * turns the chosen labels back into codes through the same maps for the query. The institution
 * type depends on the major category, which comes from a separate activity; its reply sets
 * bigTypeIndex, and picking a type then fills al_MTD. Each picker's TextView tag is read back as
 * an integer index into the options shown.
 */
package com.talvatia.app.fragment.healthtools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthtools.Cl_HealthToolsMedicalResourcesTypeActivity;
import com.talvatia.app.activity.healthtools.Cl_healthToolsMedicalResultActivity;
import com.talvatia.app.bean.MedicalTreatmentDDL;
import com.talvatia.app.db.WellKoolDAO;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class HelthToolsMedicalResourcesFragment extends BaseToolsFragment implements View.OnClickListener {

    /**
     * Each TextView shows the label the user picked, and its tag is parsed as that choice's
     * integer index.
     */
    private TextView tv_province, tv_ji_gou_ji_bie, tv_ji_gou_da_lei, tv_ji_gou_lei_xing, tv_ji_gou_fen_ji, tv_ji_gou_fen_deng;
    private EditText h_name_text;
    private String[] provinceArr;
    /**
     * 默认选择
     */
    private int DEFAULT = 0;
    /**
     * Code of the selected major category, kept between calls: set from the shown label in
     * onButtonClick and from bigTypeIndex when the type picker opens, then passed to both queries.
     */
    private String h_unit_big_type = "";

    //机构级别数据集合
    private HashMap<String, String> levelMap;
    //机构大类数据集合
    private HashMap<String, String> bigTypeMap;
    /**
     * Label-to-code maps for the grading and classification pickers; the keys are shown and the
     * values are sent to the resource query.
     */
    private HashMap<String, String> orgLevelMap;
    private HashMap<String, String> orgClassMap;

    //机构大类名称集合
    private ArrayList<String> bigTypeList = null;

    public static HelthToolsMedicalResourcesFragment newInstance() {
        return new HelthToolsMedicalResourcesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helth_tools_medical_resources, container, false);
        view.findViewById(R.id.ll_province_name).setOnClickListener(this);
        view.findViewById(R.id.ll_organization_level).setOnClickListener(this);
        view.findViewById(R.id.ll_organization_broad_heading).setOnClickListener(this);
        view.findViewById(R.id.ll_organization_type).setOnClickListener(this);
        view.findViewById(R.id.ll_organization_grading).setOnClickListener(this);
        view.findViewById(R.id.ll_organization_classify).setOnClickListener(this);

        h_name_text = (EditText) view.findViewById(R.id.h_name_text);

        tv_province = (TextView) view.findViewById(R.id.tv_province);
        tv_ji_gou_ji_bie = (TextView) view.findViewById(R.id.tv_ji_gou_ji_bie);
        tv_ji_gou_da_lei = (TextView) view.findViewById(R.id.tv_ji_gou_da_lei);
        tv_ji_gou_lei_xing = (TextView) view.findViewById(R.id.tv_ji_gou_lei_xing);
        tv_ji_gou_fen_ji = (TextView) view.findViewById(R.id.tv_ji_gou_fen_ji);
        tv_ji_gou_fen_deng = (TextView) view.findViewById(R.id.tv_ji_gou_fen_deng);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // al_sh holds the province names; they are copied into provinceArr because the selection
        // dialog takes an array.
        al_sh = WellKoolDAO.INSTANCE.getToolsMechanismCity(getActivity());
        int size = al_sh.size();
        provinceArr = al_sh.toArray(new String[size]);

        // All four maps are read once here and then used by both the pickers and the search, so
        // their contents stay the same for the fragment's lifetime.
        levelMap = WellKoolDAO.INSTANCE.getToolsMechanismLevel(getActivity());
        bigTypeMap = WellKoolDAO.INSTANCE.getToolsMechanismBigType(getActivity());
        orgLevelMap = WellKoolDAO.INSTANCE.getToolsMechanismOrgLevel(getActivity());
        orgClassMap = WellKoolDAO.INSTANCE.getToolsMechanismOrgClass(getActivity());
    }

    @Override
    public void onButtonClick(int type) {
        String h_name = h_name_text.getText().toString();

        String h_province = tv_province.getText().toString();
        String h_basic_level = tv_ji_gou_ji_bie.getText().toString();
        String h_big_type = tv_ji_gou_da_lei.getText().toString();
        Object hetType = tv_ji_gou_lei_xing.getTag();
        String h_grade = tv_ji_gou_fen_ji.getText().toString();
        String h_classify = tv_ji_gou_fen_deng.getText().toString();


        if (StringUtils.isEmpty(h_province)) {
            ToastUtils.popUpToast(R.string.app_toast_select_province);
            return;
        }

        String h_basic_level_Value = "";
        if (!StringUtils.isEmpty(h_basic_level)) {
            // Labels are mapped back to codes; for example, a chosen label that is a key in
            // levelMap sends that key's value to the query instead of the displayed text.
            h_basic_level_Value = levelMap.get(h_basic_level);
        }

        if (!StringUtils.isEmpty(h_big_type)) {
            h_unit_big_type = bigTypeMap.get(h_big_type);
        }

        String h_u_type = "";
        // The type tag is an index into al_MTD; for example, tag "2" sends
        // al_MTD.get(2).getUnitType() to the query.
        if (null != hetType) {
            if (null != al_MTD) {
            h_u_type = al_MTD.get(Integer.parseInt(hetType.toString())).getUnitType();
            }
        }

        String h_grade_Value = "";
        if (!StringUtils.isEmpty(h_grade)) {
            h_grade_Value = orgLevelMap.get(h_grade);
        }

        String h_classify_Value = "";
        if (!StringUtils.isEmpty(h_classify)) {
            h_classify_Value = orgClassMap.get(h_classify);
        }

        // Results go to the result activity under the "list" extra; an empty list only shows a
        // toast and leaves the form as it is.
        ArrayList<String> al = WellKoolDAO.INSTANCE.getToolsMechanismResource(getActivity(),h_province,h_unit_big_type,h_basic_level_Value,h_grade_Value,h_classify_Value,h_name,h_u_type);
        if (al.size() > 0) {
            Intent intent = new Intent(getActivity(), Cl_healthToolsMedicalResultActivity.class);
            intent.putExtra("list", al);
            startActivity(intent);
        } else {
            ToastUtils.popUpToast(R.string.app_toast_no_seek_message);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_province_name:
                Object tag = tv_province.getTag();
                if (null != tag) {
                    DEFAULT = Integer.parseInt(tag.toString());
                }
                if (null != provinceArr && provinceArr.length > 0) {
                    DialogUtils.showSelectTextDialog(getActivity(), tv_province, "所在省份", provinceArr, DEFAULT, "");
                }
                break;
            case R.id.ll_organization_level:
                int i = 0;
                // The array is filled in keySet iteration order, so the index stored in the tag is
                // a position in that order.
                String[] jiGouLeiXing = new String[levelMap.size()];
                Iterator<String> iterator = levelMap.keySet().iterator();
                while (iterator.hasNext()) {
                    jiGouLeiXing[i] = iterator.next().toString();
                    i++;
                }

                Object tag_ji_gou_ji_bie = tv_ji_gou_ji_bie.getTag();
                if (null != tag_ji_gou_ji_bie) {
                    DEFAULT = Integer.parseInt(tag_ji_gou_ji_bie.toString());
                }
                if (null != jiGouLeiXing && jiGouLeiXing.length > 0) {
                    DialogUtils.showSelectTextDialog(getActivity(), tv_ji_gou_ji_bie, "机构级别", jiGouLeiXing, DEFAULT, "");
                }
                break;
            case R.id.ll_organization_broad_heading:  //选择机构大类
                // The category is chosen in a separate activity, which gets the key list and is
                // started with request_Code; the chosen label and its index come back through
                // onActivityResult.
                Iterator<String> keysIterator = bigTypeMap.keySet().iterator();
                bigTypeList = new ArrayList<>();
                while (keysIterator.hasNext()) {
                    String keyValue = keysIterator.next().toString();
                    bigTypeList.add(keyValue);
                }
                if (null != bigTypeList && bigTypeList.size() > 0) {
                    Intent bigTypeIntent = new Intent(getActivity(), Cl_HealthToolsMedicalResourcesTypeActivity.class);
                    bigTypeIntent.putStringArrayListExtra("bigTypeList", bigTypeList);
                    getActivity().startActivityForResult(bigTypeIntent, request_Code);
                } else {
                    ToastUtils.popUpToast(R.string.app_toast_no_get_organization);
                }

                break;
            case R.id.ll_organization_type: //选择具体的机构类型
                // A type can only be chosen after a category, because the type list is queried by
                // the category code.
                if (StringUtils.isEmpty(tv_ji_gou_da_lei.getText().toString())) {
                    ToastUtils.popUpToast(R.string.app_toast_select_organization);
                    return;
                }

                // bigTypeIndex is -1 until a category reply arrives; in that case a toast is
                // shown, but the query below still runs with the current h_unit_big_type.
                if (null != bigTypeList && bigTypeList.size() > 0 && -1 < bigTypeIndex) {
                    h_unit_big_type = bigTypeMap.get(bigTypeList.get(bigTypeIndex));
                } else {
                    ToastUtils.popUpToast(R.string.app_toast_no_get_data);
                }

                // al_MTD is replaced with the types of the current category; onButtonClick later
                // indexes into this same list using the type tag.
                al_MTD = WellKoolDAO.INSTANCE.getToolsMechanismType(getActivity(),h_unit_big_type);
                String[] jiGouFenLei = new String[al_MTD.size()];
                for (int j = 0; j < al_MTD.size(); j++) {
                    jiGouFenLei[j] = al_MTD.get(j).getmCategoryName();
                }
                Object hetType = tv_ji_gou_lei_xing.getTag();
                if (null != hetType) {
                    DEFAULT = Integer.parseInt(hetType.toString());
                }
                if (null != jiGouFenLei && jiGouFenLei.length > 0) {
                    DialogUtils.showSelectTextDialog(getActivity(), tv_ji_gou_lei_xing, "机构类型", jiGouFenLei, DEFAULT, "");
                }
                break;
            case R.id.ll_organization_grading:
                int m = 0;
                Iterator<String> jiGouFenJi = orgLevelMap.keySet().iterator();
                // Same label-array pattern as the level picker, built from orgLevelMap's keys in
                // iteration order.
                String[] jiGouFenJiArr = new String[orgLevelMap.size()];
                while (jiGouFenJi.hasNext()) {
                    jiGouFenJiArr[m] = jiGouFenJi.next().toString();
                    m++;
                }

                Object hetFenJi = tv_ji_gou_fen_ji.getTag();
                if (null != hetFenJi) {
                    DEFAULT = Integer.parseInt(hetFenJi.toString());
                }
                if (null != jiGouFenJiArr && jiGouFenJiArr.length > 0) {
                    DialogUtils.showSelectTextDialog(getActivity(), tv_ji_gou_fen_ji, "机构分级", jiGouFenJiArr, DEFAULT, "");
                }
                break;

            case R.id.ll_organization_classify:
                int p = 0;
                Iterator<String> jiGouFenDeng = orgClassMap.keySet().iterator();
                // Same pattern again for the classification picker, using orgClassMap.
                String[] jiGouFenDengArr = new String[orgClassMap.size()];
                while (jiGouFenDeng.hasNext()) {
                    jiGouFenDengArr[p] = jiGouFenDeng.next().toString();
                    p++;
                }

                Object hetFenDeng = tv_ji_gou_fen_deng.getTag();
                if (null != hetFenDeng) {
                    DEFAULT = Integer.parseInt(hetFenDeng.toString());
                }
                if (null != jiGouFenDengArr && jiGouFenDengArr.length > 0) {
                    DialogUtils.showSelectTextDialog(getActivity(), tv_ji_gou_fen_deng, "机构分等", jiGouFenDengArr, DEFAULT, "");
                }
                break;
        }
    }


    /**
     * Request code used when launching the category activity and checked again when its result
     * arrives.
     */
    private final int request_Code = 100;
    /**
     * Index of the chosen category in bigTypeList; -1 means no category has been returned yet.
     */
    private int bigTypeIndex = -1;
    private ArrayList<MedicalTreatmentDDL> al_MTD;
    private ArrayList<String> al_sh;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (request_Code == requestCode) {
            if (getActivity().RESULT_OK == resultCode) {
                String content = data.getStringExtra("content");
                bigTypeIndex = data.getIntExtra("bigTypeIndex", -1);
                tv_ji_gou_da_lei.setText(content);
                tv_ji_gou_lei_xing.setText("");
                tv_ji_gou_lei_xing.setTag(null);
            }
        }
    }
}
