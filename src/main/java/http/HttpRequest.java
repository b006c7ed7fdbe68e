package http;

import android.content.ContentValues;

import app.api.HttpMethod;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * <p>
 * A basic request model to make <strong>REST</strong> calls over internet.
 * <p>
 * <ul>
 * <li>Methods :
 * <ul>
 * <li>Get</li>
 * <li>Post</li>
 * <li>Put</li>
 * <li>Delete</li>
 * <li>Patch</li>
 * <li>Multipart</li>
 * <li>Multipart Get</li>
 * </ul>
 * Post, Put and Delete can be used with two types of content.
 * <ul>
 * <li>application/json</li>
 * <li>application/x-www-form-urlencoded</li>
 * </ul>
 * <p>
 * Urls whose scheme is "https" are opened as secure connections.
 * <p>
 * To use it you have to construct a <strong>HttpRequest</strong> instance and
 * add required headers, request parameters as needed.
 * <p>
 * Construct <strong>HttpRequest</strong> with http protocol:
 * 
 * <pre>
 * <code>
 * HttpRequest httpRequest = new HttpRequest("http", "service.example", "8080");
 * </code>
 * </pre>
 * 
 * In above example, you can give host url either with port number or without
 * port number i.e. you can specify - <br>
 * 1. <strong>service.example</strong> with "<strong>8080</strong>" <br>
 * 2. <strong>service.example:8080</strong> with an empty port number <br>
 * <p>
 * <ul>
 * Pass headers using method <strong>addHeader("Content-Type",
 * "application/json");</strong> <br>
 * Pass request parameters using method <strong>addStringParam("OS",
 * "Android");</strong> OR addLongParam("userId", 123456L); <br>
 * Provide 'basePath' <strong>httpRequest.setBasePath("api/1.0");</strong> <br>
 * Select 'Method' [GET/POST/PUT/DELETE] <strong>execute2(HttpMethod.GET);</strong>
 * <p>
 * <strong>HttpRequest</strong> class also provide facility to upload/download
 * multipart content. <br>
 * For more explanation read java doc of relative methods.
 */

public class HttpRequest {

	private static final Logger LOG = LoggerFactory.getLogger(HttpRequest.class);

	private static KeyStore keyStore = null;
	private boolean usePercentSpaces = false;
	private boolean jsonContent = false;
	private int connectTimeout = 8000;
	private int readTimeout = 15000;
	private String protocol = "http";
	private String host = null;
	private String resource;
	private String action;
	private String subAction;
	private String port = null;
	private int statusCode;
	private String auth = null;
	private String url;
	private String response;
	private String basePath;
	private File file;
	private String jsonBody;
	private boolean allowAnyHost;

	/**
	 * Fixed once per instance, so every multipart body sent by this object uses the same boundary,
	 * and the Content-Type header and body delimiters always agree.
	 */
	private final String boundary = "===" + System.currentTimeMillis() + "===";
	private ContentValues headers = new ContentValues();
	private ContentValues params = new ContentValues();

	public String getResource() {
		return this.resource;
	}

	public String getAction() {
		return this.action;
	}

	public String getSubAction() {
		return this.subAction;
	}

