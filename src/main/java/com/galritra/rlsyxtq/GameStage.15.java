package com.galritra.rlsyxtq;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen code for item cells, tooltips and the equipment page. Positions assume a 480x320 screen,
 * whatever WIDTH holds.
 */
public class GameStage implements Runnable{
	public static Image xuni_k=null;
	public static int zbtip=0;
	public static int stateMenuX=75;
	public static boolean is_upgrade,is_sale,is_use,is_in;
	static Font smallFont;
	static byte gearIndex,gearMaxLine,gearLineNum;
	int yd_y;
	public int WIDTH;
	public int HEIGHT;
	byte kuanTemp;
	int kuanAdd;
	int yd_x;
	public boolean buy_noKey;
	public boolean is_close;
	public int LINE;
	public Image imgpowerups;
	public byte is_jinX;
	public int vWidth;
	public DeviceImage[] select4;
	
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
	
	int i_temp;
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
		
}
