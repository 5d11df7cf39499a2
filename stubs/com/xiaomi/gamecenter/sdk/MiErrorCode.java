/* Stand-in for Xiaomi's game SDK (see MiCommplatform): the answer codes that the project reads. */
package com.xiaomi.gamecenter.sdk;

public class MiErrorCode
{
	public static final int SUCCESS = 0;
	public static final int LOGIN_FAILED = -102;
	public static final int PAY_FAILED = -18003;
	public static final int PAY_CANCELLED = -18004;
	public static final int EXIT = 10001;
}
