/*
 * Declares the contract for the quick-consultation expert introduction screen, split between a
 * nested View and the presenter's methods. Void methods such as loadData, loadExpertProviderSer,
 * loadExpertBelongTeam, attentionExpert and haveProblem take ids and login names and return
 * nothing. The View declares callbacks that carry the matching bean types, an error message or an
 * empty-page signal. The remaining methods return values directly, deciding button and arrow
 * visibility, item counts, department labels and SpannableString text for the layout.
 */
package com.talvatia.app.presenter.healthexpert;

import android.text.SpannableString;

import com.talvatia.app.bean.clouddoctor.GroupListBean;
import com.talvatia.app.bean.expert.AttentionExpert;
import com.talvatia.app.bean.expert.ExpertScoreBean;
import com.talvatia.app.bean.expert.Expert_detail_title;
import com.talvatia.app.bean.expert.NewExpertProviderService;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

/**
 *
 * @Description: 快捷问诊 ---- 专家介绍界面
 */

public interface ExpertIntroduceConstract {
    interface View extends BaseView{
        void loadDataSuccess(Expert_detail_title data);
        void loadScoreDataSuccess(ExpertScoreBean data);
        void showErrMsg(String msg);
        void showEmptyPage();
        void loadExpertProviderSerSuc(List<NewExpertProviderService.RowsBean> rows);
        void problemSuccess(boolean flag, String message);
        void attentionSuc(AttentionExpert attentionExpert);
        void cancelAttentionSuc();
        void loadExpertBelongTeamSuc(List<GroupListBean.RowsBean> rows);

    }
    void loadExpertProviderSer(String doctorId);
    void loadData(String useId, String expertId, String loginName);
    void loadExpertScore();
    void loadExpertDetailTitle(String useId, String expertId, String loginName);
    /**
     * These helpers hand their answer straight back to the caller, so the screen can use them
     * while binding its layout without waiting for a View callback.
     */
    boolean isShowAccreditButton(boolean showTj);
    int getLoopNum(String[] array);
    String getDepartMent(String[] departs, int position);
    SpannableString formatTextView(String doctorSubAcademicrank, int type);
    SpannableString formatTextView2(String doctorPhonenum, int type);
    boolean isShowSignButton(String doctorId, String userId, String eaId, String doctorPhonenum);
    boolean isShowMoreTitleArrow(String[] array);
    int isShowExpertIntroItem(Expert_detail_title item);
    void onItemClick(int code, List<DetailFriendItemBean> mList);
    void loadExpertBelongTeam(String doctorUserId, String patientLoginName, String doctorPhone);
    void onClick(int id);

    void haveProblem(String patientId);

    void attentionExpert(String expertId);

    void cancleAttention(String attentionId);

}
