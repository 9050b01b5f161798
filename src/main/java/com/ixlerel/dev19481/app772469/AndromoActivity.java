/*
 * Builds each screen in a fixed order: the app theme with an optional detail overlay, then the
 * subclass layout inside a shared shell, then the toolbar and drawer set up from the subclass's
 * abstract answers. A drawer tap maps a list position to a class name. That name either starts the
 * activity through the ad gate or reflectively runs a link object. The home button goes Up to the
 * declared parent or toggles the drawer, depending on isDetailActivity.
 */
package com.ixlerel.dev19481.app772469;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toolbar;

/**
 * Base of every screen: theme, toolbar and navigation. Top-level screens list the destinations of
 * activity_000_classes in a drawer opened from the toolbar's home button; detail screens show Up.
 */
public abstract class AndromoActivity extends FragmentActivity {

    /**
     * Found in the andromo_shell layout, so it exists only after setContentView has run; the
     * drawer listener and the home button both use it.
     */
    private DrawerLayout drawerLayout;

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract void setContentView();

    /**
     * The theme overlay applied over the app theme on detail screens.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and overlay must be set before super.onCreate and before any view is inflated, or
        // the views would not pick them up; applyStyle with true lets the overlay win over the app
        // theme's values.
        setTheme(AppConfig.getThemeId(this));
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // Subclasses call setContentView(int) here, which builds the shell; the toolbar and drawer
        // lookups below depend on it.
        setContentView();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (isToolbarEnabled()) {
            setActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        final boolean reachable = isParentReachable();
        // Only top-level screens with somewhere to go get a drawer; detail screens and unreachable
        // ones lock it closed, so it cannot be swiped open.
        if (reachable && !isDetailActivity()) {
            setUpDrawer();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The home button shows whenever a parent is reachable; onOptionsItemSelected chooses
            // what a tap does.
            actionBar.setDisplayHomeAsUpEnabled(reachable);
        }
    }

    /**
     * Every screen's layout goes into the frame below the toolbar, beside the navigation drawer.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.andromo_shell);
        final ViewGroup contentFrame = findViewById(R.id.content_frame);
        // Passing contentFrame with true adds the inflated views at once and sizes them by the
        // frame's layout params.
        getLayoutInflater().inflate(layoutResID, contentFrame, true);
    }

    private void setUpDrawer() {
        final String[] classNames = getParentClassNamesArray();
        final ListView drawerList = findViewById(R.id.drawer_list);
        // Titles come from activity_000_titles and targets from getParentClassNamesArray by the
        // same position, so the two arrays must list the same entries in the same order; for
        // example, tapping row 2 opens classNames[2].
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.activity_000_titles)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                navigateTo(classNames[position]);
            }
        });
    }

    /**
     * An activity opens through ActivityNavigator; any other class (a store link) is created and
     * run.
     */
    private void navigateTo(String className) {
        try {
            final Class<?> destination = Class.forName(className);
            if (Activity.class.isAssignableFrom(destination)) {
                // Tapping the entry for the current screen does nothing instead of stacking a
                // second copy.
                if (destination != getClass()) {
                    ActivityNavigator.startActivity(this, new Intent(this, destination));
                }
            } else {
                // The class needs a public no-argument constructor and a public runIntent(Context)
                // method; any failure, from a missing class to an exception inside runIntent, is
                // only printed, and the tap does nothing.
                final Object link = destination.newInstance();
                destination.getMethod("runIntent", Context.class).invoke(link, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isDetailActivity()) {
                final Intent up = NavUtils.getParentActivityIntent(this);
                // CLEAR_TOP brings back an existing parent in the task and removes the screens
                // above it, and finish drops this detail screen.
                up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(up);
                finish();
            } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /**
     * Called by the ad service when ads arrive after the screen opened; screens reload their ad
     * slots.
     */
    public void onDelayedAdLoad() {
    }

    /**
     * Whether a screen has somewhere to go: it is a detail screen, or its parent list holds a
     * class that loads. The answer is worked out once per checker.
     */
    public static class ParentChecker {

        /**
         * Null until the first call; afterwards it holds the answer, so later calls, even with
         * another activity, return it unchanged.
         */
        private Boolean reachable;

        public boolean isReachable(AndromoActivity activity, String navigationStyle) {
            if (reachable == null) {
                boolean found = activity.isDetailActivity();
                final String[] classNames = activity.getParentClassNamesArray();
                // Stops at the first class that loads, and a null array counts as empty; for
                // {"x.Missing", "x.Main"}, the first throws ClassNotFoundException and the second
                // sets found.
                for (int i = 0; !found && classNames != null && i < classNames.length; i++) {
                    try {
                        Class.forName(classNames[i]);
                        found = true;
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                reachable = found;
            }
            return reachable;
        }
    }
}
