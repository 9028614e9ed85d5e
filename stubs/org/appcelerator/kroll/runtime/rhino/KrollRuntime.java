// Plain stand-in for the Titanium runtime: its own part (application start, bootstrap, script scope, window), as small as the
// example and tests need. Shutdown is KrollGeneratedBindings.dispose().
package org.appcelerator.kroll.runtime.rhino;

import android.app.Activity;
import android.view.View;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.proxy.TiViewProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public class KrollRuntime {
	static final String URL = "url";

	/** Application start: the module's onAppCreate, then the module. */
	public static KrollModule start(TiApplication app, Class<? extends KrollModule> module) throws ReflectiveOperationException {
		module.getMethod("onAppCreate", TiApplication.class).invoke(null, app);
		return module.getDeclaredConstructor().newInstance();
	}

	public static void bootstrap(String library, KrollExternalModule module) {
		System.load(new File(library).getAbsolutePath());
		module.bootstrap();
	}

	/** A script scope with the registered bindings exported and the module bound under its name. */
	public static ScriptableObject scope(Context cx, String name, KrollModule module) throws ReflectiveOperationException {
		ScriptableObject scope = cx.initStandardObjects();
		TiViewProxyPrototype.init(scope);
		KrollGeneratedBindings.export(scope);
		scope.put(name, scope, Context.javaToJS(module, scope));
		return scope;
	}

	/** Runs a script file in the scope; paths in the script resolve against its URL. */
	public static Object run(Context cx, ScriptableObject scope, File script) throws IOException {
		String url = script.toURI().toString();
		scope.associateValue(URL, url);
		return cx.evaluateString(scope, Files.readString(script.toPath()), url, 1, null);
	}

	/** Puts a script's view in the activity's window. */
	public static View open(Activity activity, Object view) {
		View nativeView = ((TiViewProxy) ((Proxy) view).getProxy()).createView(activity).getNativeView();
		activity.setContentView(nativeView);
		return nativeView;
	}
}
