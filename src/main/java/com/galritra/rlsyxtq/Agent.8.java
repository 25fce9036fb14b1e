package com.galritra.rlsyxtq;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// This file is an excerpt of the Agent class. It covers animation direction changes,
// state and action selection, walker setup and teardown, equipment stat updates,
// collision checks, and weapon drawing. Members used here but declared in other parts:
//   public static int myEquipCount
//   public void sm_set(byte newMode)
//   public void bot_assign_enemy(Agent enemy)
//   public void newWeapon(byte weapon, int ammo)
//   public static void updateSpAttribute()
public class Agent extends MovingObject {
  
    
    public boolean isIndizzy;
    
    public static Vector items = new Vector(0, 1);
	public static Vector weapons = new Vector(0, 1);
	 // 全局变量，存放玩家装备
    public static Equip[] myEquip = new Equip[myEquipCount];
    
    // 分数
	public static  long prevScore = -1;

	public static int prevLife   = -1;

	public static int prevWeapon = -1;

	public static int prevLifes  = -1;

	 public static boolean player_useWalker, updateHud ;

	 public static int xhdz_id = 0;
	 public static int xhdz_time = 0;

	  boolean is_num0;
	  boolean is_num7;
	  boolean is_num9;
	  boolean is_numPound;
		  boolean is_numsStar;
 
    public int lives;

	 public byte type = 0;

	 public byte[] weapon_frames_cur;
	 
    public int weapon_shake_offsX;
    public int weapon_shake_offsY;
   
	  public int enemy_weapon_frame = -1;
    public byte curWeapon = 0;
    public byte oldWeapon = 0;
    public byte weapon_status = 0;

 	public int curAmmo = -1;
 	public int oldAmmo = -1;

    byte curActGrade = 0;
    public byte agent_type;
     public byte agent_behaviour;  
	 
    public int player_yMove;
 public int bot_fixedFire;
      public byte weapon_anchor_x;
	  public byte weapon_anchor_y;

  	public boolean showWeapon=true;

 
  	public byte special_mode;
	   public boolean useWalker;
	   public int player_xMove;

	   private void aniChangeDirProcess() {
  	/******************************************************************************************************************
	            * 这里实现的是当人物移动方向改变时，重新设置一次跑动动画。
	            *****************************************************************************************************************/
	           if (this == game.localPlayer) {
	               if (!useWalker) { // 是否使用坐骑
	                   if (getActionID() == cg_stand)//待机
	                       setAction(cg_walk, facing, true, true); //行走
	                   else if (getActionID() == cg_walk)//行走
	                   {
	                   } else if (getActionID() == stand || getActionID()==squat || getActionID() == stop_run) //站立
	                   {
	                       
	                           // ready_run does not loop, and the branch below switches to run
	                           // once it ends.
	                           setAction(ready_run, facing, true, false); //准备跑步
	                   } else if (getActionID() == ready_run && isActionOver)//准备跑步
	                   {
	                           setAction(run, facing, true, true);
	                   } else if (isActionOver)//跑步
	                   {
	                           setAction(run, facing, true, true);
	                   }
	               } else {
	                   // While mounted, the local player only ever runs.
	                   if (getActionID() != run) {
	                           setAction(run, facing, true, true);
	                   }
	               }
	               
	           } else 
	           if(agent_type==39)
	           {
	        	   if( InGame.selectedLevel>=12 && !game.story_mode){
	                   if (getActionID() == stand)//待机
	                   {
	                	   // Facing is 1 when the agent is left of the local player, so it turns
	                	   // toward the player before choosing between walking and running at
	                	   // random.
	                	   if ( posX < game.localPlayer.posX )
                           {
                               facing = 1;
                           }
                           else
                           {
                               facing = 0;
                           }
	                    	if( randAbs(2)==1) 
	                           setAction(cg_walk, facing, true, true);
	                    	else
	                    		setAction(ready_run, facing, true, true);
	                         
	                   } else if (getActionID() == ready_run && isActionOver)//准备跑步
	                   {
	                           setAction(run, facing, true, true);
	                   } 
	                   else if(getActionID() == run || getActionID() == cg_walk)
	                   {
	                   
	                   }
	                   else if (isActionOver)//跑步
	                   {
	                		if ( posX < game.localPlayer.posX )
	                        {
	                            facing = 1;
	                        }
	                        else
	                        {
	                            facing = 0;
	                        }
	                 	   if( randAbs(2)==1) 
	                            setAction(cg_walk, facing, true, true);
	                     	else
	                     		setAction(ready_run, facing, true, true);
	                    
	                           // isIndizzy is cleared whenever a finished action is replaced here.
	                           isIndizzy = false;
	                   }
	               }else if (getActionID() == stand)//待机
                   {
                           setAction(cg_walk, facing, true, true);
                   }
	           }else
	           if ( agent_type == 0 )
	            {
	                if ( isActionOver )
	                    setAction( run, facing, false, true );
	            } 
	            else
	            if ( getActionID() == ground||getActionID()==cg_hujia ) 
	            {
	            	
	            }
	            else
	            {
	               
	                    setAction(run, facing, true, true);
	                
	            }
	        }


