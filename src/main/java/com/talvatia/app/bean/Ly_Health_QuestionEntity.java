/*
 * Converts one user's health-questionnaire answers between a flat JSON object with dotted keys
 * such as "wtRiskSmoke.smokingStatus" and a list of Ly_Health_Question_All items keyed by numeric
 * id, holding them meanwhile as public String fields. resolveJsonString fills a new entity from
 * JSON. setEntityToList then copies fields into item answers in mode 1 and copies edited answers
 * back into the same entity in mode 2, so an edit cycle runs parse, mode 1, edit the items, mode
 * 2. Several answers pack many fields into one string with "," and "-" separators. The private
 * helpers getNumByValue, getNumber and getTextByValue build those strings; getValueByNumberArr and
 * checkTextIsNull take them apart again. The entity object is the only state the two directions
 * share, and a field nothing has assigned stays null.
 */
package com.talvatia.app.bean;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable and made only of String fields, so a whole instance can be passed through Java
 * serialization. The fields are public, and the accessors at the end add no checks or
 * normalization, so writing a field directly and calling its setter have the same effect.
 */
public class Ly_Health_QuestionEntity implements Serializable{

	/**
	 * A fixed serialization version: changing it makes instances serialized under the old value
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled only from the "userdataId" key by resolveJsonString; no item id in setEntityToList
	 * maps to it, so a mode 2 pass leaves it exactly as parsed.
	 */
	public String userdataId;
	
	/**
	 * Items 1 to 3 in declaration order, each copied unchanged between entity and item.
	 */
	public String wtBaseUserinfo_maritalStatus;
	public String wtBaseUserinfo_edBackground;
	public String wtBaseUserinfo_occupation;
	
	/**
	 * The 22 fields from diab1 through tb travel together as one comma list for item 4, in exactly
	 * this declaration order. secondaryOp and ach are items 5 and 6 on their own. getNumByValue
	 * puts "2" in the list for any of the 22 that is null or empty.
	 */
	public String wtRiskDiseaseHis_diab1;
	public String wtRiskDiseaseHis_diab2;
	public String wtRiskDiseaseHis_hbp;
	public String wtRiskDiseaseHis_bronch;
	public String wtRiskDiseaseHis_hpl;
	public String wtRiskDiseaseHis_gout;
	public String wtRiskDiseaseHis_emphy;
	public String wtRiskDiseaseHis_mbs;
	public String wtRiskDiseaseHis_chd;
	public String wtRiskDiseaseHis_bnignBreastDisease;
	public String wtRiskDiseaseHis_lung;
	public String wtRiskDiseaseHis_fracture;
	public String wtRiskDiseaseHis_prostateDisease;
	public String wtRiskDiseaseHis_bc;
	public String wtRiskDiseaseHis_ra;
	public String wtRiskDiseaseHis_op;
	public String wtRiskDiseaseHis_hbv;
	public String wtRiskDiseaseHis_lp;
	public String wtRiskDiseaseHis_cd;
	public String wtRiskDiseaseHis_constipation;
	public String wtRiskDiseaseHis_pneum;
	public String wtRiskDiseaseHis_tb;
	public String wtRiskDiseaseHis_secondaryOp;
	/**
	 * Kept out of item 4's list; copied as a single value for item 6.
	 */
	public String wtRiskDiseaseHis_ach;
	
	/**
	 * Fields ending F, M, Sis and Bro fill the four "-" separated groups of item 7 in that order,
	 * each group eight comma slots wide. Only the M and Sis groups have a bc field, and only F and
	 * M have chd, so each missing slot is a fixed "2". chdF55 and chdM55 are items 8 and 9.
	 */
	public String wtRiskFamilyHis_diabF;
	public String wtRiskFamilyHis_hbpF;
	public String wtRiskFamilyHis_lungF;
	public String wtRiskFamilyHis_pfF;
	public String wtRiskFamilyHis_ccF;
	public String wtRiskFamilyHis_ndF;
	public String wtRiskFamilyHis_chdF;
	public String wtRiskFamilyHis_diabM;
	public String wtRiskFamilyHis_hbpM;
	public String wtRiskFamilyHis_lungM;
	public String wtRiskFamilyHis_pfM;
	public String wtRiskFamilyHis_ccM;
	public String wtRiskFamilyHis_ndM;
	public String wtRiskFamilyHis_chdM;
	public String wtRiskFamilyHis_bcM;
	public String wtRiskFamilyHis_diabSis;
	public String wtRiskFamilyHis_hbpSis;
	public String wtRiskFamilyHis_lungSis;
	public String wtRiskFamilyHis_pfSis;
	public String wtRiskFamilyHis_ccSis;
	public String wtRiskFamilyHis_ndSis;
	public String wtRiskFamilyHis_bcSis;
	public String wtRiskFamilyHis_diabBro;
	public String wtRiskFamilyHis_hbpBro;
	public String wtRiskFamilyHis_lungBro;
	public String wtRiskFamilyHis_pfBro;
	public String wtRiskFamilyHis_ccBro;
	public String wtRiskFamilyHis_ndBro;
	/**
	 * Not part of item 7's grouped list; copied as single values for items 8 and 9.
	 */
	public String wtRiskFamilyHis_chdF55;
	public String wtRiskFamilyHis_chdM55;
	
	/**
	 * Items 10 to 20 in declaration order, each a single value. giveUpSmoke, item 12, is the one
	 * field whose code is swapped between "1" and "2" on its way to and from the list.
	 */
	public String wtRiskSmoke_smokingStatus;
	public String wtRiskSmoke_firstSmoke;
	public String wtRiskSmoke_giveUpSmoke;
	public String wtRiskSmoke_smokeMore;
	public String wtRiskSmoke_smokeBed;
	public String wtRiskSmoke_smokePlaces;
	public String wtRiskSmoke_dailyAmount;
	public String wtRiskSmoke_smokeStartAge;
	public String wtRiskSmoke_smokeEndAge;
	public String wtRiskSmoke_passiveFreq;
	public String wtRiskSmoke_passiveLength;
	
	/**
	 * Each food group has an F, N and Q field, passed to getNumber as its num, day and time
	 * arguments. The ten groups from cr to ffru become the ten "-" separated segments of item 21
	 * in this order, and mode 2 reads them back by the same zero-based index, 0 for cr through 9
	 * for ffru.
	 */
	public String wtRiskNur_crF; //大米
	public String wtRiskNur_crN;
	public String wtRiskNur_crQ;
	public String wtRiskNur_meatF; //猪牛羊肉
	public String wtRiskNur_meatN;
	public String wtRiskNur_meatQ;
	public String wtRiskNur_cocF; //禽类及其制品
	public String wtRiskNur_cocN;
	public String wtRiskNur_cocQ;
	public String wtRiskNur_fishF; //水产类及其制品
	public String wtRiskNur_fishN;
	public String wtRiskNur_fishQ;
	public String wtRiskNur_eggF; // 禽蛋及其制品
	public String wtRiskNur_eggN;
	public String wtRiskNur_eggQ;
	public String wtRiskNur_milkF; //乳类及其制品
	public String wtRiskNur_milkN;
	public String wtRiskNur_milkQ;
	public String wtRiskNur_beanF;//豆类及其制品
	public String wtRiskNur_beanN;
	public String wtRiskNur_beanQ;
	public String wtRiskNur_soybeanMilkF;//豆浆
	public String wtRiskNur_soybeanMilkN;
	public String wtRiskNur_soybeanMilkQ;
	public String wtRiskNur_vegetableF;//茎叶菜类
	public String wtRiskNur_vegetableN;
	public String wtRiskNur_vegetableQ;
	public String wtRiskNur_ffruF; //瓜果及鲜菌类
	public String wtRiskNur_ffruN;
	public String wtRiskNur_ffruQ;
	/**
	 * Item 22, stored as a run of one-character option codes with no separators; the list answer
	 * puts a comma between the characters.
	 */
	public String wtRiskNur_eatingHabits;
	/**
	 * Items 23, 24 and 25, copied unchanged; drinkingFreq below is item 26.
	 */
	public String wtRiskNur_waterSource;
	public String wtRiskNur_edibleExpiredFood;
	public String wtRiskNur_drinkingStatus;
	/**
	 * Item 26; mode 2 stores it with each comma-separated part trimmed.
	 */
	public String wtRiskNur_drinkingFreq;
	
	/**
	 * Each level's frequency and length pair up into one "freq,length" answer: H for item 27, M
	 * for 28, L for 29, with sedentaryHours and sedentaryMinutes forming item 30 the same way.
	 */
	public String wtRiskSport_HActivityFreq;
	public String wtRiskSport_HActTimLength;
	public String wtRiskSport_MActivityFreq;
	public String wtRiskSport_MActTimLength;
	public String wtRiskSport_LActivityFreq;
	public String wtRiskSport_LActTimLength;
	public String wtRiskSport_sedentaryHours;
	public String wtRiskSport_sedentaryMinutes;
	
	/**
	 * Items 31 to 33, single values.
	 */
	public String wtRiskSleep_sleepStatus;
	public String wtRiskSleep_sleepTime;
	public String wtRiskSleep_sleepMedi;
	
	/**
	 * Items 34 to 42, spirit01 through spirit09 in order.
	 */
	public String wtRiskSpirit_spirit01;
	public String wtRiskSpirit_spirit02;
	public String wtRiskSpirit_spirit03;
	public String wtRiskSpirit_spirit04;
	public String wtRiskSpirit_spirit05;
	public String wtRiskSpirit_spirit06;
	public String wtRiskSpirit_spirit07;
	public String wtRiskSpirit_spirit08;
	public String wtRiskSpirit_spirit09;
	
	/**
	 * Items 43 to 48 in declaration order.
	 */
	public String wtRiskLiving_pollut;
	public String wtRiskLiving_cook;
	public String wtRiskLiving_hot;
	public String wtRiskLiving_equip;
	public String wtRiskLiving_heat;
	public String wtRiskLiving_air;
	
	/**
	 * Items 49 to 58 in declaration order, single values.
	 */
	public String wtRiskMenstruation_firstMenstrualAge;
	public String wtRiskMenstruation_isBirth;
	public String wtRiskMenstruation_firstBirthAge;
	public String wtRiskMenstruation_numberOfBirths;
	public String wtRiskMenstruation_timesOfBreastFeeding;
	public String wtRiskMenstruation_birthControlPills;
	public String wtRiskMenstruation_isMenopause;
	public String wtRiskMenstruation_menopauseAge;
	public String wtRiskMenstruation_estrogenUse;
	public String wtRiskMenstruation_timesOfEstrogenUse;
	
	/**
	 * Thirteen of these form item 59's comma list, in an order different from this declaration:
	 * bodyHeight, bodyWeight, waistLine, hipCircum, sbp, dbp, cholesterol, triglycerin, fastingBg,
	 * hdlc, ldlc, unitType, TScore. eb, mammographyXray and breastLumps are items 60 to 62.
	 */
	public String wtRiskMedical_bodyHeight;
	public String wtRiskMedical_bodyWeight;
	public String wtRiskMedical_cholesterol;
	public String wtRiskMedical_triglycerin;
	public String wtRiskMedical_hdlc;
	public String wtRiskMedical_ldlc;
	public String wtRiskMedical_fastingBg;
	public String wtRiskMedical_unitType;
	public String wtRiskMedical_waistLine;
	public String wtRiskMedical_hipCircum;
	public String wtRiskMedical_dbp;
	public String wtRiskMedical_sbp;
	public String wtRiskMedical_TScore;
	public String wtRiskMedical_eb;
	public String wtRiskMedical_mammographyXray;
	public String wtRiskMedical_breastLumps;
	
	
	/**
	 * Leaves every field null; resolveJsonString and setEntityToList mode 2 are what fill them.
	 */
	public Ly_Health_QuestionEntity(){}
	
