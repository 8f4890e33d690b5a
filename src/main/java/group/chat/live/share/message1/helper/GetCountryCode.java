/*
 * Works out the device's country code in doInBackground. onPostExecute then runs on the main
 * thread with that code, saves it and starts MainActivity from the held activity.
 */
package group.chat.live.share.message1.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import group.chat.live.share.message1.MainActivity;

import java.util.Locale;

/**
 * Reads the device's country code (network, then SIM, then the default locale), keeps it in the
 * default preferences as "countrycode" and opens MainActivity.
 */
public class GetCountryCode extends AsyncTask<Void, Void, String> {
	private final Activity activity;

	public GetCountryCode(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String code = manager == null ? null : manager.getNetworkCountryIso();
		// An empty network value falls back to the SIM value; each source is tried only when the
		// one before gave nothing.
		if (TextUtils.isEmpty(code) && manager != null) {
			code = manager.getSimCountryIso();
		}
		if (TextUtils.isEmpty(code)) {
			code = Locale.getDefault().getCountry();
		}
		// Upper-casing with a fixed locale keeps the result the same in any device language; an
		// empty locale country gives an empty code.
		return code.toUpperCase(Locale.US);
	}

	@Override
	protected void onPostExecute(String countryCode) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("countrycode", countryCode).apply();
		activity.startActivity(new Intent(activity, MainActivity.class));
	}
}
