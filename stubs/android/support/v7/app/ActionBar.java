// Stand-in for the support library's ActionBar types that the app calls: the tab and its listener.
package android.support.v7.app;

import android.support.v4.app.FragmentTransaction;

public abstract class ActionBar {

    public interface TabListener {

        /** The tab was selected. */
        void a(FragmentTransaction ft);

        /** The tab was selected again. */
        void a(Tab tab, FragmentTransaction ft);

        /** The tab was unselected. */
        void b(FragmentTransaction ft);
    }

    public abstract static class Tab {

        /** The tab's text. */
        public abstract CharSequence c();
    }
}
