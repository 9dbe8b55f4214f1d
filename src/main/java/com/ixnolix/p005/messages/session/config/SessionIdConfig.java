/*
 * Five fixed session ID strings, one per built-in kind of conversation, kept as interface
 * constants.
 */
package com.ixnolix.p005.messages.session.config;

public interface SessionIdConfig {
    String defualt_SessionId_system = "10000";
    String defualt_SessionId_guest = "10003";
    String defualt_SessionId_video = "10002";
    String defualt_SessionId_Calling = "10006";
    String defualt_SessionId_refund = "10005";
}
