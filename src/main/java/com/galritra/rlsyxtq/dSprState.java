/*
 * Byte codes for a sprite's states, assigned consecutively from 0x00 to 0x15 so all 22 are
 * distinct; the class holds only these constants and no behaviour.
 */
package com.galritra.rlsyxtq;

/**
 * Represents all the possible states of a sprite.
 */
public class dSprState {

    // sprite's states
    public static final byte STATE_GROUND = 0x00;
    public static final byte STATE_AIR = 0x01;
    public static final byte STATE_STAND = 0x02;
    public static final byte STATE_MOVE = 0x03;
    public static final byte STATE_RUN = 0x04;
    public static final byte STATE_RUN_STOP = 0x05;
    public static final byte STATE_UP = 0x06;
    public static final byte STATE_DOWN = 0x07;
    public static final byte STATE_FALLING = 0x08;
    public static final byte STATE_VICTORY = 0x09;
    public static final byte STATE_FAIL = 0x0A;
    public static final byte STATE_DEAD = 0x0B;
    public static final byte STATE_BEATEN = 0x0C;
    public static final byte STATE_BEDOWN = 0x0D;
    public static final byte STATE_BEDOWN_UP = 0x0E;
    public static final byte STATE_ATT = 0x0F;
    public static final byte STATE_ATT_END = 0x10;
    /**
     * The five special action codes 0x11 to 0x15 end the sequence, so the next free code is 0x16.
     */
    public static final byte STATE_ACT_SPE1 = 0x11;
    public static final byte STATE_ACT_SPE2 = 0x12;
    public static final byte STATE_ACT_SPE3 = 0x13;
    public static final byte STATE_ACT_SPE4 = 0x14;
    public static final byte STATE_ACT_SPE5 = 0x15;
    
}
