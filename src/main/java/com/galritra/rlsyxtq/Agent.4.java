package com.galritra.rlsyxtq;

/**
 * Bot-driven moving object. Every decision method returns a key mask: 0x20 fire, 0x10 right, 0x8
 * left, 0x2 up.
 */
public class Agent extends MovingObject {

	public byte				type				= 0;
	public byte				curWeapon			= 0;

	public int jumpsLeft = 1;

	public int				bot_fixedFire;
	public byte				bot_fixedTimer;
	public MovingObject		bot_fixedDecision;
	public Agent			bot_teamate;
	public Agent			bot_other_enemy;

	public OObject			bot_OOtarget;
	public Agent			bot_assigned_enemy;
	public MovingObject		bot_assigned_bonus;
	public MovingObject		skirmish_dom_ctrlPt;
	public byte				specialMode;
	public boolean			weapon_must_wait;
	public boolean			weapon_auto;

	public int ai_searchDistance;  //  -- enemy is "spotted" when distance to me is <= ai_searchDistance
	public boolean ai_enemySpotted;  //  -- was an enemy spotted at last search?
	public Agent ai_best_enemy;  //  -- the 2d gameWorld object last spotted enemy
	public int ai_best_enemy_dist;  //  -- distance to the 2d gameWorld object best enemy
	
	public int ai_best_enemy_x;
	public int ai_best_enemy_y;
	
	public boolean ai_isFiring;  //   while true, stays in fire mode until ai_fire_delay_firing has elapsed
	public long ai_lastFireTime;  //   -- when did I last fire
	public long ai_lastWaitTime;  //   -- when did I last enter wait mode (no fire)
	public int ai_fireDistance;  //  -- limit between point and shoot at distance lower than this
	public int ai_fire_delay_firing;
	public int ai_fire_delay_between;
	public boolean ai_canFire;  //  -- can I attack?
	
	public Agent ai_closer_friend;  //  -- friend closer to me
	public int ai_closer_friend_dist;  //  -- friend closer to me distance
	public boolean ai_closer_friend_test = true;  //   -- false when the closer friend was already set by that friend

	public int				player_xMove;

