/*
 * Models a consumable that restores life and mana, limited by a per-item cooldown measured against
 * DeviceUtils.gameTime. use() checks the cooldown and whether any restoring is needed. It then
 * applies the effect and decrements the stack, clearing hotkey bindings when the stack runs out.
 */
package com.galritra.rlsyxtq;

public class Drug extends GoodsApi {
    public long time;//恢复间隔
    public long useTime = 0;
    public byte lives;//增加生命
    public Drug(byte id){
        super();
        ItemData itemData = setBasicAttri(id);
        this.time = itemData.time;
        // Starting useTime at minus time makes the item usable at once whenever gameTime is not
        // negative, since gameTime minus useTime is then at least time.
        this.useTime = -this.time;
        this.lives = itemData.lives;
    }
    public Drug(byte id, byte amount){
        this(id);
        setAmount(amount);
    }
    @Override
    public void setType(byte id) {
        this.type = id;
    }

    @Override
    public void use() {
        if(DeviceUtils.gameTime - useTime >= this.time){
            // A tip is shown and nothing is consumed when the stat is already full. hp is checked
            // first, so an item restoring both is refused whenever life is full, even if mana is
            // not.
            if(this.hp>0 && InGame.daGame.localPlayer.life == InGame.daGame.localPlayer.maxLife){
                InGame.daGame.setGameTip("不需要恢复");
            }else if(this.mp>0 && InGame.daGame.localPlayer.MP == InGame.daGame.localPlayer.MAX_MP){
                InGame.daGame.setGameTip("不需要恢复");
            }else {
                InGame.daGame.localPlayer.addLife(this.hp);
                InGame.daGame.localPlayer.addMp(this.mp);
                useTime = DeviceUtils.gameTime;
                amount --;
                // When the last one is used, any hotkey that pointed at this item id is reset to
                // -1.
                if(amount == 0){
                    if(InGame.pound_Accesskey == this.id){
                        InGame.pound_Accesskey = -1;
                    }
                    if(InGame.star_Accesskey == this.id){
                        InGame.star_Accesskey = -1;
                    }
                }
            }
        }
    }

    public boolean getIsUse(){
        return DeviceUtils.gameTime - useTime >= this.time;
    }

    public int getHW(int i){
         if(DeviceUtils.gameTime - useTime < this.time){
             // This is the elapsed share of the cooldown scaled to 0..255. For example, with time
             // 1000 and 500 elapsed it gives 127, so i=100 returns (12700+127)>>8 = 50.
             long persent = ( DeviceUtils.gameTime - useTime)*255/time;
             if(persent<0)
                 persent = 0;
             if(persent > 255)
                 persent = 255;
             return (int) ((i*persent+127)>>8);
         }else{
             return i;
         }
    }
}
