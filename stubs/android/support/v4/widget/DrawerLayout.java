/*
 * Stand-in for the support library's DrawerLayout, with the members that this app calls. The
 * library keeps findDrawerWithGravity and gravityToString to its own package; here they are open
 * to the home screen, which calls them. A content child fills the layout; each child with a
 * horizontal layout_gravity is a drawer laid at that side, shown over the content while open.
 * Drawers start closed.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		closeDrawers();
	}

	/** The drawer laid at the side of gravity, START and END resolved with the layout direction, or null. */
	public View findDrawerWithGravity(int gravity) {
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (side != 0 && side == side(child)) {
				return child;
			}
		}
		return null;
	}

	private int side(View child) {
		int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
		if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) return 0;
		return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	public boolean isDrawerOpen(View drawer) {
		return drawer.getVisibility() == View.VISIBLE;
	}

	/** The name of a gravity, for messages. */
	public static String gravityToString(int gravity) {
		if ((gravity & Gravity.START) == Gravity.START) return "START";
		if ((gravity & Gravity.END) == Gravity.END) return "END";
		if ((gravity & Gravity.LEFT) == Gravity.LEFT) return "LEFT";
		if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) return "RIGHT";
		return Integer.toHexString(gravity);
	}

	public void closeDrawer(View drawer) {
		drawer.setVisibility(View.GONE);
	}

	public void openDrawer(int gravity) {
		View drawer = findDrawerWithGravity(gravity);
		if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
		drawer.setVisibility(View.VISIBLE);
		drawer.bringToFront();
	}

	public void closeDrawers() {
		for (int i = 0; i < getChildCount(); i++) {
			if (side(getChildAt(i)) != 0) {
				closeDrawer(getChildAt(i));
			}
		}
	}
}
