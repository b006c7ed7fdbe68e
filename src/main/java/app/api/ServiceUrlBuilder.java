/*
 * Builds service endpoints from string resources of the application. The two static URL builders
 * join protocol, server, an optional port, a context path and a URL-decoded image name into a
 * plain string, with the image builder adding a category segment. getServiceConfig maps a request
 * type name to an HttpRequest holding the protocol, server and port for that service.
 * getServiceConfig is an instance method reached through the lazily created getInstance object,
 * while the URL builders are static and share only the logger.
 */
package app.api;

import http.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.net.URLDecoder;

public class ServiceUrlBuilder {
    
    /**
     * Shared by the static URL builders; getServiceConfig does no logging.
     */
    protected static final Logger log = LoggerFactory.getLogger(ServiceUrlBuilder.class);

	/**
	 * Stays null until the first getInstance call creates the single instance.
	 */
	private static ServiceUrlBuilder instance =null;


	public static String getIconServiceUrl2(String image, String tag) {
		LogUtil.info(log, "getIconServiceUrl()...tag: " + tag + ", image: " + image);

		// Stays empty unless protocol and server resolve, so callers get "" rather than null in
		// that case.
		String url = "";
		StringBuffer buff = new StringBuffer("");
		String protocol = TimelyBillsApplication.f().getResources().getString(R.string.api_download_icon_protocol);
		String port = TimelyBillsApplication.f().getResources().getString(R.string.api_download_icon_port);
		String server = TimelyBillsApplication.f().getResources().getString(R.string.api_download_icon_server);
		String context = TimelyBillsApplication.i(R.string.api_download_icon_context);

		String imgParam = "";
		// A null image leaves imgParam as "", so the URL ends in a trailing slash.
		if (image != null) {
			try {
				imgParam = URLDecoder.decode(image, "UTF-8");
			} catch (Exception ex) {
				// On a decoding failure imgParam keeps its "" value and the URL is still built,
				// ending in "/".
				LogUtil.error(log, "getIconServiceUrl()...Exception while calling URLDecoder.decode() on imageName: ", ex);
			}
		}
		
		// imgParam is never null here, since it starts as "" and URLDecoder.decode returns a
		// string for non-null input; the test that matters is protocol and server.
		if (protocol != null && server != null && imgParam != null) {
			if (port != null && !"".equalsIgnoreCase(port) && port.length() > 0) {
				buff.append(protocol);
				buff.append("://");
				buff.append(server);
				buff.append(":");
				buff.append(port);
				buff.append("/");
				buff.append(context);
				buff.append("/");
				buff.append(imgParam);

			} else {
				buff.append(protocol);
				buff.append("://");
				buff.append(server);
				buff.append("/");
				buff.append(context);
				buff.append("/");
				buff.append(imgParam);
			}
		}
		// Returns "" when protocol or server is null, because nothing was appended.
		url = buff.toString();
		LogUtil.info(log, "getIconServiceUrl()...URL: " + url);

		return url;
	}


	/**
	 * Creates the instance on first use and returns that same object afterwards.
	 */
	public static ServiceUrlBuilder getInstance() {
		if (instance == null) {
			instance = new ServiceUrlBuilder();
		}
		return instance;
	}
	
