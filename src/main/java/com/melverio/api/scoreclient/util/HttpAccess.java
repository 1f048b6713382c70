/*
 * Performs blocking HTTP GET and form POST requests with Apache HttpClient and returns the
 * response body as a UTF-8 string. Both methods share one lazily created parameter object that
 * carries 15-second connect and read timeouts, build a fresh client for each call, and copy the
 * body only on status 200. Each method shuts its client down afterwards. Any other status or a
 * caught I/O failure yields null, so callers must check for null rather than catch exceptions.
 */
package com.melverio.api.scoreclient.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

public class HttpAccess {

	/**
	 * Created on first use by either method and reused afterwards; the timeouts are written into
	 * it again on every call.
	 */
	private static BasicHttpParams _params = null;
	/**
	 * Milliseconds, used both as the connection timeout and as the socket read timeout.
	 */
	private static final int TIMEOUT = 15000;

	public static String get(String apiString) {
		HttpClient httpClient = null;
		try {
			if (_params == null) {
				_params = new BasicHttpParams();
			}
			HttpConnectionParams.setConnectionTimeout(_params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(_params, TIMEOUT);
			httpClient = new DefaultHttpClient(_params);
			HttpGet request = new HttpGet(apiString);
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				InputStream inputStream = response.getEntity().getContent();
				byte[] buff = new byte[1024];
				// Reads in 1 KB chunks until read returns -1 at end of stream, so a body of any
				// length is collected before it is decoded as UTF-8.
				int readByte = inputStream.read(buff);
				while (readByte > 0) {
					outputStream.write(buff, 0, readByte);
					readByte = inputStream.read(buff);
				}

				return outputStream
						.toString(HTTP.UTF_8);
			}
		} catch (ClientProtocolException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// closes the response's stream and the connection with the client
			if (httpClient != null) {
				// Shutting down the connection manager releases the client's connections; this
				// runs on every path, including after the body has already been returned.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return null;
	}

	public static String post(String url, List<NameValuePair> nvps) {
		HttpClient client = null;
		try {
			if (_params == null) {
				_params = new BasicHttpParams();
			}
			HttpConnectionParams.setConnectionTimeout(_params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(_params, TIMEOUT);
			client = new DefaultHttpClient(_params);
			HttpPost post = new HttpPost(url);
			// Encodes the name-value pairs as a URL-encoded form body in UTF-8.
			post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				InputStream inputStream = response.getEntity().getContent();
				byte[] buff = new byte[1024];
				int readByte = inputStream.read(buff);
				while (readByte > 0) {
					outputStream.write(buff, 0, readByte);
					readByte = inputStream.read(buff);
				}
				return outputStream
						.toString(HTTP.UTF_8);
			}
		} catch (ClientProtocolException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// closes the response's stream and the connection with the client
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		// Reached on any non-200 status or after a caught exception.
		return null;
	}

}
