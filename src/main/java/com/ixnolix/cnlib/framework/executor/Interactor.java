package com.ixnolix.cnlib.framework.executor;

/**
 * A unit of background work run by JobExecutor.
 */
public abstract class Interactor implements Runnable {
}
