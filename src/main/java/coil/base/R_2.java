/*
 * Holds one integer view ID constant in a nested id class; neither class can be instantiated.
 */
package coil.base;

public final class R_2 {
    private R_2() {
    }

    public static final class id {
        public static int coil_request_manager = 2131361989;

        private id() {
        }
    }
}
