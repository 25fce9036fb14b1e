/*
 * Runs a game's SMS payment flow: initQY copies channel settings from a FromQY object into static
 * fields, builds the per-channel message text, and creates four SMS objects (send value 0 for
 * sms_level_1, 1 to 3 for the shop), after which qy is set to null. Each object keeps its
 * sent-message count in a record store named after it and shows a scrollable confirmation text. On
 * confirm it sends text messages through the wireless messaging API and moves sendStatus between
 * the main, sending, success and failure screens that tick and paint read. In double mode a first
 * message goes to strPortBefore before the counted ones go to strPort. Channel data can also come
 * from bundled text files through readSms and read, whose fields decode rotates back.
 */
package com.galritra.rlsyxtq;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.meteoroid.core123.DeviceManager;

public class SMS
{
	public static boolean menuLinkAffirm = false;
	/**
	 * Selects the chanleId 2 pricing: 0 takes message bodies from QQ_strDictatee, 1 from
	 * Do_strDictatee and Do_strPort, and under 1 updateStrSingleLine doubles the price shown for
	 * send value 0.
	 */
	public static int FeeMode;
	public static boolean isKE = false;
	public static boolean is_exitweb;
	public static boolean is_BBX;
	/**
	 * Indexed by send value 0 to 3, so each array holds exactly one entry per purchase object.
	 */
	public static String[] Do_strPort = new String[4];
	public static String[] Do_strDictatee = new String[4];
	public static String[] QQ_strDictatee = new String[4];
	public static String freeDest;
	public static String freeCode;
	public static boolean is_web;
	public static String strMenuLink;
	public static boolean isNoStartFee;
	public static boolean isShieldEmulator;
	public static boolean isForceSend;
	public static boolean isTryPlay;
	public static boolean isDouble;
	public static String strKefu;
	public static int LOGO_NUM;
	public static String strAbout;
	public static int chanleId;
	public static String term;
	public static String channelFirst;
	public static String channelSecond;
	public static String internalChannel;
	public static String machine="";
	public static FromQY qy;

	public static InGame game;

	public static String dl_machine = "106";
	
	public static String smsCode1;
	public static String smsCode2;
	public static String smsDest1;
	public static String smsDest2;
	/**
	 * Channel data filled by chanelInit: the 22 fields of read for chanleId 10, the two strings of
	 * readSms for 24 and 0, one FromQY string for 30; parse, parseHNdes and initSmsStrPort read
	 * it.
	 */
	public static String[] str;
	/**
	 * Static, so every instance shares one unit price; parse overwrites it with 1 or 2 for
	 * chanleId 10.
	 */
	public static int per_price;
	public static String QQGameUrl;
	public static String SmsUrl;
	public static String strExit;
	public static String Tj1Url;
	public static String strTempPort;
	public static String strTempDictate;
	public static String[] strMenus;
	public static String qq;
	public static DeviceUtils instance;
	/**
	 * Values of sendStatus; tick and paint switch on them, and SEND_MAIN is also compared with
	 * send to single out the purchase with send value 0.
	 */
	public static final int SEND_MAIN = 0;
	public static final int SEND_SUCCESS = 1;
	public static final int SEND_FAILD = 2;
	public static final int SEND_SENDING = 3;

	int drawCounter;
	byte canBuyTime = -1;
	byte buyTime = 0;

	/**
	 * strPortBefore and strDictateBefore are the destination and body of the extra first message
	 * used in double mode; strPort and strDictate are used for the counted messages.
	 */
	String strPort,strPortBefore;
	String[] strDes2;
	String[] strDes3;
	String strDictate;
	/**
	 * Starts at 0 (SEND_MAIN); sendSuc sets SEND_SENDING and send then sets the final state.
	 */
	int sendStatus;
	
	public int W = 480;
	public int H = 320;
	
	Font smallFont = Tools.smallFont;
	/**
	 * Static fields are initialised when the class loads, before any instance exists, so this
	 * reads the final tempY value of 0 even though tempY is declared below.
	 */
	int smsMoveY = tempY;
	static int tempY  = 0;
	static int tempHeight = 320;
	String strDictateBefore;
	
	String strSendSuccess;
	String strSingleLine2;
	String strSingleLine3;

	Image imgtriangle;

	String name;
	byte gameState;
	/**
	 * needSendNum is how many counted messages make the purchase complete; hasSendNum is the
	 * number already sent and is kept in the record store between runs.
	 */
	byte needSendNum;
	byte hasSendNum;
	/**
	 * Purchase kind 0 to 3, chosen by initQY; it picks message bodies, success text, the reward in
	 * successOption and the tick behaviour after success.
	 */
	byte send;
	boolean isActive;
	String strSingleLine;
	String[] strDes;
	int lineNum;
	/**
	 * True once the double-mode first message has gone out; it adds one to both the sent and
	 * required counts that are shown.
	 */
	boolean isHasSendFreeSms;
	
	/**
	 * Needs chanleId, and for chanleId 30 a non-null qy, so initQY calls it before qy is cleared;
	 * channels without a branch leave str unchanged.
	 */
	public static void chanelInit()
	{
		if(chanleId==2) 
		{
			QQinit();
		}
		else if(chanleId == 10) 
		{
			str = read();
		}
		else if(chanleId == 24) 
		{
			str = readSms("sms");
		}
		else if(chanleId == 30)
		{
			str = new String[1];
			str[0] = qy.getIfengStrDesFromTerm(
					machine);
		}
		else if(chanleId == 0) 
		{
			str = readSms("yicha");
		}
	}
	
