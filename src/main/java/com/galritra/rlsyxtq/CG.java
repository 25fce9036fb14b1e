/*
 * Runs an intro sequence as a scene state machine: tick() advances the logic for the current scene
 * and paint() draws it. Scene -2 cycles logo images on a 2-second timer, -1 lets the player set
 * music and effect volume, 0 shows the title, and 1 and up play the cut-scene. In the cut-scene,
 * tick() counts time while the drawCG_ method picked by CG_ACTION draws time windows and calls
 * cg_act to move to the next shot. loadCgImg must run before scene 1 is drawn. At CG_ACTION 5 the
 * images and sprites are dropped, title music starts and CGVisible is cleared.
 */
package com.galritra.rlsyxtq;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

public class CG {
	/**
	 * Image slots for the panel animation in control1 to control3; slot 6 holds the particle image
	 * drawn by lines_paint.
	 */
	private Image[] ele = new Image[7];// 素材
	public static final int SCREEN_WIDTH = 480;
	public static int SCREEN_HEIGHT = 320;
	public static Image bg;
	public static int[] fileLength;
	public static String[] fileList;
	public static int[] fileOffset;
	public static Image logo0_1;
	public static Image logo0_2;
	private static int[] logoColor = { 0xFF9000, 0 };
	/**
	 * Splash counter, advanced once every second paint; the splash images show only below 80, so
	 * starting at 90 skips them until it is set lower.
	 */
	public static int logtime = 90;
	private final int SETTING = -1;
	private final int LOGO = -2;
	/**
	 * -2 (LOGO) is the logo cycle, -1 (SETTING) the volume screen, 0 the title, and higher values
	 * the cut-scene; tick and paint both branch on it.
	 */
	private int scene = 0;// 场景态
	private int bgMoveHeight;
	private int ele2y = 0;
	private Image[] logo;
	private long logoTime = 0;// 切换时间
	private boolean is_see = true;
	private boolean is_end = false;
	private int int_see = 0;
	private final int jgsee = 2;
	private int curLogo;
	private int curLogo2 = 0;
	public boolean is_xs = false;
	/**
	 * Set to 1 by the first constructor call, so the starting volumes of 10 are applied only once
	 * per run.
	 */
	public static int soundyici = 0;

	private final int FPS = 100;// 每秒钟的帧数
	private int sprite1Y;
	private int sprite1X;
	private int ele2x;
	private int ele3x;
	private int ele3y;
	private int ele4x;
	private int ele4y;
	private int ele5x;
	private int ele5y;
	private int ele6y;
	private int ele6x;

	/**
	 * Scroll offset kept in (-w, 0] by control_setting, where w is the width of frame 0 of sprite
	 * set 103.
	 */
	private int fillwidth;
	private long startTime;
	/**
	 * Counted in ticks by processEvent and set back to 0 by cg_act at each new shot.
	 */
	private long time;// cg开始到目前所耗时
	private long timet;

	public static DeviceImage sound;
	public static DeviceImage soundSet;
	private boolean flashing_visible;
	MovingObject eye;
	
	
	Image d1 =null;
	Image d2 =null;
	Image d3 =null;
	Image d4 =null;
	Image d5 =null;
	Image d6 =null;
	Image dialog_1 =null;
	Image dialog_2 =null;
	Image dialog_5 =null;
	Image title_bg =null;
	Image title_1 =null;
	Image title_2 =null;
	
	Image img1 =null;
	Image img12 =null;
	
	Image bg1=null;
	Image bg2=null;
	Image bg3=null;
	
	Image xingixng1=null;
	Image xingixng2=null;
	String cgMusic="/CG";
	
	/**
	 * Per-paint frame counters for the current shot: p drives slides and sweeps, j closes the bars
	 * in drawCG_4; cg_act clears both.
	 */
	public int p = 0;
	public int j = 0;
	
	/**
	 * Selects the drawCG_ method in paintCG for 0 to 4; at 5 processEvent releases the cut-scene.
	 */
	public int CG_ACTION = 0;
	/**
	 * Height of the black bars in drawCG_0, in 10-pixel steps; it counts down once per paint after
	 * time 20.
	 */
	int barOffset = 15;
	private int LOGO_NUM;
	
	public int lines_speed = 20;
	public int lines_direction = 1;
	public Image tx0_0;
	public Image tx0_1;
	public Image tx0_2;
	
	/**
	 * init() sets up the sprite library before the four sprite sets are loaded; drawSetSound reads
	 * sets 86, 91 and 121, and control_setting reads 103. A positive SMS.LOGO_NUM starts the logo
	 * cycle; zero or less goes straight to the volume screen.
	 */
	public CG() throws IOException {
		
		if(CG.soundyici==0)
		{
			
			DeviceUtils.instance.bgMusic
					.bass_volumControl(10, true);
			Music.effectVol = 10;
			CG.soundyici = 1;
		}
		tx0_0 = Image.createImage("/tx0_0.png");
		tx0_1 = Image.createImage("/tx0_1.png");
		tx0_2 = Image.createImage("/tx0_2.png");
		title_bg = readImage("/title_bg.png");	
		LOGO_NUM = SMS.LOGO_NUM;

		// 游戏主体部分初始化
		  init();
		if (LOGO_NUM > 0) {
			initLogo();
		} else {
			scene = SETTING;
		}
		sound = new DeviceImage("icond.png");
		soundSet = new DeviceImage("soundSet.png");
		DeviceImage.loadSprite(103);
		DeviceImage.loadSprite(86);
		DeviceImage.loadSprite(121);
		DeviceImage.loadSprite(91);
	}
	
