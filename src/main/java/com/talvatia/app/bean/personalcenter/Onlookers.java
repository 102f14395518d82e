/*
 * Parcelable holder for one ranked user entry that Android can pass between components.
 * writeToParcel writes the seven fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. Adding, removing or reordering a field must change both places
 * together, or values land in the wrong fields.
 */
package com.talvatia.app.bean.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class Onlookers implements Parcelable {

	private String rankvalue;
	private int ranking;
	private String userName;
	private int gender;
	private String photomiddle;
	private String userLevel;
	private String age;

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getRankvalue() {
		return rankvalue;
	}

	public void setRankvalue(String rankvalue) {
		this.rankvalue = rankvalue;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getPhotomiddle() {
		return photomiddle;
	}

	public void setPhotomiddle(String photomiddle) {
		this.photomiddle = photomiddle;
	}

	/**
	 * The only constructor, so instances are built from a Parcel, normally through CREATOR.
	 */
	protected Onlookers(Parcel in) {
		this.rankvalue = in.readString();
		this.ranking = in.readInt();
		this.userName = in.readString();
		this.gender = in.readInt();
		this.photomiddle = in.readString();
		this.userLevel = in.readString();
		this.age = in.readString();
	}

	/**
	 * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
	 * allocates an array of nulls of the requested size.
	 */
	public static final Creator<Onlookers> CREATOR = new Creator<Onlookers>() {

		@Override
		public Onlookers[] newArray(int size) {
			return new Onlookers[size];
		}

		@Override
		public Onlookers createFromParcel(Parcel source) {
			return new Onlookers(source);
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(rankvalue);
		dest.writeInt(ranking);
		dest.writeString(userName);
		dest.writeInt(gender);
		dest.writeString(photomiddle);
		dest.writeString(userLevel);
		dest.writeString(age);
	}

}
