package androidx.databinding;

/**
 * The app has no binding adapters with instance methods, so this component declares nothing.
 */
public interface DataBindingComponent {
}
