/*
 * Checks startup along two paths. Emulator.start() goes through LicenseManager, which refuses the
 * licence and so leaves gameCanvas null. Emulator.startBehindCheck() bypasses that check and shows
 * the loading screen, the splash (screen -1) and then the menu (screen 0). The last test taps EXIT
 * and waits for the MIDlet to end.
 */
package MyGame;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.microemu.MIDletBridge;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The names sort as s1, s2, s3, so the tests always run in that order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
    @Test
    public void s1_startShowsTheLicenceRefusedAndStartsNothing() throws Exception
    {
        midMain midlet = Emulator.start();
        Emulator.await("the licence screen shows", () -> Emulator.current() instanceof Form);
        // Gives the app time to go on before the check, so a game canvas built late would still
        // fail the null check below.
        Emulator.sleep(300);
        assertTrue(((Form) Emulator.current()).get(0).toString().length() > 0);
        assertNull(midlet.gameCanvas);
    }

    @Test
    public void s2_behindTheCheckTheLoadingScreenThenSplashThenMenuShow() throws Exception
    {
        midMain midlet = Emulator.startBehindCheck();
        Emulator.await("the loading screen shows", () -> Emulator.current() instanceof GameScreen);
        Emulator.await("the splash shows", () -> Emulator.current() == midlet.gameCanvas);
        assertEquals(-1, GameCanvas.currentScreen);
        Emulator.await("the menu shows", () -> GameCanvas.currentScreen == 0);
        int[] screen = Emulator.paint(midlet.gameCanvas);
        // No item may still sit under the overlay once the menu shows.
        for (int i = 0; i < MenuTest.ITEMS.length; i++)
        {
            assertNotEquals(Emulator.colour("/reusable/overlay.png"), Emulator.pixel(screen, MenuTest.ITEMS[i][0], MenuTest.ITEMS[i][1]));
        }
        // PLAY, item 0, starts out selected.
        assertEquals(Emulator.colour("/page2/square0.png"), Emulator.pixel(screen, MenuTest.ITEMS[0][0], MenuTest.ITEMS[0][1]));
    }

    @Test
    public void s3_exitEndsTheMidletThroughTheLicenceService() throws Exception
    {
        midMain midlet = Emulator.startBehindCheck();
        // ITEMS[4] is EXIT.
        Emulator.tap(MenuTest.ITEMS[4][0], MenuTest.ITEMS[4][1]);
        // Polls until the emulator no longer reports this MIDlet as the current one.
        Emulator.await("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNull(midlet.gameCanvas);
    }
}
