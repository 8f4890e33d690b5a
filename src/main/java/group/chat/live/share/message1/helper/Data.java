/*
 * Holds one static reference to MainActivity, null until some code assigns it.
 */
package group.chat.live.share.message1.helper;

import group.chat.live.share.message1.MainActivity;

import java.io.Serializable;

public class Data implements Serializable {
	private static final long serialVersionUID = 1L;

	public static MainActivity act = null;

}
