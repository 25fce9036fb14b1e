package com.galritra.rlsyxtq;

import java.util.Vector;

// This file shows part of the Agent class. This part handles weapon firing and
// timing, the special skill keys, the item and gear bags, and equipment changes.
// Members used here but declared elsewhere in the class:
//   public static int myEquipCount
//   public void updateEquipAttribute()
//   public boolean is_pressed(int key)
//   public int getInVectorID(int id)
public class Agent extends MovingObject {
	public static Skill skyDog; // 野狗出击
	public static Skill skyEye; // 三眼天目

	boolean is_num0, is_num9, is_num7, is_numsStar, is_numPound;
	/** weapon anchor offset x. */
	public byte weapon_anchor_x;
	/** weapon anchor offset y. */
	public byte weapon_anchor_y;

	/** drug bag. */
	public static Vector items = new Vector(0, 1);
	/** equipment bag. */
	public static Vector gear = new Vector(0, 1);

	/** current bullet type. */
	public byte curBullet;
	/** weapon shaking flag. */
	public boolean weapon_shake = true;
	/** current weapon. */
	public byte curWeapon = 0;
	/** last weapon. */
	public byte oldWeapon = 0;

	/** equipment currently worn, indexed by equipment type. */
	public static Equip[] myEquip = new Equip[myEquipCount];

	/** current weapon state. */
	public byte weapon_status = 0;
	/** weapon shake amplitude. */
	public int weapon_shake_amplitudeX;
	public int weapon_shake_amplitudeY;
	/** current ammo count. */
	public int curAmmo = -1;
	/** last ammo count. */
	public int oldAmmo = -1;
	/** current weapon shake offset x */
	public int weapon_shake_offsX;
	/** current weapon shake offset y */
	public int weapon_shake_offsY;
	/** enemy weapon animation frame, -1 when idle. */
	public int enemy_weapon_frame = -1;

	/** weapon frame list. */
	public byte[] weapon_frames_cur;
	public byte[] weapon_frames_post;
	/** remaining shots. */
	public long weapon_shoot_current;
	/** time of the last enemy weapon frame step. */
	public long enemy_weapon_time;
	public long curShakeDelay;

	public boolean weapon_must_wait;

	public long weapon_delay_curTime;
	public long weapon_delay_pre;

	public boolean useWalker;
	public byte agent_type;
	
