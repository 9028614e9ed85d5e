// Plain stand-in for the Titanium runtime: the registry of the script bindings that modules set up.
package org.appcelerator.kroll.runtime.rhino;

import java.util.ArrayList;
import java.util.List;
import org.mozilla.javascript.Scriptable;

public class KrollGeneratedBindings {
	private static final List<Class<?>> usedPrototypeClasses = new ArrayList<>();

	public static void registerUsedPrototypeClass(Class<?> prototypeClass) {
		usedPrototypeClasses.add(prototypeClass);
	}

	/** Exports the shared prototype of each registered binding into the scope as a script class. */
	static void export(Scriptable scope) throws ReflectiveOperationException {
		for (Class<?> prototypeClass : usedPrototypeClasses) {
			Proxy prototype = (Proxy) prototypeClass.getMethod("getProxyPrototype").invoke(null);
			prototype.exportAsJSClass(prototype.getMaxPrototypeId(), scope, false);
		}
	}

	/** Runtime shutdown: each registered prototype class drops its shared prototype. */
	public static void dispose() throws ReflectiveOperationException {
		for (Class<?> prototypeClass : usedPrototypeClasses) {
			prototypeClass.getMethod("dispose").invoke(null);
		}
		usedPrototypeClasses.clear();
	}
}