	/**
	 * 解析json字符串为对象
	 * @param jsonStr
	 * @return
	 */
	public static Ly_Health_QuestionEntity resolveJsonString(String jsonStr){
		// The entity exists before parsing starts so a JSONException is not passed to the caller:
		// the object is still returned, holding null in every field the parse did not reach.
		Ly_Health_QuestionEntity entity = new Ly_Health_QuestionEntity();
		try {
			// Keys are flat names that contain a dot and are looked up literally on this one
			// object, not paths into nested objects; a payload shaped as
			// {"wtRiskSmoke":{"smokingStatus":...}} fills none of the dotted fields.
			JSONObject jb = new JSONObject(jsonStr);
			// Each field is assigned only when its key is present, so an absent key leaves it
			// null. Android's getString turns a non-string JSON value into its text, so a number 1
			// arrives as "1". A string whose text is "null" is stored as that text, and later
			// steps test for it.
			if(jb.has("userdataId")) entity.userdataId = jb.getString("userdataId");
			// Base info keys for items 1 to 3; setEntityToList's mode 2 refuses to copy the text
			// "null" back over these three.
			if(jb.has("wtBaseUserinfo.maritalStatus")) entity.wtBaseUserinfo_maritalStatus = jb.getString("wtBaseUserinfo.maritalStatus");
			if(jb.has("wtBaseUserinfo.edBackground")) entity.wtBaseUserinfo_edBackground = jb.getString("wtBaseUserinfo.edBackground");
			if(jb.has("wtBaseUserinfo.occupation")) entity.wtBaseUserinfo_occupation = jb.getString("wtBaseUserinfo.occupation");
			
			// Disease history values are later packed by position into item 4's comma list, so a
			// comma inside one value would shift every later position when mode 2 splits the
			// answer.
			if(jb.has("wtRiskDiseaseHis.diab1")) entity.wtRiskDiseaseHis_diab1 = jb.getString("wtRiskDiseaseHis.diab1");
			if(jb.has("wtRiskDiseaseHis.diab2")) entity.wtRiskDiseaseHis_diab2 = jb.getString("wtRiskDiseaseHis.diab2");
			if(jb.has("wtRiskDiseaseHis.hbp")) entity.wtRiskDiseaseHis_hbp = jb.getString("wtRiskDiseaseHis.hbp");
			if(jb.has("wtRiskDiseaseHis.bronch")) entity.wtRiskDiseaseHis_bronch = jb.getString("wtRiskDiseaseHis.bronch");
			if(jb.has("wtRiskDiseaseHis.hpl")) entity.wtRiskDiseaseHis_hpl = jb.getString("wtRiskDiseaseHis.hpl");
			if(jb.has("wtRiskDiseaseHis.gout")) entity.wtRiskDiseaseHis_gout = jb.getString("wtRiskDiseaseHis.gout");
			if(jb.has("wtRiskDiseaseHis.emphy")) entity.wtRiskDiseaseHis_emphy = jb.getString("wtRiskDiseaseHis.emphy");
			if(jb.has("wtRiskDiseaseHis.mbs")) entity.wtRiskDiseaseHis_mbs = jb.getString("wtRiskDiseaseHis.mbs");
			if(jb.has("wtRiskDiseaseHis.chd")) entity.wtRiskDiseaseHis_chd = jb.getString("wtRiskDiseaseHis.chd");
			if(jb.has("wtRiskDiseaseHis.bnignBreastDisease")) entity.wtRiskDiseaseHis_bnignBreastDisease = jb.getString("wtRiskDiseaseHis.bnignBreastDisease");
			if(jb.has("wtRiskDiseaseHis.lung")) entity.wtRiskDiseaseHis_lung = jb.getString("wtRiskDiseaseHis.lung");
			if(jb.has("wtRiskDiseaseHis.fracture")) entity.wtRiskDiseaseHis_fracture = jb.getString("wtRiskDiseaseHis.fracture");
			if(jb.has("wtRiskDiseaseHis.prostateDisease")) entity.wtRiskDiseaseHis_prostateDisease = jb.getString("wtRiskDiseaseHis.prostateDisease");
			if(jb.has("wtRiskDiseaseHis.bc")) entity.wtRiskDiseaseHis_bc = jb.getString("wtRiskDiseaseHis.bc");
			if(jb.has("wtRiskDiseaseHis.ra")) entity.wtRiskDiseaseHis_ra = jb.getString("wtRiskDiseaseHis.ra");
			if(jb.has("wtRiskDiseaseHis.op")) entity.wtRiskDiseaseHis_op = jb.getString("wtRiskDiseaseHis.op");
			if(jb.has("wtRiskDiseaseHis.hbv")) entity.wtRiskDiseaseHis_hbv = jb.getString("wtRiskDiseaseHis.hbv");
			if(jb.has("wtRiskDiseaseHis.lp")) entity.wtRiskDiseaseHis_lp = jb.getString("wtRiskDiseaseHis.lp");
			if(jb.has("wtRiskDiseaseHis.cd")) entity.wtRiskDiseaseHis_cd = jb.getString("wtRiskDiseaseHis.cd");
			if(jb.has("wtRiskDiseaseHis.constipation")) entity.wtRiskDiseaseHis_constipation = jb.getString("wtRiskDiseaseHis.constipation");
			if(jb.has("wtRiskDiseaseHis.pneum")) entity.wtRiskDiseaseHis_pneum = jb.getString("wtRiskDiseaseHis.pneum");
			if(jb.has("wtRiskDiseaseHis.tb")) entity.wtRiskDiseaseHis_tb = jb.getString("wtRiskDiseaseHis.tb");
			if(jb.has("wtRiskDiseaseHis.secondaryOp")) entity.wtRiskDiseaseHis_secondaryOp = jb.getString("wtRiskDiseaseHis.secondaryOp");
			if(jb.has("wtRiskDiseaseHis.ach")) entity.wtRiskDiseaseHis_ach = jb.getString("wtRiskDiseaseHis.ach");
			
			// Family history keys, one per person-and-condition field. Item 7 puts them into fixed
			// slots within four groups, so their order here does not matter but the slot order in
			// setEntityToList does.
			if(jb.has("wtRiskFamilyHis.diabF")) entity.wtRiskFamilyHis_diabF = jb.getString("wtRiskFamilyHis.diabF");
			if(jb.has("wtRiskFamilyHis.hbpF")) entity.wtRiskFamilyHis_hbpF = jb.getString("wtRiskFamilyHis.hbpF");
			if(jb.has("wtRiskFamilyHis.lungF")) entity.wtRiskFamilyHis_lungF = jb.getString("wtRiskFamilyHis.lungF");
			if(jb.has("wtRiskFamilyHis.pfF")) entity.wtRiskFamilyHis_pfF = jb.getString("wtRiskFamilyHis.pfF");
			if(jb.has("wtRiskFamilyHis.ccF")) entity.wtRiskFamilyHis_ccF = jb.getString("wtRiskFamilyHis.ccF");
			if(jb.has("wtRiskFamilyHis.ndF")) entity.wtRiskFamilyHis_ndF = jb.getString("wtRiskFamilyHis.ndF");
			if(jb.has("wtRiskFamilyHis.chdF")) entity.wtRiskFamilyHis_chdF = jb.getString("wtRiskFamilyHis.chdF");
			if(jb.has("wtRiskFamilyHis.diabM")) entity.wtRiskFamilyHis_diabM = jb.getString("wtRiskFamilyHis.diabM");
			if(jb.has("wtRiskFamilyHis.hbpM")) entity.wtRiskFamilyHis_hbpM = jb.getString("wtRiskFamilyHis.hbpM");
			if(jb.has("wtRiskFamilyHis.lungM")) entity.wtRiskFamilyHis_lungM = jb.getString("wtRiskFamilyHis.lungM");
			if(jb.has("wtRiskFamilyHis.pfM")) entity.wtRiskFamilyHis_pfM = jb.getString("wtRiskFamilyHis.pfM");
			if(jb.has("wtRiskFamilyHis.ccM")) entity.wtRiskFamilyHis_ccM = jb.getString("wtRiskFamilyHis.ccM");
			if(jb.has("wtRiskFamilyHis.ndM")) entity.wtRiskFamilyHis_ndM = jb.getString("wtRiskFamilyHis.ndM");
			if(jb.has("wtRiskFamilyHis.chdM")) entity.wtRiskFamilyHis_chdM = jb.getString("wtRiskFamilyHis.chdM");
			if(jb.has("wtRiskFamilyHis.bcM")) entity.wtRiskFamilyHis_bcM = jb.getString("wtRiskFamilyHis.bcM");
			if(jb.has("wtRiskFamilyHis.diabSis")) entity.wtRiskFamilyHis_diabSis = jb.getString("wtRiskFamilyHis.diabSis");
			if(jb.has("wtRiskFamilyHis.hbpSis")) entity.wtRiskFamilyHis_hbpSis = jb.getString("wtRiskFamilyHis.hbpSis");
			if(jb.has("wtRiskFamilyHis.lungSis")) entity.wtRiskFamilyHis_lungSis = jb.getString("wtRiskFamilyHis.lungSis");
			if(jb.has("wtRiskFamilyHis.pfSis")) entity.wtRiskFamilyHis_pfSis = jb.getString("wtRiskFamilyHis.pfSis");
			if(jb.has("wtRiskFamilyHis.ccSis")) entity.wtRiskFamilyHis_ccSis = jb.getString("wtRiskFamilyHis.ccSis");
			if(jb.has("wtRiskFamilyHis.ndSis")) entity.wtRiskFamilyHis_ndSis = jb.getString("wtRiskFamilyHis.ndSis");
			if(jb.has("wtRiskFamilyHis.bcSis")) entity.wtRiskFamilyHis_bcSis = jb.getString("wtRiskFamilyHis.bcSis");
			if(jb.has("wtRiskFamilyHis.diabBro")) entity.wtRiskFamilyHis_diabBro = jb.getString("wtRiskFamilyHis.diabBro");
			if(jb.has("wtRiskFamilyHis.hbpBro")) entity.wtRiskFamilyHis_hbpBro = jb.getString("wtRiskFamilyHis.hbpBro");
			if(jb.has("wtRiskFamilyHis.lungBro")) entity.wtRiskFamilyHis_lungBro = jb.getString("wtRiskFamilyHis.lungBro");
			if(jb.has("wtRiskFamilyHis.pfBro")) entity.wtRiskFamilyHis_pfBro = jb.getString("wtRiskFamilyHis.pfBro");
			if(jb.has("wtRiskFamilyHis.ccBro")) entity.wtRiskFamilyHis_ccBro = jb.getString("wtRiskFamilyHis.ccBro");
			if(jb.has("wtRiskFamilyHis.ndBro")) entity.wtRiskFamilyHis_ndBro = jb.getString("wtRiskFamilyHis.ndBro");
			if(jb.has("wtRiskFamilyHis.chdF55")) entity.wtRiskFamilyHis_chdF55 = jb.getString("wtRiskFamilyHis.chdF55");
			if(jb.has("wtRiskFamilyHis.chdM55")) entity.wtRiskFamilyHis_chdM55 = jb.getString("wtRiskFamilyHis.chdM55");
			
			// Smoking keys; giveUpSmoke is stored as received, and only the list copy carries the
			// swapped code.
			if(jb.has("wtRiskSmoke.smokingStatus")) entity.wtRiskSmoke_smokingStatus = jb.getString("wtRiskSmoke.smokingStatus");
			if(jb.has("wtRiskSmoke.firstSmoke")) entity.wtRiskSmoke_firstSmoke = jb.getString("wtRiskSmoke.firstSmoke");
			if(jb.has("wtRiskSmoke.giveUpSmoke")) entity.wtRiskSmoke_giveUpSmoke = jb.getString("wtRiskSmoke.giveUpSmoke");
			if(jb.has("wtRiskSmoke.smokeMore")) entity.wtRiskSmoke_smokeMore = jb.getString("wtRiskSmoke.smokeMore");
			if(jb.has("wtRiskSmoke.smokeBed")) entity.wtRiskSmoke_smokeBed = jb.getString("wtRiskSmoke.smokeBed");
			if(jb.has("wtRiskSmoke.smokePlaces")) entity.wtRiskSmoke_smokePlaces = jb.getString("wtRiskSmoke.smokePlaces");
			if(jb.has("wtRiskSmoke.dailyAmount")) entity.wtRiskSmoke_dailyAmount = jb.getString("wtRiskSmoke.dailyAmount");
			if(jb.has("wtRiskSmoke.smokeStartAge")) entity.wtRiskSmoke_smokeStartAge = jb.getString("wtRiskSmoke.smokeStartAge");
			if(jb.has("wtRiskSmoke.smokeEndAge")) entity.wtRiskSmoke_smokeEndAge = jb.getString("wtRiskSmoke.smokeEndAge");
			if(jb.has("wtRiskSmoke.passiveFreq")) entity.wtRiskSmoke_passiveFreq = jb.getString("wtRiskSmoke.passiveFreq");
			if(jb.has("wtRiskSmoke.passiveLength")) entity.wtRiskSmoke_passiveLength = jb.getString("wtRiskSmoke.passiveLength");
			
			// The diet F values are later compared against the exact texts "N", "D" and "W". Any
			// other text, including a lower-case letter, encodes as an unselected group, and its N
			// and Q values are then dropped.
			if(jb.has("wtRiskNur.crF")) entity.wtRiskNur_crF = jb.getString("wtRiskNur.crF");
			if(jb.has("wtRiskNur.crN")) entity.wtRiskNur_crN = jb.getString("wtRiskNur.crN");
			if(jb.has("wtRiskNur.crQ")) entity.wtRiskNur_crQ = jb.getString("wtRiskNur.crQ");
			if(jb.has("wtRiskNur.meatF")) entity.wtRiskNur_meatF = jb.getString("wtRiskNur.meatF");
			if(jb.has("wtRiskNur.meatN")) entity.wtRiskNur_meatN = jb.getString("wtRiskNur.meatN");
			if(jb.has("wtRiskNur.meatQ")) entity.wtRiskNur_meatQ = jb.getString("wtRiskNur.meatQ");
			if(jb.has("wtRiskNur.cocF")) entity.wtRiskNur_cocF = jb.getString("wtRiskNur.cocF");
			if(jb.has("wtRiskNur.cocN")) entity.wtRiskNur_cocN = jb.getString("wtRiskNur.cocN");
			if(jb.has("wtRiskNur.cocQ")) entity.wtRiskNur_cocQ = jb.getString("wtRiskNur.cocQ");
			if(jb.has("wtRiskNur.fishF")) entity.wtRiskNur_fishF = jb.getString("wtRiskNur.fishF");
			if(jb.has("wtRiskNur.fishN")) entity.wtRiskNur_fishN = jb.getString("wtRiskNur.fishN");
			if(jb.has("wtRiskNur.fishQ")) entity.wtRiskNur_fishQ = jb.getString("wtRiskNur.fishQ");
			if(jb.has("wtRiskNur.eggF")) entity.wtRiskNur_eggF = jb.getString("wtRiskNur.eggF");
			if(jb.has("wtRiskNur.eggN")) entity.wtRiskNur_eggN = jb.getString("wtRiskNur.eggN");
			if(jb.has("wtRiskNur.eggQ")) entity.wtRiskNur_eggQ = jb.getString("wtRiskNur.eggQ");
			if(jb.has("wtRiskNur.milkF")) entity.wtRiskNur_milkF = jb.getString("wtRiskNur.milkF");
			if(jb.has("wtRiskNur.milkN")) entity.wtRiskNur_milkN = jb.getString("wtRiskNur.milkN");
			if(jb.has("wtRiskNur.milkQ")) entity.wtRiskNur_milkQ = jb.getString("wtRiskNur.milkQ");
			if(jb.has("wtRiskNur.beanF")) entity.wtRiskNur_beanF = jb.getString("wtRiskNur.beanF");
			if(jb.has("wtRiskNur.beanN")) entity.wtRiskNur_beanN = jb.getString("wtRiskNur.beanN");
			if(jb.has("wtRiskNur.beanQ")) entity.wtRiskNur_beanQ = jb.getString("wtRiskNur.beanQ");
			if(jb.has("wtRiskNur.soybeanMilkF")) entity.wtRiskNur_soybeanMilkF = jb.getString("wtRiskNur.soybeanMilkF");
			if(jb.has("wtRiskNur.soybeanMilkN")) entity.wtRiskNur_soybeanMilkN = jb.getString("wtRiskNur.soybeanMilkN");
			if(jb.has("wtRiskNur.soybeanMilkQ")) entity.wtRiskNur_soybeanMilkQ = jb.getString("wtRiskNur.soybeanMilkQ");
			if(jb.has("wtRiskNur.vegetableF")) entity.wtRiskNur_vegetableF = jb.getString("wtRiskNur.vegetableF");
			if(jb.has("wtRiskNur.vegetableN")) entity.wtRiskNur_vegetableN = jb.getString("wtRiskNur.vegetableN");
			if(jb.has("wtRiskNur.vegetableQ")) entity.wtRiskNur_vegetableQ = jb.getString("wtRiskNur.vegetableQ");
			if(jb.has("wtRiskNur.ffruF")) entity.wtRiskNur_ffruF = jb.getString("wtRiskNur.ffruF");
			if(jb.has("wtRiskNur.ffruN")) entity.wtRiskNur_ffruN = jb.getString("wtRiskNur.ffruN");
			if(jb.has("wtRiskNur.ffruQ")) entity.wtRiskNur_ffruQ = jb.getString("wtRiskNur.ffruQ");
			// These four nutrition values are not part of item 21's ten-segment diet answer; each
			// is its own item, 22 to 26.
			if(jb.has("wtRiskNur.eatingHabits")) entity.wtRiskNur_eatingHabits = jb.getString("wtRiskNur.eatingHabits");
			if(jb.has("wtRiskNur.waterSource")) entity.wtRiskNur_waterSource = jb.getString("wtRiskNur.waterSource");
			if(jb.has("wtRiskNur.edibleExpiredFood")) entity.wtRiskNur_edibleExpiredFood = jb.getString("wtRiskNur.edibleExpiredFood");
			if(jb.has("wtRiskNur.drinkingStatus")) entity.wtRiskNur_drinkingStatus = jb.getString("wtRiskNur.drinkingStatus");
			if(jb.has("wtRiskNur.drinkingFreq")) entity.wtRiskNur_drinkingFreq = jb.getString("wtRiskNur.drinkingFreq");
			
			// Sport keys; in item 27 to 30 each frequency pairs with the length or minutes field
			// that follows it here.
			if(jb.has("wtRiskSport.HActivityFreq")) entity.wtRiskSport_HActivityFreq = jb.getString("wtRiskSport.HActivityFreq");
			if(jb.has("wtRiskSport.HActTimLength")) entity.wtRiskSport_HActTimLength = jb.getString("wtRiskSport.HActTimLength");
			if(jb.has("wtRiskSport.MActivityFreq")) entity.wtRiskSport_MActivityFreq = jb.getString("wtRiskSport.MActivityFreq");
			if(jb.has("wtRiskSport.MActTimLength")) entity.wtRiskSport_MActTimLength = jb.getString("wtRiskSport.MActTimLength");
			if(jb.has("wtRiskSport.LActivityFreq")) entity.wtRiskSport_LActivityFreq = jb.getString("wtRiskSport.LActivityFreq");
			if(jb.has("wtRiskSport.LActTimLength")) entity.wtRiskSport_LActTimLength = jb.getString("wtRiskSport.LActTimLength");
			if(jb.has("wtRiskSport.sedentaryHours")) entity.wtRiskSport_sedentaryHours = jb.getString("wtRiskSport.sedentaryHours");
			if(jb.has("wtRiskSport.sedentaryMinutes")) entity.wtRiskSport_sedentaryMinutes = jb.getString("wtRiskSport.sedentaryMinutes");
			
			// Sleep, spirit, living and menstruation keys below map one-to-one onto single-value
			// items 31 to 58.
			if(jb.has("wtRiskSleep.sleepStatus")) entity.wtRiskSleep_sleepStatus = jb.getString("wtRiskSleep.sleepStatus");
			if(jb.has("wtRiskSleep.sleepTime")) entity.wtRiskSleep_sleepTime = jb.getString("wtRiskSleep.sleepTime");
			if(jb.has("wtRiskSleep.sleepMedi")) entity.wtRiskSleep_sleepMedi = jb.getString("wtRiskSleep.sleepMedi");
			
			if(jb.has("wtRiskSpirit.spirit01")) entity.wtRiskSpirit_spirit01 = jb.getString("wtRiskSpirit.spirit01");
			if(jb.has("wtRiskSpirit.spirit02")) entity.wtRiskSpirit_spirit02 = jb.getString("wtRiskSpirit.spirit02");
			if(jb.has("wtRiskSpirit.spirit03")) entity.wtRiskSpirit_spirit03 = jb.getString("wtRiskSpirit.spirit03");
			if(jb.has("wtRiskSpirit.spirit04")) entity.wtRiskSpirit_spirit04 = jb.getString("wtRiskSpirit.spirit04");
			if(jb.has("wtRiskSpirit.spirit05")) entity.wtRiskSpirit_spirit05 = jb.getString("wtRiskSpirit.spirit05");
			if(jb.has("wtRiskSpirit.spirit06")) entity.wtRiskSpirit_spirit06 = jb.getString("wtRiskSpirit.spirit06");
			if(jb.has("wtRiskSpirit.spirit07")) entity.wtRiskSpirit_spirit07 = jb.getString("wtRiskSpirit.spirit07");
			if(jb.has("wtRiskSpirit.spirit08")) entity.wtRiskSpirit_spirit08 = jb.getString("wtRiskSpirit.spirit08");
			if(jb.has("wtRiskSpirit.spirit09")) entity.wtRiskSpirit_spirit09 = jb.getString("wtRiskSpirit.spirit09");
			
			if(jb.has("wtRiskLiving.pollut")) entity.wtRiskLiving_pollut = jb.getString("wtRiskLiving.pollut");
			if(jb.has("wtRiskLiving.cook")) entity.wtRiskLiving_cook = jb.getString("wtRiskLiving.cook");
			if(jb.has("wtRiskLiving.hot")) entity.wtRiskLiving_hot = jb.getString("wtRiskLiving.hot");
			if(jb.has("wtRiskLiving.equip")) entity.wtRiskLiving_equip = jb.getString("wtRiskLiving.equip");
			if(jb.has("wtRiskLiving.heat")) entity.wtRiskLiving_heat = jb.getString("wtRiskLiving.heat");
			if(jb.has("wtRiskLiving.air")) entity.wtRiskLiving_air = jb.getString("wtRiskLiving.air");
			
			if(jb.has("wtRiskMenstruation.firstMenstrualAge")) entity.wtRiskMenstruation_firstMenstrualAge = jb.getString("wtRiskMenstruation.firstMenstrualAge");
			if(jb.has("wtRiskMenstruation.isBirth")) entity.wtRiskMenstruation_isBirth = jb.getString("wtRiskMenstruation.isBirth");
			if(jb.has("wtRiskMenstruation.firstBirthAge")) entity.wtRiskMenstruation_firstBirthAge = jb.getString("wtRiskMenstruation.firstBirthAge");
			if(jb.has("wtRiskMenstruation.numberOfBirths")) entity.wtRiskMenstruation_numberOfBirths = jb.getString("wtRiskMenstruation.numberOfBirths");
			if(jb.has("wtRiskMenstruation.timesOfBreastFeeding")) entity.wtRiskMenstruation_timesOfBreastFeeding = jb.getString("wtRiskMenstruation.timesOfBreastFeeding");
			if(jb.has("wtRiskMenstruation.birthControlPills")) entity.wtRiskMenstruation_birthControlPills = jb.getString("wtRiskMenstruation.birthControlPills");
			if(jb.has("wtRiskMenstruation.isMenopause")) entity.wtRiskMenstruation_isMenopause = jb.getString("wtRiskMenstruation.isMenopause");
			if(jb.has("wtRiskMenstruation.menopauseAge")) entity.wtRiskMenstruation_menopauseAge = jb.getString("wtRiskMenstruation.menopauseAge");
			if(jb.has("wtRiskMenstruation.estrogenUse")) entity.wtRiskMenstruation_estrogenUse = jb.getString("wtRiskMenstruation.estrogenUse");
			if(jb.has("wtRiskMenstruation.timesOfEstrogenUse")) entity.wtRiskMenstruation_timesOfEstrogenUse = jb.getString("wtRiskMenstruation.timesOfEstrogenUse");
			
			// Medical values feed item 59, where getTextByValue turns a missing or empty one into
			// a single space. A value containing a comma would shift the positions mode 2 reads.
			if(jb.has("wtRiskMedical.bodyHeight")) entity.wtRiskMedical_bodyHeight = jb.getString("wtRiskMedical.bodyHeight");
			if(jb.has("wtRiskMedical.bodyWeight")) entity.wtRiskMedical_bodyWeight = jb.getString("wtRiskMedical.bodyWeight");
			if(jb.has("wtRiskMedical.cholesterol")) entity.wtRiskMedical_cholesterol = jb.getString("wtRiskMedical.cholesterol");
			if(jb.has("wtRiskMedical.triglycerin")) entity.wtRiskMedical_triglycerin = jb.getString("wtRiskMedical.triglycerin");
			if(jb.has("wtRiskMedical.hdlc")) entity.wtRiskMedical_hdlc = jb.getString("wtRiskMedical.hdlc");
			if(jb.has("wtRiskMedical.ldlc")) entity.wtRiskMedical_ldlc = jb.getString("wtRiskMedical.ldlc");
			if(jb.has("wtRiskMedical.fastingBg")) entity.wtRiskMedical_fastingBg = jb.getString("wtRiskMedical.fastingBg");
			if(jb.has("wtRiskMedical.unitType")) entity.wtRiskMedical_unitType = jb.getString("wtRiskMedical.unitType");
			if(jb.has("wtRiskMedical.waistLine")) entity.wtRiskMedical_waistLine = jb.getString("wtRiskMedical.waistLine");
			if(jb.has("wtRiskMedical.hipCircum")) entity.wtRiskMedical_hipCircum = jb.getString("wtRiskMedical.hipCircum");
			if(jb.has("wtRiskMedical.dbp")) entity.wtRiskMedical_dbp = jb.getString("wtRiskMedical.dbp");
			if(jb.has("wtRiskMedical.sbp")) entity.wtRiskMedical_sbp = jb.getString("wtRiskMedical.sbp");
			if(jb.has("wtRiskMedical.TScore")) entity.wtRiskMedical_TScore = jb.getString("wtRiskMedical.TScore");
			if(jb.has("wtRiskMedical.eb")) entity.wtRiskMedical_eb = jb.getString("wtRiskMedical.eb");
			if(jb.has("wtRiskMedical.mammographyXray")) entity.wtRiskMedical_mammographyXray = jb.getString("wtRiskMedical.mammographyXray");
			if(jb.has("wtRiskMedical.breastLumps")) entity.wtRiskMedical_breastLumps = jb.getString("wtRiskMedical.breastLumps");
			
		} catch (JSONException e) {
			// The failure is only printed; the entity is still returned below with whatever fields
			// were filled before the exception.
			e.printStackTrace();
		}
		
		// Fields whose keys were absent are null here. The list helpers treat null as unanswered,
		// using "2", a space or the all-unselected diet pattern depending on the item.
		return entity;
	}
	
