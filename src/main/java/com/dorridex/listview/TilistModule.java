/*
 * Exposes a sample module to scripts with one method and one property. The method and the property
 * getter log the call and return a fixed greeting, while the setter only logs the value it
 * receives.
 */
package com.dorridex.listview;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class TilistModule extends KrollModule
{
	// Standard Debugging variables
		private static final String LCAT = "TilistModule";
		private static final boolean DBG = TiConfig.LOGD;
		
		/**
		 * Runs when the application is created and only writes a debug log entry.
		 */
		public static void onAppCreate(TiApplication app)
		{
			Log.d(LCAT, "inside onAppCreate");
		}

	public TilistModule()
	{
		super();
	}
	
	// Methods
	@Kroll.method
	public String example()
	{
		Log.d(LCAT, "example called");
		return "hello world";
	}
	
	// Properties
	@Kroll.getProperty
	public String getExampleProp()
	{
		Log.d(LCAT, "get example property");
		return "hello world";
	}
	@Kroll.setProperty
	public void setExampleProp(String value) {
		Log.d(LCAT, "set example property: " + value);
	}
}
