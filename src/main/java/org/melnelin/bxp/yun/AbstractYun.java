package org.melnelin.bxp.yun;

import java.util.HashMap;

/**
 * 该抽象类用于描述不同韵辑的情况。
 * AbstractYun 类继承自 HashMap 类，以韵部名称为键。
 * */
public abstract class AbstractYun extends HashMap<String, YunBu> {

	/**
	 *	版本号。
	 */
	private static final long serialVersionUID = 1L;


}
