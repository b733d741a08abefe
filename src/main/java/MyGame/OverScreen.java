package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * The game-over screen: the final score under the game-over picture; a key press or tap goes back
 * to the main menu.
 */
public final class OverScreen
{
    private GameCanvas2 canvas;

    public OverScreen(GameCanvas2 canvas)
    {
        this.canvas = canvas;
    }

    /** Runs when a game restarts, after PlayPage.reset(). */
    public final void reset()
    {
        canvas.playPage.resetEnemies();
    }

    public final void paint(Graphics g)
    {
        g.setFont(GameConfig.font);
        g.setColor(255, 255, 255);
        g.drawString("SCORE " + Hud.score, GameConfig.screenWidth / 2, GameConfig.screenHeight * 3 / 4, Graphics.TOP | Graphics.HCENTER);
    }

    public final void keyPressed(int keyCode)
    {
        canvas.midlet.Display(0, -1);
    }

    public final void pointerReleased(int x, int y)
    {
        canvas.midlet.Display(0, -1);
    }

    public final void update()
    {
    }
}
