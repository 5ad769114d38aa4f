/*
 * Stand-in for the support library's RecyclerView, with the members that this app calls: a
 * vertical list that makes one row per item through its Adapter, at once when the adapter is set
 * and again each time the adapter's notifyDataSetChanged() is called.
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
		adapter.view = this;
		adapter.notifyDataSetChanged();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setLayoutManager(LinearLayoutManager layoutManager) {
	}

	public abstract static class Adapter {
		private RecyclerView view;

		public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(ViewHolder holder, int position);

		public abstract int getItemCount();

		/** Rebuilds the rows of the list that shows this adapter. */
		public final void notifyDataSetChanged() {
			if (view == null) return;
			view.removeAllViews();
			for (int position = 0; position < getItemCount(); position++) {
				ViewHolder holder = onCreateViewHolder(view, 0);
				holder.position = position;
				onBindViewHolder(holder, position);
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
		public final int getAdapterPosition() {
			return position;
		}
	}
}
