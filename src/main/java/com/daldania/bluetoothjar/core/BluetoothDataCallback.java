/*
 * Receives string results; MainActivity's version skips null and appends the rest.
 */
package com.daldania.bluetoothjar.core;

public abstract interface BluetoothDataCallback {
	public abstract void update(String result);
}
