/*
 * Draws and drives the title menu and the about and controls pages, and hands everything to a
 * GameScene once play starts. The static currentScreen picks the page: -1 is a timed splash, and
 * the state constants select the rest. paint, the key and pointer handlers and gameLoop each
 * branch on it. loadImages scales the menu art from the shorter screen side and must run before
 * showScreen, which uses those images to lay out the six menu slots. gameLoop is called once per
 * tick from outside; it advances the splash timer or menu slide, then repaints synchronously. All
 * input is ignored while GameConfig.orientationOk is false.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class GameCanvas extends Canvas
{
    public midMain midlet;
    /**
     * Both are FlagResetter objects, one for the about page and one for the controls page;
     * keyReleased calls resetFlag and pointerReleased calls clearFlag on whichever matches the
     * current page.
     */
    private FlagResetter aboutScreen;
    private FlagResetter controlsScreen;
    private GameScene gameScene;
    /**
     * Menu cursor, from 0 to itemCount inclusive: 0 to 5 are the drawn items, and itemCount (6)
     * stands for the footer or ad banner, which paint highlights instead of an item.
     */
    private int selectedItem = 0;
    /**
     * Horizontal centre of a sliding element. It is reset to just past the right edge whenever the
     * selection changes, gameLoop moves it left, and pointerReleased tests taps against a box
     * around it.
     */
    private int menuX;
    private Image fadeTop, backgroundImage, fadeOverlay;
    /**
     * Holds itemCount + 1 images: index 0 is the large item, 1 to 5 are the small items, and index
     * itemCount is drawn over slot 3 while sound is off.
     */
    private Image[] menuImages;
    private int itemCount = 6;
    /**
     * Both arrays are sized once from itemCount; only itemY[0..2] are ever set, because items 2 to
     * 5 share itemY[2].
     */
    private int[] itemX = new int[itemCount];
    private int[] itemY = new int[itemCount];
    private int frameCounter;
    /**
     * -1 means the splash shown before the menu; paint draws the overlay image only once this is 0
     * or more.
     */
    public static int currentScreen = -1;
    private static int MENU_STATE = 0, ABOUT_STATE = 1, CONTROLS_STATE = 2, EXIT_STATE = 4, GAME_STATE = 5, MORE_STATE = 6;
    public static int SOUND_STATE = 3;

    public GameCanvas(midMain app)
    {
        menuImages = new Image[itemCount + 1];
        midlet = app;
        // Full-screen mode is set before the size is read, so the stored GameConfig dimensions
        // cover the whole display.
        setFullScreenMode(true);
        GameConfig.screenWidth = getWidth();
        GameConfig.screenHeight = getHeight();
        aboutScreen = new FlagResetter(this);
        controlsScreen = new FlagResetter(this);
        gameScene = new GameScene(this);
    }

    protected final void sizeChanged(int width, int height)
    {
        // orientationOk turns false only when both width and height differ from the stored size; a
        // change in just one keeps it true. Example: with 240x320 stored, a 320x240 call flags it,
        // but a 240x300 call does not.
        if (width != GameConfig.screenWidth && height != GameConfig.screenHeight)
        {
            GameConfig.orientationOk = false;
        }
        else
        {
            GameConfig.orientationOk = true;
        }
        return;
    }

    public final void loadImages()
    {
        try
        {
            // size is the shorter side. The large item and fadeTop get size / (itemCount / 2), a
            // third of it, and the small items get size / itemCount, a sixth. For 240x320, size is
            // 240, giving 80-pixel and 40-pixel squares.
            int size = GameConfig.screenHeight > GameConfig.screenWidth ? GameConfig.screenWidth : GameConfig.screenHeight;
            menuImages[0] = GameConfig.scaleImage(
                                Image.createImage("/page2/square0.png"),
                                size / (itemCount / 2),
                                size / (itemCount / 2));
            fadeTop = GameConfig.scaleImage(
                          Image.createImage("/reusable/fade.png"),
                          size / (itemCount / 2),
                          size / (itemCount / 2));
            // Loads square1 to square6 into menuImages[1..itemCount]; the last of these is the
            // sound-off image.
            for (int i = 1; i <= itemCount; i++)
            {
                menuImages[i] = GameConfig.scaleImage(
                                    Image.createImage("/page2/square" + i + ".png"),
                                    size / itemCount,
                                    size / itemCount);
            }
            // Sized like a small item so it can dim any unselected small slot exactly.
            fadeOverlay = GameConfig.scaleImage(
                              Image.createImage("/reusable/fade.png"),
                              size / itemCount,
                              size / itemCount);
            backgroundImage = GameConfig.scaleImage(
                                  Image.createImage("/page1/game.png"),
                                  GameConfig.screenWidth,
                                  GameConfig.screenHeight);
            // The game scene and the play canvas start only after all the menu art has loaded; an
            // IOException on any image skips them and leaves the later images null.
            gameScene.load();
            midlet.playCanvas.start();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return;
    }

    public final void resetScene()
    {
        gameScene.reset();
        return;
    }

    /**
     * Needs loadImages to have run and GameConfig.footerImage to be set, because the layout reads
     * their sizes. Each call restarts at item 0 and places menuX just past the right edge so the
     * slide plays again.
     */
    public final void showScreen(int screenId)
    {
        GameConfig.screenMode = 0;
        currentScreen = screenId;
        selectedItem = 0;
        menuX = GameConfig.screenWidth + menuImages[0].getWidth() / 2;
        // Also sets the splash length in gameLoop: 1000 / 70 = 14 ticks.
        GameConfig.frameRate = 70;
        Display.getDisplay(midlet).setCurrent(this);
        // Items 0 and 1 sit just above the footer, each aligned by its own height; the row of
        // items 2 to 5 starts one footer height below the top.
        itemY[0] = GameConfig.screenHeight - GameConfig.footerImage.getHeight() - menuImages[0].getHeight();
        itemY[1] = GameConfig.screenHeight - GameConfig.footerImage.getHeight() - menuImages[1].getHeight();
        itemY[2] = GameConfig.footerImage.getHeight();
        // Item 0 is flush right and item 1 flush left. itemX[3] is half the large width, which
        // equals one small width, so item 3 sits right of item 2, and items 5 and 4 are packed
        // from the right edge. For a 240-wide screen with 80 and 40 squares, itemX becomes 160, 0,
        // 0, 40, 160, 200.
        itemX[0] = GameConfig.screenWidth - menuImages[0].getWidth();
        itemX[1] = 0;
        itemX[2] = 0;
        itemX[3] = menuImages[0].getWidth() / 2;
        itemX[5] = GameConfig.screenWidth - menuImages[0].getWidth() / 2;
        itemX[4] = itemX[5] - menuImages[0].getWidth() / 2;
        gameScene.enter();
        return;
    }

    protected final void paint(Graphics g)
    {
        if (GameConfig.orientationOk)
        {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(backgroundImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // During the splash (-1) only the background is drawn.
            if (currentScreen >= 0)
            {
                g.drawImage(GameConfig.overlayImage,
                            GameConfig.screenWidth / 2,
                            GameConfig.screenHeight / 2,
                            Graphics.HCENTER | Graphics.VCENTER);
            }
            if (currentScreen == MENU_STATE)
            {
                Graphics g2 = g;
                // When a banner is loaded it replaces the footer, and its anchor and height depend
                // on whether the footer slot (selectedItem == itemCount) is selected.
                if (AdManager.bannerImage != null)
                {
                    if (selectedItem != itemCount)
                    {
                        g2.drawImage(AdManager.bannerImage, menuImages[0].getWidth(), GameConfig.screenHeight - GameConfig.footerImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else
                    {
                        g2.drawImage(AdManager.bannerImage, menuImages[0].getWidth(), GameConfig.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
                    }
                }
                else
                {
                    // Without a banner, the footer image is drawn left of centre by one large-item
                    // width, over a highlightColor box when the footer slot is selected.
                    if (selectedItem != itemCount)
                    {
                        g2.drawImage(GameConfig.footerImage, GameConfig.screenWidth / 2 - menuImages[0].getWidth(), GameConfig.screenHeight - GameConfig.footerImage.getHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                    else
                    {
                        g2.setColor(GameConfig.highlightColor);
                        g2.fillRect(GameConfig.screenWidth / 2 - menuImages[0].getWidth(), GameConfig.screenHeight - GameConfig.footerImage.getHeight(), GameConfig.footerImage.getWidth(), GameConfig.footerImage.getHeight());
                        g2.drawImage(GameConfig.footerImage, GameConfig.screenWidth / 2 - menuImages[0].getWidth(), GameConfig.screenHeight - GameConfig.footerImage.getHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                }
                Graphics g3 = g;
                g3.setColor(0xFFFFFF);
                // Runs over the six items; items 0 and 1 use their own rows, and items 2 to 5
                // share itemY[2].
                for (int i = 0;
                        i < itemX.length;
                        i++)
                {
                    if (i <= 1)
                    {
                        g3.drawImage(menuImages[i], itemX[i], itemY[i], Graphics.LEFT | Graphics.TOP);
                    }
                    else
                    {
                        g3.drawImage(menuImages[i], itemX[i], itemY[2], Graphics.LEFT | Graphics.TOP);
                        // This runs on every pass for items 2 to 5. Slot 3 gets the sound-off
                        // image while sound is off, and while sound is on and slot 3 is selected
                        // its own image is drawn again.
                        if (!GameConfig.soundOn)
                        {
                            g3.drawImage(menuImages[itemCount],
                                         itemX[3], itemY[2], Graphics.LEFT | Graphics.TOP);
                        }
                        else if (selectedItem == 3 && GameConfig.soundOn)
                        {
                            g3.drawImage(menuImages[3],
                                         itemX[3], itemY[2], Graphics.LEFT | Graphics.TOP);
                        }
                    }
                    // Every item except the selected one is dimmed by a fade image of matching
                    // size: fadeTop for the large item 0 and fadeOverlay for the rest.
                    if (selectedItem != i)
                    {
                        if (i == 0)
                        {
                            g3.drawImage(fadeTop, itemX[0], itemY[0], Graphics.LEFT | Graphics.TOP);
                        }
                        if (i == 1)
                        {
                            g3.drawImage(fadeOverlay, itemX[1], itemY[1], Graphics.LEFT | Graphics.TOP);
                        }
                        if (i >= 2)
                        {
                            g3.drawImage(fadeOverlay, itemX[i], itemY[2], Graphics.LEFT | Graphics.TOP);
                        }
                    }
                }
            }
            else if (currentScreen == ABOUT_STATE)
            {
                FlagResetter about = aboutScreen;
                Graphics g2 = g;
                int y = 0;
                g2.setColor(255, 255, 0);
                g2.setFont(GameConfig.menuFont);
                // Each line is centred by measuring it with textFont and then moves down by that
                // font's height. The name, version and vendor come from the MIDlet's application
                // properties.
                String midletName = about.canvas.midlet.getAppProperty("MIDlet-Name");
                g2.drawString(midletName,
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth(midletName)) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                g2.setFont(GameConfig.menuFont);
                String version = about.canvas.midlet.getAppProperty("MIDlet-Version");
                g2.drawString("Version " + version,
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("Version " + version)) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 0);
                g2.setFont(GameConfig.menuFont);
                String vendor = about.canvas.midlet.getAppProperty("MIDlet-Vendor");
                g2.drawString("By " + vendor,
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("By " + vendor)) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 0);
                g2.setFont(GameConfig.menuFont);
                g2.drawString("Support",
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("Support")) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                g2.setFont(GameConfig.menuFont);
                g2.drawString("support@studio.example",
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("support@studio.example")) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 0);
                g2.setFont(GameConfig.menuFont);
                g2.drawString("DISCLAIMER",
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("DISCLAIMER")) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                g2.setFont(GameConfig.menuFont);
                g2.drawString("This software is provided",
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("This software is provided")) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                g2.setFont(GameConfig.menuFont);
                g2.drawString("with no warranty of any kind.",
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("with no warranty of any kind.")) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                g2.setFont(GameConfig.menuFont);
                g2.drawString("We are not responsible for",
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("We are not responsible for")) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                g2.setFont(GameConfig.menuFont);
                g2.drawString("any damage caused.",
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("any damage caused.")) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                g2.setFont(GameConfig.menuFont);
                g2.drawString("For any query/copyright issue",
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("For any query/copyright issue")) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                g2.setFont(GameConfig.menuFont);
                g2.drawString("email support@studio.example",
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth("email support@studio.example")) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
            }
            else if (currentScreen == CONTROLS_STATE)
            {
                Graphics g2 = g;
                int y = 0;
                g.setColor(255, 255, 0);
                g2.setFont(GameConfig.menuFont);
                // Same centring and line stepping as the about page, one line of text per step.
                String text = "Controls";
                g2.drawString(text,
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth(text)) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                text = "A) For Touch Press On Children,";
                g2.drawString(text,
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth(text)) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                text = "To Kill The Children.";
                g2.drawString(text,
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth(text)) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                text = "B) For Keypad Move The Pointer,";
                g2.drawString(text,
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth(text)) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                text = "And Press Ok To Kill The Children.";
                g2.drawString(text,
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth(text)) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
                y += GameConfig.textFont.getHeight();
                g2.setColor(255, 255, 255);
                text = "C) Dont Kill The Old People.";
                g2.drawString(text,
                              (GameConfig.screenWidth - GameConfig.textFont.stringWidth(text)) / 2,
                              y, Graphics.LEFT | Graphics.TOP);
            }
            else if (currentScreen == SOUND_STATE)
            {
            }
            else if (currentScreen == EXIT_STATE)
            {
            }
            else if (currentScreen == MORE_STATE)
            {
            }
            else if (currentScreen == GAME_STATE)
            {
                // While playing, the scene draws on top of the background; the menu overlay is
                // drawn beneath it as well, because currentScreen is not negative.
                gameScene.render(g);
            }
        }
        else
        {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xFFFFFF);
            g.setFont(GameConfig.warningFont);
            String message = "PLEASE CHANGE ROTATION";
            // x is centred against the stored height and y against the stored width, which matches
            // a display whose sides are swapped relative to the stored size.
            g.drawString(message,
                         (GameConfig.screenHeight - GameConfig.warningFont.stringWidth(message)) / 2,
                         (GameConfig.screenWidth - GameConfig.warningFont.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        }
        return;
    }

    protected final void keyPressed(int key)
    {
        if (GameConfig.orientationOk)
        {
            if (currentScreen == MENU_STATE)
            {
                // Raw device key codes: -2 moves the cursor forward, -1 back
                switch (key)
                {
                // -6 and -7 are consumed with no action, and any code not listed falls through
                // unhandled.
                case -7:
                case -6:
                    break;
                case -2:
                    // Forward wraps from itemCount back to 0 and backward from 0 to itemCount, so
                    // the cursor cycles through 0..6, including the footer slot. Example: at 6, -2
                    // gives 0; at 0, -1 gives 6.
                    moveMenuCursor(itemCount, 0, 1);
                    break;
                case -1:
                    moveMenuCursor(0, itemCount, -1);
                    break;
                }
            }
            else if (currentScreen == CONTROLS_STATE)
            {
            }
            else if (currentScreen == ABOUT_STATE)
            {
            }
            else if (currentScreen == SOUND_STATE)
            {
            }
            else if (currentScreen == EXIT_STATE)
            {
            }
            else if (currentScreen == MORE_STATE)
            {
            }
            else if (currentScreen == GAME_STATE)
            {
                // In play, raw key codes go to the scene unchanged.
                gameScene.keyPressed(key);
            }
        }
        return;
    }

    protected final void keyReleased(int key)
    {
        if (GameConfig.orientationOk)
        {
            if (currentScreen == MENU_STATE)
            {
                // Raw device key code -5 activates the selected item
                switch (key)
                {
                // Only -5 acts on release; cursor moves happen on press, so the other listed codes
                // are dropped here.
                case -7:
                case -6:
                case -4:
                case -3:
                case -2:
                case -1:
                    break;
                case -5:
                    activateMenuItem();
                    break;
                }
            }
            else if (currentScreen == CONTROLS_STATE)
            {
                // Any key release on this page goes to its FlagResetter; a pointer release calls
                // clearFlag instead.
                controlsScreen.resetFlag();
            }
            else if (currentScreen == ABOUT_STATE)
            {
                aboutScreen.resetFlag();
            }
            else if (currentScreen == SOUND_STATE)
            {
            }
            else if (currentScreen == EXIT_STATE)
            {
            }
            else if (currentScreen == MORE_STATE)
            {
            }
            else if (currentScreen == GAME_STATE)
            {
                gameScene.keyReleased(key);
            }
        }
        return;
    }

    /**
     * Acts on selectedItem, so callers must set it first; values outside 0..6 do nothing.
     */
    private void activateMenuItem()
    {
        if (selectedItem == 0)
        {
            currentScreen = GAME_STATE;
        }
        else if (selectedItem == 1)
        {
            // Item 1 opens a fixed web page; any failure is ignored, and midlet.full runs either
            // way.
            try
            {
                midlet.platformRequest("http://social.example/page");
            }
            catch (Exception ex)
            {
            }
            midlet.full();
        }
        else if (selectedItem == 2)
        {
            currentScreen = CONTROLS_STATE;
        }
        else if (selectedItem == 3)
        {
            // The menu stays shown; paint picks up the change through GameConfig.soundOn.
            GameConfig.toggleSound();
        }
        else if (selectedItem == 4)
        {
            midlet.exitApp();
        }
        else if (selectedItem == 5)
        {
            // midlet.full runs before the switch to the about page; it does nothing while
            // orientation is wrong.
            midlet.full();
            currentScreen = ABOUT_STATE;
        }
        else if (selectedItem == 6)
        {
            // The footer slot shows the ad, or the fallback page when no banner is loaded.
            midlet.Advertisement();
        }
        return;
    }

    protected final void pointerPressed(int x, int y)
    {
        if (GameConfig.orientationOk)
        {
            if (currentScreen == MENU_STATE)
            {
            }
            else if (currentScreen == ABOUT_STATE)
            {
            }
            else if (currentScreen == CONTROLS_STATE)
            {
            }
            else if (currentScreen == SOUND_STATE)
            {
            }
            else if (currentScreen == EXIT_STATE)
            {
            }
            else if (currentScreen == MORE_STATE)
            {
            }
            else if (currentScreen == GAME_STATE)
            {
                gameScene.pointerPressed(x, y);
            }
        }
        return;
    }

    protected final void pointerReleased(int x, int y)
    {
        if (GameConfig.orientationOk)
        {
            if (currentScreen == MENU_STATE)
            {
                // The hit test uses strict bounds, so a tap exactly on an edge misses. The first
                // hit wins: it selects the item, activates it and restarts the slide.
                for (int i = 0; i < itemCount; i++)
                {
                    if (i <= 1)
                    {
                        if (x > itemX[i] && x < itemX[i] + menuImages[i].getWidth() && y > itemY[i] && y < itemY[i] + menuImages[i].getHeight())
                        {
                            selectedItem = i;
                            activateMenuItem();
                            menuX = GameConfig.screenWidth + menuImages[i].getWidth() / 2;
                            break;
                        }
                    }
                    else if (x > itemX[i] && x < itemX[i] + menuImages[i].getWidth() && y > itemY[2] && y < itemY[2] + menuImages[i].getHeight())
                    {
                        selectedItem = i;
                        activateMenuItem();
                        menuX = GameConfig.screenWidth + menuImages[i].getWidth() / 2;
                        break;
                    }
                }
                // This is checked after the loop whether or not an item was hit. A tap inside a
                // box centred on menuX, one small item high and starting two spacings plus the
                // title height from the top, activates the current selection.
                if (x > menuX - menuImages[1].getWidth() / 2 && x < menuX + menuImages[1].getWidth() / 2 && y > 2 * GameConfig.spacing + GameConfig.titleImage.getHeight() && y < 2 * GameConfig.spacing + GameConfig.titleImage.getHeight() + menuImages[1].getHeight())
                {
                    activateMenuItem();
                }
                else if (AdManager.bannerImage != null)
                {
                    // Taps to the right of one small-item width and inside the bottom band open
                    // the advertisement. The band is the banner's height when a banner is loaded,
                    // otherwise the footer's height.
                    if (x > menuImages[1].getWidth() && y > GameConfig.screenHeight - AdManager.bannerImage.getHeight())
                    {
                        midlet.Advertisement();
                    }
                }
                else
                {
                    if (x > menuImages[1].getWidth() && y > GameConfig.screenHeight - GameConfig.footerImage.getHeight())
                    {
                        midlet.Advertisement();
                    }
                }
            }
            else if (currentScreen == ABOUT_STATE)
            {
                // A pointer release on the about page calls clearFlag on its FlagResetter.
                aboutScreen.clearFlag();
            }
            else if (currentScreen == CONTROLS_STATE)
            {
                controlsScreen.clearFlag();
            }
            else if (currentScreen == SOUND_STATE)
            {
            }
            else if (currentScreen == EXIT_STATE)
            {
            }
            else if (currentScreen == MORE_STATE)
            {
            }
            else if (currentScreen == GAME_STATE)
            {
                gameScene.pointerReleased(x, y);
            }
        }
        return;
    }

    /**
     * Drags are ignored on every screen.
     */
    protected final void pointerDragged(int x, int y)
    {
    }

    /**
     * Jumps to resetValue when the cursor is at triggerValue, otherwise steps by direction. Either
     * way menuX restarts off the right edge so the slide replays.
     */
    private void moveMenuCursor(int triggerValue, int resetValue, int direction)
    {
        if (selectedItem == triggerValue)
        {
            selectedItem = resetValue;
        }
        else
        {
            selectedItem += direction;
        }
        menuX = GameConfig.screenWidth + menuImages[0].getWidth() / 2;
        return;
    }

    /**
     * One tick: advances the current page's animation or the game, then repaints and blocks until
     * the paint is done through serviceRepaints. The repaint also runs when orientation is wrong,
     * so the rotation warning stays visible.
     */
    public final void gameLoop()
    {
        if (GameConfig.orientationOk)
        {
            if (currentScreen == -1)
            {
                // The splash lasts 1000 / frameRate ticks, so frameRate must not be 0. At 70 this
                // is 14: the counter climbs from 0 to 14, and the 15th tick switches to the menu.
                // frameCounter is never reset here, so a later return to -1 switches at once.
                int frameDelay = 1000 / GameConfig.frameRate;
                if (frameCounter >= frameDelay)
                {
                    currentScreen = MENU_STATE;
                }
                else
                {
                    frameCounter++;
                }
            }
            else if (currentScreen == MENU_STATE)
            {
                // menuX moves left by 2 percent of the screen width, truncated, until it is at or
                // below the large width plus half of what remains. For a 240-wide screen it starts
                // at 280, steps by 4 and stops at 160 after 30 ticks. Widths under 50 give a step
                // of 0, so nothing moves.
                if (menuX > menuImages[0].getWidth() + (GameConfig.screenWidth - menuImages[0].getWidth()) / 2)
                {
                    menuX -= (int)(GameConfig.screenWidth * 0.02);
                }
            }
            else if (currentScreen == ABOUT_STATE)
            {
                // The same slide continues on the about page.
                if (menuX > menuImages[0].getWidth() + (GameConfig.screenWidth - menuImages[0].getWidth()) / 2)
                {
                    menuX -= (int)(GameConfig.screenWidth * 0.02);
                }
            }
            else if (currentScreen == CONTROLS_STATE)
            {
                // The same slide continues on the controls page.
                if (menuX > menuImages[0].getWidth() + (GameConfig.screenWidth - menuImages[0].getWidth()) / 2)
                {
                    menuX -= (int)(GameConfig.screenWidth * 0.02);
                }
            }
            else if (currentScreen == SOUND_STATE)
            {
            }
            else if (currentScreen == EXIT_STATE)
            {
            }
            else if (currentScreen == MORE_STATE)
            {
            }
            else if (currentScreen == GAME_STATE)
            {
                // In play, each tick advances the scene before the repaint.
                gameScene.update();
            }
        }
        repaint();
        serviceRepaints();
    }
}
