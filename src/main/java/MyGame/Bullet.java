/*
 * A bullet that, while active, moves one twentieth of the screen height per update: up for the
 * player's and down for an enemy's, until it has left the screen. fire() places and activates it,
 * update() moves it and paint() draws it at x, y. loadImages() must run before a player bullet's
 * first update, because sprite is set only there.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bullet: the player's travel up, the enemies' down; each stops once it has left the screen.
 */
public final class Bullet
{
    private GameCanvas2 game;
    public Sprite sprite;
    public boolean active;
    public boolean fromPlayer;
    public int x;
    public int y;

    public Bullet(GameCanvas2 game, boolean fromPlayer, int x, int y)
    {
        this.game = game;
        this.fromPlayer = fromPlayer;
        this.x = x;
        this.y = y;
    }

    public final void loadImages()
    {
        sprite = new Sprite(game.playPage.bulletImage);
    }

    public final void fire(int x, int y)
    {
        this.x = x;
        this.y = y;
        active = true;
    }

    public final void update()
    {
        if (active)
        {
            if (fromPlayer)
            {
                // On a 220-pixel-high screen a step is 11 pixels.
                y -= GameConfig.screenHeight / 20;
                if (y + sprite.getHeight() < 0)
                {
                    active = false;
                }
            }
            else
            {
                y += GameConfig.screenHeight / 20;
                if (y > GameConfig.screenHeight)
                {
                    active = false;
                }
            }
        }
    }

    public final void paint(Graphics g)
    {
        if (active)
        {
            sprite.setPosition(x, y);
            sprite.paint(g);
        }
    }
}