	/**
	 * Three checks in turn, each run only if the earlier ones failed: two class lookups by names
	 * built from byte arrays, where a ClassNotFoundException leaves the flag false, then a total
	 * heap size of exactly 8000000 bytes.
	 */
	public static final boolean isEmulator()
	{
		boolean bRet = false;
		try  
		{  
			if (null != Class.forName(new String(new byte[] {  }))){
				bRet = true;  
			}
		}catch (ClassNotFoundException ee) {  
		}
		if(false == bRet) 
		{
			try  
			{  
				if (null != Class.forName(new String(new byte[] {  }))){
					bRet = true;  
				}
			}catch (ClassNotFoundException ee) {  
			}
		}
		if(false == bRet) 
		{
			if(8000000 == Runtime.getRuntime().totalMemory()) bRet = true;
		}
		return bRet;
	}
	
	
	/**
	 * Needs FeeMode, smsCode2, the channel fields, term and qq set beforehand; StringBuffer.append
	 * writes a null field as the text "null".
	 */
	public static void QQinit() {
		
		strMenus = new String[] { "", "", "" };
		
		System.out.println("smsCode2=" + smsCode2);
		System.out.println(FeeMode +"");
		if (FeeMode == 0)
		{
			// Under FeeMode 0 the four bodies share one space-separated prefix and differ only in
			// the code pair at the end ("01 01", "13 02", "15 03", "17 04"); the index equals the
			// send value that initSmsStrPort uses.
			for (int i = 0; i < QQ_strDictatee.length; i++) 
			{
				QQ_strDictatee[i] = "";
			}
			StringBuffer buf = new StringBuffer();
			buf.append(smsCode2).append(" ").
				append("103").append(" ").
				append("103").append(" ").
				append("").append(" ").
				append(channelFirst).append(" ").
				append(channelSecond).append(" ").
				append(internalChannel).append(" ").
				append(term).append(" ").
				append(qq).append(" ");
				buf.append("01");
				buf.append(" ");
				buf.append("01");
				buf.append(" ");
				buf.append("");
			QQ_strDictatee[0] = buf.toString();
			
			
			StringBuffer buf1 = new StringBuffer();
			buf1.append(smsCode2).append(" ").
				append("103").append(" ").
				append("103").append(" ").
				append("").append(" ").
				append(channelFirst).append(" ").
				append(channelSecond).append(" ").
				append(internalChannel).append(" ").
				append(term).append(" ").
				append(qq).append(" ");
				buf1.append("13");
				buf1.append(" ");
				buf1.append("02");
				buf1.append(" ");
				buf1.append("");
			QQ_strDictatee[1] = buf1.toString();
			
			StringBuffer buf2 = new StringBuffer();
			buf2.append(smsCode2).append(" ").
				append("103").append(" ").
				append("103").append(" ").
				append("").append(" ").
				append(channelFirst).append(" ").
				append(channelSecond).append(" ").
				append(internalChannel).append(" ").
				append(term).append(" ").
				append(qq).append(" ");
				buf2.append("15");
				buf2.append(" ");
				buf2.append("03");
				buf2.append(" ");
				buf2.append("");
			QQ_strDictatee[2] = buf2.toString();
			
			
			StringBuffer buf3 = new StringBuffer();
			buf3.append(smsCode2).append(" ").
				append("103").append(" ").
				append("103").append(" ").
				append("").append(" ").
				append(channelFirst).append(" ").
				append(channelSecond).append(" ").
				append(internalChannel).append(" ").
				append(term).append(" ").
				append(qq).append(" ");
				buf3.append("17");
				buf3.append(" ");
				buf3.append("04");
				buf3.append(" ");
				buf3.append("");
			QQ_strDictatee[3] = buf3.toString();
		}
	}


	/**
	 * Order matters: each SMS constructor below calls qy (getSendString, initSmsStrPort,
	 * initSmsStrDes), and readSms for chanleId 24 does too, so all of them must run before qy is
	 * set to null.
	 */
	public static void initQY()
	{
		qy = new FromQY("", machine);
		chanleId = qy.getChannelID();
		
		isDouble 			= qy.getAddString(3).equals("0");
		
		isForceSend			= qy.getIsForceSend();
		isTryPlay			= qy.getIsTryPlay();

		is_exitweb =  qy.getIsLink2Wap();
		is_BBX = qy.getIsBBX();
		strAbout= qy.getAboutString();
		strKefu = qy.getAddString(0);
		LOGO_NUM = qy.getLogoNum();
		strMenuLink = qy.getAddString(1);
		// Web links stay off when the value is null or trims to "0"; any other text sets is_web.
		if(strMenuLink!=null && !strMenuLink.trim().equals("0"))is_web = true;
		isNoStartFee = qy.getAddString(2).equals("0");
		
		isKE = SMS.isEmulator();
		boolean isE = qy.getAddString(4).equals("1");
		// Set only when the channel string at index 4 is "1" and the emulator check also passed.
		if(isE && isKE) {
			isShieldEmulator = true;
		} else {
			isShieldEmulator = false;
		}
		SmsUrl = qy.getUrlString();
		strExit = qy.getExitString();
		strTempPort =  qy.getPortString();
		strTempDictate =  qy.getContentString();
		
		per_price = qy.getPerPrice();
		
		if(!is_BBX){
			chanelInit();
			// Required counted messages for send value 0: 2 for chanleId 1, 2 for chanleId 2 under
			// FeeMode 0, otherwise 1; the shop objects always need 1.
			int needsend = 1;
			if(chanleId==1)
			{
				needsend = 2;
			}
			else if(chanleId==2)
			{
				if(FeeMode==0){
					needsend = 2;
				}else{
					needsend = 1;
				}
			}
			
			instance.sms_level_1 	= new SMS("s24_level_1", (byte)needsend, (byte)0, qy.getSendString(0));
			needsend = 1;
			instance.sms_shop[0]	= new SMS("s24_shop_1",  (byte)needsend, (byte)1, qy.getSendString(4));
			// A shop purchase already completed in an earlier run, as shown by load in the
			// constructor, restores the doubled experience multiplier at start-up.
			if(instance.sms_shop[0].isActive){
				GameStage.EXP_Multiple = 2;
			}
			instance.sms_shop[1]	= new SMS("s24_shop_2",  (byte)needsend, (byte)2, qy.getSendString(5));
			instance.sms_shop[2]	= new SMS("s24_shop_3",  (byte)needsend, (byte)3, qy.getSendString(6));
		}
		qy = null;		
	}
	
