/*
 * Binds a list of health expert rows into swipeable list items, each showing avatar, name, title,
 * department, hospital and a contract-status badge, with consult, change and delete actions in a
 * slide-out menu. generateView inflates a row and picks which actions are visible from the row's
 * protocol, rfq, apply and contract-state ids. fillValues then looks up the row's views into
 * shared fields, wires click handlers and calls initView to fill text and images. Consult posts
 * the doctor id to a service and opens either an existing chat or a first-consultation screen.
 * Delete posts the relation id and, on success, asks the HealthCallBack owner to refresh.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Jq_FirstConsultationActivity;
import com.talvatia.app.activity.healthdoctorteam.Jq_HealthDoctorChatActivity;
import com.talvatia.app.activity.healthexpert.AccreditActivity;
import com.talvatia.app.activity.healthexpert.DoctorSignBookActivity1;
import com.talvatia.app.activity.healthexpert.ExpertIntroduceActivity;
import com.talvatia.app.activity.healthsquare.MovePathMapActivity;
import com.talvatia.app.bean.service.HealthExpertsBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.custom.swipemenurefreshlistview.BaseSwipeAdapter;
import com.talvatia.app.custom.swipemenurefreshlistview.SwipeLayout;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every consult button it creates, reading the row's bean from the
 * button's tag.
 */
public class HealthExpertsAdapter extends BaseSwipeAdapter implements View.OnClickListener {

    /**
     * Set through setCallBack; getDelete calls its refreshBack after a successful delete, so it
     * has to be set before a delete can report success.
     */
    private HealthCallBack callBack;

    /**
     * Backing rows; starts as an empty ArrayList and, after setList, is the very list object the
     * caller passed, held by reference.
     */
    private List<HealthExpertsBean.RowsBean> list;
    private Context context;
    private LayoutInflater inflater;
    private TextView textChange;
    private TextView textConsultation;
    private TextView textDelete;
    private TextView vWaitSign;
    private SwipeLayout swipeLayout;
    /**
     * imgIcon through textHospital, vWaitSign and vSlideLayout are reassigned in fillValues to the
     * row being bound and then read by initView, so they only refer to that row during that call.
     */
    private CircleImageView imgIcon;
    private ImageView img;
    private TextView textUsername;
    private TextView textJop;
    private TextView textJopLevel;
    private TextView textHospital;
    /**
     * Default avatar resource, replaced per row by initView from the gender: 1 picks avatar1, any
     * other value avatar2.
     */
    private int titleIcon = R.mipmap.the_doctor_the_default_avatar1;
    private LinearLayout vSlideLayout;
    private boolean mIsHealthOfficier;


    /**
     * Implemented by the list's owner to reload data after a row is deleted.
     */
    public interface HealthCallBack {
        void refreshBack();
    }

