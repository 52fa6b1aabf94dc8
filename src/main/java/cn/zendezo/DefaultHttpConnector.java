/*
 * Holds one shared connector for the process, which opens HTTP connections through the application
 * context. openConnection builds a connection with 15-second connect and 30-second read timeouts,
 * but only while the ConnectivityManager reports an active network; otherwise, or on a bad URL or
 * I/O error, it returns null. Callers first open a connection, then pass it to connectAndGetCode,
 * which connects and returns the HTTP status, or -1 for a null connection or an I/O failure.
 */
package cn.zendezo;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class DefaultHttpConnector implements HttpConnector {
	/**
	 * The application context is stored, so the shared instance does not keep the caller's own
	 * Context alive.
	 */
	private final Context context;
	/**
	 * The context from the first getInstance call fixes this instance; contexts passed in later
	 * calls are ignored.
	 */
	private static HttpConnector instance = null;

	private DefaultHttpConnector(Context context) {
		this.context = context.getApplicationContext();
	}

	public static HttpConnector getInstance(Context context) {
		if (instance == null) {
			instance = new DefaultHttpConnector(context);
		}
		return instance;
	}

	private HttpURLConnection createConnection(String url) {
		HttpURLConnection httpURLConnection = null;
		try {
			URL localURL = new URL(url);
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null active-network result means no network, so no connection is opened and the
			// method returns null.
			if (manager.getActiveNetworkInfo() != null) {
				httpURLConnection = (HttpURLConnection) localURL
						.openConnection();
				httpURLConnection.setConnectTimeout(15 * 1000);
				httpURLConnection.setReadTimeout(30 * 1000);
				httpURLConnection.setDoInput(true);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpURLConnection;
	}

	/***
	 * connect the http connection and get http response code
	 */
	@Override
	public final int connectAndGetCode(HttpURLConnection urlConnection) {
		// -1 is returned for a null connection, or when connect or reading the status throws an
		// IOException.
		int respCode = -1;
		if (urlConnection != null) {
			try {
				urlConnection.connect();
				respCode = urlConnection.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return respCode;
	}

	@Override
	public final HttpURLConnection openConnection(String url) {
		return createConnection(url);
	}
}
