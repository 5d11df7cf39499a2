/* Relay for the engine's bundled copy of okhttp onto the served okhttp3 3.14.9, which does the HTTP. */
package org.cocos2dx.okhttp3;

import java.io.IOException;

public interface Callback
{
	void onFailure(Call call, IOException e);

	void onResponse(Call call, Response response) throws IOException;
}
