// Stand-in for the old android.arch Observer: the androidx.lifecycle.Observer interface under the old name.
package android.arch.lifecycle;

public interface Observer<T> extends androidx.lifecycle.Observer<T> {
}
