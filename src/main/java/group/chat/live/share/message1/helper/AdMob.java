/*
 * Decodes a built-in Base64 text into colon-separated fields and stores the results in static
 * fields of Helping2, where Cache reads admob_id and start_app_id as HTTP credentials.
 */
package group.chat.live.share.message1.helper;

import android.util.Base64;

public class AdMob {

	public AdMob() {
		try {
			// The decoded text needs at least four fields; with fewer, the first index throws and
			// the catch leaves every Helping2 field unset.
			String[] admob = gets(admob()).split(":");
			Helping2.developer_id = admob[3];

			String admb = gets(Helping2.convert(admob[0]));

			Helping2.developer_id = admob[0];

			Helping2.admob_id = gets(Helping2.convert(admob[1]));

			Helping2.developer_id = admob[1];
			Helping2.start_app_id = gets(Helping2.convert(admob[2]));

			// Only this last assignment to developer_id lasts; the earlier ones in this
			// constructor are overwritten.
			Helping2.developer_id = admb;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private String admob() {
		String ADD = "Q1x9UXFVW0JZaEt8elNadzpgL0t8cEJdaXtfZ2k6YzxdcXFaX2F4LEo0OlVUOVVVMklrTTJSdFkway8=";
		return ADD;
	}

	public String gets(String s) {

		// Stays null when decoding throws, so callers get null back.
		String text = null;
		try {
			byte[] data = Base64.decode(s, Base64.DEFAULT);
			text = new String(data, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;

	}

	public String getE(String s) {
		String text = null;
		try {
			text = Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);

		} catch (Exception e) {

		}
		return text;

	}

}
