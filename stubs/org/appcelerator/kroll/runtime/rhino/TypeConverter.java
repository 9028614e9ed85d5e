// Plain stand-in for the Titanium runtime: turns script values into Java ones.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollDict;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TypeConverter {
	/** Arrays become Object[], objects KrollDict, strings String; undefined becomes null. */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope) {
		if (value instanceof NativeArray) {
			Object[] array = ((NativeArray) value).toArray();
			for (int i = 0; i < array.length; i++) {
				array[i] = jsObjectToJavaObject(array[i], scope);
			}
			return array;
		}
		if (value instanceof Scriptable) {
			KrollDict dict = new KrollDict();
			for (Object id : ((Scriptable) value).getIds()) {
				dict.put(id.toString(), jsObjectToJavaObject(ScriptableObject.getProperty((Scriptable) value, id.toString()), scope));
			}
			return dict;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value == Undefined.instance ? null : value;
	}
}
