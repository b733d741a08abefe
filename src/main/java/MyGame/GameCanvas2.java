package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas2 extends Canvas  { 
    public midMain midlet;
    
    public static int stateMenu = 1;
    /**
     * States are consecutive from 1, so the default 0 of currentState matches none of them until
     * resume sets it.
     */
    public static int stateGame = stateMenu + 1;
    public static int stateOver = stateGame + 1;
    public static int currentState;
    
    public PlayPage menuScreen;
    public PauseScreen gameScreen;
    private OverScreen overScreen;
    
    public static boolean running = true;

    public GameCanvas2(midMain midlet) {        
        this.midlet = midlet;
        
        this.setFullScreenMode(true);
        
        this.menuScreen = new PlayPage(this);
        
        this.gameScreen = new PauseScreen(this);
        
        this.overScreen = new OverScreen(this);
        
        this.menuScreen.loadImages();
    }
    
    protected final void sizeChanged(int width, int height){
        // Accepts the new size when either dimension still matches the stored screen size; only
        // when both differ does it count as a wrong rotation.
        if ((width == GameConfig.screenWidth) || (height == GameConfig.screenHeight))  {
            GameConfig.orientationOk = true;
        }
        else {
            GameConfig.orientationOk = false;
            
            if (currentState == stateMenu) {
                // A rotation change during the menu sends the menu back to its start.
                menuScreen.exitToMenu();
            }
        }
    }
    
    public final void start() {
        try {
            this.menuScreen.loadImages();
            this.gameScreen.init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void pause() {
        this.menuScreen.unloadImages();
        
        this.gameScreen.release();
    }
    
    public final void resume() {
        GameConfig.screenMode = GameConfig.SCREEN_CONTEXT;
        
        running = true;
        
        this.menuScreen.reset();
        this.gameScreen.restart();
        this.overScreen.reset();

        // resume always reopens at the menu, after every screen has been reset.
        currentState = stateMenu;
        
        GameConfig.frameRate = 50;
        
        Display.getDisplay(this.midlet).setCurrent(this);
    }
    
    protected final void paint(Graphics g) {
        Graphics g2D = g;
        
        if (GameConfig.orientationOk)  {
            
            g2D.setColor(255, 255, 255);
            g2D.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            
            if (currentState == stateMenu) {
                this.menuScreen.paint(g);
                return;
            }
            
            if (currentState == stateGame) {
                // The menu page is painted under the game and over screens, so they draw on top of
                // it.
                this.menuScreen.paint(g);
                this.gameScreen.paint(g);
                return;
            }
            
            if (currentState == stateOver) {
                this.menuScreen.paint(g);
                this.overScreen.paint(g);
                return;
            }
        }
        else {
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
        // While the rotation is wrong, all input is ignored so nothing acts behind the message.
        if (GameConfig.orientationOk)  {
            if (currentState == stateMenu) {
                this.menuScreen.keyPressed(keyCode);
            }
            else if (currentState == stateGame) {
                this.gameScreen.keyPressed(keyCode);
            }
            else if (currentState == stateOver) {
                this.overScreen.keyPressed(keyCode);
            }
        }
    }
    
    protected final void keyReleased(int keyCode) {
        // Key releases, presses and drags reach only the menu; the game and over screens take key
        // presses and pointer releases.
        if (GameConfig.orientationOk)  {
            if (currentState == stateMenu) {
                this.menuScreen.keyReleased(keyCode);
            }
        }
    }
    
    protected final void pointerPressed(int x, int y) {
        if (GameConfig.orientationOk)  {
            if (currentState == stateMenu) {
                this.menuScreen.pointerPressed(x, y);
            }
        }
    }
     
    protected final void pointerReleased(int x, int y) {
        if (GameConfig.orientationOk)  {
            if (currentState == stateMenu) {
                this.menuScreen.pointerReleased(x, y);
            }
            else if (currentState == stateGame) {
                this.gameScreen.pointerReleased(x, y);
            }
            else if (currentState == stateOver) {
                this.overScreen.pointerReleased(x, y);
            }
        }
    }
     
    public final void pointerDragged(int x, int y) {
        if (GameConfig.orientationOk)  {
            if (currentState == stateMenu) {
                this.menuScreen.pointerDragged(x, y);
            }
        }
    }
    
    protected final void hideNotify() {
        super.hideNotify();
        
        if (currentState == stateMenu) {
            // Leaving the app from the menu moves the state to the game and stops sound 1.
            currentState = stateGame;
            
            this.midlet.sound.stop(1);
        }
    }
    
    protected final void showNotify() {
        super.showNotify();
    }
     
    public final void update() {
        if (GameConfig.orientationOk) {
            if (currentState == stateMenu) {
                this.menuScreen.update();
            }
            else if (currentState == stateGame) {
                this.gameScreen.update();
            }
            else if (currentState == stateOver) {
                this.overScreen.update();
            }
        }
        
        // serviceRepaints blocks until paint finishes, so each update draws one finished frame
        // before returning.
        repaint();
        serviceRepaints();
    }
}
