// Stand-in for the old android.arch ViewModelProvider: wraps an androidx.lifecycle.ViewModelProvider.
package android.arch.lifecycle;

public class ViewModelProvider {

    /** The old-style factory; ViewModelProviders adapts it to the androidx factory. */
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final androidx.lifecycle.ViewModelProvider mDelegate;

    public ViewModelProvider(androidx.lifecycle.ViewModelProvider delegate) {
        mDelegate = delegate;
    }

    public <T extends ViewModel> T get(Class<T> cls) {
        return mDelegate.get(cls);
    }
}
