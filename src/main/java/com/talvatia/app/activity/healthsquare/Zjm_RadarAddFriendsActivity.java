/*
 * Radar-style screen that asks the server for nearby users at the stored location. It lists them
 * and scatters up to eight red dots at random spots over six animated rings. onResume turns on the
 * search flag, sends a request right away, starts two polling threads and starts the rings; onStop
 * turns the flag off and clears the rings. Both threads only post message codes to the main-thread
 * handler: every 3 s a dot is moved, and every 30 s the list is requested again. The friendList
 * reply is parsed into leiDaItemBean, which the dots, the searching hint and the list adapter all
 * read. loopId gives each pair of threads a generation, so that only the newest pair keeps
 * running.
 */
package com.talvatia.app.activity.healthsquare;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.LeiDaItemBean;
import com.talvatia.app.net.SquareCmd;
import com.talvatia.app.utils.AnimationController;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类 名 称：Zjm_RadarAddFriendsActivity
 * 类 描 述：（雷达添加好友）
 */

public class Zjm_RadarAddFriendsActivity extends Activity implements View.OnClickListener {
    private ListView lv_search_friend;
    private MyAdapter adapter;
    /**
     * These three values are the message codes the handler switches on; friendList is also passed
     * to the server call, so the reply comes back under that code.
     */
    private final int refrushPoint = 100;//刷新红点
    private final int friendList = 101;//雷达好友列表
    private final  int getLocation = 103;
    private RelativeLayout rl_image;//放置动画的根布局
    private Random random;
    private int screenWidth;//屏幕宽度
    private int viewHeight;//动画层高度
    private List<LeiDaItemBean> list = new ArrayList<>();
    /**
     * Set to true in onResume before the loops start and to false in onStop; the loops test it
     * both before and after each sleep.
     */
    private boolean search = true;
    private ImageView iv_leida_bg_01,iv_leida_bg_02,iv_leida_bg_03,iv_leida_bg_04,iv_leida_bg_05,iv_leida_bg_06;//6个光圈
    /**
     * Stays null until the first reply that parses, and the refrushPoint case does nothing until
     * then; the adapter reads this field directly, not a copy.
     */
    private LeiDaItemBean leiDaItemBean;//雷达列表
    private RelativeLayout.LayoutParams params;//红点的margin参数
    private int marginLeft;//红点的marginLeft
    private int marginTop;//红点的marginTop
    /**
     * Rebuilt on each friend reply so that it holds exactly pointNum dot views, in the same order
     * as they were added to rl_image.
     */
    private ArrayList<View> listPiont;//存放红点集合
    /**
     * Equals the user count capped at 8: 12 users give 8 dots and 3 users give 3.
     */
    private int pointNum;//最多显示的红点数目
    private View redPiont;//显示的红点
    private View tv_searching;//正在搜索好友
    /**
     * Volatile because the main thread increments it while the polling threads read it; without
     * that, a superseded loop might not see the new value and could keep posting.
     */
    private volatile int loopId;//当前轮询编号

