/*
 * Shared constants for a key, default passwords, status flags, login result codes and paging.
 */
package com.nordevan.utils;

public class SysConstants {

	/** 系统默认加解密密钥 */
	public static final String SYS_DES_KEY = "CHANGEME";
	/** 配货员默认密码 */
	public static final String TBUSER_PWD = "CHANGE_ME";
	/** 客户默认密码 */
	public static final String CUSTORER_PWD = "CHANGE_ME";
	/** 1：启用 **/
	public static final Integer IS_ENABLE = 1;
	/** 2：停用 **/
	public static final Integer IS_NOT_ENABLE = 2;
	/** 登录常量IS_MULTI */
	public static final String IS_MULTI_RESULT = "1";
	/** 登录常量IS_UNKNOWN */
	public static final String IS_UNKNOWN_RESULT = "2";
	/** 登录常量IS_ENABLE */
	public static final String IS_ENABLED_RESULT = "3";
	/** 登录常量NOT_EXIST */
	public static final String IS_NOTEXSIT_RESULT = "4";
	/** 登录常量IS_ERROR */
	public static final String IS_ERROR_RESULT = "5";
	/**操作失败常量*/
	public static final Integer OPERATE_FAIL = 0;
	/**操作成功常量*/
	public static final Integer OPERATE_SUCCESS = 1;
	/**不存在*/
	public static final Integer NOT_EXIST = 0;
	/**存在*/
	public static final Integer IS_EXIST = 1;

	public static final Integer PAGE_SIZE = 12;
}
