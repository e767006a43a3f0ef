// Stand-in for the support library's action-bar tab, under the name the app calls.
// It hands on to a platform android.app.ActionBar.Tab and passes the platform's tab events,
// with their fragment transactions wrapped, to the app's listener.
package android.support.v7.a;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

public class e extends ActionBar.Tab implements android.app.ActionBar.TabListener {

    final android.app.ActionBar.Tab tab;
    private ActionBar.TabListener listener;

    e(android.app.ActionBar.Tab tab) {
        this.tab = tab;
    }

    /** Sets the tab's text. */
    public e a(String text) {
        tab.setText(text);
        return this;
    }

    /** Sets the tab's listener. */
    public e a(ActionBar.TabListener tabListener) {
        listener = tabListener;
        tab.setTabListener(this);
        return this;
    }

    @Override
    public CharSequence c() {
        return tab.getText();
    }

    @Override
    public void onTabSelected(android.app.ActionBar.Tab platformTab, android.app.FragmentTransaction ft) {
        listener.a(new FragmentTransaction(ft));
    }

    @Override
    public void onTabReselected(android.app.ActionBar.Tab platformTab, android.app.FragmentTransaction ft) {
        listener.a(this, new FragmentTransaction(ft));
    }

    @Override
    public void onTabUnselected(android.app.ActionBar.Tab platformTab, android.app.FragmentTransaction ft) {
        listener.b(new FragmentTransaction(ft));
    }
}
