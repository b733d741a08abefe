/*
 * Holds one sprite plus its frame index, frame count and x, y position.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteSlot
{
    public Sprite sprite;
    public int frameIndex;
    public int frameCount;
    public int x;
    public int y;

    public SpriteSlot(GameCanvas2 game)
    {
    }
}
