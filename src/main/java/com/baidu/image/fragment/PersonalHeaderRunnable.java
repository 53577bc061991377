/*
 * Refreshes the personal list header when posted: if the fragment is still added, the header view
 * is updated first, and its new height is then passed to the adapter.
 */
package com.baidu.image.fragment;

class PersonalHeaderRunnable implements Runnable {
    @Override
    public void run() {
        // The runnable may run after the fragment has been removed, and then leaves the list and
        // adapter untouched.
        if (!holder.fragment.isAdded()) {
            return;
        }

        holder.fragment.listView.updateHeaderView();
        holder.fragment.adapter.setHeaderHeight(holder.fragment.listView.getHeaderHight());
    }
    final PersonalFragment.HeaderOwner holder;

    PersonalHeaderRunnable(PersonalFragment.HeaderOwner holder) {
        this.holder = holder;
    }
}
