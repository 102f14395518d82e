/*
 * Holds the UUID strings of a transparent data service, its two data characteristics and the
 * client configuration descriptor, plus a lookup from UUID string to display name.
 * BluetoothLeService reads CLIENT_CHARACTERISTIC_CONFIG when it enables notifications.
 */
package com.daldania.bluetoothjar.core;

import java.util.HashMap;

/**
 * B100 透传模块（ISSC）的服务与特征UUID
 */
public class SampleGattAttributes {

	public static final String ISSC_ZONG_TX_UUID = "49535343-fe7d-4ae5-8fa9-9fafd205e455";
	/** 设备通知给手机的特征 */
	public static final String ISSC_CHAR_RX_UUID = "49535343-1e4d-4bd9-ba61-23c647249616";
	/** 手机写给设备的特征 */
	public static final String ISSC_CHAR_TX_UUID = "49535343-8841-43f4-a8d4-ecbe34729bb3";
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

	private static final HashMap<String, String> attributes = new HashMap<String, String>();

	static {
		attributes.put(ISSC_ZONG_TX_UUID, "ISSC Transparent Service");
		attributes.put(ISSC_CHAR_RX_UUID, "ISSC Transparent RX");
		attributes.put(ISSC_CHAR_TX_UUID, "ISSC Transparent TX");
	}

	/**
	 * Keys are stored lowercase and uuid is lowercased first, so an uppercase ISSC_CHAR_RX_UUID
	 * still finds its name; unknown UUIDs give defaultName, and uuid must not be null.
	 */
	public static String lookup(String uuid, String defaultName) {
		String name = attributes.get(uuid.toLowerCase());
		return name == null ? defaultName : name;
	}
}
