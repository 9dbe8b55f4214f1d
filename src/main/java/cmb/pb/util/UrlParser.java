/*
 * Parses keyboard-call URLs. isValidUrl checks that the lowercased URL starts with the lowercased
 * prefix literal. extractAction keeps the last path segment before any '?'. parseParams turns the
 * query into a raw Hashtable of undecoded values.
 */
package cmb.pb.util;

import java.util.Hashtable;

public class UrlParser {
	private static String TAG = "WebViewFunc";
	/**
	 * URL格式解析,通用
	 * @param url url地址
	 * @return hash表，参数
	 */
	public static Hashtable parseParams(String url)
	{
	 	Hashtable params = new  Hashtable();
		if (url != null) {
			int pos;
			String paramsString = (url.trim());
			pos = paramsString.indexOf("?");
			if (pos > 0) {
				paramsString = paramsString.substring(pos + 1);
			}
			// A leading '?' or '&' is dropped, so the first pair still parses when the string has
			// no '?' before its start.
			if (paramsString.startsWith("?") || paramsString.startsWith("&")) {
				paramsString = paramsString.substring(1);
			}
			String[] paramsArray = paramsString.split("&");
			for (int i = 0; i < paramsArray.length; i++) {
				paramsArray[i] = paramsArray[i].trim();
				pos = paramsArray[i].indexOf("=");
				// A pair needs a non-empty key, so "=x" and "flag" are skipped. The value is
				// everything after the first '=', and a repeated key keeps its last value.
				// Example: "cmbKeyboard?a=1&b=&=x" gives {a=1, b=}.
				if (pos > 0) {
					String key = paramsArray[i].substring(0, pos);
					String value = "";
					if (pos <= paramsArray[i].length() - 1) {
						value = paramsArray[i].substring(pos + 1);
					}
					params.put(key, value);
				}
			}
		}
		return params;
	}
	/**
	 * 从url中提取出动作方法名称，如：getExamplePersonalInformation
	 * @param url 字符串
	 * @return 动作名称，url为null或无效时返回null
	 */
	static public String extractAction(String url) {
		if (url == null || isValidUrl(url) == false)
			return null;
		url = url.substring("".length());
		int pos;
		pos = url.indexOf("?");
		if (pos > 0) {
			url = url.substring(0, pos);
		}
		String action = url;
		int slashPos = action.lastIndexOf("/");
		if (slashPos >= 0) {
			action = action.substring(slashPos + 1);
		}
		return action;
	}
	/**
	 *  检查URL是否以预设的方式开始
	 * @param url 要检查的地址
	 * @return true为以预设方式开始
	 */
	static public boolean isValidUrl(String url) {
		if (url.toLowerCase().indexOf("".toLowerCase()) == 0) {
			return true;
		} else {
			return false;
		}
	}
}
