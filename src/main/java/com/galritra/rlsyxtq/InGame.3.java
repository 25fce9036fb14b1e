package com.galritra.rlsyxtq;

/**
 * Stage for a running level. tick handles loading between levels, menus, story and tutorial
 * panels, and the world update, all in one frame.
 */
public class InGame extends GameStage{
	
	public static byte 		gameStatus 						= 2,gameStatusk 					= 2;	
	public static long 		playingTime						= 0L;
	
	public static boolean 	showHUD	 						= false;
	
	public byte 			oldStatus;
	public long 			gameStatusTime					= 0L;
	public long				lastWinTime;
	
	public int				mapWidth;
	
	public boolean 			showScene;
	
	
	public OObject			particles,
							deleteList,																
							bullets_a,
							bullets_b,
							staticObjects,
							specialBoss,
							bonuses,
							specialFX,
							team_a,
							team_b,
							pool_test,
							pool_aera,
							pool_objectsToFire,
							pool_eventsToFire,
							pool_skirmish_timedObject;
	public DeviceImage 		dialogImg;
	public int 				story_head_x;
	
	public Agent 			tudi;
	public long				bg_lastAnime;
	public int 				bg_posX;
	public short 			bullet_time_a,
				 			bullet_time_b;
	public long 			bullet_time_lastAnime ,
			 	 			curTime ,	 
			 	 			curTime_a ,
			 	 			curTime_b ;
	
	public boolean 			bullet_time_activated_a, 
							bullet_time_activated_b,
							menuVisible;
	public int 				timeAdder,
							spawn_amount;
	
	public long 			skirn_fragTeamTime;
	public boolean 			spawn_visible,
				   			playerfall;
	public long 		    playerfalltime,  
						   	spawn_lastTime;
	
	public Agent  		   	localPlayer;
	
	
	public boolean 			open_tip_finish,
							story_panel_noise				= true,
							show_tip,
							close_tip;
	
	public boolean 			story_mode, 
							story_mode_pending				= true,
							BYROAD,story_forceClose,
							story_Sideleft					= false;
	
	public byte 			story_endEvent;
	
	public byte 			BYROADSHOPSTATE 				= -1;
	public static byte 		tutorial_index,
							tutorial_curindex;
	public int 				tutorial_event 					= -1,
							tip_endEvent 					= -1,
							ui_effect_endEvent 				= -1;
	public byte 			ui_effect_time 					= -1,skirm_fragTeam 				= -1;
	
	
	public long 			uiEffectStartTime 				= -1L;
	
	public int 				story_panel_height;
	
	public String 			story_s_all_string;
	public int 				story_s_amountOfPages,
							story_s_currentPage;
	
	public boolean 			story_showPanel,uiEffect_mode,useWalkerNext,createSpecialFx 				= true;
	public byte 			uiEffect_type;
	
	
	public int 				byRoad_index 					= 0,
							byRoad_max 						= 1;
	public byte 			needLevel;
	public boolean 			is_jian, is_shiy;
	public int 				shiy;
	public static boolean 	isBack, doLoadMenu,wasEndLoadGame;
	public boolean 			isStrOut,isLevel;
	public String 			story_tudi1;
	
	public int 				jiaoc_time;
	public static boolean	tutorial_mode,
							tip_mode,
							save,
							is_zd 							= false;

	
	public long 			skirmish_availableTime;
	public static InGame 	daGame;
	
	public int 				startString_W,
				            startChar_H,
				            startS_index;
	
	public static byte 		LEVEL_ENV;
	
	public static byte 		LEVEL_MODE;
	public int 				viewWidth;
	public String[] startString;
	
