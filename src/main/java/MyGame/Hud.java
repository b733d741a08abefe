package MyGame;

import javax.microedition.lcdui.Image;

/**
 * The score box at the top of the game.
 */
public final class Hud
{
    public Image image;
    public int x;
    public int y;
    public static int score;
    public static int counter;

    public Hud(GameCanvas2 game)
    {
    }

    public static void add(int n)
    {
        score += n;
    }
}
