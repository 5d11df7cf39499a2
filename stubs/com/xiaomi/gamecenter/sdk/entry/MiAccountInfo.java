/* Stand-in for Xiaomi's game SDK (see MiCommplatform): the account that miLogin answers with. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo
{
	private final long uid;

	public MiAccountInfo(long uid)
	{
		this.uid = uid;
	}

	public long getUid()
	{
		return uid;
	}
}
