// Plain stand-in for the Titanium runtime: the native half of a script object, with its properties and event listeners.
package org.appcelerator.kroll;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

public class KrollProxy implements KrollProxySupport {
	protected KrollDict properties = new KrollDict();
	private final Map<String, List<Function>> listeners = new HashMap<>();
	private Scriptable rhinoObject;
	private String url;

	/** Makes the proxy for a script object; a first argument that is a script object gives its properties. */
	public static KrollProxy createProxy(Class<? extends KrollProxy> type, Scriptable rhinoObject, Object[] args, String url) {
		try {
			KrollProxy proxy = type.getDeclaredConstructor().newInstance();
			proxy.rhinoObject = rhinoObject;
			proxy.url = url;
			if (args.length > 0 && args[0] instanceof NativeObject) {
				proxy.properties = (KrollDict) TypeConverter.jsObjectToJavaObject(args[0], rhinoObject);
			}
			return proxy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Resolves a path against the URL of the script that created this proxy. */
	public String resolveUrl(String scheme, String path) {
		return URI.create(url).resolve(path).toString();
	}

	public void addEventListener(String name, Function listener) {
		listeners.computeIfAbsent(name, key -> new ArrayList<>()).add(listener);
	}

	/** Calls the listeners added for the name, with the data as a script object. */
	public void fireEvent(String name, Map<?, ?> data) {
		Context cx = Context.enter();
		try {
			for (Function listener : listeners.getOrDefault(name, List.of())) {
				Scriptable event = cx.newObject(listener.getParentScope());
				data.forEach((key, value) -> event.put(key.toString(), event, value));
				listener.call(cx, listener.getParentScope(), rhinoObject, new Object[] {event});
			}
		} finally {
			Context.exit();
		}
	}
}
