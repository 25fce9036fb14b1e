/*
 * Holds one level object record read from a binary level stream; the same class also serves as a
 * doubly linked list head and node, and as the static store of the game's UTF text table. The
 * reading constructor decodes one of three record modes: positioned map objects, enemy descriptors
 * and scripted event records. It stores positions in fixed point (pixels shifted left by 10) and
 * loads the graphics each record needs. At run time fire() carries out a record's activation
 * against the shared static InGame game, while fireNextAction() acts only once the record's life
 * is zero or below, releasing spawn waves, queuing deactivation events and dropping rewards.
 */
package com.galritra.rlsyxtq;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.meteoroid.core123.DeviceManager;

/**
 * Instances play two separate roles: level records built by the stream constructor, and list heads
 * or nodes built by the no-argument constructor, where next, prev, data and hash act as links,
 * payload and count.
 */
public class OObject {

    /**
     * As a list head, next is the first node; as a node, it is the following node.
     */
    public OObject next;
    /**
     * As a list head, prev is the last node, so appending needs no walk; as a node, it is the
     * preceding one.
     */
    public OObject prev;
    public byte ID;
    /**
     * The moving object spawned for this record, if any. fireNextAction and the kill, camera and
     * action commands use it, and several commands cast it to Agent, so those targets must carry
     * an Agent.
     */
    public MovingObject associatedObject;
    /**
     * Life counter. It is -1 by default, read from the stream for static objects and events, and
     * copied from six packed bits for enemies; fireNextAction does nothing while it is above zero.
     */
    public short static_life = -1;
    /**
     * Only filled for OT_ACTIVATOR records, from a stream short; otherwise it stays -1.
     */
    public short change_level = -1;
    /**
     * Passed to spawn_bonus; static objects set it to false when their life is zero.
     */
    public boolean randomSpawn = true;
    /**
     * Fixed point with 10 fraction bits: a stream value of 100 pixels is stored as 102400, and the
     * code reads pixels back with posX >> 10.
     */
    public int posX;
    public int posY;
    public byte AM; // high 4 bits: mode, low 4 bits: activation mode [1:area 2:x crossing]
    /**
     * Object type: the low nibble of the am_ot byte for map objects, or the six packed life bits
     * for enemies.
     */
    public byte OT;
    /**
     * Event id queued by fire() for map objects; a negative value means none.
     */
    public byte activateEvent;
    /**
     * Queued when a map object deactivates in fireNextAction, or directly by a spawner that has no
     * waves; a negative value means none.
     */
    public byte deActivateEvent;
    //collision
    public int am_collision_x1;
    /**
     * With am_collision_x1 above: for AM_AREA the four values bound a box in fixed point; for
     * AM_CROSSX both x bounds hold the single crossing x and the y bounds stay 0.
     */
    public int am_collision_x2;
    public int am_collision_y1;
    public int am_collision_y2;

    //constants
    public final static byte MODE_OOBJECT = 0;
    /**
     * Mode values live in the high nibble of AM and are read back with AM >> 4.
     */
    public final static byte MODE_ENEMY = 1;
    public final static byte MODE_EVENT = 2;

    /**
     * Activation values for the low nibble of AM, alongside AM_AREA and AM_CROSSX; the constructor
     * fills collision bounds only for those two.
     */
    public final static byte AM_START = 0;
    public final static byte AM_EVENT = 3;

    public final static byte AM_AREA = 1;
    public final static byte AM_CROSSX = 2;

    //
    public final static byte OT_STATIC = 0;
    /**
     * Type values compared with OT in the constructor, fire() and fireNextAction().
     */
    public final static byte OT_SPAWN = 1;
    public final static byte OT_ACTIVATOR = 2;
    public final static byte OT_ENEMY = 3;
    public final static byte OT_SKIRMISH = 4;

    //dynamic properties
    public byte frame;
    /**
     * Byte ids of reward drops, read as a LUT, so null when the stream count is zero. fire()
     * queues them for event records and then clears the field, while fireNextAction passes it to
     * spawn_bonus.
     */
    public byte[] bonusPack;
    /**
     * Drop position for rewards. Static objects copy their own position into it, and skirmish time
     * points reuse spawnX and spawnY for a value scaled by 1000.
     */
    public int spawnX;
    public int spawnY;
    /**
     * For spawners, true marks a player spawner; for enemies, it holds bit 12 of the first stream
     * short.
     */
    public boolean oe_bool;

    // OT_SPAWN waves or MODE_EVENT commands
    public byte actionList[][];

