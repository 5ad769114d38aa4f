/*
 * Stand-in for the support library's RecyclerView, under the member names that this app calls
 * (a shrunk build's names): a vertical list that makes one row per item through its Adapter, at
 * once when the adapter is set and again each time the adapter's mObservable.a() is called.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
	private Adapter adapter;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.mObservable.view = this;
		adapter.mObservable.a();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setLayoutManager(LinearLayoutManager layoutManager) {
	}

	public abstract static class Adapter {
		public final Observable mObservable = new Observable();

		public abstract ViewHolder a(ViewGroup parent);

		public abstract void onBindViewHolder(ViewHolder holder, int position);

		public abstract int getItemCount();
	}

	/** Rebuilds the rows of the list that shows the adapter. */
	public static final class Observable {
		private RecyclerView view;

		public void a() {
			if (view == null) return;
			view.removeAllViews();
			for (int position = 0; position < view.adapter.getItemCount(); position++) {
				ViewHolder holder = view.adapter.a(view);
				holder.position = position;
				view.adapter.onBindViewHolder(holder, position);
				view.addView(holder.itemView);
			}
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;
		private int position;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		/** The row's position in the list. */
		public final int d() {
			return position;
		}
	}
}
