/*
 * Shared setup for the app's screens. A subclass's onCreate calls initLayout, which applies the
 * override style, sets the layout and title, and turns on Up for detail screens. It loads the ad
 * banner only when both ad checks pass. Up on a detail screen returns to the first class of
 * getActivityClasses, clearing the screens above it, and closes the current one.
 */
package com.mivorio.dev745235.app850465;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. Subclasses supply their layout, title and ad hooks, and call
 * initLayout from onCreate.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Decides whether ads may be shown. */
    public static class AdSettings {

        /** Where in a screen an ad is placed. */
        public enum Placement { CONTENT }

        /** The ad network "none" means that no ads are shown. */
        public boolean isAllowed(Context context, String network) {
            // A null network also means no ads.
            return network != null && !"none".equals(network);
        }
    }

    /** Class names of the app's screens, the index first. */
    public abstract String[] getActivityClasses();

    protected abstract String getTitleText();

    protected abstract boolean isAdAllowed();

    protected boolean isAdEnabled() {
        return true;
    }

    protected abstract void setContentLayout();

    public void loadAdBanner() {
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /** Style applied over the theme before the layout is set. */
    protected int getOverrideStyle() {
        return ThemeResolver.resolveTheme(this);
    }

    /**
     * The style is applied before setContentLayout because views read theme attributes when they
     * are inflated, so a style applied later would miss them.
     */
    protected void initLayout() {
        final int style = getOverrideStyle();
        // Zero means no override; ThemeResolver as shown always returns a style.
        if (style != 0) {
            getTheme().applyStyle(style, true);
        }
        setContentLayout();
        setTitle(getTitleText());
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isDetailActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (isAdEnabled() && isAdAllowed()) {
            loadAdBanner();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isDetailActivity()) {
            // Up returns to the index, the first of the app's screens.
            final Intent intent = new Intent();
            // setClassName(Context, String) takes the package from the context, so the intent
            // targets that screen of this app.
            intent.setClassName(this, getActivityClasses()[0]);
            // With CLEAR_TOP, an index already in the task is brought forward and the screens
            // above it are closed, instead of a second index being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Navigator.start(this, intent);
            finish();
            return true;
        }
        // Other items, and Home on screens that are not detail screens, get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
