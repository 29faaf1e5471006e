/*
 * Reports to the over-scroll decorator whether a ViewPager is at its very first page, using the
 * position and offset recorded by page-scroll callbacks. Those fields update only while the
 * adapter is registered as the pager's page change listener.
 */
package com.ralbenex.longpictures.utils.overscroll.adapters;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Adapter for {@link ViewPager}
 * Can be used only for horizontal paging
 */
public class ViewPagerOverScrollDecorAdapter implements IOverScrollDecoratorAdapter, ViewPager.OnPageChangeListener {

    public int position;
    public float positionOffset;

    @Override
    public View getView() {
        return null;
    }

    /**
     * True only when settled on page 0 with zero offset, so the start does not count as reached
     * while a swipe is partway through.
     */
    @Override
    public boolean isInAbsoluteStart() {
        return position == 0 && positionOffset == 0;
    }

    @Override
    public boolean isInAbsoluteEnd() {
        throw null;
    }

    /**
     * The pager calls this during scrolling, which keeps position and positionOffset current for
     * isInAbsoluteStart.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
