/* Stand-in for Xiaomi's game SDK (see MiCommplatform): answers miLogin. */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener
{
	void finishLoginProcess(int code, MiAccountInfo account);
}
