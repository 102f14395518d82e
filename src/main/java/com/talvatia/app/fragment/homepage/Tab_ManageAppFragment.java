/*
 * Shows a health-app manager screen with five grids: the user's own apps first, then health
 * services, monitoring, tools and other apps. initData2 builds the four category lists from
 * AppConstants name arrays and per-item "added" preferences, and builds the user's list either
 * from those preferences on the first run or from CacheUtils afterwards. beanList ties each list
 * to its section index. The add and remove buttons, shown in edit mode, update that list, the
 * cache and the preferences, then call updateFiveAdapter to push every list back to its adapter.
 * Two background requests set preference flags that control red-dot badges on two health-service
 * items.
 */
package com.talvatia.app.fragment.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.homepage.DocterRemindBean;
import com.talvatia.app.bean.homepage.Jq_AppManagerBean;
import com.talvatia.app.bean.homepage.Jq_GridBean;
import com.talvatia.app.utils.AppConstants;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.CacheUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.DragGrid;
import com.talvatia.app.view.MyGridView;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each grid has its own adapter and backing list. Item clicks and the add and remove handlers all
 * reach items through beanList by section index, so each adapter's list and the matching beanList
 * list must be the same object.
 */
public class Tab_ManageAppFragment extends BaseFragment implements View.OnClickListener {

    /**
     * No presenter is used; data is built and requested directly in this fragment.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.jq_activity_addapp;
    }

    private DragGrid myGridView;
    private MyGridView hsGridView,montiorGridView,toolsGridView,thirdGridView;
    private DragAdapter myAdapter;
    private HsAdapter hsAdapter,montiorAdapter,toolsAdapter,thirdAdapter;
    private Vibrator mVibrator;
    /**
     * This value is passed to each adapter at construction, and the adapters keep their own
     * copies. Changing this field later does not switch them into edit mode.
     */
    private boolean isManage = false;//是否点击编辑
    private TextView textTip;
    private View viewJiange;

    private List<Jq_GridBean> myList;
    private List<Jq_GridBean> healthServerList;
    private List<Jq_GridBean> monitorList;
    private List<Jq_GridBean> healthToolList;
    private List<Jq_GridBean> otherList;
    /**
     * Index 0 holds my apps, 1 health services, 2 monitoring, 3 tools and 4 other. The same
     * numbers are the HsAdapter type values.
     */
    private List<Jq_AppManagerBean> beanList;  //最外层集合
    /**
     * Stays 19 when no age is stored, so by default the under-18 filtering in updateFiveAdapter
     * does not apply.
     */
    private int age=19;  //年龄
    private String userId;
    private boolean isLogin;//是否登录

