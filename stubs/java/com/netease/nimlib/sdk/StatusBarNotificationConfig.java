// Stand-in for the IM SDK's status-bar notification settings (the app only stores it).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