	/**
	 * Neither reads the record store nor builds any text, unlike the other constructors.
	 */
	public SMS(String n, byte needNum, byte gstate)
	{
		this.gameState = gstate;
		this.needSendNum = needNum;
		hasSendNum = 0;
		isActive = false;
		name = n;
	}

	public SMS(String n, byte needNum, byte gstate, String[] str)
	{
		this.strDes = str;
		this.send = gstate;
		this.gameState = gstate;
		this.needSendNum = needNum;
		hasSendNum = 0;
		isActive = false;
		name = n;
		// Restores hasSendNum and isActive from the record store named n.
		load();
	}

	/**
	 * load must run before initSmsStrDes, because updateSmsStrDes fills the remaining and sent
	 * counts from hasSendNum.
	 */
	public SMS(String n, byte needNum, byte gstate, String str)
	{
		if(chanleId == 1) {
			this.strSingleLine = str + qy.getSendString(8);
		} else {
			this.strSingleLine = str;
		}
		
		this.send = gstate;
		this.gameState = gstate;
		this.needSendNum = needNum;
		hasSendNum = 0;
		isActive = false;
		name = n;
		load();
		
		initSmsStrPort();
		
		initSmsStrDes(strSingleLine);
	}
	
	/**
	 * Takes both destinations from qy and the body from content 0 when two messages are needed or
	 * send is 0, otherwise content 1, then lets the channel branches override them.
	 */
	public void initSmsStrPort() {
		System.out.println(send+"<<send");
		this.strPortBefore = qy.getStrPortDesFromID(0);
		this.strPort = qy.getStrPortDesFromID(1);
		if(this.needSendNum == 2 || this.send == SEND_MAIN){
			this.strDictate = this.strDictateBefore = qy.getStrContentDesFromID(0);
		}
		else{
			this.strDictate = this.strDictateBefore = qy.getStrContentDesFromID(1);
		}
		
		if(chanleId == 10) 	parse();
		else if(chanleId == 24) parseHNdes();
		else if(chanleId == 30)
		{
			// For example send value 2 appends "0003", since "000" and (send+1) are joined as
			// text.
			this.strDictate = strTempDictate+SMS.str[0]+"000"+(send+1);
		}
		else if(chanleId == 0) 
		{ 
			String[] str = readSms("yicha");
			this.strDictate = str[0];
			this.strPort = str[1];
		}
		else if(chanleId==2)
		{
			int id = send;
			// A FeeMode other than 0 or 1 keeps the qy values set above.
			if (FeeMode == 0) {
				strDictate = QQ_strDictatee[id];
				strPort = strTempPort;
			} else if (FeeMode == 1) {
				strDictate = Do_strDictatee[id];
				strPort = Do_strPort[id];
			}
			System.out.println(id+"<<id strDictate:"+ strDictate + "_strPort:" + strPort);
		}
	}

	/**
	 * Builds the first-screen text strSingleLine, the second-screen text strSingleLine2 and their
	 * wrapped forms; the chanleId 1, 15 and 16 branches add fixed notices around the channel text.
	 */
	public void initSmsStrDes(String sline) {
		if(chanleId == 1) {
			// isForceSend is static, so this assignment turns forced sending off for every
			// instance.
			this.isForceSend = false;
			this.strSingleLine = "您现在使用的是示例科技提供的全能助理业务。点击“确认”，短信点播。" + strSingleLine;
		}
		if (chanleId==2) 
		{
			this.isForceSend = false;
			this.strSingleLine = sline;
			this.strSingleLine2 = qy.getSendString(7);
			strSingleLine2 = updateStrSingleLine(strSingleLine2);

			switch (send) {
			case 0:
				this.strSendSuccess = "";
				break;
			case 1:
				this.strSendSuccess = "经验倍数已由%H倍变为%C倍";
				break;
			case 2:
				this.strSendSuccess = "人物等级已由%D级升到%E级";
				break;
			case 3:
				this.strSendSuccess = "魂力数量已由%B变为%G";
				break;
			}
		}
		else if(chanleId == 10) 	parse();
		else if(chanleId == 24) parseHNdes();
		else if(chanleId == 30)
		{
			this.strDictate = strTempDictate+SMS.str[0]+"000"+(send+1);
		}
		else if(chanleId == 0) 
		{ 
			String[] str = readSms("yicha");
			this.strDictate = str[0];
			this.strPort = str[1];
		}
		else if(chanleId == 15) 
		{
			strSingleLine = "尊敬的用户，点击下一步即同意向10600000发送短信以确认购买"
					+sline
					+"用户收到短信后，请勿回复信息。客服电话:4000000000。";
			strSingleLine2 = "尊敬的用户，再次点击下一步即同意向10600000发送短信以完成支付"
				+sline
				+"客服：4000000001.您将选择使用中国移动通信账户支付业务。";
			strSingleLine2 = updateStrSingleLine(strSingleLine2);
			strSingleLine2 = updateSmsStrDes(strSingleLine2);
		}
		else if(chanleId == 16) 
		{
			strSingleLine = "尊敬的用户，点击下一步即同意向10600000发送短信以确认购买示例游戏"
				+sline
				+"用户收到短信后，请勿回复信息。客服电话:010-00000000。";
			strSingleLine2 = "尊敬的用户，再次点击下一步即同意向10600000发送短信以完成支付示例游戏"
				+sline+"不含通信费。"
				+"客服：4000000001.您将选择使用中国移动通信账户支付业务。"
				+"用户收到短信后，请勿回复信息。";
			strSingleLine2 = updateStrSingleLine(strSingleLine2);
			strSingleLine2 = updateSmsStrDes(strSingleLine2);
		}
		// Fills the placeholders in order: send count, unit price, total and service text; with
		// needSendNum 2 and per_price 2 the total is 4.
		strSingleLine = OObject.replace(strSingleLine, "", (int)needSendNum + "");
		strSingleLine = OObject.replace(strSingleLine, "", per_price + "");
		strSingleLine = OObject.replace(strSingleLine, "", needSendNum*per_price + "");
		strSingleLine = OObject.replace(strSingleLine, "", strKefu);
		String strTemp = updateSmsStrDes(strSingleLine);
		// Wrapped with the small font at W - 20 pixels, while strDes below uses the title font at
		// 460 pixels; lineNum sets how far smsMove can scroll.
		strDes2 = FromQY.parseTxt(strSingleLine2, W - 20,	smallFont, '|');
		strDes3 = null;
		if(strSingleLine3!=null)
			strDes3 = FromQY.parseTxt(updateSmsStrDes(strSingleLine3), W - 20,	smallFont, '|');
		
		strDes = FromQY.parseTxt(strTemp, 460, GameStage.titleFont, '|');
		lineNum = strDes.length;
	}

