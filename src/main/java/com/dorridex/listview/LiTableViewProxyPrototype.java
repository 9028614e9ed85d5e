/*
 * Connects script calls on a Rhino-hosted object to the Java LiTableViewProxy by exposing
 * constructor, showFooter, setData and hideFooter as prototype methods, each with a small integer
 * id. findPrototypeId maps a name to its id, initPrototypeId registers that id with its arity
 * under CLASS_TAG, and execIdCall sends each tagged call to the matching wrapper. The first
 * instance of exactly this class is kept as a shared static prototype, chained to the
 * TiViewProxyPrototype prototype, and dispose clears it. Each wrapper gets the native proxy behind
 * the receiver and rethrows any Java failure as a script runtime exception.
 */
package com.dorridex.listview;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.proxy.TiViewProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class LiTableViewProxyPrototype extends TiViewProxyPrototype
{
	private static final String TAG = "LiTableViewProxyPrototype";
	private static final String CLASS_TAG = "LiTableViewProxy";
	private static final boolean DBG = TiConfig.LOGD;
	
	public static final int MAX_INSTANCE_ID = -1;
	/**
	 * Equals the highest Id_ value (4), so getMaxPrototypeId tells the base class that ids 1 to 4
	 * are handled here.
	 */
	public static final int MAX_PROTOTYPE_ID = 4;
	
	private static final int Id_constructor = 1;
	private static final int Id_showFooter = 2;
	private static final int Id_setData = 3;
	private static final int Id_hideFooter = 4;
	private static LiTableViewProxyPrototype liTableViewProxyPrototype;
	
	public static LiTableViewProxyPrototype getProxyPrototype() {
		return liTableViewProxyPrototype;
	}
	
	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		
		liTableViewProxyPrototype = null;
	}

	public LiTableViewProxyPrototype() {
		// Only the first instance of exactly this class, not a subclass, becomes the shared
		// prototype; later instances leave it as it is until dispose resets it to null.
		if (liTableViewProxyPrototype == null && getClass().equals(LiTableViewProxyPrototype.class)) {
			liTableViewProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}
	
	public Scriptable getPrototype() {

		// The shared prototype chains up to the parent view prototype, and every other instance
		// chains to the shared one.
		return this == liTableViewProxyPrototype ? 
			TiViewProxyPrototype.getProxyPrototype() : liTableViewProxyPrototype;
	}
	
	protected Class<? extends Proxy> getParent() {
		return TiViewProxyPrototype.class;
	}
	
	protected KrollProxySupport createProxy(String url, Object[] args) {
		return KrollProxy.createProxy(LiTableViewProxy.class, getRhinoObject(), args, url);
	}

	public void showFooter(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "showFooter()");
		}
		
		try {
			LiTableViewProxy	obj = (LiTableViewProxy) ((Proxy) thisObj).getProxy();
			obj.showFooter();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}
	
	public void setData(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "setData()");
		}
		
		try {
			LiTableViewProxy	obj = (LiTableViewProxy) ((Proxy) thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("setData: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			// Only the first argument is converted from its script form to a Java object; any
			// extra arguments are ignored.
			Object data = TypeConverter.jsObjectToJavaObject(args[0], thisObj);
        	obj.setData(data);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}
	
	public void hideFooter(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "hideFooter()");
		}
		
		try {
			LiTableViewProxy	obj = (LiTableViewProxy) ((Proxy) thisObj).getProxy();
			obj.hideFooter();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}
	
	protected int getMaxPrototypeId() {
		
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String name) {
		
		int id = 0;
		String s = null;
		int c;
		
		// A name is narrowed to one candidate by its length, and for length 10 by its first
		// character; for example "setName" (7 chars) gives the candidate "setData", then fails the
		// check below and returns 0.
		switch (name.length()) {
		case 11: 
			s = "constructor"; 
			id = Id_constructor; 
			break;
		case 10:
			c = name.charAt(0);
			if (c == 's') {
				s = "showFooter"; 
				id = Id_showFooter; 
				break;
			} else if (c == 'h') {
				s = "hideFooter";
				id = Id_hideFooter;
				break;
			}
			break;
		case 7: 
			s = "setData";		
			id = Id_setData;	
			break;
		}

		// The identity test is a quick path for interned names; otherwise equals decides, and a
		// mismatch means the name is not one of this prototype's methods.
		if (s != null && s != name && !s.equals(name)) {
			id = 0;
		}
		return id;
	}
	
	protected void initPrototypeId(int id) {
		
		int arity = 0;
		String s = null;

		// Arity is the declared parameter count the script sees; only setData takes one argument.
		switch (id) {
		case Id_constructor: 
			arity = 0; 				
			s = "constructor"; 		
			break;
		case Id_showFooter: 
			arity = 0; 				
			s = "showFooter"; 		
			break;
		case Id_hideFooter: 
			arity = 0; 				
			s = "hideFooter"; 		
			break;
		case Id_setData: 
			arity = 1; 				
			s = "setData"; 		
			break;
		
		// Ids that are not declared here belong to the parent prototype and are set up there.
		default: 
			super.initPrototypeId(id); 		
			return;
		}
		
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	public Object execIdCall(IdFunctionObject f, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		
		// Functions registered by another class in the chain are handed to the superclass.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		
		// Walks up the receiver's prototype chain until it reaches an instance of this prototype
		// class, which the wrappers then treat as a Proxy.
		while (thisObj != null) {
			if (thisObj instanceof LiTableViewProxyPrototype) {
				break;
			}
			thisObj = thisObj.getPrototype();
		}
		
		int id = f.methodId();
		switch (id) {
		case Id_showFooter:
			showFooter(cx, thisObj, args);
			return Undefined.instance;
		
		case Id_hideFooter:
			hideFooter(cx, thisObj, args);
			return Undefined.instance;
		
		case Id_setData:
			setData(cx, thisObj, args);
			return Undefined.instance;
			
		case Id_constructor:	
			return jsConstructor(scope, args);
		}
		
		// An id that carries this class's tag but is not listed here is reported as an error.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	public String getClassName() {
		return CLASS_TAG;
	}
}
