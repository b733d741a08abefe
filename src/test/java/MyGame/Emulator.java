package MyGame;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Runs the MIDlet in MicroEmulator, headless, in the test JVM (one start a JVM: each test class
 * runs in its own fork), and passes keys and taps through the emulator's event queue as a user's.
 */
final class Emulator
{
    static midMain midlet;
    /** What the emulator told the user, such as the URLs the MIDlet asked the device to open. */
    static List<String> messages = new Vector<String>();

    static synchronized midMain start() throws Exception
    {
        if (midlet == null)
        {
            Message.addListener((level, title, text, error) -> messages.add(text));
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
        DisplayAccess display = display();
        return display == null ? null : display.getCurrent();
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

    static void touch(int x, int y)
    {
        display().pointerPressed(x, y);
        settle();
    }

    static void lift(int x, int y)
    {
        display().pointerReleased(x, y);
        settle();
    }

    /** Opens the main menu the way the game's own screens do, and waits for the splash to end. */
    static void menu() throws Exception
    {
        midlet.Display(0, -1);
        await("the splash shows", () -> GameCanvas.currentScreen == -1);
        await("the menu shows", () -> GameCanvas.currentScreen == 0);
    }

    /** Waits until the emulator says that the MIDlet asked the device to open the URL. */
    static void awaitRequest(String url) throws Exception
    {
        await("the device is asked to open " + url, () -> messages.toString().contains(url));
        messages.clear();
    }

    /** The colours of the screen as the canvas paints it now. */
    static int[] paint(Canvas canvas) throws Exception
    {
        Image image = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
        java.lang.reflect.Method paint = canvas.getClass().getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        paint.invoke(canvas, image.getGraphics());
        int[] pixels = new int[GameConfig.screenWidth * GameConfig.screenHeight];
        image.getRGB(pixels, 0, GameConfig.screenWidth, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        return pixels;
    }

    static int pixel(int[] pixels, int x, int y)
    {
        return pixels[y * GameConfig.screenWidth + x] & 0xFFFFFF;
    }

    /** Whether any pixel of row y has the colour, as text drawn in it does. */
    static boolean drawnInRow(int[] pixels, int y, int colour)
    {
        for (int x = 0; x < GameConfig.screenWidth; x++)
        {
            if (pixel(pixels, x, y) == colour)
            {
                return true;
            }
        }
        return false;
    }

    /** The colour of a plain placeholder picture. */
    static int colour(String resource) throws Exception
    {
        int[] pixel = new int[1];
        Image.createImage(resource).getRGB(pixel, 0, 1, 0, 0, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    static Object field(Object owner, String name) throws Exception
    {
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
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
