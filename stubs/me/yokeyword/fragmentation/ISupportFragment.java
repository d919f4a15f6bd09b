/*
 * Stand-in for the Fragmentation fork's (me.yokeyword.fragmentation) ISupportFragment: the type
 * that router providers hand out for a page. Own code, written from its callers.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** The fragment has become visible to the user. */
    void onSupportVisible();

    /** The fragment is no longer visible to the user. */
    void onSupportInvisible();
}
