/*
 * Builds ECG data-request packets for a B100 device and parses its responses into HeartDataType
 * objects, for a 1.x layout and a 2.0 layout. The 1.x path runs praseRecvData, then
 * checkRspPackage, then businessParse, then one of the ecgDataParse methods. The 2.0 path runs
 * praseRecvData_2_0, then checkRspPackage_2_0, then the same businessParse. Each stage checks
 * bounds, header fields, length fields and the two-byte trailer (check byte plus PACKAGE_END),
 * logs and returns null on a mismatch, and only a non-OK response code inside a data response
 * throws ResponseErrorException. Multi-byte fields are read low byte first, matching how the
 * builders write them, and the static eqmtNo array is state shared by header building, header
 * checking and response parsing.
 */
package com.daldania.bluetoothjar.util;

import android.util.Log;

import com.daldania.bluetoothjar.core.ResponseErrorException;

/**
 * B100设备ECG数据协议解析
 */
public class B100 {

    private static final boolean D = false;
    /**
     * 解析1.0协议的ECG数据包
     * 
     * @param data
     *            包体
     * @param heartBeat
     *            心率
     */
    private HeartDataType ecgDataParse_1_0(byte[] data, int heartBeat) {
        // Layout read here for sub-version 0: one alarm byte at offset 3, a two-byte sample byte
        // count at 4..5, then samples from offset 6 with two bytes per sample, each reduced to one
        // byte by ConvertEcgData16U. Returns null when data is null, too short for any step, or
        // the count is zero. Example: a count of 4 needs data.length of at least 10 and yields 2
        // samples.
        byte[] alarmList = null;
        int cachePos = 0;
        /*若解析数据有误，直接返回NULL*/
        if (null == data || data.length <= B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM) {
            return null;
        }

/*解析告警列表*/
        alarmList = new byte[B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_ALARM_TYPE];
        // Only one alarm byte is kept, taken from the alarm-number position itself; the list size
        // is fixed by ITEM_LENGTH_ECG_PACKAGE_ALARM_TYPE (1).
        alarmList[0] = data[B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM];
        // Steps past that byte to offset 4, where the byte count starts.
        cachePos = B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM
                + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_ALARM_TYPE;

/*ECG数据的原始数据*/
        if (cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_DATA_LENGTH > data.length) {
            return null;
        }
        // Byte count of the sample area, low byte at cachePos; a zero count is rejected next
        // instead of producing an empty result.
        final int dataLength = DataUtil.getU16Value(data[cachePos + 1], data[cachePos]);
        if (0 == dataLength) {
            return null;
        }
        cachePos = cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_DATA_LENGTH;
        // Rejects a count that runs past the buffer, e.g. count 10 starting at offset 6 needs at
        // least 16 bytes.
        if (cachePos + dataLength > data.length) {
            return null;
        }
        // Capacity is half the byte count; an odd count drops its last byte because the loop
        // requires k + 1 < dataLength.
        HeartDataType dataType = new HeartDataType(dataLength / 2);
        dataType.setAlarmList(alarmList);
        dataType.setHeartBeat(heartBeat);
        
        byte[] ecgData = new byte[dataLength / 2];
        // k walks byte pairs and i the output sample; the byte at the higher index is passed as
        // the high half.
        for (int k = 0, i = 0; k + 1 < dataLength; k = k + 2, i++) {
            ecgData[i] = ConvertEcgData16U(data[cachePos + 1 + k], data[cachePos + 0 + k]);
        }
        dataType.setECGData(ecgData, 0, ecgData.length);
        return dataType;
    }
    /**
     * Same framing as the sub-version 0 parser, except that data[3] is an alarm count followed by
     * that many alarm bytes and samples are copied one byte each without conversion. Example:
     * data[3] = 2 puts alarms at 4..5, the byte count at 6..7 and samples from 8.
     */
    private HeartDataType ecgDataParse_1_1(byte[] data, int heartBeat) {
        byte[] alarmList = null;
        int cachePos = B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM;
        /*若解析数据有误，直接返回NULL*/
        if (null == data || data.length <= B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM) {
            Log.e("B100", "ecgDataParse_1_1 error");
            return null;
        }

/*解析告警列表*/
        if (0 == data[B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM]) {
            // A zero count leaves alarmList null, so the HeartDataType receives null rather than
            // an empty array.
            alarmList = null;
            cachePos = cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_ALARM_NUM;
        } else {
            // The count is a signed byte; adding 256 to negatives gives 0..255, e.g. (byte) 0xC8 =
            // -56 becomes 200.
            int length = data[B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM];
            if (length < 0) {
                length = length + 256;
            }
            alarmList = new byte[length];
            cachePos = cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_ALARM_NUM;
            // The alarm bytes must fit before the two-byte count after them can be read.
            if (cachePos + alarmList.length > data.length) {
                Log.e("B100", "ecgDataParse_1_1 error");
                return null;
            }
            System.arraycopy(data, cachePos, alarmList, 0, alarmList.length);
            cachePos = cachePos + alarmList.length;
        }

/*ECG数据的原始数据*/
        if (cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_DATA_LENGTH > data.length) {
            Log.e("B100", "ecgDataParse_1_1 error");
            return null;
        }
        final int dataLength = DataUtil.getU16Value(data[cachePos + 1], data[cachePos]);
        if (0 == dataLength) {
            Log.e("B100", "ecgDataParse_1_1 error");
            return null;
        }
        cachePos = cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_DATA_LENGTH;
        if (cachePos + dataLength > data.length) {
            Log.e("B100", "ecgDataParse_1_1 error");
            return null;
        }
        // Capacity equals the byte count here: one sample per byte.
        HeartDataType dataType = new HeartDataType(dataLength);
        dataType.setAlarmList(alarmList);
        dataType.setHeartBeat(heartBeat);
        
        byte[] ecgData = new byte[dataLength];
        for (int k = 0; k < dataLength; k++) {
            ecgData[k] = data[cachePos + k];
        }
        dataType.setECGData(ecgData, 0, ecgData.length);
        return dataType;
    }
    /**
     * Same layout, steps and log text as ecgDataParse_1_1; businessParse selects it for
     * sub-version PACKAGE_SUB_VER_2.
     */
    private HeartDataType ecgDataParse_1_2(byte[] data, int heartBeat) {
        byte[] alarmList = null;
        int cachePos = B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM;
        /*若解析数据有误，直接返回NULL*/
        if (null == data || data.length <= B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM) {
            Log.e("B100", "ecgDataParse_1_1 error");
            return null;
        }

/*解析告警列表*/
        if (0 == data[B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM]) {
            alarmList = null;
            cachePos = cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_ALARM_NUM;
        } else {
            int length = data[B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_ALARM_NUM];
            if (length < 0) {
                length = length + 256;
            }
            alarmList = new byte[length];
            cachePos = cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_ALARM_NUM;
            if (cachePos + alarmList.length > data.length) {
                Log.e("B100", "ecgDataParse_1_1 error");
                return null;
            }
            System.arraycopy(data, cachePos, alarmList, 0, alarmList.length);
            cachePos = cachePos + alarmList.length;
        }

/*ECG数据的原始数据*/
        if (cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_DATA_LENGTH > data.length) {
            Log.e("B100", "ecgDataParse_1_1 error");
            return null;
        }
        final int dataLength = DataUtil.getU16Value(data[cachePos + 1], data[cachePos]);
        if (0 == dataLength) {
            Log.e("B100", "ecgDataParse_1_1 error");
            return null;
        }
        cachePos = cachePos + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_DATA_LENGTH;
        if (cachePos + dataLength > data.length) {
            Log.e("B100", "ecgDataParse_1_1 error");
            return null;
        }
        HeartDataType dataType = new HeartDataType(dataLength);
        dataType.setAlarmList(alarmList);
        dataType.setHeartBeat(heartBeat);

        byte[] ecgData = new byte[dataLength];
        for (int k = 0; k < dataLength; k++) {
            ecgData[k] = data[cachePos + k];
        }
        dataType.setECGData(ecgData, 0, ecgData.length);
        return dataType;
    }