	   /*********************************************************************************************************************************
	    * 本方法实现 不同状态（crouched,grounded...）下，会使人物动作切换的部分代码，根据按键等不同而选取相应动画。
	    *****************************************************************************************************************/
	  
		public  void ExecuteOneStateTrue(int sensorsId) {

			// A fresh array is built on each call, so only sensorsId is raised; it must be below
			// amountOfState.
			newAct_sensors = new boolean[this.amountOfState];

			newAct_sensors[sensorsId] = true;

			// The rigidity time is stamped only when rigidity starts, so repeated calls do not
			// move it forward.
			if (getnews(12) && (!RIGIDITY)) {
				RIGIDITY = true;
				lastRigidityTime = OObjectTime;
			}
			
				// 设置他的行动序列
				changeState(0);
		}



	  
	   public void changeState(int keys) {
		 
	  	 // A key mask of zero or below counts as idle, so ExecuteOneStateTrue, which passes 0,
	  	 // always raises sensor 2.
	  	 newAct_sensors[2] = ((keys <= 0) ? true : false);
	      // Left is bit 0x8 or 0x100 and right is bit 0x10 or 0x200; either one raises both
	      // sensors 3 and 4.
	      final boolean left=(keys&0x108)!=0;
		final boolean right=(keys&0x210)!=0;
	       
	        newAct_sensors[3] = left || right;
	        newAct_sensors[4] = left || right;
	        newAct_sensors[7] = (((keys & 4) != 0) ? true : false);

	        // With gravity, exactly one of sensors 0 and 1 is set; without gravity the agent
	        // always counts as grounded.
	        if (isGravityApplicable) {
	            newAct_sensors[1] = (((isOnGround) ? false : true));
	            newAct_sensors[0] = !(newAct_sensors[1]);
	        } else {
	            newAct_sensors[1] = (false);
	            newAct_sensors[0] = (true);
	        }
	  	
	        byte[] acts;
	        boolean force, needloop;
	        int new_act;

	        	 // A live local player who is airborne, not rising and done with the current
	        	 // action switches to the falling animation and skips action selection for this
	        	 // call.
	        	 if(this==game.localPlayer && life>0 && newAct_sensors[1] &&  !newAct_sensors[15]&&  speedY<=0 && isActionOver)
		        	{
		        		 setAction(falling, facing, false, true);
		        	}
		        	else{
	         // Any horizontal input cancels sensor 15.
	         if (newAct_sensors[3])
	             newAct_sensors[15] = false;

	         if (life <= 0) setnstrue(11);//血量低于0时 死亡条件

	         if (getnews(13)) setnstrue(12);

	        if (getnews(12)) isAttCombo = false;//停滞时不是combo阶段

	        	// 如果是在地面 并且按下某个快捷键 就执行某个动作
	            if (this == game.localPlayer) {
	                if (isOnGround) {
	                	if (getcurs(1))
	                    {
	                        setnstrue(8);
	                    }
	                    else if (getnews(2) && getcurs(4))
	                    {
	                        setnstrue(5);
	                    }
	                	
	                }
	            } 

	         
	         acts = getActIDBySensors(newAct_sensors);
	         new_act = acts[0];
	         force = (acts[1] == 1 ? true : false);
	         needloop = (acts[2] == 1 ? true : false);

	         // While sensor 15 is raised, any chosen action up to att_trick_end becomes the
	         // current trick step; outside the trick range the step resets to att_trick_start.
	         if (this == game.localPlayer && newAct_sensors[15] && new_act <= att_trick_end) {
	        	 new_act = att_trick;
	        	
	         } else if (this == game.localPlayer && (getActionID() > att_trick_end || getActionID() < att_trick_start)) att_trick = att_trick_start;

	         // While an action lockout (actTime) runs, bye and tickKey stay false; once more than
	         // actTime has passed, both clear and the lockout ends.
	         boolean bye = true;
	         if (actTime > 0) {
	             bye = false;
	             tickKey = false;
	             if (OObjectTime - actStartTime > actTime) {
	                 bye = true;
	                 actTime = 0;
	                 tickKey = true;
	             }
	         }

	         final boolean fk = ((life > 0 && speedX != 0) ? true : false);
	         // A new action may replace the current one if the agent is alive and moving sideways,
	         // if its grade is not below the current grade, or if the current action is over and
	         // no lockout is running.
	         if (fk ||  acts[3] >= curActGrade || (isActionOver && bye)) {
	             if (getActionID() != new_act) {
	            	 
	                 // With xhdz_id at 1, action 16 is replaced by 0 and the sequence moves to 2.
	                 // In state 2, each change is forced to 0; on the fourth such change xhdz_time
	                 // passes 3 and the sequence moves to 3. These counters are static and shared
	                 // by all agents.
	                 if(this == game.localPlayer && new_act==16 && xhdz_id==1)
	                 {
	                 	new_act=0;
	                 	xhdz_id=2;
	                 }
	                 else if(this == game.localPlayer && xhdz_id==2)
	                 {
	                 	new_act=0;
	                 	xhdz_time++;
	                 	if(xhdz_time>3)
	                 	{
	                 		xhdz_time=0;
	                 		xhdz_id=3;
	                 	}
	                 }
	                 setAction(new_act, facing, force, needloop);
	                 curActGrade = acts[3];
	                 
	                 // This stores the same array as newAct_sensors, not a copy.
	                 curAct_sensors = newAct_sensors;
	                 if (this == game.localPlayer && getActionID() == new_act && getActionID() >= att_trick_start && getActionID() <= att_trick_end)//攻击动作效果音乐
	                 {
	                     // Taking explode mod 2 before indexing makes the two attack sounds
	                     // alternate.
	                     explode %= 2;
	                     GameStage.deviceScreen.effMusic[0][explode].bass_start_k();
	                     explode++;
	                 }
	                 
	             	
	             }

	         }
	     }

	  }

