package com.raltedex.live.event;

/**
 * Posted after a login has stored the first-login and new-level flags in the local InitActModel.
 */
public class EFirstLoginNewLevel
{
}
