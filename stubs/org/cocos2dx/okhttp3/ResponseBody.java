/* Relay for the engine's bundled copy of okhttp onto the served okhttp3 3.14.9, which does the HTTP. */
package org.cocos2dx.okhttp3;

import java.io.IOException;

public final class ResponseBody
{
	private final okhttp3.ResponseBody real;

	ResponseBody(okhttp3.ResponseBody real)
	{
		this.real = real;
	}

	public String string() throws IOException
	{
		return real.string();
	}
}
