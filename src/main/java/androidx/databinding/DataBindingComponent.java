package androidx.databinding;

/**
 * The component that data binding generates for the app; no binding adapter takes a component here.
 */
public interface DataBindingComponent {
}
