/*
 * Runnable that checks the fragment's new radio button when the host intent's personal-tag extra
 * equals 1. A missing extra defaults to 0 and leaves the button alone.
 */
package com.baidu.image.fragment;

class SearchNormelPersonalTagTask implements Runnable {
	final SearchResultNormelFragment fragment;
	SearchNormelPersonalTagTask(SearchResultNormelFragment thefragment) {
		fragment = thefragment;
	}
	@Override
	public void run() {
		// Each null check guards the call after it, so running after the fragment has detached
		// does nothing.
		if (fragment.getActivity() != null && fragment.getActivity().getIntent() != null && fragment.getActivity().getIntent()
				.getIntExtra("extraSearchQueryByPersonalTag", 0) == 1) {
			fragment.newRadio.setChecked(true);
		}
	}
}
