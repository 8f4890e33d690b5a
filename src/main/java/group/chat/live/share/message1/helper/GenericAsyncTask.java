/*
 * Fetches JSON on a background thread through JsonClass, flattens the objects found at result.data
 * (or the node names given) into string maps appended to the caller's list, and then calls
 * ServiceData.OnComplete on the UI thread. The show value picks the request: 0 uses Getresponse
 * with the URL alone, while any other value uses Getresponse2 with a second parameter parsed as an
 * integer. A value of 1 also shows a progress dialog while loading. A null result shows a network
 * toast and skips the callback.
 */
package group.chat.live.share.message1.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericAsyncTask extends AsyncTask<String, Void, JSONObject> {

	private Dialog dialog;
	String mNode1 = "result";
	String mNode2 = "data";
	boolean is_next = false;

	ArrayList<HashMap<String, String>> mData;
	Context context;
	ServiceData mActivity;
	ProgressDialog pd;
	int _show;

	public GenericAsyncTask(Context contex, ServiceData act, int show,
			ArrayList<HashMap<String, String>> data) {
		mData = data;
		context = contex;
		mActivity = act;
		_show = show;

	}

	/**
	 * _show keeps its default 0 here, so this constructor fetches through Getresponse with no
	 * progress dialog.
	 */
	public GenericAsyncTask(Context contex, ServiceData act,
			ArrayList<HashMap<String, String>> data, String node1, String node2) {
		mData = data;
		mActivity = act;
		context = contex;
		mNode1 = node1;
		mNode2 = node2;

	}

	@Override
	protected void onPreExecute() {
		if (_show == 1) {
			pd = ProgressDialog.show(context, "Loading...", "Please wait");
		}

	}

	@Override
	protected JSONObject doInBackground(String... params) {

		JSONObject rep = null;
		JsonClass j = new JsonClass();
		if (_show == 0) {
			rep = j.Getresponse(params[0], context);
		} else {
			rep = j
					.Getresponse2(params[0], context, Integer
							.parseInt(params[1]));
		}

		return rep;
	}

	@Override
	protected void onPostExecute(JSONObject result) {

		super.onPostExecute(result);
		try {
			// Dismissing can throw if the dialog's window is gone; those exceptions are ignored so
			// the result is still handled.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} catch (final IllegalArgumentException e) {
		} catch (final Exception e) {
		}

		if (result != null) {

			try {

				jsonToMap(result);
				// is_next is true when at least one item was parsed; if parsing throws, OnComplete
				// is not called.
				mActivity.OnComplete(is_next);
				
			

			} catch (Exception e) {

				
				e.printStackTrace();
			}

		} else {
			Toast.makeText(context,
					"Network Problem...", Toast.LENGTH_SHORT).show();

		}

	}

	public void jsonToMap(JSONObject jObject) throws JSONException {

		JSONArray items;

		

		// A single object under mNode2 is wrapped in a one-element array so both shapes share the
		// loop below; a missing node throws JSONException.
		Object element = jObject.getJSONObject(mNode1).get(mNode2);
		   if(element instanceof JSONArray) {
		      items = jObject.getJSONObject(mNode1).getJSONArray(mNode2);
		   } else
		   {
		      items = new JSONArray();
		      items.put(jObject.getJSONObject(mNode1).getJSONObject(mNode2));
		   }

		if (items.length() > 0) {
			is_next = true;
		}
		for (int i = 0; i < items.length(); i++) {

			HashMap<String, String> map = new HashMap<String, String>();
			JSONObject jobj = items.getJSONObject(i);

			for (@SuppressWarnings("unchecked")
			Iterator<String> iter = jobj.keys(); iter.hasNext();) {
				String key = iter.next();
				// Non-string values are stored as their string form.
				String value = jobj.getString(key);

				map.put(key, value);

			}

			mData.add(map);
		}

	}

}
