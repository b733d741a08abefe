package MyGame;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Counts how often the media player asks Java Sound for an audio line; it offers none, as on a
 * machine without sound.
 */
public class AudioProbe extends MixerProvider
{
    static volatile int asked;

    public Mixer.Info[] getMixerInfo()
    {
        asked++;
        return new Mixer.Info[0];
    }

    public Mixer getMixer(Mixer.Info info)
    {
        throw new IllegalArgumentException("no mixer");
    }
}
