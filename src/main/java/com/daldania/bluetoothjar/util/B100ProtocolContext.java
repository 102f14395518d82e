/*
 * Constants for the B100 packet protocol: marker and version bytes, device, data and business type
 * codes, field offsets and lengths, and sizes derived from them for the 1.x and 2.0 layouts. The
 * 1.x header has a two-byte device type and a length-prefixed serial; the 2.0 header uses one-byte
 * device and business types and a fixed four-byte id. Derived sizes come to a 10-byte header in
 * 1.x and 7 in 2.0, a 2-byte trailer, a response block of at least 6 or 5, and a minimum response
 * package of 18 or 14. The ECG offsets count from the start of the message body, not the package.
 */
package com.daldania.bluetoothjar.util;

/**
 * 协议初始化数据定义
 */
public class B100ProtocolContext {
    /***************************************************************************
     * 包头版本号
     */
    /** 包头 */
    public final static byte    PACKAGE_HEAD                           = (byte) 0xAA;
    /** 包主版本 */
    public final static byte    PACKAGE_MAIN_VER                       = 0x01;
    /** 包子版本 */
    public final static byte    PACKAGE_SUB_VER                        = 0x00;
    /**
     * Sub-version 1 is written into 1.x request headers and accepted, along with 0, by
     * checkBcpHead; businessParse routes it to ecgDataParse_1_1.
     */
    public final static byte    PACKAGE_SUB_VER_1                      = 0x01;
    /**
     * Sub-version 2 marks the 2.0 layout built by sendReqEcgDataCmd_2_0; of the two header checks
     * only checkBcpHead_2_0 accepts it, and businessParse routes it to ecgDataParse_1_2.
     */
    public final static byte    PACKAGE_SUB_VER_2                      = 0x02;
    /** 包尾 */
    public final static byte    PACKAGE_END                            = (byte) 0xFF;
    
    /***************************************************************************
     * 设备类型
     */
    /** 注册广播*/
    public static final short   DEVICE_TYPE_BROADCAST                       = -1;
    /** 心电设备 */
    public static final short   DEVICE_TYPE_ECG                           = 1;
    /** 心电盒子 */
    public static final short   DEVICE_TYPE_ECG_BOX                         = 2;
    /** M2 */
    public static final short   DEVICE_TYPE_M2                            = 3;
    /** E200 */
    public static final short   DEVICE_TYPE_E200                            = 4;
    /** X100 */
    public static final short   DEVICE_TYPE_X100                            = 5;

    
    /** B100 */
    public static final short   DEVICE_TYPE_B100                            = 6;
    /***************************************************************************
     * 数据类型
     */
    /** 心电*/
    public static final short   DATA_TYPE_ECG                               = 0;
    /** 血压*/
    public static final short   DATA_TYPE_BLOOD_PRESS                       = 1;
    /** 血氧*/
    public static final short   DATA_TYPE_BLOOD_OXYGEN                      = 2;
    /** 血糖*/
    public static final short   DATA_TYPE_BLOOD_SUGAR                       = 3;
    /***************************************************************************
     * 业务类型
     */
    /** 请求建立通讯链路*/
    public static final short   BUSINESS_TYPE_CONNECT                       = 1;
    /** 请求发送心电数据*/
    public static final short   BUSINESS_TYPE_REQUEST_DATA                  = 2;
    /** 发送心电数据*/
    public static final short   BUSINESS_TYPE_SEND_DATA_FINISH              = 3;
    /** 业务错误*/
    public static final short   BUSINESS_TYPE_NONE                          = 0;
    