	/**
	 * Returns a single space for null or empty input so every slot of the comma lists for items 27
	 * to 30 and 59 has text. String.split drops trailing empty strings, so an empty last slot
	 * would otherwise vanish, and mode 2's fixed-index reads would run past the array end. For
	 * example, a null TScore still leaves a " " thirteenth part.
	 */
	private static String getTextByValue(String value){
		if(value == null || value.equals("")){
			return " ";
		}
		
		return value;
	}
	
	/**
	 * Reverses getTextByValue for mode 2. The single-space placeholder, an empty string and the
	 * text "null" all become "", and anything else is trimmed, so " 172 " becomes "172". Blank
	 * medical values therefore come back as "" rather than null.
	 */
	private static String checkTextIsNull(String value){
		if(value == null || value.equals("") || value.equals("null")){
			return "";
		}
		
		return value.trim();
	}
	
	/**
	 * Default for each slot of the item 4 and item 7 lists. Null or empty becomes "2", the same
	 * code used for the fixed filler slots in item 7. Any other text, including "null", passes
	 * through unchanged.
	 */
	private static String getNumByValue(String value){
		if(value == null || value.equals("")){
			return "2";
		}
		
		return value;
	}
	
	/**
	 * 获取当前选项是否被选中编码
	 * @param num
	 * @param day
	 * @param time
	 * @return
	 */
	private static String getNumber(String num,String day,String time){
		// Builds a seven-slot code for one food group. Slots 0, 1 and 4 are flags: "1" marks which
		// of num's values "N", "D" or "W" was chosen, and "2" marks the rest. Slots 2 and 3 carry
		// day and time after "D", and slots 5 and 6 after "W". A blank or "null" day or time is
		// first replaced by "0", so no slot is ever empty.
		if(day == null || day.equals("null") || day.equals("")){
			day = "0";
		}
		if(time == null || time.equals("null") || time.equals("")){
			time = "0";
		}
		
		// A null or "null" num gives the all-unselected pattern with zero counts, as does any text
		// other than N, D or W at the end.
		if(num == null){
			return "2,2,0,0,2,0,0";
		}
		if(num.equals("null")){
			return "2,2,0,0,2,0,0";
		}
		
		
		// For "N" the day and time inputs are not written; its count slots are always zero.
		if(num.equals("N")){
			return "1,2,0,0,2,0,0";
		}else if(num.equals("D")){
			// Example: num "D", day "3", time "2" gives "2,1,3,2,2,0,0". With num "W" the same
			// inputs give "2,2,0,0,1,3,2".
			return "2,1,"+day+","+time+",2,0,0";
		}else if(num.equals("W")){
			return "2,2,0,0,1,"+day+","+time;
		}
		
		return "2,2,0,0,2,0,0";
	}
	
	/**
	 * 根据答案编码获取对应的答案value,type 1:频次 2:天数 3:时间，index 为食物类别下标
	 * @param answer
	 * @return
	 */
	private static String getValueByNumberArr(String answer,int type,int index){
		// Reverses getNumber for one field. answer is the whole item 21 string, index picks the
		// food segment (0 for cr through 9 for ffru), and type picks what to return: 1 for the
		// flag letter, 2 for the day slot, 3 for the time slot. A null or empty answer gives "".
		if(answer == null || answer.equals("")){
			return "";
		}
		
		// Logs the full answer at error level on every call, and case 21 calls this thirty times
		// per mode 2 pass, so each edit writes thirty log lines.
		Log.e("!!!膳食值:",answer);
		// An answer without any "-" cannot hold the ten segments, so all thirty diet fields decode
		// to "" instead of being indexed.
		if(answer.indexOf("-") == -1){
			//没有-号直接返回空字符串
			return "";
		}
		
		// Needs at least index + 1 segments. String.split drops trailing empty segments, and a
		// shorter array throws ArrayIndexOutOfBoundsException, which nothing in this class
		// catches.
		String[] arr1 = answer.split("-");
		if(arr1[index] == null){
			return "";
		}
		// A segment holding the text "null" counts as unanswered, so its F, N and Q fields all
		// become "".
		if(arr1[index].equals("null")){
			return "";
		}
		
		// Slots are read at fixed positions, so a segment with a set flag needs all seven. For
		// example, "2,1,3" has its D flag set and throws when type 3 reads slot 3.
		String[] arr2 = arr1[index].split(",");
		
		// Flags are tested in slot order 0, 1, 4, so if more than one is "1" the earliest wins.
		// Example segment "2,1,3,2,2,0,0": type 1 gives "D", type 2 gives "3", type 3 gives "2".
		if(type == 1){
			if(arr2[0].trim().equals("1")){
				return "N";
			}else if(arr2[1].trim().equals("1")){
				return "D";
			}else if(arr2[4].trim().equals("1")){
				return "W";
			}
		}else if(type == 2){
			// An N selection decodes to "0" for both count types, matching the zeros getNumber
			// writes. A D or W selection returns that flag's own day slot, 2 or 5.
			if(arr2[0].trim().equals("1")){
				return "0";
			}else if(arr2[1].trim().equals("1")){
				return arr2[2].trim();
			}else if(arr2[4].trim().equals("1")){
				return arr2[5].trim();
			}
		}else if(type == 3){
			// The time slot is 3 after D and 6 after W, mirroring the layout getNumber writes.
			if(arr2[0].trim().equals("1")){
				return "0";
			}else if(arr2[1].trim().equals("1")){
				return arr2[3].trim();
			}else if(arr2[4].trim().equals("1")){
				return arr2[6].trim();
			}
		}
		
		
		// Reached when no flag is "1", as in the default "2,2,0,0,2,0,0", or when type is outside
		// 1 to 3. The field then becomes "" rather than null.
		return "";
	}
	
	
	/**
	 * mode 1 表示对象-->list，mode 2 表示list-->对象，用于用户编辑时
	 * @param list
	 * @param entity
	 * @param mode
	 */
	public static void setEntityToList(List<Ly_Health_Question_All> list,Ly_Health_QuestionEntity entity,int mode){
		// Walks the list once and dispatches on each item's id. An id with no case, or any mode
		// other than 1 or 2, changes nothing. Mode 1 overwrites item answers from the entity; mode
		// 2 overwrites entity fields from item answers. Both mutate the passed objects in place
		// and return nothing. Items need not be in id order, and each item is handled
		// independently, so duplicated ids are simply applied in list order.
		for (int j = 0; j < list.size(); j++) {
			Ly_Health_Question_All itemEntity = list.get(j);
			// getId selects the item; the numbering 1 to 62 is set by these case labels and must
			// match the ids the list items carry.
			switch (itemEntity.getId()) {
			case 1:
				if(mode == 1){
					// Mode 1 copies the field as is, so a null field passes null to setAnswer.
					itemEntity.setAnswer(entity.wtBaseUserinfo_maritalStatus);
				}else if(mode == 2){
					// Items 1 to 3 skip both null and the text "null" in mode 2, so neither can
					// overwrite a parsed value. The later single-value cases skip only null.
					if(itemEntity.getAnswer() != null && !itemEntity.getAnswer().equals("null")){
						entity.wtBaseUserinfo_maritalStatus = itemEntity.getAnswer();
					}
				}
				
				break;
			case 2:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtBaseUserinfo_edBackground);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null && !itemEntity.getAnswer().equals("null")){
						entity.wtBaseUserinfo_edBackground = itemEntity.getAnswer();
					}
				}
				