    /**
     * Maps a two-byte raw sample to one byte: the value is read as signed 16-bit, shifted by 32768
     * - 0x0333, clamped to 31744..32767, and since 31744 = 31 * 1024 the low ten bits then equal
     * ecg - 31744, so the result is (ecg - 31744) >> 2 in 0..255. Example: raw 0x0000 gives 31949,
     * low ten bits 205, result 51; raw 0x0333 through 0x7FFF saturate to 32767 and give 255, which
     * reads back as the Java byte -1.
     */
    private byte ConvertEcgData16U(byte h_8, byte l_8) {
        // The cast to short makes raw values 0x8000..0xFFFF negative before the shift, so they
        // land at or below 31948 and fall to 0 once under 31744.
        int ecg = (short) DataUtil.getU16Value(h_8, l_8) + 32768 - 0x0333;
        if (ecg < 31744) {
            ecg = 0;
        }
        if (ecg > 32767) {
            ecg = 32767;
        }
        // 取低10位中的高8位
        return (byte) (((ecg & 0x03FF)>>2) & 0xFF);
    }

    /**
     * 业务解析函数
     * 
     * @param deviceTypeL
     *            包主版本
     * @param dataType
     *            包子版本
     * @param businessBody
     *            包体
     * @param businessBodyLength
     *            包体长度
     * @param code
     *            响应码
     * @param rspCode
     *            业务类型
     * @return
     */
    private HeartDataType businessParse(byte deviceTypeL, byte dataType, byte[] businessBody,
            int businessBodyLength, int code, int rspCode)
            throws ResponseErrorException {
        // Only responses whose business type is BUSINESS_TYPE_REQUEST_DATA (2) are parsed; a null
        // body with a positive declared length is also rejected. The code argument carries the
        // response code taken from the response block.
        if ((null == businessBody && 0 < businessBodyLength)
                || B100ProtocolContext.BUSINESS_TYPE_REQUEST_DATA != rspCode) {
            Log.e("B100", "businessParse error");
            return null;
        }
        /*若返回失败，则抛出异常*/
        if (B100ProtocolContext.RESPONSE_OK != code) {
            // The exception is raised only after the business type check passes, so a non-OK code
            // on any other business type yields null instead.
            throw new ResponseErrorException("RESPONSE_FAIL");
        }
        // The body must reach offset 1 plus the two heart-rate bytes, i.e. hold at least 3 bytes.
        if (null == businessBody
                || B100ProtocolContext.ITEM_OFFSET_ECG_PACKAGE_HEART_RATE
                + B100ProtocolContext.ITEM_LENGTH_ECG_PACKAGE_HEART_RATE > businessBody.length) {
            Log.e("B100", "businessParse error");
            return null;
        }

        // Heart rate comes from body bytes 1..2, low byte at 1; the same value is passed to
        // whichever ECG parser is chosen.
        int heartBeat = DataUtil.getU16Value(businessBody[2], businessBody[1]);
        /*解析ECG数据*/
        if (B100ProtocolContext.DEVICE_TYPE_ECG == deviceTypeL) {
            // deviceTypeL is packet byte 1 and dataType packet byte 2, the sub-version;
            // sub-versions 0, 1 and 2 select ecgDataParse_1_0, _1_1 and _1_2, and any other value
            // falls through to null.
            switch (dataType) {
                case B100ProtocolContext.PACKAGE_SUB_VER:
                    return ecgDataParse_1_0(businessBody, heartBeat);
                case B100ProtocolContext.PACKAGE_SUB_VER_1:
                	return ecgDataParse_1_1(businessBody, heartBeat);
                case B100ProtocolContext.PACKAGE_SUB_VER_2:
                    return ecgDataParse_1_2(businessBody, heartBeat);
                default:
                    break;
            }
        }
        Log.e("B100", "businessParse error");
        return null;
    }

