// Plain stand-in for the Titanium runtime: the application.
package org.appcelerator.titanium;

public class TiApplication extends android.app.Application {}
