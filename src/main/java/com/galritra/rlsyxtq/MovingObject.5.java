package com.galritra.rlsyxtq;
import java.util.Random;

public class MovingObject extends dSprState{
	
	
	public int posX;
	public int posY;
	public int col_sX;
	public int col_sY;
	public int col_eX;
	public int col_eY;
	public int col_oldPosX;
	public int col_oldPosY;
	public int col_colX;
	public int col_colY;
	/**
	 * With life_adder -5, an object counting down from 255 dies after 51 ticks.
	 */
	public int life = 255;
	public int life_adder = -5;
	public OObject staticCreator;
	public boolean isUseAni;
	public int speedX;
	public int speedY;
	public byte frame;
	public byte static_frame;
	public byte[][] myFrames;
	public int width;
	public int width2;
	public int height;
	public boolean isGravityApplicable = true;
	public static int MAX_X;
	/**
	 * One map cell in position units: 16 columns of 1024.
	 */
	public static int DIV_X = 16384;
	public static int DIV_Y = 16384;
	public static int[][] collision_map;
	public static byte[] a_list;
	public static boolean[] b_list;
	public static InGame game = null;
	public MovingObject parent;
	public byte mo_type = 0;
	public byte artefact_type;
	public int[] wordX;
	
	/**
	 * Walks the move of mo from its old position to its current one in cell-sized steps
	 * and records in mo how far it got before touching this object.
	 */
	public boolean col_testMove(MovingObject mo) {
		boolean ismapCross = false;

		int tposX = mo.posX;
		int tposY = mo.posY;
		int spx = mo.col_oldPosX;
		int spy = mo.col_oldPosY;

		int dpx = mo.posX;
		int dpy = mo.posY;
		int curX;
		int curY;

		int i;

		int totalSpeedX = dpx - spx;
		int totalSpeedY = dpy - spy;

		if (totalSpeedX > 0) {
			// When moving right the leading edge is the right side, so both ends are shifted by
			// the width.
			spx += (mo.width);
			dpx += (mo.width);
		}
		int scx = (spx) / (DIV_X);
		int dcx = (dpx) / (DIV_X);
		int spy_ = spy;
		int dpy_ = dpy;
		int scy = spy_ / DIV_Y;
		int dcy = dpy_ / DIV_Y;

		int nbX = scx - dcx;
		int nbY = scy - dcy;
		nbX = abs(nbX) + 1;
		nbY = abs(nbY) + 1;
		int nb = nbY;
		if (nbX > nbY) {
			nb = nbX;
		}
		// Step size, so each step moves about one cell at most. For example, X from 10000 to 40000
		// with width 0 and DIV_X 16384 spans cells 0 to 2, so nb=3 and deltaX=10000.
		int deltaX = (-spx + dpx) / nb;
		int deltaY = (-spy + dpy) / nb;
		boolean isStop = false;
		curX = spx;
		curY = spy;
		// Runs nb+1 steps, so the last step lands one delta past the destination. It stops after
		// the first step whose box overlaps this object.
		for (i = 0; i <= nb && !isStop; i++) {
			curX += deltaX;
			curY += deltaY;
			mo.posX = curX;
			mo.posY = curY;
			mo.col_precalcBoundingBox(false, false, false);
			if (col_hasCollidedWithObject(mo)) {
				isStop = true;
			}
		}
		// Position is restored, but mo's collision box is left at the last tested step.
		mo.posX = tposX;
		mo.posY = tposY;

		// Distance covered before the step that hit. With no hit this is nb deltas, for example 3
		// × 10000 = 30000.
		totalSpeedX = curX - spx - deltaX;
		totalSpeedY = curY - spy - deltaY;
		if (totalSpeedX < 0) {
			totalSpeedX = -totalSpeedX;
		}
		if (totalSpeedY < 0) {
			totalSpeedY = -totalSpeedY;
		}
		// Only replaces a larger earlier record, so col_colX and col_colY must start large before
		// the first test. Either axis being shorter replaces both.
		if ((totalSpeedX < mo.col_colX) || (totalSpeedY < mo.col_colY)) {
			mo.col_colX = totalSpeedX;
			mo.col_colY = totalSpeedY;
			ismapCross = true;
		}

		return ismapCross;
	}

	public boolean isColAttBox;

