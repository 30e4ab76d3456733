/*
 * Exposes the app's custom permission name as a string constant.
 */
package com.dalritra.baseballstar.aos;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalritra.baseballstar.aos.permission.C2D_MESSAGE";
    }
}
