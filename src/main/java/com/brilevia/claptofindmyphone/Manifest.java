/*
 * Holds the name string of the app's own C2D_MESSAGE permission as a constant.
 */
package com.brilevia.claptofindmyphone;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brilevia.claptofindmyphone.permission.C2D_MESSAGE";
    }
}
