/*
 * Runs the game's top-level screen as a full-screen LCDUI canvas that sends painting, input and
 * per-tick updates to one of three screens: play, pause or over. The static currentState picks the
 * screen, and the static running flag and the GameConfig fields are shared with the rest of the
 * game. Every input and update handler first checks GameConfig.orientationOk, which sizeChanged
 * keeps. While it is false, input is dropped, updates are skipped and paint shows only a rotation
 * warning. resume resets every screen, selects play and shows this canvas; start and pause load
 * and release the play and pause screens' resources.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas2 extends Canvas  { 
    public midMain midlet;
    
    /**
     * The states are numbered 1, 2 and 3 by chaining. The static currentState starts at 0, which
     * matches none of them, so until resume sets it, paint draws only the white background and
     * input and updates do nothing.
     */
    public static int statePlay = 1;
    public static int statePause = statePlay + 1;
    public static int stateOver = statePause + 1;
    public static int currentState;
    
    public PlayPage playPage;
    public PauseScreen pauseScreen;
    private OverScreen overScreen;
    
    public static boolean running = true;

    /**
     * Builds all three screens with a back reference to this canvas, then loads the play page's
     * images so it can paint before start is called.
     */
    public GameCanvas2(midMain midlet) {        
        this.midlet = midlet;
        
        this.setFullScreenMode(true);
        
        this.playPage = new PlayPage(this);
        
        this.pauseScreen = new PauseScreen(this);
        
        this.overScreen = new OverScreen(this);
        
        this.playPage.loadImages();
    }
    
    protected final void sizeChanged(int width, int height){
        // Either dimension matching the configured size is enough; for example, a width equal to
        // GameConfig.screenWidth counts as correct even if the height differs.
        if ((width == GameConfig.screenWidth) || (height == GameConfig.screenHeight))  {
            GameConfig.orientationOk = true;
        }
        else {
            GameConfig.orientationOk = false;
            
            if (currentState == statePlay) {
                // A wrong rotation during play pauses the game.
                playPage.pauseGame();
            }
        }
    }
    
    /**
     * Reloads what pause released. Any exception is printed and swallowed, so start always returns
     * normally.
     */
    public final void start() {
        try {
            this.playPage.loadImages();
            this.pauseScreen.init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Frees the play page's images and the pause screen's resources; start loads them back.
     */
    public final void pause() {
        this.playPage.unloadImages();
        
        this.pauseScreen.release();
    }
    
    public final void resume() {
        GameConfig.screenMode = GameConfig.SCREEN_PLAY;
        
        running = true;
        
        this.playPage.reset();
        this.pauseScreen.restart();
        this.overScreen.reset();

        // resume always reopens at play, after every screen has been reset.
        currentState = statePlay;
        
        GameConfig.frameRate = 50;
        
        // Making this canvas current last means it is shown only once every screen has been reset
        // and play selected.
        Display.getDisplay(this.midlet).setCurrent(this);
    }
    
    protected final void paint(Graphics g) {
        // With a correct orientation the configured area is cleared to white and the current
        // screen is painted over it; otherwise a rotation warning is shown instead.
        if (GameConfig.orientationOk)  {
            
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            
            if (currentState == statePlay) {
                this.playPage.paint(g);
                return;
            }
            
            if (currentState == statePause) {
                // The game is painted under the pause and over screens, so they draw on top of it.
                this.playPage.paint(g);
                this.pauseScreen.paint(g);
                return;
            }
            
            if (currentState == stateOver) {
                this.playPage.paint(g);
                this.overScreen.paint(g);
                return;
            }
        }
        else {
            // The black fill uses the canvas's actual size rather than the configured one, so the
            // whole rotated area is covered.
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            
            g.setColor(255, 255, 255);
            g.setFont(GameConfig.warningFont);
            
            // Centered for the rotated screen, so width and height are swapped
            g.drawString("PLEASE CHANGE ROTATION", 
                    (GameConfig.screenHeight - GameConfig.warningFont.stringWidth("PLEASE CHANGE ROTATION")) / 2, 
                    (GameConfig.screenWidth - GameConfig.warningFont.getHeight()) / 2, 
                    0);
        }
    }
    
    protected final void keyPressed(int keyCode) {
        // Presses are dropped while the orientation is wrong; otherwise they go only to the screen
        // that currentState selects.
        if (GameConfig.orientationOk)  {
            if (currentState == statePlay) {
                this.playPage.keyPressed(keyCode);
            }
            else if (currentState == statePause) {
                this.pauseScreen.keyPressed(keyCode);
            }
            else if (currentState == stateOver) {
                this.overScreen.keyPressed(keyCode);
            }
        }
    }
    
    protected final void keyReleased(int keyCode) {
        // Key releases, presses and drags reach only the game; the pause and over screens take key
        // presses and pointer releases.
        if (GameConfig.orientationOk)  {
            if (currentState == statePlay) {
                this.playPage.keyReleased(keyCode);
            }
        }
    }
    
    protected final void pointerPressed(int x, int y) {
        if (GameConfig.orientationOk)  {
            if (currentState == statePlay) {
                this.playPage.pointerPressed(x, y);
            }
        }
    }
     
    protected final void pointerReleased(int x, int y) {
        // Pointer releases are the one pointer event that all three screens handle.
        if (GameConfig.orientationOk)  {
            if (currentState == statePlay) {
                this.playPage.pointerReleased(x, y);
            }
            else if (currentState == statePause) {
                this.pauseScreen.pointerReleased(x, y);
            }
            else if (currentState == stateOver) {
                this.overScreen.pointerReleased(x, y);
            }
        }
    }
     
    public final void pointerDragged(int x, int y) {
        if (GameConfig.orientationOk)  {
            if (currentState == statePlay) {
                this.playPage.pointerDragged(x, y);
            }
        }
    }
    
    protected final void hideNotify() {
        super.hideNotify();
        
        // Only the play state changes here; the pause and over states stay as they are.
        if (currentState == statePlay) {
            // Leaving the app during play pauses the game and stops sound 1.
            currentState = statePause;
            
            this.midlet.sound.stop(1);
        }
    }
    
    protected final void showNotify() {
        // Showing the canvas again does not resume play; the pause state set by hideNotify stays
        // until input or resume changes it.
        super.showNotify();
    }
     
    public final void update() {
        // Advances only the current screen, and only while the orientation is correct, but it
        // repaints either way so the rotation warning still appears.
        if (GameConfig.orientationOk) {
            if (currentState == statePlay) {
                this.playPage.update();
            }
            else if (currentState == statePause) {
                this.pauseScreen.update();
            }
            else if (currentState == stateOver) {
                this.overScreen.update();
            }
        }
        
        repaint();
        // serviceRepaints blocks until the queued paint finishes, so each update ends with the
        // frame already drawn.
        serviceRepaints();
    }
}
