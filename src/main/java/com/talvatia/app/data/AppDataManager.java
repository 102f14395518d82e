package com.talvatia.app.data;

import android.content.Context;

import com.talvatia.app.bean.MedicalTreatmentDDL;
import com.talvatia.app.bean.homepage.CategoryEntity;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodInfoEntity;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodTypeEntity;
import com.talvatia.app.db.WellKoolDAO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's bundled data (WellKool.db) as the tool screens ask for it: medical resources and foods.
 */
public class AppDataManager {

    /**
     * The instance is created with the class and holds no state; every call goes to WellKoolDAO.
     */
    private static final AppDataManager INSTANCE = new AppDataManager();

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> getProvinces(Context context) {
        return WellKoolDAO.INSTANCE.getToolsMechanismCity(context);
    }

    /** 机构级别: label to code */
    public HashMap<String, String> getLevelMap(Context context) {
        return WellKoolDAO.INSTANCE.getToolsMechanismLevel(context);
    }

    /** 机构大类: label to code */
    public HashMap<String, String> getBigSortMap(Context context) {
        return WellKoolDAO.INSTANCE.getToolsMechanismBigType(context);
    }

    /** 机构分级: label to code */
    public HashMap<String, String> getLevelsMap(Context context) {
        return WellKoolDAO.INSTANCE.getToolsMechanismOrgLevel(context);
    }

    /** 机构分等: label to code */
    public HashMap<String, String> getSortsMap(Context context) {
        return WellKoolDAO.INSTANCE.getToolsMechanismOrgClass(context);
    }

    /** 机构类型 of one category code */
    public ArrayList<MedicalTreatmentDDL> getOrganizationTypes(Context context, String bigSortCode) {
        return WellKoolDAO.INSTANCE.getToolsMechanismType(context, bigSortCode);
    }

    /** Hospitals matching the given codes; an empty code filters nothing. */
    public ArrayList<String> queryHospitals(Context context, String province, String bigSortCode, String level,
                                            String levels, String sorts) {
        // The two trailing arguments are always passed empty.
        return WellKoolDAO.INSTANCE.getToolsMechanismResource(context, province, bigSortCode, level, levels, sorts, "", "");
    }

    /** Every listed food, each under its type's name, with its energy per unit. */
    public ArrayList<CategoryEntity> getFoodCategories(Context context) {
        // The result is flat, one entry per food, each repeating its type's name. A type with no
        // foods adds nothing, and the order follows the DAO's lists.
        ArrayList<CategoryEntity> result = new ArrayList<CategoryEntity>();
        for (Cl_ToolsFoodTypeEntity type : WellKoolDAO.INSTANCE.getToolsFoodsTypeList(context)) {
            for (Cl_ToolsFoodInfoEntity food : type.getInfoList()) {
                CategoryEntity entity = new CategoryEntity();
                entity.setmCategoryName(type.getTypeName());
                entity.setName(food.getFood_Name());
                entity.setKval(food.getFw_Kcal());
                result.add(entity);
            }
        }
        return result;
    }

    /** "picName", "weight" and "kcal" of one food */
    public HashMap<String, Object> queryFoodInfo(Context context, String foodName) {
        return WellKoolDAO.INSTANCE.getToolsMealInfo(context, foodName);
    }
}
