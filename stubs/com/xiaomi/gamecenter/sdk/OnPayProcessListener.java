/* Stand-in for Xiaomi's game SDK (see MiCommplatform): answers miUniPay. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener
{
	void finishPayProcess(int code);
}
