// Stand-in for the support library's action bar, under the name the app calls.
// It hands on to the platform android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the navigation mode. */
    public void a(int mode) {
        actionBar.setNavigationMode(mode);
    }

    /** Sets whether the title shows. */
    public void b(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    /** A new tab. */
    public e b() {
        return new e(actionBar.newTab());
    }

    /** Adds a tab. */
    public void a(e tab) {
        actionBar.addTab(tab.tab);
    }

    /** Selects a tab. */
    public void b(e tab) {
        actionBar.selectTab(tab.tab);
    }
}
