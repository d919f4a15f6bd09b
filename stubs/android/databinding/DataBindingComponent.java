/*
 * Stand-in for the data-binding runtime's DataBindingComponent (android.databinding): the holder
 * of binding adapters handed to each binding. The program declares no binding adapter, so it has
 * no members. Own code.
 */
package android.databinding;

public interface DataBindingComponent {
}