    /**
     * Sets position and life directly, reads no stream and leaves instance unchanged; AM stays 0,
     * so the mode is MODE_OOBJECT.
     */
    public OObject(int x, int y, int life) {
        posX = x;
        posY = y;
        static_life = (short) life;
    }
    ////////////////////////////////////////////texts///////////////////////////////////////////////
    public static final byte TXT_FIRE_CONTINUE = 2;
    public static final byte TXT_FIVE_SKIP = 3;
    public static final byte TXT_T_CONTINUE = 4;
    public static final byte TXT_T_SKIP = 5;
    public static final byte TXT_ANY = 6;
    public static final byte TXT_READY = 7;
    public static final byte TXT_GAMEOVER = 8;
    public static final byte TXT_IS_SOLD = 49;
    public static final byte TXT_SOLD_NUM = 48;
    public static final byte TXT_REENTER = 47;
    public static final byte TXT_NUM_ENOUGH = 46;
    public static final byte TXT_EXP = 45;
    public static final byte TXT_HUN = 44;
    public static final byte TXT_KILL = 43;
    public static final byte TXT_COMPLETE = 42;
    public static final byte TXT_SCORE_TOTAL = 41;
    public static final byte TXT_SCORE = 40;
    public static final byte TXT_TIME = 39;
    public static final byte TXT_ACCURACY = 38;
    public static final byte TXT_MONEY_ENOUGH = 50;
    public static final byte TXT_IS_BUY = 52;
    public static final byte TXT_BUY_NUM = 51;
    public static final byte TXT_ACCEPT = 53;
    public static final byte TXT_BACK = 54;
    public static final byte TXT_YES = 55;
    public static final byte TXT_NO = 56;
    public static final byte TXT_CONTINUE = 57;
    public static final byte TXT_OK = 58;
    public static final byte TXT_CANCEL = 59;
    public static final byte TXT_RANK = 60;
    public static final byte TXT_PAGE = 61;
    public static final byte TXT_SURE = 62;
    public static final byte TXT_HELP = 63;
    public static final byte TXT_SETTINGS = 64;
    public static final byte TXT_HIGHSCORE = 65;
    public static final byte TXT_ABOUT = 66;
    public static final byte TXT_PAUSE = 67;
    public static final byte TXT_DEBUS = 68;
    public static final byte TXT_EQUIP = 69;
    public static final byte TXT_ISUSE = 70;
    public static final byte TXT_GAMESTART_1 = 71;
    public static final byte TXT_GAMESTART_2 = 72;
    public static final byte TXT_WRITESTORY = 73;
    public static final byte TXT_READSTORY = 74;
    public static final byte TXT_LOADING_TIP_1 = 75;
    public static final byte TXT_LOADING_TIP_2 = 76;
    public static final byte TXT_LOADING_TIP_3 = 77;
    public static final byte TXT_LOADING_TIP_4 = 78;
    public static final byte TXT_LOADING_TIP_5 = 79;
    public static final byte TXT_LOADING_TIP_6 = 80;
    public static final byte TXT_LOADING_TIP_7 = 81;
    public static final byte TXT_PROTECT = 82;
    public static final byte TXT_ITEMS = 83;
    public static final byte TXT_STORE = 84;
    public static final byte TXT_LEVEL = 85;
    public static final byte TXT_CANTRELEASE = 86;
    public static final byte TXT_EXIT = 87;
    public static final byte TXT_LITTLE_SKILL = 88;
    public static final byte TXT_NAME_0 = 89;
    public static final byte TXT_NAME_1 = 90;
    public static final byte TXT_NAME_2 = 91;
    public static final byte TXT_NAME_3 = 92;
    public static final byte TXT_NAME_4 = 93;
    public static final byte TXT_NAME_5 = 94;
    public static final byte TXT_NAME_6 = 95;
    public static final byte TXT_NAME_7 = 96;
    public static final byte TXT_NAME_8 = 97;
    public static final byte TXT_NAME_9 = 98;
    public static final byte TXT_NAME_10 = 99;
    public static final byte TXT_NAME_11 = 100;
    public static final byte TXT_NAME_12 = 101;
    public static final byte TXT_NAME_13 = 102;
    public static final byte TXT_NAME_14 = 103;
    public static final byte TXT_NAME_15 = 104;
    /**
     * Slot count covered by these ids; get() checks only against the loaded table length, not
     * against this value.
     */
    public final static short TXT_AMOUNT = 105;

    public static final byte HELP_TEXT = 1;
    public static final byte TXT_BT_BT = 31;
    public static final byte TXT_BT_START_SERVER = 32;
    public static final byte TXT_BT_START_CLIENT = 33;
    public static final byte TXT_BT_SEARCH = 34;
    public static final byte TXT_BT_ABORT = 35;
    public static final byte TXT_BT_WAIT = 36;
    ////////////////////////////////////////////keys///////////////////////////////////////////////
    public static final byte KEYS_BULLET = 14;
    /**
     * Key hint ids, numbered from 9 to 37 between the text ids; the groups below give separate ids
     * for other key layouts.
     */
    public static final byte KEYS_FIRE = 9;
    public static final byte KEYS_MOVE = 10;
    public static final byte KEYS_JUMP = 11;
    public static final byte KEYS_JUMP_LEFT = 12;
    public static final byte KEYS_JUMP_RIGHT = 13;
    public static final byte KEYS_CONTINUE = 18;
    public static final byte KEYS_MENU = 15;
    public static final byte KEYS_MECH = 16;
    public static final byte KEYS_SKIP = 17;
    public static final byte KEYS_MOVE_3650 = 19;
    public static final byte KEYS_FIRE_2 = 37;

    //3650
    public static final byte KEYS_JUMP_3650 = 20;
    public static final byte KEYS_JUMP_LEFT_3650 = 21;
    public static final byte KEYS_JUMP_RIGHT_3650 = 22;
    public static final byte KEYS_BULLET_3650 = 23;
    public static final byte KEYS_MENU_3650 = 24;
    public static final byte KEYS_MECH_3650 = 25;
    public static final byte KEYS_SKIP_3650 = 26;
    public static final byte KEYS_CONTINUE_3650 = 27;

    //N-Gage
    public static final byte KEYS_FIRE_NGAGE = 28;
    public static final byte KEYS_JUMP_NGAGE = 29;
    public static final byte KEYS_CONTINUE_NGAGE = 30;
    //////////////////////////////////////////////
    public static InGame game;
    public static byte[] bonus_spawner = new byte[1];
    /**
     * When false, spawner records get AM cleared and OT_ENEMY fire() spawns nothing. Level command
     * 0/0 ends the command loop, and event command lists stop at the first command that is neither
     * type 0 nor has 4 as its first parameter.
     */
    public static boolean isFire = true;
    /**
     * Labels for event command 25, indexed by the effect type only for its log line, so that type
     * must be below 9.
     */
    public static String ui_effect_list[] = {"正常", "变黑", "变白", "闪动", "震动", "特显", "1", "2", "3"};

    /**
     * Every list node is created through this constructor, so each list insertion also reassigns
     * instance to the new node.
     */
    public OObject() {
        instance = this;
    }
    public static OObject instance;
    public static final byte TEMPLATE = 0;
    /**
     * Filled by init(); get() reads it without a null check, so init must succeed first.
     */
    public static String text[];