	private void init() {
		try {
			// 精灵库
			DeviceImage.initSprites(SCREEN_WIDTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the logo.pak header into the static tables: a short data offset, a short entry count,
	 * then per entry a UTF name, an int offset made absolute by adding the data offset, and a
	 * short length. Any read error is swallowed, leaving the tables null or partly filled.
	 */
	private void initLogo() {
		try {
			GameStage.closeStream();
			GameStage.is = new DataInputStream(
					DeviceManager.device.getResourceAsStream("/logo.pak"));
			int dataOffset = GameStage.is.readShort();
			int fileCount = GameStage.is.readShort();
			fileList = new String[fileCount];
			fileOffset = new int[fileCount];
			fileLength = new int[fileCount];
			for (int i = 0; i < fileCount; i++) {
				fileList[i] = GameStage.is.readUTF();
				fileOffset[i] = GameStage.is.readInt()
						+ dataOffset;
				fileLength[i] = GameStage.is.readShort();
			}
			GameStage.closeStream();
		} catch (Exception e) {
		}

		logo = new Image[LOGO_NUM];
		
		for (int i = 0; i < LOGO_NUM; i++) {
		}
		curLogo = 0;
		scene = LOGO;
	}

	/**
	 * Searches fileList for an exact name and reads the match at index i from resource "/_" plus
	 * i, sized by fileLength[i]. Returns null when no name matches; any exception, including one
	 * from tables initLogo never filled, also ends in null.
	 */
	public static byte [] getResource_ex(String fileName) throws Exception {
		byte[] retData = null;
		try {

			for (int i = 0; i < fileList.length; i++) {

				if (fileName.equals(fileList[i])) {
					GameStage.is = new DataInputStream(
							DeviceManager.device.getResourceAsStream("/_" + i));

					retData = new byte[fileLength[i]];

					GameStage.is.readFully(retData);

					GameStage.is.close();

					GameStage.is = null;

					// 首字节存储时做了偏移，读取后还原
					retData[0] -= 8;

					break;
				}

			}

		} catch (Exception e) {

		}

		return retData;

	}
	
	
	/**
	 * Drops the cut-scene images and the eye animation, then frees the game sprite data through
	 * DeviceImage.releaseGame.
	 */
	private void relaseCG() {
		d1 = null;
		d2 = null;
		d3 = null;
		d4 = null;
		d5 = null;
		d6 = null;
		dialog_1 = null;
		dialog_2= null;
		dialog_5= null;
		
		title_bg =null;
		 title_1 =null;
		 title_2 =null;
		bg1=null;
		bg2=null;
		bg3=null;
		xingixng1 = null;
		xingixng2 = null;
		
		eye = null;
		
		
		//清理所需sgfx
		DeviceImage.releaseGame();
	}
	
	private void relaseLogo() {
		for (int i = 0; i < LOGO_NUM; i++) {
			if (logo[i] != null) {
				logo[i] = null;
			}
		}
	}
	
	/**
	 * Called each tick in the logo scene; paint stamps logoTime on its first frame, and each time
	 * more than 2000 ms pass since the stamp, curLogo advances and the stamp moves. At LOGO_NUM
	 * the scene becomes SETTING and the logo slots are cleared.
	 */
	private void controlLogo() {
		timet = System.currentTimeMillis();
		if (timet - logoTime > 2000) {
			logoTime = timet;

			curLogo++;
			if (curLogo == LOGO_NUM) {
				scene = SETTING;
				try {
					relaseLogo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	 /**
	  * Loads path plus ".png" only while img is null, otherwise returns img unchanged; a failed
	  * load is swallowed and gives null.
	  */
	 public Image getPng(Image img , String path){
	    	if(img == null){
	    		try {
	    			img = GameStage.getResourceAsImage(path + ".png");
				} catch (Exception e) {
				}
	    	}
	    	return img;
	    }
	
	private void control_setting() {
		// 切换调节背景音乐或音效
		if((DeviceUtils.inputBuffer & 2) != 0
				||(DeviceUtils.inputBuffer & 4)!= 0)  {
			if(bassType ==0 ) bassType =1;
			else bassType = 0;
			add = 0;			
		}
		boolean musicLeft = false;
		boolean musicRight = false;
		if((DeviceUtils.inputBuffer & (1<<3)) != 0){
			musicLeft = true;
		}else if((DeviceUtils.inputBuffer & (1<<4)) != 0)
		{
			musicRight = true;
		}
		
		
		// Steps of 10, guarded at 0 and 100, keep a volume that starts on a multiple of 10 within
		// 0..100; music goes through bass_volumControl, effects are written directly.
		if (bassType == 0) {//控制音量大小
			Music.controlIndex = true;
			if(musicLeft && Music.bgvol >0){
				
				DeviceUtils.instance.bgMusic
						.bass_volumControl(Music.bgvol - 10, false);
			}
			if(musicRight && Music.bgvol < 100){
				
				DeviceUtils.instance.bgMusic
						.bass_volumControl(Music.bgvol + 10, false);
			}
		} else {
			Music.controlIndex = false;
			if(musicLeft && Music.effectVol >0){
				Music.effectVol -= 10;
			}
			if(musicRight && Music.effectVol < 100){
				Music.effectVol += 10;
			}
		}
		
		// Bit 0x40 moves from the volume screen to the title; if GameStage.isFirst is set, the CG
		// images load and the title is skipped, landing on scene 1.
		if ((DeviceUtils.inputBuffer & 0x40) != 0) {
			scene++;
			
			if(GameStage.isFirst){
				loadCgImg();
				scene++;
			}
		}
		
		// Clears the input so the same bits are not handled again next tick.
		DeviceUtils.inputBuffer = 0;
		//计算步长
		fillwidth-=8;
		int t = DeviceImage.sprites[103][0].width;
		if (fillwidth <= -t ) {
			fillwidth += t;
		}
		
	}
	/**
	 * Loads the cut-scene images, starts the eye animation at action 0 and switches the music to
	 * the CG track.
	 */
	public void loadCgImg(){
		d1 = readImage("/d1.png");
		d2 = readImage("/d2.png");
		d3 = readImage("/d3.png");
		d4 = readImage("/d4.png");
		d5 = readImage("/d5.png");
		d6 = readImage("/d6.png");
		dialog_1 = readImage("/dialog_1.png");
		dialog_2 = readImage("/dialog_2.png");
		dialog_5 = readImage("/dialog_5.png");
		
		title_1 = readImage("/title_1.png");
		title_2 = readImage("/title_2.png");
		
		bg1 = readImage("/bg1.png");
		bg2 = readImage("/bg2.png");
		bg3 = readImage("/bg3.png");
		xingixng1 = readImage("/y_l.png");
		xingixng2 = readImage("/y_2.png");
		
	    eye = new MovingObject();
		DeviceImage.res_load(DeviceImage.ANI_BULLET_NAME[2]);
		eye.ani = DeviceImage.res_ani_get(DeviceImage.ANI_BULLET_NAME[2]);
		eye.setAction(0,0,true,false);
		DeviceUtils.instance.bgMusic.init_H(cgMusic, "midi", (byte)-1, true, (byte) 0);
	}
	/**
	 * On failure prints the trace and returns a 2×2 blank image, so callers always get an image to
	 * draw.
	 */
	private static Image readImage(String path)
	{
		Image image;
		try {
			image = Image.createImage(path);
		} catch (Exception ce){
			ce.printStackTrace();
			image = Image.createImage(2, 2);
		}
		return image;
	}
	/**
	 * The switch draws nothing for CG_ACTION 5 or above, leaving the black fill. The translate
	 * pair is balanced, so later drawing keeps its origin.
	 */
	protected void paintCG(Graphics g) {
		g.setColor(0);
		g.fillRect(0 , 0, 480, 320);
		int scene_x = 0, scene_y = 0; // 移动量，根据场景进行移动
		g.translate(scene_x, scene_y);
		switch (CG_ACTION) {
		case 0:
			drawCG_0(g);
			break;
		case 1:
			drawCG_1(g);
			break;
		case 2:
			drawCG_2(g);
			break;
		case 3:
			drawCG_3(g);
			break;
		case 4:
			drawCG_4(g); 
			break;
		}
		
		g.translate(-scene_x, -scene_y);
	}
	/**
	 * Shows d5, d6, then d5 again in a letterboxed blue panel over time 1 to 18; times 7, 8 and 19
	 * fall in no window and show only paintCG's black.
	 */
	protected void drawCG_3(Graphics g) {

		if (time > 0 && time <= 6) {
			g.setColor(0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT);
			g.setColor(0x2B304A);
			g.fillRect(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
			g.drawImage(d5, 120, SCREEN_HEIGHT / 8 + 5, Graphics.TOP
					| Graphics.LEFT);
		}
		if (time > 8 && time <= 12) {
			g.setColor(0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT);
			g.setColor(0x2B304A);
			g.fillRect(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
			g.drawImage(d6, 120, SCREEN_HEIGHT / 8 + 5, Graphics.TOP
					| Graphics.LEFT);
		}
		if (time > 12 && time <= 18) {
			g.setColor(0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT);
			g.setColor(0x2B304A);
			g.fillRect(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
			g.drawImage(d5, 260, SCREEN_HEIGHT * 7 / 8 - 5, Graphics.BOTTOM
					| Graphics.LEFT);
		}
		// p grows once per paint, so bg3 sinks a pixel per frame and the blue triangles sweep 60
		// pixels per frame: the left one's corner sits at y = p*60 - 50, 10 at p = 1 and 310 at p
		// = 6. Transform 2 mirrors dialog_5, centred on x = 0 for three frames, then on p + 230.
		if (time >= 20 && time <= 50) {
			
			p++;
			
			g.drawImage(bg3, 0, SCREEN_HEIGHT * 7 / 8 + p,Graphics.BOTTOM
					| Graphics.LEFT);
			if(p<=3)
			g.drawRegion(dialog_5, 0,0, dialog_5.getWidth(), dialog_5.getHeight(), 2, 0, SCREEN_HEIGHT * 7 / 8, Graphics.BOTTOM
					| Graphics.HCENTER);
			else
				if(p>3)
			g.drawRegion(dialog_5, 0,0, dialog_5.getWidth(), dialog_5.getHeight(), 2,p+230, SCREEN_HEIGHT * 7 / 8, Graphics.BOTTOM
					| Graphics.HCENTER);
			g.setColor(0x2B304A);
			g.fillTriangle(0, p * 60 - 50, 330-p*60,
					SCREEN_HEIGHT, 0, SCREEN_HEIGHT);
			g.fillTriangle(p * 60 + 120, 0 //
					, 480, 0 //
					, 480, SCREEN_HEIGHT + 100 -p*60);
			
			// At height 320 these bars cover 0-40 and 280-320, drawn last so they hide whatever
			// slides past the panel.
			g.setColor(0x000000);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT / 8);
			g.fillRect(0, SCREEN_HEIGHT * 7 / 8, 480, SCREEN_HEIGHT / 8);
			
		}
		if (time > 50 && time <= 56) {
			g.drawImage(bg3, 0, SCREEN_HEIGHT * 7 / 8 + p,
					Graphics.BOTTOM | Graphics.LEFT);
			// Anchored by its right edge at 480 plus half its width, the dialog sits half past the
			// right screen edge.
			g.drawRegion(dialog_5, 0,0, dialog_5.getWidth(), dialog_5.getHeight(), 2,( dialog_5.getWidth() >> 1) + 480, SCREEN_HEIGHT * 7 / 8, Graphics.BOTTOM
					| Graphics.RIGHT);
			
			g.setColor(0x000000);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT / 8);
			g.fillRect(0, SCREEN_HEIGHT * 7 / 8, 480, SCREEN_HEIGHT / 8);
		} else if (time > 56) {
			cg_act();
		}
	}

	/**
	 * Last shot: title_2 slides right 45 pixels per frame and title_1 drifts while the bars thin
	 * from an eighth to a sixteenth; fills use the black set in paintCG. Past 35 cg_act moves to
	 * CG_ACTION 5.
	 */
	protected void drawCG_4(Graphics g) {
		if (time > 0 && time < 10) {
			p++;
			g.setColor(0);
			g.drawImage(title_bg, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.drawImage(title_2, p*45, SCREEN_HEIGHT / 2 - 20 , Graphics.TOP
					| Graphics.RIGHT);
			g.drawImage(title_1, 480 - title_1.getWidth()-p*5, 50 - title_1.getHeight()+p*30,
					Graphics.LEFT | Graphics.TOP);
			
			if (time > 0 && time < 5) {
				g.fillRect(0, 0, 480, SCREEN_HEIGHT / 8);
				g.fillRect(0, SCREEN_HEIGHT * 7 / 8, 480, SCREEN_HEIGHT / 8);
			}
			if (time >= 5 && time < 7) {
				g.fillRect(0, 0, 480, SCREEN_HEIGHT / 16);
				g.fillRect(0, SCREEN_HEIGHT * 15 / 16, 480, SCREEN_HEIGHT / 16);
			}
		}
		// p stops growing here, so both titles hold the place reached in the first window.
		if (time >= 10 && time <= 35) {
			g.drawImage(title_bg, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.drawImage(title_2, p*45, SCREEN_HEIGHT / 2 - 20 , Graphics.TOP
					| Graphics.RIGHT);
			g.drawImage(title_1, 480 - title_1.getWidth()-p*5, 50 - title_1.getHeight()+p*30,
					Graphics.LEFT | Graphics.TOP);
			
			if (time == 10) {
				g.drawImage(xingixng1, 120, 60, Graphics.TOP
						| Graphics.LEFT);
			}
			if (time == 11) {
				g.drawImage(xingixng2, 114, 56, Graphics.TOP
						| Graphics.LEFT);
			}
			if (time == 12) {
				g.drawImage(xingixng1, 120, 60, Graphics.TOP
						| Graphics.LEFT);
			}
			// j counts frames past time 12; the bars are 20 + 10j tall, so at j = 14 both reach y
			// = 160 and meet.
			if (time > 12) {
				j ++ ;
				g.fillRect(0, 0, 480, SCREEN_HEIGHT / 16 + j*10);
				g.fillRect(0, SCREEN_HEIGHT * 15 / 16 - j*10, 480, SCREEN_HEIGHT / 16 + j*10);
			}
		} else if (time > 35) {
			cg_act();
		}
	}

	/**
	 * Same layout as drawCG_3 with d3 and d4 over 1-8, 9-12 and 13-18; from 19 bg2 sinks and the
	 * triangles sweep 50 pixels per frame, with dialog_2 unmirrored at x = 240, then at 180 - p
	 * from the fourth frame.
	 */
	protected void drawCG_2(Graphics g) {
		if (time > 0 && time <= 8) {
			g.setColor(0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT);
			g.setColor(0x2B304A);
			g.fillRect(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
			g.drawImage(d3, 5, SCREEN_HEIGHT / 8 + 60, Graphics.TOP
					| Graphics.LEFT);
		}
		if (time > 8 && time <= 12) {
			g.setColor(0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT);
			g.setColor(0x2B304A);
			g.fillRect(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
			g.drawImage(d4, 5, SCREEN_HEIGHT * 3 / 8 - 20, Graphics.TOP
					| Graphics.LEFT);
		}
		if (time > 12 && time <= 18) {
			g.setColor(0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT);
			g.setColor(0x2B304A);
			g.fillRect(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
			g.drawImage(d3, 475, SCREEN_HEIGHT * 5 / 8 + 16, Graphics.BOTTOM
					| Graphics.RIGHT);
		}
		if (time > 18 && time <= 50) {
			
			p++;
			g.drawImage(bg2, 0, SCREEN_HEIGHT * 7 / 8 + p,
					Graphics.BOTTOM | Graphics.LEFT);
			if(p<=3)
				g.drawImage(dialog_2, 240, SCREEN_HEIGHT * 7 / 8, Graphics.BOTTOM
						| Graphics.HCENTER);
			else
					if(p>3)
						g.drawImage(dialog_2, 180-p, SCREEN_HEIGHT * 7 / 8, Graphics.BOTTOM
								| Graphics.HCENTER);
			
			g.setColor(0x2B304A);
			g.fillTriangle(-50+p*50, SCREEN_HEIGHT / 8, 480,
					SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 5 / 8-p*50);
			g.fillTriangle(0, SCREEN_HEIGHT * 3 / 8+p*50, 
					530 -p*50, SCREEN_HEIGHT * 7 / 8, 0,
					SCREEN_HEIGHT * 7 / 8);
			
			g.setColor(0x000000);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT / 8);
			g.fillRect(0, SCREEN_HEIGHT * 7 / 8, 480, SCREEN_HEIGHT / 8);
		}
		if (time > 50 && time <= 56) {
			g.drawImage(bg2, 0, SCREEN_HEIGHT * 7 / 8 + p,
					Graphics.BOTTOM | Graphics.LEFT);
			g.setColor(0x000000);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT / 8);
			g.fillRect(0, SCREEN_HEIGHT * 7 / 8, 480, SCREEN_HEIGHT / 8);
		} else if (time > 56) {
			cg_act();
		}
	}

	/**
	 * The clip limits drawing to the panel between the top and bottom eighths while the eye plays
	 * at (240, 210). After time 20 the title background is drawn under bars that shrink 10 pixels
	 * per frame from 160; once barOffset reaches 0 the next frame drops the eye and calls cg_act.
	 */
	protected void drawCG_0(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 480, SCREEN_HEIGHT);
		g.setClip(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
		if (time > 20) {
			if (barOffset * 2 <= 0) {
				eye = null;
				cg_act();
				return;
			}
			barOffset--;
			g.drawImage(title_bg, 0, 0, 0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT / 16 + barOffset * 10);
			g.fillRect(0, SCREEN_HEIGHT * 15 / 16 - barOffset * 10,
					480, SCREEN_HEIGHT / 16 + barOffset * 10);

		}
		//眼睛部分动画图
		if(eye!=null)
		{
			eye.drawSprite(g, 240, (SCREEN_HEIGHT >> 1)  + 50, false, false,
					false);
			if(eye.isActionOver)
			{
				
				eye = null;
			}
		}
		g.setClipOver();
	}

	/**
	 * d1, d2 and d1 again over 0-6, 8-12 and 14-18, then bg1 with mirrored dialog_1 from time 20
	 * and the triangles sweeping 60 pixels per frame.
	 */
	protected void drawCG_1(Graphics g) {

		if (time >= 0 && time <= 6) {
			g.setColor(0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT);
			g.setColor(0x2B304A);
			g.fillRect(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
			g.drawImage(d1, 360, SCREEN_HEIGHT / 8 + 6, Graphics.TOP
					| Graphics.LEFT);
		}
		if (time >= 8 && time <= 12) {
			g.setColor(0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT);
			g.setColor(0x2B304A);
			g.fillRect(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
			g.drawImage(d2, 60, SCREEN_HEIGHT / 8 + 10, Graphics.TOP
					| Graphics.LEFT);
		}
		if (time >= 14 && time <= 18) {
			g.setColor(0);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT);
			g.setColor(0x2B304A);
			g.fillRect(0, SCREEN_HEIGHT / 8, 480, SCREEN_HEIGHT * 3 / 4);
			g.drawImage(d1, 55, SCREEN_HEIGHT * 5 / 8, Graphics.TOP
					| Graphics.LEFT);
		}
		if (time >= 20 && time <= 50) {

			p++;
			
			g.drawImage(bg1, 0, SCREEN_HEIGHT * 7 / 8 + p,Graphics.BOTTOM
					| Graphics.LEFT);
			if(p<=3)
			g.drawRegion(dialog_1, 0,0, dialog_1.getWidth(), dialog_1.getHeight(), 2, 0, SCREEN_HEIGHT * 7 / 8, Graphics.BOTTOM
					| Graphics.HCENTER);
			else
				if(p>3)
			g.drawRegion(dialog_1, 0,0, dialog_1.getWidth(), dialog_1.getHeight(), 2,p+230, SCREEN_HEIGHT * 7 / 8, Graphics.BOTTOM
					| Graphics.HCENTER);
			g.setColor(0x2B304A);
			g.fillTriangle(0, SCREEN_HEIGHT / 8, 420-p*60,
					SCREEN_HEIGHT / 8, 0, SCREEN_HEIGHT * 3 / 4 -p*60);
			g.fillTriangle(480, SCREEN_HEIGHT / 8 + 10 +p*60
					, 10, SCREEN_HEIGHT * 7 / 8+p*60, 480,
					SCREEN_HEIGHT * 7 / 8);
			
			g.setColor(0x000000);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT / 8);
			g.fillRect(0, SCREEN_HEIGHT * 7 / 8, 480, SCREEN_HEIGHT / 8);
		}
		if (time > 50 && time <= 56) {
			g.drawImage(bg1, 0, SCREEN_HEIGHT * 7 / 8 + p,
					Graphics.BOTTOM | Graphics.LEFT);
			g.drawRegion(dialog_1, 0,0, dialog_1.getWidth(), dialog_1.getHeight(), 2,( dialog_1.getWidth() >> 1) + 480, SCREEN_HEIGHT * 7 / 8, Graphics.BOTTOM
					| Graphics.RIGHT);
			g.setColor(0x000000);
			g.fillRect(0, 0, 480, SCREEN_HEIGHT / 8);
			g.fillRect(0, SCREEN_HEIGHT * 7 / 8, 480, SCREEN_HEIGHT / 8);
		} else if (time > 56) {
			cg_act();
		}
	}

	/**
	 * Clears the tick and frame counters so the next drawCG_ method starts its windows from 0;
	 * after shot 4 this gives 5.
	 */
	public void cg_act() {
		CG_ACTION ++; 
		time =0;
		p = 0;
		j = 0;
	}

	/**
	 * Runs once per tick in scenes 1 to 4; once CG_ACTION is 5, each call releases the cut-scene.
	 */
	private void processEvent() {
		time++;
		switch (CG_ACTION) {
		case 5:
			relaseCG();
			releas();
			break;
			
		}
		
	}

	/**
	 * Returns unless flashing_visible is set; bgMoveHeight centres ele[0], so a 200-pixel image
	 * gives (320 - 200) / 2 = 60.
	 */
	private void control1() {
		if (!flashing_visible)
			return;
		bgMoveHeight = (320 - ele[0].getHeight()) / 2;
		try {
			curLogo = 1;
			scene ++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blink counted in ticks: is_see goes off at 2, on at 4, off at 6 and on at 8 while curLogo
	 * climbs to 5. From curLogo 4 the particle image loads and 300 line slots are allocated once,
	 * guarded by ele[6] being null, then ticked each call.
	 */
	private void control2() {
		int_see++;
		if (curLogo > 3) {
			if(ele[6] ==null)
			{
				ele[6] = getPng(ele[6], "cg_3_0");
				lines_init(300);
			}
			lines_tick(true);
		}
		// Once curLogo is 5 and is_end is set, ticks 10 and 12 flash cg_0_2 through curLogo2, and
		// tick 14 moves to the next scene, clears slots 0 to 5 and loads the five panels into
		// slots 0 to 4.
		if (curLogo == 5 && int_see >= 8 && is_end) {
			is_see = false;
			if (int_see == 10) {
				ele[1] = getPng(ele[1], "cg_0_2");
				curLogo2 = 1;
			}
			if (int_see == 12) {
				curLogo2 = 0;
			}
			if (int_see == 14) {
				is_see = true;
				int_see = 0;
				curLogo = 0;
				scene ++;
				// cg第一幕
				
				for(int i=0;i<6;i++)
				{
					if(ele[i]!=null)
					{
						ele[i] = null;
					}
				}
				ele[0] = getPng(ele[0], "cg_1");
				ele[1] = getPng(ele[1], "cg_2");
				ele[2] = getPng(ele[2], "cg_3");
				ele[3] = getPng(ele[3], "cg_4");
				ele[4] = getPng(ele[4], "cg_5");
				
				DeviceImage.sgfx_read(DeviceImage.SGFX_DIALOG);
				// Puts half the sprite past the right edge with its bottom bgMoveHeight pixels
				// above the screen bottom.
				sprite1X  = 480-DeviceImage.sprites[84][1].width/2;
				sprite1Y =  320 - bgMoveHeight - DeviceImage.sprites[84][1].height ;
				
				return;	
			}
		}else{
			// At tick 8 logos 2 and 4 restart the count and advance; others advance at tick 10 and
			// restart at 12. When the step makes curLogo 5, ele[1] is dropped and is_end set,
			// handing over to the branch above.
			switch (int_see) {
			case 2:
				is_see = false;
				break;
			case 4:
				is_see = true;
				break;
			case 6:
				is_see = false;
				break;
			case 8:
				if (curLogo == 2 || curLogo == 4) {
					int_see = 0;
					curLogo++;
				}
				if (curLogo == 5) {
					ele[1] = null;
					is_end = true;
				}
				is_see = true;
				break;
			case 10:
				is_see = false;
				curLogo++;
				break;
			case 12:
				is_see = true;
				int_see = 0;
				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * Panel reveal, one panel per curLogo from 0 to 4. While is_see is set, the sprite shows at
	 * tick 2, jumps 220 pixels left at tick 4 (20 for panel 2) and drifts 2 pixels on each even
	 * tick from 6 to 16; tick 18 sets the panel's start position and begins the reveal phase.
	 */
	private void control3() {

		lines_tick(true);
		int_see++;
		if (is_see) {
			if(int_see == 1)
			{
				 is_xs = false;
			}
			switch (int_see) {
			case 2:				 
				 is_xs = true;
				break;
			case 4:
				switch (curLogo) {
				case 0:
					sprite1X -= 220;
					break;
				case 1:
					sprite1X -= 220;
					break;
				case 2:
					sprite1X -= 20;
					break;
				case 3:
					sprite1X -= 220;
					break;
				case 4:
					sprite1X -= 220;
					break;
				}
				break;
			case 6:
			case 8:
			case 10:
			case 12:
			case 14:
			case 16:
				switch (curLogo) {
				case 0:
					sprite1X -= 2;
					break;
				case 1:
					sprite1X -= 2;
					break;
				case 2:
					sprite1X -= 2;
					break;
				case 3:
					sprite1X -= 2;
					break;
				case 4:
					sprite1X -= 2;
					break;
				}
				break;
			case 18:
				is_see = false;
				int_see = 0;
				switch (curLogo) {
				case 0:
					ele2x = 0;
					ele2y = 0 - (ele[0].getHeight() >> 1);
					break;
				case 1:
					ele3x = -320;
					ele3y = (ele[0].getHeight() >> 1) + 6;
					break;
				case 2:
					ele4x = 320;
					// Heights 100 and 80 in slots 0 and 1 give y = 90 + 21 = 111.
					ele4y = ((ele[0].getHeight() + ele[1].getHeight()) >> 1)
							+ 13 + 8;
					break;
				case 3:
					ele5x = -320;
					ele5y = ((ele[0].getHeight() + ele[1].getHeight() + ele[2]
							.getHeight()) >> 1)
							+ 23 + 11;
					break;
				case 4:
					ele6x = 0;
					ele6y = 320 - ele[4].getHeight() / 2;
					break;
				}

			default:
				break;
			}
		} else {
			is_xs = false;
			switch (curLogo) {
			case 0:
				if (int_see == 2) {
					ele2y = 0;
				} else if (int_see == 6) {
					int_see = 0;
					is_see = true;
					curLogo++;
					// 更换cg的图片
					sprite1X  = 480-DeviceImage.sprites[83][0].width/2;
					sprite1Y =  320 - bgMoveHeight - DeviceImage.sprites[83][0].height ;
				}
				break;
			case 1:
				if (int_see == 2) {
					ele3x += 160;
				} else if (int_see == 4) {
					ele3x += 160;
				} else if (int_see == 8) {
					int_see = 0;
					is_see = true;
					curLogo++;
					sprite1X  = 480-DeviceImage.sprites[85][0].width-20;
					sprite1Y =  320 - bgMoveHeight - DeviceImage.sprites[85][0].height ;
				}
				break;
			case 2:
				if (int_see == 2) {
					ele4x -= 160;
				} else if (int_see == 4) {
					ele4x -= 160;
				} else if (int_see == 8) {
					int_see = 0;
					is_see = true;
					curLogo++;
					sprite1X  = 480-DeviceImage.sprites[82][0].width/2;
					sprite1Y =  320 - bgMoveHeight - DeviceImage.sprites[82][0].height ;
				}
				break;
			case 3:
				if (int_see == 2) {
					ele5x += 160;

				} else if (int_see == 4) {
					ele5x += 160;

				} else if (int_see == 8) {
					int_see = 0;
					is_see = true;
					curLogo++;
					sprite1X  = 480-DeviceImage.sprites[86][0].width/2;
					sprite1Y =  320 - bgMoveHeight - DeviceImage.sprites[86][0].height ;
				}
				break;
			case 4:
				if (int_see == 2) {
					ele6y = 320 - ele[4].getHeight();
				} else if (int_see == 16) {
					int_see = 0;
					is_see = false;
					curLogo++;
				}
				break;
			case 5:
				if (int_see == 2) {
					DeviceImage.sgfx_free(DeviceImage.SGFX_DIALOG);
					relaseCG();
					releas();
				}
				break;
			}
		}
		
		
	}
	private void control4() {

		curLogo++;
		if (curLogo > 3) {
			curLogo = 1;
		}
	}
	/**
	 * On the title, bit 0x40 loads the cut-scene and starts scene 1 and bit 0x80 releases
	 * everything; both can act in one tick.
	 */
	private void control_skip()
	{
		if ((DeviceUtils.inputBuffer & 0x40) != 0) {
			loadCgImg();
			scene ++;
		}
		if ((DeviceUtils.inputBuffer & 0x80) != 0) {

			releas();
			
		}
	}
	/**
	 * Clears DeviceImage.sprites, so anything reading sprite sets afterwards, such as
	 * drawSetSound, needs them loaded again.
	 */
	private void releas() {
		ele = null;
		DeviceImage.sprites = null;
		DeviceUtils.instance.bgMusic.init("/t_0", "mpeg", (byte)-1,true, (byte)0);
		DeviceUtils.instance.CGVisible = false;
	}
	public static void drawBg(Graphics g){
		g.drawImage(bg, 0, 0, 0);
	}
	
	public static int logtimek=0;
	
	public static void drawSetSound(Graphics g){
		
		// Subtraction binds tighter than the shift, so this is (480 - w) >> 1.
		int x=480-sound.width>>1; 
		int top = (320-sound.height>>1)+10;
		
		g.setColor(0xffffff);

		soundSet.drawImage(g, (480 - soundSet.width) >> 1, 10);  //音量 标题
		
		sound.drawImage(g, x, top);  //喇叭
		DeviceImage sprite= DeviceImage.sprites[86][0];
		sprite.drawImage(g, x-10, top-(sprite.height  - sound.height) -1);  //喇叭人
		
		
		x+=146;
		top+=33;
		g.setColor(0x00ff00);
		// One bar per 10 volume points, each 7 pixels right and 3 taller than the last on a common
		// base; volume 30 draws bars 5, 8 and 11 high.
		for(int i=0;i<Music.bgvol/10;i++)  //bg音量条 0-10
		{
			g.fillRect(x+i*7, top-i*3, 5, 5+i*3);  
		}
		
		top+=43;
		for(int i=0;i<Music.effectVol/10;i++)
		{
			g.fillRect(x+i*7, top-i*3, 5, 5+i*3);
		}
		
		g.setColor(0xffffff);
		g.setFont(DeviceUtils.smallFont);
		GameStage.drawSideString(g, -1, "左右调节音量和音效大小", 240, top+30, Graphics.TOP | Graphics.HCENTER);
    	GameStage.drawSideString(g, -1, "关闭声音可使游戏更顺畅", 240, DeviceUtils.smallFont.getHeight()+top+30, Graphics.TOP | Graphics.HCENTER);
		
    	
    	// tp1 sits 24 pixels above the music row and tp2 22 above the effect row.
    	byte time = 6;
    	int xx1 = x-55;
    	int tp1 = top-67;
    	
    	int xx2 = x-55;
    	int tp2 = top-22;
    	
    	
			// 选中标记的动画帧，最多到第2帧
			if (add < time)
			{
				add += 1;
			}
			// add climbs to 6 and stops, so frames run 0, 1, 1, then stay on 2.
			int frame = add / 2;
			if (frame >= 2)
			{
				frame = 2;
			}
			switch(bassType)
			{
				case 0:
					DeviceImage.sprites[91][frame].drawImage(g, xx1, tp1);
					break;
				case 1:
					DeviceImage.sprites[91][frame].drawImage(g, xx2, tp2);
					break;
			}
			
			sprite= DeviceImage.sprites[121][0];
			sprite.drawImage(g, 0, 320-sprite.height);
			
    	
	}
	
	public static byte bassType=0;
	public static byte add = 0;
	
	/**
	 * Before the scenes, logo0_1 shows on white while logtime is below 40 and logo0_2 from 40 to
	 * 79, each loaded once; at one step per two paints each lasts 80 paints.
	 */
	protected void paint(Graphics g) {
		logtimek++;
		if(logtimek>=2)
		{
			logtime++;
			logtimek=0;
		}
		if(logtime<80)
		{
			if(logtime<40)
			{
				g.setColor(0xffffff);
				g.setClip(0,0,480,320);
				g.fillRect(0,0, 480, 320);
				try {
					if(logo0_1==null)
					logo0_1 = Image.createImage("/logo0_1.png");
				} catch (Exception e) {
				}
				g.drawImage(logo0_1,240,(320-logo0_1.getHeight())/2,Graphics.TOP | Graphics.HCENTER);
			}
			else 
				if(logtime<80 && logtime>= 40)
			{
				g.setColor(0xffffff);
				g.fillRect(0,0, 480, 320);
				try {
					if(logo0_2==null)
					logo0_2 = Image.createImage("/logo0_2.png");
				} catch (Exception e) {
				}
				g.drawImage(logo0_2,240,(320-logo0_2.getHeight())/2,Graphics.TOP | Graphics.HCENTER);
			}
		}
		else
		{
		//绘制背景颜色
		g.setFont(GameStage.titleFont);		
		g.setColor(0);
		g.fillRect(0, 0, 480, 320);
		//----------各scene内的画法－－－－－－－－－－－

		switch (scene) {
		// logoColor has two entries, so curLogo must stay below 2 here; the first paint stamps
		// logoTime to start controlLogo's timer.
		case LOGO: // 制作Logo
			g.setColor(logoColor[curLogo]);
			g.fillRect(0, 0, 480, 320);

			g.drawImage(logo[curLogo], ( 480 - logo[curLogo].getWidth()) >> 1,
					( 320 - logo[curLogo].getHeight()) >> 1, 0);

			 
			if (logoTime == 0) {
				logoTime = System.currentTimeMillis();
			}
			break;
		case SETTING: // 游戏设置音量
			drawSetSound(g);
			break;
		case 0: // 标题
			g.drawImage(title_bg, 0, 0, 0);
			g.drawImage(tx0_1, 0, 320-tx0_1.getHeight(), 0);
			g.drawImage(tx0_2, 480-tx0_2.getWidth(), 320-tx0_2.getHeight(), 0);
			g.drawImage(tx0_0, 240, 160, Graphics.TOP | Graphics.HCENTER);
			break;
		default:
			paintCG(g);
		}
		}
	}
	
	/**
	 * Scenes 1 to 4 only count time here; their drawing and the move to the next shot happen in
	 * paint.
	 */
	public void tick() {
		
		startTime = System.currentTimeMillis();
		switch (scene) {
		case LOGO: // 制作logo
			controlLogo();
			break;
		case SETTING: // 设置音量
			control_setting();
			break;
		case 0: // 标题
			control_skip();
			break;
		case 1:
			processEvent();
			break;
		case 2:
			processEvent();
			break;
		case 3:
			processEvent();
			break;
		case 4:
			processEvent();
			break;
		
		}
		
	}
	
	 private static int alpha = 0;
     public static int maxTime = 0;
 
    /**
     * Draws a w×h black rectangle at a shared alpha, fading down from 255 (type 1) or up from 0
     * (type 2) by step per call. The parameter maxTime shadows the field: CG.maxTime accumulates
     * time and is compared with the parameter. With type 2, step 25, time 1 and maxTime 10, alpha
     * runs 0, 25, ..., 225 and the tenth call returns true and zeroes the accumulator.
     */
    public static boolean Screenshots(Graphics g, int type, int x, int y,int w, int h, 
     int step, int maxTime,int time) {
    	int waha[] = new int[w * h];
         // 1表示淡出 2表示淡入
         if (CG.maxTime == 0) {
             if (type == 1) {
                 alpha = 255;
             } else if (type == 2) {
                 alpha = 0;
             }
         }
        for (int ii = 0; ii < waha.length; ii += 1) {
            waha[ii] = (waha[ii] & 0x00ffffff) | (alpha << 24);
        }

         g.drawRGB(waha, 0, w, x, y, w, h, true);
         CG.maxTime+=time;
         
         if (CG.maxTime >= maxTime) {
             CG.maxTime = 0;
             return true;
         }
         if (type == 1) {
             alpha -= step;
         } else if (type == 2) {
             alpha += step;
         }
         return false;
     }

	 
		/**
		 * A slot with life 0 respawns with life 127 at a random screen spot and a decay of
		 * randAbs(5) + 5; live slots move by their speed and decay, clamped at 0 so they respawn
		 * next call. Decay 7 gives 127, 120, ..., 1, then 0.
		 */
		public final void lines_tick(boolean fadeOut) {
			for (int i = 0; i < lineFxLife.length; i++) {
				if (lineFxLife[i] == 0) {
					// new line fx
					if (lines_speed == 0) {
						lines_speed = 1;
						lines_direction = 0;
					}

					lineFxLife[i] = 127;
					lineFxPos[i * 2] = (short) MovingObject.randAbs(480);
					lineFxPos[i * 2 + 1] = (short) MovingObject.randAbs(320);
					lineFxLifeAdder[i] = (byte) (MovingObject.randAbs(5) + 5);

					linesFxXSpeed[i] = fadeOut
							? (byte) (lines_direction * (MovingObject.randAbs(lines_speed) + lines_speed))
							: (byte) 0;
				} else {
					lineFxPos[i * 2] -= linesFxXSpeed[i];
					lineFxLife[i] -= lineFxLifeAdder[i];

					if (lineFxLife[i] < 0) {
						lineFxLife[i] = 0;
					}
				}
			}
		}

		/**
		 * Draws ele[6] at every slot whatever its life, so lines_init and the ele[6] load must
		 * come first.
		 */
		public void lines_paint(Graphics g) {
			for (int i = 0; i < lineFxLife.length; i++) {
				g.drawImage(ele[6], lineFxPos[i * 2], lineFxPos[i * 2 + 1], 0);
			}
		}
		/**
		 * Frame index is l - life*l/128, so lower life picks later entries of
		 * GameStage.lineFxFrames; with five frames, life 127 gives 4 - 508/128 = 1 and life 0
		 * gives 4.
		 */
		public void lines_paintLine(Graphics g) {
			int l = GameStage.lineFxFrames.length - 1;
			for (int i = 0; i < lineFxLife.length; i++) {
				DeviceImage.sprites[20][GameStage.lineFxFrames[(l - ((lineFxLife[i]) * l) / 128)]].drawImage(g, lineFxPos[i * 2], lineFxPos[i * 2 + 1]);
			}
		}
		public  byte[] lineFxLife;
		public byte[] lineFxLifeAdder;
		/**
		 * Interleaves each slot's x at 2i and y at 2i + 1.
		 */
		public short[] lineFxPos;
		public byte[] linesFxXSpeed;
		/**
		 * Must run before lines_tick or either paint method; control2 calls it with 300.
		 */
		public void lines_init(int total) {
			lineFxPos = new short[total * 2];
			lineFxLife = new byte[total];
			lineFxLifeAdder = new byte[total];
			linesFxXSpeed = new byte[total];
		}
	
	
}
