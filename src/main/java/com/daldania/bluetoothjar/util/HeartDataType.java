/*
 * Plain holder for one parsed packet, filled through its setters and read through its getters.
 */
package com.daldania.bluetoothjar.util;

/**
 * 一个ECG数据包解析结果：心率、告警列表和ECG采样
 */
public class HeartDataType {

	private int heartBeat;
	private byte[] alarmList;
	private byte[] ecgData;

	public HeartDataType(int ecgLength) {
		// setECGData replaces this array, so ecgLength only sizes the result until that call.
		ecgData = new byte[ecgLength];
	}

	public void setHeartBeat(int heartBeat) {
		this.heartBeat = heartBeat;
	}

	public int GetHeartBeat() {
		return heartBeat;
	}

	public void setAlarmList(byte[] alarmList) {
		this.alarmList = alarmList;
	}

	/**
	 * Copies length bytes into a fresh array, so later changes to data do not reach the stored
	 * samples.
	 */
	public void setECGData(byte[] data, int offset, int length) {
		ecgData = new byte[length];
		System.arraycopy(data, offset, ecgData, 0, length);
	}

	public byte[] GetECG_Byte() {
		return ecgData;
	}
}
