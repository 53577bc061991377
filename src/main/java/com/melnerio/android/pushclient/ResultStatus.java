/*
 * The three outcomes attached to events the service dispatches, such as ERROR.
 */
package com.melnerio.android.pushclient;

public enum ResultStatus {
	OK, ERROR, NO_RESULT; 
	
	private ResultStatus() {
	}
}
