package com.galritra.rlsyxtq;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// In-game background drawing, story dialogue handling, game log and the skill key overlay.
public class InGame extends GameStage
{

    public static byte LEVEL_ENV;
    public static int ax_id;
    public static int[][] indicatexy = { { 395, 235 }, { 340, 245 },
			{ 395, 185 }, { 415, 65 }, { 415, 120 }, { 140, 55 },
			{ 190, 55 }, { 45, 50 }, { 15, 180 }, { 320, 240 } };
    public int bg_posX;
    public DeviceImage dialogImg;
    public int mapStartX;
    public int mapStartY;
    public boolean shockScene;
    public byte story_char_index;
    public int story_head_x;
    public int story_lines_per_page;
    public String story_name;
    public int story_panel_height;
    public String story_s_all_string;
    public int story_s_amountOfPages;
    public int story_s_currentPage;
    public String story_s_currentString[];
    public int shockY = 3;
    public int shockX = 0;
    public byte story_face_index = -1;
    public boolean story_Sideleft = false;
    int temp;
    public Vector logs;
    private String gameTip;
    public int viewWidth;
    public int viewHeight;

    /**
     * Formats milliseconds as [h:]m:ss. Minutes are zero-padded only when hours are shown.
     * Example: 3725000 gives "1:02:05", and 65000 gives "1:05".
     */
    public String longToTime(long mss)
    {
        long seconds = mss / 1000L;
        long minutes = seconds / 60L;
        long hours = minutes / 60L;
        seconds -= minutes * 60L;
        minutes -= hours * 60L;
        String temp = "";
        if (hours > 0L)
        {
            temp += hours + ":";
            if (minutes < 10L)
            {
                temp += "0";
            }
        }
        temp += minutes + ":";
        if (seconds < 10L)
        {
            temp += "0";
        }
        return temp + seconds;
    }

    /**
     * The list head is a sentinel: its own data is never ticked, and only the nodes after it are.
     */
    public void run_movingObject(OObject oo)
    {
        for (OObject node = oo.next; node != null; node = node.next)
        {
            MovingObject mo = (MovingObject)node.data;
            mo.tick();
        }

    }

    /**
     * Marks every agent after the sentinel head; the next node is read before the agent is
     * touched.
     */
    public void run_resetAgent(OObject oo)
    {
        for (OObject node = oo.next; node != null;)
        {
            Agent a = (Agent)node.data;
            node = node.next;
            a.ai_closer_friend_test = true;
        }

    }

