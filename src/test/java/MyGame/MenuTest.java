/*
 * Checks the main menu by driving it through Emulator key presses and screen taps. Results are
 * read back from pixels of the painted canvas and from static state: GameCanvas.currentScreen,
 * GameConfig.soundOn and the AudioProbe.asked counter. Every test starts from openMenu, on the
 * menu with PLAY selected. lit() turns the screen into a string of selected item indices, so each
 * test can compare the selection as one value.
 */
package MyGame;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The main menu's jobs on the default device (176x220): PLAY at the bottom right, the social item
 * at the bottom left, and CONTROLS, SOUND, EXIT and ABOUT along the top.
 */
public class MenuTest
{
    /**
     * Probe points {x, y} for the six items, indexed as in the class comment (0 PLAY, 1 social, 2
     * CONTROLS, 3 SOUND, 4 EXIT, 5 ABOUT); index i also names the image /page2/square<i>.png.
     */
    static final int[][] ITEMS = {{147, 169}, {14, 183}, {14, 36}, {43, 36}, {132, 36}, {161, 36}};
    /**
     * The page that both the social item and the footer must request.
     */
    static final String SOCIAL = "http://social.example/page";
    midMain midlet;

    /**
     * Runs before each test, so every test starts on the menu with sound on and no messages left
     * over from earlier steps.
     */
    @Before
    public void openMenu() throws Exception
    {
        midlet = Emulator.startBehindCheck();
        // soundOn is static and so outlives a test; the sound test turns it off, so it is set back
        // here.
        GameConfig.soundOn = true;
        Emulator.menu();
        Emulator.messages.clear();
    }

    /** The items drawn at full brightness, that is without a fade over them. */
    String lit() throws Exception
    {
        int[] screen = Emulator.paint(midlet.gameCanvas);
        String lit = "";
        // Six items keep every index to one digit: only PLAY selected gives "0", and no item
        // selected gives "".
        for (int i = 0; i < ITEMS.length; i++)
        {
            // An item counts as lit when its probe pixel matches its own square image, which
            // happens only with no fade drawn over it.
            if (Emulator.pixel(screen, ITEMS[i][0], ITEMS[i][1]) == Emulator.colour("/page2/square" + i + ".png"))
            {
                lit += i;
            }
        }
        return lit;
    }

    void tapItem(int item)
    {
        Emulator.tap(ITEMS[item][0], ITEMS[item][1]);
    }

    @Test
    public void keysMoveTheSelectionThroughTheFooterAndFireActivatesIt() throws Exception
    {
        assertEquals("0", lit());
        // Key -1 moves the selection off the six items, so none of them is lit.
        Emulator.press(-1);
        assertEquals("", lit());
        Emulator.press(-2);
        assertEquals("0", lit());
        // Each press of -2 steps the selection forward one item, from 0 up to 5.
        for (int item = 1; item <= 5; item++)
        {
            Emulator.press(-2);
            assertEquals(String.valueOf(item), lit());
        }
        // These four presses plus the release of -5 must land on an item that opens screen 2, the
        // same screen that tapping item 2 opens.
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.release(-5);
        assertEquals(2, GameCanvas.currentScreen);
    }

    @Test
    public void tapsActivateItemsAndTheFooterOpensTheAdvert() throws Exception
    {
        // (80, 120) hits no item, so both the screen and the selection stay as they were.
        Emulator.tap(80, 120);
        assertEquals(0, GameCanvas.currentScreen);
        assertEquals("0", lit());
        tapItem(2);
        assertEquals(2, GameCanvas.currentScreen);
        // Any tap leaves the text screen; (60, 210) lies in the bottom ten rows of the 220-row
        // screen, where the footer is.
        Emulator.tap(80, 120);
        Emulator.tap(60, 210);
        Emulator.awaitRequest(SOCIAL);
    }

