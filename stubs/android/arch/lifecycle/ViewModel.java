// Stand-in for the old android.arch ViewModel: hands on to androidx.lifecycle.ViewModel.
package android.arch.lifecycle;

public abstract class ViewModel extends androidx.lifecycle.ViewModel {
}
