/*
 * Adapts the transaction JNI bridge to PaymentTransaction. It forwards state queries and APDUs,
 * and passes abort reasons as enum ordinals.
 */
package com.melnerio.android.hceclient;

class NativeTransaction extends HcePaymentTransactionJNIBridge implements
		PaymentTransaction {

	public NativeTransaction() {
	}

	@Override
	public TransactionState getState() {
		return super.getTransactionState();
	}

	@Override
	public byte[] process(byte[] apdu) {
		return super.processApdu(apdu);
	}

	@Override
	public void abort(AbortReason abortReason) {
		super.abortTransaction(abortReason.ordinal());
	}

}
