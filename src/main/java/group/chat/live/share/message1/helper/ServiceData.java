package group.chat.live.share.message1.helper;

/**
 * Told by GenericAsyncTask when its items have landed in the caller's list; is_next is true when
 * at least one item came.
 */
public interface ServiceData {
    /**
     * This is false when no items came.
     */
    void OnComplete(boolean is_next);
}