	/**
	 * bot decision to domination mode
	 */
	public int bot_domination(boolean allowFire) {
		//   0x20 => fire
		//   0x10 => right
		//   0x8  => left
		//   0x2  => up

		if (bot_fixedTimer == 0) {
			ensureLevelNode();

			MovingObject bot_nearestBonus = ai_findBestBonus();

			int bot_move_as_enemy_dist = (Integer.MAX_VALUE);
			if (bot_nearestBonus != null) {
				bot_nearestBonus.ensureLevelNode();
				bot_move_as_enemy_dist = (getDistanceTo(this, bot_nearestBonus));
			}

			Agent mo = (Agent) bot_findCloserEnemy();
			int bot_fire_dist = Integer.MAX_VALUE;
			if (mo != null) {
				bot_fire_dist = getDistanceTo(this, mo);
				mo.ensureLevelNode();
			}
			// Firing needs the enemy within 133120 on my node, and the enemy off the ground or my
			// posY at least its posY.
			boolean bCanFire = (bot_fire_dist < 133120 && levelNode.hash == mo.levelNode.hash) && (!mo.isOnGround || posY >= mo.posY);
			bCanFire &= allowFire;
			boolean bFireRight = false;
			if (bCanFire) { //  is enemy on my left or right side of gameWorld?
				boolean bRight = (posX < mo.posX) ? true : false;
				bFireRight = (bRight && facing == 1) || (!bRight && facing == 0);
			}

			if (weapon_must_wait && !weapon_auto) {
				bFireRight = false;
			}

			int fire_flags = (bFireRight) ? 0x20 : 0;
			// 1 when below a quarter of maxLife, e.g. maxLife 100 gives 1 for life 24 or less.
			int _life = ((life < maxLife / 4) ? 1 : 0);

			int closer_ctrl_dist = Integer.MAX_VALUE;
			MovingObject mTmp = skirmish_dom_ctrlPt;
			// Picks a control point. The first one is taken only if none is held yet. Only points
			// not owned by TEAM can replace it, and a nearer one wins. A teammate's point is
			// skipped unless that teammate is below a quarter life.
			for (int i = 0; i < game.skirmish_ctrls_mo.length; ++i) {
				MovingObject _mo = game.skirmish_ctrls_mo[i];
				int d = getDistanceTo(this, _mo);
				boolean bTest = false;
				if (mTmp == null) {
					mTmp = _mo;
					closer_ctrl_dist = d;
				}
				if (game.skirmish_ctrls_assignedTeams[i] != TEAM) {
					if (bot_teamate != null) {
						if (bot_teamate.skirmish_dom_ctrlPt != _mo) {
							if (d < closer_ctrl_dist) {
								bTest = true;
							}
						}
						if (bot_teamate.skirmish_dom_ctrlPt == _mo && bot_teamate.life < bot_teamate.maxLife / 4) {
							bTest = true;
						}
					}
					else {
						if (d < closer_ctrl_dist) {
							bTest = true;
						}
					}
				}
				if (bTest) {
					closer_ctrl_dist = d;
					mTmp = _mo;
				}
			}
			skirmish_dom_ctrlPt = mTmp;

			byte ctrlPt = skirmish_dom_ctrlPt.anim_offs_y_dir_skirmish_index;
			int ctrlPt_dist = getDistanceTo(this, skirmish_dom_ctrlPt);

			// Holding our own point, or low on life, falls back to deathmatch behaviour.
			if (game.skirmish_ctrls_assignedTeams[ctrlPt] != TEAM && _life == 0) {

				//	 move or facing changes?
				if (bCanFire) {
					int ixTemp;

					ixTemp = posX - mo.posX;
					// A gap of exactly 2000 keeps the current facing. facing 1 is right.
					if (ixTemp < 2000) {
						facing = 1;
					}
					else if (ixTemp > 2000) {
						facing = 0;
					}
				}

				// set fix decision timer if no important events
				bot_fixedFire = fire_flags;
				// Locks this decision for the next 15 calls.
				bot_fixedTimer = 15;

				if (curWeapon == 0) {
					int fire = bFireRight ? 0x20 : 0;
					// Unarmed, a bonus is preferred when it is nearer than the control point.
					if (bot_nearestBonus != null && bot_move_as_enemy_dist < ctrlPt_dist) {
						bot_fixedDecision = bot_nearestBonus;
						return ai_moveAStar(bot_nearestBonus, false) | fire;
					}
					bot_fixedDecision = skirmish_dom_ctrlPt;
					return ai_moveAStar(skirmish_dom_ctrlPt, false) | fire;
				}
				else {
					// Armed, chase the enemy only if it is over 20000 nearer than the control
					// point and stays within 40000 of its own point.
					if (mo != null && ctrlPt_dist > getDistanceTo(this, mo) + 20000 &&
							getDistanceTo(mo, mo.skirmish_dom_ctrlPt) < 40000) {
						bot_fixedDecision = mo;
						return ai_moveAStar(mo, true) | ((bCanFire) ? 0x20 : 0);
					}
					else {
						int fire = ((bCanFire) ? 0x20 : 0);
						bot_fixedDecision = skirmish_dom_ctrlPt;
						return ai_moveAStar(skirmish_dom_ctrlPt, false) | fire;
					}
				}
			}
			else {
				return bot_deathmatch(allowFire);
			}

		}
		else {
			// While the lock runs, nothing is searched again. The stored target and fire bits are
			// replayed.
			--bot_fixedTimer;
			return ai_moveAStar(bot_fixedDecision, false) | bot_fixedFire;
		}
	}

