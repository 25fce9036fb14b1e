package com.galritra.rlsyxtq;
import java.util.Random;

public class MovingObject extends dSprState {
	public long OObjectTime;
	public static InGame game;
	public static Random rand;
	public static int[] sp;
	public boolean isneedDraw = false;
	public static int MAX_X;
	public static int MAX_Y;

	public byte type = 0;
	public byte mo_type = 0;

	public int addOffsetY;

	public static int artefact_counter = 0;

	public static int particles_counter = 0;
	/**
	 * Positions are fixed point with 10 fraction bits, so a posX of 20480 is 20 whole units;
	 * speeds use the same scale.
	 */
	public int posX, posY;
	public int life_adder = -5;
	public int GRAVITY_USED = 1500;

	public int speedX;
	public int speedY;
	public int width2, height;
	public boolean isHittable = true;
	// for animated entities
	public byte cur_frm[];
	public DeviceImage frm_body[];
	public boolean isUseAni;
	public byte curFrame;
	
	public byte frame;
	public byte static_frame;
	public OObject container;
	public boolean getNodes;
	public byte artefact_type, facing = 1;

	public OObject staticCreator;
	public MovingObject parent;

	public boolean isAnimated;

	public int bullet_speedX;

	// [good/bad guys/special entities only]
	public int maxLife = 0xff, life = 0xff;
	public boolean isFixed;

	public boolean isGravityApplicable = true;

	// sensor states, indexed by sensor id
	public boolean newAct_sensors[] = new boolean[MovingObject.amountOfState], curAct_sensors[] = new boolean[MovingObject.amountOfState];

	public long anime_delay = 70;

