/* Relay for the engine's bundled copy of okhttp onto the served okhttp3 3.14.9, which does the HTTP. */
package org.cocos2dx.okhttp3;

public final class Request
{
	final okhttp3.Request real;

	private Request(okhttp3.Request real)
	{
		this.real = real;
	}

	public static class Builder
	{
		private final okhttp3.Request.Builder real = new okhttp3.Request.Builder();

		public Builder url(String url)
		{
			real.url(url);
			return this;
		}

		public Builder post(RequestBody body)
		{
			real.post(body.real);
			return this;
		}

		public Request build()
		{
			return new Request(real.build());
		}
	}
}
