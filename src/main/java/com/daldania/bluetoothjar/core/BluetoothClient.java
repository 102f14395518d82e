/*
 * Runs one heart-data session over Bluetooth LE: scan for a known device, bind a GATT service,
 * send a request command, collect the ECG bytes it returns, and hand the result to a callback as a
 * JSON string. Control passes through one integer state field. Scan callbacks, the service
 * connection, broadcasts and timeouts each set mState and post an empty message. The main-thread
 * handler then acts on whatever state is current: it shows dialogs, binds the service, or reports
 * and tears down. The ECG bytes are gathered across notifications in mData and mEcgData, and the
 * instance is unusable after destroy().
 */
package com.daldania.bluetoothjar.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.daldania.bluetoothjar.util.B100;
import com.daldania.bluetoothjar.util.Base64;
import com.daldania.bluetoothjar.util.DataUtil;
import com.daldania.bluetoothjar.util.HeartDataType;

import java.util.List;

public class BluetoothClient {
	public static final boolean DEBUG = true;
	private static final String TAG = BluetoothClient.class.getSimpleName();
	private static final int REQUEST_ENABLE_BT = 100;

	private static final long SCAN_PERIOD = 10000;

	/**
	 * Session states that the handler switches on. STATE_CONNECTED1 means no matching GATT service
	 * was found.
	 */
	private static final int STATE_INIT = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_SCANNING = 2;
	private static final int STATE_SCAN_FINISH = 3;
	private static final int STATE_CONNECTING = 4;
	private static final int STATE_CONNECTED = 5;
	private static final int STATE_CONNECTED1 = 8;
	private static final int STATE_DISCONNECT = 6;
	private static final int STATE_SCAN_FAIL = 7;
	private int mState = STATE_INIT;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothLeService mBluetoothLeService;
	private Handler mHandler;
	private Context mContext;
	/**
	 * Static, so the one dialog is shared by every instance and reused until it is dismissed or
	 * destroy() clears it.
	 */
	private static ProgressDialog progressDialog;
	private final boolean isDebug = false;
	String noteMsg;
	/**
	 * Set by connect(). While true, noResp1 sends the request command a second time once, then
	 * clears it.
	 */
	public static boolean CHANG ;
	private boolean isDetroy = false;
	private boolean receiverRegistered = false;
	/**
	 * Gets the Base64 of each parsed ECG chunk appended to it; the shown code never reads it.
	 */
	StringBuilder result;
	int rate;
	public BluetoothClient(Context c, BluetoothDataCallback callback) {
		mContext = c;
		mBluetoothDataCallback = callback;
		// Bound to the main looper, so the toasts, dialogs and service binding run on the UI
		// thread. Every message has what 0.
		mHandler = new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Reads mState when the message is handled, not when it was sent, so two state
				// changes posted close together are both handled as the later state.
				switch (mState) {
				case STATE_INIT:
					break;
				case STATE_READY:
					break;
				case STATE_SCANNING:
					mContext.registerReceiver(mGattUpdateReceiver,
							makeGattUpdateIntentFilter());
					receiverRegistered = true;
					noteMsg="正在扫描···";
					DialogShow(mContext,noteMsg);
					break;
				case STATE_SCAN_FAIL:
					DialogDissmis();
					Toast.makeText(mContext, "没有扫描到任何设备", Toast.LENGTH_SHORT)
							.show();
					mState = STATE_INIT;
					destroy();
					break;
				case STATE_SCAN_FINISH:
					DialogDissmis();
					gattServiceIntent = new Intent(mContext,
							BluetoothLeService.class);
					mContext.bindService(gattServiceIntent, mServiceConnection,
							Context.BIND_AUTO_CREATE);
					break;
				case STATE_CONNECTING:
					noteMsg="连接中···";
					DialogShow(mContext,noteMsg);
					break;
				case STATE_CONNECTED:
					DialogDissmis();
					noteMsg="接收数据中···";
					DialogShow(mContext,noteMsg);
					 
					 break;
				case STATE_CONNECTED1:
					 DialogDissmis();
					 noteMsg="没有获取到数据，请重新点击按钮";
					 DialogShow(mContext,noteMsg);
					 break;
				case STATE_DISCONNECT:
					 DialogDissmis();
					 // Reports the gathered ECG as JSON only when at least one byte arrived;
					 // otherwise the callback gets null. It then always tears down.
					 if (mEcgData == null) {
							Toast.makeText(mContext, "没有获取到数据，请重新点击获取", Toast.LENGTH_SHORT)
									.show();
							mBluetoothDataCallback.update(null);
						} else {
							if (mEcgData.length  > 0) {
								mBluetoothDataCallback.update(getEVGJSON());
							} else {
								Toast.makeText(mContext, "没有获取到数据，请重新点击获取",
										Toast.LENGTH_SHORT).show();
								mBluetoothDataCallback.update(null);
							}
						}
					 destroy();
					 break;
				}
			}
		};
		this.mBluetoothAdapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE))
				.getAdapter();
		// Returning here leaves mState at STATE_INIT, so connect() will refuse to run on this
		// instance.
		if (mBluetoothAdapter == null) {
			Toast.makeText(mContext, "bluetooth is not supported",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The enable request is asynchronous and needs an Activity context. connect() later waits
		// for the adapter to come on.
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			((Activity) mContext).startActivityForResult(enableBtIntent,
					REQUEST_ENABLE_BT);
		}
		mState = STATE_READY;

		result  = new StringBuilder();
		rate = 0;
	}

	Intent gattServiceIntent;

	/**
	 * Cancels every pending timeout before the handler is nulled; after that, notifyStateChanged()
	 * does nothing. Disconnects, closes and unbinds the service. The receiver is unregistered only
	 * if the flag says it was registered, since unregistering an unknown receiver throws. mState
	 * goes back to INIT and mContext is cleared, so connect() cannot be used again.
	 */
	public void destroy() {
		 
		this.mState = STATE_INIT;
		this.mHandler.removeMessages(0);
		if (outOfTime != null)
			this.mHandler.removeCallbacks(outOfTime);
		if(noResp!= null){
			this.mHandler.removeCallbacks(noResp);
		} 
		this.mHandler.removeCallbacks(noResp1);
		this.mHandler = null;
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
			mBluetoothLeService.close();
			mBluetoothLeService.onUnbind(gattServiceIntent);
			this.mBluetoothLeService = null;
			mContext.unbindService(mServiceConnection);
			mServiceConnection = null;
		}
		if (receiverRegistered) {
			mContext.unregisterReceiver(mGattUpdateReceiver);
			receiverRegistered = false;
		}
		this.mContext = null;
		progressDialog = null;
	}

	/**
	 * Reuses the shared dialog if one exists, otherwise creates it with the given context. It
	 * cannot be cancelled by Back or by an outside touch.
	 */
	public void DialogShow(Context context,String noteMsg){
		if(progressDialog == null){
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		progressDialog.setTitle("提示");// 设置标题
		progressDialog.setMessage(noteMsg);
		progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
		progressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
		progressDialog.show();
	}

	/**
	 * The reference is dropped only when the dialog was showing; a hidden dialog is kept for
	 * reuse.
	 */
	public void DialogDissmis(){
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	/**
	 * Bytes of the packet being received, grown by appendByteArray until the parser accepts them.
	 */
	byte[] mData;
	/**
	 * ECG bytes from every parsed packet, joined in order of arrival.
	 */
	byte[] mEcgData;

	/**
	 * Builds {"heartRate":"<rate>","heartData":"<Base64 of mEcgData>"}. With rate 72 the first
	 * field reads "heartRate":"72". The caller must make sure mEcgData is not null.
	 */
	protected String getEVGJSON() {
		String result = "{\"heartRate\":\"" + this.rate + "\"" + ",\""
				+ "heartData" + "\":\"" + com.daldania.bluetoothjar.util.Base64.encode(mEcgData)
				+ "\"" + "}";
		Log.e("result", result);
		return result;
	}

	/**
	 * Only runs from STATE_READY. It polls the adapter about once a second and gives up after
	 * about 5 s if Bluetooth is still off. It scans only when the device supports LE.
	 */
	public void connect() {
		CHANG = true;
	    if (mState != STATE_READY) {
	      Log.e("", "state error !state should be ready");
	      return;
	    }
	    long beginTime = System.currentTimeMillis();
	    while (!this.mBluetoothAdapter.isEnabled()) {
	      if (System.currentTimeMillis() - beginTime > 5000L) {
	        Toast.makeText(this.mContext, "bluetooth is not open", Toast.LENGTH_SHORT)
	                .show();

	        return;
	      }

	      try {
	        Thread.sleep(1000L);
	      } catch (Exception e) {
	      }
	    }

	    if (this.mContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le"))
	      scanLeDevice();
	  }

	/**
	 * The 10 s scan timeout is posted before the scan starts, so a scan that finds nothing always
	 * ends in STATE_SCAN_FAIL.
	 */
	private void scanLeDevice() {
		mHandler.postDelayed(outOfTime, SCAN_PERIOD);
		this.mState = STATE_SCANNING;
		this.mBluetoothAdapter.startLeScan(mLeScanCallback);
		notifyStateChanged();
	}

	/**
	 * A length of 0 is read as a heart-rate value taken from the first bytes of data. Any other
	 * length is appended to the packet buffer and the whole buffer is parsed again.
	 */
	private void analyze(byte[] data, int length) {
		if (data == null || length < 0 || length > data.length) {
			return;
		}
		if (length == 0) {
			Log.e("", "rate=" + data);
			try {
				 
				rate = DataUtil.bytesToInt(data, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mData = appendByteArray(data, length);
			try {
				HeartDataType ht = new B100().praseRecvData_2_0(mData);
				// A null parse leaves mData and mLength as they are, so the next notification is
				// appended to the same packet.
				if(null == ht){
					return;
				}
				Log.e("", "rate=" + ht.GetHeartBeat());
				byte[] ecgChunk = ht.GetECG_Byte();
				// Concatenates the new chunk onto the stored ECG bytes: a stored 100 bytes plus a
				// 50-byte chunk become a 150-byte array.
				if (mEcgData == null && null != ecgChunk) {
					mEcgData = new byte[ecgChunk.length];
					System.arraycopy(ecgChunk, 0, mEcgData, 0, ecgChunk.length);
				
				} else if (mEcgData != null && ecgChunk != null) {
					byte[] previousEcgData = new byte[mEcgData.length];
					System.arraycopy(mEcgData, 0, previousEcgData, 0, mEcgData.length);
					mEcgData = new byte[mEcgData.length + ecgChunk.length];
					System.arraycopy(previousEcgData, 0, mEcgData, 0, previousEcgData.length);
					System.arraycopy(ecgChunk, 0, mEcgData, previousEcgData.length,
							ecgChunk.length);
					 
					 
				}
				this.rate= ht.GetHeartBeat();
				result.append(com.daldania.bluetoothjar.util.Base64.encode(ht.GetECG_Byte()));
				// After a good packet, the buffer counters are reset and the next chunk is
				// requested; sendECGCmd also re-arms the 15 s watchdog.
				mData = null;
				mLength = 0;
				alreaySendLen = 0;
				sendECGCmd();
			} catch (ResponseErrorException e) { 
				e.printStackTrace();
				// A parse error ends the session, and the ECG gathered so far is reported.
				this.mState = STATE_DISCONNECT;
				notifyStateChanged();
			}
		}
	}
	int mLength = 0;
	int alreaySendLen = 0;

	/**
	 * Returns a new array of mLength + length bytes: the old buffer first, then the new data. With
	 * mLength 20 and length 12 it returns 32 bytes and mLength becomes 32. Assigning the result to
	 * mData is left to the caller.
	 */
	private byte[] appendByteArray(byte[] data, int length) {
		byte[] b = new byte[mLength + length];
		if (null == mData || mLength == 0) {
			System.arraycopy(data, 0, b, 0, length);
		} else {
			System.arraycopy(mData, 0, b, 0, mLength);
			System.arraycopy(data, 0, b, mLength, length);
		}
		mLength += length;
		return b;
	}

	private void notifyStateChanged() {
		 
		if (mHandler != null)
			mHandler.sendEmptyMessage(0);
	}

	/**
	 * Scan timeout: stops the scan and moves to STATE_SCAN_FAIL, which shows a toast and destroys
	 * the client.
	 */
	private Runnable outOfTime = new Runnable() {
		public void run() {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			Log.e("", "No bl device is  found!");
			mState = STATE_SCAN_FAIL;
			notifyStateChanged();
		}
	};

	private BluetoothGattCharacteristic mNotifyCharacteristic;
	private BluetoothGattCharacteristic mWriteCharacteristic;

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		public void onLeScan(BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			// Callbacks that arrive after a match are ignored through the SCAN_FINISH check.
			if ((TextUtils.isEmpty(device.getAddress()))
					|| (mState == STATE_SCAN_FINISH)) {
				return;
			}
			// Overwritten for every device seen; only a device with one of the two accepted names
			// stops the scan, so the last value kept is that device's address.
			mDeviceAddress = device.getAddress();
			String deviceName = device.getName();
			Log.e("Address", "name = " + deviceName);
			if ("BLE-SPP".equals(deviceName)|| "HWBM70".equals(deviceName)) {
				Log.e("Address", " Address = " + mDeviceAddress);
				mState = STATE_SCAN_FINISH;
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
				if ((outOfTime != null) && (mHandler != null)) {
					mHandler.removeCallbacks(outOfTime);
				}
				notifyStateChanged();
			}
		}
	};

	BluetoothDataCallback mBluetoothDataCallback;

	/**
	 * Looks only at the service whose UUID matches ISSC_ZONG_TX_UUID. In that service, the RX
	 * characteristic gets notifications switched on. The TX characteristic is stored, and the
	 * first request is written to it.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null)
			return;
		int serviceIndex = 0;
		for (BluetoothGattService gattService : gattServices) {
			serviceIndex++;
			String uuid = gattService.getUuid().toString();
			Log.e("111111111111", "uuid = " + uuid);
			if (uuid.compareToIgnoreCase(SampleGattAttributes.ISSC_ZONG_TX_UUID) != 0) {
				continue;
			}
			isjoin=false;
			Log.e("111111111111", "uuid0 = " + uuid);
			Log.e("", serviceIndex + "-" + "name:"
					+ SampleGattAttributes.lookup(uuid, "unknow") + "&uuid="
					+ uuid);
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
			int characterIndex = 0;
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				characterIndex++;
				uuid = gattCharacteristic.getUuid().toString();
				int types = gattCharacteristic.getProperties();
				Log.e("", serviceIndex + "-" + characterIndex + "getProperties="
						+ types + "&uuid=" + uuid);

				if ((types | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
					Log.e("111111111111", "判断一下UUID1111");
					Log.e("111111111111",
							"UUID = " + gattCharacteristic.getUuid().toString());
					if (gattCharacteristic.getUuid().toString()
							.compareToIgnoreCase(SampleGattAttributes.ISSC_CHAR_RX_UUID) == 0) {
						Log.e("", "got NOTIFY characteristic ---- ");
						mNotifyCharacteristic = gattCharacteristic;
						mBluetoothLeService.setCharacteristicNotification(
								mNotifyCharacteristic, true);
					}
				}
				if (((types | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0)
						|| ((types | BluetoothGattCharacteristic.PROPERTY_WRITE) > 0)) {
					Log.e("111111111111", "判断一下UUID2222");
					Log.e("111111111111",
							"UUID = " + gattCharacteristic.getUuid().toString());
					if (gattCharacteristic.getUuid().toString()
							.compareToIgnoreCase(SampleGattAttributes.ISSC_CHAR_TX_UUID) == 0) {
						mWriteCharacteristic = gattCharacteristic;
						Log.e("", "got WRITE characteristic ---- ");
						sendECGCmd();
						Log.e("111111111111", "第一次发送命令");
					}
				}
			}
		}
		// isjoin is still true when no service matched. The state then becomes CONNECTED1, and the
		// session ends after 15 s through noResp.
		if(isjoin){
			this.mState = STATE_CONNECTED1 ;
			notifyStateChanged();
			mHandler.removeCallbacks(noResp);
			mHandler.postDelayed(noResp, 15000L);
			return;
		} 
		Log.e("", "got ALL characteristic ---- ");
		// Schedules the one-time second request 2 s after a connection that found its
		// characteristics.
		if(CHANG){
			mHandler.removeCallbacks(noResp1);
			mHandler.postDelayed(noResp1, 2000L);
		}
		this.mState = STATE_CONNECTED;
		notifyStateChanged();
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name,
				IBinder service) {
			Log.e(TAG, "onServiceConnected");
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			// A failed initialize is only logged; the connect attempt still goes ahead.
			if (!mBluetoothLeService.initialize()) {
				Log.e(TAG, "Unable to initialize Bluetooth");
			}
			// 连接設備
			mState = STATE_CONNECTING;
			notifyStateChanged();
			mBluetoothLeService.connect(mDeviceAddress);
		}

		public void onServiceDisconnected(
				ComponentName name) {
			mBluetoothLeService = null;
		}
	};

	/**
	 * Watchdog: 15 s without data moves to STATE_DISCONNECT, which reports the data and tears
	 * down.
	 */
	private Runnable noResp = new Runnable() {
		public void run() {
			mState = STATE_DISCONNECT;
			notifyStateChanged();
		}
	};

	/**
	 * Runs its body only while CHANG is true. It clears the flag, resends, and reposts itself; on
	 * the next run it does nothing.
	 */
	private Runnable noResp1 = new Runnable() {
		public void run() {
			Log.e("111111111111", "CHANG="+CHANG);
			if(CHANG){
				CHANG = false;
				sendECGCmd();
				Log.e("111111111111", "第2次发送命令");
				SystemClock.sleep(2000);  
				mHandler.removeCallbacks(noResp1);
				mHandler.postDelayed(noResp1, 2000L);
			}
		}
	};
	public boolean isjoin=true;
	/**
	 * The 15 s watchdog is re-armed even when the write is skipped because the service or
	 * characteristic is missing.
	 */
	private void sendECGCmd() {
		Log.e(TAG, "mBluetoothLeService=" + mBluetoothLeService
				+ "&mWriteCharacteristic=" + mWriteCharacteristic);
		if ((mBluetoothLeService == null) || (mWriteCharacteristic == null)) {
			Log.e(TAG, "mBluetoothLeService=" + mBluetoothLeService
					+ "&mWriteCharacteristic=" + mWriteCharacteristic);
		} else {
			byte[] buffer = B100.sendReqEcgDataCmd_2_0();
			mBluetoothLeService.writeCharacteristic(mWriteCharacteristic,
					buffer);
		}
		mHandler.removeCallbacks(noResp);
		mHandler.postDelayed(noResp, 15000L);
	}

	private String mDeviceAddress;

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		public void onReceive(Context content, Intent intention) {
			String action = intention.getAction();
			Log.e("action", action);
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED"
					.equals(action)) {
				return;
			}
			if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				mState = STATE_DISCONNECT;
				notifyStateChanged();
				return;
			}
			if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				Log.e("TAG", "*************" + (mBluetoothLeService == null));
				Log.e("TAG", "*************" + mBluetoothLeService);
				try {
					displayGattServices(mBluetoothLeService
							.getSupportedGattServices());
				} catch (Exception e) {
					mBluetoothDataCallback.update(null);
				}
				return;
			}
			if ("com.example.bluetooth.le.ACTION_DATA_WRITE".equals(action)) {
				return;
			}
			if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE"
					.equals(action)) {
				// Incoming data cancels the watchdog; analyze re-arms it when it requests the next
				// chunk.
				mHandler.removeCallbacks(noResp);
				byte[] data = intention
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				int length = intention.getIntExtra(
						"com.example.bluetooth.le.EXTRA_DATA_LEN", 0); 
				analyze(data, length);
				return;
			}
		}
	};

	/**
	 * Only these four actions reach the receiver.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return filter;
	}

	private Runnable continueSendCMD = new Runnable() {
		public void run() {
			if (alreaySendLen < B100.sendReqEcgDataCmd().length) {
				sendECGCmd();
			} else {
				alreaySendLen = 0;
			}
		}
	};

	public String getData() {
		return "";
	}

}
