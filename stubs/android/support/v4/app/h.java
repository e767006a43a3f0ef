// Stand-in for the support library's fragment activity, under the name the app calls:
// the platform Activity, whose own FragmentManager the app uses.
package android.support.v4.app;

import android.app.Activity;

public class h extends Activity {
}
