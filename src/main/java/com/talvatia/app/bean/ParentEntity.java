/*
 * Groups a list of ChildEntity items under a name and an int colour, forming the outer level of a
 * two-level grouping. The getters and setters store and return the ArrayList reference as given.
 */
package com.talvatia.app.bean;

import java.util.ArrayList;

public class ParentEntity {
	private String groupName;
	private int groupColor;
	private ArrayList<ChildEntity> childs;
	public ArrayList<ChildEntity> getChilds() {
		return childs;
	}
	public int getGroupColor() {
		return groupColor;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setChilds(ArrayList<ChildEntity> childs) {
		this.childs = childs;
	}
	public void setGroupColor(int groupColor) {
		this.groupColor = groupColor;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
}
