package com.galritra.rlsyxtq;

import java.util.Random;

public class MovingObject extends dSprState {
  public final static void initForGame(InGame game) {
    MovingObject.game = game;
    Map.game = game;

    ////////////////////////////////////////////////////////////////////////////////////////////
    // attributs temporaires statiques
    ////////////////////////////////////////////////////////////////////////////////////////////
    MAX_X = map_test_x_max = game.mapWidth << 10;
    // Map bounds in the same 1024-per-pixel units as positions.
    MAX_Y = map_test_y_max = game.mapHeight << 10;
    map_test_y_min = 0;
    map_test_x_min = 0;

    ////////////////////////////////////////////////////////////////////////////////////////////
    // rappatriement des données de la map en cours
    ////////////////////////////////////////////////////////////////////////////////////////////
    map = game.currentMap;
    b_list = game.tiles_isBlockable;
    a_list = game.tiles_angle;
    np_list = game.tiles_isNonPassable;

    ////////////////////////////////////////////////////////////////////////////////////////////
    // initialisation
    ////////////////////////////////////////////////////////////////////////////////////////////
    artefact_counter = 0;
    BLOCK_0 = Map.BLOCK_0;
    DIV_X = game.map.TILE_WIDTH << 10;
    DIV_Y = game.map.TILE_HEIGHT << 10;

    // The curve table is rebuilt only when BLOCK_0 has changed since the last build, so later
    // games reuse it unless Map.BLOCK_0 differs.
    if (MovingObject.collision_dist != MovingObject.BLOCK_0) {
      MovingObject.collision_dist = MovingObject.BLOCK_0;
      MovingObject.collision_map = new int[7][16];

      int delta = (512 << 4) / 16;

      // Seven slope profiles of 16 columns each, one per a_list angle. With BLOCK_0 at 16384: row
      // 0 is flat at 16384, row 1 rises from 16384 to 24064 in steps of 512, row 2 runs from 1024
      // to 8704, and row 3 (built from j = 16..31) runs from 8192 to 15872.
      for (int j = 0; j < 16 * 2; j++) {
        int i = MovingObject.BLOCK_0 + j * 512;
        if (j < 16) {
          MovingObject.collision_map[0][j] = MovingObject.BLOCK_0;
          MovingObject.collision_map[1][j] = i;
          MovingObject.collision_map[2][j] = i + (512 << 1) - (512 << 5);
        } else {
          MovingObject.collision_map[3][j - 16] = i - (512 << 5);
        }

      }

      // Rows 4 to 6 are rows 1 to 3 mirrored left to right, giving the same slopes in the opposite
      // direction.
      for (int j = 0; j < 16; j++) {
        MovingObject.collision_map[4][j] = MovingObject.collision_map[1][16 - 1 - j];
        MovingObject.collision_map[5][j] = MovingObject.collision_map[2][16 - 1 - j];
        MovingObject.collision_map[6][j] = MovingObject.collision_map[3][16 - 1 - j];
      }

    }

  }

  // ////////////////////////////////////////////////////////////////////////////////////////////
  // attributs statiques
  // ////////////////////////////////////////////////////////////////////////////////////////////
  public static int artefact_counter = 0;
  public static int MAX_X, MAX_Y;
  public static Random rand;

  public static short[][] map;
  public static byte[] groundCells;
  public static boolean[] b_list;
  public static byte[] a_list;
  public static boolean[] np_list;

  public static int BLOCK_0 = 16384;
  public static int DIV_X = 16384;
  public static int DIV_Y = 16384;

  public final static int rand(int start, int end) {
    // Inclusive on both ends, for example rand(3, 5) gives 3, 4 or 5. The static rand field must
    // be set before any of these methods are called.
    int rand = (abs(rand()) % ((end - start) + 1)) + start;
    return rand;
  }

  /**
   * Keeps the sign of nextInt, so the result runs from -(modulo - 1) to modulo - 1.
   */
  public final static int rand(int modulo) {
    return rand() % modulo;
  }

