// Stand-in for the support library's FragmentActivity: androidx.fragment.app.FragmentActivity under the old name.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