    //雷达请求好友列表的经度和纬度
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_LATITUDE = "Latitude";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar_addfriends);
        initView();
    }

    private void initView(){
        tv_searching = findViewById(R.id.tv_searching);
        lv_search_friend = (ListView) this.findViewById(R.id.lv_search_friend);
        findViewById(R.id.iv_close).setOnClickListener(this);
        iv_leida_bg_01 = (ImageView) findViewById(R.id.iv_leida_bg_01);//光圈图片
        iv_leida_bg_02 = (ImageView) findViewById(R.id.iv_leida_bg_02);
        iv_leida_bg_03 = (ImageView) findViewById(R.id.iv_leida_bg_03);
        iv_leida_bg_04 = (ImageView) findViewById(R.id.iv_leida_bg_04);
        iv_leida_bg_05 = (ImageView) findViewById(R.id.iv_leida_bg_05);
        iv_leida_bg_06 = (ImageView) findViewById(R.id.iv_leida_bg_06);
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);

        listPiont = new ArrayList<View>();

        screenWidth = DisUtil.getScreenWidth(this);
        viewHeight = DisUtil.dip2px(this,200);
        random = new Random();

        // Starts the two polling loops; onResume starts them again and the newer pair replaces the
        // older one.
        startThread();//开启红点展示线程

    }

    //开启动画
    private void startAni(){
        // Each ring gets the same 6000, and the third argument rises by 1000 per ring, from 0 to
        // 5000.
        AnimationController.scaleOut(iv_leida_bg_01, 6000, 0);
        AnimationController.scaleOut(iv_leida_bg_02, 6000, 1000);
        AnimationController.scaleOut(iv_leida_bg_03, 6000, 2000);
        AnimationController.scaleOut(iv_leida_bg_04, 6000, 3000);
        AnimationController.scaleOut(iv_leida_bg_05, 6000, 4000);
        AnimationController.scaleOut(iv_leida_bg_06, 6000, 5000);
    }

    //关闭动画
    private void stopAni(){
        iv_leida_bg_01.clearAnimation();
        iv_leida_bg_02.clearAnimation();
        iv_leida_bg_03.clearAnimation();
        iv_leida_bg_04.clearAnimation();
        iv_leida_bg_05.clearAnimation();
        iv_leida_bg_06.clearAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must be set before startThread; with the flag still false from onStop, the new loops
        // would fail their while test and exit at once.
        search = true;
        // Requests immediately, because the 30 s loop only asks again after its first full sleep.
        getLocation();
        startThread();//开启红点展示线程
        startAni();//开启动画
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The loops stop after their current sleep ends, up to 3 s or 30 s later, and the recheck
        // after the sleep keeps them from posting once the flag is false.
        search = false;
        stopAni();
    }

    private void getLocation(){
        // Coordinates are stored as strings; when none is saved, these fixed default values are
        // sent.
        String longitude = PrefUtils.getString(this, KEY_LONGITUDE, "116.415293");
        String latitude = PrefUtils.getString(this, KEY_LATITUDE, "39.918477");
        // Passes the handler and the friendList code; the friendList case below parses whatever
        // reply arrives.
        SquareCmd.INSTANCE.getLeiDaFriend(PrefUtilsData.getUserId(), longitude, latitude, this, handler, friendList);
    }

    //用于移动红点和定时刷新好友列表
    private void startThread(){
        // Taken on the main thread; each loop keeps this id and ends once a later call has raised
        // loopId.
        final int id = ++loopId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(search && id == loopId) {
                    try {
                        Thread.sleep(3000);
                        // Checked again after the sleep, so a loop that was stopped or replaced
                        // while sleeping posts nothing more.
                        if(search && id == loopId) {
                            handler.sendEmptyMessage(refrushPoint);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop then goes on to its next while
                        // test.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(search && id == loopId) {
                    try {
                        // Asks for the friend list every 30 s for as long as this generation is
                        // live.
                        Thread.sleep(30000);
                        if(search && id == loopId) {
                            handler.sendEmptyMessage(getLocation);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case refrushPoint://刷新红点
                    if(leiDaItemBean == null){
                        return;
                    }
                    if(leiDaItemBean.listInfo.size() == 0){
                        return;
                    }
                    // nextInt(pointNum) picks an index from 0 to pointNum - 1; pointNum is at
                    // least 1 here because the list was non-empty when pointNum was set from this
                    // same bean. Removing the view and adding it again places it at a new random
                    // spot.
                    redPiont = listPiont.get(random.nextInt(pointNum));//随机移位
                    rl_image.removeView(redPiont);
                    addPoint(redPiont);//添加移动后红点
                    break;
                case friendList:
                    try{
                        // A null, empty or "err" reply is ignored, and the previous list, dots and
                        // adapter stay as they were.
                        if(msg.obj == null){
                            return;
                        }
                        String obj = msg.obj.toString();
                        if(TextUtils.isEmpty(obj)||obj.contains("err")){
                            return;
                        }
                        Gson gson = new Gson();
                        // leiDaItemBean is replaced only after fromJson returns, so a parse
                        // failure caught below keeps the earlier bean.
                        leiDaItemBean = gson.fromJson(obj, LeiDaItemBean.class);
                        pointNum = leiDaItemBean.listInfo.size()>8?8:leiDaItemBean.listInfo.size();//小于8个显示全部，大于8个显示8个
                        listPiont.clear();
                        // Clears every child of rl_image, so old dots do not pile up beside the
                        // new set.
                        rl_image.removeAllViews();//更新红点之前清除所有
                        for(int i=0;i<pointNum;i++){
                            redPiont = new View(Zjm_RadarAddFriendsActivity.this);
                            redPiont.setBackgroundResource(R.drawable.red_point);
                            listPiont.add(redPiont);
                            addPoint(redPiont);
                        }
                        // The searching hint shows only while the reply has no users.
                        if(leiDaItemBean.listInfo.size()>0){
                            tv_searching.setVisibility(View.GONE);
                        }else{
                            tv_searching.setVisibility(View.VISIBLE);
                        }
                        // The adapter is created on the first good reply; later replies only
                        // notify it, since it reads the new leiDaItemBean on its own.
                        if(adapter==null){//显示好友列表
                            adapter = new MyAdapter();
                            lv_search_friend.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                case getLocation://请求好友列表
                    getLocation();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Backs the list with leiDaItemBean.listInfo, read live. It is attached only after that bean
     * is set, so getCount never sees a null bean. getItem and getItemId are not used for lookup
     * and return fixed values.
     */
    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return leiDaItemBean.listInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(Zjm_RadarAddFriendsActivity.this, R.layout.search_friend_item, null);
                viewHolder.iv_headimg = (ImageView) convertView
                        .findViewById(R.id.iv_headimg);
                viewHolder.tv_user_name = (TextView) convertView
                        .findViewById(R.id.tv_user_name);
                viewHolder.tv_distance = (TextView) convertView
                        .findViewById(R.id.tv_distance);
                viewHolder.btn_add_friend = (Button) convertView
                        .findViewById(R.id.btn_add_friend);
                // Captured once, from the newly inflated button before any row has changed it, so
                // these are the layout's default look and text.
                viewHolder.btnBg = viewHolder.btn_add_friend.getBackground();
                viewHolder.btnText = viewHolder.btn_add_friend.getText();
                viewHolder.btnColor = viewHolder.btn_add_friend.getTextColors();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //获取头像
            if("1".equals(leiDaItemBean.listInfo.get(position).gender)){
                ImageControl.getInstance().showImage(viewHolder.iv_headimg, R.mipmap.head_pic, leiDaItemBean.listInfo.get(position).photosmall);
            }else{
                ImageControl.getInstance().showImage(viewHolder.iv_headimg, R.mipmap.head_pic2, leiDaItemBean.listInfo.get(position).photosmall);
            }


            //获取用户名
            viewHolder.tv_user_name.setText(leiDaItemBean.listInfo.get(position).userName);
            //获取距离
            if(leiDaItemBean.listInfo.get(position).distance<=10){
                viewHolder.tv_distance.setText("转头看看，就在眼前哦~");
            }else{
                viewHolder.tv_distance.setText("距离" + ((int)leiDaItemBean.listInfo.get(position).distance) + "米");
            }
            //按钮显示状态
            if(!StringUtils.isEmpty(leiDaItemBean.listInfo.get(position).aliasName)){
                viewHolder.btn_add_friend.setBackgroundResource(R.color.transparent);
                viewHolder.btn_add_friend.setText("已添加");
                viewHolder.btn_add_friend.setTextColor(getResources().getColor(R.color.gray_text_color));
                // Views are reused, so the other branch restores the button's original text and
                // look.
                viewHolder.btn_add_friend.setClickable(false);
            }else{
                viewHolder.btn_add_friend.setBackgroundDrawable(viewHolder.btnBg);
                viewHolder.btn_add_friend.setText(viewHolder.btnText);
                viewHolder.btn_add_friend.setTextColor(viewHolder.btnColor);
                viewHolder.btn_add_friend.setClickable(true);
            }
            //给加好友按钮设置点击事件
            viewHolder.btn_add_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(Zjm_RadarAddFriendsActivity.this, Zjm_VerifyApplyActivity.class);
                    intent.putExtra("userId",leiDaItemBean.listInfo.get(position).userId);
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * Keeps a row's views and the button's original background, text and colours, so a reused row
     * can be reset.
     */
    private class ViewHolder {
        public ImageView iv_headimg;// 头像
        public TextView tv_user_name;// 用户名
        public TextView tv_distance;//距离
        public Button btn_add_friend;//加好友按钮
        public Drawable btnBg;
        public CharSequence btnText;
        public ColorStateList btnColor;
    }

    //添加红点
    private void addPoint(View v){
        // Each dot is 8 dp square; the params object and both margins are shared fields that each
        // call overwrites.
        params = new RelativeLayout.LayoutParams(DisUtil.dip2px(this,8), DisUtil.dip2px(this,8));
        // Uses only the middle three fifths of the width. For a 1080 px screen, 216 + nextInt(648)
        // gives a left margin from 216 to 863.
        marginLeft = (screenWidth/5) + random.nextInt((screenWidth/5)*3);//最左边和最右边各1份不放
        // viewHeight is 200 dp, so the top margin runs from 60 dp up to 180 dp minus one pixel. At
        // 3 px per dp that is 180 + nextInt(360), from 180 to 539 px.
        marginTop = DisUtil.dip2px(this,60) + random.nextInt(viewHeight - DisUtil.dip2px(this,80));//上方留60dp，下方留20dp不放
        params.setMargins(marginLeft, marginTop, 0, 0);
        rl_image.addView(v,params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }
}
