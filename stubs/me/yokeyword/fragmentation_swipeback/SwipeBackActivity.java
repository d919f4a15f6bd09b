/*
 * Stand-in for the Fragmentation fork's (me.yokeyword.fragmentation_swipeback) SwipeBackActivity.
 * The program uses it only as a type with SupportActivity's injected fields
 * (SwipeBackActivity_MembersInjector); no swipe member is called. Own code.
 */
package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportActivity;

public class SwipeBackActivity extends SupportActivity {
}
