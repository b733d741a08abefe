/*
 * Shows the pause picture centred over the game. init() loads the picture and release() drops it.
 * Any key press or tap ends the pause through resume(), which sets the shared
 * GameCanvas2.currentState back to statePlay and restarts sound 1.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The pause picture painted over the frozen game; a key press or tap continues the game.
 */
public final class PauseScreen
{
    private GameCanvas2 canvas;
    private Image image;

    public PauseScreen(GameCanvas2 canvas)
    {
        this.canvas = canvas;
    }

    public final void init()
    {
        try
        {
            // A square whose side is half the screen width, 88 by 88 on a 176-pixel-wide screen.
            image = GameConfig.scaleImage(Image.createImage("/page3/play/pause.png"), GameConfig.screenWidth / 2, GameConfig.screenWidth / 2);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public final void release()
    {
        image = null;
    }

    public final void restart()
    {
    }

    public final void paint(Graphics g)
    {
        g.drawImage(image, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public final void keyPressed(int keyCode)
    {
        resume();
    }

    public final void pointerReleased(int x, int y)
    {
        resume();
    }

    public final void update()
    {
    }

    private void resume()
    {
        GameCanvas2.currentState = GameCanvas2.statePlay;
        // Sound 1 is the looping music; play() closes any earlier player first.
        canvas.midlet.sound.play(1);
    }
}
