package group.chat.live.share.message1.helper;

/**
 * Settings that the ad and web helpers read. The ids are placeholders for the app's own ad
 * accounts. The ratios are the weights of the networks: AdMob, AdColony, Facebook, StartApp.
 */
public class PopUpTask {
	public static String Agent = "YOUR_USER_AGENT";
	public static String[] ad_ids = { "YOUR_ADMOB_BANNER_ID" };
	public static String[] adids_intrestial = { "YOUR_ADMOB_INTERSTITIAL_ID" };
	public static String Admob_interstitial = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static String Facebook_banner = "YOUR_FACEBOOK_BANNER_ID";
	public static String Facebook_intesterial = "YOUR_FACEBOOK_INTERSTITIAL_ID";
	public static String Dev_id = "YOUR_STARTAPP_DEV_ID";
	public static String App_id = "YOUR_STARTAPP_APP_ID";
	/**
	 * Entries are weights in network order; four "1" values give each network a quarter.
	 */
	public static String[] Banner_Ratio = { "1", "1", "1", "1" };
	public static String[] Interestitial_Ratio = { "1", "1", "1", "1" };
}
