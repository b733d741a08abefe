package MyGame;

/**
 * The file name of the player's sprite sheet.
 */
public final class PlayerSkin
{
    public static String skinName = "default";
}
