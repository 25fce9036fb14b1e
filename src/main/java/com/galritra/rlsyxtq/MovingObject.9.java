package com.galritra.rlsyxtq;
import java.util.Random;

public class MovingObject extends dSprState {
	
	/* AI编辑器 */
	public static byte[][][] act_commands;
	public static byte[][][] act_transitions;   
	
	public static long playerScore;
	public static long totalPlayingTime;
	public static long totalScore;

	public static final int[] bulletsFired;
	public static final int[] bulletsHits;
	public static final int[] GbulletsFired;
	public static final int[] GbulletsHits;
	
	public static final void resetLevelStatistics(InGame daGame) {
		// This rolls the level's score and time into the running totals before zeroing them, so
		// the order matters.
		totalScore += MovingObject.playerScore;
		playerScore = 0;
		
		totalPlayingTime += InGame.playingTime;
		InGame.playingTime = 0;
	}
	
	public static final void resetAllStatistics() {
		// Only the first 7 weapon slots of the G arrays are cleared, so they need at least 7
		// entries. The per-level arrays are not reset here.
		for (int i=0; i<7; i++) {
			GbulletsFired[i] = GbulletsHits[i] = 0;
		}
		totalScore = 0;
		totalPlayingTime = 0;
	}

	/**
	 * The sum is accumulated in a long so that large per-weapon counts cannot overflow int.
	 */
	public static final long getBulletsCnt(boolean wantHits) {
		int[] cnt = wantHits ? bulletsHits : bulletsFired;
		long res = 0;
		for (int i=0; i<cnt.length; i++) {
			res += cnt[i];
		}
		return res;
	}

	public boolean isneedDraw = false;
	public boolean killOnGround = true;
	
	public byte type = 0;
	public byte parent_weapon = -1;
	
	public boolean isGravityApplicable = true;
	public int addOffsetY;
	public boolean isHittable = true;
	public boolean isTraversable;
	
	public byte mo_type = 0;
	public byte facing = 1;
	public MovingObject parent;
	public byte TEAM = 0;

	public int life = 255;
	public int att_power_low;
	public int att_power_high;
	public int att_cur_power;

	public static MovingObject screenDamageHitter;
	public static int explode = 0;
	public static Random rand;
	
	/***************************** 攻击创建 *************************************/	
	public static final void createBullet(MovingObject parent, InGame game, byte type, int posX,
			int posY, int speedX, int speedY, int goToLeft) {
		MovingObject bullet = new MovingObject();
		bullet.bullet_time = System.currentTimeMillis();
		bullet.isneedDraw = true;
		bullet.parent = parent;
		bullet.type = type;

		bullet.isAnimated = true;
		
		bullet.TEAM = parent != null ? parent.TEAM  : 0;
		
		int bw = 0;
		int bh = 0;
		
		/* 统计我放了多少箭 */
		if (parent != null && parent == game.localPlayer) {
			// curWeapon indexes bulletsFired directly, so it must be within that array's range.
			// The count is taken before the type is checked, so every type is counted.
			bullet.parent_weapon = ((Agent) parent).curWeapon;
			bulletsFired[bullet.parent_weapon]++;
		}

		switch (type) {
		case 21: //大招
			bullet.isGravityApplicable = false;
			bullet.bullet_energy = 500;

			// Speeds are shifted by 10, so one pixel per step is 1024. For example, speedX 10
			// becomes 10240.
			bullet.bullet_speedX = (speedX << 10);
			bullet.bullet_speedY = (speedY << 10);
			((Agent) parent).boss_fires_remaining--;

			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_DARGON_EFF;
			bullet.setAction( 0, goToLeft, true, true);
			
			bullet.isneedDraw = false;

			bullet.isAnimated = false;
			bullet.initFrames((byte) 23);

			bw = 13;
			bh = 4;
			bullet.life_adder = 0;
			
			break;
		default:
			break;
		}
		bullet.curFrame = 0;

		if (bullet.myFrames != null) {
			bullet.cur_frm = bullet.myFrames[3];
			if (goToLeft == 1) {
				posX -= bw;
				bullet.bullet_speedX = -bullet.bullet_speedX;
				bullet.cur_frm = bullet.myFrames[2];
			}
		}

		bullet.init((byte) 3, posX, posY - bh / 2, bw,
				bh, false);
		
		
		if (type == 10 || type == 3) {
			bullet.isFixed = true;
		}

		if (parent != null) {
			bullet.container = (parent.container == game.team_a ? game.bullets_a
					: game.bullets_b);
		} else {
			bullet.container = game.bullets_a;
		}

		bullet.container.addElementBefore(bullet, null);
		
		if (parent != null && parent.mo_type == 1) {
			if (((Agent)parent).specialMode == 1) {
				bullet.bullet_energy *= 4;
			}
		}
	}
	

