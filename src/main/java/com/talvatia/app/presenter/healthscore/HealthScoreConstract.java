/*
 * Declares three loads for the health score screen, each answered on View by its own success
 * callback carrying the tree info, life value info or recipe list.
 */
package com.talvatia.app.presenter.healthscore;

import com.talvatia.app.bean.clouddoctor.Cl_HealthRecipeBean;
import com.talvatia.app.bean.health.Lcb_HealthTreeInfo;
import com.talvatia.app.bean.health.Lcb_LifeValueInfo;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface HealthScoreConstract {
    void loadHealthScore();
    void loadHealthData();
    void loadRecipeList();

    interface View extends BaseView {
        void loadHealthScoreSuc(Lcb_HealthTreeInfo lcb_HealthTreeInfo);
        void loadHealthDataSuc(Lcb_LifeValueInfo lcb_lifeValueInfo);
        void loadRecipeListSuc(List<Cl_HealthRecipeBean> list);
    }
}
