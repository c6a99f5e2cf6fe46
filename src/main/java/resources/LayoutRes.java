/*
 * Holds a single integer resource identifier constant for other code to reference.
 */
package resources;

public final class LayoutRes {

	public static final int RESOURCE_ID = 0x7f04012f;
}
