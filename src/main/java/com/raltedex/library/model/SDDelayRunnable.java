package com.raltedex.library.model;

/**
 * A task that a screen keeps to run later; subclasses give run.
 */
public abstract class SDDelayRunnable implements Runnable
{
}
