package com.melnerio.android.hceclient;

/**
 * Unchecked, so callers of checkValid need no throws clause.
 */
public class InvalidHandleException extends RuntimeException {

	/**
	 * constructor for the class.
	 * 
	 * @param message
	 *            the message of the exception.
	 */
	public InvalidHandleException(String message) {
		super(message);
	}

}
