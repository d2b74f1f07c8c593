package android.databinding;

/**
 * Data binding generates this interface into each app; no binding adapters are used here.
 */
public interface DataBindingComponent {
}
