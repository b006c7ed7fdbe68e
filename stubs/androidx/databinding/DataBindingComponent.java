// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime), which Maven
// Central does not serve: the component a binding may be handed; the app's layouts use no adapters
// that need one, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
