// Plain stand-in for the Titanium runtime: a proxy's view, which holds its native View.
package org.appcelerator.titanium.view;

import android.view.View;

public class TiUIView {
	private final View nativeView;

	public TiUIView(View nativeView) {
		this.nativeView = nativeView;
	}

	public View getNativeView() {
		return nativeView;
	}
}
