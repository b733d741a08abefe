/*
 * Startup is split: startApp only creates the LicenseManager, while the AppCallbacks methods
 * constructorMainApp, startMainApp and resumeMainApp build and show the screens. Display switches
 * to the GameScreen, resets the menu scene and pauses the play canvas. full records the
 * displayable that matches currentScreenId before asking the license manager to show, and
 * resumeMainApp later shows that recorded displayable. exitApp calls licenseManager.hide rather
 * than notifyDestroyed.
 */
package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;
import unnamed.AppCallbacks;
import unnamed.LicenseManager;

/**
 * MIDlet that wires the menu, game and loading screens together and passes display changes
 * through the license manager.
 */
public class midMain extends MIDlet implements AppCallbacks
{
    GameCanvas gameCanvas;
    GameCanvas2 playCanvas;
    private GameScreen gameScreen;
    public SoundManager sound;
    private AdManager adManager;
    private LicenseManager licenseManager;
    private String configTokenA = "CONFIG_TOKEN_A";
    private String configTokenB = "CONFIG_TOKEN_B";
    private String facebookUrl = "http://social.example/page";
    private Displayable pendingDisplayable;
    /**
     * Tells full which displayable to record: 0 for the menu canvas, or GameConfig.SCREEN_PLAY or
     * SCREEN_GAME; Display sets it.
     */
    private int currentScreenId = 0;

    public midMain()
    {
        configTokenA.length();
        configTokenB.length();
    }

    public void beginApp()
    {
    }

    public void startApp()
    {
        licenseManager = new LicenseManager(this, configTokenB);
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        gameCanvas = null;
        notifyDestroyed();
    }

    public void constructorMainApp()
    {
        adManager = new AdManager(this, configTokenA);
        gameCanvas = new GameCanvas(this);
        // Computed after the GameCanvas constructor, because that constructor is what stores
        // GameConfig.screenHeight.
        GameConfig.spacing = (int)(GameConfig.screenHeight * 0.1);
        GameConfig.init();
        playCanvas = new GameCanvas2(this);
        sound = new SoundManager(this);
        gameScreen = new GameScreen(this);
        new ScreenRouter(gameCanvas, playCanvas, gameScreen);
    }

    public void startMainApp()
    {
        // Opens the GameScreen for the current screen id, 0 at first, with mode -1.
        Display(currentScreenId, -1);
    }

    public void resumeMainApp()
    {
        // Shows whatever full last recorded in pendingDisplayable; nothing else sets that field.
        licenseManager.show(pendingDisplayable);
    }

    public void Advertisement()
    {
        // With a banner loaded the ad manager shows it; otherwise the fixed page is opened, and
        // any failure is ignored.
        if (AdManager.bannerImage != null)
            adManager.show();
        else
            try
            {
                platformRequest(facebookUrl);
            }
            catch (Exception ex)
            {
            }
    }

    public void Display(int screenId, int mode)
    {
        currentScreenId = screenId;
        GameConfig.screenMode = GameConfig.SCREEN_GAME;
        GameScreen.mode = mode;
        GameScreen.screenId = currentScreenId;
        // scrollX is 10 while the GameScreen becomes current, and is set to a quarter of the
        // screen width only after the menu scene is reset and the play canvas is paused.
        gameScreen.scrollX = 10;
        GameConfig.frameRate = 50;
        Display.getDisplay(this).setCurrent(gameScreen);
        gameCanvas.resetScene();
        playCanvas.pause();
        gameScreen.scrollX = GameConfig.screenWidth / 4;
    }

    public void full()
    {
        if (GameConfig.orientationOk)
        {
            // If currentScreenId matches none of the three, pendingDisplayable keeps its previous
            // value; while orientation is wrong the method does nothing at all.
            if (currentScreenId == 0)
            {
                pendingDisplayable = gameCanvas;
            }
            else if (currentScreenId == GameConfig.SCREEN_PLAY)
            {
                pendingDisplayable = playCanvas;
            }
            else if (currentScreenId == GameConfig.SCREEN_GAME)
            {
                pendingDisplayable = gameScreen;
            }
            licenseManager.show();
        }
    }

    public void exitApp()
    {
        licenseManager.hide();
    }
}
