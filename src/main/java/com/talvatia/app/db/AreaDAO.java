/*
 * Reads the three-level area table in area.db through AreaDB. One method turns it into parallel
 * name lists inside a Cl_ShopAddressBean. The other maps a dash-separated name path to its three
 * codes. Both open a handle with a transaction already begun and release it through closeDB, which
 * ends the transaction and closes the connection. The methods are synchronized on the single enum
 * instance, so calls run one at a time.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talvatia.app.bean.shop.Cl_ShopAddressBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public enum AreaDAO {
    INSTANCE;
    /**
     * Builds the lists so that pro_list.get(i) names a province, city_list.get(i).get(j) one of
     * its cities, and node_list.get(i).get(j) that city's nodes. It also logs the same tree as
     * JSON shaped [{"p":province,"c":[{"n":city,"a":[{"s":node}]}]}]. The setters run only after
     * all the loops, so if a query throws, the bean is returned without the lists set.
     */
    public synchronized Cl_ShopAddressBean getShopAddressList(Context context){
        Cl_ShopAddressBean areaBean=new Cl_ShopAddressBean();
        ArrayList<String>pro_list=new ArrayList<>();
        ArrayList<ArrayList<String>>city_list=new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>>node_list=new ArrayList<>();
        Cursor pro_cursor=null;
        Cursor city_cursor=null;
        Cursor node_cursor=null;
        SQLiteDatabase db = null;
        try {
            db = AreaDB.openDB(context);
            pro_cursor=db.rawQuery("SELECT NODE_CODE,NODE_NAME FROM WT_DICT_BASE_AREA WHERE CODE_PARENT = 0",null);
            JSONArray proArray=new JSONArray();
            while (pro_cursor.moveToNext()){
                String pro_code=pro_cursor.getString(0);
                pro_list.add(pro_cursor.getString(1));
                JSONObject proObject=new JSONObject();
                proObject.put("p",pro_cursor.getString(1));
                // Closing the previous cursor before each reassignment keeps at most one city
                // cursor open; the node cursor is handled the same way.
                closeDB(city_cursor,null);
                city_cursor=db.rawQuery("SELECT NODE_CODE,NODE_NAME FROM WT_DICT_BASE_AREA WHERE CODE_PARENT = ?",new String[]{pro_code});
                JSONArray cityArray=new JSONArray();
                ArrayList<String> temp_city=new ArrayList<>();
                ArrayList<ArrayList<String>>temp_node=new ArrayList<>();
                while (city_cursor.moveToNext()){
                    String city_code=city_cursor.getString(0);
                    temp_city.add(city_cursor.getString(1));
                    JSONObject cityObject=new JSONObject();
                    cityObject.put("n",city_cursor.getString(1));
                    closeDB(node_cursor,null);
                    node_cursor=db.rawQuery("SELECT NODE_NAME FROM WT_DICT_BASE_AREA WHERE CODE_PARENT = ?",new String[]{city_code});
                    ArrayList<String>temp_node2=new ArrayList<>();
                    JSONArray nodeArray=new JSONArray();
                    while (node_cursor.moveToNext()){
                        temp_node2.add(node_cursor.getString(0));
                        JSONObject nodeObject=new JSONObject();
                        nodeObject.put("s",node_cursor.getString(0));
                        nodeArray.put(nodeObject);
                    }
                    temp_node.add(temp_node2);
                    cityObject.put("a",nodeArray);
                    cityArray.put(cityObject);
                }
                city_list.add(temp_city);
                node_list.add(temp_node);
                proObject.put("c",cityArray);
                proArray.put(proObject);
            }
            areaBean.setProvinceList(pro_list);
            areaBean.setCityList(city_list);
            areaBean.setNodeList(node_list);
            Log.e("!!!",proArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(node_cursor,null);
            closeDB(city_cursor,null);
            closeDB(pro_cursor, db);
        }
        return areaBean;
    }
    /**
     * Splits the name on "-" and expects province-city-node, such as "A-B-C". A is looked up by
     * name, B by name with A's code as parent, and C by name with B's code as parent. Codes go
     * into slots 0 to 2, and a level with no match leaves its slot null. When several rows match,
     * later rows overwrite earlier values. A path with fewer parts throws once the missing part is
     * needed, and the codes found so far are returned.
     */
    public synchronized String[] getCityCodeByName(Context context,String name){
        Cursor pro_cursor=null;
        Cursor city_cursor=null;
        Cursor node_cursor=null;
        SQLiteDatabase db = null;
        String[] codeNames = new String[3];
        try{
            db = AreaDB.openDB(context);
            String[] split = name.split("-");
            pro_cursor=db.rawQuery("SELECT NODE_CODE from WT_DICT_BASE_AREA where NODE_NAME = ? ",new String[]{split[0]});
            while (pro_cursor.moveToNext()){
                codeNames[0]=pro_cursor.getString(0);
                city_cursor=db.rawQuery("SELECT NODE_CODE from WT_DICT_BASE_AREA where NODE_NAME = ? and CODE_PARENT = ? ",new String[]{split[1],codeNames[0]});
                while (city_cursor.moveToNext()){
                    codeNames[1]=city_cursor.getString(0);
                    node_cursor=db.rawQuery("SELECT NODE_CODE from WT_DICT_BASE_AREA where NODE_NAME = ? and CODE_PARENT = ? ",new String[]{split[2],codeNames[1]});
                    while (node_cursor.moveToNext()){
                        codeNames[2]=node_cursor.getString(0);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeDB(city_cursor,null);
            closeDB(node_cursor,null);
            closeDB(pro_cursor, db);
        }
        return codeNames;
    }
    private void closeDB(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) cursor.close();
        if (db != null) {
            db.endTransaction();
            db.close();
        }
    }
}
