/*
 * Reads the three-level area table WT_DICT_BASE_AREA from the database opened by AddressDB. One
 * method builds a Pro_Bean tree from it. Another turns a serialized name tree from the assets into
 * code lists and writes them to external storage. Each method opens its own handle, which already
 * has a transaction begun, and releases it through closeDB. The methods are synchronized on the
 * single enum instance, and getCityCodeByName re-enters getCityCodeByName2 on the same thread,
 * which Java's reentrant monitor allows.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.talvatia.app.activity.homepage.Pro_Bean;
import com.talvatia.app.bean.shop.Cl_AddressBean;
import com.talvatia.app.bean.shop.Cl_ShopAddressBean;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 省市区三级联动DB
 */
public enum AddressDAO {
    /**
     * The single constant is the shared instance, and the synchronized methods lock on it.
     */
    INSTANCE;
    /**
     * 从省市区数据库中得到地址list
     */
    public synchronized ArrayList<Pro_Bean> getShopAddressList( Context context) {
        ArrayList<Pro_Bean>probeans=new ArrayList<>();
        Cursor pro_cursor=null;
        Cursor city_cursor=null;
        Cursor node_cursor=null;
        SQLiteDatabase db = null;
        try {
            db = AddressDB.openDB(context);
            //查询省名
            pro_cursor = db.rawQuery("SELECT NODE_NAME,NODE_CODE,GD_CODE FROM WT_DICT_BASE_AREA WHERE CODE_PARENT = '0'", null);
            int i = 0;
            //遍历省名
            while (pro_cursor.moveToNext()){
                String pro_code = pro_cursor.getString(1);
                ArrayList<Pro_Bean.City_Bean> citybeans = new ArrayList<>();
                probeans.add(new Pro_Bean());
                // i counts the provinces added, so get(i) is the bean just appended; j and
                // citybeans work the same way.
                probeans.get(i).setName(pro_cursor.getString(0));
                probeans.get(i).setCodename(pro_cursor.getString(1));
                probeans.get(i).setGdcodename(pro_cursor.getString(2));

                //查询省中的市名
                closeDB(city_cursor,null);
                city_cursor = db.rawQuery("SELECT NODE_NAME,NODE_CODE,GD_CODE FROM WT_DICT_BASE_AREA WHERE CODE_PARENT = ?", new String[]{pro_code});
                int j = 0;
                while (city_cursor.moveToNext()){
                    String city_code = city_cursor.getString(1);
                    ArrayList<Pro_Bean.City_Bean.Node_Bean> nodebeans = new ArrayList<>();
                    citybeans.add(new Pro_Bean.City_Bean());
                    citybeans.get(j).setName(city_cursor.getString(0));
                    citybeans.get(j).setCodename(city_cursor.getString(1));
                    citybeans.get(j).setGdcodename(city_cursor.getString(2));

                    closeDB(node_cursor,null);
                    node_cursor=db.rawQuery("SELECT NODE_NAME,NODE_CODE,GD_CODE FROM WT_DICT_BASE_AREA WHERE CODE_PARENT = ?", new String[]{city_code});
                    while (node_cursor.moveToNext()){
                        Pro_Bean.City_Bean.Node_Bean node = new Pro_Bean.City_Bean.Node_Bean();
                        node.setName(node_cursor.getString(0));
                        node.setCodename(node_cursor.getString(1));
                        node.setGdcodename(node_cursor.getString(2));
                        nodebeans.add(node);
                    }
                    citybeans.get(j).setNodelist(nodebeans);

                    j++;
                }
                probeans.get(i).setCitylist(citybeans);
                i++;

            }
            System.out.println("sssss"+probeans);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(node_cursor,null);
            closeDB(city_cursor,null);
            // The database is passed only with the last cursor, so the transaction is ended and
            // the connection closed once, after every cursor.
            closeDB(pro_cursor, db);
        }
        return probeans;
    }
    /**
     * Returns the NODE_CODE of the first row whose CODE_PARENT equals the argument, or an empty
     * string when nothing matches or the query throws. Returning inside the loop still runs the
     * finally block, which closes the cursor and the database.
     */
    public synchronized String getCityCodeByName2(Context context,String codeName) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = AddressDB.openDB(context);
            cursor = db.rawQuery("SELECT NODE_CODE FROM WT_DICT_BASE_AREA WHERE CODE_PARENT = ?", new String[]{codeName});
            while (cursor.moveToNext()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(cursor, db);
            closeDB(null,null);
            closeDB(null,null);
        }
        return "";
    }

    /**
     * Deserializes a Cl_ShopAddressBean from the asset bean.txt and rebuilds its three lists in
     * the same shape, replacing each entry with getCityCodeByName2 of that entry. Each of those
     * calls opens and closes the database once. The result is serialized to code.txt in external
     * storage. The returned array is a single empty string on every path.
     */
    public synchronized String[] getCityCodeByName(Context context,String codeName) {
        Cl_AddressBean cl_areaBean=new Cl_AddressBean();
        ArrayList<String>pro_list=new ArrayList<>();
        ArrayList<ArrayList<String>>city_list=new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>>node_list=new ArrayList<>();
        try {
            InputStream inputStream=context.getAssets().open("bean.txt");
            ObjectInputStream objectInputStream=new ObjectInputStream(inputStream);
            Cl_ShopAddressBean areaBean= (Cl_ShopAddressBean) objectInputStream.readObject();
            for(int i=0;i<areaBean.getProvinceList().size();i++){
                ArrayList<String>temp_city=new ArrayList<>();
                ArrayList<ArrayList<String>>temp_node=new ArrayList<>();
                for (int j=0;j<areaBean.getCityList().get(i).size();j++){
                    temp_city.add(getCityCodeByName2(context,areaBean.getCityList().get(i).get(j)));
                    ArrayList<String>temp_node2=new ArrayList<>();
                    for (int k=0;k<areaBean.getNodeList().get(i).get(j).size();k++){
                        temp_node2.add(getCityCodeByName2(context,areaBean.getNodeList().get(i).get(j).get(k)));
                    }
                    temp_node.add(temp_node2);
                }
                // Each province appends once to node_list, city_list and pro_list, so index i
                // lines up across the three lists.
                node_list.add(temp_node);
                city_list.add(temp_city);
                pro_list.add(getCityCodeByName2(context,areaBean.getProvinceList().get(i)));
            }
            cl_areaBean.setProvinceList(pro_list);
            cl_areaBean.setCityList(city_list);
            cl_areaBean.setNodeList(node_list);
            try {
                File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/code.txt");
                if (!file.exists()){
                    file.createNewFile();
                }
                ObjectOutputStream objectOutputStream=new ObjectOutputStream(new FileOutputStream(file));
                objectOutputStream.writeObject(cl_areaBean);
                objectOutputStream.close();
                ToastUtils.popUpToast("hahaha");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        String[] codeNames = {""};
        return codeNames;
    }
    /**
     * endTransaction has to run before close, because openDB began a transaction on every handle
     * it returns.
     */
    private void closeDB(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) cursor.close();
        if (db != null) {
            db.endTransaction();
            db.close();
        }
    }
}
