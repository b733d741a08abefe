package MyGame;

/**
 * The game loop: on its own thread, each tick runs the screen that GameConfig.screenMode names,
 * then sleeps GameConfig.frameRate milliseconds.
 */
public final class ScreenRouter implements Runnable
{
    private GameCanvas gameCanvas;
    private GameCanvas2 playCanvas;
    private GameScreen gameScreen;

    public ScreenRouter(GameCanvas gameCanvas, GameCanvas2 playCanvas, GameScreen gameScreen)
    {
        this.gameCanvas = gameCanvas;
        this.playCanvas = playCanvas;
        this.gameScreen = gameScreen;
        new Thread(this).start();
    }

    public void run()
    {
        while (true)
        {
            try
            {
                if (GameConfig.screenMode == 0)
                {
                    gameCanvas.gameLoop();
                }
                else if (GameConfig.screenMode == GameConfig.SCREEN_PLAY)
                {
                    playCanvas.update();
                }
                else if (GameConfig.screenMode == GameConfig.SCREEN_GAME)
                {
                    gameScreen.update();
                }
                Thread.sleep(GameConfig.frameRate);
            }
            catch (Exception e)
            {
                // A key or tap can switch screens, and drop the game's images, on the event thread
                // while a tick is still running; the next tick runs the new screen.
                e.printStackTrace();
            }
        }
    }
}