				break;
			case 3:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtBaseUserinfo_occupation);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null  && !itemEntity.getAnswer().equals("null")){
						entity.wtBaseUserinfo_occupation = itemEntity.getAnswer();
					}
				}
				
				break;
			case 4:
				// Joins 22 codes with a comma after each one, trailing comma included. If only
				// diab1 is "1", the result is "1,2,2,...,2," with 21 twos. The trailing comma adds
				// no element when split, because String.split drops trailing empty strings.
				if(mode == 1){
	        		itemEntity.setAnswer(getNumByValue(entity.wtRiskDiseaseHis_diab1)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_diab2)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_hbp)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_bronch)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_hpl)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_gout)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_emphy)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_mbs)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_chd)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_bnignBreastDisease)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_lung)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_fracture)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_prostateDisease)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_bc)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_ra)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_op)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_hbv)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_lp)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_cd)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_constipation)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_pneum)+","
	            			+getNumByValue(entity.wtRiskDiseaseHis_tb)+",");
		    	}else if(mode == 2){
		    		// Mode 2 needs at least 22 comma parts, or it throws
		    		// ArrayIndexOutOfBoundsException. Parts are trimmed and stored as is; no "2"
		    		// default is put back, so an empty middle part is stored as "".
		    		if(itemEntity.getAnswer() != null){
			    		String[] arr = itemEntity.getAnswer().split(",");
			    		entity.wtRiskDiseaseHis_diab1 = arr[0].trim();
			    		entity.wtRiskDiseaseHis_diab2 = arr[1].trim();
			    		entity.wtRiskDiseaseHis_hbp = arr[2].trim();
			    		entity.wtRiskDiseaseHis_bronch = arr[3].trim();
			    		entity.wtRiskDiseaseHis_hpl = arr[4].trim();
			    		entity.wtRiskDiseaseHis_gout = arr[5].trim();
			    		entity.wtRiskDiseaseHis_emphy = arr[6].trim();
			    		entity.wtRiskDiseaseHis_mbs = arr[7].trim();
			    		entity.wtRiskDiseaseHis_chd = arr[8].trim();
			    		entity.wtRiskDiseaseHis_bnignBreastDisease = arr[9].trim();
			    		entity.wtRiskDiseaseHis_lung = arr[10].trim();
			    		entity.wtRiskDiseaseHis_fracture = arr[11].trim();
			    		entity.wtRiskDiseaseHis_prostateDisease = arr[12].trim();
			    		entity.wtRiskDiseaseHis_bc = arr[13].trim();
			    		entity.wtRiskDiseaseHis_ra = arr[14].trim();
			    		entity.wtRiskDiseaseHis_op = arr[15].trim();
			    		entity.wtRiskDiseaseHis_hbv = arr[16].trim();
			    		entity.wtRiskDiseaseHis_lp = arr[17].trim();
			    		entity.wtRiskDiseaseHis_cd = arr[18].trim();
			    		entity.wtRiskDiseaseHis_constipation = arr[19].trim();
			    		entity.wtRiskDiseaseHis_pneum = arr[20].trim();
			    		entity.wtRiskDiseaseHis_tb = arr[21].trim();
		    		}
		    	}		    	
				
				break;
			case 5:
				if(mode == 1){
					// secondaryOp is a single value outside item 4's list, copied unchanged both
					// ways.
					itemEntity.setAnswer(entity.wtRiskDiseaseHis_secondaryOp);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskDiseaseHis_secondaryOp = itemEntity.getAnswer();
					}
				}
				
				break;
			case 6:
				if(mode == 1){
					// ach, like secondaryOp, is a single value outside item 4's list.
					itemEntity.setAnswer(entity.wtRiskDiseaseHis_ach);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskDiseaseHis_ach = itemEntity.getAnswer();
					}
				}
				
				break;
			case 7:
				if(mode == 1){
	        		// Builds four "-" separated groups of eight comma slots each. Father: seven
	        		// fields, then a fixed "2". Mother: eight fields. Sisters: six fields, a fixed
	        		// "2", then bcSis. Brothers: six fields, then two fixed "2". With nothing set,
	        		// every slot is "2": four groups of eight twos joined by "-".
	        		itemEntity.setAnswer(getNumByValue(entity.wtRiskFamilyHis_diabF)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_hbpF)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_lungF)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_pfF)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_ccF)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_ndF)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_chdF)+",2-"   //m没有乳腺的选项所以默认为2	        			
	            			+getNumByValue(entity.wtRiskFamilyHis_diabM)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_hbpM)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_lungM)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_pfM)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_ccM)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_ndM)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_chdM)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_bcM)+"-"	            			
	            			+getNumByValue(entity.wtRiskFamilyHis_diabSis)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_hbpSis)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_lungSis)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_pfSis)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_ccSis)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_ndSis)+",2,"	            			
	            			+getNumByValue(entity.wtRiskFamilyHis_bcSis)+"-"
	            			+getNumByValue(entity.wtRiskFamilyHis_diabBro)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_hbpBro)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_lungBro)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_pfBro)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_ccBro)+","
	            			+getNumByValue(entity.wtRiskFamilyHis_ndBro)+",2,2"); //m对应的bcBro没有所以默认为2
	        	}else if(mode == 2){
	        		// Mode 2 expects the same four groups, and fewer than four "-" parts throw.
	        		// Each group is split before its "null" test. A group whose whole text is
	        		// "null" leaves that person's fields as they were instead of clearing them.
	        		if(itemEntity.getAnswer() != null){
			    		String[] arr = itemEntity.getAnswer().split("-");
			    		String[] arr1 = arr[0].split(","); //爸爸
			    		String[] arr2 = arr[1].split(","); //妈妈
			    		String[] arr3 = arr[2].split(","); //姐妹
			    		String[] arr4 = arr[3].split(","); //兄弟
			    		
			    		// Father reads slots 0 to 6 and ignores the filler in slot 7, so a father
			    		// group needs at least seven slots.
			    		if(!arr[0].equals("null")){
			    			entity.wtRiskFamilyHis_diabF = arr1[0].trim();
				    		entity.wtRiskFamilyHis_hbpF = arr1[1].trim();
				    		entity.wtRiskFamilyHis_lungF = arr1[2].trim();
				    		entity.wtRiskFamilyHis_pfF = arr1[3].trim();
				    		entity.wtRiskFamilyHis_ccF = arr1[4].trim();
				    		entity.wtRiskFamilyHis_ndF = arr1[5].trim();
				    		entity.wtRiskFamilyHis_chdF = arr1[6].trim();
			    		}
			    		// Mother is the only group whose eight slots are all read, bcM coming from
			    		// slot 7.
			    		if(!arr[1].equals("null")){
			    			entity.wtRiskFamilyHis_diabM = arr2[0].trim();
				    		entity.wtRiskFamilyHis_hbpM = arr2[1].trim();
				    		entity.wtRiskFamilyHis_lungM = arr2[2].trim();
				    		entity.wtRiskFamilyHis_pfM = arr2[3].trim();
				    		entity.wtRiskFamilyHis_ccM = arr2[4].trim();
				    		entity.wtRiskFamilyHis_ndM = arr2[5].trim();
				    		entity.wtRiskFamilyHis_chdM = arr2[6].trim();
				    		entity.wtRiskFamilyHis_bcM = arr2[7].trim();
			    		}
			    		// Sisters skip slot 6, the filler, and take bcSis from slot 7, so a sister
			    		// group needs all eight slots.
			    		if(!arr[2].equals("null")){
			    			entity.wtRiskFamilyHis_diabSis = arr3[0].trim();
				    		entity.wtRiskFamilyHis_hbpSis = arr3[1].trim();
				    		entity.wtRiskFamilyHis_lungSis = arr3[2].trim();
				    		entity.wtRiskFamilyHis_pfSis = arr3[3].trim();
				    		entity.wtRiskFamilyHis_ccSis = arr3[4].trim();
				    		entity.wtRiskFamilyHis_ndSis = arr3[5].trim();
				    		entity.wtRiskFamilyHis_bcSis = arr3[7].trim();
			    		}
			    		// Brothers read only slots 0 to 5, and the two trailing fillers are never
			    		// read, so a brother group needs six slots.
			    		if(!arr[3].equals("null")){
				    		entity.wtRiskFamilyHis_diabBro = arr4[0].trim();
				    		entity.wtRiskFamilyHis_hbpBro = arr4[1].trim();
				    		entity.wtRiskFamilyHis_lungBro = arr4[2].trim();
				    		entity.wtRiskFamilyHis_pfBro = arr4[3].trim();
				    		entity.wtRiskFamilyHis_ccBro = arr4[4].trim();
				    		entity.wtRiskFamilyHis_ndBro = arr4[5].trim();
			    		}			    		
			    		
		    		}
	        	}
				
				break;
			case 8:
				if(mode == 1){
					// chdF55 and chdM55 are single values kept out of item 7's grouped answer.
					itemEntity.setAnswer(entity.wtRiskFamilyHis_chdF55);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskFamilyHis_chdF55 = itemEntity.getAnswer();
					}
				}
				
				break;
			case 9:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskFamilyHis_chdM55);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskFamilyHis_chdM55 = itemEntity.getAnswer();
					}
				}
				
				break;
			case 10:
				if(mode == 1){
					// Smoking items 10, 11 and 13 to 20 are copied unchanged both ways; only item
					// 12 is translated.
					itemEntity.setAnswer(entity.wtRiskSmoke_smokingStatus);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_smokingStatus = itemEntity.getAnswer();
					}
				}
				
				break;
			case 11:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSmoke_firstSmoke);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_firstSmoke = itemEntity.getAnswer();
					}
				}
				
				break;
			case 12:
				if(mode == 1){
					// The stored code and the list answer are swapped: entity "1" shows as answer
					// "2", and entity "2" as answer "1". Any other stored value, null included,
					// leaves the item's previous answer untouched rather than clearing it.
					if(entity.wtRiskSmoke_giveUpSmoke != null && entity.wtRiskSmoke_giveUpSmoke.equals("1")){
						itemEntity.setAnswer("2");
					}else if(entity.wtRiskSmoke_giveUpSmoke != null && entity.wtRiskSmoke_giveUpSmoke.equals("2")){
						itemEntity.setAnswer("1");
					}
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						// The reverse swap: answer "1" stores "2" and answer "2" stores "1", so a
						// mode 1 then mode 2 round trip returns the original code. Other answers
						// leave the field as it was.
						if(itemEntity.getAnswer().equals("1")){
							entity.wtRiskSmoke_giveUpSmoke = "2";
						}else if(itemEntity.getAnswer().equals("2")){
							entity.wtRiskSmoke_giveUpSmoke = "1";
						}
					}
				}
				
				break;
			case 13:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSmoke_smokeMore);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_smokeMore = itemEntity.getAnswer();
					}
				}
				
				break;
			case 14:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSmoke_smokeBed);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_smokeBed = itemEntity.getAnswer();
					}
				}
				
				break;
			case 15:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSmoke_smokePlaces);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_smokePlaces = itemEntity.getAnswer();
					}
				}
				
				break;
			case 16:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSmoke_dailyAmount);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_dailyAmount = itemEntity.getAnswer();
					}
				}
				
				break;
			case 17:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSmoke_smokeStartAge);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_smokeStartAge = itemEntity.getAnswer();
					}
				}
				
				break;
			case 18:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSmoke_smokeEndAge);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_smokeEndAge = itemEntity.getAnswer();
					}
				}
				break;
				
			case 19:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSmoke_passiveFreq);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_passiveFreq = itemEntity.getAnswer();
					}
				}
				
				break;
			case 20:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSmoke_passiveLength);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSmoke_passiveLength = itemEntity.getAnswer();
					}
				}
				
				break;
			case 21:
				if(mode == 1){
					// Ten getNumber codes joined with "-" in the order cr, meat, coc, fish, egg,
					// milk, bean, soybeanMilk, vegetable, ffru, which must match the index
					// arguments used in mode 2. With nothing set, each segment is "2,2,0,0,2,0,0",
					// giving ten segments of seven slots.
					itemEntity.setAnswer(getNumber(entity.wtRiskNur_crF,entity.wtRiskNur_crN,entity.wtRiskNur_crQ)+"-"
	            			+getNumber(entity.wtRiskNur_meatF,entity.wtRiskNur_meatN,entity.wtRiskNur_meatQ)+"-"
	            			+getNumber(entity.wtRiskNur_cocF,entity.wtRiskNur_cocN,entity.wtRiskNur_cocQ)+"-"
	            			+getNumber(entity.wtRiskNur_fishF,entity.wtRiskNur_fishN,entity.wtRiskNur_fishQ)+"-"
	            			+getNumber(entity.wtRiskNur_eggF,entity.wtRiskNur_eggN,entity.wtRiskNur_eggQ)+"-"
	            			+getNumber(entity.wtRiskNur_milkF,entity.wtRiskNur_milkN,entity.wtRiskNur_milkQ)+"-"
	            			+getNumber(entity.wtRiskNur_beanF,entity.wtRiskNur_beanN,entity.wtRiskNur_beanQ)+"-"
	            			+getNumber(entity.wtRiskNur_soybeanMilkF,entity.wtRiskNur_soybeanMilkN,entity.wtRiskNur_soybeanMilkQ)+"-"
	            			+getNumber(entity.wtRiskNur_vegetableF,entity.wtRiskNur_vegetableN,entity.wtRiskNur_vegetableQ)+"-"
	            			+getNumber(entity.wtRiskNur_ffruF,entity.wtRiskNur_ffruN,entity.wtRiskNur_ffruQ));
	        	}else if(mode == 2){
	        		// Every diet field is overwritten here, even when its segment decodes to "". A
	        		// mode 2 pass therefore clears any value an unanswered, "null" or malformed
	        		// segment cannot supply.
	        		if(itemEntity.getAnswer() != null){
			    		entity.wtRiskNur_crF = getValueByNumberArr(itemEntity.getAnswer(),1,0);
			    		entity.wtRiskNur_crN = getValueByNumberArr(itemEntity.getAnswer(),2,0);
			    		entity.wtRiskNur_crQ = getValueByNumberArr(itemEntity.getAnswer(),3,0);
			    		
			    		entity.wtRiskNur_meatF = getValueByNumberArr(itemEntity.getAnswer(),1,1);
			    		entity.wtRiskNur_meatN = getValueByNumberArr(itemEntity.getAnswer(),2,1);
			    		entity.wtRiskNur_meatQ = getValueByNumberArr(itemEntity.getAnswer(),3,1);
			    		
			    		entity.wtRiskNur_cocF = getValueByNumberArr(itemEntity.getAnswer(),1,2);
			    		entity.wtRiskNur_cocN = getValueByNumberArr(itemEntity.getAnswer(),2,2);
			    		entity.wtRiskNur_cocQ = getValueByNumberArr(itemEntity.getAnswer(),3,2);
			    		
			    		entity.wtRiskNur_fishF = getValueByNumberArr(itemEntity.getAnswer(),1,3);
			    		entity.wtRiskNur_fishN = getValueByNumberArr(itemEntity.getAnswer(),2,3);
			    		entity.wtRiskNur_fishQ = getValueByNumberArr(itemEntity.getAnswer(),3,3);
			    		
			    		entity.wtRiskNur_eggF = getValueByNumberArr(itemEntity.getAnswer(),1,4);
			    		entity.wtRiskNur_eggN = getValueByNumberArr(itemEntity.getAnswer(),2,4);
			    		entity.wtRiskNur_eggQ = getValueByNumberArr(itemEntity.getAnswer(),3,4);
			    		
			    		entity.wtRiskNur_milkF = getValueByNumberArr(itemEntity.getAnswer(),1,5);
			    		entity.wtRiskNur_milkN = getValueByNumberArr(itemEntity.getAnswer(),2,5);
			    		entity.wtRiskNur_milkQ = getValueByNumberArr(itemEntity.getAnswer(),3,5);
			    		
			    		entity.wtRiskNur_beanF = getValueByNumberArr(itemEntity.getAnswer(),1,6);
			    		entity.wtRiskNur_beanN = getValueByNumberArr(itemEntity.getAnswer(),2,6);
			    		entity.wtRiskNur_beanQ = getValueByNumberArr(itemEntity.getAnswer(),3,6);
			    		
			    		entity.wtRiskNur_soybeanMilkF = getValueByNumberArr(itemEntity.getAnswer(),1,7);
			    		entity.wtRiskNur_soybeanMilkN = getValueByNumberArr(itemEntity.getAnswer(),2,7);
			    		entity.wtRiskNur_soybeanMilkQ = getValueByNumberArr(itemEntity.getAnswer(),3,7);
			    		
			    		entity.wtRiskNur_vegetableF = getValueByNumberArr(itemEntity.getAnswer(),1,8);
			    		entity.wtRiskNur_vegetableN = getValueByNumberArr(itemEntity.getAnswer(),2,8);
			    		entity.wtRiskNur_vegetableQ = getValueByNumberArr(itemEntity.getAnswer(),3,8);
			    		
			    		entity.wtRiskNur_ffruF = getValueByNumberArr(itemEntity.getAnswer(),1,9);
			    		entity.wtRiskNur_ffruN = getValueByNumberArr(itemEntity.getAnswer(),2,9);
			    		entity.wtRiskNur_ffruQ = getValueByNumberArr(itemEntity.getAnswer(),3,9);
			    		
		    		}
	        	}
				
				break;
			case 22:
				if(mode == 1){
					// Spreads the stored string one character per option, so "134" becomes
					// "1,3,4". Each option code must therefore be a single character.
					StringBuilder builder = new StringBuilder();
					String birthControlPills = entity.wtRiskNur_eatingHabits;
					// A null field leaves the item's answer untouched, while an empty string
					// produces and sets an empty answer.
					if(birthControlPills != null){
						for (int k = 0; k < birthControlPills.length(); k++) {
							String birthControlPillsValue = birthControlPills.substring(k, k+1);
							if(k == 0){
								builder.append(birthControlPillsValue);
							}else{
								builder.append(","+birthControlPillsValue);
							}
						}
						
						itemEntity.setAnswer(builder.toString());
					}
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						// Mode 2 drops the commas and trims each part, turning "1, 3,4" back into
						// "134". A part longer than one character would later be split into
						// separate options by mode 1.
						String[] arr = itemEntity.getAnswer().split(",");
						String value = "";
						for (int k = 0; k < arr.length; k++) {
							value += arr[k].trim();
						}
						
						entity.wtRiskNur_eatingHabits = value;
					}
				}
				
				break;
			case 23:
				if(mode == 1){
					// Items 23 to 25 are single values copied unchanged; mode 2 skips only a null
					// answer.
					itemEntity.setAnswer(entity.wtRiskNur_waterSource);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskNur_waterSource = itemEntity.getAnswer();
					}
				}
				
				break;
			case 24:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskNur_edibleExpiredFood);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskNur_edibleExpiredFood = itemEntity.getAnswer();
					}
				}
				
				break;
			case 25:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskNur_drinkingStatus);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskNur_drinkingStatus = itemEntity.getAnswer();
					}
				}
				
				break;
			case 26:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskNur_drinkingFreq);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						// The answer is rejoined with commas after each part is trimmed, so " 1 ,
						// 2" becomes "1,2". Trailing empty parts disappear because String.split
						// drops them.
						String[] arr = itemEntity.getAnswer().split(",");
						String value = "";
						for (int k = 0; k < arr.length; k++) {
							if(k == 0){
								value += arr[k].trim();
							}else{
								value += ","+arr[k].trim();
							}
							
						}
						entity.wtRiskNur_drinkingFreq = value;
					}
				}
				
				
				break;
			case 27:
				if(mode == 1){
					// Example: HActivityFreq "3" with no length gives "3, ", which mode 2 splits
					// back into "3" and "". With both missing the text is " , ", which trims to
					// "," and is not set, so the item keeps its previous answer.
					String value = getTextByValue(entity.wtRiskSport_HActivityFreq)+","+getTextByValue(entity.wtRiskSport_HActTimLength);
					if(!value.trim().equals(",")){
						itemEntity.setAnswer(value);
					}
					
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						// Needs two comma parts: an answer such as "3," splits to one part and
						// throws on arr[1]. Blank parts are stored as "" after trimming, not as
						// null.
						String[] arr = itemEntity.getAnswer().split(",");
						entity.wtRiskSport_HActivityFreq = arr[0].trim();
						entity.wtRiskSport_HActTimLength = arr[1].trim();
					}
				}
				
				break;
			case 28:
				if(mode == 1){
					// Same pairing and same empty-pair rule as item 27, for the M frequency and
					// length.
					String value = getTextByValue(entity.wtRiskSport_MActivityFreq)+","+getTextByValue(entity.wtRiskSport_MActTimLength);
					if(!value.trim().equals(",")){
						itemEntity.setAnswer(value);
					}
					
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						// Same two-part requirement as item 27's mode 2.
						String[] arr = itemEntity.getAnswer().split(",");
						entity.wtRiskSport_MActivityFreq = arr[0].trim();
						entity.wtRiskSport_MActTimLength = arr[1].trim();
					}
				}
				
				
				break;
			case 29:
				if(mode == 1){
					// Same pairing as item 27, for the L frequency and length.
					String value = getTextByValue(entity.wtRiskSport_LActivityFreq)+","+getTextByValue(entity.wtRiskSport_LActTimLength);
					if(!value.trim().equals(",")){
						itemEntity.setAnswer(value);
					}
					
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						String[] arr = itemEntity.getAnswer().split(",");
						entity.wtRiskSport_LActivityFreq = arr[0].trim();
						entity.wtRiskSport_LActTimLength = arr[1].trim();
					}
				}
				
				break;
			case 30:
				if(mode == 1){
					// Hours and minutes pair the same way; both missing leaves the item's answer
					// unchanged.
					String value = getTextByValue(entity.wtRiskSport_sedentaryHours)+","+getTextByValue(entity.wtRiskSport_sedentaryMinutes);
					if(!value.trim().equals(",")){
						itemEntity.setAnswer(value);
					}
					
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						// Like the activity pairs, an answer without a second comma part throws
						// here.
						String[] arr = itemEntity.getAnswer().split(",");
						entity.wtRiskSport_sedentaryHours = arr[0].trim();
						entity.wtRiskSport_sedentaryMinutes = arr[1].trim();
					}
				}
				
				break;
			case 31:
				if(mode == 1){
					// Sleep items 31 to 33 copy unchanged; mode 2 skips only a null answer.
					itemEntity.setAnswer(entity.wtRiskSleep_sleepStatus);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSleep_sleepStatus = itemEntity.getAnswer();
					}
				}
				
				break;
			case 32:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSleep_sleepTime);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSleep_sleepTime = itemEntity.getAnswer();
					}
				}
				
				break;
			case 33:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSleep_sleepMedi);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSleep_sleepMedi = itemEntity.getAnswer();
					}
				}
				
				break;
				
			case 34:
				if(mode == 1){
					// Spirit items 34 to 42 map spirit01 to spirit09 in order, each copied
					// unchanged.
					itemEntity.setAnswer(entity.wtRiskSpirit_spirit01);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSpirit_spirit01 = itemEntity.getAnswer();
					}
				}
				
				break;
			case 35:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSpirit_spirit02);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSpirit_spirit02 = itemEntity.getAnswer();
					}
				}
				
				break;
			case 36:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSpirit_spirit03);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSpirit_spirit03 = itemEntity.getAnswer();
					}
				}
				
				break;
				
			case 37:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSpirit_spirit04);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSpirit_spirit04 = itemEntity.getAnswer();
					}
				}
				
				break;
			case 38:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSpirit_spirit05);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSpirit_spirit05 = itemEntity.getAnswer();
					}
				}
				
				break;
			case 39:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSpirit_spirit06);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSpirit_spirit06 = itemEntity.getAnswer();
					}
				}
				
				break;
			case 40:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSpirit_spirit07);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSpirit_spirit07 = itemEntity.getAnswer();
					}
				}
				
				break;
			case 41:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSpirit_spirit08);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSpirit_spirit08 = itemEntity.getAnswer();
					}
				}
				
				break;
			case 42:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskSpirit_spirit09);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskSpirit_spirit09 = itemEntity.getAnswer();
					}
				}
				
				break;
				
			case 43:
				if(mode == 1){
					// Living items 43 to 48 follow the same single-value rule: mode 1 copies out,
					// mode 2 copies back any non-null answer.
					itemEntity.setAnswer(entity.wtRiskLiving_pollut);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskLiving_pollut = itemEntity.getAnswer();
					}
				}
				
				break;
			case 44:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskLiving_cook);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskLiving_cook = itemEntity.getAnswer();
					}
				}
				
				break;
			case 45:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskLiving_hot);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskLiving_hot = itemEntity.getAnswer();
					}
				}
				
				break;
			case 46:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskLiving_equip);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskLiving_equip = itemEntity.getAnswer();
					}
				}
				
				break;
			case 47:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskLiving_heat);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskLiving_heat = itemEntity.getAnswer();
					}
				}
				
				break;
			case 48:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskLiving_air);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskLiving_air = itemEntity.getAnswer();
					}
				}
				
				break;
			case 49:
				if(mode == 1){
					// Menstruation items 49 to 58 are single values; a "null" text answer is
					// copied back as is, since only null is skipped.
					itemEntity.setAnswer(entity.wtRiskMenstruation_firstMenstrualAge);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_firstMenstrualAge = itemEntity.getAnswer();
					}
				}
				
				break;
			case 50:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMenstruation_isBirth);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_isBirth = itemEntity.getAnswer();
					}
				}
				
				break;
			case 51:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMenstruation_firstBirthAge);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_firstBirthAge = itemEntity.getAnswer();
					}
				}
				
				break;
			case 52:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMenstruation_numberOfBirths);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_numberOfBirths = itemEntity.getAnswer();
					}
				}
				
				break;
			case 53:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMenstruation_timesOfBreastFeeding);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_timesOfBreastFeeding = itemEntity.getAnswer();
					}
				}
				
				break;
			case 54:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMenstruation_birthControlPills);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_birthControlPills = itemEntity.getAnswer();
					}
				}
				
				break;
			case 55:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMenstruation_isMenopause);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_isMenopause = itemEntity.getAnswer();
					}
				}
				
				break;
			case 56:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMenstruation_menopauseAge);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_menopauseAge = itemEntity.getAnswer();
					}
				}
				
				break;
			case 57:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMenstruation_estrogenUse);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_estrogenUse = itemEntity.getAnswer();
					}
				}
				
				break;
			case 58:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMenstruation_timesOfEstrogenUse);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMenstruation_timesOfEstrogenUse = itemEntity.getAnswer();
					}
				}
				
				break;
			case 59:
	        	if(mode == 1){
	        		// Thirteen values in the order listed at the medical fields. getTextByValue
	        		// keeps every slot non-empty: height "170" and weight "65" with the rest
	        		// missing give "170,65" followed by eleven comma-and-space pairs, which still
	        		// splits into 13 parts.
	        		itemEntity.setAnswer(getTextByValue(entity.wtRiskMedical_bodyHeight)+","
	            			+getTextByValue(entity.wtRiskMedical_bodyWeight)+","
	            			+getTextByValue(entity.wtRiskMedical_waistLine)+","
	            			+getTextByValue(entity.wtRiskMedical_hipCircum)+","
	            			+getTextByValue(entity.wtRiskMedical_sbp)+","
	            			+getTextByValue(entity.wtRiskMedical_dbp)+","
	            			+getTextByValue(entity.wtRiskMedical_cholesterol)+","
	            			+getTextByValue(entity.wtRiskMedical_triglycerin)+","
	            			+getTextByValue(entity.wtRiskMedical_fastingBg)+","
	            			+getTextByValue(entity.wtRiskMedical_hdlc)+","
	            			+getTextByValue(entity.wtRiskMedical_ldlc)+","
	            			+getTextByValue(entity.wtRiskMedical_unitType)+","
	            			+getTextByValue(entity.wtRiskMedical_TScore));
	        	}else if(mode == 2){
	        		if(itemEntity.getAnswer() != null){
			    		// Mode 2 reads the same 13 positions and turns placeholders and "null"
			    		// into "" through checkTextIsNull; fewer than 13 parts throw. The
			    		// positions here must stay in step with the mode 1 order above.
			    		String[] arr = itemEntity.getAnswer().split(",");
			    		entity.wtRiskMedical_bodyHeight = checkTextIsNull(arr[0]);
			    		entity.wtRiskMedical_bodyWeight = checkTextIsNull(arr[1]);
			    		entity.wtRiskMedical_waistLine = checkTextIsNull(arr[2]);
			    		entity.wtRiskMedical_hipCircum = checkTextIsNull(arr[3]);
			    		entity.wtRiskMedical_sbp = checkTextIsNull(arr[4]);
			    		entity.wtRiskMedical_dbp = checkTextIsNull(arr[5]);
			    		entity.wtRiskMedical_cholesterol = checkTextIsNull(arr[6]);
			    		entity.wtRiskMedical_triglycerin = checkTextIsNull(arr[7]);
			    		entity.wtRiskMedical_fastingBg = checkTextIsNull(arr[8]);
			    		entity.wtRiskMedical_hdlc = checkTextIsNull(arr[9]);
			    		entity.wtRiskMedical_ldlc = checkTextIsNull(arr[10]);
			    		entity.wtRiskMedical_unitType = checkTextIsNull(arr[11]);
			    		entity.wtRiskMedical_TScore = checkTextIsNull(arr[12]);
		    		}
	        	}
				break;
			case 60:
				if(mode == 1){
					// Items 60 to 62 are medical single values outside item 59's list.
					itemEntity.setAnswer(entity.wtRiskMedical_eb);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMedical_eb = itemEntity.getAnswer();
					}
				}
				
				break;
			case 61:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMedical_mammographyXray);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMedical_mammographyXray = itemEntity.getAnswer();
					}
				}
				
				break;
			case 62:
				if(mode == 1){
					itemEntity.setAnswer(entity.wtRiskMedical_breastLumps);
				}else if(mode == 2){
					if(itemEntity.getAnswer() != null){
						entity.wtRiskMedical_breastLumps = itemEntity.getAnswer();
					}
				}
				
				break;

			// Ids outside 1 to 62 are left alone in both modes.
			default:
				break;
			}
		}
	}

	/**
	 * Getters return fields exactly as stored. Depending on the last writer, a field may be null
	 * (key absent from the JSON), "" (a blank slot decoded in mode 2), or the text "null", so a
	 * caller that needs a real value should test for all three.
	 */
	public String getUserdataId() {
		return userdataId;
	}

	public String getWtBaseUserinfo_maritalStatus() {
		return wtBaseUserinfo_maritalStatus;
	}

	public String getWtBaseUserinfo_edBackground() {
		return wtBaseUserinfo_edBackground;
	}

	public String getWtBaseUserinfo_occupation() {
		return wtBaseUserinfo_occupation;
	}

	/**
	 * The disease getters return the raw code; the "2" that mode 1 substitutes for a missing value
	 * is never written back to the field.
	 */
	public String getWtRiskDiseaseHis_diab1() {
		return wtRiskDiseaseHis_diab1;
	}

	public String getWtRiskDiseaseHis_diab2() {
		return wtRiskDiseaseHis_diab2;
	}

	public String getWtRiskDiseaseHis_hbp() {
		return wtRiskDiseaseHis_hbp;
	}

	public String getWtRiskDiseaseHis_bronch() {
		return wtRiskDiseaseHis_bronch;
	}

	public String getWtRiskDiseaseHis_hpl() {
		return wtRiskDiseaseHis_hpl;
	}

	public String getWtRiskDiseaseHis_gout() {
		return wtRiskDiseaseHis_gout;
	}

	public String getWtRiskDiseaseHis_emphy() {
		return wtRiskDiseaseHis_emphy;
	}

	public String getWtRiskDiseaseHis_mbs() {
		return wtRiskDiseaseHis_mbs;
	}

	public String getWtRiskDiseaseHis_chd() {
		return wtRiskDiseaseHis_chd;
	}

	public String getWtRiskDiseaseHis_bnignBreastDisease() {
		return wtRiskDiseaseHis_bnignBreastDisease;
	}

	public String getWtRiskDiseaseHis_lung() {
		return wtRiskDiseaseHis_lung;
	}

	public String getWtRiskDiseaseHis_fracture() {
		return wtRiskDiseaseHis_fracture;
	}

	public String getWtRiskDiseaseHis_prostateDisease() {
		return wtRiskDiseaseHis_prostateDisease;
	}

	public String getWtRiskDiseaseHis_bc() {
		return wtRiskDiseaseHis_bc;
	}

	public String getWtRiskDiseaseHis_ra() {
		return wtRiskDiseaseHis_ra;
	}

	public String getWtRiskDiseaseHis_op() {
		return wtRiskDiseaseHis_op;
	}

	public String getWtRiskDiseaseHis_hbv() {
		return wtRiskDiseaseHis_hbv;
	}

	public String getWtRiskDiseaseHis_lp() {
		return wtRiskDiseaseHis_lp;
	}

	public String getWtRiskDiseaseHis_cd() {
		return wtRiskDiseaseHis_cd;
	}

	public String getWtRiskDiseaseHis_constipation() {
		return wtRiskDiseaseHis_constipation;
	}

	public String getWtRiskDiseaseHis_pneum() {
		return wtRiskDiseaseHis_pneum;
	}

	public String getWtRiskDiseaseHis_tb() {
		return wtRiskDiseaseHis_tb;
	}

	public String getWtRiskDiseaseHis_secondaryOp() {
		return wtRiskDiseaseHis_secondaryOp;
	}

	public String getWtRiskDiseaseHis_ach() {
		return wtRiskDiseaseHis_ach;
	}

	/**
	 * Family getters may return "" or a trimmed code after mode 2, or the previous value when that
	 * person's group was the text "null".
	 */
	public String getWtRiskFamilyHis_diabF() {
		return wtRiskFamilyHis_diabF;
	}

	public String getWtRiskFamilyHis_hbpF() {
		return wtRiskFamilyHis_hbpF;
	}

	public String getWtRiskFamilyHis_lungF() {
		return wtRiskFamilyHis_lungF;
	}

	public String getWtRiskFamilyHis_pfF() {
		return wtRiskFamilyHis_pfF;
	}

	public String getWtRiskFamilyHis_ccF() {
		return wtRiskFamilyHis_ccF;
	}

	public String getWtRiskFamilyHis_ndF() {
		return wtRiskFamilyHis_ndF;
	}

	public String getWtRiskFamilyHis_chdF() {
		return wtRiskFamilyHis_chdF;
	}

	public String getWtRiskFamilyHis_diabM() {
		return wtRiskFamilyHis_diabM;
	}

	public String getWtRiskFamilyHis_hbpM() {
		return wtRiskFamilyHis_hbpM;
	}

	public String getWtRiskFamilyHis_lungM() {
		return wtRiskFamilyHis_lungM;
	}

	public String getWtRiskFamilyHis_pfM() {
		return wtRiskFamilyHis_pfM;
	}

	public String getWtRiskFamilyHis_ccM() {
		return wtRiskFamilyHis_ccM;
	}

	public String getWtRiskFamilyHis_ndM() {
		return wtRiskFamilyHis_ndM;
	}

	public String getWtRiskFamilyHis_chdM() {
		return wtRiskFamilyHis_chdM;
	}

	public String getWtRiskFamilyHis_bcM() {
		return wtRiskFamilyHis_bcM;
	}

	public String getWtRiskFamilyHis_diabSis() {
		return wtRiskFamilyHis_diabSis;
	}

	public String getWtRiskFamilyHis_hbpSis() {
		return wtRiskFamilyHis_hbpSis;
	}

	public String getWtRiskFamilyHis_lungSis() {
		return wtRiskFamilyHis_lungSis;
	}

	public String getWtRiskFamilyHis_pfSis() {
		return wtRiskFamilyHis_pfSis;
	}

	public String getWtRiskFamilyHis_ccSis() {
		return wtRiskFamilyHis_ccSis;
	}

	public String getWtRiskFamilyHis_ndSis() {
		return wtRiskFamilyHis_ndSis;
	}

	public String getWtRiskFamilyHis_bcSis() {
		return wtRiskFamilyHis_bcSis;
	}

	public String getWtRiskFamilyHis_diabBro() {
		return wtRiskFamilyHis_diabBro;
	}

	public String getWtRiskFamilyHis_hbpBro() {
		return wtRiskFamilyHis_hbpBro;
	}

	public String getWtRiskFamilyHis_lungBro() {
		return wtRiskFamilyHis_lungBro;
	}

	public String getWtRiskFamilyHis_pfBro() {
		return wtRiskFamilyHis_pfBro;
	}

	public String getWtRiskFamilyHis_ccBro() {
		return wtRiskFamilyHis_ccBro;
	}

	public String getWtRiskFamilyHis_ndBro() {
		return wtRiskFamilyHis_ndBro;
	}

	public String getWtRiskFamilyHis_chdF55() {
		return wtRiskFamilyHis_chdF55;
	}

	public String getWtRiskFamilyHis_chdM55() {
		return wtRiskFamilyHis_chdM55;
	}

	public String getWtRiskSmoke_smokingStatus() {
		return wtRiskSmoke_smokingStatus;
	}

	public String getWtRiskSmoke_firstSmoke() {
		return wtRiskSmoke_firstSmoke;
	}

	/**
	 * Returns the entity's own code for this field, which is the swap of what the list item shows.
	 */
	public String getWtRiskSmoke_giveUpSmoke() {
		return wtRiskSmoke_giveUpSmoke;
	}

	public String getWtRiskSmoke_smokeMore() {
		return wtRiskSmoke_smokeMore;
	}

	public String getWtRiskSmoke_smokeBed() {
		return wtRiskSmoke_smokeBed;
	}

	public String getWtRiskSmoke_smokePlaces() {
		return wtRiskSmoke_smokePlaces;
	}

	public String getWtRiskSmoke_dailyAmount() {
		return wtRiskSmoke_dailyAmount;
	}

	public String getWtRiskSmoke_smokeStartAge() {
		return wtRiskSmoke_smokeStartAge;
	}

	public String getWtRiskSmoke_smokeEndAge() {
		return wtRiskSmoke_smokeEndAge;
	}

	public String getWtRiskSmoke_passiveFreq() {
		return wtRiskSmoke_passiveFreq;
	}

	public String getWtRiskSmoke_passiveLength() {
		return wtRiskSmoke_passiveLength;
	}

	/**
	 * After mode 2 the diet F getters return "N", "D", "W" or "". The N and Q getters return a
	 * count text or "0", or "" when nothing is selected.
	 */
	public String getWtRiskNur_crF() {
		return wtRiskNur_crF;
	}

	public String getWtRiskNur_crN() {
		return wtRiskNur_crN;
	}

	public String getWtRiskNur_crQ() {
		return wtRiskNur_crQ;
	}

	public String getWtRiskNur_meatF() {
		return wtRiskNur_meatF;
	}

	public String getWtRiskNur_meatN() {
		return wtRiskNur_meatN;
	}

	public String getWtRiskNur_meatQ() {
		return wtRiskNur_meatQ;
	}

	public String getWtRiskNur_cocF() {
		return wtRiskNur_cocF;
	}

	public String getWtRiskNur_cocN() {
		return wtRiskNur_cocN;
	}

	public String getWtRiskNur_cocQ() {
		return wtRiskNur_cocQ;
	}

	public String getWtRiskNur_fishF() {
		return wtRiskNur_fishF;
	}

	public String getWtRiskNur_fishN() {
		return wtRiskNur_fishN;
	}

	public String getWtRiskNur_fishQ() {
		return wtRiskNur_fishQ;
	}

	public String getWtRiskNur_eggF() {
		return wtRiskNur_eggF;
	}

	public String getWtRiskNur_eggN() {
		return wtRiskNur_eggN;
	}

	public String getWtRiskNur_eggQ() {
		return wtRiskNur_eggQ;
	}

	public String getWtRiskNur_milkF() {
		return wtRiskNur_milkF;
	}

	public String getWtRiskNur_milkN() {
		return wtRiskNur_milkN;
	}

	public String getWtRiskNur_milkQ() {
		return wtRiskNur_milkQ;
	}

	public String getWtRiskNur_beanF() {
		return wtRiskNur_beanF;
	}

	public String getWtRiskNur_beanN() {
		return wtRiskNur_beanN;
	}

	public String getWtRiskNur_beanQ() {
		return wtRiskNur_beanQ;
	}

	public String getWtRiskNur_soybeanMilkF() {
		return wtRiskNur_soybeanMilkF;
	}

	public String getWtRiskNur_soybeanMilkN() {
		return wtRiskNur_soybeanMilkN;
	}

	public String getWtRiskNur_soybeanMilkQ() {
		return wtRiskNur_soybeanMilkQ;
	}

	public String getWtRiskNur_vegetableF() {
		return wtRiskNur_vegetableF;
	}

	public String getWtRiskNur_vegetableN() {
		return wtRiskNur_vegetableN;
	}

	public String getWtRiskNur_vegetableQ() {
		return wtRiskNur_vegetableQ;
	}

	public String getWtRiskNur_ffruF() {
		return wtRiskNur_ffruF;
	}

	public String getWtRiskNur_ffruN() {
		return wtRiskNur_ffruN;
	}

	public String getWtRiskNur_ffruQ() {
		return wtRiskNur_ffruQ;
	}

	/**
	 * Returns the option codes run together without commas, e.g. "134".
	 */
	public String getWtRiskNur_eatingHabits() {
		return wtRiskNur_eatingHabits;
	}

	public String getWtRiskNur_waterSource() {
		return wtRiskNur_waterSource;
	}

	public String getWtRiskNur_edibleExpiredFood() {
		return wtRiskNur_edibleExpiredFood;
	}

	public String getWtRiskNur_drinkingStatus() {
		return wtRiskNur_drinkingStatus;
	}

	public String getWtRiskNur_drinkingFreq() {
		return wtRiskNur_drinkingFreq;
	}

	/**
	 * After a mode 2 pass these return trimmed text, with "" in place of a missing half of a pair.
	 */
	public String getWtRiskSport_HActivityFreq() {
		return wtRiskSport_HActivityFreq;
	}

	public String getWtRiskSport_HActTimLength() {
		return wtRiskSport_HActTimLength;
	}

	public String getWtRiskSport_MActivityFreq() {
		return wtRiskSport_MActivityFreq;
	}

	public String getWtRiskSport_MActTimLength() {
		return wtRiskSport_MActTimLength;
	}

	public String getWtRiskSport_LActivityFreq() {
		return wtRiskSport_LActivityFreq;
	}

	public String getWtRiskSport_LActTimLength() {
		return wtRiskSport_LActTimLength;
	}

	public String getWtRiskSport_sedentaryHours() {
		return wtRiskSport_sedentaryHours;
	}

	public String getWtRiskSport_sedentaryMinutes() {
		return wtRiskSport_sedentaryMinutes;
	}

	public String getWtRiskSleep_sleepStatus() {
		return wtRiskSleep_sleepStatus;
	}

	public String getWtRiskSleep_sleepTime() {
		return wtRiskSleep_sleepTime;
	}

	public String getWtRiskSleep_sleepMedi() {
		return wtRiskSleep_sleepMedi;
	}

	public String getWtRiskSpirit_spirit01() {
		return wtRiskSpirit_spirit01;
	}

	public String getWtRiskSpirit_spirit02() {
		return wtRiskSpirit_spirit02;
	}

	public String getWtRiskSpirit_spirit03() {
		return wtRiskSpirit_spirit03;
	}

	public String getWtRiskSpirit_spirit04() {
		return wtRiskSpirit_spirit04;
	}

	public String getWtRiskSpirit_spirit05() {
		return wtRiskSpirit_spirit05;
	}

	public String getWtRiskSpirit_spirit06() {
		return wtRiskSpirit_spirit06;
	}

	public String getWtRiskSpirit_spirit07() {
		return wtRiskSpirit_spirit07;
	}

	public String getWtRiskSpirit_spirit08() {
		return wtRiskSpirit_spirit08;
	}

	public String getWtRiskSpirit_spirit09() {
		return wtRiskSpirit_spirit09;
	}

	public String getWtRiskLiving_pollut() {
		return wtRiskLiving_pollut;
	}

	public String getWtRiskLiving_cook() {
		return wtRiskLiving_cook;
	}

	public String getWtRiskLiving_hot() {
		return wtRiskLiving_hot;
	}

	public String getWtRiskLiving_equip() {
		return wtRiskLiving_equip;
	}

	public String getWtRiskLiving_heat() {
		return wtRiskLiving_heat;
	}

	public String getWtRiskLiving_air() {
		return wtRiskLiving_air;
	}

	public String getWtRiskMenstruation_firstMenstrualAge() {
		return wtRiskMenstruation_firstMenstrualAge;
	}

	public String getWtRiskMenstruation_isBirth() {
		return wtRiskMenstruation_isBirth;
	}

	public String getWtRiskMenstruation_firstBirthAge() {
		return wtRiskMenstruation_firstBirthAge;
	}

	public String getWtRiskMenstruation_numberOfBirths() {
		return wtRiskMenstruation_numberOfBirths;
	}

	public String getWtRiskMenstruation_timesOfBreastFeeding() {
		return wtRiskMenstruation_timesOfBreastFeeding;
	}

	public String getWtRiskMenstruation_birthControlPills() {
		return wtRiskMenstruation_birthControlPills;
	}

	public String getWtRiskMenstruation_isMenopause() {
		return wtRiskMenstruation_isMenopause;
	}

	public String getWtRiskMenstruation_menopauseAge() {
		return wtRiskMenstruation_menopauseAge;
	}

	public String getWtRiskMenstruation_estrogenUse() {
		return wtRiskMenstruation_estrogenUse;
	}

	public String getWtRiskMenstruation_timesOfEstrogenUse() {
		return wtRiskMenstruation_timesOfEstrogenUse;
	}

	/**
	 * Medical getters return "" for values left blank in mode 2, because checkTextIsNull maps
	 * placeholders and "null" to "".
	 */
	public String getWtRiskMedical_bodyHeight() {
		return wtRiskMedical_bodyHeight;
	}

	public String getWtRiskMedical_bodyWeight() {
		return wtRiskMedical_bodyWeight;
	}

	public String getWtRiskMedical_cholesterol() {
		return wtRiskMedical_cholesterol;
	}

	public String getWtRiskMedical_triglycerin() {
		return wtRiskMedical_triglycerin;
	}

	public String getWtRiskMedical_hdlc() {
		return wtRiskMedical_hdlc;
	}

	public String getWtRiskMedical_ldlc() {
		return wtRiskMedical_ldlc;
	}

	public String getWtRiskMedical_fastingBg() {
		return wtRiskMedical_fastingBg;
	}

	public String getWtRiskMedical_unitType() {
		return wtRiskMedical_unitType;
	}

	public String getWtRiskMedical_waistLine() {
		return wtRiskMedical_waistLine;
	}

	public String getWtRiskMedical_hipCircum() {
		return wtRiskMedical_hipCircum;
	}

	public String getWtRiskMedical_dbp() {
		return wtRiskMedical_dbp;
	}

	public String getWtRiskMedical_sbp() {
		return wtRiskMedical_sbp;
	}

	public String getWtRiskMedical_TScore() {
		return wtRiskMedical_TScore;
	}

	public String getWtRiskMedical_eb() {
		return wtRiskMedical_eb;
	}

	public String getWtRiskMedical_mammographyXray() {
		return wtRiskMedical_mammographyXray;
	}

	public String getWtRiskMedical_breastLumps() {
		return wtRiskMedical_breastLumps;
	}

	/**
	 * Setters assign the argument as given, with no trimming or defaults. setEntityToList reads
	 * the fields directly, so a value set here shows in the list on the next mode 1 call.
	 */
	public void setUserdataId(String userdataId) {
		this.userdataId = userdataId;
	}

	public void setWtBaseUserinfo_maritalStatus(String wtBaseUserinfo_maritalStatus) {
		this.wtBaseUserinfo_maritalStatus = wtBaseUserinfo_maritalStatus;
	}

	public void setWtBaseUserinfo_edBackground(String wtBaseUserinfo_edBackground) {
		this.wtBaseUserinfo_edBackground = wtBaseUserinfo_edBackground;
	}

	public void setWtBaseUserinfo_occupation(String wtBaseUserinfo_occupation) {
		this.wtBaseUserinfo_occupation = wtBaseUserinfo_occupation;
	}

	/**
	 * Disease codes set here are emitted by position in item 4's list; a null or empty value will
	 * show as "2" there.
	 */
	public void setWtRiskDiseaseHis_diab1(String wtRiskDiseaseHis_diab1) {
		this.wtRiskDiseaseHis_diab1 = wtRiskDiseaseHis_diab1;
	}

	public void setWtRiskDiseaseHis_diab2(String wtRiskDiseaseHis_diab2) {
		this.wtRiskDiseaseHis_diab2 = wtRiskDiseaseHis_diab2;
	}

	public void setWtRiskDiseaseHis_hbp(String wtRiskDiseaseHis_hbp) {
		this.wtRiskDiseaseHis_hbp = wtRiskDiseaseHis_hbp;
	}

	public void setWtRiskDiseaseHis_bronch(String wtRiskDiseaseHis_bronch) {
		this.wtRiskDiseaseHis_bronch = wtRiskDiseaseHis_bronch;
	}

	public void setWtRiskDiseaseHis_hpl(String wtRiskDiseaseHis_hpl) {
		this.wtRiskDiseaseHis_hpl = wtRiskDiseaseHis_hpl;
	}

	public void setWtRiskDiseaseHis_gout(String wtRiskDiseaseHis_gout) {
		this.wtRiskDiseaseHis_gout = wtRiskDiseaseHis_gout;
	}

	public void setWtRiskDiseaseHis_emphy(String wtRiskDiseaseHis_emphy) {
		this.wtRiskDiseaseHis_emphy = wtRiskDiseaseHis_emphy;
	}

	public void setWtRiskDiseaseHis_mbs(String wtRiskDiseaseHis_mbs) {
		this.wtRiskDiseaseHis_mbs = wtRiskDiseaseHis_mbs;
	}

	public void setWtRiskDiseaseHis_chd(String wtRiskDiseaseHis_chd) {
		this.wtRiskDiseaseHis_chd = wtRiskDiseaseHis_chd;
	}

	public void setWtRiskDiseaseHis_bnignBreastDisease(String wtRiskDiseaseHis_bnignBreastDisease) {
		this.wtRiskDiseaseHis_bnignBreastDisease = wtRiskDiseaseHis_bnignBreastDisease;
	}

	public void setWtRiskDiseaseHis_lung(String wtRiskDiseaseHis_lung) {
		this.wtRiskDiseaseHis_lung = wtRiskDiseaseHis_lung;
	}

	public void setWtRiskDiseaseHis_fracture(String wtRiskDiseaseHis_fracture) {
		this.wtRiskDiseaseHis_fracture = wtRiskDiseaseHis_fracture;
	}

	public void setWtRiskDiseaseHis_prostateDisease(String wtRiskDiseaseHis_prostateDisease) {
		this.wtRiskDiseaseHis_prostateDisease = wtRiskDiseaseHis_prostateDisease;
	}

	public void setWtRiskDiseaseHis_bc(String wtRiskDiseaseHis_bc) {
		this.wtRiskDiseaseHis_bc = wtRiskDiseaseHis_bc;
	}

	public void setWtRiskDiseaseHis_ra(String wtRiskDiseaseHis_ra) {
		this.wtRiskDiseaseHis_ra = wtRiskDiseaseHis_ra;
	}

	public void setWtRiskDiseaseHis_op(String wtRiskDiseaseHis_op) {
		this.wtRiskDiseaseHis_op = wtRiskDiseaseHis_op;
	}

	public void setWtRiskDiseaseHis_hbv(String wtRiskDiseaseHis_hbv) {
		this.wtRiskDiseaseHis_hbv = wtRiskDiseaseHis_hbv;
	}

	public void setWtRiskDiseaseHis_lp(String wtRiskDiseaseHis_lp) {
		this.wtRiskDiseaseHis_lp = wtRiskDiseaseHis_lp;
	}

	public void setWtRiskDiseaseHis_cd(String wtRiskDiseaseHis_cd) {
		this.wtRiskDiseaseHis_cd = wtRiskDiseaseHis_cd;
	}

	public void setWtRiskDiseaseHis_constipation(String wtRiskDiseaseHis_constipation) {
		this.wtRiskDiseaseHis_constipation = wtRiskDiseaseHis_constipation;
	}

	public void setWtRiskDiseaseHis_pneum(String wtRiskDiseaseHis_pneum) {
		this.wtRiskDiseaseHis_pneum = wtRiskDiseaseHis_pneum;
	}

	public void setWtRiskDiseaseHis_tb(String wtRiskDiseaseHis_tb) {
		this.wtRiskDiseaseHis_tb = wtRiskDiseaseHis_tb;
	}

	public void setWtRiskDiseaseHis_secondaryOp(String wtRiskDiseaseHis_secondaryOp) {
		this.wtRiskDiseaseHis_secondaryOp = wtRiskDiseaseHis_secondaryOp;
	}

	public void setWtRiskDiseaseHis_ach(String wtRiskDiseaseHis_ach) {
		this.wtRiskDiseaseHis_ach = wtRiskDiseaseHis_ach;
	}

	/**
	 * A family value set here lands in a fixed slot of its person's group in item 7's answer.
	 */
	public void setWtRiskFamilyHis_diabF(String wtRiskFamilyHis_diabF) {
		this.wtRiskFamilyHis_diabF = wtRiskFamilyHis_diabF;
	}

	public void setWtRiskFamilyHis_hbpF(String wtRiskFamilyHis_hbpF) {
		this.wtRiskFamilyHis_hbpF = wtRiskFamilyHis_hbpF;
	}

	public void setWtRiskFamilyHis_lungF(String wtRiskFamilyHis_lungF) {
		this.wtRiskFamilyHis_lungF = wtRiskFamilyHis_lungF;
	}

	public void setWtRiskFamilyHis_pfF(String wtRiskFamilyHis_pfF) {
		this.wtRiskFamilyHis_pfF = wtRiskFamilyHis_pfF;
	}

	public void setWtRiskFamilyHis_ccF(String wtRiskFamilyHis_ccF) {
		this.wtRiskFamilyHis_ccF = wtRiskFamilyHis_ccF;
	}

	public void setWtRiskFamilyHis_ndF(String wtRiskFamilyHis_ndF) {
		this.wtRiskFamilyHis_ndF = wtRiskFamilyHis_ndF;
	}

	public void setWtRiskFamilyHis_chdF(String wtRiskFamilyHis_chdF) {
		this.wtRiskFamilyHis_chdF = wtRiskFamilyHis_chdF;
	}

	public void setWtRiskFamilyHis_diabM(String wtRiskFamilyHis_diabM) {
		this.wtRiskFamilyHis_diabM = wtRiskFamilyHis_diabM;
	}

	public void setWtRiskFamilyHis_hbpM(String wtRiskFamilyHis_hbpM) {
		this.wtRiskFamilyHis_hbpM = wtRiskFamilyHis_hbpM;
	}

	public void setWtRiskFamilyHis_lungM(String wtRiskFamilyHis_lungM) {
		this.wtRiskFamilyHis_lungM = wtRiskFamilyHis_lungM;
	}

	public void setWtRiskFamilyHis_pfM(String wtRiskFamilyHis_pfM) {
		this.wtRiskFamilyHis_pfM = wtRiskFamilyHis_pfM;
	}

	public void setWtRiskFamilyHis_ccM(String wtRiskFamilyHis_ccM) {
		this.wtRiskFamilyHis_ccM = wtRiskFamilyHis_ccM;
	}

	public void setWtRiskFamilyHis_ndM(String wtRiskFamilyHis_ndM) {
		this.wtRiskFamilyHis_ndM = wtRiskFamilyHis_ndM;
	}

	public void setWtRiskFamilyHis_chdM(String wtRiskFamilyHis_chdM) {
		this.wtRiskFamilyHis_chdM = wtRiskFamilyHis_chdM;
	}

	public void setWtRiskFamilyHis_bcM(String wtRiskFamilyHis_bcM) {
		this.wtRiskFamilyHis_bcM = wtRiskFamilyHis_bcM;
	}

	public void setWtRiskFamilyHis_diabSis(String wtRiskFamilyHis_diabSis) {
		this.wtRiskFamilyHis_diabSis = wtRiskFamilyHis_diabSis;
	}

	public void setWtRiskFamilyHis_hbpSis(String wtRiskFamilyHis_hbpSis) {
		this.wtRiskFamilyHis_hbpSis = wtRiskFamilyHis_hbpSis;
	}

	public void setWtRiskFamilyHis_lungSis(String wtRiskFamilyHis_lungSis) {
		this.wtRiskFamilyHis_lungSis = wtRiskFamilyHis_lungSis;
	}

	public void setWtRiskFamilyHis_pfSis(String wtRiskFamilyHis_pfSis) {
		this.wtRiskFamilyHis_pfSis = wtRiskFamilyHis_pfSis;
	}

	public void setWtRiskFamilyHis_ccSis(String wtRiskFamilyHis_ccSis) {
		this.wtRiskFamilyHis_ccSis = wtRiskFamilyHis_ccSis;
	}

	public void setWtRiskFamilyHis_ndSis(String wtRiskFamilyHis_ndSis) {
		this.wtRiskFamilyHis_ndSis = wtRiskFamilyHis_ndSis;
	}

	public void setWtRiskFamilyHis_bcSis(String wtRiskFamilyHis_bcSis) {
		this.wtRiskFamilyHis_bcSis = wtRiskFamilyHis_bcSis;
	}

	public void setWtRiskFamilyHis_diabBro(String wtRiskFamilyHis_diabBro) {
		this.wtRiskFamilyHis_diabBro = wtRiskFamilyHis_diabBro;
	}

	public void setWtRiskFamilyHis_hbpBro(String wtRiskFamilyHis_hbpBro) {
		this.wtRiskFamilyHis_hbpBro = wtRiskFamilyHis_hbpBro;
	}

	public void setWtRiskFamilyHis_lungBro(String wtRiskFamilyHis_lungBro) {
		this.wtRiskFamilyHis_lungBro = wtRiskFamilyHis_lungBro;
	}

	public void setWtRiskFamilyHis_pfBro(String wtRiskFamilyHis_pfBro) {
		this.wtRiskFamilyHis_pfBro = wtRiskFamilyHis_pfBro;
	}

	public void setWtRiskFamilyHis_ccBro(String wtRiskFamilyHis_ccBro) {
		this.wtRiskFamilyHis_ccBro = wtRiskFamilyHis_ccBro;
	}

	public void setWtRiskFamilyHis_ndBro(String wtRiskFamilyHis_ndBro) {
		this.wtRiskFamilyHis_ndBro = wtRiskFamilyHis_ndBro;
	}

	public void setWtRiskFamilyHis_chdF55(String wtRiskFamilyHis_chdF55) {
		this.wtRiskFamilyHis_chdF55 = wtRiskFamilyHis_chdF55;
	}

	public void setWtRiskFamilyHis_chdM55(String wtRiskFamilyHis_chdM55) {
		this.wtRiskFamilyHis_chdM55 = wtRiskFamilyHis_chdM55;
	}

	public void setWtRiskSmoke_smokingStatus(String wtRiskSmoke_smokingStatus) {
		this.wtRiskSmoke_smokingStatus = wtRiskSmoke_smokingStatus;
	}

	public void setWtRiskSmoke_firstSmoke(String wtRiskSmoke_firstSmoke) {
		this.wtRiskSmoke_firstSmoke = wtRiskSmoke_firstSmoke;
	}

	/**
	 * Takes the entity's code; mode 1 swaps "1" and "2" when showing it, and any other value is
	 * never shown.
	 */
	public void setWtRiskSmoke_giveUpSmoke(String wtRiskSmoke_giveUpSmoke) {
		this.wtRiskSmoke_giveUpSmoke = wtRiskSmoke_giveUpSmoke;
	}

	public void setWtRiskSmoke_smokeMore(String wtRiskSmoke_smokeMore) {
		this.wtRiskSmoke_smokeMore = wtRiskSmoke_smokeMore;
	}

	public void setWtRiskSmoke_smokeBed(String wtRiskSmoke_smokeBed) {
		this.wtRiskSmoke_smokeBed = wtRiskSmoke_smokeBed;
	}

	public void setWtRiskSmoke_smokePlaces(String wtRiskSmoke_smokePlaces) {
		this.wtRiskSmoke_smokePlaces = wtRiskSmoke_smokePlaces;
	}

	public void setWtRiskSmoke_dailyAmount(String wtRiskSmoke_dailyAmount) {
		this.wtRiskSmoke_dailyAmount = wtRiskSmoke_dailyAmount;
	}

	public void setWtRiskSmoke_smokeStartAge(String wtRiskSmoke_smokeStartAge) {
		this.wtRiskSmoke_smokeStartAge = wtRiskSmoke_smokeStartAge;
	}

	public void setWtRiskSmoke_smokeEndAge(String wtRiskSmoke_smokeEndAge) {
		this.wtRiskSmoke_smokeEndAge = wtRiskSmoke_smokeEndAge;
	}

	public void setWtRiskSmoke_passiveFreq(String wtRiskSmoke_passiveFreq) {
		this.wtRiskSmoke_passiveFreq = wtRiskSmoke_passiveFreq;
	}

	public void setWtRiskSmoke_passiveLength(String wtRiskSmoke_passiveLength) {
		this.wtRiskSmoke_passiveLength = wtRiskSmoke_passiveLength;
	}

	/**
	 * An F value other than exactly "N", "D" or "W" encodes as an unselected group, and its N and
	 * Q values are then not written into the list.
	 */
	public void setWtRiskNur_crF(String wtRiskNur_crF) {
		this.wtRiskNur_crF = wtRiskNur_crF;
	}

	public void setWtRiskNur_crN(String wtRiskNur_crN) {
		this.wtRiskNur_crN = wtRiskNur_crN;
	}

	public void setWtRiskNur_crQ(String wtRiskNur_crQ) {
		this.wtRiskNur_crQ = wtRiskNur_crQ;
	}

	public void setWtRiskNur_meatF(String wtRiskNur_meatF) {
		this.wtRiskNur_meatF = wtRiskNur_meatF;
	}

	public void setWtRiskNur_meatN(String wtRiskNur_meatN) {
		this.wtRiskNur_meatN = wtRiskNur_meatN;
	}

	public void setWtRiskNur_meatQ(String wtRiskNur_meatQ) {
		this.wtRiskNur_meatQ = wtRiskNur_meatQ;
	}

	public void setWtRiskNur_cocF(String wtRiskNur_cocF) {
		this.wtRiskNur_cocF = wtRiskNur_cocF;
	}

	public void setWtRiskNur_cocN(String wtRiskNur_cocN) {
		this.wtRiskNur_cocN = wtRiskNur_cocN;
	}

	public void setWtRiskNur_cocQ(String wtRiskNur_cocQ) {
		this.wtRiskNur_cocQ = wtRiskNur_cocQ;
	}

	public void setWtRiskNur_fishF(String wtRiskNur_fishF) {
		this.wtRiskNur_fishF = wtRiskNur_fishF;
	}

	public void setWtRiskNur_fishN(String wtRiskNur_fishN) {
		this.wtRiskNur_fishN = wtRiskNur_fishN;
	}

	public void setWtRiskNur_fishQ(String wtRiskNur_fishQ) {
		this.wtRiskNur_fishQ = wtRiskNur_fishQ;
	}

	public void setWtRiskNur_eggF(String wtRiskNur_eggF) {
		this.wtRiskNur_eggF = wtRiskNur_eggF;
	}

	public void setWtRiskNur_eggN(String wtRiskNur_eggN) {
		this.wtRiskNur_eggN = wtRiskNur_eggN;
	}

	public void setWtRiskNur_eggQ(String wtRiskNur_eggQ) {
		this.wtRiskNur_eggQ = wtRiskNur_eggQ;
	}

	public void setWtRiskNur_milkF(String wtRiskNur_milkF) {
		this.wtRiskNur_milkF = wtRiskNur_milkF;
	}

	public void setWtRiskNur_milkN(String wtRiskNur_milkN) {
		this.wtRiskNur_milkN = wtRiskNur_milkN;
	}

	public void setWtRiskNur_milkQ(String wtRiskNur_milkQ) {
		this.wtRiskNur_milkQ = wtRiskNur_milkQ;
	}

	public void setWtRiskNur_beanF(String wtRiskNur_beanF) {
		this.wtRiskNur_beanF = wtRiskNur_beanF;
	}

	public void setWtRiskNur_beanN(String wtRiskNur_beanN) {
		this.wtRiskNur_beanN = wtRiskNur_beanN;
	}

	public void setWtRiskNur_beanQ(String wtRiskNur_beanQ) {
		this.wtRiskNur_beanQ = wtRiskNur_beanQ;
	}

	public void setWtRiskNur_soybeanMilkF(String wtRiskNur_soybeanMilkF) {
		this.wtRiskNur_soybeanMilkF = wtRiskNur_soybeanMilkF;
	}

	public void setWtRiskNur_soybeanMilkN(String wtRiskNur_soybeanMilkN) {
		this.wtRiskNur_soybeanMilkN = wtRiskNur_soybeanMilkN;
	}

	public void setWtRiskNur_soybeanMilkQ(String wtRiskNur_soybeanMilkQ) {
		this.wtRiskNur_soybeanMilkQ = wtRiskNur_soybeanMilkQ;
	}

	public void setWtRiskNur_vegetableF(String wtRiskNur_vegetableF) {
		this.wtRiskNur_vegetableF = wtRiskNur_vegetableF;
	}

	public void setWtRiskNur_vegetableN(String wtRiskNur_vegetableN) {
		this.wtRiskNur_vegetableN = wtRiskNur_vegetableN;
	}

	public void setWtRiskNur_vegetableQ(String wtRiskNur_vegetableQ) {
		this.wtRiskNur_vegetableQ = wtRiskNur_vegetableQ;
	}

	public void setWtRiskNur_ffruF(String wtRiskNur_ffruF) {
		this.wtRiskNur_ffruF = wtRiskNur_ffruF;
	}

	public void setWtRiskNur_ffruN(String wtRiskNur_ffruN) {
		this.wtRiskNur_ffruN = wtRiskNur_ffruN;
	}

	public void setWtRiskNur_ffruQ(String wtRiskNur_ffruQ) {
		this.wtRiskNur_ffruQ = wtRiskNur_ffruQ;
	}

	/**
	 * Each character of the value becomes one option in item 22's answer, so multi-character codes
	 * cannot be stored here.
	 */
	public void setWtRiskNur_eatingHabits(String wtRiskNur_eatingHabits) {
		this.wtRiskNur_eatingHabits = wtRiskNur_eatingHabits;
	}

	public void setWtRiskNur_waterSource(String wtRiskNur_waterSource) {
		this.wtRiskNur_waterSource = wtRiskNur_waterSource;
	}

	public void setWtRiskNur_edibleExpiredFood(String wtRiskNur_edibleExpiredFood) {
		this.wtRiskNur_edibleExpiredFood = wtRiskNur_edibleExpiredFood;
	}

	public void setWtRiskNur_drinkingStatus(String wtRiskNur_drinkingStatus) {
		this.wtRiskNur_drinkingStatus = wtRiskNur_drinkingStatus;
	}

	public void setWtRiskNur_drinkingFreq(String wtRiskNur_drinkingFreq) {
		this.wtRiskNur_drinkingFreq = wtRiskNur_drinkingFreq;
	}

	/**
	 * Sport values set here are paired with their partner field in items 27 to 30; a comma inside
	 * a value would break that pairing on the way back.
	 */
	public void setWtRiskSport_HActivityFreq(String wtRiskSport_HActivityFreq) {
		this.wtRiskSport_HActivityFreq = wtRiskSport_HActivityFreq;
	}

	public void setWtRiskSport_HActTimLength(String wtRiskSport_HActTimLength) {
		this.wtRiskSport_HActTimLength = wtRiskSport_HActTimLength;
	}

	public void setWtRiskSport_MActivityFreq(String wtRiskSport_MActivityFreq) {
		this.wtRiskSport_MActivityFreq = wtRiskSport_MActivityFreq;
	}

	public void setWtRiskSport_MActTimLength(String wtRiskSport_MActTimLength) {
		this.wtRiskSport_MActTimLength = wtRiskSport_MActTimLength;
	}

	public void setWtRiskSport_LActivityFreq(String wtRiskSport_LActivityFreq) {
		this.wtRiskSport_LActivityFreq = wtRiskSport_LActivityFreq;
	}

	public void setWtRiskSport_LActTimLength(String wtRiskSport_LActTimLength) {
		this.wtRiskSport_LActTimLength = wtRiskSport_LActTimLength;
	}

	public void setWtRiskSport_sedentaryHours(String wtRiskSport_sedentaryHours) {
		this.wtRiskSport_sedentaryHours = wtRiskSport_sedentaryHours;
	}

	public void setWtRiskSport_sedentaryMinutes(String wtRiskSport_sedentaryMinutes) {
		this.wtRiskSport_sedentaryMinutes = wtRiskSport_sedentaryMinutes;
	}

	public void setWtRiskSleep_sleepStatus(String wtRiskSleep_sleepStatus) {
		this.wtRiskSleep_sleepStatus = wtRiskSleep_sleepStatus;
	}

	public void setWtRiskSleep_sleepTime(String wtRiskSleep_sleepTime) {
		this.wtRiskSleep_sleepTime = wtRiskSleep_sleepTime;
	}

	public void setWtRiskSleep_sleepMedi(String wtRiskSleep_sleepMedi) {
		this.wtRiskSleep_sleepMedi = wtRiskSleep_sleepMedi;
	}

	public void setWtRiskSpirit_spirit01(String wtRiskSpirit_spirit01) {
		this.wtRiskSpirit_spirit01 = wtRiskSpirit_spirit01;
	}

	public void setWtRiskSpirit_spirit02(String wtRiskSpirit_spirit02) {
		this.wtRiskSpirit_spirit02 = wtRiskSpirit_spirit02;
	}

	public void setWtRiskSpirit_spirit03(String wtRiskSpirit_spirit03) {
		this.wtRiskSpirit_spirit03 = wtRiskSpirit_spirit03;
	}

	public void setWtRiskSpirit_spirit04(String wtRiskSpirit_spirit04) {
		this.wtRiskSpirit_spirit04 = wtRiskSpirit_spirit04;
	}

	public void setWtRiskSpirit_spirit05(String wtRiskSpirit_spirit05) {
		this.wtRiskSpirit_spirit05 = wtRiskSpirit_spirit05;
	}

	public void setWtRiskSpirit_spirit06(String wtRiskSpirit_spirit06) {
		this.wtRiskSpirit_spirit06 = wtRiskSpirit_spirit06;
	}

	public void setWtRiskSpirit_spirit07(String wtRiskSpirit_spirit07) {
		this.wtRiskSpirit_spirit07 = wtRiskSpirit_spirit07;
	}

	public void setWtRiskSpirit_spirit08(String wtRiskSpirit_spirit08) {
		this.wtRiskSpirit_spirit08 = wtRiskSpirit_spirit08;
	}

	public void setWtRiskSpirit_spirit09(String wtRiskSpirit_spirit09) {
		this.wtRiskSpirit_spirit09 = wtRiskSpirit_spirit09;
	}

	public void setWtRiskLiving_pollut(String wtRiskLiving_pollut) {
		this.wtRiskLiving_pollut = wtRiskLiving_pollut;
	}

	public void setWtRiskLiving_cook(String wtRiskLiving_cook) {
		this.wtRiskLiving_cook = wtRiskLiving_cook;
	}

	public void setWtRiskLiving_hot(String wtRiskLiving_hot) {
		this.wtRiskLiving_hot = wtRiskLiving_hot;
	}

	public void setWtRiskLiving_equip(String wtRiskLiving_equip) {
		this.wtRiskLiving_equip = wtRiskLiving_equip;
	}

	public void setWtRiskLiving_heat(String wtRiskLiving_heat) {
		this.wtRiskLiving_heat = wtRiskLiving_heat;
	}

	public void setWtRiskLiving_air(String wtRiskLiving_air) {
		this.wtRiskLiving_air = wtRiskLiving_air;
	}

	public void setWtRiskMenstruation_firstMenstrualAge(String wtRiskMenstruation_firstMenstrualAge) {
		this.wtRiskMenstruation_firstMenstrualAge = wtRiskMenstruation_firstMenstrualAge;
	}

	public void setWtRiskMenstruation_isBirth(String wtRiskMenstruation_isBirth) {
		this.wtRiskMenstruation_isBirth = wtRiskMenstruation_isBirth;
	}

	public void setWtRiskMenstruation_firstBirthAge(String wtRiskMenstruation_firstBirthAge) {
		this.wtRiskMenstruation_firstBirthAge = wtRiskMenstruation_firstBirthAge;
	}

	public void setWtRiskMenstruation_numberOfBirths(String wtRiskMenstruation_numberOfBirths) {
		this.wtRiskMenstruation_numberOfBirths = wtRiskMenstruation_numberOfBirths;
	}

	public void setWtRiskMenstruation_timesOfBreastFeeding(String wtRiskMenstruation_timesOfBreastFeeding) {
		this.wtRiskMenstruation_timesOfBreastFeeding = wtRiskMenstruation_timesOfBreastFeeding;
	}

	public void setWtRiskMenstruation_birthControlPills(String wtRiskMenstruation_birthControlPills) {
		this.wtRiskMenstruation_birthControlPills = wtRiskMenstruation_birthControlPills;
	}

	public void setWtRiskMenstruation_isMenopause(String wtRiskMenstruation_isMenopause) {
		this.wtRiskMenstruation_isMenopause = wtRiskMenstruation_isMenopause;
	}

	public void setWtRiskMenstruation_menopauseAge(String wtRiskMenstruation_menopauseAge) {
		this.wtRiskMenstruation_menopauseAge = wtRiskMenstruation_menopauseAge;
	}

	public void setWtRiskMenstruation_estrogenUse(String wtRiskMenstruation_estrogenUse) {
		this.wtRiskMenstruation_estrogenUse = wtRiskMenstruation_estrogenUse;
	}

	public void setWtRiskMenstruation_timesOfEstrogenUse(String wtRiskMenstruation_timesOfEstrogenUse) {
		this.wtRiskMenstruation_timesOfEstrogenUse = wtRiskMenstruation_timesOfEstrogenUse;
	}

	/**
	 * A comma inside any of the 13 item 59 values would shift every later position when mode 2
	 * splits the answer.
	 */
	public void setWtRiskMedical_bodyHeight(String wtRiskMedical_bodyHeight) {
		this.wtRiskMedical_bodyHeight = wtRiskMedical_bodyHeight;
	}

	public void setWtRiskMedical_bodyWeight(String wtRiskMedical_bodyWeight) {
		this.wtRiskMedical_bodyWeight = wtRiskMedical_bodyWeight;
	}

	public void setWtRiskMedical_cholesterol(String wtRiskMedical_cholesterol) {
		this.wtRiskMedical_cholesterol = wtRiskMedical_cholesterol;
	}

	public void setWtRiskMedical_triglycerin(String wtRiskMedical_triglycerin) {
		this.wtRiskMedical_triglycerin = wtRiskMedical_triglycerin;
	}

	public void setWtRiskMedical_hdlc(String wtRiskMedical_hdlc) {
		this.wtRiskMedical_hdlc = wtRiskMedical_hdlc;
	}

	public void setWtRiskMedical_ldlc(String wtRiskMedical_ldlc) {
		this.wtRiskMedical_ldlc = wtRiskMedical_ldlc;
	}

	public void setWtRiskMedical_fastingBg(String wtRiskMedical_fastingBg) {
		this.wtRiskMedical_fastingBg = wtRiskMedical_fastingBg;
	}

	public void setWtRiskMedical_unitType(String wtRiskMedical_unitType) {
		this.wtRiskMedical_unitType = wtRiskMedical_unitType;
	}

	public void setWtRiskMedical_waistLine(String wtRiskMedical_waistLine) {
		this.wtRiskMedical_waistLine = wtRiskMedical_waistLine;
	}

	public void setWtRiskMedical_hipCircum(String wtRiskMedical_hipCircum) {
		this.wtRiskMedical_hipCircum = wtRiskMedical_hipCircum;
	}

	public void setWtRiskMedical_dbp(String wtRiskMedical_dbp) {
		this.wtRiskMedical_dbp = wtRiskMedical_dbp;
	}

	public void setWtRiskMedical_sbp(String wtRiskMedical_sbp) {
		this.wtRiskMedical_sbp = wtRiskMedical_sbp;
	}

	/**
	 * TScore is the last of item 59's thirteen slots; a missing value there is sent as a single
	 * space so the slot survives splitting.
	 */
	public void setWtRiskMedical_TScore(String wtRiskMedical_TScore) {
		this.wtRiskMedical_TScore = wtRiskMedical_TScore;
	}

	public void setWtRiskMedical_eb(String wtRiskMedical_eb) {
		this.wtRiskMedical_eb = wtRiskMedical_eb;
	}

	public void setWtRiskMedical_mammographyXray(String wtRiskMedical_mammographyXray) {
		this.wtRiskMedical_mammographyXray = wtRiskMedical_mammographyXray;
	}

	public void setWtRiskMedical_breastLumps(String wtRiskMedical_breastLumps) {
		this.wtRiskMedical_breastLumps = wtRiskMedical_breastLumps;
	}

}