	public String getResponse() {
		return this.response;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	
	/**
	 * This method returns url, that is used to make web service call.
	 * 
	 * @return Complete URL with resource and action
	 */
	public String getCompleteUrl() {
		LogUtil.info(LOG, "getRestFulCompleteURL()...start ");
		StringBuffer urlBuffer = new StringBuffer("");

		try {
			// A non-empty port is inserted as ":port". With an empty port the host may already
			// carry one, e.g. "service.example:8080".
			if (null != this.port && !"".equalsIgnoreCase(this.port)
					&& this.port.length() > 0) {
				urlBuffer.append(this.protocol);
				urlBuffer.append("://");
				urlBuffer.append(this.host);
				urlBuffer.append(":");
				urlBuffer.append(this.port);
				urlBuffer.append("/");
				urlBuffer.append(this.basePath);
			} else {
				urlBuffer.append(this.protocol);
				urlBuffer.append("://");
				urlBuffer.append(this.host);
				urlBuffer.append("/");
				urlBuffer.append(this.basePath);
			}

			if (null != getResource() && getResource().length() > 0) {
				if (this.usePercentSpaces) {
					// URLEncoder turns spaces into "+". Swapping them for "%20" makes the path
					// segment read as a space by servers that do not decode "+" in paths. For "my
					// file" the segment becomes "my%20file".
					urlBuffer.append("/" + URLEncoder.encode(getResource(), "UTF-8").replaceAll("\\+", "%20"));
				} else {
					// The resource is fully URL-encoded, so a "/" inside it becomes %2F and it
					// stays a single path segment.
					urlBuffer.append("/" + URLEncoder.encode(getResource(), "UTF-8"));
				}
			}

			if (null != getAction() && getAction().length() > 0) {
				urlBuffer.append("/" + URLEncoder.encode(getAction(), "UTF-8"));
			}

			if (null != getSubAction() && getSubAction().length() > 0) {
				urlBuffer.append("/" + URLEncoder.encode(getSubAction(), "UTF-8"));
			}
		} catch (Exception e) {
			LogUtil.info(LOG, "getRestFulCompleteURL()...exception: " + e);
		}
		return urlBuffer.toString();
	}

	/**
	 * Defines a constructor for Web Service calls.
	 * 
	 * @param args
	 *            Method takes either three or five arguments
	 *            <ul>
	 *            <li>args[0]:- Protocol which will be used for web
	 *            service call.</li>
	 *            <li>args[1]:- Host name or hostname:port</li>
	 *            <li>args[2]:- Port number if not part of hostname</li>
	 *            <li>args[3]:- authorization string</li>
	 *            <li>args[4]:- value that denotes to allow any host or not</li>
	 *            </ul>
	 *            With any other number of arguments the protocol stays "http".
	 * <p>
	 *            Usage Example: <br/>
	 *            <li>1. HttpRequest httpRequest = new HttpRequest("http",
	 *            "service.example", "8090");
	 *            <li>2. HttpRequest httpRequest = new HttpRequest("http",
	 *            "service.example:8090", "");
	 * 
	 */
	public HttpRequest(String... args) {
		// Only exactly three or five arguments are read. Any other count leaves host and port null
		// and protocol "http".
		if ((null != args) && (args.length == 3)) {
			this.protocol = args[0];
			this.host = args[1];
			this.port = args[2];
		} else if ((null != args) && (args.length == 5)) {
			this.protocol = args[0];
			this.host = args[1];
			this.port = args[2];
			this.auth = args[3];
			// Boolean.parseBoolean gives true only for "true", ignoring case. Any other text,
			// including null, gives false.
			this.allowAnyHost = Boolean.parseBoolean(args[4]);
		}
	}

	/**
	 * Add header which you want to be sent as part of HTTP message while making
	 * web service calls.
	 * <p>
	 * Usage Example: addHeader("Content-Type","application/json");
	 * 
	 * @param headerName
	 *            Name of the header.
	 * @param value
	 *            Value of the header.
	 * 
	 */
	public void addHeader(String headerName, String value) {
		// ContentValues keeps one value per name, so adding the same header again replaces the
		// earlier value.
		this.headers.put(headerName, value);
	}

	/**
	 * Add request parameter in the context of your request. For GET and PATCH
	 * this parameter will be appended as '?param=xyz&...etc' to the url to be
	 * called; for POST, PUT and DELETE it is sent in the request body. See url example:<br/>
	 * * #url : http://www.example.com/myblog/productDetails?productId=100&productCategory=android <br/>
	 * Usage Example: addStringParam("OS", "Android"); for above URL example 
	 * 
	 * @param paramName
	 *            Name of the parameter.
	 * @param value
	 *            Value of the parameter.
	 * 
	 * @see URLConnection
	 * 
	 */
	public void addStringParam(String paramName, String value) {
		// A repeated name replaces the earlier value.
		this.params.put(paramName, value);
	}

	/**
	 * Add request parameter in the context of your request. For GET and PATCH
	 * this parameter will be appended as '?param=xyz&...etc' to the url to be
	 * called; for POST, PUT and DELETE it is sent in the request body.
	 * <p>
	 * Usage Example: addLongParam("userId", 123456L);
	 * 
	 * @param paramName
	 *            Name of the parameter.
	 * @param value
	 *            Value of the parameter.
	 * 
	 */

	public void addLongParam(String paramName, Long value) {
		// Stored as a Long, but converted to a string when sent, both in form bodies and in JSON.
		this.params.put(paramName, value);
	}

	/**
	 * Executes a web/REST call.
	 * 
	 * @param method
	 *            {@link HttpMethod} - One of <strong>GET, POST, PUT, DELETE MULTIPART_GET,
	 *            MULTIPART, PATCH </strong>
	 **/
	@SneakyThrows
	public void execute2(HttpMethod method) throws org.json.JSONException {
		LogUtil.info(LOG, "execute()...start ");
		StringBuffer urlBuffer = new StringBuffer("");

		// Same rule as getCompleteUrl: an empty or null port means the host is used as given.
		if (null != this.port && !"".equalsIgnoreCase(this.port)
				&& this.port.length() > 0) {
			urlBuffer.append(protocol);
			urlBuffer.append("://");
			urlBuffer.append(this.host);
			urlBuffer.append(":");
			urlBuffer.append(this.port);
			urlBuffer.append("/");
			urlBuffer.append(this.basePath);
		} else {
			urlBuffer.append(protocol);
			urlBuffer.append("://");
			urlBuffer.append(this.host);
			urlBuffer.append("/");
			urlBuffer.append(this.basePath);
		}

		if (null != getResource() && getResource().length() > 0) {
			if (this.usePercentSpaces) {
				urlBuffer.append("/" + URLEncoder.encode(getResource(), "UTF-8").replaceAll("\\+", "%20"));
			}else {
				urlBuffer.append("/" + URLEncoder.encode(getResource(), "UTF-8"));
			}
		}

		if (null != getAction() && getAction().length() > 0) {
			urlBuffer.append("/" + URLEncoder.encode(getAction(), "UTF-8"));
		}

		if (null != getSubAction() && getSubAction().length() > 0) {
			urlBuffer.append("/" + URLEncoder.encode(getSubAction(), "UTF-8"));
		}

		// Rebuilt on every call, so changes to the resource, action or base path take effect on
		// the next execute.
		this.url = urlBuffer.toString();

		LogUtil.info(LOG, "execute()...URL: " + this.url);

		// Dispatches on the method. Each branch sets statusCode and, except MULTIPART_GET, sets
		// response.
		switch (method) {
		case GET:
			executeGet();
			break;

		case POST:
			executePost();
			break;

		case PUT:
			executePut();
			break;

		case DELETE:
			executeDelete();
			break;

		case MULTIPART:
			executeMultipart();
			break;

		case MULTIPART_GET:
			executeMultipartGet();
			break;

		case PATCH:
			executePatch();
			break;

		default:
			LOG.error("Not a valid Request Method, it should be " +
					"either 'GET' or 'POST'");
			break;
		}
	}

	/**
	 * Static method to read the stream data and convert to string.
	 * 
	 * @param is InputStream object, for which we need to get the resultant data
	 *            in the String object.
	 * @return The Completed String from the stream.
	 */
	@SneakyThrows
	private static String readStream(InputStream is) {
		if (is == null) {
			return "";
		}
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		String line;
		StringBuilder response = new StringBuilder();
		try {
			while ((line = rd.readLine()) != null) {
				response.append(line + "\n");
			}
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				// Closes the stream here, so the later inputStream.close() calls in the callers
				// run on an already closed stream.
				is.close();
			} catch (IOException e) {
			}
		}
		return response.toString();
	}