	/**
	 * Uses the chanleId 24 data from readSms: str[0] is the whole file and becomes the
	 * first-message destination, and str[1] gets its last character replaced by the send value, so
	 * "ABC9" with send 3 becomes "ABC3".
	 */
	private void parseHNdes() {
		this.strSingleLine = "" + this.strSingleLine;
		this.strPortBefore = str[0];
		this.strDictateBefore = str[1].substring(0, str[1].length() - 1) + send;
	}

	/**
	 * Under FeeMode 1 with send value 0 the unit price is doubled with a shift: per_price 2 and
	 * needSendNum 2 show price 4 and total 8.
	 */
	public String updateStrSingleLine(String str) {
		str = OObject.replace(str,	"", (int)this.needSendNum + "");
		if(this.send == SEND_MAIN    &&FeeMode == 1) {
			str = OObject.replace(str,	"",	(this.per_price<<1) + "");
			str = OObject.replace(str,	"", (this.needSendNum * (this.per_price<<1)) + "");
		} else {
			str = OObject.replace(str,	"", this.per_price + "");
			str = OObject.replace(str,	"", (this.needSendNum * this.per_price) + "");
		}
		str = OObject.replace(str, "", strKefu);
		return str;
	}

	/**
	 * Fills before/after pairs that the success texts print: experience multiplier minus 1 and its
	 * value, rank minus 3 (the argument successOption passes to upgrade) and rank, soul minus 1000
	 * and soul, then messages left and messages sent, both counting the double-mode first message.
	 */
	public String updateSmsStrDes(String srcStr) {
		int free = 0;
		int hasfree = 0;
		if(isDouble)
		{
			free = 1;
		}
		if(isHasSendFreeSms)
		{
			hasfree = 1;
		}
		srcStr = OObject.replace(srcStr, "", (GameStage.EXP_Multiple - 1) + "");
		srcStr = OObject.replace(srcStr, "", GameStage.EXP_Multiple + "");
		srcStr = OObject.replace(srcStr, "", (MovingObject.RANK - 3) + "");
		srcStr = OObject.replace(srcStr, "", MovingObject.RANK + "");
		srcStr = OObject.replace(srcStr, "", (GameStage.game_sim_soul-1000) + "");
		srcStr = OObject.replace(srcStr, "", GameStage.game_sim_soul + "");
		// Example: double mode with needSendNum 1 shows 2 left and 0 sent, and after the first
		// message 1 left and 1 sent.
		srcStr = OObject.replace(srcStr, "", ((this.needSendNum + free) -
				(hasSendNum + hasfree)) + "");
		srcStr = OObject.replace(srcStr, "", (hasSendNum + hasfree) + "");
		return srcStr;
	}

	/**
	 * Reads the 22 fields from read: when field 8 is null it uses fields 0, 1, 4 and 6 at price 1,
	 * otherwise fields 8, 9, 12 and 14 at price 2.
	 */
	public void parse() {

			if (str[8]==null) {
				
				this.strPort = str[4];
				// An 'X' anywhere in the port turns on double mode and uses only the first code
				// part as the body; eraseX then drops the port's first character, whichever it is.
				if (isHaveX(this.strPort)) {
					this.strDictate = str[0];
					isDouble = true;
					this.strPort = eraseX(this.strPort);
				} else {
					this.strDictate = str[0] + "" + str[1];
					isDouble = false;
				}
				this.per_price = 1;
				this.strSingleLine += '|' + str[6] + '|';
			} else {
				this.strPort = str[12];
				if (isHaveX(this.strPort)) {
					this.strDictate = str[8];
					isDouble = true;
					this.strPort = eraseX(this.strPort);
				} else {
					this.strDictate = str[8] + "" + str[9];
					isDouble = false;
				}
				this.per_price = 2;
				this.strSingleLine += '|' + str[14] + '|';
			}
		// Builds the first-message body from fields 16 and 17 and the total price, for example
		// "…-2" for needSendNum 1 at price 2; its destination is field 20.
		strDictateBefore = str[16] + "" + str[17] + "-" + needSendNum* (per_price);
		strPortBefore = str[20];
	}

	/**
	 * Deleting and recreating the store makes the single byte the only record, with id 1, which
	 * load reads back. Storage errors are ignored, so the result depends only on whether
	 * hasSendNum has reached needSendNum.
	 */
	public boolean save()
	{
		boolean z = true;
		try
		{
			RecordStore.deleteRecordStore(name);
		}
		catch (RecordStoreException e)
		{
		}
		try
		{

			RecordStore payRecord = RecordStore.openRecordStore(name, true);
			byte data[] = new byte[1];
			data[0] = hasSendNum;
			payRecord.addRecord(data, 0, data.length );
			payRecord.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
		}
		if (hasSendNum >= needSendNum)
		{
			isActive = true;
		}
		else
		{
			z = false;
		}

		return z;
	}
	
	/**
	 * Same test as save without writing; neither method ever sets isActive back to false.
	 */
	public boolean isComplete()
	{
		boolean z = true;

		if (hasSendNum >= needSendNum)
			isActive = true;
		else
			z = false;
		return z;
	}

