/*
 * Keeps what is needed to build a page view later and, when run, swaps that view into the
 * container. All fields are set once by the constructor and read on each run.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replaces the container's content with the view created by the pager's presenter.
 */
final class FragmentPageBinder implements LifecycleDelegate.PendingAction {
	private final FrameLayout container;
	private final ViewGroup group;
	private final LifecycleDelegate pager;
	private final LayoutInflater inflater;
	private final Bundle bundle;

	@Override
	public final int getLevel() {
		return 2;
	}

	@Override
	public final void run(LifecycleComponent presenter) {
		// Ignores the presenter argument and builds the view from pager.presenter; clearing first
		// leaves the container holding only the newest page view.
		this.container.removeAllViews();
		this.container.addView(this.pager.presenter.createView(this.inflater, this.group, this.bundle));
	}

	FragmentPageBinder(
		final LifecycleDelegate pager,
		final FrameLayout container,
		final LayoutInflater inflater,
		final ViewGroup group,
		final Bundle bundle
	) {
		this.pager = pager;
		this.container = container;
		this.inflater = inflater;
		this.group = group;
		this.bundle = bundle;
	}
}
