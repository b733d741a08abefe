/*
 * Drives a real game in the headless emulator as a player would, with key codes, taps at screen
 * points and timed waits, then checks game state and painted pixels. newGame opens each game
 * through the loading screen; play() leaves the help picture, and clearSky() or gameOver() set up
 * a scene. The loop runs on its own thread, so each check after input follows a settle pause or an
 * Emulator.await.
 */
package MyGame;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

/**
 * The game's jobs on the default device (176x220): the player stands at the bottom right, with the
 * fire button right of it and the reload button above that; the arrows are at the bottom left, the
 * ammo icons down the left edge from the middle, and the banners at the top and bottom.
 */
public class GameTest
{
    /**
     * Set afresh by newGame before each test. player and enemies are PlayPage's private fields
     * read by reflection, so their names must match.
     */
    midMain midlet;
    PlayPage page;
    PlayerView player;
    Enemy[] enemies;

    /** Opens a new game as the menu's PLAY does, through the loading screen. */
    @Before
    public void newGame() throws Exception
    {
        // The MIDlet starts once per JVM and keeps running between tests.
        midlet = Emulator.startBehindCheck();
        midlet.Display(GameConfig.SCREEN_PLAY, -1);
        // Input must wait until the loop ticks the game and the emulator shows its canvas.
        Emulator.await("the game shows", () -> GameConfig.screenMode == GameConfig.SCREEN_PLAY
                && Emulator.current() == midlet.playCanvas);
        page = midlet.playCanvas.playPage;
        player = (PlayerView) Emulator.field(page, "player");
        enemies = (Enemy[]) Emulator.field(page, "enemies");
        Emulator.messages.clear();
    }

    /** Leaves the help picture. */
    void play()
    {
        // Any first input ends the help picture. A release of key -3 is sent, so no key stays
        // held.
        Emulator.release(-3);
    }

    /** Keeps the enemies and their fire away from the player. */
    void clearSky()
    {
        for (int i = 0; i < enemies.length; i++)
        {
            // The enemy is put ten screen heights above the top, 2200 pixels on a 220-pixel
            // screen. With speed 0 it never comes into view.
            enemies[i].y = -10 * GameConfig.screenHeight;
            enemies[i].speed = 0;
        }
    }

    int activeBullets()
    {
        int active = 0;
        for (int i = 0; i < player.bulletCount; i++)
        {
            active += player.bullets[i].active ? 1 : 0;
        }
        return active;
    }

    /** Sends an enemy bullet down onto the player. */
    void shootPlayer() throws Exception
    {
        // Fires enemy 0's bullet just above the player. level is the player's health, so the wait
        // ends at the hit.
        int level = player.level;
        enemies[0].bullets[0].fire(player.playerX + 10, player.playerY - 12);
        Emulator.await("the player is hit", () -> player.level < level);
    }

    void gameOver() throws Exception
    {
        clearSky();
        player.level = 1;
        shootPlayer();
        Emulator.await("the game-over screen shows", () -> GameCanvas2.currentState == GameCanvas2.stateOver);
    }

    int pixel(int x, int y) throws Exception
    {
        // Paints the game canvas into an off-screen image and reads one colour from it.
        return Emulator.pixel(Emulator.paint(midlet.playCanvas), x, y);
    }

    @Test
    public void theHelpPictureShowsUntilTheFirstInput() throws Exception
    {
        // While the help picture shows, the enemies stay still and the screen centre has the help
        // picture's colour.
        int y = enemies[1].y;
        Emulator.sleep(200);
        assertEquals(y, enemies[1].y);
        assertEquals(Emulator.colour("/page3/play/help.png"), pixel(88, 110));
        play();
        assertNotEquals(Emulator.colour("/page3/play/help.png"), pixel(88, 110));
        assertTrue(enemies[1].y > y);
    }

