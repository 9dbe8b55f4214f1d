/*
 * Setters that let callers restyle a loading header or footer: its typeface, icon and pull,
 * release, refreshing and last-updated labels.
 */
package com.ixnolix.cnlib.ui.pulltorefresh.internal;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	void setTextTypeface(Typeface tf);

	void setLastUpdatedLabel(CharSequence label);

	void setLoadingDrawable(Drawable drawable);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
