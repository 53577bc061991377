package com.melnerio.android.hceclient;

import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java-side registry of native card wrappers and the single current transaction.
 */
class CPEngine  {

	/**
	 * the payment card list.
	 */

	CopyOnWriteArrayList<NativePaymentCard> cards;

	/**
	 * the current transaction.
	 */

	NativeTransaction transaction = null;

	CPEngine() {
		Log.d("CPEngineObjects", "Istantiated!!!!");
		// Copy-on-write, so findCard and getCards can iterate while the list changes without
		// ConcurrentModificationException.
		cards = new CopyOnWriteArrayList<NativePaymentCard>();
	}

	/**
	 * Get all the payment cards.
	 * 
	 * @return list of {@link PaymentCard}
	 */
	List<? extends PaymentCard> getCards() {
		// Read-only view over the live list: later additions show through, but callers cannot
		// modify it.
		return Collections.unmodifiableList(cards);
	}

	/**
	 * Return the paymentcard with a certain handler.
	 * 
	 * @param handle
	 *            unique id for fetching card
	 * 
	 * @return the paymentcard if it exists otherwise null.
	 */
	NativePaymentCard findCard(long handle) {
		// Linear search; if handles repeat, the first match wins.
		for (NativePaymentCard card : cards) {
			Log.d("CPEngineObjects", "findPaymentCard check with handler:"
					+ Long.toString(card.getHandle()));
			if (card.getHandle() == handle) {
				return card;
			}
		}
		return null;
	}

	/**
	 * Creates the NativeTransaction object and sets its handle and engine.
	 * 
	 * @param transactionHandle
	 *            handle to be used for the transaction.
	 * 
	 * @return the transaction, or null if one already exists or the handle is 0.
	 */
	NativeTransaction createTransaction(long transactionHandle) {
		// At most one transaction: this class never clears the field, so once it is set every
		// later call returns null.
		if ((transactionHandle != 0) && (transaction == null)) {
			transaction = new NativeTransaction();
			transaction.setHandle(transactionHandle);
			transaction.setEngine(this);
		} else {
			return null;
		}

		return transaction;
	}

	
}