	public static final void createBullet(MovingObject parent, InGame game,
			byte type, int posX, int posY, int goToLeft) {
		MovingObject bullet = new MovingObject();
		bullet.bullet_time = System.currentTimeMillis();
		bullet.isneedDraw = true;
		bullet.parent = parent;
		bullet.type = type;

		bullet.isAnimated = true;
		
		boolean isFixed_x = false;
		
		bullet.TEAM =  parent != null ? parent.TEAM  : 0;
		
		int bw = 0;
		int bh = 0;
		
		/* 统计我放了多少子弹 */
		if (parent != null && parent == game.localPlayer) {
			bullet.parent_weapon = ((Agent) parent).curWeapon;
			bulletsFired[bullet.parent_weapon]++;
		}

		// The cached animation is tried first, then loaded and retried. If it is still missing,
		// the static image frames are used instead.
		if (type < DeviceImage.ANI_BULLET_NAME.length) {
			bullet.ani = DeviceImage.res_ani_get(DeviceImage.ANI_BULLET_NAME[type]);
			if (bullet.ani == null) {
				DeviceImage.res_load(DeviceImage.ANI_BULLET_NAME[type]);
				bullet.ani = DeviceImage.res_ani_get(DeviceImage.ANI_BULLET_NAME[type]);
			}
			if (bullet.ani == null) {
				bullet.frm_body = DeviceImage.res_img_get(DeviceImage.ANI_BULLET_NAME[type]);
			}
		}
		
		
		bullet.isAnimated = false;
		bullet.isneedDraw = false;

		bullet.isGravityApplicable = false;
		
		// parent is dereferenced for every type, so this overload needs a non-null parent even
		// though later code tests for null.
		bullet.bullet_energy = parent.att_cur_power;  //攻击力
		
		switch (type) {
		
		case 1: {	 //哮天犬
			System.out.println("createBullet创建哮天犬...");
			bullet.birthMusic = 1;
			bullet.isUseAni = true;
			bullet.isTraversable = true;
			isFixed_x = true;
			bullet.bullet_energy = parent.att_power_high << 2;
			bullet.setAction( 0, goToLeft, true, false);
			bullet.screenCurActEndFrame = 21;
			break;
		}
		
		case 2: {
			bullet.birthMusic = 2;
			System.out.println("createBullet创建天眼...");
			isFixed_x = true;
			bullet.isUseAni = true;
			bullet.isTraversable = true;
			bullet.bullet_energy = parent.att_power_low * 10;
			bullet.setAction( 0, goToLeft, true, false);
			bullet.screenCurActEndFrame = 8;
			// Only the most recent type 2 bullet is kept here. Each new one replaces the previous
			// one.
			screenDamageHitter = bullet;
			System.out.println(posX+"//BULLET_TYPE_EYE//"+posY);

			break;
		}

		case 3:
			bullet.isUseAni = true;
			bullet.isGravityApplicable = true;
			bullet.bullet_speedX = 6144;
			bullet.bullet_speedY = 8192;
			bullet.speedY = 8192;
			bw = 8;
			bh = 8;
			bullet.life_adder = 0;
			bullet.anime_delay = 150;
			
			System.out.println("BULLET_TYPE_KULOU_THROW:"+goToLeft);
			bullet.setAction( 0, goToLeft, true, true);
			break;
		case 4: // grenade
			bullet.isGravityApplicable = true;
			bullet.static_frame = 0;
			
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;
			
			bullet.life_adder = 0;
			bullet.bullet_speedY = -3000;
			bullet.isAnimated = false;
			bullet.isneedDraw = true;
			
			break;
			
		case 5:
		case 6:
			bullet.isUseAni = true;
			bullet.birthMusic = 4;
			
			bullet.isTraversable = true;
			bullet.bullet_energy = parent.att_cur_power;
			int actID = 0;
			// Action 1 is used when the parent's sensor 18 shows in getcurs or getnews. Otherwise
			// action 0 is used.
			if (parent.getcurs(18) || parent.getnews(18)) {
				actID = 1;
				bullet.birthMusic = 4;
			}
			bullet.setAction( actID, goToLeft, true, false);
			
			bullet.isHittable = true;
			bullet.isFixed = true;
			bullet.killOnGround = false;
			break;
		case 7:  //导弹
			bullet.isUseAni = true;
			bullet.isTraversable = true;
			bullet.setAction( 1, goToLeft, true, false);
			bullet.bullet_speedX = 6144;
			bullet.bullet_speedY = 8192;
			bullet.speedY = 8192;
			break;
		case 8:
			bullet.bullet_energy = 60;
			if (parent != null && parent.mo_type == 12) {
				// Addition binds tighter than the shift, so this is (randAbs(6) + 4) << 10. For
				// example, 2 + 4 gives 6144.
				bullet.bullet_speedX = (randAbs(6) + 4 << 10);
			} else {
				bullet.bullet_speedX = (6144);
			}
			
			bullet.bullet_speedY = 3548;
			bullet.speedY = bullet.bullet_speedY;
			
			bullet.frm_body = DeviceImage.sprites[13];
			bullet.initFrames((byte) 30);

			bw = 8;
			bh = 8;
			bullet.life_adder = 0;
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			bullet.bullet_time = System.currentTimeMillis();
			bullet.isGravityApplicable = false;
			bullet.bullet_speedX = 2048;
			bullet.bullet_speedY = 2048;

			bullet.frm_body = DeviceImage.sprites[type < 11 ? 10 : 9];
			bullet.initFrames((byte) 21);

			bw = 15;
			bh = 15;
			bullet.isneedDraw = true;

			bullet.life_adder = 0;
			
			// Types 9 to 13 collapse to 9 or 10. Sprite 10 is used for 9 and 10, and sprite 9 for
			// 11 to 13.
			bullet.type = (type == 10 ? (byte) 10 : (byte) 9);
			bullet.anime_delay = 100;
			bullet.isAnimated = false;
			break;
			
		case 14:
			bullet.isAnimated = false;
			bullet.bullet_speedX = (6144);
			bullet.bullet_speedY = (10240);
			bullet.speedY = bullet.bullet_speedY;
			// A mo_type 12 parent fires slower vertically and spends one boss_fires_remaining per
			// shot.
			if (parent != null && parent.mo_type == 12) {
				bullet.bullet_speedX = (6144);
				bullet.bullet_speedY = (6144);
				bullet.speedY = bullet.bullet_speedY;

				((Agent) parent).boss_fires_remaining--;
			}
			bullet.frm_body = DeviceImage.sprites[15];
			bullet.initFrames((byte) 22);
			bw = 8;
			bh = 8;
			bullet.life_adder = 0;
			bullet.anime_delay = 150;
			break;
		case 15: // grenade
			bullet.frm_body = DeviceImage.sprites[26];
			bullet.static_frame = 0;
			
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;
			
			bullet.life_adder = 0;
			bullet.bullet_speedY = -3000;
			bullet.isAnimated = false;
			break;
		case 16:
			bullet.isGravityApplicable = false;
			bullet.bullet_speedX = 512;
			bullet.bullet_speedY = 512;
			bullet.isUseAni = true;
			bullet.isTraversable = true;
			bullet.setAction( 1, goToLeft, true, false);
			bw = 6;
			bh = 10;
			bullet.isneedDraw = true;
			bullet.life_adder = 0;
			bullet.anime_delay = 100;
			bullet.isAnimated = false;
			break;
		case 17:
		case 18:
			bullet.isGravityApplicable = false;
			bullet.bullet_speedX = 512;
			bullet.bullet_speedY = 512;
			bullet.frm_body = DeviceImage.sprites[69];
			bullet.static_frame = (byte) (type == 17 ? 1 : 2);
			bw = 16;
			bh = 16;
			bullet.isneedDraw = true;
			bullet.life_adder = 0;
			bullet.type = (type == 18 ? (byte) 18 : (byte) 17);
			bullet.anime_delay = 100;
			bullet.isAnimated = false;
			break;
		case 19:  //军政印
			bullet.isGravityApplicable = false;
			bullet.isTraversable = true;
			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_JZY_ATT;
			bullet.setAction( 0, goToLeft, true, false);
			
			bullet.isneedDraw = false;
			bullet.bullet_energy = 700;
			// posX and posY of game objects are shifted by 10, so >> 10 gives pixels. This case
			// needs game.localPlayer to be non-null.
			posX = (game.localPlayer.posX >> 10);//骰子和印 在人的中央
			posY = (game.localPlayer.posY >> 10) + 70;
			
			bullet.static_frame = 0;
			
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;
			
			bullet.life_adder = 0;
			
			bullet.life = 18;
			bullet.isAnimated = false;
			break;
		case 20:
			bullet.isGravityApplicable = false;
			bullet.bullet_energy = 400;
			bullet.bullet_speedX = 10240;
			bullet.bullet_speedY = 0;
			
			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_JZY_ATT;
			bullet.setAction( 1, goToLeft, true, true);
			bullet.isneedDraw = false;

			bullet.isAnimated = false;
			bullet.initFrames((byte) 23);

			bw = 13;
			bh = 4;
			bullet.life_adder = 0;
			break;
		case 21: //大招
			bullet.isGravityApplicable = false;
			
			bullet.bullet_energy = 500;
			bullet.bullet_speedX = 10240;
			bullet.bullet_speedY = 0;
			if (parent != null && parent.mo_type == 12) {
				((Agent) parent).boss_fires_remaining--;
			}

			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_DARGON_EFF;
			bullet.setAction( 0, goToLeft, true, true);
			
			bullet.isneedDraw = false;

			bullet.isAnimated = false;
			bullet.initFrames((byte) 23);

			bw = 13;
			bh = 4;
			bullet.life_adder = 0;
			
			break;

		case 22: //王八拳
			bullet.isGravityApplicable = false;
			bullet.isTraversable = true;
			bullet.isUseAni = true;
			if (parent != null && parent.mo_type == 12) {
				((Agent) parent).boss_fires_remaining--;
			}
			bullet.resList = DeviceImage.SGFX_DARGON_EFF;
			bullet.setAction( 1, goToLeft, true, false);
			
			bullet.isneedDraw = false;
			bullet.bullet_energy = 700;
			bullet.killOnGround = false;
			// posY is an absolute 150, not relative to the player.
			posX = (game.localPlayer.posX >> 10);
			posY = 150; //右边屏幕离顶150 
			bullet.static_frame = 0;
			
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;
			
			bullet.life_adder = 0;
			
			bullet.life = 38;
			bullet.isAnimated = false;
			break;
		case 24:  //俺粪拳
			bullet.isGravityApplicable = true;
			bullet.isTraversable = true;
			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_KING_EFF;
			bullet.setAction( 0, goToLeft, true, true);
			bullet.isneedDraw = false;
			bullet.bullet_energy = 800;
			bullet.killOnGround = true;			
			// This is well above the default of 1500, so it falls faster.
			bullet.GRAVITY_USED = 10000; //下降比正常快
			posX = (game.localPlayer.posX >> 10);
			posY = 300;
			bullet.static_frame = 0;	
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;			
			bullet.life_adder = 0;
			
			bullet.life = 38;
			bullet.isAnimated = false;
			break;
			
		case 25:  //狂风暴雨
			bullet.isGravityApplicable = false;
			bullet.isTraversable = true;
			bullet.isUseAni = true;
			if (parent != null && parent.mo_type == 12) {
				((Agent) parent).boss_fires_remaining--;
			}
			bullet.resList = DeviceImage.SGFX_DAJI_EFF;
			bullet.setAction( 0, goToLeft, true, false);
			
			bullet.isneedDraw = false;
			bullet.bullet_energy = 900;
			bullet.killOnGround = false;
			
			posX = (game.localPlayer.posX >> 10);
			posY = (game.localPlayer.posY >> 10) + 30;
			bullet.static_frame = 0;	
			bw = 8;
			bh = 8;
			bullet.addOffsetY = 18;			
			bullet.life_adder = 0;
			
			bullet.life = 38;
			bullet.isAnimated = false;

			break;
		case 45:
		case 46: {
				bullet.isTraversable = true;

				int rX = 2;
				int rY = 2;
				bullet.anime_delay = 150;
				
				if (type == 46) {
					if (parent != null) {
						bullet.anime_delay = 50;
					} else {
						bullet.anime_delay = 200;
					}
					rX = 5;
					rY = 3;
					
					bw = 60;
					bh = 255;
					
					// bw = 60 and bh = 255 only feed these particle calls. Both are overwritten
					// with 16 further down before init.
					createPart(game, posX << 10,
							posY << 10, 60, bw,
							bh, 255, 0, 129, 129, 129, 30);
					createPart(game, posX << 10,
							posY << 10, 60, 60, 255, 0,
						 	0, 129, 129, 129, 30);
				} else {
					// the small one also spawns the large one at the same spot
					bw = bh = 0;
					// The small one passes bh, which is 0 here, as goToLeft, so the large
					// companion always gets the goToLeft == 0 handling. It is also counted again
					// in bulletsFired when the parent is the local player.
					createBullet(parent,
							game, (byte) 46, posX, posY, bh);
				}

				bullet.isGravityApplicable = false;
				bullet.bullet_energy = 1;
				bullet.bullet_speedX = (rand(rX)) << 10;
				bullet.bullet_speedY = (rand(rY) + (rY >> 1)) << 10;

				bullet.frm_body = DeviceImage.sprites[16];
				bullet.initFrames((byte) 28);

				bw = 16;
				bh = 16;
				bullet.life_adder = 0;
								
				bullet.killOnGround = false;
				break;
			}
		case 47: // 近
				bullet.isGravityApplicable = false;
				if (parent != null && parent.mo_type == 5) {
					bullet.bullet_energy = 20;
				} else {
					bullet.bullet_energy = 50;
				}

				bullet.bullet_speedX = 7168;
				bullet.bullet_speedY = 0;

				bullet.initFrames((byte) 29);

				bw = 8;
				bh = 8;
				bullet.life_adder = 0;
				break;
			default:
				break;
		
		}

		bullet.curFrame = 0;

		if (bullet.myFrames != null) {
			bullet.cur_frm = bullet.myFrames[3];
			if (goToLeft == 1) {
				posX -= bw;
				bullet.bullet_speedX = -bullet.bullet_speedX;
				bullet.cur_frm = bullet.myFrames[2];
				
			}
		}

		if (bullet.birthMusic >= 0) {
			// explode alternates between 0 and 1, so back-to-back births of the same sound use two
			// different effMusic slots and can overlap.
			explode %= 2;
		
			GameStage.deviceScreen.effMusic[bullet.birthMusic][explode].bass_start_k();
			explode++;

		}
	
		// This second negation follows the one for goToLeft == 1, so exactly one of them runs when
		// myFrames is set. For example, 6144 with goToLeft 0 becomes -6144. Without frames, a left
		// shot keeps its positive speed.
		if (goToLeft == 0) {
			bullet.facing = 0;
			bullet.bullet_speedX = -bullet.bullet_speedX;
			System.out.println("left--------------------");
		}else {
			bullet.facing = 1;
		}

		
		// Subtracting bh / 2 centres the box vertically on posY. For example, bh 18 gives posY -
		// 9.
		bullet.init((byte) 3, posX, posY - bh / 2, bw,
				bh, isFixed_x);
		
		// This tests the argument type, not bullet.type, so for 11 to 13, which are stored as 9,
		// it does not fire.
		if (type == 10 || type == 3 ||
				type == 18 ||
				type == 17 ||
				type == 16 ||
				type == 25) {
			bullet.isFixed = true;
		}

		// A team_a parent feeds bullets_a, and any other parent feeds bullets_b. A null parent
		// defaults to bullets_a.
		if (parent != null) {
			bullet.container = (parent.container == game.team_a ? game.bullets_a
					: game.bullets_b);
		} else {
			bullet.container = game.bullets_a;
		}

		bullet.container.addElementBefore(bullet, null);
		
		// This must stay after the switch, because most cases overwrite bullet_energy. For
		// example, 700 becomes 2800 in special mode 1.
		if (parent != null && parent.mo_type == 1) {
			if (((Agent)parent).specialMode == 1) {
				bullet.bullet_energy *= 4;
			}
		}
	}
	
	
	/**
	 * The inputs and the result are in MathFP's fixed-point format, not plain pixels.
	 */
	public int calcDis(int x1, int y1, int x2, int y2){
		int xc = MathFP.sub(x2 ,x1);
		int yc = MathFP.sub(y2 ,y1);
		xc = MathFP.mul(xc, xc);
		yc = MathFP.mul(yc, yc);
		int dis = MathFP.add(xc, yc);		
		dis = MathFP.sqrt(dis);

		return dis;
	}
	
