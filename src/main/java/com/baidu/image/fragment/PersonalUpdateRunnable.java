package com.baidu.image.fragment;

/**
 * Fills the personal list and binds its adapter while the fragment is added.
 */
class PersonalUpdateRunnable implements Runnable {
    @Override
    public void run() {
        // Posted work may run after the fragment is removed, and it does nothing then.
        if (!fragment.isAdded()) {
            return;
        }

        fragment.listView.setItems(fragment.adapter.getItems());
        // The header height is set after setItems and before setAdapter, so the adapter has it
        // when binding.
        fragment.adapter.setHeaderHeight(fragment.listView.getHeaderHight());
        fragment.listView.setAdapter(fragment.adapter);

        if (fragment.refreshHelper != null) {
            fragment.refreshHelper.refresh();
        }
    }
    final PersonalFragment fragment;

    PersonalUpdateRunnable(PersonalFragment fragment) {
        this.fragment = fragment;
    }
}
