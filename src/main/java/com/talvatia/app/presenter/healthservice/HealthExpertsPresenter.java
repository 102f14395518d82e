/*
 * Loads one page of the health-expert list and reports the result to the view. getInfo records the
 * requested page and posts the page number and row count as JSON. The callback then parses the
 * reply with Gson into HealthExpertsBean. A missing or empty row list counts as "no more data"
 * after the first page and as an empty page otherwise, while a non-empty list goes to successInfo
 * with the whole parsed bean. Parse errors, server failures and lost connectivity all reach the
 * view through errorInfo, each with its own message.
 */
package com.talvatia.app.presenter.healthservice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.service.HealthExpertsBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家列表。
 */

public class HealthExpertsPresenter extends BasePresenter<HealthExpertsConstract.View> implements HealthExpertsConstract {
    /**
     * Same view object given to attachView, held so the anonymous callback can reach it.
     */
    private HealthExpertsConstract.View infoView;
    /**
     * Any Context works here; it is used only to read error strings from resources when a request
     * fails or the network is down.
     */
    private Context mActivity;
    /**
     * Page of the most recent getInfo call. The response callback reads this field, not the call's
     * own argument, so if a second request starts before the first returns, both responses are
     * judged against the later page number.
     */
    private int page = 0; // 当前页
    private String data ="{\"rows\":[{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/upload\\/safe-files\\/\\/10244836\\/user\\/image\\/2017-07-10\\/307339471499675053238.png\",\"docScore\":0,\"gender\":2,\"docSpecialty\":null,\"docId\":\"44576715519854592100001\",\"contractTeamProtocolId\":\"\",\"remark\":\"\",\"rfqId\":\"44576715519854592100001\",\"familyContractTeamId\":\"46545900209735680100001\",\"eaName\":\"示例平台\",\"contractState\":0,\"orgCode\":null,\"docIsDel\":false,\"department\":\"内科\",\"hospital\":\"中国人民解放军北京军区总医院\",\"orgName\":null,\"docType\":\"医师\",\"relationId\":\"\",\"docCheckState\":\"69152\",\"userId\":\"44576715232544768100001\",\"proTitle\":\"副主任医师\",\"name\":\"懒洋洋\",\"docState\":0,\"departmentInfo\":\"呼吸内科\",\"hospitalStr\":\"DOC001:中国人民解放军北京军区总医院#内科#呼吸内科#副主任医师\",\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/upload\\/safe-files\\/\\/10243524\\/user\\/image\\/2017-06-28\\/0ee8a1c01498615464500.png\",\"docScore\":0,\"gender\":2,\"docSpecialty\":null,\"docId\":\"43465650293737472100001\",\"contractTeamProtocolId\":\"\",\"remark\":\"UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"43465650293737472100001\",\"familyContractTeamId\":\"46673243788052480100001\",\"applyId\":\"44013939990759424100001\",\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"外科,\",\"hospital\":\"中国药物依赖治疗中心,友谊医院\",\"orgName\":null,\"docType\":\"医师,护理\",\"relationId\":\"44013953116833792100001\",\"docCheckState\":\"69152\",\"userId\":\"43465649201121280100001\",\"proTitle\":\"主治医师,主任护师\",\"name\":\"老干部\",\"docState\":null,\"departmentInfo\":\"神经外科,\",\"hospitalStr\":\"DOC001:中国药物依赖治疗中心#外科#神经外科#主治医师,DOC999:友谊医院###主任护师\",\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/website\\/skin\\/default\\/images\\/DefaultAvatar.png\",\"docScore\":0,\"gender\":0,\"docSpecialty\":null,\"docId\":\"51009371933542400100001\",\"contractTeamProtocolId\":\"\",\"remark\":\",F000,F001,UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"51009371933542400100001\",\"familyContractTeamId\":null,\"applyId\":null,\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"\",\"hospital\":\"\",\"orgName\":null,\"docType\":\"\",\"relationId\":\"51099098085885952100001\",\"docCheckState\":\"69152\",\"userId\":\"51009371845462016100001\",\"proTitle\":\"\",\"name\":\"无性别\",\"docState\":0,\"departmentInfo\":\"\",\"hospitalStr\":null,\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/upload\\/safe-files\\/\\/10311556\\/user\\/image\\/2017-09-19\\/79637ce21505790626774.png\",\"docScore\":0,\"gender\":1,\"docSpecialty\":null,\"docId\":\"50989356852217856100001\",\"contractTeamProtocolId\":\"\",\"remark\":\",F000,F001,UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"50989356852217856100001\",\"familyContractTeamId\":null,\"applyId\":null,\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"\",\"hospital\":\"\",\"orgName\":null,\"docType\":\"\",\"relationId\":\"51099098092177408100001\",\"docCheckState\":\"69152\",\"userId\":\"50989356669765633100001\",\"proTitle\":\"\",\"name\":\"张三\",\"docState\":0,\"departmentInfo\":\"\",\"hospitalStr\":null,\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/website\\/skin\\/default\\/images\\/DefaultAvatar.png\",\"docScore\":0,\"gender\":0,\"docSpecialty\":null,\"docId\":\"50986084521248769100001\",\"contractTeamProtocolId\":\"\",\"remark\":\",F000,F001,UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"50986084521248769100001\",\"familyContractTeamId\":null,\"applyId\":null,\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"\",\"hospital\":\"\",\"orgName\":null,\"docType\":\"\",\"relationId\":\"51099098099517440100001\",\"docCheckState\":\"69152\",\"userId\":\"50986084455188480100001\",\"proTitle\":\"\",\"name\":\"外聘110\",\"docState\":0,\"departmentInfo\":\"\",\"hospitalStr\":null,\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/website\\/skin\\/default\\/images\\/DefaultAvatar.png\",\"docScore\":0,\"gender\":0,\"docSpecialty\":null,\"docId\":\"50926939846772736100001\",\"contractTeamProtocolId\":\"\",\"remark\":\",F000,F001,UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"50926939846772736100001\",\"familyContractTeamId\":null,\"applyId\":null,\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"\",\"hospital\":\"\",\"orgName\":null,\"docType\":\"\",\"relationId\":\"51099098116294656100001\",\"docCheckState\":\"69152\",\"userId\":\"50926939794343936100001\",\"proTitle\":\"\",\"name\":\"样本公司专员六\",\"docState\":0,\"departmentInfo\":\"\",\"hospitalStr\":null,\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/website\\/skin\\/default\\/images\\/DefaultAvatar.png\",\"docScore\":0,\"gender\":0,\"docSpecialty\":null,\"docId\":\"50913597885286400100001\",\"contractTeamProtocolId\":\"\",\"remark\":\",F000,F001,UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"50913597885286400100001\",\"familyContractTeamId\":null,\"applyId\":null,\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"\",\"hospital\":\"\",\"orgName\":null,\"docType\":\"\",\"relationId\":\"51099098123634688100001\",\"docCheckState\":\"69152\",\"userId\":\"50913597852780544100001\",\"proTitle\":\"\",\"name\":\"无权限\",\"docState\":0,\"departmentInfo\":\"\",\"hospitalStr\":null,\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/website\\/skin\\/default\\/images\\/DefaultAvatar.png\",\"docScore\":0,\"gender\":0,\"docSpecialty\":null,\"docId\":\"50913085588801536100001\",\"contractTeamProtocolId\":\"\",\"remark\":\",F000,F001,UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"50913085588801536100001\",\"familyContractTeamId\":null,\"applyId\":null,\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"\",\"hospital\":\"\",\"orgName\":null,\"docType\":\"\",\"relationId\":\"51099098130974720100001\",\"docCheckState\":\"69152\",\"userId\":\"50913085544761344100001\",\"proTitle\":\"\",\"name\":\"支付宝信息\",\"docState\":0,\"departmentInfo\":\"\",\"hospitalStr\":null,\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/website\\/skin\\/default\\/images\\/DefaultAvatar.png\",\"docScore\":0,\"gender\":0,\"docSpecialty\":null,\"docId\":\"50910543097137152100001\",\"contractTeamProtocolId\":\"\",\"remark\":\",F000,F001,UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"50910543097137152100001\",\"familyContractTeamId\":null,\"applyId\":null,\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"\",\"hospital\":\"\",\"orgName\":null,\"docType\":\"\",\"relationId\":\"51099098138314752100001\",\"docCheckState\":\"69152\",\"userId\":\"50910543070922752100001\",\"proTitle\":\"\",\"name\":\"样本公司专员二\",\"docState\":0,\"departmentInfo\":\"\",\"hospitalStr\":null,\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/website\\/skin\\/default\\/images\\/DefaultAvatar.png\",\"docScore\":0,\"gender\":0,\"docSpecialty\":null,\"docId\":\"50895202625292288100001\",\"contractTeamProtocolId\":\"\",\"remark\":\",F000,F001,UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"50895202625292288100001\",\"familyContractTeamId\":null,\"applyId\":null,\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"\",\"hospital\":\"示例平台\",\"orgName\":null,\"docType\":\"健康管理师\",\"relationId\":\"51099098145654784100001\",\"docCheckState\":\"69152\",\"userId\":\"50895202550843392100001\",\"proTitle\":\"健康管理师\",\"name\":\"生活\",\"docState\":0,\"departmentInfo\":\"\",\"hospitalStr\":\"DOC003:###\",\"isDel\":false},{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/website\\/skin\\/default\\/images\\/DefaultAvatar.png\",\"docScore\":0,\"gender\":1,\"docSpecialty\":null,\"docId\":\"50733963057072128100001\",\"contractTeamProtocolId\":\"\",\"remark\":\",F000,F001,UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009\",\"rfqId\":\"50733963057072128100001\",\"familyContractTeamId\":null,\"applyId\":null,\"eaName\":\"示例平台\",\"contractState\":\"\",\"orgCode\":null,\"docIsDel\":false,\"department\":\"外科\",\"hospital\":\"中国人民解放军北京军区总医院\",\"orgName\":null,\"docType\":\"医师\",\"relationId\":\"51099098152994816100001\",\"docCheckState\":\"69152\",\"userId\":\"50733963014080512100001\",\"proTitle\":\"副主任医师\",\"name\":\"咨询三\",\"docState\":0,\"departmentInfo\":\"胸外科\",\"hospitalStr\":\"DOC001:中国人民解放军北京军区总医院#外科#胸外科#副主任医师\",\"isDel\":false}],\"total\":96}";

