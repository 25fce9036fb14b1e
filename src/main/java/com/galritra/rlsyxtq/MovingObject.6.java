package com.galritra.rlsyxtq;

import java.util.Random;
import javax.microedition.lcdui.Graphics;

public class MovingObject extends dSprState
{

    public static InGame game;
    public static Random rand;
    public static int particles_counter;
    public static int cos[];

    public MovingObject shadow1;
    public MovingObject shadow2;
    public short groundDelay;
    public long last_groundTime;

    public short anim_offs_y;
    public boolean isOnSpirit;

    public byte[][] myFrames;
    public boolean airing_cycleFrames = true;
    public int addOffsetY;
    public boolean isHittable = true;
    public int col_oldPosX;
    public boolean isFixed;
    public boolean isUseAni;
    public int color_fadeR;
    public int color_fadeG;
    public int color_fadeB;
    public int life_adder = -5;
    public byte TEAM = 0;
    public byte type = 0;
    public boolean isOnGround;
    public DeviceImage frm_body[];
    public int width2;
    public int width;
    public int height;
    public byte static_frame;
    public byte curFrame;
    public byte[] cur_frm;
    public boolean isAiring;
    public long OObjectTime;
    boolean specialPause = false;
    public byte facing = 1;
    public boolean isMoving;
    public int GRAVITY_USED = 1500;
    public long anime_delay = 70L;
    public String anime_String;
    public int color_part_sB;
    public int color_part_sG;
    public int color_part_sR;
    public int wordX[];
    public long last_hitTime;
    public boolean isHit;
    public int life = 255;
    public boolean isAnimated;
    public int hurtNum = 0;
    public byte old_facing = facing;
    public int comboNum = 0;
    public byte mo_type = 0;
    public boolean getNodes;
    public boolean isActionOver;
    public boolean createSmoke;
    public boolean isGravityApplicable = true;
    public OObject levelNode;
    public boolean mustRecalculateLevelNode = true;
    public long lastAnimeTime;
    public long hitDelay = 600L;
    public int speedY;
    public byte frame;
    public int speedX;
    public int posX;
    public int posY;
    public int bullet_energy;
    public int maxLife = 255;
    public OObject container;
    public int prevPosX = 0;
    public int prevPosY = 0;
    public byte prevFacing = 0;
    public boolean isneedDraw = false;

    public static final void createPart(InGame game, int startX10, int startY10, int amplitudeX, int amplitudeY, int color_sr, int color_sg, int color_sb, int color_er, int color_eg, int color_eb, int speed)
    {
            int i = startX10>>10;
            int i1 = startY10>>10;
            int pw = 2;
            int ph = 2;
            // A particle is created only while particles_counter is nonzero, and each new particle
            // increments it.
            if(particles_counter==0) return;
            // The 2x2 particle must lie strictly inside the map in pixels, so a start at pixel 0
            // is rejected.
            if(i<=0 || i1<=0 || i+pw>=game.mapWidth || i1+ph>=game.mapHeight) return;
            particles_counter++;
            MovingObject mo = new MovingObject();
            mo.init((byte)2, i, i1, pw, ph, false);
            // Colour channels keep 8 fractional bits, so a start of 255 is stored as 0xFF00.
            mo.color_part_sR=(color_sr<<8);
            mo.color_part_sG=(color_sg<<8);
            mo.color_part_sB=(color_sb<<8);
            // The fade step is (end − start) << 8 divided by 255/speed; for example, start 255,
            // end 0 and speed 5 give −65280 / 51 = −1280, which is −5 per tick in whole colour
            // units. speed must stay within 1..255, or the divisor is zero.
            mo.color_fadeR=(color_er-color_sr<<8)/(255/speed);
            mo.color_fadeG=(color_eg-color_sg<<8)/(255/speed);
            mo.color_fadeB=(color_eb-color_sb<<8)/(255/speed);
            mo.life_adder=(-speed);
            mo.speedX=(rand(amplitudeX)<<10);
            mo.speedY=(rand(amplitudeY)<<10);
            // World y grows upward, so a non-negative speedY always launches particles upward.
            mo.speedY=(abs(mo.speedY));
            (mo.container=game.particles).addElementBefore(mo, null);
            mo.mo_type=2;
            mo.isHittable=false;
            mo.isFixed=true;
    }

    public void additionalDraw(Graphics g, int x, int y)
    {
    }

    public void preDraw(Graphics g, int x, int y)
    {
    }

