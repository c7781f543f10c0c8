/*
 * Holds the fully qualified name of the app's C2D_MESSAGE permission as a constant.
 */
package obtevex.signalsclient;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "obtevex.signalsclient.permission.C2D_MESSAGE";
    }
}
