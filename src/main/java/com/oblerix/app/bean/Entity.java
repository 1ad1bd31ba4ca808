package com.oblerix.app.bean;

/**
 * 基类
 * 
 * 
 */
public abstract class Entity extends Base {
	/*
	 * serialVersionUID 是用来验证序列化和反序列化的。如无此行将出现
	 * "warning:The serializability of class Entity needs to be declared."
	 * 的警告,如不想要去掉即可
	 */
	private static final long serialVersionUID = 1L;



}
