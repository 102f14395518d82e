/*
 * Contract between the add-medication-record screen and its presenter. The presenter validates,
 * saves, updates and deletes medication entries and prepares a loaded record; the View shows
 * messages and receives the prepared record and a picked count.
 */
package com.talvatia.app.presenter.healthmessage;

import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface AddMedicationRecordConstract {

    interface View extends BaseView {
        //保存信息
        void saveInfo();

        //成功信息
        void SuccessInfo();

        //错误信息
        void errorInfo(String message);

        //拿到数据
        void getDate(HealthRiskAssesssment healthRiskAssesssment);

        //拿到次数
        void getNumber(int number);

        //添加列表
        void addList();

        //删除列表
        void delete();
    }

    void onClick(int viewId);

    //保存药品记录
    void saveInfo(List<HealthRiskAssesssment> healthRiskAssesssment, String userId);

    //删除一行药品记录
    void deleteInfo(String marId,String userId);

    //拿到总数据
    void getDate(HealthRiskAssesssment healthRiskAssesssment, int what);

    //修改药品
    void updateInfo(List<HealthRiskAssesssment> healthRiskAssesssment, String userId);
}
