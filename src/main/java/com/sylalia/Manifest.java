/*
 * Declares one permission name as a nested string constant for code to reference.
 */
package com.sylalia;

public final class Manifest {
    public static final class permission {
		public static final String TT_PANGOLIN="com.sylalia.zzqk.openadsdk.permission.TT_PANGOLIN";
    }
}