    /**
     * Reads one record whose layout depends on type, starting at the current stream position and
     * leaving the stream just past the record. Type goes into the high nibble of AM: type 2 gives
     * AM 32, and AM >> 4 gives 2 back.
     */
    public OObject(DataInputStream dis, byte type) throws Exception {
        AM = (byte) (type << 4);

        if (type == MODE_OOBJECT) {
            // Stream coordinates are whole pixels; shifting by 10 converts them to the fixed point
            // used throughout.
            posX = dis.readInt() << 10;
            posY = dis.readInt() << 10;

            // One byte packs the activation mode in its high nibble and the type in its low
            // nibble: 0x21 gives AM_CROSSX and OT_SPAWN. The & 15 undoes sign extension, since
            // 0xF1 >> 4 is -1.
            byte am_ot = dis.readByte();
            AM |= (am_ot >> 4) & 15;
            OT = (byte) (am_ot & 15);

            activateEvent = dis.readByte();
            deActivateEvent = dis.readByte();

            int int_buffer = 0;
            int int_buffer2 = 0;
            switch (AM & 15) {

                case AM_AREA:
                    // Width is shifted by 9 rather than 10, which halves it, so the box is centred
                    // on posX and extends from posY by the height. Width 40 and height 30 at (100,
                    // 200) px give x 80..120 and y 200..230 px.
                    int_buffer = dis.readInt() << 9;
                    int_buffer2 = dis.readInt() << 10;
                    am_collision_x1 = posX - int_buffer;
                    am_collision_x2 = posX + int_buffer;
                    am_collision_y1 = posY;
                    am_collision_y2 = posY + int_buffer2;
                    break;

                case AM_CROSSX:
                    int_buffer = dis.readInt() << 10;
                    // Only an x line is stored, in both bounds.
                    am_collision_x1 = am_collision_x2 = int_buffer;
                    break;
            }

            // OBJECT TYPE - SPECIFIC DATA
            switch (OT) {

                case OT_SPAWN:

                    // Zeroing AM resets both the mode and the activation nibble to 0, that is
                    // MODE_OOBJECT and AM_START.
                    if (!isFire) {
                        AM = 0;
                    }
                    // A flag byte of 1 marks a player spawner, whose frame byte packs team and
                    // player number. Otherwise a wave count follows, then one LUT of enemy ids per
                    // wave.
                    oe_bool = dis.readByte() == 1;
                    if (oe_bool) {
                        frame = dis.readByte();
                        DeviceImage.res_load(DeviceImage.ANI_SORT_NAME[frame]);
                    } else {
                        // The count is a signed byte, so only 1 to 127 waves build a list. Zero or
                        // a negative count leaves actionList null, and fire() then queues the
                        // deactivation event directly.
                        int amountOfGroupWaves = dis.readByte();

                        if (amountOfGroupWaves > 0) {
                            actionList = new byte[amountOfGroupWaves][];
                            for (int i = 0; i < amountOfGroupWaves; i++) {
                                actionList[i] = readLUT(dis); // reads one wave
                            }
                        }
                    }

                    break;

                case OT_STATIC: // NON MOVING OBJECT

                    // frame -1 still reads life and rewards, but fire() spawns no sprite for it;
                    // values below -1 skip the rest of the record and leave life at -1.
                    frame = dis.readByte();
                    if (frame > -2) {
                        static_life = dis.readShort();

                        // reward drop (if any)
                        bonusPack = readLUT(dis);
                        spawnX = posX;
                        spawnY = posY;
                        // A zero life marks an object that fire() finishes at once through
                        // fireNextAction, and spawn_bonus then receives randomSpawn false.
                        randomSpawn = static_life != 0;

                        // Graphics load only for frames inside STATE_SORT_NAME.
                        if (frame >= 0 && frame < DeviceImage.STATE_SORT_NAME.length) {
                            DeviceImage.res_load(DeviceImage.STATE_SORT_NAME[frame]);
                        }
                    }

                    break;

                case OT_ACTIVATOR: // CHANGE LEVEL ACTIVATOR

                    change_level = dis.readShort();
                    break;

                case OT_ENEMY:

                    // hash keeps the first byte for spawn_enemy in fire(). When the third byte
                    // equals 29, the second byte becomes TXS_INDEX, but only while TXS_INDEX is
                    // still 0.
                    hash = dis.readByte();
                    int id = dis.readByte();
                    if (dis.readByte() == 29 && game.TXS_INDEX == 0) {
                        game.TXS_INDEX = id;
                    }
                    break;

                case OT_SKIRMISH:

                    // hash selects the skirmish role. Each role files this record into a different
                    // game list or slot, and roles other than 0 to 3 read nothing more.
                    hash = dis.readByte();

                    switch (hash) {

                        case 0: // central point

                            // A null position appends at the tail of the list.
                            game.skirmish_ctrPts.addElementBefore(this, null);
                            break;

                        case 1: // base

                            byte stype = dis.readByte();
                            byte steam = dis.readByte();

                            // Base kind 0 calls spawn_player for the team byte right away; any
                            // other kind makes this the flag spawner of team A when the team byte
                            // is 0, or of team B for any other value.
                            if (stype == 0) {
                                //player spawner
                                game.spawn_player(steam, (byte) (0), this, false);
                            } else if (steam == 0) {
                                //flag spawner [team A]
                                game.skirmish_flag_a_spawner = this;
                            } else {
                                //flag spawner [team B]
                                game.skirmish_flag_b_spawner = this;
                            }

                            break;

                        case 2: // random point

                            game.skirmish_random.addElementBefore(this, null);
                            break;

                        case 3: // time delay

                            game.pool_skirmish_timedObject.addElementBefore(this, null);
                            // The byte is scaled by 1000 and passed through MovingObject.randAbs.
                            // fireNextAction later resets spawnX from spawnY, or from frame times
                            // 1000.
                            spawnX = dis.readByte() * 1000;
                            spawnX = MovingObject.randAbs(spawnX);

                            //reward items
                            frame = dis.readByte();
                            // For this role frame holds the byte read just before the reward LUT,
                            // and fireNextAction also uses it.
                            bonusPack = readLUT(dis);

                            break;
                    }
                    break;
            }

        } else if (type == MODE_ENEMY) {

            // For enemies one short packs bits 0-7 as frame, bits 8-11 as hash and bit 12 as
            // oe_bool: 0x1305 gives frame 5, hash 3 and oe_bool true.
            int frame_behaviour = dis.readShort();

            frame = (byte) (frame_behaviour & 0xFF);
            hash = (frame_behaviour >> 8) & 15;
            oe_bool = ((frame_behaviour >> 12) & 1) != 0;

            // The next byte packs life in its six low bits and the activation mode in its top two;
            // the masks undo the byte's sign, so 0xC5 (read as -59) gives OT 5 and activation 3.
            frame_behaviour = dis.readByte();

            OT = (byte) (frame_behaviour & 63);
            AM |= (frame_behaviour >> 6) & 3;

            static_life = OT; // for enemies these bits hold the life

            // reward drop (if any)
            bonusPack = readLUT(dis);
            // deactivation events (if any)
            e_deActivateEvent = readLUT(dis);

            //load enemy graphics
            DeviceImage.res_load(DeviceImage.ANI_SORT_NAME[frame]);

            // bullet graph
            if (frame - 5 >= 0) {
                // Frames from 5 up have a row per frame and hash in pre_enemy_byteChars; its first
                // byte picks the bullet graphic, which loads only when it is a valid index.
                byte weaponId = MovingObject.pre_enemy_byteChars[frame - 5][hash][0];
                if (weaponId >= 0 && weaponId < DeviceImage.ANI_BULLET_NAME.length) {
                    DeviceImage.res_load(DeviceImage.ANI_BULLET_NAME[weaponId]);
                }
            }

        } else if (type == MODE_EVENT) {

            // Event life comes from a signed byte.
            static_life = (short) dis.readByte();

            // reward drop (if any)
            bonusPack = readLUT(dis);
            // deactivation events (if any)
            e_deActivateEvent = readLUT(dis);

            // LUTs with commands
            int amountOfCommands = dis.readByte();
            // Each command byte packs the command type in its high five bits and the parameter
            // count in its low three, so a command holds at most 7 parameters. The stored array
            // puts the type at index 0, followed by the parameters.
            if (amountOfCommands > 0) {
                actionList = new byte[amountOfCommands][];
                for (int i = 0; i < amountOfCommands; i++) {

                    // high 5 bits: command type, low 3 bits: parameter count
                    int amount = dis.readByte();
                    // Example: byte 0x61 (97) gives type 12 with 1 parameter, stored as {12, p1}.
                    int type2 = (amount >> 3) & 31;

                    amount &= 7;
                    actionList[i] = new byte[amount + 1];
                    actionList[i][0] = (byte) type2;
                    if (amount > 0) {
                        for (int j = 0; j < amount; j++) {
                            actionList[i][j + 1] = dis.readByte();
                        }
                    }
                }
            }

        }
    }
    //READ TYPES