    public void tick(int X, int Y)
    {
        // The object is entirely below the bottom of the map.
        if(this.posY + this.height < 0){
        	if (this == game.localPlayer){
        		if(!game.playerfall){
        			// Falling out costs a quarter of maxLife, and only once while game.playerfall
        			// is unset.
        			this.addLife(-(this.maxLife>>2), false, null);
        			System.out.println(this.life+"----------------------life --");
        			// With no lives and no life left, one GameStage.retlife is spent to revive the
        			// player at 600 life and MP.
        			if (game.localPlayer.lives <= 0&&this.life<=0&&GameStage.retlife>0){
        				game.localPlayer.life = 600;
        				game.localPlayer.maxLife = 600;

        				game.localPlayer.MP = 600;
        				game.localPlayer.MAX_MP = 600;

        				game.localPlayer.lives = 1;

        				GameStage.retlife--;
        			}
        			if (game.localPlayer.lives <= 0&&this.life<=0){
        				this.askToKill();
    				}else{
    					System.out.println("game.playerfall------------->>"+game.playerfall);
    					this.speedX = 0;
    					game.playerfall = true;
    					game.playerfalltime = this.OObjectTime;
    					if (game.localPlayer.useWalker){
    						game.localPlayer.walker_object.askToKill();
    						game.localPlayer.useWalker = false;
    					}
    				}
        		}

        	}else if(this.mo_type !=3){
				// Any object other than mo_type 3 that falls out is queued for removal and skips
				// the rest of the tick.
				this.askToKill();
				return;
			}
		}


		if(this.isUseAni)
		{
			if (getcurs(13)) {
				// State 13 moves to state 14 only after the action ends, the object is on the
				// ground and groundDelay has passed since last_groundTime.
				if(isActionOver && OObjectTime - last_groundTime > groundDelay && isOnGround)
					((Agent) this).ExecuteOneStateTrue(14);
			} else if (getcurs(11)) {
				if (this != game.localPlayer) {
					// These casts require animated objects in state 11 to be Agents.
					if (life <= 0 && isActionOver) {
						if (((Agent)this).agent_type != 0)
							this.askToKill();

						if (((Agent)this).frame==4) {
							game.BYROAD = false;
						}
					}
				}
			}
		}
        if(this == game.localPlayer)
        {
            if(isOnGround && !isOnSpirit)
            {
                prevPosX = posX;
                prevPosY = posY;
                prevFacing = facing;
            } else
            if((isOnGround || !isOnGround) && posY > prevPosY)
            {
                if(posX > prevPosX)
                    prevFacing = 1;
                else
                if(posX < prevPosX)
                    prevFacing = 0;
            }
        }
        if(isGravityApplicable)
        {
            Y -= GRAVITY_USED;
            // Fall speed is capped at 15360, which is 15 pixels per tick in 1/1024-pixel units.
            if(Y < -15360)
                Y = -15360;
        }

        OObject collisionObjects;
        if (TEAM == 1)
        {
            collisionObjects = game.team_a;
        } else
        {
            collisionObjects = game.team_b;
        }
        if(TEAM==1 && mo_type == 7 && frame!=2)
            collisionObjects = game.bullets_a;
        if(TEAM==1 && mo_type == 12 && ((Agent)this).agent_type==43)
            collisionObjects = game.team_a;
        boolean wasOnGround = isOnGround;
        // An object moving upward counts as airborne before the move.
        if(Y > 0)
            wasOnGround = false;
        move(X, Y, collisionObjects);
        // True only on the tick the object lands, so the level node lookup runs once per landing.
        mustRecalculateLevelNode = (!wasOnGround && isOnGround);

        if(posX - col_oldPosX > 0)
        {
            // While on a spirit, facing changes only with horizontal input X; isMoving still
            // follows the actual displacement.
            if(!isOnSpirit || X!=0)
            facing = 1;
            isMoving = true;
        } else
        if(col_oldPosX - posX > 0)
        {
            if(!isOnSpirit || X!=0)
            facing = 0;
            isMoving = true;
        } else
        {
            isMoving = false;
        }

        if(old_facing != facing)
        {
            old_facing = facing;
            if(isUseAni)
                setDir(facing);
        }
        if(isAnimated)
            animate();
        if(getNodes)
        {
            if(levelNode==null)
            {
                mustRecalculateLevelNode = true;
            }
            if(mustRecalculateLevelNode)
            {
                mustRecalculateLevelNode = false;
                // Looks up the node at the horizontal centre, posX + width2, the same point draw
                // uses as the agent centre.
                levelNode = game.level_getNode(posX + width2, posY);
            }
        }

    }

    public void setHit()
    {
        isHit = true;
        last_hitTime = OObjectTime;
    }