    /**
     * Must run after onInitView has found the grid views, since it sets adapters and listeners on
     * them. It fills every list, fills beanList, pushes the lists to the adapters with edit mode
     * off, and finally marks the first run as done.
     */
    private void initData2() {
        boolean ache=false;//是否缓存取数据
        // The flag is 0 until the end of the first run of this method, which writes 1. After that,
        // ache is true and section 0 is read from the cache, so the user's saved order survives.
        int what=PrefUtils.getInt(mContext,"my_app_activity_first_tag",0);
        if (what==0){
            ache=false;
        }else{
            ache=true;
        }
        userId= PrefUtilsData.getUserId();
        beanList = new ArrayList<Jq_AppManagerBean>();
        myList = new ArrayList<Jq_GridBean>();
        healthServerList = new ArrayList<Jq_GridBean>();
        monitorList = new ArrayList<Jq_GridBean>();
        healthToolList = new ArrayList<Jq_GridBean>();
        otherList = new ArrayList<Jq_GridBean>();
        // The type numbers 1 to 4 must match the beanList indexes. HsAdapter uses its type both to
        // find its section and to choose the preference key format.
        myAdapter = new DragAdapter(mContext, myList,isManage);
        hsAdapter= new HsAdapter(mContext, healthServerList,isManage,1);
        montiorAdapter= new HsAdapter(mContext, monitorList,isManage,2);
        toolsAdapter= new HsAdapter(mContext, healthToolList,isManage,3);
        thirdAdapter= new HsAdapter(mContext, otherList,isManage,4);
        // Only an empty stored age is skipped; any other stored value is parsed as an int.
        if (!TextUtils.isEmpty(PrefUtilsData.getAge())){
            age= Integer.parseInt(PrefUtilsData.getAge());
        }
        isLogin= PrefUtilsData.getIsLogin();

        myGridView.setAdapter(myAdapter);
        hsGridView.setAdapter(hsAdapter);
        montiorGridView.setAdapter(montiorAdapter);
        toolsGridView.setAdapter(toolsAdapter);
        thirdGridView.setAdapter(thirdAdapter);

        // Both requests run asynchronously and only write preference flags. HsAdapter reads those
        // flags when it next draws a cell, and neither callback refreshes an adapter itself.
        getRemind();
        getPrescription();

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the section 0 list in beanList, which is the list the
                // DragAdapter shows once updateFiveAdapter has run.
                int appId=beanList.get(0).getGridList().get(position).getAppId();
                AppUtils.gotoAcitivity((Activity)mContext,appId);
            }
        });
        // Each category grid resolves clicks through its own beanList index, 1 to 4, in the same
        // way.
        hsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int appId=beanList.get(1).getGridList().get(position).getAppId();
                AppUtils.gotoAcitivity((Activity)mContext,appId);
            }
        });
        montiorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int appId=beanList.get(2).getGridList().get(position).getAppId();
                AppUtils.gotoAcitivity((Activity)mContext,appId);
            }
        });
        toolsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int appId=beanList.get(3).getGridList().get(position).getAppId();
                AppUtils.gotoAcitivity((Activity)mContext,appId);
            }
        });
        thirdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int appId=beanList.get(4).getGridList().get(position).getAppId();
                AppUtils.gotoAcitivity((Activity)mContext,appId);
            }
        });

        // Each built-in item's "added" preference key is "added" plus its id. Health services use
        // the index, so ids run 0..n-2. Monitoring uses index+10, except its last item, which is
        // fixed at 40. Tools use index+27 and others index+39. The add and remove handlers below
        // rebuild the same keys (health services from the name's index, monitoring from the app
        // id, the others from list positions), so these offsets must stay in step with them.
        for (int i = 0; i < AppConstants.healthserverArr.length; i++) {
            Jq_GridBean itemBean = new Jq_GridBean();
            int icon=0;
            // The last health-service name gets app id 111 and a fixed icon. Its preference key is
            // still built from the loop index, not from 111.
            if (AppConstants.healthserverArr.length-1==i){
                itemBean.setAppId(111);
                icon=R.mipmap.icon_test_archives_btn;
            }else{
                icon = getResources().getIdentifier("activity_icon" + i, "mipmap", mContext.getPackageName());
                itemBean.setAppId(i);
            }
            // 程序中没有页面的应用不显示
            if (AppUtils.appIntent(mContext, itemBean.getAppId(), userId, "", "", "") == null) {
                continue;
            }
            itemBean.setResPic(icon);
            itemBean.setAppName(AppConstants.healthserverArr[i]);
            itemBean.setIsAdd(PrefUtils.getBoolean(mContext, "added"+i,false));
            // The last health-service item is put in myList whatever its preference says. On later
            // runs myList is not used for section 0, because the cache is read instead.
            if ((itemBean.getIsAdd()&&ache==false)||(AppConstants.healthserverArr.length-1==i)) {
                myList.add(itemBean);
            }
            healthServerList.add(itemBean);
        }
        for (int i = 0; i < AppConstants.monitorArr.length; i++) {
            Jq_GridBean itemBean = new Jq_GridBean();
            // Example: for i = 3 that is not the last item, the app id is 13, the key is "added13"
            // and the icon is activity_icon13. The last item uses 40 for all three.
            if (i==AppConstants.monitorArr.length-1){
                itemBean.setResPic(getResources().getIdentifier("activity_icon" + 40, "mipmap", mContext.getPackageName()));
                itemBean.setAppName(AppConstants.monitorArr[i]);
                itemBean.setAppId(40);
                itemBean.setIsAdd(PrefUtils.getBoolean(mContext, "added"+(40),false));
            }else{
                itemBean.setResPic(getResources().getIdentifier("activity_icon" + (i+10), "mipmap", mContext.getPackageName()));
                itemBean.setAppName(AppConstants.monitorArr[i]);
                itemBean.setAppId(i+10);
                itemBean.setIsAdd(PrefUtils.getBoolean(mContext, "added"+(i+10),false));
            }
            if (itemBean.getIsAdd()&&ache==false) {
                myList.add(itemBean);
            }
            monitorList.add(itemBean);
        }

        // Nothing is skipped or filtered for tools, so a list position equals the array index. The
        // add and remove handlers rely on this when they rebuild the key as position + 27.
        // Example: i = 2 gives id 29 and key "added29".
        for (int i = 0; i < AppConstants.healthtoolArr.length; i++) {
            Jq_GridBean itemBean = new Jq_GridBean();
            itemBean.setResPic(getResources().getIdentifier("activity_icon" + (i+27), "mipmap", mContext.getPackageName()));
            itemBean.setAppName(AppConstants.healthtoolArr[i]);
            itemBean.setAppId(i+27);
            itemBean.setIsAdd(PrefUtils.getBoolean(mContext, "added"+(i+27),false));
            if (itemBean.getIsAdd()&&ache==false) {
                myList.add(itemBean);
            }
            healthToolList.add(itemBean);
        }

        // Here too no item is skipped or filtered, so position + 39 in the handlers yields the
        // same key that is built here.
        for (int i = 0; i < AppConstants.otherArr.length; i++) {
            Jq_GridBean itemBean = new Jq_GridBean();
            itemBean.setResPic(getResources().getIdentifier("activity_icon" + (i+39), "mipmap", mContext.getPackageName()));
            itemBean.setAppName(AppConstants.otherArr[i]);
            itemBean.setAppId(i+39);
            itemBean.setIsAdd(PrefUtils.getBoolean(mContext, "added"+(i+39),false));
            if (itemBean.getIsAdd()&&ache==false) {
                myList.add(itemBean);
            }
            otherList.add(itemBean);
        }

        for (int i = 0; i < AppConstants.itemArr.length; i++) {
            Jq_AppManagerBean itemBean = new Jq_AppManagerBean();
            itemBean.setItemName(AppConstants.itemArr[i]);
            // On the first run, section 0 uses myList and seeds the cache with it. On later runs
            // section 0 takes whatever list the cache returns, which is a different object from
            // myList.
            if (i==0&&ache==false){
                itemBean.setGridList(myList);
                CacheUtils.setAcDataList(mContext,myList);
            }else if (i==0&&what==1){
                itemBean.setGridList(CacheUtils.getAcDataList(mContext));
            }else if(i==1) {
                itemBean.setGridList(healthServerList);
            }else if(i==2) {
                itemBean.setGridList(monitorList);
            }else if(i==3) {
                itemBean.setGridList(healthToolList);
            }else if(i==4) {
                itemBean.setGridList(otherList);
            }
            beanList.add(itemBean);
        }
        // Hands every section's list to its adapter with edit mode off, applying the age filters
        // on the way.
        updateFiveAdapter(false);
        // After this, every later run of initData2 takes section 0 from the cache instead of
        // rebuilding it from the preferences.
        PrefUtils.putInt(mContext,"my_app_activity_first_tag",1);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        mVibrator=(Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The views must be found before initData2 runs, because it sets adapters on them.
        myGridView =(DragGrid)rootView.findViewById(R.id.myGridView);
        hsGridView =(MyGridView)rootView.findViewById(R.id.healthServerGridView);
        montiorGridView=(MyGridView)rootView.findViewById(R.id.monitorGridView);
        toolsGridView=(MyGridView)rootView.findViewById(R.id.toolsGridView);
        thirdGridView=(MyGridView)rootView.findViewById(R.id.thirdGridView);
        textTip=(TextView)rootView.findViewById(R.id.tv_tip);
        viewJiange=rootView.findViewById(R.id.view_jiange);
        initData2();
        // EventBus refuses to register a class that has no @Subscribe method, and
        // onEventMainThread satisfies that.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onLoadData2Remote() {
        // Only sets the title; all data is built in onInitView.
        setDefaultTitle("健康管理");

    }

    /**
     * Receives FirstEvent posts but does nothing with them.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
    }

    /**
     * Returns false, so back presses are not handled here.
     */
    public boolean onBackPressed() {
        return false;
    }



    /**
     * Adapter for the user's own apps in the drag grid. In edit mode each cell shows a remove
     * mark. Removing a cell writes to the fragment's beanList, the cache and the "added"
     * preferences.
     */
    public class DragAdapter extends BaseAdapter {

        public List<Jq_GridBean> channelList;//数据列表
        private boolean isItemShow = false;
        private Context context;// 上下文对象
        boolean isVisible = true;
        boolean isManage=false;
        /**
         * A value of -1 means no removal is pending; setRemove sets it and remove() resets it.
         */
        public int remove_position = -1; // 待删除的position

        /**
         * These fields are overwritten on every getView call, so they only refer to the cell
         * inflated last.
         */
        private LinearLayout gridview;
        private TextView textName;
        private ImageView btnMark;
        private ImageView imgIcon;

        public DragAdapter(Context context, List<Jq_GridBean> channelList,boolean isManage) {
            this.context = context;
            this.channelList = channelList;
            this.isManage=isManage;
        }

        /**
         * Replaces the list reference and the edit mode, then redraws. updateFiveAdapter passes
         * beanList's section 0 list here, which keeps the two identical.
         */
        public void updateList(List<Jq_GridBean> array,boolean isManage) {
            this.channelList = array;
            this.isManage=isManage;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return channelList == null ? 0 : channelList.size();
        }

        @Override
        public Jq_GridBean getItem(int position) {
            // Returns null only for an empty or null list. An out-of-range position on a non-empty
            // list still throws from get.
            if (channelList != null && channelList.size() != 0) {
                return channelList.get(position);
            }
            return null;
        }

        /**
         * 获取item的id
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int posit, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored. As a result each
            // cell gets its own listener that captures its own posit.
            View item = View.inflate(context, R.layout.jq_item_appmanager_gridview, null);
            gridview = (LinearLayout)item.findViewById(R.id.gridView);
            textName = (TextView) item.findViewById(R.id.tv_name);
            btnMark = (ImageView) item.findViewById(R.id.btn_mark);
            imgIcon = (ImageView) item.findViewById(R.id.img_icon);

            final Jq_GridBean model = getItem(posit);
            imgIcon.setImageResource(model.getResPic());
            textName.setText(model.getAppName());

            if (isManage){
                gridview.setBackgroundResource(R.drawable.appmanager_gridview_bg_shape);
                btnMark.setVisibility(View.VISIBLE);
            }else{
                gridview.setBackgroundResource(R.drawable.appmanager_grid_onclick_bg);
                btnMark.setVisibility(View.INVISIBLE);
            }

            btnMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is refused while exactly 3 apps remain in section 0.
                    if (beanList.get(0).getGridList().size()==3){
                        ToastUtils.popUpToast("亲~至少要保留3个哦");
                    }else{
                        Jq_AppManagerBean itemBean=beanList.get(0);
                        // The item is removed by position from the cached list, that list is
                        // written back, and it becomes section 0. Then the loop finds the category
                        // item with the same app id and clears its added state.
                        List<Jq_GridBean> list=CacheUtils.getAcDataList(mContext);
                        int oldId=list.get(posit).getAppId();
                        list.remove(posit);
                        CacheUtils.setAcDataList(mContext,list);
                        itemBean.setGridList(list);
                        beanList.set(0,itemBean);
                        //排除我的应用 从第二个开始
                        for (int i=1;i<beanList.size();i++){
                            for (int j=0;j<beanList.get(i).getGridList().size();j++){
                                int tempId=beanList.get(i).getGridList().get(j).getAppId();
                                if (tempId==oldId){
                                    beanList.get(i).getGridList().get(j).setIsAdd(false);
                                    // Each branch rebuilds the key the way initData2 built it.
                                    // Health services use the name's index in healthserverArr,
                                    // monitoring uses the app id, tools use j + 27 and other uses
                                    // j + 39. Example: removing the tool at list position 2 clears
                                    // "added29".
                                    if (i==1){
                                        PrefUtils.putBoolean(mContext,"added"+Arrays.asList(AppConstants.healthserverArr).indexOf(beanList.get(i).getGridList().get(j).getAppName()),false);
                                    }else if(i==2){
                                        PrefUtils.putBoolean(mContext,"added"+tempId,false);
                                    }else if (i==3){
                                        PrefUtils.putBoolean(mContext,"added"+(j+27),false);
                                    }else {
                                        PrefUtils.putBoolean(mContext,"added"+(j+39),false);
                                    }
                                    // Only the first matching category item is cleared before
                                    // returning, and all five grids are redrawn in edit mode. If
                                    // no category item has that id, the cache still shrinks but
                                    // nothing is redrawn.
                                    updateFiveAdapter(true);
                                    return;
                                }
                            }
                        }
                    }
                }
            });

            return item;
        }

        /**
         * 添加频道
         */
        public void addItem(Jq_GridBean channel) {
            channelList.add(channel);
            notifyDataSetChanged();
        }

        /**
         * Switches all five grids into or out of edit mode. It also hides the tip text and shows
         * the divider view.
         */
        public void setVisibleImg(Boolean isOpen){
            this.isManage=isOpen;
            textTip.setVisibility(View.GONE);
            viewJiange.setVisibility(View.VISIBLE);
            updateFiveAdapter(isOpen);
        }

        /**
         * 拖动变更频道排序
         */
        public void exchange(int dragPostion, int dropPostion) {
            Jq_GridBean dragItem = channelList.get(dragPostion);
            if (dragPostion < dropPostion) {
                for(int i=dragPostion;i<dropPostion;i++){
                    Collections.swap(channelList, i, i + 1);
                }
            } else if (dragPostion > dropPostion) {
                for(int i=dragPostion;i>dropPostion;i--){
                    Collections.swap(channelList, i, i-1);
                }
            }
            // After the swaps the dragged item already sits at dropPostion; this set places it
            // there explicitly.
            channelList.set(dropPostion, dragItem);

            CacheUtils.setAcDataList(mContext,channelList);
            updateList(channelList,true);
        }

        public List<Jq_GridBean> getChannnelLst() {
            return channelList;
        }

        /**
         * setRemove must be called before remove(), which removes at remove_position and then
         * resets it to -1.
         */
        public void setRemove(int position) {
            remove_position = position;
            notifyDataSetChanged();
        }

        public void remove() {
            channelList.remove(remove_position);
            remove_position = -1;
            notifyDataSetChanged();
        }

        /**
         * Replaces the list without a redraw, so the caller must call notifyDataSetChanged.
         */
        public void setListDate(List<Jq_GridBean> list) {
            channelList = list;
        }

        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
        }

    }

    /**
     * Adapter for the four category grids. In edit mode each cell shows an added or add mark, and
     * tapping an add mark copies the item into the user's list.
     */
    public class HsAdapter extends BaseAdapter {

        public List<Jq_GridBean> channelList;//数据列表
        private Context context;// 上下文对象
        boolean isVisible = true;
        boolean isVisibleImg=false;
        private boolean isManage=false;
        public int remove_position = -1; // 待删除的position
        private LinearLayout gridview;
        private TextView textName,item_text,tv_reddot;
        private ImageView btnMark;
        private ImageView imgIcon;
        /**
         * The value runs from 1 to 4 and equals this section's index in beanList.
         */
        private int type; //分类健康服务，监测，工具、其它

        public HsAdapter(Context context, List<Jq_GridBean> channelList,boolean isManage,int type) {
            this.context = context;
            this.channelList = channelList;
            this.isManage=isManage;
            this.type=type;
        }

        public void updateList(List<Jq_GridBean> array,boolean isManage) {
            this.channelList = array;
            this.isManage=isManage;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return channelList == null ? 0 : channelList.size();
        }

        @Override
        public Jq_GridBean getItem(int position) {
            if (channelList != null && channelList.size() != 0) {
                return channelList.get(position);
            }
            return null;
        }

        /**
         * 获取item的id
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int posit, View convertView, ViewGroup parent) {
            View item = View.inflate(context, R.layout.jq_item_appmanager_gridview, null);
            gridview = (LinearLayout)item.findViewById(R.id.gridView);
            textName = (TextView) item.findViewById(R.id.tv_name);
            btnMark = (ImageView) item.findViewById(R.id.btn_mark);
            imgIcon = (ImageView) item.findViewById(R.id.img_icon);
            tv_reddot= (TextView) item.findViewById(R.id.tv_reddot);
            // Reads channelList directly, so unlike DragAdapter.getItem it has no empty-list
            // check.
            final Jq_GridBean model = channelList.get(posit);
            imgIcon.setImageResource(model.getResPic());
            textName.setText(model.getAppName());

            // The badge is hidden first and then shown only for the plan and prescription items
            // whose flag was set by getRemind or getPrescription.
            tv_reddot.setVisibility(View.GONE);
            if (model.getAppName().equals("健康计划")&&PrefUtilsData.getIshasPlan()){
                tv_reddot.setVisibility(View.VISIBLE);
            }
            if (model.getAppName().equals("健康处方")&&PrefUtilsData.getIsHasPrescrition()){
                tv_reddot.setVisibility(View.VISIBLE);
            }

            if (isManage){
                gridview.setBackgroundResource(R.drawable.appmanager_gridview_bg_shape);
                btnMark.setVisibility(View.VISIBLE);
            }else{
                gridview.setBackgroundResource(R.drawable.appmanager_grid_onclick_bg);
                btnMark.setVisibility(View.INVISIBLE);
            }

            if (model.getIsAdd()){
                btnMark.setImageResource(R.mipmap.ac_added);
            }else{
                btnMark.setImageResource(R.mipmap.ac_add);
            }

            btnMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item that is already added ignores taps, which keeps duplicates out of
                    // section 0.
                    if (model.getIsAdd()){
                        return;
                    }
                    Jq_AppManagerBean itemBean=beanList.get(0);
                    // The new item is appended to the list read from the cache. That list is
                    // written back and installed as section 0.
                    List<Jq_GridBean> list=CacheUtils.getAcDataList(mContext);
                    // Each key matches the one built in initData2. Example: the tool at position 1
                    // sets "added28", and the other-app at position 0 sets "added39".
                    if (type==1){
                        PrefUtils.putBoolean(mContext,"added"+Arrays.asList(AppConstants.healthserverArr).indexOf(model.getAppName()),true);
                    }else if (type==2){
                        // In monitoring the key is the app id (40 for the last item), as initData2
                        // builds it.
                        PrefUtils.putBoolean(mContext,"added"+model.getAppId(),true);
                    }else if (type==3){
                        PrefUtils.putBoolean(mContext,"added"+(posit+27),true);
                    }else if (type==4){
                        PrefUtils.putBoolean(mContext,"added"+(posit+39),true);
                    }
                    // Marks the section's item as added so its mark switches to the added icon on
                    // the next redraw. The same object is then appended to the user's list.
                    beanList.get(type).getGridList().get(posit).setIsAdd(true);
                    list.add(beanList.get(type).getGridList().get(posit));
                    CacheUtils.setAcDataList(mContext,list);
                    itemBean.setGridList(list);
                    beanList.set(0,itemBean);
                    // Redraws all five grids and keeps edit mode on.
                    updateFiveAdapter(true);
                }
            });
            return item;
        }

        /**
         * 添加频道
         */
        public void addItem(Jq_GridBean channel) {
            channelList.add(channel);
            notifyDataSetChanged();
        }

        public void setVisibleImg(Boolean isOpen){
            this.isVisibleImg=isOpen;
            notifyDataSetChanged();
        }


        public List<Jq_GridBean> getChannnelLst() {
            return channelList;
        }

        public void setRemove(int position) {
            remove_position = position;
            notifyDataSetChanged();
        }

        public void remove() {
            channelList.remove(remove_position);
            remove_position = -1;
            notifyDataSetChanged();
        }

        public void setListDate(List<Jq_GridBean> list) {
            channelList = list;
        }

        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
        }

    }

    /**
     * Passes each beanList section list to its adapter along with the edit mode flag. The filters
     * remove items from those lists in place, so removed items stay gone from beanList for the
     * rest of the session.
     */
    private void updateFiveAdapter(boolean isClick){
        Jq_AppManagerBean itemBean;
        List<Jq_GridBean> list;
        for (int i=0;i<beanList.size();i++){
            if (i==0){  //1、我的
                itemBean=beanList.get(i);
                list=itemBean.getGridList();
                myAdapter.updateList(list,isClick);
            }else if(i==1){  //2、健康服务
                itemBean=beanList.get(i);
                list=itemBean.getGridList();
                // Example: for a logged-in user aged 16, the four assessment items are removed
                // from health services.
                if(age<18&&isLogin){
                    for (int j=list.size()-1;j>=0;j--){
                        if(list.get(j).getAppName().equals("健康评估")||list.get(j).getAppName().equals("中医评估")||
                                list.get(j).getAppName().equals("性格评估")||list.get(j).getAppName().equals("压力评估")){
                            list.remove(j);
                        }
                    }
                }
                hsAdapter.updateList(list,isClick);
            }else if (i==2){  //3、数据监测
                itemBean=beanList.get(i);
                list=itemBean.getGridList();
                // Items named 饮酒 and 吸烟 are always removed. For a logged-in user under 18, eight
                // more monitoring items are also removed, and 体重指数 is renamed 身高/体重. Monitoring
                // keys use the app id, so later add and remove calls still find the right key
                // after these shifts.
                for (int j=list.size()-1;j>=0;j--){
                    if(list.get(j).getAppName().equals("饮酒") ||list.get(j).getAppName().equals("吸烟")){
                        list.remove(j);
                    }else{
                        if(age<18&&isLogin){
                            if(list.get(j).getAppName().equals("体重")||list.get(j).getAppName().equals("腰围")||list.get(j).getAppName().equals("脉搏")||list.get(j).getAppName().equals("心电图")||
                                    list.get(j).getAppName().equals("血压")||list.get(j).getAppName().equals("运动")||list.get(j).getAppName().equals("血氧饱和度")||list.get(j).getAppName().equals("脂肪含量")){ //未成年隐藏这些监测项
                                list.remove(j);
                            }else{
                                if(list.get(j).getAppName().equals("体重指数")){
                                    list.get(j).setAppName("身高/体重");
                                }
                            }
                        }
                    }
                }
                montiorAdapter.updateList(list,isClick);
            }else if(i==3){  //4、健康工具
                // Tools and other lists are never filtered, which keeps their position-based keys
                // valid.
                itemBean=beanList.get(i);
                list=itemBean.getGridList();
                toolsAdapter.updateList(list,isClick);
            }else if(i==4){  //5、其它
                itemBean=beanList.get(i);
                list=itemBean.getGridList();
                thirdAdapter.updateList(list,isClick);
            }
        }
    }

    /**
     * 获取健康提醒
     */
    private void getRemind(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefUtilsData.getUserId());
        } catch(JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("540000", jsonObject.toString(), new OnRequestResult(){
            @Override
            public void netUnlink() {
            }

            @Override
            public void onSuccess(String result) {
                // An empty result, an "err" result, a failure or no network all leave the previous
                // flag unchanged.
                if(!TextUtils.isEmpty(result)){
                    if("err".equals(result)){
                        return;
                    }
                    Gson jsonUtils = new Gson();
                    DocterRemindBean bean = jsonUtils.fromJson(result, DocterRemindBean.class);
                    // A missing unread count also sets the flag, because "0".equals(null) is
                    // false.
                    if(!"0".equals(bean.getUnReadNum())){
                        PrefUtilsData.setIshasPlan(true);
                    }else{
                        PrefUtilsData.setIshasPlan(false);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }


    /**
     * 判断用户是否有处方
     */
    public void getPrescription(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Relies on initData2 having set userId before this call.
            jsonObject.put("userId", userId);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("112075",jsonObject.toString(), new OnRequestResult(){
            @Override
            public void netUnlink() {
            }

            @Override
            public void onSuccess(String result) {
                if(TextUtils.isEmpty(result)||"err".equals(result)){
                    return;
                }
                Gson jsonUtils = new Gson();
                DocterRemindBean bean = jsonUtils.fromJson(result, DocterRemindBean.class);
                // An unparsable body or a missing count leaves the previous flag unchanged; any
                // count other than "0" sets the flag.
                if(bean==null||bean.getPrescCount()==null){
                    return;
                }
                String mPrescCount = bean.getPrescCount();
                if(!mPrescCount.equals("0")){
                    PrefUtilsData.setIsHasPrescrition(true);
                }else{
                    PrefUtilsData.setIsHasPrescrition(false);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

}