    @Test
    public void thePlayerMovesByKeysAndArrowsAndStopsAtTheEdges() throws Exception
    {
        play();
        clearSky();
        int x = player.playerX;
        // Key -3 moves the player left and keeps it moving while the key is held.
        Emulator.press(-3);
        assertTrue(player.playerX < x);
        Emulator.await("the player reaches the left edge", () -> player.playerX <= 0);
        Emulator.sleep(200);
        // At the edge the player may stand out by at most a sixth of its sprite width.
        assertTrue(player.playerX > -player.playerSprite.getWidth() / 6 - 1);
        Emulator.release(-3);
        x = player.playerX;
        Emulator.sleep(200);
        assertEquals(x, player.playerX);
        // A held touch on the arrows at (39, 185) moves the player right, with the same limit at
        // the right edge.
        Emulator.touch(39, 185);
        Emulator.await("the player reaches the right edge", () -> player.playerX + player.playerSprite.getWidth() >= GameConfig.screenWidth);
        Emulator.sleep(200);
        assertTrue(player.playerX + player.playerSprite.getWidth() <= GameConfig.screenWidth + player.playerSprite.getWidth() / 6);
        Emulator.lift(39, 185);
        x = player.playerX;
        Emulator.sleep(200);
        assertEquals(x, player.playerX);
    }

    @Test
    public void eachShotUsesOneRoundAndAnEmptyClipFiresNothing() throws Exception
    {
        play();
        clearSky();
        // Shots fire when key -5 is released. One shot leaves 5 of 6 rounds, and one bullet
        // climbs.
        Emulator.release(-5);
        assertEquals(5, player.ammo);
        assertEquals(1, activeBullets());
        int y = player.bullets[0].y;
        Emulator.settle();
        assertTrue(player.bullets[0].y < y);
        // A tap on the fire button right of the player fires too.
        Emulator.tap(158, 180);
        assertEquals(4, player.ammo);
        int[] screen = Emulator.paint(midlet.playCanvas);
        int icons = 0;
        // Counts the six ammo slots down the left edge whose pixel has the round icon's colour.
        for (int i = 0; i < 6; i++)
        {
            icons += Emulator.pixel(screen, 4, player.ammoY + i * player.ammoIcon.getHeight() + 4) == Emulator.colour("/page3/play/countbullet.png") ? 1 : 0;
        }
        assertEquals(4, icons);
        for (int shot = 0; shot < 4; shot++)
        {
            Emulator.release(-5);
        }
        assertEquals(0, player.ammo);
        // Bullets already fired keep flying. Once all have left the screen, a shot with no rounds
        // starts no bullet.
        Emulator.await("every bullet has left the screen", () -> activeBullets() == 0);
        Emulator.release(-5);
        assertEquals(0, activeBullets());
        assertEquals(0, player.ammo);
    }

    @Test
    public void keyZeroAndTheReloadButtonRefillTheClip() throws Exception
    {
        play();
        Emulator.release(-5);
        Emulator.release(-5);
        assertEquals(4, player.ammo);
        Emulator.release(48);
        assertEquals(6, player.ammo);
        Emulator.release(-5);
        // A tap in the open field at (88, 100) neither fires nor reloads. The reload button at
        // (158, 145) then refills the clip.
        Emulator.tap(88, 100);
        assertEquals(5, player.ammo);
        Emulator.tap(158, 145);
        assertEquals(6, player.ammo);
    }

    @Test
    public void enemiesFallComeBackAboveTheScreenAndFireDown() throws Exception
    {
        play();
        int y = enemies[0].y;
        Emulator.settle();
        assertTrue(enemies[0].y > y);
        enemies[0].y = GameConfig.screenHeight + 1;
        Emulator.await("the enemy comes back above the screen", () -> enemies[0].y < 0);
        Bullet bullet = enemies[0].bullets[0];
        Emulator.await("the enemy fires", () -> bullet.active && bullet.y < GameConfig.screenHeight / 2);
        y = bullet.y;
        Emulator.settle();
        assertTrue(bullet.y > y);
        // With the enemy held at a quarter of the screen height, it must fire again once its first
        // shot is gone.
        enemies[0].speed = 0;
        enemies[0].y = GameConfig.screenHeight / 4;
        Emulator.await("the shot leaves the screen", () -> !bullet.active || bullet.y > GameConfig.screenHeight);
        Emulator.await("the enemy fires again on screen", () -> bullet.active && bullet.y < GameConfig.screenHeight / 2);
    }