	   public static void copyArr1ToArr2(boolean arr1[], boolean arr2[]) {
	       // The copy is made only when the lengths match; otherwise arr2 is left unchanged.
	       if (arr2.length == arr1.length)
	           for (int i = 0; i < arr1.length; i++)
	               arr2[i] = arr1[i];
	   }
	   

	    public void resetPlayer() {
		  	
		  	 // The player respawns facing away from the last hit: hit_facing 0 gives facing 1, and
		  	 // any other value gives 0.
		  	 facing=(hit_facing==0?(byte) 1:0);
	        cur_frm = myFrames[facing == 0 ? 0 : 1];
	        curFrame = 0;
	        isAnimated = true;

	        agent_behaviour = 0;
	        life = maxLife;
	        isHittable = true;
	        // An empty saved clip falls back to weapon 0 with ammo -1.
	        if (oldAmmo == 0) {
	            newWeapon((byte) 0, -1);
	        } else {
	            newWeapon(oldWeapon, oldAmmo);
	        }
	        speedY = speedX = 0;

	  		 walker_free();
	        sm_set((byte) 2);

	        if (this == game.localPlayer) {
	            game.bullet_time_a = 0;
	        }

	        if ((type == 3)) {
	            bot_assign_enemy(null);
	        }
	    }
	    
