/*
 * Stand-in for the HTTP library the SDK was written against (not served by any registry here):
 * a request's URL, headers, query string, body and, for a download, the file to save to.
 */
package cc.sylerel.framework.utils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	private final String uri;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Map<String, String> queryParams = new LinkedHashMap<String, String>();
	private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
	private boolean asJsonContent;
	private String saveFilePath;

	public RequestParams(String uri) {
		this.uri = uri;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.put(name, value);
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void setAsJsonContent(boolean asJsonContent) {
		this.asJsonContent = asJsonContent;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * The body: the JSON text (a parameter with an empty name) when sent as JSON, else the body
	 * parameters form-encoded; null when there is none.
	 */
	public String getBody() {
		if (bodyParams.isEmpty()) {
			return null;
		}
		if (asJsonContent) {
			return bodyParams.get("");
		}
		return encode(bodyParams);
	}

	public boolean isAsJsonContent() {
		return asJsonContent;
	}

	/**
	 * The URL with its query string.
	 */
	@Override
	public String toString() {
		if (queryParams.isEmpty()) {
			return uri;
		}
		return uri + (uri.contains("?") ? "&" : "?") + encode(queryParams);
	}

	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
