// Plain stand-in for the Titanium runtime: its value conversions.
package org.appcelerator.titanium.util;

import android.graphics.Color;
import org.appcelerator.kroll.KrollDict;

public class TiConvert {
	/**
	 * Color.parseColor only; Titanium's toColor also accepts rgb() forms.
	 */
	public static int toColor(String value) {
		return Color.parseColor(value);
	}

	public static float toFloat(KrollDict dict, String key) {
		return Float.parseFloat(dict.getString(key));
	}
}