    // Takes the next '$'-separated entry of the story text and splits it into pages.
    public boolean story_nextString()
    {
        if (story_s_all_string == null || story_s_all_string.length() == 0)
        {
            story_s_amountOfPages = 0;
            story_s_currentPage = 0;
            story_s_currentString = null;
            return true;
        }
        String tmp = story_s_all_string;
        int nextStrPos = tmp.length();
        int nextPos = tmp.indexOf("$", 1);
        if (nextPos != -1)
        {
            nextStrPos = nextPos;
        }
        // Speaker field: 'N' means no speaker. Otherwise a digit in the third position makes it a
        // two-digit index taken from positions 1-2, and the facing character shifts from position
        // 2 to 3. If the third character is not a digit, the parse throws and the single digit at
        // position 1 is used instead.
        char head = tmp.charAt(1);
        int facingPos = 2;
        char isLeft = tmp.charAt(facingPos);
        try
        {
            if (head == 'N')
            {
                story_char_index = -1;
                story_name = null;
            } else
            {
                Integer.parseInt(new Character(isLeft).toString());
                story_char_index = (byte)Integer.parseInt(tmp.substring(1, 3));
                facingPos++;
            }
        }
        catch (Exception e)
        {
            story_char_index = (byte)Integer.parseInt((new Character(head)).toString());
        }
        if (story_char_index >= 0)
        {
            story_name = OObject.get(story_char_index + 89);
        }
        isLeft = tmp.charAt(facingPos);
        story_Sideleft = isLeft == 'L';
        try
        {
            // Speakers with an index above 5 never get a portrait, whatever their facing character
            // says.
            if (story_char_index > 5)
            {
                isLeft = 'N';
            }
            if (isLeft == 'N')
            {
                dialogImg = null;
            } else
            if (story_Sideleft)
            {
                DeviceImage.loadSprite(story_char_index + 82);
                dialogImg = DeviceImage.sprites[story_char_index + 82][0];
                story_head_x = 0 - dialogImg.width;
            } else
            {
                DeviceImage.loadSprite(story_char_index + 82);
                dialogImg = DeviceImage.sprites[story_char_index + 82][1];
                story_head_x = 480;
            }
        }
        catch (Exception e)
        {
        }
        // The text starts one character after the facing character, so it starts one position
        // later when the index has two digits.
        if (story_char_index >= 10)
        {
            tmp = tmp.substring(5, nextStrPos);
        } else
        {
            tmp = tmp.substring(4, nextStrPos);
        }
        // '#' must be followed by one digit, which becomes the face index; everything from '#' on
        // is dropped from the shown text.
        int spec = tmp.indexOf('#');
        if (spec != -1)
        {
            head = tmp.charAt(spec + 1);
            story_face_index = (byte)Integer.parseInt((new Character(head)).toString());
            tmp = tmp.substring(0, spec);
        } else
        {
            story_face_index = -1;
        }
        if (story_name != null)
        {
            tmp = story_name + ":" + tmp;
        }
        // The remaining text keeps its leading '$', which the next call relies on.
        story_s_all_string = story_s_all_string.substring(nextStrPos, story_s_all_string.length());
        tmp = OObject.replace(tmp, "%U", getRealName(false));
        tmp = OObject.replace(tmp, "%B", OObject.get(14));
        story_s_currentString = OObject.getStrings(tmp, viewWidth-36, titleFont);
        int sh = titleFont.getHeight();
        // This expects a titleFont no taller than 30 px, so that at least one line fits on a page.
        // Example: font height 14 gives 2 lines per page, so 5 wrapped lines need 3 pages.
        story_lines_per_page = 30 / sh;
        story_s_amountOfPages = story_s_currentString.length / story_lines_per_page;
        if (story_s_currentString.length % story_lines_per_page != 0)
        {
            story_s_amountOfPages++;
        }
        story_s_currentPage = 0;
        return false;
    }

    public void glCacheRefresh()
    {
    }

    /**
     * Draws the parallax layers back to front: bg_2, bg_1, bg_3, bg_4, bg_5, bg_6, each scrolling
     * at its own fraction of mapStartX. Every layer is tiled horizontally until it passes
     * viewWidth plus the cached tile margin.
     */
    public void drawIngameBg(Graphics g)
    {   
        int offsetX = mapStartX < 0 ? mapStartX % 16 : mapStartX;
        int offsetY = mapStartY < 0 ? mapStartY % 16 : mapStartY;
        int height = viewHeight -  offsetY - story_panel_height - 16 - DeviceUtils.HUD_HEIGHT;
        if (shockScene)
        {
            int shakenY = height + shockY;
            int shakenX = offsetX + shockX;
        }
        g.setColor(0xffffff00);
        if (DeviceImage.cached_bg_2 != null)
        {  
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            case 0: 
                height = -DeviceUtils.HUD_HEIGHT + ( ( selectedLevel != 17 )?(viewHeight - DeviceImage.cached_bg_2.height  - story_panel_height + MovingObject.BG_ADDER[LEVEL_ENV] - 10 - mapStartY):(viewHeight - DeviceImage.cached_bg_2.height  - story_panel_height - mapStartY));
                break;

            case 1: 
                height = -DeviceUtils.HUD_HEIGHT + ( - story_panel_height + (mapStartY * 1 / 2) % DeviceImage.cached_bg_2.height);
                break;

            case 2: 
                height = -DeviceUtils.HUD_HEIGHT + ( - story_panel_height + DeviceImage.cached_bg_2.height + (mapStartY >> 3) % DeviceImage.cached_bg_2.height);
                break;

            case 3: 
                height = -DeviceUtils.HUD_HEIGHT + (- story_panel_height + DeviceImage.cached_bg_2.height + 10 + (mapStartY >> 5) % DeviceImage.cached_bg_2.height);
                break;
                
            case 4: 
                height = -DeviceUtils.HUD_HEIGHT + (-story_panel_height + (mapStartY * 1 >> 1) % DeviceImage.cached_bg_2.height);
                break;
                
            case 7:
                height = -DeviceUtils.HUD_HEIGHT + ( ( - mapStartY + 320 - DeviceImage.cached_bg_2.height - story_panel_height - 80));
                break;

            default:
                break;
            }
            // Java's % keeps the sign of the dividend, so a negative mapStartX gives a start in
            // (-width, 0] and the first tile covers the left edge. Example: mapStartX -700 and
            // width 64 give -100 % 64 = -36, so tiles go at -36, 28, 92 and so on.
            int sx =  LEVEL_ENV == 7 ? (mapStartX % DeviceImage.cached_bg_2.width)  : (mapStartX * 1 / 7) % DeviceImage.cached_bg_2.width;
            // The shake offset is added to both axes of every layer, so the whole background moves
            // as one piece.
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }

            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_2.drawImage(g, sx, height);

