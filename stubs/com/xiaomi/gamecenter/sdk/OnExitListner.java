/* Stand-in for Xiaomi's game SDK (see MiCommplatform): answers miAppExit. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner
{
	void onExit(int code);
}
