/*
 * Declares an empty class with no fields or methods.
 */
package group.chat.live.share.message1;

public class userregistration {
}
