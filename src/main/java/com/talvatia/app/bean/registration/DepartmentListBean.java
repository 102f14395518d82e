package com.talvatia.app.bean.registration;

/**
 * Reply of the department list screen (DepartmentListConstract.View.successInfo).
 */
public class DepartmentListBean {
}
