/*
 * Opens HTTP connections by URL, then connects them and returns the status code.
 */
package cn.zendezo;

import java.net.HttpURLConnection;

public interface HttpConnector {
	HttpURLConnection openConnection(String url);

	int connectAndGetCode(HttpURLConnection urlConnection);
}
