package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The loading screen that midMain.Display shows between screens: a bar fills from scrollX, and
 * when it is full the screen asked for (screenId, in mode) is opened.
 */
public final class GameScreen extends Canvas
{
    public midMain midlet;
    public int scrollX;
    public static int mode;
    public static int screenId;

    public GameScreen(midMain midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public final void update()
    {
        scrollX += GameConfig.screenWidth / 20;
        if (scrollX >= GameConfig.screenWidth * 3 / 4)
        {
            if (screenId == 0)
            {
                midlet.gameCanvas.loadImages();
                midlet.gameCanvas.showScreen(mode);
            }
            else if (screenId == GameConfig.SCREEN_PLAY)
            {
                // Display paused the game canvas, which dropped its images.
                midlet.playCanvas.start();
                midlet.playCanvas.resume();
            }
        }
        repaint();
        serviceRepaints();
    }

    protected final void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        g.drawRect(GameConfig.screenWidth / 4, GameConfig.screenHeight / 2, GameConfig.screenWidth / 2, GameConfig.spacing / 2);
        g.fillRect(GameConfig.screenWidth / 4, GameConfig.screenHeight / 2, scrollX - GameConfig.screenWidth / 4, GameConfig.spacing / 2);
    }
}