	public void tickWeapon (final int input) {
		long time = OObjectTime;
		
		// Weapons 8 to 17 and 19 fire on a delayed animation: shoot() only sets the frame to 0,
		// and this block moves it on one step whenever more than 100 ms have passed. The bullet
		// leaves at a fixed frame, so starting from frame 0 it spawns after at least two steps
		// (more than 200 ms).
		if (curWeapon >= 8 && curWeapon <= 17 || curWeapon==19 ) {
			if (enemy_weapon_frame != -1) {
				if (time - enemy_weapon_time > 100) {
					enemy_weapon_time = time;
					enemy_weapon_frame++;
					if(curWeapon==19)
					{
						if (enemy_weapon_frame >= SATELLITE_SHOT.length) {
							enemy_weapon_frame = -1;
							
						}else
						{
							// Weapon 19 fires on the second-to-last SATELLITE_SHOT frame and goes
							// idle (-1) after the last one.
							if(enemy_weapon_frame == SATELLITE_SHOT.length - 2){
								doTheShoot();
							}
						}

					}
					else
					{
						// The other delayed weapons fire on frame 2 and go idle once the frame
						// reaches 4.
						if (enemy_weapon_frame >= 4) {
							enemy_weapon_frame = -1;
						}else
						{
							if(enemy_weapon_frame == 2){
								doTheShoot();

							}
						}
					}
				}
			}

		}
		// Key bits of input: 10, 11, 12, 13 and 14 set is_num7, is_num9, is_numsStar, is_num0 and
		// is_numPound. For example, input 0x2000 sets only is_num0.
		is_num0 = (input & (1 << 13)) != 0;
		is_num7 = (input & (1 << 10)) != 0;
		is_num9 = (input & (1 << 11)) != 0;
		is_numsStar = (input & (1 << 12)) != 0;
		is_numPound = (input & (1 << 14)) != 0;
		if (is_pressed(3)) {
			int id = getInVectorID(InGame.star_Accesskey);
			if (id != -1) {
				Drug gd = (Drug) items.elementAt(id);
				gd.use();
				if (gd.amount <= 0) {
					items.removeElementAt(id);
				}
			}
			DeviceUtils.inputBuffer = 0;
		}
		if (is_pressed(4)) {
			int id = getInVectorID(InGame.pound_Accesskey);
			if (id != -1) {
				Drug gd = (Drug) items.elementAt(id);
				gd.use();
				if (gd.amount <= 0) {
					items.removeElementAt(id);
				}
			}
			DeviceUtils.inputBuffer = 0;
		}
		boolean isSp;
		int Sp; 
		//此处进行天目券和野狗出击的使用检测
		Sp = skyDog.useMp;
		isSp = false;
		// If either sp slot holds 6, both skills cost 40% less MP, with integer division. A useMp
		// of 50 costs 30, and a useMp of 7 costs 7 - 2 = 5.
		for(int i=0; i<sp.length; i++)
		{
			if(sp[i] == 6)
			{
				isSp=true; break;
			}
		}
		if(isSp) Sp = Sp -Sp*40/100;

		//判断MP是否够；不够则提示
		if (is_pressed (0)&& skyDog.activate && MP <Sp) {
			game.setGameTip("法力不足!");
		}
		if (is_pressed (1)&& skyDog.activate && MP < Sp) {

			game.setGameTip("法力不足!");
		}

		// Casting needs the skill active, sensor 19 clear, the agent on the ground, no walker,
		// enough MP (or tutorial mode) and a full coolTime since useTime.
		if (is_pressed (0)&& skyDog.activate && !curAct_sensors[19] && (isOnGround) &&
				(MP >= Sp || InGame.tutorial_mode)
				&& !useWalker  && DeviceUtils.gameTime-skyDog.useTime>=skyDog.coolTime){//野狗出击

			System.out.println("Agent>>tickWeapon>>*键>>天犬破军---------------");
			weapon_anchor_x = 16;
			// Positions and sizes keep 10 fractional bits, so >> 10 gives whole pixels. For
			// example, posX 102400 is pixel 100.
			weapon_anchor_y = (byte)(-height >> 10);
			int newdefaultAnchor_x = weapon_shake_offsX + weapon_anchor_x;
			int newdefaultAnchor_y = weapon_shake_offsY + weapon_anchor_y ;
			int newdefaultAnchor_x1 = bullet_info[4+b_paras*1];
			int newdefaultAnchor_y1 = - bullet_info[5+b_paras*1];
			byte facing0;
			// Facing 0 mirrors the bullet_info x offset to the left of posX. Facing 1 adds the
			// sprite width, so the bullet starts past the right edge.
			if (facing == 0) { // → left
				newdefaultAnchor_x = - newdefaultAnchor_x1;
				facing0 = 0;
			} else { // → right
				newdefaultAnchor_x = (width  >> 10) + newdefaultAnchor_x1;
				facing0 = 1;
			}
			newdefaultAnchor_x+=(posX >> 10);
			newdefaultAnchor_y = newdefaultAnchor_y1+(posY  >> 10);
			if (skyDog.activate) {
				// In tutorial mode no MP is spent and the cooldown does not restart.
				if(!InGame.tutorial_mode) {
					MP -= Sp;
					skyDog.useTime=DeviceUtils.gameTime;
				}
				setnstrue(15);
				// 添加攻击
				setnstrue(19);
				actTime = 5000;
				actStartTime = OObjectTime;	
				createBullet (this, game, (byte)1, newdefaultAnchor_x, newdefaultAnchor_y, facing0);
			}
			DeviceUtils.inputBuffer = 0;
		}

		Sp = skyEye.useMp;
		if(isSp) Sp = Sp -Sp*40/100;

		if (is_pressed (1)) {
			System.out.println("tickWeapon>>>按键#键");
		}
		if (is_pressed (1)&& skyEye.activate && !curAct_sensors[18] && (isOnGround) &&
				(MP >=skyEye.useMp || InGame.tutorial_mode)
				&& !useWalker && DeviceUtils.gameTime-skyEye.useTime>=skyEye.coolTime){//三眼天目

			System.out.println("Agent>>tickWeapon>>#键>>三眼天目---------------");
			if(isUseAni){
				if(!InGame.tutorial_mode) {
					MP -= skyEye.useMp;
					skyEye.useTime=DeviceUtils.gameTime;
				}

				setnstrue(15);
				// 添加攻击
				setnstrue(18);
				actTime = 5000;
				actStartTime = OObjectTime;	
				int newdefaultAnchor_x = weapon_shake_offsX + weapon_anchor_x;
				int newdefaultAnchor_y = weapon_shake_offsY + weapon_anchor_y +50;
				int newdefaultAnchor_x1 = bullet_info[4+b_paras*2];
				int newdefaultAnchor_y1 = - bullet_info[5+b_paras*2];
				byte facing0;
				if (facing == 0) { // → left
					newdefaultAnchor_x = - newdefaultAnchor_x1;
					facing0 = 0;
				} else { // → right
					newdefaultAnchor_x = (width  >> 10) + newdefaultAnchor_x1;
					facing0 = 1;
				}
				newdefaultAnchor_x+=(posX >> 10);
				newdefaultAnchor_y = newdefaultAnchor_y1+(posY  >> 10);
			    createBullet (this, game, (byte)2, newdefaultAnchor_x, newdefaultAnchor_y, facing0);
			}
			DeviceUtils.inputBuffer = 0;
		}
		// Bit 5 is the attack key. On release, firing state 2 becomes 3 and plays the post frames.
		// State 0 returns early, so the shake offsets stay unchanged.
		if ((input & (1 << 5)) == 0) {
			// 未按攻击键
			if (weapon_status == 2) {
				weapon_status = 3;
				weapon_delay_curTime = OObjectTime;
				weapon_frames_cur = weapon_frames_post;
			} else if (weapon_status == 0) {
				weapon_must_wait = false;
				return;
			}
		} else { // 按下攻击键
			
			if (!getcurs(12)) {
				setnstrue(15);// 设置攻击状态							
			}

			if (isUseAni) {
				// 地面攻击
				if (isOnGround && !curAct_sensors[12]) {
					if (getActionID() >= att_trick_start
							&& getActionID() <= att_trick_end && life > 0) {
						setnstrue(15);
												
						// 如果连击不完整
						if (!isAttCombo && att_trick_start==att_trick_end)//单招
						{
							att_trick=att_trick_start;
						}			
						else if(!isAttCombo && att_trick!=att_trick_end)//连击
						{
							isAttCombo = true;
						}
						else// 如果连击已经完整，则再重置
						{			
								// A gap of COMBO_TICK_TIME or more since lastComboTime resets
								// comboNum to 0.
								if((OObjectTime - lastComboTime) >= COMBO_TICK_TIME)
								{
									comboNum=0;
								}
								
								if (isAttCombo && isActionOver) {
									// With comboNum 0 and the move at att_trick_start + 4, the
									// chain restarts. Otherwise it goes to the next move and wraps
									// from att_trick_end to att_trick_start.
									if (comboNum == 0 && att_trick == att_trick_start+4)
									{
										att_trick=att_trick_start;
									}
									else
										att_trick = att_trick < att_trick_end ? (byte) (att_trick + 1)
												: (byte)att_trick_start;
									isAttCombo = false;
								
								}	
								else if (isActionOver && (getActionID() > att_trick_start && getActionID() <= att_trick_end))
								{
									att_trick = att_trick < att_trick_end ? (byte) (att_trick) :
										(byte)att_trick_start;	
								}								
						}
						
						// Only the local player finishing the last move of the chain gets here. An
						// r of 3 or less sets state 17.
						if (this == game.localPlayer && att_trick == att_trick_end
								&& isActionOver) {
							// 第九招方案机率
							int r = rand(1, 10);
							if (InGame.tutorial_mode) {
								// When is_zd is set in the tutorial, r is forced to 1 so state 17
								// always follows, and the tutorial ends with its event queued.
								if (InGame.is_zd) {
									r = 1;
									InGame.is_zd = false;
									game.story_panel_height = 0;
									InGame.tutorial_mode = false;
									InGame.tutorial_curindex = 0;

									game.jiaoc_time = 0;

									DeviceUtils.inputBuffer = 0;
									game.queueEvent(game.tutorial_event);
									game.tutorial_event = -1;
								}
								
							}
							
							System.out.println("第九招方案机率-------------------" + r);
							if(r <= 3) {
								setnstrue(17);
							}
							// The modulo keeps explode at 0 or 1 before the increment, so the two
							// effect sounds alternate.
							explode = (byte)(explode % 2);
							GameStage.deviceScreen.effMusic[2][explode].bass_start_k();
							explode++;
							// Returning here skips the shake update for this tick.
							return;
						}
					} else if (getActionID() < 2) {
						if (this != game.localPlayer) {
							return;
						}
					}
				}

				else if (!getcurs(12)) { // 空中攻击
					if (!isGravityApplicable) {
						if(agent_type==44)
						{
							if(isActionOver)//落下动作最后一帧
							{
								setnstrue(15);// 设置攻击状态
							}
						}
						else if(agent_type==47)// 设置攻击状态
						{
							if(isActionOver)//落下动作最后一帧
								setAction(att_trick+curBullet-21,facing,false,false);
						}
						else if(agent_type==23)
						{
							 //    是否播放完	       //主角在地上
							if(isActionOver && game.localPlayer.isOnGround)
							{
								if(curBullet == 25){
									setAction(skill,facing,false,false);
								} else {
									setAction(att_trick,facing,false,false);
								}
							}
						}
						else {							
							setnstrue(15);// 设置攻击状态	
						}
											
					} else {
						setnstrue(15);// 设置攻击状态
					}
				}
			}

		}
		// 武器抖动偏移
		if (weapon_shake) {
			if (weapon_status == 2) {
				curShakeDelay = time;
				if (weapon_shake_amplitudeX != 0) {
					weapon_shake_offsX = randAbs(weapon_shake_amplitudeX);
				}
				if (weapon_shake_amplitudeY != 0) {
					weapon_shake_offsY = rand(weapon_shake_amplitudeY);
				}
			} else {
				weapon_shake_offsY = 0;
				weapon_shake_offsX = 0;
			}
		}
	}

