package MyGame;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator, headless, in the test JVM (one start a JVM: each test class
 * runs in its own fork), and passes keys and taps through the emulator's event queue as a user's.
 */
final class Emulator
{
    static midMain midlet;

    static synchronized midMain start() throws Exception
    {
        if (midlet == null)
        {
            new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "MyGame.midMain", "--propertiesjad", "MyGame.jad"})).start();
            await("the MIDlet starts", () -> MIDletBridge.getCurrentMIDlet() instanceof midMain);
            midlet = (midMain) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Starts the MIDlet and begins behind the licence check, as the tests may. */
    static midMain startBehindCheck() throws Exception
    {
        start();
        if (midlet.gameCanvas == null)
        {
            midlet.constructorMainApp();
            midlet.startMainApp();
        }
        return midlet;
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current()
    {
        return display().getCurrent();
    }

    static void press(int key)
    {
        display().keyPressed(key);
        settle();
    }

    static void release(int key)
    {
        display().keyReleased(key);
        settle();
    }

    static void tap(int x, int y)
    {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    /** Lets the event queue and a few ticks of the game loop run. */
    static void settle()
    {
        sleep(4 * GameConfig.frameRate);
    }

    static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    interface Condition
    {
        boolean holds() throws Exception;
    }

    static void await(String what, Condition condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out waiting until " + what);
            }
            Thread.sleep(20);
        }
    }
}
