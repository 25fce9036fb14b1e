package com.galritra.rlsyxtq;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameStage implements Runnable {
	public static Image fanhuix = null;
	static Font smallFont;
  
	public static Image imgpalyer_map_m=null;

	int temp1;
	public DeviceImage[] mapImages;
	public static String guanName;
	public static boolean neice;
	public DeviceImage[] shop0;
	public DeviceImage[] shop1;
	public DeviceImage[] shop2;
	public DeviceImage[] shopb;
	public static boolean MENU_MODE_INGAME;
	public static byte selectedLevel;
	public static byte game_rank;
    public static byte PLAYER_LIVES;
	public static int menu_selButton;
	static byte gearIndex;
  
	public static int juqinId;
	public static int guanIndex;
	GoodsApi[] goods;
	GoodsApi[] gearShop;

	public static boolean is_sale;
	public static boolean is_use;
	public static boolean is_in;

	public static DeviceUtils deviceScreen;
  
	public String[] strSend;
  
	public int vWidth;
	public int vHeight;
  
	int yd_x;
	int yd_y;
	public int addSe;

	public int WIDTH;
	public int HEIGHT;
	
	byte shanMove;
	byte kuanTemp;
	int kuanAdd;
	public boolean is_numBuy;
	boolean is_buy;
	int buy_state;
	public boolean buy_noKey;
	public boolean is_close;
	boolean is_sold;
	boolean is_good;
	boolean kongzhi;
	int temp;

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
	private String shoptip;
	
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
	public int LINE;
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
	public boolean is_name;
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
}