	public void upgrade(int tempE) {
		// RANK never goes above MAX_RANK. When it is clamped, no attributes are updated and life
		// and MP are not refilled. Landing exactly on MAX_RANK still refills them.
		RANK += tempE;
		if (RANK > MAX_RANK)
			RANK = MAX_RANK;
		else {				
				System.out.println("MovingObject.RANK>>>>"+RANK);		
				updateEquipAttribute();	
				
				life = maxLife;
				MP= MAX_MP;
				DeviceUtils.inputBuffer = 0;
		}			
	}

	public void changeWeapon(int direction) {
		return;
	}

	public boolean shoot() {
		boolean res = false;
		// A shot is spent only while weapon_shoot_current is nonzero. A curAmmo of -1 is never
		// decremented.
		if (weapon_shoot_current != 0) {
			if (curAmmo != -1) {
				curAmmo--;
			}
			weapon_shoot_current--;
			if (curWeapon >= 8 && curWeapon <= 17 || curWeapon==19) {
				// If the firing animation is already running, the shot is still counted but the
				// animation is not restarted.
				if (enemy_weapon_frame == -1) {
					enemy_weapon_frame = 0;
					enemy_weapon_time = OObjectTime;
					res = true;
				} else {
					res = true;
				}
			} else {
				doTheShoot();
				res = true;

			}

		}
		return res;
	}

