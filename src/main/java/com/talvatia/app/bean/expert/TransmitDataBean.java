/*
 * Carries one set of display values (position, distance, organization name, a user, a service and
 * its price) as plain mutable properties with no logic of its own. Every value except the
 * reservation flag is kept as text, so any numeric meaning, such as a price or a distance, must be
 * parsed by whoever reads it. Callers fill it with setters and read it back with getters; nothing
 * is validated or copied.
 */
package com.talvatia.app.bean.expert;

public class TransmitDataBean {
     private String position;
     /**
      * Stored as text; no unit or number format is enforced here.
      */
     private String distance;
     private String medicalOrgName;
     private String userId1;
     private String photo1;
     /**
      * The amount is a String, so a value like "12.50" is kept exactly as given and never rounded.
      */
     private String  serviceMoney1;
     private String  serviceName1;
     /**
      * The only primitive field in the bean; it defaults to false, and its getter uses the
      * is-prefix convention for booleans.
      */
     private boolean  serviceReservation1;
     private String  serviceId1;
     private String attentionId1;
     private String type1;
     /**
      * Null until its setter runs, like the other identifiers here; nothing checks it against
      * serviceId1.
      */
     private String  serviceDictId;
     private String serviceWay;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getServiceDictId() {
        return serviceDictId;
    }

    public void setServiceDictId(String serviceDictId) {
        this.serviceDictId = serviceDictId;
    }

    public String getUserId1() {
         return userId1;
     }

     public void setUserId1(String userId1) {
         this.userId1 = userId1;
     }

     public String getPhoto1() {
         return photo1;
     }

     public void setPhoto1(String photo1) {
         this.photo1 = photo1;
     }

    public String getMedicalOrgName() {
        return medicalOrgName;
    }

    public void setMedicalOrgName(String medicalOrgName) {
        this.medicalOrgName = medicalOrgName;
    }

    public String getServiceMoney1() {
         return serviceMoney1;
     }

     public void setServiceMoney1(String serviceMoney1) {
         this.serviceMoney1 = serviceMoney1;
     }

     public String getServiceName1() {
         return serviceName1;
     }

     public void setServiceName1(String serviceName1) {
         this.serviceName1 = serviceName1;
     }

     public boolean isServiceReservation1() {
         return serviceReservation1;
     }

     public void setServiceReservation1(boolean serviceReservation1) {
         this.serviceReservation1 = serviceReservation1;
     }

     public String getServiceId1() {
         return serviceId1;
     }

     public void setServiceId1(String serviceId1) {
         this.serviceId1 = serviceId1;
     }

     public String getAttentionId1() {
         return attentionId1;
     }

     public void setAttentionId1(String attentionId1) {
         this.attentionId1 = attentionId1;
     }

     public String getType1() {
         return type1;
     }

     public void setType1(String type1) {
         this.type1 = type1;
     }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }
}
