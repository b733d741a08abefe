package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Screen state and resources shared by every screen: the screen size, which screen the loop runs,
 * the tick length, the sound switch, the fonts and the images common to the menu and the game.
 */
public final class GameConfig
{
    public static final int SCREEN_PLAY = 1;
    public static final int SCREEN_GAME = 2;

    public static int screenWidth;
    public static int screenHeight;
    public static boolean orientationOk = true;
    /** 0 runs GameCanvas, SCREEN_PLAY runs GameCanvas2 and SCREEN_GAME runs GameScreen. */
    public static int screenMode;
    /** Milliseconds per tick. */
    public static int frameRate = 50;
    public static int spacing;
    public static boolean soundOn = true;

    public static Font menuFont, textFont, warningFont, font;
    public static Image footerImage, overlayImage, titleImage, buttonImage;
    public static int highlightColor = 0x0000FF;
    /** Height of the banner strips at the top and bottom of the game, and side of the bottom-left tap square. */
    public static int cornerSize;

    private static Random random = new Random();

    public static void toggleSound()
    {
        soundOn = !soundOn;
    }

    /**
     * Runs once the screen size and spacing are set.
     */
    public static void init()
    {
        menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        textFont = menuFont;
        warningFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        cornerSize = spacing;
        try
        {
            footerImage = scaleImage(Image.createImage("/reusable/footer.png"), screenWidth / 2, spacing);
            overlayImage = scaleImage(Image.createImage("/reusable/overlay.png"), screenWidth, screenHeight);
            titleImage = scaleImage(Image.createImage("/reusable/title.png"), screenWidth, spacing);
            buttonImage = scaleImage(Image.createImage("/reusable/banner.png"), screenWidth / 2, cornerSize);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Nearest-neighbour scaling that keeps each pixel's alpha.
     */
    public static Image scaleImage(Image source, int width, int height)
    {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * A random whole number from a up to, but not including, b.
     */
    public static int randomBetween(int a, int b)
    {
        return a + random.nextInt(b - a);
    }
}
