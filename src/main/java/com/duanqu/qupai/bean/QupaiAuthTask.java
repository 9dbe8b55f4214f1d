/*
 * Mutable bean carrying the app identity for an auth request: key, secret, package name, signature
 * and quid, each behind a plain getter and setter.
 */
package com.duanqu.qupai.bean;

public class QupaiAuthTask {


    /**
     * Every field starts null until its setter is called, and no setter checks its argument, so
     * each field holds exactly what was last passed in.
     */
    private String appkey;
    private String appsecret;
    private String packageName;
    private String signature;
    private String quid;

    public String getAppkey() {
        return appkey;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getQuid() {
        return quid;
    }

    public String getSignature() {
        return signature;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setQuid(String quid) {
        this.quid = quid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
