/*
 * A ViewPager that can also hold one view reference for its current page.
 */
package com.mivorio.dev745235.app850465;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager. activeView is the view being handled on the current page, if any. */
public class PhotoViewPager extends ViewPager {

    public View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /**
     * This is the constructor that layout inflation calls.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