	/**
	 * Unlinks from the container first, then runs the per-type side effects. The early returns
	 * skip those side effects entirely.
	 */
	public void delete() {
		if (isUseAni && mo_type == 5) {
			Agent a = (Agent) this;
			System.out.println("delete --------------- " + (int) a.agent_type);
			// At level 12 and up this agent stays in its container unless life is -1.
			if (a.agent_type == 39) {
				if (GameStage.selectedLevel < 12 || life == -1) {
					if (container != null) {
						container.removeElement(container.contains(this));
					}
					container = null;
					if (life == -1) {
						return;
					}
				}
			} else if (a.agent_type == 0) {
				
				// A life of -1 returns before removal, so the agent stays listed.
				if (life == -1) {
					return;
				}
				if (GameStage.selectedLevel < 5) {
					if (container != null) {
						container.removeElement(container.contains(this));
					}
					container = null;
				}
			} else {
				if (container != null) {
					container.removeElement(container.contains(this));
				}
				container = null;
			}
		} else if (mo_type == 12){
			if (container != null) {
				container.removeElement(container.contains(this));
			}
			container = null;
			Agent a = (Agent) this;
			// Clearing boss_life on removal keeps the boss bar from showing a dead boss.
			game.boss_life = 0;
			System.out.println("delete -------------MO_TYPE_BOSS-- " + (int) a.agent_type);
		}else {
			if (container != null) {
				container.removeElement(container.contains(this));
			}
			container = null;
		}
		switch (mo_type) {

		case 4:
			artefact_counter--;
			break;

		case 2:
			particles_counter--;
			break;

		case 1:
		case 5:
		case 12:
			// agents: release the friend link and notify the spawners
			Agent a = ((Agent) this);
			if (a.ai_closer_friend != null) {
				// Clears both ends of the friend link and flags the former friend, so neither
				// keeps a reference to a deleted agent.
				a.ai_closer_friend.ai_closer_friend_test = true;
				a.ai_closer_friend.ai_closer_friend = null;
				a.ai_closer_friend = null;
			}
			if ((a.type == 2 || a.type == 4)
					&& a.agent_spawner != null) {
				// With an enemy object set, that object gets the death point and the spawner keeps
				// its old spawn point. Both still lose one static_life.
				if (a.agent_enemyObject != null) {
					a.agent_enemyObject.spawnX = posX + width2;
					a.agent_enemyObject.spawnY = posY + height / 2;
					a.agent_enemyObject.static_life--;
					a.agent_enemyObject.fireNextAction();
				} else {
					a.agent_spawner.spawnX = posX + width2;
					a.agent_spawner.spawnY = posY + height / 2;
				}
				a.agent_spawner.static_life--;
				a.agent_spawner.fireNextAction();
			} else {
				if (a.type == 0) {
					game.setToDead_k();
				}
			}

			break;
		case 8:
			if (staticCreator != null) {
				staticCreator.static_life--;
				staticCreator.fireNextAction();
				staticCreator = null;
			}
			break;
		case 3:
			// Only bullets still holding life spawn their follow-up effects.
			if (life >= 0) {
				switch (type) {
				case 47:
					// Four bullets at whole-unit offsets (0,0), (-1,+1), (-1,-1) and (+1,+1) from
					// the impact. Type 46 is used when the shooter is an agent of mo_type 5.
					if (parent != null && parent.mo_type == 5) {
						createBullet(
								parent,
								game,
								(byte) 46,
								posX >> 10,
								posY >> 10,
								0);
						createBullet(
								parent,
								game,
								(byte) 46,
								(posX >> 10) - 1,
								(posY >> 10) + 1,
								0);
						createBullet(
								parent,
								game,
								(byte) 46,
								(posX >> 10) - 1,
								(posY >> 10) - 1,
								0);
						createBullet(
								parent,
								game,
								(byte) 46,
								(posX >> 10) + 1,
								(posY >> 10) + 1,
								0);
						break;
					}
					createBullet(
							parent,
							game,
							(byte) 45,
							posX >> 10,
							posY >> 10,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) - 1,
							(posY >> 10) + 1,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) - 1,
							(posY >> 10) - 1,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) + 1,
							(posY >> 10) + 1,
							0);
					// A bullet without a parent counts as an air strike. When the last one lands,
					// play switches to story mode and gameStatus 4.
					if (parent == null) {
						game.whiteFlash = true;
						if (--game.airStrikeRemaining <= 0) {
							game.story_mode = true;
							InGame.gameStatus = 4;
						}
					}
					break;
				case 0:
				case 2:
				case 10:
				case 15:
				case 9:
					createArtfact(
							game,
							(byte) 0,
							posX - (speedX / 2),
							posY,
							0,
							1024,
							3,
							3,
							life);
					createPart(
							game,
							posX + width2,
							posY + (height / 2),
							20,
							60,
							255,
							0,
							60,
							0,
							0,
							0,
							40);
		
					createPart(
							game,
							posX + width2,
							posY + (height / 2),
							20,
							60,
							255,
							0,
							60,
							0,
							0,
							0,
							40);
					createPart(
							game,
							posX + width2,
							posY + (height / 2),
							20,
							60,
							255,
							100,
							100,
							0,
							0,
							0,
							60);
					break;
		
				case 1:
					createArtfact(
							game,
							(byte) 1,
							posX,
							posY,
							bullet_speedX / 2,
							3072,
							3,
							3,
							life - 30);
					break;
		
				case 4:
				case 14:
					if (parent == null) {
						// 17000 is about 16.6 whole units below the bullet.
						createDebris(game, 1, posX, posY + 17000);
						createDebris(game, 1, posX, posY + 17000);
						createDebris(game, 1, posX, posY + 17000);
					}
					break;
		
				case 8:
					createBullet(
							parent,
							game,
							(byte) 45,
							posX >> 10,
							posY >> 10,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) - 1,
							(posY >> 10) + 1,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) - 1,
							(posY >> 10) - 1,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) + 1,
							(posY >> 10) + 1,
							0);
					break;

				default:
					break;
				}
			}
			break;
		case 7:
			// Frame 4 skips both the effects and the creator notice. Frame 3 skips only the
			// effects. Frame 1 skips the debris.
			if (frame != 4) {
				if (frame != 3) {
					int cX = posX + width2;
					int cY = posY + (height >> 1);
					int sX = 512;
					createArtfact(game, (byte) 0, cX, cY, sX, 1024, 1, 8, 255);
					createArtfact(game, (byte) 0, cX, cY, -sX, 1024, 2, 8, 255);
					createArtfact(game, (byte) 0, cX, cY, sX, 1024, 3, 8, 200);
					if (frame != 1) {
						createDebris(game, 1, cX, cY);
						createDebris(game, 1, cX, cY);
					}
				}
				// tell the creator where this object was destroyed
				if (staticCreator != null) {
					// Zeroing static_life and passing the destruction centre lets the creator act
					// on where this object ended.
					staticCreator.static_life = 0;
					staticCreator.am_collision_x1 = posX + width2;
					staticCreator.am_collision_y1 = posY + height / 2;
					staticCreator.associatedObject = null;
					staticCreator.fireNextAction();
					staticCreator = null;
				}
			}
			break;
		case 9:
			if (artefact_type == 0) {
				// Each deleted type-0 effect spawns a replacement, so the number of these effects
				// stays constant.
				createSpecialFx(game, 0);
				// Particles appear only when the effect is inside the camera's horizontal span.
				if (posX >= game.camera_left && posX <= game.camera_right) {
					createPart(game, posX, posY, 20, 30, 255, 255, 255, 30, 30, 128, 30);
					createPart(game, posX, posY, 20, 30, 255, 255, 255, 30, 30, 128, 30);
					createPart(game, posX, posY, 20, 30, 255, 255, 255, 30, 30, 128, 30);
				}
				break;
			}
			createSpecialFx(game, 1);
			break;
		case 11:
			if (game.localPlayer.useWalker) {
				game.localPlayer.setAction(game.localPlayer.dead, facing, true, false);
			}
			break;
		case 14:
			if (GameStage.selectedLevel == 0) {
				game.setToEnd();
			}
			break;
		default:
			break;
		}
		
	}

	public static final MovingObject createArtfact(InGame game,
			byte artefact_type, int posX_10, int posY_10, int sX_10, int sY_10,
			int rndX, int rndY, int energy) {
		return createArtfact(game, artefact_type, posX_10, posY_10, sX_10, sY_10, rndX,
				rndY, energy, false);
	}

	/**
	 * Artefacts and debris share one cap of 10, so callers must handle null. force skips the cap.
	 */
	public static final MovingObject createArtfact(InGame game,
			byte artefact_type, int posX_10, int posY_10, int sX_10, int sY_10,
			int rndX, int rndY, int energy, boolean force) {
		if (!force && artefact_counter == 10) {
			return null;
		}
		artefact_counter++;
		MovingObject artefact = new MovingObject();
		int width, height;
		width = 0;
		height = 0;
		int rnd_sY;
		{
			// Inputs are fixed point. Before init they are reduced to whole units plus a random
			// jitter, with a spread of 2 when rndX or rndY is 0.
			int cur_posY = posY_10 >> 10;
			if (rndY == 0) {
				rnd_sY = 2;
			} else {
				rnd_sY = rndY;
			}

			int cur_sX = (posX_10 >> 10) + rand(rndX == 0 ? 2 : rndX);
			int cur_sY = cur_posY + rand(rnd_sY);

			artefact.isGravityApplicable = false;
			artefact.isHittable = false;
			artefact.artefact_type = artefact_type;

			// animated entity
			artefact.isAnimated = true;
			artefact.speedX = sX_10;
			artefact.speedY = sY_10;
			switch (artefact_type) {
			case 0:
				artefact.anime_delay = 70;
				artefact.frm_body = DeviceImage.sprites[16];
				artefact.initFrames((byte) 4);
				width = 16;
				height = width;
				break;

			case 1:
				artefact.anime_delay = 70;
				artefact.frm_body = DeviceImage.sprites[16];
				artefact.initFrames(sX_10 > 0 ? (byte) 6 : (byte) 33);
				width = 16;
				height = width;
				break;

			case 2:
				artefact.anime_delay = 70;
				artefact.frm_body = DeviceImage.sprites[30];
				artefact.initFrames((byte) 7);
				width = 8;
				height = 6;
				artefact.isneedDraw = true;
				break;

			case 5:
				artefact.anime_delay = 70;
				artefact.frm_body = DeviceImage.sprites[16];
				artefact.initFrames(sX_10 > 0 ? (byte) 4 : (byte) 33);
				width = 61;
				height = 38;
				artefact.isneedDraw = true;
				break;

			default:
				break;
			}
			// energy picks the starting frame: the more energy, the earlier the frame
			if(energy > 255) {
				energy = 255;
			}
			artefact.curFrame = (byte) (((255 -  (energy < 0?0:energy)) * 
					artefact.cur_frm.length) >> 8);
			artefact.init((byte) 4, cur_sX, cur_sY
					- (height / 2), width, height,
					false);
			artefact.container = game.particles;
			artefact.container.addElementBefore(artefact, null);
		}
		return artefact;
	}

	public static final void createSpecialFx(InGame game, int particle_type) {
		MovingObject artefact = new MovingObject();
		byte cur_anim_frm;
		int pos_x, pos_y;
		// x is chosen at random around the camera centre. A position outside [0, MAX_X) retries
		// through recursion, so the camera must overlap the level for this to return.
		pos_x = (game.camera_right + game.camera_left) >> 1;
		pos_x += rand((game.camera_right - game.camera_left) >> 1);
		pos_y = MAX_Y + (MAX_Y >> 1);
		pos_x >>= 10;
		if (pos_x >= 0 && pos_x < MAX_X) {
			pos_y >>= 10;
			pos_x = pos_x + rand(5);
			if (particle_type == 0) {
				artefact.isGravityApplicable = false;
				artefact.isHittable = false;

				artefact.isAnimated = false;
				artefact.speedX = 0;

				artefact.speedY = rand(3000);
				// speedY is made zero or negative and then lowered by 6000, so it is always at
				// most -6000.
				if (artefact.speedY > 0) {
					artefact.speedY = -artefact.speedY;
				}
				artefact.speedY -= 6000;

				artefact.GRAVITY_USED = 0;
				artefact.life_adder = 0;
				artefact.isFixed = true;
				artefact.frm_body = DeviceImage.sprites[38];
				cur_anim_frm = 0;
				artefact.static_frame = cur_anim_frm;
				artefact.init((byte) 9, pos_x, pos_y, 1, 7, false);
			} else {
				pos_y = (game.camera_real_pos_y >> 10) + game.viewHeight;

				artefact.isGravityApplicable = false;
				artefact.isHittable = false;

				artefact.isAnimated = false;
				artefact.isFixed = true;
				artefact.speedX = rand(10) << 10;
				artefact.speedY = rand(3000);
				if (artefact.speedY > 0) {
					artefact.speedY = -artefact.speedY;
				}
				if (artefact.speedX > 0) {
					artefact.speedX = -artefact.speedX;
				}
				artefact.speedY -= 6000;

				pos_x = pos_x + ((game.viewWidth * 1) / 2);

				artefact.GRAVITY_USED = 0;
				artefact.life_adder = 0;
				artefact.frm_body = DeviceImage.sprites[31];
				cur_anim_frm = 0;
				// A speedX below -5000 means a random magnitude of 5 or more, and these faster
				// pieces use frame 1.
				if (artefact.speedX < -5000) {
					cur_anim_frm = 1;
				}

				artefact.static_frame = cur_anim_frm;
				artefact.init((byte) 9, pos_x, pos_y, 3, 3, false);
			}

			artefact.container = game.specialFX;
			artefact.container.addElementBefore(artefact, null);
			artefact.artefact_type = (byte) particle_type;
			artefact.isneedDraw = true;

		} else {
			createSpecialFx(game, particle_type);
		}
	}

	public static final MovingObject createSkirmishObject(InGame game,
			int type, int posX_10, int posY_10) {
		MovingObject mo = new MovingObject();
		byte staticFrame;

		mo.isAnimated = false;
		if(type < 3){
			// Type 0 uses frame 0 and types 1 and 2 use frame 1. Types below 3 are drawn 4 units
			// lower.
			staticFrame = (byte)(type == 0? 0: 1);
			mo.addOffsetY = 4;
		}
		else
		{
			staticFrame = 0;
		}

		mo.static_frame = staticFrame;
		mo.container = game.staticObjects;
		mo.container.addElementBefore(mo, null);
		mo.getNodes = true;
		mo.frame = (byte)type;
		mo.ensureLevelNode();
		// -1 makes addLife ignore this object.
		mo.life = -1;

		return mo;
	}

	public static final MovingObject createDebris(InGame game, int type,
			int posX_10, int posY_10) {
		MovingObject artefact;
		if (artefact_counter == 10) {
			artefact = null;
		} else {
			artefact_counter++;

			artefact = new MovingObject();
			byte cur_anim_frm;
			int cur_sX = (posX_10 >> 10) + rand(5);
			int cur_sY = (posY_10 >> 10) + rand(5);
			artefact.isHittable = false;
			artefact.isAnimated = false;
			artefact.speedX = rand(6) << 10;
			artefact.speedY = rand(4) << 10;
			artefact.life_adder = 0;
			// Values under 5120 are mirrored around it: 2048 becomes 3072 and -3072 becomes 8192.
			if (artefact.speedY < 5120) {
				artefact.speedY = 5120 - artefact.speedY;
			}
			if (type == 1 || type == 2) {
				cur_anim_frm = (byte) (randAbs(2));
				// Type 2 uses the frames two past type 1's. Type 3 uses frame 1 and any other type
				// frame 0.
				if (type != 1) {
					cur_anim_frm += 2;
				}
			} else {
				cur_anim_frm = (byte) (type == 3?1:0);
			}

			artefact.static_frame = cur_anim_frm;
			artefact.init((byte) 6, cur_sX, cur_sY - 4, 8,
					8, false);
			artefact.container = game.particles;
			artefact.container.addElementBefore(artefact, null);
		}

		return artefact;
	}

	/**
	 * Damage only: any life_val above -1 is raised to -1, so a call never heals. If invert_hits is
	 * true, obj must be non-null.
	 */
	public void addLife(int life_val, boolean invert_hits, MovingObject obj) {
		if (mo_type == 1) {
			if (GameStage.CHEATMODE_INVINCIBILITY && this == game.localPlayer) {
				return;
			}
			Agent a = (Agent) this;
			// Kill statistics use the raw value, before skill reduction and before the -1 floor.
			if (life_val < 0)
				a.hitPointsLost -= life_val;
			if (obj != null && obj.mo_type == 3
					&& obj.parent != null
					&& obj.parent.mo_type == 1) {
				((Agent) obj.parent).hitPointsTaken -= life_val;
			}
		
			// a skill id of 0 absorbs part of the damage
			for (int i = 0; i < sp.length; i++) {
				int cur_skill = sp[i];
				if (cur_skill == 0) {
					// Reduces the value to 70% with truncation toward zero: -10 becomes -7 and -5
					// becomes -3.
					life_val = (life_val * 70) / 100;
					System.out.println("吸收伤害。。。。");
					break;
				}
			}
		} else if (mo_type == 5 || mo_type == 12) {
			Agent a = (Agent) this;
			// Above half life, the AI wait timer restarts with each hit.
			if (life > (maxLife >> 1)) {
				a.ai_lastWaitTime = OObjectTime;
			}
		}

		if (life == -1) {
			return;
		}
		if (life_val > -1) {
			life_val = -1;
		}

		int new_life = life + life_val;

		if (new_life < 0) {
			new_life = 0;
		} else if (new_life > maxLife) {
			new_life = maxLife;
		}

		if (life_val < 0) {

			if (invert_hits) {
				setHit();
				createHurtNumber(posX+ width2 + rand(40960), posY + height
						+ randAbs(51200), -life_val,
						posX < obj.posX, -10);
			}
		}

		// Notification happens only on a real change, so hits at 0 life are silent.
		if (new_life != life) {
			life = new_life;

			if(mo_type != 5){
				if (mo_type == 12) {
					game.boss_life = life;
				}
			}
			
			statusChangedNotification(obj);
		}
		// Runs on every damaging call to the local player, even when life did not change.
		if(this == game.localPlayer){
			DeviceUtils.bass_wPlayer();
		}
	
	}

	public void setnstrue(int n) { // sensor Change Happened
		newAct_sensors[n] = true;
	}

	public void sets(final int index, boolean val) {
		newAct_sensors[index] = val;
	}

	public boolean getcurs(final int index) {
		return curAct_sensors[index];
	}

	public boolean getnews(final int index) {
		return newAct_sensors[index];
	}

}
