/* Relay for the engine's bundled copy of okhttp onto the served okhttp3 3.14.9, which does the HTTP. */
package org.cocos2dx.okhttp3;

public class OkHttpClient
{
	private final okhttp3.OkHttpClient real = new okhttp3.OkHttpClient();

	public Call newCall(Request request)
	{
		return new Call(real.newCall(request.real));
	}
}