	  /**
	   * The weapon and ammo are saved into game before newWeapon(6, 50) overwrites curWeapon and
	   * curAmmo.
	   */
	  public void walker_init() {


	      	DeviceImage.res_load(DeviceImage.SGFX_PLAYER_MOUNT);
	      useWalker = true;
	       width2 =width >> 1;

	      player_xMove = 5000;
	      
	      player_yMove = 14000;
	      map_head = player_map_head2;
	      static_frame = 0;
	      att_power_low = MovingObject.RANK * 20;
	      isAnimated = false;
	      if (resList == null) {
	          isUseAni = true;
	          resList=DeviceImage.SGFX_PLAYER_MOUNT;
	      }
	      else {
	      	
	      	   resList=DeviceImage.SGFX_PLAYER_MOUNT;
	      }
	      initAniSprites(4);
	      
	      setAction(stand, facing, true, true);
	      
	      head_offsets = player_head_offsets_11;
	      if( frame==2 )
	          head_offsets = player_head_offsets_33;
	      initFrames((byte) 31);

	      cur_frm = myFrames[1];
	      curFrame = 0;
	      anime_delay = 70;

	      weapon_anchor_y = 27;
	      game.walker_oldWeapon = curWeapon;
	      game.walker_oldAmmo = curAmmo;

	      newWeapon((byte) 6, 50);

	      // Sizes are in 1/1024 pixel units: 23552 >> 10 is 23 px wide and 20480 >> 10 is 20 px
	      // high. width2 must be recomputed after this.
	      width = 23552;
	      height = 20480;
	      width2 = width >> 1;

	      addOffsetY = -5;
	      player_useWalker = true;
	  }