	public void doTheShoot() {
		System.out.println("shoot>>weapon_shoot_current:"+ weapon_shoot_current);

		int newdefaultAnchor_x = weapon_shake_offsX + weapon_anchor_x;	
		int newdefaultAnchor_y = weapon_shake_offsY + weapon_anchor_y;
		if( curWeapon < DeviceImage.ANI_BULLET_NAME.length){
			// bullet_info holds b_paras entries per weapon. Entries 4 and 5 are the x and y
			// offsets, and y is negated so positive values point up.
			newdefaultAnchor_x = weapon_shake_offsX + bullet_info[4+b_paras*curWeapon];
			newdefaultAnchor_y = weapon_shake_offsY - bullet_info[5+b_paras*curWeapon];
		}	
		
		final byte facing0;
		if (facing == 0) { // → left
			newdefaultAnchor_x = - newdefaultAnchor_x;
			facing0 = 0;
		} else { // → right
			facing0 = 1;
		}
		newdefaultAnchor_x += (posX >> 10);
		newdefaultAnchor_y +=  (posY  >> 10);
		
		if (curWeapon == 19) {
			// Weapon 19 ignores facing. It spawns at the right edge plus weapon_anchor_x and
			// always passes facing 0.
			createBullet(this, game, lut_bullets[curWeapon], (posX + width >> 10) + weapon_anchor_x, newdefaultAnchor_y, 0);
		}else if (this == game.localPlayer) { // 玩家本身.
			// The local player only fires with curAniWeapon 10 and in the three listed actions.
			// Any other action returns without a bullet, after shoot() has already counted the
			// shot.
			if (curAniWeapon == 10) {
				if (getActionID() == squat_att) {
					weapon_anchor_y = 20; // 下蹲攻击时子弹的位置
				} else if (getActionID() == jump_att) {
					weapon_anchor_y = 41;
				} else if (getActionID() == att_trick) {
					weapon_anchor_y = 32;
				} else {
					return;
				}
									
				int newdefaultAnchor_x1 = weapon_shake_offsX + weapon_anchor_x;	
				int newdefaultAnchor_y1 = weapon_shake_offsY + weapon_anchor_y;
				byte Bulletfacing;
				if (facing == 0) { // → left
					newdefaultAnchor_x1 = - newdefaultAnchor_x1;
					// Here the bullet facing is the reverse of facing, unlike facing0 above.
					Bulletfacing = 1;
				} else { // → right
					newdefaultAnchor_x1 += (width  >> 10);
					Bulletfacing = 0;
				}
				newdefaultAnchor_x1 += (posX >> 10);
				newdefaultAnchor_y1 +=  (posY  >> 10);				
				createBullet (this, game, (byte)1, newdefaultAnchor_x1, newdefaultAnchor_y1, Bulletfacing);
			}
		} else if (this == game.boss_toilet) {
			if(curBullet == 23){
				// The loop runs for i = -1 and 0, making four bullets. Their last two numbers are
				// (-5,0), (5,0), (0,-5) and (0,5).
				for(int i= -1; i < 1;i++ ){
					createBullet (this, game, (byte)21, (int)(posX >> 10), (int)(posY >> 10), i*5, ((Math.abs(i)-1)*5), facing0);
					createBullet (this, game, (byte)21, (int)(posX >> 10), (int)(posY >> 10), (-i)*5, ((1-Math.abs(i))*5), facing0);
				}
				return;
			}
					
			if(curBullet!=-1)
			{	
				//分配弹体序号
				createBullet(this, game, curBullet, newdefaultAnchor_x, newdefaultAnchor_y, facing0);
			}
		}
		else if(this != game.localPlayer){			
			System.out.println("doTheShoot>>curWeapon ------- " + curWeapon);	
			//分配弹体序号
			createBullet(this, game, curWeapon, newdefaultAnchor_x, newdefaultAnchor_y, facing0);	
		}
	}