    public static byte[] readLUT(DataInputStream dis) throws Exception {

        // Reads a byte count treated as unsigned, then that many bytes. A count of 0 returns null
        // rather than an empty array, so callers test for null.
        byte lut[] = null;

        int amount = dis.readByte();
        // A count byte of 0xC8 reads as -56 and becomes 200.
        if (amount < 0) {
            amount += 256;
        }

        if (amount > 0) {
            lut = new byte[amount];
            for (int i = 0; i < amount; i++) {
                lut[i] = dis.readByte();
            }

        }
        return lut;
    }

    /**
     * Works like readLUT but with a short count that stays signed, so any count of zero or below
     * yields null.
     */
    public static short[] readLUTShort(DataInputStream dis) throws Exception {

        short lut[] = null;

        int amount = dis.readShort();

        if (amount > 0) {
            lut = new short[amount];
            for (int i = 0; i < amount; i++) {
                lut[i] = dis.readShort();
            }

        }
        return lut;
    }

    /**
     * Activates this record. Map objects queue their activation event and then act by type; event
     * records drop their rewards, queue deactivation events and run their command list; MODE_ENEMY
     * records have no case here.
     */
    public void fire() {

        switch (AM >> 4) {

            case MODE_OOBJECT:
                // Negative ids mean no event.
                if (activateEvent >= 0) {
                    game.queueEvent(activateEvent);
                }

                switch (OT) {

                    case OT_STATIC:
                        // frame -1 spawns no sprite, but the object still finishes below when its
                        // life is zero.
                        if (frame > -1) { // static object
                            game.spawn_static(this, frame, static_life);
                        }
                        // A zero-life static object finishes at once: fireNextAction queues its
                        // deactivation event and drops its rewards.
                        if (static_life == 0) {
                            fireNextAction();
                        }
                        break;

                    case OT_SPAWN:

                        if (oe_bool) {
                            // player spawner, frame holds team (high nibble) and player number (low nibble)
                            if (InGame.LEVEL_MODE != 1) {
                                // Example: frame 0x12 spawns player 2 of team 1. Nothing spawns
                                // while LEVEL_MODE is 1.
                                byte oe_team = (byte) ((frame >> 4) & 15);
                                byte spawn_playerNumber = (byte) (frame & 15);
                                game.spawn_player(oe_team, spawn_playerNumber, this, true);
                            }
                        } else {
                            // linked actions (spawn, camera, etc)
                            if (actionList != null) {
                                // This call releases the first wave; each later wave needs a
                                // further fireNextAction call.
                                fireNextAction();
                            } else {
                                if (deActivateEvent >= 0) {
                                    game.queueEvent(deActivateEvent);
                                }
                            }
                        }
                        break;

                    case OT_ACTIVATOR:
                        break;

                    case OT_ENEMY:
                        // hash, the first byte of the OT_ENEMY record, is passed to spawn_enemy.
                        if (isFire) {
                            System.out.println("OObject>>fire>> ------------ spawn_enemy");
                            game.spawn_enemy(this, (byte) hash, true);
                        }
                        break;

                    case OT_SKIRMISH:
                        break;
                }

                break;

            case MODE_EVENT:
                // Rewards are queued from last to first and then dropped, so firing the record
                // again does not queue them twice. Deactivation events are not cleared and are
                // queued on every fire.
                if (bonusPack != null) {
                    for (int i = bonusPack.length - 1; i >= 0; i--) {
                        game.queueObject(bonusPack[i]);
                    }
                    bonusPack = null;
                }

                // Deactivation event

                if (e_deActivateEvent != null) {
                    for (int i = e_deActivateEvent.length - 1; i >= 0; i--) {
                        game.queueEvent(e_deActivateEvent[i]);
                    }

                }

                // Actions
                if (actionList != null) {
                    // Commands run from the last stored to the first. The label lets level
                    // sub-commands 0 and 4 end the whole loop, not just the switch.
                    actions:
                    for (int i = actionList.length - 1; i >= 0; i--) {

                        byte cmds[] = actionList[i];

                        if (cmds == null) {
                            continue;
                        }

                        System.out.println("OObject>>fire()>>cmds[0]:" + cmds[0] + "///" + actionList[i][1]);
                        // With isFire false, processing stops at the first command whose type is
                        // not 0 and whose first parameter is not 4.
                        if (!isFire && cmds[0] != 0 && cmds[1] != 4) {
                            break;
                        }

                        switch (cmds[0]) {

                            // Every parameter is queued as an event id, in stored order.
                            case 1: // enqueue events

                                for (int j = 1; j < cmds.length; j++) {
                                    game.queueEvent(cmds[j]);
                                }

                                break;

                            case 3: // camera move

                                game.camera_unBlock();
                                // Parameters: 1 object index, 2 flag (1 means true), 3 passed
                                // through, 4 speed. The camera is unblocked before the move.
                                int speed = cmds[4];
                                game.camera_moveCameraTo(null, game.obj_list[cmds[1]].associatedObject, cmds[3], cmds[2] == 1, (byte) speed);
                                break;

                            case 4: // camera block

                                // Both parameters index obj_list, and the camera is blocked
                                // between those two objects' x positions in fixed point.
                                game.camera_block(game.obj_list[cmds[1]].posX, game.obj_list[cmds[2]].posX);
                                break;

                            case 5: // camera block y

                                game.camera_block_y(game.obj_list[cmds[1]].posY);
                                break;

                            case 6: // camera follow

                                // Parameters: 1 flag, 2 object, 3 and 4 passed through. With no
                                // moving object attached, the record itself goes in as the target;
                                // otherwise only its moving object does.
                                if (game.obj_list[cmds[2]].associatedObject == null) {
                                    game.map.camera_moveCameraTo(game.obj_list[cmds[2]], game.obj_list[cmds[2]].associatedObject, cmds[3], cmds[1] == 1, cmds[4]);

                                } else {
                                    game.map.camera_moveCameraTo(null, game.obj_list[cmds[2]].associatedObject, cmds[3], cmds[1] == 1, cmds[4]);
                                }
                                break;

                            case 7: // move local player to object

                                // The local player is set to track toward object 1's position,
                                // with parameter 2 stored as track_event.
                                game.localPlayer.tracked = true;
                                game.localPlayer.track_targetX = game.obj_list[cmds[1]].posX;
                                game.localPlayer.track_targetY = game.obj_list[cmds[1]].posY;
                                game.localPlayer.track_event = cmds[2];
                                break;

                            case 9: // kill object
                                // A target with a moving object is asked to die. One without has
                                // its life set to 0 and finishes straight away through its own
                                // fireNextAction.
                                OObject target = game.obj_list[cmds[1]];
                                System.out.println("CMD_OBJECT_KILL>>>>>>>>>>>>target.associatedObject:" + target.associatedObject);
                                if (target.associatedObject != null) {
                                    target.associatedObject.askToKill();
                                } else {
                                    target.static_life = 0; // OObject request to death
                                    target.fireNextAction();
                                }
                                break;

                            case 10: // move agent to object
                                MovingObject source = game.obj_list[cmds[1]].associatedObject;
                                // The cast requires object 1's moving object to be an Agent.
                                // Parameter 2 gives the destination object and parameter 4 the
                                // track event.
                                Agent enemy_obj = (Agent) source;
                                enemy_obj.tracked = true;
                                enemy_obj.track_targetX = game.obj_list[cmds[2]].posX;
                                enemy_obj.track_targetY = game.obj_list[cmds[2]].posY;
                                enemy_obj.track_event = cmds[4];
                                break;

                            case 11: // story text
                                // Parameter 2 indexes story_list and parameter 1 becomes
                                // story_endEvent; the input buffer is cleared and the HUD hidden.
                                game.story_forceClose = false;
                                game.story_mode_pending = true;
                                game.story_showPanel = true;
                                game.story_s_all_string = game.story_list[cmds[2]];
                                game.story_nextString();
                                game.story_endEvent = cmds[1];
                                DeviceUtils.inputBuffer = 0;
                                if (InGame.showHUD) {
                                    InGame.showHUD = false;
                                }
                                break;

                            case 12: // object action

                                boolean isLoop = false;
                                // Parameters: 1 object, 2 action, 3 facing, 4 loop flag (1 loops),
                                // 5 action event. Records without a moving object are left
                                // untouched.
                                if (cmds[4] == 1) {
                                    isLoop = true;
                                }
                                OObject targetAction = game.obj_list[cmds[1]];
                                System.out.println(targetAction.associatedObject + "targetAction.posX:" + (targetAction.posX >> 10) / 16 + ">>isLoop:" + isLoop);
                                if (targetAction.associatedObject != null) {
                                    targetAction.associatedObject.cg_action = cmds[2];
                                    targetAction.associatedObject.facing = cmds[3];
                                    targetAction.associatedObject.setAction(targetAction.associatedObject.cg_action, targetAction.associatedObject.facing, true, isLoop);
                                    // The moving object must be an Agent, since the cast runs
                                    // before any type check.
                                    Agent agent = (Agent) targetAction.associatedObject;
                                    if (agent.agent_type == 7 && cmds[2] == 2) {
                                        // An agent of type 7 playing action 2 also fires its
                                        // current weapon, 60 px right and 5 px above the given
                                        // point. Facing 0 gives direction 0; any other facing
                                        // gives 1.
                                        int goToLeft = agent.facing == 0 ? 0 : 1;
                                        int y = posY;
                                        MovingObject.createBullet(agent, game, agent.curWeapon, (agent.posX >> 10) + 60, (y >> 10) - 5, goToLeft);
                                    }
                                    targetAction.associatedObject.action_event = cmds[5];
                                    targetAction.associatedObject.action_mode = true; //动画
                                }
                                break;

                            case 13: // dialog tip

                                // Parameter 1 becomes tip_endEvent and parameter 2 indexes
                                // story_list; the open and close flags are reset so the tip starts
                                // from its opening state.
                                InGame.tip_mode = true;//剧情对话
                                game.show_tip = true;
                                game.BYROAD = false;
                                game.open_tip_finish = false;
                                game.close_tip = false;
                                game.tip_endEvent = cmds[1];
                                game.tip_all_string = game.story_list[cmds[2]];
                                System.out.println(game.tip_all_string + "/////////game.open_tip_finish" + game.open_tip_finish);
                                break;

                            case 14: // change weapon
                                // Parameter 2 is the new weapon. A parameter 3 other than -1 is
                                // queued at once, and the field is then reset to -1.
                                Agent ag2 = ((Agent) game.obj_list[cmds[1]].associatedObject);
                                ag2.changeWeapon(cmds[2]);
                                ag2.change_weapon_event = cmds[3];
                                if (ag2.change_weapon_event != -1) {
                                    game.queueEvent(ag2.change_weapon_event);
                                    ag2.change_weapon_event = -1;
                                }
                                break;

                            case 0: // level command
                                System.out.println("CMD_LEVEL>>cmds[1]:"+cmds[1]);
                                // Parameter 1 picks the level action.
                                switch (cmds[1]) {

                                    case 0:

                                        // With isFire set, this only enters story mode and hides
                                        // the HUD. Otherwise the labelled break ends the command
                                        // loop, so commands stored before this one never run.
                                        if (isFire) {

                                            game.story_mode = true;//剧情对话
                                            if (InGame.showHUD) {
                                                InGame.showHUD = false;
                                            }
                                            break;
                                        }
                                        // without isFire the remaining actions are skipped
                                        break actions;

                                    case 1: {
                                        // Leaves story mode; the HUD comes back only when a local
                                        // player exists.
                                        game.story_mode = false;
                                        game.story_mode_pending = false;
                                        if (game.localPlayer != null) {
                                            if (!InGame.showHUD) {
                                                InGame.showHUD = true;
                                            }
                                        }
                                    }
                                    break;

                                    case 3:

                                        game.setToDead();
                                        break;

                                    case 4: // level end

                                        // while the boss is alive the event is postponed and the remaining actions are skipped
                                        if (game.boss_life > 0 && game.story_mode == false) {
                                            // While the boss has life outside story mode, this
                                            // record goes back to the head of pool_test and all
                                            // remaining commands are skipped, so the level end is
                                            // postponed.
                                            System.out.println("111111111111111111111AM");
                                            game.pool_test.addElementBefore(this, game.pool_test.next);
                                            break actions;
                                        }

                                        if (game.localPlayer != null) {
                                            boolean isBack = false;
                                            Agent spawner = game.localPlayer;

                                            boolean isLeft = false;
                                            // Compares the player to half the map size in pixels:
                                            // on a map 960 px wide, a player at x 300 px counts as
                                            // left. isBack is set when the player is on the side
                                            // named by the level facing (0 left, 1 right, 2 up, 3
                                            // down).
                                            if (spawner.posX >> 10 < game.mapWidth >> 1) {
                                                isLeft = true;
                                            }
                                            boolean isUp = false;
                                            if (spawner.posY >> 10 < game.mapHeight >> 1) {
                                                isUp = true;
                                            }
                                            System.out.println("InGame.selectedLevel--------------" + InGame.selectedLevel);
                                            switch (InGame.getLevelFacingById(InGame.selectedLevel)) {
                                                case 0: // left
                                                    if (isLeft) {
                                                        isBack = true;
                                                    }
                                                    break;

                                                case 1: // right
                                                    if (!isLeft) {
                                                        isBack = true;
                                                    }
                                                    break;

                                                case 2: // up
                                                    if (isUp) {
                                                        isBack = true;
                                                    }
                                                    break;

                                                case 3: // down
                                                    if (!isUp) {
                                                        isBack = true;
                                                    }
                                                    break;
                                            }

                                            System.out.println(isBack + "______oobject__________isUp:" + isUp);
                                            // Being on that side sets InGame.isBack and clears
                                            // isNeedaddLevel; otherwise the reverse.
                                            if (isBack) {
                                                InGame.isBack = true;
                                                game.isNeedaddLevel = false;
                                            } else {
                                                InGame.isBack = false;
                                                game.isNeedaddLevel = true;
                                            }
                                        }
                                        //如果手动则播入场动画
                                        if (game.localPlayer != null && game.localPlayer.useWalker) {
                                            // A player using the walker plays state 11 and sets
                                            // useWalkerNext, and the level does not end here.
                                            game.localPlayer.ExecuteOneStateTrue(11);
                                            game.useWalkerNext = true;
                                            break;
                                        }

                                        //不存在则成功
                                        if (game.localPlayer == null) {
                                            // With no local player the level ends. With one, it
                                            // ends only while the player has life, so a dead
                                            // player does not finish it.
                                            game.setToEnd();
                                            break;
                                        }

                                        if (game.localPlayer.life > 0) {
                                            game.setToEnd();
                                        }
                                        break;

                                    case 5: // boss

                                        // The first use starts the boss music and marks the boss
                                        // active; each later use calls boss_setBigBoss.
                                        if (!game.boss_activated) {
                                            game.boss_activated = true; // only once
                                            InGame.deviceScreen.bgMusic.init("/t_6", "mpeg", (byte) -1, true, (byte) 0);
                                        } else {

                                            game.boss_setBigBoss();
                                        }
                                        break;

                                    case 6: // close story panel

                                        // Forces the story panel shut.
                                        game.story_forceClose = true;
                                        game.story_showPanel = false;
                                        break;
                                }
                                break;

                            case 15: // tutorial

                                // Parameter 1 becomes the tutorial event and parameter 2 the
                                // tutorial index, starting from sub-index 0; story mode is left
                                // and input cleared.
                                InGame.tutorial_mode = true;
                                game.tutorial_event = cmds[1];
                                InGame.tutorial_index = cmds[2];
                                InGame.tutorial_curindex = 0;
                                game.story_mode = false;
                                game.BYROAD = true;
                                System.out.println("教程......" + InGame.tutorial_index + "/////game.tutorial_event:" + game.tutorial_event);
                                InGame.is_init = true;
                                DeviceUtils.inputBuffer = 0;
                                break;

                            case 16: // items
                                System.out.println("抛武器");
                                // A parameter 3 of 0 gives the local player one item built from
                                // goods id 35. Otherwise parameter 3 is the weapon passed to
                                // createBullet: object 2's agent fires it from object 1's position
                                // with 20 px added to y, and the direction is 1 when object 1 is
                                // left of object 2.
                                if (cmds[3] == 0) {
                                    GoodsApi g = GoodsFactory.createGoods((byte) 35);
                                    InGame.daGame.localPlayer.addGear(g.id, 1);
                                } else {
                                    //扔武器
                                    Agent ag3 = ((Agent) game.obj_list[cmds[1]].associatedObject);
                                    Agent ag4 = ((Agent) game.obj_list[cmds[2]].associatedObject);
                                    int goToLeft = ag3.posX < ag4.posX ? 1 : 0;
                                    MovingObject.createBullet(ag4, game, cmds[3], ag3.posX >> 10, (ag3.posY >> 10) + 20, goToLeft);
                                    // Parameter 4 is stored as the throw event, and object 1
                                    // becomes the game target along with its position.
                                    ag4.throw_items_event = cmds[4];
                                    ag4.throw_items_mode = true;
                                    game.target = ag3;
                                    InGame.targetPosX = ag3.posX;
                                    InGame.targetPosY = ag3.posY;
                                }
                                break;

                            case 17: // shop
                                // The closing event is stored before switchShop runs.
                                game.close_shop_event = cmds[1];
                                game.switchShop();
                                break;

                            case 18: // switch team

                                Agent ag5 = ((Agent) game.obj_list[cmds[1]].associatedObject);

                                // Teams 0 and 1 swap; any other team value is left as it is.
                                if (ag5.TEAM == 0) {
                                    ag5.TEAM = 1;
                                } else if (ag5.TEAM == 1) {
                                    ag5.TEAM = 0;
                                }
                                break;

                            case 19: // toggle status
                                Agent ag6 = ((Agent) game.obj_list[cmds[1]].associatedObject);
                                // The local player keeps its hittable state, while every targeted
                                // agent, the local player included, flips isInRest.
                                if (ag6 != game.localPlayer) {
                                    ag6.isHittable = !ag6.isHittable;
                                }

                                ag6.isInRest = !ag6.isInRest;
                                break;

                            case 25: // ui effect
                                // Parameters: 1 effect type, 2 time, 3 end event. The start time
                                // comes from gameStatusTime, and an end event of -1 leaves the
                                // previous ui_effect_endEvent in place.
                                game.uiEffect_mode = true;
                                System.out.println("CMD_UI_EFFECT界面效果 >>>>>>>>>>");
                                System.out.println("type:" + ui_effect_list[cmds[1]]);
                                game.uiEffect_type = cmds[1];
                                System.out.println("time(s):" + cmds[2]);
                                game.ui_effect_time = cmds[2];
                                game.uiEffectStartTime = game.gameStatusTime;
                                int eventId = cmds[3];
                                System.out.println("触发事件：" + eventId);
                                if (eventId != -1) {
                                    game.ui_effect_endEvent = eventId;
                                }
                                System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                                break;
                        }
                    }
                }
                break;

        }
    }
    /**
     * Payload of a list node; toArray casts it to OObject.
     */
    public Object data;

