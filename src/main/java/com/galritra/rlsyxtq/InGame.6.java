package com.galritra.rlsyxtq;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The InGame class represents the game stage where the actual gameplay occurs.
 */
public class InGame extends GameStage {

	public static boolean doLoadMenu;
	public static boolean isFinishNormal;
	public static int player_teach;
	public static boolean tip_mode;
	public static byte tutorial_curindex;
	public static byte tutorial_index;
	public static boolean tutorial_mode;
	public static int cd_k = 0;
	public static int player_xuni_k = 0;
	public static byte firstCgLevel = 46;
	public static boolean showHUD = false;
	public static byte gameStatus = 2;
	public static byte gameStatusk = 2;
	public static boolean is_init = true;
	public static int teachid = 0;
	public static int teach_id = 0;
	public static boolean is_zd = false;
	public static int preType = -1;
	public boolean boss_activated;
	public int boss_index;
	public int boss_life;
	public int boss_maxLife;
	public String byRoad;
	public boolean close_tip;
	public DeviceImage dialogImg;
	public long gameStatusTime;
	public boolean isStrOut;
	public int jiaoc_time;
	public long lastWinTime;
	public Agent localPlayer;
	public Map map;
	public int mapStartX;
	public int mapStartY;
	public boolean menuVisible;
	public boolean open_tip_finish;
	public boolean shockScene;
	public boolean showScene;
	public boolean show_tip;
	public boolean spawn_visible;
	public int startString_W;
	public int startString_x;
	public byte story_char_index;
	public int story_head_x;
	public int story_lines_per_page;
	public boolean story_mode;
	public int story_panel_height;
	public String story_s_all_string;
	public int story_s_amountOfPages;
	public int story_s_currentPage;
	public String[] story_s_currentString;
	public boolean story_showPanel;
	public String tip_all_string;
	public boolean uiEffect_mode;
	public byte uiEffect_type;
	public boolean whiteFlash;
	public boolean canDraw = false;
	public long SHOCK_TIME = 500L;
	public long DEFAULT_SHOCK_TIME = 500L;
	public int tutorial_event = -1;
	public byte ui_effect_time = -1;
	public boolean story_panel_noise = true;
	public byte story_face_index = -1;
	public OObject particles;
	public OObject bullets_a;
	public OObject bullets_b;
	public OObject staticObjects;
	public OObject bonuses;
	public OObject specialFX;
	public OObject team_a;
	public OObject team_b;
	String dramaDis;
	int temp;
	Image bufferScene;
	public boolean is_shiy;
	public int shiy;
	int bgEffectType;
	public boolean BYROAD;
	public int viewWidth;
	public int viewHeight;
	public int start_index;
	public String[] startString;
	public int startX;
	public int startY;
	public int startS_index;
	public int startChar_H;

