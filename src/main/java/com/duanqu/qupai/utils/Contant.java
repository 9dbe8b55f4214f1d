package com.duanqu.qupai.utils;

/**
 * Holds account settings in mutable static fields that stay null until assigned.
 */
public class Contant {
	// 账户信息
	public static String space;
	public static String appkey;
	public static String appSecret;
}
