/*
 * Hands start-up of this external module to a native method when the runtime bootstraps it.
 */
package com.dorridex.listview;

import org.appcelerator.kroll.KrollExternalModule;

public class TilistBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {

		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