    @Test
    public void aHitKillsTheEnemyScoresAndItComesBack() throws Exception
    {
        play();
        clearSky();
        Enemy enemy = enemies[0];
        // Puts the enemy in the path of the next shot.
        enemy.x = player.playerX + player.playerSprite.getWidth() / 2 - enemy.sprite.getWidth() / 2;
        enemy.y = GameConfig.screenHeight / 5;
        int asked = AudioProbe.asked;
        Emulator.release(-5);
        Emulator.await("the enemy is killed", () -> Hud.score == 1);
        // AudioProbe offers no audio line, so a sound asked for raises asked; here it is the kill
        // sound.
        Emulator.await("sound 3 is asked for", () -> AudioProbe.asked > asked);
        Emulator.await("the enemy comes back above the screen", () -> !enemy.dead && enemy.y < 0);
    }

    @Test
    public void enemyHitsCostASixthOfTheHealthUntilTheGameIsOver() throws Exception
    {
        play();
        clearSky();
        int asked = AudioProbe.asked;
        shootPlayer();
        assertEquals(5, player.level);
        assertTrue(AudioProbe.asked > asked);
        int width = player.playerSprite.getWidth();
        // After one hit, the health bar above the player is red up to five sixths of its width.
        assertEquals(0xFF0000, pixel(player.playerX + width * 5 / 6 - 2, player.playerY - 5));
        assertNotEquals(0xFF0000, pixel(player.playerX + width * 5 / 6 + 2, player.playerY - 5));
        player.level = 1;
        shootPlayer();
        // The last hit stops the game and shows the game-over picture at once. The score screen
        // comes at least 1.5 seconds later.
        assertFalse(GameCanvas2.running);
        assertEquals(Emulator.colour("/page3/play/gameover.png"), pixel(88, 110));
        long start = System.currentTimeMillis();
        Emulator.await("the game-over screen shows", () -> GameCanvas2.currentState == GameCanvas2.stateOver);
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertSame(midlet.playCanvas, Emulator.current());
        assertTrue(Emulator.drawnInRow(Emulator.paint(midlet.playCanvas), GameConfig.screenHeight * 3 / 4 + GameConfig.font.getHeight() / 2, 0xFFFFFF));
    }

    @Test
    public void fromGameOverAKeyReturnsToTheMenuAndANewGameStartsClean() throws Exception
    {
        play();
        Emulator.release(-5);
        gameOver();
        // Leaves a dead enemy, a score of 3 and a fired bullet behind, to check that PLAY resets
        // them.
        enemies[2].dead = true;
        Hud.score = 3;
        Emulator.press(-2);
        Emulator.await("the menu shows", () -> GameCanvas.currentScreen == 0 && Emulator.current() == midlet.gameCanvas);
        Emulator.tap(MenuTest.ITEMS[0][0], MenuTest.ITEMS[0][1]);
        Emulator.await("the game shows", () -> GameCanvas2.currentState == GameCanvas2.statePlay);
        assertTrue(GameCanvas2.running);
        assertEquals(6, player.level);
        assertEquals(6, player.ammo);
        assertEquals(0, Hud.score);
        for (int i = 0; i < enemies.length; i++)
        {
            assertFalse(enemies[i].dead);
        }
    }

