/*
 * Stand-in for the support library's DrawerLayout, under the member names that this app calls
 * (a shrunk build's names). A content child fills the layout; each child with a horizontal
 * layout_gravity is a drawer laid at that side, shown over the content while open. Drawers start
 * closed.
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
		a(false);
	}

	/** The drawer laid at the side of gravity, START and END resolved with the layout direction, or null. */
	public View a(int gravity) {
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

	/** Whether that drawer is open. */
	public static boolean f(View drawer) {
		return drawer.getVisibility() == View.VISIBLE;
	}

	/** The name of a gravity, for messages. */
	public static String b(int gravity) {
		if ((gravity & Gravity.START) == Gravity.START) return "START";
		if ((gravity & Gravity.END) == Gravity.END) return "END";
		if ((gravity & Gravity.LEFT) == Gravity.LEFT) return "LEFT";
		if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) return "RIGHT";
		return Integer.toHexString(gravity);
	}

	/** Closes that drawer. */
	public void e(View drawer) {
		drawer.setVisibility(View.GONE);
	}

	/** Opens the start drawer. */
	public void a() {
		View drawer = a(Gravity.START);
		if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + b(Gravity.START));
		drawer.setVisibility(View.VISIBLE);
		drawer.bringToFront();
	}

	/** Closes every drawer. */
	public void a(boolean animate) {
		for (int i = 0; i < getChildCount(); i++) {
			if (side(getChildAt(i)) != 0) {
				e(getChildAt(i));
			}
		}
	}
}
