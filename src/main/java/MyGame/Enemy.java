package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A falling enemy: two looks (type 0 or 1), an explosion strip shown while dead, and its own
 * bullets.
 */
public final class Enemy
{
    private GameCanvas2 game;
    public Sprite sprite;
    public Sprite altSprite;
    public Sprite explosion;
    public boolean dead;
    public int type;
    public int x;
    public int y;
    public int speed;
    public int roll;
    public int bulletCount = 1;
    public Bullet[] bullets = new Bullet[bulletCount];

    public Enemy(GameCanvas2 game)
    {
        this.game = game;
        for (int i = 0; i < bulletCount; i++)
        {
            bullets[i] = new Bullet(game, false, 0, 0);
        }
    }

    /**
     * Places the enemy at height y, at a random place across the screen, with a random look.
     */
    public final void spawn(int y, int speed)
    {
        this.y = y;
        this.speed = speed;
        x = GameConfig.randomBetween(0, GameConfig.screenWidth - sprite.getWidth());
        type = GameConfig.randomBetween(0, 2);
    }

    public final void loadImages()
    {
        PlayPage page = game.playPage;
        sprite = twoByTwo(page.enemy1Image, page.enemy1Image.getWidth() / page.columns, page.enemy1Image.getHeight() / page.rows);
        altSprite = twoByTwo(page.enemy2Image, page.enemy2Image.getWidth() / page.columns, page.enemy2Image.getHeight() / page.rows);
        explosion = new Sprite(page.bloodImage, page.bloodImage.getWidth() / page.columns, page.bloodImage.getHeight() / page.rows);
        for (int i = 0; i < bulletCount; i++)
        {
            bullets[i].loadImages();
        }
    }

    /**
     * The 4-frame strip laid out two frames by two. Bullets test these sprites pixel by pixel, and
     * MicroEmulator finds a frame's pixels for that as if the sheet had as many columns as rows,
     * which holds only for a square sheet.
     */
    private static Sprite twoByTwo(Image strip, int frameWidth, int frameHeight)
    {
        int[] pixels = new int[4 * frameWidth * frameHeight];
        for (int frame = 0; frame < 4; frame++)
        {
            strip.getRGB(pixels, (frame / 2 * frameHeight * 2 + frame % 2) * frameWidth, 2 * frameWidth,
                    frame * frameWidth, 0, frameWidth, frameHeight);
        }
        return new Sprite(Image.createRGBImage(pixels, 2 * frameWidth, 2 * frameHeight, true), frameWidth, frameHeight);
    }
}