    /**
     * 解析数据
     * 
     * @param recvData
     *            数据
     * @return
     * @throws ResponseErrorException 
     */
    public HeartDataType praseRecvData(byte[] recvData) throws ResponseErrorException {
        // Entry for 1.x responses: checks the fixed minimum of BCP_RSP_PACKAGE_LENGTH (18) bytes,
        // extends it by the serial length at byte 5, reads the four-byte message length and hands
        // exactly that many bytes to checkRspPackage, ignoring anything after the first package.
        if ((null == recvData) || (B100ProtocolContext.BCP_RSP_PACKAGE_LENGTH > recvData.length)) {
            Log.e("B100", "praseRecvData error");
            return null;
        }

        /*获取序列号的长度*/
        int eqmtNoLength = DataUtil.getU8Value(recvData[B100ProtocolContext.ITEM_0FFSET_EQMT_NO_LENGTH]);
        Log.e("","eqmtNoLength:"+eqmtNoLength);
        // Example: a 10-byte serial raises the minimum to 28 bytes.
        int minPackageLength = B100ProtocolContext.BCP_RSP_PACKAGE_LENGTH + eqmtNoLength;
        if (minPackageLength > recvData.length) {
            Log.e("B100", "praseRecvData error");
            return null;
        }

        /*获取包体长度*/
        int businessBodyStartPos = B100ProtocolContext.ITEM_0FFSET_EQMT_NO + eqmtNoLength
                + B100ProtocolContext.ITEM_LENGTH_BUSINESS_TYPE
                + B100ProtocolContext.ITEM_LENGTH_REQ_DATA_TYPE
                + B100ProtocolContext.ITEM_LENGTH_RSP_CODE;
        // The message-length field follows the serial, business type, data type and response code,
        // i.e. starts at 12 + serial length (22 for a 10-byte serial).
        int businessBodyLength = DataUtil.getU32Value(recvData[businessBodyStartPos + 3],
                recvData[businessBodyStartPos + 2], recvData[businessBodyStartPos + 1],
                recvData[businessBodyStartPos + 0]);

        /*提取一个完整的包*/
        int packageLength = minPackageLength + businessBodyLength;
        // The second test rejects any sum below the minimum, so a negative length value cannot
        // shrink the package. Example: serial 10 and message length 100 give a 128-byte package.
        if (packageLength > recvData.length || packageLength < minPackageLength) {
            Log.e("B100", "praseRecvData error");
            return null;
        }
        // Copies just the framed package so later length checks measure it, not the whole receive
        // buffer.
        byte[] package1 = new byte[packageLength];
        System.arraycopy(recvData, 0, package1, 0, package1.length);
        return checkRspPackage(package1);
    }
    
    /**
     * 生成包头
     * 
     * @param deviceType
     *            设备类型
     * @param businessType
     *            业务类型
     * @param businessBodyLength
     *            包体长度
     * @return
     */
    private static byte[] getBcpHead(short deviceType, short businessType, int businessBodyLength) {
        // Header builder for the 1.x layout: ten fixed bytes plus the serial bytes, with
        // sub-version PACKAGE_SUB_VER_1 written every time; the trailer is produced separately by
        // getBcpEnd.
        byte[] head = null;
        if (null != eqmtNo) {
            head = new byte[B100ProtocolContext.BCP_HEAD_LENGTH + eqmtNo.length];
        } else {
            head = new byte[B100ProtocolContext.BCP_HEAD_LENGTH];
        }
        int offset = 0;
        head[offset] = B100ProtocolContext.PACKAGE_HEAD;
        offset = offset + B100ProtocolContext.ITEM_LENGTH_PACKAGE_HEAD;
        head[offset] = B100ProtocolContext.PACKAGE_MAIN_VER;
        offset = offset + B100ProtocolContext.ITEM_LENGTH_MAIN_VER;
        head[offset] = B100ProtocolContext.PACKAGE_SUB_VER_1;
        offset = offset + B100ProtocolContext.ITEM_LENGTH_SUB_VER;
        // Negative shorts are moved into 0..65535 before splitting, e.g. DEVICE_TYPE_BROADCAST
        // (-1) becomes 65535 and is written as 0xFF, 0xFF, low byte first.
        int type = deviceType;
        if (0 > type) {
            type = type + 65536;
        }
        head[offset] = (byte) (type % 256);
        offset = offset + B100ProtocolContext.ITEM_LENGTH_DEVICE_TYPE_1;
        head[offset] = (byte) (type / 256);
        offset = offset + B100ProtocolContext.ITEM_LENGTH_DEVICE_TYPE_1;
        
        // A null eqmtNo writes a zero serial length and no serial bytes, matching the shorter
        // array allocated above.
        if (null != eqmtNo) {
            head[offset++] = (byte) eqmtNo.length;
            if (0 < eqmtNo.length) {
                System.arraycopy(eqmtNo, 0, head, offset, eqmtNo.length);

                offset = offset + eqmtNo.length;
            }
        } else {
            head[offset++] = 0;
        }
        
        int business = businessType;
        if (0 > business) {
            business = business + 65536;
        }
        head[offset++] = (byte) (business % 256);
        head[offset++] = (byte) (business / 256);
        
        // The length field has two bytes, so it carries 0..65535; the final write does not
        // increment offset because it fills the last header byte.
        head[offset++] = (byte) (businessBodyLength % 256);
        head[offset] = (byte) (businessBodyLength / 256);
        return head;
    }

