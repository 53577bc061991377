/*
 * Adapts the card JNI bridge to PaymentCard. The card id and state come from the bridge, and a
 * transaction starts only in READY state.
 */
package com.melnerio.android.hceclient;

class NativePaymentCard extends HcePaymentCardJNIBridge implements PaymentCard {
	
	@Override
	public String getCardId() {
		return super.fetchCardId();
	}

	@Override
	public CardState getState() {
		return super.getCardState();
	}

	@Override
	public PaymentTransaction startTransaction(PaymentType paymentType) {

		if (getState()!= CardState.READY) {
			return null;
		}

		// The enum ordinal is what crosses the bridge, so reordering PaymentType changes the value
		// sent.
		return super.startTransaction(paymentType.ordinal());

	}

}
