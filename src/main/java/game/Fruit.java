/*
 * Models one flying fruit or bomb. It launches from the bottom edge on a random parabola, and each
 * draw call moves it and paints it. After a slash it either splits into two halves that drift
 * apart, or, for kinds 6, 7 and 8, stays on its path while its effects play. initFlight picks the
 * launch values, updatePosition turns the two tick counters into x and y, and draw paints
 * whichever sprites are still alive, dropping each effect after its last frame. The split path
 * relies on arcWidth and tick, which slash fills in, so it starts at the cut point only once slash
 * has run.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Fruit
{
    /**
     * Registers this class under id 0 with Static and resets its static state as soon as the class
     * is loaded.
     */
    static
    {
        Static.regClass(0);
        cinitclone();
    }
    public int x;
    public int y;
    public byte fruitType;
    /**
     * Ticks since the slash. slash sets it to 1, and the split branch of updatePosition raises it
     * every frame.
     */
    private int tick;
    /**
     * Ticks since launch; both parabola formulas use it, and it keeps counting after a slash.
     */
    private int flightTicks;
    private int startX;
    /**
     * Horizontal distance covered up to the slash, so startX + arcWidth is the x where the fruit
     * was cut.
     */
    private int arcWidth;
    private int startY;
    private int velocityX;
    private int velocityY;
    /**
     * Added to the vertical speed each tick; initFlight also divides by it, so it must not be
     * zero.
     */
    private int gravity = 1;
    /**
     * 1 when moving right, -1 when moving left.
     */
    int facing;
    private Sprite wholeSprite;
    private Sprite rightHalf;
    private Sprite hitEffect;
    private Sprite sliceEffect;
    private Sprite juice;
    public int sliceX;
    public int sliceY;
    public short fadeDelay;
    public byte kind;
    /**
     * 0 while the fruit is whole; draw treats any other value as cut.
     */
    byte state;
    /**
     * Shared by every fruit and loaded by draw on first use, so setting it to null only makes the
     * next whole fruit load it again.
     */
    public static Image digitImage;
    public int colorMask;
    /**
     * -1 until setHitLayer changes it. For kinds 6, 7 and 8, the whole sprite keeps animating
     * after the cut only while this is 1.
     */
    int pendingHit = -1;
    public int rightX;

    /**
     * The value is stored as a byte and painted as a number on the whole fruit unless the HUD is
     * hidden.
     */
    public void setType(int digit)	{
        fruitType=(byte) digit;
    }
    /**
     * Once the effect is set, the whole sprite is dropped and the shared digit image is
     * released.
     */
    public void attachSlices(int n,Sprite hit,Sprite effect)	{
        // Each call builds a fresh hit sprite from the template, showing frame 1 when the fruit
        // moves right.
        if(hit!=null)	{
            hitEffect=new Sprite(hit);

            if(facing==1)	{
                hitEffect.setFrame(1);
            }
        }

        if(effect!=null)    {
            sliceEffect=effect;
            // The effect stays anchored where the fruit was at this moment, while x and y keep
            // moving.
            sliceX=x;
            sliceY=y;
            wholeSprite=null;
            digitImage=null;
        }

    }

    public Fruit(byte type, Sprite s)	{
        x=0;
        y=0;
        sliceX=0;
        sliceY=0;
        rightX = 0;
        tick = 0;
        flightTicks = 0;
        startX = 0;
        arcWidth = 0;
        startY = 0;
        colorMask = 0xffffff;
        kind = type;
        if(s!=null)	{
            wholeSprite=new Sprite(s);
        }
        // Runs last, after the counters are zeroed, because it sets the launch point and speeds
        // from random values.
        initFlight();
    }

    /**
     * combo picks the frame of rating: 0 to 1 use frame 0, 2 to 4 use frame 1, and 5 uses frame 2.
     * Any other value draws neither blade nor rating.
     */
    public void slash(int combo,Sprite hit,int n,Sprite blade,Sprite rating)	{
        if(hit!=null)	{
            hitEffect=new Sprite(hit);
            if(facing==1)	{
                hitEffect.setFrame(1);
            }
        }
        // The cut sound plays only when the volume is exactly 100. If cut.wav is already the
        // loaded track and a player exists, that player is restarted; otherwise playMusic queues
        // the track for the loop thread.
        if(MainCanvas.musicVolume==100){
            if(MainCanvas.musicPath!=null&&MainCanvas.musicPath.equals("/music/cut.wav")&&MainCanvas.player!=null){

                MainCanvas.resumeMusic();
            }else{
                MainCanvas.playMusic("/music/cut.wav",1);
            }
        }

        switch(combo)	{

            case 0:case 1:{
                if(blade!=null){
                    blade.setPosition(x+5, y);
                    DrawUtil.drawSprite(blade);
                }
                if (rating!=null){
                    rating.setFrame(0);
                    rating.setPosition(x+5, y+10);
                    DrawUtil.drawSprite(rating);
                }

            }break;

            case 2:case 3:case 4:
        {
            if (blade!=null)
            {
                blade.setPosition(x+5,y);
                DrawUtil.drawSprite(blade);
            }

            if (rating!=null)
            {
                rating.setFrame(1);
                rating.setPosition(x+5, y+10);
                DrawUtil.drawSprite(rating);
            }

        }break;
            case 5: {
                if (blade!=null)
                {
                    blade.setPosition(x+5,y);
                    DrawUtil.drawSprite(blade);
                }
                if (rating!=null)
                {
                    rating.setFrame(2);
                    rating.setPosition(x+5,y+10);
                    DrawUtil.drawSprite(rating);
                }
            }
        }
        // Frame 1 of the whole sprite becomes the left half, and a second sprite built from it
        // shows frame 2 as the right half; draw paints them at x and rightX.
        if(wholeSprite!=null)	{
            wholeSprite.setFrame(1);
            rightHalf=new Sprite(wholeSprite);
            rightHalf.setFrame(2);
        }
        // This must be taken before velocityX is raised below, so the halves start from the real
        // cut point. Example: velocityX 2 after 30 ticks gives arcWidth 60, so the split starts at
        // startX + 60.
        arcWidth=velocityX*flightTicks;
        sliceX=x;
        sliceY=y;
        // The halves spread at least 3 pixels per tick. The split branch only uses the absolute
        // value; kinds 6, 7 and 8 keep their speed, so they keep their path.
        if (Math.abs(velocityX) < 3 && kind < 6)
            velocityX = 3;
        // updatePosition raises tick before using it, so on the first split frame the halves are
        // already 2 x |velocityX| either side of the cut point, e.g. 6 pixels at a speed of 3.
        tick=1;

    }



    /**
     * Example on a 240-pixel-wide screen: startX 60 lies in the left third, so facing is 1.
     * velocityY -20 gives t = 40 ticks to rise and land, and rx = 180 to the right edge. velocityX
     * is then picked from 1 to 180/40 = 4, so the fruit is back at launch height by x = 220 at
     * most.
     */
    private void initFlight()	{
        state = 0;
        startX = DrawUtil.randomInt(50, 200);
        velocityY=DrawUtil.randomInt(-23,-15);//toc do ban dau theo huong oy
        startY = MainCanvas.screenHeight;
        facing=1;
        if (startX < MainCanvas.screenWidth/3)
            facing = 1;
        else if (startX > (MainCanvas.screenWidth/3)*2)
            facing = -1;
        else
            facing = (DrawUtil.randomInt(1, 2) == 1) ? 1 : -1;
        // ticks needed to rise and fall back to the start height
        int t=Math.abs(velocityY*2/gravity);
        int rx=0;
        if(facing==1)	{
            rx=MainCanvas.screenWidth-startX;
        }else	{
            rx=startX;
        }
        // Math.max keeps the upper bound at 1 or more when the room to the edge is smaller than t,
        // so the speed is never zero.
        velocityX=DrawUtil.randomInt(1,Math.max(rx/t,1))*facing;
        fadeDelay=10;
    }

    private void updatePosition()	{
        // While the stage is frozen neither counter advances, so a paused fruit stays where it is.
        if (Stage.frozen)
            return;
        flightTicks++;
        if(state==0)	{//khi moi bat dau
            // With gravity 1 this is y = startY + vy*n + n*n/2. Example: vy -20 at n 20 gives
            // startY - 400 + 200, which is 200 pixels up, the peak.
            x=startX+velocityX*flightTicks;
            y=startY+velocityY*flightTicks+(gravity*flightTicks*flightTicks/2);
        }else	{//sau khi bi cat, van con theo parapol
            if(kind==6||kind==8||kind==7)	{
                x=startX+velocityX*flightTicks;
                y=startY+velocityY*flightTicks+(gravity*flightTicks*flightTicks/2);
            }else	{
                tick++;
                // The halves leave the cut point at |velocityX| per tick in opposite directions,
                // whatever the original facing. The extra tick*tick/2 term makes them fall faster
                // than the whole fruit would.
                x=((startX+arcWidth)-(tick*Math.abs(velocityX)));
                rightX=((startX+arcWidth)+(tick*Math.abs(velocityX)));
                y=startY+velocityY*flightTicks+(gravity*flightTicks*flightTicks/2)+(tick*tick/2);
            }

        }
    }
    public void setHitLayer(int i)	{
        pendingHit=i;
    }
    public void setWholeFrame(int f)	{
        if(wholeSprite!=null)
            wholeSprite.setFrame(f);
    }
    public void draw(Graphics g){
        updatePosition();
        // The clip is reset to the whole screen first, so a clip left by earlier drawing cannot
        // hide the fruit.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        if (state==0)	{//state = 0: chua co chem
            if(wholeSprite!=null){
                wholeSprite.nextFrame();
                wholeSprite.paint(g, x, y);
                if(!MainCanvas.hideHud){
                    // number font image: ten digit glyphs in one row
                    if(digitImage==null)	digitImage=DrawUtil.loadImage("/ui/sgz.png");
                    DrawUtil.drawText(g,digitImage,fruitType+"",x, y,digitImage.getWidth()/10,digitImage.getHeight());
                }
            }

        }
        else	{//state khac 0: da bi chem
            if(kind==6||kind==8||kind==7)	{
                // For these kinds the whole sprite stays on the parabola, and the hit and slice
                // effects are dropped after their last frame.
                if(hitEffect!=null)	{
                    hitEffect.nextFrame();
                    hitEffect.paint(g, x+5, y);

                    if(hitEffect.isFinished())	{
                        hitEffect=null;
                    }
                }
                if(sliceEffect!=null)	{
                    sliceEffect.nextFrame();
                    sliceEffect.paint(g, sliceX+5, sliceY);
                    if(sliceEffect.isFinished())		{
                        sliceEffect=null;
                    }
                }
                if(pendingHit==1&&wholeSprite!=null)	{
                    wholeSprite.nextFrame();
                    wholeSprite.paint(g, x, y);
                    // When the whole sprite's animation ends, it is released along with the shared
                    // digit image. checkBombEffect then runs only once, because wholeSprite is
                    // null afterwards.
                    if(wholeSprite.isFinished())		{
                        wholeSprite=null;
                        digitImage = null;
                        checkBombEffect();
                    }
                }
            }
            else	{
                // The painting order sets the layering: slice effect and juice first, then the two
                // halves, then the hit effect on top.
                if(sliceEffect!=null)	{
                    sliceEffect.nextFrame();
                    sliceEffect.paint(g, sliceX+5, sliceY);
                    if(sliceEffect.isFinished())		{
                        sliceEffect=null;
                    }
                }
                if(juice!=null)	{
                    juice.nextFrame();
                    juice.paint(g, sliceX+5, sliceY+10);
                    if(juice.isFinished())
                        juice=null;
                }
                if(wholeSprite!=null)	{
                    wholeSprite.nextFrame();
                    wholeSprite.paint(g, x, y);
                }
                if(rightHalf!=null)	{
                    rightHalf.nextFrame();
                    rightHalf.paint(g, rightX, y);
                }
                if(hitEffect!=null)	{
                    hitEffect.nextFrame();
                    hitEffect.paint(g, x+5, y);
                    if(hitEffect.isFinished())
                        hitEffect=null;
                }

            }
        }
    }
    /**
     * Only kind 6 counts here. In game mode 2 it only raises the counter; in mode 0 it also sets
     * off the explosion once the counter reaches the threshold. Health drops by 10 in every mode
     * and stops at 0, so 5 would give -5 and is set to 0.
     */
    public void checkBombEffect(){
        if(kind==6){
            if(MainCanvas.gameMode==2){
                Stage.bombCounter++;
            }
            if(MainCanvas.gameMode==0){
                Stage.bombCounter++;
                if(Stage.bombCounter>=Stage.bombThreshold){
                    Stage.bombExploded=true;
                    Stage.spawnEffect(1, MainCanvas.screenWidth/2, MainCanvas.screenWidth/2, 40, 40, MainCanvas.screenHeight/3);
                }
            }

            Stage.health-=10;
            if(Stage.health<=0)
                Stage.health=0;
        }
    }
    /**
     * Called from the static block, and by Static.cinitclones for id 0.
     */
    public static void cinitclone()
    {
        digitImage = null;
    }
}
