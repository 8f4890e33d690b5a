/*
 * Holds one permission name, C2D_MESSAGE, as a string constant that code can reference.
 */
package group.chat.live.share.message1;

    public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "group.chat.live.share.message1.permission.C2D_MESSAGE";
    }
}
