/* Relay for the engine's bundled copy of okhttp onto the served okhttp3 3.14.9, which does the HTTP. */
package org.cocos2dx.okhttp3;

import java.io.IOException;

public final class Call
{
	private final okhttp3.Call real;

	Call(okhttp3.Call real)
	{
		this.real = real;
	}

	public void enqueue(final Callback callback)
	{
		real.enqueue(new okhttp3.Callback()
		{
			@Override
			public void onFailure(okhttp3.Call call, IOException e)
			{
				callback.onFailure(Call.this, e);
			}

			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException
			{
				callback.onResponse(Call.this, new Response(response));
			}
		});
	}
}
