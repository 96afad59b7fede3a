/*
 * Binds an array of tab views to a parallel array of fragments shown in one container. A click
 * reads the tab's index tag and calls showSelect. showSelect asks the optional listener, deselects
 * every tab, selects the chosen one and shows its fragment. Each fragment is added on first
 * display under its index as tag, and afterwards is only hidden or shown. The hidden fragment is
 * capped at STARTED and the visible one at RESUMED.
 */
package com.syrator.wallpaper.utils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

public class TabFragmentManager implements View.OnClickListener {
    private int layoutID;

    private FragmentManager fragmentManager;
    private Fragment[] fragments;
    private Fragment currentFragment;

    private View[] tabViews;
    private int selectPosition;

    private OnCanSelectTabListener onCanSelectTabListener;

    public void setOnCanSelectTabListener(OnCanSelectTabListener onCanSelectTabListener) {
        this.onCanSelectTabListener = onCanSelectTabListener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public TabFragmentManager(View[] tabViews, Fragment[] fragments, FragmentManager fragmentManager,int LayoutID) {
        this.tabViews = tabViews;
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        this.layoutID = LayoutID;

        // The index stored as tag is what onClick reads back. fragments must have at least as many
        // entries as tabViews.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(this);
        }
    }
    /**
     * 只做显示隐藏处理
     */
    private void showFragment(int position) {

        // Lookup by index tag reuses a fragment that is already in the manager instead of adding a
        // duplicate.
        Fragment fragment = fragmentManager.findFragmentByTag(position+"");
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(fragment == null){
            fragment = fragments[position];
            transaction.add(layoutID,fragment,position+"");
        }
        // On the first call there is no current fragment, so the new one is only added and
        // resumed.
        if(currentFragment!=null){
            transaction.hide(currentFragment);
            transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);

            transaction.show(fragment);
        }
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        // commit() runs asynchronously, but currentFragment is updated at once so the next switch
        // hides the right fragment.
        transaction.commit();

        currentFragment = fragment;
    }

    public void showSelect(int position) {
        // Recorded before the listener check, so the position changes even when the listener
        // refuses the tab.
        selectPosition = position;
        if (this.onCanSelectTabListener != null) {
            if (this.onCanSelectTabListener.onCanSelectTab(position)) {
                setMainBottomSelected();
                this.tabViews[position].setSelected(true);
                showFragment(position);
            }
        } else {
            setMainBottomSelected();
            this.tabViews[position].setSelected(true);
            showFragment(position);
        }
    }

    private void setMainBottomSelected() {
        for (View v : tabViews) {
            v.setSelected(false);
        }
    }

    public interface OnCanSelectTabListener {
        boolean onCanSelectTab(int position);
    }

    @Override
    public void onClick(View v) {
        showSelect((Integer) v.getTag());
    }
}
