package com.galritra.rlsyxtq;

public class Agent extends MovingObject
{
	public int atk;
	public long ai_actAttTime;
	public long ai_actAttTime1;
	public Agent ai_best_enemy;
	public byte agent_type;
	public int ai_fireDistance;
	public int ai_fire_delay_between;
	public boolean ai_canFire;
	public byte boss_pattern;
	public int player_xMove;
	public int player_yMove;
	public int boss_param1;
	public int bot_fixedFire;
	public long curShakeDelay;
	public byte boss_fires_remaining;
	public byte bot_fixedTimer;
	public byte curBullet;
	public long enemy_last_add_y;

	public byte curWeapon = 0;
	public byte weapon_status = 0;
	public int jumpsLeft = 1;
	public byte boss_att_count = 0;
	private int boss_bullet_y = 0;
	private int boss_bullet_x = 0;

	// boss ai: chooses the boss's movement, attack pattern and fire input for this frame,
	// and returns the resulting key mask
	public int boss_ai() {
		// offset of the boss from where it wants to be, and the offset it tries to keep
		int x2 = Integer.MAX_VALUE, y2 = 0;
		int mx = 0, my = 0;
		int ax, ay = 0;
		int MAX_SPEED_X = 2048;
		int MAX_SPEED_Y = 1024;
		int accel_x = 75;
		int accel_y = 50;
		int ret = 0;
		boolean do_fire = false;
		int DISTANCE = 108000;
		boolean moving = false;

		if (!game.boss_activated) {
			return ret;
		}
		Agent player = game.localPlayer;
		if (player == null) {
			return ret;
		}
		if (boss_pattern == -1) // mort
		{
			isGravityApplicable = true;
			game.boss_dying = true;
			if(agent_type == 41 || agent_type == 44 || agent_type == 47)
			{
				if (bot_fixedFire == 0) {static_frame = 1;} else {static_frame = 3;}
			}
			else
				static_frame = 2;
			// The dying boss falls until its cell height is at or below the ground cell under its
			// column, and then it is stopped and killed. posX / DIV_X must index inside
			// groundCells.
			if (posY / DIV_Y <= groundCells[posX / DIV_X]) {
				isGravityApplicable = false;
				speedY = 0;
				speedX = 0;
				askToKill();
			}
			this.statusChangedNotification(null);
			return ret;
		}

		// Life is copied to the game on every frame before any branch runs, so the copy also
		// happens on frames that return early below.
		game.boss_maxLife = maxLife;
		game.boss_life = life;

		boolean tired = false;
		// The combo limit that tires the boss is 7 for rolls below 7 and 10 otherwise. Reaching it
		// resets the player's combo count, so each tired phase needs a fresh combo.
		int rand = rand(0, 10);
		if(rand < 7) 
			rand = 7;
		else
			rand = 10;
		
		if (player.comboNum > rand) {
			tired = true;
			player.comboNum = 0;
		}

		if (agent_type == 6) {
			ret = bossSearchPlayer();
			if(ret == 0)
			{
				ret = ai_changeState();
		            // No key is returned while state 15 runs and its action has not finished.
		            if (getcurs(15))
		            {
		            	if (!isActionOver)
		            		ret = 0;
		            }
		            att_cur_power = atk * 16 / 10; // 160% atk
		            
		    		// Multiplying before dividing keeps the 70% limit exact. With maxLife 1000,
		    		// life must be below 700. boss_att_count counts 0,1,2,3, so the special fires
		    		// on the fourth qualifying frame or at once when tired.
		    		if(tired || (life < maxLife * 7 / 10 && (ret & 0x20) != 0 && getcurs(2) ))
		            {
		            	
		            	if (tired || boss_att_count == 3) {
		            		setnstrue(17);
		            		setnstrue(15);
		            		att_cur_power = atk; // 100% atk				
		            		boss_att_count = 0;
		            		ret = 0;
		            	} else
		            		boss_att_count++;
		            }
			}
		} else if (agent_type == 4) {
			 ret = bossSearchPlayer();
			 if(ret == 0)
			 {
				 ret = ai_changeState();
			        if (getcurs(15))
			        {
			        	if (!isActionOver)
			        		ret = 0;
			        }
			            
			  		att_cur_power = atk;

			  		// maxLife >> 1 is half life. With maxLife 1000, life must be below 500.
			  		if(tired || (life < maxLife >> 1 && (ret & 0x20) != 0 && getcurs(2) ))
			        {
			        	if (tired || boss_att_count == 3) {
			        		setnstrue(17);
			        		setnstrue(15);
			        		
			        		att_cur_power = atk * 22 / 10; // 220%				
			        		boss_att_count = 0;
			        		ret = 0;
			        	} else
			        		boss_att_count++;
			        }
			}
		} else if (agent_type == 2) {
		        ret = bossSearchPlayer();if(ret == 0) {

		        ret = ai_changeState();

		        if (getcurs(15))
		        {
		        	if (!isActionOver)
		        		ret = 0;
		        }
		            
		        att_cur_power = atk;
		    		
		         if(tired || ((ret & 0x20) != 0 && isOnGround && getcurs(2)))
		        {
		            setnstrue(15);
		            boss_pattern = 0;
		            ai_fire_delay_between = 1500;
		            ai_fireDistance = 100*1024;
	                // The normal branch needs more than 5% life. With maxLife 1000, life must be
	                // at least 50. Below that, or when tired, pattern 2 is used.
	                if(!tired && life >= maxLife / 20) {

	                    // ai_best_enemy must be non-null here. Pattern 1 repeats only after 8000
	                    // OObjectTime, unless the enemy is on another levelNode.
	                    if(life < maxLife * 8 / 10 && (levelNode.hash != ai_best_enemy.levelNode.hash || OObjectTime - ai_actAttTime >= 8000L)) {

	                        boss_pattern = 1;
	                        ai_fire_delay_between = 3000;
	                        ai_fireDistance = 240*1024;
	                        ai_actAttTime = OObjectTime;
		            	    setnstrue(17);
	                    }
	
		            } else {
		            	
		                boss_pattern = 2;
		                ai_fire_delay_between = 3000;
                        ai_fireDistance = 240*1024;
		            	setnstrue(18);
		            }
	
		            if(boss_pattern > 0) {
		                int mx2 = ai_best_enemy.posX >> 10;
		                // The shot aims at the enemy's height only while the enemy is grounded.
		                // Otherwise it aims at the boss's own height.
		                int my2 = (ai_best_enemy.isOnGround ? ai_best_enemy.posY : posY) >> 10;

		                int flag = 1;
		                if(facing == 0)
		                    flag = 0;
		                createBullet(this, game, curWeapon, mx2, my2 - 5, flag);
		            }
		        }
            }
		} else if (agent_type == 7) {
		        ret = bossSearchPlayer();if(ret == 0) {

		        if(isOnGround)
		        ret = ai_changeState();

		        if (getcurs(15))
		        {
		        	if (!isActionOver)
		        		ret = 0;
		        }
		            
		        att_cur_power = atk;
		        // Positions are in 1/1024 units, so the map start is shifted by 10 before the
		        // compare with half the view width. When the enemy is in the right half, the boss
		        // jumps to the left camera edge and faces right, and the reverse otherwise.
		        boolean isMaxLeft = ai_best_enemy.posX + (game.map.mapStartX << 10) > game.vWidth >> 1 << 10;

		        ai_fire_delay_between = 1500;
                ai_fireDistance = 50*1024;
		            	
                // in the air or in state 12 only the fire key is kept
                if(!isOnGround || getcurs(12))
                {
			    	if((ret & 32) != 0)
			    		{ret = 0; 
			    		ret |= 32;

			    		}
		    		else
			    		ret = 0;
            	}
			    	
		         if(tired || ((ret & 0x20) != 0 && isOnGround && getcurs(2)))
		        {
		        	
		            setnstrue(15);
		            boss_pattern = 0;
                    
		            if(life < maxLife * 4 / 10) {

		            	if (isMaxLeft)
		            	{
		            		posX = game.map.camera_left + width;
		            		facing = 1;
		            	}
		            	else {
		            		posX = game.map.camera_right - width;
		            		facing = 0;
		            	}

		            	
		            	boss_pattern = 2;
		            	ai_fire_delay_between = 3000;
	                    ai_fireDistance = 240*1024;
		            	setnstrue(18);
		            	// The aim point is captured now because the bullet is only created once
		            	// the action ends, below.
		            	boss_bullet_x = ai_best_enemy.posX;
		            	boss_bullet_y = posY;
			            if(ai_best_enemy.isOnGround)
			            	boss_bullet_y = ai_best_enemy.posY;
	        			}
	
		            else if(tired || life < maxLife * 8 / 10) {

		                if((tired || levelNode.hash != ai_best_enemy.levelNode.hash || OObjectTime - ai_actAttTime >= 8000L)) {

		                	if (isMaxLeft)
		            	{
		            		posX = game.map.camera_left + width;
		            		facing = 1;
		            	}
		            	else {
		            		posX = game.map.camera_right - width;
		            		facing = 0;
		            	}
				            boss_pattern = 1;
		                    ai_fire_delay_between = 3000;
		                    ai_fireDistance = 240*1024;
		                    ai_actAttTime = OObjectTime;
		                    setnstrue(17);
				            	boss_bullet_x = ai_best_enemy.posX;
				            	boss_bullet_y = posY;
				            	
				            if(ai_best_enemy.isOnGround)
				            	boss_bullet_y = ai_best_enemy.posY;

		                }
		                
		            }
		           }
		         
		         if((getcurs(17) || getcurs(18)) && isActionOver)
		         {
			             int mx2 = boss_bullet_x  >> 10;
			             int my2 = boss_bullet_y >> 10;

			             int flag = 1;
			             if(facing == 0)
			                 flag = 0;
			             createBullet(this, game, curWeapon, mx2, my2 - 5, flag);
		        }
            }
		}

		else if (agent_type == 8) {
	        ret = bossSearchPlayer();if(ret == 0) {

	        ret = ai_changeState();
	        if (getcurs(15))
	        {
	        	if (!isActionOver)
	        		ret = 0;
	        }
	            
	        att_cur_power = atk;
	        
	        if(tired || ((ret & 0x20) != 0 && isOnGround && getcurs(2)))
	        {
	        	setnstrue(15);
	        	boss_pattern = 0;
	            ai_fire_delay_between = 1500;
	            ai_fireDistance = 60*1024;
	            
	            if(life < maxLife >> 1)
	            	{
	            	// Pattern 2 has its own cooldown of 10000 and may not start during state 17.
	            	// Pattern 1 otherwise needs 6000 since the last one.
	            	if(!getcurs(17) && OObjectTime - ai_actAttTime1 >= 10000L)
	            	{
	            		setnstrue(18);
	            		boss_pattern = 2;
	            		ai_actAttTime1 = OObjectTime;
	            		att_cur_power = atk * 160 / 100;
	            	}
	            	else if(OObjectTime - ai_actAttTime >= 6000L)
	            	{
	            		boss_pattern = 1;
	            		ai_fire_delay_between = 3000;
	            		ai_fireDistance = 100*1024;
	            		ai_actAttTime = OObjectTime;
            			setnstrue(17);
	            		att_cur_power = atk * 120 / 100;
	            	}
	            	}
	            	
	            else if(life < maxLife*8/10 && (levelNode.hash != ai_best_enemy.levelNode.hash || OObjectTime - ai_actAttTime >= 6000L))
	            {
            		boss_pattern = 1;
            		ai_fire_delay_between = 3000;
            		ai_fireDistance = 100*1024;
            		ai_actAttTime = OObjectTime;
            		setnstrue(17);
            		att_cur_power = atk * 120 / 100;
	            }
	        }
	        
	        // The dash speed is four times player_xMove, taken along facing. player_xMove 500
	        // gives speedX 2000, or -2000 when facing 0.
	        if(boss_pattern == 1)
        	{
        	if( getcurs(17) || getnews(17))
        	{
        		speedX = player_xMove << 2;
            	if(facing == 0)
            	{
            		speedX = -player_xMove << 2;
            	}
                this.tick(speedX, 0);
        	}
    
            }
	        }
		} else if (agent_type == 43) { // hand
			Agent body = game.boss_maite;
			facing = 0;
			boolean left_hand = (this == game.boss_leftHand);
			
			// Hands stay still until the arm is ready.
			if(!game.boss_armReady)
			return 0;
				
			my = 10000;
			mx = my;
			MAX_SPEED_Y = 1500;
			MAX_SPEED_X = MAX_SPEED_Y;
			accel_x = 300;
			accel_y = 200;
			// return towards the body
			if(boss_pattern == 4)
			{
				if(left_hand)
				{
					game.boss_left_targetX = body.posX;
					game.boss_left_targetY = body.posY;
					// enemy_last_add_y times the current phase here. The next attack is re-rolled
					// on every frame between 500 and 1000, and the last roll before going idle is
					// the one kept.
					if(OObjectTime - enemy_last_add_y > 500)
						game.boss_nextLeftAttack = OObjectTime + (5000 + randAbs(15000));
				}
				else
				{
					game.boss_right_targetX = body.posX;
					game.boss_right_targetY = body.posY;
					if(OObjectTime - enemy_last_add_y > 500)
						game.boss_nextRightAttack = OObjectTime +(4000 + randAbs(20000));
				}
				
				my = 5000;
				mx = my;
				MAX_SPEED_X = 3000;
				MAX_SPEED_Y = 3000;
				accel_x = 1500;
				accel_y = 2000;
				
				if(OObjectTime - enemy_last_add_y > 1000)
					{
					static_frame = 0;
					boss_pattern = 0;
					lastAnimeTime = OObjectTime;
					}
			}
			
			// thrown towards the player, until it hits the top or leaves the left side
			if(boss_pattern == 3)
			{
				moving = true;
				// The throw ends at the top line (posY 10000) or once the hand is wholly left of
				// map_test_x_min. bot_fixedTimer makes the impact effects spawn only once.
				if(posY <= 10000 || posX + width < map_test_x_min)
				{
					if(bot_fixedTimer == 0)
					{
						player_yMove = 0;
						player_xMove = 0;
						bot_fixedTimer = 1;
						createPart(game, posX, 16000, 60, 60,255, 255, 0, 129, 129, 129, 30);
						createPart(game, posX, 16000, 60, 60,255, 0, 0, 129, 129, 129, 30);
						for(int i = 0; i < 5; i++)	
							createArtfact(game, (byte) 0, posX, 16000, -1024, +1024, 2, 2, 255, true);
					}
					
					if(OObjectTime - enemy_last_add_y > 2000)
					{
						boss_pattern = 4;
						static_frame = 1;
						enemy_last_add_y = OObjectTime;
					}
					else
					{

						// While waiting the 2000 before returning, a hand past the left edge keeps
						// moving left. The normal steering below is skipped.
						if(posX + width < map_test_x_min)
						tick(-MAX_SPEED_X, 0);
						return 0;
					}
				}
			}
			
			// wind up, then launch
			if(boss_pattern == 2)
			{
				// During the 300 wind-up the target moves back 4000 on each frame.
				if(left_hand)
					game.boss_left_targetX -= 4000;
				else
					game.boss_right_targetX -= 4000;
				if(OObjectTime - enemy_last_add_y > 300)
				{
					boss_pattern = 3;
					boss_fires_remaining = 1;
					bot_fixedTimer = 0;
					static_frame = 3;
					enemy_last_add_y = OObjectTime;
				
					// aim at the player
					int dx = game.localPlayer.posX - posX;
					int dy = game.localPlayer.posY - posY;
					// A player above the top line is aimed at that line, which is where the throw
					// stops.
					if(game.localPlayer.posY < 10000)
						dy = 10000 - posY;
					
					// d is the step count that limits the larger axis to about 8000 per frame, and
					// it is never below 1. dx 40000 and dy -12000 give d1 6, d2 2 and d 6, so the
					// speed is 6666 by -2000.
					int d1 = abs(dx / 8000) + 1;
					int d2 = abs(dy / 8000) + 1;
					int d = d1;
					if(d2 > d1)
						d = d2;
					
					dx = dx/d;
					dy = dy/d;
					
					if(left_hand)
					{
						game.boss_left_targetY = 10000;
						game.boss_left_targetX = game.localPlayer.posX;
						game.boss_speedX_l = dx;
						game.boss_speedY_l = dy;
					}
					else
					{
						game.boss_right_targetY = 10000;
						game.boss_right_targetX = game.localPlayer.posX;
						game.boss_speedX_r = dx;
						game.boss_speedY_r = dy;
					}
				}
			}
			
			if(boss_pattern == 1)
			{
				if(OObjectTime - enemy_last_add_y > 1000)
				{
					static_frame = 1;
					enemy_last_add_y = OObjectTime;
					boss_pattern = 2;
				}
				
			}
			
			// idle: wander around the body until the next attack
			if(boss_pattern == 0)
			{
				if(left_hand)
				{
					if(OObjectTime > game.boss_nextLeftAttack)
					{
						static_frame = 2;
						boss_pattern = 1;
						game.boss_left_targetX = body.posX;
						enemy_last_add_y = OObjectTime;
					}
				}
				else
				{
					if(OObjectTime > game.boss_nextRightAttack)
					{
						static_frame = 2;
						boss_pattern = 1;
						game.boss_right_targetX = body.posX - body.width;
						enemy_last_add_y = OObjectTime;
					}
				}
			
				// boss_param1 indexes HAND_DELAYS and wraps with the modulo. On a retarget frame
				// the hand returns the fire key and does not move.
				if(OObjectTime - lastAnimeTime > HAND_DELAYS[boss_param1])
				{
					boss_param1 = (boss_param1+ 1) % HAND_DELAYS.length;
					lastAnimeTime = OObjectTime;
					
					int tmp1 = 30000;
					int tmp2 = body.height;
					
					if(left_hand)
					{
						game.boss_left_targetX = body.posX - randAbs(tmp1);
						game.boss_left_targetY = body.posY + randAbs(tmp2);
					}
					else
					{
						game.boss_right_targetX = body.posX - randAbs(tmp1) - body.width2;
						game.boss_right_targetY = body.posY + randAbs(tmp2);
					}
					return 32;
				}
			}
			

			int tx = game.boss_right_targetX;
			int ty = game.boss_right_targetY;
			if (left_hand) {
				tx = game.boss_left_targetX;
				ty = game.boss_left_targetY;
			}
			
			
			// The target never goes left of camera_left + 36000 or past the body's side for that
			// hand.
			int clip = game.camera_left + 20000 + 16000;

			if(tx < clip)
				tx = clip;
			if(left_hand && tx > body.posX + body.width2)
				tx = body.posX + body.width2;
			if(!left_hand && tx > body.posX - body.width)
				tx = body.posX - body.width;
				
			x2 = posX - tx;
			y2 = posY + (height>>1) - ty;
			
			if(moving)
			{
				if(left_hand)
				{
					player_xMove = game.boss_speedX_l;
					player_yMove = game.boss_speedY_l;
				}
				else
				{
					player_xMove = game.boss_speedX_r;
					player_yMove = game.boss_speedY_r;
				}
			}
			else
			{
				// y has a dead zone when y2 equals my. x has none, so equal values still push
				// negative.
				if(y2 < my)
					ay = accel_y;
				else
				if(y2 > my)
					ay = -accel_y;
				int accel = accel_x;
				if(x2 > mx)
					accel = -accel;
				player_xMove += accel;
				if(player_xMove < -MAX_SPEED_X)
					player_xMove = -MAX_SPEED_X;
				if(player_xMove > MAX_SPEED_X)
					player_xMove = MAX_SPEED_X;
				player_yMove += ay;
				if(player_yMove < -MAX_SPEED_Y)
					player_yMove = -MAX_SPEED_Y;
				if(player_yMove > MAX_SPEED_Y)
					player_yMove = MAX_SPEED_Y;
			}
			// Hands count as grounded so that gravity-free flight keeps one jump.
			isOnGround = true;
			jumpsLeft = 1;
			tick(player_xMove, player_yMove);
			facing = 0;
			
			return 0;
		} else if (agent_type == 41 || agent_type == 44) {
			game.boss_maxLife = maxLife;
			game.boss_life = life;
			int border_left = game.camera_left + 20000;
			int border_right = game.camera_right - 20000 - width;
			boolean out_left = false;
			boolean out_right = false;
			
			if (posX < border_left) out_left = true;
			if (posX > border_right) out_right = true;

			// Patterns 3 and 4 set no offset. x2 stays Integer.MAX_VALUE, so the horizontal push
			// is always negative.
			if (boss_pattern == 3 || boss_pattern == 4) {
			} else if (boss_pattern == 2) // 2nd pattern
			{
				y2 = posY + (height>>1) - player.posY + 15000;
				accel_x *= 2;
				accel_y *= 2;
				if (boss_fires_remaining == 0) {
					if (bot_fixedFire == 0) {
						x2 = posX - (border_right - 40000 + width);
						mx = 10000;
					} else {
						x2 = posX + width - (40000 + border_left);
						mx = -10000;
					}
				} else {
					accel_x *= 2;
					MAX_SPEED_X *= 2;
					if (bot_fixedFire == 0) {
						x2 = posX - (border_left - width * 2 - 40000);
						mx = 10000;
					} else {
						x2 = posX + width - (width * 2 + border_right + 40000);
						mx = -10000;
					}
					if (posX + width * 2 < player.posX) {
						bot_fixedFire = 1;
						boss_pattern = 0;
						curBullet = 19;
						// Each recursive call re-runs the shared setup with the new pattern. The
						// chain 0 to 1 to 2 stops at pattern 2 because, with no fires left,
						// pattern 2 does not recurse.
						return boss_ai();
					}
					if (posX - width * 2 > player.posX + player.width) {
						bot_fixedFire = 0;
						boss_pattern = 0;
						curBullet = 19;
						return boss_ai();
					}
				}
				my = 96 * 1024;
				if (abs(y2) < my) {
					// -1 tells pattern 0 to roll a new fire count and a new keep-away distance.
					boss_fires_remaining = -1;
				}
				do_fire = true;
			} else if (boss_pattern == 1) // 1st pattern
			{
				if (boss_fires_remaining == 0) {
					curBullet = 19;
					boss_pattern = 2;
					return boss_ai();
				}
				y2 = posY - game.camera_real_pos_y;
				if (bot_fixedFire == 0) {
					x2 = posX - (border_right - 80000 + width);
					mx = 10000;
				} else {
					x2 = posX + width - (border_left + 80000);
					mx = -10000;
				}
				my = 96 * 1024;
				if (ai_canFire)
					do_fire = true;

			} else if (boss_pattern == 0) // base pattern
			{
				if (posX < player.posX)
					bot_fixedFire = 1;
				else
					bot_fixedFire = 0;
				if (boss_fires_remaining == -1) {
					boss_fires_remaining = (byte) (1 + randAbs(6 - 1));
					// The keep-away distance is 20000 plus randAbs(20000).
					boss_param1 = 20000 + randAbs(40000 - 20000);
				}
				if (boss_fires_remaining == 0) {
					boss_pattern = 1;
					return boss_ai();
				}
				y2 = posY - player.posY;
				if (bot_fixedFire == 0) {
					x2 = posX - (player.posX + player.width);
					mx = boss_param1;
				} else {
					x2 = posX + width - player.posX;
					mx = -boss_param1;
				}
				my = 96 * 1024;

				// Outside the borders, x2 is set 5000 beyond the kept offset on the outer side.
				// For either facing this pushes left-out bosses right and right-out bosses left.
				if (out_left)
					x2 = - boss_param1 - 5000;
				if (out_right)
					x2 = boss_param1 + 5000;

				if (abs(y2) < 48 * 1024) {
					curBullet = 20;
				} else {
					curBullet = 19;
				}

				if (ai_canFire)
					do_fire = true;
			}

			if (y2 < my)
				ay = accel_y;
			else if (y2 > my)
				ay = -accel_y;
			if (x2 < mx)
				ax = accel_x;
			else
				ax = -accel_x;

			// Acceleration and the speed cap double when the boss moves towards the side where the
			// player is.
			if (ax > 0 && player.posX > posX + width) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}
			if (ax < 0 && player.posX + player.width < posX) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}

