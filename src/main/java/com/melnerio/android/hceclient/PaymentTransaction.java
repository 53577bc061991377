package com.melnerio.android.hceclient;

public interface PaymentTransaction   {

	public enum TransactionState {

		STARTED,

		COMPLETED_SUCCESS,

		COMPLETED_FAILURE,

		COMPLETED_ABORT
	}

	/**
	 * NativeTransaction.abort sends this enum as its ordinal; keep the declaration order stable.
	 */
	public enum AbortReason {

		CVM_TIMEOUT,

		APPLICATION_ABORT,

		END_USER_ABORT
	}

	/**
	 * Provides the API to get current transaction state
	 * 
	 * {@link TransactionState}
	 * 
	 * @return the current state of the transaction.
	 */
	public TransactionState getState();

	/**
	 * API for processing an incoming APDU.
	 * 
	 * 
	 * @param command
	 *            the raw data representing an entire(!) APDU to process
	 * 
	 * @return the response APDU
	 */
	public byte[] process(byte[] command);

	/**
	 * API for requesting business logic to abort payment operation.
	 * 
	 * @param abortReason
	 *            Reasons to abort payment operation {@link AbortReason}
	 */
	public void abort(AbortReason abortReason);

}
