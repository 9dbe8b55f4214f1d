/*
 * Carries no data; subscribers react to the event type alone.
 */
package com.ixnolix.p005.app.common.event;

public class StarUserEvent {
}