    /**
     * Produces the two trailer bytes: a check byte from ORCheckout.GetORResult, given the header
     * and businessBodyLength, followed by PACKAGE_END.
     */
    private byte[] getBcpEnd(byte[] bcpHead, int businessBodyLength) {
        byte[] businessBody = new byte[B100ProtocolContext.BCP_END_LENGTH];
        byte checkCode = ORCheckout.GetORResult(bcpHead, businessBodyLength);
        businessBody[0] = checkCode;
        businessBody[1] = B100ProtocolContext.PACKAGE_END;
        return businessBody;
    }

    /**
     * 判断CS是否正确
     * 
     * @param businessPackage
     *            业务包
     * @return true CS校验正常， false CS校验失败
     */
    private boolean checkBcpEnd(byte[] businessPackage) {
        /* 如果CS校验失败，不处理 */
        if (null == businessPackage || businessPackage.length
                <= B100ProtocolContext.BCP_END_LENGTH) {
            // A package no longer than the two trailer bytes has nothing to check.
            return false;
        } else {
            // The check byte at length - 2 must equal GetORResult(package, length - 2) and the
            // last byte must be PACKAGE_END (0xFF); checkRspPackage and checkRspPackage_2_0 run
            // this over the whole framed package.
            if (ORCheckout.GetORResult(businessPackage, businessPackage.length - 2) == businessPackage[businessPackage.length - 2]
                    && B100ProtocolContext.PACKAGE_END == businessPackage[businessPackage.length - 1]){
                return true;
            }else {
                return false;
            }
        }
    }
    
    /**
     * 判断数包头是否正确
     * 
     * @param businessPackage
     *            业务包
     * @return true 头和长度均正常，其他false
     */
    private boolean checkBcpHead(byte[] businessPackage) {
        // Validates a 1.x header: at least BCP_HEAD_LENGTH (10) bytes, PACKAGE_HEAD, main version
        // 1, sub-version 0 or 1, device type 6 in bytes 3..4, non-zero serial length at byte 5, a
        // serial equal to eqmtNo when that is set, and non-zero two-byte fields at 6 + serial
        // length and right after it.
        int target = 0;
        /* 如果包头校验失败，不处理 */
        if ((null == businessPackage || B100ProtocolContext.BCP_HEAD_LENGTH > businessPackage.length)
                || (B100ProtocolContext.PACKAGE_HEAD != businessPackage[0])
                || (B100ProtocolContext.PACKAGE_MAIN_VER != businessPackage[1])
                || (B100ProtocolContext.PACKAGE_SUB_VER != businessPackage[2]
                && B100ProtocolContext.PACKAGE_SUB_VER_1 != businessPackage[2])
                || (6 != DataUtil.getU16Value(businessPackage[4], businessPackage[3]))
                || 0 == businessPackage[5]) {
            return false;
        }
        if (null != eqmtNo) {
            if (eqmtNo.length != businessPackage[5]) {
                return false;
            }
            // i reaches eqmtNo.length only when every byte matched, which the test after the loop
            // relies on.
            int i = 0;
            for (i = 0; i < eqmtNo.length; i++) {
                if (eqmtNo[i] != businessPackage[B100ProtocolContext.ITEM_0FFSET_EQMT_NO
                        + i]) {
                    break;
                }
            }
            if (i != eqmtNo.length) {
                return false;
            }
        }
        // The serial length is read unsigned here; offset + 3 must index inside the package so
        // both two-byte fields can be read.
        int offset = B100ProtocolContext.ITEM_0FFSET_EQMT_NO + DataUtil.getU8Value(businessPackage[5]);
        if (offset + 3 >= businessPackage.length) {
            return false;
        }
        // The first field is the business type; 0 is BUSINESS_TYPE_NONE and is rejected.
        int code = DataUtil.getU16Value(businessPackage[offset + 1],
                businessPackage[offset + 0]);
        /*业务类型和业务包长不能为0*/
        if (0 == code) {
            return false;
        }
        // The second field, which checkRspPackage reads as the response block length, must also be
        // non-zero.
        target = DataUtil.getU16Value(
                businessPackage[offset + 3],
                businessPackage[offset + 2]);
        if (0 == target) {
            return false;
        }
        return true;
    }
    
    /**
     * 校验响应数据
     * 
     * @param responseData
     *            响应数据
     * @return
     */
    private boolean checkRsponse(byte[] responseData) {
        // Validates a 1.x response block: two bytes of response code, a four-byte message length
        // at 2..5, and a total size of exactly BCP_RSP_LENGTH (6) plus that length, e.g. 106 bytes
        // for a length of 100.
        if (null == responseData || B100ProtocolContext.BCP_RSP_LENGTH > responseData.length) {
            return false;
        }
        if ((B100ProtocolContext.BCP_RSP_LENGTH
                + DataUtil.getU32Value(responseData[5], responseData[4], responseData[3],responseData[2]))
                != responseData.length) {
            return false;
        }
        return true;
    }

