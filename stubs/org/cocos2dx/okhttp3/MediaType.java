/* Relay for the engine's bundled copy of okhttp onto the served okhttp3 3.14.9, which does the HTTP. */
package org.cocos2dx.okhttp3;

public final class MediaType
{
	final okhttp3.MediaType real;

	private MediaType(okhttp3.MediaType real)
	{
		this.real = real;
	}

	public static MediaType parse(String type)
	{
		okhttp3.MediaType real = okhttp3.MediaType.parse(type);
		return real == null ? null : new MediaType(real);
	}
}