			player_xMove += ax;
			if (player_xMove < -MAX_SPEED_X)
				player_xMove = -MAX_SPEED_X;
			if (player_xMove > MAX_SPEED_X)
				player_xMove = MAX_SPEED_X;
			player_yMove += ay;
			if (player_yMove < -MAX_SPEED_Y)
				player_yMove = -MAX_SPEED_Y;
			if (player_yMove > MAX_SPEED_Y)
				player_yMove = MAX_SPEED_Y;
			jumpsLeft = 1;
							
			// Velocity still builds up during ventose or skill, and only the move is frozen. The
			// stored speed is applied when the action ends.
			if (this.getActionID() != ventose && this.getActionID() != skill) {
				tick(player_xMove, player_yMove);
			} else {
				tick(0, 0);
			}
			if (isHit && OObjectTime - last_hitTime > hitDelay) {
				isHit = false;
				static_frame = 0;
			} else if (isHit) // hurt animation
				static_frame = 2;
			else if (weapon_status == 2 || weapon_status == 3)
				static_frame = 1;
			else {
				static_frame = 0; // idle
			}

			// ai_canFire comes from this frame's offsets but is read by the patterns on the next
			// frame.
			ai_canFire = dApprox_optim(x2, y2) < DISTANCE;

			// setAction is called before facing is updated so that the compare sees the old
			// facing.
			if (facing != (byte) bot_fixedFire)
				setAction(this.getActionID(), (byte) bot_fixedFire, false, false);
			facing = (byte) bot_fixedFire;
			if (getDistanceTo(this, player) < 20000) {
				if (OObjectTime - curShakeDelay > 100L) {
					curShakeDelay = OObjectTime;
				}
			}

