/*
 * Builds a hospital search from several pick-list filters and shows the matches in a dialog.
 * onCreate sets the layout and runs initViews to bind every filter label and the search button to
 * onClick. It then loads the province list and four String maps from AppDataManager. Each filter
 * tap makes a fresh AlertDialog.Builder, turns the list or the map keys into an array, and hands
 * that same array to a select listener, so the listener gets the exact order shown. The search
 * passes provinceKey, bigSortKey, levelKey, levelsKey and sortsKey to queryHospitals and lists the
 * strings it returns.
 */
package com.talvatia.app.activity.healthtools;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.MedicalTreatmentDDL;
import com.talvatia.app.data.AppDataManager;
import com.talvatia.app.util.StringUtil;
import com.talvatia.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Jq_MedicalResourcesActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView headText;
    private Button searchButton;
    private EditText namesEdit;
    TextView provinceCityView;
    TextView levelView;
    TextView bigSortView;
    TextView typeView;

    TextView levelsView;
    TextView sortsView;

    private String organizationName;

    //对话框dialog
    private AlertDialog.Builder dialogBuilder;
    private ArrayList<String> provinces;
    HashMap<String,String> levelMap;
    HashMap<String, String> bigSortMap;
    HashMap<String, String> levelsMap;
    HashMap<String, String> sortsMap;
    /**
     * All of these start as empty strings, so a filter that was never chosen reaches
     * AppDataManager as "".
     */
    String typeKey = "";
    String provinceKey = "";
    String levelKey = "";
    String bigSortKey = "";

    String levelsKey = "";
    String sortsKey = "";

    public void initViews() {
        //头部
        headText = (TextView) findViewById(R.id.fragment_head_text);

        typeView = (TextView) findViewById(R.id.tv_organization_type);
        ListView rListView = (ListView) findViewById(R.id.lv_list);
        // The layout's result list stays hidden; results appear in a dialog instead.
        rListView.setVisibility(View.GONE);

        headText.setText(R.string.medicalresources);

        //返回
        backButton= (ImageView) findViewById(R.id.fragment_head_back);
        //直接输入
        namesEdit = (EditText) findViewById(R.id.tv_organization_names);


        provinceCityView = (TextView) findViewById(R.id.tv_province_city);
        levelView = (TextView) findViewById(R.id.tv_organization_level);
        bigSortView = (TextView) findViewById(R.id.tv_organization_bigsort);


        levelsView = (TextView) findViewById(R.id.tv_organization_levels);
        sortsView = (TextView) findViewById(R.id.tv_organization_sorts);
        //搜索
        searchButton = (Button) findViewById(R.id.btn_medicalresources);

        provinceCityView.setOnClickListener(this);
        levelView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        bigSortView.setOnClickListener(this);
        levelsView.setOnClickListener(this);
        sortsView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.fragment_head_back:
                finish();
                break;
            //直接输入机构名称
            case R.id.tv_organization_names:
                // The EditText is read only when non-empty, so clearing the field leaves the
                // earlier organizationName in place.
                if (!StringUtil.isEmpty(namesEdit.getText().toString())){
                    organizationName = namesEdit.getText().toString();
                }
                break;

            case R.id.tv_province_city:

                // Each tap replaces the shared builder field with a new one, themed with the
                // dialog_anim style.
                dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_anim);
                dialogBuilder.setIcon(R.drawable.selection_divider);
                dialogBuilder.setTitle("请选择所在省市");
                // With no province list loaded, the tap does nothing: no dialog and no message.
                if(provinces != null){
                    String[] strings = new String[provinces.size()];

                    // toArray fills the presized array in list order, so dialog item i is
                    // provinces.get(i).
                    strings = provinces.toArray(strings);

                    final String[] finalStrings = strings;
                    dialogBuilder.setItems(strings, new ProvinceSelectListener(this, finalStrings));
                    dialogBuilder.show();
                }
                break;

          case R.id.tv_organization_level:

                dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_anim);
                dialogBuilder.setIcon(R.drawable.selection_divider);
                dialogBuilder.setTitle("请选择机构级别");
                    if(levelMap != null){
                        // HashMap key order is not insertion order, so levels appear in hash
                        // order; levelArray goes to the listener so that it sees the same order.
                        Iterator lIterator = levelMap.keySet().iterator();
                        // Sized from the map, so the loop fills each slot exactly once; the keys
                        // are the labels shown.
                        String[] levelArray = new String[levelMap.size()];
                        int n = 0;

                        while (lIterator.hasNext()) {
                            levelArray[n] = lIterator.next().toString();
                            n += 1;
                        }


                        dialogBuilder.setItems(levelArray, new OrganizationLevelSelectListener(this, levelArray));
                    dialogBuilder.show();
                }
                break;
            case R.id.tv_organization_bigsort:

                dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_anim);
                dialogBuilder.setIcon(R.drawable.selection_divider);
                dialogBuilder.setTitle("请选择机构大类");

                // Same key-to-array copy as for levels; if bigSortMap is null, the tap is ignored.
                if (bigSortMap!=null){
                    Iterator bIterator = bigSortMap.keySet().iterator();

                    String[] bigSortArray = new String[bigSortMap.size()];
                        int m = 0;
                        while (bIterator.hasNext()) {
                            bigSortArray[m] = bIterator.next().toString();
                            m += 1;
                        }
                        dialogBuilder.setItems(bigSortArray, new BigSortSelectListener(this, bigSortArray));
                        dialogBuilder.show();
                    }
                break;

            case R.id.tv_organization_type:
                // This checks the label text, so the dialog opens only once a category label is
                // shown; the type list is then looked up by typeKey,
                // which the category listener is expected to set.
                if (bigSortView.getText().length() != 0){
                    dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_anim);
                    dialogBuilder.setIcon(R.drawable.selection_divider);
                    dialogBuilder.setTitle("请选择机构类型");

                    // Fetched fresh on each tap using the current typeKey; the labels come from
                    // getmCategoryName, and the full list goes to the listener next to them.
                    ArrayList<MedicalTreatmentDDL> typeList = AppDataManager.getInstance().getOrganizationTypes(this, typeKey);

                    // Runs parallel to typeList: typeArray[f] names typeList.get(f), so a tapped
                    // index maps to the matching entry.
                    String[] typeArray = new String[typeList.size()];
                    for (int f=0;f<typeList.size();f++){
                        typeArray[f] = typeList.get(f).getmCategoryName();
                    }
                    dialogBuilder.setItems(typeArray, new OrganizationTypeSelectListener(this, typeArray, typeList));
                    dialogBuilder.show();
                }else {
                    ToastUtil.show("请选择机构大类");
                }
                break;
            case R.id.tv_organization_levels:
                dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_anim);
                dialogBuilder.setIcon(R.drawable.selection_divider);
                dialogBuilder.setTitle("请选择机构分级");

                // A null map means no dialog and no message, as with the other pick lists.
                if (levelsMap != null){
                    Iterator lsIterator = levelsMap.keySet().iterator();

                    String[] levelsArray = new String[levelsMap.size()];
                    int n = 0;
                    while (lsIterator.hasNext()) {
                        levelsArray[n] = lsIterator.next().toString();
                        n += 1;
                    }
                    dialogBuilder.setItems(levelsArray, new OrganizationLevelsSelectListener(this, levelsArray));
                    dialogBuilder.show();
                }
                break;

            case R.id.tv_organization_sorts:

                dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_anim);
                dialogBuilder.setIcon(R.drawable.selection_divider);
                dialogBuilder.setTitle("请选择机构分等");

                if (sortsMap != null){
                    Iterator smIterator = sortsMap.keySet().iterator();
                    String[] sortsArray = new String[sortsMap.size()];
                    int n = 0;
                    while (smIterator.hasNext()) {
                        sortsArray[n] = smIterator.next().toString();
                        n += 1;
                    }
                    dialogBuilder.setItems(sortsArray, new OrganizationSortsSelectListener(this, sortsArray));
                    dialogBuilder.show();
                }

                break;
            case R.id.btn_medicalresources:
                // The warning shows only when every filter
                // label is still empty. The category alone does not count as a
                // filter.
                if (sortsView.getText().length() == 0 && levelsView.getText().length() == 0 && typeView.getText().length() == 0 && levelView.getText().length() == 0 && provinceCityView.getText().length() == 0){
                    ToastUtil.show("除机构大类外请至少选择一项");
                }else {

                    // The query takes five keys in this order: province, category, level, levels,
                    // sorts; any filter left unset is sent as "".
                    ArrayList<String> resultList = AppDataManager.getInstance().queryHospitals(this,provinceKey,bigSortKey,levelKey,levelsKey,sortsKey);

                    // An empty result shows a toast instead of an empty dialog.
                    if (resultList.size()>0){
                        dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_anim);
                        dialogBuilder.setIcon(R.drawable.selection_divider);
                        dialogBuilder.setTitle("以下是查询到的医院信息");


                        // Copied into an array because setItems takes a CharSequence array.
                        String[] resultArray = new String[resultList.size()];
                        for (int p1 = 0;p1<resultList.size(); p1++){
                            resultArray[p1] = resultList.get(p1);
                        }

                        // The hospital listener receives only the activity, not the result array.
                        dialogBuilder.setItems(resultArray, new HospitalSelectListener(this));
                        dialogBuilder.show();
                    }else {
                        ToastUtil.show("没有查到信息");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jq_fragment_medicalresources);
        initViews();

        // Loaded after initViews; clicks can only arrive once onCreate has returned, so by then
        // the dialogs see these fields either filled or null.
        provinces = AppDataManager.getInstance().getProvinces(this);

        levelMap = AppDataManager.getInstance().getLevelMap(this);
        bigSortMap = AppDataManager.getInstance().getBigSortMap(this);


        levelsMap = AppDataManager.getInstance().getLevelsMap(this);
        sortsMap = AppDataManager.getInstance().getSortsMap(this);
    }
}
