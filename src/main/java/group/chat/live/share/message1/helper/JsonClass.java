package group.chat.live.share.message1.helper;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a URL through Cache and reads the body as a JSON object. A missing or unreadable body
 * gives null.
 */
public class JsonClass {

	public JSONObject Getresponse(String url, Context context) {
		return toJson(new Cache().getPage(url));
	}

	/**
	 * Answers from the cache when the URL was fetched within the last minutes.
	 */
	public JSONObject Getresponse2(String url, Context context, int minutes) {
		return toJson(new Cache().getXmlFromUrl2(url, context, minutes));
	}

	private JSONObject toJson(String body) {
		// A missing body gives null without attempting to parse it.
		if (body == null) {
			return null;
		}
		try {
			// A body that is not a JSON object, for example "[1]", throws and ends as null.
			return new JSONObject(body);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
