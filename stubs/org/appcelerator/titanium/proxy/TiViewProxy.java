// Plain stand-in for the Titanium runtime: a proxy that creates its view when it is put in a window.
package org.appcelerator.titanium.proxy;

import android.app.Activity;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.view.TiUIView;

public abstract class TiViewProxy extends KrollProxy {
	public abstract TiUIView createView(Activity activity);
}
