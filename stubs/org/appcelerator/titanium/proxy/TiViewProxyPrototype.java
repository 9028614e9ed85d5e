// Plain stand-in for the Titanium runtime: the view binding, whose shared prototype gives scripts addEventListener.
package org.appcelerator.titanium.proxy;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiViewProxyPrototype extends Proxy {
	private static final String CLASS_TAG = "TiViewProxy";
	private static final int Id_addEventListener = 1;
	private static TiViewProxyPrototype proxyPrototype;

	public static TiViewProxyPrototype getProxyPrototype() {
		return proxyPrototype;
	}

	/** The runtime makes the shared prototype for a scope. */
	public static void init(Scriptable scope) {
		proxyPrototype = new TiViewProxyPrototype();
		proxyPrototype.setParentScope(scope);
		proxyPrototype.setPrototype(ScriptableObject.getObjectPrototype(scope));
		proxyPrototype.activatePrototypeMap(proxyPrototype.getMaxPrototypeId());
	}

	protected int getMaxPrototypeId() {
		return Id_addEventListener;
	}

	protected int findPrototypeId(String name) {
		return name.equals("addEventListener") ? Id_addEventListener : 0;
	}

	protected void initPrototypeId(int id) {
		initPrototypeMethod(CLASS_TAG, id, "addEventListener", 2);
	}

	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		((KrollProxy) ((Proxy) thisObj).getProxy()).addEventListener(Context.toString(args[0]), (Function) args[1]);
		return Undefined.instance;
	}

	public String getClassName() {
		return CLASS_TAG;
	}
}
