/*
 * Computes an integer square root of a long without floating point. A lookup table gives a first
 * estimate, one or two Newton steps refine it for larger inputs, and adjustment settles on the
 * neighbour whose square is nearest. Inputs of 2^32 and above first recurse on x / 4, and negative
 * input returns -1.
 */
package com.galritra.rlsyxtq;

public class MathME {
	private static final int[] sqrtTab = { 0, 16, 22, 27, 32, 35, 39, 42, 45,
			48, 50, 53, 55, 57, 59, 61, 64, 65, 67, 69, 71, 73, 75, 76, 78, 80,
			81, 83, 84, 86, 87, 89, 90, 91, 93, 94, 96, 97, 98, 99, 101, 102,
			103, 104, 106, 107, 108, 109, 110, 112, 113, 114, 115, 116, 117,
			118, 119, 120, 121, 122, 123, 124, 125, 126, 128, 128, 129, 130,
			131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143,
			144, 144, 145, 146, 147, 148, 149, 150, 150, 151, 152, 153, 154,
			155, 155, 156, 157, 158, 159, 160, 160, 161, 162, 163, 163, 164,
			165, 166, 167, 167, 168, 169, 170, 170, 171, 172, 173, 173, 174,
			175, 176, 176, 177, 178, 178, 179, 180, 181, 181, 182, 183, 183,
			184, 185, 185, 186, 187, 187, 188, 189, 189, 190, 191, 192, 192,
			193, 193, 194, 195, 195, 196, 197, 197, 198, 199, 199, 200, 201,
			201, 202, 203, 203, 204, 204, 205, 206, 206, 207, 208, 208, 209,
			209, 210, 211, 211, 212, 212, 213, 214, 214, 215, 215, 216, 217,
			217, 218, 218, 219, 219, 220, 221, 221, 222, 222, 223, 224, 224,
			225, 225, 226, 226, 227, 227, 228, 229, 229, 230, 230, 231, 231,
			232, 232, 233, 234, 234, 235, 235, 236, 236, 237, 237, 238, 238,
			239, 240, 240, 241, 241, 242, 242, 243, 243, 244, 244, 245, 245,
			246, 246, 247, 247, 248, 248, 249, 249, 250, 250, 251, 251, 252,
			252, 253, 253, 254, 254, 255 };
	private static long adjustment(long x, long xn) {
		// Nudge xn by one toward the integer whose square lies nearest to x
		long xn2 = xn * xn;
		long comparitor0 = xn2 - x;
		if (comparitor0 < 0)
			comparitor0 = -comparitor0;
		long twice_xn = xn << 1;
		// comparitor1 is x's distance from (xn - 1) squared, since (xn - 1)^2 = xn^2 - 2xn + 1.
		// comparitor2 below is the gap to (xn + 1)^2 and is not made absolute.
		long comparitor1 = x - xn2 + twice_xn - 1;
		if (comparitor1 < 0)
			comparitor1 = -comparitor1;
		long comparitor2 = xn2 + twice_xn + 1 - x;
		// Worked case x = 10, xn = 4: the three distances are 6, 1 and 15, so xn drops to 3, whose
		// square 9 is nearest.
		if (comparitor0 > comparitor1) {
			if (comparitor1 > comparitor2)
				xn++;
			else
				xn--;
		} else {
			if (comparitor0 > comparitor2)
				xn++;
		}
		return xn;
	}

	// Get the square root as the long integer part of a long number.
	static long sqrt(final long x) {
		long xn;
		if (x >= 0x100000000L) {
			// Beyond 32 bits, twice the root of x / 4 is within a step or two of the root.
			xn = sqrt(x >> 2) << 1;
			// Since + binds tighter than >>, this is (1 + xn + x / xn) >> 1, the average of xn and
			// x / xn rounded up.
			xn = 1 + xn + x / xn >> 1;
			return adjustment(x, xn);
		}
		if (x >= 0x010000) {
			// 32 bit entry
			if (x >= 0x01000000) {
				if (x >= 0x10000000) {
					if (x >= 0x40000000) {
						// Each branch shifts x right by an even count so the table index falls
						// between 64 and 255. It then shifts the table value left by half that
						// count minus four.
						xn = sqrtTab[(int) (x >> 24)] << 8;
					} else {
						xn = sqrtTab[(int) (x >> 22)] << 7;
					}
				} else {
					if (x >= 0x04000000) {
						xn = sqrtTab[(int) (x >> 20)] << 6;
					} else {
						xn = sqrtTab[(int) (x >> 18)] << 5;
					}
				}
				// Two Newton-Raphson refinement steps
				xn = 1 + xn + x / xn >> 1;
				xn = 1 + xn + x / xn >> 1;
				return adjustment(x, xn);
			} else {
				if (x >= 0x0100000) {
					if (x >= 0x0400000) {
						xn = (long) sqrtTab[(int) (x >> 16)] << 4;
					} else {
						xn = (long) sqrtTab[(int) (x >> 14)] << 3;
					}
				} else {
					if (x >= 0x40000) {
						xn = (long) sqrtTab[(int) (x >> 12)] << 2;
					} else {
						xn = (long) sqrtTab[(int) (x >> 10)] << 1;
					}
				}
				xn = 1 + xn + x / xn >> 1;
				return adjustment(x, xn);
			}
		} else if (x >= 0x100) {
			// 16 bit entry
			if (x >= 0x1000) {
				if (x >= 0x4000) {
					// Below 2^16 no Newton step is taken. The table value follows the same
					// half-count-minus-four rule, shifting right where that is negative, and only
					// adjustment follows.
					xn = 1 + sqrtTab[(int) (x >> 8)];
				} else {
					xn = 1 + (sqrtTab[(int) (x >> 6)] >> 1);
				}
			} else {
				if (x >= 0x400) {
					xn = 1 + (sqrtTab[(int) (x >> 4)] >> 2);
				} else {
					xn = 1 + (sqrtTab[(int) (x >> 2)] >> 3);
				}
			}
			return adjustment(x, xn);
		} else {
			if (x >= 0)
				// 8bit entry
				return adjustment(x, (sqrtTab[(int) x] >> 4));
		}
		// x < 0
		return -1;
	}
}
