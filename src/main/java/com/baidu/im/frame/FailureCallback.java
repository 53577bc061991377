package com.baidu.im.frame;

/**
 * used to handle the error callback, when the resend is
 * at it's max value
 */

public interface FailureCallback
{
	/**
	 * Called by RetryGuard once its retry count has reached zero.
	 */
	public void onFailure();
}