    /**
     * Finishes a record whose life is zero or below, clamping it to 0; a positive life does
     * nothing. Map objects either deactivate, which queues deActivateEvent and drops bonusPack at
     * spawnX and spawnY, or take a type-specific step. Enemy records always queue their events and
     * drop rewards, and event records have no case here.
     */
    public void fireNextAction() {
        if (static_life <= 0) {

            static_life = 0;

            switch (AM >> 4) {

                case MODE_OOBJECT: {
                    boolean mustDeActivate = false;

                    if (OT == OT_ENEMY) {
                        mustDeActivate = true;
                    } else if (OT == OT_SPAWN) {
                        int i;
                        // Finds the first wave not yet released, spawns each enemy id in it,
                        // clears that wave and stops. Only a call that finds every wave cleared
                        // deactivates the spawner, so this step expects actionList to be set. With
                        // two waves, calls 1 and 2 release the waves and call 3 deactivates.
                        for (i = 0; i < actionList.length; i++) {
                            if (actionList[i] != null) {
                                for (int j = 0; j < actionList[i].length; j++) {
                                    System.out.println("spawn_enemy---------------------***** actionList[i][j]:" + actionList[i][j]);
                                    game.spawn_enemy(this, actionList[i][j], false);
                                }
                                actionList[i] = null;
                                break;
                            }
                        }

                        // all waves spawned
                        if (i == actionList.length) {
                            mustDeActivate = true;
                        } else {
                            mustDeActivate = false;
                        }

                        // A spawner with more than one wave also sets spawn_amount to 95 when it
                        // finishes.
                        if ((actionList.length > 1) && mustDeActivate) {
                            game.spawn_amount = 95;
                        }
                    } else if (OT == OT_STATIC) {
                        // A static object with a moving object attached asks it to die instead,
                        // and does not deactivate on this call.
                        if (associatedObject != null) {
                            associatedObject.askToKill();
                        } else {
                            mustDeActivate = true;
                        }
                    } else if (OT == OT_SKIRMISH) {
                        // Skirmish points never finish: life goes back to -1 so they stay usable.
                        // spawnX is reset to spawnY, or both are set to frame times 1000 while
                        // spawnY is still 0.
                        static_life = -1; // infinite use

                        if (spawnY == 0) {
                            spawnX = spawnY = (int) frame * 1000;
                        } else {
                            spawnX = spawnY;
                        }
                    }

                    if (mustDeActivate) {
                        if (deActivateEvent >= 0) {
                            game.queueEvent(deActivateEvent);
                        }
                    }

                    if (mustDeActivate) {
                        game.spawn_bonus(bonusPack, spawnX, spawnY, randomSpawn, null);
                    }
                }
                break;

                case MODE_ENEMY: {
                    // Deactivation event

                    if (e_deActivateEvent != null) {
                        // Unlike event records in fire(), enemy deactivation events are queued
                        // from first to last.
                        for (int i = 0; i < e_deActivateEvent.length; i++) {
                            game.queueEvent(e_deActivateEvent[i]);
                        }

                    }

                    // ITEM spawn

                    game.spawn_bonus(bonusPack, spawnX, spawnY, randomSpawn, null);
                }
                break;

            }
        }
    }
    // list size when the object is used as a list head, otherwise type specific data
    public int hash;
    // MODE_ENEMY specific datatypes
    public byte e_deActivateEvent[];