	@SneakyThrows
	private void executeGet() throws UnsupportedEncodingException, ProtocolException {
		LogUtil.info(LOG, "executeGetRequest()...start ");

		HttpURLConnection connection = null;
		StringBuffer params = new StringBuffer("");

		if ((null != this.params) && (this.params.size() > 0)) {
			params.append("?");
			for (String param : this.params.keySet()) {
				// Only values are URL-encoded. Parameter names go into the query as given.
				String paramValue = param + "=" + URLEncoder.encode(this.params.getAsString(param), "UTF-8");
				// After the leading "?" the buffer length is 1. So the first pair is appended bare
				// and each later one gets "&". For {a=1, b=x y} the result is "?a=1&b=x+y".
				if (0 == params.length() || 1 == params.length()) {
					params.append(paramValue);
				} else {
					params.append("&" + paramValue);
				}
			}
		}
		// Appends to this.url, which execute2 rebuilds on every call, so the query is not doubled
		// across calls.
		this.url += params.toString();

		try {
		connection = openConnection2();
		connection.setRequestMethod(HttpMethod.GET.toString());
		connection.setConnectTimeout(this.connectTimeout);
		connection.setReadTimeout(this.readTimeout);
		connection.setDoInput(true);

		InputStream inputStream = null;
		for (String header : this.headers.keySet()) {
			if (header != null && null != this.headers.getAsString(header)) {
				connection.setRequestProperty(header, this.headers.getAsString(header));
			}
		}

		statusCode = connection.getResponseCode();
		// From 400 upward the error stream is read instead, so a failure body still ends up in
		// response.
		if (statusCode >= 400) {
			inputStream = connection.getErrorStream();
		} else {
			inputStream = connection.getInputStream();
		}
		this.response = (inputStream != null) ? readStream(inputStream) : "";
		if (inputStream != null) {
			inputStream.close();
		}
		connection.disconnect();
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
	}
	
	/**
	 * Method to execute multipart GET request.
	 * 
	 * For example, when we need to perform the download operation on the file
	 * we need to call this method by setting path variables in the request
	 * object.
	 * 
	 * @throws FileNotFoundException
	 *             , if the target file cannot be opened.
	 */
	@SneakyThrows
	private void executeMultipartGet() throws FileNotFoundException,
			ProtocolException {
		LogUtil.info(LOG, "executeMultipartGetRequest()...start ");

		HttpURLConnection connection = null;
		try {
			connection = openConnection2();
			connection.setRequestMethod(HttpMethod.GET.toString());
			connection.setConnectTimeout(this.connectTimeout);
			connection.setReadTimeout(this.readTimeout);
			if ((null != this.headers) && (this.headers.size() > 0)) {
				for (String header : this.headers.keySet()) {
					if (header != null && null != this.headers.getAsString(header))
					  connection.setRequestProperty(header, this.headers.getAsString(header));
				}
			}

			InputStream inputStream = null;
			this.statusCode = connection.getResponseCode();
			if (this.statusCode >= 400) {
				inputStream = connection.getErrorStream();
			} else {
				inputStream = connection.getInputStream();
			}

			// save the response body to the given file, or to a temp file if none was set
			if ((inputStream != null) && (this.statusCode == HttpURLConnection.HTTP_OK)) {
				String fileName = "";
				String disposition = connection.getHeaderField("Content-Disposition");
				String contentType = connection.getContentType();
				int contentLength = connection.getContentLength();
				if (disposition != null) {

					// Only the filename= form of Content-Disposition is looked at. For
					// `attachment; filename="a.png"` the index is 12, so firstIndex is 22
					// (skipping `filename="`). lastIndex drops the closing quote, which leaves
					// "a.png".
					int index = disposition.indexOf("filename=");
					// Requires "filename=" after position 0. A header that starts with it leaves
					// fileName empty.
					if (index > 0) {
						final int firstIndex = index + 10, lastIndex = disposition
								.length() - 1;
						fileName = disposition.substring(firstIndex, lastIndex);
					}
				} else {
					// With no Content-Disposition, the last path segment of the URL is taken
					// instead.
					fileName = this.url.substring(
							this.url.lastIndexOf("/") + 1, this.url.length());
				}
				// With no target file set, the download goes to a new temp file named with prefix
				// "Temp" and suffix "Image". It is kept in this.file, so later downloads on this
				// instance overwrite it.
				if (this.file == null) {
					this.file = File.createTempFile("Temp", "Image", null);
				}
				FileOutputStream outputStream = new FileOutputStream(this.file);
				try {
				int bytesRead = -1;
				byte[] buffer = new byte[4096];
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}
				outputStream.flush();
				} finally {
				outputStream.close();
				}
			}
			if (inputStream != null) inputStream.close();

		} catch (Exception e) {
			LogUtil.error(LOG, "executeMultipartGetRequest()...Unknown exception.", e);
			throw e;
		} finally {
			try {
				if (null != connection) {
					connection.disconnect();
				}
			} catch (Exception e) {
				LogUtil.error(LOG, "executeMultipartGetRequest()...Exception while closing HttpURLConnection ", e);
			}
		}
	}
	
