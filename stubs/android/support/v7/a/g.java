// Stand-in for the support library's action-bar activity, under the name the app calls.
// It hands on to the platform Activity and its platform action bar.
package android.support.v7.a;

import android.app.Activity;

public class g extends Activity {

    /** The delegate that gives the action bar. */
    protected final Delegate n = new Delegate();

    public class Delegate {

        /** The platform action bar of this activity. */
        public a b() {
            return new a(getActionBar());
        }
    }
}