                sx += DeviceImage.cached_bg_2.width;
            }
        }
        if (DeviceImage.cached_bg_1 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            default:
                break;

            case 2: // '\002'
                // Cases 2 and 3 place this layer using cached_bg_2's height, so bg_2 must also be
                // loaded for these environments.
                height = -DeviceUtils.HUD_HEIGHT + (DeviceImage.cached_bg_2.height + 40 - story_panel_height + (mapStartY >> 4) % DeviceImage.cached_bg_1.height);
                break;

            case 1: // '\001'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_1.height - story_panel_height - 60 + (mapStartY * 1 / 4) % DeviceImage.cached_bg_1.height);
                break;

            case 4: // '\004'
                height = -DeviceUtils.HUD_HEIGHT + (-story_panel_height);
                break;

            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (DeviceImage.cached_bg_2.height + 50 - story_panel_height + (mapStartY >> 6) % DeviceImage.cached_bg_1.height);
                break;

            case 5: // '\005'
                height = -DeviceUtils.HUD_HEIGHT + (-story_panel_height - (mapStartY * 1 / 2) % DeviceImage.cached_bg_1.height);
                break;

            case 0: // '\0'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_1.height * 3 + 10 - story_panel_height - mapStartY);
                break;
            }
            // Environment 4 uses a period of twice the tile width because the tile alternates with
            // sprite 97 frame 1 in the loop below.
            int sx = LEVEL_ENV == 4 ? (mapStartX * 1 / 2) % (DeviceImage.cached_bg_1.width * 2) : (LEVEL_ENV == 0 ? (mapStartX * 1 / 2) % DeviceImage.cached_bg_1.width : (mapStartX * 1 / 6) % DeviceImage.cached_bg_1.width);
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }
            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_1.drawImage(g, sx, height);
                sx += DeviceImage.cached_bg_1.width;
                // The alternate sprite is only placed while still inside viewWidth, so the last
                // tile past the edge is always cached_bg_1.
                if (LEVEL_ENV == 4 && sx < viewWidth)
                {
                    DeviceImage.sprites[97][1].drawImage(g, sx, height);
                    sx += DeviceImage.cached_bg_1.width;
                }
            }
        }
        if (DeviceImage.cached_bg_3 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_3.height - story_panel_height - 5);
                break;

            case 4: // '\004'
                height = -DeviceUtils.HUD_HEIGHT + ((viewHeight >> 1) - 40 - story_panel_height + (mapStartY *  1 / 3) % DeviceImage.cached_bg_3.height);
                break;

            case 1: // '\001'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_3.height - story_panel_height - 40 - (mapStartY *  1 / 2) % DeviceImage.cached_bg_3.height);
                break;

            case 2: // '\002'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_3.height - story_panel_height - 10 - (mapStartY >> 4) % DeviceImage.cached_bg_3.height);
                break;

            case 0: // '\0'
                height = viewHeight - DeviceImage.cached_bg_3.height - story_panel_height + MovingObject.BG_ADDER[LEVEL_ENV] - 10 - mapStartY;
                break;
            }
            int sx = (mapStartX *  1 / 5) % DeviceImage.cached_bg_3.width;
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }
            if (LEVEL_ENV != 4)
            {
                while(sx < viewWidth + gl_tilesInCache * 16)
                {
                    DeviceImage.cached_bg_3.drawImage(g, sx, height);

                    sx += DeviceImage.cached_bg_3.width;
                }
            } else
            if (DeviceImage.cached_bg_3 != null)
            {
                int w = DeviceImage.cached_bg_3.width;
                int max = gl_tilesInCache * 16 + 480;
                for (int i = bg_posX; i <= max; i += w)
                {
                    DeviceImage.cached_bg_3.drawImage(g, i, -story_panel_height);
                }

            }
        }
        if (DeviceImage.cached_bg_4 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_4.height - story_panel_height - 5 - (mapStartY >> 6) % (DeviceImage.cached_bg_4.height + 20));
                break;

            case 4: // '\004'
                height = - story_panel_height + (mapStartY *  1 / 3) % DeviceImage.cached_bg_4.height;
                break;

            case 1: // '\001'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_4.height - story_panel_height - 20 - (mapStartY  >> 1) % DeviceImage.cached_bg_4.height);
                break;

            case 2: // '\002'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_4.height - story_panel_height - 25 - (mapStartY >> 5) % DeviceImage.cached_bg_4.height);
                break;

            case 0: // '\0'
                height = viewHeight - DeviceImage.cached_bg_4.height - story_panel_height + MovingObject.BG_ADDER[LEVEL_ENV] + 10 - mapStartY;
                break;
            }
            int  sx= (mapStartX *  1 / 4) % DeviceImage.cached_bg_4.width;
            // A panel taller than 4 px pushes this layer down 5 px.
            if ( story_panel_height > 4 )
            {
                height += 5;
            }
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }

            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_4.drawImage(g, sx, height);
                sx += DeviceImage.cached_bg_4.width;
            }
        }
        if (DeviceImage.cached_bg_5 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            default:
                break;

            case 2: // '\002'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_5.height - story_panel_height - 20 - (mapStartY >> 3) % DeviceImage.cached_bg_5.height);
                break;

            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_5.height - story_panel_height - (mapStartY >> 5) % (DeviceImage.cached_bg_5.height + 20));
                break;
            }
            int  sx = (mapStartX * 1 / 3) % DeviceImage.cached_bg_5.width;
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }

            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_5.drawImage(g, sx, height);
                sx += DeviceImage.cached_bg_5.width;
            }
        }
        if (DeviceImage.cached_bg_6 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            default:
                break;

            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_6.height - story_panel_height - mapStartY);
                break;

            case 2: // '\002'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_6.height - story_panel_height - 15 - (mapStartY >> 2) % DeviceImage.cached_bg_6.height);
                break;
            }
            int  sx = (mapStartX *  1 / 2) % DeviceImage.cached_bg_6.width;
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }

            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_6.drawImage(g, sx, height);
                sx += DeviceImage.cached_bg_6.width;
            }
        }
        DeviceImage bg7 = DeviceImage.cached_bg_7;
    }

    public void glBorderCaching(Graphics g)
    {
        drawIngameBg(g);
    }

    public void drawStory(Graphics g)
    {
        g.setColor(0x481b18);    
        // The fill starts 4 px below the panel top, leaving room for the four 1 px border lines
        // drawn next.
        g.fillRect(0, viewHeight - story_panel_height+4, viewWidth, story_panel_height);
        
        DeviceImage iBorder = DeviceImage.sprites[101][0];
        
        g.setColor(0x000000);    
        g.drawLine(12, viewHeight - story_panel_height, 468, viewHeight - story_panel_height);
        g.setColor(0xff9d07);    
        g.drawLine(12, viewHeight - story_panel_height + 1, 468, viewHeight - story_panel_height + 1);
        g.setColor(0xfb7100);    
        g.drawLine(12, viewHeight - story_panel_height + 2, 468, viewHeight - story_panel_height + 2);
        g.setColor(0xffa50a);    
        g.drawLine(12, viewHeight - story_panel_height + 3, 468, viewHeight - story_panel_height + 3);
        
        
        // The bottom border mirrors the top one at 38 px below the panel top, so the text area is
        // 38 px tall regardless of story_panel_height.
        g.setColor(0x000000);    
        g.drawLine(12,viewHeight - story_panel_height + 38 - 1, 468, viewHeight - story_panel_height + 38 - 1);
        g.setColor(0xff9d07);    
        g.drawLine(12,viewHeight - story_panel_height + 38 - 2, 468, viewHeight - story_panel_height + 38 - 2);
        g.setColor(0xfb7100);    
        g.drawLine(12,viewHeight - story_panel_height + 38 - 3, 468, viewHeight - story_panel_height + 38 - 3);
        g.setColor(0xffa50a);    
        g.drawLine(12,viewHeight - story_panel_height + 38 - 4, 468, viewHeight - story_panel_height + 38 - 4);
        
        // All four corners are positioned with frame 0's size, so the four corner frames need the
        // same dimensions.
        DeviceImage.sprites[101][0].drawImage(g, 0,  viewHeight - story_panel_height);
        DeviceImage.sprites[101][2].drawImage(g, 0, viewHeight - story_panel_height + 38 - iBorder.height);
        DeviceImage.sprites[101][1].drawImage(g, viewWidth - iBorder.width,  viewHeight - story_panel_height);
        DeviceImage.sprites[101][3].drawImage(g, viewWidth - iBorder.width, viewHeight - story_panel_height + 38 - iBorder.height);
        
        
        if (story_s_amountOfPages > 0)
        {
            g.setColor(0xffffffff);            
            g.setFont(titleFont);
            int fh = titleFont.getHeight();
            // The last page may be short, so the end index is clamped to the line count.
            int start = story_lines_per_page * story_s_currentPage;
            int end = start + story_lines_per_page;
            if (end > story_s_currentString.length)
            {
                end = story_s_currentString.length;
            }
            
            int ypos = (viewHeight - story_panel_height + fh / 2 + 1)  - 5;
            int xpos = 18;
            for (int i = start; i < end; i++)
            {
                // 0x14 is TOP | LEFT anchoring.
                g.drawString(story_s_currentString[i], xpos, ypos - 1, 0x14);
                ypos += fh;
            }

        }
    }

    /**
     * The newest log entry (last in the vector) sits lowest, 30 px above vHeight, and older
     * entries stack upward, each 1 px apart.
     */
    public void drawGameLog(Graphics g)
    {
        Font f = DeviceUtils.smallFont;
        g.setFont(f);
        int logH = f.getHeight();
        int start = 30;
        int y = vHeight - start;
        for (int i = logs.size() - 1; i >= 0; i--)
        {
            String log = (String)logs.elementAt(i);
            int logWidth = f.charsWidth(log.toCharArray(), 0, log.length());
            // Each box is at least 65 px wide and is centred on a 480 px width behind the centred
            // text.
            if (logWidth < 65)
            {
                logWidth = 65;
            }
            drawAlpha(g, (480 - logWidth) / 2, y - logH, logWidth, logH + 3, 80);
            g.setColor(0x000000);
            g.drawString(log, 480 / 2, y - logH, 0x11);
            y -= logH + 1;
        }

    }

    /**
     * Resets the counter so the new tip starts over.
     */
    public void setGameTip(String str)
    {
        gameTip = str;
        temp = 0;
    }

    @Override
    public void draw_fangxiang(Graphics g) {
		draw_xnkey(g);
	}
    

	public void shop_big(Graphics g) {
		int i;

		i = MovingObject.soul;
	}

	/**
	 * Bobs key image _i at preset position _k (0-9 in indicatexy). The zs_k1/zs_k2 flags set the
	 * direction, so zs_xtime goes back and forth between 0 and 5. Both offsets change together,
	 * moving the image diagonally by up to 5 px.
	 */
	public static void updateindicate(Graphics g, int _k, int _i) {
		if (DeviceUtils.zs_k1 == 0 && DeviceUtils.zs_k2 == 1) {
			DeviceUtils.zs_xtime++;
			DeviceUtils.zs_ytime++;
		} else if (DeviceUtils.zs_k2 == 0 && DeviceUtils.zs_k1 == 1) {
			DeviceUtils.zs_xtime--;
			DeviceUtils.zs_ytime--;
		}
		// The direction flips only after the counter has stepped; it is not clamped, so it can
		// reach 5 before turning back.
		if (DeviceUtils.zs_xtime >= 5) {
			DeviceUtils.zs_k1 = 1;
			DeviceUtils.zs_k2 = 0;
		}
		if (DeviceUtils.zs_xtime <= 0) {
			DeviceUtils.zs_k2 = 1;
			DeviceUtils.zs_k1 = 0;
		}
		g.drawImage(GameStage.imgkey_s[_i], indicatexy[_k][0]
				+ DeviceUtils.zs_xtime, indicatexy[_k][1] + DeviceUtils.zs_ytime, 0);
	}

	/**
	 * Draws the direction keys, then the skill buttons in fixed positions for a 480x320 screen.
	 */
	public static void draw_xuni(Graphics g) {

		draw_xnkey(g);

		g.drawImage(imgkey_jn[0], 480 - imgkey_jn[0].getWidth(),
				320- imgkey_jn[0].getHeight() - 1, 0);

		if (Agent.skyEye.activate) {
			// The highlighted frame is used while ax_id selects this skill (2 for skyEye, 3 for
			// skyDog below).
			if (ax_id == 2) {
				g.drawImage(imgkey_jn[4], 480 - imgkey_jn[4].getWidth() - 13,
						320 - imgkey_jn[4].getWidth() - 70, 0);
			} else
				g.drawImage(imgkey_jn[2], 480 - imgkey_jn[2].getWidth() - 13,
						320 - imgkey_jn[2].getWidth() - 70, 0);
			if (!Agent.skyEye.getIsUse()) {
				int th = imgkey_jn[3].getHeight();
				th = Agent.skyEye.getHW(th);
				// While the skill is not usable, the overlay is clipped to its height minus
				// getHW's result, so only its top part shows.
				g.setClip(480 - imgkey_jn[3].getWidth() - 13,
						320 - imgkey_jn[3].getWidth() - 70,
						imgkey_jn[3].getWidth(),
						imgkey_jn[3].getHeight() - th);
				g.drawImage(imgkey_jn[3], 480 - imgkey_jn[3].getWidth() - 13,
						320 - imgkey_jn[3].getWidth() - 70, 0);
				// The clip is reset right away so the later button drawing is not cut off.
				g.setClipOver();
			}
		}
		if (Agent.skyDog.activate) {
			if (ax_id == 3) {
				g.drawImage(imgkey_jn[7], 410 - imgkey_jn[7].getWidth(),
						258, 0);
			} else
				g.drawImage(imgkey_jn[5], 410 - imgkey_jn[5].getWidth(),
						258, 0);
			if (!Agent.skyDog.getIsUse()) {
				int th = imgkey_jn[6].getHeight();
				th = Agent.skyDog.getHW(th);
				g.setClip(410 - imgkey_jn[6].getWidth(),
						258,
						imgkey_jn[6].getWidth(),
						imgkey_jn[6].getHeight() - th);
				g.drawImage(imgkey_jn[6], 410 - imgkey_jn[6].getWidth(),
						258, 0);
				g.setClipOver();
			}
		}

		g.drawImage(xuni_k, 480 - xuni_k.getWidth() - 1,
				130, 0);
		g.drawImage(xuni_k, 480 - xuni_k.getWidth() - 1,
				80, 0);
	}                                     

}