    public HealthExpertsAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the current backing list, then adopts the given list object itself instead of
     * copying it, and redraws.
     */
    public void setList(List<HealthExpertsBean.RowsBean> list) {
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current backing list, as when loading further pages; rows already present are
     * not filtered out.
     */
    public void addList(List<HealthExpertsBean.RowsBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public HealthExpertsBean.RowsBean getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a row across setList or addList.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id regardless of position.
        return R.id.item_health_experts_SwipeLayout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Fields textChange, textConsultation and textDelete point at the views of the most
        // recently generated row; fillValues looks them up again from the row it binds.
        View view = inflater.inflate(R.layout.item_health_experts, null);
        textChange = (TextView) view.findViewById(R.id.item_health_experts_change);
        textConsultation = (TextView) view.findViewById(R.id.item_health_experts_consultation);
        textDelete = (TextView) view.findViewById(R.id.item_health_experts_delete);
        HealthExpertsBean.RowsBean bean = getItem(position);
        // With a protocol id, consult and a change button reading 查看协议 (view agreement) show.
        // Without one, consult shows, and change (reading 修改授权, modify authorization) plus delete
        // show only when both rfqId and applyId are set. For example, protocol empty, rfqId set
        // and applyId empty gives consult alone.
        if (TextUtils.isEmpty(bean.getContractTeamProtocolId())) {
            if (!TextUtils.isEmpty(bean.getRfqId())) {
                textConsultation.setVisibility(View.VISIBLE);
                textChange.setVisibility(View.VISIBLE);
                textDelete.setVisibility(View.VISIBLE);
                textChange.setText("修改授权");
                if (TextUtils.isEmpty(bean.getApplyId())) {
                    textConsultation.setVisibility(View.VISIBLE);
                    textChange.setVisibility(View.GONE);
                    textDelete.setVisibility(View.GONE);
                }
            } else {
                textConsultation.setVisibility(View.VISIBLE);
                textChange.setVisibility(View.GONE);
                textDelete.setVisibility(View.GONE);
            }
        } else {
            textConsultation.setVisibility(View.VISIBLE);
            textChange.setVisibility(View.VISIBLE);
            textChange.setText("查看协议");
            textDelete.setVisibility(View.GONE);
        }
        // A non-empty contract state overrides all of the above and hides all three actions.
        if (!StringUtils.isEmpty(bean.getContractState())) {
            textConsultation.setVisibility(View.GONE);
            textChange.setVisibility(View.GONE);
            textDelete.setVisibility(View.GONE);
        }
        // Only the consult button is wired to this adapter; fillValues sets the change and delete
        // listeners.
        textConsultation.setOnClickListener(this);
        textDelete.setTag(bean);
        textConsultation.setTag(bean);
        textChange.setTag(bean);
        return view;
    }


    @Override
    public void onClick(View v) {
        int ids = v.getId();
        // The tag is the bean set in generateView, refreshed for the bound row in fillValues.
        HealthExpertsBean.RowsBean bean = (HealthExpertsBean.RowsBean) v.getTag();
        if (ids == R.id.item_health_experts_consultation) {
            haveProblem(bean);
        }
    }

    @Override
    public void fillValues(final int position, final View view) {

        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.item_health_experts_SwipeLayout);
        imgIcon = (CircleImageView) view.findViewById(R.id.item_health_experts_headimg);
        img = (ImageView) view.findViewById(R.id.item_health_experts_img);
        textUsername = (TextView) view.findViewById(R.id.item_health_experts_username);
        textJop = (TextView) view.findViewById(R.id.item_health_experts_joptype);
        textJopLevel = (TextView) view.findViewById(R.id.item_health_experts_joplevel);
        textHospital = (TextView) view.findViewById(R.id.item_health_experts_hospital);
        vWaitSign = (TextView) view.findViewById(R.id.tv_wait_sign);
        vSlideLayout = (LinearLayout) view.findViewById(R.id.item_health_experts_lin);
        textChange = (TextView) view.findViewById(R.id.item_health_experts_change);
        textConsultation = (TextView) view.findViewById(R.id.item_health_experts_consultation);
        textDelete = (TextView) view.findViewById(R.id.item_health_experts_delete);
        // Refreshes the consult tag so onClick acts on the row now being bound, not the one the
        // view was created for.
        textConsultation.setTag(getItem(position));

        // The delete tag becomes the position Integer, replacing the bean set in generateView; the
        // listener below unboxes it back to an int to look up the relation id.
        textDelete.setTag(position);
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = (int) v.getTag();
                String relationId = getItem(p).getRelationId();
                getDelete(relationId);
                swipeLayout.close();
            }
        });

        final HealthExpertsBean.RowsBean bean = getItem(position);

        // Must run after the lookups above, since initView writes into the shared view fields they
        // just set.
        initView(bean, position);

        // 点击条目进入详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rows under or awaiting contract go straight to the expert introduction. Unsigned
                // rows open it only when both rfqId and applyId are set; otherwise the tap slides
                // open the action menu, matching the buttons generateView showed.
                if (!StringUtils.isEmpty(bean.getContractState()) || !TextUtils.isEmpty(bean.getContractTeamProtocolId())) { // 待签约/已签约
                    // Latitude and longitude come from stored preferences under SEVER_LAT and
                    // SEVER_LON, defaulting to empty strings.
                    ExpertIntroduceActivity.jumpToEx(context, list.get(position).getUserId(), "", "1", "",
                            PrefUtils.getString(context, "SEVER_LAT", ""),PrefUtils.getString(MovePathMapActivity.mActivity, "SEVER_LON", ""));
                } else {  // 未签约
                    if (TextUtils.isEmpty(bean.getRfqId())) {
                        swipeLayout.open();
                    } else {
                        if (TextUtils.isEmpty(bean.getApplyId())) {
                            swipeLayout.open();
                        } else {
                            ExpertIntroduceActivity.jumpToEx(context, list.get(position).getUserId(), "", "1", "",
                                    PrefUtils.getString(context, "SEVER_LAT", ""),PrefUtils.getString(MovePathMapActivity.mActivity, "SEVER_LON", ""));
                        }
                    }
                }
            }
        });
        textChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                // Without a protocol id this opens authorization for the doctor; with one it opens
                // the agreement for the family contract team in mode 2.
                if (TextUtils.isEmpty(bean.getContractTeamProtocolId())) {
                    Intent intent = new Intent(context, AccreditActivity.class);
                    intent.putExtra("userId", bean.getUserId());
                    context.startActivity(intent);
                } else {
                    DoctorSignBookActivity1.jumpTo1(context, bean.getFamilyContractTeamId(), "2");
                }
            }
        });
    }

    /**
     * Asks the server whether a consultation with this doctor already exists. A non-empty QId in
     * the reply opens the chat screen on that question; an empty one opens the first-consultation
     * form. A reply with no QId key makes getString throw, which the catch logs, so no screen
     * opens; request failure and lost network are only logged.
     */
    public void haveProblem(final HealthExpertsBean.RowsBean bean) {
        final JSONObject object = new JSONObject();

        try {
            object.put("docId", bean.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660135", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    MLog.i("docId", "------------>" + result);
                    JSONObject json = new JSONObject(result);
                    if (!TextUtils.isEmpty(json.getString("QId"))) {
                        Intent intent = new Intent(context, Jq_HealthDoctorChatActivity.class);
                        intent.putExtra("isSendMessage", true);
                        intent.putExtra("isInVISIBLE", false);
                        intent.putExtra("intent", "1");
                        intent.putExtra("type", 1);
                        intent.putExtra("QId", json.getString("QId"));
                        intent.putExtra("orderState", "");
                        intent.putExtra("docId", bean.getUserId());
                        intent.putExtra("costId", "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Jq_FirstConsultationActivity.class);
                        intent.putExtra("qId", "");
                        intent.putExtra("docId", bean.getUserId());
                        intent.putExtra("rfqId", bean.getUserId());
                        intent.putExtra("qType", "privateDocConsult");
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {
                MLog.i("docId", "------------>请求失败");
            }

            @Override
            public void netUnlink() {
                MLog.i("docId", "------------>网络异常");
            }
        });
    }

    /**
     * Deletes the doctor relation on the server; a reply counts as success only if its text
     * contains suc, after which the owner refreshes the list.
     */
    private void getDelete(final String relationId) {
        JSONObject object = new JSONObject();
        try {
            object.put("relationId", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660035", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Any exception here, including one from a callback that was never set, ends
                    // in the failure toast.
                    if (result.contains("suc")) {
                        callBack.refreshBack();
                    } else {
                        ToastUtils.popUpToast("删除失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("删除失败!");
                }
            }

            // Server failure and lost network show separate string resources.
            @Override
            public void onFail() {
                ToastUtils.popUpToast(context.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(context.getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * Fills the shared row views from one bean; an empty pro title or department leaves that view
     * as it was rather than clearing it.
     */
    private void initView(HealthExpertsBean.RowsBean beans, int position) {
        if (beans.getGender() == 1) {
            titleIcon = R.mipmap.the_doctor_the_default_avatar1;
        } else {
            titleIcon = R.mipmap.the_doctor_the_default_avatar2;
        }
        // The gender-based default avatar is passed to the image loader along with the small
        // photo.
        ImageControl.getInstance().showImage(imgIcon, titleIcon,
                beans.getPhotosmall());
        if (!TextUtils.isEmpty(beans.getHospital())) {
            // Multi-valued hospitals show only the first entry, so A,B shows A. A lone comma
            // splits to an empty array, indexing it throws, and the catch shows the raw text
            // instead.
            if (beans.getHospital().contains(",")) {
                try {
                    textHospital.setText(beans.getHospital().split(",")[0]);
                } catch (Exception e) {
                    e.printStackTrace();

                    textHospital.setText(beans.getHospital());
                }
            } else {
                textHospital.setText(beans.getHospital());
            }
        } else {
            textHospital.setText("");
        }

        textUsername.setText(beans.getName());
        if (!TextUtils.isEmpty(beans.getProTitle())) {
            // A lone comma counts as no title.
            if (beans.getProTitle().equals(",")) {
                textJop.setText("");
            } else {
                // A title made only of commas, such as ",,", splits to an empty array and is
                // shown as an empty string.
                String[] titles = beans.getProTitle().split(",");
                textJop.setText(titles.length > 0 ? titles[0] : "");
            }
        }
        if (!TextUtils.isEmpty(beans.getDepartment())) {
            // Department follows the title rules but hides the view: a lone comma hides it
            // directly, and a value like ,, splits to nothing so indexing throws and the catch
            // hides it. A value like ,X shows an empty first part.
            if (beans.getDepartment().equals(",")) {
                textJopLevel.setVisibility(View.GONE);
            } else {
                textJopLevel.setVisibility(View.VISIBLE);
                try {
                    textJopLevel.setText(beans.getDepartment().split(",")[0]);
                } catch (Exception e) {
                    textJopLevel.setVisibility(View.GONE);
                }
            }
        }
        // A contract state shows the waiting-to-sign label in place of the status icon.
        if (!StringUtils.isEmpty(beans.getContractState())) {
            vWaitSign.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
        } else {
            vWaitSign.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

            // A protocol id gives the doctor icon; otherwise rfqId and applyId both set give the
            // data icon, and any other case the icon_healteh_experts_one icon.
            if (TextUtils.isEmpty(beans.getContractTeamProtocolId())) {
                if (!TextUtils.isEmpty(beans.getRfqId())) {
                    img.setBackgroundResource(R.mipmap.icon_healteh_experts_data);
                    if (!TextUtils.isEmpty(beans.getApplyId())) {
                        img.setBackgroundResource(R.mipmap.icon_healteh_experts_data);
                    } else {
                        mIsHealthOfficier = true;
                        img.setBackgroundResource(R.mipmap.icon_healteh_experts_one);
                    }
                } else {
                    mIsHealthOfficier = true;
                    img.setBackgroundResource(R.mipmap.icon_healteh_experts_one);
                }
            } else {
                img.setBackgroundResource(R.mipmap.icon_healteh_experts_doctor);
            }
        }
    }

    /**
     * Needed before deletes can refresh the list; see getDelete.
     */
    public void setCallBack(HealthCallBack callBack) {
        this.callBack = callBack;
    }
}
