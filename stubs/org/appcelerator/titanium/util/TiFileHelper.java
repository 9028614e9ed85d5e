// Plain stand-in for the Titanium runtime: loads images from a file URL or path.
package org.appcelerator.titanium.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import java.net.URI;

public class TiFileHelper {
	public TiFileHelper(Context context) {}

	public Drawable loadDrawable(String url, boolean report) {
		return Drawable.createFromPath(URI.create(url).getPath());
	}
}
