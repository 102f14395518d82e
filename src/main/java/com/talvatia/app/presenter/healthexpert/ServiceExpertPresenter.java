/*
 * Drives a searchable expert list screen with three popup filter menus. The menus set a type code,
 * a sort order and a service-way code, and each selection reloads page 1 from the server through
 * loadRemoteData. The filter values live in fields shared by the radio listeners and the request
 * builder. The search text, family-doctor flag and coordinates are saved on each loadRemoteData
 * call, so a filter change repeats the last search. loadExpertSort supplies the type names the
 * first menu is matched against, and initPopWindow must run before onClick, which otherwise hands
 * null popups to the view.
 */
package com.talvatia.app.presenter.healthexpert;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.expert.ExpertTypeBean;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceExpertPresenter extends BasePresenter<ServiceExpertConstract.View> implements ServiceExpertConstract {

    /**
     * Used to inflate the popup layouts and, cast to FragmentActivity, to read the launching
     * intent.
     */
    private Context mActivity;
    private RadioGroup filterRadioGroup1, filterRadioGroup2, filterRadioGroup3;
    private PopupWindow popupWindow1;
    private PopupWindow popupWindow2;
    private PopupWindow popupWindow3;

    /**
     * Sent as docType on every request; starts empty and is set back to empty when 全部 is chosen in
     * the first menu.
     */
    private String dictCode = "";
    /**
     * Both codes start empty, so any request made before a selection sends empty orderType and
     * serviceWay.
     */
    private String orderType = "";//服务次数:1 综合排序：2;离我最近:3;销量最多:4;评价优先:5
    private String serviceWay = "";//	图文服务：134603 门诊(店)服务：134605，上门服务：134604 综合服务: 134602

    /**
     * Filled by loadExpertSort and read only by the first menu's listener.
     */
    private List<ExpertTypeBean.DataBean> expertType;

    private int page;

    private List<Expert_introduce_bean.RowsBean> list_all = new ArrayList<>();
    /**
     * Holds only the rows of the latest response; this presenter does not accumulate pages, and
     * each response goes to the view as is.
     */
    private List<Expert_introduce_bean.RowsBean> list = new ArrayList<>();

    private ServiceExpertConstract.View infoView;
    /**
     * Saved on each loadRemoteData call so the filter listeners can reissue the same search; null
     * until the first call.
     */
    private String mLon;
    private String mLat;
    private String doctorName;
    private boolean mIsFamilyDoc;
    /**
     * attachView registers the view with the base presenter, and infoView keeps the direct
     * reference that all callbacks use.
     */
    public ServiceExpertPresenter(@NonNull ServiceExpertConstract.View infoView, Context context) {
        attachView(infoView);
        this.infoView = infoView;
        this.mActivity = context;
    }

    @Override
    public void onClick(int id) {
        // Maps the three header ids to their popup index and ignores any other id; the popups stay
        // null until initPopWindow has run.
        switch (id) {
            case R.id.ll_01:
                infoView.updateClickUi(1, popupWindow1);
                break;
            case R.id.ll_02:
                infoView.updateClickUi(2, popupWindow2);
                break;
            case R.id.ll_03:
                infoView.updateClickUi(3, popupWindow3);
                break;
        }
    }

    /**
     * Builds the list request from the arguments plus the current dictCode, orderType and
     * serviceWay, sending pageNo and rows as strings.
     */
    @Override
    public void loadRemoteData(String doctorName, String pageNo,boolean mIsFamilyDoc,
                               String lat, String lon,int rows,String isAtt) {
        this.doctorName = doctorName;
        this.mIsFamilyDoc = mIsFamilyDoc;
        this.mLat = lat;
        this.mLon = lon;

        JSONObject object = new JSONObject();

            // If any put throws, the exception is only printed and the partly filled object is
            // still sent.
            try {
                object.put("page", pageNo + "");
                object.put("rows",  rows+ "");
                object.put("docType", dictCode);
                object.put("searchValue", doctorName);

                // Assumes the context is a FragmentActivity, because the cast throws otherwise;
                // familyContractTeam is added only when the launching intent carries type 4.
                if (((FragmentActivity) mActivity).getIntent().getIntExtra("type", 0) == 4){
                    object.put("familyContractTeam","1");
                }
                object.put("orderType", orderType);//服务次数:1 综合排序：2;离我最近:3;销量最多:4;评价优先:5
                object.put("lat", lat);
                object.put("lon",lon);
                object.put("serviceWay", serviceWay);//图文服务：134603 门诊(店)服务：134605，上门服务：134604 综合服务: 134602
                object.put("ignoreLogin",1);
                // Any non-empty isAtt sends the fixed value 1, not the given text; the filter
                // listeners pass an empty string, so their reloads never send it.
                if(!StringUtils.isEmpty(isAtt)){
                    object.put("isAtt","1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        RestApi.getInstance().postElse("660100", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) {
                    infoView.showEmptyPage();  //如果总体没有内容返回为空的话 加载默认布局
                    return;
                }
                try {
                    // A malformed body, or one that parses to null, throws into the catch below
                    // and shows the empty page.
                    Expert_introduce_bean bean = new Gson().fromJson(result, Expert_introduce_bean.class);

                    list = bean.getRows();

                    if (list == null || list.size() == 0) {
                        infoView.showEmptyPage();
                    } else {

                        // A page counts as full when its size is a multiple of 10 and at least
                        // rows. With rows 10, 10 or 20 items call loadDataSuccess, while 7 items,
                        // or 10 items when rows is 20, call showNoMoreData.
                        if (list.size() % 10 == 0 && rows<=list.size()) {
                            infoView.loadDataSuccess(list);  //加载成功 返回数据
                        } else {
                            infoView.showNoMoreData(list);  //没有更多
                        }
                    }
                } catch (Exception e) {
                    infoView.showEmptyPage();  //如果没有数据的话显示默认界面
                }
            }

            @Override
            public void onFail() {
                infoView.showEmptyPage();  //如果没有数据的话显示默认界面

            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    @Override
    public void loadExpertSort() {
        JSONObject object = new JSONObject();
        try {
            object.put("ignoreLogin",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660104", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                MLog.i("660101获得的数据", result);
                if (result.isEmpty()) {
                    return;
                }
                try {
                    ExpertTypeBean bean = new Gson().fromJson(result, ExpertTypeBean.class);
                    if (bean != null) {
                        expertType = bean.getData();
                        infoView.updateSortData(expertType);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    @Override
    public void loadData(String casePage, String caseRows, String topicPage, String topicRows) {

    }

    @Override
    public void initPopWindow() {
        initFilterPopupWindow();
    }


    /**
     * Inflates each layout without a parent and wraps it in a full-width, content-height popup
     * made focusable by the last constructor argument. It then applies the shared settings;
     * setEvent needs the radio groups and popups assigned first.
     */
    private void initFilterPopupWindow() {

        //筛选

        android.view.View popFilterView = LayoutInflater.from(mActivity).inflate(R.layout.filter_pop, null);
        filterRadioGroup1 = (RadioGroup) popFilterView.findViewById(R.id.filterRadioGroup1);
        popupWindow1 = new PopupWindow(popFilterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        android.view.View popFilterView2 = LayoutInflater.from(mActivity).inflate(R.layout.expert_filter_pop2, null);
        filterRadioGroup2 = (RadioGroup) popFilterView2.findViewById(R.id.filterRadioGroup2);
        popupWindow2 = new PopupWindow(popFilterView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        android.view.View popFilterView3 = LayoutInflater.from(mActivity).inflate(R.layout.filter_pop_service_method, null);
        filterRadioGroup3 = (RadioGroup) popFilterView3.findViewById(R.id.filterRadioGroup3);
        popupWindow3 = new PopupWindow(popFilterView3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        setPopupWindows(popupWindow1);
        setPopupWindows(popupWindow2);
        setPopupWindows(popupWindow3);
        setEvent();

    }

    /**
     * The parameter shadows the popupWindow1 field, so whichever popup is passed in gets these
     * settings.
     */
    private void setPopupWindows(PopupWindow popupWindow1) {
        popupWindow1.setTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0));// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        // INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the soft keyboard show while the popup is
        // open and resize it.
        popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Together with the background drawable above, this lets a tap outside the popup dismiss
        // it.
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setAnimationStyle(R.style.popstyle);
    }


    private void setEvent() {

        // Each checked selection updates the header label, closes the popup, maps the button text
        // to a type code and reloads page 1 with the saved search.
        filterRadioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) filterRadioGroup1.findViewById(radioGroup.getCheckedRadioButtonId());
                if (rb.isChecked()) {
                    infoView.updateSelectCondition(1, rb.getText().toString());
                    if (popupWindow1 != null && popupWindow1.isShowing()){
                        popupWindow1.dismiss();
                    }
                    // This matches by the shown button text against the dictName values from
                    // loadExpertSort. If expertType is not loaded, dictCode keeps its value.
                    for (int j = 0; expertType != null && j < expertType.size(); j++) {
                        if (expertType.get(j).getDictName().equals(rb.getText().toString())) {
                            dictCode = expertType.get(j).getDictCode();
                            break;
                        }
                    }
                    // Checked after the loop, so 全部 always clears the code, even if a loaded type
                    // has the same name.
                    if (rb.getText().toString().equals("全部")) {
                        dictCode = "";
                    }
                    infoView.showLoading();
                    // Requests page 1 with 10 rows and no isAtt; the saved doctorName and
                    // coordinates repeat the last search.
                    loadRemoteData(doctorName,"1",mIsFamilyDoc,mLat,mLon,10,"");
                }
            }
        });

        // Unlike the first menu, the order mapping and reload run even when the button is not
        // checked. Text that matches none of the five labels leaves orderType unchanged.
        filterRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) filterRadioGroup2.findViewById(radioGroup.getCheckedRadioButtonId());
                String string = rb.getText().toString();
                if (rb.isChecked()) {

                    infoView.updateSelectCondition(2, string);
                    if (popupWindow2 != null && popupWindow2.isShowing()){
                        popupWindow2.dismiss();
                    }

                }
                // For example, choosing 离我最近 sets orderType to 3, which the next loadRemoteData
                // sends as orderType.
                if (string.equals("服务次数")) {
                    orderType = "1";//服务次数:1 综合排序：2;离我最近:3;销量最多:4;评价优先:5
                } else if (string.equals("综合排序")) {
                    orderType = "2";//服务次数:1 综合排序：2;离我最近:3;销量最多:4;评价优先:5
                } else if (string.equals("离我最近")) {
                    orderType = "3";
                } else if (string.equals("销量最多")) {
                    orderType = "4";
                } else if (string.equals("评价优先")) {
                    orderType = "5";
                }
                page = 1;
                infoView.showLoading();
                loadRemoteData(doctorName,"1",mIsFamilyDoc,mLat,mLon,10,"");

            }
        });

        // Maps the service label to the code in the comment below; 全部 clears it, and unmatched
        // text keeps the previous code.
        filterRadioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) filterRadioGroup3.findViewById(radioGroup.getCheckedRadioButtonId());
                String string = rb.getText().toString();
                if (rb.isChecked()) {
                    infoView.updateSelectCondition(3, string);
                    if (popupWindow3 != null && popupWindow3.isShowing()){
                        popupWindow3.dismiss();
                    }
                }
                if (string.equals("图文服务")) {
                    //	图文服务：134603 门诊(店)服务：134605，上门服务：134604 综合服务: 134602
                    serviceWay = "134603";
                } else if (string.equals("门诊(店)服务")) {
                    serviceWay = "134605";
                } else if (string.equals("上门服务")) {
                    serviceWay = "134604";
                } else if (string.equals("综合服务")) {
                    serviceWay = "134602";
                } else if (string.equals("全部")) {
                    serviceWay = "";
                }

                // Every choice except 上门服务, including 全部, posts a FirstEvent with the text qita on
                // the default EventBus before reloading.
                if (!string.equals("上门服务")) {
                    EventBus.getDefault().post(new FirstEvent("qita"));
                }

                infoView.showLoading();
                loadRemoteData(doctorName,"1",mIsFamilyDoc,mLat,mLon,10,"");
            }
        });

        // Any dismissal, including an outside tap, the back key or the dismiss after a selection,
        // reports the popup index to the view.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                infoView.dismissPop(1);
            }
        });

        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                infoView.dismissPop(2);
            }
        });

        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                infoView.dismissPop(3);
            }
        });

    }
}
