package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * The menu canvas's GAME_STATE, reached by PLAY: it hands over to the game through the loading
 * screen. The game itself draws and takes input on GameCanvas2, so the other members have nothing
 * to do.
 */
public final class GameScene
{
    private GameCanvas canvas;

    public GameScene(GameCanvas canvas)
    {
        this.canvas = canvas;
    }

    public final void update()
    {
        canvas.midlet.Display(GameConfig.SCREEN_PLAY, -1);
    }

    public final void load()
    {
    }

    public final void reset()
    {
    }

    public final void enter()
    {
    }

    public final void render(Graphics g)
    {
    }

    public final void keyPressed(int key)
    {
    }

    public final void keyReleased(int key)
    {
    }

    public final void pointerPressed(int x, int y)
    {
    }

    public final void pointerReleased(int x, int y)
    {
    }
}
