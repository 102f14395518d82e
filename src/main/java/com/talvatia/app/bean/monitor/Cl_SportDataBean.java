/*
 * Carries sport data in String fields with snake_case and lowercase names, each with a plain
 * getter and setter. These cover user_code, ins_type, ins_code and en_english_name, goal steps and
 * calories, collection and input times, and per-session values such as stride, calorie, steps,
 * minutes and begin and end times. Nothing converts or checks the values, so this class does not
 * keep derived totals in step. Unlike the monitor entities beside it, it does not implement
 * Serializable.
 */
package com.talvatia.app.bean.monitor;

/**
 * 运动获取api字段
 */
public class Cl_SportDataBean {
	
	/**
	 * The accessors sit above their fields; field order does not matter in Java, so they work the
	 * same.
	 */
	public String getTarget_calorie() {
		return target_calorie;
	}
	public void setTarget_calorie(String target_calorie) {
		this.target_calorie = target_calorie;
	}
	public String getTarget_steps() {
		return target_steps;
	}
	public void setTarget_steps(String target_steps) {
		this.target_steps = target_steps;
	}
	/**
	 * Goal values are held as text, so a reader comparing them with steps or calorie must parse
	 * both and handle null.
	 */
	private String target_steps;//目标步数
	private String target_calorie;//目标热量
	
	
	
	
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	/**
	 * Set and read as given; nothing here ties it to the other fields.
	 */
	private String user_code;
	public String getIns_type() {
		return ins_type;
	}
	public void setIns_type(String ins_type) {
		this.ins_type = ins_type;
	}
	public String getIns_code() {
		return ins_code;
	}
	public void setIns_code(String ins_code) {
		this.ins_code = ins_code;
	}
	public String getEn_english_name() {
		return en_english_name;
	}
	public void setEn_english_name(String en_english_name) {
		this.en_english_name = en_english_name;
	}
	private String ins_type;
	private String ins_code;
	private String en_english_name;
	
	//收集时间
	private String  collecttime;
	
	/**
	 * Kept apart from measure_input_time below. The class sets neither from the other, so the two
	 * times can differ.
	 */
	public String getCollecttime() {
		return collecttime;
	}
	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}
	public String getMeasure_input_time() {
		return measure_input_time;
	}
	public void setMeasure_input_time(String measure_input_time) {
		this.measure_input_time = measure_input_time;
	}
	//录入时间
	private String  measure_input_time;
	
	/// 步幅
	private String stride;
	/// 热量
	private String calorie;
	/// 步数
	private String steps;
	/// 快速步数
	private String faststeps;
	/// 慢速步数
	private String slowsteps;
	/// 运动时间
	private String minutes;
	/// 运动类型
	private String exercise;
	/// 开始时间
	private String begintime;
	/// 结束时间
	private String endtime;
	/// 快慢速判断步数
	private String stepstep;
	/// 设备操作状态
	private String measure_condition;
	
	public String getStride() {
		return stride;
	}
	public void setStride(String stride) {
		this.stride = stride;
	}
	public String getCalorie() {
		return calorie;
	}
	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}
	public String getSteps() {
		return steps;
	}
	public void setSteps(String steps) {
		this.steps = steps;
	}
	/**
	 * faststeps and slowsteps are stored apart from steps; nothing here checks that the two add up
	 * to steps.
	 */
	public String getFaststeps() {
		return faststeps;
	}
	public void setFaststeps(String faststeps) {
		this.faststeps = faststeps;
	}
	public String getSlowsteps() {
		return slowsteps;
	}
	public void setSlowsteps(String slowsteps) {
		this.slowsteps = slowsteps;
	}
	public String getMinutes() {
		return minutes;
	}
	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}
	public String getExercise() {
		return exercise;
	}
	public void setExercise(String exercise) {
		this.exercise = exercise;
	}
	/**
	 * begintime and endtime are plain strings. Nothing here parses or orders them, and minutes is
	 * not derived from them.
	 */
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	/**
	 * stepstep is only stored; no method here uses it to split steps into fast and slow counts.
	 */
	public String getStepstep() {
		return stepstep;
	}
	public void setStepstep(String stepstep) {
		this.stepstep = stepstep;
	}
	public String getMeasure_condition() {
		return measure_condition;
	}
	public void setMeasure_condition(String measure_condition) {
		this.measure_condition = measure_condition;
	}
	
	
	

}
