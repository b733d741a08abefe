package MyGame;

/**
 * The art theme: the file name of the enemy and background pictures.
 */
public final class Config
{
    public static String theme = "default";
}
