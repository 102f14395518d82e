/*
 * Bound service that holds at most one GATT connection and turns its callbacks into broadcasts. A
 * client binds, gets this instance through LocalBinder, calls initialize to obtain the adapter,
 * then calls connect with a device address. On connection the callback broadcasts
 * ACTION_GATT_CONNECTED and starts service discovery; a successful discovery sends
 * ACTION_GATT_SERVICES_DISCOVERED, after which the client can read getSupportedGattServices,
 * enable notifications or write characteristics. Notified values arrive as ACTION_DATA_AVAILABLE
 * with the bytes and their length as extras, and unbinding closes the connection.
 */
package com.daldania.bluetoothjar.core;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

/**
 * 与BLE设备的GATT连接；连接状态和收到的数据以广播发给BluetoothClient
 */
public class BluetoothLeService extends Service {

	/**
	 * Receivers must filter on these exact action strings; each is sent from mGattCallback through
	 * broadcast.
	 */
	public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public static final String ACTION_DATA_WRITE = "com.example.bluetooth.le.ACTION_DATA_WRITE";
	/**
	 * EXTRA_DATA carries the raw byte array and EXTRA_DATA_LEN its length, which is 0 when the
	 * value was null.
	 */
	public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
	public static final String EXTRA_DATA_LEN = "com.example.bluetooth.le.EXTRA_DATA_LEN";

	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Current connection, null before connect and after close; every GATT operation below is
	 * skipped while it is null.
	 */
	private BluetoothGatt mBluetoothGatt;

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	/**
	 * Same-process binding: getService hands the client this very instance.
	 */
	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Closing on unbind releases the GATT client, so a client that binds again has to call
		// connect again.
		close();
		return super.onUnbind(intent);
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// status is not checked, so any transition to connected or disconnected is reported;
			// discovery starts right after the connected broadcast and its result comes back in
			// onServicesDiscovered.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				broadcast(new Intent(ACTION_GATT_CONNECTED));
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				broadcast(new Intent(ACTION_GATT_DISCONNECTED));
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failed discovery sends nothing, so a client waiting for this broadcast gets no
			// notice of the failure.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// Sent for every write completion, whatever status reports.
			broadcast(new Intent(ACTION_DATA_WRITE));
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			byte[] data = characteristic.getValue();
			Intent intent = new Intent(ACTION_DATA_AVAILABLE);
			intent.putExtra(EXTRA_DATA, data);
			// The length extra spares receivers a null check: a null value gives 0.
			intent.putExtra(EXTRA_DATA_LEN, data == null ? 0 : data.length);
			broadcast(intent);
		}
	};

	private void broadcast(Intent intent) {
		sendBroadcast(intent);
	}

	public boolean initialize() {
		// Returns false when the system has no Bluetooth manager or adapter; connect then refuses
		// every address.
		BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = manager == null ? null : manager.getAdapter();
		return mBluetoothAdapter != null;
	}

	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}
		// Same address as the existing client, for example after disconnect kept the object:
		// reconnect it instead of creating a new one.
		if (mBluetoothGatt != null && address.equals(mBluetoothGatt.getDevice().getAddress())) {
			return mBluetoothGatt.connect();
		}
		// For a different device the old client is released first, so only one connection is held.
		close();
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// autoConnect false asks for a direct connection attempt; results arrive asynchronously in
		// mGattCallback, so true here only means the request was made.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		return mBluetoothGatt != null;
	}

	public void disconnect() {
		if (mBluetoothGatt != null) {
			// Drops the link but keeps the client object, so connect with the same address can
			// reuse it; close is what releases it.
			mBluetoothGatt.disconnect();
		}
	}

	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothGatt == null) {
			return;
		}
		// Enabling locally only routes notifications to onCharacteristicChanged; writing the
		// config descriptor asks the device to send them, and a characteristic without that
		// descriptor gets only the local change.
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
				UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
		if (mBluetoothGatt == null) {
			return;
		}
		// The value is stored on the characteristic and sent asynchronously; completion comes back
		// as ACTION_DATA_WRITE.
		characteristic.setValue(value);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		// Returns null without a connection; before discovery completes, the list need not contain
		// the device's services.
		return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
	}
}