	/**
	 * bot decision to deathmatch mode
	 */
	public int bot_deathmatch(boolean allowFire) {
		Agent foe = null;
		MovingObject bot_nearestBonus = ai_findBestBonus();
		MovingObject bot_nearestFriendBonus = null;
		if (bot_teamate != null) {
			foe = bot_teamate.bot_assigned_enemy;
			bot_nearestFriendBonus = bot_teamate.bot_assigned_bonus;
		}
		int bot_fire_dist = (getDistanceTo(this, bot_assigned_enemy));
		int bot_fire_dist_friend = Integer.MAX_VALUE;
		if (bot_other_enemy != null) {
			bot_fire_dist_friend = (getDistanceTo(this, bot_other_enemy));
		}
		boolean bCanFire = (bot_fire_dist < 133120 && levelNode.hash == bot_assigned_enemy.levelNode.hash) && (!bot_assigned_enemy.isOnGround || posY >= bot_assigned_enemy.posY);
		bCanFire &= allowFire;
		if (bCanFire) {
			if (bot_assigned_enemy.specialMode == 2) {
				bCanFire = false;
			}
			if (specialMode == 2 && curWeapon > 0) {
				bCanFire = true;
			}
		}

		int _life = ((life < maxLife / 4) ? 1 : 0);
		// Recording the bonus lets the teammate skip it, since a bonus the teammate holds is not
		// taken here.
		if (bCanFire && _life == 1 && bot_nearestBonus != null && bot_nearestBonus != bot_nearestFriendBonus) {
			bot_assigned_bonus = bot_nearestBonus;
			return ai_moveAStar(bot_nearestBonus, false);
		}
		else {

			//	 check if I should patrol, get bonus, attack... !
			if (!bCanFire) {
				// Switch to the other enemy when it is within 512000. Otherwise switch only if the
				// teammate already chases my enemy and the other one is nearer.
				if (bot_fire_dist_friend < 512000) {
					bot_assign_enemy(bot_other_enemy);
				}
				else {
					if (foe == bot_assigned_enemy) {
						if (bot_fire_dist_friend < bot_fire_dist) {
							bot_assign_enemy(bot_other_enemy);
						}
					}
				}

			}
			else {
				if (bCanFire) {
					if (bot_fire_dist < 133120) {
						if (!ai_isFiring) {
							ai_isFiring = true;
							ai_lastFireTime = OObjectTime;
						}
						//	 face the assigned enemy
						if (posX < bot_assigned_enemy.posX) {
							facing = 1;
						}
						else {
							facing = 0;
						}
						// Returning 0 holds the bot in place, turned to the enemy, until the
						// weapon may fire again.
						if (weapon_must_wait && !weapon_auto) {
							return 0;
						}
						return 0x20;
					}
					else {
						if (bot_fire_dist > 5120) {
							return ai_moveAStar(bot_assigned_enemy, true);
						}
					}
				}
			}

			//	 patrolling

			if (bot_OOtarget == null || dApprox_optim(posX - bot_OOtarget.posX, posY - bot_OOtarget.posY) < 13000) {
				//	 get random target
				int iRand = game.skirmish_random.hash;
				if (iRand > 0) {
					iRand = randAbs(iRand);
					OObject dataTmp = game.skirmish_random.next;
					do {
						--iRand;
						OObject data;
						data = dataTmp;
						bot_OOtarget = (OObject) data.data;
						dataTmp = dataTmp.next;
					} while (iRand > 0);
				}
			}

			// Past 5000 units of OObjectTime without firing, go for the assigned bonus. Past
			// 10000, restart the timer and go for the enemy.
			if (OObjectTime - ai_lastFireTime > 5 * 1000) {
				if (OObjectTime - ai_lastFireTime > 10 * 1000) {
					ai_lastFireTime = OObjectTime;
					return ai_moveAStar(bot_assigned_enemy, true);
				}
				else {
					if (bot_assigned_bonus != null) {
						return ai_moveAStar(bot_assigned_bonus, false);
					}
				}
			}

			// Wraps the patrol point in a MovingObject with a level node, as ai_moveAStar needs
			// one.
			MovingObject tmp = new MovingObject();
			tmp.posX = bot_OOtarget.posX;
			tmp.posY = bot_OOtarget.posY;
			tmp.levelNode = game.level_getNode(tmp.posX, tmp.posY);

			return ai_moveAStar(tmp, false);
		}
	}