    /***************************************************************************
     * 包头数据偏移
     */
    /** 包主版本  */
    public final static int     ITEM_0FFSET_MAIN_VER                   = 1;
    /** 包子版本  */
    public final static int     ITEM_0FFSET_SUB_VER                    = 2;
    /** 设备类型 */
    public final static int     ITEM_0FFSET_DEVICE_TYPE                = 3;
    /** 设备序列长度  */
    public final static int     ITEM_0FFSET_EQMT_NO_LENGTH             = 5;
    /** 设备序列  */
    public final static int     ITEM_0FFSET_EQMT_NO                    = 6;
    /**
     * The 2.0 header has no serial length byte, so this shares offset 4 with the id itself.
     */
    public final static int     ITEM_0FFSET_EQMT_NO_LENGTH_1           = 4;
    /**
     * The 2.0 id starts at 4, directly after the one-byte device type at 3, and runs
     * ITEM_LENGTH_EQMT_NO_1 (4) bytes, so the business type lands at 8.
     */
    public final static int     ITEM_0FFSET_EQMT_NO_1                  = 4;

    /***************************************************************************
     * 包头数据长度
     */
    /** 包头  */
    public final static int     ITEM_LENGTH_PACKAGE_HEAD               = 1;
    /** 包主版本  */
    public final static int     ITEM_LENGTH_MAIN_VER                   = 1;
    /** 包子版本  */
    public final static int     ITEM_LENGTH_SUB_VER                    = 1;
    /** 设备类型 */
    public final static int     ITEM_LENGTH_DEVICE_TYPE                = 2;
    /**
     * One-byte device type of the 2.0 header; the 2.0 offset sums and BCP_HEAD_LENGTH_1 use it in
     * place of ITEM_LENGTH_DEVICE_TYPE.
     */
    public final static int     ITEM_LENGTH_DEVICE_TYPE_1              = 1;
    /** 设备序列长度  */
    public final static int     ITEM_LENGTH_EQMT_NO_LENGTH             = 1;


    /** 设备序列 */
    public final static int     ITEM_LENGTH_EQMT_NO_LENGTH_1           = 0;
    /** 设备序列 */
    public final static int     ITEM_LENGTH_EQMT_NO_1                  = 4;
    /** 设备状态 */
    public final static int     ITEM_LENGTH_DEVICESTATUS               = 1;
    /** 业务类型 */
    public final static int     ITEM_LENGTH_BUSINESS_TYPE              = 2;
    /**
     * One-byte business type of the 2.0 header; its top bit marks a response, so 0x80 is
     * subtracted before the value is used.
     */
    public final static int     ITEM_LENGTH_BUSINESS_TYPE_1            = 1;
    /** 请求数据类型 */
    public final static int     ITEM_LENGTH_REQ_DATA_TYPE              = 2;
    /** 业务包长*/
    public final static int     ITEM_LENGTH_BUSINESS_BODY_LENGTH       = 2;
    
    /** 包尾 */
    public final static int     ITEM_LENGTH_PACKAGE_END                = 1;

    /** 校验 */
    public final static int     ITEM_LENGTH_CHECK_CODE                 = 1;
    /** 包头  */
    public final static int     ITEM_OFFSET_PACKAGE_HEAD               = 0;
    

    /** 心率 */
    public final static int     ITEM_OFFSET_ECG_PACKAGE_HEART_RATE     = 1;
    /** 导联状态 */
    public final static int     ITEM_OFFSET_ECG_PACKAGE_LEAD_PAD_STATUS= 0;
    /** 心率 */
    public final static int     ITEM_LENGTH_ECG_PACKAGE_HEART_RATE     = 2;
    /** 导联状态 */
    public final static int     ITEM_LENGTH_ECG_PACKAGE_LEAD_PAD_STATUS= 1;
    /** 告警数目 */
    public final static int     ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM      = 3;
    /** 告警类型 */
    public final static int     ITEM_OFFSET_ECG_PACKAGE_ALARM_LIST     = 4;
    /** 数据长度 */
    public final static int     ITEM_OFFSET_ECG_PACKAGE_DATA_LENGTH    = 4;
    /**
     * Same offset 3 as ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM; in sub-version 0 bodies that byte is the
     * single alarm entry.
     */
    public final static int     ITEM_OFFSET_ECG_PACKAGE_ALARM_TYPE     = 3;
    /** 包体*/
    public final static int     ITEM_OFFSET_ECG_PACKAGE_DATA           = 6;

