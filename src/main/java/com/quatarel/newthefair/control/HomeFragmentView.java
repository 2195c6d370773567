/*
 * Declares the callbacks a home screen view offers its controller: user and group labels, list
 * contents, scrolling, loading, empty-state and footer indicators, list visibility, and popup
 * teardown.
 */
package com.quatarel.newthefair.control;

import java.util.ArrayList;

public interface HomeFragmentView {
    
    public void  setUserName(String name);
    public void  setGroupName(String name);

    public void updateListView(ArrayList<String> data);

    public void scrollToTop(boolean init);
    public void showLoadingIcon();
    public void hideLoadingIcon();

    public void showEmptyBackground(String msg);
    public void hideEmptyBackground();

    public void showLoadFooterView();
    public void hideFooterView();
    public void showEndFooterView();
    public void showErrorFooterView();

    public void hideRecyclerView();
    public void showRecyclerView();

    public void popWindowsDestory();
}
