/*
 * Shows one recorded route. On view creation it reads the route id held by the application object
 * and sends two requests through UserCmd: one for the trail points and one for the summary
 * figures. Each reply comes back to mHandler under its own message code. The trail reply fills
 * points and mapInfoBeanArrayList, then draws start and end markers, a polyline, a camera move to
 * the middle point and numbered kilometre markers through mapMath. The summary reply fills four
 * text views, the two requests share one loading dialog, and the embedded MapView receives the
 * fragment's lifecycle calls.
 */
package com.talvatia.app.fragment.healthpath;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.talvatia.app.R;
import com.talvatia.app.bean.homesquare.PathMapInfoBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab_A_Path_Fragment extends BaseFragment {

    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    /**
     * Next whole kilometre to mark in mapMath. It starts at 1 and only grows, so a later mapMath
     * call continues from the last labelled kilometre.
     */
    private int killM = 1;
    /**
     * Message codes that route each reply in mHandler. They are passed to getPathDate and come
     * back as msg.what.
     */
    private final int GET_MAP_DATE = 0;
    private final int GET_CHART_DATE = 3;
    /**
     * One bean per trail point, in reply order. It is created only when the trail array is not
     * empty, and mapMath reads it.
     */
    private List<PathMapInfoBean> mapInfoBeanArrayList;
    private TextView textDate;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_a_path;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * Loading dialog shared by both requests. Whichever request runs first creates it, and the
     * first reply to arrive dismisses it.
     */
    private Dialog myDialog;
    private MapView mapView;

    private AMap aMap;

    /**
     * Replies are posted to this handler and run on the thread that built the fragment, so they
     * may update views and the map. msg.obj carries the reply text, or null when there was none.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case GET_MAP_DATE:
                    if (msg.obj != null) {
                        try {
                            // Each element must carry lng, lat, speed and kilometre. A missing key
                            // throws JSONException and ends the loop, and the points already read
                            // stay in both lists.
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            JSONArray jsonArray = obj.getJSONArray("trailList");
                            if (jsonArray.length() > 0) {
                                mapInfoBeanArrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PathMapInfoBean mapInfoBean = new PathMapInfoBean();
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    double lng = object.getDouble("lng");
                                    double lat = object.getDouble("lat");
                                    // Concatenating with an empty string turns a JSON number or
                                    // text alike into its string form.
                                    String speed = "" + object.get("speed");
                                    String kilometre = "" + object.get("kilometre");
                                    mapInfoBean.setKilometre(kilometre);
                                    mapInfoBean.setLat(lat);
                                    mapInfoBean.setLng(lng);
                                    mapInfoBean.setSpeed(speed);
                                    // points and mapInfoBeanArrayList grow in step, so index i
                                    // names the same trail point in both.
                                    points.add(new LatLng(lat, lng));
                                    mapInfoBeanArrayList.add(mapInfoBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }

                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // A reply that comes after the user left the screen has no map to draw on.
                    if (!isAdded()) {
                        break;
                    }

                    // The start marker goes on the first point and the end marker on the last, so
                    // with a single point both sit on the same spot. An anchor of 0.5, 0.5 centres
                    // each icon on its coordinate.
                    if (points.size() > 0) {
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.path_map_mark_go)));
                        markerOption.position(points.get(0));
                        markerOption.anchor(0.5f, 0.5f);
                        markerOption.setFlat(true);

                        MarkerOptions markerOption1 = new MarkerOptions();
                        markerOption1.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.path_map_mark_end)));
                        markerOption1.position(points.get(points.size() - 1));
                        markerOption1.anchor(0.5f, 0.5f);
                        markerOption1.setFlat(true);

                        aMap.addMarker(markerOption);
                        aMap.addMarker(markerOption1);

                        // The line joins the points in reply order, with width 20 and an opaque
                        // colour.
                        aMap.addPolyline(new PolylineOptions()
                                .addAll(points).width(20).color(Color.argb(255, 98, 255, 1)));

                    }

                    if (points.size() > 0) {
                        double lat = 0.0;
                        double lng = 0.0;
                        // The camera centres on index size/2, so 5 points give index 2 and 4
                        // points also give index 2. A single point is used as it is, and the zoom
                        // is set to 17 first.
                        if (points.size() >= 2) {
                            lat = points.get(points.size() / 2).latitude;
                            lng = points.get(points.size() / 2).longitude;
                        } else if (points.size() == 1) {
                            lat = points.get(0).latitude;
                            lng = points.get(0).longitude;
                        }
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                    }

                    // This runs only after the drawing above and only while the fragment is
                    // attached.
                    mapMath();

                    break;
                case GET_CHART_DATE:
                    if (msg.obj != null) {
                        try {
                            JSONObject root = new JSONObject(msg.obj.toString());
                            JSONObject object = root.getJSONObject("sportInfo");
                            String timeLength = "" + object.get("timeLength");
                            String kilometre = "" + object.get("kilometre");
                            String kacl = "" + object.get("kacl");
                            String speed = "" + object.get("speed");
                            try {
                                // timeLength must parse as a whole number to be shown as hours,
                                // minutes and seconds. Text such as 12.5 throws
                                // NumberFormatException and appears as received.
                                tv_0.setText(TimeUtils.getHHMMSSTime(Integer.parseInt(timeLength)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                tv_0.setText(timeLength);
                            }
                            try {
                                String subKm = "";
                                if (!StringUtils.isEmpty(kilometre)) {
                                    // The value is cut to two decimals without rounding: 3.14159
                                    // shows 3.14 and 5 shows 5.00. With one decimal, such as 3.1,
                                    // the substring end passes the string length, so the catch
                                    // shows 3.1 unchanged. An empty value shows nothing.
                                    if (kilometre.contains(".")) {
                                        subKm = kilometre.substring(0, kilometre.indexOf(".") + 3);
                                    } else {
                                        subKm = kilometre + ".00";
                                    }
                                }
                                tv_1.setText(subKm);
                            } catch (Exception e) {
                                e.printStackTrace();
                                tv_1.setText(kilometre);
                            }
                            tv_2.setText(kacl);
                            // The speed is placed inside a fixed average-speed label followed by
                            // its unit.
                            tv_3.setText("平均速度：" + speed + "公里/小时");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }

                    if (myDialog != null) {
                        myDialog.dismiss();
                    }

                    break;
            }
        }
    };

    /**
     * Asks for the route summary, which comes back as GET_CHART_DATE. The dialog is only created
     * if neither request has made it yet. Any exception while showing it or sending is printed and
     * not rethrown.
     */
    private void getChartDate(String InfoId) {
        try {
            if (myDialog == null) {
                myDialog = DialogUtils.showRefreshDialog(getActivity());
                myDialog.show();
            }
            UserCmd.INSTANCE.getPathDate(InfoId, getActivity(), mHandler, GET_CHART_DATE, "211273");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like getChartDate but uses its own request code and comes back as GET_MAP_DATE.
     */
    private void getMapDate(String InfoId) {
        try {
            if (myDialog == null) {
                myDialog = DialogUtils.showRefreshDialog(mContext);
                myDialog.show();
            }
            UserCmd.INSTANCE.getPathDate(InfoId, getActivity(), mHandler, GET_MAP_DATE, "211274");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        mapView = (MapView) rootView.findViewById(R.id.move_path_mapview);
        CircleImageView head = (CircleImageView) rootView.findViewById(R.id.move_path_headicon);
        textDate = (TextView) rootView.findViewById(R.id.move_path_date);
        textDate.setTypeface(ksdApplication.getApp().getTypeface());
        String date = ksdApplication.getMovePath_EndTime();
        // points is created here, before the requests below, because the trail reply adds straight
        // into it.
        points = new ArrayList<>();

        if (date != null) {
            textDate.setText(date);
        }
        RelativeLayout linearLayout = (RelativeLayout) rootView.findViewById(R.id.move_path_re);
        // The map view is created with the saved state before its map is fetched. The same view
        // later gets onResume, onPause and onDestroy from the matching fragment callbacks.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        mapView.onSaveInstanceState(savedInstanceState);

        String url_icon = PrefUtilsData.getPhotoMiddle();
        int gender = PrefUtilsData.getGender();

        if (!StringUtils.isEmpty(url_icon)) {
            ImageControl.getInstance().showImage(head, url_icon);
        }

        tv_0 = (TextView) rootView.findViewById(R.id.tap_a_tv_0);
        tv_1 = (TextView) rootView.findViewById(R.id.tap_a_tv_1);
        tv_2 = (TextView) rootView.findViewById(R.id.tap_a_tv_2);
        tv_3 = (TextView) rootView.findViewById(R.id.tap_a_tv_3);
        tv_1.setTypeface(ksdApplication.getApp().getTypeface());
        tv_2.setTypeface(ksdApplication.getApp().getTypeface());

        tv_0.setTypeface(ksdApplication.getApp().getTypeface());
        String infoId = ksdApplication.getMovePath_InfoldId();
        // Both requests go out together with the same route id. Each reply updates different
        // views, so the handler does not depend on which one arrives first.
        getMapDate(infoId);
        getChartDate(infoId);
    }

    @Override
    protected void onLoadData2Remote() {
        textDate.setTypeface(ksdApplication.getApp().getTypeface());
        // This fetches the map only if onInitView has not set it, then sets zoom 14 and the label
        // z-index. Whichever camera call runs last, this one or the trail reply's zoom to 17,
        // decides the zoom shown.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.setMapTextZIndex(2);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view pauses, resumes and is destroyed together with the fragment through these
        // forwarded calls.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    List<LatLng> points;

    /**
     * Builds the icon view for a kilometre marker by inflating the marker layout without a parent
     * and putting the given text in it. mapMath passes the kilometre number and turns the view
     * into a bitmap icon.
     */
    protected View getMyView(String str) {
        View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.move_path_marker, null);
        TextView val = (TextView) infoWindow.findViewById(R.id.marker_tv_val);
        val.setText(str);
        return infoWindow;
    }

    // Adds a numbered marker each time the distance passes the next whole kilometre
    private void mapMath() {
        if (mapInfoBeanArrayList != null) {
            // The first point's value picks the unit. If it is above 1, every value is read as
            // metres and divided by 1000; otherwise the values are read as kilometres.
            if (Double.parseDouble(mapInfoBeanArrayList.get(0).getKilometre()) > 1) {
                for (int i = 0; i < mapInfoBeanArrayList.size(); i++) {
                    // A point can place at most one marker. For example, 1200 metres becomes 1.2,
                    // passes killM 1, gets the label 1 and moves killM to 2.
                    if (Double.parseDouble(mapInfoBeanArrayList.get(i).getKilometre()) / 1000 > killM) {
                        aMap.addMarker(new MarkerOptions().position(new LatLng(mapInfoBeanArrayList.get(i).getLat(), mapInfoBeanArrayList.get(i).getLng()))
                                .anchor(0.5f, 0.5f)
                                .draggable(true)
                                .icon(BitmapDescriptorFactory.fromView(getMyView("" + killM))));
                        killM++;
                    }
                }
            } else {
                for (int i = 0; i < mapInfoBeanArrayList.size(); i++) {
                    // Example: kilometres 0.4, 1.2, 1.3 and 2.1 put label 1 on the second point
                    // and label 2 on the fourth. A jump from 0.5 to 3.2 labels only 1 at that
                    // point, and the next point above 2 gets label 2.
                    if (Double.parseDouble(mapInfoBeanArrayList.get(i).getKilometre()) > killM) {
                        aMap.addMarker(new MarkerOptions().position(new LatLng(mapInfoBeanArrayList.get(i).getLat(), mapInfoBeanArrayList.get(i).getLng()))
                                .anchor(0.5f, 0.5f)
                                .draggable(true)
                                .icon(BitmapDescriptorFactory.fromView(getMyView("" + killM))));
                        killM++;
                    }
                }
            }
        }

    }

}