	/**
	 * Method to execute multipart request.
	 * 
	 * This can be called when we have to upload the file on server.
	 * 
	 * @throws ProtocolException
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */

	@SneakyThrows
	private void executeMultipart() throws FileNotFoundException, UnsupportedEncodingException, ProtocolException {
		LogUtil.info(LOG, "executeMultipartRequest()...start ");

		HttpURLConnection connection = null;

		try {
			connection = openConnection2();

			connection.setRequestMethod(HttpMethod.POST.toString());
			connection.setConnectTimeout(this.connectTimeout);
			connection.setReadTimeout(this.readTimeout);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			for (String header : this.headers.keySet()) {
				String headerValue = this.headers.getAsString(header);
				if (header != null && null != headerValue) {
					// The boundary is appended only to a Content-Type header the caller supplied,
					// e.g. "multipart/form-data". Without one the server gets no boundary.
					if (header.equalsIgnoreCase("Content-Type")) {
						connection.setRequestProperty(header, headerValue + "; boundary=" + this.boundary);
					} else {
						connection.setRequestProperty(header, headerValue);
					}
				}
			}

			// With no file set, the POST is sent with no body.
			if (null != this.file) {

				OutputStream outputStream = connection.getOutputStream();
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);
				String fileName = this.file.getName();

				writer.append("--" + this.boundary).append("\r\n");
				writer.append("Content-Disposition: form-data; name=\"file\"; " + "filename=\"" + fileName + "\"").append("\r\n");
				// The part's content type is guessed from the file name's extension. It may be
				// printed as "null" when the extension is unknown.
				writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append("\r\n");
				writer.append("Content-Transfer-Encoding: binary").append("\r\n");
				writer.append("\r\n");
				// The part headers must be flushed before the raw file bytes go straight to the
				// underlying stream. Otherwise they could land after the bytes.
				writer.flush();

				// write the content of the file to the request body
				FileInputStream finputStream = new FileInputStream(this.file);
				try {
				byte[] buffer = new byte[4096];
				int bytesRead = -1;
				while ((bytesRead = finputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}
				outputStream.flush();
				} finally {
				finputStream.close();
				}
				
				// This CRLF ends the file part before the closing delimiter.
				writer.append("\r\n");
				writer.flush();
				
				// The closing delimiter is the boundary followed by "--". Closing the writer also
				// closes the request stream.
				writer.append("--" + this.boundary + "--").append("\r\n");
				writer.close();
			}

			InputStream inputStream = null;
			this.statusCode = connection.getResponseCode();
			if (this.statusCode >= 400) {
				inputStream = connection.getErrorStream();
			} else {
				inputStream = connection.getInputStream();
			}

			this.response = readStream(inputStream);
		} catch (Exception e) {
			LogUtil.error(LOG, "executeMultipartRequest()...Unknown exception.", e);
			throw e;
		} finally {
			try {
				if (null != connection) {
					connection.disconnect();
				}
			} catch (Exception e) {
				LogUtil.error(LOG, "executeMultipartRequest()...Exception while closing HttpURLConnection ", e);
			}
		}
	}
	
