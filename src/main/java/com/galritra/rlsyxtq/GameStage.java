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
     * Blank finals: every constructor must assign each of MENU1..MENU8 exactly once, and none can
     * be read before that.
     */
    final int MENU1;
    final int MENU2;
    final int MENU3;
    final int MENU4;
    final int MENU5;
    final int MENU6;
    final int MENU7;
    final int MENU8;
    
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

    public static boolean veryFirstBoot;

    // ********************************************

    public static int OVERLAY_HEIGHT;

    public Command goBack, nameOk;

    public byte mode;

    public boolean isScroller;

    public static boolean hadIntro, initialized;

    public int scroller_destPosY, scroller_currentPosY;

    public String[] scroller_texts;

    public boolean scroller_done;

    public long lastScrollerMove;

    // ********************************************

    public byte guanSize;
    
    public static boolean USE_CONNECTIVITY;

    public static long[] rms_highScores_skirmish; 

    public static byte levelEnd;
    
    public static byte selectedLevel;

    public static long[] rms_highScores_single;

    Skill curSkill;
    boolean is_num0;
    boolean is_num7;
    boolean is_num9;
    boolean is_numPound;
    boolean is_numsStar;
    //缓动
    int dise;
    int xzse;
    int nose;
    public int amountOfPages;
    public int currentPage;
    public int linesPerPage;
    public int lineLength;

    //金币动态
    int xztse;
    int zise;

    int index;
    int yd_y;
    

    public static String player_name;
    
    public static byte keys_n=0;
    
    /**
     * Five distinct key codes, 0..4. keys_n starts at 0, the same value as keys_xing.
     */
    public static final byte keys_xing=0;
    public static final byte keys_jin=1;
    public static final byte keys_0=2;
    public static final byte keys_7=3;
    public static final byte keys_9=4;

    public int overlay_curWidth;

    public int overlay_destWidth;

    public int overlay_posY;

    public int overlay_destY;

    public int rgbAlpha;

    public int oldRgbAlpha;

    boolean is_lianJie;
    boolean is_cglianjie;
    boolean is_startPHB;
    int niao_fen;
    boolean is_startBox;
    boolean is_niaojin;
    int leftKey;
    int rightKey;
    GoodsApi[] goods;
    GoodsApi[] gearShop;
    byte shanMove;//闪烁动画

    public int shopState;
    public int shopIndex;
    public boolean isOnlyBuy;
    byte shopMenuIndex;
    byte shopMenuCount;
    boolean isInQQ;
    boolean isInPHB;
    int JF;
    int JFSTATE;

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
    
    public static byte menu_curIndex;

    static byte menuIndex;

    public static DataInputStream is;

    public static final int goodsSP = 8;

    public static final int subMenuY = 60;

    public static boolean isFirst;

    public static int[] menuSize;

    public static int[][] indexXY;
    
    public static int[][] indexXY2;

    public static String[] str_help;

    public static QYHelp qyhelp;

    public static boolean is_heng;

    public static String[] strMenu;

    public static boolean isTab;

    public static final int LB = 36;

    public static final int RB = 40;

    public static final int TabY = 37;

    public static Image new_cdk, new_cdk1, new_is_back, new_souk, new_demo,
        new_hun, new_cdx, new_qd, new_fh;

    public static final int guanMax = 60;

    public static int juqinIdMax;

    public static boolean createAProfile;

    public static boolean newHishScore_isSkirmish;

    public static boolean is_pb;

    /**
     * Vector methods are synchronized, so calls on these lists from more than one thread do not
     * corrupt their internal state. A sequence of calls is still not atomic.
     */
    public static Vector drugShop, equipShop;

    public static String guanName;

    public static boolean isChangeLevel, neice;

    public static int guanIndex, juqinId;

    public static boolean is_shop, is_upgrade, is_sale, is_use, is_in;

    static boolean is_jiah, is_jianh;

    public static boolean is_use2;

    public TextBox g_textbox;

    /**
     * A static final with no initializer must be assigned exactly once by a static initializer
     * before the class is used. The same applies to cheats.
     */
    private static final int[] keysRemap;
    
    private static final String[] cheats;
    
    private static StringBuffer keyCheats;

    public static byte game_rank;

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
    
    public static byte MENU_BUTTON_HEIGHT, MENU_TEXT_HEIGHT;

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

    /**
     * Same rule as keysRemap. The array references are fixed once the class has loaded, but their
     * contents can still change.
     */
    public static final byte[] lineFxFrames;

    public static final byte[] remapForChars;

    public static final String[] emptyText;

    public byte bgDir;

    public boolean bgMove;

    // ********************************************************

    public int WIDTH, HEIGHT;

    public int clipL, clipR;

    static final int kuangW = 160;

    public int lines_speed;

    public int lines_direction;

    public static byte z_menu_skirm_old;

    public static int MENU_X_SELECT_OFFSET;

    public static int INGAME_SELECT_Y_OFF;

    public byte MENU_BORDER_TOP;

    public boolean readyToDraw;

    public boolean isdrawMapName;

    public int drawmapNameConuter;

    public int mapNameL, mapNameR;

    public int stopCounter;

    public int firstIndex, seletWeapon, lastGoodsIndex = 6;

    public int strOffs, strStartX, strToBlack;

    public String strToDraw, strLast, strCurString;

    public char strNxtChar;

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

    public int loadW, loadH;

    public static DeviceImage smallArrow;

    public ByteArrayOutputStream bout;

    public DataOutputStream dout;

    public static long position;

    public byte[] tempWeapons;

    public static int menu_selButton;

    public static long lastFlashTime;

    public static int[] bg_is;

    public static int bg_f;
    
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
    public static String notToFree;
    
    /**
     * One more than the highest MENU_INDEX value below it (36), so a table of this length covers
     * indexes 0..36. Menu indexes are bytes, so a new one must also stay at or below 127.
     */
    public static final byte MENU_INDEX_MAX_COUNT = 37; 
    public static boolean isSCJF ;
    
    public static String GAME_LANGUAGE;
    static byte downmenu;
    static byte upmenu;
    /**
     * Blank final, like MENU1..MENU8: each constructor must assign it exactly once.
     */
    public final int JTTIME;

    /**
     * Not final and not initialised here, so it stays null until assigned.
     */
    static Font smallFont;
    
    public static int question_questionId, question_numOptions;
    
    public static long firstSplashTime;
    
    public static boolean forceMenuFocus;
    
    //显示菜单
    public static boolean is_gameMenu;
		
    public static String[] gamePnl;
    public static int A;
    public static int R1;
    public static int G;
    public static int B;
    public static int argb;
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
    
    
    public static int[] lodk;
    
    int mainMenuCon;
    
    boolean mainUp;
    
    int menuX;
    int menuX2;
    
    public static String[] systemstr;
    
    static String[] skillStr;
    
    static byte gearIndex,gearMaxLine,gearLineNum;
    
    public String url;
	public long requestId;
	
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
    
    /**
     * Blank finals, as with MENU1..MENU8. These and the MENU_* bytes below must each be assigned
     * exactly once in every constructor.
     */
    public final byte GAME_GUAN; 
    public final byte GAME_KEY;
    public final byte GAME_COURSE;
    
    public final byte MENU_NEWGAME;
    public final byte MENU_GAMESET;
    public final byte MENU_KEYSET;
    public final byte MENU_READGAME;
    public final byte MENU_GAMEHELP;
    public final byte MENU_HIGHSCORE;
    public final byte MENU_GAMEABOUT;
    public final byte MENU_GAMEEXIT;
    public String[] menu_state;
    public static byte[] menu_last_indexes;
    public static int[] oldPosY;
    
    public static byte LEVELS_MAX_LEVEL;

    public static boolean refresh_levels_a;
    public static boolean refresh_levels_b;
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
	 * Blank final: every constructor must assign it exactly once.
	 */
	public final int STATE_QQPHB;
    
}
