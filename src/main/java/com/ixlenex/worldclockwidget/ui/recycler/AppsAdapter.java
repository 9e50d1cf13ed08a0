/*
 * Lists apps with name and icon in a RecyclerView. Each bound name is passed with the current
 * query to makeBold, and row clicks are forwarded to the base adapter's callbacks with the item
 * and its position. Every submitted list is sorted by NameComparator before it reaches the base
 * adapter: the editTimezone entry comes first, then names in natural order with null first.
 */
package com.ixlenex.worldclockwidget.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.list.ItemAdapter;
import app.list.OnItemActionListener;
import app.list.SwipeViewHolder;
import app.util.text.SpanUtilsKt;

import com.ixlenex.worldclockwidget.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * @brief Applications list adapter.
 * */
@Keep
public final class AppsAdapter extends ItemAdapter<AppsItem, AppsAdapter.AppHolder> {
	/**
	 * Empty until setQuery is called; it is read on each bind.
	 */
	@NonNull
	private  String query = "";

	@Override
	@NonNull
	public AppsAdapter.AppHolder onCreateHolder(@NonNull View view) {
		return new AppsAdapter.AppHolder(view);
	}
	/**
	 * App name and icon view.
	 */
	 public final class AppHolder extends SwipeViewHolder {
		private final TextView nameView;
		private final ImageView iconView;

		@NonNull
		public final TextView getNameView() {
			return this.nameView;
		}

		@NonNull
		public final ImageView getIconView() {
			return this.iconView;
		}

		public AppHolder(@NonNull View view) {
			super(view);
			View found = view.findViewById(R.id.list_apps_name);
			this.nameView = (TextView)found;
			found = view.findViewById(R.id.list_apps_icon);
			this.iconView = (ImageView)found;
		}
	}

	@Override
	public void onBindView(@NonNull final AppsAdapter.AppHolder holder, @NonNull View itemView, @NonNull final AppsItem item, @NonNull Context context, final int position) {
		// Uses the query current at bind time, so rows bound earlier keep their old highlighting.
		holder.getNameView().setText(SpanUtilsKt.makeBold(item.getName(), this.query));
		holder.getIconView().setImageDrawable(item.getIcon());
		// The position is captured when the row is bound.
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View it) {
				OnItemActionListener<AppsItem, AppsAdapter.AppHolder> callbacks = AppsAdapter.this.getCallbacks();
				// With no callbacks registered, clicks do nothing.
				if (callbacks != null) {
					callbacks.onItemClick(item, position);
				}

			}
		});
	}

	/**
	 * Sort list by name ascending.
	 * @param items New list
	 */
	@Override
	public void submitList(@NonNull List<? extends AppsItem> items) {
		// Sorts into a new list before handing it on, so the caller's list order is not changed.
		super.submitList(CollectionsKt.sortedWith(items, new NameComparator<>()));
	}

	@NonNull
	public final String getQuery() {
		return this.query;
	}

	public final void setQuery(@NonNull String query) {
		// Does not rebind rows; only later binds see the new query.
		this.query = query;
	}

	public AppsAdapter() {
		super(R.layout.list_apps);
	}
}