			if (do_fire) {
				ret = 32;
			}
		} else if (agent_type == 47)
		{
			game.boss_maxLife = maxLife;
			game.boss_life = life;
			int border_left = game.camera_left + 20000;
			int border_right = game.camera_right - 20000 - width;

			boolean out_left = false;
			boolean out_right = false;

			if (posX < border_left)
				out_left = true;
			if (posX > border_right)
				out_right = true;

			if (boss_pattern == 3 || boss_pattern == 4) {
			} else if (boss_pattern == 2) // 2nd pattern
			{
				y2 = posY + (height>>1) - player.posY + 15000;
				accel_x *= 2;
				accel_y *= 2;
				if (boss_fires_remaining == 0) {
					if (bot_fixedFire == 0) {
						x2 = posX - (border_right - 40000 + width);
						mx = 10000;
					} else {
						x2 = posX + width - (40000 + border_left);
						mx = -10000;
					}
				} else {
					accel_x *= 2;
					MAX_SPEED_X *= 2;
					if (bot_fixedFire == 0) {
						x2 = posX - (border_left - width * 2 - 40000);
						mx = 10000;
					} else {
						x2 = posX + width - (width * 2 + border_right + 40000);
						mx = -10000;
					}
					if (posX + width * 2 < player.posX) {
						bot_fixedFire = 1;
						boss_pattern = 0;
						curBullet = 22;
						return boss_ai();
					}
					if (posX - width * 2 > player.posX + player.width) {
						bot_fixedFire = 0;
						boss_pattern = 0;
						curBullet = 22;
						return boss_ai();
					}
				}
				my = 96 * 1024;
				if (abs(y2) < my) {
					boss_fires_remaining = -1;
				}
				do_fire = true;
			} else if (boss_pattern == 1) // 1st pattern
			{
				if (boss_fires_remaining == 0) {
					curBullet = 23;
					boss_pattern = 2;
					return boss_ai();
				}
				y2 = posY - game.camera_real_pos_y;
				if (bot_fixedFire == 0) {
					x2 = posX - (border_right - 80000 + width);
					mx = 10000;
				} else {
					x2 = posX + width - (border_left + 80000);
					mx = -10000;
				}

				my = 96 * 1024;
				if (ai_canFire)
					do_fire = true;
			} else if (boss_pattern == 0) // base pattern
			{
				if (posX < player.posX)
					bot_fixedFire = 1;
				else
					bot_fixedFire = 0;
				if (boss_fires_remaining == -1) {
					boss_fires_remaining = (byte) (1 + randAbs(6 - 1));
					boss_param1 = 20000 + randAbs(40000 - 20000);
				}
				if (boss_fires_remaining == 0) {
					boss_pattern = 1;
					return boss_ai();
				}
				y2 = posY - player.posY;
				if (bot_fixedFire == 0) {
					x2 = posX - (player.posX + player.width);
					mx = boss_param1;
				} else {
					x2 = posX + width - player.posX;
					mx = -boss_param1;
				}
				my = 96 * 1024;

				if (out_left)
					x2 = - boss_param1 - 5000;
				if (out_right)
					x2 = boss_param1 + 5000;
				if (abs(y2) < 48 * 1024) {
					curBullet = 21;
				} else {
					if (randAbs(2) == 1)
						curBullet = 23;
					else
						curBullet = 22;
				}

				if (ai_canFire)
					do_fire = true;
			}

			if (y2 < my)
				ay = accel_y;
			else if (y2 > my)
				ay = -accel_y;
			if (x2 < mx)
				ax = accel_x;
			else
				ax = -accel_x;
			if (ax > 0 && player.posX > posX + width) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}
			if (ax < 0 && player.posX + player.width < posX) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}

			player_xMove += ax;
			if (player_xMove < -MAX_SPEED_X)
				player_xMove = -MAX_SPEED_X;
			if (player_xMove > MAX_SPEED_X)
				player_xMove = MAX_SPEED_X;
			player_yMove += ay;
			if (player_yMove < -MAX_SPEED_Y)
				player_yMove = -MAX_SPEED_Y;
			if (player_yMove > MAX_SPEED_Y)
				player_yMove = MAX_SPEED_Y;

			jumpsLeft = 1;
			if (this.getActionID() != ventose && this.getActionID() != skill) {
				tick(player_xMove, player_yMove);
			} else {
				tick(0, 0);
			}

			if (isHit && OObjectTime - last_hitTime > hitDelay) {
				isHit = false;
				static_frame = 0;
			} else if (isHit) // hurt animation
				static_frame = 2;
			else if (weapon_status == 2 || weapon_status == 3)
				static_frame = 1;
			else {
				static_frame = 0; // idle
			}

			ai_canFire = dApprox_optim(x2, y2) < DISTANCE;

			if (facing != (byte) bot_fixedFire)
				setAction(this.getActionID(), (byte) bot_fixedFire, false, false);
			facing = (byte) bot_fixedFire;
			if (getDistanceTo(this, player) < 20000) {
				if (OObjectTime - curShakeDelay > 100L) {
					curShakeDelay = OObjectTime;
				}
			}

			if (do_fire) {
				ret = 32;
			}
		}
		else if (agent_type == 23)
		{
			game.boss_maxLife = maxLife;
			game.boss_life = life;
			int border_left = game.camera_left + 20000;
			int border_right = game.camera_right - 20000 - width;

			boolean out_left = false;
			boolean out_right = false;

			if (posX < border_left)
				out_left = true;
			if (posX > border_right)
				out_right = true;

			if (boss_pattern == 3 || boss_pattern == 4) {
			} else if (boss_pattern == 2) // 2nd pattern
			{
				// Type 23 keeps ventose running through pattern 2, which is why only skill freezes
				// its movement below.
				if (getActionID() != ventose && isActionOver)
				{
					 this.setAction(ventose, this.facing, true, true);
				}
				y2 = posY + (height>>1) - player.posY + 15000;
				accel_x *= 2;
				accel_y *= 2;
				if (boss_fires_remaining == 0) {
					if (bot_fixedFire == 0) {
						x2 = posX - (border_right - 40000 + width);
						mx = 10000;
					} else {
						x2 = posX + width - (40000 + border_left);
						mx = -10000;
					}
				} else {
					accel_x *= 2;
					MAX_SPEED_X *= 2;
					if (bot_fixedFire == 0) {
						x2 = posX - (border_left - width * 2 - 40000);
						mx = 10000;
					} else {
						x2 = posX + width - (width * 2 + border_right + 40000);
						mx = -10000;
					}
					// Type 23 leaves pattern 2 at the camera borders, not at the player.
					if (posX + width * 2 < border_left) {
						bot_fixedFire = 1;
						boss_pattern = 0;
						curBullet = 25;
						return boss_ai();
					}
					if (posX - width * 2 > border_right) {
						bot_fixedFire = 0;
						boss_pattern = 0;
						curBullet = 25;
						return boss_ai();
					}
				}
				my = 96 * 1024;
				if (abs(y2) < my) {
					boss_fires_remaining = -1;
				}
			} else if (boss_pattern == 1) // 1st pattern
			{
				if (boss_fires_remaining == 0) {
					curBullet = -1;
					boss_pattern = 2;
					return boss_ai();
				}
				y2 = posY - game.camera_real_pos_y;
				if (bot_fixedFire == 0) {
					x2 = posX - (border_right - 80000 + width);
					mx = 50;
				} else {
					x2 = posX + width - (border_left + 80000);
					mx = -50;
				}

				my = 96 * 1024;
				if (ai_canFire)
					do_fire = true;
			} else if (boss_pattern == 0) // base pattern
			{
				if (posX < player.posX)
					bot_fixedFire = 1;
				else
					bot_fixedFire = 0;
				if (boss_fires_remaining == -1) {
					boss_fires_remaining = (byte) (1 + randAbs(6 - 1));
					boss_param1 = 20000 + randAbs(40000 - 20000);
				}
				if (boss_fires_remaining == 0) {
					boss_pattern = 1;
					// Type 23 enters pattern 1 with 1 + randAbs(3) fires.
					boss_fires_remaining = (byte) (1 + randAbs(3));
					return boss_ai();
				}
				y2 = posY - player.posY;
				if (bot_fixedFire == 0) {
					x2 = posX - (player.posX + player.width);
					mx = boss_param1;
				} else {
					x2 = posX + width - player.posX;
					mx = -boss_param1;
				}
				my = 96 * 1024;

				if (out_left)
					x2 = - boss_param1 - 5000;
				if (out_right)
					x2 = boss_param1 + 5000;
				if (abs(y2) < 48 * 1024) {
					curBullet = 25;
				} else {
					curBullet = 25;
				}

				if (ai_canFire)
					do_fire = true;
			}

			if (y2 < my)
				ay = accel_y;
			else if (y2 > my)
				ay = -accel_y;
			if (x2 < mx)
				ax = accel_x;
			else
				ax = -accel_x;
			if (ax > 0 && player.posX > posX + width) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}
			if (ax < 0 && player.posX + player.width < posX) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}

			player_xMove += ax;
			if (player_xMove < -MAX_SPEED_X)
				player_xMove = -MAX_SPEED_X;
			if (player_xMove > MAX_SPEED_X)
				player_xMove = MAX_SPEED_X;
			player_yMove += ay;
			if (player_yMove < -MAX_SPEED_Y)
				player_yMove = -MAX_SPEED_Y;
			if (player_yMove > MAX_SPEED_Y)
				player_yMove = MAX_SPEED_Y;

			jumpsLeft = 1;
			if (this.getActionID() != skill) {
				tick(player_xMove, player_yMove);
			} else {
				tick(0, 0);
			}

			if (isHit && OObjectTime - last_hitTime > hitDelay) {
				isHit = false;
				static_frame = 0;
			} else if (isHit) // hurt animation
				static_frame = 2;
			else if (weapon_status == 2 || weapon_status == 3)
				static_frame = 1;
			else {
				static_frame = 0; // idle
			}

			ai_canFire = dApprox_optim(x2, y2) < DISTANCE;

			facing = (byte) bot_fixedFire;
			if (getDistanceTo(this, player) < 20000) {
				if (OObjectTime - curShakeDelay > 100L) {
					curShakeDelay = OObjectTime;
				}
			}

			if (do_fire) {
				ret = 32;
			}
		}

		else {
			game.boss_maxLife = maxLife;
			game.boss_life = life;
			facing = 0;
			// Frame 1 is used below a third of life. With maxLife 900, life must be below 300.
			if (isHit && OObjectTime - last_hitTime < hitDelay) {
				static_frame = 2;
			} else {
				if (OObjectTime - last_hitTime > hitDelay) {
					isHit = false;
				}
				static_frame = (byte) (life < maxLife / 3 ? 1 : 0);
			}

			boolean must_change = false;
			if (OObjectTime - lastAnimeTime > boss_param1) {
				lastAnimeTime = OObjectTime;
				must_change = true;
			}

			// Pattern 2 fires once, halfway through its duration. Zeroing the count stops a second
			// shot until must_change sets it back to 1.
			if (boss_pattern == 2 && OObjectTime - lastAnimeTime > (boss_param1 / 2)
					&& boss_fires_remaining > 0) {
				boss_fires_remaining = 0;
				ret = 32;
				return ret;
			} else {
			
			// A player within 16000 left of the boss, or anywhere to its right, resets the left
			// hand's attack time so that an idle left hand attacks on its next check.
			if (game.localPlayer.posX >= posX - 16000)
				game.boss_nextLeftAttack = 0;

			if(must_change)
			{
				boss_fires_remaining = 1;
				
				// Patterns 1 and 2 always return to 0. From 0, randAbs(3) == 0 picks 2 and any
				// other value picks 1.
				if (boss_pattern == 0 )
				{
				if (randAbs(3) == 0)
					boss_pattern = 2;
				else
					boss_pattern = 1;
				}
				else
					boss_pattern = 0;
				
				// The duration is a roll up to the maximum, raised to the minimum. A maximum of
				// 4000, a minimum of 1500 and a roll of 900 give 1500.
				boss_param1 = randAbs(MAITE_MAX_DURATIONS[boss_pattern]);
				int tmp  = MAITE_MIN_DURATIONS[boss_pattern];
				if(boss_param1 < tmp)
					boss_param1 = tmp;
			}
		}
		}
		
		return ret;
	}

}
