// Plain stand-in for the Titanium runtime: the script object of a binding, which holds its KrollProxy.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public abstract class Proxy extends IdScriptableObject {
	private KrollProxySupport proxy;

	public KrollProxySupport getProxy() {
		return proxy;
	}

	public Scriptable getRhinoObject() {
		return this;
	}

	protected abstract int getMaxPrototypeId();

	protected KrollProxySupport createProxy(String url, Object[] args) {
		throw new UnsupportedOperationException(getClassName());
	}

	/** Makes a new script object of this binding's class and its proxy, for the script that runs in the scope. */
	public Scriptable jsConstructor(Scriptable scope, Object[] args) {
		try {
			Proxy object = getClass().getDeclaredConstructor().newInstance();
			object.proxy = object.createProxy((String) ScriptableObject.getTopScopeValue(scope, KrollRuntime.URL), args);
			return object;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}
}
