/*
 * Holds the package-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package net.solbeno.tortuga;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="net.solbeno.tortuga.permission.C2D_MESSAGE";
    }
}
