/*
 * Binds saved time zones to swipeable rows. Each row shows the city, the country with how many
 * hours the zone is ahead of or behind the device, the GMT offset, and a TextClock set to the
 * zone. A swipe dismissal looks up the item and reports it to the callbacks. The diff callback
 * compares by equals for both identity and contents.
 */
package com.ixlenex.worldclockwidget.ui.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import app.base.core.util.AppUtils;
import app.list.SwipeableListAdapter;
import app.list.OnItemActionListener;
import app.list.SwipeViewHolder;
import app.util.format.DurationKt;
import app.util.format.FormatKt;
import app.util.math.NumberUtilsKt;

import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import java.util.TimeZone;

/**
 * @brief TimeZones adapter.
 * */
@Keep
public final class WorldClockAdapter extends SwipeableListAdapter<TimeZoneItem, WorldClockAdapter.TimeZoneHolder> {

	@Override
	@NonNull
	public WorldClockAdapter.TimeZoneHolder onCreateHolder(@NonNull View view) {
		return new WorldClockAdapter.TimeZoneHolder(view);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onBindView(@NonNull WorldClockAdapter.TimeZoneHolder holder, @NonNull View itemView, @NonNull TimeZoneItem item, @NonNull Context context, int position) {
		// Both offsets are taken for the current instant, so daylight saving time on either side
		// is included.
		int deviceTimeOffset = TimeZone.getDefault().getOffset(AppUtils.now());
		int timeZoneOffset = TimeZone.getTimeZone(item.getTimeZone().getId()).getOffset(AppUtils.now());
		// The absolute difference is divided by one hour in milliseconds. For example, a device at
		// +1:00 (3600000) and a zone at +5:30 (19800000) differ by 16200000, which gives 4.5.
		double variation = (double)NumberUtilsKt.getAbs(deviceTimeOffset - timeZoneOffset) / (double)DurationKt.hoursToMillis(1);
		holder.getCityView().setText(item.getCity());
		TextView countryView = holder.getCountryView();
		String countryText = item.getCountry();
		StringBuilder suffix = new StringBuilder();
		// Equal offsets add no suffix, so only the country is shown.
		if (variation != 0.0D) {
			suffix.append(", ");
			int resId;
			if (deviceTimeOffset < timeZoneOffset) {
				// The singular string is used only for exactly 1.0; 4.5 or 0.5 take the plural.
				resId = (variation == 1.0D) ? R.string.time_ahead_hour : R.string.time_ahead_hours;
			} else {
				resId = (variation == 1.0D) ? R.string.time_behind_hour : R.string.time_behind_hours;
			}

			// The variation is passed with 2 to formatDecimal and inserted into the chosen string.
			suffix.append(context.getString(resId, FormatKt.formatDecimal(variation, 2)));
		}

		countryText = countryText + (variation != 0.0D ? suffix.toString() : "");
		countryView.setText(countryText);
		holder.getOffsetView().setText(GmtFormatKt.formatGmtOffset(item));
		// The clock then keeps ticking in the zone's time.
		holder.getClockView().setTimeZone(item.getTimeZone().getId());
	}




	@Override
	 public void onDismissed(int position) {
		// With no callbacks registered, the swipe is not reported.
		OnItemActionListener<TimeZoneItem, WorldClockAdapter.TimeZoneHolder> callbacks = this.getCallbacks();
		if (callbacks != null) {

			Object item = this.getItem(position);
			callbacks.onItemDismissed((TimeZoneItem) item, position);
		}

	}

	public WorldClockAdapter() {
		super(R.layout.list_timezone, new TimeZoneDiffCallback());
	}

	 public final class TimeZoneHolder extends SwipeViewHolder {
		private final TextClock clockView;
		private final TextView countryView;
		private final TextView offsetView;

		@NonNull

		public final TextView getCityView() {
			return this.cityView;
		}

		@NonNull
		public final TextView getCountryView() {
			return this.countryView;
		}

		@NonNull
		public final TextView getOffsetView() {
			return this.offsetView;
		}

		@NonNull
		public final TextClock getClockView() {
			return this.clockView;
		}


		private final TextView cityView;
		/**
		 * The views are looked up once per holder and reused on every bind.
		 */
		public TimeZoneHolder(@NonNull View view) {
			super(view);
			View found = view.findViewById(R.id.timezone_location);
			this.cityView = (TextView)found;
			found = view.findViewById(R.id.timezone_country);
			this.countryView = (TextView)found;
			found = view.findViewById(R.id.timezone_gmt_offset);
			this.offsetView = (TextView)found;
			found = view.findViewById(R.id.timezone_current_time_clock);
			this.clockView = (TextClock)found;
		}
	}

	/**
	 * @brief List diff utility
	 * */
	public static final class TimeZoneDiffCallback extends DiffUtil.ItemCallback<TimeZoneItem> {
		/**
		 * Because identity also uses equals, any changed field makes DiffUtil treat the row as
		 * removed and inserted rather than changed.
		 */
		@Override
		public boolean areItemsTheSame(@NonNull TimeZoneItem oldItem, @NonNull TimeZoneItem newItem) {
			return oldItem.equals(newItem);
		}

		@Override
		public boolean areContentsTheSame(@NonNull TimeZoneItem oldItem, @NonNull TimeZoneItem newItem) {
			return oldItem.equals(newItem);
		}
	}

}