	/**
	 * Returns the key mask that steps toward mo. On the same level node it walks into a window of
	 * 5*1024 either side of the target's centre. bNearest widens that window by another 20*1024 a
	 * side and pushes the bot out of its inner part. Across nodes, game.astar[hashBot][hashTarget]
	 * gives the next node index in byte 0 and a move kind 0..4 in byte 1.
	 */
	public int ai_moveAStar(MovingObject mo, boolean bNearest) {
		ensureLevelNode();
		mo.ensureLevelNode();

		boolean bRight = false;
		boolean bLeft = false;
		boolean bUp = false;
		int hashBot = levelNode.hash;
		int hashTarget = mo.levelNode.hash;

		int bot_node_ix_1 = levelNode.posX;
		int bot_node_ix_2 = levelNode.posX + levelNode.static_life - 1;
		// Column of my centre. The current node covers columns posX .. posX + static_life - 1.
		int bot_node_ix = (posX + width2) / DIV_X;

		if (hashBot == hashTarget) {
			int radius = 5 * 1024;
			int x1 = mo.posX + mo.width2 - radius;
			int x2 = mo.posX + mo.width2 + radius;
			if (bNearest) { //	 keep a wider distance to the target
				x1 -= 20 * 1024;
				x2 += 20 * 1024;
			}
			if (posX < x1) {
				bRight = true;
			}
			else if (posX > x2) {
				bLeft = true;
			}
			else {
				if (bNearest && posX > x1 + radius && posX < x2 - radius) { //   is inside
					if (posX - x1 + radius > x2 - radius - posX) {
						bRight = true;
					}
					else {
						bLeft = true;
					}
				}
			}
			if ((bot_node_ix == bot_node_ix_1 || (bot_node_ix == bot_node_ix_2 && !mo.isOnGround)) && mo.speedY > 0) {
				bUp = true;
			}
		}
		else {
			byte ixTemp[] = game.astar[hashBot][hashTarget];

			int node_ix = ixTemp[0];
			int _ix = game.allNodes[node_ix].posX;
			int _ix2 = game.allNodes[node_ix].posX + game.allNodes[node_ix].static_life - 1;
			// With next node 0, head for whichever end of my node is nearer.
			if (node_ix == 0) {
				int d1, d2;
				d1 = bot_node_ix - bot_node_ix_1;
				d2 = bot_node_ix_2 - bot_node_ix;
				if (d1 > d2) {
					bRight = true;
				}
				else {
					bLeft = true;
				}
			}
			else {
				switch (ixTemp[1]) {

				case 0:
					if (bot_node_ix > _ix) {
						bLeft = true;
					}
					else {
						bRight = true;
					}
					break;
				case 1:
					if (bot_node_ix < _ix2) {
						bRight = true;
					}
					else {
						bLeft = true;
					}
					break;
				case 2:
					if (bot_node_ix == bot_node_ix_1) {
						bUp = true;
					}
					bLeft = true;
					break;
				case 3:
					if (bot_node_ix == bot_node_ix_2) {
						bUp = true;
					}
					bRight = true;
					break;

				case 4:
					if (bot_node_ix > _ix) {
						if (bot_node_ix < _ix2) {
							if (hashBot == 0) {
								if (game.allNodes[node_ix].posY * MovingObject.DIV_Y - posY <= 40 * 1024) {
									bUp = true;
								}
								else {
									if (facing == 0) {
										bLeft = true;
									}
									else {
										bRight = true;
									}
								}
							}
							else {
								bUp = true;
							}
						}
						else {
							bLeft = true;
						}
					}
					else {
						bRight = true;
					}
					// Jump when one more step of player_xMove would reach the node's edge column.
					if (bLeft) {
						int calcX = posX + width2 - player_xMove;
						if (calcX <= MovingObject.DIV_X * bot_node_ix_1) {
							bUp = true;
						}
					}
					else if (bRight) {
						int calcX = posX + width2 + player_xMove;
						if (calcX >= MovingObject.DIV_X * bot_node_ix_2) {
							bUp = true;
						}
					}
					break;
				}
			}
		}

		int key = 0;
		if (bLeft) {
			key |= 8;
		}
		if (bRight) {
			key |= 0x10;
		}
		// The up bit is dropped when no jumps are left, so the bot still walks.
		if (bUp) {
			if (jumpsLeft > 0) {
				key |= 2;
			}
		}
		return key;
	}

	/**
	 * Follows the local player. Once close on the same node, it fights the spotted enemy or the
	 * nearest static object in range.
	 */
	public int bot_teamate() {
		int out = 0;
		ensureLevelNode();
		Agent player = game.localPlayer;
		if (player == null || player.levelNode == null) {
			return out;
		}
		if (game.astar == null) {
			return out;
		}
		int iFlags = 0;
		if (ai_canFire) {
			iFlags = 0x20;
		}
		if (weapon_must_wait && !weapon_auto) {
			iFlags = 0;
		}
		if (player.levelNode.hash == levelNode.hash && getDistanceTo(this, player) <= BOT_TEAMATE_MIN_DISTANCE && !player.isHit) {
			if (ai_canFire) {
				if (ai_best_enemy_x < posX) {
					facing = 0;
				}
				else {
					facing = 1;
				}
				if (ai_best_enemy_y <= posY) {
					return iFlags;
				}
				if (!ai_best_enemy.isGravityApplicable || isHit) {
					return iFlags | 2;
				}
			}
			OObject static1 = game.staticObjects.next;
			MovingObject best = null;
			int _dist = Integer.MAX_VALUE;
			while (static1 != null) {
				MovingObject mo = (MovingObject) static1.data;
				static1 = static1.next;
				if (mo.levelNode == null) {
					mo.ensureLevelNode();
				}
				if (mo.levelNode != null && mo.levelNode.hash == this.levelNode.hash) {
					int dx = mo.posX - posX;
					int dy = mo.posY - posY;
					int ai_tmpDist = dApprox_optim(dx, dy);
					if (ai_tmpDist < _dist && ai_tmpDist <= ai_searchDistance) {
						_dist = ai_tmpDist;
						best = mo;
					}
				}
			}
			// Only objects at exactly my posY are shot or approached.
			if (best != null && best.posY == posY) {
				if (_dist < ai_fireDistance) {
					if (best.posX < posX) {
						facing = 0;
					}
					else {
						facing = 1;
					}
					if (weapon_must_wait && !weapon_auto) {
						return out;
					}
					else {
						return 0x20;
					}
				}
				else {
					if (weapon_must_wait && !weapon_auto) {
						out = ai_moveAStar(best, true);
					}
					else {
						out = ai_moveAStar(best, true) | 0x20;
					}
				}
			}
			return out;
		}
		else {
			return ai_moveAStar(player, false) | iFlags;
		}
	}

