/*
 * Holds one activity's details as plain mutable properties, each read and written only through its
 * own getter and setter with no checks or conversions. Text, place and time values are Strings;
 * the requirement switches, counts and type codes are ints. Nothing is computed or validated here,
 * so an instance carries exactly what was last set. A String left unset stays null and an int
 * stays 0, which callers cannot tell apart from an explicit 0. Implementing Serializable lets a
 * whole instance be written as one object, since every field is a String or an int.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;

/**
 * 活动详情
 */
public class ActionDetailsBean implements Serializable{
    private String fileName;//图片名字
	private String actionContent;
	private String actionThemeFile;
	private String extraCertInfo;
	private String actionCity;
	private String actionProvice;
	private String actionDistrict;
	/**
	 * retLimitTime, like every time value here (readyTime, returnTime, startTime, actionTime,
	 * createTime and the rest), is an unparsed String, so any ordering or comparison must parse it
	 * first; nothing in this class checks its format.
	 */
	private String retLimitTime;
	private String readyTime;//准备时间
	private String returnTime;//返回时间
	private String startTime;//出戳时间活动开始时间
	/**
	 * The ...Need fields are ints rather than booleans, so any numeric value can be stored; this
	 * class never restricts them, and one that was never set reads as 0.
	 */
	private int contactNameNeed;//联系人名字
	private int contactMobileNeed;//联系手机号
	private int accessRights;//查看权限
	/**
	 * This field alone starts with a capital letter, while its getter and setter use the name
	 * heightAndWeightNeed; code that reads fields directly sees HeightAndWeightNeed, code that
	 * goes through the accessors sees heightAndWeightNeed, so renaming either side changes which
	 * name such code matches.
	 */
	private int HeightAndWeightNeed;//身高体重
	private String checkType;
	private String rankMethod;
	private int emailNeed;//邮箱
	private String startPlace;//出戳地点
	private String readyPlace;
	private String actionPlace;//活动开始地点
	private int mobileNeed;//手机号
	private int retType;//返回路线
	private int certNeed;//证件
	private String actionRemark;
	private String actionTitle;//标题
	private String actionTime;
	private String actionTimeEnd;
	/**
	 * actionTypeParent is a String while actionType below is an int, so the two cannot be compared
	 * without converting one of them.
	 */
	private String actionTypeParent;
	private String actionId;
	private int actionType;
	/**
	 * actionState is a String kept apart from the int actionFlag declared further down; setting
	 * one leaves the other unchanged, so callers that use both must keep them in step themselves.
	 */
	private String actionState;
	private int actionMember;
	/**
	 * targetMileage is a String, not a number, so any arithmetic on it needs parsing first and
	 * must handle null when it was never set.
	 */
	private String targetMileage;
	private String createTime;
	private String relationId;
	private String state;
	private String upUser;
	private String upTime;
	private String eaId;
	private String eaSort;
	/**
	 * actionLimit, actionMember and isDel are ints that default to 0 and accept negative values;
	 * no bound is enforced here.
	 */
	private int actionLimit;
	private int isDel;
	private String upActionStateUser;
	private String createUser;
    /**
     * isCircleMember and isActionMember are ints rather than booleans, default to 0 until set, and
     * are returned unchanged by their getters.
     */
    private int isCircleMember;//是否是圈子的好友
    private int isActionMember;//是否参加这个活动


    public int getIsCircleMember() {
        return isCircleMember;
    }

    public void setIsCircleMember(int isCircleMember) {
        this.isCircleMember = isCircleMember;
    }

    public int getIsActionMember() {
        return isActionMember;
    }

