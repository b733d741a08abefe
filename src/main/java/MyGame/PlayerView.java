/*
 * Holds the player's on-screen state and builds the sprites for the player and its touch controls,
 * sized from GameConfig's screen dimensions. The constructor prepares a six-round clip of Bullet
 * objects and the frame order for the player animation. loadSprites must run before any sprite is
 * used, since it creates the sprites and loads each bullet's images. Each image is scaled against
 * the shorter screen side: screenHeight when the screen is wider than tall, otherwise screenWidth.
 * The position, ammo, level and combo fields are public and keep their defaults here.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerView {
    public int posX;
    public int posY;
    public int playerX;
    public int playerY;
    public int leftButtonX;
    public int ammoX;
    public int ammoY;
    public int maxLevel;
    public int frame;
    public int frameTick;
    
    public Sprite playerSprite;
    /**
     * direction is static, so it is shared by every PlayerView.
     */
    public static int direction;
    
    /**
     * Two rows of four frame indices, matching the sheet cut into 4 columns and 2 rows. Sprite
     * numbers frames row by row, so row 0 is the sheet's top row (frames 0 to 3) and row 1 the
     * bottom (frames 4 to 7).
     */
    public int[][] frameIndexes;
    
    public int bulletIndex;
    public int reloadCount;
    public int bulletCount;
    public Bullet[] bullets;
    
    public Sprite moveLeftButton;
    public Sprite moveRightButton;
    public Sprite fireButton;
    public Sprite reloadButton;
    
    public Sprite ammoIcon;
    
    public int ammo;
    public int clipSize;
    
    public int leftButtonY;
    public int rightButtonX;

    public int rightButtonY;
    public int reloadX;
    public int reloadY;
    public int level;
    public int combo;

    /**
     * The player sheet is 4 frames wide and 2 high; loadSprites multiplies the frame side by these
     * to size the sheet, then divides by them again to cut the frames.
     */
    private int heightDivisor = 2;
    private int widthDivisor = 4;
    
    public PlayerView(GameCanvas2 canvas) {
        this.frameIndexes = new int[][] { {0, 1, 2, 3}, {4, 5, 6, 7} };

        // bulletCount starts equal to clipSize, so exactly one Bullet is created per round, six in
        // all.
        this.clipSize = 6;
        this.bulletCount = clipSize;
        this.bullets = new Bullet[bulletCount];
        
        for (int i = 0; i < bulletCount; i++)  {
            // Every bullet is created here, but its images are loaded only at the end of
            // loadSprites.
            bullets[i] = new Bullet(canvas, true, 0, 0);
        }
    }
    
    public final void loadSprites() {
        Image image = null;
        
        try {
            // The sheet size is the frame side times the divisors. On a 320x240 landscape screen a
            // frame is (int)(0.15*240)=36, so the sheet is scaled to 144x72; on a 240-wide
            // portrait screen a frame is 48 and the sheet is 192x96.
            if (GameConfig.screenHeight < GameConfig.screenWidth) {
                image = GameConfig.scaleImage(Image.createImage("/page3/play/player/" + PlayerSkin.skinName + ".png"), (int) (0.15 * GameConfig.screenHeight) * widthDivisor, (int) (0.15 * GameConfig.screenHeight) * heightDivisor);
            }
            else {
                image = GameConfig.scaleImage(Image.createImage("/page3/play/player/" + PlayerSkin.skinName + ".png"), (int) (0.2 * GameConfig.screenWidth) * widthDivisor, (int) (0.2 * GameConfig.screenWidth) * heightDivisor);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        // Dividing back by the divisors gives the frame size, 36x36 in the landscape example.
        this.playerSprite = new Sprite(image, image.getWidth() / widthDivisor, image.getHeight() / heightDivisor);
        
        image = null;
        
        try {
            if (GameConfig.screenHeight < GameConfig.screenWidth) {
                image = GameConfig.scaleImage(Image.createImage("/page3/play/button.png"), (int) (0.1 * GameConfig.screenHeight), (int) (0.1 * GameConfig.screenHeight));
            }
            else {
                image = GameConfig.scaleImage(Image.createImage("/page3/play/button.png"), (int) (0.15 * GameConfig.screenWidth), (int) (0.15 * GameConfig.screenWidth));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        // Both movement buttons share one scaled image. Each is a single-frame sprite the size of
        // the whole image, 24x24 on a 240-high landscape screen.
        this.moveLeftButton = new Sprite(image, image.getWidth(), image.getHeight());
        
        this.moveRightButton = new Sprite(image, image.getWidth(), image.getHeight());
        
        image = null;
        
        try {
            if (GameConfig.screenHeight < GameConfig.screenWidth) {
                // The fire and reload buttons use the same side as one player frame: 36 pixels on
                // a 240-high landscape screen, or 48 on a 240-wide portrait one.
                image = GameConfig.scaleImage(Image.createImage("/page3/play/firebutton.png"), (int) (0.15 * GameConfig.screenHeight), (int) (0.15 * GameConfig.screenHeight));
            }
            else {
                image = GameConfig.scaleImage(Image.createImage("/page3/play/firebutton.png"), (int) (0.2 * GameConfig.screenWidth), (int) (0.2 * GameConfig.screenWidth));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        this.fireButton = new Sprite(image, image.getWidth(), image.getHeight());
        
        image = null;
        
        try {
            if (GameConfig.screenHeight < GameConfig.screenWidth) {
                // The ammo icon is small: (int)(0.05375*240)=12 pixels on a 240-high landscape
                // screen, or (int)(0.07375*240)=17 on a 240-wide portrait one.
                image = GameConfig.scaleImage(Image.createImage("/page3/play/countbullet.png"), (int) (0.05375 * GameConfig.screenHeight), (int) (0.05375 * GameConfig.screenHeight));
            }
            else {
                image = GameConfig.scaleImage(Image.createImage("/page3/play/countbullet.png"), (int) (0.07375 * GameConfig.screenWidth), (int) (0.07375 * GameConfig.screenWidth));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        this.ammoIcon = new Sprite(image, image.getWidth(), image.getHeight());
        
        image = null;
        
        try {
            if (GameConfig.screenHeight < GameConfig.screenWidth) {
                image = GameConfig.scaleImage(Image.createImage("/page3/play/reloadbutton.png"), (int) (0.15 * GameConfig.screenHeight), (int) (0.15 * GameConfig.screenHeight));
            }
            else {
                image = GameConfig.scaleImage(Image.createImage("/page3/play/reloadbutton.png"), (int) (0.2 * GameConfig.screenWidth), (int) (0.2 * GameConfig.screenWidth));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        this.reloadButton = new Sprite(image, image.getWidth(), image.getHeight());
        
        // The bullets load last, after all the player and control sprites.
        for (int i = 0; i < bulletCount; i++)  {
            bullets[i].loadImages();
        }
    }
}
