package com.galritra.rlsyxtq;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MovingObject extends dSprState {

	public static int amountOfState;

	public static InGame game;

	public int col_sX, col_sY, col_eX, col_eY;

	public int posX, posY;

	byte[][] colBox;
	byte[][] attBox;

	public byte mo_type = 0; // Default is 0

	public boolean isActionOver;

	public byte[] resList;

	public int[] aniData = new int[4];

	/* 0:frame 1:actionID 2:actionPage 3:actionCount */
	public int restoreActionID = aniData[0];

	// player state
	public byte stand;
	public byte ready_run;
	public byte run;
	public byte stop_run;
	public byte att_trick;
	public byte att_trick_start;
	public byte att_trick_end;
	public byte squat;
	public byte squat_att;
	public byte jump;
	public byte falling;
	public byte falling_stand;
	public byte jump_att;
	public byte beaten;
	public byte ground;
	public byte pick_up;
	public byte stand_wepon2;
	public byte stand_wepon3;
	public byte stand_wepon4;
	public byte ventose;
	public byte skill;
	public byte dead;
	/**
	 * -1 means draw the animation's current frame.
	 */
	public int actFrame = -1;
	public byte cg_stand;
	public byte cg_walk;
	public byte cg_beaten;
	public byte cg_ground;
	public boolean isNeedloop = true;
	public byte cg_pick_up;
	public byte cg_hujia;
	/**
	 * -1 leaves setAction unrestricted; any other value is the only action ID accepted.
	 */
	public byte cg_action = -1;

	public Animation ani;

	/**
	 * -1 marks a state this object has no animation for.
	 */
	public MovingObject() {

		stand = (byte) -1; // 站立
		ready_run = (byte) -1; // 准备跑
		run = (byte) -1; // 跑
		stop_run = (byte) -1; // 停止跑
		att_trick = (byte) -1; // 攻击动画
		att_trick_start = att_trick; // 起始攻击动画
		att_trick_end = (byte) -1; // 终止攻击动画
		squat = (byte) -1; // 蹲下
		squat_att = (byte) -1; // 蹲下攻击
		jump = (byte) -1; // 跳
		falling = (byte) -1; // 正在下落
		falling_stand = (byte) -1; // 下落至地面
		jump_att = (byte) -1; // 跳跃攻击
		beaten = (byte) -1; // 被击
		ground = (byte) -1; // 倒地
		pick_up = (byte) -1; // 物品拾取
		stand_wepon2 = (byte) -1; // 打伞
		stand_wepon3 = (byte) -1; // 吟唱
		stand_wepon4 = (byte) -1; // 使用道具
		ventose = (byte) -1; // 风车
		skill = (byte) -1; // 技能
		dead = (byte) -1; // 死亡

		cg_stand = (byte) -1;
		cg_walk = (byte) -1;
		cg_beaten = (byte) -1;
		cg_ground = (byte) -1;
		cg_pick_up = (byte) -1;
		cg_hujia = (byte) -1;
	}

	public final void initAniSprites(int type) {
		// amountOfState must be at least 17, or sensors[15] and sensors[16] go out of bounds.
		boolean[] sensors = new boolean[amountOfState];
		sensors[0] = true;
		sensors[15] = true;
		att_trick_start = (this.getActIDBySensors(sensors))[0];
		sensors[16] = true;
		att_trick_end = (this.getActIDBySensors(sensors))[0];
		att_trick = att_trick_start;

		// Only type -100 goes on to reset every state to -1.
		if (type != -100) {
			return;
		}

		stand = (byte) -1; // 站立
		ready_run = (byte) -1; // 准备跑
		run = (byte) -1; // 跑
		stop_run = (byte) -1; // 停止跑
		att_trick = (byte) -1; // 攻击动画
		att_trick_start = att_trick; // 起始攻击动画
		att_trick_end = (byte) -1; // 终止攻击动画
		squat = (byte) -1; // 蹲下
		squat_att = (byte) -1; // 蹲下攻击
		jump = (byte) -1; // 跳
		falling = (byte) -1; // 正在下落
		falling_stand = (byte) -1; // 下落至地面
		jump_att = (byte) -1; // 跳跃攻击
		beaten = (byte) -1; // 被击
		ground = (byte) -1; // 倒地
		pick_up = (byte) -1; // 物品拾取
		stand_wepon2 = (byte) -1; // 打伞
		stand_wepon3 = (byte) -1; // 吟唱
		stand_wepon4 = (byte) -1; // 使用道具
		ventose = (byte) -1; // 风车
		skill = (byte) -1; // 技能
		dead = (byte) -1; // 死亡
		cg_stand = (byte) -1;
		cg_walk = (byte) -1;
		cg_beaten = (byte) -1;
		cg_ground = (byte) -1;
		cg_pick_up = (byte) -1;
		cg_hujia = (byte) -1;

		switch (type) {
		case 0:
			stand = 0; // 站立
			ready_run = 1; // 准备跑
			run = 2; // 跑
			stop_run = 3; // 停止跑
			att_trick = 4; // 攻击动画
			att_trick_start = 4; // 起始攻击动画
			att_trick_end = 12; // 终止攻击动画
			squat = 13; // 蹲下
			squat_att = 14; // 蹲下攻击
			jump = 15; // 跳
			falling = 16; // 正在下落
			falling_stand = 17; // 下落至地面
			jump_att = 18; // 跳跃攻击
			beaten = 19; // 被击
			ground = 20; // 倒地
			pick_up = 21; // 物品拾取
			stand_wepon2 = 22; // 打伞
			stand_wepon3 = 23; // 吟唱
			stand_wepon4 = 24; // 使用道具
			ventose = 22; // 风车
			skill = 23; // 技能
			dead = 20;// 死亡
			break;
		case 3:
			stand = 0; // 站立
			ready_run = 1; // 准备跑
			run = 2; // 跑
			stop_run = 3; // 停止跑
			att_trick = 4; // 攻击动画
			att_trick_start = 4; // 起始攻击动画
			att_trick_end = 12; // 终止攻击动画
			squat = 13; // 蹲下
			squat_att = 14; // 蹲下攻击
			jump = 15; // 跳
			falling = 16; // 正在下落
			falling_stand = 17; // 下落至地面
			jump_att = 18; // 跳跃攻击
			beaten = 19; // 被击
			ground = 20; // 倒地
			pick_up = 21; // 物品拾取
			stand_wepon2 = 22; // 打伞
			stand_wepon3 = 23; // 吟唱
			stand_wepon4 = 24; // 使用道具
			ventose = 22; // 风车
			skill = 23; // 技能
			dead = 20;// 死亡
			break;
		case 4:
			stand = 0; // 站立
			run = 1; // 跑
			att_trick = 2; // 攻击动画
			att_trick_start = 2; // 起始攻击动画
			att_trick_end = 2; // 终止攻击动画
			beaten = 3; // 被击
			jump = 4; // 跳
			jump_att = 2; // 跳跃攻击动画
			falling = 5; // 正在下落
			falling_stand = 6; // 下落至地面
			dead = 7; // 死亡
			break;
		case 5:
			stand = 0; // 站立
			run = 0; // 跑
			att_trick = 1; // 攻击动画
			break;
		case 6: // 狐狼
			stand = 0;// 站立
			cg_walk = 1;// 走路
			att_trick = 2;// 攻击动画
			dead = 3;// 死亡
			break;
		case 8:
			stand = 0; // 站立
			ready_run = 1; // 准备跑
			run = 3; // 跑
			stop_run = 4; // 停止跑
			att_trick = 2; // 攻击动画
			att_trick_start = 2; // 起始攻击动画
			att_trick_end = 2; // 终止攻击动画
			ground = 5; // 倒地
			beaten = 6; // 被击
			dead = 7; // 死亡
			cg_walk = 8;// 移动
			break;
		case 9: // 乓兵
			stand = 0;// 站立
			run = 1;// 移动
			att_trick = 2; // 攻击动画
			att_trick_start = 2; // 起始攻击动画
			att_trick_end = 2; // 终止攻击动画
			beaten = 3;// 被击
			dead = 4;// 死亡
			break;
		case 11: // 阴阳师
			stand = 0; // 站立
			ready_run = 1; // 准备跑
			run = 2; // 跑
			stop_run = 3; // 停止跑
			att_trick = 4; // 攻击动画
			att_trick_start = 4; // 起始攻击动画
			att_trick_end = 4; // 终止攻击动画
			squat = 5; // 蹲下
			squat_att = 6; // 蹲下攻击
			jump = 7; // 跳
			falling = 8; // 正在下落
			falling_stand = 9; // 下落至地面
			jump_att = 10; // 跳跃攻击
			beaten = 11; // 被击
			ground = 12; // 倒地
			pick_up = 13; // 物品拾取
			stand_wepon2 = 14; // 淬毒
			stand_wepon3 = 15; // 毒蜂
			stand_wepon4 = 16; // 开枪
			ventose = 17; // 风车
			skill = 18; // 技能
			dead = 19;// 死亡

			cg_stand = 20;// 站立CG
			cg_walk = 21;// 移动CG
			cg_beaten = 22;// 被击CG
			cg_pick_up = 23;// 拾取CG
			cg_ground = 12;// 倒地CG
			break;
		case 15:
			stand = 0;// 站立
			run = 1;// 奔跑
			break;

		case 16:
			stand = 0;// 站立
			run = 1;// 奔跑
			cg_hujia = 2;// 护甲CG
			att_trick = 3;// 攻击
			att_trick_start = 3;
			att_trick_end = 3;
			skill = 4;
			ventose = 5;
			ground = 6;
			beaten = 7; // 被击
			dead = 8;// 死亡

			break;
		case 17: // 皇权
			stand = 0;
			run = 0;
			att_trick = 3;
			att_trick_start = 3;
			att_trick_end = 3;
			beaten = 4;
			dead = 5;
			break;
		case 26:// 禁：腊禄
			stand = 7; // 站立
			run = 8;// 移动
			att_trick = 9; // 攻击动画
			att_trick_start = 9; // 起始攻击动画
			att_trick_end = 9; // 终止攻击动画
			beaten = 10; // 被击
			ground = 11; // 倒地
			pick_up = 12; // 物品拾取
			dead = 13; // 死亡
			break;
		case 24: // 潘多拉炮台
		case 25: // 瑟雷斯的宝箱炮台
			stand = 0; // 站立
			run = 1; // 转向
			att_trick = 2; // 攻击动画
			att_trick_start = 2; // 起始攻击动画
			att_trick_end = 2; // 终止攻击动画
			ventose = 3; // 龙吸水
			skill = 4; // 求治
			beaten = 5; // 被击
			dead = 6; // 死亡
			cg_walk = 7; // 移动
			break;
		default:
			break;
		}
	}

	/**
	 * A collision box counts only if both its width and its height are nonzero.
	 */
	public boolean getIsCol() {
		return (((col_eX - col_sX) != 0) && ((col_eY - col_sY) != 0)) ? true
				: false;

	}

	public int getActionID() {
		return aniData[1];
	}

	public int getActionPage() {
		return aniData[2];
	}

	public int getDurCount() {
		return aniData[3];
	}

	public int getAttBox(int i) {
		// Rows are indexed by the current frame. The result is 0 until setDir has assigned boxes.
		return attBox == null ? 0 : ((int) attBox[getFrame()][i]);
	}

	public int getColBox(int i) {
		return colBox == null ? 0 : ((int) colBox[getFrame()][i]);
	}

	public int getFrame() {
		return aniData[0];
	}

	public void setAction(int actionID, int dir, boolean forceSet,
			boolean isNeedloop) {
		// While cg_action is set, only that action ID gets through. Negative IDs are dropped, so
		// states left at -1 never start an animation.
		if (cg_action == -1 || cg_action == actionID) {
			if (game != null && (mo_type == 5 || mo_type == 1))
				executeActStartEffect(actionID);
			if (actionID > -1)
				this.setAction(actionID, -1, dir, forceSet, isNeedloop);
		}

	}

	/**
	 * Reset action function
	 * 
	 * @param actionID
	 *            action ID
	 * @param resetActID
	 *            restore action page to this action ID when end
	 * @param forceSet
	 *            set this action directly
	 */
	public boolean setAction(int actionID, int resetActID, int dir,
			boolean forceSet, boolean isNeedloop) {
		Animation ani1;
		if (ani != null) {
			ani1 = ani;
		} else {
			ani1 = DeviceImage.getAnimation(resList);
		}

		// The action restarts from page 0 when the ID changes or forceSet is true. Otherwise the
		// call changes nothing and only reports whether the current action is over.
		if ((actionID != aniData[1]) | forceSet) {
			aniData[1] = actionID;
			aniData[2] = 0;
			aniData[3] = 0;
			aniData[0] = this.getFrame(ani1, aniData[1], aniData[2]);
			this.isActionOver = false;
			this.isNeedloop = isNeedloop;
			actFrame = -1;
			restoreActionID = aniData[1];
			this.setDir(dir);
			// This overwrites the value set above, so restoreActionID always ends as resetActID.
			// The byte cast wraps values outside -128..127.
			restoreActionID = (byte) resetActID;
		}
		return this.isActionOver;
	}

	public void setDir(int dir) {
		Animation ani1;
		if (ani != null) {
			ani1 = ani;
		} else {
			ani1 = DeviceImage.getAnimation(resList);
		}
		if (ani1 != null) {
			// dir 0 selects the left-facing boxes and any other value the right-facing ones. With
			// no animation, the previous boxes are kept.
			if (dir == 0) {
				attBox = ani1.aBoxL;
				colBox = ani1.cBoxL;
			} else {
				attBox = ani1.aBoxR;
				colBox = ani1.cBoxR;
			}
		}

	}

	/**
	 * set actor next frame
	 * 
	 * @return return the action is end
	 */

	public boolean nextFrame() {
		boolean isEnd = false;
		Animation ani;
		if (this.ani != null) {
			ani = this.ani;
		} else {
			ani = DeviceImage.getAnimation(resList);
		}
		aniData[3]++;
		// The page advances once the tick count reaches that page's duration, read from the odd
		// slot of the action row.
		if (aniData[3] >= ani.act[aniData[1]][(aniData[2] << 1) + 1]) {
			aniData[2]++;
			// Past the last page, a looping action restarts at page restoreActionID, or at page 0
			// when that is -1. A non-looping one stays on its last page. Either way the action
			// reports as ended.
			if (aniData[2] > ani.nFra[aniData[1]] - 1) {
				if (isNeedloop) {
					aniData[2] = restoreActionID != -1 ? restoreActionID : 0;
				} else {
					aniData[2]--;
				}
				isEnd = true;
			}
			aniData[0] = this.getFrame(ani, aniData[1], aniData[2]);

			aniData[3] = 0;
		}
		return isEnd;
	}

	/**
	 * Return sprite frame by action ID and action page ID
	 * 
	 * @param actionID
	 *            action ID
	 * @param pageID
	 *            action page ID
	 * @return sprite frame number
	 */
	public int getFrame(Animation ani, int actionID, int pageID) {
		// Each action row stores two entries per page: the sprite frame at pageID*2, read as
		// unsigned, and its duration in ticks at pageID*2+1. For page 3 the frame is at index 6
		// and the duration at index 7.
		return (ani.act[actionID][(pageID << 1)] & 0xff);

	}

	public void drawSprite(Graphics g, int x, int y, boolean ghost,
			boolean isMirror, boolean isVertical) {
		// A non-negative actFrame overrides the frame the animation is on.
		drawSpriteFrame(ani != null ? ani.res_img : resList, g, x, y,
				actFrame != -1 ? actFrame : aniData[0], isMirror, isVertical);
		// A ghost draw renders without advancing the animation.
		if (!ghost) {

			isActionOver = nextFrame();

		}
	}

	/**
	 * draw sprite frame by resource ID and frame ID
	 * 
	 * @param sprRID
	 *            sprite resource id
	 * @param frameNum
	 *            sprite frame
	 * @param isHFlip
	 *            is flip horizontality
	 * @param isVFlip
	 *            is flip vertical
	 */
	public void drawSpriteFrame(byte[] sprRID, Graphics g, int x, int y,
			int frameNum, boolean isHFlip, boolean isVFlip) {

		Animation ani1;
		if (ani != null) {
			ani1 = ani;
		} else {
			ani1 = DeviceImage.getAnimation(sprRID);
		}

		short[] curFrames = ani1.fra[frameNum];
		short[] m_modules = ani1.mod;

		int len = curFrames.length;

		for (int i = 0; i < len; i += 4) {
			// A frame is a list of 4-short records: module index, flip flags, x offset, y offset.
			// A module is 5 shorts: image slot, x, y, width, height. For example, module 3 reads
			// mod[15..19].
			int modID = (curFrames[i] & 0xffff) * 5;
			int flag = curFrames[i + 1] & 0xff;
			int imgID = ((int) sprRID[m_modules[modID]]);
			int modX = m_modules[modID + 1];
			int modY = m_modules[modID + 2];
			int modW = m_modules[modID + 3];
			int modH = m_modules[modID + 4];

			// Bit 0 of the per-module flag flips horizontally and bit 1 flips vertically. Each is
			// XORed with the whole-sprite flip, so a module already mirrored in the data is drawn
			// unmirrored when the sprite is flipped.
			boolean flipXs = isHFlip ^ (flag & 0x1) != 0;
			boolean flipYs = isVFlip ^ (flag & 0x2) != 0;

			int posX = x, posY = y;

			if (isHFlip) {
				posX -= curFrames[i + 2];
			} else {
				posX += curFrames[i + 2];
			}

			if (isVFlip) {
				posY -= curFrames[i + 3];
			} else {
				posY += curFrames[i + 3];
			}

			// A flipped module is shifted back by its size, so it covers the span on the other
			// side of its mirrored offset.
			posX -= flipXs ? modW : 0;
			posY -= flipYs ? modH : 0;

			try {
				if (!flipXs && !flipYs) {
					flag = 0;
				} else if (flipXs && !flipYs) {
					flag = 1;
				} else if (!flipXs && flipYs) {
					flag = 2;
				} else {
					flag = 3;
				}
				drawRegion(g, ani != null ? DeviceImage.ani_img_res[imgID].image
						: (Image) DeviceImage.res[imgID], modX,
						modY, modW, modH, flag, posX, posY, 0);

			} catch (Exception e) {
				e.printStackTrace();
				System.out
						.println(ani + "______" + DeviceImage.ani_img_res[imgID]+"___" + imgID);
			}

		}

	}

	public static void drawRegion(Graphics g, Image image, int clipX, int clipY,
			int clipW, int clipH, int trans, int x2, int y2, int anchor) {
		// An untransformed region is drawn by clipping the full image and offsetting it, not by
		// calling drawRegion.
		if (trans == 0) {
			int[] offsetXY = getAnchorOffset(anchor, clipW, clipH);
			g.setClip(x2 + offsetXY[0], y2 + offsetXY[1], clipW, clipH);
			g.drawImage(image, (x2 - clipX) + offsetXY[0], (y2 - clipY)
					+ offsetXY[1], 0);
			g.setClipOver();
		} else {

			// Swaps flags 1 and 2 to match the MIDP Sprite transforms: 1 maps to TRANS_MIRROR
			// (horizontal), 2 to TRANS_MIRROR_ROT180 (vertical). 3 already equals TRANS_ROT180,
			// which is both flips.
			if (trans == 2) {
				trans = 1;
			} else if (trans == 1) {
				trans = 2;
			}

			try {
				g.drawRegion(image, clipX, clipY, clipW, clipH, trans, x2, y2,
						anchor);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Anchor values are the MIDP Graphics bit flags (HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP
	 * 16, BOTTOM 32). The result is negated and added to the anchor point to give the top-left
	 * corner. For example, anchor 40 with a 20x10 clip gives {-20, -10}. Anchors not listed,
	 * including 0, give {0, 0}.
	 */
	public static int[] getAnchorOffset(int anchor, int clipW, int clipH) {
		int offX = 0, offY = 0;
		switch (anchor) {
		case 17: // hcenter | top;
			offX = clipW >> 1;
			break;
		case 40: // right | bottom ;
			offX = clipW;
			offY = clipH;
			break;
		case 24: // right | top ;
			offX = clipW;
			break;
		case 36: // left | bottom ;
			offY = clipH;
			break;
		case 33: // hcenter | bottom ;
			offX = clipW >> 1;
			offY = clipH;
			break;
		case 10: // vcenter | right ;
			offX = clipW;
			offY = clipH >> 1;
			break;
		case 3: // vcenter | hcenter ;
			offX = clipW >> 1;
			offY = clipH >> 1;
			break;
		case 6: // vcenter | left ;
			offY = clipH >> 1;
			break;
		default:
			break;
		}
		return new int[] { -offX, -offY };
	}

}
