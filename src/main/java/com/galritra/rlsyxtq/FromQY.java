/*
 * Builds a set of offer settings from a binary resource: the constructor reads length-prefixed
 * text records and one-byte flags in a fixed order and stores them in fields, and the getters then
 * return them. The constructor must consume every record in sequence, because each read leaves the
 * stream at the position where the next record begins. Several getters split a stored multi-line
 * string on '\n' with parseTxt and return one line, chosen either by index or by a lower-cased
 * terminal name that getIdFromTerm turns into an index. The static read methods and parseTxt are
 * standalone helpers: the read methods load text resources, and parseTxt wraps text to a font's
 * pixel width.
 */
package com.galritra.rlsyxtq;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.meteoroid.core123.DeviceManager;

public class FromQY {
	private String strAbout;
	private String strUrl;
	private boolean isDouble;
	private boolean isLink2Wap;
	private boolean isTryPlay;
	private boolean isForceSend;
	private boolean isBBX;
	private int     perPrice;
	private int     totalPrice;
	/**
	 * The full '\n'-separated text is kept so that getStrContentDesFromID and
	 * getStrContentDesFromTerm can pick any line later, while strContentDes holds only the first
	 * line, taken at construction.
	 */
	private String  strWholeContentDes;
	private String  strContentDes;
	/**
	 * Same arrangement as the content text: the whole port text is kept for the indexed getters,
	 * and strPortDes caches its first line.
	 */
	private String  strWholePortDes;
	private String  strPortDes;
	private String  strAddString;
	private int     channelID;
	private int     logoNum;
	private String  strExitString;
	/**
	 * Read as a signed byte, so stored values above 127 come out negative. It sizes the piece
	 * arrays and must be at least the number of '|' separators in Sentence.
	 */
	private byte    SentenceCount;
	/**
	 * SentenceStart[k] and SentenceEnd[k] are inclusive char bounds of the k-th '|'-separated
	 * piece of Sentence. Slots past the last piece are left at 0.
	 */
	public  short[] SentenceStart;
	public  short[] SentenceEnd;
	public  String  Sentence;

