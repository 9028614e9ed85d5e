// Plain stand-in for the Titanium runtime: a module that the runtime bootstraps.
package org.appcelerator.kroll;

public interface KrollExternalModule {
	void bootstrap();
}
