/*
 * Holds one ranked user entry with age, gender, photo, ranking position, rank value, level and
 * name, and declares itself Parcelable for passing through Android parcels.
 */
package com.talvatia.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Onlookers implements Parcelable {
	private String age;
	private int gender;
	private String photomiddle;
	/**
	 * The ranking is an int while rankvalue is kept as a String, so any numeric comparison of rank
	 * values needs parsing first.
	 */
	private int ranking;
	private String rankvalue;
	private String userLevel;
	private String userName;
	public String getAge() {
		return age;
	}
	public int getGender() {
		return gender;
	}
	public String getPhotomiddle() {
		return photomiddle;
	}
	public int getRanking() {
		return ranking;
	}
	public String getRankvalue() {
		return rankvalue;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public String getUserName() {
		return userName;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setPhotomiddle(String photomiddle) {
		this.photomiddle = photomiddle;
	}
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
	public void setRankvalue(String rankvalue) {
		this.rankvalue = rankvalue;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Returning 0 marks the parcel contents as holding no file descriptors or other special
	 * objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		
	}
}