	/**
	 * 改变当前武器，并设置弹药数.
	 * 
	 * @param newWeapon
	 *            新武器.
	 * @param addeffectNum
	 *            弹药数.
	 */
	public void newWeapon(byte newWeapon, int addeffectNum) {
		
		// oldWeapon is always set to 1, and the shot count is reloaded from weapon_delay_pre.
		oldWeapon = 1;
		curWeapon = newWeapon;
		oldAmmo = -1;
		curAmmo = addeffectNum;
		weapon_status = 0;		
		weapon_delay_curTime = OObjectTime;
		weapon_shake_offsY = 0;
		weapon_shake_offsX = 0;
		weapon_frames_cur = null;
		weapon_shoot_current = weapon_delay_pre;
		weapon_must_wait = false;
	}

	/**
	 * A drug stacks onto an entry with the same id up to 99. If it would pass 99, the stack is set
	 * to 99 and the rest (for example 95 + 10 leaves 6) is added as a new entry, but only while
	 * the bag has fewer than 25 entries. Otherwise only the log is written.
	 */
	public static void addGoods(final byte static_frame, final byte num) {
		Drug g = new Drug(static_frame, num);
		if (items.size() != 0) {
			for (int i = 0; i < items.size(); i++) {

				Drug gs = (Drug)items.elementAt(i);
				if(gs.id == g.id) {
					if(gs.amount + num <= 99) {

						gs.addNum(num);
						if (gs.id == InGame.pound_Accesskey) {
							InGame.pound_num = gs.amount;
						}
						if (gs.id == InGame.star_Accesskey) {
							InGame.star_num = gs.amount;
						}
						return;
					} else {
						g.setAmount((byte) (gs.amount + num-99));
						gs.setAmount((byte)99);
					}

				}
			}
			if(items.size() >= 25 ) {

				createLog("药品背包已满！", -1);
			} else {
				items.addElement(g);
			}

		} else {
			items.addElement(g);
			if (g.id == InGame.pound_Accesskey) {
				InGame.pound_num = g.amount;
			}
			if (g.id == InGame.star_Accesskey) {
				InGame.star_num = g.amount;
			}	
		}
		
	}

