// Small stand-in for the androidx data-binding runtime: only the members this app's generated bindings call.
package androidx.databinding;

/** Marker type for a binding component; this app never supplies one (always null). */
public interface DataBindingComponent {
}
