/*
 * Read-only lookups against the app's SQLite database, reached through the single enum constant.
 * Each public method follows the same pattern: lock on the caller's Context, open the database
 * with WellKoolDB.openDB, run one query, and copy each row into a list or map. It then calls
 * setTransactionSuccessful and, in a finally block, hands the cursor and database to closeDB,
 * which ends the transaction and closes both. Exceptions are printed and swallowed, so callers
 * always get a non-null collection that may be empty or hold only the rows read before the
 * failure. The sport and food-type methods run a second query per outer row on the same open
 * database.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talvatia.app.bean.MedicalTreatmentDDL;
import com.talvatia.app.bean.homepage.CategoryEntity;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodInfoEntity;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodTypeEntity;
import com.talvatia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 备用功能查询类
 */
public enum WellKoolDAO {
    /**
     * The sole instance; it has no fields, so every call opens and closes its own database handle
     * and nothing is cached between calls.
     */
    INSTANCE;

    /**
     * @param mcontext context
     * @Description : 根据unit_type_code查找所有就诊单位类型里的就诊单位类型
     */
    public ArrayList<MedicalTreatmentDDL> getToolsMechanismType(Context mcontext, String unit_type_code) {
        // The lock is the Context object passed in, so calls only exclude each other when they
        // pass the same Context instance; callers using different Contexts can open the database
        // concurrently.
        synchronized (mcontext) {
            ArrayList<MedicalTreatmentDDL> units = new ArrayList<MedicalTreatmentDDL>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                // Passing null as the column array selects every column of
                // well_hospital_unit_type, filtered to rows whose h_content_code equals the
                // argument; a null unit_type_code cannot be bound as a selection argument, so the
                // exception is caught and the list comes back empty.
                cursor = db.query("well_hospital_unit_type", null, "h_content_code=?", new String[]{unit_type_code}, null,
                        null, null, null);
                while (cursor.moveToNext()) {
                    String h_content_name = cursor.getString(cursor.getColumnIndex("h_content_name"));
                    String h_unit_type = cursor.getString(cursor.getColumnIndex("h_unit_type"));
                    // Each matching row becomes one MedicalTreatmentDDL built from the display
                    // name and the h_unit_type code, kept in cursor order; duplicate rows are kept
                    // as duplicates.
                    MedicalTreatmentDDL unit = new MedicalTreatmentDDL(h_content_name, h_unit_type);
                    units.add(unit);
                }
                // Reached only when every row was read without an exception; on failure this is
                // skipped and closeDB ends the transaction without it being marked successful.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure alike, so the cursor and database are closed even
                // when the query or a row read throws.
                closeDB(cursor, db);
            }
            // After a caught exception this holds only the rows added before the failure, for
            // example two units if the third row threw.
            return units;
        }
    }

    /**
     * @param mcontext context
     * @return 全部就诊单位类型
     * @Description : 查找所有就诊单位类型
     */
    public HashMap<String, String> getToolsMechanismBigType(Context mcontext) {
        synchronized (mcontext) {
            HashMap<String, String> units = new HashMap<String, String>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                cursor = db.query("well_hospital_unit_type_code", new String[]{
                                "h_content_name", "h_content_code"}, null, null,
                        null, null, null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("h_content_name"));
                    String code = cursor.getString(cursor.getColumnIndex("h_content_code"));
                    // Keyed by display name, so two rows sharing an h_content_name keep only the
                    // code of the later row; the map's iteration order is not the table order.
                    units.put(name, code);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }

    /**
     * @param mcontext 获取就诊单位等级
     * @return 就诊单位等级
     */
    public HashMap<String, String> getToolsMechanismLevel(Context mcontext) {
        synchronized (mcontext) {
            HashMap<String, String> units = new HashMap<String, String>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                cursor = db.query("well_hospital_unit_level", new String[]{
                                "h_content_name", "h_unit_level"}, null, null,
                        null, null, null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor
                            .getColumnIndex("h_content_name"));
                    String code = cursor.getString(cursor
                            .getColumnIndex("h_unit_level"));
                    // Same name-to-code mapping as the unit types, here with h_unit_level as the
                    // value; a repeated name keeps the last row's level.
                    units.put(name, code);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }

    /**
     * @param mcontext 获取就诊单位编制别
     * @return 就诊单位编制别
     */
    public HashMap<String, String> getToolsMechanismOrgLevel(Context mcontext) {
        synchronized (mcontext) {
            HashMap<String, String> units = new HashMap<String, String>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                cursor = db.query("well_hospital_org_level", new String[]{
                                "h_content_name", "h_org_level"}, null, null,
                        null, null, null);

                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor
                            .getColumnIndex("h_content_name"));
                    String code = cursor.getString(cursor
                            .getColumnIndex("h_org_level"));
                    // Maps each display name to its h_org_level value; a repeated name keeps the
                    // last row read.
                    units.put(name, code);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }

    /**
     * @param mcontext 获取就诊单类别
     * @return 就诊单类别
     */
    public HashMap<String, String> getToolsMechanismOrgClass(Context mcontext) {
        synchronized (mcontext) {
            HashMap<String, String> units = new HashMap<String, String>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                cursor = db.query("well_hospital_org_class", new String[]{
                                "h_content_name", "h_org_class"},
                        null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor
                            .getColumnIndex("h_content_name"));
                    String code = cursor.getString(cursor
                            .getColumnIndex("h_org_class"));
                    // Maps each display name to its h_org_class value; a repeated name keeps the
                    // last row read.
                    units.put(name, code);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }

    /**
     * Returns each distinct h_province value from well_hospital, in the order SQLite yields them,
     * as a flat list of strings; the list is empty if the table is empty or the query fails.
     */
    public ArrayList<String> getToolsMechanismCity(Context mcontext) {
        synchronized (mcontext) {
            ArrayList<String> citys = new ArrayList<String>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                // DISTINCT collapses the many hospital rows per province to one entry each, and
                // the single selected column is read by index 0.
                cursor = db.rawQuery("select distinct h_province from well_hospital", null);
                while (cursor.moveToNext()) {
                    citys.add(cursor.getString(0));
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Besides the stack trace, the exception is logged at warning level under the tag
                // "qjq".
                Log.w("qjq", "e.=" + e);
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return citys;
        }
    }

    /**
     * Builds a filtered search over well_hospital where every non-empty argument adds one AND
     * condition and empty or null arguments are ignored; with every argument empty the query has
     * no WHERE clause and returns every hospital, one formatted text block per row.
     */
    public ArrayList<String> getToolsMechanismResource(Context mcontext, String province, String city_main, String unit_level, String org_level, String org_type,
                                                       String name, String code) {
        synchronized (mcontext) {
            ArrayList<String> units = new ArrayList<String>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                StringBuilder sb = new StringBuilder();
                List<String> args = new ArrayList<String>();
                // Each condition is appended as "and ... ? " with its value pushed to args in the
                // same order, so the placeholders and the argument array stay aligned.
                if (!StringUtils.isEmpty(province)) {
                    sb.append("and h_province = ? ");
                    args.add(province);
                }
                // A non-empty code wins over city_main: only one h_unit_type condition is ever
                // added, an exact match on code, or otherwise a prefix match on city_main.
                if (!StringUtils.isEmpty(code)) {
                    sb.append("and h_unit_type = ? ");
                    args.add(code);
                } else if (!StringUtils.isEmpty(city_main)) {
                    sb.append("and h_unit_type like ? ");
                    // Prefix match, for example city_main "A1" becomes the LIKE pattern "A1%",
                    // matching unit types such as "A1" and "A105".
                    args.add(city_main + "%");
                }
                if (!StringUtils.isEmpty(unit_level)) {
                    sb.append("and h_unit_level = ? ");
                    args.add(unit_level);
                }
                if (!StringUtils.isEmpty(org_level)) {
                    sb.append("and h_org_level = ? ");
                    args.add(org_level);
                }
                if (!StringUtils.isEmpty(org_type)) {
                    sb.append("and h_org_class = ? ");
                    args.add(org_type);
                }
                if (!StringUtils.isEmpty(name)) {
                    sb.append("and h_name like ? ");
                    // Substring match on the hospital name, for example name "heart" becomes
                    // "%heart%".
                    args.add("%" + name + "%");
                }
                // drop the leading "and" of the first condition
                cursor = db.rawQuery("select * from well_hospital"
                                + (sb.length() == 0 ? "" : " where " + sb.substring(3)),
                        args.toArray(new String[args.size()]));
                // Example: province "P" and name "heart" give "select * from well_hospital where
                // h_province = ? and h_name like ? " with args ["P", "%heart%"]; substring(3)
                // removes only the first "and" and leaves its trailing space.
                while (cursor.moveToNext()) {
                    String h_name = cursor.getString(cursor.getColumnIndex("h_name"));
                    String h_province = cursor.getString(cursor.getColumnIndex("h_province"));
                    String h_city = cursor.getString(cursor.getColumnIndex("h_city"));
                    String h_address = cursor.getString(cursor.getColumnIndex("h_address"));
                    String h_tel = cursor.getString(cursor.getColumnIndex("h_tel"));
                    StringBuilder email_address_sb = new StringBuilder();
                    String end = "\n地址:";
                    email_address_sb.append(end + h_address);
                    email_address_sb.append("\n电话:" + h_tel);
                    // Produces text of the form 名称:name, then 地址:address and 电话:tel on their own
                    // lines; a null column value is concatenated as the text "null".
                    units.add("名称:" + h_name + email_address_sb.toString());
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }

    /**
     * @param mcontext context
     * @return 全部运动方式
     * @Description : 查找全部运动方式及其热量
     */
    public ArrayList<CategoryEntity> getToolsSportStyle(Context mcontext) {
        synchronized (mcontext) {
            ArrayList<CategoryEntity> units = new ArrayList<CategoryEntity>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                // Outer query lists every sport category with its code; the calorie entries are
                // fetched per category below.
                cursor = db.query("well_Sport_Type", new String[]{"Act_Sport_Type", "Act_Sport_Code"},
                        null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String Act_Sport_Type = cursor.getString(cursor.getColumnIndex("Act_Sport_Type"));
                    String Act_Sport_Code = cursor.getString(cursor.getColumnIndex("Act_Sport_Code"));
                    // Second query on the same open database, run once per category, selecting the
                    // sports whose Act_Sport_Code matches this category's code.
                    Cursor mCursor = db.query("well_Sport_Kcal", new String[]{"Sport_Name", "Kcal"},
                            "Act_Sport_Code=?", new String[]{Act_Sport_Code}, null, null, null);
                    while (mCursor.moveToNext()) {
                        CategoryEntity pe = new CategoryEntity();
                        // Each sport entry carries its category's name, so the flat result can be
                        // regrouped by category; a category with no matching kcal rows contributes
                        // nothing.
                        pe.setmCategoryName(Act_Sport_Type);
                        String Sport_Name = mCursor.getString(mCursor.getColumnIndex("Sport_Name"));
                        float Kcal = mCursor.getFloat(mCursor.getColumnIndex("Kcal"));
                        pe.setName(Sport_Name);
                        pe.setKval(Kcal);
                        units.add(pe);
                    }
                    // Passing null for the database closes only this inner cursor and leaves the
                    // shared database open for the next category and the outer cursor.
                    closeDB(mCursor, null);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }

    /**
     * @param mcontext context
     * @return 获取全部食物分类
     */
    public List<Cl_ToolsFoodTypeEntity> getToolsFoodsTypeList(Context mcontext) {
        synchronized (mcontext) {
            List<Cl_ToolsFoodTypeEntity> units = new ArrayList<Cl_ToolsFoodTypeEntity>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                // Each food type becomes one entity whose info list is filled from
                // well_food_weight_map before the type is added to the result.
                cursor = db.query("well_food_weight_type", new String[]{"Type_Name", "Type_Code"},
                        null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String Type_Name = cursor.getString(cursor.getColumnIndex("Type_Name"));
                    String Type_Code = cursor.getString(cursor.getColumnIndex("Type_Code"));

                    Cl_ToolsFoodTypeEntity pe = new Cl_ToolsFoodTypeEntity();
                    pe.setTypeName(Type_Name);
                    pe.setTypeCode(Type_Code);

                    // Only food rows with Is_Del equal to 2 are loaded for this type code.
                    Cursor mCursor = db.query("well_food_weight_map", new String[]{"Fw_Name", "Fw_Img", "Fw_Weight", "Fw_Kcal"},
                            "Type_Code=? and Is_Del = 2", new String[]{Type_Code}, null, null, null);
                    while (mCursor.moveToNext()) {
                        Cl_ToolsFoodInfoEntity ie = new Cl_ToolsFoodInfoEntity();
                        String Fw_Name = mCursor.getString(mCursor.getColumnIndex("Fw_Name"));
                        String Fw_Img = mCursor.getString(mCursor.getColumnIndex("Fw_Img"));
                        // Weight and calories are stored as text and parsed; a null or non-numeric
                        // value throws, which ends the whole method with the types already added.
                        float Fw_Weight = Float.parseFloat(mCursor.getString(mCursor.getColumnIndex("Fw_Weight")));
                        float Fw_Kcal = Float.parseFloat(mCursor.getString(mCursor.getColumnIndex("Fw_Kcal")));
                        // The type code is parsed from its text form for every food row, so a
                        // non-numeric Type_Code fails as soon as that type has at least one food.
                        ie.setTypeCode(Integer.parseInt(Type_Code));
                        ie.setFood_Name(Fw_Name);
                        ie.setFw_Img(Fw_Img);
                        ie.setFw_Weight(Fw_Weight);
                        ie.setFw_Kcal(Fw_Kcal);
                        pe.getInfoList().add(ie);
                    }
                    closeDB(mCursor, null);
                    // The type is added after its foods are attached, including types with no
                    // matching food rows.
                    units.add(pe);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }


    /**
     * @param mcontext context
     * @param type_code 食物类型code
     * @return 根据食物类型查询信息
     */
    public List<Cl_ToolsFoodInfoEntity> getToolsFoodsInfoListByType(
            Context mcontext, int type_code) {
        synchronized (mcontext) {
            List<Cl_ToolsFoodInfoEntity> units = new ArrayList<Cl_ToolsFoodInfoEntity>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                // The int type code is turned into text for the selection argument, for example 3
                // becomes "3", and only rows with Is_Del equal to 2 are returned.
                cursor = db
                        .query("well_food_weight_map", new String[]{
                                        "Fw_Name", "Fw_Img", "Fw_Weight", "Fw_Kcal"},
                                "Type_Code=? and Is_Del = 2", new String[]{type_code + ""}, null, null,
                                null);
                while (cursor.moveToNext()) {
                    Cl_ToolsFoodInfoEntity ie = new Cl_ToolsFoodInfoEntity();
                    String Fw_Name = cursor.getString(cursor.getColumnIndex("Fw_Name"));
                    String Fw_Img = cursor.getString(cursor.getColumnIndex("Fw_Img"));
                    float Fw_Weight = Float.parseFloat(cursor.getString(cursor.getColumnIndex("Fw_Weight")));
                    float Fw_Kcal = Float.parseFloat(cursor.getString(cursor.getColumnIndex("Fw_Kcal")));

                    // Every entity gets the type code that was asked for rather than one read back
                    // from the row.
                    ie.setTypeCode(type_code);
                    ie.setFood_Name(Fw_Name);
                    ie.setFw_Img(Fw_Img);
                    ie.setFw_Weight(Fw_Weight);
                    ie.setFw_Kcal(Fw_Kcal);
                    units.add(ie);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }


    /**
     * @param mcontext context
     * @return 获取全部饮食配餐
     */
    public ArrayList<String> getToolsMealAllList(Context mcontext) {
        synchronized (mcontext) {
            ArrayList<String> units = new ArrayList<String>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                // Returns every Food_Name in well_food_element, with no filter and duplicates
                // kept.
                cursor = db.query("well_food_element", new String[]{"Food_Name"},
                        null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String Food_Name = cursor.getString(cursor.getColumnIndex("Food_Name"));
                    units.add(Food_Name);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }


    /**
     * @param mcontext context
     * @return 根据食物名查出图片、重量、热量
     */
    public HashMap<String, Object> getToolsMealInfo(Context mcontext, String foodName) {
        synchronized (mcontext) {
            HashMap<String, Object> units = new HashMap<String, Object>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                // Matches on the exact food name and, unlike the type lookups, applies no Is_Del
                // filter.
                cursor = db.query("well_food_weight_map", new String[]{"Fw_Img", "Fw_Weight", "Fw_Kcal"},
                        "Fw_Name=?", new String[]{foodName}, null, null, null);
                while (cursor.moveToNext()) {
                    String Fw_Img = cursor.getString(cursor.getColumnIndex("Fw_Img"));
                    float Fw_Weight = Float.parseFloat(cursor.getString(cursor.getColumnIndex("Fw_Weight")));
                    float Fw_Kcal = Float.parseFloat(cursor.getString(cursor.getColumnIndex("Fw_Kcal")));
                    // The map always uses the keys "picName", "weight" and "kcal"; if several rows
                    // share the name, the last row's values overwrite the earlier ones, and with
                    // no match the map is empty.
                    units.put("picName", Fw_Img);
                    units.put("weight", Fw_Weight);
                    units.put("kcal", Fw_Kcal);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }

    /**
     * @param mcontext context
     * @return 根据食物名查出营养信息
     */
    public HashMap<String, Float> getToolsMealAllInfo(Context mcontext, String foodName) {
        synchronized (mcontext) {
            HashMap<String, Float> units = new HashMap<String, Float>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WellKoolDB.openDB(mcontext);
                // Selects thirteen nutrient columns for the exact food name; each is stored as
                // text and parsed to float below.
                cursor = db.query("well_food_element", new String[]{"Protein", "Fat", "Cho", "Diet_Fiber",
                                "Thiamin", "Riboflavin", "Naicin", "Vit_A", "Vit_C",
                                "Vit_E", "Ca", "Fe", "Zn"}, "Food_Name=?",
                        new String[]{foodName}, null, null, null);
                // With several matching rows the last row's values win; a null or non-numeric
                // column throws mid-row, leaving the map holding only the keys put before that
                // column.
                while (cursor.moveToNext()) {
                    units.put("protein", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Protein"))));//蛋白质
                    units.put("fat", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Fat"))));//脂肪
                    units.put("cho", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Cho"))));//碳水化合物
                    units.put("diet_Fiber", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Diet_Fiber"))));//膳食纤维
                    units.put("thiamin", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Thiamin"))));//维生素B1
                    units.put("riboflavin", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Riboflavin"))));//维生素B2
                    units.put("naicin", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Naicin"))));//烟酸
                    units.put("vit_A", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Vit_A"))));//维生素A
                    units.put("vit_C", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Vit_C"))));//维生素C
                    units.put("vit_E", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Vit_E"))));//维生素E
                    units.put("ca", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Ca"))));//钙
                    units.put("fe", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Fe"))));//铁
                    units.put("zn", Float.parseFloat(cursor.getString(cursor.getColumnIndex("Zn"))));//锌
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }
            return units;
        }
    }


    /**
     * Shared cleanup for every query; both arguments may be null, which is how the nested loops
     * close only an inner cursor.
     */
    private void closeDB(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null)
            cursor.close();
        if (db != null) {
            // The transaction is ended before the database is closed; if openDB threw, db is still
            // null and this block is skipped.
            db.endTransaction();
            db.close();
        }
    }
}
