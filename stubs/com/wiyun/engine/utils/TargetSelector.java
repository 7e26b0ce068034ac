// Stand-in for WiEngine: calls a public method, named with its parameter types as in "name(float,int)", with fixed arguments.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TargetSelector {
	private static final Map<String, Class<?>> TYPES = new HashMap<String, Class<?>>();
	static {
		TYPES.put("float", float.class);
		TYPES.put("int", int.class);
		TYPES.put("long", long.class);
	}

	private Object target;
	private Method method;
	private Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args;
		int open = selector.indexOf('(');
		List<Class<?>> types = new ArrayList<Class<?>>();
		for (String type : selector.substring(open + 1, selector.length() - 1).split(",")) {
			if (type.trim().length() > 0) {
				Class<?> c = TYPES.get(type.trim());
				if (c == null) {
					throw new IllegalArgumentException("unknown type in " + selector);
				}
				types.add(c);
			}
		}
		try {
			method = target.getClass().getMethod(selector.substring(0, open), types.toArray(new Class<?>[0]));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public method " + selector, e);
		}
	}

	public void invoke() {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
