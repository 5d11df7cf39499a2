/* Stand-in for Xiaomi's game SDK (see MiCommplatform): answers Init. */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener
{
	void finishInitProcess(List<String> list, int code);

	void onMiSplashEnd();
}