    /**
     * -1 means no drama has been seen, so no level is skipped in the load pass.
     */
    public static byte dramaedId = -1;
	
	
	@Override
	public void tick() {
		
		
		runBos();
		if( doLoadMenu ) {
			
			deviceScreen.repaint();
			deviceScreen.serviceRepaints();
			 DeviceUtils.inputBuffer = 0;
			 
			if( wasEndLoadGame ) {
				if ( isLevel ) {
					
					if( DeviceUtils.smallJQSz != null ) DeviceUtils.smallJQSz = null;
					 deviceScreen.currentGameStage = new GameStage( (byte) 1 );
				}else {
					byte level = needLevel;
					
					
					 System.out.println("needLevel>>>>>>>>>>"+needLevel);
					 // This is checked before the level is resolved, and again after it, so isBack
					 // is forced on both ways.
					 if( level== 12 && selectedLevel == 52) {
							InGame.isBack= true;
					 }
					 
					 // A negative needLevel means the level is found by stepping back or forward
					 // from selectedLevel. If dramaedId has reached that level's drama need, one
					 // more step in the same direction is taken.
					 if( needLevel < 0 ) {
						 byte selectedLevel = InGame.selectedLevel;
						 
						 if (isBack) {
							 level = getBackById(InGame.selectedLevel);
						 }else {
							 level = getNextById(InGame.selectedLevel);
						 }
					 
					 if (dramaedId >= 0) {
						 if (dramaedId >= getDramaNeedById(level)) {
							 if (isBack) {
								 level = getBackById(level);
								} else {
									level = getNextById(level);
								}
						}
					}
						 
						 System.out.println( "TICK:isBack:"+isBack+"__"+InGame.selectedLevel+"____level>>"+level+"//dramaedId:"+dramaedId);
						
					 }
					 
					 // isBack is dropped at level 0, or when stepping from a level with facing 1
					 // to one with facing 0.
					 if( isBack && (InGame.selectedLevel == 0 
							 ||getLevelFacingById( InGame.selectedLevel) == 1 && getLevelFacingById(level) ==0)) {
						 isBack = !isBack;
						 System.out.println("InGame>>tick>>isBack = false;");
					 }
					 
					 if( level == 12 && selectedLevel == 52) {
							InGame.isBack= true;
					}
					 
					// selectedLevel must be set before the new GameStage is built, because the
					// stage is created for it.
					InGame.selectedLevel = level;
					deviceScreen.repaint();
					deviceScreen.serviceRepaints();
			        if( DeviceUtils.smallJQSz != null ) DeviceUtils.smallJQSz = null;
					 System.out.println("进入关卡===t="+GameStage.selectedLevel);
					 deviceScreen.currentGameStage = new GameStage((byte) 1);
				}
				wasEndLoadGame = false;
			}else {
				
				deviceScreen.repaint();
				deviceScreen.serviceRepaints();
				
				if( DeviceUtils.smallJQSz != null ) DeviceUtils.smallJQSz = null;
				
			    deviceScreen.currentGameStage = new GameStage((byte) -2);
			    deviceScreen.currentGameStage.isSplash = false;
			    
			    if ( save ) {
				    	MovingObject.resetLevelStatistics(this );
				    	processHighScore( LEVEL_MODE == 1 );
						menuIndex = 0;
						deviceScreen.currentGameStage.menu_init( (byte) 0, false);
			    
				}
			}
			
			// The load request is handled for exactly one tick.
			doLoadMenu = false;
		}else {
			tick_tooltips();
			// After the app was hidden, the first key is only swallowed, to bring the game back.
			if( wasHidden ) {
				if( DeviceUtils.inputBuffer != 0 ) {
					 DeviceUtils.inputBuffer = 0;
					wasHidden = false;
				}
				
			}else if( mode == 0 ) {
				// 0x20 jumps the intro text to its last line. All input is then cleared, so other
				// keys do nothing in this mode.
				if( (DeviceUtils.inputBuffer & 0x20 ) != 0 && !isStrOut) {
					
					if(startS_index < startString.length - 1 )
					{
						startS_index = startString.length - 1;
						startChar_H = vWidth;
						startString_W = viewWidth - 10;
						System.out.println("\u6309\u4e0b\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u300200");
					}
				}
				 DeviceUtils.inputBuffer = 0;
			}else if( menuVisible ) {
				menu_tick(); 
			}else {
				
				final boolean isSCJF =  InGame.isSCJF ;
				// All timers in tick advance by this fixed 40 per frame, not by wall-clock time.
				// So a 2000L wait is 50 ticks and a 1500L wait is about 38 ticks.
				final int refresh = 40;
				
				gameStatusTime += refresh;
				
				tickSceneEffect();
				
				// A scene forces status 0 and remembers the previous status in oldStatus.
				if( showScene && gameStatus != 0 ) {
					oldStatus = gameStatus;
					gameStatus = 0;
				}
				
				final boolean canTick = !story_mode && gameStatus == 1 ; 
				
				// Life and MP are copied into statics here so they carry into the next stage.
				if( gameStatus == 4 ) {
					menu_init( (byte) 16  ,false);
					MovingObject.resetLevelStatistics( this );
					lastWinTime = gameStatusTime;
					
					if( localPlayer != null ) {
						Agent.player_life = localPlayer.life;
						Agent.player_mp = localPlayer.MP;
					}
				}
				
				if( gameStatus ==  5 ) {
					 wasEndLoadGame = true;
					 byte ranks = MovingObject.RANK;
					 
					 exitInGame( true);
					 System.out.println("tick>>>>gameStatus == GAME_STATUS_WINMENU");
					 // For the first 2000 ms after the win, input is thrown away. This stops a
					 // held key from choosing a menu entry at once.
					 if( gameStatusTime - lastWinTime > 2000L ) {
						 menu_tick();
					}else {
						 DeviceUtils.inputBuffer = 0;
						 localPlayer.initState();
					}
				}else {
					
					 if( canTick == false ) {
						 
					 final int input = DeviceUtils.inputBuffer;
					 
					 switch( gameStatus ) {
					 	
						// These statuses return every tick, so no world update happens. After 2000
						// ms past lastWinTime, any key resets statistics and player data and
						// leaves to the menu.
						case 3:
						case 6:
							
							if( !GameStage.game_shop ) {
								
								if(  gameStatusTime - lastWinTime >  2000L && input  != 0) {
									MovingObject.resetLevelStatistics( this );
									
								    DeviceUtils.loadingCnt = 0 ;
									DeviceImage.SHOW_LOADING = true;
									
									clearPlayerDate();
									
									exitInGame( true);
									menuIndex =  0 ;
									menu_curIndex = 0;
									
									 GameStage.menu_botton_k = 0;
									 gameStatusk = 0;
								}
							}
							return;
						default:
							break;
					 	} 
					}
					// The world is simulated only once loading has reached loadingMax.
					final boolean displayLoading =  DeviceUtils.loadingCnt >= DeviceUtils.loadingMax;
					 
					if( displayLoading ) {

					 	 	
					 	boolean slowDown = false;
					 	
					 	// The meter drains only once per 50 ms of curTime. During bullet time
					 	// curTime grows by 13 per tick, so a drain of 5 happens about every 4
					 	// ticks.
					 	if( curTime - bullet_time_lastAnime > 50L ) {
					 		slowDown = true;
					 		bullet_time_lastAnime = curTime;
					 	}
					 	
					 	if( bullet_time_a > 255 ) bullet_time_a = 255;
					 	if( bullet_time_b > 255 ) bullet_time_b = 255;
					 	
					 	// While side a's bullet time runs, side a's clock gets the full 40 and the
					 	// other clocks get 40 / 3 = 13 (integer division). Everything else moves
					 	// at about one third speed.
					 	if( bullet_time_activated_a ) {
		 					
					 		curTime += refresh / 3;
		 					curTime_a += refresh;
					 		curTime_b += refresh / 3;
		 					
		 					if( slowDown ) {
		 						bullet_time_a -= 5;
		 						if( bullet_time_a <= 0 ) {
		 							bullet_time_a = 0;
		 							bulletTime_disable();
		 						}
		 					}
		 					
		 					lines_tick(true);
		 					
		 				}else if( bullet_time_activated_b ) {
		 					
		 					curTime += refresh / 3;
		 					curTime_a += refresh / 3;
		 					curTime_b += refresh;
		 					if( slowDown ) {
		 						bullet_time_b -= 5;
		 						if( bullet_time_b <= 0 ) {
		 							bullet_time_b = 0;
		 							bulletTime_disable();
		 						}
		 					}
		 					lines_tick(true);
		 				}else {
		 					
		 					curTime += refresh;
		 					curTime_a += refresh;
		 					curTime_b += refresh;
		 					
		 				}
						
						if( skirm_fragTeam != -1 && playingTime - skirn_fragTeamTime > 3000L ) {
							skirm_fragTeam  = -1;
						}
						
						// Timed spawns only count down while play runs (or in status 3). They
						// freeze during story, tips and other statuses.
						timeAdder = 0;
						if( canTick || gameStatus == 3 ) timeAdder = refresh;
						
						// Both pools are copied and emptied before anything fires. Anything a
						// fire() call queues stays in the pool for the next tick instead of
						// running in this loop. Entries fire from last to first.
						OObject[] run_objs = pool_objectsToFire.toArray();
						pool_objectsToFire.removeAll();
						OObject[] run_evts = pool_eventsToFire.toArray();
						pool_eventsToFire.removeAll();
						
						int i;
						
						if( run_objs != null ) {
							for( i = run_objs.length - 1; i >= 0 ; i-- ) 
								run_objs[ i ].fire();	
						}
						
						if( run_evts != null ) {
							for( i = run_evts.length - 1; i >= 0 ; i-- ) 
								run_evts[ i ].fire();
						}
						
						OObject oo;
						OObject tmp = pool_skirmish_timedObject.next;
						while (tmp != null) {
							oo = (OObject) tmp.data;
		
							// spawnX is used here as a countdown in ms. When it crosses zero, one
							// random entry of bonusPack spawns at the object, and static_life is
							// set to 1.
							if( oo.spawnX > 0 ) {
								oo.spawnX -= timeAdder;
								if( oo.spawnX  <= 0 ) {
									
									OObject.bonus_spawner[ 0 ] = oo.bonusPack[ MovingObject.randAbs( oo.bonusPack.length ) ];
									spawn_bonus( OObject.bonus_spawner, oo.posX, oo.posY, true, oo );
									oo.static_life = 1;

								}
							}
							tmp = tmp.next;
						}
						
						if( localPlayer != null && playerfall && gameStatusTime - playerfalltime > 1500L ) {
							if( localPlayer.useWalker ) localPlayer.walker_object.askToKill();
							localPlayer.sm_set((byte) 2);
							localPlayer.speedX = 0;
							DeviceUtils.inputBuffer = 0;
							setToReady();
							playerfall = false;
						}
						if ( localPlayer != null && localPlayer.life > 0 ) {
							int curX = localPlayer.posX;
				    		// Past the middle of the map (posX >> 10 against mapWidth >> 1), the
				    		// player's right edge is used as the trigger point instead of the
				    		// left.
				    		if( (curX >> 10) > (mapWidth >> 1) ) curX = localPlayer.posX + localPlayer.width;
				    		
				    		final int curY = localPlayer.posY + (localPlayer.height >> 1);
				    		
							OObject node = pool_test.next;
						    OObject obj;
						    OObject newNode ;
						    
							// newNode is read before a possible removeElement, so removing the
							// current node does not end the walk. The break below means no later
							// entry is examined this tick.
							while (node != null) {
								obj = (OObject) node.data;
								newNode = node.next;
								
								// AM low nibble 1 fires only inside its box; the x edge is widened
								// by 5120 past am_collision_x2. Other entries fire once the player
								// is past am_collision_x1 and less than 16384 beyond it.
								if( obj.am_collision_x1 < curX && ( curX - obj.am_collision_x1 < 16384 || (obj.AM & 0xF ) == 1 )) {
									
									if( (obj.AM & 0xF ) == 1 ) {
										
										if ( (curX <= obj.am_collision_x2 + 5120)
												&& (curY >= obj.am_collision_y1) 
												&& (curY <= obj.am_collision_y2) 
												) {
											pool_test.removeElement(node);
											obj.fire();
											
											// This only records the target. The level changes
											// later in the doLoadMenu pass, which reads isLevel
											// and builds a stage for selectedLevel. The stored
											// value is change_level minus 1.
											if( obj.OT == 2 && obj.change_level != -1) {
												selectedLevel = (byte)(obj.change_level - 1);
												isLevel = true;
											}
											// Entries kept in pool_aera are watched below, so
											// their deActivateEvent fires when the player leaves
											// the box.
											if(( obj.OT == 0 && obj.frame == -2 ) || obj.OT == 2 ) {
												pool_aera.addElementBefore( obj, null );
											}
											
										}
									}
									else{
										pool_test.removeElement(node);
										obj.fire();
									}
								}else if( (obj.AM & 0xF ) != 1 && (obj.AM & 0xF ) !=2) break;
								node = newNode;
							}
							
							node = pool_aera.next;
							while (node != null) {
								obj = (OObject) node.data;
								newNode = node.next;
								
								if( curX < obj.am_collision_x1 || curX > obj.am_collision_x2 ||  curY < obj.am_collision_y1 || curY > obj.am_collision_y2 ) {
									pool_aera.removeElement(node);
									// The event is queued once, then cleared to -1, so leaving
									// again does nothing.
									if( obj.deActivateEvent >= 0) queueEvent( obj.deActivateEvent );
									obj.deActivateEvent = -1;
								}
								node = newNode;
							}
						}	
						
						
						
						// With a dead player, the menu key is consumed without opening the menu.
						if( gameStatus != 3 &&  gameStatus != 2 
															  &&  !tip_mode && !story_mode
															  &&  !uiEffect_mode
								&& (DeviceUtils.inputBuffer & 0x40 ) != 0 ) { 
							
							
							if( localPlayer != null )  {
								if( localPlayer.life > 0 ) switchMenu();
								return;
							}
						    switchMenu();
						    return;
						}
						
						if (!SMS.is_BBX
								&& gameStatus != 3
								&& gameStatus != 2 && !tutorial_mode
								&& !tip_mode && !story_mode && !BYROAD) {

							if ((DeviceUtils.inputBuffer & 0x80) != 0
									&& daGame.localPlayer != null && !SMS.is_BBX) {

								if (deviceScreen.sms_level_1.isActive) {

									switchRealShop();

								}

								DeviceUtils.inputBuffer = 0;

								return;

							} else if ((DeviceUtils.inputBuffer & 0x2000) != 0
									&& daGame.localPlayer != null) {
								switchBuyShop();

								DeviceUtils.inputBuffer = 0;
								return;
							}

						}
					
						if( tutorial_mode && gameStatus == 1) {
								System.out.println( "tutorial_index="+tutorial_index );
								System.out.println( "tutorial_curindex="+tutorial_curindex );
							switch( tutorial_index ) {
							case 0:
								
								if((DeviceUtils.inputBuffer & 0x20) != 0) {
									is_zd = true;
								}
								if( is_zd){
									
									// Once set, 0x20 is pressed for the player on every tick of
									// this tutorial step.
									DeviceUtils.inputBuffer = 32;	
								}
								break;
								
							case 1:
								switch( tutorial_curindex ) {
								case 0:
									
									if( story_panel_height == 38
											&& !is_jian  ) {
										
										if( (DeviceUtils.inputBuffer & 0x20) != 0) {
											DeviceUtils.inputBuffer = 0;
											
											story_s_currentPage ++;
											
											if(story_s_currentPage == story_s_amountOfPages  ) {
												if( story_nextString()) {
													
													is_jian = true;
												}
											}
										}
										
									}
									
									if( is_jian) {
										if( story_panel_height > 0 ) {
											story_panel_height -= 10;
										}else {
											is_jian = false;
											tutorial_curindex = 2;
											story_panel_height = 0;
											jiaoc_time = 0;
											InGame.showHUD = true;
										}
									}else {
										// The panel slides open 10 per tick and is capped at 38.
										if( story_panel_height < 38 ) {
											story_panel_height += 10;
										}else {
											story_panel_height = 38;
										}
										
									}
									DeviceUtils.inputBuffer = 0;
									break;
									
									
									
								case 1:
								case 10:
									if( (DeviceUtils.inputBuffer & 0x20) != 0) {
										
										DeviceUtils.inputBuffer = 0; 
										if( buy_noKey ) {
											
											 is_close = true;
										}
										
									}
									DeviceUtils.inputBuffer = 0; 
									break;
								case 2:
								case 3:
								case 4:
								case 5:
								case 9:
									if( (DeviceUtils.inputBuffer & 0x20) != 0) {
										DeviceUtils.inputBuffer = 0;
										if(buy_noKey)
										 is_close = true;
									}
									
										DeviceUtils.inputBuffer = 0; 
										keys_n = 0;
									
									break;
								}
								break;
								
								
								
							case 2:
								switch( tutorial_curindex ) {
								
								
								case 0:
									
									is_zd = false;
									switch ( keys_n ) {
									case 0:
										if((DeviceUtils.inputBuffer == 4096)) {
											is_shiy = true;
											shiy = 0;
										}
										break;
									case 1:
										if( DeviceUtils.inputBuffer == 16384) {
											System.out.println( "按下#键，教程结束" );
											localPlayer.initState();
											story_panel_height = 0;
											
											 tutorial_mode = false;
											 tutorial_curindex = 0;
											 jiaoc_time = 0;
											 queueEvent( tutorial_event );
											 tutorial_event = -1;
										}
										break;
									}
									
									
									break;
								case 1:
									if( (DeviceUtils.inputBuffer & 0x20) != 0) {
										
										DeviceUtils.inputBuffer = 0;
										
										if( buy_noKey ) {
											
											 is_close = true;
										}
									}
									break;
								case 3:
									if( (DeviceUtils.inputBuffer & 0x20) != 0) {
										
										DeviceUtils.inputBuffer = 0;
										
										story_s_currentPage ++;
										
										if(story_s_currentPage == story_s_amountOfPages  ) {
											
											if( story_nextString()) {
												
												tutorial_curindex++;
												jiaoc_time = 0;
												story_panel_height = 0;
											
											}
										}
										
									}
									
									if( is_jian) {
										if( story_panel_height > 0 ) {
											story_panel_height -= 10;
										}else {
											is_jian = false;
											tutorial_curindex++;
											story_panel_height = 0;
											jiaoc_time = 0;
										}
									}else {
										if( story_panel_height < 38 ) {
											story_panel_height += 10;
										}
									}
									DeviceUtils.inputBuffer = 0;
									break;
								case 4:
									if( localPlayer.getActionID() == localPlayer.skill
											&& localPlayer.isActionOver) {
										jiaoc_time = 0;
										tutorial_curindex++;
										story_s_all_string = "$3N好了，看来玲珑塔的使用方法你也学会了，我再召唤点小兵，你在实战中了解一下玲珑塔的威力吧。";
										story_nextString();
										story_panel_height = 0;
									}
									break;
								case 5:
									if( story_panel_height == 38
											&& !is_jian) {
										if( (DeviceUtils.inputBuffer & 0x20) != 0) {
											DeviceUtils.inputBuffer = 0;
											
											story_s_currentPage ++;
											
											if(story_s_currentPage == story_s_amountOfPages  ) {
												if( story_nextString()) {
													
													tutorial_curindex++;
													jiaoc_time = 0;
													story_panel_height = 0;
													
													tutorial_mode = false;
													tutorial_curindex = 0;
													queueEvent( tutorial_event );
													tutorial_event = -1;
													story_panel_height = 0;
												}
											}
										}
										
									}
									
									if( is_jian) {
										if( story_panel_height > 0 ) {
											story_panel_height -= 10;
										}else {
											is_jian = false;
											tutorial_curindex++;
											story_panel_height = 0;
											jiaoc_time = 0;
										}
									}else {
										if( story_panel_height < 38 ) {
											story_panel_height += 10;
										}
									}
									DeviceUtils.inputBuffer = 0;
									break;
									
								}
								break;
							}
						}
					
						if( tip_mode && gameStatus == 1) {
							if( DeviceUtils.inputBuffer  != 0 && open_tip_finish ) {
								DeviceUtils.inputBuffer = 0; 
								show_tip = false;
								open_tip_finish = false;
							}
							if( close_tip ) {
								tip_mode = false;
								queueEvent( tip_endEvent );
								tip_endEvent = -1;
							}
						}
						
						if( uiEffect_mode) {
							// ui_effect_time is in seconds. Resetting the start time to -1 makes
							// the end event fire once, even for type 1, which stays in effect
							// mode.
							if( uiEffectStartTime != -1 && gameStatusTime - uiEffectStartTime >= ui_effect_time * 1000) {
							  
							   if( uiEffect_type != 1 )  uiEffect_mode = false;
							   
				               queueEvent( ui_effect_endEvent );
								ui_effect_endEvent = -1;
								
								uiEffectStartTime = -1;
							}
						}
						
						if( useWalkerNext ) {
							if( localPlayer.isActionOver ) {
								setToEnd();
							}
						}
						
						if( BYROAD && show_tip) {
							if( (DeviceUtils.inputBuffer  & 4 ) != 0 ) {
								byRoad_index ++;
								// byRoad_index is kept within 0..byRoad_max.
								if( byRoad_index  > byRoad_max  ) {
									byRoad_index = byRoad_max ;
								}
								DeviceUtils.inputBuffer = 0;
								return;
							}else if( (DeviceUtils.inputBuffer  & 2 ) != 0 ) {
								byRoad_index --;
								if( byRoad_index  < 0  ) {
									byRoad_index = 0 ;
								}
								DeviceUtils.inputBuffer = 0;
								return;
							}else if( (DeviceUtils.inputBuffer  & 0x20 ) != 0 ) {
								// The last choice spawns tudi beside the player and starts its
								// dialog with BYROADSHOPSTATE 0, so the shop opens when the dialog
								// closes.
								if( byRoad_index == byRoad_max ){
									localPlayer.facing = 1;
									final int px = localPlayer.posX + localPlayer.width + localPlayer.width2;
									final int py = localPlayer.posY;
									tudi = new Agent( null, null, (byte)29, (byte)0, px, py, team_b );
									tudi.ExecuteOneStateTrue( 17 );
									 
									 BYROADSHOPSTATE = 0;
									 story_forceClose = false;
									 story_mode_pending = true;
									 story_showPanel = true;
									 story_s_all_string =  story_tudi1;
									 
									 story_endEvent = -1;
									 
									 story_nextString();
									 DeviceUtils.inputBuffer = 0;
									 

									if (InGame.showHUD) {
										InGame.showHUD = false;
									}
									show_tip = false;
									open_tip_finish = true;
									System.out.println("open_tip_finish = true <<22222222");
								}else if( byRoad_index == byRoad_max - 1 ) {//路标传送
									System.out.println("路标传送。。。");
									
								}
								DeviceUtils.inputBuffer = 0;
								return;
							}else if( (DeviceUtils.inputBuffer  & 0x80 ) != 0 ) {
								story_mode = false;
								show_tip = false;
								DeviceUtils.inputBuffer = 0;
								return;
							}
							
						}
						if(  InGame.showHUD)  {
							if(  DeviceUtils.HUD_HEIGHT < 4) DeviceUtils.HUD_HEIGHT += 4;
						}else  if( ! InGame.showHUD)  {
							if(  DeviceUtils.HUD_HEIGHT > 0) {
								DeviceUtils.HUD_HEIGHT -= 10;
							} 
						}
						if(  DeviceUtils.HUD_HEIGHT < 0) DeviceUtils.HUD_HEIGHT = 0;
						if(  DeviceUtils.HUD_HEIGHT > 4) DeviceUtils.HUD_HEIGHT = 4;
						
						
						
						
						OObject node;
						
						// A pending story starts only when no type-10 object is left in bullets_b
						// and the player stands on the ground, or when there is no player. The
						// player is then frozen in place.
						if( gameStatus == 1 ) {
							
							if( story_mode_pending) {
							
								boolean isHunAllOver = true;
									
								for( node = bullets_b.next;node != null ;node= node.next ) {
			                        if(((MovingObject)node.data).type == 10) {
			                        	isHunAllOver = false;
			                        	break;
			                        }
								}
							
								if( isHunAllOver ) {
									
									if( localPlayer != null && localPlayer.isOnGround ) {
										
										story_mode = true;
										story_mode_pending = false;
										
										localPlayer.isAiring = false;
										localPlayer.speedY =localPlayer.speedX= 0;
										
										localPlayer.lastAnimeTime = 0L;
									}else if( localPlayer == null ) {
										
										story_mode = true;
										story_mode_pending = false;
									}
								}
								
							}
							else {
								// The dialog panel opens only after the HUD has fully slid away.
								if( story_mode && DeviceUtils.HUD_HEIGHT == 0 && story_showPanel) {
								
									// The panel grows 10 per tick (0, 10, 20, 30, 40), so the
									// full-size test is >= 38, not == 38.
									if(story_panel_height >= 38) {
									    story_panel_noise = false;                 				// 不需要噪声
									    if( story_Sideleft ) {
									    	story_head_x = 0;
									    }else {
									    	if( dialogImg != null)story_head_x = 480 - dialogImg.width;

									    }
										boolean story_finished = false;
										
										// 0x2000 skips the rest of the story in one press.
										if ((DeviceUtils.inputBuffer & 0x2000) != 0) {
											story_finished = true;
											DeviceUtils.inputBuffer = 0;
											story_s_amountOfPages = 0;
										}

										if ((DeviceUtils.inputBuffer & 0x20) != 0) {
											DeviceUtils.inputBuffer = 0;
											story_s_currentPage++;

											if (story_s_currentPage == story_s_amountOfPages) {
											
												story_finished = story_nextString();
											}

										}

										if(  story_finished  ) {
											story_s_amountOfPages = 0;                  			// 所有的字已经输出完毕
											story_panel_height -= 10;
											story_forceClose = true;
										}
									
									}else {
										
										if( !story_forceClose ) {											// 如果不是强制关闭
											
											if( (DeviceUtils.inputBuffer & 0x2000) != 0 ) {	// 快速打开
												
												DeviceUtils.inputBuffer = 0;
												
												story_panel_height = 38;
												if( story_Sideleft ) {
											    	story_head_x = 0;
											    }else {
											    	if( dialogImg != null) story_head_x = - dialogImg.width;
											    }

											}else {
												story_panel_height += 10;
												if( story_Sideleft ) {
											    	story_head_x += 10;
											    }else {
											    	story_head_x -= 10;
											    }
											}
										}
									}
								}
								
								// Closing shrinks the panel 10 per tick. From 38 that gives 28,
								// 18, 8, -2; at or below zero story_endEvent is queued once and
								// cleared.
								if( (!story_mode || story_forceClose) && story_showPanel ) {
									
									if( story_panel_height <= 0 ) {
										
										story_forceClose = false;
										
										story_showPanel = false;
										queueEvent( story_endEvent );
										// BYROADSHOPSTATE 0 opens the shop after the dialog. Any
										// other value >= 0 sends tudi to state 11 and gives
										// control back.
										if( BYROADSHOPSTATE > -1 ) {
											if( BYROADSHOPSTATE==0 ) {
												switchShop();
											}else {
												tudi.ExecuteOneStateTrue( 11 );
												BYROADSHOPSTATE = -1;
												story_mode = false;
												story_mode_pending = false;
												
												if (localPlayer != null) {
													if (!InGame.showHUD) {
												    	InGame.showHUD = true;
													}
									    		} 
											}
										}
										
										story_endEvent = -1;
									}else {
										if( (DeviceUtils.inputBuffer & 0x2000) != 0 ) {	// 快速关闭
											
											DeviceUtils.inputBuffer = 0;
											
											story_panel_height = 0;
											if( story_Sideleft ) {
												if( dialogImg != null)  story_head_x = -dialogImg.width;
											}else {
												story_head_x =  480 ;
											}
										}else {
											
											story_panel_height -= 10;
											if( story_Sideleft ) {
												story_head_x -= 10;
											}else {
												story_head_x += 10;
											}
										}
									}
									
									story_panel_noise = true;								// 加大噪点
								}
							}
						}
		
						if( !story_mode  &&  !story_mode_pending && gameStatus == 1 ) {
							playingTime +=  refresh ;
							
							// A value of -1 turns the countdown off; otherwise it stops at 0.
							if( skirmish_availableTime != -1) { 
	                         skirmish_availableTime -= refresh;
	                         if( skirmish_availableTime <=0 ) skirmish_availableTime =0;
	                     }
						}
						
						// This toggles the spawn blink every 150 ms of curTime.
						if( spawn_amount > 0 && curTime - spawn_lastTime > 150L ) {
							spawn_lastTime = curTime;
							spawn_visible = !spawn_visible;
						}	
						
						switch(LEVEL_ENV) {
						case 0:
						case 1:
							// Clouds move 2 px whenever more than 25 ms of curTime has passed.
							// That is every tick normally and every second tick in bullet time.
							// The wrap keeps bg_posX within one image width.
							if( DeviceImage.cached_clouds != null && curTime - bg_lastAnime > 25 ) {
								bg_lastAnime = curTime;
								bg_posX -= 2;
								
								if( bg_posX < -DeviceImage.cached_clouds.width ) {
									bg_posX += DeviceImage.cached_clouds.width;
								}
							}
							break;
						case 4:
						
						if( DeviceImage.cached_bg_3 != null && curTime - bg_lastAnime > 25 ) {
							bg_lastAnime = curTime;
							bg_posX -= 2;
							if( bg_posX < -DeviceImage.cached_bg_3.width )  bg_posX += DeviceImage.cached_bg_3.width;
						}
							break;
						default:
							break;
						}

						run_movingObject(particles);
						run_movingObject(staticObjects);
						run_movingObject(specialBoss);
						run_movingObject(team_a);
						run_movingObject(team_b);
						run_movingObject(bonuses);
						run_movingObject(bullets_a);
						run_movingObject(bullets_b);
						
						// Special effects stand still while either bullet time is active.
						if (!bullet_time_activated_a && !bullet_time_activated_b)	run_movingObject(specialFX);
						
						run_resetAgent(team_a);
						run_resetAgent(team_b);
						
						// Deletion waits until every list has run, so objects killed during the
						// runs stay in place until all updates are done.
						node = deleteList.next;
						
						while (node != null) {
							((MovingObject) node.data).delete();
							node = node.next;
						}
						deleteList.removeAll();
						
						camera_tick();
						
						// This runs once per stage: it starts the level's music and, in
						// environment 6, creates 40 effects.
						if( createSpecialFx ) {
							
							int index =  getLevelBassIdById( InGame.selectedLevel ); 
							deviceScreen.bgMusic.init( "/t_"+index  , "mpeg" , (byte) -1 ,true,(byte)0);
							
							switch( LEVEL_ENV ) {
							case 6:
								for( int i1 = 0 ; i1<40 ; i1++ )
								MovingObject.createSpecialFx( this , 1 );
								break;
							default:
								break;
							}
							createSpecialFx = false;
						
						}
						return;
					}
				}
			}
		}
	}

}