    public void setIsActionMember(int isActionMember) {
        this.isActionMember = isActionMember;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public int getHeightAndWeightNeed() {
        return HeightAndWeightNeed;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field; renaming the parameter to HeightAndWeightNeed would turn this
     * into a self-assignment that leaves the field unchanged.
     */
    public void setHeightAndWeightNeed(int heightAndWeightNeed) {
        HeightAndWeightNeed = heightAndWeightNeed;
    }

    public int getContactMobileNeed() {
        return contactMobileNeed;
    }

    public void setContactMobileNeed(int contactMobileNeed) {
        this.contactMobileNeed = contactMobileNeed;
    }

    /**
	 * 活动状态
	 */
	private int actionFlag;

	/**
	 * Fields declared after the first accessors are ordinary instance fields; where they sit in
	 * the class body makes no difference in Java, so checkUser through upActionStateTime behave
	 * like the fields at the top.
	 */
	private String checkUser;
	private String checkTime;
	private String dateCheck;
	private String regTime;
	private String checkMark;

	private String relationCreate;
	private String insId;
	private String upActionStateTime;


	public String getEaSort() {
		return eaSort;
	}

	public void setEaSort(String eaSort) {
		this.eaSort = eaSort;
	}

	public String getActionRemark() {
		return actionRemark;
	}

	public void setActionRemark(String actionRemark) {
		this.actionRemark = actionRemark;
	}

	public String getRetLimitTime() {
		return retLimitTime;
	}

	public void setRetLimitTime(String retLimitTime) {
		this.retLimitTime = retLimitTime;
	}

	public int getRetType() {
		return retType;
	}

	public void setRetType(int retType) {
		this.retType = retType;
	}

	public String getReadyTime() {
		return readyTime;
	}

	public void setReadyTime(String readyTime) {
		this.readyTime = readyTime;
	}

	public String getActionContent() {
		return actionContent;
	}

	public void setActionContent(String actionContent) {
		this.actionContent = actionContent;
	}

	public String getActionCity() {
		return actionCity;
	}

	public void setActionCity(String actionCity) {
		this.actionCity = actionCity;
	}

	public int getActionFlag() {
		return actionFlag;
	}

	/**
	 * Stores the value as given with no range or allowed-code check, so a 0 here means either
	 * never set or an explicit 0.
	 */
	public void setActionFlag(int actionFlag) {
		this.actionFlag = actionFlag;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getActionThemeFile() {
		return actionThemeFile;
	}

	public void setActionThemeFile(String actionThemeFile) {
		this.actionThemeFile = actionThemeFile;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public int getActionMember() {
		return actionMember;
	}

	public void setActionMember(int actionMember) {
		this.actionMember = actionMember;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public int getCertNeed() {
		return certNeed;
	}

	public void setCertNeed(int certNeed) {
		this.certNeed = certNeed;
	}

	public String getReadyPlace() {
		return readyPlace;
	}

	public void setReadyPlace(String readyPlace) {
		this.readyPlace = readyPlace;
	}

	public String getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}

	public String getExtraCertInfo() {
		return extraCertInfo;
	}

	public void setExtraCertInfo(String extraCertInfo) {
		this.extraCertInfo = extraCertInfo;
	}

	public String getActionDistrict() {
		return actionDistrict;
	}

	public void setActionDistrict(String actionDistrict) {
		this.actionDistrict = actionDistrict;
	}

	public String getCheckUser() {
		return checkUser;
	}

	public void setCheckUser(String checkUser) {
		this.checkUser = checkUser;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public int getEmailNeed() {
		return emailNeed;
	}

	public void setEmailNeed(int emailNeed) {
		this.emailNeed = emailNeed;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getActionProvice() {
		return actionProvice;
	}

	public void setActionProvice(String actionProvice) {
		this.actionProvice = actionProvice;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getActionTime() {
		return actionTime;
	}

	public void setActionTime(String actionTime) {
		this.actionTime = actionTime;
	}

	public String getActionState() {
		return actionState;
	}

	public void setActionState(String actionState) {
		this.actionState = actionState;
	}

	public int getMobileNeed() {
		return mobileNeed;
	}

	public void setMobileNeed(int mobileNeed) {
		this.mobileNeed = mobileNeed;
	}

	public String getCheckMark() {
		return checkMark;
	}

	public void setCheckMark(String checkMark) {
		this.checkMark = checkMark;
	}

	public String getUpActionStateUser() {
		return upActionStateUser;
	}

	public void setUpActionStateUser(String upActionStateUser) {
		this.upActionStateUser = upActionStateUser;
	}

	public String getUpActionStateTime() {
		return upActionStateTime;
	}

	public void setUpActionStateTime(String upActionStateTime) {
		this.upActionStateTime = upActionStateTime;
	}

	public String getInsId() {
		return insId;
	}

	public void setInsId(String insId) {
		this.insId = insId;
	}

	public String getActionTimeEnd() {
		return actionTimeEnd;
	}

	public void setActionTimeEnd(String actionTimeEnd) {
		this.actionTimeEnd = actionTimeEnd;
	}

	public String getActionTypeParent() {
		return actionTypeParent;
	}

	public void setActionTypeParent(String actionTypeParent) {
		this.actionTypeParent = actionTypeParent;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getRelationCreate() {
		return relationCreate;
	}

	public void setRelationCreate(String relationCreate) {
		this.relationCreate = relationCreate;
	}

	public String getDateCheck() {
		return dateCheck;
	}

	public void setDateCheck(String dateCheck) {
		this.dateCheck = dateCheck;
	}

	public String getRankMethod() {
		return rankMethod;
	}

	public void setRankMethod(String rankMethod) {
		this.rankMethod = rankMethod;
	}

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public int getContactNameNeed() {
		return contactNameNeed;
	}

	public void setContactNameNeed(int contactNameNeed) {
		this.contactNameNeed = contactNameNeed;
	}

	public int getActionLimit() {
		return actionLimit;
	}

	public void setActionLimit(int actionLimit) {
		this.actionLimit = actionLimit;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getUpTime() {
		return upTime;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEaId() {
		return eaId;
	}

	public void setEaId(String eaId) {
		this.eaId = eaId;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public int getAccessRights() {
		return accessRights;
	}

	public void setAccessRights(int accessRights) {
		this.accessRights = accessRights;
	}

	public int getIsDel() {
		return isDel;
	}

	public void setIsDel(int isDel) {
		this.isDel = isDel;
	}

	public String getActionPlace() {
		return actionPlace;
	}

	public void setActionPlace(String actionPlace) {
		this.actionPlace = actionPlace;
	}

	public String getUpUser() {
		return upUser;
	}

	public void setUpUser(String upUser) {
		this.upUser = upUser;
	}

	public String getTargetMileage() {
		return targetMileage;
	}

	public void setTargetMileage(String targetMileage) {
		this.targetMileage = targetMileage;
	}
}
