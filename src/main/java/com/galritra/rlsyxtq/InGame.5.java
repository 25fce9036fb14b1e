package com.galritra.rlsyxtq;
import javax.microedition.lcdui.Graphics;

/**
 * 游戏视图
 */
public class InGame extends GameStage {

	// 绘制游戏界面
	public void drawGameInterFace(Graphics g) {

		g.setClip(0, 320 - 7, 480, 7);
		g.drawImage(xuni_bg, 0, 320 - xuni_bg.getHeight(), 0);
		// Transform 2 is the Sprite mirror, so the right half at x=240 is a flipped copy of the
		// left.
		g.drawRegion(xuni_bg, 0, 0, xuni_bg.getWidth(), xuni_bg.getHeight(), 2, 240, 320 - xuni_bg.getHeight(), 0);
		g.setClipOver();

		draw_fangxiang(g);

		// 主角技能
		if (InGame.ax_id == 1) {
			g.drawImage(imgkey_jn[1], 480 - imgkey_jn[1].getWidth(), 320 - imgkey_jn[1].getHeight() - 1, 0);
		} else {
			g.drawImage(imgkey_jn[0], 480 - imgkey_jn[0].getWidth(), 320 - imgkey_jn[0].getHeight() - 1, 0);
		}
		// 药水底图
		g.drawImage(xuni_k, 480 - xuni_k.getWidth() - 1, 130, 0);
		g.drawImage(xuni_k, 480 - xuni_k.getWidth() - 1, 80, 0);
		// 绘制金币或者灵魂
		DeviceImage img = DeviceImage.sprites[164][0];// 获取金币图标
		int my_x = img.height;// 获取金币图标高度
		int my_y, w;
		my_y = 320 - img.height - DeviceUtils.HUD_HEIGHT + 18;// y 座标位置

		int drawSoul_x = (vWidth - img.width) >> 1; // X 座标位置
		w = ("" + GameStage.game_sim_soul).length() * 5 + 1;

		// 经验条
		int hw = vWidth - 12;
		long maxEXP = localPlayer.rankEXP;
		// EXP is scaled to 0..255 before clamping, so it must stay at or below 0xff; maxEXP must
		// not be 0, or the long division throws.
		long curEXP = (MovingObject.CUR_EXP * 0xffL / maxEXP);
		if (curEXP < 0)
			curEXP = 0;
		if (curEXP > 0xff)
			curEXP = 0xff;
		// Rounded width = barWidth * cur / 256; with a bar 468 wide and cur 128, (468*128+127)>>8
		// = 234.
		hw = (int) ((hw * curEXP + 0x7f) >> 0x8);
		g.setColor(0x00ff33);
		g.fillRect(2, 315, hw, 2);

		if (Agent.skyEye.activate) {
			if (InGame.ax_id == 2) {
				g.drawImage(imgkey_jn[4], 480 - imgkey_jn[4].getWidth() - 13, 320 - imgkey_jn[4].getWidth() - 70,
						0);
			} else {
				g.drawImage(imgkey_jn[2], 480 - imgkey_jn[2].getWidth() - 13, 320 - imgkey_jn[2].getWidth() - 70,
						0);
			}

			// 冷却遮罩
			if (!Agent.skyEye.getIsUse()) {
				int th = imgkey_jn[3].getHeight();
				th = Agent.skyEye.getHW(th);
				// The clip keeps only the top (height - th) rows of the mask image.
				g.setClip(480 - imgkey_jn[3].getWidth() - 13, 320 - imgkey_jn[3].getWidth() - 70,
						imgkey_jn[3].getWidth(), imgkey_jn[3].getHeight() - th);
				g.drawImage(imgkey_jn[3], 480 - imgkey_jn[3].getWidth() - 13, 320 - imgkey_jn[3].getWidth() - 70,
						0);
				g.setClipOver();
			}

		}
		
		if (Agent.skyDog.activate){
			if (InGame.ax_id == 3) {
				g.drawImage(imgkey_jn[7], 410-imgkey_jn[7].getWidth(), 258,0);
			}else{
				g.drawImage(imgkey_jn[5], 410-imgkey_jn[5].getWidth(), 258,0);
			}
			if (!Agent.skyDog.getIsUse()) {
				int th = imgkey_jn[6].getHeight();
				th = Agent.skyDog.getHW(th);
				g.setClip(410-imgkey_jn[6].getWidth(), 258,imgkey_jn[6].getWidth(), imgkey_jn[6].getHeight() - th);
				g.drawImage(imgkey_jn[6], 410-imgkey_jn[6].getWidth(), 258,0);
				g.setClipOver();
			}
		}

		int x = WIDTH - 84;
		img = DeviceImage.sprites[163][2];
		int wp_x = 10;
		final int wp_y = 90;
		int id;
		if (star_Accesskey >= 0) {
			id = localPlayer.getInVectorID(star_Accesskey);
			if (id >= 0 && id < Agent.items.size()) {
				Drug drug = (Drug) Agent.items.elementAt(id);
				int itemX = x - w - (img.width >> 1) - 1;

				drawGoods_j(g, null, drug, 480 - xuni_k.getWidth() + wp_x, wp_y, false, true, false);
				drawGoods_H(g, null, drug, 480 - xuni_k.getWidth() + wp_x, wp_y, false, true, false);
			} else {
				// A hotkey whose item is gone is cleared, so it is not looked up again.
				star_Accesskey = -1;
			}
		}
		x = WIDTH - 58;
		img = DeviceImage.sprites[163][3];
		if (pound_Accesskey >= 0) {
			id = localPlayer.getInVectorID(pound_Accesskey);
			if (id >= 0 && id < Agent.items.size()) {
				Drug drug = (Drug) Agent.items.elementAt(id);
				int itemX = x - w - (img.width >> 1) - 1;
				drawGoods_k(g, null, drug, 480 - xuni_k.getWidth() + wp_x, 140, false, true, false);
			} else {
				pound_Accesskey = -1;
			}
		}

		// On level 43, life and MP are reset to 600 on every frame, before the bars read them.
		if (selectedLevel == 43) {
			localPlayer.life = 600;
			localPlayer.maxLife = 600;
			localPlayer.MP = 600;
			localPlayer.MAX_MP = 600;
		}
		// 血量或魔法不足时缓慢回复
		if (GameStage.regain_HM_k) {

			// Regeneration adds 1 life and/or 1 MP once every 50 calls of this method.
			regain_HM_time++;
			if (regain_HM_time >= 50) {
				// These flags were set by the previous frame's bar widths, because they are only
				// updated further down in this method.
				if (HP_MP_K == 1) {
					localPlayer.life++;
				}
				if (HP_MP_I == 1) {
					localPlayer.MP++;
				}
				regain_HM_time = 0;
			}
		}
		img = DeviceImage.sprites[166][0];
		img.drawImage(g, 0, 0);

		int controlx = 50;

		// maxLife must be non-zero; the result is clamped to 0..255 like the EXP bar.
		int curLife = (localPlayer.life * 0xff / localPlayer.maxLife);
		img = DeviceImage.sprites[167][0];
		hw = img.width;
		if (curLife < 0)
			curLife = 0;
		if (curLife > 255)
			curLife = 255;
		hw = ((hw * curLife + (127)) >> 0x8);
		// A bar drawn at 85 pixels or more stops regeneration, and anything shorter turns it on.
		if (hw >= 85) {
			HP_MP_K = 0;
		} else {
			HP_MP_K = 1;
		}
		g.setClip(controlx, 0, hw, vHeight >> 1);
		img.drawImage(g, controlx, 27);
		g.setClipOver();

		img = DeviceImage.sprites[168][0];
		hw = img.width;
		int curMP = (localPlayer.MP * 0xff / localPlayer.MAX_MP);
		if (curMP < 0)
			curMP = 0;
		if (curMP > 255)
			curMP = 255;
		hw = ((hw * curMP + (127)) >> 0x8);
		if (hw >= 85) {
			HP_MP_I = 0;
		} else {
			HP_MP_I = 1;
		}
		g.setClip(controlx, 0, hw, vHeight >> 1);
		img.drawImage(g, controlx, 36);
		g.setClipOver();
		

		DeviceImage.drawImageNum(g, DeviceImage.sprites[176], ""+ Integer.toString(MovingObject.RANK), 60, 45, 9);
		
		g.drawImage(fuhuo, 0, 0, 0);
		DeviceImage.drawImageNum(g, DeviceImage.sprites[176], ""+ Integer.toString(retlife), 60, 75, 9);
		// 箭头闪烁
		jtContorl++;
		// The counter runs 0..10, so the arrows show on 5 of every 11 frames.
		int count = 10;
		if (jtContorl > count) {
			jtContorl = 0;
		}
		if (jtlshow && jtContorl < 5) {
			jt.draw180Image(g, 0, jty, 0);
		}
		if (jtrshow && jtContorl < 5) {
			jt.drawImage(g, vWidth - jt.width, jty);
		}

		drawGameSmallMap(g);
		if (gameTip != null && !gameTip.equals("")) {
			int shadowColor = 0xFEF205;
			int textColor = 0xCE1111;
			drawSideString(g, textColor, shadowColor, gameTip, vWidth >> 1, (vHeight >> 1) - 85, 17);
			temp++;
			// The tip stays on screen for 21 frames and is then dropped.
			if (temp > 20) {
				gameTip = null;
				temp = 0;
			}
		}

	}

	public void drawGameSmallMap(Graphics g) {
	}

	public void drawSCJF(Graphics g) {
	}

	public void drawSCJFJG(Graphics g) {
	}


	public static int ax_id;
	public static byte star_Accesskey = -1;//星鍵
	public static byte pound_Accesskey = -1;//井鍵
	public boolean jtlshow;
	public boolean jtrshow;
	public Agent localPlayer;
	int temp;
	private String gameTip;
	public DeviceImage jt;
	public int jtContorl;
	public int HP_MP_K, HP_MP_I;
	public int jty;
}
