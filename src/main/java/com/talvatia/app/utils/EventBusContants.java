/*
 * Holds the string and int keys that label app events, grouped by feature: order loading,
 * verification, message refresh, team and friend changes, family members, experts and coupon
 * states. The class only holds constants and has no behaviour.
 */
package com.talvatia.app.utils;

public class EventBusContants {
    public static final String TO_ORDER = "type";//订单页面切换加载方式

    public static final String AGREE_SUC = "agree_suc";//同意验证添加成功，所存储的

    public static final String MESSAGE_REFRESH = "message_refresh";
    public static final String MESSAGE_SUB_REFRESH = "message_sub_refresh";


    /**
     * CHANGE_ALIASNAME, DISSOLVE_TEAM, DEL_MY_FRIEND, DEL_FRIEND and ENCOURAGE_PAY all hold "1",
     * so a plain equals check cannot tell them apart, and the place where the value is sent or
     * received has to decide which one is meant.
     */
    public static final String CHANGE_ALIASNAME = "1";//从团队详情页面注入备注名
    public static final int STATE = 100000;//发送的msgType为(A,B,C）时候发送人
    public static final String STATES = "110";//A统一用这个
    public static final String REFRESH = "refresh";//消息页面刷新
    public static final String MODIFY_RELATION_SUC = "modify_relation_suc";

    public static final String REAL_NAME = "real_name";//实名认证
    public static final String REAL_NAME_SUC = "real_name_suc";//实名认证成功

    public static final String SQUARE_TEAM_CHANGE = "square_team_change";//解散与删除好友
    public static final String DISSOLVE_TEAM = "1";//解散列表
    public static final String DEL_MY_FRIEND = "1";//删除好友
    public static final String DEL_FRIEND = "1";//全部删除

    public static final String FRIENDCHAT = "friendChat"; //进入我的页面好友聊天
    public static final String QITA = "qita"; //其他

    public static final String ENCOURAGE_PAY = "1";//选择好友群聊打赏之前刷新打赏记录

    public static final String CLOSEMOVEPATH = "closeMovePath";
    public static final String OPENMOVEPATH = "openMovePath";
    public static final String DELETE_RELATION_SUC = "delete_relation_suc";
    public static final String ADD_FAMILY_MEMBER = "add_family_member";
    public static final String DEL_FAMILY_MEMBER = "del_family_member";


    /**
     * These last fields are static but not final, so any code can reassign them, and later readers
     * see the changed value.
     */
    public static String EXPERT_REFRESH = "expert";//专家页面刷新

    public static String ISSUE_ACTION = "issueAction";//专家聊天页面   发布行动

    public static String COUPON_USE = "coupon_use";//优惠券已使用
    public static String COUPON_NO_USE = "coupon_no_use";//优惠券未使用
    public static String COUPON_OVER_TIME = "coupon_over_time";//优惠券已过期


}
