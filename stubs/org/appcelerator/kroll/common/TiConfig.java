// Plain stand-in for the Titanium runtime: its settings.
package org.appcelerator.kroll.common;

public class TiConfig {
	public static final boolean LOGD = false;
}
