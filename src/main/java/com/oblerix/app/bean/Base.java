/*
 * Root serializable type that subclasses extend, fixing the serialized class version at 1 for
 * deserialization checks.
 */
package com.oblerix.app.bean;

import java.io.Serializable;

public abstract class Base implements Serializable {
	/**
	 * 表示序列化运行时使用此类的版本。 为使用不同版本类中的对象接收可以执行反序列化的对象，以某种方式更改类所使用的接口说明符 (serialVersionUID)。
	 * 如果未声明此项，则通过机械方法计算类的接口说明符，其中包括类的名称、它所拥有的接口的名称、类成员的名称和类型。更改这些项中的任何一个都会更改由机械方法计算的说明符。
	 */
	private static final long serialVersionUID = 1L;

}