    /*
     * linked list functions: next is the first node, prev the last one
     */
    public OObject toArray()[] {
        OObject array[] = null;
        if (hash != 0) {
            // Allocates hash slots and walks from next, so hash must match the node count. An
            // empty list returns null, and each payload must be an OObject.
            array = new OObject[hash];
            int indx = 0;
            OObject pos = next;
            while (pos != null) {
                array[indx] = (OObject) (pos.data);
                pos = pos.next;
                indx++;
            }
        }
        return array;
    }

    /**
     * Inserts a new node holding data before position, or appends it at the tail when position is
     * null; position must belong to this list.
     */
    public void addElementBefore(Object data, OObject position) {
        OObject node = new OObject();
        node.data = data;

        if (position != null) {
            // Inserting before the first node leaves node.prev null, so next moves to the new
            // node.
            node.prev = position.prev;

            if (node.prev != null) {
                node.prev.next = node;
            } else {
                next = node; // change head
            }

            node.next = position;
            position.prev = node;

        } else {
            // Appending to an empty list makes the node both first and last.
            if (prev != null) {
                node.prev = prev;
                prev.next = node;
                prev = node;

            } else {
                prev = node;
                next = node;
            }
        }
        hash++;
    }

    /**
     * Walks from the head comparing payloads by reference, and returns the first matching node or
     * null.
     */
    public OObject contains(Object data) {
        OObject pos = next;
        while ((pos != null) && (pos.data != data)) {
            pos = pos.next;
        }
        return (pos);
    }