    public void animate()
    {
    	try{
    	/* Si le personnage a des cycles d'images spécifiques... */
        byte[] oldFrm = cur_frm;
        // myFrames layout: 0/1 walk left/right, 2/3 idle, 4/5 landing, 6/8 rising, 7/9 falling,
        // 10/11 hit.
        if(myFrames != null)
        {
        	/* Si aucune chute, on choisie l'image à afficher pour le "sol" */
            if(isOnGround)
            {
                airing_cycleFrames = true;

                if(isAiring && createSmoke)
                    createArtfact(game, (byte)2, (posX-speedX)+(facing==0? width2 : width2-6144), posY, -speedX/2, 2048, 1, 1, 255);

                // Landing frames play only when they exist and the object lands with no horizontal
                // speed.
                if(isAiring && myFrames[4] != null && speedX==0)
                {
                	/* si la chute et les anims de "landing" existes */
                    isAiring = false;
                    if(facing == 0)
                        cur_frm = myFrames[4];
                    else
                        cur_frm = myFrames[5];
                } else
                {
                	/* Sinon, si le perso marche ou s'arrête */
                    isAiring = false;
                    if(facing == 0)
                    {/* reculer */
                        if(isMoving)
                            cur_frm = myFrames[0];
                        else
                            cur_frm = myFrames[2];
                    } else
                    {/* ou avancer */
                        if(isMoving)
                            cur_frm = myFrames[1];
                        else
                            cur_frm = myFrames[3];
                    }
                }
            } else
            {
            	/* Sinon, le personnage chute */
                airing_cycleFrames = false;
                isAiring = true;
                if(speedY > 0)
                {
                	/* sauter */
                    if(facing == 0)
                        cur_frm = myFrames[6];
                    else
                        cur_frm = myFrames[8];
                } else
                if(facing == 0)
                {/* chuter en marchant à gauche */
                    cur_frm = myFrames[7];
                } else
                {/* chuter en marchant à droite */
                    cur_frm = myFrames[9];
                }
            }


            // Hit frames override every other cycle until hitDelay has passed; isHit clears only
            // once the delay is strictly exceeded.
            if(isHit && OObjectTime - last_hitTime < hitDelay && myFrames[10] != null)
            {
                if(facing == 0)
                    cur_frm = myFrames[10];
                else
                    cur_frm = myFrames[11];
            } else
            if(isHit && OObjectTime - last_hitTime > hitDelay)
                isHit = false;


            if(cur_frm != oldFrm)
            {
            	/* Si l'animation a changée, on reset les variables d'animation */
                curFrame = 0;
                lastAnimeTime = OObjectTime;
            } else
            if(OObjectTime - lastAnimeTime > anime_delay)
            {
            	/* On incrémente l'animation si le temps est passé */
                lastAnimeTime = OObjectTime;
                curFrame++;
                // curFrame is a byte, so a frame cycle must stay under 128 entries.
                if(curFrame == cur_frm.length)
                {
                	/* Gestion de la fin de l'image */
                    if(this.mo_type==3)
                        airing_cycleFrames = true;
                    if(airing_cycleFrames)
                    {
                    	/*
                    	 * Si l'animation doit cycliquement se répéter(ex: "running"),
                    	 * on la reset
                    	 */
                        curFrame = 0;
                        if(isAiring)
                        {
                            isAiring = false;
                        }
                    } else
                    {
                    	/* Sinon, on reste sur la dernière image (ex: "jumping") */
                        curFrame--;
                    }
                    // mo_type 4 plays its cycle once and is then removed.
                    if(this.mo_type==4)
                        this.askToKill();
                    if(this.mo_type==5)
                    {
                        Agent a=(Agent)this;
                        if(a.agent_type==31)
                        {
                            boolean left=false;
                            if(facing==0) left=true;
                            // For agent_type 31, mode 4 moves to mode 2 and mode 3 moves to mode
                            // 5, choosing the left or right frame set by facing.
                            switch(a.special_mode)
                            {
                                case 4:
                                a.special_mode=2;
                                initFrames((byte)(left?19:20));
                                break;
                                case 3:
                                a.special_mode=5;
                                initFrames((byte)(left?17:18));
                                break;
                            }
                        }
                    }
                    if(this.mo_type==3 && (type==45 || type==46))
                        this.askToKill();
                } else
                if(curFrame == cur_frm.length-1 && this.mo_type==7 && this.frame==2)
                {
                    // On the last frame of mo_type 7, frame 2, an artifact is spawned 2 pixels
                    // above the top and slowed to a 250 delay.
                    MovingObject mo=MovingObject.createArtfact(game,(byte)2,this.posX+this.width2-2048,this.posY+this.height+2048,0,2048,5,5,255);
                    if(mo!=null) {mo.anime_delay=250;}
                }
            }
        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}

    }

    public void draw(Graphics g, int i, int j)
    {
    	/* Hauteur de la boite de hit */
        int h = (height >> 10);
        /* Largeur de la boite de hit */
        int w = (width >> 10);
        /* Abscisse de la boite de hit */
        int x = (posX >> 10);
        /* Ordonnée du perso */
        int y = (posY >> 10);

        int finalp=i+x;
        // Objects more than 100 pixels outside the view are not drawn but keep their animation
        // running; mo_types 1 and 12 are always drawn.
        if((finalp > game.viewWidth + 100) || (finalp + w < -100))
        {
        	/* Ne pas afficher le personnage si hors de viewport, mais faire avancer son animation */
            if(mo_type == 1 || mo_type == 12)
            {

            } else
            {
                if(isUseAni)
                    isActionOver = nextFrame();
                return;
            }
        }

        /* Cas des particules */
        if(mo_type==2)
        {
            // Takes the whole-number part of each 8.8 channel and places it in 0xRRGGBB; for
            // example, R = 0xFF00 becomes 0xFF0000.
            int cr=(color_part_sR&0xff00)<<8,cg=(color_part_sG&0xff00),cb=(color_part_sB&0xff00)>>8;
            g.setColor(0xff000000|cr|cg|cb);
            // The 320 flips y-up world coordinates into y-down screen coordinates for these types.
            g.fillRect(i + x, j + 320 - y - h, w, h);
        }
        else if(mo_type==13)
        {
            // mo_type 13 displays anime_delay as a number rather than using it as a delay.
            DeviceImage.drawBitmapString(g, ""+anime_delay, i + x - 7, j + 320 - y, 3);
        }/* Cas du combo */
        else if(mo_type==15)
        {
            DeviceImage img=DeviceImage.sprites[118][0];
            img.drawImage(g,0,115);
            DeviceImage.drawImageNum(g,DeviceImage.sprites[119],""+this.comboNum, 60, 115, 19);
        }
        else if(mo_type==16)
        {
        	if (hurtNum==0) {
				game.diushi.drawImage(g, i + x - 7 - 15,j + 320 - y - h+10);
			}else {
				 DeviceImage.sprites[134][1].drawImage(g, i + x - 7-15,j + 320 - y - h+10);
				 DeviceImage.drawImageNum(g, DeviceImage.sprites[119], ""+this.hurtNum, i + x - 7,j + 320 - y - h, 19);
			}
        }
        else if(mo_type==18)
        {
            frm_body[0].drawImage(g, i + x-30-7,j + 320 - y - h-85);
        }
        else if(mo_type==19)
        {
        	DeviceImage img = DeviceImage.sprites[64][5];
        	img.drawImage(g, i + x -30-7, j + 320 - y -h- 85);

            DeviceImage.sprites[178][0].drawImage(g, i + x -7-3, j + 320 - y -h- 83);
            DeviceImage.drawImageNum(g, DeviceImage.sprites[177],""+hurtNum, i + x -7+7, j + 320 - y -h- 86,12);
        }
        else if(mo_type==17)
        {
         	DeviceImage img = DeviceImage.sprites[135][0];
         	img.drawImage(g, i + x -30-7, j + 320 - y -h- 85);

            DeviceImage.sprites[134][0].drawImage(g, i + x -7-8, j + 320 - y -h- 80);
           	DeviceImage.drawImageNum(g, DeviceImage.sprites[119],""+hurtNum, i + x -7, j + 320 - y -h- 87,19);
        }/* Cas du texte */
        else if(mo_type==14)
        {
            for(int nn=0; nn<anime_String.length(); nn++)
            {
                char lp=anime_String.charAt(nn);
                // Text is drawn one character per line, each shifted by wordX, so wordX needs at
                // least as many entries as the string has characters.
                g.drawChar(lp, i + x - 7+wordX[nn], j + 320 - y +InGame.titleFont.getHeight()*nn+2, 0);
            }
        }
        else
        {
            int sx = i + x;
            int sy = game.viewHeight + j - y - h;


            if(game.shockScene)
                sy += game.shockY;

            sy -= DeviceUtils.HUD_HEIGHT;
            if(mo_type==7)
            {
                if(frame==3)
                {
                    // This sprite is drawn only while jtContorl is below 5, and it is flipped when
                    // the object is in the left half of the map.
                    if(game.jtContorl < 5)
                        if((posX>>10)<(game.mapWidth>>1))
                            frm_body[0].draw180Image(g,sx+40,sy+addOffsetY+anim_offs_y-5,0);
                        else
                            frm_body[0].drawImage(g,sx+40,sy+addOffsetY+anim_offs_y-5);

                    return;
                }
                if(frame==7)
                {
                    if(game.spawn_visible)
                    {
                        frm_body[static_frame].drawImage(g,sx,sy+addOffsetY);
                    }
                    return;
                }
            }
            byte cur=0;
            if(!isFixed && cur_frm!=null)
                cur=cur_frm[curFrame];
            else
                cur = static_frame;

            preDraw(g,sx,game.viewHeight + j - y);

            if(mo_type==1 && ((Agent)this).specialMode!=0)
            {
                /* Sprites disposés en cercle autour du centre de l'agent */
                Agent a=(Agent)this;

                int oy = j + 320 - y;
                int centerX = i + ((posX + width2) >> 10);
                int centerY = oy - (height >> 11) - 6;
                int angle = a.specialMode_angle;
                DeviceImage[] finalized;

                if(a.specialMode==2){
                    finalized = DeviceImage.sprites[29];
                }else {
                    finalized = DeviceImage.sprites[24];
                }
                centerX-=finalized[0].width >>1;
                centerY-=35;
                int l=finalized.length;
                // Wrapping the rotating start index keeps it inside the sprite array.
                a.specialMode_startFrame%=l;
                int cur_=a.specialMode_startFrame;
                // Seven sprites 51 degrees apart cover 357 degrees, almost a full circle.
                int interval=51;
                for(int n=0;n<7;n++)
                {
                    // cos and sin are scaled by 1024, so >> 10 yields pixels of radius.
                    int tx = centerX + ((cos(angle) * a.specialMode_radius) >> 10);
                    int ty = centerY + ((sin(angle) * a.specialMode_radius) >> 10);
                    finalized[cur_].drawImage(g,tx,ty);
                    cur_ = (cur_ + 1) % l;
                    angle = (angle + interval) % 360;
                }
            }
            if(mo_type==5 && isHit)
            {
                Agent a = (Agent)this;
                if(a.agent_type < 0x27)
                {
                    DeviceImage.sprites[19][0].drawImage(g, sx, sy-20);
                    // Scales life to 0..255; maxLife must not be zero.
                    int curLife = (life*255/maxLife);


                    int w_ = DeviceImage.sprites[19][0].width-4;

                    if(curLife<0)curLife=0;
                    if(curLife>255)curLife = 255;
                    /* Calcul de la couleur de la barre de vie qui passe de 255|0|0 à 0|0|255 */
                    int color_r = ((curLife * -255)>>8) + 255;
                    int color_g = ((curLife * 0)>>8) + 0;
                    int color_b = ((curLife * 255)>>8) + 0;

                    // Rounds to the nearest pixel; with w_ 40 and curLife 255, (10200 + 127) >> 8
                    // = 40.
                    w_= ((w_*curLife)+127)>>8;

                    g.setColor(color_r,color_g,color_b);
                    g.fillRect(sx+2,sy-18, w_, 3);
                }
            }

            if(isUseAni){
                if(game.localPlayer!=null && this==game.localPlayer && !isOnSpirit && game.localPlayer.curActGrade < 4 && life>0)
                {//有影子
                    if(shadow1!=null && !game.story_mode)
                        shadow1.drawSprite(g, sx+(w>>1)-(speedX>>8),sy+h+(speedY>>8), (InGame.gameStatus == 0), facing==0, false);
                    if(shadow2!=null && !game.story_mode)
                        shadow2.drawSprite(g, sx+(w>>1)-(speedX>>9),sy+h+(speedY>>9), (InGame.gameStatus == 0), facing==0, false);
                }


                if(this==game.localPlayer)
                    game.jty = sy-h;
                // Animation advances only while the game is running, and during a special pause
                // only if the menu is shown.
                drawSprite(g, sx +(w>>1), sy+h+addOffsetY,(InGame.gameStatus == 0) && (!specialPause || game.menuVisible), facing==0, false);
            } else if(this.isneedDraw){
                // An out-of-range static frame falls back to frame 0.
                if(cur >= frm_body.length)
                    cur = 0;
                frm_body[cur].drawImage(g, sx, sy+addOffsetY);
            }


            if(this.mo_type==10 && this.frame==2)
            {
            }
            additionalDraw(g,sx,j+320-y);
        }
    }

    public void askToKill()
    {
        // Removal is queued through deleteList rather than done here.
        game.deleteList.addElementBefore(this, null);
        bullet_energy = 0;
    }


}
