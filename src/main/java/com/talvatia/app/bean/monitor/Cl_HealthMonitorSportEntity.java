/*
 * Pairs a sort id with a sort name through plain getters and setters and implements Serializable.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;

public class Cl_HealthMonitorSportEntity implements Serializable{
	
	private String ssortId;
	
	public String getSsortId() {
		return ssortId;
	}
	public void setSsortId(String ssortId) {
		this.ssortId = ssortId;
	}

	private String sortName;
	
	public String getSortName() {
		return sortName;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	

}
