/*
 * A Robolectric shadow that keeps engine pay notifications in a list tests can read.
 */
package com.cydatro;

import com.cydatro.tool.Helper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the engine's native Helper.notifyPay: records each call as "result,id,order".
 */
@Implements(Helper.class)
public class ShadowHelper
{
	/**
	 * Static and never emptied here; GameJobsTest clears it before each test.
	 */
	public static final List<String> pays = new ArrayList<String>();

	@Implementation
	protected static void notifyPay(int result, int openId, String orderId)
	{
		pays.add(result + "," + openId + "," + orderId);
	}
}
