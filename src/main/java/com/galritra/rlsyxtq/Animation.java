/*
 * Holds animation data as plain package-visible arrays, with no behavior of its own.
 */
package com.galritra.rlsyxtq;

/**
 * 这是动画
 */
public class Animation {
    short[][] act;
    byte[][] aBoxL;
    byte[][] aBoxR;
    byte[][] cBoxL;
    byte[][] cBoxR;
    byte[] res_img;
    short[][] fra;
    byte[] nFra;
    short[] mod;
}
