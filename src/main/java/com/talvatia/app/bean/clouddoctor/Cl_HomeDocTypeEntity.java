/*
 * Describes one doctor category with its display order and two doctor lists, and can travel
 * between Android components as a Parcelable. Only the four dict fields pass through a Parcel.
 * writeToParcel writes dictCode, dictId, dictName and dictOrderNo, the Parcel constructor reads
 * them back in that same order, and CREATOR connects that constructor to the framework. The doctor
 * lists are not written, so a copy rebuilt from a Parcel has both of them null.
 */
package com.talvatia.app.bean.clouddoctor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/*家庭医生首页 医生分科*/
public class Cl_HomeDocTypeEntity implements Parcelable {

    /**
     * Kept only in memory and lost when the object is parceled, as is doctorTeamList.
     */
    private List<Cl_HealthDoctorEntity> doctorList;
    private List<Cl_HealthDoctorEntity> doctorTeamList;
    private String dictCode;
    private long dictId;
    private String dictName;
    private int dictOrderNo;

    public List<Cl_HealthDoctorEntity> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<Cl_HealthDoctorEntity> doctorList) {
        this.doctorList = doctorList;
    }

    public List<Cl_HealthDoctorEntity> getDoctorTeamList() {
        return doctorTeamList;
    }

    public void setDoctorTeamList(List<Cl_HealthDoctorEntity> doctorTeamList) {
        this.doctorTeamList = doctorTeamList;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public long getDictId() {
        return dictId;
    }

    public void setDictId(long dictId) {
        this.dictId = dictId;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public int getDictOrderNo() {
        return dictOrderNo;
    }

    public void setDictOrderNo(int dictOrderNo) {
        this.dictOrderNo = dictOrderNo;
    }

    @Override
    public int describeContents() {
        // 0 means the written data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
         // The write order String, long, String, int must match the reads in the Parcel
         // constructor exactly. Swapping two writes would make each read consume the wrong bytes.
         dest.writeString(this.dictCode);
        dest.writeLong(this.dictId);
        dest.writeString(this.dictName);
        dest.writeInt(this.dictOrderNo);

    }

    /**
     * Public no-arg constructor for direct creation; fields start as null or 0.
     */
    public Cl_HomeDocTypeEntity() {
    }

    protected Cl_HomeDocTypeEntity(Parcel in) {
        this.dictCode = in.readString();
        this.dictId = in.readLong();
        this.dictName = in.readString();
        this.dictOrderNo = in.readInt();
    }

    public static final Parcelable.Creator<Cl_HomeDocTypeEntity> CREATOR = new Parcelable.Creator<Cl_HomeDocTypeEntity>() {
        @Override
        public Cl_HomeDocTypeEntity createFromParcel(Parcel source) {
            return new Cl_HomeDocTypeEntity(source);
        }

        @Override
        public Cl_HomeDocTypeEntity[] newArray(int size) {
            return new Cl_HomeDocTypeEntity[size];
        }
    };
}
