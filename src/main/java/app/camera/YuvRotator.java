/*
 * Rotates NV21 frames by 180, 270 or 90 degrees into a separate output array, and finds a picture
 * parameter set inside an H.264 buffer. An NV21 frame here is a width*height Y plane followed by a
 * half-height plane of interleaved two-byte chroma pairs. Each rotation walks the Y plane and then
 * the chroma plane, moving chroma as whole pairs so the byte order within a pair is kept. Width
 * and height must be even, and outYuv must hold at least width*height*3/2 bytes and must not be
 * inYuv.
 */
package app.camera;

public class YuvRotator {


	/**
	 * NV21数据旋转180度
	 */
	public static void rotate180(byte[] outYuv, byte[] inYuv, int width, int height) {
		int uOffset = width * height;

		int uvHeight = height >> 1; // uvHeight = height / 2

		// Y
		int outIndex = 0;
		int inDataIndex = 0;
		// Reading rows and columns backwards reverses the Y plane: a 2x2 plane a b / c d becomes d
		// c / b a.
		for (int j = height - 1; j >= 0; j--) {
			for (int i = width - 1; i >= 0; i--) {
				outYuv[outIndex] = inYuv[width * j + i];
				outIndex++;
			}
		}

		// UV
		uvHeight--;
		for (int j = uvHeight; j >= 0; j--) {
			// Pairs are taken from the end of the row leftwards; for width 4, i=3 copies bytes 2,3
			// and i=1 copies bytes 0,1.
			for (int i = width - 1, p = 0; i > p; i -= 2) {
				inDataIndex = (uOffset + width * j) + i;
				outYuv[outIndex] = inYuv[inDataIndex - 1];
				outYuv[outIndex + 1] = inYuv[inDataIndex];
				outIndex = outIndex + 2;
			}
		}
	}

	/**
	 * NV21数据旋转270度
	 */
	public static void rotate270(byte[] outYuv, byte[] inYuv, int width, int height) {
		int uOffset = width * height;

		int uvHeight = height >> 1; // uvHeight = height / 2

		// Y
		int outIndex = 0;
		int inDataIndex = 0;
		// Each output row is an input column, taken right to left and read top to bottom: a b / c
		// d becomes b d / a c, a counterclockwise turn.
		for (int i = width - 1; i >= 0; i--) {
			for (int j = 0; j < height; j++) {
				outYuv[outIndex] = inYuv[width * j + i];
				outIndex++;
			}
		}

		// UV
		int uvWidth = 0;
		for (uvWidth = width - 1; uvWidth > 0; uvWidth -= 2) {
			for (int j = 0; j < uvHeight; j++) {
				inDataIndex = uOffset + width * j;

				outYuv[outIndex++] = inYuv[inDataIndex + uvWidth - 1];
				outYuv[outIndex++] = inYuv[inDataIndex + uvWidth];

			}
		}
	}


	/**
	 * NV21数据旋转90度
	 */
	public static void rotate90(byte[] outYuv, byte[] inYuv, int width, int height) {
		int uOffset = width * height;

		int uvHeight = height >> 1; // uvHeight = height / 2

		// Y
		int outIndex = 0;
		// Each output row is an input column, taken left to right and read bottom to top: a b / c
		// d becomes c a / d b, a clockwise turn.
		for (int i = 0; i < width; i++) {
			for (int j = height - 1; j >= 0; j--) {
				outYuv[outIndex] = inYuv[width * j + i];
				outIndex++;
			}
		}

		// UV
		for (int i = 0; i < width; i += 2) {
			for (int j = uvHeight - 1; j >= 0; j--) {
				int index = width * j + uOffset + i;
				outYuv[outIndex] = inYuv[index];
				outYuv[outIndex + 1] = inYuv[index + 1];
				outIndex = outIndex + 2;
			}
		}
	}

	/**
	 * Scans for a 00 00 00 01 start code whose next byte has NAL type 8 and keeps the last match
	 * found before length-5. Returns 0 for null, for input too short to scan, when nothing
	 * matches, or when the last match lies at index 5 or below.
	 */
	public static int findPpsOffset(byte[] h264) {
		if (h264 == null) return 0;
		int pos = 0;
		int index = h264.length - 5;
		for (int i = 0; i < index; i++) {
			if ((h264[i] == 0) && (h264[i + 1] == 0) && (h264[i + 2] == 0) && (h264[i + 3] == 1) && ((h264[i + 4] & 0x1f) == 8)) {
				pos = i;
			}
		}
		return pos > 5 && pos < index ? pos : 0;
	}
}
