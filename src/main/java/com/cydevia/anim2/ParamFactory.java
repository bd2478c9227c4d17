/*
 * One shared factory made lazily; release drops it so getInstance makes another. Params start all
 * 0, or filled with one value: createParam("u", 4, 1f) holds {1, 1, 1, 1}.
 */
package com.cydevia.anim2;

import java.util.Arrays;

/**
 * Makes the uniform params that layers carry.
 */
public class ParamFactory {
	private static ParamFactory instance;

	public static synchronized ParamFactory getInstance() {
		if (instance == null) {
			instance = new ParamFactory();
		}
		return instance;
	}

	public static synchronized void release() {
		instance = null;
	}

	/**
	 * Every component starts at 0.
	 */
	public LayerParam createParam(String name, int count) {
		return new LayerParam(name, count);
	}

	public LayerParam createParam(String name, int count, float value) {
		LayerParam param = createParam(name, count);
		Arrays.fill(param.values, value);
		return param;
	}
}