	@SneakyThrows
	private void executePatch() throws UnsupportedEncodingException, ProtocolException {
		LogUtil.info(LOG, "executePatchRequest()...start ");

		HttpURLConnection connection = null;
		StringBuffer params = new StringBuffer("");

		if ((null != this.params) && (this.params.size() > 0)) {
			params.append("?");
			for (String param : this.params.keySet()) {
				String paramValue = param + "=" + URLEncoder.encode(this.params.getAsString(param), "UTF-8");
				// The same first-pair rule applies here: length 1 means only "?" has been written
				// so far.
				if (0 == params.length() || 1 == params.length()) {
					params.append(paramValue);
				} else {
					params.append("&" + paramValue);
				}
			}
		}
		// For PATCH the parameters travel in the query string, not the body.
		this.url += params.toString();

		try {
		connection = openConnection2();
		connection.setRequestMethod(HttpMethod.PATCH.toString());
		connection.setConnectTimeout(this.connectTimeout);
		connection.setReadTimeout(this.readTimeout);
		connection.setDoInput(true);

		InputStream inputStream = null;
		for (String header : this.headers.keySet()) {
			if (header != null && null != this.headers.getAsString(header)) {
				connection.setRequestProperty(header, this.headers.getAsString(header));
			}
		}

		statusCode = connection.getResponseCode();
		if (this.statusCode >= 400) {
			inputStream = connection.getErrorStream();
		} else {
			inputStream = connection.getInputStream();
		}
		this.response = readStream(inputStream);
		if (inputStream != null) inputStream.close();
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
	}

	@SneakyThrows
	private void executePost() throws UnsupportedEncodingException, ProtocolException {
		LogUtil.info(LOG, "executePostRequest()...start ");

		HttpURLConnection connection = null;
		try {
			connection = openConnection2();

			connection.setRequestMethod(HttpMethod.POST.toString());
			connection.setConnectTimeout(this.connectTimeout);
			connection.setReadTimeout(this.readTimeout);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			for (String header : this.headers.keySet()) {
				String headerValue = this.headers.getAsString(header);
				if ((null != headerValue) && (header != null)) {
					// Any header whose value equals "application/json" (case-insensitive) switches
					// on JSON mode. The flag is never reset, so once set it stays set for later
					// calls on this instance.
					if (headerValue.equalsIgnoreCase("application/json")) {
						this.jsonContent = true;
					}
					connection.setRequestProperty(header, headerValue);
				}
			}

			// In form mode the parameters are written as an application/x-www-form-urlencoded
			// body. The body must be fully written before getResponseCode, which sends the
			// request.
			if ((jsonContent == false) && this.params.size() > 0) {
				OutputStream outputStream = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF8"));
				writer.write(encodeParams(this.params));
				writer.flush();
				writer.close();
				outputStream.close();
				connection.connect();
			} else if ((jsonContent == true) && ((this.params.size() > 0) || (null != this.jsonBody))) {
				String jsonParams = "";

				// A non-empty jsonBody takes precedence, and the params are then ignored in JSON
				// mode.
				if ((null != this.jsonBody) && !"".equalsIgnoreCase(this.jsonBody) && this.jsonBody.length() > 0) {
					jsonParams = this.jsonBody;
				} else {
					JSONObject jsonObject = new JSONObject();
					for (String param : this.params.keySet()) {
						// Every value is put as a string via getAsString, so addLongParam("id",
						// 5L) is sent as "id":"5" rather than as a number.
						jsonObject.put(param, this.params.getAsString(param));
					} 
					jsonParams = jsonObject.toString();
				}

				// An empty JSON string means no body is written at all.
				if (!"".equalsIgnoreCase(jsonParams) && jsonParams.length() > 0) {
					LogUtil.info(LOG, "executePostRequest()...json request: " + jsonParams);

					OutputStream outputStream = connection.getOutputStream();
					outputStream.write(jsonParams.getBytes("UTF8"));
					outputStream.flush();
					outputStream.close();
				}
			}

			InputStream inputStream = null;
			this.statusCode = connection.getResponseCode();
			if (this.statusCode >= 400) {
				inputStream = connection.getErrorStream();
			} else {
				inputStream = connection.getInputStream();
			}

			this.response = readStream(inputStream);
			if (inputStream != null) inputStream.close();

		} catch (Exception e) {
			LogUtil.error(LOG, "executePostRequest()...Unknown exception.", e);
			throw e;
		} finally {
			try {
				if (null != connection) {
					connection.disconnect();
				}
			} catch (Exception e) {
				LogUtil.error(LOG, "executePostRequest()...Exception while closing HttpURLConnection ", e);
			}
		}
	}

	@SneakyThrows
	private void executePut() throws UnsupportedEncodingException, ProtocolException {
		LogUtil.info(LOG, "executePutRequest()...start ");

		HttpURLConnection connection = null;
		try {
			connection = openConnection2();

			connection.setRequestMethod(HttpMethod.PUT.toString());
			connection.setConnectTimeout(this.connectTimeout);
			connection.setReadTimeout(this.readTimeout);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			for (String header : this.headers.keySet()) {
				String headerValue = this.headers.getAsString(header);
				if ((null != headerValue) && (header != null)) {
					// Same JSON switch as in POST. It persists across calls on this instance.
					if (headerValue.equalsIgnoreCase("application/json")) {
						this.jsonContent = true;
					}
					connection.setRequestProperty(header, headerValue);
				}
			}

			if ((jsonContent == false) && this.params.size() > 0) {
				OutputStream outputStream = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF8"));
				writer.write(encodeParams(this.params));
				writer.flush();
				writer.close();
				outputStream.close();
				connection.connect();
			} else if ((jsonContent == true) && ((this.params.size() > 0) || (null != this.jsonBody))) {
				String jsonParams = "";

				// jsonBody wins over params here too.
				if ((null != this.jsonBody) && !"".equalsIgnoreCase(this.jsonBody) && this.jsonBody.length() > 0) {
					jsonParams = this.jsonBody;
				} else {
					JSONObject jsonObject = new JSONObject();
					for (String param : this.params.keySet()) {
						jsonObject.put(param, this.params.getAsString(param));
					}
					jsonParams = jsonObject.toString();
				}

				if (!"".equalsIgnoreCase(jsonParams) && jsonParams.length() > 0) {
					LogUtil.info(LOG, "executePutRequest()...json request: " + jsonParams);

					OutputStream outputStream = connection.getOutputStream();
					outputStream.write(jsonParams.getBytes("UTF8"));
					outputStream.flush();
					outputStream.close();
				}
			}

			InputStream inputStream = null;
			this.statusCode = connection.getResponseCode();
			if (this.statusCode >= 400) {
				inputStream = connection.getErrorStream();
			} else {
				inputStream = connection.getInputStream();
			}

			this.response = readStream(inputStream);
			if (inputStream != null) inputStream.close();

		} catch (Exception e) {
			LogUtil.error(LOG, "executePutRequest()...Unknown exception.", e);
			throw e;
		} finally {
			try {
				if (null != connection) {
					connection.disconnect();
				}
			} catch (Exception e) {
				LogUtil.error(LOG, "executePutRequest()...Exception while closing HttpURLConnection ", e);
			}
		}
	}

	@SneakyThrows
	private void executeDelete() throws UnsupportedEncodingException, ProtocolException {
		LogUtil.info(LOG, "executeDeleteRequest()...start ");

		HttpURLConnection connection = null;
		try {
			connection = openConnection2();

			connection.setRequestMethod(HttpMethod.DELETE.toString());
			connection.setConnectTimeout(this.connectTimeout);
			connection.setReadTimeout(this.readTimeout);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			for (String header : this.headers.keySet()) {
				String headerValue = this.headers.getAsString(header);
				if ((null != headerValue) && (header != null)) {
					// DELETE uses the same body rules as POST and PUT: a form body, or JSON from
					// jsonBody or params.
					if (headerValue.equalsIgnoreCase("application/json")) {
						this.jsonContent = true;
					}
					connection.setRequestProperty(header, headerValue);
				}
			}

			if ((jsonContent == false) && this.params.size() > 0) {
				OutputStream outputStream = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF8"));
				writer.write(encodeParams(this.params));
				writer.flush();
				writer.close();
				outputStream.close();
				connection.connect();
			} else if ((jsonContent == true) && ((this.params.size() > 0) || (null != this.jsonBody))) {
				String jsonParams = "";

				if ((null != this.jsonBody) && !"".equalsIgnoreCase(this.jsonBody) && this.jsonBody.length() > 0) {
					jsonParams = this.jsonBody;
				} else {
					JSONObject jsonObject = new JSONObject();
					for (String param : this.params.keySet()) {
						jsonObject.put(param, this.params.getAsString(param));
					}
					jsonParams = jsonObject.toString();
				}

				if (!"".equalsIgnoreCase(jsonParams) && jsonParams.length() > 0) {
					LogUtil.info(LOG, "executeDeleteRequest()...json request: " + jsonParams);

					OutputStream outputStream = connection.getOutputStream();
					outputStream.write(jsonParams.getBytes("UTF8"));
					outputStream.flush();
					outputStream.close();
				}
			}
			InputStream inputStream = null;
			this.statusCode = connection.getResponseCode();
			if (this.statusCode >= 400) {
				inputStream = connection.getErrorStream();
			} else {
				inputStream = connection.getInputStream();
			}

			this.response = readStream(inputStream);
			if (inputStream != null) inputStream.close();

		} catch (Exception e) {
			LogUtil.error(LOG, "executeDeleteRequest()...Unknown exception.", e);
			throw e;
		} finally {
			try {
				if (null != connection) {
					connection.disconnect();
				}
			} catch (Exception e) {
				LogUtil.error(LOG, "executeDeleteRequest()...Exception while closing HttpURLConnection ", e);
			}
		}
	}

	/**
	 * This method either calls secure connection if url contains https or
	 * insecure connection method.
	 * 
	 * @return Connection object
	 * */
	@SneakyThrows
	private HttpURLConnection openConnection2() {
		HttpURLConnection connection = null;

		// Only a URL whose scheme is "https" takes the secure branch.
		if (this.url != null && this.url.regionMatches(true, 0, "https:", 0, 6)) {
			
			connection = openSecureConnection();
		} else {
			// Returns null if the URL is null. If opening fails, the IOException is passed on
			// to the caller.
			try {
				if(null != this.url)
					connection = (HttpURLConnection) (new URL(this.url)).openConnection();
				
			} catch (IOException e) {
				throw e;
			}
		}
		return connection;
	}

	/**
	 * Builds "k1=v1&k2=v2" with both names and values URL-encoded, so a space becomes "+". For
	 * example {a="x y"} gives "a=x+y".
	 */
	private String encodeParams(ContentValues params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : params.keySet()) {
			String value = params.getAsString(key);
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(key, "UTF8"));
			sb.append("=");
			sb.append(URLEncoder.encode(value, "UTF8"));
		}
		return sb.toString();
	}

	/**
	 * It opens secure connection if given url path is https
	 */
	@SneakyThrows
	private HttpURLConnection openSecureConnection() {
		HttpsURLConnection connection = null;
		try {
			
			connection = (HttpsURLConnection) new URL(this.url).openConnection();
			// The platform default socket factory is used, so certificates are checked against the
			// default trust store.
			connection.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
		} catch (Exception e) {
			LogUtil.error(LOG, "secureConnection()... unknown exception: ", e);
			throw e;
		}
		return connection;
	}

	/**
	 * It sets content of file to send as part of the request page.
	 * 
	 * @param file
	 *            File object whose contents to be sent.
	 */
	public void setFile(File file) {
		// The upload source for MULTIPART and the download target for MULTIPART_GET.
		this.file = file;
	}

	/**
	 * It sets request json source.
	 * 
	 * @param jsonBody
	 *            The complete json string in the data member 'jsonBody'.
	 */
	public void setJsonBody(String jsonBody) {
		// When JSON mode is on, a non-empty body here is sent as-is in place of the params.
		this.jsonBody = jsonBody;
	}
    /**
     * it sets basepath
     * @param basePath
     */
	public void setBasePath(String basePath) {
		// Appended right after the host and port without encoding, so it may contain "/", e.g.
		// "api/1.0".
		this.basePath = basePath;
	}
    
	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
