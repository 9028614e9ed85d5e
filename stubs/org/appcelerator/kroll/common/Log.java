// Plain stand-in for the Titanium runtime: its log, which writes to Android's.
package org.appcelerator.kroll.common;

public class Log {
	public static int d(String tag, String msg) {
		return android.util.Log.d(tag, msg);
	}
}