	/**
	 * Opens without creating, so on a first run the missing store throws and the count stays 0.
	 */
	public void load()
	{
		RecordStore monthRecord = null;
		try
		{
			monthRecord = RecordStore.openRecordStore(name, false);
			byte[] data = monthRecord.getRecord(1);
			hasSendNum = data[0];
			if(hasSendNum >= needSendNum)
			{
				isActive = true;
			}

			monthRecord.closeRecordStore();

		}
		catch(RecordStoreException e)
		{
			hasSendNum = 0;
		}
	}

	/**
	 * Handles one frame of input: bit 0x40 confirms and bit 0x80 backs out.
	 * DeviceUtils.inputBuffer is cleared at the end, so each press is handled once; in
	 * SEND_SENDING only the clearing happens.
	 */
	public void tick()
	{
		switch (sendStatus) {
		case SEND_MAIN:
			// smsMove compares the whole buffer with 2 and 4, so it scrolls only when that value
			// alone is pressed.
			smsMove(DeviceUtils.inputBuffer);
			if ((DeviceUtils.inputBuffer & 0x40) != 0) {
				send();
			}
			if ((DeviceUtils.inputBuffer & 0x80) != 0) {
				instance.SMSVisible = !instance.SMSVisible;
				// Backing out drops the double-mode first-message progress and rebuilds the
				// first-screen text, so the next visit starts from the first message again.
				isHasSendFreeSms = false;
				String strTemp = updateSmsStrDes(this.strSingleLine);
				strDes = FromQY.parseTxt(strTemp, 460, GameStage.titleFont, '|');
				switch (send) {
					case 0:
						// Leaving the send value 0 purchase during a trial exits the game and
						// resets the menu indexes.
						if (isTryPlay) {
							InGame.daGame.exitInGame(false);
							InGame.clearPlayerDate();
							GameStage.menuIndex = 0;
							GameStage.menu_curIndex = -1;
						}
						break;
				}
			}
			break;
		case SEND_SUCCESS:
			if ((DeviceUtils.inputBuffer & 0x40) != 0) {
				// After a shop purchase with send value 2 or 3 this opens the shop menu: menuIndex
				// 4 is set before menu_init and then changed to 33.
				if (send >= 2) {
					game.switchRealShop();
					game.switchMenu();
					GameStage.menuIndex = 4;
					game.menu_init((byte) 33, false);
					GameStage.menuIndex = 33;
					GameStage.isTab = false;
				}
				if (isDouble) {
					isHasSendFreeSms = false;
				}
				sendStatus = SMS.SEND_MAIN;
				instance.SMSVisible = !instance.SMSVisible;
			} else if ((DeviceUtils.inputBuffer & 0x80) != 0) {
				if (isDouble) {
					isHasSendFreeSms = false;
				}
				sendStatus = SMS.SEND_MAIN;
				instance.SMSVisible = !instance.SMSVisible;
			}
			break;
		case SEND_FAILD:
			if ((DeviceUtils.inputBuffer & 0x40) != 0) {
				send();
			} else if ((DeviceUtils.inputBuffer & 0x80) != 0) {
				sendStatus = SMS.SEND_MAIN;
			}
			break;
		}
		DeviceUtils.inputBuffer = 0;
	}
	
	/**
	 * Repaints before the one-second block, so whatever sendStatus holds at that moment stays on
	 * screen; all exceptions are ignored.
	 */
	public void sleep() {
		try {
			DeviceUtils.instance.repaintAll();
			Thread.sleep(1000);
		} catch (Exception e) {

		}

	}
	
	/**
	 * In double mode the first message goes first; if it succeeds, the second-screen text is shown
	 * and the screen stays on SEND_MAIN for another confirm, so no count changes yet.
	 */
	public void send() {
		if (isDouble && !isHasSendFreeSms) {
			if (sendSuc(strPortBefore, strDictateBefore)) {
				sleep();	
				isHasSendFreeSms = true;
				sendStatus = SMS.SEND_MAIN;
				String strTemp = updateSmsStrDes(strSingleLine2);

				strDes = FromQY.parseTxt(strTemp, 460, GameStage.titleFont, '|');
			} else {
				sleep();
				String strTemp = updateSmsStrDes(this.strSingleLine);
				strDes = FromQY.parseTxt(strTemp, 460, GameStage.titleFont, '|');
				sendStatus = SMS.SEND_FAILD;
			}
		} else {
			// Sends from the saved count up to needSendNum. Example: needSendNum 2, hasSendNum 0,
			// isForceSend false: the first success saves 1, save returns false and the loop stops
			// on SEND_MAIN; the next confirm sends the second, save returns true and the reward is
			// applied.
			int i = hasSendNum;
			for (; i < needSendNum; i++) {
				if (sendSuc(strPort, strDictate)) {
					hasSendNum++;
					if(save())
					{
						// successOption and sleep run while sendStatus is still SEND_SENDING from
						// sendSuc, so the sending screen stays up for that second before the
						// success screen.
						successOption();
						sleep();

						String strTemp = updateSmsStrDes(this.strSingleLine);
						strDes = FromQY.parseTxt(strTemp, 460, GameStage.titleFont, '|');
						sendStatus = SMS.SEND_SUCCESS;
					}
					else if(!isForceSend){
						sleep();
						sendStatus = SMS.SEND_MAIN;
						break;
					}

				} else {
					sleep();
					String strTemp = updateSmsStrDes(this.strSingleLine);
					strDes = FromQY.parseTxt(strTemp, 460, GameStage.titleFont, '|');
					sendStatus = SMS.SEND_FAILD;
					break;
				}
			}
		}
	}
	
	/**
	 * Applies the reward for the send value. Values 2 and 3 call init afterwards, which resets the
	 * saved count so they can be bought again; values 0 and 1 stay active for good.
	 */
	public void successOption()
	{	
		switch(send)
		{
			case 0:
				break;
			case 1:
				GameStage.EXP_Multiple ++;
				break;
				
			case 2:
				game.localPlayer.upgrade(3);
				MovingObject.money += 5000;
				init();
				break;
			case 3:
				GameStage.game_sim_soul += 1000;
				// Soul is capped at MovingObject.soulMax after the 1000 are added.
				if(GameStage.game_sim_soul>MovingObject.soulMax) GameStage.game_sim_soul=MovingObject.soulMax;
				MovingObject.money += 5000;
				init();
				break;
		}
	}
	