  public final static int randAbs(int modulo) {
    return abs(rand()) % modulo;
  }

  public final static int rand() {
    return rand.nextInt();
  }

  public final static void createSingelImg(DeviceImage[] img, int posX,
      int posY, boolean left, int lifeAdder) {
    MovingObject number = new MovingObject();

    number.init((byte) 18, posX >> 10, posY >> 10, 30, 10, true);
    number.life_adder = lifeAdder;
    number.life = 20;
    number.isHittable = false;
    number.isAnimated = false;
    number.isGravityApplicable = false;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 2024;
    number.frm_body = img;
  }

  public final static void createNumber(int posX, int posY,
      int numberToDisplay, int lifeAdder) {
    MovingObject number = new MovingObject();

    number.init((byte) 13, posX >> 10, posY >> 10, 0, 0, true);
    number.life_adder = lifeAdder;
    number.isGravityApplicable = false;
    number.isHittable = false;
    number.isAnimated = false;
    number.anime_delay = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 512 << 1;
  }

  public final static void createWord(int posX, int posY, String theString,
      int lifeAdder) {
    MovingObject word = new MovingObject();

    word.init((byte) 14, posX >> 10, posY >> 10, 0, 0, true);
    word.life_adder = lifeAdder;
    word.isGravityApplicable = false;
    word.isHittable = false;
    word.isAnimated = false;

    // A leading '$' drops the first three characters from the shown text. wordX and life still
    // count the full string. An empty string throws here.
    if (theString.charAt(0) != '$') {
      word.anime_String = theString;

    } else {
      word.anime_String = theString.substring(3);
    }
    word.container = game.particles;
    word.wordX = new int[theString.length()];
    word.wordLeft = true;
    for (int i = 0; i < theString.length(); i++) {
      word.wordX[i] = i;
    }
    // Five frames of life per character, for example 25 for "Hello". Level 36 replaces this with
    // 350.
    word.life = word.maxLife = theString.length() * 5;
    if (GameStage.selectedLevel == 36) {
      word.maxLife = 350;
      word.life = 350;
    }
    word.container.addElementBefore(word, null);
    word.speedY = 512 << 3;
    word.speedX = -512 << 2;
  }

  public final static void createComboNumber(int posX, int posY,
      int numberToDisplay, int lifeAdder) {
    // 判断重复连击特效
    for (OObject node = game.particles.next; node != null; node = node.next) {
      // Only one combo display exists at a time. Every particle is assumed to be a MovingObject.
      if (((MovingObject) node.data).mo_type == 15) {
        ((MovingObject) node.data).askToKill();
      }
    }
    MovingObject number = new MovingObject();

    number.init((byte) 15, posX >> 10, posY >> 10, 0, 0, true);
    number.life_adder = lifeAdder;
    number.isGravityApplicable = false;
    number.isHittable = false;
    number.isAnimated = false;
    number.comboNum = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 512 << 1;
  }

  public final static void createHurtNumber(int posX, int posY,
      int numberToDisplay, boolean left, int lifeAdder) {
    MovingObject number = new MovingObject();

    number.init((byte) 16, posX >> 10, posY >> 10, 50, 30, true);
    number.life_adder = lifeAdder;
    number.life = 100;
    number.isHittable = false;
    number.isAnimated = false;
    number.isGravityApplicable = true;
    number.hurtNum = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 512 << 1;
    number.getNodes = true;
    // 方向
    if (left) {
      number.speedX = -(512 << 1);
    } else {
      number.speedX = (512 << 1);
    }
  }

  public final static void createHunNumber(int posX, int posY,
      int numberToDisplay, boolean left, int lifeAdder) {
    MovingObject number = new MovingObject();

    number.init((byte) 17, posX >> 10, posY >> 10, 30, 10, true);
    number.life_adder = lifeAdder;
    number.life = 30;
    number.isHittable = false;
    number.isAnimated = false;
    number.isGravityApplicable = false;
    number.hurtNum = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 2024;
  }