	/**
	 * Targets only the local player, and only on the same node.
	 */
	public int bossSearchPlayer() {
		int out = 0;

		ai_best_enemy = game.localPlayer;

		ai_enemySpotted = false; //   no enemy
		ai_canFire = false;
		if (ai_best_enemy.levelNode.hash != levelNode.hash) {
			return out;
		}

		long curTime = OObjectTime;
		OObject portalTexts = (container == game.team_a) ? game.team_b.next : game.team_a.next;

		//		 player
		if (true) {
			ai_best_enemy_dist = Integer.MAX_VALUE;
			Agent _mo = ai_best_enemy;
			if (_mo.levelNode != null) {
				int dx = _mo.posX - posX;
				int dy = _mo.posY - posY;
				int ai_tmpDist = dApprox_optim(dx, dy);
				if (ai_tmpDist < ai_best_enemy_dist && ai_tmpDist <= ai_searchDistance) {
					ai_best_enemy_dist = ai_tmpDist;
					ai_best_enemy_x = _mo.posX;
					ai_best_enemy_y = _mo.posY;
					ai_best_enemy = _mo;
					ai_best_enemy_dist = ai_tmpDist;
					ai_enemySpotted = true; //   got an enemy now !  Keep pointer
				}
			}
		}

		//	 check friend next (closer possibly)

		if (ai_closer_friend_test) {
			OObject team = container.next;
			ai_closer_friend = null;
			ai_closer_friend_dist = Integer.MAX_VALUE; //   kind of -1 not possible
			while (team != null) {
				Agent other = (Agent) team.data;
				team = team.next;
				if (other == this) {
					continue;
				}
				int dx = other.posX - posX;
				int dy = other.posY - posY;
				int ai_tmpDist = dApprox_optim(dx, dy);
				if (ai_tmpDist < ai_closer_friend_dist) {
					ai_closer_friend_dist = ai_tmpDist;
					ai_closer_friend = other;
				}
			}
			if (ai_closer_friend != null) {
				// Sharing the result makes the pairing mutual, and stops that friend from running
				// its own search.
				ai_closer_friend.ai_closer_friend_test = false;
				ai_closer_friend.ai_closer_friend = this;
				ai_closer_friend.ai_closer_friend_dist = ai_closer_friend_dist;
			}
		}

		//	 -- can I attack particular flag
		boolean AI_CAN_I_ATTACK = (ai_enemySpotted && ai_best_enemy_dist < ai_fireDistance);

		if (type != 3) { //   no boss

			//	NON BOSS

			if (ai_isFiring) {
				// Alternates a firing phase of ai_fire_delay_firing with a wait phase of
				// ai_fire_delay_between. ai_canFire stays false unless the enemy is spotted within
				// ai_fireDistance.
				if (curTime - ai_lastFireTime > ai_fire_delay_firing) { //   fired long enough, go to wait mode
					ai_isFiring = false;
					ai_lastWaitTime = curTime; //   record time when it stop fire
					if (AI_CAN_I_ATTACK) { //   continue attack mode
						ai_canFire = true;
					}
				}
			}
			else {
				if (curTime - ai_lastWaitTime > ai_fire_delay_between) {
					ai_lastFireTime = curTime; //   record when did I start fire
					ai_isFiring = AI_CAN_I_ATTACK;
					ai_canFire = AI_CAN_I_ATTACK;
				}
			}
		}
		else {
			//	BOSS

			ai_canFire = AI_CAN_I_ATTACK;
			out = bot_teamate();

			return out;
		}

		return out;
	}
}
