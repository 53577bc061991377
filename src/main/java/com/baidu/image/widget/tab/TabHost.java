/*
 * Pairs a TabWidget with a FrameLayout container, both found by id in the given view, and shows
 * one content view per tab. Each added tab keeps its view in a TabSpec. A switch sets the old view
 * to GONE, makes the new one visible, and adds it to the container the first time it has no
 * parent. The first tab added becomes current on its own. currentTab is -1 while nothing is
 * selected, and each successful switch passes the new tab's tag to the listener.
 */
package com.baidu.image.widget.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TabHost
  implements TabWidget.OnTabSelectionListener
{
  private TabWidget tabWidget;
  private FrameLayout tabContent;
  private List<TabSpec> tabSpecs = new ArrayList<>(2);
  protected int currentTab = -1;
  private View currentView = null;
  private OnTabChangedListener onTabChangedListener;
  
  public TabHost(View view)
  {
    this.tabWidget = ((TabWidget)view.findViewById(16908307));
    if (this.tabWidget == null) {
      throw new RuntimeException("Your TabHost must have a TabWidget whose id attribute is 'android.R.id.tabs'");
    }
    this.tabWidget.setTabSelectionListener(this);
    this.tabContent = ((FrameLayout)view.findViewById(16908305));
    if (this.tabContent == null) {
      throw new RuntimeException("Your TabHost must have a FrameLayout whose id attribute is 'android.R.id.tabcontent'");
    }
    // Starts with no tab selected, so the first addTab switches to tab 0.
    resetCurrentTab();
  }
  
  public void addTab(View indicatorView, String tag, View content)
  {
    addTab(new TabIndicator(indicatorView), tag, content);
  }
  
  public void addTab(TabIndicator indicator, String tag, View content)
  {
    TabSpec tabSpec = new TabSpec(tag);
    tabSpec.setView(content);
    this.tabSpecs.add(tabSpec);
    this.tabWidget.addView(indicator.createIndicatorView(this.tabWidget.getContext()));
    // Only the first tab added selects itself; later tabs wait to be selected.
    if (this.currentTab == -1) {
      setCurrentTab(0);
    }
  }
  
  private void resetCurrentTab()
  {
    this.currentTab = -1;
    this.currentView = null;
  }
  
  public String getCurrentTabTag()
  {
    if ((this.currentTab >= 0) && (this.currentTab < this.tabSpecs.size())) {
      return this.tabSpecs.get(this.currentTab).getTag();
    }
    return null;
  }
  
  public void setCurrentTab(int index)
  {
    // Invalid indices and reselecting the current tab return early, so the listener fires only on
    // a real change.
    if ((index < 0) || (index >= this.tabSpecs.size()) || (index == this.currentTab)) {
      return;
    }
    // Hides the previous tab's view, skipped when no tab was selected.
    if (this.currentTab != -1) {
      this.tabSpecs.get(this.currentTab).content.hide();
    }
    this.currentTab = index;
    TabSpec tabSpec = this.tabSpecs.get(index);
    // Keeps the widget's highlight in step with programmatic changes.
    this.tabWidget.selectTab(this.currentTab);
    this.currentView = tabSpec.content.getView();
    // A view is added to the container once and then kept there, toggled only by its visibility; a
    // view that already has a parent elsewhere is not moved.
    if (this.currentView.getParent() == null) {
      this.tabContent.addView(this.currentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    // Focus moves to the content only when the tab strip is not holding it.
    if (!this.tabWidget.hasFocus()) {
      this.currentView.requestFocus();
    }
    notifyTabChanged();
  }
  
  public void setOnTabChangedListener(OnTabChangedListener listener)
  {
    this.onTabChangedListener = listener;
  }
  
  private void notifyTabChanged()
  {
    if (this.onTabChangedListener != null) {
      this.onTabChangedListener.onTabChanged(getCurrentTabTag());
    }
  }
  
  @Override
  public void onTabSelected(int index, boolean clicked)
  {
    setCurrentTab(index);
    if (clicked) {
      // A click also passes focus into the content area.
      this.tabContent.requestFocus(2);
    }
  }
  
  private class TabSpec
  {
    private String tag;
    private TabHost.TabContent content;
    
    private TabSpec(String tag)
    {
      this.tag = tag;
    }
    
    public void setView(View view)
    {
      // The tag also serves as the content's title.
      this.content = new TabHost.ViewTabContent(this.tag, view);
    }
    
    public String getTag()
    {
      return this.tag;
    }
  }
  
  private class ViewTabContent
    implements TabHost.TabContent
  {
    private final CharSequence title;
    private View view;
    
    public ViewTabContent(CharSequence title, View view)
    {
      this.title = title;
      this.view = view;
    }
    
    @Override
    public View getView()
    {
      // Each fetch makes the view visible, undoing any earlier hide.
      this.view.setVisibility(View.VISIBLE);
      return this.view;
    }
    
    @Override
    public void hide()
    {
      // GONE removes the view from layout while it stays in the container.
      this.view.setVisibility(View.GONE);
    }
  }
  
  private static abstract interface TabContent
  {
    public abstract View getView();
    
    public abstract void hide();
  }
  
  public static abstract interface OnTabChangedListener
  {
    public abstract void onTabChanged(String tag);
  }
}