    /**
     * 检查数据包
     * 
     * @param recvData
     *            数据包
     * @return ECG数据或者NULL(当数据包不正确或者解析失败的时候)
     * @throws ResponseErrorException 
     */
    private HeartDataType checkRspPackage(byte[] recvData)
            throws ResponseErrorException {
        // Unpacks a framed 1.x package in order: header check, business type with its response
        // bit, block length, response block, trailer check, body, then businessParse. Example with
        // a 10-byte serial: business type at 16..17, block length at 18..19, block from 20,
        // message length at 22..25, body from 26.
        if ((null == recvData)
                || B100ProtocolContext.BCP_RSP_PACKAGE_LENGTH > recvData.length) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }

        /*如果包头校验失败，不处理*/
        if (!checkBcpHead(recvData)) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        
        /*获取业务类型*/
        int offset = DataUtil.getU8Value(recvData[B100ProtocolContext.ITEM_0FFSET_EQMT_NO_LENGTH]) + B100ProtocolContext.ITEM_0FFSET_EQMT_NO;
        
        // The top bit marks a response; values below 0x8000 are dropped, and the remaining 15 bits
        // must be a non-zero business type, e.g. 0x8002 gives 2.
        int rspCode = DataUtil.getU16Value(recvData[offset + 1],
                recvData[offset]);
        /* 最高位为1表示响应包，去掉最高位后为业务类型 */
        if (rspCode < 0x8000) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        rspCode = rspCode - 32768;
        if (rspCode == 0) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }

        /*获取rspMsgLength的长度*/
        offset = offset + B100ProtocolContext.ITEM_LENGTH_RSP_CODE;
        int rspBodyLength = DataUtil.getU16Value(recvData[offset + 1],
                recvData[offset + 0]);
        Log.e("checkRspPackage", "rspBodyLength" + rspBodyLength);
        // The block must at least hold its 2-byte code and 4-byte length.
        if (B100ProtocolContext.BCP_RSP_LENGTH > rspBodyLength) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        
        /*获取businessBody的长度*/
        offset = offset + (B100ProtocolContext.ITEM_LENGTH_RSP_CODE / B100ProtocolContext.ITEM_LENGTH_RSP_CODE_1);
        // The preceding step adds ITEM_LENGTH_RSP_CODE / ITEM_LENGTH_RSP_CODE_1 = 2 / 1 = 2,
        // skipping the two-byte block length just read.
        int businessBodyLength = 0;
        
        // Byte 1 is the main-version position; checkBcpHead already required PACKAGE_MAIN_VER (1)
        // there, which equals DEVICE_TYPE_ECG, so every package that passed the header check takes
        // the ECG branch.
        byte deviceTypeL = recvData[B100ProtocolContext.ITEM_0FFSET_MAIN_VER];
        byte dataType = recvData[B100ProtocolContext.ITEM_0FFSET_SUB_VER];
        
        if (B100ProtocolContext.DEVICE_TYPE_ECG == deviceTypeL) {
            // Sub-versions 0 and 1 treat everything between offset and the trailer as the response
            // block; any other value leaves 0, which fails the comparison below.
            switch (dataType) {
                case B100ProtocolContext.PACKAGE_SUB_VER:
                    businessBodyLength = recvData.length - offset - B100ProtocolContext.BCP_END_LENGTH;
                    break;
                case B100ProtocolContext.PACKAGE_SUB_VER_1:
                    businessBodyLength = recvData.length - offset - B100ProtocolContext.BCP_END_LENGTH;
                    break;
                default:
                    businessBodyLength = 0;
                    break;
            }
        } else {
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        Log.e("checkRspPackage", "length" + businessBodyLength);
        // 根据 bodyLength的长度，取数据，并校验
        if (rspBodyLength != businessBodyLength
                || B100ProtocolContext.BCP_RSP_LENGTH > businessBodyLength) {
            // The declared block length must equal the bytes actually present, e.g. a 128-byte
            // package with a 10-byte serial gives 128 - 20 - 2 = 106.
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        byte[] responseData = new byte[businessBodyLength];
        System.arraycopy(recvData, offset, responseData, 0, businessBodyLength);
        if (!checkRsponse(responseData)) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }

        // The variable is reused to hold the response code from the block's first two bytes,
        // passed to businessParse as code.
        businessBodyLength = DataUtil.getU16Value(responseData[1], responseData[0]);
        /*获取businessBody*/
        offset = offset + B100ProtocolContext.ITEM_LENGTH_RSP_CODE;
        // Reads the same four bytes that checkRsponse already matched against the block size.
        int rspMsgLength = DataUtil.getU32Value(recvData[offset + 3],
                recvData[offset + 2],recvData[offset + 1], recvData[offset + 0]);
        offset = offset + B100ProtocolContext.ITEM_LENGTH_RSP_MSG_LENGTH;

        // The trailer is checked over the whole package only after every field has been located.
        if (!checkBcpEnd(recvData)) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        Log.e("checkRspPackage", "rspMsgLength" + rspMsgLength);

        /*无包体时沿用响应数据*/
        byte[] businessBody = responseData;
        // With a zero message length the response block itself becomes the body; otherwise the
        // body is copied from just after the length field.
        if (0 < rspMsgLength) {
            businessBody = new byte[rspMsgLength];
            /*提取包体*/
            System.arraycopy(recvData, offset, businessBody, 0, businessBody.length);
        }

        // rspCode is the business type here; any type other than 1, the value of RESPONSE_OK, goes
        // straight to businessParse.
        if (B100ProtocolContext.RESPONSE_OK != rspCode) {
            return businessParse(deviceTypeL, dataType, businessBody, rspMsgLength, businessBodyLength, rspCode);
        }
        // For business type 1, a received serial whose length equals eqmtNo's is copied into
        // eqmtNo in place, changing what getBcpHead writes and checkBcpHead compares;
        // businessParse then returns null because it accepts only business type 2.
        if ((0 != recvData[5])) {
            if (null != eqmtNo && eqmtNo.length == DataUtil.getU8Value(recvData[5])) {
                System.arraycopy(recvData, 6, eqmtNo, 0, eqmtNo.length);
            }
            return businessParse(deviceTypeL, dataType, businessBody, rspMsgLength, businessBodyLength, rspCode);
        }

        Log.e("B100", "checkRspPackage error");
        return null;
    }

    /**
     * Builds a fixed 24-byte 1.x data request: header with sub-version 1, device type 6, a 10-byte
     * serial of the characters 0 through 9, business type 2, data type 2, zero body length, then a
     * check byte and PACKAGE_END. It builds the header inline without getBcpHead or eqmtNo.
     */
    public static byte[] sendReqEcgDataCmd() {
        // 10 header bytes + 2 trailer bytes + 12 for the 10 serial bytes and the 2-byte data type
        // field.
        byte[] cmdData = new byte[B100ProtocolContext.BCP_HEAD_LENGTH + B100ProtocolContext.BCP_END_LENGTH + 12];

        int offset = 0;
        /* 1   包头        10101010 */
        cmdData[offset] = B100ProtocolContext.PACKAGE_HEAD;
        offset++;
        /* 1   包主版本    01      */
        cmdData[offset] = B100ProtocolContext.PACKAGE_MAIN_VER;
        offset++;
        /* 1   包子版本    01      */
        cmdData[offset] = B100ProtocolContext.PACKAGE_SUB_VER_1;
        offset++;
        /* 2   设备类型    0006  */
        cmdData[offset] = 6;
        offset++;
        cmdData[offset] = 0;
        offset++;
        /* 1   序列号长度  0A      */
        cmdData[offset] = 10;
        offset++;
        /* 10  设备ID      0123456789  */
        byte data = 0x30;
        for (int i = 0; i < 10; i++) {
            cmdData[offset] = data;
            offset++;
            data++;
        }
        /* 2   业务类型    0002      */
        cmdData[offset] = 2;
        offset++;
        cmdData[offset] = 0;
        offset++;
        /* 2   数据类型    0002      */
        cmdData[offset] = 2;
        offset++;
        cmdData[offset] = 0;
        offset++;

        /* 2   包体长度    0000      */
        cmdData[offset] = 0;
        offset++;
        cmdData[offset] = 0;
        offset++;
        
        // The check byte is the XOR of bytes 0..21, every byte written before it.
        byte result = cmdData[0];
        for (int i = 1; i < offset; i++) {
            result = (byte) (result ^ cmdData[i]);
        }
        cmdData[offset] = result;
        offset++;
        cmdData[offset] = B100ProtocolContext.PACKAGE_END;
        offset++;
        // Hex dump of the finished command, logged at error level.
        StringBuilder sb = new StringBuilder(cmdData.length);
        for (byte bt : cmdData) {
            sb.append(String.format("%02X ", bt));
        }
        Log.e("cmdData", sb.toString());
        return cmdData;
    }
    
    /**
     * Builds the 14-byte 2.0 request: header with sub-version 2, one-byte device type 6, four 0xFF
     * id bytes, business type 2, data type 1, zero body length, then a check byte and PACKAGE_END.
     */
    public static byte[] sendReqEcgDataCmd_2_0() {
        // BCP_HEAD_LENGTH_1 (7) + BCP_END_LENGTH (2) + 5 for the four id bytes and the data type
        // byte.
        byte[] cmdData = new byte[B100ProtocolContext.BCP_HEAD_LENGTH_1 + B100ProtocolContext.BCP_END_LENGTH + 5];

        int offset = 0;
        /* 1   包头        10101010 */
        cmdData[offset] = B100ProtocolContext.PACKAGE_HEAD;
        offset++;
        /* 1   包主版本    01      */
        cmdData[offset] = B100ProtocolContext.PACKAGE_MAIN_VER;
        offset++;
        /* 1   包子版本    02      */
        cmdData[offset] = B100ProtocolContext.PACKAGE_SUB_VER_2;
        offset++;
        /* 1   设备类型      06  */
        cmdData[offset] = 6;
        offset++;
        /* 4   设备ID      FFFFFFFF  */
        byte data = (byte)0xFF;
        for (int i = 0; i < 4; i++) {
            cmdData[offset] = data;
            offset++;
        }

        /* 1   业务类型    02      */
        cmdData[offset] = 2;
        offset++;
        /* 1   数据类型    01      */
        cmdData[offset] = 1;
        offset++;

        /* 2   包体长度    0000      */
        cmdData[offset] = 0;
        offset++;
        cmdData[offset] = 0;
        offset++;

        // Same XOR check byte as the 1.x request, here over bytes 0..11.
        byte result = cmdData[0];
        for (int i = 1; i < offset; i++) {
            result = (byte) (result ^ cmdData[i]);
        }
        cmdData[offset] = result;
        offset++;
        cmdData[offset] = B100ProtocolContext.PACKAGE_END;
        offset++;
        StringBuilder sb = new StringBuilder(cmdData.length);
        for (byte bt : cmdData) {
            sb.append(String.format("%02X ", bt));
        }
        Log.e("cmdData2_0", sb.toString());
        return cmdData;
    }
    /**
     * Entry for 2.0 responses, where a fixed 4-byte id replaces the length-prefixed serial.
     * Fields: business type at 8, block length at 9..10, response code at 11, message length at
     * 12..15, body from 16.
     */
    public HeartDataType praseRecvData_2_0(byte[] recvData) throws ResponseErrorException {
        if ((null == recvData) || (B100ProtocolContext.BCP_RSP_PACKAGE_LENGTH_1 > recvData.length)) {
            Log.e("B100", "praseRecvData error");
            return null;
        }

        /*获取序列号的长度*/
        int businessBodyStartPos = B100ProtocolContext.ITEM_0FFSET_EQMT_NO_1 + B100ProtocolContext.ITEM_LENGTH_EQMT_NO_1;
        Log.e("","eqmtNoLength:"+B100ProtocolContext.ITEM_LENGTH_EQMT_NO_1);
        // This check uses the 1.x minimum of 18 bytes, so buffers of 14..17 bytes pass the first
        // check but stop here.
        if (B100ProtocolContext.BCP_RSP_PACKAGE_LENGTH > recvData.length) {
            Log.e("B100", "praseRecvData error");
            return null;
        }

        /*获取包体长度*/
        businessBodyStartPos = businessBodyStartPos + B100ProtocolContext.ITEM_LENGTH_BUSINESS_TYPE_1
                + B100ProtocolContext.ITEM_LENGTH_BUSINESS_BODY_LENGTH
                + B100ProtocolContext.ITEM_LENGTH_RSP_CODE_1;
        // The message length is increased by one before framing, which keeps the slice consistent
        // with checkRsponse_2_0: for a length of 100 the package is 18 + 101 = 119 bytes, the
        // block is 119 - 11 - 2 = 106, and checkRsponse_2_0 expects 6 + 100 = 106.
        int businessBodyLength = DataUtil.getU32Value(recvData[businessBodyStartPos + 3],
                recvData[businessBodyStartPos + 2], recvData[businessBodyStartPos + 1],
                recvData[businessBodyStartPos + 0]) + 1;

        /*提取一个完整的包*/
        int packageLength = B100ProtocolContext.BCP_RSP_PACKAGE_LENGTH + businessBodyLength;
        // Rejects a sum longer than the buffer or negative.
        if (packageLength > recvData.length || packageLength < 0) {
            Log.e("B100", "praseRecvData error");
            return null;
        }
        byte[] package1 = new byte[packageLength];
        System.arraycopy(recvData, 0, package1, 0, package1.length);
        return checkRspPackage_2_0(package1);
    }
    private HeartDataType checkRspPackage_2_0(byte[] recvData)
            throws ResponseErrorException {
        // Same sequence as checkRspPackage, with the one-byte business type and response code at
        // fixed offsets 8 and 11 because the 2.0 id has no length byte.
        if ((null == recvData)
                || B100ProtocolContext.BCP_RSP_PACKAGE_LENGTH_1 > recvData.length) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }

        /*如果包头校验失败，不处理*/
        if (!checkBcpHead_2_0(recvData)) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }

        /*获取业务类型*/
        int offset = B100ProtocolContext.ITEM_LENGTH_PACKAGE_HEAD
                + B100ProtocolContext.ITEM_LENGTH_MAIN_VER + B100ProtocolContext.ITEM_LENGTH_SUB_VER
                + B100ProtocolContext.ITEM_LENGTH_DEVICE_TYPE_1 + B100ProtocolContext.ITEM_LENGTH_EQMT_NO_1;

        // The top bit marks a response; 0x82 gives business type 2, while 0x80 and values below
        // 0x80 are dropped.
        int rspCode = DataUtil.getU8Value(recvData[offset]);
        /* 最高位为1表示响应包，去掉最高位后为业务类型 */
        if (rspCode < 0x80) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        rspCode = rspCode - 0x80;
        if (rspCode == 0) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }

        /*获取rspMsgLength的长度*/
        offset = offset + B100ProtocolContext.ITEM_LENGTH_RSP_CODE_1;
        int rspBodyLength = DataUtil.getU16Value(recvData[offset + 1],
                recvData[offset + 0]);
        Log.e("checkRspPackage", "rspBodyLength" + rspBodyLength);
        // The block must at least hold its 1-byte code and 4-byte length (BCP_RSP_LENGTH_1 = 5).
        if (B100ProtocolContext.BCP_RSP_LENGTH_1 > rspBodyLength) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }

        /*获取businessBody的长度*/
        offset = offset + (B100ProtocolContext.ITEM_LENGTH_RSP_CODE / B100ProtocolContext.ITEM_LENGTH_RSP_CODE_1);
        // offset was advanced by 2, to 11, the start of the response block.
        int businessBodyLength = 0;

        byte deviceTypeL = recvData[B100ProtocolContext.ITEM_0FFSET_MAIN_VER];
        byte dataType = recvData[B100ProtocolContext.ITEM_0FFSET_SUB_VER];

        if (B100ProtocolContext.DEVICE_TYPE_ECG == deviceTypeL) {
            // checkBcpHead_2_0 limits sub-versions to 0..2, and each takes the bytes before the
            // trailer as the block; with no default case, any other value would leave 0 and fail
            // the comparison below.
            switch (dataType) {
                case B100ProtocolContext.PACKAGE_SUB_VER:
                    businessBodyLength = recvData.length - offset - B100ProtocolContext.BCP_END_LENGTH;
                    break;
                case B100ProtocolContext.PACKAGE_SUB_VER_1:
                    businessBodyLength = recvData.length - offset - B100ProtocolContext.BCP_END_LENGTH;
                    break;
                case B100ProtocolContext.PACKAGE_SUB_VER_2:
                    businessBodyLength = recvData.length - offset - B100ProtocolContext.BCP_END_LENGTH;
                    break;
            }
        } else {
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        Log.e("checkRspPackage", "length" + businessBodyLength);
        // 根据 bodyLength的长度，取数据，并校验
        if (rspBodyLength != businessBodyLength
                || B100ProtocolContext.BCP_RSP_LENGTH_1 > businessBodyLength) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        byte[] responseData = new byte[businessBodyLength];
        System.arraycopy(recvData, offset, responseData, 0, businessBodyLength);
        if (!checkRsponse_2_0(responseData)) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }

        // The variable now holds the one-byte response code, passed to businessParse as code.
        businessBodyLength = DataUtil.getU8Value(responseData[0]);
        /*获取businessBody*/
        offset = offset + B100ProtocolContext.ITEM_LENGTH_RSP_CODE_1;
        int rspMsgLength = DataUtil.getU32Value(recvData[offset + 3],
                recvData[offset + 2],recvData[offset + 1], recvData[offset + 0]);
        offset = offset + B100ProtocolContext.ITEM_LENGTH_RSP_MSG_LENGTH;

        if (!checkBcpEnd(recvData)) {
            Log.e("B100", "checkRspPackage error");
            return null;
        }
        Log.e("checkRspPackage", "rspMsgLength" + rspMsgLength);

        /*无包体时沿用响应数据*/
        byte[] businessBody = responseData;
        if (0 < rspMsgLength) {
            businessBody = new byte[rspMsgLength];
            /*提取包体*/
            System.arraycopy(recvData, offset, businessBody, 0, businessBody.length);
        }

        // Business types other than 1 go to businessParse; type 1 goes there only when byte 4, the
        // first id byte, is non-zero, which checkBcpHead_2_0 already required.
        if ((B100ProtocolContext.RESPONSE_OK != rspCode) || (0 != recvData[4])){
            return businessParse(deviceTypeL, dataType, businessBody, rspMsgLength, businessBodyLength, rspCode);
        }

        Log.e("B100", "checkRspPackage error");
        return null;
    }
    /**
     * Validates a 2.0 header: at least 7 bytes, PACKAGE_HEAD, main version 1, sub-version 0..2,
     * one-byte device type 6 at 3, non-zero first id byte at 4, non-zero business type at 8 and a
     * non-zero two-byte field at 9..10.
     */
    private boolean checkBcpHead_2_0(byte[] businessPackage) {
        int target = 0;
        /* 如果包头校验失败，不处理 */
        if ((null == businessPackage || B100ProtocolContext.BCP_HEAD_LENGTH_1 > businessPackage.length)
                || (B100ProtocolContext.PACKAGE_HEAD != businessPackage[0])
                || (B100ProtocolContext.PACKAGE_MAIN_VER != businessPackage[1])
                || (B100ProtocolContext.PACKAGE_SUB_VER != businessPackage[2]
                && B100ProtocolContext.PACKAGE_SUB_VER_1 != businessPackage[2]
                && B100ProtocolContext.PACKAGE_SUB_VER_2 != businessPackage[2])
                || (6 != DataUtil.getU8Value(businessPackage[3]))
                || 0 == businessPackage[4]) {
            return false;
        }
        int offset = B100ProtocolContext.ITEM_LENGTH_PACKAGE_HEAD
                + B100ProtocolContext.ITEM_LENGTH_MAIN_VER +B100ProtocolContext.ITEM_LENGTH_SUB_VER
                + B100ProtocolContext.ITEM_LENGTH_DEVICE_TYPE_1
                + B100ProtocolContext.ITEM_LENGTH_EQMT_NO_1;
        // offset is 8; offset + 2 must lie inside the package so the two-byte field at 9..10 can
        // be read.
        if (offset + 2 >= businessPackage.length) {
            return false;
        }
        int code = DataUtil.getU8Value(businessPackage[offset]);
        /*业务类型和业务包长不能为0*/
        if (0 == code) {
            return false;
        }
        target = DataUtil.getU16Value(
                businessPackage[offset + 2],
                businessPackage[offset + 1]);
        if (0 == target) {
            return false;
        }
        return true;
    }
    /**
     * Validates a 2.0 response block: one-byte code, four-byte message length at 1..4, and a total
     * of BCP_RSP_LENGTH (6) plus that length, one byte more than the code and length field;
     * praseRecvData_2_0 adds that byte when framing.
     */
    private boolean checkRsponse_2_0(byte[] responseData) {
        if (null == responseData || B100ProtocolContext.BCP_RSP_LENGTH_1 > responseData.length) {
            return false;
        }
        if ((B100ProtocolContext.BCP_RSP_LENGTH
                + DataUtil.getU32Value(responseData[4], responseData[3], responseData[2],responseData[1]))
                != responseData.length) {
            return false;
        }
        return true;
    }
    
    /**
     * Shared serial: when non-null it sizes and fills getBcpHead's serial field, must match
     * incoming 1.x serials in checkBcpHead, and receives incoming serial bytes in checkRspPackage.
     */
    private static byte[] eqmtNo;
}
