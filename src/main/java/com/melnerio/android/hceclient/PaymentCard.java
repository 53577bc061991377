package com.melnerio.android.hceclient;

/**
 * The PaymentCard interface represents a payment application on device.
 */

public interface PaymentCard  {
	/**
	 * Enumerates all possible used types for payment token processing.
	 */
	enum PaymentType {
		/**
		 * NativePaymentCard passes this enum to native code as its ordinal, so reordering these
		 * constants changes the type the engine receives.
		 */
		CONTACTLESS_PAYMENT, REMOTE_PAYMENT
	}

	/**
	 * Enumerates all possible values for card state.
	 */
	enum CardState {
		/**
		 * startTransaction in NativePaymentCard returns a transaction only in READY.
		 */
		READY,

		INACTIVATED,

		ACTIVATED,

		BEING_LOCKED,

		LOCKED

	}

	/**
	 * Method used for getting the payment application's identifier.
	 * 
	 * @return id of the PaymentCard
	 */

	public String getCardId();

	/**
	 * Provides the API to access current state
	 * 
	 * @return Current state of PaymentCard
	 * @see CardState
	 */
	public CardState getState();

	/**
	 * Provides API to manage payment transactions
	 * 
	 * @param paymentType
	 *            Target type of payment
	 * 
	 * @return Payment transaction, or null if the card is not ready
	 * @see PaymentTransaction
	 * @see PaymentType
	 */
	public PaymentTransaction startTransaction(PaymentType paymentType);
}