	/**
	 * Sets col_sX..col_eY from the current or swept position. It must run before this object is
	 * passed to col_hasCollidedWithObject.
	 */
	public void col_precalcBoundingBox(boolean useRayMode, boolean isPrecalcAni, boolean col_attbox) {

		isColAttBox = col_attbox;

		int boxB = 0;
		int boxT = 0;
		int boxR = width >> 1;
		int boxL = boxR;
		if (useRayMode) {
			if (isPrecalcAni) {
				if (col_attbox) {
					// Box offsets are scaled by 1024 (<<10) to match position units.
					boxL = boxL + (getAttBox(0) << 10);
					boxR = boxR + (getAttBox(2) << 10);
					boxB = boxB - (getAttBox(3) << 10);
					boxT = boxT - (getAttBox(1) << 10);

				} else {
					boxL = boxL + (getColBox(0) << 10);
					boxR = boxR + (getColBox(2) << 10);
					boxB = boxB - (getColBox(3) << 10);
					boxT = boxT - (getColBox(1) << 10);
				}
			} else {
				boxL = 0;
				boxR = width;
				boxT = height;
			}

			// Ray mode spans the old and new positions, so the box covers the whole swept path.
			if (col_oldPosX > posX) {
				col_sX = posX + boxL;
				col_eX = col_oldPosX + boxR;
			} else {
				col_sX = col_oldPosX + boxL;
				col_eX = posX + boxR;
			}
			if (col_oldPosY > posY) {
				col_sY = posY + boxB;
				col_eY = col_oldPosY + boxT;
			} else {
				col_sY = col_oldPosY + boxB;
				col_eY = posY + boxT;
			}

		} else {
			if (isPrecalcAni) {
				boxL = boxL + (getColBox(0) << 10);
				boxR = boxR + (getColBox(2) << 10);
				boxB = boxB - (getColBox(3) << 10);
				boxT = boxT - (getColBox(1) << 10);
			} else {
				boxR = width;
				boxT = height;
			}
			col_sX = posX + boxL;
			col_eX = posX + boxR;
			col_sY = posY + boxB;
			col_eY = posY + boxT;
		}
	}

	/**
	 * Axis-aligned overlap test of theObject's box against this one; both boxes must already be
	 * computed.
	 */
	public boolean col_hasCollidedWithObject(MovingObject theObject) {
		boolean hasCollided = false;
		hasCollided = (theObject.col_sX < col_eX && theObject.col_eX > col_sX && theObject.col_sY < col_eY
				&& theObject.col_eY > col_sY);

		// A zero-width box never collides; boxes whose edges only touch do not count either.
		if (theObject.col_sX == theObject.col_eX)
			hasCollided = false;

		return hasCollided;
	}

