/*
 * Holds a canvas reference and offers two methods that each set GameCanvas's shared currentScreen
 * back to 0.
 */
package MyGame;

public final class FlagResetter {
    public GameCanvas canvas;
    
    public FlagResetter(GameCanvas gameCanvas) {
        canvas = gameCanvas;
    }
        
    public final void resetFlag() {
        GameCanvas.currentScreen = 0;
    }
    
    public final void clearFlag() {
        GameCanvas.currentScreen = 0;
    }
}