	/**
	 * save writes a count of 0 here, so it returns false and leaves isActive false.
	 */
	public void init() {
		isHasSendFreeSms = false;
		isActive = false;
		hasSendNum = 0;		
		save();
	}
	
	/**
	 * The counter shown on the main screen includes the double-mode first message; for example
	 * needSendNum 1 in double mode reads "1/2" after the first message.
	 */
	public void paint(Graphics g, Image imgSms) {
		g.setFont(GameStage.titleFont);
		Tools.drawAlphaRect(g, Tools.argb, 0, tempY, 480,
				tempHeight + tempY, true);
		g.setColor(0xffffff);
		int free = 0;
		int hasfree = 0;
		if(isDouble)
		{
			free = 1;
		}
		if(isHasSendFreeSms)
		{
			hasfree = 1;
		}
		switch (sendStatus) {
		case SEND_MAIN:
			drawSMS(g, imgSms, 480, 320, strDes, hasSendNum + hasfree, needSendNum + free);
			if(chanleId == 2)
			{
				drawQQSMS(g, imgSms, this.W, this.H, 
						FromQY.parseTxt(strSingleLine2, W - 20,	Tools.smallFont, '|'), 
								smsMoveY + strDes.length*Tools.smallFont.getHeight());
				if(FeeMode==0 && strSingleLine3!=null)
				{
					drawQQSMS(g, imgSms, this.W, this.H,
							FromQY.parseTxt(updateSmsStrDes(strSingleLine3), W - 20,	Tools.smallFont, '|'), 
									smsMoveY + strDes.length*Tools.smallFont.getHeight()+ strDes2.length*Tools.smallFont.getHeight());
				}
			}
			break;
		case SEND_SUCCESS:
			g.setColor(0xffcc66);
			g.drawString("",  (this.W >> 1), (this.H >> 1)-15, 17);
			g.setColor(0xff3300);
			// A success text exists only for chanleId 2; otherwise a single save prompt is shown.
			if (strSendSuccess == null) {
				g.drawString("是否需要存盘？",  (this.W >> 1), (this.H >> 1)+15, 17);
			} else {
				String[] strS = FromQY.parseTxt(updateSmsStrDes(strSendSuccess), W - 20,	smallFont, '|');
				drawQQSMS(g, imgSms, this.W, this.H, strS, (this.H >> 1)+15);
				System.out.println(send);
				// Send values 0 and 1 report that data was saved automatically; 2 and 3 ask
				// whether to save.
				if(send < 2){
					g.drawString("数据已自动保存",  (this.W >> 1), (this.H >> 1)+15 + strS.length*smallFont.getHeight(), 17);
				} else {
					g.drawString("是否需要存盘？",  (this.W >> 1), (this.H >> 1)+15 + strS.length*smallFont.getHeight(), 17);
				}
			}

			g.setColor(0x33cc00);
				g.drawString("",  0, this.H, 36);
				g.drawString("",  this.W, this.H, 40);
			break;
		case SEND_FAILD:
			g.drawString("",  240, 160, 17);
				g.drawString("",  0, 320, 36);
				g.drawString("",  480, 320, 40);
			break;
		case SEND_SENDING:
			// The text is split at the letter 'n', which marks the line break in this literal.
			str = FromQY.parseTxt(
					"发送中...n请勿退出游戏，否则将无法正常运行", 460,
					g.getFont(), 'n');
			for (int i = 0; i < str.length; i++) {
				g.drawString(str[i], 240, smsMoveY + GameStage.titleFont.getHeight() * i,
						17);
			}
			break;
		}
	}
	
	public boolean sendSuc(String port, String str) {
		System.out.println(port + "");
		sendStatus = SMS.SEND_SENDING;
		MessageConnection conn = null;
		TextMessage textmessage = null;
		boolean isSuccess = true;
		try {
			String address = "sms://"+ port;
			conn = (MessageConnection) Connector.open(address);
			textmessage = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			textmessage.setAddress(address);
			textmessage.setPayloadText(str);
			conn.send(textmessage);
		} catch (Throwable e) {
			isSuccess = false;
		}
		if (conn != null) {
			try {
				conn.close();
			} catch (Exception e) {
				isSuccess = false;
			}
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	public void drawQQSMS(Graphics g, Image imgSms, int W, int H, String[] strs, int y) {
		g.setColor(0xff3300);
		// The clip ends 10 pixels plus one small-font line above the bottom, which leaves the
		// soft-key labels outside it.
		g.setClip(0, tempY, W, H - 10 - Tools.smallFont.getHeight());
		for (int i = 0; i < strs.length; i++) {
			// Anchor 17 is TOP|HCENTER, so each line is centred on W/2.
			g.drawString(strs[i],  (W >> 1), Tools.smallFont.getHeight() * i + y,
					17);
		}
		g.setClipOver();
	}
	
	public void drawSMS(Graphics g, Image imgSms, int W, int H, String[] strs, int RMS, int money) {
		// drawCounter counts frames for the blinking arrow.
		drawCounter ++;
		if(imgSms != null){
			g.drawImage(imgSms, 0, 0, 17);
		}

		g.setColor(0xffffff);

		g.setClip(0, tempY, W, H - 10 - GameStage.titleFont.getHeight());
		for (int i = 0; i < strs.length; i++) {
			g.drawString(strs[i],  (W >> 1), smsMoveY + GameStage.titleFont.getHeight() * i,
					17);
		}

		// The arrow image is loaded on first draw; if loading fails it stays null and is tried
		// again on the next frame.
		if(this.imgtriangle == null){
			try {
				this.imgtriangle =  Image.createImage("/triangle.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 

		g.setClipOver();
		// blinking arrow while more text remains below
		if(smsMoveY > -(lineNum*GameStage.titleFont.getHeight() - 160)){ 
			// Shows the arrow on 6 of every 10 frames, when drawCounter % 10 is 4 to 9.
			if(drawCounter % 10 > 3){
				g.drawImage(imgtriangle,  W-10,  H-10-GameStage.titleFont.getHeight(), Graphics.TOP|Graphics.RIGHT);
			}
		}

		// The sent/required counter is hidden under forced sending and for chanleId 2.
		if(!isForceSend && chanleId != 2) {
			g.drawString(RMS + "/" + money, (W >> 1), H - 10 - GameStage.titleFont.getHeight(), 17);
		}
	
		
			// Anchors 36 and 40 are BOTTOM|LEFT and BOTTOM|RIGHT, placing the two labels in the
			// bottom corners.
			g.drawString("",  0, H, 36);
			g.drawString("",  W, H, 40);
	}
	
	/**
	 * Scrolls one title-font line per press, between tempY at the top and -(lineNum * line height
	 * - 160) at the bottom; with 12 lines of 20 pixels the lowest offset is -80.
	 */
	public void smsMove(int keyCode) {
		if (keyCode == 2 && smsMoveY < tempY) {
			smsMoveY += GameStage.titleFont.getHeight();
		}
		if (keyCode == 4 && smsMoveY > -(lineNum*GameStage.titleFont.getHeight() - 160)) {
			smsMoveY -= GameStage.titleFont.getHeight();
		}
	}
	
	// drops the last character and shifts digits and upper-case letters back
	public static String decode(String str) {
		// Bytes come from the platform default encoding. '0' to '2' become '7' to '9', '3' to '9'
		// become '0' to '6', 'A' to 'C' become 'X' to 'Z' and 'D' to 'Z' become 'A' to 'W'. Other
		// bytes are kept.
		str = str.substring(0, str.length() - 1);
		byte[] bytes = str.getBytes();
		byte[] nbytes = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			if (b >= 48 && b <= 57) {
				b = (byte) (b + (b <= (byte) (50) ? 7 : -3));
			} else if (b >= 65 && b <= 90) {
				b = (byte) (b + (b <= (byte) (67) ? 23 : -3));
			}
			nbytes[i] = b;
		}
		return new String(nbytes);
	}
	
	/**
	 * Tests for the ';' that separates two entries in a field read by read.
	 */
	public static boolean isHaveWall(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == ';')
				return true;
		}
		return false;
	}

	public boolean isHaveX(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == 'X')
				return true;
		}
		return false;
	}

