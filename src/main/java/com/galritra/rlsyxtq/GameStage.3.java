package com.galritra.rlsyxtq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameStage implements Runnable {
	static byte menuIndex; // 记录主菜单下标 0：新游戏 1：进入游戏
	public static int game_sim_soul; // 灵魂水晶
	public static boolean[] RMS_PLAYER = new boolean[3]; // 存储阶段
	public static byte[] RMS_PLAYER_LEVEL_NUM = new byte[3]; // 存储阶段
	public static byte[] RMS_PLAYER_RANK = new byte[3]; // 玩家等级
	public static String[] RMS_SAVETIME = new String[3]; // 存储进度时间信息
	/**
	 * The values are face 0 (system), style 1 (bold) and size 8 (small) in MIDP Font constants.
	 */
	public static final Font boldFont = Font.getFont(0, 1, 8);
	public static byte MENU_BUTTON_HEIGHT; // 菜单--按钮高度
	public static int MENU_X_SELECT_OFFSET; // 菜单--选择区域偏移
	public static byte LEVELS_MAX_LEVEL; // 解锁关卡
	public static byte menu_curIndex; // 菜单--当前下标
	public static boolean first_launch; // 首次登陆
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
	public static boolean CHEATMODE_ALLLEVELS = true; // 作弊模式_解锁所有关卡
	public static boolean isFirst;
	public String[] menu_state = new String[5]; // 菜单 及 返回箭头
	public static byte game_rank; // 游戏等级
	public int loadW = 27, loadH = 284;
	public int moveX = 0, jsq = 0;
	public byte mode = -1; // 初始化
	public int addSe = 0; // 透明色
	public final int JTTIME = 10; // 过渡时间
	public int lines_speed = 5; // 云动速度
	public int lines_direction = 1; // 云动方向
	public byte MENU_BORDER_TOP = 20; // 菜单--顶部边距
	public int overlay_curWidth = 50; // 遮罩
	public long requestId = -1;
	public boolean isSplash;
	public String strCurString = ""; // 游戏说明字符串
	public char strNxtChar = ' '; // 游戏说明要显示的字
	public boolean scroller_done = true; // 游戏说明是否完成
	public byte bgDir = 1;
	public boolean bgMove = true;
	public int WIDTH = 480;
	public int HEIGHT = 320;
	int moveY = 0; // !< y偏移量
	public int textOffsetY; // 文字偏移量
	public DeviceImage menuLogo;
	public DeviceImage[] select;
	public DeviceImage[] select3;
	public DeviceImage[] select4;
	public int selectOffsetY;
	public byte guanSize = 45; // 关号字体大小

	public final int STATE_QQPHB = 87; // QQ排行榜
	int dise = 0x3333,
			xzse = 0x996600, // 选中颜色
			nose = 0x339933, // 未选中颜色
			xztse = 0xff3333,
			zise = -1; // 白色
	int index = 0; // 循环变量下标
	boolean is_lianJie = false;
	boolean is_cglianjie = false;
	boolean is_startPHB = false;
	int niao_fen = 100;
	boolean is_startBox = false;
	boolean is_niaojin = false;
	int leftKey = -6;
	int rightKey = -7;
	GoodsApi[] goods = null;
	GoodsApi[] gearShop = null;
	byte shanMove = 0;
	public int shopState = 0;
	public int shopIndex = 0;
	public boolean isOnlyBuy = false;
	byte shopMenuIndex = 0;
	byte shopMenuCount = 2;
	boolean isInQQ = false;
	boolean isInPHB = false;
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
	boolean mainUp = false;
	int menuX = mainMenuCon;
	int menuX2 = 0;
	public int clipW = 0;
	int ztX = 0;
	int ztClipW = 0;
	public int drawmapNameW = 0;
	DeviceImage imgTemp = null;
	public int moveLine = 0;
	byte kuanSD = 0;
	byte kuanDUAN = 5;
	byte kuanTemp = 1;
	int kuanAdd = 0;
	final int JS_HEIGHT = 60;
	public boolean is_numBuy = false;
	public int selectMenuIndex = 0;
	public int menuItemCount = 1;
	public int mSelColor = 0xCC6600;
	int tcmenu = 0;
	int yd_x = 0;
	boolean is_buy = false;
	int buy_state = 0;
	int buy_number = 1;
	int buy_Index = 0;
	int i_ge = 1;
	int i_shi = 0;
	int i_add = 0;
	public boolean buy_noKey = true;
	public boolean is_close = false;
	boolean is_sold = false;
	boolean is_good = true;
	public int LINE = 3;
	private String shoptip = "";
	byte add = 0;
	int gnAdd = 0;
	int guanNum = 47;
	boolean kongzhi = false;
	int temp = 0;
	public boolean is_name = false;
	public final int ALPHW = 2;
	int weaponAdd = 0;
	public byte facing = 1;
	int keyIndex = 0;
	byte keyState = 0;
	int keyPress = -1;
	int tempKey = 0;
	int myWeapon = 8;
	boolean is_fb = false;
	boolean is_fb2 = false;
	public int weaponsState = 0;
	public int shouondo = 0;
	int i_temp = 0;
	public Image imgpowerups = null;
	public int powerup_k = -1;
	byte gearMove = 0;
	byte dzMove = 0;
	byte dzMove2 = 0;
	public byte is_jinX = 0;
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

}