    @Test
    public void theLeftSoftKeyCornerLeavingAndRotationPauseTheGame() throws Exception
    {
        play();
        // Key -6 pauses the game, the pause picture covers the centre and the enemies stop. Key -2
        // ends the pause and asks for the music.
        Emulator.press(-6);
        assertEquals(GameCanvas2.statePause, GameCanvas2.currentState);
        assertEquals(Emulator.colour("/page3/play/pause.png"), pixel(88, 110));
        int y = enemies[0].y;
        Emulator.sleep(200);
        assertEquals(y, enemies[0].y);
        int asked = AudioProbe.asked;
        Emulator.press(-2);
        assertEquals(GameCanvas2.statePlay, GameCanvas2.currentState);
        assertTrue(AudioProbe.asked > asked);
        // A tap in the bottom-left corner square pauses the game as well, and a tap anywhere ends
        // the pause.
        Emulator.tap(10, 210);
        assertEquals(GameCanvas2.statePause, GameCanvas2.currentState);
        Emulator.tap(88, 100);
        assertEquals(GameCanvas2.statePlay, GameCanvas2.currentState);
        Display.getDisplay(midlet).setCurrent(new Form("elsewhere"));
        Emulator.await("the game pauses", () -> GameCanvas2.currentState == GameCanvas2.statePause);
        Display.getDisplay(midlet).setCurrent(midlet.playCanvas);
        Emulator.await("the game shows", () -> Emulator.current() == midlet.playCanvas);
        Emulator.press(-2);
        assertEquals(GameCanvas2.statePlay, GameCanvas2.currentState);
        // Rotating the screen pauses the game, and a key cannot resume it until the original size
        // returns.
        midlet.playCanvas.sizeChanged(GameConfig.screenHeight, GameConfig.screenWidth);
        assertEquals(GameCanvas2.statePause, GameCanvas2.currentState);
        Emulator.press(-2);
        assertEquals(GameCanvas2.statePause, GameCanvas2.currentState);
        midlet.playCanvas.sizeChanged(GameConfig.screenWidth, GameConfig.screenHeight);
        Emulator.press(-2);
        assertEquals(GameCanvas2.statePlay, GameCanvas2.currentState);
    }

    @Test
    public void theRightSoftKeyReturnsToTheMenuThroughTheLoadingScreen() throws Exception
    {
        play();
        Emulator.press(-2);
        // Key -7 leaves through the loading screen, the splash and the menu. PLAY from there
        // starts a game that runs.
        Emulator.press(-7);
        assertTrue(Emulator.current() instanceof GameScreen);
        Emulator.await("the splash shows", () -> GameCanvas.currentScreen == -1);
        Emulator.await("the menu shows", () -> GameCanvas.currentScreen == 0);
        Emulator.tap(MenuTest.ITEMS[0][0], MenuTest.ITEMS[0][1]);
        Emulator.await("a new game shows", () -> Emulator.current() == midlet.playCanvas);
        play();
        int y = enemies[4].y;
        Emulator.settle();
        assertTrue(enemies[4].y > y);
    }

    @Test
    public void upAndDownMoveTheBannerSelectionAndFireOpensTheAdvert() throws Exception
    {
        play();
        // Going down from play selects phase 3, where the enemies stop. Fire there asks the device
        // to open the advert link.
        Emulator.press(-5);
        Emulator.press(-2);
        assertEquals(3, Emulator.field(page, "phase"));
        int y = enemies[0].y;
        Emulator.sleep(200);
        assertEquals(y, enemies[0].y);
        Emulator.press(-5);
        Emulator.awaitRequest(MenuTest.SOCIAL);
        // Down from phase 3 gives phase 1, and up returns to 3. Another up gives phase 2, asks for
        // the music and lets the enemies fall.
        Emulator.press(-2);
        assertEquals(1, Emulator.field(page, "phase"));
        Emulator.press(-1);
        assertEquals(3, Emulator.field(page, "phase"));
        int asked = AudioProbe.asked;
        Emulator.press(-1);
        assertEquals(2, Emulator.field(page, "phase"));
        assertTrue(AudioProbe.asked > asked);
        Emulator.settle();
        assertTrue(enemies[0].y > y);
    }

    @Test
    public void aTapOnTheBottomBannerLeavesPlayAndOpensTheAdvert() throws Exception
    {
        play();
        // A tap on the bottom banner pauses the game and asks for the advert link.
        Emulator.tap(88, 210);
        assertEquals(GameCanvas2.statePause, GameCanvas2.currentState);
        Emulator.awaitRequest(MenuTest.SOCIAL);
    }
}
