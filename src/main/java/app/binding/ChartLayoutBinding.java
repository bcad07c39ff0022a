/*
 * Wraps an inflated layout in typed references to its two bar charts, title text and divider, so
 * callers reach them without repeated lookups. The static bind finds each child in a fixed order
 * and, once all are present, passes them to the constructor with the root cast to LinearLayout.
 * The first absent child ends the search with an exception naming its ID. Only bind is offered
 * here, so the caller inflates the layout itself.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.chart.HorizontalBarChartView;

/** A view binding for a layout holding two {@link HorizontalBarChartView}s. */
public final class ChartLayoutBinding implements ViewBinding {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final HorizontalBarChartView firstChart;

	@NonNull
	public final HorizontalBarChartView secondChart;

	@NonNull
	public final AppTextView titleText;

	@NonNull
	public final View divider;

	public ChartLayoutBinding(@NonNull LinearLayout root, @NonNull HorizontalBarChartView firstChart,
			@NonNull HorizontalBarChartView secondChart, @NonNull AppTextView titleText,
			@NonNull View divider) {
		this.root = root;
		this.firstChart = firstChart;
		this.secondChart = secondChart;
		this.titleText = titleText;
		this.divider = divider;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static ChartLayoutBinding bind(@NonNull View view) {
		int id;
		// The labeled block lets any failed lookup jump past the constructor call to the shared
		// error path below, with id still holding the ID that failed.
		missingId: {
			id = R.id.first_chart;
			HorizontalBarChartView firstChart = ViewBindings.findChildViewById(view, id);
			if (firstChart == null) {
				break missingId;
			}

			id = R.id.second_chart;
			HorizontalBarChartView secondChart = ViewBindings.findChildViewById(view, id);
			if (secondChart == null) {
				break missingId;
			}

			id = R.id.title_text2;
			AppTextView titleText = ViewBindings.findChildViewById(view, id);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.divider3;
			View divider = ViewBindings.findChildViewById(view, id);
			if (divider == null) {
				break missingId;
			}

			// The cast runs only after every child is found; a root that is not a LinearLayout
			// throws ClassCastException here.
			return new ChartLayoutBinding((LinearLayout) view, firstChart, secondChart, titleText,
					divider);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
