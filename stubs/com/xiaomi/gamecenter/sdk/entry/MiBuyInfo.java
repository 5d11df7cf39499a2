/* Stand-in for Xiaomi's game SDK (see MiCommplatform): the order handed to miUniPay. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo
{
	private String cpOrderId;
	private String cpUserInfo;
	private int amount;

	public void setCpOrderId(String cpOrderId)
	{
		this.cpOrderId = cpOrderId;
	}

	public void setCpUserInfo(String cpUserInfo)
	{
		this.cpUserInfo = cpUserInfo;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public String getCpOrderId()
	{
		return cpOrderId;
	}

	public String getCpUserInfo()
	{
		return cpUserInfo;
	}

	public int getAmount()
	{
		return amount;
	}
}
