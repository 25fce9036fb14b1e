// Stand-in for the third-party fixed-point library MathFP (int API): values are ints with `precision` fraction
// bits, products and quotients use 64-bit intermediates.
package com.galritra.rlsyxtq;

public final class MathFP {
    private static int precision = 16;

    private MathFP() {
    }

    /** Sets the number of fraction bits; returns it. */
    public static int setPrecision(int bits) {
        precision = bits;
        return bits;
    }

    public static int toFP(int i) {
        return i << precision;
    }

    public static int add(int a, int b) {
        return a + b;
    }

    public static int sub(int a, int b) {
        return a - b;
    }

    public static int mul(int a, int b) {
        return (int) (((long) a * b) >> precision);
    }

    /** Throws ArithmeticException when b is 0. */
    public static int div(int a, int b) {
        return (int) (((long) a << precision) / b);
    }

    /** Largest r with r * r <= a << precision, i.e. the square root at the current precision. */
    public static int sqrt(int a) {
        if (a < 0) {
            throw new ArithmeticException("sqrt of negative " + a);
        }
        long n = (long) a << precision;
        long r = (long) Math.sqrt((double) n);
        while (r * r > n) {
            r--;
        }
        while ((r + 1) * (r + 1) <= n) {
            r++;
        }
        return (int) r;
    }
}
