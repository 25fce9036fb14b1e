package com.galritra.rlsyxtq;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import java.io.ByteArrayInputStream;
import javax.microedition.rms.RecordStore;
import javax.microedition.lcdui.Displayable;
import android.content.SharedPreferences;
import java.util.Calendar;
import org.meteoroid.core123.DeviceManager;

public class GameStage implements Runnable
{

    // constants		
    public static final String RMS_DBNAME = "s24_all";
    public static final byte SCROLLER_BORDER = 3;
    public static final short BG_BLINK_TIME = 80;
    public static final byte scroller_speed = 1;
    public static final byte scroller_spacer = 1;
    public static final short FADE_DELAY = 2000;
    public static final short CHAR_DELAY = 130;
    
    public static int firstGoodsIndex;
    
    int pt_jf;
    int tz_jf;
    
    public static final byte RMS_RECORD_COUNT = 2;

    public static final short SCROLL_DELAY = 70;

    public static final byte RMS_NUM_HIGHSCORE = 10;

    public static final byte MODE_PRELOAD = 1;

    public static final byte MODE_SPLASH = -1;

    public static final byte MODE_LAUNCH = -2;

    public static final byte MESSAGE_WELCOME = 1;

    public static final byte MESSAGE_CREATEACCOUNT = 2;

    public static final byte MESSAGE_INVALIDNAMEPWD = 3;
    
    public static final byte MODE_OTHER = -3;

    public static final byte MODE_START = 0;

    public static final byte MODE_MENU = 2;

    public static final byte MODE_EXIT = 3;

    public static final byte DEFAULT_LIVES = 1;

    public static byte PLAYER_LIVES;

    public static final byte MENU_SPACING = 4;

    public static final byte MENU_BORDER_WIDTH = 20;

    public static final byte SOFTKEYS_OFFSET_X = 0;

    public static final byte SOFTKEYS_OFFSET_Y = 0;

    public static final short SOFTKEYS_BLINK_TIME = 500;

    public static final byte LINE_PERC = 100;

    public static final byte AMOUNT_OF_LINES = 3;

    public static final byte MENU_TYPE_SPACE = 5;

    public static final byte MENU_TYPE_IMAGE = 0;

    public static final byte MENU_TYPE_BUTTON = 1;

    public static final byte MENU_TYPE_SCROLLER = 2;

    public static final byte MENU_TYPE_TEXT = 3;

    public static final byte MENU_TYPE_LINE = 4;

    public static final byte MENU_INDEX_MAIN = 0;

    public static final byte MENU_INDEX_LEVEL_MODE = 1;

    public static final byte MENU_INDEX_NEWGAME = 2;

    public static final byte MENU_INDEX_STATE = 3;

    public static final byte MENU_INDEX_GOODS = 4;

    public static final byte MENU_INDEX_WEAPONS = 5;

    public static final byte MENU_INDEX_SYSTEM = 6;

    public static final byte MENU_INDEX_GEAR = 7;

    public static final byte MENU_INDEX_SHOP = 8;

    public static final byte MENU_INDEX_REALSHOP = 9;

    public static final byte MENU_INDEX_READ_STORE = 10;
    
    public static final byte MENU_INDEX_INSTRUCTIONS = 11 ;

    public static final byte MENU_INDEX_ABOUT = 12;

    public static final byte MENU_INDEX_PROFILE = 13;

    public static final byte MENU_INDEX_PROFILE_AGENT = 14;

    public static final byte MENU_INDEX_EXITSURE = 15;

    public static final byte MENU_INDEX_WINGAME = 16;

    public static final byte MENU_INDEX_HS_SEL = 17;

    public static final byte MENU_INDEX_HS = 18;

    public static final byte MENU_INDEX_MSG = 19;
    public static final byte MENU_INDEX_SETTINGS = 20;
    /**
     * The MENU_INDEX values jump from 20 to 33..36, and GAME_SET uses 21.
     */
    public static final byte MENU_INDEX_KEY_SETTING = 34 ;

    public static final byte MENU_INDEX_MAIN_SETTING = 35 ;
    public static final byte MENU_INDEX_SKILL = 36 ;
    public static final byte MENU_INDEX_WRITE_STORE = 33;
    
    /**
     * This index is above MENU_INDEX_MAX_COUNT (37), so it cannot index a table of that length.
     * All other MENU_INDEX values stay within 0..36.
     */
    public static final byte MENU_INDEX_GUANYU = 97;
    
    public static final byte MENU_TAB_NUMBER = 5;

    /**
     * These are shorts because 198 does not fit a signed byte, whose maximum is 127. Each channel
     * may range over 0..255.
     */
    public static final short TEXT_R = 114, TEXT_G = 92, TEXT_B = 198;

    /**
     * ARGB with alpha 0xFF, so it is opaque wherever alpha is honoured. Graphics.setColor uses
     * only the low 24 bits.
     */
    public static final int BLUE_BACKGROUND = 0xFF131C47;

    /**
     * The outer colour has alpha 0x00 and the inner one 0xFF. The high byte matters only to calls
     * that honour alpha, such as drawRGB.
     */
    public static final int OVERLAY_OUTTER = 0x00733F84,
        OVERLAY_INNER = 0xFF121C46;

    public static byte LEVEL_TYPE;

    public static byte LEVEL_ENV;

    public static byte MENU_1, MENU_2,
        MENU_3, MENU_4, MENU_5,
        MENU_6, MENU_7, MENU_8;

    public static boolean MENU_MODE_INGAME;

    public static final byte MAX_MENU_ITEMS = 20; // Max menu items in array.

    public static final String rs_name = "SIM";

    public static int addtionGoods;

    public static boolean first_launch;

    public Command goBack, nameOk;

    public boolean isScroller;

    public static boolean initialized;

    public int scroller_destPosY, scroller_currentPosY;

    public String[] scroller_texts;

    public long lastScrollerMove;
    
    public static boolean USE_CONNECTIVITY;

    Skill curSkill;
    boolean is_num0;
    boolean is_num7;
    boolean is_num9;
    boolean is_numPound;
    boolean is_numsStar;
    public int amountOfPages;
    public int currentPage;
    public int linesPerPage;
    public int lineLength;

    int index;
    int yd_y;
    
    public static byte keys_n=0;
    
    /**
     * Five distinct key codes, 0..4. keys_n starts at 0, the same value as keys_xing.
     */
    public static final byte keys_xing=0;
    public static final byte keys_jin=1;
    public static final byte keys_0=2;
    public static final byte keys_7=3;
    public static final byte keys_9=4;

    public int overlay_destWidth;

    public int overlay_posY;

    public int overlay_destY;

    public int rgbAlpha;

    public int oldRgbAlpha;

    boolean is_lianJie;
    boolean is_cglianjie;
    boolean is_startPHB;
    boolean is_startBox;
    boolean is_niaojin;
    GoodsApi[] goods;
    GoodsApi[] gearShop;
    byte shanMove;//闪烁动画

    public int shopState;
    public int shopIndex;
    public boolean isOnlyBuy;
    byte shopMenuIndex;
    boolean isInQQ;
    boolean isInPHB;

    public byte cellsX, cellsY;

    public static byte ffmode;

    public String[] strSend;

    public int fontHeight;

    public static byte ffresult;

    public String encryptionKey;

    public int encryptionStart;

    public Agent ani_weapon, ani_body;

    public static DeviceUtils deviceScreen;

    public static DeviceImage logo1;

    public DeviceImage bgPicture;

    public static Image[] help;

    public DeviceImage[] bgTiles, mapImages, lineFx, chars;

    public int bgHeight;

    public static int gl_tilesInCache, gl_tilesVisible;

    public static Image glCacheImage, glCacheGround;

    public static Graphics glCacheImage_g, glCacheGround_g;

    public byte[] randomCellsX, randomCellsY, lineFxLife, lineFxLifeAdder,
        linesFxXSpeed;

    public short[] lineFxPos;

    public static int bg_index;

    public static boolean flashing_visible; // flashing items

    public static int state;

    public static Image img_bg, is_cd;

    public static Image gybj, gyfh;
    
    public static int game_shop_a;
    public static int game_shop_b;
    /**
     * The explicit nulls and zeros here match the defaults for static fields. These initialisers
     * run only once, at class load, so starting a game again does not reset the fields; only
     * explicit assignment does.
     */
    public static Image imgpalyer_menu1=null,imgpalyer_menu2=null,gongji1=null,xuni_k=null,xuni_bg=null,fuhuo = null;
    
    public static int key_id;
    public static Image xuni_fxp = null, xuni_1n = null, xuni_2n = null, xuni_3n = null, xuni_1 = null, xuni_2 = null,xuni_3 = null, quedingx = null, fanhuix = null;
    public static Image wen=null,yinyue1=null,yinyue=null,imgpalyer_psound1=null, imgpalyer_psound2=null,imgpalyer_map_m=null,jixu = null,kaishi = null,guanyu = null;
    
    public static int zbtip=0;
    public static Image shop_bj=null,jb_bj=null;
    public static Image[] shop_bj_name=null;
    public static Image[] sh=null;
    public static Image[] shop_name=null;
    public static Image[][] game_shop_button_1=null;
    public static Image[][] game_shop_button_2=null;
    public static Image[][] game_shop_button_3=null;
    public static Image[] game_shop_tip=null;
    public static int game_shop_button_time=0;
    public static int game_shop_button_K=0;
    public static int game_shop_state=0;
    public static int game_shop_state_k=0;
    public static int game_shop_state_1=0;
    public static int game_shop_state_2=0;
    public static boolean regain_HM_k=false;
    public static int regain_HM_time=0;
    public static int regain_HP=0;//回血
    public static int regain_MP=0;//回蓝
    public static int retlife=0;//复活
    public static int jjpower=0;//一键补满
    public static boolean storage_k=false;
    public static boolean game_shop=false;//游戏商店
    public static boolean game_shopK=false;
    public static int game_shopT=0;
    
    public int readstroe_index=0;
    public int weaponIndex=0;
    /**
     * Fifteen {x, y} pairs. A valid row is 0..14; column 0 is x and column 1 is y.
     */
    public static int[][] game_shop_position=new int[][]{
    	{96,69},{191,115},{285,69},
     	{126,102},{196,137},{269,102},
      	{310,34},{114,28},{101,91},
       	{137,145},{200,159},{263,145},
        {299,91},{287,28},{87,34}
    };
    public static Image shop_player=null;
    public static Image shop_player1=null;
    public static int menu_botton_k=0;
    public static Image shop_hun=null;
    public static int EXP_Multiple = 1;

    public static int stateMenuX = 75;

    public static boolean CHEATMODE_UNLIMITEDLIVES = false;
    /**
     * Only this cheat flag starts enabled; the other three start false.
     */
    public static boolean CHEATMODE_ALLLEVELS = true;
    public static boolean CHEATMODE_MEGAWEAPON = false;
    public static boolean CHEATMODE_INVINCIBILITY = false;
    
    public static int levels_amount,levels_toDeleteIndex;

    public static int[] levels_sizes;

    public static final int MAX_SKIRIMISH_LEVELS = 0;

    public static final int MAX_STORY_LEVELS = 45;
    public static final byte GAME_SET=21;
    
    public static String[] level_mapNames;

    public static String LEVEL_MAP, LEVEL_NAME, LEVEL_DESCRIPTION;

    public static byte LEVEL_GRADE;

    public static boolean LEVEL_INGAME;

    /**
     * The leading slash makes the path absolute from the jar root when it is passed to
     * Class.getResourceAsStream.
     */
    public static final String PACK0 = "/resource0.pak", PACK1 = "/resource1.pak";

    public static String[] fileList;

    public static int[] fileLength;

    public static long[] fileOffset;

    public static byte[] g_resourcesData;

    public static byte[][] g_resourcesDatas;
    
    public static int playermenu;

    public static final byte STR_NUMBER = 12;

    /**
     * gColor and gborderColor are plain 24-bit RGB with no alpha byte, the form Graphics.setColor
     * expects.
     */
    public static final int gColor = 0x994C31, gColNum = 3, gRowNum = 4,
        gHeight = 20, gWidth = 20, gborderColor = 0x000000;

    static byte menuIndex;

    public static DataInputStream is;

    public static final int goodsSP = 8;

    public static final int subMenuY = 60;

    public static QYHelp qyhelp;

    public static boolean isTab;

    public static final int LB = 36;

    public static final int RB = 40;

    public static final int TabY = 37;

    public static Image new_cdk, new_cdk1, new_is_back, new_souk, new_demo,
        new_hun, new_cdx, new_qd, new_fh;

    public static final int guanMax = 60;

    public static boolean createAProfile;

    public static boolean newHishScore_isSkirmish;

    public static boolean is_pb;

    public static String guanName;

    public static boolean isChangeLevel, neice;

    public static boolean is_shop, is_upgrade, is_sale, is_use, is_in;

    static boolean is_jiah, is_jianh;

    public static boolean is_use2;

    public TextBox g_textbox;

    /**
     * RMS_PLAYER, RMS_PLAYER_LEVEL_NUM, RMS_PLAYER_RANK, RMS_SAVETIME and RMS_PLAYER_DB all have
     * three slots, one per store name. A slot index must be 0..2 in every one of them, so change
     * their lengths together.
     */
    public static boolean[] RMS_PLAYER = new boolean[3];

    public static byte[] RMS_PLAYER_LEVEL_NUM = new byte[3];

    public static byte[] RMS_PLAYER_RANK = new byte[3];

    /**
     * Entries stay null until assigned, so readers must handle a null save time.
     */
    public static String[] RMS_SAVETIME = new String[3];

    public static final String[] RMS_PLAYER_DB = { "s24_player0",
        "s24_player1", "s24_player2" };
    
    
    public byte menu_length;
    
    public DeviceImage[] menu_images;
    
    public int[] menu_colors;
    
    public String[] menu_strings;
    
    public byte[] menu_types;
    
    public String menu_curTitlePage;
    
    public int menu_firstBtn;
    
    public int menu_btnCtn;
    
    public int menu_btnVisible;
    
    public DeviceImage[] menu_arrows;
    
    public String[][] menu_bigStrings;
    
    public int menu_btnVisibleX;

    public boolean menu_textmode;
    
    static final byte mainMenuCount = 6;
    
    static final byte mainMenuQQ = 7;
    
    static final byte mainMenuPHB = 8;
    static final byte mainMenuLink = 9;

    /**
     * All four fonts are created once, at class load. Font.getFont may return the nearest font the
     * device supports, so their heights can differ between devices.
     */
    public static final Font largeFont = Font.getFont(Font.FACE_SYSTEM,
        Font.STYLE_BOLD, Font.SIZE_LARGE), boldFont = Font
        .getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
        titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
            Font.SIZE_SMALL), mediumFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public int clipL, clipR;

    static final int kuangW = 160;

    public static byte z_menu_skirm_old;

    public static int MENU_X_SELECT_OFFSET;

    public static int INGAME_SELECT_Y_OFF;

    public boolean readyToDraw;

    public boolean isdrawMapName;

    public int drawmapNameConuter;

    public int mapNameL, mapNameR;

    public int stopCounter;

    public int firstIndex, seletWeapon, lastGoodsIndex = 6;

    public int strOffs, strStartX, strToBlack;

    public long strTime;

    public long tickTime;

    public int jsq;

    public int moveX;

    int moveY;

    int temp1;

    public int addSe;

    public int mColor;

    public long lastBgTick;

    public static long lastbgChange;

    public boolean drawBorder;

    public static DeviceImage smallArrow;

    public ByteArrayOutputStream bout;

    public DataOutputStream dout;

    public static long position;

    public byte[] tempWeapons;

    public static int menu_selButton;

    public static long lastFlashTime;
    
    public static int gamestate_k;//游戏切换状态
    public static int gamestate_g;//游戏切换状态

    public boolean credits_active;

    public byte[] credits_heads;

    public int credits_index;

    public String[] credits_text;

    public static boolean hsShouldHaveBack;

    public int hs_offset, hs_lastY;

    public boolean hs_mode_single;

    public static boolean soft_left, soft_right;

    public static boolean currentLeft, currentRight;

    public static long lastRightChange, lastLeftChange;

    public static boolean splash_isSecond;

    public static String z_msg_msg, z_msg_title;

    public static byte msg_id;

	public static int news_amount;
	public static int  news_request,player_type;

	public byte z_menu_skirm5_curPlayer;

    public static boolean z_msg_btn;
    public boolean splashVisible;
    public boolean wasHidden;
    public static int cnt;
    
    /**
     * One more than the highest MENU_INDEX value below it (36), so a table of this length covers
     * indexes 0..36. Menu indexes are bytes, so a new one must also stay at or below 127.
     */
    public static final byte MENU_INDEX_MAX_COUNT = 37; 
    public static boolean isSCJF ;
    
    public static String GAME_LANGUAGE;
    
    public static int question_questionId, question_numOptions;
    
    public static long firstSplashTime;
    
    public static boolean forceMenuFocus;
    
    //显示菜单
    public static boolean is_gameMenu;
    public static boolean GamemeunK;
    public static int  game_sim_storage;
    
    /**
     * 单机灵魂豆
     */
    public static int game_sim_soul;
    public static int game_storage_k;
    public static int game_storage_shop_k;
    public static int game_storage_shop_time;
    
    
    public static int oldNormalAlpha;
    
    boolean mainUp;
    int menuX2;
    
    public String url;
	
	public DeviceImage[] shopb;
	public DeviceImage[] shop0;
	public DeviceImage[] shop1;
	public DeviceImage[] shop2;
	public DeviceImage[] select2;
    
    String[][] str_zhouphb;
    
    public static int selectGoods;

    /**
     * Each instance gets its own four-entry array, and every entry is null until an image is
     * stored in it.
     */
    public Image[] mainMap_board = new Image[4];
    public static OObject LEVELS_STORY_name,LEVELS_STORY_description,LEVELS_SKIRMISH_name,LEVELS_SKIRMISH_description;
    /**
     * 虚拟按键
     */
    public static Image[] imgkey_s,imgkey_xini,imgkey_jn;
  /**
     * 游戏中选关卡
     */
    public static int CX_SELECTED_LEVEL_ID;
    public static boolean GOTNAME;
    
    public static Image img_help[];
    
    public static byte skirm_currentLevel;
	
	public boolean isOpen,isStroe;
	/**
	 * 商店按钮
	 */
	public static int buttonsCnt;
	
	public static int s_btnCnt;
    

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

	public static boolean is_heng = true;
	public static String[] strMenu = {"操作方法", "小地图", "游戏规则" };
	public static Vector drugShop = new Vector();
	public static Vector equipShop = new Vector();
	public static int juqinId = 0;
	public static int juqinIdMax = 16;
	public static int guanIndex = 47;
	
	/**
	 * Besides the DeviceUtils constants, the literal entries are single-bit values, so they can be
	 * OR-ed into one key mask. The position of each entry is the remapped key index.
	 */
	private static final int[] keysRemap = { DeviceUtils.FF_KEY_ADD_HP, DeviceUtils.FF_KEY_SWITCH_WEAPON, 2, 512, 8, 32, 16,
			DeviceUtils.FF_KEY_WEAPON_SKILL, 4, DeviceUtils.FF_KEY_TALISMAN_SKILL };

	private static final String[] cheats = { "7266739", "847466", "43276924", "24267" };

	private static StringBuffer keyCheats = new StringBuffer();

	public static byte game_rank=1;
	
	static byte downmenu = 1;
	
	static byte upmenu = 5;

	static Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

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
	public static int[] lodk = new int[3];
	
	public static String [] systemstr = { "继续游戏", "查看地图", "及时存档", "游戏帮助","声音设置", "返回主菜单" };
	static String[] skillStr = { "初学乍练", "略有小成", "得心应手", "炉火纯青" };
	static byte gearIndex=0;
	
	static byte gearMaxLine = 3;
	static byte gearLineNum = 5;

	public static int [] bg_is = new int [ 5 ];
	public static int bg_f = 20;

	public int clipW;
	int ztX;
	int ztClipW;
	public int drawmapNameW;

	DeviceImage imgTemp;
	public int moveLine;
	byte kuanSD;
	int kuanAdd;
	public boolean is_numBuy;

	public int selectMenuIndex;

	int tcmenu;
	int yd_x;
	boolean is_buy;
	int buy_state;
	int buy_Index;
	int i_shi;
	int i_add;
	public boolean is_close;
	boolean is_sold;
	byte add;
	int gnAdd;
	boolean kongzhi;
	int temp;
	
	public boolean is_name;
	int weaponAdd;
	
	int keyIndex;
	
	byte keyState;
	int tempKey;
	boolean is_fb;
	boolean is_fb2;
	
	public int weaponsState;
	public int shouondo;
	int i_temp;
	public Image imgpowerups;
	
	byte gearMove;
	
	byte dzMove;
	byte dzMove2;
	public byte is_jinX;
	public boolean isSplash;
	public int textOffsetY;

	public DeviceImage menuLogo;

	public DeviceImage[] select;
	public DeviceImage[] select3;
	public DeviceImage[] select4;
	public int selectOffsetY;

	public final byte GAME_GUAN = 22; // 过关
	public final byte GAME_KEY = 23; // 设置键位
	public final byte GAME_COURSE = 24; // 游戏历程
	public final byte MENU_NEWGAME = 25; // 菜单--新游戏菜单
	public final byte MENU_GAMESET = 26; // 菜单--游戏设置菜单
	public final byte MENU_KEYSET = 27; // 菜单--按键设置菜单
	public final byte MENU_READGAME = 28; // 菜单--读取游戏菜单
	public final byte MENU_GAMEHELP = 29; // 菜单--游戏帮助菜单
	public final byte MENU_HIGHSCORE = 30; // 菜单--高分输出菜单
	public final byte MENU_GAMEABOUT = 31; // 菜单--关于游戏
	public final byte MENU_GAMEEXIT = 32; // 菜单--结束游戏
	public String[] menu_state = new String[5]; // 菜单 及 返回箭头
	public int loadW = 27, loadH = 284;
	public byte mode = -1; // 初始化
	public final int JTTIME = 10; // 过渡时间
	public int lines_speed = 5; // 云动速度
	public int lines_direction = 1; // 云动方向
	public byte MENU_BORDER_TOP = 20; // 菜单--顶部边距
	public int overlay_curWidth = 50; // 遮罩
	public long requestId = -1;
	public String strCurString = ""; // 游戏说明字符串
	public char strNxtChar = ' '; // 游戏说明要显示的字
	public boolean scroller_done = true; // 游戏说明是否完成
	public byte bgDir = 1;
	public boolean bgMove = true;
	public int WIDTH = 480;
	public int HEIGHT = 320;
	public byte guanSize = 45; // 关号字体大小

	public final int STATE_QQPHB = 87; // QQ排行榜
	int dise = 0x3333,
			xzse = 0x996600, // 选中颜色
			nose = 0x339933, // 未选中颜色
			xztse = 0xff3333,
			zise = -1; // 白色
	int niao_fen = 100;
	int leftKey = -6;
	int rightKey = -7;
	byte shopMenuCount = 2;
	int JF = 1;
	int JFSTATE = -1;
	final int MENU1 = 0;
	final int MENU2 = 1;
	final int MENU3 = 2;
	final int MENU4 = 3;
	final int MENU5 = 4;
	final int MENU6 = 5;
	final int MENU7 = 6;
	final int MENU8 = 7;
	int mainMenuCon = 5;
	int menuX = mainMenuCon;
	byte kuanDUAN = 5;
	byte kuanTemp = 1;
	final int JS_HEIGHT = 60;
	public int menuItemCount = 1;
	public int mSelColor = 0xCC6600;
	int buy_number = 1;
	int i_ge = 1;
	public boolean buy_noKey = true;
	boolean is_good = true;
	public int LINE = 3;
	private String shoptip = "";
	int guanNum = 47;
	public final int ALPHW = 2;
	public byte facing = 1;
	int keyPress = -1;
	int myWeapon = 8;
	public int powerup_k = -1;
	public int vWidth = 480, vHeight = 320;// 游戏默认屏幕

	public GameStage(byte mode_) {
		// This runs on every construction, so the unlock is applied again whenever a stage is
		// created.
		if (CHEATMODE_ALLLEVELS) {
			LEVELS_MAX_LEVEL = 12;
		}
		mode = mode_;
		switch (mode) {
		case 1:
			DeviceUtils.loadLoading();
			new Thread(this).start();
			break;
		case 2: // 显示主菜单
			// Any saved slot makes the main menu open on entry 1 instead of 0.
			if (RMS_PLAYER[0] || RMS_PLAYER[1] || RMS_PLAYER[2]) {
				menuIndex = 1;
			} else {
				menuIndex = 0;
			}
			// Shift binds looser than minus, so this centres the text: (button height 30 - font
			// height 16) >> 1 = 7.
			textOffsetY = MENU_BUTTON_HEIGHT - boldFont.getHeight() >> 1;
			menuLogo = DeviceImage.sprites[172][0];
			select = DeviceImage.sprites[27];
			select3 = DeviceImage.sprites[60];
			select4 = DeviceImage.sprites[57];
			// The negative width places the selector arrow just left of the menu item.
			MENU_X_SELECT_OFFSET = -select[0].width;
			// The selector image is centred on the button the same way: (30 - 20) >> 1 = 5.
			selectOffsetY = MENU_BUTTON_HEIGHT - select[0].height >> 1;
			lines_init(3);
			DeviceUtils.loadingCnt = DeviceUtils.loadingMax;
			menu_curIndex = 0;
			break;
		case 0: // 不做加载
			isSplash = true;
			break;
		case -1: // 先导logo
		case -2:// 游戏特殊Logo
			isSplash = true;
			DeviceUtils.loadLoading();
			new Thread(this).start();
			break;
		default:
			break;
		}
	}

	public void hideNotify() {
	}

	/*
	 * !< 移除String[]数组中指定下标的元素
	 * 
	 * @param src 移除的源字符串数组
	 * 
	 * @param index 移除的下标序号
	 * 
	 * @return 如果原字串组只有1个元素则直接返回null 否则则是仅移除指定下标的元素
	 */
	public static String[] str_remove(String[] src, int index) {
		// Arrays with fewer than two elements return null even when index is outside them.
		// Otherwise index must lie in 0..length-1, or the copy overruns tmp.
		if (src.length < 2) {
			return null;
		}
		String[] tmp = new String[src.length - 1]; // 分配新的-1的空间用于拷贝
		int count = 0;
		for (int i = 0; i < src.length; i++) {
			if (i != index) {
				tmp[count] = src[i];
				count++;
			}
		}
		return tmp;
	}

	/*
	 * !< 向String[]数组末尾添加元素
	 * 
	 * @param src 源字符串数组
	 * 
	 * @param srcStr 添加的字符串
	 */
	public static String[] str_add(String[] src, String srcStr) {
		String[] tmp;
		// A null array is treated as empty, so the result is always a new array one element longer
		// than the input.
		if (null != src) {
			tmp = new String[src.length + 1]; // 分配新的+1的空间用于拷贝
			for (int i = 0; i < src.length; i++) {
				tmp[i] = src[i];
			}
			tmp[src.length] = srcStr;
		} else {
			tmp = new String[] { srcStr };
		}
		return tmp;
	}

	/** 读取相应的存档信息 **/
	public static final void rms_read_player(String DB) {
		RecordStore record = null;

		try {
			// With false, a missing store throws instead of being created, so no slot is made just
			// by reading.
			record = RecordStore.openRecordStore(DB, false);

			if (record == null) {
				throw new Exception();
			}

			if (record.getNumRecords() < 1) {
				throw new Exception();
			}

			// If the record is shorter than expected, the fields read before the end of the data
			// have already overwritten the static state when the exception is caught.
			rms_player_readData(record.getRecord(1));
			record.closeRecordStore();
		} catch (Exception e) {
			if (record != null) {
				try {
					record.closeRecordStore();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			e.printStackTrace();
		}
	}

	/** 保存相应的存档信息 **/
	public static final void rms_write_player(String DB) {
		RecordStore record = null;

		try {
			record = RecordStore.openRecordStore(DB, true);
			byte[] data = rms_player_getData();

			if (record.getNumRecords() < 1) {
				record.addRecord(data, 0, data.length);
			} else {
				// Record 1 is the only record used. On an empty store addRecord returns id 1,
				// because MIDP record ids start at 1, so later saves overwrite that record.
				record.setRecord(1, data, 0, data.length);
			}
			record.closeRecordStore();
		} catch (Exception e) {
			// Failures here are swallowed without any report, so a failed save leaves the previous
			// record in place and the caller sees nothing.
			try {
				if (record != null) {
					record.closeRecordStore();
				}
			} catch (Exception e2) {
			}
		}
	}

	/** 读取玩家信息数据 **/
	public static final void rms_player_readData(byte[] data) throws Exception {
		// The read order must match rms_player_getData field for field. Adding, removing or
		// reordering a field on one side breaks every older save and misreads everything after
		// that point.
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);
		DeviceUtils.game_sim_k = 1;
		// 读取对话相关
		InGame.isEnterLevel_10 = dis.readBoolean();
		InGame.isEnterlevel_28 = dis.readBoolean();
		InGame.isEnterlevel_21 = dis.readBoolean();
		InGame.isFightSGB = dis.readBoolean();
		InGame.isFightJZY = dis.readBoolean();
		InGame.isFightDragonKing = dis.readBoolean();
		InGame.isFightKing = dis.readBoolean();
		InGame.isMeetNW = dis.readBoolean();
		InGame.isFightDaji = dis.readBoolean();
		InGame.isBack = dis.readBoolean();
		InGame.dramaedId = dis.readByte();

		MovingObject.CUR_EXP = dis.readLong();
		Agent.player_life = dis.readShort();
		Agent.player_mp = dis.readShort();
		MovingObject.money = dis.readInt();
		MovingObject.soul = dis.readInt();
		MovingObject.soulTip = game_sim_soul;
		System.out.println(MovingObject.soul+"<< rms_player_readData 存档读取");
		MovingObject.curAniWeapon = dis.readByte();
		int size;
		int i;

		Agent.items.removeAllElements();
		// Counts are read as signed bytes, so a list written with more than 127 entries reads back
		// as a negative size, the loop is skipped, and the following fields are read from the
		// wrong place.
		size = dis.readByte();
		for (i = 0; i < size; i++) {
			byte id = dis.readByte();
			byte num = dis.readByte();
			Drug item = new Drug(id, num);
			Agent.items.addElement(item);
		}

		Agent.gear.removeAllElements();
		size = dis.readByte();
		for (i = 0; i < size; i++) {
			byte id = dis.readByte();
			byte rank = dis.readByte();
			short curSoul = dis.readShort();
			Equip item = new Equip(id, rank, curSoul);
			Agent.gear.addElement(item);
		}

		Agent.myEquip = new Equip[Agent.myEquipCount];
		size = dis.readByte();
		for (i = 0; i < size; i++) {
			byte id = dis.readByte();
			byte rank = dis.readByte();
			short curSoul = dis.readShort();
			Equip equip = new Equip(id, rank, curSoul);
			// Equipped items are placed by their type, not in stream order. If two saved items
			// share a type, the later one wins, and a type of myEquipCount or more throws and
			// aborts the load.
			Agent.myEquip[equip.type] = equip;
		}

		InGame.star_Accesskey = dis.readByte();
		InGame.pound_Accesskey = dis.readByte();
		System.out.println(InGame.star_Accesskey +"________"+InGame.pound_Accesskey);
		Agent.skyEye = new Skill(0);
		Agent.skyEye.activate = dis.readBoolean();
		// The rank byte is present only when the skill was active at save time. This mirrors the
		// writer, so both sides must keep the same condition.
		if (Agent.skyEye.activate) {
			byte nRank = dis.readByte();
			Agent.skyEye.setRank(nRank);
		}
		Agent.skyDog = new Skill(1);
		Agent.skyDog.activate = dis.readBoolean();
		if (Agent.skyDog.activate) {
			byte nRank = dis.readByte();
			Agent.skyDog.setRank(nRank);
		}
		game_rank = dis.readByte();
		gloading();
		System.out.println("读取");
	}

	/** 存储玩家信息数据 **/
	public static final byte[] rms_player_getData() throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// 写入对话内容
		dos.writeBoolean(InGame.isEnterLevel_10);
		dos.writeBoolean(InGame.isEnterlevel_28);
		dos.writeBoolean(InGame.isEnterlevel_21);

		dos.writeBoolean(InGame.isFightSGB);
		dos.writeBoolean(InGame.isFightJZY);
		dos.writeBoolean(InGame.isFightDragonKing);
		dos.writeBoolean(InGame.isFightKing);
		dos.writeBoolean(InGame.isMeetNW);
		dos.writeBoolean(InGame.isFightDaji);

		dos.writeBoolean(InGame.isBack);
		dos.writeByte(InGame.dramaedId); // 记录已经查看对话的关卡
		dos.writeLong(MovingObject.CUR_EXP);

		dos.writeShort(InGame.daGame.localPlayer.getLife());
		dos.writeShort(InGame.daGame.localPlayer.getMp());
		
		dos.writeInt(MovingObject.money);
		dos.writeInt(MovingObject.soul);
		System.out.println(MovingObject.soul+"<< rms_player_readData 存储");
		dos.writeByte(MovingObject.curAniWeapon);
		int size;
		int i;
		// !< 道具
		dos.writeByte(Agent.items.size());
		for (i = 0; i < Agent.items.size(); i++) {
			GoodsApi item = (GoodsApi) Agent.items.elementAt(i);
			byte id = item.id;
			byte num = item.amount;
			dos.writeByte(id);
			dos.writeByte(num);
		}

		// !< 装备栏
		dos.writeByte(Agent.gear.size());
		for (i = 0; i < Agent.gear.size(); i++) {
			Equip item = (Equip) Agent.gear.elementAt(i);
			byte id = item.id;
			dos.writeByte(id);
			dos.writeByte(item.rank);
			dos.writeShort(item.currentSoul);
			System.out.println("写入装备bao》》id:" + item.id + "///级别：" + item.rank
					+ "");
		}

		// !< 已装备栏
		// !< 更新已装备个数
		size = 0;
		for (i = 0; i < Agent.myEquip.length; i++) {
			if (Agent.myEquip[i] != null)
				size++;
		}
		dos.writeByte(size);
		for (i = 0; i < Agent.myEquip.length; i++) {
			if (Agent.myEquip[i] != null) {
				Equip item = Agent.myEquip[i];
				dos.writeByte(item.id);
				dos.writeByte(item.rank);
				dos.writeShort(item.currentSoul);
				System.out.println("写入已装备的装备----->>id:" + item.id + "///级别："
						+ item.rank + "");
			}
		}

		// !< 按键技能设置
		dos.writeByte(InGame.star_Accesskey);
		dos.writeByte(InGame.pound_Accesskey);

		// !< 天眼 是否激活
		dos.writeBoolean(Agent.skyEye.activate);
		if (Agent.skyEye.activate) {
			dos.writeByte(Agent.skyEye.rank);
		}
		// !< 天犬 是否激活
		dos.writeBoolean(Agent.skyDog.activate);
		if (Agent.skyDog.activate) {
			dos.writeByte(Agent.skyDog.rank);
		}
		dos.writeByte(game_rank); // 游戏等级
		GameStage.gstorage();
		System.out.println("保存");
		return baos.toByteArray();
	}

	/** 创建存档 **/
	public static final void rms_new() {
		first_launch = true;
		try {
			// Deleting a store that does not exist throws, and that is ignored so that a first
			// launch still proceeds.
			RecordStore.deleteRecordStore("s24_all");
		} catch (Exception e) {
		}
		first_launch = false;
		rms_write();
	}

	/** 读取存档 **/
	public static final void rms_read() {
		RecordStore record = null;
		try {
			record = RecordStore.openRecordStore("s24_all", false);
			if (record == null)
				throw new Exception();
			// Anything other than exactly two records (global data, then high scores) counts as
			// corrupt. The store is then recreated by rms_new, which discards the old data.
			if (record.getNumRecords() != 2)
				throw new Exception();
			isFirst = false;
			rms_global_readData(record.getRecord(1));
			rms_hs_readData(record.getRecord(2), false);
			record.closeRecordStore();
		} catch (Exception e) {
			try {
				if (record != null)
					record.closeRecordStore();
			} catch (Exception e2) {
			}
			rms_new();
		}
	}

	/** 读取游戏相关的全局信息 **/
	public static final void rms_global_readData(byte[] data) throws Exception {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);
		// !< 读取玩家状态
		InGame.isOverStory = dis.readBoolean();
		InGame.isFinishNormal = dis.readBoolean(); // 是否完成正常流程

		System.out.println("RMS_PLAYER.length>>>" + RMS_PLAYER.length + "");
		// Slot data is read only for slots whose RMS_PLAYER flag is already true, and the flags
		// themselves are not stored in this record, so they must match the flags at the time
		// rms_global_getData wrote it. Otherwise every later field is read from the wrong offset.
		for (int i = 0; i < RMS_PLAYER.length; i++) {
			DeviceUtils.levaelread_k();
			if (RMS_PLAYER[i] == true) {
				RMS_PLAYER_LEVEL_NUM[i] = dis.readByte();
				RMS_PLAYER_RANK[i] = dis.readByte();
				RMS_SAVETIME[i] = dis.readUTF();
			}
		}

		InGame.isSgbActive = dis.readBoolean();

	}

	/** 存储游戏相关的全局信息 **/
	public static final byte[] rms_global_getData() throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeBoolean(InGame.isOverStory);
		dos.writeBoolean(InGame.isFinishNormal);

		for (int i = 0; i < RMS_PLAYER.length; i++) {
			DeviceUtils.levelrms_k();
			if (RMS_PLAYER[i] == true) {
				dos.writeByte(RMS_PLAYER_LEVEL_NUM[i]);
				dos.writeByte(RMS_PLAYER_RANK[i]);
				dos.writeUTF(RMS_SAVETIME[i]);

			}
		}
		dos.writeBoolean(InGame.isSgbActive);
		return baos.toByteArray();
	}

	
	/**
	 * Moves the finished run's score out of MovingObject.totalScore and zeroes it before ranking,
	 * so the next run starts from 0.
	 */
	public final void processHighScore(boolean skirmish) {
		long newHighScore_ = MovingObject.totalScore;
		MovingObject.totalScore = 0;

		boolean gotOne = false;
		long rms_hs[];
		if (skirmish)
			rms_hs = rms_highScores_skirmish;
		else
			rms_hs = rms_highScores_single;

		for (int i = 0; i < 10; i++) {
			if (gotOne == true)
				break;
			else {
				// The table is kept in descending order and a strict < leaves an equal older score
				// ahead. A score no higher than any entry leaves the table unchanged.
				if (rms_hs[i] < newHighScore_) {
					gotOne = true;

					// Shifts the lower entries down one slot, dropping the tenth. Example: table
					// 900, 500, 100 and a new 600 gives 900, 600, 500, 100.
					for (int j = (10 - 1); j > i; j--)
						rms_hs[j] = rms_hs[j - 1];

					rms_hs[i] = newHighScore_;
				}
			}
		}

		// The menu is set to show the table of the mode just played.
		deviceScreen.currentGameStage.hs_mode_single = !skirmish;
		deviceScreen.currentGameStage
				.menu_init((byte) 18, false);
		newHishScore_isSkirmish = true;
		menu_setSoftKeys(true, false);
	}

	/**
	 * Reads the ten high scores of the chosen mode from data.
	 */
	public static final void rms_hs_readData(byte[] data, boolean skirmish)
			throws Exception {
		long[] rms_highScores;

		if (skirmish)
			rms_highScores = rms_highScores_skirmish;
		else
			rms_highScores = rms_highScores_single;

		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);

		for (int i = 0; i < 10; i++)
			rms_highScores[i] = dis.readLong();
	}

	/**
	 * Writes the ten high scores of the chosen mode to a byte array.
	 */
	public static final byte[] rms_hs_getData(boolean skirmish)
			throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		final long[] rms_highScores;

		if (skirmish)
			rms_highScores = rms_highScores_skirmish;
		else
			rms_highScores = rms_highScores_single;

		for (int i = 0; i < 10; i++)
			dos.writeLong(rms_highScores[i]);

		return baos.toByteArray();
	}

	public static final void rms_write() {
		RecordStore recStore = null;
		try {
			recStore = RecordStore.openRecordStore("s24_all", true);
			// When the store does not hold exactly two records, both are appended. Otherwise
			// records 1 and 2 are overwritten, global data in 1 and single-mode scores in 2.
			if (recStore.getNumRecords() != 2) {
				byte[] data1 = rms_global_getData();
				recStore.addRecord(data1, 0, data1.length);
				data1 = rms_hs_getData(false);
				recStore.addRecord(data1, 0, data1.length);
			} else {
				byte[] data1 = rms_global_getData();
				recStore.setRecord(1, data1, 0, data1.length);
				data1 = rms_hs_getData(false);
				recStore.setRecord(2, data1, 0, data1.length);
			}
			recStore.closeRecordStore();
		} catch (Exception ex) {
			try {
				if (recStore != null)
					recStore.closeRecordStore();
			} catch (Exception ex2) {
			}
			return;
		}
	}

	public void drawHelp(Graphics g, int wid, int hei, String[] string) {

		g.setColor(0x000000);
		g.fillRect(0, 0, wid, hei);
		g.setColor(0xFFFFFF);
		// Clips off a bottom strip one small-font line plus 5 pixels tall so text stays off it.
		g.setClip(0, 0, wid, hei - smallFont.getHeight() - 5);
		for (int i = 0; i < string.length; i++) {
			// moveY is a scroll offset in lines: line i is drawn at (moveY + i) * fontHeight + 5.
			g.drawString(string[i], (wid >> 1), (moveY + i)
					* smallFont.getHeight() + 5, Graphics.HCENTER
					| Graphics.TOP);
		}
		g.setClipOver();
	}

	public static void Ininew() {
		// Each image loads only while still null, so repeat calls reuse it. One failed load skips
		// every later image in this block and leaves it null.
		try {
			if (new_cdk == null) {
				new_cdk = Image.createImage("/new/cdk.png");

			}
			if (new_cdk1 == null) {
				new_cdk1 = Image.createImage("/new/cdk1.png");

			}
			if (new_is_back == null) {

				new_is_back = Image.createImage("/new/is_back.png");

			}
			if (new_souk == null) {
				new_souk = Image.createImage("/new/souk.png");

			}
			if (new_hun == null) {
				new_hun = Image.createImage("/new/hun.png");

			}
			if (new_cdx == null) {
				new_cdx = Image.createImage("/new/cdx.png");

			}
			if (new_qd == null) {
				new_qd = Image.createImage("/new/queding.png");

			}
			if (new_fh == null) {

				new_fh = Image.createImage("/new/fanhui.png");

			}
		} catch (Exception e) {

		}

	}

	public static void Ininewimge() {
		Ininew();
		Initkey();
		
		// Shop images have their own try, so a missing file here does not stop the help and menu
		// images loading below.
		try {
			if (is_cd == null) {
				is_cd = Image.createImage("/shop/is_cd.png");

			}
			if (shop_hun == null) {
				shop_hun = Image.createImage("/shop/shop_hun.png");

			}
			if (jb_bj == null) {
				jb_bj = Image.createImage("/shop/jb_bj.png");
			}
			if (shop_bj == null) {
				shop_bj = Image.createImage("/shop/shop_bj.png");
			}
			shop_bj_name = null;

			// The arrays are recreated on every call, so their elements are always reloaded,
			// unlike the single images. File numbers start at 1 and slot 0 holds file 1.
			shop_bj_name = new Image[3];
			for (int i = 1; i < 4; i++) {
				if (shop_bj_name[i - 1] == null) {
					shop_bj_name[i - 1] = Image.createImage("/shop/shop_bj_"
							+ i + ".png");

				}
			}
			sh = null;

			sh = new Image[15];
			for (int i = 1; i < 16; i++) {
				if (sh[i - 1] == null) {
					sh[i - 1] = Image.createImage("/shop/sh_" + i + ".png");

				}
			}
			shop_name = null;

			shop_name = new Image[15];
			for (int i = 1; i < 16; i++) {
				if (shop_name[i - 1] == null) {
					shop_name[i - 1] = Image
							.createImage("/shop/name_" + i + ".png");

				}
			}
			game_shop_button_1 = null;
			// Indexed [picture][state]: picture_1..3 map to rows 0..2, states 0..3 to columns.
			game_shop_button_1 = new Image[3][4];
			for (int j = 0; j < 4; j++) {
				for (int i = 1; i < 4; i++) {
					if (game_shop_button_1[i - 1][j] == null) {
						game_shop_button_1[i - 1][j] = Image
								.createImage("/shop/game_shop_1/picture_" + i
										+ "/" + j + ".png");
					}
				}
			}
			game_shop_button_2 = null;
			game_shop_button_2 = new Image[5][4];
			for (int j = 0; j < 4; j++) {
				for (int i = 1; i < 6; i++) {
					if (game_shop_button_2[i - 1][j] == null) {
						game_shop_button_2[i - 1][j] = Image
								.createImage("/shop/game_shop_2/picture_" + i
										+ "/" + j + ".png");
					}
				}
			}
			game_shop_button_3 = null;
			game_shop_button_3 = new Image[7][4];
			for (int j = 0; j < 4; j++) {
				for (int i = 1; i < 8; i++) {
					if (game_shop_button_3[i - 1][j] == null) {
						game_shop_button_3[i - 1][j] = Image
								.createImage("/shop/game_shop_3/picture_" + i
										+ "/" + j + ".png");
					}
				}
			}
			game_shop_tip = null;
			game_shop_tip = new Image[4];
			for (int j = 0; j < 4; j++) {
				if (game_shop_tip[j] == null)
					game_shop_tip[j] = Image.createImage("/shop/tip_" + j
							+ ".png");
			}
		} catch (Exception ex4) {

		}
		try {
			help = null;
			help = new Image[2];
			for (int i = 0; i < 3; i++) {
				try {
					if (is_heng) {
						if (help[i] == null) {
							help[i] = Image.createImage("/help" + i + ".png");

						}
					} else {
						if (help[i] == null) {
							help[i] = Image.createImage("/shu/help" + i
									+ ".png");

						}
					}
				} catch (Exception ex2) {
				}
			}
			img_help = null;
			img_help = new Image[3];
			try {
				if (is_heng) {
					if (img_bg == null) {
						img_bg = Image.createImage("/bg_1.png");

					}

				} else {
					if (img_bg == null) {
						img_bg = Image.createImage("/shu/bj.png");

					}

				}
				if (img_help[0] == null) {
					img_help[0] = Image.createImage("/help0_2.png");

				}

				if (img_help[1] == null) {
					img_help[1] = Image.createImage("/help0_0.png");

				}
				if (img_help[2] == null) {
					img_help[2] = Image.createImage("/help0_2.png");

				}
			} catch (Exception ex1) {
			}
			// Landscape uses a 480x320 layout with indexXY, portrait 320x480 with indexXY2.
			if (is_heng) {
				qyhelp = new QYHelp(is_heng, 480, 320, strMenu, help, str_help,
						img_help, indexXY, menuSize, 25);
			} else {
				qyhelp = new QYHelp(is_heng, 320, 480, strMenu, help, str_help,
						img_help, indexXY2, menuSize, 25);
			}
		} catch (Exception ex0) {
		}
		System.out.println("-------------------------------2");
		try {
			if (shop_player == null) {
				shop_player = Image.createImage("/shop_player.png");

			}
			if (shop_player1 == null) {
				shop_player1 = Image.createImage("/shop_player1.png");

			}
			if (jixu == null) {
				jixu = Image.createImage("/jixu.png");

			}
			if (kaishi == null) {
				kaishi = Image.createImage("/kaishi.png");

			}
			if (guanyu == null) {
				guanyu = Image.createImage("/guanyu.png");

			}
			if (imgpalyer_psound1 == null) {
				imgpalyer_psound1 = Image.createImage("/psound1.png");

			}
			if (imgpalyer_psound2 == null) {

				imgpalyer_psound2 = Image.createImage("/psound2.png");

			}
			if (imgpalyer_map_m == null) {

				imgpalyer_map_m = Image.createImage("/map_m.png");

			}
			if (CG.bg == null) {

				CG.bg = Image.createImage("/bg.png");

			}

			if (quedingx == null) {

				quedingx = Image.createImage("/quedingx.png");

			}

			if (fanhuix == null) {

				fanhuix = Image.createImage("/fanhuix.png");

			}
			if (imgpalyer_menu1 == null) {

				imgpalyer_menu1 = Image.createImage("/main_menu.png");

			}
			if (imgpalyer_menu2 == null) {

				imgpalyer_menu2 = Image.createImage("/select2.png");

			}
			if (fuhuo == null) {

				fuhuo = Image.createImage("/fuhuo.png");

			}

			if (gongji1 == null) {

				gongji1 = Image.createImage("/gongji1.png");

			}
			if (xuni_k == null) {

				xuni_k = Image.createImage("/xuni_k.png");

			}
			if (xuni_bg == null) {

				xuni_bg = Image.createImage("/xuni_bg.png");

			}
			if (xuni_fxp == null) {

				xuni_fxp = Image.createImage("/xuni_fxp.png");

			}
			if (xuni_1n == null) {

				xuni_1n = Image.createImage("/xuni_1n.png");

			}
			if (xuni_2n == null) {

				xuni_2n = Image.createImage("/xuni_2n.png");

			}
			if (xuni_3n == null) {

				xuni_3n = Image.createImage("/xuni_3n.png");

			}

			if (xuni_1 == null) {

				xuni_1 = Image.createImage("/xuni_1.png");

			}
			if (xuni_2 == null) {

				xuni_2 = Image.createImage("/xuni_2.png");

			}

			if (xuni_3 == null) {

				xuni_3 = Image.createImage("/xuni_3.png");

			}

			if (wen == null) {

				wen = Image.createImage("/wen.png");

			}

			if (yinyue1 == null) {

				yinyue1 = Image.createImage("/yinyue1.png");

			}

			if (yinyue == null) {

				yinyue = Image.createImage("/yinyue.png");

			}
		} catch (Exception e) {

		}

	}

	public void lines_init(int quantity) {
		// Two shorts per line, so quantity 8 gives 16 entries; the other arrays hold one value per
		// line.
		lineFxPos = new short[quantity * 2];
		lineFxLife = new byte[quantity];
		lineFxLifeAdder = new byte[quantity];
		linesFxXSpeed = new byte[quantity];
	}

	public void runBos() {

	}

	public void loadGameStageMenu() {

		MENU_MODE_INGAME = false;
		System.out.println("加载菜单...........");
		DeviceImage.loadMenu();
		glCache();

		// Reuses an existing Music object through init rather than allocating another.
		if (deviceScreen.bgMusic == null)
			deviceScreen.bgMusic = new Music("/t_0", "mpeg", (byte) -1, true,
					(byte) 0);
		else
			deviceScreen.bgMusic.init("/t_0", "mpeg", (byte) -1, true, (byte) 0);
	}

	/**
	 * Fills rows 1..10 of str_zhouphb from a '|'-separated string; row 0 is the header set in
	 * drawQQPHB.
	 */
	public void getPhb(String str) {
		int nPos1 = 0;

		for (int i = 0; i < 10; i++) {
			// Every row first gets its rank and the placeholder text, so rows without data still
			// show something.
			str_zhouphb[i + 1][0] = "" + (i + 1);
			str_zhouphb[i + 1][1] = "暂无数据";
		}
		for (int i = 0; i < 10; i++) {
			int nPos0 = (i == 0 ? 0 : nPos1 + 1);
			// Parsing stops once the record start reaches the last '|'.
			if (nPos0 < str.lastIndexOf('|')) {
				// Searching from nPos0 + 1 means each field is taken as at least one character
				// long.
				nPos1 = str.indexOf('|', nPos0 + 1);
				str_zhouphb[i + 1][1] = str.substring(nPos0, nPos1);
			} else {
				break;
			}
			nPos0 = nPos1 + 1;
			nPos1 = str.indexOf('|', nPos0 + 1);
			str_zhouphb[i + 1][2] = str.substring(nPos0, nPos1);
			// Names longer than 5 characters become their first 4 plus "...", e.g. 7 characters
			// shrink to 7.
			if (str_zhouphb[i + 1][2].length() > 5)
				str_zhouphb[i + 1][2] = str_zhouphb[i + 1][2].substring(0, 4)
						+ "...";
			// The next record begins three characters past the name's closing '|'.
			nPos1 += 2;
		}
	}

	public void drawQQPHB(Graphics g) {
		str_zhouphb[0][0] = "排名";
		str_zhouphb[0][1] = "分数";

		str_zhouphb[0][2] = "QQ昵称";
		g.setColor(xzse);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(dise);
		g.fillRect(0, 0 + 50, WIDTH, HEIGHT - 50 - 25);
		int tempY = 2;
		g.setColor(zise);
		g.drawString("排行榜", WIDTH / 2, tempY, Graphics.TOP | Graphics.HCENTER);
		tempY = 25 + 4;
		// The tab bar is split into three columns of WIDTH / 3, drawn from y 25 with height 25.
		int tempP = WIDTH / 3;

		// The selected tab gets an outline and a 3-pixel bar on top, the others a solid fill.
		if (index == 0) {
			g.setColor(xztse);
			g.drawRect(0, 25, tempP - 1, 25);
			g.fillRect(0, 25, tempP - 1, 3);
		} else {
			g.setColor(nose);
			g.fillRect(0, 25, tempP - 1, 25);
		}

		g.setColor(zise);
		g.drawString("相近排行", tempP / 2, tempY, Graphics.TOP | Graphics.HCENTER);
		if (index == 1) {
			g.setColor(xztse);
			g.drawRect(tempP + 1, 25, tempP - 2, 25);
			g.fillRect(tempP + 1, 25, tempP - 2, 3);
		} else {
			g.setColor(nose);
			g.fillRect(tempP + 1, 25, tempP - 2, 25);
		}

		g.setColor(zise);
		g.drawString("好友排行", WIDTH / 2, tempY, Graphics.TOP | Graphics.HCENTER);
		if (index == 2) {
			g.setColor(xztse);
			g.drawRect(tempP * 2 + 1, 25, tempP - 2, 25);
			g.fillRect(tempP * 2 + 1, 25, tempP - 2, 3);
		} else {
			g.setColor(nose);
			g.fillRect(tempP * 2 + 1, 25, tempP - 2, 25);
		}

		g.setColor(zise);
		g.drawString("周排行", WIDTH - tempP / 2, tempY, Graphics.TOP
				| Graphics.HCENTER);
		g.setColor(zise);
		int tempW = 55;
		int tempH = 20;
		tempY += 27;
		// The connecting message takes precedence over the login prompt and the table.
		if (is_lianJie) {
			g.drawString("连接中...", WIDTH / 2, HEIGHT / 2 - 10, Graphics.HCENTER
					| Graphics.TOP);
		} else if (!is_cglianjie) {
			g.drawString("你还没有登录，请先登录！", WIDTH / 2, HEIGHT / 2 - 10, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("登录", 0, HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
		} else {

			// Draws the header and ten rows, 20 pixels apart from y 56 (row 10 at 256), with
			// columns 55 pixels apart from x 2.
			for (int i = 0; i < 11; i++) {
				for (int j = 0; j < 3; j++) {
					if (str_zhouphb[i][j] != null) {
						int tempX = j * tempW + 2;
						g.drawString(str_zhouphb[i][j], tempX, tempH * i + 56,
								Graphics.TOP | Graphics.LEFT);
					}
				}
			}

		}

		g.drawString("返回", WIDTH, HEIGHT, Graphics.BOTTOM | Graphics.RIGHT);
	}


	public void tick() {
		System.currentTimeMillis();
		tick_tooltips();

		runBos();
		if (mode != 1 && mode != -1 && mode != -2) {
			if (mode == 2) {
				menu_tick();
				try {
					lines_tick(false);
				} catch (Exception e) {

				}
				if (DeviceUtils.loadingCnt >= DeviceUtils.loadingMax) {
					readyToDraw = true;
					if (DeviceUtils.smallJQSz != null) {
						DeviceUtils.smallJQSz = null;
					}
				}
			}

			if (mode == 3) {
				if ((DeviceUtils.inputBuffer & 64) != 0) {
					try {
						Main.quit();
						Main.instance.platformRequest(SMS.SmsUrl);
						Main.instance.notifyDestroyed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if ((DeviceUtils.inputBuffer & 128) != 0) {
					if (menuIndex == 7) {
						mode = 2;
					} else {
						Main.quit();
					}
				}
			}

			if (mode == -3) {
				wasHidden = false;
				// tickTime advances a fixed 40 per tick, so the timings below count ticks, not
				// wall-clock time.
				tickTime += 40L;

				// At least every 50 units the background edge moves by bgDir. It clamps and turns
				// back at half the picture height, and stops at -1 once it reaches 0.
				if (bgMove && tickTime - lastBgTick > 50L) {
					lastBgTick = tickTime;
					bgHeight += bgDir;
					if (bgHeight <= 0) {
						bgMove = false;
						bgHeight = -1;
					} else if (bgHeight >= bgPicture.height >> 1) {
						bgHeight = bgPicture.height >> 1;
						bgMove = false;
						bgDir = -1;
					}
				}

				// The scroller moves up 1 pixel per step; reaching its target starts the
				// background movement.
				if (tickTime - lastScrollerMove > 70L && !scroller_done) {
					lastScrollerMove = tickTime;
					scroller_currentPosY--;
					if (scroller_currentPosY <= scroller_destPosY) {
						scroller_done = true;
						bgMove = true;
					}
				}
			}
		}
	}

	public final void lines_tick(boolean addSpeed) {
		for (int i = 0; i < lineFxLife.length; i++) {
			if (lineFxLife[i] == 0) {
				// A zero speed is bumped to 1 with direction 0, so the product below stays 0.
				if (lines_speed == 0) {
					lines_speed = 1;
					lines_direction = 0;
				}
				// A respawned line starts at life 127 and loses 5 plus randAbs(5) each tick. With
				// a loss of 5 it lives 26 ticks: 127 - 25*5 = 2, the next tick goes negative and
				// clamps to 0.
				lineFxLife[i] = 0x7f;
				// lineFxPos stores x,y pairs, so it must be twice as long as lineFxLife.
				lineFxPos[i * 2] = (short) MovingObject.randAbs(vWidth);
				lineFxPos[i * 2 + 1] = (short) MovingObject.randAbs(vHeight);
				lineFxLifeAdder[i] = (byte) (5 + MovingObject.randAbs(5));
				linesFxXSpeed[i] = (byte) (addSpeed ? lines_direction
						* (MovingObject.randAbs(lines_speed) + lines_speed) : 0);
			} else {
				lineFxPos[i * 2] -= linesFxXSpeed[i];
				lineFxLife[i] -= lineFxLifeAdder[i];
				if (lineFxLife[i] < 0) {
					lineFxLife[i] = 0;
				}
			}
		}
	}

	public void updateInGameMenu() {
	}

	public void menu_init(byte menuIndex, boolean goBack) {
		if (!MENU_MODE_INGAME && menuIndex > 0) {
			DeviceImage.loadSprite(103);
		}

		updateInGameMenu();

		moveLine = 0;
		yd_x = 0;
		yd_y = 0;
		is_use = false;
		is_close = false;
		lineLength = vWidth - 40;
		// Rows of text that fit between the top and bottom borders and two button rows, rounded
		// down. With vHeight 320, border 20, button 30 and text 16: (320 - 40 - 68) / 16 = 13.
		// MENU_TEXT_HEIGHT must be nonzero here, and linesPerPage nonzero before any paged text is
		// added.
		linesPerPage = (vHeight - (MENU_BORDER_TOP * 2) - (MENU_BUTTON_HEIGHT + 4)
				* 2)
				/ MENU_TEXT_HEIGHT;
		if (InGame.daGame == this) {
			linesPerPage += 0;
		}
		drawBorder = false;
		menu_textmode = false;
		if (!goBack) {
			// -1 means no menu is open yet, so there is nothing to save. menu_last_indexes holds
			// two bytes per menu index and oldPosY holds one.
			if (menu_curIndex != -1) {
				// Both values are stored as bytes, so anything above 127 wraps.
				menu_last_indexes[menu_curIndex * 2] = (byte) menu_selButton;
				menu_last_indexes[menu_curIndex * 2 + 1] = (byte) firstIndex;
				oldPosY[menu_curIndex] = overlay_posY;
			}
		}
		menu_setSoftKeys(false, true);
		// The entry arrays are rebuilt on every init with room for 20 entries. menu_length starts
		// at -1 so the first add writes slot 0; a 21st add overflows.
		menu_types = new byte[20];
		menu_strings = new String[20];
		menu_images = new DeviceImage[20];
		menu_colors = new int[20];
		menu_bigStrings = new String[20][];
		menu_length = -1;
		buttonsCnt = 0;
		switch (menuIndex) {
		case 0:
			initMenuPointer();

			if (menuLogo != null) {
				menu_addLine(true);
			}

			if (MENU_MODE_INGAME) {
				menu_setSoftKeys(false, true);
			} else {
				menu_setSoftKeys(false, false);
			}
			break;

		case 1:
			menu_setSoftKeys(false, true);
			break;

		case 2:
			// Walking starts at the node after LEVELS_STORY_name, so that node's own data never
			// becomes a button.
			OObject node1 = LEVELS_STORY_name.next;
			menu_addLine(true);
			while (node1 != null) {
				menu_addButton((String) node1.data);
				node1 = node1.next;
			}

			menu_setSoftKeys(false, true);
			break;

		case 3:
			menu_state[0] = Integer.toString(MovingObject.RANK);
			menu_state[1] = Integer
					.toString(InGame.daGame.localPlayer.CriticalHitRate)
					+ "%";
			menu_state[2] = Integer.toString(game_sim_soul);
			menu_state[3] = Integer
					.toString(InGame.daGame.localPlayer.att_power_low)
					+ "~"
					+ Integer.toString(InGame.daGame.localPlayer.att_power_high);
			menu_state[4] = Integer.toString(InGame.daGame.localPlayer.def);
			isTab = true;
			break;

		case 4:
			// About one row per four items, never fewer than 2: 9 items give 2, 13 give 3.
			lastGoodsIndex = Agent.items.size() / 4;
			gearMaxLine = 5;

			if (lastGoodsIndex < 2) {
				lastGoodsIndex = 2;
			}
			break;

		case 5:
			weaponsState = 0;
			shouondo = 0;
			break;

		case 6:
			buttonsCnt = 6;
			menu_btnVisible = 5;
			firstIndex = 0;
			menu_selButton = 0;
			break;

		case 7:
			gearLineNum = 5;
			gearMaxLine = 4;
			break;

		case 8:
			isTab = true;
			shopMenuIndex = 0;
			gearLineNum = 5;
			gearMaxLine = 5;
			gearIndex = -1;
			break;

		case 9:
			// shop entries as triples: name, id, "title|description"
			strSend = new String[] { "双倍经验", "32",
					"双倍经验" + "|" + DeviceUtils.instance.sms_shop[0].strSingleLine,
					"提升等级", "33",
					"提升等级" + "|" + DeviceUtils.instance.sms_shop[1].strSingleLine,
					"购买魂力", "1",
					"购买魂力" + "|" + DeviceUtils.instance.sms_shop[2].strSingleLine,
					"", "-1", "\u795e\u79d8\u5546\u5e97|\u795e\u79d8\u9053\u5177\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002" };

			// Only the first three triples of strSend are counted as buttons.
			buttonsCnt = 3;
			menu_btnVisible = 3;
			firstIndex = 0;
			menu_selButton = 0;
			isTab = false;
			is_close = false;
			is_sale = false;
			is_in = false;
			System.out.println(is_sale + "///////////init is_sale");
			break;

		case 10:
		case 33:
			buttonsCnt = 3;
			menu_setSoftKeys(true, true);
			break;

		case 12:
			menu_init_infoMsg(SMS.strAbout, 66, false);
			break;

		case 15:
			System.out
					.println("---------------------------------------------------");
			if (!MENU_MODE_INGAME) {
				menu_init_infoMsg(
						"你确定要访问游戏频道并退出游戏吗？",
						"游戏频道链接",
						true);
			}
			menu_setSoftKeys(true, true);
			break;

		case 16:
			menu_setSoftKeys(false, false);
			// This case assumes the stage is an InGame; any other GameStage throws
			// ClassCastException.
			InGame ingame = (InGame) this;

			if (selectedLevel < 45) {

				menu_addText("");
				menu_addText(42);
				menu_addLine(false);
				String stats = OObject.get(38) + ' ' + Agent.MAX_COMBONUM;
				menu_addText(stats);
				String kill = OObject.get(43) + ' ' + InGame.daGame.localPlayer.kills;
				menu_addText(kill);

				String hun = OObject.get(44) + ' ' + (game_sim_soul - MovingObject.preSoul);
				menu_addText(hun);
				menu_addText(OObject.get(39) + ' '
						+ ingame.longToTime(InGame.playingTime));

				menu_addText(OObject.get(40) + ' '
						+ MovingObject.playerScore);

				menu_addText(OObject.get(41) + ' '
						+ (MovingObject.totalScore + MovingObject.playerScore));

			} else {
				menu_addText("");
				menu_addText("");
				menu_addText("");
			}
			break;

		case 17:
			menu_setSoftKeys(false, true);
			break;

		case 18:
			forceMenuFocus = true;
			newHishScore_isSkirmish = false;
			hs_mode_single = true;
			hsShouldHaveBack = true;
			hs_lastY = vHeight;

			// hsShouldHaveBack was set true just above, so the back key is chosen here; the flag
			// is then cleared.
			if (hsShouldHaveBack) {
				menu_setSoftKeys(false, true);
			} else {
				menu_setSoftKeys(true, false);
			}

			hsShouldHaveBack = false;
			break;

		case 19:
			menu_init_infoMsg(z_msg_msg, z_msg_title, z_msg_btn);
			break;

		case 20:
			menu_setSoftKeys(true, false);

			CG.add = 0;
			CG.bassType = 0;
			Music.controlIndex = true;
			break;

		case 21:
			menu_setSoftKeys(true, true);
			break;

		case 22:
			// Map images load once and stay cached across menu inits.
			if (mapImages == null) {
				mapImages = new DeviceImage[4];
				for (int i = 0; i < mapImages.length; i++) {
					mapImages[i] = new DeviceImage("map" + i + ".png");
				}
			}
			if (MENU_MODE_INGAME) {
				getGuanIndex(selectedLevel);
			} else {
				guanIndex = 47;
			}
			gnAdd = 0;
			is_name = false;
			break;

		case 31:
			menu_setSoftKeys(false, true);
			break;

		case 32:
			menu_setSoftKeys(true, true);
			break;

		default:
			break;
		}

		// Resets the selection after the switch, which overrides the 0 some cases set. Only a
		// goBack restore below can change it.
		menu_selButton = 0;
		menu_curIndex = menuIndex;

		// Turns the last written index into a count: after three adds (indices 0 to 2) menu_length
		// becomes 3, and that count drives the layout loops below.
		menu_length++;
		menu_firstBtn = menu_length;
		menu_btnCtn = 0;

		int availableSize;
		availableSize = vHeight - ((MENU_BORDER_TOP + 6) * 2);
		for (int i = 0; i < menu_length; i++) {
			if (menu_types[i] == 0) { // image
				if (menu_images[i] != null) {
					availableSize -= menu_images[i].height + 8;
				}
			} else if (menu_types[i] == 3) { // Text
				if (!menu_textmode) {
					if (menu_bigStrings[i] != null)
						availableSize -= menu_bigStrings[i].length
								* MENU_TEXT_HEIGHT;
					else
						availableSize -= MENU_TEXT_HEIGHT;
					availableSize -= 4;
				}
			} else if (menu_types[i] == 4 || menu_types[i] == 5) {// line
				availableSize -= 4 * 3;
			} else {
				menu_btnCtn++;

				// menu_selButton is 0 at this point, so this records the index of the first
				// button. With no buttons, menu_firstBtn keeps the entry count.
				if (menu_selButton + 1 == menu_btnCtn) {
					menu_firstBtn = i;
				}

			}
		}

		// Font.getSize returns a size constant. With SIZE_SMALL (8) this gives 180 / 26 = 6.
		menu_btnVisibleX = 180 / (titleFont.getSize() * 2 + 10);
		firstIndex = menu_selButton;

		menu_initColors(true);

		overlay_posY = MENU_BORDER_TOP;
		// Sums the heights of the entries above the first button. Lines fall into the last branch
		// and count as button height plus 4.
		for (int i = 0; i < menu_firstBtn; i++) {
			if (menu_types[i] == 0) { // image
				if (menu_images[i] != null) {
					overlay_posY += menu_images[i].height + 4;
				}
			} else if (menu_types[i] == 3) { // Text
				overlay_posY += MENU_TEXT_HEIGHT + 4;
			} else {
				overlay_posY += MENU_BUTTON_HEIGHT + 4;
			}
		}

		// Runs after the defaults are computed, so on going back the saved selection, scroll index
		// and overlay position take priority.
		if (goBack) {
			menu_selButton = menu_last_indexes[menuIndex * 2];
			firstIndex = menu_last_indexes[menuIndex * 2 + 1];
			overlay_posY = oldPosY[menuIndex];
		}

		// Runs last, so every colour slot ends at 0x7f whatever menu_initColors set.
		for (int i = 0; i < menu_colors.length; i++) {
			menu_colors[i] = 0x7f;
		}
	}

	public static final void menu_setSoftKeys(boolean left, boolean right) {
		soft_left = left;
		soft_right = right;
	}

	public void menu_init_infoMsg(String id, int title, boolean isOkSoftKey) {
		menu_init_infoMsg(id, OObject.get(title), isOkSoftKey);
	}

	public void menu_init_infoMsg(String id, String title, boolean isOkSoftKey) {
		menu_textmode = true;
		String str = id;
		String[] tmpStr = OObject.getStrings(str, lineLength, boldFont);
		// Rounds the page count up: 25 lines at 12 per page gives 2, and 24 < 25 raises it to 3.
		int ap = tmpStr.length / linesPerPage;

		if (linesPerPage * ap < tmpStr.length) {
			ap++;
		}

		// With several pages, slot MENU_1 becomes a type-2 button that acts as the page control. A
		// single page puts a blank text entry there instead.
		if (ap > 1) {
			MENU_1 = menu_addButton("");
			menu_types[MENU_1] = 2;
		} else {
			MENU_1 = menu_addText("");
		}

		// Exactly one soft key is enabled: OK on the left or back on the right.
		menu_setSoftKeys(isOkSoftKey, !isOkSoftKey);
		menu_addLine(false);
		MENU_3 = menu_addText(tmpStr, title);

		menu_info_update();
	}

	public void msg_init(byte id, int title, String message, boolean okBtn) {
		msg_init(id, OObject.get(title), message, okBtn);
	}

	public void msg_init(byte id, String title, String message, boolean okBtn) {
		msg_id = id;
		z_msg_title = title;
		z_msg_msg = message;
		z_msg_btn = okBtn;

		menu_init((byte) 19, false);
		// Clears pending input so the key press that opened the message is not handled again by
		// the new menu.
		DeviceUtils.inputBuffer = 0;
	}

	public void z_menu_settings_change() {
		if (MENU_MODE_INGAME) {
			menu_strings[MENU_1] = "<<  " + menu_strings[MENU_1] + "  >>";
		}
	}

	public byte menu_addText(String[] text, String title) {
		currentPage = 0;
		amountOfPages = text.length / linesPerPage;
		if (amountOfPages * linesPerPage < text.length) {
			amountOfPages++;
		}

		menu_length++;
		menu_types[menu_length] = 3; // Text
		menu_bigStrings[menu_length] = text;
		menu_curTitlePage = title;
		return menu_length;
	}

	public byte menu_addBigText(String[] str) {
		menu_length++;
		menu_types[menu_length] = 3;
		menu_bigStrings[menu_length] = str;
		return menu_length;
	}

	public byte menu_addText(int id) {
		return menu_addText(OObject.get(id));
	}

	public byte menu_addText(String text) {
		menu_length++;
		menu_types[menu_length] = 3; // Text
		menu_strings[menu_length] = text;
		return menu_length;
	}

	public byte menu_addButton(int OObjectID) {
		return menu_addButton(OObject.get(OObjectID));
	}

	public byte menu_addButton(String txt) {
		menu_length++;
		menu_types[menu_length] = 1; // button
		menu_strings[menu_length] = txt;
		buttonsCnt++;
		return menu_length;
	}

	public byte menu_addLine(boolean isSpace) {
		menu_length++;
		menu_types[menu_length] = isSpace ? (byte) 5 : 4; // line
		return menu_length;
	}

	public byte menu_addImage(DeviceImage image) {
		menu_length++;
		menu_types[menu_length] = 0; // image
		menu_images[menu_length] = image;
		return menu_length;
	}

	public void tick_menu_bg() {
		long time = System.currentTimeMillis();
		// The first call sets the change time 40 ms ahead.
		if (lastbgChange == 0) {
			lastbgChange = 40 + time;
		}
		if (time - lastbgChange > 80) {
			lastbgChange = time;
		}

		if (bg_index == 3) {
			// Only slot 3 is capped: it stops growing once it reaches bg_f * 3. Other slots grow
			// by bg_f on every call.
			if (bg_is[bg_index] < bg_f * 3)
				bg_is[bg_index] += bg_f;
		} else {
			bg_is[bg_index] += bg_f;
		}
	}

	public static void tick_tooltips() {
	}

	public boolean is_pressed(int key) {

		// Key codes: 0 is star, 1 pound, 2 zero, 3 seven, 4 nine; any other code returns false.
		switch (key) {
		case 0:
			if (is_numsStar) {
				return true;
			}
			break;

		case 1:
			if (is_numPound) {
				return true;
			}
			break;

		case 2:
			if (is_num0) {
				return true;
			}
			break;

		case 3:
			if (is_num7) {
				return true;
			}

			break;

		case 4:
			if (is_num9) {
				return true;
			}
			break;

		default:
			return false;

		}

		return false;
	}

	public boolean isGoods(int i) {
		// i must be a valid index into Agent.items, and the element must be a GoodsApi.
		GoodsApi gd = (GoodsApi) Agent.items.elementAt(i);
		return gd.type == 7;
	}


    /**
     * Handles one tick of menu input. Many branches set DeviceUtils.inputBuffer to 0 once they
     * have acted, so a key press is acted on only once. Several branches return early, and the
     * rest fall through to the generic per-menu handling below.
     */
    public void menu_tick() {
        // keyMask is the key state captured at the start of the tick. Bits read: 2 up, 4 down, 8
        // left, 0x10 right, 0x60 soft left (either bit), 0x80 soft right, 0x400 key 7, 0x800 key
        // 9, 0x1000 star, 0x2000 key 0, 0x4000 pound.
        int keyMask = DeviceUtils.inputBuffer;
        boolean keyUp = (keyMask & 2) != 0;
        boolean keyDown = (keyMask & 4) != 0;
        boolean keyLeft = (keyMask & 8) != 0;
        boolean keyRight = (keyMask & 0x10) != 0;
        boolean softLeftKey = (keyMask & 0x60) != 0;
        boolean softRightKey = (keyMask & 0x80) != 0;
        is_numsStar = (keyMask & 0x1000) != 0;
        is_numPound = (keyMask & 0x4000) != 0;
        is_num0 = (keyMask & 0x2000) != 0;
        is_num7 = (keyMask & 0x400) != 0;
        is_num9 = (keyMask & 0x800) != 0;

        // The leaderboard overlay takes every key each tick. Soft keys act only when left and
        // right are both up, and soft left starts the box only while no connection is running.
        if (isInPHB) {
            if (!keyLeft && !keyRight) {
                if (softRightKey) {
                    isInPHB = false;
                } else if (softLeftKey && !is_lianJie && !is_cglianjie) {
                    is_startBox = true;
                }
            }
            DeviceUtils.inputBuffer = 0;
        } else if (is_use2 && softLeftKey) {
            is_close = true;
        } else if (InGame.daGame != null && InGame.daGame.localPlayer == null && softRightKey
                && GameStage.menu_curIndex == 6) {
            DeviceUtils.inputBuffer = 0;
            ((InGame) this).switchMenu();
            yd_x = 0;
            yd_y = 0;
            is_use = false;
            gearIndex = 0;
            gearMove = 0;
        } else {
            if (MENU_MODE_INGAME && !is_shop && InGame.daGame != null && InGame.daGame.localPlayer != null) {
                boolean is_tt1 = false;
                switch (GameStage.menu_curIndex) {
                    case 3://base
                    case 5://weapons
                    case 6:
                        // During the tutorial steps listed, soft right in the in-game menu opens
                        // the hint (is_use2) instead of closing. Tabs 3, 5 and 6 use steps 0 to 2.
                        if (!InGame.is_zd && InGame.tutorial_index == 0 && InGame.tutorial_mode && !is_use && getGearWqLengthZB() < 3) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (InGame.tutorial_index == 1 && InGame.tutorial_mode && !is_use) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (!InGame.is_zd && InGame.tutorial_index == 2 && InGame.tutorial_mode && !is_use && !is_tt1) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }

                        if (softRightKey) {
                            DeviceUtils.inputBuffer = 0;
                            ((InGame) this).switchMenu();
                            yd_x = 0;
                            yd_y = 0;
                            is_use = false;
                            gearIndex = 0;
                            gearMove = 0;
                        }
                        break;
                    case 4://Bags
                    case 7://gears
                        // Tabs 4 and 7 use tutorial steps 1 to 3 for the same hint.
                        if (!InGame.is_zd && InGame.tutorial_index == 1 && InGame.tutorial_mode && !is_use && getGearWqLengthZB() < 3) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (InGame.tutorial_index == 2 && InGame.tutorial_mode && !is_use) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (!InGame.is_zd && InGame.tutorial_index == 3 && InGame.tutorial_mode && !is_use && !is_tt1) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (softRightKey) {
                            DeviceUtils.inputBuffer = 0;
                            // With a popup open, soft right closes only the popup and clears the
                            // side-menu state. Otherwise it closes the whole menu.
                            if (is_use || is_in) {
                                is_close = true;
                                InGame.daGame.BYROAD = false;
                                InGame.daGame.byRoad_index = 0;
                            } else {
                                ((InGame) this).switchMenu();
                                yd_x = 0;
                                yd_y = 0;
                                is_use = false;
                                gearIndex = 0;
                                gearMove = 0;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Java binds && tighter than ||, so this reads (menu is not 31, 21 or 29) or (soft
            // right not pressed). Soft right on menu 31, 21 or 29 skips everything below and lands
            // in the final else, which returns to the main menu.
            if (GameStage.menu_curIndex != 31 && GameStage.menu_curIndex != 21 && GameStage.menu_curIndex != 29 || !softRightKey) {
                // Menu 32 is the exit prompt. Soft left leaves (mode 3 when SMS.is_exitweb is set,
                // otherwise Main.quit()) and soft right goes back to the main menu.
                if (GameStage.menu_curIndex == 32) {
                    if (softLeftKey) {
                        if (SMS.is_exitweb) {
                            mode = 3;
                        } else {
                            Main.quit();
                        }
                    } else if (softRightKey) {
                        menu_init((byte) 0, false);
                    }
                }

                if (GameStage.menu_curIndex == 29) {
                    // moveY only scrolls down past 0 (up decrements it without limit), and down
                    // stops at 0, so moveY never becomes positive.
                    if (keyUp) {
                        moveY--;
                    } else if (keyDown) {
                        if (moveY < 0)
                            moveY++;
                    }
                }
                // Everything from here to the end of the method runs only while buy_noKey is set,
                // and that includes the shop handling. With buy_noKey clear, the only key handling
                // on this path is the in-game tab block above and menus 32 and 29.
                if (buy_noKey) {
                    // Up/down toggles which volume left/right controls: 0 is music and 1 is
                    // effects.
                    if (GameStage.menu_curIndex == 20 && (keyUp || keyDown)) {
                        if (CG.bassType == 0) {
                            CG.bassType = 1;
                        } else {
                            CG.bassType = 0;
                        }
                        CG.add = 0;
                        DeviceUtils.inputBuffer = 0;
                    } else if (GameStage.menu_curIndex == 23) {
                        int temp2 = keyPress;
                        if (keyLeft && keyState == 0) {
                            if (keyIndex > 0) {
                                keyIndex--;
                            } else {
                                keyIndex = 4;
                            }
                        } else if (keyRight && keyState == 0) {
                            // keyIndex walks the five remappable slots 0..4 and wraps at both
                            // ends.
                            if (keyIndex < 4) {// 五个按键
                                keyIndex++;
                            } else {
                                keyIndex = 0;
                            }
                        } else if (softRightKey) {
                            // 键值状态：正常-捕捉-显示已选键
                            switch (keyState) {
                                case 0:
                                    if (is_use) {
                                        is_close = true;
                                    } else if (isNoKey()) {
                                        is_use = true;
                                    } else {
                                        rms_write();
                                        menu_init((byte) 0, false);
                                    }
                                    break;
                                case 1:
                                    keyIndex = 0;
                                    keyPress = -1;
                                    keyState = 0;
                                    break;
                                case 2:
                                    keyPress = -1;
                                    keyState = 1;
                                default:
                                    break;
                            }
                        } else if (softLeftKey) {
                            // Soft left moves forward: 0 starts capture, 1 moves to 2 only once a
                            // key has been caught (keyPress != -1), and 2 applies it through
                            // getKey and resets the state.
                            switch (keyState) {
                                case 0:
                                    if (is_use) {
                                        is_close = true;
                                    } else
                                        keyState = 1;
                                    break;
                                case 1:
                                    if (keyPress != -1) {
                                        keyState = 2;
                                    }
                                    break;
                                case 2:
                                    getKey(keyPress);
                                    tempKey = 0;
                                    keyState = 0;
                                    keyIndex = 0;
                                    keyPress = -1;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // 键值映射替换
                        else if (is_num0) {
                            if (keyState == 1)
                                keyPress = 2;
                            else {
                                // && binds tighter than ||. The preview may change only when there
                                // is no weapon animation or the current one has finished its
                                // action.
                                if (ani_weapon != null && ani_weapon.isActionOver || ani_weapon == null) {
                                    // Weapon ids cycle 8, 9, 10, 8. An id outside 8..10 is left as
                                    // it is and still passed to changeWeapon.
                                    switch (myWeapon) {
                                        case 8:
                                            myWeapon = 9;
                                            break;
                                        case 9:
                                            myWeapon = 10;
                                            break;
                                        case 10:
                                            myWeapon = 8;
                                        default:
                                            break;
                                    }
                                    changeWeapon(myWeapon);
                                }
                            }
                        } else if (is_num7) {
                            if (keyState == 1) {
                                keyPress = 3;
                            } else {
                                if (ani_weapon != null && ani_weapon.isActionOver || ani_weapon == null) {
                                    if (ani_weapon != null && ani_weapon.isActionOver || ani_weapon == null) {
                                        switch (myWeapon) {
                                            case 8:
                                                ani_weapon = new Agent(DeviceImage.SGFX_PLAYER_SWORD);
                                                ani_weapon.initAniSprites(0);
                                                ani_weapon.setAction(ani_weapon.ventose, facing, true, true);
                                                break;
                                            case 9:
                                                is_fb = true;
                                                ani_body.setAction(ani_body.ventose, facing, true, false);
                                                break;
                                            case 10:
                                                ani_weapon = new Agent(DeviceImage.SGFX_CROSSBOW);
                                                ani_weapon.initAniSprites(23);
                                                ani_weapon.setAction(0, facing, true, true);
                                                ani_body.setAction(ani_body.ventose, facing, true, false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }

                        } else if (is_num9) {
                            if (keyState == 1)
                                keyPress = 3;
                            else {
                                if (ani_weapon != null && ani_weapon.isActionOver || ani_weapon == null) {
                                    // is_fb2 limits this preview to a single start; nothing in
                                    // this method clears it.
                                    if (!is_fb2) {
                                        ani_weapon = new Agent(DeviceImage.SGFX_TAVENTOSE);
                                        ani_weapon.initAniSprites(21);
                                        ani_weapon.setAction(0, facing, true, true);
                                        is_fb2 = true;
                                        ani_body.setAction(ani_body.skill, facing, true, false);
                                    }
                                }
                            }
                            // This runs whatever keyState is, so key 9 always leaves keyPress at
                            // 4. It also overrides the 3 set just above during capture.
                            keyPress = 4;
                        } else if ((keyMask & 0x1000) != 0 && keyState == 1) {
                            keyPress = 0;
                        } else if ((keyMask & 0x4000) != 0 && keyState == 1) {
                            keyPress = 1;
                        }

                        // During capture, a key that matches the slot being edited is refused, and
                        // keyPress goes back to the value it had before this tick (temp2).
                        // Example: editing slot 2 and pressing 0 (keyPress 2) leaves keyPress
                        // unchanged.
                        if (keyState == 1) {
                            switch (keyIndex) {
                                case 0:
                                    if (keyPress == 0) {
                                        keyPress = temp2;
                                    }
                                    break;
                                case 1:
                                    if (keyPress == 1) {
                                        keyPress = temp2;
                                    }
                                    break;
                                case 2:
                                    if (keyPress == 2) {
                                        keyPress = temp2;
                                    }
                                    break;
                                case 3:
                                    if (keyPress == 3) {
                                        keyPress = temp2;
                                    }
                                    break;
                                case 4:
                                    if (keyPress == 4) {
                                        keyPress = temp2;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        DeviceUtils.inputBuffer = 0;
                    } else if (GameStage.menu_curIndex == 22) {
                        // List mode (neice, outside the game): juqinId wraps within 0..juqinIdMax.
                        // Entry 0 starts level 46. Any other entry is looked up with
                        // getLevelIdByDId(juqinId - 1), and 1 is subtracted from the result for
                        // the 0-based selectedLevel.
                        if (neice && !MENU_MODE_INGAME) {
                            if (keyUp) {
                                juqinId--;
                                if (juqinId < 0) {
                                    juqinId = juqinIdMax;
                                }
                            } else if (keyDown) {
                                juqinId++;
                                if (juqinId > juqinIdMax) {
                                    juqinId = 0;
                                }
                            } else if (softLeftKey) {
                                is_name = true;
                                if (juqinId == 0) {
                                    selectedLevel = 46;
                                } else {
                                    selectedLevel = (byte) (getLevelIdByDId(juqinId - 1) - 1);
                                }
                                System.out.println(selectedLevel + "<<<<" + "关卡Id" + " juqinId>>" + juqinId);
                            } else if (softRightKey) {
                                menu_init((byte) 21, false);
                            }
                            DeviceUtils.inputBuffer = 0;
                        } else {
                            // Map mode: guanIndex is 1-based, and selectedLevel and
                            // getLevelNameById take guanIndex - 1. Moves between map nodes are
                            // listed by hand for nodes whose neighbours are not given by
                            // getBackById/getNextById.
                            if (keyLeft && !is_name) {
                                System.out.println("left........................." + guanIndex);
                                if (guanIndex != 47 && guanIndex != 44) {
                                    if (guanIndex == 11) {
                                        guanIndex = 10;
                                    } else if (guanIndex == 53 || guanIndex == 14) {
                                        guanIndex = 13;
                                    } else if (guanIndex == 29) {
                                        guanIndex = 48;
                                    } else if (guanIndex == 28) {
                                        guanIndex = 27;
                                    } else {
                                        int tg = getBackById(guanIndex - 1) + 1;
                                        System.out.println(tg + "<<<<<<<<<<" + "guan：" + "guanIndex" + guanIndex);
                                        // A negative result from getBackById means there is no
                                        // neighbour, and the cursor stays where it is.
                                        if (tg >= 0) {
                                            guanIndex = tg;
                                        }
                                    }
                                } else {
                                    guanIndex = 5;
                                }
                                System.out.println(guanIndex + "////");
                                // Nodes 53 and 15 are never left selected after a horizontal move.
                                // Both become 14.
                                if (guanIndex == 53 || guanIndex == 15) {
                                    guanIndex = 14;
                                }
                            } else if (keyRight && !is_name) {
                                if (guanIndex != 47 && guanIndex != 44) {
                                    if (guanIndex == 42) {
                                        guanIndex = 41;
                                    } else if (guanIndex == 53 || guanIndex == 14) {
                                        guanIndex = 15;
                                    } else if (guanIndex == 33) {
                                        // 33 stays where it is
                                    } else if (guanIndex == 43) {
                                        guanIndex = 42;
                                    } else if (guanIndex == 28) {
                                        guanIndex = 48;
                                    } else {
                                        int tg = getNextById(guanIndex - 1) + 1;
                                        System.out.println(tg + "<<<<<<<<<<" + "guan：" + "guanIndex" + guanIndex);
                                        if (tg >= 0) {
                                            guanIndex = tg;
                                        }
                                    }
                                } else {
                                    guanIndex = 1;
                                }
                                if (guanIndex == 53 || guanIndex == 15) {
                                    guanIndex = 14;
                                }

                            } else if (keyDown && !is_name) {
                                // Only nodes 10, 23 and 33 step down by one. 20 and 53/14 jump to
                                // set nodes, and every other node ignores down.
                                if (guanIndex != 10 && guanIndex != 23 && guanIndex != 33) {
                                    if (guanIndex == 20) {
                                        guanIndex = 22;
                                    } else if (guanIndex == 53 || guanIndex == 14) {
                                        guanIndex = 16;
                                    } else if (guanIndex == 33) {
                                        guanIndex = 34;
                                    }
                                } else {
                                    guanIndex++;
                                }
                            } else if (keyUp && !is_name) {
                                // Only nodes 11, 24 and 34 step up by one. 22 and 16 jump back,
                                // and every other node ignores up.
                                if (guanIndex != 11 && guanIndex != 24 && guanIndex != 34) {
                                    if (guanIndex == 22) {
                                        guanIndex = 20;
                                    } else if (guanIndex == 16) {
                                        guanIndex = 14;
                                    } else if (guanIndex == 34) {
                                        guanIndex = 33;
                                    }
                                } else {
                                    guanIndex--;
                                }

                            } else if (softRightKey) {
                                if (MENU_MODE_INGAME) {
                                    menuIndex = 5;
                                    menu_init((byte) 6, true);
                                } else {
                                    menu_init((byte) 21, false);
                                }
                            } else if (softLeftKey && !MENU_MODE_INGAME) {
                                is_name = true;
                                selectedLevel = (byte) (guanIndex - 1);
                            }
                            // The level name is refreshed on every tick in map mode, even when no
                            // key was pressed.
                            guanName = getLevelNameById(guanIndex - 1);
                            DeviceUtils.inputBuffer = 0;
                        }
                    } else {
                        // On the weapons tab, up returns focus to the tab strip and ends the tick.
                        if (GameStage.menu_curIndex == 5 && !isTab) {
                            if (keyUp) {
                                isTab = true;
                                weaponsState = 0;
                                return;
                            }
                            if (weaponsState > 0) {
                                is_jianh = false;
                                is_jiah = false;
                                if (keyRight) {
                                    is_jiah = true;
                                }
                                if (keyLeft) {
                                    is_jianh = true;
                                }
                                // The buffer is cleared before the left/right checks. When neither
                                // key was pressed, the generic up/down/confirm handling further
                                // down finds an empty buffer and does nothing this tick.
                                DeviceUtils.inputBuffer = 0;
                                Equip wp = Agent.myEquip[6];
                                if (is_jianh) {
                                    DeviceUtils.inputBuffer = 0;
                                    // Refunds only the most recent deposit (shouondo) and then
                                    // zeroes it. A second left press with no new deposit returns
                                    // nothing.
                                    if (wp.currentSoul > 0 && shouondo > 0 && wp.isUpgrade()) {
                                        game_sim_soul += shouondo;
                                        wp.currentSoul -= shouondo;
                                        shouondo = 0;
                                    }
                                    return;
                                } else if (is_jiah) {
                                    DeviceUtils.inputBuffer = 0;
                                    // Moves soul from the shared pool into the weapon, capped at
                                    // the amount still needed and at what the pool holds. Example:
                                    // need 100, have 70, pool 20 gives temp 20, so currentSoul
                                    // becomes 90 and the pool 0. shouondo keeps only this last
                                    // amount so that left can return it.
                                    if (game_sim_soul > 0 && wp.isUpgrade()) {
                                        int temp = wp.nextGradeNeedSoul - wp.currentSoul;
                                        if (temp > game_sim_soul) {
                                            temp = game_sim_soul;
                                        }
                                        wp.currentSoul += temp;
                                        game_sim_soul -= temp;
                                        shouondo = temp;
                                        if (wp.upgrade()) {
                                            InGame.daGame.localPlayer.updateEquipAttribute();
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        if (GameStage.menu_curIndex == 4) {
                            if (!isTab) {
                                if (keyRight && !is_use) {
                                    if (is_in) {
                                        buy_Index = buy_Index == 0 ? 1 : 0;
                                    } else {
                                        // The bag is a grid of gearMaxLine rows by gearLineNum
                                        // columns, indexed row by row. Example: 5 x 4 gives
                                        // indices 0..19, and right stops at 19.
                                        if (gearIndex < gearMaxLine * gearLineNum - 1) {
                                            moveLine = 0;
                                            gearIndex++;
                                        }
                                    }
                                } else if (keyLeft && !is_use) {
                                    if (is_in) {
                                        buy_Index = buy_Index == 0 ? 1 : 0;
                                    } else {
                                        if (gearIndex > 0) {
                                            moveLine = 0;
                                            gearIndex--;
                                        }
                                    }
                                } else if (keyUp) {
                                    if (is_use) {
                                        if (InGame.daGame.byRoad_index > 0) {
                                            InGame.daGame.byRoad_index--;
                                        } else {
                                            InGame.daGame.byRoad_index = menuItemCount - 1;
                                        }
                                    } else if (is_in) {
                                        if (buy_Index == 0) {
                                            if (i_ge == 0) {
                                                i_ge = 9;
                                            } else {
                                                i_ge--;
                                            }
                                        } else {
                                            if (i_shi == 0) {
                                                i_shi = 9;
                                            } else {
                                                i_shi--;
                                            }
                                        }
                                        // The quantity is two decimal digits, so it runs 0..99 and
                                        // each digit wraps 0 to 9. If the quantity is above what
                                        // is owned, the digits (not buy_number) are reset to the
                                        // owned amount. Example: owned 37 gives digits 3 and 7.
                                        // buy_number is recomputed from the digits when the sale
                                        // is confirmed.
                                        buy_number = i_shi * 10 + i_ge;
                                        GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                        if (buy_number > gd.amount) {
                                            i_shi = gd.amount / 10;
                                            i_ge = gd.amount % 10;
                                        }
                                    } else {
                                        moveLine = 0;
                                        // Pressing up on the top row sets gearIndex to -1 and
                                        // hands focus back to the tab strip.
                                        if (gearIndex >= gearLineNum) {
                                            gearIndex -= gearLineNum;
                                        } else {
                                            gearIndex = -1;
                                            isTab = true;
                                        }
                                    }

                                } else if (keyDown) {
                                    if (is_use) {
                                        if (InGame.daGame.byRoad_index < menuItemCount - 1) {
                                            InGame.daGame.byRoad_index++;
                                        } else {
                                            InGame.daGame.byRoad_index = 0;
                                        }
                                    } else if (is_in) {
                                        if (buy_Index == 0) {
                                            if (i_ge == 9) {
                                                i_ge = 0;
                                            } else {
                                                i_ge++;
                                            }
                                        } else {
                                            if (i_shi == 9) {
                                                i_shi = 0;
                                            } else {
                                                i_shi++;
                                            }
                                        }
                                        buy_number = i_shi * 10 + i_ge;
                                        GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                        if (buy_number > gd.amount) {
                                            i_shi = gd.amount / 10;
                                            i_ge = gd.amount % 10;
                                        }
                                    } else {
                                        if (gearIndex + gearLineNum < gearMaxLine * gearLineNum) {
                                            moveLine = 0;
                                            gearIndex += gearLineNum;
                                        }
                                    }
                                } else if (softLeftKey) {
                                    // Opens the use/sell popup. is_use is set only when the cell
                                    // holds an item, while BYROAD and its index are reset in
                                    // either case.
                                    if (gearIndex >= 0 && !is_use && !is_in) {
                                        if (gearIndex < Agent.items.size())
                                            is_use = true;
                                        InGame.daGame.BYROAD = true;
                                        InGame.daGame.byRoad_index = 0;
                                    } else {
                                        if (is_use) {
                                            // Popup row 0 uses the item and row 1 opens the sale
                                            // quantity entry, starting at quantity 1.
                                            if (InGame.daGame.byRoad_index == 0) {
                                                GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                                gd.use();
                                                // Keeps the star/pound shortcut counters equal to
                                                // the stack that was just used. The stack is removed
                                                // when it reaches 0, and that shifts every later bag
                                                // index down by one.
                                                if (gd.id == InGame.pound_Accesskey) {
                                                    InGame.pound_num = gd.amount;
                                                }
                                                if (gd.id == InGame.star_Accesskey) {
                                                    InGame.star_num = gd.amount;
                                                }
                                                if (gd.amount <= 0) {
                                                    Agent.items.removeElementAt(gearIndex);
                                                }
                                                is_close = true;
                                            } else if (InGame.daGame.byRoad_index == 1) {
                                                is_sale = true;
                                                is_in = true;
                                                is_use = false;
                                                kuanAdd = 0;
                                                kuanTemp = 1;
                                                yd_x = 0;
                                                yd_y = 0;
                                                i_ge = 1;
                                                buy_number = 0;
                                                buy_Index = 0;
                                                i_shi = 0;
                                            }
                                        } else if (is_sale) {
                                            is_close = true;
                                            buy_number = i_shi * 10 + i_ge;
                                            GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                            if (buy_number > gd.amount) {
                                                buy_number = gd.amount;
                                            }
                                            // The sale is credited at Agent.selectGoods.sellPrice
                                            // per unit, after the quantity has been capped to the
                                            // owned amount. The goods are removed only when
                                            // shopMenuIndex is 0.
                                            MovingObject.money += Agent.selectGoods.sellPrice * buy_number;
                                            if (shopMenuIndex == 0) {
                                                InGame.daGame.localPlayer.removeGoods(gearIndex, (byte) buy_number);
                                            }
                                        }
                                    }
                                } else if (softRightKey) {
                                    if (!is_use && !is_in) {
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        is_in = false;
                                        is_close = false;
                                        gearIndex = -1;
                                        shanMove = 0;
                                        isTab = true;
                                    } else {
                                        is_close = true;
                                    }
                                } else if (is_pressed(3)) {
                                    // Binds the selected goods to the star shortcut. One id cannot
                                    // sit on both shortcuts: binding it here clears pound (set to
                                    // -1) if pound held the same id.
                                    if (gearIndex < Agent.items.size()) {
                                        if (isGoods(gearIndex)) {
                                            GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                            InGame.star_Accesskey = gd.id;
                                            InGame.star_num = gd.amount;
                                            if (InGame.pound_Accesskey == InGame.star_Accesskey) {
                                                InGame.pound_Accesskey = -1;
                                            }
                                        }
                                    }
                                } else if (is_pressed(4)) {
                                    // Binds the selected goods to the pound shortcut, and clears
                                    // star in the same way if star held this id.
                                    if (gearIndex < Agent.items.size()) {
                                        if (isGoods(gearIndex)) {
                                            GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                            InGame.pound_Accesskey = gd.id;
                                            InGame.pound_num = gd.amount;
                                            if (InGame.pound_Accesskey == InGame.star_Accesskey) {
                                                InGame.star_Accesskey = -1;
                                            }
                                        }
                                    }
                                }
                                // Inside the bag grid every key ends the tick here, so none of the
                                // generic handling below applies to it.
                                DeviceUtils.inputBuffer = 0;
                                return;
                            }
                            // Reached only while the tab strip has focus. A confirm there is
                            // swallowed.
                            if (GameStage.menu_curIndex == 4 && softLeftKey) {
                                DeviceUtils.inputBuffer = 0;
                                return;
                            }
                        }
                        // Every path inside this block ends in a return. The shop handling after
                        // the block is therefore reached only when the menu index is 8.
                        if (GameStage.menu_curIndex != 8) {

                            // Menu -1: the first call after launch only clears first_launch. The
                            // next call opens the main menu.
                            if (GameStage.menu_curIndex == -1) {
                                if (first_launch)
                                    first_launch = false;
                                else
                                    menu_init((byte) 0, false);
                            }

                            // 排行榜处理
                            if (GameStage.menu_curIndex == 18) {
                                // The high-score list scrolls up 5 pixels per tick and stops at
                                // MENU_BORDER_TOP.
                                hs_lastY -= 5;
                                if (hs_lastY < MENU_BORDER_TOP)
                                    hs_lastY = MENU_BORDER_TOP;
                            }
                            // flag re-reads the live buffer instead of using keyMask. Any key
                            // already consumed earlier in this tick (buffer set to 0) is not
                            // handled a second time.
                            int flag = DeviceUtils.inputBuffer;
                            if ((flag & 4) != 0) {
                                DeviceUtils.inputBuffer = 0;

                                // 游戏内部菜单
                                if (MENU_MODE_INGAME) {
                                    if (isTab) {
                                        switch (GameStage.menu_curIndex) {
                                            case 4:// 背包
                                                isTab = false;
                                                gearIndex = 0;
                                                break;
                                            case 5:// 武器
                                                weaponsState = 1;
                                                isTab = false;
                                                break;
                                            case 6:// 主菜单
                                                isTab = false;
                                                menu_selButton = 0;
                                                break;
                                            case 7:// 装备
                                                isTab = false;
                                                gearIndex = 0;
                                                break;
                                            case 9:// 黑市
                                                return;
                                            case 36:// 技能
                                                isTab = false;
                                                gearIndex = 0;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        switch (GameStage.menu_curIndex) {
                                            case 4:
                                                if (!is_use) {
                                                    // The bag grid is 4 cells wide. firstGoodsIndex is
                                                    // the first visible row, and three rows are shown.
                                                    // Example: moving down to row 3 with firstGoodsIndex
                                                    // 0 scrolls it to 1.
                                                    if (selectGoods < lastGoodsIndex * 4) {
                                                        selectGoods += 4;
                                                        if (firstGoodsIndex + 3 <= selectGoods / 4) {
                                                            firstGoodsIndex++;
                                                        }
                                                    }
                                                }
                                                break;
                                            case 6:
                                            case 10:
                                            case 33:
                                                break;
                                            case 7:
                                                if (!is_use && !is_in) {
                                                    // Equipment slots 0..5 form two columns of three.
                                                    // Down goes 0 to 2, 1 to 3, 2 to 4, 3 to 5, and 4 or
                                                    // 5 to 6, the first bag cell. Bag cells from 6 on
                                                    // step by gearLineNum.
                                                    if (gearIndex >= 4 && gearIndex < 6) {
                                                        dzMove2 = 0;
                                                        gearIndex = 6;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 3) {
                                                        gearIndex = 5;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 2) {
                                                        gearIndex = 4;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 1) {
                                                        gearIndex = 3;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 0) {
                                                        gearIndex = 2;
                                                        moveLine = 0;
                                                    } else if (gearIndex >= 6 && gearIndex - 6 + gearLineNum < gearLineNum * gearMaxLine) {
                                                        gearIndex += gearLineNum;
                                                        moveLine = 0;
                                                    }
                                                } else {
                                                    if (is_in) {
                                                        if (InGame.daGame.byRoad_index < menuItemCount - 1) {
                                                            InGame.daGame.byRoad_index++;
                                                        } else {
                                                            InGame.daGame.byRoad_index = 0;
                                                        }
                                                    }
                                                }
                                                break;
                                            case 36: {// 技能
                                                Agent localPlayer = InGame.daGame.localPlayer;
                                                if (gearIndex < 1) {
                                                    // Skill rows: down from -1 needs skyEye to be
                                                    // active, and down from 0 needs skyDog to be active.
                                                    // A locked skill cannot be reached from above.
                                                    if (gearIndex == -1 && Agent.skyEye.activate || gearIndex == 0 && Agent.skyDog.activate) {
                                                        gearIndex++;
                                                        moveLine = 0;
                                                    }
                                                }
                                                break;
                                            }
                                            case 9:// 黑市
                                                if (is_sale && !is_close) {
                                                    is_close = true;
                                                    DeviceUtils.inputBuffer = 0;
                                                    return;
                                                }
                                                break;
                                            default:
                                                break;
                                        }

                                        switch (GameStage.menu_curIndex) {
                                            case 6:
                                                // Button 1 is skipped and goes straight to 2.
                                                // menu_botton_k counts presses up to 5, and the
                                                // fifth press jumps the selection to button 6. Once
                                                // on 6, down does nothing.
                                                if (menu_selButton != 6) {
                                                    if (menu_selButton != buttonsCnt - 1) {
                                                        menu_selButton++;
                                                        moveLine = 0;
                                                    }
                                                    DeviceUtils.inputBuffer = 0;
                                                    if (menu_selButton > firstIndex + menu_btnVisible) {
                                                        firstIndex++;
                                                    }
                                                    if (menu_selButton == 1 && GameStage.menu_curIndex == 6) {
                                                        menu_selButton = 2;// 玩家面板跳过提示
                                                    }
                                                    if (GameStage.menu_curIndex == 6 && menu_botton_k < 5) {
                                                        menu_botton_k++;
                                                        if (menu_botton_k == 5) {
                                                            menu_selButton = 6;// 玩家面板弹出霸气按钮部分按钮选中
                                                        }
                                                    }
                                                }
                                                break;
                                            case 9:
                                            case 10:
                                            case 33:
                                                if (menu_selButton != buttonsCnt - 1) {
                                                    menu_selButton++;
                                                    moveLine = 0;
                                                }
                                                DeviceUtils.inputBuffer = 0;
                                                if (menu_selButton > firstIndex + menu_btnVisible) {
                                                    firstIndex++;
                                                }
                                                if (menu_selButton == 1 && GameStage.menu_curIndex == 6) {
                                                    menu_selButton = 2;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else {

                                    switch (GameStage.menu_curIndex) {
                                        case 0:
                                            // The main menu ignores up/down until bg_is[3] reaches
                                            // three times bg_f. Example: bg_f 4 needs bg_is[3] >=
                                            // 12. Until then the tick returns without moving
                                            // menu_selButton.
                                            if (bg_is[3] >= bg_f * 3) {// 菜单有动画则播完才响应菜单
                                                if (menuX <= 0) {
                                                    // Down order on the main menu. With SMS.is_web the
                                                    // order is 0,1,7,8,9,2,3,4,5 and then back to 0.
                                                    // Without it the order is 0..5 and then 0.
                                                    if (menuIndex == 5) {
                                                        menuIndex = 0;
                                                    } else if (menuIndex == 9) {
                                                        menuIndex = 2;
                                                    } else if (menuIndex == 7) {
                                                        menuIndex = 8;
                                                    } else if (menuIndex == 8) {
                                                        menuIndex = 9;
                                                    } else if (SMS.is_web && menuIndex == 1) {
                                                        menuIndex = 7;
                                                    } else {
                                                        menuIndex++;
                                                    }
                                                    initMenuPointer();
                                                }
                                                break;
                                            }
                                            return;
                                        case 21:
                                            // game_rank cycles 0, 1, 2. Rank 2 is reachable only
                                            // after InGame.isFinishNormal is set; without it, down
                                            // from 1 stays at 1. add is reset on every change.
                                            switch (game_rank) {
                                                case 0:
                                                    game_rank = 1;
                                                    break;
                                                case 1:
                                                    if (InGame.isFinishNormal) {// 通关普通模式之后可以打噩梦模式
                                                        game_rank = 2;
                                                    }
                                                    break;
                                                case 2:
                                                    game_rank = 0;
                                                    break;
                                            }
                                            add = 0;
                                            break;
                                        default:
                                            break;
                                    }
                                    if (menu_selButton != buttonsCnt - 1)
                                        menu_selButton++;
                                    DeviceUtils.inputBuffer = 0;
                                    if (menu_selButton > firstIndex + menu_btnVisible)
                                        firstIndex++;
                                }
                            }
                            if ((flag & 2) != 0) {
                                DeviceUtils.inputBuffer = 0;
                                if (MENU_MODE_INGAME) {
                                    if (!isTab) {
                                        switch (GameStage.menu_curIndex) {
                                            case 4:
                                                if (!is_use) {
                                                    if (selectGoods >= 4) {
                                                        selectGoods -= 4;
                                                        if (selectGoods / 4 < firstGoodsIndex)
                                                            firstGoodsIndex--;
                                                    } else {
                                                        isTab = true;
                                                    }
                                                }
                                                break;
                                            case 5:
                                                switch (weaponsState) {
                                                    case 1:// 武器
                                                        weaponsState = 0;
                                                        isTab = true;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case 6:
                                                if (menu_selButton != 0)
                                                    menu_selButton--;
                                                DeviceUtils.inputBuffer = 0;
                                                if (menu_selButton < firstIndex)
                                                    firstIndex--;
                                                // Up also skips button 1. menu_botton_k counts back
                                                // down, and one more up at 0 hands focus to the tab
                                                // strip.
                                                if (menu_selButton == 1)
                                                    menu_selButton = 0;
                                                if (menu_botton_k != 0)
                                                    menu_botton_k--;
                                                else if (menu_botton_k == 0)
                                                    isTab = true;
                                                break;
                                            case 7:
                                                if (!is_use && !is_in) {
                                                    // Equipment up moves: the top row (0,1) goes to the
                                                    // tab strip, and 2..5 move up a row. The first bag
                                                    // row (6..gearLineNum+5) goes to slot 4, and deeper
                                                    // bag rows step back by gearLineNum.
                                                    if (gearIndex == 0 || gearIndex == 1) {
                                                        gearIndex = -1;
                                                        moveLine = 0;
                                                        isTab = true;
                                                    } else if (gearIndex == 3) {
                                                        gearIndex = 1;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 2) {
                                                        gearIndex = 0;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 4) {
                                                        gearIndex = 2;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 5) {
                                                        gearIndex = 3;
                                                        moveLine = 0;
                                                    } else if (gearIndex <= gearLineNum + 5) {
                                                        gearIndex = 4;
                                                        moveLine = 0;
                                                    } else {
                                                        gearIndex -= gearLineNum;
                                                        moveLine = 0;
                                                    }
                                                } else if (is_in) {
                                                    if (InGame.daGame.byRoad_index > 0) {
                                                        InGame.daGame.byRoad_index--;
                                                    } else {
                                                        InGame.daGame.byRoad_index = menuItemCount - 1;
                                                    }
                                                }
                                                break;
                                            case 36:
                                                if (gearIndex > 0) {
                                                    gearIndex--;
                                                    moveLine = 0;
                                                } else {
                                                    isTab = true;
                                                    gearIndex = -1;
                                                    moveLine = 0;
                                                }
                                                break;
                                            // With no sale popup open, this case falls through on
                                            // purpose to the shared button-list movement of cases
                                            // 10 and 33.
                                            case 9:
                                                if (is_sale && !is_close) {
                                                    is_close = true;
                                                    DeviceUtils.inputBuffer = 0;
                                                    return;
                                                }
                                            case 10:
                                            case 33:
                                                if (menu_selButton != 0) {
                                                    menu_selButton--;
                                                    moveLine = 0;
                                                }
                                                DeviceUtils.inputBuffer = 0;
                                                if (menu_selButton < firstIndex)
                                                    firstIndex--;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else {
                                    switch (GameStage.menu_curIndex) {
                                        case 0:
                                            if (bg_is[3] >= bg_f * 3) {// 菜单有动画则播完才响应菜单
                                                if (menuX <= 0) {
                                                    // Up order is the exact reverse of the down mapping,
                                                    // so the two directions stay inverse: 0 to 5, 2 to 9
                                                    // when is_web, 9 to 8, 8 to 7, 7 to 1.
                                                    if (menuIndex == 0) {
                                                        menuIndex = 5;
                                                    } else if (menuIndex == 9) {
                                                        menuIndex = 8;
                                                    } else if (menuIndex == 7) {
                                                        menuIndex = 1;
                                                    } else if (menuIndex == 8) {
                                                        menuIndex = 7;
                                                    } else if (SMS.is_web && menuIndex == 2) {
                                                        menuIndex = 9;
                                                    } else {
                                                        menuIndex--;
                                                    }
                                                    initMenuPointer();
                                                }
                                                break;
                                            }
                                            return;
                                        case 21:
                                            // Up mirrors down: 2 to 1, 1 to 0, and 0 wraps to 2
                                            // only when normal mode is finished. Otherwise 0 stays
                                            // at 0.
                                            switch (game_rank) {
                                                case 0:
                                                    if (InGame.isFinishNormal) {
                                                        game_rank = 2;
                                                    }
                                                    break;
                                                case 1:
                                                    game_rank = 0;
                                                    break;
                                                case 2:
                                                    game_rank = 1;
                                                    break;
                                            }
                                            add = 0;
                                            break;
                                        default:
                                            break;
                                    }
                                    if (menu_selButton != 0)
                                        menu_selButton--;
                                    DeviceUtils.inputBuffer = 0;
                                    if (menu_selButton < firstIndex)
                                        firstIndex--;
                                }
                            }
                            if (GameStage.menu_curIndex == 16) {
                                overlay_posY = overlay_destY;
                            }
                            overlay_curWidth = goToPosition(overlay_curWidth, overlay_destWidth, 5);
                            menu_initColors(false);
                            // Finds the menu entry behind the selected button. Only entries of
                            // type 1 or 2 count as buttons. Example: types {0,1,0,2} with
                            // menu_selButton 1 gives s_btnCnt 0 at i=1 and 1 at i=3, so
                            // menu_realIndex is 3 and isScroller is true. If no button matches,
                            // menu_realIndex ends at menu_length - 1 and isScroller keeps its old
                            // value.
                            int menu_realIndex = -1;
                            s_btnCnt = -1;
                            for (int i = 0; i < menu_length; i++) {
                                menu_realIndex++;
                                if (menu_types[i] == 1 || menu_types[i] == 2) {
                                    s_btnCnt++;
                                    if (s_btnCnt == menu_selButton) {
                                        isScroller = menu_types[i] == 2;
                                        break;
                                    }
                                }
                            }
                            boolean menuLeft = (flag & 0x08) != 0;
                            boolean menuRight = (flag & 0x10) != 0;
                            if ((flag & 0x60) != 0) {// 确定
                                DeviceUtils.inputBuffer = 0;
                                switch (GameStage.menu_curIndex) {
                                    case 0:
                                        if (bg_is[3] >= bg_f * 3) {// 菜单有动画则播完才响应菜单
                                            if (menuX <= 0)
                                                System.out.println("menuIndex>>>>" + menuIndex);
                                            switch (menuIndex) {
                                                case 0:
                                                    // The start entry opens the sms_level_1 prompt and
                                                    // returns. It goes straight to mode selection (menu
                                                    // 21) when any of the four flags says no prompt is
                                                    // needed.
                                                    if (!SMS.is_BBX && !SMS.isNoStartFee && !SMS.isTryPlay
                                                            && !DeviceUtils.instance.sms_level_1.isActive) {
                                                        DeviceUtils.instance.sms = DeviceUtils.instance.sms_level_1;
                                                        DeviceUtils.instance.SMSVisible = !DeviceUtils.instance.SMSVisible;
                                                        return;
                                                    } else {
                                                        menuIndex = 0;
                                                        menu_init((byte) 21, false);
                                                    }
                                                    break;
                                                case 1:
                                                    menu_init((byte) 10, false);
                                                    break;
                                                case 2:
                                                    menu_init((byte) 11, false);
                                                    break;
                                                case 3:
                                                    menu_init((byte) 20, false);
                                                    break;
                                                case 4:
                                                    menu_init((byte) 12, false);
                                                    break;
                                                case 5:
                                                    menu_init((byte) 32, false);
                                                    break;
                                                case 7:
                                                    System.out.println("进入qq社区");
                                                    is_startBox = true;
                                                    isInQQ = true;
                                                    break;
                                                case 8:
                                                    System.out.println("进入积分榜单");
                                                    is_startPHB = true;
                                                    break;
                                                case 9:
                                                    if (SMS.menuLinkAffirm) {
                                                        mode = 3;
                                                    } else {
                                                        try {
                                                            Main.instance.platformRequest(SMS.SmsUrl);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            return;
                                        }
                                        break;
                                    case 1:
                                        if (menu_realIndex == MENU_1) {
                                            if (GOTNAME) {
                                                // While LEVELS_STORY_name.hash is below 2, level 0
                                                // starts at once. Otherwise the level list (menu 2)
                                                // opens.
                                                if (LEVELS_STORY_name.hash < 2) {
                                                    PLAYER_LIVES = 1;
                                                    System.out.println("MENU_INDEX_LEVEL_MODE>>>>>>>");
                                                    selectedLevel = 0;
                                                    MovingObject.resetAllStatistics();
                                                    deviceScreen.currentGameStage = new GameStage((byte) 1);
                                                } else {
                                                    menu_init((byte) 2, false);
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        PLAYER_LIVES = 1;
                                        System.out.println("MENU_INDEX_NEWGAME>>>>>>>>>>.");
                                        // Entries before the first level are not levels, so two
                                        // are subtracted. Example: menu_realIndex 2 selects level
                                        // 0.
                                        selectedLevel = (byte) (menu_realIndex - 1 - 1);
                                        MovingObject.resetAllStatistics();
                                        deviceScreen.currentGameStage = new GameStage((byte) 1);
                                        break;
                                    case 4:
                                        if (!is_use && !is_in) {
                                            if (selectGoods < Agent.items.size()) {
                                                is_use = true;
                                            }
                                            InGame.daGame.BYROAD = true;
                                            InGame.daGame.byRoad_index = 0;
                                        } else {
                                            GoodsApi gd = (GoodsApi) Agent.items.elementAt(selectGoods);
                                            gd.use();
                                            if (gd.amount <= 0) {
                                                Agent.items.removeElementAt(selectGoods);
                                            }
                                            is_use = false;
                                        }
                                        break;
                                    case 6:
                                        if (!isTab) {
                                            switch (menu_selButton) {
                                                case 0:
                                                    InGame.daGame.switchMenu();
                                                    break;
                                                case 1:
                                                    System.out.println("游戏内部菜单 进入qq社区");
                                                    is_startBox = true;
                                                    isInQQ = true;
                                                    break;
                                                case 2:
                                                    menu_init((byte) 22, false);
                                                    menuIndex = 22;
                                                    break;
                                                case 3:
                                                    // Button 3 needs two confirms. The first sets
                                                    // game_storage_shop_k, and the second opens the gold
                                                    // shop and clears it. When game_storage_k is 1, the
                                                    // save menu (33) opens instead.
                                                    if (game_storage_shop_k == 1) {
                                                        game_shop = true;
                                                        game_storage_shop_k = 0;
                                                        game_shop_state = 1;
                                                        game_shop_state_k = 1;
                                                        game_shop_state_2 = 6;
                                                    } else {
                                                        if (game_storage_k == 1) {
                                                            menu_init((byte) 33, false);
                                                            menuIndex = 33;
                                                        } else {
                                                            game_storage_shop_k = 1;
                                                        }
                                                    }
                                                    break;
                                                case 4:
                                                    menu_init((byte) 11, false);
                                                    menuIndex = 11;
                                                    break;
                                                case 5:
                                                    menu_init((byte) 20, false);
                                                    menuIndex = 20;
                                                    break;
                                                case 6:
                                                    menu_init((byte) 15, false);
                                                    menuIndex = 15;
                                                    break;
                                            }
                                        }
                                        break;

                                    case 7:
                                        if (!is_use && !is_in) {
                                            // Slots below 6 open a popup only if something is
                                            // equipped for the selected goods' type. Bag cells map
                                            // to Agent.gear[gearIndex - 6].
                                            if (gearIndex < 6 && gearIndex >= 0 && Agent.selectGoods != null && Agent.myEquip[Agent.selectGoods.type] != null) {
                                                is_in = true;
                                            } else if (gearIndex >= 6 && gearIndex - 6 < Agent.gear.size()) {
                                                is_in = true;
                                            }
                                            InGame.daGame.BYROAD = true;
                                            InGame.daGame.byRoad_index = 0;
                                        } else {
                                            if (is_in) {
                                                kuanAdd = 0;
                                                kuanTemp = 1;
                                                yd_x = 0;
                                                yd_y = 0;
                                                is_use = true;
                                                is_in = false;
                                                Equip equip = (Equip) Agent.selectGoods;
                                                // Popup rows: 0 equips or unequips. 1 upgrades when
                                                // the item has ranks (rankMax > 0) and sells
                                                // otherwise. 2 always sells.
                                                if (InGame.daGame.byRoad_index == 1) {
                                                    if (equip.rankMax > 0) {
                                                        is_upgrade = true;
                                                    } else {
                                                        System.out.println("卖出......");
                                                        is_sale = true;
                                                    }
                                                } else if (InGame.daGame.byRoad_index == 2) {
                                                    System.out.println("卖出......");
                                                    is_sale = true;
                                                }
                                                return;
                                            } else if (is_upgrade) {
                                                Equip equip = (Equip) Agent.selectGoods;
                                                if (equip.rank < equip.rankMax) {
                                                    // An upgrade needs the full nextGradeNeedSoul from
                                                    // the pool in one step. Attributes are recomputed
                                                    // only when the upgraded item is the one equipped in
                                                    // its slot.
                                                    if (equip.nextGradeNeedSoul <= game_sim_soul) {
                                                        equip.currentSoul = equip.nextGradeNeedSoul;
                                                        game_sim_soul -= equip.currentSoul;
                                                        equip.upgrade();
                                                        if (Agent.myEquip[equip.type] == equip) {
                                                            System.out.println("已经装备、升级成功");
                                                            InGame.daGame.localPlayer.updateEquipAttribute();
                                                        }
                                                    }
                                                }
                                            } else if (is_sale) {
                                                is_close = true;
                                                MovingObject.money += Agent.selectGoods.sellPrice * buy_number;
                                                InGame.daGame.localPlayer.removeGear((byte) (gearIndex - 6), (byte) buy_number);
                                            } else {
                                                // Slot indices below 6 unequip, and only when
                                                // is_jinX is non-zero. Bag cells equip the item at
                                                // gearIndex - 6.
                                                if (gearIndex < 6) {
                                                    if (is_jinX != 0) {
                                                        InGame.daGame.localPlayer.updateMyEquipByGear(Agent.selectGoods.type, true);
                                                    }
                                                } else {
                                                    InGame.daGame.localPlayer.updateMyEquipByGear((byte) (gearIndex - 6), false);
                                                }
                                                if (gearMove > 0) {
                                                    gearMove--;
                                                }
                                                is_close = true;
                                                gearMove += dzMove2;
                                            }
                                            InGame.daGame.BYROAD = false;
                                            InGame.daGame.byRoad_index = 0;
                                        }
                                        break;
                                    case 9:
                                        // 游戏内部黑市
                                        if (menu_selButton == 0 && EXP_Multiple > 1) {
                                            if (is_sale && !is_close) {
                                                is_close = true;
                                            } else {
                                                is_sale = true;
                                                is_in = true;
                                            }
                                            shoptip = "已购买双倍经验！";
                                            DeviceUtils.inputBuffer = 0;
                                            return;
                                        } else if (menu_selButton == 1 && MovingObject.RANK >= MovingObject.MAX_RANK) {
                                            if (is_sale && !is_close) {
                                                is_close = true;
                                            } else {
                                                is_sale = true;
                                                is_in = true;
                                            }
                                            shoptip = "等级已满！";
                                            DeviceUtils.inputBuffer = 0;
                                            return;
                                        }
                                        // menu_selButton indexes sms_shop, so it must be a valid
                                        // index there. The prompt is toggled only when that entry
                                        // is not already active.
                                        DeviceUtils.instance.sms = DeviceUtils.instance.sms_shop[menu_selButton];
                                        if (!DeviceUtils.instance.sms.isActive)
                                            DeviceUtils.instance.SMSVisible = !DeviceUtils.instance.SMSVisible;
                                        break;
                                    case 10:
                                        // A lodk entry of 0 starts a new game tied to that slot
                                        // (gamestate_k). Otherwise the slot is loaded.
                                        if (lodk[menu_selButton] == 0) {
                                            gamestate_k = menu_selButton;
                                            menuIndex = 0;
                                            menu_init((byte) 21, true);
                                        } else {
                                            // In game, loading over a used slot asks first. The
                                            // first confirm sets readstroe_index to 1 and returns,
                                            // and the second loads.
                                            if (readstroe_index == 0 && RMS_PLAYER[menu_selButton])
                                                if (MENU_MODE_INGAME) {
                                                    readstroe_index = 1;
                                                    return;
                                                }
                                            if (readstroe_index == 1 || !MENU_MODE_INGAME && RMS_PLAYER[menu_selButton]) {
                                                gamestate_k = menu_selButton;
                                                // menu_selButton indexes the three RMS_PLAYER
                                                // arrays, so it must be 0..2 here.
                                                rms_read_player(RMS_PLAYER_DB[menu_selButton]);
                                                MovingObject.RANK = RMS_PLAYER_RANK[menu_selButton];
                                                selectedLevel = RMS_PLAYER_LEVEL_NUM[menu_selButton];
                                                PLAYER_LIVES = 1;
                                                // A save made on level 46 resumes at level 43.
                                                if (selectedLevel == 46) {
                                                    selectedLevel = 43;
                                                }
                                                if (selectedLevel == 43) {
                                                    selectedLevel = 43;
                                                }
                                                is_close = true;
                                                DeviceUtils.loadingCnt = 0;
                                                MovingObject.resetAllStatistics();
                                                deviceScreen.currentGameStage = new GameStage((byte) 1);
                                            }
                                        }
                                        break;
                                    case 13:
                                        if (menu_realIndex != MENU_1) {
                                            menu_init((byte) 14, false);
                                        }
                                        break;
                                    case 14:
                                        menu_init((byte) 1, false);
                                        break;
                                    case 15:
                                        // Statistics are reset and loading is flagged before the
                                        // player data is cleared and the game is left. Menu state
                                        // is reset last, so the main menu opens at its first
                                        // entry.
                                        MovingObject.resetLevelStatistics((InGame) this);
                                        DeviceUtils.loadingCnt = 0;
                                        DeviceImage.SHOW_LOADING = true;
                                        InGame.clearPlayerDate();
                                        ((InGame) this).exitInGame(false);
                                        menuIndex = 0;
                                        menu_curIndex = 0;
                                        menu_botton_k = 0;
                                        break;
                                    case 16:
                                        InGame.wasEndLoadGame = true;
                                        InGame.daGame.exitInGame(true);
                                        break;
                                    case 17:// 排行榜选择单人双人
                                        hs_mode_single = menu_realIndex == MENU_1;
                                        hsShouldHaveBack = true;
                                        menu_init((byte) 18, false);
                                        break;
                                    case 20:
                                        if (MENU_MODE_INGAME) {
                                            menuIndex = 5;
                                            menu_init((byte) 6, true);
                                        } else {
                                            menu_init((byte) 0, true);
                                        }
                                        break;
                                    case 21:
                                        add = 0;
                                        menuIndex = 0;
                                        // InGame.initPlayerData() runs on both paths, before the
                                        // level's loader thread starts: that thread's releaseGame
                                        // would otherwise race the skills' animation loads. Without
                                        // isChangeLevel, a new game always starts at level 43 and
                                        // shows the loading hint first.
                                        InGame.initPlayerData();
                                        if (isChangeLevel) {
                                            menu_init((byte) 22, false);
                                        } else {
                                            PLAYER_LIVES = 1;
                                            guanIndex = 43;
                                            selectedLevel = 43;
                                            DeviceUtils.loadingCnt = 0;
                                            String load = OObject.get(88) + "第一次加载耗时会比较长，请稍事休息，见谅！";
                                            DeviceUtils.smallJQSz = FromQY.parseTxt(load, WIDTH - 20, smallFont, '\n');
                                            MovingObject.resetAllStatistics();
                                            deviceScreen.currentGameStage = new GameStage((byte) 1);
                                        }
                                        break;
                                    case 22:
                                        menu_init((byte) 21, false);
                                        break;
                                    case 33:
                                        // Saving over a used slot needs a second confirm. The slot
                                        // metadata is filled only after the player record is
                                        // written, and rms_write() then stores that metadata.
                                        if (readstroe_index == 0 && RMS_PLAYER[menu_selButton]) {
                                            readstroe_index = 1;
                                            return;
                                        }
                                        is_close = true;
                                        rms_write_player(RMS_PLAYER_DB[menu_selButton]);
                                        RMS_PLAYER[menu_selButton] = true;
                                        RMS_PLAYER_LEVEL_NUM[menu_selButton] = selectedLevel;
                                        RMS_PLAYER_RANK[menu_selButton] = MovingObject.RANK;
                                        RMS_SAVETIME[menu_selButton] = getCurrentTime();
                                        rms_write();
                                        break;
                                    case 36:
                                        if (gearIndex >= 0) {
                                            if (curSkill.rank < curSkill.rankMax) {
                                                if (!is_use) {
                                                    is_use = true;
                                                } else {
                                                    // Gold and soul are taken only when both are enough.
                                                    // The popup closes whether or not the upgrade
                                                    // happened.
                                                    if (MovingObject.money >= curSkill.doGold && game_sim_soul >= curSkill.doSoul) {
                                                        MovingObject.money -= curSkill.doGold;
                                                        game_sim_soul -= curSkill.doSoul;
                                                        curSkill.upgrade();
                                                        System.out.println("技能升级成功");
                                                    }
                                                    is_close = true;
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else if (menuLeft || menuRight) {
                                DeviceUtils.inputBuffer = 0;
                                int adder;
                                if (menuLeft) {
                                    adder = -1;
                                } else {
                                    adder = 1;
                                }
                                if (MENU_MODE_INGAME) {
                                    if (isTab) {
                                        if (menuLeft) {
                                            if (menuIndex > 0) {
                                                menuIndex--;
                                            } else {
                                                // Left wraps to gamePnl.length - 1 while right wraps
                                                // after 5. The two directions agree only when
                                                // gamePnl has six entries.
                                                menuIndex = (byte) (gamePnl.length - 1);
                                            }
                                            // Tab positions 0..5 map to menu ids 3, 7, 4, 5, 36
                                            // and 6.
                                            switch (menuIndex) {
                                                case 0:// 基础
                                                    menuIndex = 0;
                                                    GameStage.menu_curIndex = 3;
                                                    menu_init((byte) 3, true);
                                                    break;
                                                case 1:// 装备
                                                    GameStage.menu_curIndex = 7;
                                                    menu_init((byte) 7, true);
                                                    break;
                                                case 2:// 背包
                                                    GameStage.menu_curIndex = 4;
                                                    menu_init((byte) 4, true);
                                                    break;
                                                case 3:// 武器
                                                    GameStage.menu_curIndex = 5;
                                                    menu_init((byte) 5, true);
                                                    break;
                                                case 4:// 技能
                                                    GameStage.menu_curIndex = 36;
                                                    menu_init((byte) 36, true);
                                                    break;
                                                case 5:// 主菜单
                                                    GameStage.menu_curIndex = 6;
                                                    menu_init((byte) 6, true);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            if (menuIndex == 0) {
                                                tcmenu = 0;
                                            }
                                        }

                                        if (menuRight) {
                                            if (menuIndex < 5) {
                                                menuIndex++;
                                            } else {
                                                menuIndex = 0;
                                            }
                                            switch (menuIndex) {
                                                case 0:// 基础
                                                    GameStage.menu_curIndex = 3;
                                                    menu_init((byte) 3, true);
                                                    break;
                                                case 1:// 装备
                                                    GameStage.menu_curIndex = 7;
                                                    menu_init((byte) 7, true);
                                                    break;
                                                case 2:// 背包
                                                    GameStage.menu_curIndex = 4;
                                                    menu_init((byte) 4, true);
                                                    break;
                                                case 3:// 武器
                                                    GameStage.menu_curIndex = 5;
                                                    menu_init((byte) 5, true);
                                                    break;
                                                case 4:// 技能
                                                    GameStage.menu_curIndex = 36;
                                                    menu_init((byte) 36, true);
                                                    break;
                                                case 5:// 主菜单
                                                    GameStage.menu_curIndex = 6;
                                                    menu_init((byte) 6, true);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // Stepping right onto the skill tab returns at once
                                            // with tcmenu 1, so nothing after this point runs for
                                            // that move.
                                            if (menuIndex == 4) {
                                                tcmenu = 1;
                                                return;
                                            }
                                        }
                                    } else {
                                        switch (GameStage.menu_curIndex) {
                                            case 4:
                                                if (!is_use) {
                                                    if (menuLeft) {
                                                        if (selectGoods > 0) {
                                                            selectGoods--;
                                                            if (selectGoods / 4 < firstGoodsIndex)
                                                                firstGoodsIndex--;
                                                        } else {
                                                            // Left from the first cell wraps to the last one and
                                                            // scrolls to show the last three rows. Example:
                                                            // lastGoodsIndex 6 gives cell 27 and firstGoodsIndex
                                                            // 4.
                                                            selectGoods = (lastGoodsIndex + 1) * 4 - 1;
                                                            firstGoodsIndex = lastGoodsIndex - 3 + 1;
                                                        }
                                                    }
                                                    if (menuRight) {
                                                        if (selectGoods + 1 < (lastGoodsIndex + 1) * 4) {
                                                            selectGoods++;
                                                            if (firstGoodsIndex + 3 <= selectGoods / 4)
                                                                firstGoodsIndex++;
                                                        } else {
                                                            selectGoods = 0;
                                                            firstGoodsIndex = 0;
                                                        }
                                                    }
                                                }
                                                break;
                                            case 7:
                                                if (!is_use && !is_in) {
                                                    if (menuRight) {
                                                        // Right moves through slots 4 and 5 into the bag
                                                        // cells and stops at gearMaxLine*gearLineNum + 5. In
                                                        // the top rows it goes only 0 to 1 and 2 to 3.
                                                        if (gearIndex >= 4 && gearIndex < gearMaxLine * gearLineNum + 5) {
                                                            gearIndex++;
                                                            moveLine = 0;
                                                        } else if (gearIndex == 2) {
                                                            gearIndex = 3;
                                                            moveLine = 0;
                                                        } else if (gearIndex == 0) {
                                                            gearIndex = 1;
                                                            moveLine = 0;
                                                        }
                                                    } else if (menuLeft) {
                                                        if (gearIndex == 3) {
                                                            gearIndex = 2;
                                                            moveLine = 0;
                                                        } else if (gearIndex == 1) {
                                                            gearIndex = 0;
                                                            moveLine = 0;
                                                        } else if (gearIndex > 0) {
                                                            gearIndex--;
                                                            moveLine = 0;
                                                        }
                                                    }
                                                }
                                                break;
                                            case 9:// 黑市
                                                // Shop buttons wrap at both ends of 0..buttonsCnt-1.
                                                if (menuRight) {
                                                    menu_selButton++;
                                                    if (menu_selButton >= buttonsCnt)
                                                        menu_selButton = 0;
                                                    moveLine = 0;
                                                } else if (menuLeft) {
                                                    menu_selButton--;
                                                    if (menu_selButton < 0)
                                                        menu_selButton = buttonsCnt - 1;
                                                    moveLine = 0;
                                                }
                                                if (is_sale && !is_close) {
                                                    is_close = true;
                                                    DeviceUtils.inputBuffer = 0;
                                                    return;
                                                }
                                                break;
                                            case 11:
                                            case 12:
                                                // amountOfPages is added before the modulo so that
                                                // left from page 0 does not go negative. Example: 3
                                                // pages, page 0, left gives (0+3-1)%3 = 2.
                                                // amountOfPages must be at least 1.
                                                currentPage = (currentPage + amountOfPages + adder) % amountOfPages;
                                                menu_info_update();
                                                break;
                                            case 20:
                                                // CG.bassType 0 adjusts music through
                                                // bass_volumControl and 1 adjusts Music.effectVol.
                                                // Both change in steps of 10 within 0..100.
                                                if (CG.bassType == 0) {
                                                    Music.controlIndex = true;
                                                    if (menuLeft) {
                                                        if (Music.bgvol > 0) {
                                                            DeviceUtils.instance.bgMusic.bass_volumControl(Music.bgvol - 10, false);
                                                        }
                                                    }
                                                    if (menuRight) {
                                                        if (Music.bgvol < 100) {
                                                            DeviceUtils.instance.bgMusic.bass_volumControl(Music.bgvol + 10, false);
                                                        }
                                                    }
                                                } else {
                                                    Music.controlIndex = false;
                                                    if (menuLeft) {
                                                        if (Music.effectVol > 0) {
                                                            Music.effectVol -= 10;
                                                        }
                                                    }
                                                    if (menuRight) {
                                                        if (Music.effectVol < 100) {
                                                            Music.effectVol += 10;
                                                        }
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    switch (GameStage.menu_curIndex) {
                                        case 21:
                                            // Left/right follow the same rank rules as up/down.
                                            // Rank 1 can step to 2 only after normal mode is
                                            // finished, and 0 wraps to 2 only under the same
                                            // condition.
                                            if (menuLeft) {
                                                if (game_rank != 0) {
                                                    game_rank--;
                                                } else {
                                                    if (InGame.isFinishNormal) {
                                                        game_rank = 2;
                                                    }
                                                }
                                                add = 0;
                                            } else {
                                                if (game_rank == 2) {
                                                    game_rank = 0;
                                                } else {
                                                    if (game_rank == 0 || InGame.isFinishNormal) {
                                                        game_rank++;
                                                    }
                                                }
                                                add = 0;
                                            }
                                            break;
                                        case 11:
                                        case 12:
                                            currentPage = (currentPage + amountOfPages + adder) % amountOfPages;
                                            menu_info_update();
                                            break;
                                        case 20:
                                            if (CG.bassType == 0) {
                                                Music.controlIndex = true;
                                                if (menuLeft) {
                                                    if (Music.bgvol > 0) {
                                                        DeviceUtils.instance.bgMusic.bass_volumControl(Music.bgvol - 10, false);
                                                    }
                                                }
                                                if (menuRight) {
                                                    if (Music.bgvol < 100) {
                                                        DeviceUtils.instance.bgMusic.bass_volumControl(Music.bgvol + 10, false);
                                                    }
                                                }
                                            } else {
                                                Music.controlIndex = false;
                                                if (menuLeft) {
                                                    if (Music.effectVol > 0) {
                                                        Music.effectVol -= 10;
                                                    }
                                                }
                                                if (menuRight) {
                                                    if (Music.effectVol < 100) {
                                                        Music.effectVol += 10;
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                            } else if ((flag & 0x80) != 0) {
                                // Soft right returns from each menu to its parent. In-game parents
                                // go to menu 6 with menuIndex 5, the main-menu tab position.
                                switch (GameStage.menu_curIndex) {
                                    case 1:
                                    case 11:
                                        if (MENU_MODE_INGAME) {
                                            menu_init((byte) 6, true);
                                            menuIndex = 5;
                                        } else
                                            menu_init((byte) 0, true);
                                        break;
                                    case 2:
                                        menu_init((byte) 1, true);
                                        break;
                                    case 4:
                                    case 5:
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        is_close = false;
                                        break;
                                    case 9:// 购买
                                        if (is_sale && !is_close) {
                                            is_close = true;
                                            DeviceUtils.inputBuffer = 0;
                                            System.out.println("111111111111111111111");
                                            return;
                                        }
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        gearIndex = 0;
                                        gearMove = 0;
                                        ((InGame) this).switchMenu();
                                        break;
                                    case 10:
                                    case 33:
                                        if (MENU_MODE_INGAME) {
                                            // In game with a slot confirmation open
                                            // (readstroe_index 1), back closes the confirmation
                                            // instead of leaving the menu.
                                            if (readstroe_index == 0) {
                                                menu_init((byte) 6, true);
                                                menuIndex = 5;
                                            } else if (readstroe_index == 1) {
                                                is_close = true;
                                            }
                                        } else {
                                            menu_init((byte) 0, true);
                                        }
                                        break;
                                    case 12:
                                        menu_init((byte) 0, true);
                                        break;
                                    case 13:
                                        rms_write();
                                        // Right after a profile is created, back goes to menu 1
                                        // instead of the main menu. The profile is written first
                                        // in both cases.
                                        if (createAProfile) {
                                            createAProfile = false;
                                            menu_init((byte) 1, false);
                                            return;
                                        }
                                        menu_init((byte) 0, true);
                                        break;
                                    case 14:
                                        menu_init((byte) 13, true);
                                        break;
                                    case 15:
                                        menuIndex = 5;
                                        menu_init((byte) 6, true);
                                        break;
                                    case 16:
                                        InGame.wasEndLoadGame = true;
                                        InGame.daGame.exitInGame(true);
                                        break;
                                    case 17:
                                        menu_init((byte) 0, true);
                                        break;
                                    case 18:
                                        menu_init((byte) 0, true);
                                        break;
                                    case 36:
                                        if (!is_use && !is_in) {
                                            ((InGame) this).switchMenu();
                                        } else
                                            is_close = true;
                                        break;
                                    default:
                                        break;
                                }
                                DeviceUtils.inputBuffer = 0;
                                return;
                            }
                            return;
                        }

                        if (buy_noKey) {
                            DeviceUtils.inputBuffer = 0;
                            if (softRightKey) {
                                // shopState 0 is the buy/sell choice (shopIndex 0 buy, 1 sell).
                                // States 1 and 2 are the item grid. Soft right from 0 leaves the
                                // shop.
                                switch (shopState) {
                                    case 0:
                                        shopIndex = 0;
                                        gearIndex = -1;
                                        shanMove = 0;
                                        ((InGame) this).switchShop();
                                        break;
                                    // 买卖东西
                                    case 1:
                                    case 2:
                                        // With the quantity popup open, soft right closes only the
                                        // popup. Otherwise the shop goes back to the buy/sell
                                        // choice with quantity 1.
                                        if (is_buy) { // 购买时取消关闭购买面板
                                            is_close = true;
                                            break;
                                        }
                                        i_ge = 1;
                                        i_shi = 0;
                                        buy_number = 1;
                                        shopState = 0;
                                        shopIndex = 0;
                                        gearIndex = 0;
                                        shanMove = 0;
                                        shopMenuIndex = 0;
                                        // A shop opened only for buying returns straight to the
                                        // in-game menu, with the last button selected and the
                                        // gold-shop flags reset.
                                        if (isOnlyBuy) {
                                            System.out.println("金币商店返回");
                                            game_shop = true;
                                            game_shop_state = 0;
                                            game_shop_button_K = 0;
                                            game_shop_button_time = 0;
                                            game_shop_state_k = 0;
                                            DeviceUtils.inputBuffer = 0;
                                            is_shop = false;
                                            menu_selButton = buttonsCnt - 1;
                                            shopState = 0;
                                            is_sold = false;
                                            isOnlyBuy = false;
                                            yd_x = 0;
                                            yd_y = 0;
                                            is_use = false;
                                            gearIndex = 0;
                                            gearMove = 0;
                                            ((InGame) this).switchMenu();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else if (softLeftKey) {
                                switch (shopState) {
                                    case 0:
                                        // Confirm on the choice opens the grid. shopIndex 1 opens
                                        // it in sell mode (is_sold).
                                        if (shopIndex == 0) {
                                            shopState = 1;
                                            is_sold = false;
                                        } else {
                                            is_sold = true;
                                            shopIndex = 0;
                                            shopState = 1;
                                        }
                                        moveLine = 0;
                                        break;
                                    case 1:
                                    case 2:
                                        if (isTab) {
                                            return;
                                        }
                                        if (is_sold) {
                                            Vector v = null;
                                            // Sell mode lists the player's own goods (0) or gear
                                            // (1). Buy mode lists drugShop or equipShop.
                                            switch (shopMenuIndex) {
                                                case 0:
                                                    v = Agent.items;
                                                    break;
                                                case 1:
                                                    v = Agent.gear;
                                                    break;
                                                default:
                                                    break;
                                            }

                                            if (!is_buy) {
                                                if (gearIndex >= 0 && gearIndex < v.size()) {
                                                    is_buy = true;
                                                    yd_x = 0;
                                                    yd_y = 0;
                                                }
                                            } else if (buy_state == 0) {
                                                buy_state = 1;
                                            } else if (buy_state == 1) {
                                                GoodsApi gd = (GoodsApi) v.elementAt(gearIndex);

                                                // Selling more than owned shows the error state and
                                                // sells nothing.
                                                if (buy_number > gd.amount) {
                                                    buy_state = 2;
                                                } else {
                                                    is_close = true;
                                                    MovingObject.money += gd.sellPrice * buy_number;
                                                    if (shopMenuIndex == 0) {
                                                        InGame.daGame.localPlayer.removeGoods(gearIndex, (byte) buy_number);
                                                    } else {
                                                        InGame.daGame.localPlayer.removeGear(gearIndex, (byte) buy_number);
                                                    }
                                                }
                                                i_ge = 1;
                                                i_shi = 0;
                                                buy_number = 1;
                                            } else if (buy_state == 2) {
                                                is_close = true;
                                                i_ge = 1;
                                                i_shi = 0;
                                                buy_number = 1;
                                            }
                                        } else {
                                            Vector v = null;
                                            switch (shopMenuIndex) {
                                                case 0:
                                                    v = drugShop;
                                                    break;
                                                case 1:
                                                    v = equipShop;
                                                    break;
                                                default:
                                                    break;
                                            }

                                            if (!is_buy) {
                                                if (buy_state == 0) {
                                                    if (gearIndex < v.size()) {
                                                        is_buy = true;
                                                        yd_x = 0;
                                                        yd_y = 0;
                                                    }
                                                }
                                            } else if (buy_state == 0) {
                                                buy_state = 1;
                                            } else if (buy_state == 1) {
                                                GoodsApi g = (GoodsApi) v.elementAt(gearIndex);
                                                // The full price is checked before buying. Goods are
                                                // charged only while the bag holds fewer than 25
                                                // entries.
                                                if (MovingObject.money >= g.getPrice() * buy_number) {
                                                    if (shopMenuIndex == 0) {
                                                        if (Agent.items.size() < 25) {
                                                            MovingObject.money -= g.getPrice() * buy_number;
                                                        }
                                                        Agent.addGoods(g.id, (byte) buy_number);
                                                    } else {
                                                        // Gear is charged only for the free places out of
                                                        // 20, never below 0. Example: 18 owned and 5 bought
                                                        // gives 2 charged.
                                                        int n = buy_number;
                                                        if (20 - Agent.gear.size() < buy_number) {
                                                            n = 20 - Agent.gear.size();
                                                            if (n < 0)
                                                                n = 0;
                                                        }
                                                        MovingObject.money -= g.getPrice() * n;
                                                        InGame.daGame.localPlayer.addGear(g.id, buy_number);
                                                    }
                                                    is_close = true;
                                                } else {
                                                    buy_state = 2;
                                                }
                                                i_ge = 1;
                                                i_shi = 0;
                                                buy_number = 1;
                                            } else if (buy_state == 2) {
                                                is_close = true;
                                                i_ge = 1;
                                                i_shi = 0;
                                                buy_number = 1;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else if (keyRight && shopState == 1) { // 按右键。
                                if (isTab) {
                                    if (shopMenuIndex >= shopMenuCount - 1) {
                                        shopMenuIndex = 0;
                                    } else {
                                        shopMenuIndex++;
                                    }
                                } else if (is_buy) {
                                    buy_Index = buy_Index == 0 ? 1 : 0;
                                } else {
                                    if (gearIndex < gearLineNum * gearMaxLine - 1) {
                                        gearIndex++;
                                        moveLine = 0;
                                    }
                                }

                            } else if (keyLeft && shopState == 1) { // 按左键。
                                if (isTab) {
                                    if (shopMenuIndex == 0) {
                                        shopMenuIndex = (byte) (shopMenuCount - 1);
                                    } else {
                                        shopMenuIndex--;
                                    }
                                } else if (is_buy) {
                                    buy_Index = buy_Index == 0 ? 1 : 0;
                                } else {
                                    if (gearIndex > 0) {
                                        gearIndex--;
                                        moveLine = 0;
                                    }
                                }

                            } else if (keyUp) {
                                switch (shopState) {
                                    case 0:
                                        if (!is_buy) {
                                            if (shopIndex == 0) {
                                                shopIndex = 1;
                                                is_sold = true;
                                            } else {
                                                shopIndex = 0;
                                                is_sold = false;
                                            }
                                        }
                                        break;
                                    case 1:
                                    case 2:
                                        if (isTab) {
                                            isTab = false;
                                        } else if (is_buy) {
                                            if (buy_Index == 0) {
                                                if (i_ge == 0) {
                                                    i_ge = 9;
                                                } else {
                                                    i_ge--;
                                                }
                                            } else {
                                                if (i_shi == 0) {
                                                    i_shi = 9;
                                                } else {
                                                    i_shi--;
                                                }
                                            }
                                        } else {
                                            moveLine = 0;
                                            // Pressing up on the first grid row hands focus to the
                                            // tab row (gearIndex -1).
                                            if (gearIndex < gearLineNum) {
                                                moveLine = 0;
                                                isTab = true;
                                                gearIndex = -1;
                                            } else {
                                                gearIndex -= gearLineNum;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else if (keyDown) {
                                switch (shopState) {
                                    case 0:
                                        if (!is_buy) {
                                            if (shopIndex == 0) {
                                                shopIndex = 1;
                                                is_sold = true;
                                            } else {
                                                shopIndex = 0;
                                                is_sold = false;
                                            }
                                        }
                                        break;
                                    case 1:
                                    case 2:
                                        if (isTab) {
                                            isTab = false;
                                            gearIndex = 0;
                                            moveLine = 0;
                                        } else if (is_buy) {
                                            if (buy_Index == 0) {
                                                if (i_ge == 9) {
                                                    i_ge = 0;
                                                } else {
                                                    i_ge++;
                                                }
                                            } else {
                                                if (i_shi == 9) {
                                                    i_shi = 0;
                                                } else {
                                                    i_shi++;
                                                }
                                            }
                                        } else {
                                            if (gearIndex + gearLineNum < gearMaxLine * gearLineNum) {
                                                moveLine = 0;
                                                gearIndex += gearLineNum;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // The quantity is rebuilt from the two digits after every key and is
                            // not capped here. Selling checks it against the owned amount on
                            // confirm.
                            buy_number = i_shi * 10 + i_ge;

                            // Negative gearIndex values -2 to -5 set the is_good and is_sold flags
                            // as written. They are checked after the key handling on every shop
                            // tick.
                            if (gearIndex == -2) {
                                is_good = true;
                                is_sold = true;
                            }
                            if (gearIndex == -3) {
                                is_good = true;
                                is_sold = false;
                            }
                            if (gearIndex == -4) {
                                is_good = true;
                            }
                            if (gearIndex == -5) {
                                is_good = false;
                            }
                        }
                    }
                }
            } else {
                // Leaving mode selection (menu 21) resets its cursor and animation counter before
                // the main menu opens.
                if (GameStage.menu_curIndex == 21) {
                    menuIndex = 0;
                    add = 0;
                }
                menu_init((byte) 0, false);
            }
        }
    }


	public void highscoreAction() {
		// A skirmish score returns to menu 0 with focus forced; a campaign score goes to menu 17.
		if (newHishScore_isSkirmish)
			menu_init((byte) 0, false);
		else
			menu_init((byte) 17, true);

		if (newHishScore_isSkirmish)
			forceMenuFocus = true;
	}

	/**
	 * Both lists are walked in step, starting at the node after each head. skirm_currentLevel must
	 * be non-negative and within both lists. The result is selectedLevel = LEVELS_MAX_LEVEL +
	 * skirm_currentLevel.
	 */
	public void z_menu_skirm2_update() {
		OObject str = GameStage.LEVELS_SKIRMISH_name.next;
		OObject str2 = GameStage.LEVELS_SKIRMISH_description.next;
		selectedLevel = LEVELS_MAX_LEVEL;
		for (int i = 0; i != skirm_currentLevel; i++) {
			str = str.next;
			str2 = str2.next;
			selectedLevel++;
		}
		menu_strings[MENU_2] = (String) str.data;
		menu_bigStrings[MENU_3] = OObject.getStrings((String) str2.data, lineLength, boldFont);
	}

	/**
	 * Page numbers are shown 1-based.
	 */
	public void menu_info_update() {
		//more than one page: show the page number along with the title
		if (amountOfPages > 1)
			if (MENU_MODE_INGAME)
				menu_strings[MENU_1] = "<<  " + menu_curTitlePage + " " + (currentPage + 1) + "/" + amountOfPages
						+ "  >>";
			else
				menu_strings[MENU_1] = menu_curTitlePage + ' ' + (currentPage + 1) + "/" + amountOfPages;
		else
			menu_strings[MENU_1] = menu_curTitlePage;
	}

	public String getRealName(boolean withExtention) {
		// "(P1)" is appended only when withExtention is true.
		final String s = withExtention ? "(P1)" : "";
		return (player_name + s);
	}

	public void commandAction(final Command c, final Displayable d) {
		if (c == nameOk) {
			player_name = this.g_textbox.getString();
			// An empty name is stored as "?" while GOTNAME stays false.
			if (player_name.length() == 0) {
				GameStage.player_name = "?";
				GOTNAME = false;
			} else
				GOTNAME = true;

		}
		else if (c == goBack) {
			// Pending key input is cleared before returning to the main screen.
			DeviceUtils.inputBuffer = 0;
			GameStage.deviceScreen.switchToMainScreen();
		}
	}

	/**
	 * Moves from toward to by at most factor and never overshoots, e.g. (250, 255, 10) gives 255
	 * and (40, 0, 10) gives 30. If from equals to, it is returned unchanged.
	 */
	public static final int goToPosition(int from, int to, int factor) {
		if (from < to) {
			from += factor;
			if (from > to)
				from = to;

		} else if (from > to) {
			from -= factor;
			if (from < to)
				from = to;

		}
		return from;
	}


	/**
	 * The selected button gets 255, and each step away from it is 50 less, floored at 0. For
	 * example, a distance of 3 gives 105 and a distance of 6 gives 0. Without force, each call
	 * moves a colour only 10 toward its target, so the change fades over several frames. With
	 * force, it snaps at once.
	 */
	public void menu_initColors(boolean force) {
		int k;//the desired color
		for (int i = 0; i < menu_btnCtn; i++) {
			int j = menu_colors[i];
			if (i == menu_selButton)
				k = 255;
			else
				k = 255 - (MovingObject.abs(i - menu_selButton) * 50);
			if (k < 0)
				k = 0;
			j = goToPosition(j, k, 10);
			if (force)
				j = k;
			menu_colors[i] = j;
		}
	}

	/**
	 * Rank 0 lowers the value and rank 2 raises it. Any other rank returns nv unchanged.
	 */
	public static int getGameRankVByV(int nv) {
		int v = nv;
		if (game_rank == 0)
			v -= Tools.round(nv*15,10)/10;
		else if(game_rank == 2)
			v+=Tools.round(nv*20,10)/10;
		return v;
	}

	/**
	 * Works against getGameRankVByV: rank 0 raises the value and rank 2 lowers it.
	 */
	public static int getGameEXPByV(int nv){
		int v = nv;
		if(game_rank == 0)
			v+=Tools.round(nv*15,10)/10;
		else if(game_rank == 2)
			v-=Tools.round(nv*20,10)/10;
		return v;
	}

	public void initMenuPointer() {
		menuX = mainMenuCon;
	}

	public void drawMainMenu(Graphics g) {
		InGame.is_zd = false;
		InGame.cd_k = 0;
		playermenu=1;
		g.drawImage(wen, 0, 75, 0);
		if (CG.soundyici == 1) {
			g.drawImage(yinyue, 0, 0, 0);
		} else {
			g.drawImage(yinyue1, 0, 0, 0);
		}
		// Placed 5 px in from the right edge of the 480 px wide screen.
		g.drawImage(shop_player1, 480 - shop_player1.getWidth() - 5, 5, 0);
		g.drawImage(guanyu, 0, 145, 0);
		g.drawImage(kaishi, 5, 208, 0);
	}
	public void drawMainMenu_k(Graphics g) {
		int x = 0;
		int y = vHeight - 100;
		// Plain menu entries 0..5 wrap around at both ends.
		downmenu = (byte) (menuIndex + 1);
		upmenu = (byte) (menuIndex - 1);
		if (downmenu >= 6)
			downmenu = 0;
		if (upmenu < 0)
			upmenu = 5;

		// In web mode, the text entries 7..9 are linked into the cycle as 1, 7, 8, 9, 2.
		if (SMS.is_web) {
			if (menuIndex == 9) {
				downmenu = 2;
				upmenu = 8;
			} else if (menuIndex == 7) {
				downmenu = 8;
				upmenu = 1;
			} else if (menuIndex == 8) {
				downmenu = 9;
				upmenu = 7;
			} else if (menuIndex == 1) {
				downmenu = 7;
			} else if (menuIndex == 2) {
				upmenu = 9;
			}
		}

		int selX = 5;

		int namex = x, namey, selY;

		int i = downmenu;
		// menuX counts down to 0, and the neighbouring entries appear only once it gets there.
		if (menuX > 0)
			menuX--;

		if (menuX == 0) {
			DeviceImage img = DeviceImage.sprites[28][0];
			img.drawImagek(g, x, y - 10, 121, 27, 0, 0, 0, 0);

			// Entries 7 and up have no sprite, so their text comes from SMS.strMenus offset by 7.
			if (i >= 7)
				drawSideString(g, 0x00CC0000, SMS.strMenus[i - 7], selX, y + 14, 36);
			else {
				DeviceImage img1 = DeviceImage.sprites[61][i];
				img1.drawImage(g, selX, y - 8);
			}
			y += 20;
		}
		else {
			y -= 10;
		}

		namey = y;
		DeviceImage img = DeviceImage.sprites[27][0];
		img.drawImagek(g, x, namey, 188, 35, 0, 0, 0, 0);

		// bob the selected entry up and down
		if (mainUp) {
			// Keeps ztX bouncing between 0 and 2.
			if (ztX >= 2) {
				mainUp = !mainUp;
			} else {
				ztX++;
			}
		} else {
			if (ztX <= 0) {
				mainUp = !mainUp;
			} else {
				ztX--;
			}
		}


		if (menuIndex >= 7) {
			img = DeviceImage.sprites[60][0];
			drawSideString(g, 0x00CC0000, -1, SMS.strMenus[menuIndex - 7], namex + 15, namey - ztX, 0);
		}
		else {

			img = DeviceImage.sprites[60][menuIndex];
			img.drawImage(g, namex + 15, namey + 2 - ztX);
		}

		namey += img.height + 15;

		if (menuX == 0) {

			img = DeviceImage.sprites[28][0];
			img.drawImage(g, x, namey + 10);

			i = upmenu;
			if (i < 0) {
				i = 5;
			}

			if (i >= 7) {
				drawSideString(g, 0x00CC0000, SMS.strMenus[i - 7], selX, namey + 15, 36);

			} else {
				img = DeviceImage.sprites[61][i];
				img.drawImage(g, selX, namey + 10);
			}
			selY = namey + 20;
		} else {
			selY = namey + 10;
		}

	}

	

	public void drawMenu(Graphics g) {
		int Menu_bz_x = 35;
		int Menu_bz_jg = 18;
		int Wid = 480;
		int chang = 240;
		int Hei = 320;

		int paddingX = 10;
		int paddingY = 8;
		int X11 = chang - select[0].width;
		g.setClip(this.menuX + X11, Hei - select[0].height - Menu_bz_jg, this.clipW + Menu_bz_x + 10, 30);
		select[0].drawImage(g, this.menuX + X11, Hei - select[0].height - Menu_bz_jg);
		g.setClipOver();

		int Wid1 = 240;
		g.setClip((this.menuX2 + Wid1 + (select[1].width - Menu_bz_x)) - this.clipW, Hei - select[0].height  - Menu_bz_jg,
				this.clipW + Menu_bz_x, 30);
		select[1].drawImage(g, this.menuX2 + Wid1, Hei - select[0].height - Menu_bz_jg);
		g.setClipOver();

		g.setClip((Wid - select3[menuIndex].width >> 1) + this.ztX, 320  - select[0].height - Menu_bz_jg + paddingY, this.ztClipW + paddingX,
				select3[menuIndex].height);
		select3[menuIndex].drawImage(g, Wid - select3[menuIndex].width >> 1,
				320  - select[0].height - Menu_bz_jg + paddingY );
		g.setClipOver();


		// Slides the arrows in by 2 px per frame while widening their clip.
		if (this.menuX > 0) {
			this.menuX -= 2;
			this.clipW += 2;
		}

		if (this.menuX2 < 0) {
			this.menuX2 += 2;
			this.clipW += 2;
			this.ztX -= 2;
			// The clip's left edge moves 2 px left while its width grows by 4 px, so the reveal
			// opens evenly about the centre.
			this.ztClipW += 2 * 2;
		}


		int tempX11 = menuX + Wid1 - select[0].width - select4[1].width;
		int tempX22 = menuX2 + Wid1 + select[0].width;
		int tempY22 = 320- select[0].height - Menu_bz_jg+paddingY;
		drawJT(g, tempX11, tempX22, tempY22, true, true);

	}

	/**
	 * The four one-pixel offset copies in col1 form an outline, and col2 is drawn last so it sits
	 * on top.
	 */
	public void StrokeString(final Graphics g, final String str, final int x, final int y, final int anchor, final int col1, int col2) {
		g.setColor(col1);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x, y + 1, anchor);
		g.drawString(str, x, y - 1, anchor);
		g.setColor(col2);
		g.drawString(str, x, y, anchor);
	}

	public void drawMapNameAction2(Graphics g, int x, int y, String mapName) {

		if (imgTemp == null) {
			imgTemp = new DeviceImage("jz.png");
		}
		// The clip is 2 * mapNameL wide and centred on x, so the banner is revealed as it widens.
		g.setClip(x - mapNameL, y, 2 * mapNameL, imgTemp.height);
		g.setColor(0xAF783D);
		g.fillRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		g.setColor(0x935614);
		g.drawRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		StrokeString(g, mapName, x, y + 8, Graphics.TOP | Graphics.HCENTER, 0, 0xFFFFFF);
		g.setClipOver();

		// Shift binds looser than minus, so this is x - mapNameL - imgTemp.width / 2, which puts
		// the left cap on the clip's left edge.
		imgTemp.drawImage(g, (x - mapNameL) * 2 - imgTemp.width >> 1, y);
		imgTemp.drawImage(g, mapNameR + x, y);
		if (!isOpen) {
			// Opens 2 px per frame until it reaches half the banner width, then holds for more
			// than 10 frames.
			if (drawmapNameConuter < drawmapNameW >> 1) {
				drawmapNameConuter += 2;
				mapNameL += 2;
				mapNameR += 2;
			} else {
				stopCounter++;
				if (stopCounter > 10) {
					isOpen = true;
				}
			}
		}
	}

	/**
	 * Like drawMapNameAction2, but this one also closes again.
	 */
	public void drawMapNameAction3(Graphics g, int x, int y, String mapName) {

		if (imgTemp == null) {
			imgTemp = new DeviceImage("jz.png");
		}
		g.setClip(x - mapNameL, y, 2 * mapNameL, imgTemp.height);
		g.setColor(0xAF783D);
		g.fillRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		g.setColor(0x935614);
		g.drawRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		StrokeString(g, mapName, x, y + 8, Graphics.TOP | Graphics.HCENTER, 0, 0xFFFFFF);
		g.setClipOver();

		imgTemp.drawImage(g, (x - mapNameL) * 2 - imgTemp.width >> 1, y);
		imgTemp.drawImage(g, mapNameR + x, y);
		if (!isOpen) {
			if (drawmapNameConuter < drawmapNameW >> 1) {
				drawmapNameConuter += 2;
				mapNameL += 2;
				mapNameR += 2;
			} else {
				stopCounter++;
				if (stopCounter > 10) {
					isOpen = true;
				}
			}
		} else {
			// When closing ends, the state is reset so the banner can run again.
			if (drawmapNameConuter >= 4) {
				drawmapNameConuter -= 2;
				mapNameL -= 2;
				mapNameR -= 2;
			} else {
				stopCounter = 0;
				isdrawMapName = false;
				isOpen = false;
				mapNameL = 0;
				mapNameR = 0;
				clipL = 0;
				clipR = 0;
			}
		}
	}

	public void drawMapNameAction(Graphics g, int x, int y, String mapName) {
		if (imgTemp == null)
			imgTemp = new DeviceImage("jz.png");
		g.setClip(x - mapNameL, y, (2 * mapNameL), imgTemp.height);
		g.setColor(0xAF783D);
		g.fillRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		g.setColor(0x935614);

		g.drawRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		StrokeString(g, mapName, x, y + 8, Graphics.TOP | Graphics.HCENTER, 0, 0xFFFFFF);
		g.setClipOver();

		imgTemp.drawImage(g, (x - mapNameL) * 2 - imgTemp.width >> 1, y);
		imgTemp.drawImage(g, mapNameR + x, y);
		if (!isOpen) {
			if (drawmapNameConuter < drawmapNameW >> 1) {
				drawmapNameConuter += 2;
				mapNameL += 2;
				mapNameR += 2;
			} else {
				stopCounter++;
				// While kongzhi is set, the banner stays open.
				if (stopCounter > 10 && !kongzhi)
					isOpen = true;
			}
		} else {
			if (drawmapNameConuter >= 4) {
				drawmapNameConuter -= 2;
				mapNameL -= 2;
				mapNameR -= 2;
			} else {
				stopCounter = 0;
				isdrawMapName = false;
				isOpen = false;
				mapNameL = 0;
				mapNameR = 0;
				clipL = 0;
				clipR = 0;
			}
		}
	}
	public void drawPresentation(final Graphics g, int ScrW, int ScrH, final String[] txt, final int dx, final int dy, final int count) {
		g.setColor(-1);
		// The clip shows count lines less 10 px.
		g.setClip(0, dy, ScrW, GameStage.smallFont.getHeight() * count - 10);
		for (int i = 0; i < txt.length; i++) {
			if (i == 0) {
				// The first line is drawn in green as a title.
				g.setColor(12, 255, 1);
			} else {
				g.setColor(-1);
			}
			g.drawString(txt[i], dx, GameStage.smallFont.getHeight() * i + dy + moveLine, Graphics.TOP | Graphics.HCENTER);
		}
		presentationMove(txt, count - 1);
		g.setClipOver();
	}

	/**
	 * Scrolls one pixel up per call, but only when there are more lines than fit on a page. Once
	 * the whole text has passed the top, it restarts below the page. For example, 10 lines at a 12
	 * px font with page 4 wrap at -120 and restart at 48.
	 */
	public void presentationMove(String hs[], int page) {
		if (hs.length > page) {
			if (moveLine <= -hs.length * smallFont.getHeight()) {
				moveLine = smallFont.getHeight() * page;
			}
			moveLine--;
		}
	}

	/**
	 * Check 17 centres the box horizontally on vPosx, and Check 4 also centres it vertically on
	 * HEIGHT. Any other Check uses vPos as given.
	 */
	public boolean drawCloseKuang4(Graphics g, int vPosx, int vPosy, int width, int height, String text, boolean isJM, Font fontName, int Check) {
		int w = DeviceImage.sprites[51][0].width, x = 0, y = 0;
		int height1 = height;
		int width1 = width;
		if (Check == 17)
			vPosx = vPosx - (w * 2 + width1 >> 1);
		if (Check == 4) {
			vPosx = vPosx - (w * 2 + width1 >> 1);
			vPosy = (HEIGHT >> 1) - (w * 2 + height1 >> 1);
		}
		x = vPosx + (width >> 1);
		y = vPosy + (height >> 1);

		// shrink the box one step every kuanSD frames
		if (yd_x > 0) {
			kuanAdd++;
			if (kuanAdd > kuanSD) {
				kuanTemp--;
				// The division happens before the multiplication, so each step shrinks by a whole
				// multiple. For example, width 100 with kuanDUAN 6 steps by 16. kuanDUAN must not
				// be zero.
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanAdd = 0;
			}
		}
		g.setColor(0x720212);
		// The fill is inset by a pixel so the border sprites cover its edges.
		g.fillRect(x - (yd_x / 2), y - (yd_y / 2) + 1, yd_x + (2 * w) - 1, yd_y + (2 * w) - 2);
		paintBigBorder2(g, DeviceImage.sprites[51], x - (yd_x / 2), y - (yd_y / 2), 2 * w + yd_x, 2 * w + yd_y);
		int jin = 3;
		int x1 = x - (yd_x >> 1);
		int x2 = x - (yd_x >> 1) + (2 * w) + yd_x - 1;
		int y1 = y - (yd_y / 2);
		int y2 = y - (yd_y / 2) + (2 * w) + yd_y - 1;
		g.drawLine(x1 + jin, y1, x2 - 6, y1);
		g.drawLine(x1 + jin, y2, x2 - 6, y2);
		g.drawLine(x1, y1 + jin, x1, y2 - 6);
		g.drawLine(x2, y1 + jin, x2, y2 - 6);
		// Reports that the closing shrink has finished.
		return kuanTemp == 0 ? true : yd_x <= 0 ? true : false;
	}


	/**
	 * Draws one frame of a box opening around a given width and height. It returns true only once
	 * the box is fully open and its buttons and text are drawn, so call it each frame until then.
	 */
	public boolean drawOpenKuang4(Graphics g, int drawX, int drawY, int width,
			int height, String titleText, boolean hasConfirm, boolean hasCancel,
			Font useFont, int align, String title) {
		int border = DeviceImage.sprites[51][0].width;

		// 17 is HCENTER|TOP, so drawX is taken as the horizontal centre.
		if (align == 17) {
			drawX -= ((width + border * 2 >> 1));
		}
		// 4 centres horizontally on drawX and vertically on the screen; drawY is ignored.
		if (align == 4) {
			drawX -= ((width + border * 2 >> 1));
			drawY = (HEIGHT >> 1) - ((height + border * 2 >> 1));
		}

		int centerX = drawX + (width >> 1);
		int centerY = drawY + (height >> 1);
		// grow the box a step every few frames until it reaches full size
		if (yd_x + width / kuanDUAN < width) {
			kuanAdd++;

			// A step is taken only when kuanAdd exceeds kuanSD, so with kuanSD 2 the box grows on
			// every third call.
			if (kuanAdd > kuanSD) {
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanTemp++;
				kuanAdd = 0;
			}

		} else {
			yd_x = width;
			yd_y = height;
		}
		int jj_l = centerX - yd_x / 2 + 1;
		int jj_t = centerY - yd_y / 2 + 1;
		int jj_w = yd_x + border * 2 - 1 - 1;
		int jj_h = yd_y + border * 2 - 2;
		g.setColor(0x720212);
		g.fillRect(jj_l, jj_t, jj_w, jj_h);
		paintBigBorder2(g, DeviceImage.sprites[51], centerX - yd_x / 2, centerY
				- yd_y / 2, border * 2 + yd_x, border * 2 + yd_y);
		g.setColor(70, 26, 44);

		int jin = 3;
		int x1 = centerX - (yd_x >> 1);
		int x2 = centerX - (yd_x >> 1) + border * 2 + yd_x - 1;
		int y1 = centerY - yd_y / 2;
		int y2 = centerY - yd_y / 2 + border * 2 + yd_y - 1;
		// Edge lines start jin px after one corner and end 2 * jin px before the other, so the
		// corners are left open.
		g.drawLine(x1 + jin, y1, x2 - jin * 2, y1);
		g.drawLine(x1 + jin, y2, x2 - jin * 2, y2);
		g.drawLine(x1, y1 + jin, x1, y2 - jin * 2);
		g.drawLine(x2, y1 + jin, x2, y2 - jin * 2);
		if (yd_x >= width) {
			if (!is_shop) {
				// With a HUD the buttons sit at fixed points; otherwise they go in the bottom
				// corners of a 480 by 320 screen.
				if (DeviceUtils.HUD_HEIGHT > 0 && !InGame.tip_mode) {
					if (hasConfirm)
						g.drawImage(quedingx, 135, 230, 0);
					if (hasCancel)
						g.drawImage(fanhuix, 310, 230, 0);

				} else {
					if (!InGame.tip_mode) {
						if (hasConfirm)
							g.drawImage(quedingx,
									0, 320 - fanhuix.getHeight(), 0);
						if (hasCancel)
							g.drawImage(fanhuix, 480 - fanhuix.getWidth(),
									320 - fanhuix.getHeight(), 0);
					}
				}
			}
			g.setColor(16186058);
			// Resets the clip so that an earlier clip does not cut off the text.
			g.setClip(0, 0, WIDTH, HEIGHT);
			this.drawSideString(g, this.mSelColor, -1, titleText, centerX + 5,
					y1 + 5, 17);
			y2 -= 2;
			// Anchor 36 is LEFT|BOTTOM, so the title sits on the box's bottom edge, 2 px up.
			this.drawSideString(g, this.mSelColor, -1, title, x1 + jin + 30, y2,
					36);
			g.setClipOver();
			return true;
		}
		return false;
	}

	/**
	 * Works like drawOpenKuang4, but sizes the box from the text, which is split into lines at
	 * '|'.
	 */
	public boolean drawOpenKuang2(Graphics g, int drawX, int drawY, int maxChars,
			String text, boolean hasConfirm, boolean hasCancel, Font textFont,
			int align) {
		int border = DeviceImage.sprites[51][0].width;
		int able = text.length();
		if (able > maxChars)
			able = maxChars;
		// Width is measured with smallFont over at most maxChars characters, while lines wrap with
		// textFont. The first line counts at smallFont height and every further line at textFont
		// height.
		int textWidth = GameStage.smallFont.charsWidth(text
				.toCharArray(), 0, able);
		String arr[] = FromQY.parseTxt(text, textWidth, textFont, '|');
		// Records how many lines the text broke into.
		this.menuItemCount = arr.length;

		int width = textWidth;
		int height = GameStage.smallFont.getHeight() + (arr.length - 1)
		* textFont.getHeight();
		if (align == 17) {
			drawX -= ((width + border * 2 >> 1));
		}

		if (align == 4) {
			drawX -= ((width + border * 2 >> 1));
			drawY = (HEIGHT >> 1) - ((height + border * 2 >> 1));
		}
		int left = drawX, top = drawY;
		int centerX = drawX + (width >> 1);
		int centerY = drawY + (height >> 1);
		if (yd_x + width / kuanDUAN < width) {
			kuanAdd++;

			if (kuanAdd > kuanSD) {
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanTemp++;
				kuanAdd = 0;
			}

		} else {
			yd_x = width;
			yd_y = height;
		}
		int jj_l = centerX - yd_x / 2 + 1;
		int jj_t = centerY - yd_y / 2 + 1;
		int jj_w = yd_x + border * 2 - 1 - 1;
		int jj_h = yd_y + border * 2 - 2;
		g.setColor(0x720212);
		g.fillRect(jj_l, jj_t, jj_w, jj_h);
		paintBigBorder2(g, DeviceImage.sprites[51], centerX - yd_x / 2, centerY
				- yd_y / 2, border * 2 + yd_x, border * 2 + yd_y);
		g.setColor(70, 26, 44);

		int jin = 3;
		int x1 = centerX - (yd_x >> 1);
		int x2 = centerX - (yd_x >> 1) + border * 2 + yd_x - 1;
		int y1 = centerY - yd_y / 2;
		int y2 = centerY - yd_y / 2 + border * 2 + yd_y - 1;
		g.drawLine(x1 + jin, y1, x2 - jin * 2, y1);
		g.drawLine(x1 + jin, y2, x2 - jin * 2, y2);
		g.drawLine(x1, y1 + jin, x1, y2 - jin * 2);
		g.drawLine(x2, y1 + jin, x2, y2 - jin * 2);
		if (yd_x >= width) {
			if (!is_shop) {
				if (DeviceUtils.HUD_HEIGHT > 0 && InGame.player_teach != 7) {
					if (hasConfirm)
						g.drawImage(quedingx, 135, 230, 0);
					if (hasCancel)
						g.drawImage(fanhuix, 310, 230, 0);

				} else {
					if (InGame.player_teach != 7) {
						if (hasConfirm)
							g.drawImage(quedingx,
									0, 320 - fanhuix.getHeight(), 0);
						if (hasCancel)
							g.drawImage(fanhuix, 480 - fanhuix.getWidth(),
									320 - fanhuix.getHeight(), 0);
					}
				}
			}

			g.setColor(16186058);
			for (int i = 0; i < arr.length; i++) {
				// highlight the selected branch-road option
				if (text.lastIndexOf('|') != -1 && InGame.daGame.BYROAD
						&& InGame.daGame.byRoad_index == i) {
					g.setClip(0, 0, 480, 320);
					g.setColor(0xff3300);
					DeviceImage.sprites[57][0].drawImage(g, left + 3,
							top + 2 + border + (textFont.getHeight() * i));
					g.setClipOver();
				} else
					g.setColor(-1);
				g.drawString(arr[i], left + (border * 2 + width >> 1), top
						+ border + (textFont.getHeight() * i), 17);
			}
			return true;
		}
		return false;
	}

	/**
	 * Works like drawOpenKuang2, with a two-digit quantity box below the text; hasConfirm shows
	 * both buttons.
	 */
	public boolean drawOpenKuang3(Graphics g, int drawX, int drawY, int maxChars,
			String text, boolean hasConfirm, Font useFont, int align) {
		int border = DeviceImage.sprites[51][0].width;
		int able = text.length();
		if (able > maxChars)
			able = maxChars;
		int h = 0;
		int textWidth = GameStage.smallFont.charsWidth(text
				.toCharArray(), 0, able);
		String arr[] = FromQY.parseTxt(text, textWidth, useFont, '|');

		h = GameStage.smallFont.getHeight() + (arr.length - 1)
		* useFont.getHeight();

		int width = textWidth;
		int height = h;
		if (align == 17) {
			drawX -= ((width + border * 2 >> 1));
		}
		if (align == 4) {
			drawX -= ((width + border * 2 >> 1));
			drawY = (HEIGHT >> 1) - ((height + border * 2 >> 1));
		}
		int left = drawX, top = drawY;
		int i_w = 40;
		int i_h = 20;
		// Adds room for the 20 px quantity box before the animation size is taken, so the box
		// opens to include it.
		height += i_h;
		int centerX = drawX + (width >> 1);
		int centerY = drawY + (height >> 1);
		if (yd_x + width / kuanDUAN < width) {
			kuanAdd++;

			if (kuanAdd > kuanSD) {
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanTemp++;
				kuanAdd = 0;
			}

		} else {
			yd_x = width;
			yd_y = height;
		}
		int jj_l = centerX - yd_x / 2 + 1;
		int jj_t = centerY - yd_y / 2 + 1;
		int jj_w = yd_x + border * 2 - 1 - 1;
		int jj_h = yd_y + border * 2 + 8;
		g.setColor(0x720212);
		g.fillRect(jj_l, jj_t, jj_w, jj_h);
		paintBigBorder2(g, DeviceImage.sprites[51], centerX - yd_x / 2, centerY
				- yd_y / 2, border * 2 + yd_x, border * 2 + yd_y + 10);
		g.setColor(70, 26, 44);
		if (yd_x >= width) {
			if (!is_shop) {
				if (DeviceUtils.HUD_HEIGHT > 0 && InGame.player_teach != 7) {
					if (hasConfirm) {
						g.drawImage(quedingx, 135, 230, 0);
						g.drawImage(fanhuix, 310, 230, 0);
					}
				} else {
					if (InGame.player_teach != 7) {
						if (hasConfirm) {
							g.drawImage(quedingx,
									0, 320 - fanhuix.getHeight(), 0);
							g.drawImage(fanhuix, 480 - fanhuix.getWidth(),
									320 - fanhuix.getHeight(), 0);
						}
					}
				}
			}

			g.setColor(16186058);
			for (int i = 0; i < arr.length; i++) {
				g.drawString(arr[i], left + (border * 2 + width >> 1), top
						+ border + (useFont.getHeight() * i), 17);
			}
			// quantity box; the digit being edited blinks
			int numx = left + (width - i_w) / 2 + border;
			int numy = top + border + (arr.length - 1) * useFont.getHeight()
			+ i_h + 8;
			g.setColor(0);
			g.drawRect(numx, numy, i_w, i_h);
			g.setColor(0xca4a2b);
			g.fillRect(numx + 1, numy + 1, 39, 22);
			g.setColor(16186058);
			// When buy_Index is 0, i_shi stays steady and i_ge blinks; any other value does the
			// reverse.
			if (buy_Index == 0) {
				g.drawString(i_shi + "", numx + 14, numy + i_h - 3 - 16, 20);
				if(i_add>=4)
				g.drawString(i_ge + "", numx + 14 + 8, numy + i_h - 3 - 16, 20);
			} else {
				if(i_add>=4)
				g.drawString(i_shi + "", numx + 14, numy + i_h - 3 - 16, 20);
				g.drawString(i_ge + "", numx + 14 + 8, numy + i_h - 3 - 16, 20);
			}
			g.setColor(0x99cc00);
			// i_add cycles from 0 to 8, so the blinking digit shows on 5 of every 9 frames.
			i_add++;
			if (i_add > 8)
				i_add = 0;
			return true;
		}
		return false;
	}

	/**
	 * Draws one frame of the box shrinking and returns true once it has closed.
	 */
	public boolean drawCloseKuang2(Graphics g, int drawX, int drawY, int maxChars,
			String text, boolean hasConfirm, Font useFont, int align) {
		int border = DeviceImage.sprites[51][0].width;
		int able = text.length();
		if (able > maxChars)
			able = maxChars;
		int h = 0;
		int textWidth = GameStage.smallFont.charsWidth(text
				.toCharArray(), 0, able);
		String arr[] = FromQY.parseTxt(text, textWidth, useFont, '|');

		h = GameStage.smallFont.getHeight() + (arr.length - 1)
		* useFont.getHeight();

		int width = textWidth;
		int height = h;
		if (align == 17) {
			drawX -= ((width + border * 2 >> 1));
		}
		if (align == 4) {
			drawX -= ((width + border * 2 >> 1));
			drawY = (HEIGHT >> 1) - ((height + border * 2 >> 1));
		}
		int centerX = drawX + (width >> 1);
		int centerY = drawY + (height >> 1);
		// shrink the box a step every few frames until it is gone
		if (yd_x > 0) {
			kuanAdd++;

			if (kuanAdd > kuanSD) {
				kuanTemp--;
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanAdd = 0;
			}

		}
		int jj_l = centerX - yd_x / 2;
		int jj_t = centerY - yd_y / 2 + 1;
		int jj_w = yd_x + border * 2 - 1;
		int jj_h = yd_y + border * 2 - 2;
		g.setColor(0x720212);
		g.fillRect(jj_l, jj_t, jj_w, jj_h);
		paintBigBorder2(g, DeviceImage.sprites[51], centerX - yd_x / 2, centerY
				- yd_y / 2, border * 2 + yd_x, border * 2 + yd_y);
		int jin = 3;
		int x1 = centerX - (yd_x >> 1);
		int x2 = centerX - (yd_x >> 1) + border * 2 + yd_x - 1;
		int y1 = centerY - yd_y / 2;
		int y2 = centerY - yd_y / 2 + border * 2 + yd_y - 1;
		g.drawLine(x1 + jin, y1, x2 - jin * 2, y1);
		g.drawLine(x1 + jin, y2, x2 - jin * 2, y2);
		g.drawLine(x1, y1 + jin, x1, y2 - jin * 2);
		g.drawLine(x2, y1 + jin, x2, y2 - jin * 2);
		// Either test ends the close; true means the box has fully shrunk.
		if (kuanTemp == 0)
			return true;
		if (yd_x <= 0)
			return true;
		return false;
	}


    /**
     * This paints the whole menu screen for one frame. In game mode, it draws either the shop or a
     * tabbed page over the game; otherwise it draws the front-end screen chosen by menu_curIndex.
     * It then lays out the menu_types entries from top to bottom and draws the soft keys.
     */
    public void menu_paint(Graphics g) {
        kongzhi = false;
        boolean isFirstText = true;        // 是否第一次绘制 文本
        int len;
        int visibleFinish = firstIndex + menu_btnVisible;
        int num = 0;
        g.setFont(titleFont);
        boolean j = false, j1 = false;
        // Both values are reset on every paint, so each stays non-zero only while the branch that
        // sets it is being painted.
        playermenu = 0;
        zbtip = 0;
        if (MENU_MODE_INGAME) {
            DeviceUtils.stageIn = 1;
            // In game mode, nothing above the entry list is drawn once InGame.gameStatus reaches
            // 4. The entry list and soft keys are still drawn.
            if (InGame.gameStatus < InGame.GAME_STATUS_WIN) {
                // With no local player there are no player tabs. Here case 4 is the system page,
                // whereas in the tabbed branch below it is the skill page and the system page is
                // 5.
                if (InGame.daGame.localPlayer == null) {
                    isTab = false;
                    int TAB_Y;
                    DeviceImage img;
                    img = DeviceImage.sprites[54][0];
                    // The two tab-background halves meet at x = 240, the centre of the 480-wide
                    // screen.
                    img.drawImage(g, 240 - img.width, 0);
                    DeviceImage.sprites[54][1].drawImage(g, 240, 0);
                    TAB_Y = 37;
                    img = DeviceImage.sprites[52][4];
                    img.drawImage(g, (480 - img.width) >> 1, TAB_Y);
                    switch (menuIndex) {
                        case 4:
                            // Screen 15 suppresses the system panel.
                            if (menu_curIndex != 15)
                                paintSystem(g);


                            break;
                        case 10:
                            paintStore_k(g);
                            if (readstroe_index == 1) {
                                if (is_close) {
                                    // When drawCloseKuang2 returns true, the overwrite dialog
                                    // state is reset and readstroe_index returns to 0, so the
                                    // dialog stops being painted.
                                    buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, smallFont, 0x11);
                                    if (buy_noKey) {
                                        kuanAdd = 0;
                                        kuanTemp = 1;
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        is_close = false;
                                        readstroe_index = 0;
                                    }
                                } else {
                                    buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, true, smallFont, 0x11);
                                }
                            }
                            break;
                        case 11:
                            g.setColor(0x000001);
                            // The screen is cleared before the background is drawn.
                            g.fillRect(0, 0, WIDTH, HEIGHT);
                            CG.drawBg(g);
                            g.drawImage(img_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
                            qyhelp.drawHelp(g);
                            break;
                        case 20:
                            g.drawImage(imgpalyer_psound1, 240, 90, Graphics.TOP | Graphics.HCENTER);
                            // The second sound image is drawn only when CG.soundyici is 1.
                            if (CG.soundyici == 1) {
                                g.drawImage(imgpalyer_psound2, 239, 122, Graphics.TOP | Graphics.HCENTER);
                            }
                            break;
                        case 22:
                            drawSmallMap(g);
                            break;
                        case 33:
                            paintStore_k(g);
                            if (readstroe_index == 1) {
                                if (is_close) {
                                    buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, smallFont, 0x11);
                                    if (buy_noKey) {
                                        kuanAdd = 0;
                                        kuanTemp = 1;
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        is_close = false;
                                        readstroe_index = 0;
                                    }
                                } else {
                                    buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, true, smallFont, 0x11);
                                }
                            }
                            break;
                    }
                    draw_xunijp_stage(g);
                } else {
                    if (is_shop) {
                        g.drawImage(jb_bj, 0, 0, 0);

                        // Everything up to the matching translate back is drawn relative to x =
                        // 135. The undo must come before the confirm/back buttons and keys, which
                        // use absolute screen coordinates.
                        int _kt = 135;
                        g.translate(_kt, 0);
                        int TAB_X, TAB_Y;
                        DeviceImage img;
                        int TAB_W = DeviceImage.sprites[54][0].width;

                        int w3 = DeviceImage.sprites[51][0].width;
                        int wb = 160;
                        int hb = 72;

                        int x3, y3;
                        img = DeviceImage.sprites[54][0];
                        // x3 spans both tab halves, so x3 >> 1 below is the horizontal centre of
                        // the panel for the buy/sell labels.
                        x3 = img.width * 2;
                        y3 = 97;
                        TAB_X = 0;
                        TAB_Y = 0;
                        img = DeviceImage.sprites[54][0];
                        img.drawImage(g, TAB_X, TAB_Y);
                        DeviceImage.sprites[54][1].drawImage(g, TAB_X + img.width, TAB_Y);
                        switch (shopState) {
                            case 0:
                                int c2 = 0xFEF205;
                                int c1 = 0xCE1111;

                                drawSideString(g, c1, c2, "神秘商城", TAB_X + img.width, 35, Graphics.TOP | Graphics.HCENTER);
                                // Subtraction binds tighter than >>, so this is (TAB_W * 2 - wb)
                                // >> 1, which centres the 160-wide box across both tab halves. For
                                // example, TAB_W = 120 gives (240 - 160) >> 1 = 40.
                                paintBigBorder3(g, null, DeviceImage.sprites[51], TAB_W * 2 - wb >> 1, 80, wb, hb, w3 >> 1, LINE, TAB_W * 2);
                                if (shopIndex == 0) {
                                    g.setColor(0x99CC00);
                                    StrokeString(g, "买入", x3 >> 1, y3, Graphics.TOP | Graphics.HCENTER, 0, 0x99CC00);
                                } else {
                                    g.setColor(0xffffff);
                                    StrokeString(g, "买入", x3 >> 1, y3, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
                                }
                                if (shopIndex == 1) {
                                    g.setColor(0x99CC00);
                                    // The second option sits one small-font line plus 3 pixels
                                    // below the first.
                                    StrokeString(g, "卖出", x3 >> 1, y3 + smallFont.getHeight() + 3, Graphics.TOP | Graphics.HCENTER, 0, 0x99CC00);
                                } else {
                                    g.setColor(0xffffff);
                                    StrokeString(g, "卖出", x3 >> 1, y3 + smallFont.getHeight() + 3, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
                                }
                                break;
                            case 1:
                            case 2:
                                // These are the indices in sprites[65] of the two shop tab icons,
                                // in tab order. The loop below runs exactly twice, so ARRAY[i]
                                // always stays in range.
                                int[] ARRAY = {6, 1};
                                x3 = TAB_X + 80;
                                y3 = TAB_Y + 35;
                                img = DeviceImage.sprites[43][1];
                                img.drawImage(g, 44 + 22, y3);

                                y3 = 35 - 2;
                                for (int i = 0; i < 2; i++) {
                                    if (i == shopMenuIndex && isTab) {
                                        img = DeviceImage.sprites[73][0];
                                        img.drawImage(g, x3 - 5, 33);
                                        DeviceImage.sprites[65][ARRAY[i]].drawImage(g, x3, y3 + 2);
                                    } else {
                                        if (i < ARRAY.length) {
                                            DeviceImage.sprites[65][ARRAY[i]].drawImage(g, x3, y3 + 2);
                                        }
                                    }
                                    x3 += 30;
                                }
                                img = DeviceImage.sprites[43][0];
                                img.drawImage(g, x3, y3 + 2);

                                Vector items = null;
                                switch (shopMenuIndex) {
                                    case 0:
                                        // With is_sold set, the list comes from the player's own
                                        // Agent inventory rather than the shop stock. Any
                                        // shopMenuIndex other than 0 or 1 leaves items null.
                                        if (is_sold)
                                            items = Agent.items;
                                        else
                                            items = drugShop;
                                        break;

                                    case 1:
                                        if (is_sold)
                                            items = Agent.gear;
                                        else
                                            items = equipShop;
                                        break;
                                    default:
                                        break;
                                }
                                paintShopItems(g, items);

                                break;

                        }
                        // This undoes the shift made above; without it, everything drawn
                        // afterwards in this frame would also be 135 pixels to the right.
                        g.translate(-_kt, 0);
                        g.drawImage(quedingx, 135, 230, 0);
                        g.drawImage(fanhuix, 310, 230, 0);
                        draw_xnkey(g);
                        // This sits in the bottom-right corner, 1 pixel above the bottom edge of
                        // the 480x320 screen.
                        g.drawImage(imgkey_jn[0], 480 - imgkey_jn[0].getWidth(), 320 - imgkey_jn[0].getHeight() - 1, 0);
                        // The three frames are loaded only once, on the first shop paint. Any load
                        // failure is swallowed, and because the array is already allocated, the
                        // load is not retried.
                        try {
                            if (DeviceUtils.dlbtb == null) {
                                DeviceUtils.dlbtb = new Image[3];
                                for (int i = 0; i < DeviceUtils.dlbtb.length; i++) {
                                    DeviceUtils.dlbtb[i] = Image.createImage("/dlbtb" + i + ".png");
                                }
                            }
                        } catch (Exception e) {
                        }
                        // indlb3 advances on every second frame, and indlb3 % 4 cycles the frames
                        // 0, 1, 2, 1 as a back-and-forth animation. Until indlb3 first advances,
                        // frame 0 is shown.
                        DeviceUtils.indlb2++;
                        if (DeviceUtils.indlb2 % 2 == 0)
                            DeviceUtils.indlb3++;
                        if (DeviceUtils.indlb3 != 0) {
                            switch (DeviceUtils.indlb3 % 4) {
                                case 0:
                                    // All frames take their x from frame 0's width, so they share
                                    // the same anchor near the right edge (x = 475).
                                    g.drawImage(DeviceUtils.dlbtb[0], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                                    break;
                                case 1:
                                    g.drawImage(DeviceUtils.dlbtb[1], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                                    break;
                                case 2:
                                    g.drawImage(DeviceUtils.dlbtb[2], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                                    break;
                                case 3:
                                    g.drawImage(DeviceUtils.dlbtb[1], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            g.drawImage(DeviceUtils.dlbtb[0], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                        }
                    } else {
                        int TAB_X, TAB_Y;
                        DeviceImage img;
                        img = DeviceImage.sprites[54][0];
                        img.drawImage(g, 240 - img.width, 0);
                        DeviceImage.sprites[54][1].drawImage(g, 240, 0);
                        // Tab icons start 34 pixels into the left tab half; the left end cap is
                        // drawn 14 pixels before them.
                        TAB_X = 240 - img.width + 20 + 14;
                        TAB_Y = 37;
                        if (menuIndex != 9) {
                            img = DeviceImage.sprites[43][1];
                            img.drawImage(g, TAB_X - 14, TAB_Y);
                            int si = 0;
                            // At most five tab icons are shown. From menuIndex 5 upward, the
                            // window starts at menuIndex - 4, so the current tab is the last one
                            // shown; for example, menuIndex 5 shows tabs 1 to 5.
                            if (menuIndex >= 5)
                                si = menuIndex - 5 + 1;
                            for (int i = si; i < si + 5; i++) {
                                // The highlight is drawn before the icon so that the icon stays on
                                // top of it.
                                if (i == menuIndex && isTab) {
                                    img = DeviceImage.sprites[73][0];
                                    img.drawImage(g, TAB_X - 5, 35);
                                    img = DeviceImage.sprites[65][i];
                                    img.drawImage(g, TAB_X, TAB_Y);
                                } else {
                                    // Slots beyond gamePnl.length draw nothing but still advance
                                    // by 30 pixels.
                                    if (i < gamePnl.length) {
                                        img = DeviceImage.sprites[65][i];
                                        img.drawImage(g, TAB_X, TAB_Y);
                                    }
                                }
                                TAB_X += 30;
                            }
                            img = DeviceImage.sprites[43][0];
                            img.drawImage(g, TAB_X, TAB_Y);
                        }
                        // zbtip is set to 1 only while the gear page is shown.
                        zbtip = 0;
                        switch (menuIndex) {
                            case 0:
                                paintState(g);
                                break;
                            case 1:
                                zbtip = 1;
                                paintGear(g);
                                break;
                            case 2:
                                paintGoods2(g);
                                break;
                            case 3:
                                paintWeapons(g);
                                break;
                            case 4:
                                paintSkill(g);
                                break;
                            case 5:
                                if (menu_curIndex != 15)
                                    paintSystem(g);
                                break;
                            case 9:
                                paintRealShop(g);
                                break;
                            case 10:
                                paintStore_k(g);
                                if (readstroe_index == 1) {
                                    if (is_close) {
                                        buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, smallFont, 0x11);
                                        if (buy_noKey) {
                                            kuanAdd = 0;
                                            kuanTemp = 1;
                                            yd_x = 0;
                                            yd_y = 0;
                                            is_use = false;
                                            is_close = false;
                                            readstroe_index = 0;
                                        }
                                    } else {
                                        buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, true, smallFont, 0x11);
                                    }
                                }
                                break;
                            case 11:
                                g.setColor(0x000001);
                                g.fillRect(0, 0, WIDTH, HEIGHT);
                                CG.drawBg(g);
                                g.drawImage(img_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
                                qyhelp.drawHelp(g);
                                break;
                            case 20:
                                g.drawImage(imgpalyer_psound1, 240, 90, Graphics.TOP | Graphics.HCENTER);
                                if (CG.soundyici == 1) {
                                    g.drawImage(imgpalyer_psound2, 239, 122, Graphics.TOP | Graphics.HCENTER);
                                }
                                break;
                            case 22:
                                drawSmallMap(g);
                                break;
                            case 33:
                                paintStore_k(g);
                                if (readstroe_index == 1) {
                                    if (is_close) {
                                        buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, smallFont, 0x11);
                                        if (buy_noKey) {
                                            kuanAdd = 0;
                                            kuanTemp = 1;
                                            yd_x = 0;
                                            yd_y = 0;
                                            is_use = false;
                                            is_close = false;
                                            readstroe_index = 0;
                                        }
                                    } else {
                                        buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, true, smallFont, 0x11);
                                    }
                                }
                                break;
                        }
                        draw_xunijp_stage(g);
                    }
                }
            }
        } else {
            playermenu = 0;
            // Screens 10/33 and 11/12 return early, skipping the entry list and the soft keys.
            switch (menu_curIndex) {
                case 0:
                    DeviceUtils.HUD_HEIGHT = 0;
                    GamemeunK = true;
                    playermenu = 1;
                    // The main menu is held back until bg_is[3] reaches three times bg_f.
                    if (bg_is[3] >= bg_f * 3)
                        drawMainMenu(g);
                    DeviceUtils.is_shoppk = false;
                    DeviceUtils.sendsb = 0;
                    break;
                case 10:
                case 33:
                    g.setColor(0);
                    g.fillRect(0, 0, 480, 320);
                    CG.drawBg(g);
                    paintStore(g);
                    g.drawImage(new_cdx, 0, 0, 0);
                    g.drawImage(new_fh, 480 - new_fh.getWidth(), 320 - new_fh.getHeight(), 0);
                    return;

                case 11:
                case 12:
                    CG.drawBg(g);
                    g.drawImage(img_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
                    qyhelp.drawHelp(g);
                    return;
                case 20:
                    g.drawImage(imgpalyer_psound1, 240, 90, Graphics.TOP | Graphics.HCENTER);
                    if (CG.soundyici == 1) {
                        g.drawImage(imgpalyer_psound2, 239, 122, Graphics.TOP | Graphics.HCENTER);
                    }
                    break;
                case 21:
                    GamemeunK = false;
                    drawSet(g);
                    g.drawImage(fanhuix, 480 - fanhuix.getWidth(), 320 - fanhuix.getHeight(), 0);
                    if (!InGame.isFinishNormal) {
                        g.drawImage(new_souk, 50, 0, 0);
                        String[] str;
                        // The hint is wrapped at 440 pixels, and its lines are stacked so that the
                        // last one ends at vHeight. For example, 2 lines of height 16 with vHeight
                        // 320 go at y = 288 and 304.
                        str = FromQY.parseTxt("完成普通模式才可选择困难模式", 440, titleFont, '|');
                        for (int i = 0; i < str.length; i++) {
                            StrokeString(g, str[i], 240, vHeight - str.length * smallFont.getHeight() + smallFont.getHeight() * i, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
                        }
                    }
                    break;
                case 22:
                    drawSmallMap(g);
                    break;
                case 24:
                    drawCourse(g);
                    break;
                case 31:
                    CG.drawBg(g);
                    break;
                case 32:
                    CG.drawBg(g);
                    g.setColor(0xffffff);
                    g.drawString("确定退出游戏？", 240, 160, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 97:
                    // The images are loaded on first use. If loading fails, they stay null and
                    // loading is tried again on the next paint.
                    if (gybj == null) {
                        try {
                            gybj = Image.createImage("/title_bg.png");
                            gyfh = Image.createImage("/fanhui.png");
                        } catch (Exception e) {
                        }
                    }
                    g.drawImage(gybj, 0, 0, Graphics.TOP | Graphics.LEFT);
                    // A full-screen argb overlay sits between the background and the text.
                    Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);
                    g.drawImage(gyfh, 430, 270, Graphics.TOP | Graphics.LEFT);
                    for (int i = 0; i < DeviceUtils.aboute.length; i++) {
                        g.drawString(DeviceUtils.aboute[i], 240, mediumFont.getHeight() * i + 20, Graphics.TOP | Graphics.HCENTER);
                    }
                    break;
            }
        }

        // len is the running y position and starts at 20; image entries are drawn at len - 20, so
        // a leading image starts at the top.
        len = 20;
        byte menuMarginHeight = 4;
        // Entry types: 0 is an image, 3 is text, 4 is a rule, 5 is a space, and anything else is a
        // button. Every entry also gets menuMarginHeight added after its case.
        for (int i = 0; i < menu_length; i++) {
            switch (menu_types[i]) {
                case 0:                // 绘制 图片
                    if (menu_images[i] != null) {
                        menu_images[i].drawImage(g, (vWidth - menu_images[i].width) >> 1, len - 20);
                        if (drawBorder) {
                            g.setColor(0xffffff);
                            g.drawRect(((vWidth - menu_images[i].width) >> 1) - 1, len - 1, menu_images[i].width + 1, menu_images[i].height + 1);
                        }
                    }
                    if (menu_images[i] != null) {
                        len += menu_images[i].height;
                    }
                    len += menuMarginHeight;                            // 间距
                    break;
                case 3:                            // 绘制 文本
                    g.setColor(0xEEDDEE);
                    if (menu_bigStrings[i] != null) {
                        int s = 0;
                        int e = menu_bigStrings[i].length;
                        if (menu_textmode) {
                            s = currentPage * linesPerPage;
                            e = s + linesPerPage;
                            if (e > menu_bigStrings[i].length)
                                e = menu_bigStrings[i].length;
                        }

                        for (int k = s; k < e; k++) {
                            g.drawString(menu_bigStrings[i][k], vWidth >> 1, len - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);


                            len += MENU_TEXT_HEIGHT;
                        }
                    } else {
                        if (menu_strings[i] != null) {
                            g.setFont(boldFont);
                            // Only the first plain-text entry gets a shadow: a dark copy 1 pixel
                            // to the left, in titleFont, with the light copy on top. Later entries
                            // use boldFont in the last colour set.
                            if (isFirstText) {
                                isFirstText = false;
                                g.setColor(0x4A5D73);
                                g.setFont(titleFont);
                                g.drawString(menu_strings[i], (vWidth >> 1) - 1, len + 1 - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);
                                g.setColor(0xACB2C5);
                                g.drawString(menu_strings[i], vWidth >> 1, len - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);
                            } else {
                                g.drawString(menu_strings[i], vWidth >> 1, len - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);
                            }
                            len += MENU_TEXT_HEIGHT;
                        }
                    }
                    len += menuMarginHeight;                    // 间距
                    break;
                case 4:                            // 绘制线段
                    // The rule is 100/255 of the view width, centred. For example, vWidth 480
                    // gives w = 188 and x = 146.
                    int w = vWidth * 100 / 255;
                    int x = (vWidth - w) >> 1;
                    int y = len + 2;
                    g.setColor(0xffffff);
                    g.drawLine(x, y, x + w, y);
                    len += 4;
                    break;
                case 5:                            // 绘制空格
                    len += 2;
                    break;

                default:                            // 绘制按钮
                    // num counts only button entries, not images, text, lines or spaces. So
                    // menu_selButton, firstIndex and menu_colors are indexed by button number,
                    // while menu_strings and menu_types use the entry index i.
                    if (num == menu_selButton) {
                        // The selection overlay's target is recorded even when the selected button
                        // is outside the visible range. forceMenuFocus makes the overlay jump
                        // straight to the target on this one frame, and is then cleared.
                        overlay_destY = len;
                        if (forceMenuFocus) {
                            overlay_posY = overlay_destY;
                            forceMenuFocus = false;
                        }
                        overlay_destWidth = boldFont.stringWidth(menu_strings[i]) + MENU_X_SELECT_OFFSET;
                    }
                    // Buttons from firstIndex through visibleFinish inclusive are drawn as text;
                    // the rest fall to the arrow branch.
                    if (num >= firstIndex && num <= visibleFinish) {

                        int color = menu_colors[num];
                        // 0xff is drawn as plain grey. Any other value becomes the blue channel,
                        // with red 0x25 lower and green 0x30 lower, both clamped at 0. For
                        // example, 0x80 gives (0x5B, 0x50, 0x80) and 0x20 gives (0, 0, 0x20).
                        if (color != 0xff) {
                            int c1 = color - 0x25;
                            if (c1 < 0)
                                c1 = 0;
                            int c2 = color - 0x30;
                            if (c2 < 0)
                                c2 = 0;
                            g.setColor(c1, c2, color);
                        }
                        else
                            g.setColor(color, color, color);
                        g.drawString(menu_strings[i], vWidth >> 1, len - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);

                        len += MENU_BUTTON_HEIGHT;

                        // A button directly followed by a text entry pulls that text up by 8
                        // pixels. The i != menu_length - 1 test keeps i + 1 inside menu_types.
                        if (i != menu_length - 1 && menu_types[i + 1] == 3)
                            len -= 8;
                    }

                    // 绘制 顶部和下部 箭头
                    else {
                        // A button scrolled out of view takes back 4 here, and the loop then adds
                        // menuMarginHeight (4), so its net height is -4 + 4 = 0. Hidden buttons
                        // therefore take up no space between the visible ones.
                        len -= 4;
                        if (num < firstIndex) {
                            // The up arrow is drawn only once, above the first hidden leading
                            // button, and j marks that it has been drawn.
                            if (!j) {
                                j = true;
                                menu_arrows[1].drawImage(g, (vWidth - menu_arrows[1].width) >> 1, len - 3 - menu_arrows[1].height);
                            }
                        }
                        if (num > visibleFinish) {
                            if (!j1) {
                                j = true;
                                if (menu_curIndex == 2) {
                                }
                                menu_arrows[0].drawImage(g, (vWidth - menu_arrows[1].width) >> 1, len + 3 + 0);
                            }
                        }
                    }
                    num++;
                    break;
            }
            len += menuMarginHeight;
        }
        // Because && binds tighter than ||, soft_left alone is enough; otherwise all three
        // conditions must hold. Together with the checks below, the confirm key needs HUD_HEIGHT
        // <= 0 and no tutorial, and is hidden on screens 21 and 0.
        if (soft_left || !isScroller && s_btnCnt >= 0 && (menu_curIndex != 18)) {
            if (DeviceUtils.HUD_HEIGHT <= 0 || InGame.tutorial_mode) {
                if (!InGame.tutorial_mode) {
                    if (menu_curIndex != 21) {
                        if (menu_curIndex != 0)
                            g.drawImage(new_qd, 0, 320 - new_qd.getHeight(), 0);
                    }
                }
            }
        }
        if (soft_right) {
            if (DeviceUtils.HUD_HEIGHT <= 0 || InGame.tutorial_mode) {
                if (!InGame.tutorial_mode) {
                    // The back key is hidden on screen 0 and during the tutorial.
                    if (menu_curIndex != 0)
                        g.drawImage(new_fh, 480 - new_fh.getWidth(), 320 - new_fh.getHeight(), 0);
                }
            }
        }
    }


	// Transform codes passed to drawRegion: 0 none, 1 mirror+rot180, 2 mirror, 3 rot180
	public void jinbi_shop(Graphics g) {
		int dw = 5;
		int contentX = dw;
		int contentY = 320 - xuni_fxp.getHeight() - dw;

		int A_x = (xuni_fxp.getWidth() / 2) - dw;
		int A_y = 320 - xuni_fxp.getHeight() - dw;

		int B_x = (xuni_fxp.getWidth() / 2) - dw;
		int B_y = 320 - xuni_2n.getHeight() - dw;

		int C_x = 7;
		int C_y = 320 - (xuni_fxp.getHeight() / 2) - 10;

		int D_x = xuni_fxp.getWidth() + dw - xuni_3n.getHeight();
		int D_y = 320 - (xuni_fxp.getHeight() / 2) - 10;

		g.drawImage(xuni_fxp, contentX, contentY, 0);
		g.drawImage(xuni_2n, A_x, A_y, 0);
		g.drawRegion(xuni_2n, 0, 0, xuni_2n.getWidth(),
				xuni_2n.getHeight(), 1, B_x, B_y,
				0);
		g.drawRegion(xuni_3n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 2, C_x, C_y,
				0);
		g.drawRegion(xuni_3n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 0, D_x - 2, D_y - 2,
				0);

		g.drawImage(xuni_1n, (D_x - A_x) / 2 + A_x + dw, (D_y - A_y) / 2
				+ A_y - dw, 0);
		g.drawRegion(xuni_1n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 1, (D_x - A_x)
						/ 2 + A_x + dw, (D_y - A_y) / 2 + D_y - 2, 0);
		g.drawRegion(xuni_1n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 2, (D_x - A_x)
						/ 2 + dw - dw - 2, (D_y - A_y) / 2 + A_y - dw, 0);
		g.drawRegion(xuni_1n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 3, (D_x - A_x) / 2
						+ dw - dw, C_y + (D_y - A_y) / 2, 0);
		switch (DeviceUtils.stat_k) {
		case 1:
			g.drawImage(xuni_2, A_x - 2, A_y - 1, 0);
			break;
		case 2:
			g.drawRegion(xuni_2, 0, 0, xuni_2.getWidth(), xuni_2.getHeight(),
					1, B_x - 2, B_y - 1, 0);
			break;
		case 3:
			g.drawRegion(xuni_3, 0, 0, xuni_3.getWidth(), xuni_3.getHeight(),
					2, C_x - 4, C_y - 2, 0);
			break;
		case 4:
			g.drawRegion(xuni_3, 0, 0, xuni_3.getWidth(), xuni_3.getHeight(),
					0, D_x - 4, D_y - 2, 0);
			break;
		case 5:
			g.drawRegion(xuni_1, 0, 0, xuni_1.getWidth(), xuni_1.getHeight(),
					2, (D_x - A_x) / 2 + dw - dw - 2
							- 2, (D_y - A_y) / 2 + A_y - dw - 2, 0);
			break;
		case 6:
			g.drawImage(xuni_1, (D_x - A_x) / 2 + A_x + dw - 1,
					(D_y - A_y) / 2 + A_y - dw - 4, 0);
			break;
		case 7:
			g.drawRegion(xuni_1, 0, 0, xuni_1.getWidth(), xuni_1.getHeight(),
					3, (D_x - A_x) / 2 + dw - dw - 2,
					(D_y - A_y) / 2 + C_y - 6, 0);
			break;
		case 8:
			g.drawRegion(xuni_1, 0, 0, xuni_1.getWidth(), xuni_1.getHeight(),
					1, (D_x - A_x) / 2 + A_x + dw - 4,
					(D_y - A_y) / 2 + D_y - 2 - 6, 0);
			break;
		default:
		}
	}

	/**
	 * menu_selButton must be 0 to 2 here, or the array writes throw. The slot is written first,
	 * then its summary fields are filled and flushed by rms_write().
	 */
	public void paint_storage_k() {

		is_close = true;

		rms_write_player(RMS_PLAYER_DB[menu_selButton]);
		RMS_PLAYER[menu_selButton] = true;
		RMS_PLAYER_LEVEL_NUM[menu_selButton] = selectedLevel;
		RMS_PLAYER_RANK[menu_selButton] = MovingObject.RANK;
		RMS_SAVETIME[menu_selButton] = getCurrentTime();
		rms_write();
		game_sim_storage = selectedLevel;
	}

	public void paint_storage() {

	}

	/**
	 * Key names must stay in step with gloading(). commit() writes synchronously.
	 */
	public static void gstorage() {
		SharedPreferences.Editor sharedata = MeteoroidActivity.instance
				.getSharedPreferences("simk", 0).edit();
		sharedata.putInt("cun_0", game_sim_soul);
		sharedata.putInt("cun_1", EXP_Multiple);
		sharedata.putBoolean("cun_2", regain_HM_k);
		sharedata.putInt("cun_3", jjpower);
		sharedata.putInt("cun_4", retlife);
		sharedata.putInt("cun_5", game_storage_k);
		sharedata.commit();
	}

	/**
	 * Missing keys fall back to the field defaults. EXP_Multiple falls back to 1, so a fresh
	 * install starts without the doubled multiplier.
	 */
	public static void gloading() {
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences("simk", 0);
		game_sim_soul = sharedata.getInt("cun_0", 0);
		EXP_Multiple = sharedata.getInt("cun_1", 1);
		regain_HM_k = sharedata.getBoolean("cun_2", false);
		jjpower = sharedata.getInt("cun_3", 0);
		retlife = sharedata.getInt("cun_4", 0);
		game_storage_k = sharedata.getInt("cun_5", 0);
	}

	/**
	 * Any exception is dropped, so a failed save leaves the values only in memory.
	 */
	public static void saveRMS_K() {
		try {
			GameStage.gstorage();
		} catch (Exception ex) {
		}
	}

	/**
	 * On failure the current static values are kept unchanged.
	 */
	public static void loadRMS_K() {
		try {
			GameStage.gloading();
		} catch (Exception ex) {
		}
	}

	/**
	 * Bounds are strict, so a point exactly on an edge (px == x or px == x + w) is outside.
	 */
	public static boolean setPointer_shop(int px, int py, int x, int y, int w,
			int h) {
		if (px > x && px < x + w) {
			if (py > y && py < y + h) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Nothing happens while game_shop_a is nonzero. Each grant sets it to 1, so a second grant
	 * waits until it is reset to 0. States outside 0 to 6 change nothing, not even storage_k.
	 */
	public static void is_okshop1() {
		if (game_shop_a == 0) {
			switch (game_shop_state_1) {
			case 0:
				// After this grant, the next confirmation takes the case 4 path.
				game_shop_state_1 = 4;
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 80;
				saveRMS_K();
				storage_k = true;
				break;
			case 1:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 1000;
				saveRMS_K();
				storage_k = true;
				break;
			case 2:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 2500;
				saveRMS_K();
				storage_k = true;
				break;

			case 3:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 7000;
				saveRMS_K();
				storage_k = true;
				break;

			case 4:
				game_shop_a = 1;
				game_shop_b = 0;
				game_storage_k = 1;
				game_sim_soul = game_sim_soul + 1000;
				saveRMS_K();
				storage_k = true;
				break;

			case 5:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 16000;
				saveRMS_K();
				storage_k = true;
				break;
			case 6:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 25000;
				Agent.money = Agent.money + 100000;
				saveRMS_K();
				storage_k = true;
				break;
			}
		}
	}

	/**
	 * game_shop_a ends at 1 after a purchase and at 3 when the balance is short. A price equal to
	 * the balance is allowed, so game_sim_soul never goes below zero here.
	 */
	public static void is_okshop2(int i, int j) {
		if (game_shop_a == 0) {
			switch (game_shop_state_2) {
			case 0:
				// This is a one-time purchase. Once owned, nothing is charged and game_shop_a
				// stays 0, but storage_k is still set.
				if (EXP_Multiple != 2) {
					if (game_sim_soul >= 1800) {
						game_sim_soul = game_sim_soul - 1800;
						EXP_Multiple = 2;
						game_shop_a = 1;
						game_shop_b = 0;
						saveRMS_K();
					} else {
						game_shop_a = 3;
						game_shop_b = 0;
					}
				}
				storage_k = true;
				break;
			case 1:
				if (game_sim_soul >= 2000) {
					game_sim_soul = game_sim_soul - 2000;
					Agent.money = Agent.money + 10000;
					game_shop_a = 1;
					game_shop_b = 0;
					saveRMS_K();
				} else {
					game_shop_a = 3;
					game_shop_b = 0;
				}
				storage_k = true;
				break;
			case 2:
				if (game_sim_soul >= 700) {
					game_sim_soul = game_sim_soul - 700;
					InGame.daGame.localPlayer.upgrade(1);
					game_shop_a = 1;
					game_shop_b = 0;
					saveRMS_K();
				} else {
					game_shop_a = 3;
					game_shop_b = 0;
				}
				storage_k = true;
				break;
			case 3:
				if (regain_HM_k != true) {
					if (game_sim_soul >= 5000) {
						game_sim_soul = game_sim_soul - 5000;
						regain_HM_k = true;
						regain_HM_time = 0;
						game_shop_a = 1;
						game_shop_b = 0;
						saveRMS_K();
					} else {
						game_shop_a = 3;
						game_shop_b = 0;
					}
				}
				storage_k = true;
				break;
			case 4:
				// Capped at 10 purchases.
				if (jjpower < 10) {
					if (game_sim_soul >= 1800) {
						game_sim_soul = game_sim_soul - 1800;
						jjpower++;
						// The boost uses the new jjpower and compounds with truncation. For
						// example, 100 becomes 110 at jjpower 1, then 110 + 110*20/100 = 132 at
						// jjpower 2.
						InGame.daGame.localPlayer.att_power_low += ((InGame.daGame.localPlayer.att_power_low
								* jjpower * 10) / 100);
						InGame.daGame.localPlayer.att_power_high += ((InGame.daGame.localPlayer.att_power_high
								* jjpower * 10) / 100);
						game_shop_a = 1;
						game_shop_b = 0;
						saveRMS_K();
					} else {
						game_shop_a = 3;
						game_shop_b = 0;
					}
				}
				storage_k = true;
				break;
			case 5:
				if (game_sim_soul >= 500) {
					game_sim_soul = game_sim_soul - 500;
					retlife++;
					game_shop_a = 1;
					game_shop_b = 0;
					saveRMS_K();
				} else {
					game_shop_a = 3;
					game_shop_b = 0;
				}
				storage_k = true;
				break;
			case 6:
				// Like the multiplier, this only sells while game_storage_k is still 0.
				if (game_storage_k == 0) {
					if (game_sim_soul >= 2500) {
						game_sim_soul = game_sim_soul - 2500;
						game_storage_k = 1;
						game_shop_a = 1;
						game_shop_b = 0;
						saveRMS_K();
					} else {
						game_shop_a = 3;
						game_shop_b = 0;
					}
				}
				storage_k = true;
				break;
			}
		}
	}

	public static void is_okshop3(int i, int j) {

	}


	/**
	 * Routes a touch at (x, y) by game_shop_state. The first tap on an entry selects it and
	 * restarts the button timer, and a second tap on the selected entry acts. In each chain the
	 * first matching region wins, so reordering the tests changes which of two overlapping regions
	 * responds.
	 */
	public static void pointer_game_shop(int x, int y) {
		// Item hit boxes are 70x70. The two corner buttons, at x 0 and x 430 with y 270, use
		// 50x50.
		int _w = 70;
		int _h = 70;
		int _iw = 50;
		int _ih = 50;
		System.out.println("game_shop_state =" + game_shop_state);
		switch (game_shop_state) {
		case 0:
			if (setPointer_shop(x, y, game_shop_position[0][0],
					game_shop_position[0][1], _w, _h)) {
				// game_shop_state_k starts at 0, so the very first tap on entry 0 opens the
				// sub-page at once instead of only selecting it.
				if (game_shop_state_k == 0) {
					game_shop_state = 1;
					game_shop_state_1 = 4;
					game_shop_state_2 = 0;
					game_shop_button_time = 0;
					game_shop_button_K = 0;
				} else {
					game_shop_button_K = 1;
					game_shop_button_time = 0;
					game_shop_state_k = 0;
				}
			} else if (setPointer_shop(x, y, game_shop_position[1][0],
					game_shop_position[1][1], _w, _h)) {
				if (game_shop_state_k == 1) {
					game_shop_state = 1;
					game_shop_state_1 = 4;
					game_shop_state_2 = 0;
					game_shop_button_time = 0;
					game_shop_button_K = 0;
				} else {
					game_shop_button_K = 1;
					game_shop_button_time = 0;
					game_shop_state_k = 1;
				}
			} else if (setPointer_shop(x, y, game_shop_position[2][0],
					game_shop_position[2][1], _w, _h)) {
				// Confirming entry 2 closes the shop and hides the in-game menu. This cast
				// requires the current stage to be an InGame, or it throws ClassCastException.
				if (game_shop_state_k == 2) {

					DeviceUtils.inputBuffer = 8192;
					game_shop = false;
					((InGame) DeviceUtils.instance.currentGameStage).menuVisible = false;
				} else {
					game_shop_button_K = 1;
					game_shop_button_time = 0;
					game_shop_state_k = 2;
				}
			} else if (setPointer_shop(x, y, 0, 270, _iw, _ih)) {
				game_shop_state = 1;
				game_shop_state_1 = 4;
				game_shop_state_2 = 0;
				game_shop_button_time = 0;
				game_shop_button_K = 0;
			} else if (setPointer_shop(x, y, 430, 270, _iw, _ih)) {
				game_shop_state = 0;
				game_shop_button_time = 0;
				game_shop_state_k = 0;
				game_shop = false;
			}
			break;
		case 1:
			switch (game_shop_state_k) {
			case 0:
				if (setPointer_shop(x, y, game_shop_position[3][0],
						game_shop_position[3][1], _w, _h)) {
					// Every purchase checks Main.isreadyOK first. Without it, only a tip text is
					// shown and smsID is left unchanged.
					if (game_shop_state_1 == 0) {
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 2;
							MeteoroidActivity.instance.checkFeeB();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
					} else {
						game_shop_state_1 = 0;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						// game_shop_a and game_shop_b are cleared on every selection change, so
						// per-item state never carries over to another item.
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[4][0],
						game_shop_position[4][1], _w, _h)) {
					if (game_shop_state_1 == 1) {
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 3;
							MeteoroidActivity.instance.checkFeeC();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
					} else {
						game_shop_state_1 = 1;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[5][0],
						game_shop_position[5][1], _w, _h)) {
					if (game_shop_state_1 == 2) {
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 4;
							MeteoroidActivity.instance.checkFeeD();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
					} else {
						game_shop_state_1 = 2;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[6][0],
						game_shop_position[6][1], _w, _h)) {
					if (game_shop_state_1 == 3) {
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 5;
							MeteoroidActivity.instance.checkFeeE();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
					} else {
						game_shop_state_1 = 3;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[14][0],
						game_shop_position[14][1], _w, _h)) {
					// Item 4 is the preset selection on entry. It only acts while
					// DeviceUtils.player_80_k is not 1.
					if (game_shop_state_1 == 4) {
						if (DeviceUtils.player_80_k != 1) {
							if (Main.isreadyOK) {
								DeviceUtils.smsID = 1;
								MeteoroidActivity.instance.checkFeeE();
							} else
								MeteoroidActivity.instance
										.showTipText("计费信息初始化未完成，无法使用该功能！");
						}
					} else {
						game_shop_state_1 = 4;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, 0, 270, _iw, _ih)) {
					
					// This confirms the selected item. State 4 falls to default, so the corner
					// button does nothing there.
					switch (game_shop_state_1) {
					case 0:
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 2;
							MeteoroidActivity.instance.checkFeeB();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
						break;
					case 1:
							if (Main.isreadyOK) {
								DeviceUtils.smsID = 3;
								MeteoroidActivity.instance.checkFeeC();
							} else
								MeteoroidActivity.instance
										.showTipText("计费信息初始化未完成，无法使用该功能！");
							break;
						
					case 2:
						if (Main.isreadyOK) {
						DeviceUtils.smsID = 4;
						MeteoroidActivity.instance.checkFeeD();
					} else
						MeteoroidActivity.instance
								.showTipText("计费信息初始化未完成，无法使用该功能！");
						break;
						
					case 3:
						if (Main.isreadyOK) {
						DeviceUtils.smsID = 5;
						MeteoroidActivity.instance.checkFeeE();
					} else
						MeteoroidActivity.instance
								.showTipText("计费信息初始化未完成，无法使用该功能！");
						break;

					default:
						break;
					}
				} else if (setPointer_shop(x, y, 430, 270, _iw, _ih)) {
					
					// When game_shopK is set, the right corner button closes the whole shop.
					// Otherwise it only returns to the top level, keeping game_shop_state_k so the
					// same entry stays selected.
					if (game_shopK) {
						game_shopK = false;
						game_shop = false;
						game_shop_state = 0;
						game_shop_state_k = 0;
					} else {
						game_shop_state_1 = 0;
						game_shop_button_time = 0;
						game_shop_state = 0;
						game_shop_button_K = 0;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				}
				break;
			// Sub-page 1 hands both confirming taps and the left corner button to is_okshop2 with
			// the raw touch point.
			case 1:
				if (setPointer_shop(x, y, game_shop_position[7][0],
						game_shop_position[7][1], _w, _h)) {
					if (game_shop_state_2 == 0) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 0;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[8][0],
						game_shop_position[8][1], _w, _h)) {
					if (game_shop_state_2 == 1) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 1;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[9][0],
						game_shop_position[9][1], _w, _h)) {
					if (game_shop_state_2 == 2) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 2;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[10][0],
						game_shop_position[10][1], _w, _h)) {
					if (game_shop_state_2 == 3) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 3;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[11][0],
						game_shop_position[11][1], _w, _h)) {
					if (game_shop_state_2 == 4) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 4;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[12][0],
						game_shop_position[12][1], _w, _h)) {
					if (game_shop_state_2 == 5) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 5;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[13][0],
						game_shop_position[13][1], _w, _h)) {
					if (game_shop_state_2 == 6) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 6;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, 0, 270, _iw, _ih)) {
					is_okshop2(x, y);
				} else if (setPointer_shop(x, y, 430, 270, _iw, _ih)) {
					game_shop_state_1 = 0;
					game_shop_button_time = 0;
					game_shop_state = 0;
					game_shop_button_K = 0;
					game_shop_a = 0;
					game_shop_b = 0;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Paints one frame of the shop on the 480x320 screen; x 240 is the horizontal centre.
	 * game_shop_a selects a timed result tip, and while it is not 0 the item descriptions from sh
	 * are hidden.
	 */
	public static void draw_game_shop(Graphics g) {

		g.drawImage(shop_bj, 0, 0, 0);
		switch (game_shop_state) {
		case 0:
			// 显示戒指的3个选项
			g.drawImage(shop_bj_name[2], 240, 0, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(game_shop_button_1[0][0], game_shop_position[0][0],
					game_shop_position[0][1], 0);
			g.drawImage(game_shop_button_1[1][0], game_shop_position[1][0],
					game_shop_position[1][1], 0);
			g.drawImage(game_shop_button_1[2][0], game_shop_position[2][0],
					game_shop_position[2][1], 0);
			g.drawImage(game_shop_button_1[game_shop_state_k][1],
					game_shop_position[game_shop_state_k][0],
					game_shop_position[game_shop_state_k][1], 0);

			switch (game_shop_state_k) {
			case 0:
				// 显示金币戒
				g.drawImage(shop_name[2], 240, 220, Graphics.TOP
						| Graphics.HCENTER);
				if (game_shop_a == 0) {
					g.drawImage(sh[3], 240, 270, Graphics.TOP
							| Graphics.HCENTER);
				}
				break;
			case 1:
				// 显示灵魂戒
				g.drawImage(shop_name[4], 240, 220, Graphics.TOP
						| Graphics.HCENTER);
				if (game_shop_a == 0) {
					g.drawImage(sh[5], 240, 270, Graphics.TOP
							| Graphics.HCENTER);
				}
				break;
			case 2://吞噬戒
				g.drawImage(shop_name[5], 240, 220, Graphics.TOP
						| Graphics.HCENTER);
				if (game_shop_a == 0) {
					g.drawImage(sh[6], 240, 270, Graphics.TOP
							| Graphics.HCENTER);
				}
				break;

			default:
				break;
			}

			// The press animation advances the frame before drawing, so frames 1 to 3 of the row
			// are shown, one per paint, and then the flag and counter reset to idle.
			if (game_shop_button_K == 1) {
				game_shop_button_time++;
				g
						.drawImage(
								game_shop_button_1[game_shop_state_k][game_shop_button_time],
								game_shop_position[game_shop_state_k][0],
								game_shop_position[game_shop_state_k][1],
								0);
				if (game_shop_button_time >= 3) {
					game_shop_button_time = 0;
					game_shop_button_K = 0;
				}
			}

			break;
		case 1:
			switch (game_shop_state_k) {
			case 0:
				// 显示金币戒 后5个购买选项
				g.drawImage(shop_bj_name[0], 240, 0, Graphics.TOP
						| Graphics.HCENTER);
				g.drawImage(game_shop_button_2[0][0], game_shop_position[3][0],
						game_shop_position[3][1], 0);
				g.drawImage(game_shop_button_2[1][0], game_shop_position[4][0],
						game_shop_position[4][1], 0);
				g.drawImage(game_shop_button_2[2][0], game_shop_position[5][0],
						game_shop_position[5][1], 0);
				g.drawImage(game_shop_button_2[3][0], game_shop_position[6][0],
						game_shop_position[6][1], 0);
				g.drawImage(game_shop_button_2[4][0],
						game_shop_position[14][0], game_shop_position[14][1],
						0);

				// Item 4 cannot use index state_1 + 3, because 7 is the first soul ring slot, so
				// it takes position 14 instead.
				if (game_shop_state_1 == 4) {
					g.drawImage(game_shop_button_2[game_shop_state_1][1],
							game_shop_position[14][0],
							game_shop_position[14][1], 0);
				} else {
					g.drawImage(game_shop_button_2[game_shop_state_1][1],
							game_shop_position[game_shop_state_1 + 3][0],
							game_shop_position[game_shop_state_1 + 3][1],
							0);
				}

				if (game_shop_button_K == 1) {
					game_shop_button_time++;
					System.out.println("game_shop_state_1 === "
							+ game_shop_state_1);
					System.out.println("game_shop_button_time === "
							+ game_shop_button_time);
					// Any exception while drawing the press frame ends the animation at once
					// instead of carrying the counter into the next paint.
					try {
						if (game_shop_state_1 == 4) {
							g
									.drawImage(
											game_shop_button_2[game_shop_state_1][game_shop_button_time],
											game_shop_position[14][0],
											game_shop_position[14][1],
											0);
						} else {
							g
									.drawImage(
											game_shop_button_2[game_shop_state_1][game_shop_button_time],
											game_shop_position[game_shop_state_1 + 3][0],
											game_shop_position[game_shop_state_1 + 3][1],
											0);
						}
					} catch (Exception e) {
						game_shop_button_time = 0;
						game_shop_button_K = 0;
					}

					if (game_shop_button_time >= 3) {
						game_shop_button_time = 0;
						game_shop_button_K = 0;
					}
				}

				switch (game_shop_state_1) {
				case 0:
					g.drawImage(shop_name[0], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[1], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 1:
					g.drawImage(shop_name[6], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[7], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 2:
					g.drawImage(shop_name[1], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[2], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 3:
					g.drawImage(shop_name[8], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[9], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 4:
					g.drawImage(shop_name[14], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[14], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;

				default:
					break;
				}

				break;
			case 1:
				// 显示灵魂戒 后7个购买选项
				g.drawImage(shop_bj_name[1], 240, 0, Graphics.TOP
						| Graphics.HCENTER);
				g.drawImage(game_shop_button_3[0][0], game_shop_position[7][0],
						game_shop_position[7][1], 0);
				g.drawImage(game_shop_button_3[1][0], game_shop_position[8][0],
						game_shop_position[8][1], 0);
				g.drawImage(game_shop_button_3[2][0], game_shop_position[9][0],
						game_shop_position[9][1], 0);
				g.drawImage(game_shop_button_3[3][0],
						game_shop_position[10][0], game_shop_position[10][1],
						0);
				g.drawImage(game_shop_button_3[4][0],
						game_shop_position[11][0], game_shop_position[11][1],
						0);
				g.drawImage(game_shop_button_3[5][0],
						game_shop_position[12][0], game_shop_position[12][1],
						0);
				g.drawImage(game_shop_button_3[6][0],
						game_shop_position[13][0], game_shop_position[13][1],
						0);
				g
						.drawImage(
								game_shop_button_3[game_shop_state_2][1],
								game_shop_position[game_shop_state_2 + 7][0],
								game_shop_position[game_shop_state_2 + 7][1],
								0);
				if (game_shop_button_K == 1) {
					game_shop_button_time++;
					g
							.drawImage(
									game_shop_button_3[game_shop_state_2][game_shop_button_time],
									game_shop_position[game_shop_state_2 + 7][0],
									game_shop_position[game_shop_state_2 + 7][1],
									0);
					if (game_shop_button_time >= 3) {
						game_shop_button_time = 0;
						game_shop_button_K = 0;
					}
				}
				// Some soul ring items replace their description with a tip once their condition
				// is met: a multiplier of 2, regain_HM_k set, jjpower at 10 or more, or a non-zero
				// game_storage_k.
				switch (game_shop_state_2) {
				case 0:
					// 显示灵魂戒 第1个购买选项
					g.drawImage(shop_name[7], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						if (EXP_Multiple != 2) {
							g.drawImage(sh[8], 240, 260, Graphics.TOP
									| Graphics.HCENTER);
						} else {
							g.drawImage(game_shop_tip[1], 0, 250, 0);
						}
					}
					break;
				case 1:
					// 显示灵魂戒 第2个购买选项
					g.drawImage(shop_name[3], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[4], 240, 260, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 2:
					// 显示灵魂戒 第3个购买选项
					g.drawImage(shop_name[9], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[0], 240, 260, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 3:
					// 显示灵魂戒 第5个购买选项
					g.drawImage(shop_name[13], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						if (regain_HM_k == false) {
							g.drawImage(sh[13], 240, 260, Graphics.TOP
									| Graphics.HCENTER);
						} else {
							g.drawImage(game_shop_tip[1], 0, 250, 0);
						}
					}
					break;
				case 4:
					// 显示灵魂戒 第7个购买选项
					g.drawImage(shop_name[10], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						if (jjpower < 10) {
							g.drawImage(sh[10], 240, 260, Graphics.TOP
									| Graphics.HCENTER);
						} else {
							g.drawImage(game_shop_tip[2], 0, 250, 0);
						}
					}
					break;
				case 5:
					// 显示灵魂戒 第6个购买选项
					g.drawImage(shop_name[12], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[12], 240, 260, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 6:
					// 显示灵魂戒 第4个购买选项
					g.drawImage(shop_name[11], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						if (game_storage_k == 0) {
							g.drawImage(sh[11], 240, 260, Graphics.TOP
									| Graphics.HCENTER);
						} else {
							g.drawImage(game_shop_tip[1], 0, 250, 0);
						}
					}
					break;

				default:
					break;
				}

				break;

			default:
				break;
			}

			break;
		}
		
		// Each non-zero result code shows its tip for 30 paints and then falls back to 0, which
		// brings the item description back.
		if (game_shop_a == 1) {
			// 购买完成
			g.drawImage(game_shop_tip[0], 240, 260, Graphics.TOP
					| Graphics.HCENTER);
			game_shop_b++;
			if (game_shop_b >= 30) {
				game_shop_a = 0;
				game_shop_b = 0;
			}
		} else if (game_shop_a == 2) {
			g.drawImage(game_shop_tip[1], 0, 250, 0);
			game_shop_b++;
			if (game_shop_b >= 30) {
				game_shop_a = 0;
				game_shop_b = 0;
			}
		} else if (game_shop_a == 3) {
			g.drawImage(game_shop_tip[3], 0, 250, 0);
			game_shop_b++;
			if (game_shop_b >= 30) {
				game_shop_a = 0;
				game_shop_b = 0;
			}
		} else if (game_shop_a == 4) {
			g.drawImage(game_shop_tip[2], 0, 250, 0);
			game_shop_b++;
			if (game_shop_b >= 30) {
				game_shop_a = 0;
				game_shop_b = 0;
			}

		}
		g.drawImage(fanhuix, 480 - fanhuix.getWidth(), 320
				- fanhuix.getHeight(), 0);
		g.drawImage(quedingx, 0, 320 - quedingx.getHeight(), 0);
		g.drawImage(new_hun, 5, 5, 0);
		g.setColor(0xffe509);
		// The soul count text sits beside the icon. For example, an icon 30 high and a font 16
		// high give y = (30 + 5 - 16) / 2 = 9.
		g.drawString("" + game_sim_soul, new_hun.getWidth() + 10,
				(new_hun.getHeight() + 5 - smallFont.getHeight()) / 2,
				0);
		if (deviceScreen.currentGameStage.mode != 2) {
			try {
				// The icons are loaded once, on first use. A load failure is swallowed, so the
				// array may be left partly filled.
				if (DeviceUtils.dlbtb == null) {
					DeviceUtils.dlbtb = new Image[3];
					for (int i = 0; i < DeviceUtils.dlbtb.length; i++) {
						DeviceUtils.dlbtb[i] = Image.createImage("/dlbtb"
								+ i + ".png");
					}
				}
			} catch (Exception e) {
			}
			// indlb1 advances every second paint, and % 4 plays frames 0, 1, 2, 1 back and forth.
			// Nothing is drawn until the first advance.
			DeviceUtils.indlb++;
			if (DeviceUtils.indlb % 2 == 0) {
				DeviceUtils.indlb1++;
			}
			if (DeviceUtils.indlb1 != 0) {
				switch (DeviceUtils.indlb1 % 4) {
				case 0:
					// Every frame is placed using the width of frame 0, so the icon keeps the same
					// x position whichever frame is shown.
					g.drawImage(DeviceUtils.dlbtb[0], 475
							- DeviceUtils.dlbtb[0].getWidth(), 5,
							0);
					break;
				case 1:
					g.drawImage(DeviceUtils.dlbtb[1], 475
							- DeviceUtils.dlbtb[0].getWidth(), 5,
							0);
					break;
				case 2:
					g.drawImage(DeviceUtils.dlbtb[2], 475
							- DeviceUtils.dlbtb[0].getWidth(), 5,
							0);
					break;
				case 3:
					g.drawImage(DeviceUtils.dlbtb[1], 475
							- DeviceUtils.dlbtb[0].getWidth(), 5,
							0);
					break;
				}
			}
		}
	}
	
	public void draw_fangxiang(Graphics g) {
		draw_xnkey(g);
	}
	
	public void draw_xunijp_stage(Graphics g) {
		switch (menuIndex) {
		case 0:
			g.drawImage(fanhuix, 310, 230, 0);
			break;
		case 1:
			// The confirm and back buttons are hidden while is_upgrade is set.
			if (!is_upgrade) {
				g.drawImage(quedingx, 135, 230, 0);
				g.drawImage(fanhuix, 310, 230, 0);
			}
			break;
		case 2:
			g.drawImage(fanhuix, 310, 230, 0);
			g.drawImage(quedingx, 135, 230, 0);
			// 装备
			break;
		case 3:
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			// 卸下
			break;
		case 4:
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			// 显示道具信息
			break;
		case 5:
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			// 移动装备
			break;
		
			

		case 10:
			// 丢弃
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			break;
		case 15:
			// 出售
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			break;
		case 22:// 方向键说明

			draw_fangxiang(g);
			g.drawImage(fanhuix, 480 - fanhuix.getWidth(), 320
					- fanhuix.getHeight(), 0);
			break;
		case 33:
			// 换牌
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads the key images. Only 9 pad images and 8 skill images are loaded, so the last slot of
	 * each array stays null. If a file fails to load, the catch leaves every later entry null too.
	 */
	public static void Initkey() {
		try {
			imgkey_xini = null;
			imgkey_xini = new Image[10];
			for (int i = 0; i < 9; i++) {
				imgkey_xini[i] = Image.createImage("/key/key_" + i
						+ ".png");
			}
			imgkey_jn = null;
			imgkey_jn = new Image[9];
			for (int i = 0; i < 8; i++) {
				imgkey_jn[i] = Image.createImage("/key/key_jn_" + i
						+ ".png");
			}
			imgkey_s = null;
			imgkey_s = new Image[2];
			for (int i = 0; i < 2; i++) {
				imgkey_s[i] = Image.createImage("/key/s" + i
						+ ".png");
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Image 0 is the base direction pad. When key_id is above 0, that image is drawn over it, so
	 * key_id must index a loaded image, 1 to 8.
	 */
	public static void draw_xnkey(Graphics g) {
		g.setClip(0, 0, 480, 320);
		g.drawImage(imgkey_xini[0], 14, 320 - imgkey_xini[0].getHeight() - 18,
				0);
		if (key_id > 0) {
			g.drawImage(imgkey_xini[key_id], 14, 320
					- imgkey_xini[key_id].getHeight() - 18, 0);
		}
		g.setClipOver();
	}
	public void drawRString(Graphics g, String info, int x, int y, int c1,
			int c2, int anchor) {// c1字体 c2描边颜色
		// The outline is drawn first at the eight neighbouring offsets in c2, and then the text in
		// c1 goes on top. Reversing this order would cover the text with its outline.
		g.setColor(c2);
		g.drawString(info, x, y, anchor);
		g.drawString(info, x + 1, y + 1, anchor);
		g.drawString(info, x - 1, y - 1, anchor);
		g.drawString(info, x + 1, y - 1, anchor);
		g.drawString(info, x - 1, y + 1, anchor);
		g.drawString(info, x, y - 1, anchor);
		g.drawString(info, x, y + 1, anchor);
		g.drawString(info, x - 1, y, anchor);
		g.drawString(info, x + 1, y, anchor);
		g.setColor(c1);
		g.drawString(info, x, y, anchor);
	}
	/**
	 * Paints the money line, the bag and, while is_buy is set, the buy or sell dialog. The
	 * is_close flag chooses the closing animation over the opening one.
	 */
	protected void paintShopItems(Graphics g, Vector v) {
		int monX = 27;
		int monY = 65;
		int tempWidth = 0;
		String strMoney;
		g.setColor(0xffffff);
		DeviceImage.sprites[64][5].drawImage(g, monX, monY);
		// 显示拥有银票
		strMoney = "" + Agent.money;
		// 显示拥有的银票数量
		DeviceImage.drawImageNum(g, DeviceImage.sprites[62], strMoney,
				DeviceImage.sprites[64][5].width + monX + 3, 67,
				DeviceImage.sprites[62][0].width);
		monY = 85;
		boolean isAmount = false;
		// Quantities are shown in the bag only when selling.
		if (is_sold) {
			isAmount = true;
		}
		// 显示背包
		paintBag(g, monX, monY, v, 3, gearMaxLine, gearLineNum, isAmount, false,
				gearIndex);
		// 显示说明框
		int h = 160;
		tempWidth = (DeviceImage.sprites[54][1].width);
		if (is_buy) {
			if (is_close) {
				if (is_sold) {
					if (buy_state == 1) {
						buy_noKey = drawCloseKuang2(g, tempWidth, h, 12,
								OObject.get(48), true, smallFont, 17);
					} else if (buy_state == 0) {
						buy_noKey = drawCloseKuang2(g, tempWidth, h, 12,
								OObject.get(49), true, smallFont, 17);
					} else if (buy_state == 2) {
						buy_noKey = drawCloseKuang2(g, tempWidth, h, 12,
								OObject.get(46), true, smallFont, 17);
					}
				} else {
					// Only buy_state 0, 1 and 2 pick a message. Any other value passes a null
					// string to the dialog.
					String str = null;
					if (buy_state == 1) {
						str = OObject.get(51);
					} else if (buy_state == 0) {
						str = OObject.get(52);
					} else if (buy_state == 2) {
						str = OObject.get(50);
					}
					buy_noKey = drawCloseKuang2(g, tempWidth, h, 12, str, true,
							smallFont, 17);
				}
				// Once the closing dialog reports true, every buy field is reset, so the next
				// purchase starts from the opening animation with buy_state 0.
				if (buy_noKey) {
					is_numBuy = false;
					kuanAdd = 0;
					kuanTemp = 1;
					yd_x =0;
					yd_y = 0;
					is_buy = false;
					is_close = false;
					buy_state = 0;
				}
			} else {
				if (is_sold) {
					if (buy_state == 1) {
						buy_noKey = drawOpenKuang3(g, tempWidth, h, 12,
								OObject.get(48), true, smallFont, 17);
					} else if (buy_state == 0) {
						buy_noKey = drawOpenKuang2(g, tempWidth, h, 12,
								OObject
										.get(49), true, true, smallFont, 17);
					} else if (buy_state == 2) {
						buy_noKey = drawOpenKuang2(g, tempWidth, h, 12,
								OObject.get(46), true, true, smallFont, 17);
					}
				} else {
					String str = null;
					if (buy_state == 1) {
						// Only buying with buy_state 1 sets is_numBuy and uses the drawOpenKuang3
						// dialog. Other states use drawOpenKuang2.
						is_numBuy = true;
						str = OObject.get(51);
					} else if (buy_state == 0) {
						str = OObject.get(52);
					} else if (buy_state == 2) {
						str = OObject.get(50);
					}
					if (buy_state == 1) {
						buy_noKey = drawOpenKuang3(g, tempWidth, h, 12, str,
								true, smallFont, 17);
					} else {
						buy_noKey = drawOpenKuang2(g, tempWidth, h, 12, str,
								true, true, smallFont, 17);
					}
				}
			}
			g.setColor(0xffffff);
		}
	}


	protected void paintShopBuyItems(Graphics g) {
		
		int monY = 50;

		g.setColor(-1);
		int curX2 = DeviceImage.sprites[54][0].width;

		int w3 = DeviceImage.sprites[51][0].width;
		int tempW3 = 160;
		int tempY3 = 155;
		int tempH3 = 72;
		String tempStr2;
		DeviceImage img;
		img = DeviceImage.sprites[64][5];
		tempStr2 = ""+ Agent.money;
		// Centres the money icon across twice the sprite width; width 120 and icon 20 give
		// (240-20)>>1 = 110.
		int monX = (DeviceImage.sprites[54][1].width*2-img.width) >>1;
		img.drawImage(g, monX,
				monY);
		g.drawString(tempStr2, img.width+2 + monX, monY - 2, 0x14);
		
		//显示拥有的物品
		int i = DeviceImage.sprites[54][0].width - 8 - 40 - 10;
		int tempy = 73;
		int tempx  ;
		DeviceImage[] img2 = DeviceImage.sprites[23];
		for (int i1 = 0; i1 < 3; i1++) {
			if(i1 != 0)
			tempy += 28;
			tempx = DeviceImage.sprites[54][1].width - 8 - 40 - 10 ;
			for (int j = 0; j < 5; j++) {
				if(j != 0)
				tempx += 24;
				// Slot index is row-major over a 5-column grid, with shanMove as the number of
				// rows scrolled off the top; the highlight follows gearIndex under the same
				// numbering.
				drawFk(g, tempx, tempy,gearIndex == (shanMove + i1) * 5 + j);
				if(is_sold){
					if((shanMove + i1) * 5 + j  < Agent.items.size())
					{
						GoodsApi gd=(GoodsApi)Agent.items.elementAt((shanMove + i1) * 5 + j);
						DeviceImage.sprites[23][gd.imgID].drawImage(g, tempx, tempy);
						String str=""+(int)gd.amount;
						
						DeviceImage.drawBitmapString(g, str, tempx-5*str.length()+DeviceImage.sprites[23][gd.imgID].width, tempy-5+DeviceImage.sprites[23][gd.imgID].height, str.length());
					}else if((shanMove+i1)*5+j - Agent.items.size()< Agent.gear.size()){
						GoodsApi gd=(GoodsApi)Agent.gear.elementAt((shanMove + i1) * 5 + j-Agent.items.size());
						DeviceImage.sprites[23][gd.imgID].drawImage(g, tempx, tempy);
						String str=""+(int)gd.amount;
						DeviceImage.drawBitmapString(g, str, tempx-5*str.length()+DeviceImage.sprites[23][gd.imgID].width, tempy-5+DeviceImage.sprites[23][gd.imgID].height, str.length());
					}
				}else{
					if(is_good){
						if((shanMove + i1) * 5 + j < goods.length){
						if(goods[(shanMove + i1) * 5 + j]!=null)
							img2[goods[(shanMove + i1) * 5 + j].imgID].drawImage(g, tempx, tempy);
						}
					}else{
						if((shanMove + i1) * 5 + j < gearShop.length){
						if(gearShop[(shanMove + i1) * 5 + j]!=null)
							img2[gearShop[(shanMove + i1) * 5 + j].imgID].drawImage(g, tempx, tempy);
						}
					}
				}
			}
		}
		
		// Draws the empty description frame first; a selected slot redraws it below with text.
		paintBigBorder3(g, null, DeviceImage.sprites[51], curX2*2-tempW3>>1, tempY3, tempW3, tempH3, w3>>1, LINE,curX2*2);
		if(is_sold){
			int temp=Agent.items.size();
			if(gearIndex >=0 && gearIndex < temp){
				GoodsApi gd=(GoodsApi)Agent.items.elementAt(gearIndex);
				String tempStr =gd.name + "|"
				+gd.getIntro();
				gd.strSZ= FromQY.parseTxt(tempStr, 150,
				DeviceUtils.smallFont, '|');
				int w=DeviceImage.sprites[51][0].width;
				paintBigBorder3(g, gd.strSZ, DeviceImage.sprites[51], curX2*2-tempW3>>1, tempY3, tempW3, tempH3, w>>1, LINE,curX2*2);
			}else if(gearIndex >=0 && gearIndex - temp < Agent.gear.size()){
				GoodsApi gd=(GoodsApi)Agent.gear.elementAt(gearIndex - temp);
				String tempStr =gd.name + "|"
				+gd.getIntro();
				gd.strSZ= FromQY.parseTxt(tempStr, 150,
				DeviceUtils.smallFont, '|');
				int w=DeviceImage.sprites[51][0].width;
				paintBigBorder3(g, gd.strSZ, DeviceImage.sprites[51], curX2*2-tempW3>>1, tempY3, tempW3, tempH3, w>>1, LINE,curX2*2);
			}
		}else if(is_good){
			if(gearIndex >=0 && gearIndex < goods.length && goods[gearIndex]!=null){
				GoodsApi gd=goods[gearIndex];
				String tempStr = gd.name + "|"
				+gd.getIntro();
				gd.strSZ= FromQY.parseTxt(tempStr, 150,
				DeviceUtils.smallFont, '|');
				int w=DeviceImage.sprites[51][0].width;
				paintBigBorder3(g, gd.strSZ, DeviceImage.sprites[51], curX2*2-tempW3>>1, tempY3, tempW3, tempH3, w>>1, LINE,curX2*2);
			}
		}else if(gearIndex >=0 && gearIndex < gearShop.length && gearShop[gearIndex]!=null){
			GoodsApi gd=gearShop[gearIndex];
			String tempStr =gd.name + "|"
			+gd.getIntro();
			gd.strSZ= FromQY.parseTxt(tempStr, 150,
			DeviceUtils.smallFont, '|');
			int w=DeviceImage.sprites[51][0].width;
			paintBigBorder3(g, gd.strSZ, DeviceImage.sprites[51], curX2*2-tempW3>>1, tempY3, tempW3, tempH3, w>>1, LINE,curX2*2);
		}
		
		tempx = DeviceImage.sprites[54][1].width - 8 - 40 - 10+114;
		tempy = 157-12;
		addSe++;
		
		// scroll arrows blink: hidden on every tenth frame
		if(addSe%10 != 0){
			if(is_sold){
				// Down arrow shows while the slot count divided by 5 is at least shanMove + 3;
				// with 16 slots, 16/5 = 3, so it shows only at shanMove 0.
				if((Agent.items.size()+Agent.gear.size()) / 5 >= shanMove + 3){
					DeviceImage.sprites[57][3].drawImage(g, tempx+8, tempy);
				}
				if(shanMove>0){
					// Up arrow sits 76 pixels above the down arrow.
					tempy -= 76;
					DeviceImage.sprites[57][2].drawImage(g, tempx+8, tempy);
				}
			}else{
				if(goods.length / 5 >= shanMove + 3){
					DeviceImage.sprites[57][3].drawImage(g, tempx+8, tempy);
				}
				if(shanMove>0){
					tempy -= 76;
					DeviceImage.sprites[57][2].drawImage(g, tempx+8, tempy);
				}
			}
		}
		
		int y=92;
		//是否购买选择框
		 int tempWidth=DeviceImage.sprites[54][1].width;
		 int heroY=92;
		if(is_buy){
			if(is_close){//关闭
				if(is_sold){
					if(buy_state==1){
						buy_noKey= drawCloseKuang2(g, tempWidth, y, 12, OObject.get(48), true,  smallFont,17);
					}else if(buy_state==0){
						buy_noKey= drawCloseKuang2(g, tempWidth, y, 12, OObject.get(49), true,  smallFont,17);
					}else if(buy_state==2){
						buy_noKey= drawCloseKuang2(g, tempWidth, y, 12, OObject.get(46), true,  smallFont,17);
					}
				}else{
					String str=null;
					if(buy_state==1){
						str= OObject.get(51);
					}else if(buy_state==0){
						str= OObject.get(52);
					}else if(buy_state==2){
						str= OObject.get(50);
					}
					buy_noKey= drawCloseKuang2(g, tempWidth, y, 12, str, true,  smallFont,17);
				}
				// Once the close animation reports done, dialog state is reset so the next box
				// opens from its first frame.
				if (buy_noKey) {
					is_numBuy=false;
					kuanAdd=0;
					kuanTemp=1;
					yd_x=0;
					yd_y=0;
					is_buy=false;
					is_close=false;
					buy_state=0;
				}
					
			}else{// 打开
				if(is_sold){
					if(buy_state==1){
						buy_noKey= drawOpenKuang3(g, tempWidth, heroY, 12, OObject.get(48), true,
								 smallFont,17);
					}else if(buy_state==0){
						buy_noKey= drawOpenKuang2(g, tempWidth, heroY, 12, OObject.get(49), true, true,
								 smallFont,17);
					}else if(buy_state==2){
						buy_noKey= drawOpenKuang2(g, tempWidth, heroY, 12, OObject.get(46), true, true,
								 smallFont,17);
					}
				}else{
					String str=null;
					if(buy_state==1){
						// Only state 1 in buy mode sets is_numBuy and uses drawOpenKuang3; other
						// states use drawOpenKuang2.
						is_numBuy=true;
						str= OObject.get(51);
					}else if(buy_state==0){
						str= OObject.get(52);
					}else if(buy_state==2){
						str= OObject.get(50);
					}
					if(buy_state==1){
						buy_noKey= drawOpenKuang3(g, tempWidth, y, 12, str, true,
								 smallFont,17);
					}else{
						buy_noKey= drawOpenKuang2(g, tempWidth, y, 12, str, true, true,
								 smallFont,17);
					}
				}
			}
			g.setColor(-1);
		}

	}
	
	/**
	 *功能 载入部分商店资源
	 */
	public void loadShopImg(){
		// Only shopb is checked, so all four arrays are loaded together once and reused
		// afterwards.
		if(shopb==null){
			shopb=new DeviceImage[5];
			int i=0;
			for(;i<shopb.length;i++){
				shopb[i]=new DeviceImage("shopb_"+i+".png");
				}
			shop1=new DeviceImage[3];
			for(i=0;i<shop1.length;i++){
				shop1[i]=new DeviceImage("shop1_"+i+".png");
			}
			shop2=new DeviceImage[3];
			for(i=0;i<shop2.length;i++){
				shop2[i]=new DeviceImage("shop2_"+i+".png");
			}
			shop0=new DeviceImage[3];
			for(i=0;i<shop0.length;i++){
				shop0[i]=new DeviceImage("shop0_"+i+".png");
			}
		}
	}
	public void paintBg(Graphics g,DeviceImage bg,int y,int type){//type:1,横向拉伸，2，四角平铺,3,仅y坐标有效
		
		if(type==1){
			int x=(vWidth-(bg.width<<1))>>1;
			bg.drawImage(g, x, y);
			// The second half is a rotated copy placed right of the first, so one image covers
			// twice its width.
			bg.draw180Image(g, bg.width+x, y, 0);
		}else if(type==2){
			int x=(vWidth-(bg.width<<1))>>1;
			bg.drawImage(g, x, y);
			bg.drawImage(g, x+bg.width, y,0, 1);
			bg.drawImage(g, x, y+bg.height,0, 2);
			bg.draw180Image(g, bg.width+x, bg.height+y, 0);
		}else{
			bg.drawImage(g, 0, y);
		}
	}
	/**
	 * 真实的商店
	 * @param g
	 */
	protected void paintRealShop(Graphics g){
		int curY=0;
		paintBg(g, shopb[0], 0, 2);
		curY= 20;
		paintBg(g, shopb[1], curY, 1);
		shopb[3].drawImage(g, vWidth-shopb[3].width>>1, 25);
		int dw=10;
		// Centres three buttons with two gaps of dw; shift binds looser than minus, so with vWidth
		// 480 and width 100 this gives (480-330+10)>>1 = 80.
		int dx=vWidth-(shop0[0].width+dw)*3+dw>>1;
		int dy=99;
		for(int i=0;i<shop0.length;i++){
			if(menu_selButton==i){
			 shop1[i].drawImage(g, dx, dy);	
			}else{
			 shop0[i].drawImage(g, dx, dy);	
			}
			shop2[i].drawImage(g, (shop0[i].width-shop2[i].width>>1)+dx, shop0[i].height+dy+2);
			// A bought entry is greyed with a translucent rectangle and labelled.
			if(DeviceUtils.instance.sms_shop[i].isActive){
				Tools.drawAlphaRect(g, Tools.argb, dx, dy, shop0[i].width, shop0[i].height, false);
				g.setColor(0xffffff);
				g.drawString("已购买", (shop0[i].width>>1)+dx, (shop0[i].height>>1)+dy, 1|0x10);
			}
			dx+=shop0[i].width+dw;
		}
		curY =shop0[0].height+dy+30;
		paintBg(g, shopb[2], curY, 1);
		shopb[4].drawImagehorizontalCenter(g, curY-5);
		curY +=20;
		int tempW3 = 160;
		int tempH3 = 70;
		int h=DeviceImage.sprites[51][0].height;
		// strSend holds three strings per button, and the third of each group is the text shown
		// here.
		String[] strSZ= FromQY.parseTxt(strSend[menu_selButton*3+2], 150,
				DeviceUtils.smallFont, '|');
		paintBigBorder5(g,strSZ, DeviceImage.sprites[51], WIDTH-tempW3>>1, curY-5, tempW3, tempH3, h, 3);
		if(is_sale){
			if(is_in||is_use){
				if(is_close){//关闭
					buy_noKey= drawCloseKuang2(g, WIDTH>>1, 100, 12, shoptip, true,  smallFont,17);
					if (buy_noKey) {
						  {kuanAdd=0;kuanTemp=1;yd_x=0;yd_y=0;is_use=false;is_sale=false;is_in=false;is_close=false;}
							}
						
					}else{
							buy_noKey= drawOpenKuang2(g, WIDTH>>1, 100, 12, shoptip, true, true ,smallFont,17);
					}
			}
		}
	}
	public void drawSet(Graphics g){
		// Same background drawn at x 0 and 240 to cover a 480-pixel-wide screen.
		DeviceImage.sprites[44][0].drawImagek(g, 0, 0, 240, 320, 0,0, 0, 0);
		DeviceImage.sprites[44][0].drawImagek(g, 240, 0, 240, 320, 0,0, 0, 0);
		DeviceImage.sprites[184][0].drawImage(g, vWidth-DeviceImage.sprites[184][0].width>>1, 35);
		DeviceImage img=DeviceImage.sprites[45][0];
		DeviceImage img1=DeviceImage.sprites[47][0];
		DeviceImage img2=DeviceImage.sprites[49][0];
		int x=vWidth>>1,y=(vHeight>>1)+72;
		int _k=50;
		// The selected difficulty swaps in the next sprite index, 46, 48 or 50, in place of 45, 47
		// or 49.
		if (game_rank == 0) {
			img = DeviceImage.sprites[46][0];
		}
		img.drawImage(g, x - (img1.width >> 1) - img.width+10-_k, y - img.height);
		if (game_rank == 1) {
			img1 = DeviceImage.sprites[48][0];
		}
		img1.drawImage(g, x - (img1.width >> 1), y - img1.height);
		if (game_rank == 2) {
			img2 = DeviceImage.sprites[50][0];
		}
		img2.drawImage(g, x + (img1.width >> 1)+_k, y - img2.height);
	}
	public void drawStrokeString(Graphics g,String str,int x,int y,int colourOut,int colourIn,int arg){
		// Outline colour goes down first at four one-pixel offsets, so the fill drawn last stays
		// on top.
		g.setColor(colourOut);
		g.drawString(str, x + 1, y, arg);
		g.drawString(str, x - 1, y, arg);
		g.drawString(str, x, y + 1, arg);
		g.drawString(str, x, y - 1, arg);
		g.setColor(colourIn);
		g.drawString(str, x, y, arg);
	}
	private void drawSmallMap(Graphics g) {
		// Nothing is drawn while the map images or the level name are missing.
		if(mapImages ==null||guanName==null||mapImages[0]==null)return;
		int x=((vWidth-mapImages[0].width)>> 1);
		int y=((vHeight-mapImages[0].height)>> 1);
		
		g.drawImage(imgpalyer_map_m, 0, 0,0);
		mapImages[0].drawImage(g,x  , y);
		x=10;
		y=(vHeight-mapImages[1].height)>>1;
		mapImages[1].drawImage(g, x, y);
		char[] guanStr=guanName.toCharArray();
		g.setFont(smallFont);
		x+=(mapImages[1].width- smallFont.charWidth('字'))>>1;
		// Centres the column of characters vertically, one font height per character.
		y+=(mapImages[1].height-smallFont.getHeight()*guanStr.length)>>1;
		// level name drawn vertically, one character per line
		for(int i=0;i<guanStr.length;i++){
			drawSideString(g,0,-1, ""+guanStr[i], x, y, 0);
			y+=smallFont.getHeight();
		}
		int id;
		if (MENU_MODE_INGAME) {
			id=getLevelIndexById(selectedLevel + 1);
			// levelMapPos stores x,y pairs, so entry id sits at id*2 and id*2+1.
			if((id<<1)<MovingObject.levelMapPos.length){
				x=MovingObject.levelMapPos[id << 1]
				                           				- (mapImages[3].width >> 1);
				y=MovingObject.levelMapPos[(id << 1) + 1]
				                           				- (mapImages[3].height >> 1);
				// Positions are for a 240x320 layout centred on the screen; WIDTH 480 shifts x by
				// 120.
				mapImages[3].drawImage(g, ((WIDTH - 240 )>>1) + x, 
						((HEIGHT - 320) >>1) + y);
			}
				
		}
		id=getLevelIndexById(guanIndex);
		if((id << 1)<MovingObject.levelMapPos.length){
			 x=MovingObject.levelMapPos[id << 1]
			                        				- (mapImages[2].width >> 1);
			  y=MovingObject.levelMapPos[(id << 1) + 1]
			                        				- mapImages[2].height;			
			// marker bobs up and down between 0 and 5
			if (temp1<1) {
				temp += 2;
			} else {
				temp -= 2;
			}
			if (temp >= 5) {
				temp1 = 1;
			} else if (temp <=0) {
				temp1 = 0;
			}
			mapImages[2].drawImage(g,((WIDTH - 240 )>>1)+x, ((HEIGHT - 320) >>1) +y - temp);
		}
				if (neice&&!MENU_MODE_INGAME) {
					g.setColor(0xffffff);
					int h = HEIGHT >> 2;
					g.fillRect(0, (HEIGHT >> 1) - (h >> 1), WIDTH, h);
					g.setColor(0);
					g.drawString("按上下选择剧情ID" , WIDTH >> 1, (HEIGHT >> 1) -30, Graphics.HCENTER|Graphics.TOP);
					g.drawString("剧情ID:" + juqinId , WIDTH >> 1, HEIGHT >> 1, Graphics.HCENTER|Graphics.TOP);
				}
		kongzhi=true;
		if(is_name){
			{
				// Starting from here resets lives to 1, the load counter and statistics, then
				// replaces the current stage with a new GameStage.
				PLAYER_LIVES = 1;
				DeviceUtils.loadingCnt=0;
				String load=OObject.get(88)+"第一次加载耗时会比较长，请稍事休息，见谅！";
				DeviceUtils.smallJQSz=FromQY.parseTxt(load, WIDTH-20,
						smallFont, '\n');
							MovingObject.resetAllStatistics();
							deviceScreen.currentGameStage= new GameStage((byte)1);
			}			
		}
		
		// Back icon anchored to the bottom-right corner of a 480x320 screen.
		g.drawImage(fanhuix, 480-fanhuix.getWidth(), 320-fanhuix.getHeight(), 0);
	}


	private void drawCourse(Graphics g) {
		DeviceImage[] can_item = DeviceImage.sprites[123];
		DeviceImage[] can_item_k = DeviceImage.sprites[124];
		DeviceImage[] icon_cd = DeviceImage.sprites[125];
		int tempX = 35;
		int tempY = 100;

		can_item_k[0].drawImage(g, tempX, tempY);
		icon_cd[2].drawImage(g, tempX
				+ (can_item_k[0].width - icon_cd[0].width) / 2 + 2, tempY
				+ (can_item_k[0].height - icon_cd[0].height) / 2 - 6);

		tempX += can_item_k[0].width + 5;
		tempY -= (can_item[0].height - can_item_k[0].height) / 2;

		can_item[0].drawImage(g, tempX, tempY);
		// The second frame is right-aligned to x=445, with sprite 126[1] centred inside it.
		can_item[0].drawImage(g, 445 - can_item[0].width, tempY);
		DeviceImage.sprites[126][1].drawImage(g, 445 - can_item[0].width
				+ (can_item[0].width - DeviceImage.sprites[126][1].width) / 2,
				tempY + 3);

		tempX += (can_item[0].width - can_item_k[0].width) / 2;

		tempY -= can_item_k[0].height - 2;
		can_item_k[0].drawImage(g, tempX, tempY);
		icon_cd[0].drawImage(g, tempX
				+ (can_item_k[0].width - icon_cd[0].width) / 2, tempY
				+ (can_item_k[0].height - icon_cd[0].height) / 2 - 4);
		tempY = 100 - (can_item[0].height - can_item_k[0].height) / 2
				+ can_item[0].height + 1;
		can_item_k[0].drawImage(g, tempX, tempY);
		icon_cd[1].drawImage(g, tempX
				+ (can_item_k[0].width - icon_cd[0].width) / 2, tempY
				+ (can_item_k[0].height - icon_cd[0].height) / 2 - 4);

		tempY = 100;
		tempX = 35 + can_item[0].width
				+ can_item_k[0].width + 10;
		can_item_k[0].drawImage(g, tempX, tempY);
		icon_cd[3].drawImage(g, tempX
				+ (can_item_k[0].width - icon_cd[0].width) / 2 + 3, tempY
				+ (can_item_k[0].height - icon_cd[0].height) / 2 - 6);

	}

	// 更换武器的动画
	private void changeWeapon(int weapon) {
		switch (weapon) {
		case 8:
			ani_body.resList = DeviceImage.SGFX_PLAYER_SWORD;
			ani_body.initAniSprites(0);
			break;
		case 9:
			ani_body.resList = DeviceImage.SGFX_PLAYER_SWIP;
			ani_body.initAniSprites(3);
			ani_body.setAction(ani_body.stand, facing, true, true);
			break;
		case 10:
			ani_body.resList = DeviceImage.SGFX_PLAYER_CBOW;
			ani_body.initAniSprites(11);
			ani_body.setAction(ani_body.stand, facing, true, true);
			break;
		}
		// Every weapon ends in the stand pose with the current facing. Any value other than 8, 9
		// or 10 keeps the current resList.
		ani_body.setAction(ani_body.stand, facing, true, true);
	}

	public void getKey(int key) {
	}

	public boolean isNoKey() {
		return false;
	}

	private void paintStore_h(Graphics g) {
		int drawX = 60;
		for (int i = 0; i < 3; i++) {
			// Three 160x50 framed boxes, 60 px apart, centred in vWidth.
			paintBigBorder(g, DeviceImage.sprites[16 + 35],
					(vWidth - 160 >> 1) - 2, drawX + i * 60, 160, 50);
			g.setColor(12880491);
			if (menu_selButton == i) {
				g.setColor(0xffe847);
			}
			if (RMS_PLAYER[i]) {
				// x 240 with anchor 17 (HCENTER|TOP) centres the text on a 480-px-wide screen.
				g.drawString(RMS_SAVETIME[i], 240, (i) * 60 + drawX, 17);

				getGuanIndex(RMS_PLAYER_LEVEL_NUM[i]);

				String guan = getLevelNameById(RMS_PLAYER_LEVEL_NUM[i]);
				g.drawString(guan, 240,
						(i) * 60 + drawX + titleFont.getHeight(), 17);
			} else {
				g.drawString(OObject.get(84) + i, 240, (i) * 60 + 3 + drawX, 17);
			}
		}
	}

	private void paintStore_k(Graphics g) {
		int drawX = 60;
		for (int i = 0; i < 3; i++) {
			g.drawImage(new_cdk1, vWidth / 2, i * 60 + drawX, 17);
			g.setColor(12880491);
			g.setColor(0);
			if (menu_selButton == i) {
				g.setColor(0xffe847);
			}
			if (RMS_PLAYER[i]) {
				g.drawString(RMS_SAVETIME[i], 240, (i + 1) * 62 + 3, 17);
				getGuanIndex(RMS_PLAYER_LEVEL_NUM[i]);
				String guan = getLevelNameById(RMS_PLAYER_LEVEL_NUM[i]);
				g.drawString(guan, 240,
						(i + 1) * 62 + 3 + titleFont.getHeight(), 17);
			} else {
				g.drawString(OObject.get(84) + i, 240, (i + 1) * 62 + 3 + 3, 17);
			}
		}
	}

	// 画存档栏位
	private void paintStore(Graphics g) {
		int drawX = 40;
		for (int i = 0; i < 3; i++) {
			g.drawImage(new_cdk, vWidth / 2, i * 80 + drawX, 17);
			g.setColor(0);
			if (menu_selButton == i) {
				g.setColor(0xffe847);
			}
			if (RMS_PLAYER[i]) {
				g.drawString(RMS_SAVETIME[i], 240, i * 83 + 50, 17);
				getGuanIndex(RMS_PLAYER_LEVEL_NUM[i]);

				String guan = getLevelNameById(RMS_PLAYER_LEVEL_NUM[i]);
				g.drawString(guan, 240, i * 83 + 50 + titleFont.getHeight(),
						17);
				// lodk must already hold at least three entries; it records 1 for a slot holding a
				// save and 0 for an empty one.
				lodk[i] = 1;
			} else {
				lodk[i] = 0;
				g.drawString(OObject.get(84) + i, 240, i * 83 + 50 + 3, 17);
			}
		}
	}

	private void paintSystem(Graphics g) {
		System.out.println("menu_botton_k=" + menu_botton_k);

		int dy = 80;

		DeviceImage img = DeviceImage.sprites[74][0];

		g.setFont(titleFont);

		// In shop mode 1 with the third button selected, the is_cd image replaces the whole menu;
		// anchor 0 counts as TOP|LEFT.
		if (game_storage_shop_k == 1 && menu_botton_k == 2) {
			g.drawImage(is_cd, -4, 110, 0);
		} else {
			// Buttons firstIndex..5 come from sprites[71]. The highlight is drawn first so the
			// button sits on top, and it is hidden while isTab is set.
			for (int i = firstIndex; i <= 5; i++) {
				if (i == menu_botton_k
						&& (!isTab)) {
					img = DeviceImage.sprites[74][0];
					img.drawImage(g, 480 - img.width >> 1, dy - 6);
				}
				img = DeviceImage.sprites[71][0];
				DeviceImage.sprites[71][i].drawImage(g, 480 - img.width >> 1,
						dy);

				dy += DeviceImage.sprites[74][0].height;
			}
		}
	}

	public static void drawSideString(Graphics g, int color1, int color2,
			String str, int x, int y, int p) {
		// Four copies offset by one pixel in color1 form an outline. The text itself lands at
		// (x+1, y+1), one pixel right of and below the given point.
		g.setColor(color1);
		g.drawString(str, x + 1 - 1, y + 1, p);
		g.drawString(str, x + 1 + 1, y + 1, p);
		g.drawString(str, x + 1, y + 1 - 1, p);
		g.drawString(str, x + 1, y + 1 + 1, p);
		g.setColor(color2);
		g.drawString(str, x + 1, y + 1, p);
	}

	public static void drawSideString(Graphics g, int color, String str, int x,
			int y, int p) {
		// The outline defaults to black.
		drawSideString(g, 0, color, str, x, y, p);
	}

	public void drawStateValue(Graphics g, int color1, int color2, String l,
			String v, int dx, int x, int y, int p) {
		drawSideString(g, color1, l, x, y, p);
		drawSideString(g, color2, v, x + dx, y, p);
	}

	public void drawStateValue(Graphics g, DeviceImage img, String v, int dx,
			int x, int y) {
		img.drawImage(g, x, y);
		int dt = img.width + dx;
		// The number starts dx pixels after the icon and one pixel lower, drawn with the glyphs in
		// sprites[59].
		DeviceImage.drawImageNum(g, DeviceImage.sprites[59], v, x + dt, y + 1,
				DeviceImage.sprites[59][0].width);
	}

	public void drawBar(Graphics g, int x, int y, int s1, int s2, boolean b,
			int a, int b2, int centerType) {
		DeviceImage img = DeviceImage.sprites[s1][0];
		DeviceImage img1 = DeviceImage.sprites[s2][0];
		if (b) {
			DeviceImage imgjt = DeviceImage.sprites[43][1];
			imgjt.drawImage(g, x + 2 - imgjt.width, y - 3);
			imgjt = DeviceImage.sprites[43][0];
			imgjt.drawImage(g, x - 2 + img.width, y - 3);

		}
		img.drawImage(g, x, y);
		int hw = img1.width;
		// b2 must be nonzero or the division throws ArithmeticException; a*255 overflows int once
		// a passes about 8.4 million.
		int i = (a) * 255;
		int curLife = (i / b2);
		if (curLife < 0)
			curLife = 0;

		if (curLife > 255) {
			curLife = 255;
		}
		// The fill fraction is kept in 256ths and clamped to 0..255; adding 127 rounds to the
		// nearest pixel. For example, a=50 and b2=100 give 127, so a 100-px fill becomes
		// (12700+127)>>8 = 50 px.
		hw = (hw * curLife + 127) >> 8;
		g.setClip(x + 2, y + 2, hw, img.height);
		img1.drawImage(g, x + 2, y + 2);
		g.setClipOver();
		if (centerType > -1) {

			String tempStr2 = a + "/" + b2;
			DeviceImage sz = DeviceImage.sprites[59][0];

			int i2 = x + 2;
			// Type 1 centres the "a/b2" text over the fill and 8 right-aligns it; any other
			// non-negative type leaves it at x+2. The width assumes every glyph in sprites[59] is
			// as wide as glyph 0.
			switch (centerType) {
			case 1:
			
				i2 += (img1.width - sz.width * tempStr2.length()) >> 1;
				break;
			case 8:
				
				i2 += img1.width - sz.width * tempStr2.length();
				
				
				break;
			}
			 DeviceImage.drawImageNum(g, DeviceImage.sprites[59], tempStr2, i2,
			 y - sz.height, sz.width);
		}
	}

	public void drawBar(Graphics g, int x, int y, int s1, int s2, boolean b,
			int a, int b2) {
		drawBar(g, x, y, s1, s2, b, a, b2, -1);
	}

	// 画箭头
	public void drawJT(Graphics g, int jt_x1, int jt_x2, int jt_y,
			boolean is_left, boolean is_right) {
		DeviceImage leftimg = DeviceImage.sprites[57][1];
		DeviceImage rightimg = DeviceImage.sprites[57][0];
		int sd = 4;
		if (i_add < sd) {
			if (is_left)
				leftimg.drawImage(g, jt_x1, jt_y);
			if (is_right)
				rightimg.drawImage(g, jt_x2, jt_y);
		} else if (i_add < 2 * sd) {
			if (is_left)
				leftimg.drawImage(g, jt_x1 - 1, jt_y);
			if (is_right)
				rightimg.drawImage(g, jt_x2 + 1, jt_y);
		} else if (i_add < 3 * sd) {
			if (is_left)
				leftimg.drawImage(g, jt_x1 - 2, jt_y);
			if (is_right)
				rightimg.drawImage(g, jt_x2 + 2, jt_y);
		} else if (i_add < 4 * sd) {
			if (is_left)
				leftimg.drawImage(g, jt_x1 - 1, jt_y);
			if (is_right)
				rightimg.drawImage(g, jt_x2 + 1, jt_y);
			// Offsets run 0, 1, 2, 1 pixels outward, four frames each. Resetting to 0 before the
			// increment below makes the last phase one frame long, and later cycles start at 1, so
			// each loop is 12 frames.
			i_add = 0;
		}
		i_add++;
	}

	private void paintWeapons(Graphics g) {
		DeviceImage img = DeviceImage.sprites[58][0];
		int x = (480 - (img.width << 1) >> 1);
		int y = 65;
		img.drawImage(g, x, y);
		img = DeviceImage.sprites[58][1];
		img.drawImage(g, img.width + x, y);
		Equip weapon = Agent.myEquip[6];
		img = DeviceImage.sprites[69][0];

		img.drawImagehorizontalCenter(g, 74);
		y += img.height + 5;
		int dish = DeviceImage.sprites[64][7].height;
		int i = 240 - img.width;
		// rank is 1-based here; a rank of 0 indexes -1 and throws.
		DeviceImage.sprites[63][weapon.rank - 1].drawImagehorizontalCenter(g,
				y + 2);
		img = DeviceImage.sprites[55][0];
		x = 480 - img.width >> 1;
		y += 25;
		DeviceImage.drawImageNum(g, DeviceImage.sprites[59], "" + game_sim_soul, 160 + 10,
				68, DeviceImage.sprites[59][0].width);
		boolean jtShow = false;
		// The arrows around the soul bar appear only while weaponsState is 1.
		if (weaponsState == 1) {
			jtShow = true;
		}
		drawBar(g, x, y, 55, 56, jtShow, weapon.currentSoul,
				weapon.nextGradeNeedSoul, 8);
		y += img.height + 5;

		g.setFont(smallFont);
		drawStateValue(g, DeviceImage.sprites[64][7], "+" + (int) weapon.hp, 2, x, y);
		drawStateValue(g, DeviceImage.sprites[64][8], "+" + (int) weapon.mp, 2, x + 65, y);
		drawStateValue(g, DeviceImage.sprites[64][3], "+" + (int) weapon.attack, 2, x, y + dish);
		drawStateValue(g, DeviceImage.sprites[64][2], "+" + (int) weapon.def, 2, x + 65,y + dish);
		drawStateValue(g, DeviceImage.sprites[64][4], "+" + (int) weapon.crit, 2, x, y + (dish << 1));

		y = DeviceImage.sprites[58][0].height + 60+8;
		int tempW3 = DeviceImage.sprites[58][0].width << 1;
		int tempH3 = 60;
		String tempStr = weapon.name + "|" + weapon.getIntro();
		// The name and intro are re-wrapped every frame into weapon.strSZ. '|' is both the field
		// joiner and the separator handed to parseTxt.
		weapon.strSZ =
				FromQY.parseTxt(tempStr,
			tempW3 - 10, DeviceUtils.smallFont, '|');
		int w = DeviceImage.sprites[0 + 51][0].width;
		paintBigBorder3(g, weapon.strSZ, DeviceImage.sprites[0 + 51],
				(WIDTH - tempW3) >> 1, y, tempW3, tempH3, w >> 1,
				LINE);
	}

	// 画背包
	protected void paintBag(Graphics g, int x, int y, Vector vector,
			int showLine, int maxLine, int lineNum, boolean b, boolean isMS,
			int index) {
		int jgy = 8;// 坐标和提示框的间隔
		int tempx = x + 10;
		int tempy = y;

		int i = 0;
		// addi is the first visible row. Once the selected row reaches showLine, the grid scrolls
		// so that row is the last one shown; lineNum 5, showLine 3 and index 17 give row 3 and
		// addi 1.
		int addi = index / lineNum;
		if (addi >= showLine) {
			addi -= showLine - 1;
		} else {
			addi = 0;
		}
		g.setColor(0xffffff);
		tempy += 2;
		int tiaomaxh = showLine * 28 - jgy;
		g.drawLine((lineNum * 28) + tempx + 2, tempy, lineNum * 28 + tempx + 2,
				tempy + tiaomaxh);
		// maxLine must be nonzero. The thumb is tiaomaxh/maxLine pixels tall and moves one thumb
		// height per selected row.
		int tiaoh = tiaomaxh / (maxLine);
		int num = (index / lineNum) * tiaoh;
		if (num < 0)
			num = 0;
		g.setColor(0xc23444);
		g.fillRect((lineNum * 28) + tempx + 2, tempy + num, 2, tiaoh);

		tempy = y;
		if (showLine < maxLine) {
			i += addi;
		}
		for (; i < showLine + addi; i++) {
			if (i != addi) {
				tempy += 28;
			}
			tempx = x + 10;
			for (int j = 0; j < lineNum; j++) {
				if (j != 0) {
					tempx += 28;
				}
				GoodsApi gd = null;
				// Cells past the end of vector are drawn with a null item so the grid stays full.
				if (i * lineNum + j < vector.size()) {
					gd = (GoodsApi) vector.elementAt((i) * lineNum + j);
				}
				drawGoods(g, DeviceImage.sprites[42][6], gd, tempx,
						tempy, (index == (i * lineNum + j)), b, isMS);
			}
		}

		if (!isMS) {
			tempy += 28;
			int tempW3 = 160;
			int tempH3 = 80;

			int h = DeviceImage.sprites[0 + 51][0].height;
			if (index >= 0 && index < vector.size()) {
				GoodsApi gd = (GoodsApi) (vector.elementAt(index));
				String tempStr = gd.name + "|" + gd.getIntro() + "|购买价格:"
						+ gd.getPrice();
				if (GoodsApi.discount > 0) {
					// The discount value is followed by a literal "0", so a discount of 8 shows as
					// 80%.
					tempStr += "(折扣:" + GoodsApi.discount + "0%)";
				}
				tempStr += "|出售价格:" +gd.sellPrice;
				gd.strSZ =
						FromQY.parseTxt(tempStr,
					150, DeviceUtils.smallFont, '|');
				paintBigBorder3(g, gd.strSZ, DeviceImage.sprites[0 + 51], x, tempy,
						tempW3, tempH3, h, 4);
			} else {
				// With no valid selection the tooltip frame is still drawn, empty.
				String[] str = null;
				paintBigBorder3(g, str, DeviceImage.sprites[0 + 51], x, tempy,
						tempW3, tempH3, h, 4);
			}
		}
	}

	private void paintGoods2(Graphics g) {
		int tempx = (vWidth >> 1)
				- (DeviceImage.sprites[35 + 19][0].width >> 1) - 24;
		int tempy = 85;

		paintBag(g, tempx, tempy, Agent.items , 3, gearMaxLine, gearLineNum, true,
				false, gearIndex);

		tempx += 156;
		tempy = 145 + 10;

		addSe++;
		// The scroll arrows blink off one frame in ten.
		if (addSe % 10 != 0) {
			// The down arrow shows while the count of full five-item rows is at least shanMove+3.
			// The up arrow shows once scrolled and sits 76 px (64+12) higher.
			if (Agent.items.size() / 5 >= shanMove + 3)
				DeviceImage.sprites[57][3].drawImage(g, tempx + 8, tempy);
			if (shanMove > 0) {
				tempy -= (1 << 6) + 12;
				DeviceImage.sprites[57][2].drawImage(g, tempx + 8, tempy);
			}
		}

		int monX = (vWidth >> 1)
				- (DeviceImage.sprites[35 + 19][0].width >> 1) - 24;
		int monY = 65;
		g.setColor(0xffffff);
		DeviceImage.sprites[37 + 27][5].drawImage(g, monX, monY);
		String strMoney = "" + (Agent.money);
		// 画金钱
		DeviceImage.drawImageNum(g, DeviceImage.sprites[62], strMoney,
				monX + DeviceImage.sprites[37 + 27][5].width + 3, 64 + 3,
				DeviceImage.sprites[62][0].width);

		String tip = "使用|卖出";

		int h = 160;
		if (is_sale) {
			// While selling, a box shows only if is_in or is_use is also set. When the close box
			// returns true, every sale flag and the quantity cursor are reset.
			if (is_in || is_use) {
				if (is_close) {
					tip = "数量";
					buy_noKey =
							drawCloseKuang2(g, WIDTH >> 1, h, 12, tip, true, smallFont, 17);
					if (buy_noKey) {
						kuanAdd = 0;

						kuanTemp = 1;
						yd_x = 0;
						yd_y = 0;
						
						is_use = false;
						is_sale = false;
						is_in = false;

						is_close = false;

						buy_Index = 0;
					}

				} else {
					
					buy_noKey =
				drawOpenKuang3(g, WIDTH >> 1, h, 12, OObject
								.get(48), true, smallFont, 17);
				}
			}
		}
		else	if (is_use) {

					if (is_close) {
						buy_noKey =
				drawCloseKuang2(g, WIDTH >> 1, h, 12, tip, true, smallFont, 17);
						
						// Closing from use mode resets only the use flags and cursor; is_sale and
						// buy_Index keep their values.
						if (buy_noKey) {
							kuanAdd = 0;
							kuanTemp = 1;
							yd_x = 0;
							yd_y = 0;
							is_use = false;
							is_close = false;
						}

					} else {
						
						buy_noKey =
								drawOpenKuang2(g, WIDTH >> 1, h, 12, tip, true, true,
										smallFont, 17);
					}

				
		}
		
	}

	
	/**
	 * Draws a plain 20x20 cell. When b is set it adds selection corners that alternate position on
	 * every call.
	 */
	public void drawFk(Graphics g,int x,int y,boolean b){
		g.setColor(0);
		g.drawRect(x, y, 20, 20);
		g.setColor(0x994C31);
		g.fillRect(x+1, y+1, 19, 19);

		if(b){
			i_temp++;
			// Wraps before the int can overflow. 10000 is even, so the odd/even alternation
			// carries on across the wrap.
			if(i_temp==10000){
				i_temp=0;
			}
			if(i_temp%2==0){
				drawXz(g, x, y, true);
			}else{
				drawXz(g, x, y, false);
			}
		}
				
	}
	public void drawTubiao(Graphics g,DeviceImage img,int x,int y){
		DeviceImage itembg = DeviceImage.sprites[42][0];
		drawFk(g,itembg,x,y,false);
		img.drawImage(g, x+3, y+3);
	}
	public void drawGoods(Graphics g,DeviceImage itembg,GoodsApi t,int x,int y,boolean b){
		drawGoods(g,itembg,t,x,y,b, false,true);
	}
	
	/**
	 * Puts the four corner sprites of sprite set 75 around a 20x20 cell. With b set each corner
	 * moves 1px inward, so alternate calls make the frame pulse.
	 */
	public void drawXz(Graphics g,int x,int y,boolean b){
		if(b){
			DeviceImage.sprites[75][0].drawImage(g,x-5+1,y-5+1);
			DeviceImage.sprites[75][2].drawImage(g,x-5+1,y+20-2-1);
			DeviceImage.sprites[75][1].drawImage(g,x+20-2-1,y-5+1);
			DeviceImage.sprites[75][3].drawImage(g,x+20-2-1,y+20-2-1);
		}else{
			DeviceImage.sprites[75][0].drawImage(g,x-5,y-5);
			DeviceImage.sprites[75][2].drawImage(g,x-5,y+20-2);
			DeviceImage.sprites[75][1].drawImage(g,x+20-2,y-5);
			DeviceImage.sprites[75][3].drawImage(g,x+20-2,y+20-2);
		}
	}
	/**
	 * Draws one item cell. Only a selected cell (b) changes Agent.selectGoods: a selected empty
	 * cell clears it.
	 */
	public void drawGoods(Graphics g,DeviceImage itembg,GoodsApi gd,int x,int y,boolean b,boolean isAmount,boolean isIntro){
		if(itembg != null){
			drawFk(g, itembg,x,y,b);
		}
		if(b&&gd!=null){
			Agent.selectGoods=gd;
		}else if(b){
			Agent.selectGoods=null;
		}	
		try{
			// Loaded on first use. A failed load leaves the field null, so the load is tried again
			// on the next call.
			if(imgpowerups ==null){
				imgpowerups= Image.createImage("/powerups_1.png");
			}
			}catch(Exception e){}	
		if(gd != null){
			DeviceImage img=DeviceImage.sprites[23][gd.imgID];
			// these items take their icon from the powerups sheet
			if(gd.id==25||gd.id==27||gd.id==29||gd.id==31){
				// Takes a 20x20 column from the sheet at x = imgID*20; for example, imgID 3 reads
				// from x 60.
				g.drawRegion(imgpowerups, gd.imgID*20, 0, 20, 20, 0, x+3, y+3, 0);
			}else{
				img.drawImage(g, x+3, y+3);
			}
			if(gd.type==7){
				// Items of type 7 must be Drug instances, or this cast throws.
				Drug d=(Drug)gd;
				if(!d.getIsUse()){
					int th=img.height;
					th=d.getHW(th);
					// Covers the top of the icon with a translucent white band of height
					// img.height - getHW(img.height).
					drawAlpha(g, x+1, y+3, img.width+3, img.height-th, 200);
					g.drawImage(xuni_k, 480-xuni_k.getWidth()-1, 80, 0);
				}
			}
			if(isAmount){
				// The amount is truncated to int and right-aligned at the bottom-right corner of
				// the icon.
				String str = (int)gd.amount+"";
				g.setColor(1);
				DeviceImage.drawBitmapString(g, str, img.width+x-DeviceUtils.smallFont.stringWidth(str)+5, img.height+y-2+3, str.length());
			}
			if(b&&isIntro){
				String tempStr;
				int tempW2=DeviceImage.sprites[51][0].width;
				// '|' separates the tooltip lines for parseTxt. The wrap width leaves room for a
				// border sprite on each side.
				tempStr=gd.name+"|"+gd.getIntro();
				if(gd.sellPrice>0){
					tempStr+="|出售价格:"+gd.sellPrice;
				}
				// Re-parsed on every frame the cell is selected, replacing any earlier strSZ.
				gd.strSZ=FromQY.parseTxt(tempStr, this.WIDTH-(tempW2*2),DeviceUtils.smallFont,'|');
				
				// Tooltip shown only while zbtip is 0.
				if(zbtip==0){
					//paintBorder
					int w=DeviceImage.sprites[51][0].width;
					paintBigBorder3(g,gd.strSZ, DeviceImage.sprites[51],0, this.HEIGHT-60, this.WIDTH,60,w>>1,LINE);
				
				}
				
			}
		}
	}
	/**
	 * Same as drawGoods, except the item icon itself is never drawn.
	 */
	public void drawGoods_H(Graphics g,DeviceImage itembg,GoodsApi gd,int x,int y,boolean b,boolean isAmount,boolean isIntro){
		if(itembg != null){
			drawFk(g, itembg,x,y,b);
		}
		if(b&&gd!=null){
			Agent.selectGoods=gd;
		}else if(b){
			Agent.selectGoods=null;
		}	
		if(gd != null){
			DeviceImage img=DeviceImage.sprites[23][gd.imgID];
			if(gd.type==7){
				Drug d=(Drug)gd;
				if(!d.getIsUse()){
					int th=img.height;
					th=d.getHW(th);
					drawAlpha(g, x+1, y+3, img.width+3, img.height-th, 200);
					g.drawImage(xuni_k, 480-xuni_k.getWidth()-1, 80, 0);
				}
			}
			if(isAmount){
				String str = (int)gd.amount+"";
				g.setColor(1);
				DeviceImage.drawBitmapString(g, str, img.width+x-DeviceUtils.smallFont.stringWidth(str)+5, img.height+y-2+3, str.length());
			}
			if(b&&isIntro){
				String tempStr;
				int tempW2=DeviceImage.sprites[51][0].width;
				tempStr=gd.name+"|"+gd.getIntro();
				if(gd.sellPrice>0){
					tempStr+="|出售价格:"+gd.sellPrice;
				}
				gd.strSZ=FromQY.parseTxt(tempStr, this.WIDTH-(tempW2*2),DeviceUtils.smallFont,'|');
			           
				if(zbtip==0){
					//paintBorder
					int w=DeviceImage.sprites[51][0].width;
					paintBigBorder3(g,gd.strSZ, DeviceImage.sprites[51],0, this.HEIGHT-60, this.WIDTH,60,w>>1,LINE);
				}
				
			}
		}
	}
	public void drawGoods_j(Graphics g,DeviceImage itembg,GoodsApi gd,int x,int y,boolean b,boolean isAmount,boolean isIntro){
		if(itembg != null){
			drawFk(g, itembg,x,y,b);
		}
		if(b&&gd!=null){
			Agent.selectGoods=gd;
		}else if(b){
			Agent.selectGoods=null;
		}	
		try{
			if(imgpowerups ==null){
				imgpowerups= Image.createImage("/powerups_1.png");
			}
			}catch(Exception e){}	
		if(gd != null){
			DeviceImage img=DeviceImage.sprites[23][gd.imgID];
			 
			if(gd.id==25||gd.id==27||gd.id==29||gd.id==31){
				g.drawRegion(imgpowerups, gd.imgID*20, 0, 20, 20, 0, x+3, y+3, 0);
			}else{
				img.drawImage(g, x+3, y+3);
			}

			if(gd.type==7){
				Drug d=(Drug)gd;
				if(!d.getIsUse()){
					int th=img.height;
					th=d.getHW(th);
					drawAlpha(g, x+1, y+3, img.width+3, img.height-th, 200);
				}
			}
			// Unlike drawGoods, this overlay is drawn for every item, not just unused drugs. The
			// tooltip also ignores zbtip.
			g.drawImage(xuni_k, 480-xuni_k.getWidth()-1, 80, 0);
			if(isAmount){
				String str = (int)gd.amount+"";
				g.setColor(1);
				DeviceImage.drawBitmapString(g, str, img.width+x-DeviceUtils.smallFont.stringWidth(str)+5, img.height+y-2+3, str.length());
			}
			if(b&&isIntro){
				String tempStr;
				int tempW2=DeviceImage.sprites[51][0].width;
				tempStr=gd.name+"|"+gd.getIntro();
				if(gd.sellPrice>0){
					tempStr+="|出售价格:"+gd.sellPrice;
				}
				gd.strSZ=FromQY.parseTxt(tempStr, this.WIDTH-(tempW2*2),DeviceUtils.smallFont,'|');
			     		
				//paintBorder
				int w=DeviceImage.sprites[51][0].width;	
				paintBigBorder3(g,gd.strSZ, DeviceImage.sprites[51],0, this.HEIGHT-60, this.WIDTH,60,w>>1,LINE);
				
			}
		}
	}
	
	public void drawGoods_k(Graphics g,DeviceImage itembg,GoodsApi gd,int x,int y,boolean b,boolean isAmount,boolean isIntro){
		if(itembg != null){
			drawFk(g, itembg,x,y,b);
		}
		if(b&&gd!=null){
			Agent.selectGoods=gd;
		}else if(b){
			Agent.selectGoods=null;
		}	
		try{
			if(imgpowerups ==null){
				imgpowerups= Image.createImage("/powerups_1.png");
			}
			}catch(Exception e){}
			
		if(gd != null){
			DeviceImage img=DeviceImage.sprites[23][gd.imgID];

		
			if(gd.id==25||gd.id==27||gd.id==29||gd.id==31){
				g.drawRegion(imgpowerups, gd.imgID*20, 0, 20, 20, 0, x+3, y+3, 0);
			}else{
				img.drawImage(g, x+3, y+3);
			}
			if(gd.type==7){
				Drug d=(Drug)gd;
				if(!d.getIsUse()){
					int th=img.height;
					th=d.getHW(th);
					drawAlpha(g, x+1, y+3, img.width+3, img.height-th, 200);
				}
			}
			// Same as drawGoods_j, but the overlay sits at y 130 instead of 80.
			g.drawImage(xuni_k, 480-xuni_k.getWidth()-1, 130, 0);
			if(isAmount){
				String str = (int)gd.amount+"";
				g.setColor(1);
		    	DeviceImage.drawBitmapString(g, str, img.width+x-DeviceUtils.smallFont.stringWidth(str)+5, img.height+y-2+3, str.length());
			}
			if(b&&isIntro){
				String tempStr;
				int tempW2=DeviceImage.sprites[51][0].width;
				tempStr=gd.name+"|"+gd.getIntro();
				if(gd.sellPrice>0){
					tempStr+="|出售价格:"+gd.sellPrice;
				}
				gd.strSZ=FromQY.parseTxt(tempStr, this.WIDTH-(tempW2*2),DeviceUtils.smallFont,'|');
			     		
				//paintBorder
				int w=DeviceImage.sprites[51][0].width;
				paintBigBorder3(g,gd.strSZ, DeviceImage.sprites[51],0, this.HEIGHT-60, this.WIDTH,60,w>>1,LINE);
				
			}
		}
	}
	/**
	 * Fills a w x h block with white at alpha a, which should be 0..255. A negative w or h makes
	 * the array allocation throw.
	 */
	public static void drawAlpha(Graphics g,int x,int y,int w,int h,int a){
		int[] rgba = new int[w*h];
		int color=0xFFFFFF;
		for(int i=0;i<rgba.length;i++)
			rgba[i]=(a<<24)|color;
		// Passing true for processAlpha makes the top byte blend the block over the screen.
		g.drawRGB(rgba, 0, w, x, y, w, h, true);
	}
	 /**
	  * Draws the cell from a background sprite. The selection frame is offset 3px to match the
	  * inset of the icon.
	  */
	 public void drawFk(Graphics g,DeviceImage itembg,int x,int y,boolean b ){
			itembg.drawImage(g, x,y);
			
			if(b){
				int i=x+3;
				int i1=y+3;
				i_temp++;
				if(i_temp==10000){
					i_temp=0;
				}
				if(i_temp%2==0){
					drawXz(g, i, i1, true);
				}else{
					drawXz(g, i, i1, false);
				}
			}
	 }
	
	
	public static int getGearWqLengthZB(){
		
		int length=0;
		return length;
	}
	public int getGearWqLength(){
		
		int length=0;
		
		return length;
	}
	
	public boolean getIsZbWq(int id){
		return true;
	}
	
	public void paintGear(Graphics g){
		select4 = DeviceImage.sprites[57];
		int curY=60,w=145;
		int tempx=0,tempy=0;
		
		int tcW=DeviceImage.sprites[116][0].width;
		int tempW=DeviceImage.sprites[54][0].width*2;
		
		// Centres the panel on a 480px screen; for example, a tempW of 300 gives curX 90.
		int curX=(480-tempW)>>1;		
		
		DeviceImage itembg=DeviceImage.sprites[116][0];
		itembg.drawImage(g, curX+((tempW-tcW)/2), curY);
		
		itembg=DeviceImage.sprites[42][0];

		// gearIndex 0..5 pick the six worn slots, which map to myEquip indexes 1, 5, 2, 4, 0 and
		// 3.
		drawGoods(g, itembg, Agent.myEquip[1], curX+27+((tempW/2-20)/2), 61, (gearIndex==0 ));
		itembg=DeviceImage.sprites[42][1];
		drawGoods(g, itembg, Agent.myEquip[5], curX+(tempW/2-20)+((tempW/2-20)/2), 60, (gearIndex==1 ));
		itembg=DeviceImage.sprites[42][3];
		drawGoods(g, itembg, Agent.myEquip[2], curX+itembg.width-30+((tempW/2-20)/2), 93, (gearIndex==2 ));
		itembg=DeviceImage.sprites[42][2];
		drawGoods(g, itembg, Agent.myEquip[4], curX+151, 107, (gearIndex==3 ));
		itembg=DeviceImage.sprites[42][4];
		drawGoods(g, itembg, Agent.myEquip[0], curX+9+((tempW/2-20)/2), 142, (gearIndex==4 ));
		itembg=DeviceImage.sprites[42][5];
		drawGoods(g, itembg, Agent.myEquip[3], curX+(tempW/2-3)+((tempW/2-20)/2), 153, (gearIndex==5 ));

		curX=stateMenuX-33+78-54-10;
		curY=195-10;
		w=145;
	
		g.setColor(10053222);
		g.fillRect(((WIDTH-w)>>1), 181, (DeviceImage.sprites[51][0].height>>1)+w, (DeviceImage.sprites[51][0].height>>1)+(55));
		paintBigBorder(g,DeviceImage.sprites[51],((WIDTH-w)>>1), 181, w, 55);
		
		tempx=(vWidth>>1)-(DeviceImage.sprites[54][0].width>>1)-24;
		tempy=curY;
		// Indexes from 6 upward are bag cells, so paintBag gets gearIndex-6.
		paintBag(g,tempx,tempy,Agent.gear,2,gearMaxLine,gearLineNum,false,true,gearIndex-6);
	
			int curY0=162+20;
			// Widens the clip to the full screen so the popup is not cut off by the clip that
			// paintBag left.
			g.setClip(0,0,480,320);
			if(is_upgrade){
				paintGearUp(g);
			}else{
				String tip;
				if(is_sale){
					if(is_in||is_use){
						if(is_close){
							tip="确定卖出?";
							buy_noKey=drawCloseKuang2(g, WIDTH >> 1, 100,12, tip, true, smallFont,17);
							// drawCloseKuang2 returns true once the closing dialog is done. Then
							// the popup state is reset so the menu is not shown again.
							if(buy_noKey){
								kuanAdd=0;
								kuanTemp=1;
								yd_x=0;
								yd_y=0;
								is_use=false;
								// Only the sale branch clears is_sale. The equipment branch below
								// leaves it unchanged.
								is_sale=false;
								is_in=false;								
								is_close=false;
							}
						}else{
							tip="确定卖出?";
							buy_noKey=drawOpenKuang2(g, WIDTH >> 1, 100,12, tip, true, true, smallFont,17);			
						}

					}
				}else{
					if(is_in||is_use){

						// Outside a sale, the selected goods must be an Equip while the popup is
						// up.
						Equip equip=(Equip)Agent.selectGoods;

							if(is_close){
								if(gearIndex<6){
										tip="卸下|升级";
										// is_jinX records which text the open dialog used (0: slot
										// 4, 1: other worn slots, 2: bag). This lets the closing
										// dialog show the same text.
										if(is_jinX==0){
											if(is_use){
												tip=(OObject.get(86));
											}
										buy_noKey=drawCloseKuang2(g, WIDTH >> 1, 100,12, tip, true, smallFont,17);
										}else{
											if(is_use){
												tip=(OObject.get(68));
											}
										buy_noKey=drawCloseKuang2(g, WIDTH >> 1, 100,12, tip, true, smallFont,17);
										}
								}else{
									tip="装备|升级";
									if(Agent.selectGoods!=null){
										if(Agent.selectGoods.sellPrice>0){
										tip+="|卖出";
									}
									}
									if(is_use){
										tip=(OObject.get(69));
									}
									buy_noKey=drawCloseKuang2(g, WIDTH >> 1, 100,12, tip, true, smallFont,17);
									
								}
								
								if(buy_noKey){
									kuanAdd=0;
									kuanTemp=1;
									yd_x=0;
									yd_y=0;
									is_use=false;
									is_in=false;								
									is_close=false;
								}
								
							}
						
							else{
								// Slots 0..5 offer unequip, plus upgrade when rankMax > 0. Bag
								// items offer equip and may also offer sell.
								if(gearIndex<6){
									if(gearIndex==4){
										tip="卸下";
										if(equip.rankMax>0){
										tip+="|升级";
										}
										if(is_use){
											tip=(OObject.get(86));
											is_jinX=0;
										}
										buy_noKey=drawOpenKuang2(g, WIDTH >> 1, 100,12, tip, true, true, smallFont,17);
									}else{
										tip="卸下";
										if(equip.rankMax>0){
											tip+="|升级";
										}
										if(is_use){
											is_jinX=1;
											tip=(OObject.get(68));
										}
										buy_noKey=drawOpenKuang2(g, WIDTH >> 1, 100,12, tip, true, true, smallFont,17);
									
									}
								}else{
									tip="装备";
									if(equip.rankMax>0){
										tip+="|升级";
									}
									if(Agent.selectGoods.sellPrice>0){
										tip+="|卖出";
									}
									if(is_use){
										is_jinX=2;
										tip=(OObject.get(69));
									}
									buy_noKey=drawOpenKuang2(g, WIDTH >> 1, 100,12, tip, true, true, smallFont,17);
								}

							}

						
					}
				}
				
			}
		 g.setClipOver();
		}


	public void paintGearUp(Graphics g) {
		DeviceImage itembg = DeviceImage.sprites[42][6];
		String tip = "装备属性";
		int vw, vh, x, y, disy;
		vw = (DeviceImage.sprites[54][0].width << 1) - 20;
		vh = DeviceImage.sprites[54][0].height - 20;
		x = (WIDTH >> 1);
		y = 7;
		boolean isUp = true;
		if (is_close) {
			buy_noKey = drawCloseKuang4(g, x, y, vw, vh, tip, true, smallFont,
					Graphics.HCENTER | Graphics.TOP);
			// The dialog state is cleared only once the closing box reports true. is_close is
			// cleared last, which puts the next frame back on the open path.
			if (buy_noKey) {
				kuanAdd = 0;
				kuanTemp = 1;
				yd_x = 0;
				yd_y = 0;
				is_use = false;
				is_in = false;
				is_upgrade = false;
				is_close = false;
			}
		} else {
			Equip equip = (Equip) Agent.selectGoods;
			String sellStr = "升级";
			// Only a maxed rank turns isUp off, which hides the arrows and shows a cost of 0. A
			// lack of soul changes the label but still previews the upgrade.
			if (equip.rank == equip.rankMax) {
				isUp = false;
				sellStr = "不可升级";
			} else if (equip.nextGradeNeedSoul > game_sim_soul) {
				sellStr = "升级魂数不够";
			}
			buy_noKey = drawOpenKuang4(g, x, y, vw, vh, tip, true, true,
					smallFont, Graphics.HCENTER | Graphics.TOP, sellStr);

			// The equipment details are drawn only while drawOpenKuang4 returns true.
			if (buy_noKey) {
				disy = smallFont.getHeight();
				x = (WIDTH >> 1);
				y += disy + 10;

				drawGoods(g, itembg, equip, (x - (vw >> 1)) + 5, y + 5, false);
				// 当前等级
				g.setColor(0xFFFFFF);
				g.setFont(smallFont);
				x -= 30;
				g.drawString("当前级数:" + equip.rank, x, y, 0);
				y += disy;
				g.drawString("最大级数:" + equip.rankMax, x, y, 0);
				y += disy;
				x = (WIDTH >> 1) - (vw >> 1) + 5;
				g.drawString("当前魂:" + game_sim_soul, x, y, 0);
				y += disy;
				g.drawString("消耗魂:" + (isUp ? equip.nextGradeNeedSoul : 0), x,
						y, 0);

				x = (WIDTH >> 1) - (vw >> 1) + 5;
				y += disy;
				drawSideString(g, mSelColor, 0xFFFFFFFF, "升级后的属性:", x, y, 0);
				y += disy;
				g.setColor(0xD3A282);
				// 7 is the panel's starting y, so the fill runs from the current line to 15 pixels
				// above the panel bottom.
				g.fillRect(x - 2, y - 0, vw - 10 + 4,
						(vh - (y - 7) - 15));
				g.setColor(0);
				if (equip.type == 0) {
					String att = "" + equip.attack;
					String com = "" + equip.combo;
					if (isUp) {
						att = equip.attack + "->"
								+ (equip.attack + (equip.rank + 1)
										* equip.attGrowth / 10);
						com = equip.combo + "->"
								+ (equip.combo + equip.comboGrowth);
					}
					g.drawString("攻击力:" + att, x, y, 0);
					y += disy;
				} else {
					String def = (int) equip.def + "";
					if (isUp) {
						def = equip.def + "->"
								+ (equip.def + (equip.rank + 1)
										* equip.defGrowth / 10);
					}
					g.drawString("防御力:" + def, x, y, 0);
				}
			}
		}
	}

	public void paintSkill(Graphics g) {
		int x, y, width, height, height2;
		int c1 = 0x82372D;
		int c2 = 0xC23444;

		y = 62;
		width = 150;
		height = 120;
		height2 = height >> 1;
		x = (vWidth - width) >> 1;
		g.setColor(c1);
		g.fillRect(x, y, width, height);
		// gearIndex 0 highlights the top cell and 1 the bottom cell. A negative value highlights
		// nothing and skips every skill detail below.
		if (gearIndex >= 0) {
			g.setColor(c2);
			g.fillRect(x, gearIndex == 1 ? y + (height2) : y, (width >> 1),
					(height >> 1));
		}
		paintBigBorder2(g, DeviceImage.sprites[51], x,
				y, (width >> 1), (height >> 1)); // 左上
		paintBigBorder2(g, DeviceImage.sprites[51], x,
				y + (height >> 1), (width >> 1), (height >> 1)); // 左下
		paintBigBorder2(g, DeviceImage.sprites[51], x,
				y, width, height);
		DeviceImage img = DeviceImage.sprites[92][0];
		x = x + 25;
		y = y + 10;
		Agent player = InGame.daGame.localPlayer;
		// Any gearIndex other than 1 falls back to skyEye.
		curSkill = Agent.skyEye;
		if (gearIndex == 1) {
			curSkill = Agent.skyDog;
		}
		if (Agent.skyEye.activate) {
			drawTubiao(g, img, x, y);
		} else {
			g.drawString("暂未获得", x - 10, y, 0);
		}
		y = y + 25;
		// The y is fixed at 99 rather than taken from y, so this caption does not follow layout
		// changes.
		DeviceImage.sprites[66][4].drawImage(g, x - 10, 99);
		img = DeviceImage.sprites[92][1];
		y = y + 35;
		g.setColor(0xFFFFFF);
		if (Agent.skyDog.activate) {
			drawTubiao(g, img, x, y);
		} else {
			g.drawString("暂未获得", x - 10, y, 0);
		}
		y = y + 25;
		DeviceImage.sprites[66][5].drawImage(g, x - 10, 159);

		int x2, y2;
		x = 10;
		x2 = (vWidth >> 1) + x;
		y2 = 67;
		int disy = DeviceImage.sprites[66][6].height + 2;
		DeviceImage.sprites[66][6].drawImage(g, x2 - x, y2);
		g.setColor(0xFFFFFF);
		y2 += disy;
		if (gearIndex >= 0 && curSkill.activate)
			DeviceImage.sprites[66][9 + curSkill.rank - 1]
					.drawImage(g, x2, y2);
		y2 += disy;
		DeviceImage.sprites[66][7].drawImage(g, x2 - x, y2);
		g.setColor(0xFFFFFF);
		y2 += disy;
		if (gearIndex >= 0 && curSkill.activate
				&& curSkill.rank != curSkill.rankMax) {
			// The next-rank image is read only below rankMax, which keeps 9 + rank inside the rank
			// images.
			DeviceImage.sprites[66][9 + curSkill.rank]
					.drawImage(g, x2, y2);
		}
		y2 += disy;
		DeviceImage.sprites[66][8].drawImage(g, x2 - x, y2);
		g.setColor(0xFFFFFF);
		y2 += disy;
		if (gearIndex >= 0 && curSkill.activate) {
			if (curSkill.rank != curSkill.rankMax)
				drawStateValue(g, DeviceImage.sprites[64][5], ""
						+ (int) curSkill.doGold, 2, x2, y2);
			y2 += disy;
			if (curSkill.rank != curSkill.rankMax)
				drawStateValue(g, DeviceImage.sprites[64][9], ""
						+ (int) curSkill.doSoul, 2, x2, y2);
		}
		x = (vWidth - width) >> 1;
		y = height + 64;
		height = 55;
		String tempStr = "";
		int w;
		if (gearIndex >= 0 && curSkill.activate) {
			tempStr = curSkill.name + "|" + curSkill.getIntro();
		}
		String[] strSZ = FromQY.parseTxt(tempStr, 140, DeviceUtils.smallFont,
				'|');
		w = DeviceImage.sprites[51][0].width;
		paintBigBorder3(g, strSZ, DeviceImage.sprites[51], x,
				y, width, height, w >> 1, LINE);
		if (gearIndex >= 0 && curSkill.activate) {
			y += height + 2;
			if (curSkill.rank != curSkill.rankMax)
				DeviceImage.sprites[64][10].drawImage(g,
						x, y);
		}
		// 升级
		if (is_use) {
			String tip = "确认升级?";
			// Gold is checked before soul, so a player short of both sees the gold message.
			if (MovingObject.money < curSkill.doGold) {
				tip = "金钱不足!";
			} else if (game_sim_soul < curSkill.doSoul) {
				tip = "魂力不足!";
			}
			if (is_close) {
				buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 100, 12, tip, true,
						smallFont, Graphics.HCENTER | Graphics.TOP);
				if (buy_noKey) {
					kuanAdd = 0;
					kuanTemp = 1;
					yd_x = 0;
					yd_y = 0;
					is_use = false;
					is_in = false;
					is_close = false;
				}
			} else {
				buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 100, 12, tip, true,
						true, smallFont, Graphics.HCENTER | Graphics.TOP);
			}
		}

	}

	private void paintState(Graphics g) {
		int x, y, disY;
		x = (vWidth >> 1)
				- ((DeviceImage.sprites[54][0].width) >> 1);
		y = 130;
		Agent localPlayer = InGame.daGame.localPlayer;
		localPlayer.drawSpriteFrame(
				InGame.daGame.localPlayer.ani.res_img, g, x,y, 0,
				false, false);
		x += 60;
		y = 80;
		disY = 25;
		// 血量|蓝量|经验
		g.setColor(0xFFFFFF);
		DeviceImage image;
		DeviceImage img;
		image = DeviceImage.sprites[179][0];
		img = DeviceImage.sprites[64][7];
		// The icon y values 78, 103 and 128 equal each bar's y minus 2. They stay aligned only
		// while y starts at 80 and disY is 25.
		img.drawImage(g, x - img.width - 10, 78);
		drawBar(g, x, y, 179, 180,true,
				localPlayer.getLife(), localPlayer.maxLife,
				1);
		// 蓝量
		y += disY;
		img = DeviceImage.sprites[64][8];
		img.drawImage(g, x - img.width - 10, 103);
		drawBar(g, x, y, 179, 181,true,
				localPlayer.getMp(), localPlayer.MAX_MP,
				1);
		// 经验
		y += disY;
		img = DeviceImage.sprites[64][1];
		img.drawImage(g, x - img.width - 10, 128);
		drawBar(g,x,y,179,182,true,
				(int) MovingObject.CUR_EXP, localPlayer.rankEXP,
				1);
		// 等级|挂攻|防御|资质
		x = (vWidth >> 1) - ((DeviceImage.sprites[54][0].width) >> 1);
		y += disY;
		// 等级
		img = DeviceImage.sprites[64][0];
		// Every row advances by the level icon's height, and menu_state must hold at least 5
		// entries.
		drawStateValue(g, DeviceImage.sprites[64][0],
				menu_state[0], 4, x, y);
		y += img.height + 4;
		drawStateValue(g, DeviceImage.sprites[64][4],
				menu_state[1], 4, x, y);
		y += img.height + 4;
		drawStateValue(g, DeviceImage.sprites[64][9],
				menu_state[2], 4, x, y);
		y += img.height + 4;
		drawStateValue(g, DeviceImage.sprites[64][3],
				menu_state[3], 4, x, y);
		y += img.height + 4;
		drawStateValue(g, DeviceImage.sprites[64][2],
				menu_state[4], 4, x, y);
		y += img.height + 4;
	}

	private void paintDoubleNum(Graphics g, int drawX, int drawY, int divisor,
			int dividend, int color) {
		int x, y, x2, w;
		x = drawX;
		y = drawY;
		g.drawString("" + divisor, x, y, Graphics.RIGHT | Graphics.BOTTOM);
		// The slash sits one digit-run plus 3 pixels left of the right-aligned first number, and
		// the other number sits one digit further left. The run is the digit count times the width
		// of '0'; for 120 at width 6, that puts the slash at x - 21.
		x2 = Integer.toString(divisor).length();
		w = titleFont.charWidth('0');
		x2 = x - (x2 * w + 3);
		g.drawString("/", x2, y, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawString("" + dividend, x2 - w, y, Graphics.RIGHT | Graphics.BOTTOM);
	}

	private void paintProgressBar(Graphics g, DeviceImage img, int drawX,
			int drawY, int color, int width, boolean left, boolean right,
			DeviceImage leftimg, DeviceImage rightimg) {
		// left图片在左边|right图片在右边
		img.drawImage(g, drawX, drawY);
		g.setColor(color);
		// The fill starts 9 pixels in and 5 down from the bar image, and it is 3 pixels tall.
		g.fillRect(drawX + 9, drawY + 5, width, 3);
		if (left) {
			leftimg.drawImage(g, drawX - leftimg.width - 2, drawY + 1);
		}
		if (right) {
			rightimg.drawImage(g, drawX + img.width + 2, drawY + 1);
		}
	}

	private void paintBigBorder(Graphics g, DeviceImage[] img, int drawX,
			int drawY, int width, int height) {
		// 外框 通用
		// 上下
		g.setColor(0xFFCC00);
		g.drawLine(drawX + img[0].width, drawY + 1,
				drawX + width, drawY + 1);
		g.drawLine(drawX + img[0].width, drawY + height
				+ img[0].height - 2, drawX + width, drawY
				+ height + img[0].height - 2);
		// 左右
		g.drawLine(drawX + 1, drawY + 3, drawX + 1, drawY + height);
		g.drawLine(drawX + width + img[0].width - 2, drawY + 3,
				drawX + width + img[0].width - 2, drawY + height);
		img[0].drawImage(g, drawX, drawY);
		img[1].drawImage(g, drawX + width, drawY);
		img[2].drawImage(g, drawX, drawY + height);
		img[3].drawImage(g, drawX + width, drawY + height);
	}

	private void paintBigBorder2(Graphics g, DeviceImage[] img, int drawX,
			int drawY, int width, int height) {
		// 外框 通用 有阴影
		// 上下 去角
		int w = width - (img[0].width << 1);
		int h = height - (img[0].height << 1);
		g.setColor(0xFFCC00);
		g.fillRect(drawX + img[0].width, drawY, w,
				img[0].height >> 1);
		g.fillRect(drawX + img[0].width, drawY + h
				+ (img[0].height << 1) - 3, w,
				img[0].height >> 1);
		// 左右 去角
		g.fillRect(drawX, drawY + 6, img[0].width >> 1, h);
		g.fillRect(drawX + w + (img[0].width << 1) - 3, drawY + 6,
				img[0].width >> 1, h);
		// 上下
		g.setColor(158, 52, 58);
		g.drawLine(drawX + img[0].width, drawY,
				drawX + img[0].width + w, drawY);
		g.drawLine(drawX + img[0].width, drawY + h
				+ (img[0].height << 1) - 1, drawX
				+ img[0].width + w, drawY + h
				+ (img[0].height << 1) - 1);
		// 左右
		g.drawLine(drawX, drawY + 3, drawX, drawY + h + img[0].height);
		g.drawLine(drawX + w + (img[0].width << 1) - 1, drawY + 3,
				drawX + w + (img[0].width << 1) - 1, drawY + h
						+ img[0].height);
		img[0].drawImage(g, drawX, drawY);
		img[1].drawImage(g, drawX + w + img[0].width, drawY);
		img[2]
				.drawImage(g, drawX, drawY + h + img[0].height);
		img[3].drawImage(g, drawX + w + img[0].width, drawY + h
				+ img[0].height);
	}

	private void paintBigBorder3(Graphics g, String[] str, DeviceImage[] img,
			int drawX, int drawY, int width, int height, int PreMove, int line) {
		// This is the number of whole text lines that fit, for example 55 / 13 = 4. smallFont must
		// be set before any border with text is painted.
		int h = height / smallFont.getHeight();
		g.setColor(0x720212);
		g.fillRect(drawX, drawY, width, height);
		paintBigBorder2(g, img, drawX, drawY, width, height);
		if (str != null) {
			drawPresentation(g, WIDTH, height, str, drawX + (width >> 1), drawY
					+ PreMove, h);
		}
	}

	private void paintBigBorder5(Graphics g, String[] str, DeviceImage[] img,
			int drawX, int drawY, int width, int height, int PreMove, int line) {
		// 只是文字
		int h = height / smallFont.getHeight();
		if (str != null) {
			drawPresentation(g, WIDTH, height, str, drawX + (width >> 1), drawY
					+ PreMove, h);
		}
	}

	private void paintBigBorder3(Graphics g, String[] str, DeviceImage[] img,
			int drawX, int drawY, int width, int height, int PreMove,
			int line, int strWidth) {
		// 边框通用
		// line预定的行数<-通过高度算出[改进]
		int h = height / smallFont.getHeight();
		g.setColor(0x720212);
		g.fillRect(drawX, drawY, width, height);
		paintBigBorder2(g, img, drawX, drawY, width, height);
		if (str != null) {
			drawPresentation(g, strWidth, height, str, drawX + (width >> 1), drawY
					+ PreMove, h);
		}
	}

	public void lines_paint(Graphics g) {
		int max = (lineFxFrames.length - 1);
		for (int i = 0; i < lineFxLife.length; i++) {
			// The life value maps linearly onto the frame table, with higher life picking earlier
			// frames. With 5 frames (max 4) and life 64: 4 - 256/128 = 2. The life must stay
			// between 0 and 128, or the index falls outside lineFxFrames.
			int index = max - ((lineFxLife[i] * max) / 128);
			DeviceImage.sprites[20][lineFxFrames[index]]
					.drawImage(g, lineFxPos[(i * 2)], lineFxPos[(i * 2 + 1)]);
		}
	}

	public void glCache() {
	}

	public void d3d_drawBackground(Graphics g) {
		int x = 0;
		int w = 0;
		int goundy = 0;
		int xStart = 0;
		DeviceImage img = DeviceImage.sprites[22][0];
		tick_menu_bg();
		// The backdrop and layer positions are fixed for a 480x320 screen, whatever vWidth and
		// vHeight hold.
		img.drawImagek(g, 0, 0, 480, 320, 0, 0, 0, 0);

		goundy = (vHeight >> 1) + 40;
		// 太阳
		img = DeviceImage.sprites[169][0];
		// bg_index advances one stage per frame. The cloud step moves 0 to 1, the next frame
		// records vWidth in bg_is[1] and moves to 2, and the grass step records its start in
		// bg_is[2] and moves to 3. bg_is needs at least 4 entries.
		if (bg_index >= 1) {
			bg_f = 30;
			if (bg_index == 1) {
				bg_is[1] = vWidth;
				bg_index++;
				bg_f = 20;
			}
		}
		goundy += img.height >> 1;
		//远处的山
		img = DeviceImage.sprites[171][0];
		x = vWidth - img.width - 10;
		xStart = bg_is[0];
		img.drawImage1(g, 50,85);
		//云
		img = DeviceImage.sprites[170][0];
		xStart = bg_is[0] - (img.width >> 2);
		if (bg_index == 0) {
			bg_index++;
		}
		img.drawImage1(g, 148, 0);
		//近处的山
		goundy = goundy - 35;

		img = DeviceImage.sprites[172][0];
		if (bg_index >= 2) {
			x = (vWidth - img.width) >> 1;
			w = bg_is[2];
			if (bg_is[2] >= x) {
			}
			img.drawImage1(g, 123,158);
			
			// 草
			img = DeviceImage.sprites[173][0];
			x = vWidth >> 1;
			w = bg_is[2];
			if (bg_index == 2) {
				xStart = vWidth - x;
				bg_is[2] = xStart;
				bg_index++;
			}
			img.drawImage(g, 328, 255);
		}
		if (bg_index >= 3) {
			w = bg_is[3];
		}
	}

	 public void drawQY(Graphics g,int gameWidth,int gameHeight, String str[]) {
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], 240,
					140 + (Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight() * i),
					Graphics.HCENTER | Graphics.TOP);
		}
		g.drawString("访问", 3,317,Graphics.LEFT|Graphics.BOTTOM);
		// Menu 7 labels the right soft key as return instead of exit.
		if(menuIndex==7){
			g.drawString("返回", 477,317,Graphics.RIGHT|Graphics.BOTTOM);
		}else{
		g.drawString("退出", 477,317,Graphics.RIGHT|Graphics.BOTTOM);
		}

		
	}
	public static void gamestatek() {
		// 存档
		rms_write_player(RMS_PLAYER_DB[menu_selButton]);
		RMS_PLAYER[menu_selButton] = true;
		RMS_PLAYER_LEVEL_NUM[menu_selButton] = selectedLevel;
		RMS_PLAYER_RANK[menu_selButton] = MovingObject.RANK;
		RMS_SAVETIME[menu_selButton] = getCurrentTime();
		rms_write();

	}

    public String strLast;
    public String strToDraw;

    public void paintScreen(Graphics g) {
        g.setFont(boldFont);
        g.setColor(0);
        g.fillRect(0, 0, vWidth, vHeight);
        // The other player's ranking view replaces every mode while isInPHB is set.
        if (isInPHB){//进入他人排行榜
        	drawQQPHB(g);
        	return;
        }
        DeviceUtils.laidian = false;
        final int fixedScreenWidth = vWidth;
        final int fixedScreenHeight = vHeight;

        switch (mode) {
            case -1: // splash
                if (splashVisible) {
                    if (splash_isSecond) {
                        g.setColor(0);
                        g.fillRect(0, 0, vWidth, vHeight);

                        DeviceImage img = DeviceImage.sprites[172][0];
                        img.drawImage(g, (vWidth - img.width) >> 1, (vHeight - img.height) >> 1);
                        if (flashing_visible) {
                            g.setColor(0xffffffff);
                            g.drawString("游戏暂停", 240, 160, Graphics.HCENTER | Graphics.TOP);
                        }
                    } else {
                        g.setColor(0xffffffff);
                        g.fillRect(0, 0, vWidth, vHeight);
                        logo1.drawImage(g, (vWidth - logo1.width) >> 1, (vHeight - logo1.height) >> 1);
                    }
                }
                break;

            case 2: // menu
                if (!readyToDraw) {
                    DeviceUtils.showLoading(g);
                    return;
                }

                if (menu_curIndex == 18) {
                    DeviceImage hs_img = DeviceImage.sprites[(hs_mode_single ? 103 : 5)][0];
                    final int hs_bottom = vHeight - hs_img.height;
                    CG.drawBg(g);
                    int nextY = hs_lastY;
                    int drawHeight = 9;
                    int totalY = vHeight - MENU_BORDER_TOP * 2;
                    // Ten rows share the height between the top and bottom borders.
                    int step = (totalY) / 10;
                    // Centers the 120-pixel rows with 4 pixels of extra left shift, e.g. vWidth
                    // 480 gives (370 >> 1) - 4 = 181.
                    int hsX = ((vWidth - 70 - 40) >> 1) - 4;
                    long myHs[] = hs_mode_single ? rms_highScores_single : rms_highScores_skirmish;
                    boolean isDarkColor = false;
                    for (int i = 0; i < 10; i++) {
                        String tempHS = (i + 1) + "";
                        // Pads ranks to two digits, so 1 shows as "01" and 10 stays "10".
                        if (tempHS.length() < 2) {
                            tempHS = "0" + tempHS;
                        }
                        
                        g.setColor(0);
                        g.drawRect(hsX - 2, nextY - 2, 121, 10);
                        g.setColor(isDarkColor ? 0xff121c46 : 0x733f84);
                        // Rows alternate between the two fill colors.
                        isDarkColor = !isDarkColor;
                        g.fillRect(hsX - 1, nextY - 1, 120, drawHeight);
                        DeviceImage.drawBitmapString(g, ":" + tempHS + ":", hsX, nextY, 0);
                        DeviceImage.drawBitmapString(g, "" + myHs[i], hsX + 75, nextY, 8);
                        nextY += step;
                    }
                } else {
                	
                    if (menu_curIndex == 0) {
						d3d_drawBackground(g);
					}
                    // Keeps the line effect 16 pixels inside every screen edge.
                    g.setClip(16, 16, fixedScreenWidth - 32, fixedScreenHeight - 32);
                    lines_paint(g);
                    g.setClipOver();
                }
                // The shop covers the menu, so menu_paint is skipped while both shop flags are
                // set.
                if (game_shop && game_shopK) { 
					draw_game_shop(g);
					return;
				}
                menu_paint(g);
                return;

            case 3: // exit screen
                g.setColor(0);
                // The exit screen always uses a fixed 480x320 area, whatever vWidth and vHeight
                // are.
                g.fillRect(0, 0, 480, 320);
                g.setColor(0xffffff);
                drawQY(g, 480, 320, FromQY.parseTxt(SMS.strExit, 480, titleFont, '\n'));
                return;

            case -2:
            case 0:
            case 1:
                break;
            case -3: // paused
                // The bottom bar is one font line plus 2 pixels high.
                final int hHeight = vHeight - boldFont.getHeight() - 2;
                g.setColor(0);
                g.fillRect(0, 0, vWidth, vHeight);
                if (wasHidden) {
                    if (flashing_visible) {
                        g.setColor(0xffffffff);
                        g.drawString("游戏暂停", 240, 160, Graphics.HCENTER | Graphics.TOP);
                    }
                } else {
                    //draw Scroll
                    g.setClip(0, 0, vWidth, hHeight);
                    g.setFont(boldFont);
                    if (!scroller_done) {
                        final int centerTxt = vWidth >> 1;
                        // Lines at or above this Y are skipped, so the text does not draw over the
                        // picture band. With no picture, a line is still drawn while partly above
                        // the top.
                        final int minPosition = -fontHeight + (bgPicture == null ? 0 : bgHeight + (bgPicture.height >> 1));
                        int destPosY = scroller_currentPosY;
                        int idx = 0;

                        // Stops at the first line below the screen or when the texts run out.
                        while (destPosY < vHeight && idx < scroller_texts.length) {
                            if (destPosY > minPosition) {
                                g.setColor(0xff7f7f7f);
                                // Grey copy offset by 1 pixel, drawn first as a shadow under the
                                // white text.
                                g.drawString(scroller_texts[idx], centerTxt + 1, 0 + destPosY + 1 - 1, Graphics.HCENTER | Graphics.TOP);
                                g.setColor(0xffffffff);
                                g.drawString(scroller_texts[idx], centerTxt, 0 + destPosY - 1, Graphics.HCENTER | Graphics.TOP);
                            }
                            destPosY += fontHeight;
                            idx++;
                        }
                    }
                    g.setClipOver();
                    if (bgPicture != null && bgPicture.height != 2) {
                        int HEIGHT7 = bgPicture.height >> 1;
                        // Clip is a band 2 * bgHeight tall, centered on half the picture height.
                        g.setClip(0, HEIGHT7 - bgHeight, vWidth, bgHeight * 2);
                        if (bgHeight > 2) {
                            bgPicture.drawImage(g, (vWidth - bgPicture.width) >> 1, 0);
                        }
                        g.setClipOver();
                        g.setColor(0xffffffff);
                        g.drawRect(-1, HEIGHT7 - bgHeight, vWidth + 1, 2 * bgHeight);
                    }

                    g.setColor(0xffffffff);
                    g.drawLine(0, hHeight, vWidth, hHeight);
                    g.setColor(0xff551155);
                    g.fillRect(0, hHeight + 1, vWidth, vHeight - hHeight);

                    if (flashing_visible) {
                        String skip_str = OObject.get(3);
                        skip_str = OObject.replace(skip_str, "%B", OObject.get(14));

                        g.setColor(0x000000);
                        g.drawString(skip_str, (vWidth >> 1) - 1, hHeight + 4 - 1, Graphics.HCENTER | Graphics.TOP);
                        g.setColor(0xffffffff);
                        g.drawString(skip_str, vWidth >> 1, hHeight + 3 - 1, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                return;
            default:
                return;
        }
        // Modes -2, 0 and 1 end here. Once loading is flagged, this stage is replaced with a menu
        // stage.
        g.setColor(0);
        g.fillRect(0, 0, vWidth, vHeight);
        if (DeviceImage.SHOW_LOADING) {
            loadGameStageMenu();
            deviceScreen.currentGameStage = new GameStage((byte) 2);
        }
    }
    
    @Override
    public void run() {

        // Paused mode loads nothing and only asks DeviceUtils to switch modes.
        if (mode == -3) {
            DeviceUtils.mustSwitchToPausedMode = true;
            return;
        } else if (mode == 0 || mode == -1 || mode == -2) {
            // Sprite and frame tables are loaded only once, while DeviceImage.sprites is still
            // null. A read error skips the rest of the try block, but the code after it still
            // runs.
            if (DeviceImage.sprites == null) {
                try {
                    DataInputStream is = new DataInputStream(DeviceManager.device.getResourceAsStream("/s24lut_s60.dat"));
                    MovingObject.cos = readLUT_int(is);
                    MovingObject.flying_frames = OObject.readLUT(is);
                    final int files = 34;
                    final int dirs = 12;
                    byte[] frameLUT;
                    byte[][][] allFrames = (new byte[files][dirs][]);

                    for (int j = 0; j < files; j++) {
                        // Each of the 34 records is a short bit mask and a default frame table,
                        // then one extra table for each of the 12 direction bits that is set.
                        // Directions 0 to 3 always get the default, and 6 to 9 get it too when bit
                        // 0x1000 is set.
                        short framesBitfield = is.readShort();
                        frameLUT = OObject.readLUT(is);
                        if ((framesBitfield & 0x1000) != 0) {
                            allFrames[j][8] 
							= allFrames[j][6] 
							= allFrames[j][9] 
							= allFrames[j][7] = frameLUT;
                        }
                        allFrames[j][1] = allFrames[j][0] = allFrames[j][3] 
						= allFrames[j][2] = frameLUT;
                        // This loop runs after the defaults are assigned, so a direction's own
                        // table replaces the default. Directions 4, 5, 10 and 11 stay null unless
                        // their own bit is set.
                        for (int i = 0; i < dirs; i++) {
                            if ((framesBitfield & (1 << i)) != 0) {
                                allFrames[j][i] = OObject.readLUT(is);
                            }
                        }
                    }
                    MovingObject.allFrames = allFrames;
                    is.close();
                    DeviceImage.initSprites(vWidth);
                } catch (Exception error) {
                }
                if (veryFirstBoot) {
                    veryFirstBoot = false;
                    if (logo1 == null) {
                        smallArrow = new DeviceImage("a2.png");
                    }
                }

                DeviceImage.loadGenericPictures();
            }
            System.out.println(isSplash + "<----------isSplash");
            if (!isSplash) {
                loadGameStageMenu();
                deviceScreen.currentGameStage = new GameStage((byte) 2);
            } else {
                DeviceImage.loadSprite(172);
                splashVisible = true;
            }
            return;
        }

        try {
            DeviceImage.initSprites(vWidth);
            // Reads the level header before the menu is freed. The same open stream is then handed
            // to InGame below.
            DataInputStream is = preInitLevel();
            freeMenu();
            DeviceImage.loadLevel();
            if (selectedLevel == InGame.firstCgLevel) {
                DeviceImage.loadSprite(22);
            }
            InGame ing = new InGame(is, LEVEL_TYPE, LEVEL_ENV, false, (byte) 0);
            ing.wasHidden = wasHidden;
            deviceScreen.currentGameStage = ing;
            DeviceUtils.loadingCnt = DeviceUtils.loadingMax;
        } catch (Exception error) {
			DeviceUtils.info += error;
        }
    }

    public static DataInputStream preInitLevel() {
        DataInputStream is = null;
        try {
            System.out.println("level ***************>>> /levels/level" + (selectedLevel + 1) + ".env");
            is = new DataInputStream(DeviceManager.device.getResourceAsStream("/levels/level" + (selectedLevel + 1) + ".env"));
            LEVEL_INGAME = is.readByte() == 1;
            if (LEVEL_INGAME) {
                LEVEL_NAME = is.readUTF();
                LEVEL_DESCRIPTION = is.readUTF();
            } else {
                LEVEL_NAME = is.readUTF();
                LEVEL_DESCRIPTION = is.readUTF();
            }
            LEVEL_MAP = is.readUTF();
            LEVEL_TYPE = is.readByte();
            LEVEL_GRADE = is.readByte();
            // The grade byte must still be read so the stream moves past it, but its value is
            // always replaced by the current game_rank.
            LEVEL_GRADE = game_rank;

        } catch (Exception error) {
            error.printStackTrace();
            Main.quit();
        }
        // The stream is returned open and positioned after the header, so InGame reads the level
        // body from this point. If any read fails, Main.quit() is called and the stream may be
        // null or only partly read.
        return is;
    }

    public static void glInitCacheImage(int screenWidth, int screenHeight) {
        DeviceImage.FIX_BOTTOM_LINES = 0;
    }

    public static short[] readLUT_short(DataInputStream is) throws Exception {
        short[] bytes = null;
        // The count is a signed byte, so there are at most 127 entries. A count of zero or less
        // gives null, not an empty array, so callers must check for null.
        int length = is.readByte();
        if (length > 0) {
            bytes = new short[length];
            for (int i = 0; i < length; i++) {
                short t = is.readShort();
                bytes[i] = t;
            }
        }
        return bytes;
    }

    public static int[] readLUT_int(DataInputStream is) throws Exception {
        int[] bytes = null;
        int length = is.readByte();
        if (length > 0) {
            bytes = new int[length];
            for (int i = 0; i < length; i++) {
                int t = is.readInt();
                bytes[i] = t;
            }
        }
        return bytes;
    }

    public static long[] readLUT_long(DataInputStream is) throws Exception {
        long[] bytes = null;
        int length = is.readByte();
        if (length > 0) {
            bytes = new long[length];
            for (int i = 0; i < length; i++) {
                long t = is.readLong();
                bytes[i] = t;
            }
        }
        return bytes;
    }

    public static boolean[] readLUT_bool(DataInputStream is) throws Exception {
        boolean[] bytes = null;
        // Unlike the other readers, this count is a short.
        int length = is.readShort();
        if (length > 0) {
            bytes = new boolean[length];
            for (int i = 0; i < length; i++) {
                boolean t = is.readBoolean();
                bytes[i] = t;
            }
        }
        return bytes;
    }

    public static int[][] readLUT_intTbl(DataInputStream is) throws Exception {
        // Entries may be null when their own count is zero. A negative table count throws
        // NegativeArraySizeException.
        int length = is.readByte();
        int[][] bytes = new int[length][];
        for (int i = 0; i < length; i++) {
            int[] t = readLUT_int(is);
            bytes[i] = t;
        }
        return bytes;
    }

    public static boolean[][] readLUT_boolTbl(DataInputStream is) throws Exception {
        int length = is.readByte();
        boolean[][] bytes = new boolean[length][];
        for (int i = 0; i < length; i++) {
            boolean[] t = readLUT_bool(is);
            bytes[i] = t;
        }
        return bytes;
    }

    public static byte[][] readLUT_byteTbl(DataInputStream is) throws Exception {
        int length = is.readByte();
        byte[][] bytes = new byte[length][];
        for (int i = 0; i < length; i++) {
            byte[] t = OObject.readLUT(is);
            bytes[i] = t;
        }
        return bytes;
    }

    public static short[][] readLUT_shortTbl(DataInputStream is) throws Exception {
        int length = is.readByte();
        short[][] bytes = new short[length][];
        for (int i = 0; i < length; i++) {
            short[] t = readLUT_short(is);
            bytes[i] = t;
        }
        return bytes;
    }

    public static ByteArrayInputStream getResourceAsBAIS(String str) throws Exception {
        ByteArrayInputStream BAIS = null;
        try {
            // Only a ByteArrayInputStream is returned. Any other stream type fails the cast, which
            // is caught, so the result is null.
            BAIS = (ByteArrayInputStream) DeviceManager.device.getResourceAsStream("/" + str);
        }
        catch (Exception e) {
        }
        return BAIS;
    }

    public static Image getResourceAsImage(String str) throws Exception {
        Image img = null;
        img = Image.createImage("/" + str);
        return img;
    }

    public static byte[] getResource_ex(String str) throws Exception {
        byte[] data = null;
        try {
            // A resource is stored under its index in fileList, not under its name. A name not in
            // the list gives null.
            for (int i = 0; i < fileList.length; i++) {
                if (str.equals(fileList[i])) {
                    is = new DataInputStream(DeviceManager.device.getResourceAsStream("/" + i));
                    data = new byte[fileLength[i]];
                    is.readFully(data);
                    is.close();
                    is = null;
                    // The first byte is lowered by 8 before return. An empty file makes this line
                    // throw, and the catch turns that into null.
                    data[0] -= 8;
                    return data;
                }
            }
        } catch (Exception e) {
            data = null;
        }
        return data;
    }

    public static void closeStream() {
        if (is != null) {
            try {
                is.close();
                is = null;
            } catch (Exception e) {
            }
        }
    }

    public void strInit(String nextString) {
        strLast = strToDraw;
        strToDraw = nextString;
        strCurString = "";
        strNxtChar = ' ';
        // Centers the full string, e.g. vWidth 240 and width 100 gives x 70.
        strStartX = (vWidth - boldFont.stringWidth(nextString)) >> 1;
    }

    public void initScroller(int stringId) {
        scroller_texts = OObject.getStrings(OObject.replace(OObject.get(stringId), "%U", getRealName(false)), vWidth - 3 - 3, boldFont);
        fontHeight = boldFont.getHeight() + 1;
        // The end point is one line more than the whole text above the top, e.g. 10 lines at
        // height 13 gives -143. A picture lowers this by its height.
        scroller_destPosY = -fontHeight * (scroller_texts.length + 1);
        if (bgPicture != null) {
            scroller_destPosY += bgPicture.height;
        }
        scroller_done = false;
        // Scrolling starts at the bottom edge of the screen.
        scroller_currentPosY = vHeight;
    }

    public void freeMenu() {
        // Clears menu references before the level loads, so the gc calls can reclaim them.
        bgTiles = null;
        menuLogo = null;
        select = select2 = chars = null;
        menu_arrows = null;
        bgPicture = null;
        menu_images = null;
        System.gc();
        Runtime.getRuntime().gc(); 
    }
    private static String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added.
        int month = (byte) (cal.get(Calendar.MONTH) + 1);
        int day = (byte) cal.get(Calendar.DAY_OF_MONTH);
        String dateS = cal.getTime().toString();
        // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 18 are
        // HH:mm:ss.
        String time = dateS.substring(11, 19);
        String s = month + "月" + day + "日" + time ;

        return s;
    }
    public static int getLevelIndexById(int id)
    {
        int i = 0;
        for (;
                (i < MovingObject.levelConnsByte.length) && (MovingObject.levelConnsByte[i][0] != id);
                i++);
        return i;
    }

    public static String getLevelNameById(int id) {
        
    	// Column 0 holds ids one higher than the level numbers used here, hence id + 1.
    	String str = MovingObject.levelConnsName[getLevelIndexById(id + 1)];
    	return str;
    }

    public static byte getBackById(int id) {
        // Subtracts 1 to turn the stored id back into a level number, e.g. stored 5 gives level 4.
        return (byte) (MovingObject.levelConnsByte[getLevelIndexById(id + 1)][1] - 1);
    }

    public static byte getNextById(int id) {
        return (byte) (MovingObject.levelConnsByte[getLevelIndexById(id + 1)][2] - 1);
    }

    public static byte getLevelBassIdById(int id)
    {
        return MovingObject.levelBassId[getLevelIndexById(id + 1)];
    }

    public static byte getLevelFacingById(int id) {
        return MovingObject.levelConnsByte[getLevelIndexById(id + 1)][3];
    }

    public static byte getLevelIdByDId(int id) {
        // Returns -1 when no row has this drama id. Otherwise it returns the raw column-0 id,
        // which is one higher than the level number.
        byte i = -1;
        for (int ii = 0; ii < MovingObject.levelConnsByte.length; ii++) {
            if (MovingObject.levelConnsByte[ii][4] == id) {
                i = MovingObject.levelConnsByte[ii][0];
                break;
            }
        }
        return i;
    }

    public static byte getDramaById(int id) {
        return MovingObject.levelConnsByte[getLevelIndexById(id + 1)][4];
    }

    public static byte getDramaNeedById(int id) {
        return MovingObject.levelConnsByte[getLevelIndexById(id + 1)][5];
    }

    public static byte getDramaTypeById(int id) {
        return MovingObject.levelConnsByte[getLevelIndexById(id + 1)][6];
    }

    public static String getDramaDis() {
        String s = null;
        // Never gives text for selectedLevel 43 or 46, or while the level's drama id is still
        // above InGame.dramaedId.
        if (selectedLevel != 46 && selectedLevel != 43 ) {
            int sdid = getDramaById(selectedLevel);
            if (sdid < 0 || InGame.dramaedId >= sdid) {
                // Shows the entry after the last drama played, e.g. dramaedId 2 gives index 3.
                int did = InGame.dramaedId + 1;
                if (did >= 0) {
                    s = MovingObject.levelDramaDis[did];
                }
            }
        }
        return s;
    }
    
    public int getGuanIndex(int index)
    {
    	
    	// Stores and returns index + 1, e.g. 0 gives guanIndex 1.
    	return guanIndex = index+=1;
    	
    }
}
