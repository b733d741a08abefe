package MyGame;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's sounds from /sound/<id>.wav: 1 is the music, which loops, 2 the player hit and
 * 3 an enemy killed. Nothing plays while GameConfig.soundOn is off.
 */
public final class SoundManager
{
    private Player[] players = new Player[4];

    public SoundManager(midMain midlet)
    {
    }

    public final void play(int id)
    {
        if (GameConfig.soundOn)
        {
            stop(id);
            try
            {
                players[id] = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + id + ".wav"), "audio/x-wav");
                if (id == 1)
                {
                    players[id].setLoopCount(-1);
                }
                players[id].start();
            }
            catch (Exception e)
            {
                // No audio line on this device: the game goes on silently.
            }
        }
    }

    public final void stop(int id)
    {
        if (players[id] != null)
        {
            players[id].close();
            players[id] = null;
        }
    }
}
