/*
 * Groups integer constants: two mode values, seven consecutive state values from 0 to 6, and two
 * arrays of attribute resource identifiers for styled-attribute lookups.
 */
package resources;

public final class StyleableRes {

	public static final int MODE_PRIMARY = 0;
	public static final int MODE_SECONDARY = 1;

	public static final int STATE_NONE = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;
	public static final int STATE_FIVE = 5;
	public static final int STATE_SIX = 6;

	public static final int[] PRIMARY_ATTRS = {
		0x7f040230, 0x7f04038a
	};

	public static final int[] STYLEABLE_ATTRS = {
		0x010100b3, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04026d, 0x7f040277, 0x7f040278
	};
}