	/**
	 * Compares type case-insensitively against the known names; null or any unmatched name falls
	 * through to the default api_server branch. All branches except DOWNLOAD_ICON take protocol
	 * from the upload-image resources, and most also take its port.
	 */
	public HttpRequest getServiceConfig(String type){
		HttpRequest request = null;
		if (type != null && type.equalsIgnoreCase("DOWNLOAD_ICON")){
			// The only branch whose protocol, server and port all come from the download-icon
			// resources, matching getIconServiceUrl2.
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_download_icon_protocol),
									TimelyBillsApplication.f().getResources().getString(R.string.api_download_icon_server),
									TimelyBillsApplication.f().getResources().getString(R.string.api_download_icon_port));
		} else if (type != null && type.equalsIgnoreCase("UPLOAD_PMEDIA_IMAGE")){
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_pmedia_image_server),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		} else if (type != null && type.equalsIgnoreCase("UPLOAD_IMAGE")){
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_server),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		} else if (type != null && type.equalsIgnoreCase("DOWNLOAD_IMAGE")){
			// Gives exactly the same protocol, server and port as UPLOAD_IMAGE.
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_server),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		} else if (type != null && type.equalsIgnoreCase("GOOGLE_API")){
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
									TimelyBillsApplication.f().getResources().getString(R.string.api_google_server),
									TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		} else if (type != null && type.equalsIgnoreCase("OUTLOOK_API")) {
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_outlook_server),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		} else if (type != null && type.equalsIgnoreCase("MICROSOFT_GRAPH_API")) {
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_microsoft_graph_server),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		}  else if (type != null && type.equalsIgnoreCase("TIMELY_OPEN_API")) {
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_timely_openapi_server),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		} else if (type != null && type.equalsIgnoreCase("SEND_FFEEDBACK")){
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_send_feedback_server),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		} else if (type != null && type.equalsIgnoreCase("MICROSERVICE_ACCOUNTS")){
			// The microservice entries pass a null port, which leaves the port choice to
			// HttpRequest.
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_microservice_accoumts_server), null);
		} else if (type != null && (type.equalsIgnoreCase("SIGN_UP")
				|| type.equalsIgnoreCase("PRESIGN_IN")
				|| type.equalsIgnoreCase("SIGN_IN"))){
			// The three sign-in related types share the users microservice server and a null port.
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_microservice_users_server), null);
		} else if (type != null && type.equalsIgnoreCase("DAILY_MONEY_TIPS")){
			// Uses the same server as TIMELY_OPEN_API but passes a null port instead of the
			// upload-image port.
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_timely_openapi_server), null);
		} else if (type != null && type.equalsIgnoreCase("MICROSERVICE_NOTIFICATIONS")){
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_microservice_notifications_server), null);
		} else if (type != null && type.equalsIgnoreCase("REPORT_API")){
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_report_server),
					TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		} else if (type != null && type.equalsIgnoreCase("MICROSERVICE_ACCOUNTS_V2")){
				request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
						TimelyBillsApplication.f().getResources().getString(R.string.api_microservice_accounts_v2_server), null);
		} else if (type != null && type.equalsIgnoreCase("MICROSERVICE_ENGAGEMENT")){
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_microservice_engagement_server), null);
		} else if (type != null && type.equalsIgnoreCase("AI_SEARCH_MERCHANT")){
			// Like the microservice entries, passes a null port.
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
					TimelyBillsApplication.f().getResources().getString(R.string.api_ai_search_merchant_server), null);
		} else {
			// Reached for null type and for any name not listed above.
			request = new HttpRequest(TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol),
									TimelyBillsApplication.f().getResources().getString(R.string.api_server),
									TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port));
		}
		return request;
	}
	
	public static String getImageServiceUrl2(String image, String category, String tag) {
		LogUtil.info(log, "getImageServiceUrl()...tag: " + tag + ", image: " + image);

		String url = "";
		StringBuffer buff = new StringBuffer("");
		String protocol = TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_protocol);
		String port = TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_port);
		String server = TimelyBillsApplication.f().getResources().getString(R.string.api_upload_image_server);
		String context = TimelyBillsApplication.i(R.string.api_upload_image_context);

		String imgParam = "";
		if (image != null) {
			try {
				imgParam = URLDecoder.decode(image, "UTF-8");
			} catch (Exception ex) {
				LogUtil.error(log, "getImageServiceUrl()...Exception while calling URLDecoder.decode() on imageName: ", ex);
			}
		}

		// As in the icon builder, a null protocol or server leaves the buffer empty and the method
		// returns "".
		if (protocol != null && server != null && imgParam != null) {
			if (port != null && !"".equalsIgnoreCase(port) && port.length() > 0) {
				buff.append(protocol);
				buff.append("://");
				buff.append(server);
				buff.append(":");
				buff.append(port);
				buff.append("/");
				buff.append(context);
				buff.append("/");
				buff.append(category);
				buff.append("/");
				buff.append(imgParam);

			} else {
				buff.append(protocol);
				buff.append("://");
				buff.append(server);
				buff.append("/");
				buff.append(context);
				buff.append("/");
				buff.append(category);
				buff.append("/");
				buff.append(imgParam);
			}
		}
		url = buff.toString();
		LogUtil.info(log, "getImageServiceUrl()...URL: " + url);

		return url;
	}
}