	@Override
	public void paintScreen(Graphics g)
	{
		if (doLoadMenu==true) {
			super.paintScreen(g);
		}
		else {
			if(DeviceUtils.laidian){
				DeviceUtils.laidian =false;

				// The flag is consumed before this check, so in status 0 one frame is skipped and
				// the menu is not switched again.
				if(gameStatus == 0)
					return;
				if(tutorial_mode==false)
					switchMenu();
			}
			if(GameStage.selectedLevel!=43){
				if(!DeviceUtils.player_aim_j){
					DeviceUtils.player_aim_j= true;
					DeviceUtils.beginTime2 = System.currentTimeMillis();
				}
				DeviceUtils.levaelread();
				// Happens at most once: while sendsb is 0 and player_aim_k is not 1, the frame
				// draws nothing. sendsb moves to 1 so later frames continue normally.
				if(DeviceUtils.player_aim_k!=1 && DeviceUtils.sendsb==0)
				{
					DeviceUtils.smsID=0;
					DeviceUtils.sendsb=1;

					DeviceUtils.is_jhts = true;
					return;
				}
			}
			// State 2 resets the level and leaves the game, then returns sendsb to 1 so this runs
			// only once.
			if(DeviceUtils.sendsb==2){
				MovingObject.resetLevelStatistics(this);
				DeviceUtils.loadingCnt = 0;
				DeviceImage.SHOW_LOADING = true;
				clearPlayerDate();
				exitInGame(false);
				menuIndex = 0;
				menu_curIndex = 0;
				GameStage.menu_botton_k = 0;
				DeviceUtils.sendsb = 1;
			}
			g.setFont(titleFont);
			// While hidden, only a black screen with blinking text is drawn.
			if(wasHidden)
			{
				g.setColor(0x000000);
				g.fillRect(0, 0, vWidth, vHeight);
				if(flashing_visible)
				{
					g.setColor(0xffffffff);
					g.drawString("游戏暂停", 240, 160, Graphics.TOP | Graphics.HCENTER);
				}
			}
			else
			{
				GamemeunK = false;
				// Loading takes priority over everything else until loadingCnt reaches loadingMax.
				if( DeviceUtils.loadingCnt < DeviceUtils.loadingMax )
				{
					DeviceUtils.showLoading(g);
				}
				else if(GameStage.game_shop) {
					GameStage.draw_game_shop(g);
					if(GameStage.storage_k)
					{
						GameStage.storage_k = false;
						paint_storage();
					}
				}
				else {
					DeviceUtils.stageIn=1;
					if(mode == 0) {
						// opening text shown before the level starts
						g.setColor(0);
						g.fillRect(0, 0, viewWidth, viewHeight);
						String tip = "触摸此位置跳过";
						if( selectedLevel == firstCgLevel )
						{
							DeviceImage.sprites[22][0].drawImagek(g, 0, 0, 480, 320, 0, 0, 0, 0);
							g.setColor(0);
						}
						else
						{
							// Set every frame for ordinary levels, so only firstCgLevel ever
							// reaches the slide-in sequence below.
							start_index = 1;
						}

						g.setColor(0xffffffff);
						drawRString(g, tip, vWidth/2, 0, 0x000000, 0xffffffff, Graphics.TOP | Graphics.HCENTER);
						int c2 = 0xffcc00;
						if(start_index != 0)
						{
							// Typewriter reveal: the clip widens 3 pixels per frame from 10 to
							// viewWidth-10. At 480 wide that is about 154 frames per line, after
							// which the next line starts and the clip grows one line taller.
							if(startS_index < startString.length-1)
							{
								if(startString_W<(viewWidth-10))
									startString_W+=3;
								else {
									startS_index++;
									startChar_H+=titleFont.getHeight()+2;
									if(startS_index <= startString.length )
										startString_W =10;
								}
							}
							else
							{
								if(startString_W<viewWidth-10)
									startString_W+=3;
								else {
									// The last line is fully shown, so the intro ends and its
									// image set is released for every level. The CG draw above
									// requires it to be loaded again before another intro.
									mode = -1;
									DeviceImage.sprites[22] = null;
								}

							}

							if(selectedLevel != firstCgLevel)
							{
								c2 = 0xffffffff;
							}
							g.setColor(c2);
							for (int i = 0; i < startS_index; i++) {
								if(selectedLevel == firstCgLevel)
									drawSideString(g, 0, c2, startString[i], viewWidth>>1, startY+((titleFont.getHeight()+2)*i), (byte)(Graphics.TOP|Graphics.HCENTER));
								else
									g.drawString(startString[i], viewWidth>>1, startY+((titleFont.getHeight()+2)*i), Graphics.TOP|Graphics.HCENTER);
							}
							// Once past the last line the clip covers the full height, so nothing
							// stays cut off.
							if(startS_index == startString.length)
								startChar_H = vHeight;
							g.setClip(startX, startY, startString_W, startChar_H);
							if(selectedLevel == firstCgLevel)
								drawSideString(g, 0, c2,startString[startS_index], startX+2, startY+(startS_index*(titleFont.getHeight()+2)), (byte)0);
							else{
								if(startS_index < startString.length)
									g.drawString(startString[startS_index], startX+2, startY+(startS_index*(titleFont.getHeight()+2)), 0);
							}
							g.setClipOver();
							return;
						}
						if(isStrOut)
						{
							if(startS_index >= 0)
							{
								if(startS_index == 0)
								{
									// When the last line is removed, the text of entry 72 is
									// loaded and start_index becomes non-zero, handing over to the
									// typewriter branch.
									start_index++;
									isStrOut =false;
									String start = OObject.get(72);
									startString = FromQY.parseTxt(start, viewWidth-20, titleFont, 'n');
									startX = 10;
									// Centres the block vertically. With viewHeight 320, font
									// height 20 and 5 lines: (320 - 100) >> 1 = 110. Lines are
									// then spaced height+2 apart.
									startY = ((viewHeight-(titleFont.getHeight()) * startString.length) >> 1);
									startS_index = 0;
									startChar_H = titleFont.getHeight();
								}
								else
								{
									startS_index--;
									startString_x = viewWidth>>1;
								}
							}

						}
						else
						{
							if(startS_index < startString.length)
							{
								if(startString_x < viewWidth>>1)
								{
									// Each line slides toward the centre 6 pixels per frame before
									// the next line starts.
									startString_x+=6;
								}
								else
								{
									// The pause sleeps the painting thread for 200 ms, after which
									// lines are removed one per frame from the bottom.
									if(startS_index == startString.length-1){
										try {
											Thread.sleep(200L);
										} catch (Exception e) {
										}
										isStrOut =true;
									}
									else
									{
										startString_x = 0;
										startS_index++;
										startChar_H+=titleFont.getHeight()+2;
									}
								}

							}
						}

						for (int i = 0; i <= startS_index; i++) {
							if(i == startS_index)
								drawSideString(g, 0, c2, startString[i], startString_x, startY+((titleFont.getHeight()+2)*i), (byte)(Graphics.TOP|Graphics.HCENTER));
							else
								drawSideString(g, 0, c2, startString[i], viewWidth>>1, startY+((titleFont.getHeight()+2)*i), (byte)(Graphics.TOP|Graphics.HCENTER));
						}
						return;
					}	else if(!canDraw){
						if(!menuVisible)
							if(isSCJF){
								if(JFSTATE==-1)
									drawSCJF(g);
								else{
									drawSCJFJG(g);
								}
							}
						return;
					}

					// draw the scene, into the buffer image when there is one
					Graphics g1 = g;
					if(bufferScene != null)
						g1 = bufferScene.getGraphics();

					if( map != null)
					{
						// Level 43 hides the map while status is 2.
						if(GameStage.selectedLevel == 43){
							if(gameStatus != 2)
								map.draw(g1);
						}
						else
							map.draw(g1);
					}
					if(showScene){
						if(bgEffectType==1)
							screenShots(g1,1,0,0,480,320,30,200);
					}
					if(g1 != g)
						g1 = bufferScene.getGraphics();

					if( (GameStage.selectedLevel != 0) &&(GameStage.selectedLevel != 43) )	{
						draw_movingObject(g1, specialFX);
						draw_movingObject(g1, staticObjects);
						draw_movingObject(g1, bonuses);
						draw_movingObject(g1, team_b);
						draw_movingObject(g1, team_a);

						if(Agent.coverPlayer != null)
						{
							// The cover player is always drawn to the screen graphics, never into
							// the buffer. It is dropped for good once its life reaches zero.
							if(Agent.coverPlayer.life <= 0)
								Agent.coverPlayer = null;
							else
								Agent.coverPlayer.draw(g, mapStartX, -mapStartY);
						}
						// Particles go into the scene only when drawing directly to the screen.
						// With a buffer they are drawn after the blit instead.
						if(g1 == g)
							draw_movingObject(g1, particles);

						draw_movingObject(g1, bullets_a);

						draw_movingObject(g1, bullets_b);
					}
					else	{
						// For levels 0 and 43, xuni_time grows while status is 2 and drains 4 per
						// frame afterwards. The HUD waits for it to reach 0, e.g. 60 frames in
						// status 2 hold the HUD back 15 frames.
						if(gameStatus == 2)
							DeviceUtils.xuni_time++;
						else
						{
							if(DeviceUtils.xuni_time > 0)
								DeviceUtils.xuni_time -= 4;
						}
						if(gameStatus != 2) {
							draw_movingObject(g1, specialFX);
							draw_movingObject(g1, staticObjects);
							draw_movingObject(g1, bonuses);
							draw_movingObject(g1, team_b);
							draw_movingObject(g1, team_a);

							if(Agent.coverPlayer != null)
							{
								if(Agent.coverPlayer.life <= 0)
									Agent.coverPlayer = null;
								else
									Agent.coverPlayer.draw(g, mapStartX, -mapStartY);
							}
							if(g1 == g)
							{
								draw_movingObject(g1, particles);
							}

							draw_movingObject(g1, bullets_a);

							draw_movingObject(g1, bullets_b);
						}
					}
					// draw map overlay
					if(map != null)
					{
						if(bgEffectType!=1)
							map.drawMapFg(g1);
					}

					if(g1 != g)
					{
						// Effect type 1 draws the buffer unscaled, and the map foreground was
						// skipped for it above.
						if(bgEffectType==1)
							g.drawImage(bufferScene, 0, 0, 0);
						else
						{
							// enlarged buffer, scrolled with the player
							int w = vWidth +(vWidth>>1);
							int h = vHeight +(vHeight>>1);
							int disx = 0;
							int disy = 0;
							if(localPlayer != null)
							{
								// posX and posY carry 10 fractional bits, so >>10 gives pixels.
								// -disx>>1 shifts the negated value, so the buffer moves half as
								// fast as the player, rounding toward negative.
								disx = (localPlayer.posX >> 10) + mapStartX;
								disx = -disx>>1;
								// The vertical axis is flipped: a larger posY moves the view down,
								// the opposite of screen coordinates.
								disy = (vHeight-(localPlayer.posY >> 10) + mapStartY);
								disy = -disy>>1;
								// Clamps the offset to [vWidth-w, 0]. With vWidth 480 and w 720
								// that is [-240, 0]. The facing shift of 20 is applied after the
								// clamp, so the final offset can leave that range by 20.
								if(disx+w < vWidth)
									disx = vWidth-w;
								else if(disx > 0)
									disx = 0;
								if(disy+h < vHeight)
									disy = vHeight-h;
								else if(disy > 0)
									disy = 0;
								if(localPlayer.facing == 0)
									disx +=20;
								else
									disx -=20;
							}
							// The buffer is rescaled every frame to 1.5 times the view, e.g.
							// 480x320 becomes 720x480. Particles are drawn afterwards straight to
							// g so they keep their size. This is why they are skipped at the scene
							// pass whenever a buffer exists.
							g.drawImage(resizeImage(bufferScene, w, h), disx, disy, 0);
							draw_movingObject(g, particles);
						}
					}


					// boss life bar
					if(boss_life>0 &&!story_mode&&boss_activated)
					{
						int i = DeviceImage.sprites[12][0].width+17+30;
						int sy = 79;

						int hw1 = DeviceImage.bossx[0].width;
						int sx = vWidth-hw1-2;
						int hw = hw1;
						DeviceImage.bossx[0].drawImage(g, sx, sy);
						hw--;
						// Scales the bar width in 8-bit fixed point. With hw1 = 100 (so hw = 99),
						// boss_life = 50 and boss_maxLife = 200: (50*99)<<8 = 1267200, /200 =
						// 6336, >>8 = 24 pixels. boss_maxLife must be non-zero. boss_life*hw must
						// stay below 2^23 or the shift overflows int.
						hw = (((boss_life*hw)<<8)/boss_maxLife)>>8;
						g.setClip(sx, sy, hw, DeviceImage.bossx[1].height);
						DeviceImage.bossx[1].drawImage(g,sx, sy);
						g.setClipOver();
						String name = OObject.get(boss_index + 89);
						int c2 = 0xfef205,c1 = 0xce1111;
						g.setFont(smallFont);
						drawSideString(g, c1, c2, name + "", sx +hw1, sy-2, (byte)(Graphics.RIGHT|Graphics.BOTTOM));
					}
					// scrolling caption
					if(dramaDis!= null&&!dramaDis.equals(""))
					{
						int c2 = 0xfef205;
						g.setFont(smallFont);
						int y = 2;
						int x = 50;
						String dis = dramaDis;
						int w = smallFont.charsWidth(dis.toCharArray(), 0, dis.length());
						// Scrolls one pixel per frame. For a caption 200 pixels wide with WIDTH
						// 480, temp wraps after 630, when the text sits at x = -150 and its right
						// edge meets the clip edge at 50.
						if(temp<WIDTH+w-x)
							temp = temp +1;
						else
							temp =0;
						g.setColor(c2);
						g.setClip(x, 0, 430, 320);
						g.drawString(dis, WIDTH-temp, y, 0);
						g.setClipOver();
					}
					if(GameStage.selectedLevel!=0&&GameStage.selectedLevel!=43){
					if(DeviceUtils.HUD_HEIGHT > 0 && localPlayer!=null && player_teach!=5 && player_teach!=6)	{
						drawGameInterFace(g);
						if(selectedLevel!=43){
						g.drawImage(shop_player, 480-shop_player.getWidth()-5, 5, 0);
						try {
							// The array is created before the images load. A failed load leaves
							// null entries and is not retried, because the array is already
							// non-null.
							if(DeviceUtils.dlbtb==null) {
								DeviceUtils.dlbtb= new Image[3];
								for(int i=0;i<DeviceUtils.dlbtb.length;i++){
									DeviceUtils.dlbtb[i]=Image.createImage("/dlbtb"+i+".png");
								}
							}
						} catch (Exception e) {
						}
						DeviceUtils.indlb++;
						// indlb1 advances every second frame. indlb1 % 4 selects frames 0, 1, 2,
						// 1, so the icon ping-pongs, and frame 0 is skipped until indlb1 first
						// leaves 0. Every frame is placed using the width of frame 0.
						if(DeviceUtils.indlb%2==0){
							DeviceUtils.indlb1++;
						}

						if(DeviceUtils.indlb1!=0){
							switch (DeviceUtils.indlb1%4) {
							case 0:
								g.drawImage(DeviceUtils.dlbtb[0], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
								break;
							case 1:
								g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
								break;
							case 2:
								g.drawImage(DeviceUtils.dlbtb[2], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
								break;
							case 3:
								g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
								break;

							default:
								break;
							}
						}
						}
						player_xuni_k =1;
					}
					else
						player_xuni_k =0;
					}else{
						if(DeviceUtils.HUD_HEIGHT > 0 && localPlayer!=null && player_teach!=5 && player_teach!=6 && gameStatus != 2 && DeviceUtils.xuni_time <=0 )	{
							drawGameInterFace(g);
							if(selectedLevel!=43){
							g.drawImage(shop_player, 480-shop_player.getWidth()-5, 5, 0);
							try {
								if(DeviceUtils.dlbtb==null) {
									DeviceUtils.dlbtb= new Image[3];
									for(int i=0;i<DeviceUtils.dlbtb.length;i++){
										DeviceUtils.dlbtb[i]=Image.createImage("/dlbtb"+i+".png");
									}
								}
							} catch (Exception e) {
							}
							DeviceUtils.indlb++;
							if(DeviceUtils.indlb%2==0){
								DeviceUtils.indlb1++;
							}

							if(DeviceUtils.indlb1!=0){
								switch (DeviceUtils.indlb1%4) {
								case 0:
									g.drawImage(DeviceUtils.dlbtb[0], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 1:
									g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 2:
									g.drawImage(DeviceUtils.dlbtb[2], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 3:
									g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;

								default:
									break;
								}
							}
							}
							player_xuni_k =1;
						}
						else
							player_xuni_k =0;
					}
					// story_Panel_k is reset every frame and is 1 only while the panel is drawn.
					DeviceUtils.story_Panel_k =0;
					if(story_showPanel )	{
						DeviceUtils.story_Panel_k =1;

						if(story_panel_noise)	{
							if(story_panel_height  > 0)	{
								if(dialogImg!=null)
									dialogImg.drawImage(g, story_head_x, vHeight-story_panel_height-dialogImg.height);
								g.setColor(0x481b18);
								g.fillRect(0, viewHeight-story_panel_height+4, viewWidth, story_panel_height);

								DeviceImage fx = DeviceImage.sprites[101][0];

								// top border
								g.setColor(0x00);
								g.drawLine(12, viewHeight-story_panel_height,468 , viewHeight-story_panel_height);
								g.setColor(0xff9d07);
								g.drawLine(12, viewHeight-story_panel_height+1,468 , viewHeight-story_panel_height+1);
								g.setColor(0xfb7100);
								g.drawLine(12, viewHeight-story_panel_height+2,468 , viewHeight-story_panel_height+2);
								g.setColor(0xffa50a);
								g.drawLine(12, viewHeight-story_panel_height+3,468 , viewHeight-story_panel_height+3);

								// bottom border
								g.setColor(0x00);
								g.drawLine(12, viewHeight-story_panel_height + 38-1,468 , viewHeight- story_panel_height + 38-1);
								g.setColor(0xff9d07);
								g.drawLine(12, viewHeight-story_panel_height + 38-2,468 , viewHeight- story_panel_height +38-2);
								g.setColor(0xfb7100);
								g.drawLine(12, viewHeight-story_panel_height + 38-3,468 , viewHeight- story_panel_height+38-3);
								g.setColor(0xffa50a);
								g.drawLine(12, viewHeight-story_panel_height + 38-4,468 , viewHeight- story_panel_height + 38-4);

								// corners
								DeviceImage.sprites[101][0].drawImage(g, 0, viewHeight-story_panel_height);
								DeviceImage.sprites[101][2].drawImage(g, 0, viewHeight-story_panel_height+38-fx.height);
								DeviceImage.sprites[101][1].drawImage(g, viewWidth-fx.width, viewHeight-story_panel_height );
								DeviceImage.sprites[101][3].drawImage(g, viewWidth-fx.width, viewHeight-story_panel_height + 38-fx.height);

							}
						}
						else
						{
							int skipAnimsTo = story_char_index+1;
							byte character = story_char_index;
							DeviceImage fx = DeviceImage.sprites[101][0];

							// speaker portrait
							if(dialogImg!=null)
							{
								dialogImg.drawImage(g, story_head_x, vHeight-story_panel_height-dialogImg.height);
							}

							g.setColor(0x481b18);
							g.fillRect(0, viewHeight-story_panel_height+4, viewWidth, story_panel_height);

							// top border
							g.setColor(0x00);
							g.drawLine(12, viewHeight-story_panel_height,468 , viewHeight-story_panel_height);
							g.setColor(0xff9d07);
							g.drawLine(12, viewHeight-story_panel_height+1,468 , viewHeight-story_panel_height+1);
							g.setColor(0xfb7100);
							g.drawLine(12, viewHeight-story_panel_height+2,468 , viewHeight-story_panel_height+2);
							g.setColor(0xffa50a);
							g.drawLine(12, viewHeight-story_panel_height+3,468 , viewHeight-story_panel_height+3);

							// bottom border
							g.setColor(0x00);
							g.drawLine(12, viewHeight-story_panel_height + 38-1,468 , viewHeight- story_panel_height + 38-1);
							g.setColor(0xff9d07);
							g.drawLine(12, viewHeight-story_panel_height + 38-2,468 , viewHeight- story_panel_height +38-2);
							g.setColor(0xfb7100);
							g.drawLine(12, viewHeight-story_panel_height + 38-3,468 , viewHeight- story_panel_height+38-3);
							g.setColor(0xffa50a);
							g.drawLine(12, viewHeight-story_panel_height + 38-4,468 , viewHeight- story_panel_height + 38-4);

							// corners
							DeviceImage.sprites[101][0].drawImage(g, 0, viewHeight-story_panel_height);
							DeviceImage.sprites[101][2].drawImage(g, 0, viewHeight-story_panel_height+38-fx.height);
							DeviceImage.sprites[101][1].drawImage(g, viewWidth-fx.width, viewHeight-story_panel_height );
							DeviceImage.sprites[101][3].drawImage(g, viewWidth-fx.width, viewHeight-story_panel_height + 38-fx.height);

							if(story_s_amountOfPages > 0)
							{
								g.setColor(0xffffffff);
								g.setFont(titleFont);
								int fh = titleFont.getHeight();
								int fw = titleFont.charWidth('我');
								int l = story_lines_per_page*story_s_currentPage;
								int ll = l+story_lines_per_page;
								if(ll > story_s_currentString.length)
									ll = story_s_currentString.length;
								int y = viewHeight-story_panel_height+fh/2+1;
								int x = 18;
								for (;l<ll;l++) {
									g.drawString(story_s_currentString[l], x, y-1, 20);
									y+=fh;
								}
								if(story_s_currentPage==story_s_amountOfPages-1
										&&story_face_index!=-1
										){
									// The face icon follows the last drawn line, its width
									// estimated as character count times the width of '我'. This
									// needs at least one line on the final page.
									DeviceImage.sprites[67][story_face_index].drawImage(g,
											story_s_currentString[l-1].length()*fw+x,y-fh);
								}
								// skip hint
								String b = "触摸此位置跳过";
								g.setColor(0);
								g.drawString(b, 240, 2, Graphics.TOP | Graphics.HCENTER);
								g.setColor(0xffff00);
								g.drawString(b, 239, 1, Graphics.TOP | Graphics.HCENTER);

							}

						}
					}
					// player_teach is cleared here every frame and set again only by the tutorial
					// branch below. The HUD checks earlier in this frame therefore read the value
					// left by the previous frame.
					player_teach =0;

					if(tutorial_mode){
						if(DeviceImage.sprites[122]==null)
							DeviceImage.loadSprite(122);
						int tempW =DeviceImage.sprites[122][0].width;
						DeviceImage.sprites[122][0].drawImage(g, (WIDTH-tempW)/2, 13);
						// is_init is static and guards the one-time setup of the first tutorial
						// page. It stays false until something else raises it.
						if(tutorial_curindex==0&&is_init){
							is_init=false;
							if(tutorial_index==1){
								story_s_all_string = "$NN:首先触摸人物头像调出菜单，然后触摸方向盘移动光标，将装备放到装备栏里。";
							}
							story_nextString();
							story_panel_height=0;
						}
						switch (tutorial_index) {
						case 0:
						{
							player_teach=1;
							if(DeviceImage.sprites[123]==null)
								DeviceImage.sgfx_read(DeviceImage.SGFX_KEY_SETTING);
							DeviceImage temp1Image[] = DeviceImage.sprites[123];
							DeviceImage images[] = DeviceImage.sprites[126];
							DeviceImage temp1Image3[] = DeviceImage.sprites[128];

							int tempY=30;
							int tempHeight=150;
							int tempX1 = (WIDTH - temp1Image[0].width) / 2;
							int tempY1 = tempY + (tempHeight - temp1Image[0].height) / 2;
							Tools.drawAlphaRect(g, Tools.argb, 0, 70, 480, 50, false);
							drawGameInterFace(g);
							if(selectedLevel!=43){
							g.drawImage(shop_player, 480-shop_player.getWidth()-5, 5, 0);
							try {
								if(DeviceUtils.dlbtb==null) {
									DeviceUtils.dlbtb= new Image[3];
									for(int i=0;i<DeviceUtils.dlbtb.length;i++){
										DeviceUtils.dlbtb[i]=Image.createImage("/dlbtb"+i+".png");
									}
								}
							} catch (Exception e) {
							}
							DeviceUtils.indlb++;
							if(DeviceUtils.indlb%2==0){
								DeviceUtils.indlb1++;
							}

							if(DeviceUtils.indlb1!=0){
								switch (DeviceUtils.indlb1%4) {
								case 0:
									g.drawImage(DeviceUtils.dlbtb[0], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 1:
									g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 2:
									g.drawImage(DeviceUtils.dlbtb[2], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 3:
									g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;

								default:
									break;
								}
							}
							}
							// blinking attack key
							DeviceUtils.sdtime++;
							// sdtime cycles 1 to 6 and the key image shows on counts 5 and 6, so
							// it is visible 2 frames in every 6.
							if(DeviceUtils.sdtime>=5) {
								g.drawImage(imgkey_jn[1], 480-imgkey_jn[1].getWidth(), 320-imgkey_jn[1].getHeight()-1, 0);
							}
							if(DeviceUtils.sdtime>=6) {

								DeviceUtils.sdtime=0;
							}
							 updateindicate(g, 0, 0);
							 g.setColor(255, 212, 23);
							 g.drawString("点击攻击图标不放", WIDTH/2, 85, 17);
							 int i = tempX1+(temp1Image[0].width-temp1Image3[0].width)/2;
								int i1 = tempY1-temp1Image3[0].height+5;

								if (jiaoc_time < 5) {
									System.out.println("---1");
								} else if (jiaoc_time < 9) {
									System.out.println("---2");
								} else
									jiaoc_time = 0;
							break;
						}
						case 1:
							switch (tutorial_curindex) {
							case 0:
								g.setColor(1);
								drawStory(g);
								player_teach=3;
								break;
							case 1:
								player_teach=2;
								break;

							case 2:
								// scripted input demonstration
								is_zd=true;
								// Scripted input demo, one event every 15 frames. At 150 it clears
								// jiaoc_time and moves to the next tutorial step.
								if(jiaoc_time == 1){
									teachid=7;
									teach_id=1;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 64;
								}else if(jiaoc_time == 30){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 45){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 60){
									teachid=8;
									teach_id=0;
									GameStage.key_id=2;
									DeviceUtils.inputBuffer = 4;
								}else if(jiaoc_time == 75){
									teachid=0;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 32;
								}else if(jiaoc_time == 90){
									teachid=0;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 32;
								}else if(jiaoc_time == 105){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 120){
									teachid=0;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 32;
								}else if(jiaoc_time == 135){
									teachid=0;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 32;
								}else if(jiaoc_time == 150){
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 128;
									jiaoc_time=0;
									tutorial_curindex=(byte) (tutorial_curindex+1);
								}
								updateindicate(g, teachid, teach_id);
								break;

							case 3:
								player_teach=7;
								if (is_close) {
									buy_noKey = drawCloseKuang2(g, WIDTH / 2, 0, 12, "药品也可以选中后点击物品槽把药品放到槽里", true, smallFont, 4);
									if (buy_noKey) {
										kuanAdd = 0;
										kuanTemp = 1;
										yd_x = 0;
										yd_y = 0;
										is_use = false;
										is_close = false;
										jiaoc_time = 0;
										tutorial_curindex = (byte) (tutorial_curindex + 1);
									}
								} else {
									buy_noKey = drawOpenKuang2(g, WIDTH / 2, 0, 12, "药品也可以选中后点击物品槽把药品放到槽里", true, true, smallFont, 4);
								}
								break;
							case 4:
								is_zd=true;
								if(jiaoc_time == 1){
									teachid=7;
									teach_id=1;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 64;
								}else if(jiaoc_time == 30){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 45){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 60){
									teachid=8;
									teach_id=0;
									GameStage.key_id=2;
									DeviceUtils.inputBuffer = 4;
								}else if(jiaoc_time == 75){
									teachid=3;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 1024;
								}else if(jiaoc_time == 90){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 105){
									teachid=4;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 2048;
								}else if(jiaoc_time == 120){
									// Ends the tutorial. The pending event is queued before
									// tutorial_event is cleared to -1, so this order must hold.
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 128;
									jiaoc_time=0;
									story_panel_height = 0;
									tutorial_mode = false;
									tutorial_curindex = 0;
									jiaoc_time = 0;
									queueEvent(tutorial_event);
									tutorial_event = -1;
								}
								updateindicate(g, teachid, teach_id);
								GameStage.draw_xnkey(g);
								break;
							case 5:
								player_teach=7;
								if (is_close) {
									buy_noKey = drawCloseKuang2(g, WIDTH / 2, 0, 12, "物品快捷键使用已经知道了，接下来试试你的技能吧！", true, smallFont, 4);
									if (buy_noKey) {
										kuanAdd = 0;
										kuanTemp = 1;
										yd_x = 0;
										yd_y = 0;
										is_use = false;
										is_close = false;
										jiaoc_time = 0;
										tutorial_curindex = (byte) (tutorial_curindex + 1);
										showHUD=false;

									}
								} else {
									buy_noKey = drawOpenKuang2(g, WIDTH / 2, 0, 12, "物品快捷键使用已经知道了，接下来试试你的技能吧！", true, true, smallFont, 4);
								}
								g.setColor(0);
								g.drawString("触摸屏幕跳过", 240, 2, Graphics.TOP | Graphics.HCENTER);
								g.setColor(0x00ffff00);
								g.drawString("触摸屏幕跳过", 239, 1, Graphics.TOP | Graphics.HCENTER);
								break;

							case 6:
							{
								if(DeviceImage.sprites[123]==null)
									DeviceImage.sgfx_read(DeviceImage.SGFX_KEY_SETTING);
								DeviceImage temp2Image[] = DeviceImage.sprites[123];
								DeviceImage images2[] = DeviceImage.sprites[126];
								DeviceImage temp2Image3[] = DeviceImage.sprites[128];

								int tempY2=30;
								int tempHeight2=150;
								Tools.drawAlphaRect(g, Tools.argb, 0, 70, 480, 50, false);
								int tempX2 = (WIDTH - temp2Image[0].width) / 2;
								int tempY2_1 = tempY2 + (tempHeight2 - temp2Image[0].height) / 2;
								drawGameInterFace(g);
								switch(keys_n){
								case 0:
									player_teach=5;
									DeviceUtils.sdtime++;
									if(DeviceUtils.sdtime>=5) {
										g.drawImage(imgkey_jn[7], 410-imgkey_jn[7].getWidth(), 258, 0);
									}
									if(DeviceUtils.sdtime>=6) {

										DeviceUtils.sdtime=0;
									}
									 updateindicate(g, 1, 0);
									break;
								case 1:
									player_teach=6;
									DeviceUtils.sdtime++;
									if(DeviceUtils.sdtime>=5) {
										g.drawImage(imgkey_jn[4], 480-imgkey_jn[4].getWidth()-13, 320-imgkey_jn[4].getWidth()-70, 0);
									}
									if(DeviceUtils.sdtime>=6) {

										DeviceUtils.sdtime=0;
									}
									 updateindicate(g, 2, 0);
									break;
								}
								g.setColor(255, 212, 23);
								String temp1=null;
								switch(keys_n){
								case 0:
									temp1="触摸技能图标释放天犬破军";
									break;
								case 1:
									temp1="触摸技能图标释放三眼天目";
									break;
									}
								g.drawString(temp1, WIDTH/2, 85, 17);
								int i2 = tempX2+(temp2Image[0].width-temp2Image3[0].width)/2;
								int i3 = tempY2_1-temp2Image3[0].height+5;
								if (jiaoc_time >= 5 && jiaoc_time >= 9) {
									jiaoc_time = 0;
								}
								break;
							}
							case 7:
							case 8:
								drawStory(g);
								break;
							case 12:
								if(DeviceUtils.HUD_HEIGHT!=0)
									return;
								drawStory(g);
								break;

							}
							break;
						case 2:
							switch (tutorial_curindex) {
							case 0:
								if(DeviceImage.sprites[123]==null)
									DeviceImage.sgfx_read(DeviceImage.SGFX_KEY_SETTING);
								DeviceImage temp1Image[] = DeviceImage.sprites[123];
								DeviceImage images[] = DeviceImage.sprites[126];
								DeviceImage temp1Image3[] = DeviceImage.sprites[128];

								int tempY=30;
								int tempHeight=150;
								Tools.drawAlphaRect(g, Tools.argb, 0, 70, 480, 50, false);
								int tempX1 = (WIDTH - temp1Image[0].width) / 2;
								int tempY1 = tempY + (tempHeight - temp1Image[0].height) / 2;
								drawGameInterFace(g);

								switch(keys_n){
								case 0:
									player_teach=5;
									DeviceUtils.sdtime++;
									if(DeviceUtils.sdtime>=5) {
										g.drawImage(imgkey_jn[7], 410-imgkey_jn[7].getWidth(), 258, 0);
									}
									if(DeviceUtils.sdtime>=6) {

										DeviceUtils.sdtime=0;
									}
									 updateindicate(g, 1, 0);
									break;
								case 1:
									player_teach=6;
									DeviceUtils.sdtime++;
									if(DeviceUtils.sdtime>=5) {
										g.drawImage(imgkey_jn[4], 480-imgkey_jn[4].getWidth()-13, 320-imgkey_jn[4].getWidth()-70, 0);
									}
									if(DeviceUtils.sdtime>=6) {

										DeviceUtils.sdtime=0;
									}
									 updateindicate(g, 2, 0);
									break;
								}
								g.setColor(255, 212, 23);
								String temp1=null;
								switch(keys_n){
								case 0:
									temp1="触摸技能图标释放天犬破军";
									break;
								case 1:
									temp1="触摸技能图标释放三眼天目";
									break;
									}
								g.drawString(temp1, WIDTH/2, 85, 17);
								int i = tempX1+(temp1Image[0].width-temp1Image3[0].width)/2;
								int i1 = tempY1-temp1Image3[0].height+5;
								// After is_shiy is raised the first skill prompt stays 31 frames,
								// then switches to the second one.
								if (is_shiy) {
									shiy++;
									if (shiy >30) {
										shiy = 0;
										is_shiy = false;
										keys_n=1;
									}
								}
								break;
							case 1:
								player_teach=7;
								if (is_close) {
									buy_noKey = drawCloseKuang2(g, WIDTH / 2, 0, 12, "【点击人物头像调出菜单，并装备法宝大招】", true, smallFont, 4);
									if (buy_noKey) {
										kuanAdd = 0;
										kuanTemp = 1;
										yd_x = 0;
										yd_y = 0;
										is_use = false;
										is_close = false;
										jiaoc_time = 0;
										tutorial_curindex = (byte) (tutorial_curindex + 1);
									}
								} else {
									buy_noKey = drawOpenKuang2(g, WIDTH / 2, 0, 12, "【点击人物头像调出菜单，并装备法宝大招】", true, true, smallFont, 4);
								}
								break;

							case 3:
								drawStory(g);
								break;
							case 5:
								drawStory(g);
								break;
							}
							break;
							case 3:
							switch (tutorial_curindex) {
							case 0:
								player_teach=7;
								if (is_close) {
									buy_noKey = drawCloseKuang2(g, WIDTH / 2, 0, 12, "自动演示", true, smallFont, 4);
									if (buy_noKey) {
										kuanAdd = 0;
										kuanTemp = 1;
										yd_x = 0;
										yd_y = 0;
										is_use = false;
										is_close = false;
										jiaoc_time = 0;
										tutorial_curindex = (byte) (tutorial_curindex + 1);
									}
								} else {
									buy_noKey = drawOpenKuang2(g, WIDTH / 2, 0, 12, "自动演示", true, false, smallFont, 4);
								}
								break;

							case 1:
								is_zd=true;

								// Between frames 91 and 119 is_jiah is cleared on every frame. At
								// 120 the demo ends and the next step begins.
								if(jiaoc_time == 1){
									DeviceUtils.inputBuffer = 64;
								}else if(jiaoc_time <= 45){
									switch (jiaoc_time) {
									case 15:
									case 30:
									case 45:
										DeviceUtils.inputBuffer = 16;
										break;
									}
								}else if(jiaoc_time <= 75){
									switch (jiaoc_time) {
									case 60:
									case 75:
										DeviceUtils.inputBuffer = 4;
										break;
									}
								}else if(jiaoc_time <= 90){
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 120){
									GameStage.is_jiah=false;
									DeviceUtils.inputBuffer = 128;
									jiaoc_time=0;
									tutorial_curindex=(byte) (tutorial_curindex+1);
								}else {
									GameStage.is_jiah=false;
								}
								break;
							}
							break;
						}
						// jiaoc_time advances once per frame after the tutorial switch. A step
						// that resets it to 0 is seen as 1 on the next frame, which is why the
						// scripted steps start at jiaoc_time == 1.
						jiaoc_time++;
					}
					// The byway tip is drawn only once the tip box has finished opening, as
					// reported by open_tip_finish at the tip block below.
					if(BYROAD&&open_tip_finish){
						if(show_tip){
							drawOpenKuang2(g, (WIDTH>>1), 160, 12, byRoad, false, false, smallFont, 4);
						}
						else{
							// The closing animation reports completion through its return value.
							// Only then is the byway tip cleared, together with open_tip_finish,
							// so it cannot reappear until reopened.
							if(drawCloseKuang2(g, (WIDTH>>1), 160, 12, byRoad, false, smallFont, 4)){
								BYROAD = false;
								open_tip_finish = false;
							}
						}
					}

					if(uiEffect_mode)
					{
						switch(uiEffect_type){
						case 0:
							// Type 0 runs only after preType 1 or 2. Otherwise the effect ends on
							// the spot.
							if(preType!=1&&preType!=2)
							{
								uiEffect_mode =false;
								ui_effect_time = -1;
								break;
							}
							if(screenShots(g,0,0,0,480,320,10,100))
								ui_effect_time =-1;

							break;
						case 1:
							screenShots(g,1,0,0,480,320,30,200);
							break;
						case 2:
							screenShots(g,2,0,0,480,320,30,200);
							break;
						case 3:
							screenShots(g,3,0,0,480,320,5,100);
							break;
						case 4:
							shockScene = true;
							// ui_effect_time is a byte, so a shock duration taken from it is at
							// most 127. Only a negative value falls back to DEFAULT_SHOCK_TIME.
							SHOCK_TIME = ui_effect_time;
							if(SHOCK_TIME < 0)
								SHOCK_TIME = DEFAULT_SHOCK_TIME;
							break;
						}
					}
					else SHOCK_TIME = DEFAULT_SHOCK_TIME;

					if(tip_mode){
						if(show_tip){
							open_tip_finish = drawOpenKuang2(g, WIDTH / 2, 160, 12, tip_all_string, false, false, smallFont, 4);
						}else{
							close_tip = drawCloseKuang2(g, WIDTH / 2, 160, 12, tip_all_string, false, smallFont, 4);
						}

						String b = "触摸屏幕跳过";
						g.setColor(0);
						g.drawString(b, 240, 2, Graphics.TOP | Graphics.HCENTER);
						g.setColor(0xffff00);
						g.drawString(b, 239, 1, Graphics.TOP | Graphics.HCENTER);
					}

					// The spawn arrow appears only on level 7 during status 1 outside story mode.
					if(spawn_visible && selectedLevel == 7 && story_mode == false && gameStatus == 1)
					{
						DeviceImage arrow = DeviceImage.cached_spawn_arrow;
						arrow.drawImage(g, viewWidth-arrow.width-5, (viewHeight-arrow.height)>>1);
					}

					// The white flash covers exactly one frame.
					if(whiteFlash)
					{
						whiteFlash = false;
						g.setColor(0xffffffff);
						g.fillRect(0, 0, viewWidth, viewHeight);
					}

					DeviceImage img = null;
					// cd_k is reset every frame and set only in status 3.
					cd_k =0;
					if(gameStatus == 1)
					{
						GameStage.menu_curIndex =0;
						GameStage.menuIndex = 0;
					}
					if(gameStatus == 0)
					{
						DeviceUtils.is_shoppk =true;
						GameStage.is_gameMenu =true;
					}
					else{
						GameStage.menu_botton_k =0;
						DeviceUtils.is_shoppk =false;
						GameStage.is_gameMenu =false;
					}

					switch(gameStatus)	{
						case 0:
						case 5:
							if(DeviceUtils.is_dlb && !GameStage.is_shop)
								break;
							if(gameStatus == 0 && showScene && !menuVisible)
							{
								drawNineActEffect(g);
								draw_movingObject(g1, particles);
								break;
							}
							// Status 5 keeps the menu hidden until 2000 ms after lastWinTime.
							// Status 0 shows it at once.
							if(gameStatus != 0 && gameStatusTime - lastWinTime <= 2000L)
								break;
							menu_paint(g);
							break;

						case 2:
							// Status 2 moves to 1 either when the transition effect reports
							// completion or when there is no map name to show. updateHud is
							// requested on every frame spent here.
							if(!LEVEL_INGAME&&screenShots(g,1,0,0,480,320,5,5000,100)){
								gameStatus = 1;
								System.out.println("gameStatus = GAME_STATUS_PLAYING 1111111111111111");
							}
							else if(isdrawMapName){
								drawmapNameW = guanName.length() * titleFont.charWidth('我') +20;
								drawMapNameAction(g, WIDTH/2, HEIGHT/2-18, guanName);
							}
							else
							{
								gameStatus = 1;
								System.out.println("gameStatus = GAME_STATUS_PLAYING 222222222222222");
							}
							Agent.updateHud = true;
							break;

						case 3:
							// player dead: offer a revive
							gameStatusk= gameStatus;
							cd_k = 1;
							img = DeviceImage.sprites[17][0];
							break;

						case 4:
							if(screenShots(g,2,0,0,480,320,5,5000,100))
							{
								// On the last level the state moves to 6 and the frame returns
								// early, skipping every overlay below. isFinishNormal is set only
								// when game_rank is 1.
								if(selectedLevel == levelEnd)
								{
									lastWinTime = gameStatusTime;
									gameStatus = 6;
									if(game_rank == 1)
										isFinishNormal=true;
									return;
								}
								gameStatus = 5;
							}
							break;
						case 6:
							gameStatusk= gameStatus;
							g.setColor(0);
							g.fillRect(0, 0, WIDTH, HEIGHT);
							String texts = "全剧终";
							if(texts!=null)
							{
								String[] strings = OObject.getStrings(texts, vWidth-10, largeFont);
								int h = largeFont.getHeight();
								g.setFont(largeFont);
								int startY = (vHeight-((h+2)*strings.length)>>1);
								for (int i = 0; i < strings.length; i++) {
									DeviceImage.draw_textOutline(g, strings[i], vWidth>>1, startY);
									startY+=h+2;
								}
							}
							g.setColor(0xffffffff);
							g.setFont(smallFont);
							if(DeviceUtils.lastVisible)
								g.drawString("点击屏幕返回", WIDTH >>1,HEIGHT-20, 17);
							break;
					}
					// img is set only in status 3. A stored revive is consumed one at a time and
					// restores fixed 600 life and MP, so localPlayer must be non-null here.
					// Without one the purchase prompt is drawn instead.
					if(img != null)
					{
					if(GameStage.retlife>0)
					{
						localPlayer.life = 600;
						localPlayer.maxLife = 600;
						localPlayer.MP = 600;
						localPlayer.MAX_MP = 600;
						GameStage.retlife --;
						localPlayer.resetPlayer();
						gameStatus = 1;
						gameStatusk= gameStatus;
					}
					else{
						Tools.drawAlphaRect(g, Tools.argb , 0, 0, 480,320 , false);
						g.setColor(0xffffffff);
						g.drawString("是否进入商城购买复活？",240,160,17);
						g.drawString("是", 5, 315-smallFont.getHeight(), 0);
						g.drawString("否", 475-smallFont.stringWidth("否"), 315-smallFont.getHeight(), 0);
						}

					}
					if(flashing_visible)
					{
					}
					if( (gameStatus != 3)
							&& (gameStatus != 2)
							&& (!tip_mode)
							&& (!story_mode)
						)
					{
					}

					drawSceneEffect(g);

					if(!menuVisible)
						if(isSCJF){
							if(JFSTATE==-1)
								drawSCJF(g);
							else{
								drawSCJFJG(g);
							}
						}
				}

			}

		}
	}


}