	public byte getNumByActID()
	{
		int actID = this.getActionID();
		byte i = 0;
		// Unlike the overload below, this has no null guard. act_commands[frame] must exist.
		for( ; i < act_commands[frame].length; i++ )
		{
			if( act_commands[frame][i][0] == actID )
				break;
		}
		if( i < act_commands[frame].length )
			return i;
		return -1;
	}
	
	/**
	 * This returns the row index of the first command whose first byte equals actID, or -1 when
	 * there is none or no table.
	 */
	public byte getNumByActID(int actID)
	{
		if (act_commands == null || act_commands[frame] == null) {
			return -1;
		}
		byte i = 0;
		for( ; i < act_commands[frame].length; i++ )
		{
			if( act_commands[frame][i][0] == actID )
				break;
		}

		if( i < act_commands[frame].length )
			return i;
		return -1;
	} 

	public byte[] getActIDBySensors(boolean[] act_sensors) {
		byte[] acts = new byte[4];
		for(int i=0; i<acts.length; i++) {
			acts[i] = -1;
		}
		
		int a_type = frame;

		// With no table, or a frame past its end, the result is four -1 entries, meaning no
		// command.
		if (act_transitions == null || a_type >= act_transitions.length) {
			return acts;
		}
		
		int nbTransitions = act_transitions[a_type].length;

		byte[][] transitions = act_transitions[a_type];
		byte[][] commands = act_commands[a_type];

		int nbSensorRequired;
		
		for (int i = 0; i < nbTransitions; i++) {
			boolean canDoCommand = true;
			
			if (transitions[i] == null) {
				// This transition has null preconditions...
			} else {
				nbSensorRequired = transitions[i].length;
				
				// Check all possible sensors.  Assume true,
				// and AND in each new value; a negative id requires the sensor to be off.
				for (int j = 0; j < nbSensorRequired && canDoCommand; j++) {
					int sensor = transitions[i][j];
					if (sensor >= 0) {
						canDoCommand &= act_sensors[sensor];
					}
					else {
						// A negative entry requires sensor -entry to be off. Because -0 is 0,
						// sensor 0 can only be required on, never off.
						canDoCommand &= (!act_sensors[-sensor]);
					}
				}
			}

			// Transitions are tried in table order and the first one that passes wins, so earlier
			// rows take priority. A null row always passes.
			if (canDoCommand) {
				acts[0] = commands[i][0];
				acts[1] = commands[i][1];
				acts[2] = commands[i][2];
				acts[3] = commands[i][3];
				return acts;
			}
		}
		return acts;
	}

	public int posX;
	public int posY;
	public int speedY;
	public boolean isFixed;
	public byte frame;
	public byte static_frame;
	public int life_adder = -5;
	public boolean isAnimated;
	public int bullet_speedY;
	public int bullet_speedX;
	public int bullet_energy;
	public int GRAVITY_USED = 1500;
	public long bullet_time;
	public long anime_delay = 70;
	public byte [] cur_frm;
	
	//animation
	public boolean isUseAni;
	public Animation ani;
	
	public byte[] resList;
	
	public OObject container;
	
	public int screenCurActEndFrame = -1;
	
	int birthMusic = -1;

	public byte[][] myFrames;
	public DeviceImage[] frm_body;
	public byte curFrame;
}
