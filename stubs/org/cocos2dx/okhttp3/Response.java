/* Relay for the engine's bundled copy of okhttp onto the served okhttp3 3.14.9, which does the HTTP. */
package org.cocos2dx.okhttp3;

public final class Response
{
	private final okhttp3.Response real;

	Response(okhttp3.Response real)
	{
		this.real = real;
	}

	public boolean isSuccessful()
	{
		return real.isSuccessful();
	}

	public int code()
	{
		return real.code();
	}

	public ResponseBody body()
	{
		return new ResponseBody(real.body());
	}
}
