package group.chat.live.share.message1.helper;

/**
 * The ids that AdMob sets from its stored string. convert hands a stored part on unchanged.
 */
public class Helping2 {
	public static String developer_id = "";
	public static String admob_id = "";
	public static String start_app_id = "";

	public static String convert(String s) {
		// The argument is returned as given, null included.
		return s;
	}
}
