// Stand-in for the support library's Fragment: androidx.fragment.app.Fragment under the old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
