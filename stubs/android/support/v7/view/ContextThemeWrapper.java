// Stand-in for the support library's ContextThemeWrapper, which JzvdStd unwraps to find an activity.
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
