package com.baidu.im.frame.upgrade;

/**
 * 系统升级管理器
 * 
 */
public class UpgradeManager {	
	/**
	 * 进行系统升级操作，目前无需升级，始终返回TRUE。
	 */
	public static boolean upgrade(){
		//FIXME 暂无需升级，直接返回TRUE
		return true;
	}
}
