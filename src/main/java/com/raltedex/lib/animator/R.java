package com.raltedex.lib.animator;

public final class R
{
	public static final class string
	{
		public static final int app_name = 0x7f0904bc;
	}
	
	public static final class id
	{
		public static final int lib_poper_parent = 0x7f0f001d;
	}
}
