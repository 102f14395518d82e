/*
 * Describes one knowledge entry: its id, title, abstract, author, source, publish time, type id
 * and name, public flag, creator, checker, dictName and a total count. Every field, including the
 * ids, counts and the public flag, is a String. The class therefore does no parsing or validation
 * and keeps whatever text it is given. Callers that compare or sort by id, time or total must
 * convert the values first.
 */
package com.talvatia.app.bean;

import java.io.Serializable;

/**
 * 智库实体类
 *
 */
public class Think_Tank implements Serializable {
	private String checkUser;
	private String createUser;
	private String dictName;
	private String eaName;
	/**
	 * A String rather than a boolean, so its meaning rests on the text the producer sends, and any
	 * test of it must compare text.
	 */
	private String isPublic;
	private String knowAbstract;
	private String knowAuthor;
	private String knowId;
	private String knowName;
	/**
	 * Publish time is kept as text, so ordering entries by it is string order. That matches date
	 * order only when every value uses the same fixed-width format.
	 */
	private String knowPublicTime;
	private String knowSource;
	/**
	 * Like total, this count is held as text. Numeric use needs Integer.parseInt, which throws
	 * NumberFormatException on null or non-digit text.
	 */
	private String knowTimes;
	private String total;
	private String typeId;
	private String typeName;
	public String getCheckUser() {
		return checkUser;
	}
	public String getCreateUser() {
		return createUser;
	}
	public String getDictName() {
		return dictName;
	}
	public String getEaName() {
		return eaName;
	}
	public String getIsPublic() {
		return isPublic;
	}
	public String getKnowAbstract() {
		return knowAbstract;
	}
	public String getKnowAuthor() {
		return knowAuthor;
	}
	public String getKnowId() {
		return knowId;
	}
	public String getKnowName() {
		return knowName;
	}
	public String getKnowPublicTime() {
		return knowPublicTime;
	}
	public String getKnowSource() {
		return knowSource;
	}
	public String getKnowTimes() {
		return knowTimes;
	}
	public String getTotal() {
		return total;
	}
	public String getTypeId() {
		return typeId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setCheckUser(String checkUser) {
		this.checkUser = checkUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public void setDictName(String dictName) {
		this.dictName = dictName;
	}
	public void setEaName(String eaName) {
		this.eaName = eaName;
	}
	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}
	public void setKnowAbstract(String knowAbstract) {
		this.knowAbstract = knowAbstract;
	}
	public void setKnowAuthor(String knowAuthor) {
		this.knowAuthor = knowAuthor;
	}
	public void setKnowId(String knowId) {
		this.knowId = knowId;
	}
	public void setKnowName(String knowName) {
		this.knowName = knowName;
	}
	public void setKnowPublicTime(String knowPublicTime) {
		this.knowPublicTime = knowPublicTime;
	}
	public void setKnowSource(String knowSource) {
		this.knowSource = knowSource;
	}
	public void setKnowTimes(String knowTimes) {
		this.knowTimes = knowTimes;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
}