    /** 告警数目*/
    public final static int     ITEM_LENGTH_ECG_PACKAGE_ALARM_NUM      = 1;

    /**
     * ecgDataParse_1_0 sizes its alarm list by this, so sub-version 0 bodies carry exactly one
     * alarm byte and the sample byte count follows at offset 4.
     */
    public final static int     ITEM_LENGTH_ECG_PACKAGE_ALARM_TYPE     = 1;

    /** 包体长度 */
    public final static int     ITEM_LENGTH_ECG_PACKAGE_DATA_LENGTH    = 2;
    
    /***************************************************************************
     * 响应
     */
    /** 响应消息是否正确*/
    public final static int     ITEM_LENGTH_RSP_CODE                   = 2;
    /**
     * One-byte response code of the 2.0 layout; ITEM_LENGTH_RSP_CODE / ITEM_LENGTH_RSP_CODE_1 = 2
     * is the step both response parsers use to skip the two-byte block length.
     */
    public final static int     ITEM_LENGTH_RSP_CODE_1                 = 1;
    /** 业务包长   */
    public final static int     ITEM_LENGTH_RSP_MSG_LENGTH             = 4;
    /**
     * Compared in two roles: against the response code in businessParse, where any other value
     * throws ResponseErrorException, and against the business type in the response parsers, where
     * the value 1 takes its own branch.
     */
    public final static short   RESPONSE_OK                            = 1;
    /**
     * businessParse compares codes only with RESPONSE_OK, so 0 and every other code except 1 lead
     * to the same exception.
     */
    public final static short   RESPONSE_FAIL                          = 0;
    
    /***************************************************************************
     * 封装数据长度信息
     */
    /** 除去序列号的部分*/
    public final static int     BCP_HEAD_LENGTH                        = ITEM_LENGTH_PACKAGE_HEAD + ITEM_LENGTH_MAIN_VER
                                                                               + ITEM_LENGTH_SUB_VER + ITEM_LENGTH_DEVICE_TYPE
                                                                               + ITEM_LENGTH_EQMT_NO_LENGTH 
                                                                               + ITEM_LENGTH_BUSINESS_TYPE
                                                                               + ITEM_LENGTH_BUSINESS_BODY_LENGTH ;
    /** 2.0协议包头，除去序列号的部分*/
    public final static int     BCP_HEAD_LENGTH_1                      = ITEM_LENGTH_PACKAGE_HEAD + ITEM_LENGTH_MAIN_VER
                                                                               + ITEM_LENGTH_SUB_VER + ITEM_LENGTH_DEVICE_TYPE_1
                                                                               + ITEM_LENGTH_EQMT_NO_LENGTH_1 
                                                                               + ITEM_LENGTH_BUSINESS_TYPE_1
                                                                               + ITEM_LENGTH_BUSINESS_BODY_LENGTH;
    /** 校验码和包尾  */
    public final static int     BCP_END_LENGTH                         = ITEM_LENGTH_CHECK_CODE + ITEM_LENGTH_PACKAGE_END;
    /** 响应数据 */
    public final static int     BCP_RSP_LENGTH                         = ITEM_LENGTH_RSP_CODE + ITEM_LENGTH_RSP_MSG_LENGTH;
    /** 2.0协议响应数据  */
    public final static int     BCP_RSP_LENGTH_1                       = ITEM_LENGTH_RSP_CODE_1 + ITEM_LENGTH_RSP_MSG_LENGTH;
    /** 最小响应包，除去序列号  */
    public final static int     BCP_RSP_PACKAGE_LENGTH                 = BCP_HEAD_LENGTH + BCP_RSP_LENGTH
                                                                               + BCP_END_LENGTH;
    /** 2.0协议最小响应包  */
    public final static int     BCP_RSP_PACKAGE_LENGTH_1               = BCP_HEAD_LENGTH_1 + BCP_RSP_LENGTH_1
                                                                               + BCP_END_LENGTH;
}