    @Test
    public void playHandsOverToTheGameWithItsHelpAndMusic() throws Exception
    {
        // The counter is read first, so the check compares against it rather than against an
        // absolute count.
        int asked = AudioProbe.asked;
        tapItem(0);
        // The switch to playCanvas is polled for, not checked at once.
        Emulator.await("the game shows", () -> Emulator.current() == midlet.playCanvas
                && GameCanvas2.currentState == GameCanvas2.statePlay);
        // (88, 110) is the centre of the 176x220 screen, where the help image must show.
        assertEquals(Emulator.colour("/page3/play/help.png"), Emulator.pixel(Emulator.paint(midlet.playCanvas), 88, 110));
        assertTrue(AudioProbe.asked > asked);
    }

    /** From the text screen that the item opened, a key release returns to the menu, and so does a tap. */
    void returnsOnAKeyReleaseOrTap(int item, int key)
    {
        // The key release closes the text screen; the item is then reopened to show that a tap
        // closes it too.
        Emulator.release(key);
        assertEquals(0, GameCanvas.currentScreen);
        tapItem(item);
        Emulator.tap(80, 120);
        assertEquals(0, GameCanvas.currentScreen);
    }

    @Test
    public void controlsShowsItsTextUntilAKeyReleaseOrTap() throws Exception
    {
        tapItem(2);
        // A key press alone does not leave the CONTROLS text; only the release does.
        Emulator.press(-2);
        assertEquals(2, GameCanvas.currentScreen);
        returnsOnAKeyReleaseOrTap(2, -2);
    }

    @Test
    public void aboutPassesTheLicenceServiceAndShowsTheJadAttributes() throws Exception
    {
        tapItem(5);
        assertEquals(1, GameCanvas.currentScreen);
        assertSame(midlet.gameCanvas, Emulator.current());
        // Looks for yellow in the middle row of the first text line, which is half a font height
        // from the top.
        assertTrue(Emulator.drawnInRow(Emulator.paint(midlet.gameCanvas), GameConfig.textFont.getHeight() / 2, 0xFFFF00));
        returnsOnAKeyReleaseOrTap(5, -5);
    }

    @Test
    public void soundTogglesTheMarkerAndWhatThePlayerIsAskedFor() throws Exception
    {
        tapItem(3);
        assertFalse(GameConfig.soundOn);
        // With sound off, SOUND's probe point (43, 36) shows the marker image square6.
        assertEquals(Emulator.colour("/page2/square6.png"), Emulator.pixel(Emulator.paint(midlet.gameCanvas), 43, 36));
        int asked = AudioProbe.asked;
        // With sound off, play() must not ask the player for anything, so the counter stays the
        // same.
        midlet.sound.play(1);
        assertEquals(asked, AudioProbe.asked);
        tapItem(3);
        assertTrue(GameConfig.soundOn);
        // The tapped SOUND item stays selected.
        assertEquals("3", lit());
        midlet.sound.play(1);
        assertTrue(AudioProbe.asked > asked);
    }

    @Test
    public void theSocialItemOpensItsPageAndComesBack() throws Exception
    {
        tapItem(1);
        Emulator.awaitRequest(SOCIAL);
        assertSame(midlet.gameCanvas, Emulator.current());
        assertEquals(0, GameCanvas.currentScreen);
    }

    @Test
    public void theFooterSlotOpensTheAdvertByKeys() throws Exception
    {
        Emulator.press(-1);
        Emulator.release(-5);
        Emulator.awaitRequest(SOCIAL);
    }

    @Test
    public void aWrongRotationShowsTheMessageAndIgnoresInputUntilItFits() throws Exception
    {
        // A taller screen is accepted, but swapping width and height is not.
        midlet.gameCanvas.sizeChanged(GameConfig.screenWidth, 300);
        assertTrue(GameConfig.orientationOk);
        midlet.gameCanvas.sizeChanged(GameConfig.screenHeight, GameConfig.screenWidth);
        assertFalse(GameConfig.orientationOk);
        Emulator.press(-2);
        int[] screen = Emulator.paint(midlet.gameCanvas);
        // The press above is dropped, and only the rotation message is drawn.
        assertEquals(0, Emulator.pixel(screen, 2, 2));
        midlet.gameCanvas.sizeChanged(GameConfig.screenWidth, GameConfig.screenHeight);
        // PLAY is still selected, which proves the -2 press was ignored, because it would
        // otherwise give "1".
        assertEquals("0", lit());
    }
}
