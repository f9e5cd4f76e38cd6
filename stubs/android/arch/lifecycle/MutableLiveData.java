// Stand-in for the old android.arch MutableLiveData: hands on to androidx.lifecycle.MutableLiveData.
package android.arch.lifecycle;

public class MutableLiveData<T> extends androidx.lifecycle.MutableLiveData<T> {

    public MutableLiveData() {
        super();
    }

    public MutableLiveData(T value) {
        super(value);
    }
}
