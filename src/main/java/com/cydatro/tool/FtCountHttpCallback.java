/*
 * Declares the single method through which callers receive a request's outcome.
 */
package com.cydatro.tool;

/**
 * Receives the answer of an FtCountHttp request: the response body, or null when it failed.
 */
public interface FtCountHttpCallback
{
	void onData(String str);
}
