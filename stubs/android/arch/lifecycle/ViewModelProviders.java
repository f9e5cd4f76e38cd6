// Stand-in for the old android.arch ViewModelProviders: builds providers over androidx.lifecycle.ViewModelProvider.
package android.arch.lifecycle;

import androidx.fragment.app.FragmentActivity;

public class ViewModelProviders {

    private ViewModelProviders() {
    }

    /** Uses the activity's own default factory. */
    public static ViewModelProvider of(FragmentActivity activity) {
        return new ViewModelProvider(new androidx.lifecycle.ViewModelProvider(activity));
    }

    /**
     * A null factory fails here only when a model is first created, while the real method falls
     * back to the application's default factory.
     */
    public static ViewModelProvider of(FragmentActivity activity, final ViewModelProvider.Factory factory) {
        androidx.lifecycle.ViewModelProvider.Factory adapter = new androidx.lifecycle.ViewModelProvider.Factory() {
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                if (!ViewModel.class.isAssignableFrom(modelClass)) {
                    throw new IllegalArgumentException(modelClass + " is not an android.arch.lifecycle.ViewModel");
                }
                return modelClass.cast(factory.create(modelClass.asSubclass(ViewModel.class)));
            }
        };
        return new ViewModelProvider(new androidx.lifecycle.ViewModelProvider(activity, adapter));
    }
}