    /**
     * The view must not be null; it is attached to the base presenter and also stored locally.
     */
    public HealthExpertsPresenter(@NonNull HealthExpertsConstract.View view, Context activity) {
        attachView(view);
        this.infoView = view;
        this.mActivity = activity;
    }

    @Override
    public void getInfo(String userToken, final int page, String rows) {
        // The parameter shadows the field, so this.page is needed to update the shared state the
        // callback reads later.
        this.page = page;
        JSONObject jsonObject = new JSONObject();
        try {
            // Page goes in as a number and rows as the caller's string, unchanged. With the
            // org.json API, a put that fails is only logged, so the request is still sent with
            // whatever fields were added.
            jsonObject.put("page",this.page);
            jsonObject.put("rows",rows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted under service code 660034; the three callback methods below cover success, server
        // failure and no network.
        RestApi.getInstance().postElse("660034", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String healthServiceData) {
                try {
                    // Gson returns null for a null or empty reply, so the next line then throws
                    // NullPointerException. That exception, like a JsonSyntaxException from
                    // malformed text, is caught below and reported as "暂无数据".
                    HealthExpertsBean serviceBean = new Gson().fromJson(healthServiceData, HealthExpertsBean.class);
                    List<HealthExpertsBean.RowsBean> healthServiceBeen = serviceBean.getRows();
                    // A null rows list and an empty one are treated the same.
                    if (healthServiceBeen == null || healthServiceBeen.size() == 0) { //空页面
                        // The split depends on the stored page number. With an empty reply, page 3
                        // or page 2 gives showNoMoreData so the list keeps its earlier rows. Page
                        // 1 or page 0 gives showEmptyPage, because no rows were ever shown.
                        if (HealthExpertsPresenter.this.page > 1) {
                            infoView.showNoMoreData();
                        } else {
                            infoView.showEmptyPage();
                        }
                    } else {
                        // The whole bean is passed, not just its rows, so the view can also read
                        // the other fields parsed from the reply.
                        infoView.successInfo(serviceBean);
                    }
                }catch (Exception e){
                    // Any exception while parsing or calling the view ends here, so the view gets
                    // a fixed message instead of the callback failing.
                    e.printStackTrace();
                    infoView.errorInfo("暂无数据");
                }
            }

            @Override
            public void onFail() {
                // Server-side failure uses the no_data_serve resource string, kept separate from
                // the no-network message below so the view can show different text.
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }
}
