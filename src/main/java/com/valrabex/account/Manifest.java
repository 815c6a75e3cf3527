/*
 * Holds the app's custom permission names as string constants, grouped in a nested class for use
 * wherever a permission name is needed.
 */
package com.valrabex.account;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.valrabex.account.permission.C2D_MESSAGE";
		public static final String JPUSH_MESSAGE = "com.valrabex.account.permission.JPUSH_MESSAGE";
		public static final String MESSAGE = "com.valrabex.account.push.permission.MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.valrabex.account.permission.MIPUSH_RECEIVE";
	}
}
