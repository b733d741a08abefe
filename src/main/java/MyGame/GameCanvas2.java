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
    public GameScreen gameScreen;
    private OverScreen overScreen;
    
    public static boolean running = true;

    public GameCanvas2(midMain midlet) {        
        this.midlet = midlet;
        
        this.setFullScreenMode(true);
        
        this.menuScreen = new PlayPage(this);
        
        this.gameScreen = new GameScreen(this);
        
        this.overScreen = new OverScreen(this);
        
        this.menuScreen.loadImages();
    }
    
    protected final void sizeChanged(int width, int height){
        // Accepts the new size when either dimension still matches the stored screen size; only
        // when both differ does it count as a wrong rotation.
        if ((width == ScreenHelper.screenWidth) || (height == ScreenHelper.screenHeight))  {
            ScreenHelper.rotationOk = true;
        }
        else {
            ScreenHelper.rotationOk = false;
            
            if (currentState == stateMenu) {
                // A rotation change during the menu sends the menu back to its start.
                menuScreen.exitToMenu();
            }
        }
    }
    
    public final void start() {
        try {
            this.menuScreen.start();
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
        ScreenHelper.frameTime = ScreenHelper.defaultFrameTime;
        
        running = true;
        
        this.menuScreen.reset();
        this.gameScreen.restart();
        this.overScreen.reset();

        // resume always reopens at the menu, after every screen has been reset.
        currentState = stateMenu;
        
        ScreenHelper.frameDelay = 50;
        
        Display.getDisplay(this.midlet).setCurrent(this);
    }
    
    protected final void paint(Graphics g) {
        Graphics g2D = g;
        
        if (ScreenHelper.rotationOk)  {
            
            g2D.setColor(255, 255, 255);
            g2D.fillRect(0, 0, ScreenHelper.screenWidth, ScreenHelper.screenHeight);
            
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
            g.setFont(ScreenHelper.messageFont);
            
            // Centered for the rotated screen, so width and height are swapped
            g.drawString("PLEASE CHANGE ROTATION", 
                    (ScreenHelper.screenHeight - ScreenHelper.messageFont.stringWidth("PLEASE CHANGE ROTATION")) / 2, 
                    (ScreenHelper.screenWidth - ScreenHelper.messageFont.getHeight()) / 2, 
                    0);
        }
    }
    
    protected final void keyPressed(int keyCode) {
        // While the rotation is wrong, all input is ignored so nothing acts behind the message.
        if (ScreenHelper.rotationOk)  {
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
        if (ScreenHelper.rotationOk)  {
            if (currentState == stateMenu) {
                this.menuScreen.keyReleased(keyCode);
            }
        }
    }
    
    protected final void pointerPressed(int x, int y) {
        if (ScreenHelper.rotationOk)  {
            if (currentState == stateMenu) {
                this.menuScreen.pointerPressed(x, y);
            }
        }
    }
     
    protected final void pointerReleased(int x, int y) {
        if (ScreenHelper.rotationOk)  {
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
        if (ScreenHelper.rotationOk)  {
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
        if (ScreenHelper.rotationOk) {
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
