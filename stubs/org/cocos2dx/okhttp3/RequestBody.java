/* Relay for the engine's bundled copy of okhttp onto the served okhttp3 3.14.9, which does the HTTP. */
package org.cocos2dx.okhttp3;

public final class RequestBody
{
	final okhttp3.RequestBody real;

	private RequestBody(okhttp3.RequestBody real)
	{
		this.real = real;
	}

	public static RequestBody create(MediaType type, String content)
	{
		return new RequestBody(okhttp3.RequestBody.create(type == null ? null : type.real, content));
	}

	public static RequestBody create(MediaType type, byte[] content)
	{
		return new RequestBody(okhttp3.RequestBody.create(type == null ? null : type.real, content));
	}
}