	/**
	 * Fills the fields record by record from resource fName. An IOException, including the
	 * EOFException that readFully throws on a short resource, stops parsing and leaves the
	 * remaining fields at their defaults: 0, false or null.
	 */
	public FromQY(String fName, String area) {
		InputStream fi = null;
		try {				
			fi = DeviceManager.device.getResourceAsStream(fName);
			DataInputStream dis = new DataInputStream(fi);
			   //了解接口
			   int iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   // iLen is the big-endian unsigned 16-bit byte count just read, from 0 to 65535.
			   // Each char takes two bytes, so the record holds iLen/2 chars, and the loop expects
			   // iLen to be even.
			   byte[] aryByte = new byte[iLen];
               byte[] byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   StringBuffer strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  // Each byte pair becomes one char: the first byte minus 7 is the high byte, and
			 	  // the second byte plus 9, masked to 0..255, is the low byte. For example, bytes
			 	  // 7 and 56 give (0<<8)+65, which is 'A'. The first term is not masked, so a
			 	  // first byte below 7 gives a negative sum, of which the char cast keeps the low
			 	  // 16 bits.
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   strAbout = new String(strbuf);
			   
			   //接口网址
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   strUrl = new String(strbuf);
			   
			   //是否链接到Wap
			   isLink2Wap = (dis.readUnsignedByte() == 1) ? true : false;
			   
			   //是否能试玩
			   isTryPlay = (dis.readUnsignedByte() == 1) ? true : false;
			   
			   //是否强制发送
			   isForceSend = (dis.readUnsignedByte() == 1) ? true : false;
			   
			   // Each flag is a single unsigned byte and is true only when it equals 1; 0, 2 or
			   // any other value gives false.
			   isBBX = ( dis.readUnsignedByte() == 1 ) ? true : false;
			   
			   //单个价格
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   String strInt = new String(strbuf);
			   // An empty record leaves perPrice at 0. A non-numeric one makes parseInt throw
			   // NumberFormatException, which the IOException handler does not catch, so the
			   // exception leaves the constructor. The total price record below follows the same
			   // rule.
			   if (!strInt.equals("") && strInt != null) {
				   perPrice = Integer.parseInt(strInt);
			   }
			   
			   //总共价格
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   strInt = new String(strbuf);
			   if (!strInt.equals("") && strInt != null) {
				   totalPrice = Integer.parseInt(strInt);
			   }
			   
			   //短信内容描述
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   strWholeContentDes = new String(strbuf);
			   if (!strWholeContentDes.equals("") && strWholeContentDes != null) {
				   // With a 1000-pixel row the split happens mostly at '\n', so strContentDes
				   // becomes the text before the first newline. It is shorter only if that line is
				   // wider than 1000 pixels in the small proportional font.
				   String[] strARY = parseTxt(strWholeContentDes, 1000, Font.getFont(Font.FACE_PROPORTIONAL, 
															 Font.STYLE_PLAIN, 
															 Font.SIZE_SMALL), '\n');
				   strContentDes = strARY[0];
			   }
			   
			   //端口描述
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   strWholePortDes = new String(strbuf);
			   // Same first-line extraction as the content text. If the port record is empty,
			   // strPortDes stays null.
			   if (!strWholePortDes.equals("") && strWholePortDes != null) {
				   String[] strARY = parseTxt(strWholePortDes, 1000, Font.getFont(Font.FACE_PROPORTIONAL, 
															 Font.STYLE_PLAIN, 
															 Font.SIZE_SMALL), '\n');
				   strPortDes = strARY[0];
			   }
			   
			   //add
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   strAddString = new String(strbuf);
			   if (strAddString != null && strAddString.length() > 0) {
				   isDouble = (getAddString(0).compareTo("1")) == 0 ? true : false;   //是双通道么
			   }
			   
			   //channel Code
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   strInt = new String(strbuf);
			   // channelID and the logo number use the same empty check and parse rule as the
			   // prices, so each stays 0 when its record is empty.
			   if (!strInt.equals("") && strInt != null) {
					   channelID = Integer.parseInt(strInt);
			   }
			   
			   //Logo
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   strInt = new String(strbuf);
			   if (!strInt.equals("") && strInt != null) {
					   logoNum = Integer.parseInt(strInt);
			   }
			   
			   //Exit String
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
			   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
			   strExitString = new String(strbuf);
			   
			   
			   //短信内容
			   SentenceCount = dis.readByte();
			   iLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
			   // n separators yield n + 1 pieces, so the arrays get SentenceCount + 1 slots. A
			   // count smaller than the number of '|' characters makes the split below write past
			   // the end of the arrays.
			   SentenceStart = new short[SentenceCount + 1];
			   SentenceEnd = new short[SentenceCount + 1];
			   aryByte = new byte[iLen];
               byteEven = new byte[iLen];
			   dis.readFully(byteEven);
			   strbuf = new StringBuffer();
        	   for (int i = 0; i < iLen; i+=2) {
			 	  strbuf.append((char)( ( (byteEven[i] - 7) << 8 ) + ( (byteEven[i+1] + 9) & 0xFF ) ));
			   }
        	   
			   Sentence = new String(strbuf);
			   // 以'|'分隔各条短信，记录每条的起止位置
			   byte k = 0;
			   short prev = -1;
			   // i runs over the iLen/2 decoded chars. For "ab|cd", the '|' at 2 sets piece 0 to
			   // [0,1] and prev to 2, and the code after the loop sets piece 1 to [3,4]. Two
			   // adjacent '|' characters give a piece whose End is Start - 1, which getSendString
			   // returns as an empty string.
			   for(short i=0 ;i < (iLen >> 1) ;i++) {
				   if (strbuf.charAt(i) == '|') {
					   SentenceStart[k] = (short)(prev+1);
					   SentenceEnd[k] = (short)(i-1);
					   k++;
					   prev = i;
				   }
			   }
			   // The text after the last '|' becomes the final piece, or the whole text if there
			   // is no '|'. Empty text gives Start 0 and End -1, which is again an empty string.
			   SentenceStart[k] = (short)(prev+1);
			   SentenceEnd[k] = (short)((iLen>>1)-1);	
			   
		} catch (IOException e) {

		} finally {
			// Closing happens in finally, so the stream is released even when a read fails partway
			// through.
			if (fi != null) {
				try {
					fi.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public int getLogoNum() {
		return logoNum;
	}
	
	public boolean getIsDouble() {
		return isDouble;
	}
	
	public boolean getIsForceSend() {
		return isForceSend;
	}
	
	public boolean getIsBBX() {
		return isBBX;
	}
	
	/**
	 * Splits the whole content text again on every call and returns line id. An id at or beyond
	 * the line count throws ArrayIndexOutOfBoundsException, and a null text, when the record was
	 * never read, makes parseTxt throw.
	 */
	public String getStrContentDesFromID(int id) {
		String[] temp = parseTxt(strWholeContentDes, 1000, Font.getFont(Font.FACE_PROPORTIONAL, 
				 Font.STYLE_PLAIN, 
				 Font.SIZE_SMALL), '\n');
		return temp[id];
	}
	
	public String getStrContentDesFromTerm(String term) {
		String[] temp = parseTxt(strWholeContentDes, 1000, Font.getFont(Font.FACE_PROPORTIONAL, 
																		Font.STYLE_PLAIN, 
																		Font.SIZE_SMALL), '\n');
		return temp[getIdFromTerm(term)];
	}
	
	/**
	 * Works the same way as the content getters but over the port text; the Term variant below
	 * also maps names through getIdFromTerm.
	 */
	public String getStrPortDesFromID(int id) {
		String[] temp = parseTxt(strWholePortDes, 1000, Font.getFont(Font.FACE_PROPORTIONAL, 
				 Font.STYLE_PLAIN, 
				 Font.SIZE_SMALL), '\n');
		return temp[id];
	}
	
	public String getStrPortDesFromTerm(String term) {
		String[] temp = parseTxt(strWholePortDes, 1000, Font.getFont(Font.FACE_PROPORTIONAL, 
																		Font.STYLE_PLAIN, 
																		Font.SIZE_SMALL), '\n');
		return temp[getIdFromTerm(term)];
	}
	
	public int getPerPrice() {
		return perPrice;
	}
	
	public int getTotalPrice() {
		return totalPrice;
	}
	
	public boolean getIsLink2Wap() {
		return isLink2Wap;
	}
	
	public boolean getIsTryPlay() {
		return isTryPlay;
	}
	
	public int getChannelID() {
		return channelID;
	}
	
	public String getUrlString() {
		return strUrl;
	}
	
	public String getAboutString() {
		return strAbout;
	}

	/**
	 * SentenceEnd is inclusive and substring's end is exclusive, hence the +1. For "ab|cd", id 1
	 * returns substring(3, 5), which is "cd".
	 */
	public String getSendString(int id) {
		return (Sentence.substring(SentenceStart[id], SentenceEnd[id]+1));
	}
	
	public String  getAddString(int id) {
		String[] temp = parseTxt(strAddString, 1000, Font.getFont(Font.FACE_PROPORTIONAL, 
				 								Font.STYLE_PLAIN, 
				 								Font.SIZE_SMALL), '\n');
		return temp[id];
	}
	
	public String  getExitString() {
		return strExitString;
	}
	
	public String getContentString() {
		return strContentDes;
	}
	
	public String getPortString() {
		return strPortDes;
	}
	
	/**
	 * Lower-cases the name and maps each listed terminal name to a fixed line index from 0 to 49,
	 * with some aliases sharing an index. Any unlisted name also yields 0, the same as the first
	 * entry. A null name throws NullPointerException at toLowerCase.
	 */
	public int getIdFromTerm(String terminalName) {
		int index = 0;
		terminalName = terminalName.toLowerCase();
		if(terminalName.equals("n7210")) index = 0; else
		if(terminalName.equals("n7260")) index = 1; else
		if(terminalName.equals("n6101")) index = 2; else
		if(terminalName.equals("n7610")) index = 3; else
		if(terminalName.equals("qd")) index = 4; else
		if(terminalName.equals("n7370")) index = 5; else
		if(terminalName.equals("n73")) index = 6; else
		if(terminalName.equals("n6230i")||terminalName.equals("n6230")) index = 7; else
		if(terminalName.equals("n5500")) index = 8; else
		if(terminalName.equals("n3650")) index = 9; else
		if(terminalName.equals("e62")) index = 10; else
		if(terminalName.equals("5800xm")) index = 11; else
		if(terminalName.equals("c650")) index = 12; else
		if(terminalName.equals("l6")) index = 13; else
		if(terminalName.equals("v600")) index = 14; else
		if(terminalName.equals("e398")) index = 15; else
		if(terminalName.equals("k1")) index = 16; else
		if(terminalName.equals("l7")) index = 17; else
		if(terminalName.equals("e680")) index = 18; else
		if(terminalName.equals("e6")) index = 19; else
		if(terminalName.equals("e2")) index = 20; else
		if(terminalName.equals("v8")) index = 21; else
		if(terminalName.equals("k300")) index = 22; else
		if(terminalName.equals("k506")) index = 23; else
		if(terminalName.equals("k700c")||terminalName.equals("k700")) index = 24; else
		if(terminalName.equals("s700")) index = 25; else
		if(terminalName.equals("k790")||terminalName.equals("k790c")) index = 26; else
		if(terminalName.equals("w958")||terminalName.equals("w958c")) index = 27; else
		if(terminalName.equals("x108")) index = 28; else
		if(terminalName.equals("e108")) index = 29; else
		if(terminalName.equals("e258")) index = 30; else
		if(terminalName.equals("d508")) index = 31; else
		if(terminalName.equals("d608")) index = 32; else
		if(terminalName.equals("p318")) index = 33; else
		if(terminalName.equals("w629")) index = 34; else
		if(terminalName.equals("x800")) index = 35; else
		if(terminalName.equals("mx6")) index = 36; else
		if(terminalName.equals("s1")) index = 37; else
		if(terminalName.equals("kg90n")) index = 38; else
		if(terminalName.equals("kg70")) index = 39; else
		if(terminalName.equals("kg90")) index = 40; else
		if(terminalName.equals("kg77")) index = 41; else
		if(terminalName.equals("p908")) index = 42; else
		if(terminalName.equals("a760")) index = 43; else
		if(terminalName.equals("a668")) index = 44; else
		if(terminalName.equals("v878")) index = 45; else
		if(terminalName.equals("v800")) index = 46; else
		if(terminalName.equals("s9")) index = 47; else
		if(terminalName.equals("el71")) index = 48; else
		if(terminalName.equals("e767")) index = 49;
		return index;
	}
	/**
	 * Maps a lower-cased terminal name to a five-character code string. Unlisted names keep the
	 * starting value, which is the same string the n73 branch assigns.
	 */
	public String getIfengStrDesFromTerm(String terminalName) {
		String result = "1031a";
		terminalName = terminalName.toLowerCase();
		if(terminalName.equals("n7370")) result = "1026a"; else
		if(terminalName.equals("n73")) result = "1031a"; else
		if(terminalName.equals("n7610")) result = "1007a"; else
		if(terminalName.equals("k700c")) result = "0001a"; else //替换成k700的
		if(terminalName.equals("k700")) result = "0001a"; else
		if(terminalName.equals("d608")) result = "1019a"; else
		if(terminalName.equals("k790")) result = "1036a"; else
		if(terminalName.equals("l7")) result = "0001a"; else
		if(terminalName.equals("e258")) result = "0001a"; else
		if(terminalName.equals("e398")) result = "1010a"; else
		if(terminalName.equals("n7260")) result = "0001a"; 
		return result;
	}
	/**
	 * Unlike getIdFromTerm, the starting value 378 is always overwritten, either by a match or by
	 * the final else, so unlisted names give 0 while "e2" and "v8" give 378. Several names share a
	 * value; for example, kg90n and kg70 both give 403.
	 */
	public int getIdFromTermForSina(String terminalName) {
		int index = 378;
		terminalName = terminalName.toLowerCase();
		if(terminalName.equals("n7210")) index = 146; else
		if(terminalName.equals("n7260")) index = 369; else
		if(terminalName.equals("n6101")) index = 375; else
		if(terminalName.equals("n7610")) index = 333; else
		if(terminalName.equals("qd")) index = 131; else
		if(terminalName.equals("n7370")) index = 377; else
		if(terminalName.equals("n73")) index = 381; else
		if(terminalName.equals("n6230i")||terminalName.equals("n6230")) index = 376; else
		if(terminalName.equals("n5500")) index = 380; else
		if(terminalName.equals("n3650")) index = 332; else
		if(terminalName.equals("e62")) index = 388; else
		if(terminalName.equals("5800xm")) index = 394; else
		if(terminalName.equals("c650")) index = 350; else
		if(terminalName.equals("l6")) index = 370; else
		if(terminalName.equals("v600")) index = 321; else
		if(terminalName.equals("e398")) index = 334; else
		if(terminalName.equals("k1")) index = 382; else
		if(terminalName.equals("l7")) index = 372; else
		if(terminalName.equals("e680")) index = 352; else
		if(terminalName.equals("e6")) index = 385; else
		if(terminalName.equals("e2")||terminalName.equals("v8")) index = 378; else
		if(terminalName.equals("k300")) index = 365; else
		if(terminalName.equals("k506")) index = 366; else
		if(terminalName.equals("k700c")||terminalName.equals("k700")) index = 335; else
		if(terminalName.equals("s700")) index = 374; else
		if(terminalName.equals("k790")||terminalName.equals("k790c")) index = 408; else
		if(terminalName.equals("w958")||terminalName.equals("w958c")) index = 392; else
		if(terminalName.equals("x108")) index = 349; else
		if(terminalName.equals("e108")) index = 348; else
		if(terminalName.equals("e258")) index = 383; else
		if(terminalName.equals("d508")) index = 371; else
		if(terminalName.equals("d608")) index = 386; else
		if(terminalName.equals("p318")) index = 390; else    //p318相同于p908
		if(terminalName.equals("w629")) index = 390; else    //w629相同于p908
		if(terminalName.equals("x800")) index = 367; else
		if(terminalName.equals("mx6")) index = 389; else
		if(terminalName.equals("s1")) index = 406; else
		if(terminalName.equals("kg90n")) index = 403; else
		if(terminalName.equals("kg70")) index = 403; else
		if(terminalName.equals("kg90")) index = 402; else
		if(terminalName.equals("kg77")) index = 402; else
		if(terminalName.equals("p908")) index = 390; else
		if(terminalName.equals("a760")) index = 351; else
		if(terminalName.equals("a668")) index = 396; else
		if(terminalName.equals("v878")) index = 343; else
		if(terminalName.equals("v800")) index = 391; else
		if(terminalName.equals("s9")) index = 406; else        //s9相当于s1
		if(terminalName.equals("el71")) index = 402; else
		if(terminalName.equals("e767")) index = 402; else
		index = 0;
		return index;
	}
	
	/**
	 * Reads a fixed text resource one char at a time with the platform's default encoding and
	 * splits it at the first '|'. It returns null only when opening the reader throws. If the text
	 * has no '|', pos is -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public static String[] read() {
		InputStreamReader ir;
		String[] strs = new String[2];
		try {
			ir = new InputStreamReader(DeviceManager.device.getResourceAsStream("/yicha.txt"));
		} catch(Exception e) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		try {
			int ch;
			while((ch = ir.read()) != -1) sb.append((char)ch);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (ir != null) {
				try {
					ir.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String tmpStr = sb.toString();
		int pos = tmpStr.indexOf('|');
		// For "abc|de", pos is 3, giving "abc" and "de". Only the first '|' splits, so any later
		// ones stay in strs[1].
		strs[0] = tmpStr.substring(0, pos);
		strs[1] = tmpStr.substring(pos+1);
		sb.delete(0, sb.capacity());
		return strs;
	}
	
	/**
	 * Load text files
	 * @param fname File to load
	 * @return File content, or null if the file cannot be opened
	 */
	public static String read(String fname) {
		InputStreamReader is;
		String fileContent = null;
		try {
			is = new InputStreamReader(DeviceManager.device.getResourceAsStream("/" + fname), "UTF-8");
		} catch(Exception e) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		try {
			// 跳过开头的一个字符
			is.skip(1);
			int ch;
			// Chars are appended until read returns -1. If an IOException occurs midway, it is
			// printed and the text gathered so far is still returned rather than null.
			while((ch = is.read()) != -1) {
				sb.append((char)ch);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		fileContent = sb.toString();
		sb.delete(0, sb.capacity());
		return fileContent;
	}
	
	// 按结束符和显示宽度分割换行
    public static String[] parseTxt(String txt, int rowwidth, Font font, char endSymbol) {
        // Splits txt into lines. Each endSymbol ends a line and is dropped, and a line is also cut
        // when its next char would push its font.charsWidth past rowwidth. An endSymbol at a line
        // start adds an empty line, so "a\n\nb" gives "a", "", "b", while a trailing endSymbol
        // adds nothing. Empty txt yields an empty array, and null txt throws at length().
        Vector tTxt = new Vector();
        String temp = null;
        int len;
        boolean flag;
        int offset = 0;    // 当前游标所在位置
        int maxlen = txt.length();    // 文本的总长度
        // 判断当前位置是否到了最后
        while (offset < maxlen) {    
            // 如果遇到结束符,加上一个空行
            if (txt.charAt(offset) == endSymbol) {
            	tTxt.addElement("");
            	offset ++;
            	continue;
            }
            
            // 如果在maxlen范围内找不到结束符,则判断整个字符串能否一次显示。
            // 如果能,则直接提交。如果不能,按长度切分
            flag = false;
            len = 1;
            // len starts at 1, so every line takes at least one char even when that char alone is
            // wider than rowwidth. This guarantees that offset always moves forward.
            while (offset + len < maxlen) {
                // 找结束符
                if (txt.charAt(offset + len) == endSymbol) {
                    temp = txt.substring(offset, offset + len);  // 截取文本
                    tTxt.addElement(temp);
                    // Adding len + 1 steps past the endSymbol itself, so it never appears in any
                    // line.
                    offset += len + 1;  // 游标重新移动
                    flag = true;
                    break;
                }
                
                // 检测截取的长度是否超过显示边框的长度。
                // 若超过则然他折行显示，否则长度递增,继续检测
                if (font.charsWidth(txt.toCharArray(), offset, len + 1) > rowwidth) {
                    temp = txt.substring(offset, offset + len);
                    tTxt.addElement(temp);
                    offset = offset + len;
                    flag = true;
                    break;
                }
                len ++;
            }
            
            // 剩余文本作为最后一行
            if(!flag){
                temp = txt.substring(offset);
                tTxt.addElement(temp);
                break;
            }
        }
        
        // 返回字符串数组
        len = tTxt.size();
        String tvalue[] = new String[len];
        for (int i = 0; i < len; i++) {
            tvalue[i] = (String)tTxt.elementAt(i);
        }
        return tvalue;
    }
    
    
}
