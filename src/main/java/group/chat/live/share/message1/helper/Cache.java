/*
 * Fetches web pages over HTTP using the credentials the AdMob constructor stores in Helping2 and
 * the user agent from PopUpTask. getXmlFromUrl2 puts a SQLite cache in front of the request: it
 * returns a stored response younger than the given number of minutes; otherwise it POSTs to the
 * URL, stores a 200 response as that URL's only record, and falls back to the newest stored
 * response when the status isn't 200 or the request throws. It returns null when neither the
 * network nor the cache yields a response.
 */
package group.chat.live.share.message1.helper;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class Cache {

	/**
	 * Returns the body whatever the status code, and null on any exception.
	 */
	public String getPage(String Url) {

		try {

			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet getRequest = new HttpGet(Url);
			httpclient.getParams().setParameter("http.useragent", PopUpTask.Agent);

			httpclient.getCredentialsProvider().setCredentials(
					AuthScope.ANY,
					new UsernamePasswordCredentials(Helping2.admob_id,
							Helping2.start_app_id));

			HttpResponse hresp = httpclient.execute(getRequest);
			HttpEntity htent = hresp.getEntity();
			return EntityUtils.toString(htent);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public String getXmlFromUrl2(String Url, Context mcontxt, int min) {

		DBCache dbHelper;
		dbHelper = new DBCache(mcontxt);
		dbHelper.open();

		Time today = new Time();
		today.setToNow();
		int curTimeSeconds = (int) (today.toMillis(false) / 1000);

		// Example: min = 5 gives a cutoff 300 s back; a record stored 299 s ago is fresh, one
		// stored 300 s ago is not, since the query uses a strict greater-than. With min = 0, no
		// record passes and the request is made.
		int minTimeSeconds = curTimeSeconds - (min * 60);

		Cursor c = dbHelper.getRecordsByTime(Url, minTimeSeconds);
		if (c.getCount() > 0) {

			c.moveToFirst();
			String s = c.getString(c.getColumnIndex(DBCache.KEY_RESULT));
			c.close();
			dbHelper.close();
	
			return s;
		} else {
			c.close();

			try {

				HttpPost httpPost = new HttpPost(Url);
				HttpParams myParams = new BasicHttpParams();
				// Connect and read timeouts of 30 s apply only to this cached path; getPage sets
				// none.
				HttpConnectionParams.setConnectionTimeout(myParams, 30000);
				HttpConnectionParams.setSoTimeout(myParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(myParams);
				
				
				httpclient.getParams().setParameter("http.useragent", PopUpTask.Agent);

				 ((DefaultHttpClient)
				 httpclient).getCredentialsProvider().setCredentials(
				 AuthScope.ANY,
				 new UsernamePasswordCredentials(Helping2.admob_id,
				 Helping2.start_app_id));

				HttpResponse httpResponse = httpclient.execute(httpPost);

				if (httpResponse.getStatusLine().getStatusCode() == 200) {

					HttpEntity httpentity = httpResponse.getEntity();
					String res = EntityUtils.toString(httpentity);
					// Deleting before inserting keeps one row per URL, stamped with the time of
					// this fetch.
					dbHelper.deleteRecordsByUrl(Url);
					dbHelper.insertRecords(Url, res, curTimeSeconds);
					
					
				
					dbHelper.close();
					return res;
				} else {

					// A non-200 answer falls back to the newest stored row for the URL, however
					// old it is.
					c = dbHelper.getRecordsByUrl(Url);
					if (c.getCount() > 0) {
						c.moveToFirst();
						String s = c
								.getString(c.getColumnIndex(DBCache.KEY_RESULT));
						c.close();
						dbHelper.close();
						return s;
					} else {
						c.close();
						dbHelper.close();
						return null;
					}
				
				}
			} catch (Exception e) {
				// Network or parsing failures use the same stale-row fallback as a non-200 status.
				c = dbHelper.getRecordsByUrl(Url);

				if (c.getCount() > 0) {
					c.moveToFirst();
					String s = c
							.getString(c.getColumnIndex(DBCache.KEY_RESULT));
					c.close();
					dbHelper.close();
					return s;
				} else {
					c.close();
					dbHelper.close();
					return null;
				}
				
			}

		}
		
	
	}
 
}
