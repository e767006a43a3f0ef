// Stand-in for the support library's FragmentTransaction, under the names the app calls.
// It hands on to the platform android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    public FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    /** Removes the fragment. */
    public FragmentTransaction a(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** Detaches the fragment. */
    public FragmentTransaction b(Fragment fragment) {
        transaction.detach(fragment);
        return this;
    }

    /** Attaches the fragment again. */
    public FragmentTransaction c(Fragment fragment) {
        transaction.attach(fragment);
        return this;
    }
}