	  public void walker_free() {
		 useWalker=false;
	      // players_characteristics holds 4 entries per frame, and entry 1 is the horizontal
	      // speed. For example, frame 2 reads index 9. Cases 3 and 4 override it with 1500.
	      player_xMove = players_characteristics[frame * 4 + 1];
	      player_yMove	= 16500;
	      width2 = width >> 1;
	      static_frame = 0;
	     
	      if (InGame.LEVEL_MODE == 1) {
	          frm_body = (TEAM == 0 ? DeviceImage.body_blue : DeviceImage.body_red);
	      }
	     
	      head_offsets = player_head_offsets_1;

	     act_effect = act_effects[frame	];

	      switch (frame) {
	          case 0:

	              // weapons is static, so this clears it for every agent.
	              weapons=null;
	              
	              isUseAni = true;
	              // Only the first frame-0 agent becomes the local player.
	              if(game.localPlayer==null)
	              game.localPlayer = this;
				  System.out.println("\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
				  updateEquipAttribute();
	              life=maxLife;
	              MP=MAX_MP;
	              initAniSprites(0);
	              		
	              		falling = 26;
	              
	              break;
	          case 1:
	        	  isUseAni = true;
	              resList=DeviceImage.SGFX_SGB;
	              
	              initAniSprites(8);
	              setAction(stand, facing, true, true);
	              
	              break;
	          case 2:
	              isUseAni = true;
	              resList=DeviceImage.SGFX_KING;
	              
	              initAniSprites(16);
	              setAction(stand, facing, true, true);
	              		
	              break;
	          case 3:
	        	  DeviceImage.res_load(DeviceImage.SGFX_JZY_WALK);
	              facing=0;
	              
	              isUseAni = true;
	              resList=DeviceImage.SGFX_JZY_WALK;

	              initAniSprites(15);
	              setAction(stand, facing, true, true);
	              head_offsets = player_head_offsets_3;
	              player_xMove=1500;
	              break;
	          case 4:
	        	  DeviceImage.res_load(DeviceImage.SGFX_TXS);
	        	  // This needs game.localPlayer to be set already.
	        	  facing=game.localPlayer.facing;
	              isUseAni = true;
	              resList=DeviceImage.SGFX_TXS;

	              initAniSprites(6);
	              setAction(1, facing, true, false);
	              
	              player_xMove=1500;
	              break;
	          default:
	              break;
	      }



	      map_head = player_map_head;

	      initFrames((byte) 32);

	      cur_frm = myFrames[1];
	      curFrame = 0;
	      anime_delay = 70;

	      weapon_anchor_y = 32;

	      width = 23552;
	      // The walker-free body is 40 px high (40960 >> 10), twice the height of the mounted
	      // body.
	      height = 40960;
	      width2 = width >> 1;

	      addOffsetY = 0;

	      newWeapon((byte) 1, -1);
	  	
	      System.out.println("player facing----------------------->"+facing);
	     
	  }

    /**
     * updateAttribute resets the base stats before the equipment bonuses are added. Each equipped
     * item also refills life and MP to the new maximums.
     */
    public void updateEquipAttribute() {
    	 updateAttribute();//state里基本属性
    	 System.out.println("更新装备属性Agent>>updateEquipAttribute————maxLife:"+maxLife);
    	 comboNum=0;
    	  for( int i=0;i<myEquip.length;i++ ){
    		  Equip equip = myEquip[i];
    		  if( equip != null ){
    			  life = maxLife += equip.hp;
          		MP=	MAX_MP +=equip.mp;
          		 CriticalHitRate+=equip.crit;
          		 comboNum+=equip.combo;
          		 
          		 att_power_low  += equip.attack;
          		att_power_high += equip.attack;;
          		 def+=equip.def;
    		  }
				
			}
    	updateSpAttribute();
    	// The combo count never ends below combo_init.
    	if( comboNum<combo_init )
    		comboNum=combo_init;
    }
    /**
     * Returns the index of the first item in the static items list with this id. Returns -1 if
     * there is no local player, no list, or no match.
     */
    public int getInVectorID( int id ){
  		if( InGame.daGame.localPlayer != null )
  			if( items != null )
  				for( int i=0;i<items.size();i++ ){
  					GoodsApi gd = (GoodsApi) items.elementAt(i);
					if( gd.id ==id )
						return i;
  				}
  		return -1;
  	}
    /**
     * Values 0 to 4 map to the star, pound, 0, 7 and 9 key flags; any other value returns false.
     */
    public boolean is_pressed(int value) {
       switch(value)
       {
              case 0:
                     if(is_numsStar)
                            return true;
                     break;
              case 1:
                     if(is_numPound)
                            return true;
                     break;
              case 2:
                     if(is_num0)
                            return true;
                     break;
              case 3:
                     if(is_num7)
                            return true;
                     break;
              case 4:
                     if(is_num9)
                            return true;
                     break;
              default:
                     break;
       }
       return false;
    }
    @Override
    public boolean col_hasCollidedWithObject(MovingObject theObject) {

       // Only strict overlap counts for this type, so touching edges do not collide, and an object
       // with zero width (col_sX equal to col_eX) never does.
       if (mo_type == 1) {
          return theObject.col_sX < col_eX && theObject.col_eX > col_sX && theObject.col_sY < col_eY && theObject.col_eY > col_sY && theObject.col_sX != theObject.col_eX;
       }

       switch (agent_type) {
          case -1:
          case 16:
          case 17:
          case 18:
          case 19:
          case 20:
          case 21:
             return super.col_hasCollidedWithObject(theObject);
          case 31:
             return super.col_hasCollidedWithObject(theObject);
          case 32:
             // Type 32 collides only while special_mode is nonzero.
             if (special_mode != 0) {
                return super.col_hasCollidedWithObject(theObject);
             } else {
                return false;
             }
          default:
             return super.col_hasCollidedWithObject(theObject);
       }
    }

      @Override
      public void additionalDraw(Graphics g, int x, int y) {
    		
    		if (type == 4) {
                // These boss types take their facing from bot_fixedFire on every draw.
                if ((agent_type == 41) || (agent_type == 44) || (agent_type == 47)) {
                    facing = (byte) bot_fixedFire;
                }else if( agent_type == 42 )
    				game.boss_paintBigBossArm( g, 0, x, y );
    			else if( agent_type == 43 )
    				facing = 0;
            }

            // Unbanked playerScore is added only when gameStatus is below 3.
            long score = totalScore + ((InGame.gameStatus >= 4 || InGame.gameStatus == 3) ? 0 : playerScore);
            
            // Life is scaled to 0 to 255; for example, 30 of 120 gives 63. maxLife must not be
            // zero.
            int curLife = (life * 255 / maxLife);

            if (this == game.localPlayer) {
                // The HUD is flagged only when score, scaled life, lives or weapon changes. The
                // previous values are static, so they track a single local player.
                if (prevScore != score || prevLife != curLife || prevLifes != this.lives || prevWeapon != curWeapon) {
                    updateHud = true;
                }
                prevWeapon = this.curWeapon;
                prevScore = score;
                prevLife = curLife;
                prevLifes = this.lives;
            }

            // Weapons 8 to 17 and 19 are drawn from enemy_weapon_frame instead.
            if ((curWeapon < 8 || curWeapon > 17) && curWeapon != 19) { 
                if (showWeapon) {
                    if (curWeapon == 3)
                    {
                      
                        int offsX = weapon_shake_offsX + weapon_anchor_x;
                        int yy = (y + weapon_shake_offsY - weapon_anchor_y) - 4;
                        int xx;
                        byte[] dFrm;

                        if (facing == 0) {                            
                            xx = x - offsX - 8;
                            dFrm=weapon_status == 2?flamet_fire_l:flamet_fire_l;
                        } else {                           
                            // width >> 10 converts the width to pixels, so a right-facing weapon
                            // is anchored past the body's right edge.
                            xx = x + (width >> 10) + offsX;
                            dFrm=weapon_status == 2?flamet_fire_r:flamet_fire_r;
                        }
                        // 随机选取火焰帧
                        int fireIdx = abs(rand()) % dFrm.length;
                       
                    } else if (weapon_status != 0 && weapon_frames_cur != null) {

                        int offsX = weapon_shake_offsX + weapon_anchor_x;
                        int yy = y + weapon_shake_offsY - weapon_anchor_y;
                        int xx;

                        if (facing == 0) {

                            xx = x - offsX;

                        } else {
                            xx = x + (width >> 10) + offsX;
                        }
                    }
                }
            }
            else {

                if (enemy_weapon_frame != -1) {
                    int xx;
                    int yy = y + weapon_shake_offsY - weapon_anchor_y;

                    newIndex = enemy_weapon_frame;

                    if (facing == 0) {
                        xx = x - weapon_anchor_x;
                    } else {
                        xx = (x + (width >>10)) + weapon_anchor_x;
                        // Right-facing frames follow the left-facing ones at an offset of 4.
                        newIndex += 4;
                    }

                    if (curWeapon == 19) {
                        DeviceImage img = DeviceImage.sprites[26][0];
                        // The image is centred vertically on yy.
                        img.drawImage(g, x + (width >>10) + weapon_anchor_x, yy - (img.height >> 1));
                       
                    }
                }
            }
        }

}