	public void addGear (final byte id,final int num) {

		// Each of the num pieces is a separate Equip and is checked against the 20-slot limit on
		// its own.
		for(int i = 0 ; i < num; i++) {
			Equip g = new Equip(id);
			addGear (g) ;
		}
	}
	//只负责添加到装备背包，并不对原本穿戴装备做操作
	public void addGear (Equip g) {
		if(gear.size() >= 20) {

			createLog("装备背包已满！", -1);
		} else {
			gear.addElement(g);
		}		
	}

	public void updateMyEquip (Equip e) {		
		// Attributes are applied before the piece takes slot e.type, replacing whatever was there.
		e.updateAttribute(this, true);
		myEquip[e.type] =  e;
		updateEquipAttribute();

		System.out.println("updateMyEquip>>equipId:"+e.id+"//"+e.rank);		
	
	}
	//只做穿戴赋值
	public static void addMyEquip (  Equip e) {	
		myEquip[e.type] = e;
		System.out.println("addMyEquip>>equipId:"+e.id+"//"+e.rank);
	}

	public void removeMyEquip (Equip e) {
		myEquip[e.type] = null;			
		updateEquipAttribute();	
		System.out.println("removeMyEquip>>equipId:"+e.id+"//"+e.rank);		

	}
	public void updateMyEquipByGear  (final byte id, boolean down) {	
		// When down is set, id is the worn slot. A new Equip with the same id goes to the bag and
		// the slot is cleared. Otherwise id is a bag index, and the piece worn in that type slot
		// is moved to the bag before the swap.
		if (down) {
			Equip gs = myEquip[id];
			addGear(gs.id,1);
			removeMyEquip (gs);
		}else{
			Equip gs = (Equip)gear.elementAt(id);
			if (myEquip[gs.type] != null) {	
				addGear( myEquip[gs.type]);}
			updateMyEquip (gs);
			gear.removeElementAt(id);

		}
	}

	
	/**
	 * Slot 5 feeds sp[0] and slot 4 feeds sp[1]. sp 1 adds 20% defense (50 becomes 60), sp 2 adds
	 * 20% to both attack bounds, sp 5 sets the discount to 8, and sp 6 is the MP discount in
	 * tickWeapon.
	 */
	public static void updateSpAttribute() {
				Equip equip;
				sp[0] = sp[1] = -1;
				equip = myEquip[5];
				if (equip != null)
					if (equip.sp >= 0)
						sp[0] = equip.sp;
				equip = myEquip[4];
				if (equip != null)
					if (equip.sp >= 0)
						sp[1] = equip.sp;
				System.out.println(game.localPlayer+"<<<<<<<<<<<<game.localPlayer");
				for (int i = 0; i < sp.length; i++) {
					final int s = sp[i];
					switch (s) {
					case 1:game.localPlayer.def =(short) (game.localPlayer. def + game.localPlayer. def * 20 / 100);
						break;
					case 2:
						game.localPlayer.att_power_low =(short) (game.localPlayer. att_power_low + game.localPlayer.att_power_low * 20 / 100);
						game.localPlayer.att_power_high = (short) (game.localPlayer. att_power_high + game.localPlayer.att_power_high * 20 / 100);
						break;
					case 5:
						GoodsApi.discount = 8;
						break;
					}
				}				
			}
	
	
	public void removeGoods(final byte static_frame,final byte num) {		
		// static_frame is an index into items. The star and pound shortcut counts follow the
		// amount, and drop to 0 when the entry is removed.
		GoodsApi gs = (GoodsApi)(items.elementAt(static_frame)); // 目标位置物品。
		gs.amount -= num;
		if(gs.amount <= 0)
		{
			if (gs.id == InGame.pound_Accesskey) {
				InGame.pound_num = 0;
			}
			if (gs.id == InGame.star_Accesskey) {
				InGame.star_num = 0;
			}
			items.removeElement(gs);	
		} else {
			if (gs.id == InGame.pound_Accesskey) {
				InGame.pound_num = gs.amount;
			}
			if (gs.id == InGame.star_Accesskey) {
				InGame.star_num = gs.amount;
			}
		}

		
	}
	
	public void removeGear (final byte static_frame,final byte num) {				
		// static_frame is an index into gear. The entry is removed once its amount reaches 0.
		GoodsApi gs = (GoodsApi)(gear.elementAt(static_frame)); // 目标位置装备。
		gs.amount -= num;
		if(gs.amount <= 0)
		{
			gear.removeElement(gs);
		}

		
	}
	
	
}