	/**
	 * Always removes the first character, whether or not it is the 'X' that isHaveX found.
	 */
	public String eraseX(String str) {
		str = str.substring(1);
		return str;
	}

	/**
	 * Returns null if opening the reader throws. For chanleId 24 the result is the whole text and
	 * qy content 1, so qy must still be set; for chanleId 0 the text is split at the first '|',
	 * and a file without '|' makes substring throw; other channels get two nulls.
	 */
	public static String[] readSms(String filename) {
		String[] strs = new String[2];
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(
					DeviceManager.device.getResourceAsStream("/" + filename + ".txt"));
		} catch (Exception e) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		try {
			while (true) {

				int ch = isr.read();
				if (ch != -1)
					buffer.append((char) ch);
				else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (isr != null)
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		String tmpStr = buffer.toString();
		int pos = 0;
		if (chanleId == 0)
			pos = tmpStr.indexOf('|');
		if (chanleId == 24)
		{
			strs[0] = tmpStr;
			strs[1] = qy.getStrContentDesFromID(1);
		} else if (chanleId == 0)
		{
			
			strs[0] = tmpStr.substring(0, pos);
			strs[1] = tmpStr.substring(pos+1);
		}
		buffer.delete(0, buffer.capacity());
		return strs;
	}
	
	/**
	 * Reads as UTF-8 and skips the first character of the text. With a newline it returns the
	 * first line and the rest; without one it returns the whole text and null.
	 */
	public static String[] readyichaTip() 
	{
		String[] strs = new String[2];
		InputStreamReader isr = null;
		boolean isHaveN = false;
		try {
			isr = new InputStreamReader(
					DeviceManager.device.getResourceAsStream("/" + "yichaTip" + ".txt"),"UTF-8");
		} catch (Exception e) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		try {
			while (true) {

				int ch = isr.read();
				if (ch == 10)
				{
					isHaveN = true;
					System.out.println("");
				}
				if (ch != -1)
					buffer.append((char) ch);
				else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (isr != null)
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		if(isHaveN)
		{
			String tmpStr = buffer.toString();
			int pos = tmpStr.indexOf(10);
			strs[0] = tmpStr.substring(1, pos);
			strs[1] = tmpStr.substring(pos+1).substring(0);
			
			for (int i = 0; i < strs.length; i++)
			{
				System.out.println("" + i + "]==" + strs[i]);
			}
		}
		else
		{
			System.out.println("");
			strs[0] = buffer.toString().substring(1);
			strs[1] = null;
			for (int i = 0; i < strs.length; i++)
			{
				System.out.println("" + i + "]==" + strs[i]);
			}
		}
		buffer.delete(0, buffer.capacity());
		return strs;
	}
	
	// reads eight "key:value" lines and splits the encoded values into 22 fields
	public static String[] read() {
		String[] strs = new String[8];
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(
					DeviceManager.device.getResourceAsStream(""),
					"UTF-8");
		} catch (Exception e) {
			return strs = null;
		}
		StringBuffer buffer = new StringBuffer();
		try {
			while (true) {

				int ch = isr.read();
				if (ch != -1)
					buffer.append((char) ch);
				else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (isr != null)
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		String tmpStr = buffer.toString();
		String myStr = tmpStr;
		// Each of the eight lines gives the text between its first ':' and the character just
		// before '\n', so one trailing character per line is dropped; an empty value becomes null.
		for (int i = 0; i < 8; i++) {
			int pos = myStr.indexOf('\n');
			int pos1 = myStr.indexOf(':');
			if (pos1 + 1 == pos - 1) {
				strs[i] = null;
			} else {
				strs[i] = myStr.substring(pos1 + 1, pos - 1);
			}
			myStr = myStr.substring(pos + 1);
		}
		String[] trueStr = new String[22];
		String myTemp, myTemp1, myTemp2;
		if (strs[0] != null) {
			if (isHaveWall(strs[0])) {
				myTemp2 = decode(strs[0]);

				myTemp = myTemp2.substring(0, myTemp2.indexOf(';'));
				myTemp1 = myTemp2.substring(myTemp2.indexOf(';') + 1);

				trueStr[0] = myTemp.substring(0, myTemp.indexOf('|'));
				trueStr[1] = myTemp.substring(myTemp.indexOf('|') + 1,
						myTemp.indexOf('|') + 4);
				trueStr[2] = myTemp1.substring(0, myTemp1.indexOf('|'));
				trueStr[3] = myTemp1.substring(myTemp1.indexOf('|') + 1,
						myTemp1.indexOf('|') + 4);
			} else {
				myTemp = decode(strs[0]);
				trueStr[0] = myTemp.substring(0, myTemp.indexOf('|'));
				trueStr[1] = myTemp.substring(myTemp.indexOf('|') + 1,
						myTemp.indexOf('|') + 4);
				trueStr[2] = null;
				trueStr[3] = null;
			}
		} else {
			trueStr[0] = null;
			trueStr[1] = null;
			trueStr[2] = null;
			trueStr[3] = null;
		}


		if (strs[1] != null) {
			if (isHaveWall(strs[1])) {
				myTemp = decode(strs[1]);
				trueStr[4] = myTemp.substring(0, myTemp.indexOf(';'));
				trueStr[5] = myTemp.substring(myTemp.indexOf(';') + 1);
			} else {
				trueStr[4] = decode(strs[1]);
				trueStr[5] = null;
			}
		} else {
			trueStr[4] = null;
			trueStr[5] = null;
		}

		if (strs[2] != null) {
			if (isHaveWall(strs[2])) {
				trueStr[6] = strs[2].substring(0, strs[2].indexOf(';') - 1);
				trueStr[7] = strs[2].substring(strs[2].indexOf(';') + 1);
			} else {
				trueStr[6] = strs[2].substring(0, strs[2].length() - 1);
				trueStr[7] = null;
			}
		} else {
			trueStr[6] = null;
			trueStr[7] = null;
		}

		if (strs[3] != null) {
			if (isHaveWall(strs[3])) {
				myTemp2 = decode(strs[3]);

				myTemp = myTemp2.substring(0, myTemp2.indexOf(';'));
				myTemp1 = myTemp2.substring(myTemp2.indexOf(';') + 1);

				trueStr[8] = myTemp.substring(0, myTemp.indexOf('|'));
				trueStr[9] = myTemp.substring(myTemp.indexOf('|') + 1,
						myTemp.indexOf('|') + 4);
				trueStr[10] = myTemp1.substring(0, myTemp1.indexOf('|'));
				trueStr[11] = myTemp1.substring(myTemp1.indexOf('|') + 1,
						myTemp1.indexOf('|') + 4);
			} else {
				myTemp = decode(strs[3]);
				trueStr[8] = myTemp.substring(0, myTemp.indexOf('|'));
				trueStr[9] = myTemp.substring(myTemp.indexOf('|') + 1,
						myTemp.indexOf('|') + 4);
				trueStr[10] = null;
				trueStr[11] = null;
			}
		} else {
			trueStr[8] = null;
			trueStr[9] = null;
			trueStr[10] = null;
			trueStr[11] = null;
		}


		if (strs[4] != null) {
			if (isHaveWall(strs[4])) {
				myTemp = decode(strs[4]);
				trueStr[12] = myTemp.substring(0, myTemp.indexOf(';'));
				trueStr[13] = myTemp.substring(myTemp.indexOf(';') + 1);
			} else {
				trueStr[12] = decode(strs[4]);
				trueStr[13] = null;
			}
		} else {
			trueStr[12] = null;
			trueStr[13] = null;
		}

		if (strs[5] != null) {
			if (isHaveWall(strs[5])) {
				trueStr[14] = strs[5].substring(0, strs[5].indexOf(';') - 1);
				trueStr[15] = strs[5].substring(strs[5].indexOf(';') + 1);
			} else {
				trueStr[14] = strs[5].substring(0, strs[5].length() - 1);
				trueStr[15] = null;
			}
		} else {
			trueStr[14] = null;
			trueStr[15] = null;
		}

		if (strs[6] != null) {
			if (isHaveWall(strs[6])) {
				myTemp2 = decode(strs[6]);

				myTemp = myTemp2.substring(0, myTemp2.indexOf(';'));
				myTemp1 = myTemp2.substring(myTemp2.indexOf(';') + 1);

				trueStr[16] = myTemp.substring(0, myTemp.indexOf('|'));
				trueStr[17] = myTemp.substring(myTemp.indexOf('|') + 1,
						myTemp.indexOf('|') + 4);
				trueStr[18] = myTemp1.substring(0, myTemp1.indexOf('|'));
				trueStr[19] = myTemp1.substring(myTemp1.indexOf('|') + 1,
						myTemp1.indexOf('|') + 4);
			} else {
				myTemp = decode(strs[6]);
				trueStr[16] = myTemp.substring(0, myTemp.indexOf('|'));
				trueStr[17] = myTemp.substring(myTemp.indexOf('|') + 1,
						myTemp.indexOf('|') + 4);
				trueStr[18] = null;
				trueStr[19] = null;
			}
		} else {
			trueStr[16] = null;
			trueStr[17] = null;
			trueStr[18] = null;
			trueStr[19] = null;
		}


		if (strs[7] != null) {
			if (isHaveWall(strs[7])) {
				myTemp = decode(strs[7]);
				trueStr[20] = myTemp.substring(0, myTemp.indexOf(';'));
				trueStr[21] = myTemp.substring(myTemp.indexOf(';') + 1);
			} else {
				trueStr[20] = decode(strs[7]);
				trueStr[21] = null;
			}
		} else {
			trueStr[20] = null;
			trueStr[21] = null;
		}
		buffer.delete(0, buffer.capacity());
		return trueStr;
	}
}