	/**
	 * Integer.MIN_VALUE comes back unchanged and stays negative.
	 */
	public static final int abs(int nb) {
		if (nb < 0) {
			return -nb;
		} else {
			return nb;
		}
	}
public static byte[] groundCells;
	boolean isThrowOver =false;
	public int MAX_MP=300;
	public int MP=MAX_MP;
	public int speedSoul=30;
	public long bullet_time;
	public long bullet_delay = 500L;
	public boolean isOnGround;
	public long lastAnimeTime;
	public int bullet_speedX;
	public int bullet_speedY;
	public boolean killOnGround=true;
	public OObject levelNode;
	public boolean mustRecalculateLevelNode=true;
	public long OObjectTime;
	
	
	public static short[][] map;
	public static Random rand;
	public byte type=0;
	/**
	 * Per-frame update chosen by mo_type. Most branches move through tick(x, y) and count life
	 * down.
	 */
	public void tick() {


		try {
			// Clamped first, so life and MP start each tick within their maxima.
			if(life>maxLife) life=maxLife;
			if(MP>MAX_MP)MP=MAX_MP;
			
			if (TEAM == 0) {
				OObjectTime = game.curTime_a;
			} else {
				OObjectTime = game.curTime_b;
			}
	
			if (mo_type == 3) {

				if (TEAM == 0) {
					OObjectTime = game.curTime_a;
				} else {
					OObjectTime = game.curTime_b;
				}
				
				switch (type) {
				
				case 0:
				case 1:
				case 2:
					case 15:case 19:case 20:case 21:case 22:case 24:case 25:case 45:
				tick(bullet_speedX, bullet_speedY);
					break;
					
					case 46: {
						tick(bullet_speedX+(rand(2)<<10), bullet_speedY+(rand(2)+1<<10));
					}
					
					

					break;
					
					case 3:case 4:case 14:
						
						tick(bullet_speedX, speedY);
					break;
					
				
					case 7: {
						
						if (isActionOver) {
							parent.isThrowOver = true;
							game.localPlayer.isThrowOver=true;
							
							GoodsApi g= GoodsFactory.createGoods((byte) 34);
							
							InGame.daGame.localPlayer.addGear(g.id,1);
							
							askToKill();
							
						}
					}
						break;
					
						

				

					case 8: {
						tick(bullet_speedX, speedY);
						if (speedX > 0) {
							createArtfact(game, (byte) 0, posX-6000, posY + 6000, 0, 0, 2, 2, 140);

						} else {
							createArtfact(game, (byte) 0, posX + width-11000, posY + 6000, 0, 0, 2, 2, 140);

						}
					}


					break;

					case 9:case 10: {
						// Returning here also skips the life decrement and the kill checks below,
						// so a waiting type 10 object does not age.
						if (type == 10 && System.currentTimeMillis() - bullet_time < bullet_delay)
							return;
						
						int dis = calcDis(posX, posY + height, game.localPlayer.posX,
								game.localPlayer.posY + game.localPlayer.height);
						int dcos = MathFP.div(MathFP.sub(game.localPlayer.posX, posX), dis);
						int dsin = MathFP.div(MathFP.sub(game.localPlayer.posY + game.localPlayer.height, posY + height), dis);

						// speedSoul grows by 10 on every tick, so this shot speeds up each frame.
						int vt = MathFP.mul(90, MathFP.toFP(speedSoul += 10));
						bullet_speedX = MathFP.mul(vt, dcos);
						bullet_speedY = MathFP.mul(vt, dsin);
						tick(bullet_speedX, bullet_speedY);
					}

					break;
					
					case 16:case 17:case 18: {
						int dis = calcDis(posX, posY + height, game.target.posX,
								game.target.posY + game.target.height);
						int dcos = MathFP.div(MathFP.sub(game.target.posX, posX), dis);
						int dsin = MathFP.div(MathFP.sub(game.target.posY + game.target.height, posY + height), dis);

						int vt = MathFP.mul(90, MathFP.toFP(speedSoul));
						bullet_speedX = MathFP.mul(vt, dcos);
						bullet_speedY = MathFP.mul(vt, dsin);
						tick(bullet_speedX, bullet_speedY);
					}

					break;

					case 47:
						tick(bullet_speedX, bullet_speedY);
						if(game.curTime-bullet_time>ROCKET_TIME) {
							bullet_time = game.curTime;
							if (speedX > 0) {
								createArtfact(game, (byte) 0, posX - width - 4096, posY + 5120, 0, 0, 2, 2, 200,true);

							} else {
								createArtfact(game, (byte) 0, posX + width, posY + 5120, 0, 0, 2, 2, 200,true);
							}
						}
						break;
					default:
						tick(bullet_speedX, bullet_speedY);
						break;
					}


				life += life_adder;
				// Leaving the level or a side hit zeroes life so the check below kills the object.
				if (posX<=0||posY<=0||posX + width>=MAX_X||hitHorizontaly) {
					life=0;
					
				}

				if (life <= 0||hitBottom) {
					askToKill();
				} else {
					
					
					if (isOnGround && killOnGround) {
						askToKill();
					}else 
					if (isUseAni && !isNeedloop && isActionOver) {
						if (parent.actTime > 0) {
							parent.actTime = 0;
							tickKey=true;
							
							
							if(screenDamageHitter == this){
								
								screenDamageHitter = null;
								System.out.println("MovingObject>>tick>>清空screenDamageHitter");
							}
						}



						askToKill();
					}
				}
			} else if (mo_type == 8) {
				if (InGame.LEVEL_MODE == 1) {

					// Two passes: first on the team 0 clock with no motion or gravity, then on
					// team 1 with the speeds saved before the first pass.
					isGravityApplicable = false;
					int osx = speedX;
					int osy = speedY;
					TEAM = 0;
					tick(0, 0);
					isGravityApplicable = true;
					TEAM = 1;
					tick(osx, osy);
				} else {
					tick(speedX, speedY);
				}

				if (isOnGround) {
					speedX = 0;
				}

			} else if (mo_type == 10) {

				mustRecalculateLevelNode = true;
				if (InGame.LEVEL_MODE == 1) {
					if (!game.skirmish_ready) {
						// Returning here also skips the speedX reset on ground.
						return;
					}
					isGravityApplicable = false;
					int osx = speedX;
					int osy = speedY;
					TEAM = 0;
					tick(0, 0);
					isGravityApplicable = true;
					TEAM = 1;
					tick(osx, osy);
					levelNode = game.level_getNode(posX + width2, posY);

					if (frame == 1) {
						if (game.skirmish_ctrls_timers == null) {
							return;
						}
						// An expired timer in slot 0 gives control to team 0, slot 1 to team 1.
						// Both timers restart at 1000.
						if (game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] <= 0) {
							game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] = 1000;
							game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] = 1000;
							game.skirmish_ctrls_assignedTeams[anim_offs_y_dir_skirmish_index] = 0;
							game.skirmish_ctrls_mo[anim_offs_y_dir_skirmish_index].static_frame = 3;
						}
						if (game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] <= 0) {
							game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] = 1000;
							game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] = 1000;
							game.skirmish_ctrls_assignedTeams[anim_offs_y_dir_skirmish_index] = 1;
							game.skirmish_ctrls_mo[anim_offs_y_dir_skirmish_index].static_frame = 2;
						}
						// While frame is 1, the controlling team gains 200 points every tick.
						game.addDomPoints(game.skirmish_ctrls_assignedTeams[anim_offs_y_dir_skirmish_index], 200);
					}

				} else {
					tick(speedX, speedY);
				}
				if (isOnGround) {
					speedX = 0;
				}


			} else if (mo_type == 7) {
				if (frame == 4) {
					if (speedY != 0) {
						// Reverses once it is life<<10 away from staticCreator, so life acts as
						// the travel range. Motion is vertical when speedY is nonzero, else
						// horizontal.
						int dis = abs(posY - staticCreator.posY);
						if (dis >= abs((life << 10))) {
							speedY = -speedY;
						}
					} else {
						int dis = abs(posX - staticCreator.posX);
						if (dis >= abs((life << 10))) {
							speedX = -speedX;
						}
					}
					// Moves only while tickKey is set and no scene blocks it. If stopped, it
					// restarts from bullet_speedX/Y.
					if (tickKey &&(InGame.gameStatus!=0||!game.showScene)) {
						if (speedX == 0 && speedY == 0) {
							speedX = bullet_speedX;
							speedY = bullet_speedY;
						}
						tick(speedX, speedY);
					} else {
						tick(0, 0);
					}

				} else {
					tick(speedX, speedY);
				}
			} else if (mo_type == 6) {
				tick(speedX, speedY);
				if (isOnGround || (speedX == 0 && speedY == 0)) {
					askToKill();
				}
			} else if (mo_type == 2) {
				color_part_sR = color_part_sR + color_fadeR;
				color_part_sG = color_part_sG + color_fadeG;
				color_part_sB = color_part_sB + color_fadeB;
				life += life_adder;
				if (life <= 0) {
					life = 0;
					askToKill();
				}
				// Integer halving truncates toward zero, so speeds of ±1 do not move.
				tick(speedX / 2, speedY / 2);
			} else if (mo_type == 4) {
				// Moves directly without tick(), so no gravity or collision apply.
				posX += speedX;
				posY += speedY;
if(artefact_type==2) {
	// Quarters speedX each tick; integer division brings it to 0 after a few ticks.
	speedX/=4;
}
				if (myFrames != null) {
					animate();
				}

			} else if (mo_type == 13) {
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 15) {
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 16) {
				tick(speedX, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 17) {
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 19) {
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 20) {
				life += life_adder;
				if (life <= 0) {
					askToKill();
					// A null logContent throws here and lands in the catch below.
					for(int j=0;j<logContent.length;j++) {
						game.logs.removeElement(logContent[j]);
					}
				}
			} else if (mo_type == 18) {
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 14) {
				
				// Shifts the history so each slot takes its neighbour's value from the previous
				// tick. wordX needs at least one element.
				for(int i=wordX.length-1;i>0;i--) {
					wordX[i] = wordX[i-1];
				}
			// wordX[0] swings between -11 and 11.
			if(wordLeft) {
				wordX[0]--;
				if(wordX[0]<-10) {
					wordLeft=false;
				}
			}
			else
			{
				wordX[0]++;
				if(wordX[0]>10) {
					wordLeft=true;
				}
				
			}
			tick(0, speedY);
			life += life_adder;
			if (life <= 0) {
				askToKill();
			}
				
				
			} else if (mo_type == 11) {
				if (isGravityApplicable) {
					tick(speedX, speedY);

					if (isOnGround) {
						isGravityApplicable = false;
						speedY = 0;
						speedX = 0;

						if (!egg_cannotCreateEnemy) {
							// walker_arrow is static, so only one exists; the previous one is
							// killed first.
							if (walker_arrow != null) {
								walker_arrow.askToKill();
							}
							if (!Agent.player_useWalker) {

								OObject helper = new OObject();
								helper.posX = posX + 6000;
								helper.posY = posY + height + 4000;
								walker_arrow = new MovingObject(helper, (byte) 3, (short) -1);
								walker_arrow.staticCreator = null;
								frame = 1;
							}
						}
					}

				} else {
					tick(0, 0);
				}
				if (egg_cannotCreateEnemy) {
					// Blinks and emits a particle every 30 time units, and dies 2000 after
					// lastAnimeTime.
					if (OObjectTime - egg_lastBlinkTime > 30) {
						egg_isActivated = !egg_isActivated;
						egg_lastBlinkTime = OObjectTime;
						createArtfact(game, (byte) 2, posX + 4096, posY + 10000, speedX >> 1, 2048,
								15, 15, 255);
					}
					if (egg_isActivated) {
						static_frame = 3;
					} else {
						static_frame = 0;
					}

					if (OObjectTime - lastAnimeTime > 2000) {
						egg_cannotCreateEnemy = false;
						askToKill();
					}
				}
			}else if(mo_type==9){
				if (artefact_type == 0 || artefact_type == 1) {
					posX += speedX;
					posY += speedY;
					// Positions are in units of 1024 per column; a cell is 16 columns, so offsetX
					// is 0 to 15.
					int cellX = posX / DIV_X;
					int cellY = posY / DIV_Y;
									
					if (cellX >= 0 && posX > 0 && cellX < (game.numCellsX - 1) && cellY > 0 && speedY != 0
							&& posX >= game.camera_left) {
						if (cellY < game.numCellsY) {
							int index = map[cellX][cellY];
							// Only tiles flagged in b_list are tested; a_list maps the tile to its
							// collision_map row.
							if (index > 0 && b_list[index]) {
								index = a_list[index];
								int offsetX = ((posX - DIV_X * cellX) >> 10);
								int offsetY = (posY - DIV_Y * cellY);
								if ((offsetY < collision_map[index][offsetX])
										&& ((groundCells[cellX] == cellY) || (artefact_type == 0))) {
									posY = collision_map[index][offsetX] + DIV_Y * cellY;
									askToKill();
								}
							}
						}

					} else {
						askToKill();
					}
				} else {
					tick(speedX, speedY);
					if (isOnGround || speedY == 0) {
						askToKill();
					}
				}
			}
			else {
				tick(0, 0);
			}

		} catch (Exception e) {
			System.out.println("Error in MO/tick : ");
			e.printStackTrace();
			System.out.println("mo_type=" + mo_type);
				askToKill();
		}
	}

	public static long ROCKET_TIME;

	public int color_part_sR;
	public int color_part_sG;
	public int color_part_sB;
	public int color_fadeR;
	public int color_fadeG;
	public int color_fadeB;
	public byte TEAM = 0;
	public boolean isActionOver;
	public boolean wordLeft;
	public byte anim_offs_y_dir_skirmish_index = 1;
	public int maxLife=255;
	public boolean hitBottom;
	public boolean hitHorizontaly;
	public boolean egg_cannotCreateEnemy;
	public boolean egg_isActivated;
	public long egg_lastBlinkTime;
	public static MovingObject walker_arrow;
	public String[] logContent;

	public static MovingObject screenDamageHitter;
	public static boolean tickKey;

	long actTime = 0L;
	public boolean isNeedloop=true;

}