  public final static void createLog(String logContent, int lifeAdder) {
    MovingObject log = new MovingObject();

    log.init((byte) 20, 0, 0, 30, 10, true);
    log.life_adder = lifeAdder;
    log.life = 80;
    log.isHittable = false;
    log.isAnimated = false;
    log.isGravityApplicable = false;
    log.container = game.particles;
    log.container.addElementBefore(log, null);
    log.logContent = FromQY.parseTxt(logContent, 240, DeviceUtils.smallFont, '\n');

    // 载入日志到管道
    for (int i = 0; i < log.logContent.length; i++) {
      game.logs.addElement(log.logContent[i]);
      if (game.logs.size() > 5) {
        game.logs.removeElementAt(0);
      }
    }

  }

  public final static void createMoneyNumber(int posX, int posY,
      int numberToDisplay, boolean left, int lifeAdder) {
    MovingObject number = new MovingObject();

    number.init((byte) 19, posX >> 10, posY >> 10, 30, 10, true);
    number.life_adder = lifeAdder;
    number.life = 30;
    number.isHittable = false;
    number.isAnimated = false;
    number.isGravityApplicable = false;
    number.hurtNum = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 2024;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////
  // attributs
  ////////////////////////////////////////////////////////////////////////////////////////////
  public int MAX_MP = 300;

  public int MP = 300;

  /**
   * MP is clamped to the range 0 to MAX_MP.
   */
  public void addMp(int num) {
    MP += num;
    if (MP > MAX_MP) {
      MP = MAX_MP;
    } else if (MP < 0) {
      MP = 0;
    }
  }

  public int getMp() {
    // MP is a public field and can be set past MAX_MP directly, so it is clamped again on read.
    if (MP > MAX_MP) {
      MP = MAX_MP;
    }

    return MP;
  }

  public int getLife() {
    return life;
  }

  public byte type = 0; // what you want it to be

  public boolean isGravityApplicable = true;

  public boolean isHittable = true;

  public byte mo_type = 0; // same as type but for the engine

  public int posX, posY; // current x and y used to compute collisions

  public int col_oldPosX, col_oldPosY; // old x and y used to compute
                                       // collisions

  public int speedX, speedY; // current speed of the object

  public int width, height, width2; // width & height to compute the hit box of
                                    // the object

  public int col_sX, col_eX, col_colX; // sx, ex, width used to compute hit
                                       // collision with objects

  public int col_eY, col_colY; // ey, height used to compute hit collision
                               // with objects

  public boolean isFixed; // to tell the game if the object is allowed to move;

  public boolean isAnimated; // must it be animated

  public byte facing = 1; // the direction(right or left)

  public byte TEAM = 0;// the team this object is part of you must be 0 if it's
                       // a player/npc and 1 if it's an ennemy

  public int maxLife = 255; // the max life

  public int life = 255; // the current life

  public int life_adder = -5; // the value to add to the current life

  public long anime_delay = 70; // the animation delay for the javaPlayer in
                                // milisecond

  public int comboNum = 0; // to display number instead of text

  public int hurtNum = 0;

  public String anime_String;

  public String[] logContent;

  public MovingObject parent;

  public OObject container;

  public DeviceImage[] frm_body;

  public int bullet_speedX;

  public boolean isOn = false;

  public int[] wordX;// 文字

  public boolean wordLeft;// 向左向右

  public boolean isOnGround, hitBottom, hitHorizontaly, isUseAni,
      isOnSpirit, getNodes;
  public byte dead = -1;

  public static InGame game;

  public static int collision_dist = 0;

  public static int[][] collision_map;

  public static int map_test_x_max = 0, map_test_y_max = 0,
      map_test_x_min = 0, map_test_y_min = 0;

  public void init(byte type, int x, int y, int w, int h, boolean isFixed_) {
    mo_type = type;
    // x and y are in pixels. Positions and sizes are kept in units of 1024 per pixel.
    posX = col_oldPosX = x << 10;
    posY = col_oldPosY = y << 10;
    width = w << 10;
    height = h << 10;
    width2 = width >> 1;
    isFixed = isFixed_;

    switch (type) {
    case 5:
      if (InGame.isBack) {
        facing = 1;
      }
      break;
    case 12:
      facing = 0;
      break;
    default:
      break;
    }

    // face the local player
    if (type != 3 && game.localPlayer != null && parent != game.localPlayer) {
      if (posX > game.localPlayer.posX) {
        facing = 0;
        bullet_speedX = -bullet_speedX;
      } else {
        facing = 1;
      }
    } else if (type == 1) {
      if (x > game.map.mapWidth >> 1) {
        facing = 0;
      } else {
        facing = 1;
      }
    }
  }

  /**
   * Only checked while this object is not a platform itself and is not moving up. It uses the hit
   * box fields from the last precalc.
   */
  public MovingObject moveIsOnSprite(int nextSpeedX, int nextSpeedY) {
    if (!isOn && nextSpeedY <= 0)
      for (OObject nodes = game.staticObjects.next; nodes != null; nodes = nodes.next) {
        MovingObject theObject = (MovingObject) nodes.data;

        if (theObject.isOn &&

            theObject.posX < col_eX && theObject.posX + theObject.width > col_sX &&
            theObject.posY < col_eY &&
            theObject.posY + theObject.height > col_oldPosY &&

            theObject.posX != theObject.posX + theObject.width &&
            (col_oldPosY >= theObject.posY)) {
          return theObject;
        }
      }
    return null;
  }

  public void move(int nextSpeedX, int nextSpeedY,
      OObject possibleCollisionObjects) {
    // Bullet time slows every team except the unaffected one to a third, for example 3072 becomes
    // 1024.
    if (game.bullettime_nonAffectedTeam != -1 &&
        TEAM != game.bullettime_nonAffectedTeam) {
      nextSpeedX /= 3;
      nextSpeedY /= 3;
    }
    // && binds tighter than ||, so an object that is dead, or whose team is falling, still moves
    // while posY + 4 * height is not negative.
    if (life > 0 && !game.playerfall || posY + (height << 2) >= 0) {
      if (posX + nextSpeedX > (game.mapWidth << 10)) {
        nextSpeedX = (game.mapWidth << 10) - posX;
      } else if (posX + nextSpeedX < 0) {
        nextSpeedX = -posX;
      }

      col_oldPosX = posX;
      col_oldPosY = posY;

      speedX = nextSpeedX;
      speedY = nextSpeedY;

      posX += speedX;
      posY += speedY;

      if (!isFixed) {

        boolean replacable = true;

        int spx = col_oldPosX + width2, spy = col_oldPosY;
        int dpx = posX + width2;

        int vx = speedX;
        int vy = speedY;

        int minX = 0;
        int maxX = MAX_X;

        // Only a team 0 object of engine type 1 is held inside the map_test bounds. Everything
        // else is held inside the whole map.
        if (TEAM == 0 && mo_type == 1) {
          minX = map_test_x_min;
          maxX = map_test_x_max;
        }

        int max;
        max = dpx - width2;

        {
          int a = max - minX;
          if (a < 0) {
            dpx -= a;
            vx -= a;

            hitHorizontaly = true;
          }
        }

        max = maxX - (dpx + width2);
        {
          int a = max;
          if (a < 0) {
            dpx += a;
            vx += a;

            hitHorizontaly = true;
          }
        }

        if (vy > 0) {
          isOnGround = false;
        }

        int x = spx;
        int y = spy;

        int max_yy = MAX_Y;

        // step the move in slices of half a tile
        int DIV_XX = DIV_X / 2;
        int nb;
        int nb_x, nb_y;
        nb_x = vx / DIV_XX + 2;
        nb_y = vy / DIV_XX + 2;

        nb = nb_x > nb_y ? nb_x : nb_y;

        int dx = vx / nb;
        int dy = vy / nb;

        // Looks one step ahead on the current row. A non-passable tile, or a blockable tile hit in
        // the wrong phase of a jump, cancels the horizontal step before the loop runs.
        if (dx != 0) {
          if (y >= 0) {
            int sx_, sy_;
            sx_ = (x + dx) / DIV_X;
            sy_ = y / DIV_Y;
            if (y < max_yy) {
              int index = map[sx_][sy_];
              if (index != -1 && (np_list[index] ||
                  b_list[index] && !isOnGround && vy <= 0 ||
                  b_list[index] && vy > 0 && y > DIV_Y * sy_ + BLOCK_0)) {
                dx = 0;

                hitBottom = true;
              }
            }

          }
        }

        int old_y = spy;
        int delta_x;
        int delta_y;
        boolean finished = false;

        // Type 3 objects whose engine type is also 3 stop at their first contact instead of
        // sliding.
        if (mo_type == 3 && type == 3) {
          replacable = false;
        }

        MovingObject colOnObj = moveIsOnSprite(nextSpeedX, nextSpeedY);

        if (colOnObj != null) {
          // More than 5 pixels from the sprite's middle: a fall is shortened so it ends at that
          // middle, plus the sprite's own vertical speed if it is moving.
          if (abs(col_oldPosY - (colOnObj.posY + (colOnObj.height >> 1))) > (5 << 10)) {
            if (vy <= 0) {
              int a = colOnObj.posY + (colOnObj.height >> 1) - col_oldPosY;
              if (abs(vy) > abs(a)) {
                vy = a;
                if (colOnObj.speedY != 0) {
                  vy = vy + colOnObj.speedY;
                }
              }
            }
            isOnSpirit = false;
          } else {
            // standing on the sprite: follow its movement
            isOnGround = true;
            isOnSpirit = true;
            vx += colOnObj.speedX;
            if (vy <= 0) {
              vy = colOnObj.speedY;
            }
          }
        } else {
          isOnSpirit = false;
          if (vy <= 0) {
            x = spx;
            y = spy;

            for (int i = 0; i < nb && !finished; i++) {
              x += dx;
              y += dy;

              int sx = x / DIV_X;
              int sy = y / DIV_Y;

              int corrected_x = sx * DIV_X;
              int corrected_y = sy * DIV_Y;

              // Pixel column inside the tile, used to index the 16 slope columns, so it stays in
              // range only while a tile is at most 16 pixels wide.
              int xx_ = (x - corrected_x) >> 10;
              int yy_ = y - corrected_y;

              if (y < max_yy) {

                if (sx > -1 && sy > -1) {
                  {
                    int index;
                    index = map[sx][sy];
                    int groundY = groundCells[sx];
                    // The groundCells row lands the object without the start-height check, so
                    // falling objects cannot pass through it.
                    if (sy > 0 && sy == groundY && index != -1) {
                      int angle = a_list[index];
                      // Surface height within this tile at this pixel column, in the same
                      // 1024-per-pixel units as yy_.
                      int xx = collision_map[angle][xx_];

                      if (yy_ <= xx && vy <= 0) {
                        y = xx + corrected_y;
                        isOnGround = true;

                        if (!replacable) {
                          finished = true;
                        }
                      }
                    } else if (index != -1) {
                      if (b_list[index] && vy <= 0) {
                        int angle = a_list[index];
                        int xx = collision_map[angle][xx_];

                        // One-way landing: a blockable tile catches the object only if it started
                        // the move at or above the surface.
                        if (yy_ <= xx && vy <= 0 &&
                            old_y >= corrected_y + xx) {
                          y = xx + corrected_y;
                          isOnGround = true;

                          if (!replacable) {
                            finished = true;
                          }
                        }
                      } else {
                        isOnGround = false;
                      }

                      // Non-passable tile: the step is undone and horizontal motion stops. Objects
                      // that can be repositioned keep moving vertically with one step fewer. The
                      // others end the loop here.
                      if (np_list[index]) {
                        x -= dx;
                        y -= dy;
                        dx = 0;

                        hitBottom = true;
                        if (!replacable) {
                          finished = true;
                        } else {
                          dx = 0;
                          nb--;
                        }
                      }

                    } else {
                      isOnGround = false;
                    }

                  }
                }
              }
            }
          } else {
            x = spx;
            y = spy;

            for (int i = 0; i < nb && !finished; i++) {
              x += dx;
              y += dy;

              int sx = x / DIV_X;
              int sy = y / DIV_Y;

              if (y < max_yy) {
                {
                  int index = map[sx][sy];

                  if (index != -1) {
                    if (np_list[index]) {
                      x -= dx;
                      y -= dy;
                      dx = 0;

                      hitBottom = true;
                      if (!replacable) {
                        finished = true;
                      } else {
                        dx = 0;
                        nb--;
                      }

                    }

                  }
                }
              }
            }
          }

          delta_x = x - spx;
          delta_y = y - spy;

          vx = delta_x;
          vy = delta_y;
        }

        speedX = vx;
        speedY = vy;

        // Position is rebuilt from the pre-move position so every clamp and correction made to vx
        // and vy above applies.
        posX = col_oldPosX + vx;
        posY = col_oldPosY + vy;

        // Collision checks only run for objects inside the camera's horizontal range.
        if (isHittable && posX > game.camera_left &&
            posX < game.camera_right) {
          col_check_attack(possibleCollisionObjects);
          col_check_and_move(possibleCollisionObjects);

        }
      } else if ((mo_type == 12

          || type == 3 || type >= 5

          || type == 10 || mo_type == 5

          || type == 17

          || type == 18 || type == 2

          || type == 1

      ) &&

      isHittable && posX > game.camera_left &&
          posX < game.camera_right) {
        // A fixed object runs collision checks only for the listed types and only while on screen.
        col_check_attack(possibleCollisionObjects);
        col_check_and_move(possibleCollisionObjects);
      }
    }
  }

  public final void col_check_and_move(OObject possibleCollisionObjects) {
    OObject nodes = null;

    OObject collisionObjects = new OObject();
    if (possibleCollisionObjects != null) {
      nodes = possibleCollisionObjects.next;
      MovingObject mo;
      if (isUseAni) {
        // An animated object of engine type 3 never takes part in these collisions.
        if (mo_type == 3) {
          return;
        }
        col_precalcBoundingBox(true, true, false);
      } else {
        col_precalcBoundingBox(true, false, false);
      }

      col_colX = abs(speedX);
      col_colY = abs(speedY);

      while (nodes != null) {
        mo = (MovingObject) nodes.data;
        nodes = nodes.next;

        if (mo.isHittable && mo != this &&

        mo.posX > game.camera_left && mo.posX < game.camera_right &&

        mo.TEAM != this.TEAM &&

        mo.col_hasCollidedWithObject(this)) {
          // When col_testMove returns true, the earlier hits are dropped, so feedback goes to this
          // object and to any hits found after it.
          if (mo.col_testMove(this)) {
            collisionObjects.removeAll();
          }
          collisionObjects.addElementBefore(mo, null);

          if (this.type == 10 || this.type == 16 ||
              this.type == 17 ||
              this.type == 18) {

            // The hit box is recomputed after every hit because col_testMove may have moved this
            // object. Types 10 and 16 to 18 always use the plain box.
            col_precalcBoundingBox(true, false, false);
          } else if (isUseAni) {
            col_precalcBoundingBox(true, true, false);
          } else {
            col_precalcBoundingBox(true, false, false);
          }
        }
      }
      nodes = collisionObjects.next;
      {
        if (nodes != null) {
          mo = (MovingObject) nodes.data;
          while (nodes != null) {
            mo = (MovingObject) nodes.data;
            // skip objects that are playing their death action
            while (mo.isUseAni && mo.getActionID() == mo.dead) {
              nodes = nodes.next;
              if (nodes == null) {
                return;
              }
              mo = (MovingObject) nodes.data;
            }

            if (mo.col_hasCollidedWithObject(this)) {
              col_feedback(mo);
            }
            nodes = nodes.next;
          }
        }
      }
    }
  }
}
