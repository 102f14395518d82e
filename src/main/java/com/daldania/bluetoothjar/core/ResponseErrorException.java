/*
 * Checked exception that carries only a message string.
 */
package com.daldania.bluetoothjar.core;

public class ResponseErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResponseErrorException(String msg) {
		super(msg);
	}
}
