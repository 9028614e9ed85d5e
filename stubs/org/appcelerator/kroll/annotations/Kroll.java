// Plain stand-in for the Titanium runtime: the annotations that mark a module's script surface.
package org.appcelerator.kroll.annotations;

public @interface Kroll {
	@interface module {}
	@interface method {}
	@interface getProperty {}
	@interface setProperty {}
}
