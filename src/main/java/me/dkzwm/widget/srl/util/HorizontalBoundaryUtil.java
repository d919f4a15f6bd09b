/*
 * Decides whether a touch point falls over a vertically scrolling view somewhere in a view tree.
 * isInsideVerticalView tests the given view itself, and otherwise hands a ViewGroup to
 * isInsideViewGroup, which walks the children depth first. Both use isVerticalView to classify a
 * view and BoundaryUtil.isInsideView for the hit test.
 */
package me.dkzwm.widget.srl.util;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class HorizontalBoundaryUtil {

  public static boolean isInsideVerticalView(float x, float y, View view) {
    // Once a view counts as vertical, only its own bounds decide the answer, and its children are
    // never searched.
    if (isVerticalView(view)) {
      return BoundaryUtil.isInsideView(x, y, view);
    } else if (view instanceof ViewGroup) {
      return isInsideViewGroup(x, y, (ViewGroup) view);
    }
    return false;
  }

  private static boolean isInsideViewGroup(float x, float y, ViewGroup viewGroup) {
    int count = viewGroup.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = viewGroup.getChildAt(i);
      // Hidden or gone children are skipped along with their whole subtree, while the root passed
      // to isInsideVerticalView is not checked for visibility.
      if (child.getVisibility() != View.VISIBLE) {
        continue;
      }
      // A vertical child that misses the point does not end the search, so later siblings are
      // still tried.
      if (isVerticalView(child)) {
        if (BoundaryUtil.isInsideView(x, y, child)) {
          return true;
        }
      } else if (child instanceof ViewGroup) {
        if (isInsideViewGroup(x, y, (ViewGroup) child)) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean isVerticalView(View child) {
    if (child instanceof AbsListView
        || child instanceof ScrollView
        || child instanceof NestedScrollView
        || child instanceof WebView) {
      return true;
    }
    // A RecyclerView counts only when its layout manager reports vertical orientation; with no
    // layout manager or another kind it falls through to false and is then searched like any
    // ViewGroup.
    if (ScrollCompat.isRecyclerView(child)) {
      RecyclerView.LayoutManager layoutManager = ((RecyclerView) child).getLayoutManager();
      if (layoutManager != null) {
        if (layoutManager instanceof LinearLayoutManager) {
          return ((LinearLayoutManager) layoutManager).getOrientation()
              == LinearLayoutManager.VERTICAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
          return ((StaggeredGridLayoutManager) layoutManager).getOrientation()
              == StaggeredGridLayoutManager.VERTICAL;
        }
      }
    }
    return false;
  }
}
