/*
 * Links a TabWidget to a set of fragments, so that selecting a tab shows its fragment in a content
 * container. Tabs and their indicator views are appended in the same order, so a list index
 * matches the widget's child index. User clicks and setCurrentTab both go through switchToTab,
 * which picks one of two strategies by switchMode: hiding and showing fragments kept in the
 * manager, or detaching and re-attaching them. currentTabInfo holds the tab now shown and is what
 * getCurrentFragment reads; it stays null until the first switch.
 */
package com.baidu.image.widget.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;

public class FragmentTabHost
  implements TabWidget.OnTabSelectionListener
{
  private final ArrayList<FragmentTabInfo> tabs = new ArrayList<>();
  private final FragmentManager fragmentManager;
  private TabWidget tabWidget;
  private FragmentTabInfo currentTabInfo;
  private TabChangeListener tabChangeListener;
  // 1: switch via switchTabByFragmentState, 2: switch via switchTabByAddedFlag
  private int switchMode = 1;
  
  public FragmentTabHost(FragmentManager fragmentManager, View view)
  {
    this.fragmentManager = fragmentManager;
    // The given view must contain a TabWidget with this id; if it does not, the listener call
    // below throws a NullPointerException.
    this.tabWidget = ((TabWidget)view.findViewById(16908307));
    this.tabWidget.setTabSelectionListener(this);
  }
  
  @Override
  public void onTabSelected(int index, boolean clicked)
  {
    // Selections that are not clicks are ignored here, because setCurrentTab performs its own
    // switch after updating the widget.
    if (clicked) {
      switchToTab(this.tabs.get(index));
    }
  }
  
  public void addTab(View indicatorView, String tag, Fragment fragment)
  {
    addTab(new TabIndicator(indicatorView), tag, fragment);
  }
  
  public void addTab(TabIndicator indicator, String tag, Fragment fragment)
  {
    FragmentTabInfo tabInfo = new FragmentTabInfo(tag, fragment);
    this.tabs.add(tabInfo);
    this.tabWidget.addView(indicator.createIndicatorView(this.tabWidget.getContext()));
  }
  
  public void setCurrentTab(int index)
  {
    // Out-of-range indices are ignored without throwing.
    if ((index < 0) || (index >= this.tabs.size())) {
      return;
    }
    this.tabWidget.setCurrentTab(index);
    switchToTab(this.tabs.get(index));
  }
  
  private void switchToTab(FragmentTabInfo tabInfo)
  {
    if (this.switchMode == 1)
    {
      switchTabByFragmentState(tabInfo);
      return;
    }
    if (this.switchMode == 2) {
      switchTabByAddedFlag(tabInfo);
    }
  }
  
  private void switchTabByFragmentState(FragmentTabInfo tabInfo)
  {
    // Reselecting the current tab does nothing, so no transaction runs and the listener is not
    // called.
    if (this.currentTabInfo != tabInfo)
    {
      FragmentTransaction transaction = this.fragmentManager.beginTransaction();
      if ((this.currentTabInfo != null) && (this.currentTabInfo.fragment != null)) {
        transaction.hide(this.currentTabInfo.fragment);
      }
      if (tabInfo != null) {
        // On its first visit a fragment is added under the container id with its tag; on later
        // visits it is only shown, so its view stays alive while it is hidden.
        if (!tabInfo.fragment.isAdded()) {
          transaction.add(16908305, tabInfo.fragment, tabInfo.tag);
        } else {
          transaction.show(tabInfo.fragment);
        }
      }
      this.currentTabInfo = tabInfo;
      // Allowing state loss lets the switch commit even after the host's state has been saved.
      transaction.commitAllowingStateLoss();
      // the listener's fragment calls need the new tab's view
      this.fragmentManager.executePendingTransactions();
      if (this.tabChangeListener != null) {
        this.tabChangeListener.onTabChanged(this.currentTabInfo.tag);
      }
    }
  }
  
  private void switchTabByAddedFlag(FragmentTabInfo tabInfo)
  {
    if (this.currentTabInfo != tabInfo)
    {
      FragmentTransaction transaction = this.fragmentManager.beginTransaction();
      if ((this.currentTabInfo != null) && (this.currentTabInfo.fragment != null)) {
        transaction.detach(this.currentTabInfo.fragment);
      }
      if (tabInfo != null) {
        // The added flag, set on the first add, chooses between add and attach; attaching a
        // detached fragment rebuilds its view.
        if (!tabInfo.added)
        {
          transaction.add(16908305, tabInfo.fragment, tabInfo.tag);
          tabInfo.added = true;
        }
        else
        {
          transaction.attach(tabInfo.fragment);
        }
      }
      this.currentTabInfo = tabInfo;
      // A plain commit runs asynchronously, so the listener below may be called before the new
      // fragment's view exists.
      transaction.commit();
      if (this.tabChangeListener != null) {
        this.tabChangeListener.onTabChanged(this.currentTabInfo.tag);
      }
    }
  }
  
  public void setOnTabChangedListener(TabChangeListener listener)
  {
    this.tabChangeListener = listener;
  }
  
  public int getCurrentTab()
  {
    return this.tabWidget.getCurrentTab();
  }
  
  public Fragment getCurrentFragment()
  {
    // Requires a prior switch, because currentTabInfo is null until then.
    return this.currentTabInfo.fragment;
  }
  
  public Fragment getFragment(int index)
  {
    // The index is not checked; out-of-range values throw from the list.
    return this.tabs.get(index).fragment;
  }
  
  private static final class FragmentTabInfo
  {
    private final String tag;
    private final Fragment fragment;
    /**
     * Read and written only by the detach/attach mode, to remember whether the fragment has been
     * added once.
     */
    private boolean added;
    
    FragmentTabInfo(String tag, Fragment fragment)
    {
      this.tag = tag;
      this.fragment = fragment;
      this.added = false;
    }
  }
  
  public static abstract interface TabChangeListener
  {
    public abstract void onTabChanged(String tag);
  }
}