    /**
     * Unlinks a node of this list by joining its neighbours, or by moving next or prev when it
     * sits at an end. The removed node keeps its own links, hash drops by one, and null is
     * ignored.
     */
    public void removeElement(OObject toDelete) {
        if (toDelete != null) {
            if (toDelete.prev != null) {
                toDelete.prev.next = toDelete.next;
            } else {
                next = (toDelete.next);
            }
            if (toDelete.next != null) {
                toDelete.next.prev = toDelete.prev;
            } else {
                prev = toDelete.prev;
            }

            hash--;
        }
    }

    /**
     * Drops only the head's references; the old nodes stay linked to each other.
     */
    public void removeAll() {
        prev = null;
        next = null;
        hash = 0;
    }

    /*
     * STRINGS TEXT
     */
    public static int init(String file) throws Exception {
        OObject textMap = new OObject();

        // Clearing first means a failed open leaves text null. A failure part way leaves a table
        // sized from the header, with nulls after the last string read.
        text = null;

        DataInputStream dis;
        try {
            // Any exception while opening the resource returns 0.
            InputStream stream = DeviceManager.device.getResourceAsStream(file);
            dis = new DataInputStream(stream);
        } catch (Exception e) {
            return 0;
        }
        try {
            // Format: a big-endian int count, then that many strings in the writeUTF format. The
            // count is returned on success and 0 on any read error.
            text = new String[dis.readInt()];
            for (int i = 0; i < text.length; i++) {
                text[i] = dis.readUTF();
            }
            return text.length;
        } catch (Exception e) {
            return 0;
        } finally {
            // Close errors are swallowed so they cannot replace the returned count.
            try {
                dis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Negative ids come from byte fields: -56 maps to 200. Ids past the table return a "No text"
     * marker rather than throwing.
     */
    public static String get(int text_ID) {
        if (text_ID < 0) {
            text_ID += 256;
        }
        return text_ID < text.length ? text[text_ID] : ("No text: " + text_ID);
    }

    /**
     * Each parameter replaces the next remaining %U in order: "Buy %U for %U" with {"3", "50"}
     * becomes "Buy 3 for 50". Surplus parameters change nothing, and unmatched markers stay in the
     * text.
     */
    public static String get(int text_ID, String params[]) {
        String text_aux = new String(get(text_ID));

        // apply parameters
        if (params.length == 1) {
            text_aux = replace(text_aux, "%U", params[0]);
        } else {
            for (int i = 0; i < params.length; i++) {
                text_aux = replace(text_aux, "%U", params[i]);
            }
        }
        return text_aux;
    }

    /**
     * Replaces only the first occurrence of a; text without it is returned as it is.
     */
    public static String replace(String String1, String a, String b) {
        String returnString = null;
        int place = String1.indexOf(a);
        if (place != -1) {
            returnString = String1.substring(0, place) + b + String1.substring(place + a.length());
        } else {
            returnString = String1;
        }
        return returnString;
    }

    /**
     * Word-wraps longText into lines no wider than width in curFont, honouring '\n'. Each outer
     * pass builds one line, widening it word by word until it overflows, meets a line break or
     * reaches the end. The text must be non-empty, since getWordIndex reads its first character.
     */
    public static String[] getStrings(String longText, int width, Font curFont) {
        Vector strings = new Vector();
        String nextString = null;
        int startWordIndex = 0;
        int len = longText.length();
        do {
            int endWordIndex = startWordIndex;
            //Find end-of-line
            do {
                // The previous end and string are kept so an overflow can fall back to the last
                // line that fit.
                int tempEndWordIndex = endWordIndex;
                String tempNextString = nextString;
                endWordIndex = getWordIndex(longText, endWordIndex);
                // A line break before the end of the next word cuts the candidate line there.
                int lineEndIndex = longText.indexOf('\n', startWordIndex);
                if (lineEndIndex > -1 && lineEndIndex < endWordIndex) {
                    endWordIndex = lineEndIndex;
                }
                // Trimming drops the spaces left at a wrap point before the line is measured.
                nextString = longText.substring(startWordIndex, endWordIndex).trim();
                int cWidth = curFont.stringWidth(nextString);
                if (cWidth > width) {
                    // When the first word of a line overflows, it is cut to the longest prefix
                    // that fits and the rest starts the next line. If not even one character fits,
                    // the whole word is emitted as a wider line.
                    if (tempEndWordIndex == startWordIndex) {
                        // a single word is too wide: cut it
                        for (int i = nextString.length() - 1; i > 0; i--) {
                            String shortenedNextString = nextString.substring(0, i);
                            if (curFont.stringWidth(shortenedNextString) <= width) {
                                startWordIndex = tempEndWordIndex;
                                endWordIndex = startWordIndex + i;
                                nextString = shortenedNextString;
                                break;
                            }
                        }
                    } else {
                        // Otherwise the line ends before the overflowing word, which then starts
                        // the next line.
                        startWordIndex = tempEndWordIndex;
                        endWordIndex = tempEndWordIndex;
                        nextString = tempNextString;
                    }
                    break;
                } else if (endWordIndex == lineEndIndex) {
                    // skip the line break
                    endWordIndex++;
                    // The line break has been stepped over, so it does not open the next line.
                    break;
                }
            } while (endWordIndex < len);
            strings.addElement(nextString);
            startWordIndex = endWordIndex;
        } while (startWordIndex < len);

        String[] result = new String[strings.size()];
        strings.copyInto(result);

        return result;
    }

    /**
     * Returns where the word starting at startIndex ends. Other text runs up to and including the
     * next space, or to the end, but stops before any East Asian character; an East Asian
     * character is a word by itself. Example: "go 東京" from 0 gives 3, and from 3 gives 4.
     */
    private static int getWordIndex(String textLine, int startIndex) {
        int currentCharUtf8 = textLine.charAt(startIndex);
        if (!charIsWord(currentCharUtf8)) {
            int nextSpaceIndex;
            // indexOf returns an absolute index, so this advances only when a space sits at index
            // 0, and then only once.
            while ((nextSpaceIndex = textLine.indexOf(' ', startIndex)) == 0) {
                startIndex++;
            }
            int endIndex = nextSpaceIndex;
            if (endIndex == -1) {
                endIndex = textLine.length();
            } else {
                endIndex++;
            }
            for (int i = startIndex + 1; i < endIndex; i++) {
                if (charIsWord(textLine.charAt(i))) {
                    return i;
                }
            }
            return endIndex;
        } else {
            // CJK characters break after every character
            return startIndex + 1;
        }
    }

    private static boolean charIsWord(int utf8code) {
        // Unicode ranges 0x2E80 to 0xABFF (radicals, kana, CJK ideographs and nearby blocks), the
        // CJK compatibility ideographs, and the halfwidth and fullwidth forms up to 0xFFDF; text
        // in these breaks after every character.
        return ((utf8code >= 0x2E80) && (utf8code < 0xAC00))
                || ((utf8code >= 0xF900) && (utf8code < 0xFB00))
                || ((utf8code >= 0xFF00) && (utf8code < 0xFFE0));
    }
}
