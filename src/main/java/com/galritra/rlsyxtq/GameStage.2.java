package com.galritra.rlsyxtq;

import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class GameStage implements Runnable {
	/**
	 * These six values cycle through 2, 1, 0 and back. Any frame set indexed by them needs at
	 * least three frames.
	 */
	public static final byte[] lineFxFrames = { 2 , 2 , 1 , 0 , 1 , 2 };

	/**
	 * As a byte, this cannot exceed 127 pixels.
	 */
	public static byte MENU_BUTTON_HEIGHT = 18;
	public static byte MENU_TEXT_HEIGHT = 15;

	/**
	 * Swaps indexes 0 and 1 and leaves 2 in place, so it is its own inverse.
	 */
	public static final byte[] remapForChars = { 1 , 0 , 2 };

	/**
	 * Holds one empty entry rather than being a zero-length array, so code that reads element 0
	 * still gets a value.
	 */
	public static final String[] emptyText = { "" };

	public static int OVERLAY_HEIGHT = 14;

	public static boolean  USE_CONNECTIVITY = false;

	public static boolean hadIntro = true;
	
	public static long[] rms_highScores_skirmish = new long[ 10 ];
	public static long[] rms_highScores_single = new long[ 10 ];
	
	public static byte selectedLevel = 46;
	public static byte levelEnd = 42;
	public static String player_name = "?";
	
	public static boolean veryFirstBoot = true;
	public static byte [] menu_last_indexes  = new byte [74];
	public static int [] oldPosY = new int [ 37 ];

	public static byte LEVELS_MAX_LEVEL = 1;

	public static boolean refresh_levels_a = true;
	public static boolean refresh_levels_b = true;
	
	public static String notToFree = "";

	/**
	 * Starts at -1, which is not a valid array index, so it must be set before it is used to index
	 * an array.
	 */
	public static byte menu_curIndex = -1;
	
	public static boolean isFirst = true;
	public static int [] menuSize = {1,2};
	
	public static int [][] indexXY  = {{258,1663},{260,2057},{12,1565}};
	
	/**
	 * The last six pairs repeat earlier pairs.
	 */
	public static int [][] indexXY2  = {{150,20},{150,200},{50,200},{20,20},{150,20},{150,200},{50,200},{20,20},{50,200},{20,20}};
	
	// Help
	public static String[] str_help =
		{"[游戏玩法]\n该游戏为剧情过关游戏，游戏中游戏虚拟按键，可以很好的控制人物移动打斗等功能。\n\n人物掉落后，损失一定血量，当损失血量大于当前生命值得时候，如果购买了复活，减去相应的道具数量人物会复活。\n\n触摸方向盘的方向图标可以移动人物，点击技能图标可以释放相应的技能，点击人物头像可以调出系统界面，系统界面有很多的选项。\n\n可以在物品界面中，选择物品后可以点击虚拟键盘中的物品槽把物品放到物品槽中可以更好的使用物品。\n\n游戏中还可点击系统菜单进入小地图查看自己当前的所在位置以便更简洁的到达剧情人物要求的位置。\n\n游戏中人物金钱和魂力数到达一定程度的时候可以点击人物头像调出系统界面，可以升级武器和升级技能，魂力数值可以强化武器。\n\n攻击时候点击攻击图片不松开人物可以触发连击，让战斗变得更加轻松。\n\n点击游戏右上角为商城图标，进入商城后可以购买魂力，魂力值可以购买游戏中的道具，魂力数也可以在游戏中打怪获得。", 
		"[游戏关于]\n游戏名称：封神猛将Ⅱ少年杨戬\n公司名称：示例工作室\n版本号：MM版本V1.0.0", };
	
	public static QYHelp qyhelp = null;

	public static boolean is_heng = true;
	public static String[] strMenu = {"操作方法", "小地图", "游戏规则" };
	
	public static Image new_cdk = null;
	public static Image new_cdk1 = null;
	public static Image new_is_back = null;
	public static Image new_souk = null;
	public static Image new_demo = null;
	public static Image new_hun = null;
	public static Image new_cdx = null;
	public static Image new_qd = null;
	public static Image new_fh = null;
	public static boolean is_pb = false;
	public static Vector drugShop = new Vector();
	public static Vector equipShop = new Vector();
	public static String guanName = null;
	
	public static boolean isChangeLevel = false;
	public static boolean neice = false;
	public static int juqinId = 0;
	public static int juqinIdMax = 16;
	public static int guanIndex = 47;
	
	public static boolean is_shop = false;
	public static boolean is_upgrade = false;
	public static boolean is_sale = false;
	public static boolean is_use = false;
	public static boolean is_in = false;
	static boolean is_jiah = false;
	static boolean is_jianh = false;
	public static boolean is_use2 = false;
	
	/**
	 * Besides the DeviceUtils constants, the literal entries are single-bit values, so they can be
	 * OR-ed into one key mask. The position of each entry is the remapped key index.
	 */
	private static final int[] keysRemap = { DeviceUtils.FF_KEY_ADD_HP, DeviceUtils.FF_KEY_SWITCH_WEAPON, 2, 512, 8, 32, 16,
			DeviceUtils.FF_KEY_WEAPON_SKILL, 4, DeviceUtils.FF_KEY_TALISMAN_SKILL };

	private static final String[] cheats = { "7266739", "847466", "43276924", "24267" };

	private static StringBuffer keyCheats = new StringBuffer();

	public static byte game_rank=1;

	static byte menuIndex = 0;

	public static boolean isSCJF = false;
	
	static byte downmenu = 1;
	
	static byte upmenu = 5;

	static Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	public static boolean is_gameMenu = false;

	public static String[] gamePnl = { "状态", "装备", "物品", "法宝", "技能", "系统"};
	public static int A = 117;
	public static int R1 = 24;
	public static int G= 24;
	public static int B = 100;

	/**
	 * Evaluated once when the class loads, so later changes to A, R1, G or B do not update it.
	 * With 117, 24, 24 and 100 it packs to 0x75181864 (1964513380). An alpha above 127 would make
	 * the int negative, though the bit pattern stays the same.
	 */
	public static int argb = (A * 0x1000000) + (R1 * 0x10000)
			+ (G * 0x100) + B;
	public static boolean GamemeunK = false;
	public static int game_sim_storage = 0;
	public static int game_sim_soul = 0;
	public static int game_storage_k = 0;
	public static int game_storage_shop_k = 0;
	public static int game_storage_shop_time = 0;
	public static int key_id = 0;

	public static int oldNormalAlpha = 0;
	public static int[] lodk = new int[3];
	
	public static String [] systemstr = { "继续游戏", "查看地图", "及时存档", "游戏帮助","声音设置", "返回主菜单" };
	static String[] skillStr = { "初学乍练", "略有小成", "得心应手", "炉火纯青" };
	static byte gearIndex=0;
	
	static byte gearMaxLine = 3;
	static byte gearLineNum = 5;

	public static int [] bg_is = new int [ 5 ];
	public static int bg_f = 20;

	public static int gamestate_k = 0;
	public static int gamestate_g = 0;
	public static DataInputStream is = null;

	public int clipW;
	int ztX;
	int ztClipW;
	public int drawmapNameW;

	DeviceImage imgTemp;
	public int moveLine;
	byte kuanSD;
	byte kuanDUAN;
	byte kuanTemp;
	int kuanAdd;
	/**
	 * Because this field is final and has no initializer here, every constructor must assign it
	 * exactly once.
	 */
	final int JS_HEIGHT;
	public boolean is_numBuy;

	public int selectMenuIndex;
	public int menuItemCount;

	public int mSelColor;

	int tcmenu;
	int yd_x;
	boolean is_buy;
	int buy_state;
	int buy_number;
	int buy_Index;
	int i_ge;
	int i_shi;
	int i_add;
	public boolean buy_noKey;
	public boolean is_close;
	boolean is_sold;
	boolean is_good;
	public int LINE;
	private String shoptip;
	byte add;
	int gnAdd;
	int guanNum;
	boolean kongzhi;
	int temp;
	
	public boolean is_name;
	/**
	 * Every constructor must assign this final field exactly once.
	 */
	public final int ALPHW;
	int weaponAdd;
	public byte facing;
	
	int keyIndex;
	
	byte keyState;
	int keyPress;
	int tempKey;
	int myWeapon;
	boolean is_fb;
	boolean is_fb2;
	
	public int weaponsState;
	public int shouondo;
	int i_temp;
	public Image imgpowerups;
	public int powerup_k;
	
	byte gearMove;
	
	byte dzMove;
	byte dzMove2;
	public byte is_jinX;
	
	public int vWidth;
	public int vHeight;
	public boolean isSplash;
	public int textOffsetY;

	public DeviceImage menuLogo;

	public DeviceImage[] select;
	public DeviceImage[] select3;
	public DeviceImage[] select4;
	public int selectOffsetY;
}
