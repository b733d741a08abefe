/*
 * Runs the play screen of a vertical shooter: loadImages() scales every image to the screen,
 * reset() places the player, buttons, enemies and HUD, update() advances movement, enemy fire and
 * explosions each tick, and paintGame() draws everything and also resolves bullet hits. Key and
 * pointer handlers act only once the static state is playing. The first input after reset() only
 * switches state from idle to playing, which hides the help image and lets update() run. The phase
 * field selects the top banner (1), the running game (2) or the bottom banner (3), and any phase
 * other than 2 pauses updates and music. loadImages() must run before reset() and paint(), since
 * both dereference the loaded sprites; GameCanvas2.running, cleared when the player's level
 * reaches zero, switches update() to the game-over countdown.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdManager;

public final class PlayPage
{
	private GameCanvas2 game;
	/**
	 * Counts update() ticks after game over; reset() and the end of the countdown set it back to
	 * zero.
	 */
	private int timer;
	public Image bulletImage;
	public Image enemy1Image;
	public Image enemy2Image;
	public Image bloodImage;
	/**
	 * Frame grid of the enemy and blood strips, used as multipliers of the frame size when they
	 * are scaled.
	 */
	public int rows = 1;
	public int columns = 4;
	private Image gameOverImage;
	private PlayerView player;
    private SpriteSlot background;
	private Image helpImage;
	private Image pauseImage;
	/**
	 * Set to 2 by reset(); key codes -2 and -1 step it through changeState(), and paintGame()
	 * highlights a banner when it is 1 or 3.
	 */
	private int phase = 0;
    private boolean paused;
	/**
	 * The bottom banner phase, passed to changeState() as the wrap bound for one direction and the
	 * wrap target for the other.
	 */
	private int stepValue = 3;
	
	/**
	 * Static, so it is shared by every PlayPage; reset() sets it idle and the first key release,
	 * pointer press, release or drag sets it playing.
	 */
	private static int state;
	private static int STATE_IDLE = 0;
	private static int STATE_PLAYING = 1;

	/**
	 * Five enemies; reset() spawns enemy i at -i quarter screens so they enter one after another.
	 */
	private Enemy[] enemies = new Enemy[5];
	
	private Hud hud;

    /**
     * Only builds the helper objects around the shared canvas; no image is loaded until
     * loadImages() runs.
     */
    public PlayPage(GameCanvas2 game)
    {
		this.game = game;

		
		//Player
		player = new PlayerView(game);
		
		//Background
        background = new SpriteSlot(game);
        
        //Enemies
		for (int i = 0; i < enemies.length; i++)
		{
			enemies[i] = new Enemy(game);
		}
		
		//HUD
		hud = new Hud(game);
    }
    
    /**
     * Steps phase and wraps at the ends: key -2 calls (3, 1, 1), so phase goes 1 to 2 to 3 and
     * back to 1; key -1 calls (1, 3, -1), so it goes 3 to 2 to 1 and back to 3. From phase 2,
     * pressing -2 gives 3, which pauses and stops sound 1.
     */
    private void changeState(int previousState, int currentState, int steps)
    {
	    			
		if (phase == previousState)
		{
			phase = currentState;
		} else {
			phase += steps;
		}
		
	
		//Phase 2 is the running game, any other phase pauses it
		if (phase != 2)
		{
			paused = true;
			// Sound 1 is the one reset() starts, so leaving phase 2 silences it and returning to 2
			// resumes it.
			game.midlet.sound.stop(1);
		} else {
			paused = false;
			game.midlet.sound.play(1);
		}
    }
    
    /**
     * Clears only the dead flags; positions and explosion frames are left as they are.
     */
    public final void resetEnemies()
    {
    	for (int i = 0; i < enemies.length; i++)
    	{
    		enemies[i].dead = false;
    	}
    	
    }

    /**
     * Each image loads in its own try block, so a missing resource prints a trace and leaves just
     * that field null. Sizes come from the shorter screen side: height on landscape, width on
     * portrait.
     */
    public final void loadImages()
    {
		try {
			this.helpImage = GameConfig.scaleImage(Image.createImage("/page3/play/help.png"), GameConfig.screenWidth, GameConfig.screenHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			
			if (GameConfig.screenHeight < GameConfig.screenWidth)
			{
				// On a 320x240 landscape screen the pause icon is (int)(240 * 0.125) = 30 pixels
				// square.
				this.pauseImage = GameConfig.scaleImage(Image.createImage("/page3/play/pause.png"), (int)(GameConfig.screenHeight * 0.125), (int)(GameConfig.screenHeight * 0.125));
			} else {
				this.pauseImage = GameConfig.scaleImage(Image.createImage("/page3/play/pause.png"), (int)(GameConfig.screenWidth * 0.16666666666666663), (int)(GameConfig.screenWidth * 0.16666666666666663));
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			if (GameConfig.screenHeight < GameConfig.screenWidth)
			{
				this.bulletImage = GameConfig.scaleImage(Image.createImage("/page3/play/bullet.png"), (int)(GameConfig.screenHeight * 0.05375), (int)(GameConfig.screenHeight * 0.05375));
			} else {
				// On a 240-wide portrait screen the bullet is (int)(240 * 0.07375) = 17 pixels
				// square after truncation.
				this.bulletImage = GameConfig.scaleImage(Image.createImage("/page3/play/bullet.png"), (int)(GameConfig.screenWidth * 0.07375), (int)(GameConfig.screenWidth * 0.07375));
			}
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			if (GameConfig.screenHeight < GameConfig.screenWidth)
			{
				// Enemy and blood strips are one frame high and columns frames wide, with columns = 4
				// and rows = 1. For example, on a 240x320 portrait screen one frame is
				// (int)(240 * 0.3) = 72, so the strip is scaled to 288x72.
				this.enemy1Image = GameConfig.scaleImage(Image.createImage("/page3/play/enemy1/" + Config.theme + ".png"), (int)(GameConfig.screenHeight * 0.25) * columns, (int)(GameConfig.screenHeight * 0.25) * rows);
			} else {
				this.enemy1Image = GameConfig.scaleImage(Image.createImage("/page3/play/enemy1/" + Config.theme + ".png"), (int)(GameConfig.screenWidth * 0.3) * columns, (int)(GameConfig.screenWidth * 0.3) * rows);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			if (GameConfig.screenHeight < GameConfig.screenWidth)
			{
				// The second enemy strip uses the same frame size as the first, so both enemy
				// types collide and move on the same grid.
				this.enemy2Image = GameConfig.scaleImage(Image.createImage("/page3/play/enemy2/" + Config.theme + ".png"), (int)(GameConfig.screenHeight * 0.25) * columns, (int)(GameConfig.screenHeight * 0.25) * rows);
			} else {
				this.enemy2Image = GameConfig.scaleImage(Image.createImage("/page3/play/enemy2/" + Config.theme + ".png"), (int)(GameConfig.screenWidth * 0.3) * columns, (int)(GameConfig.screenWidth * 0.3) * rows);
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			if (GameConfig.screenHeight < GameConfig.screenWidth)
			{
				this.bloodImage = GameConfig.scaleImage(Image.createImage("/page3/play/blood.png"), (int)(GameConfig.screenHeight * 0.25) * columns, (int)(GameConfig.screenHeight * 0.25) * rows);
			} else {
				this.bloodImage = GameConfig.scaleImage(Image.createImage("/page3/play/blood.png"), (int)(GameConfig.screenWidth * 0.3) * columns, (int)(GameConfig.screenWidth * 0.3) * rows);
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			if (GameConfig.screenHeight < GameConfig.screenWidth)
			{
				// On a 320x240 landscape screen the game-over image is (int)(240 * 0.3) = 72
				// pixels square.
				this.gameOverImage = GameConfig.scaleImage(Image.createImage("/page3/play/gameover.png"), (int)(GameConfig.screenHeight * 0.3), (int)(GameConfig.screenHeight * 0.3));
			} else {
				this.gameOverImage = GameConfig.scaleImage(Image.createImage("/page3/play/gameover.png"), (int)(GameConfig.screenWidth * 0.4), (int)(GameConfig.screenWidth * 0.4));
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		player.loadSprites();
		
		//Background
		Image image = null;
		try {
			image = GameConfig.scaleImage(Image.createImage("/page3/play/bg/" + Config.theme + ".png"), GameConfig.screenWidth, GameConfig.screenHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
        // The background is a one-frame sprite whose frame is the whole scaled image, which
        // requires the load above to have produced an image.
        background.sprite = new Sprite(image, image.getWidth(), image.getHeight());
        
        for (int i = 0; i < enemies.length; i++)
        {
			enemies[i].loadImages();
        	
        }
        
        //HUD
        try {
        	// The HUD plate is as wide as the text "X: 000000" in the game font and one line high,
        	// leaving room for a six-digit score.
        	hud.image = GameConfig.scaleImage(Image.createImage("/reusable/button.png"), GameConfig.font.stringWidth("X: 000000"), GameConfig.font.getHeight());
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
    
     
    /**
     * Drops the image and sprite references held here and in the player, background, enemies and
     * HUD; loadImages() must run again before reset() or paint().
     */
    public final void unloadImages()
    {
    	pauseImage = null;
		helpImage = null;
		bulletImage = null;
		gameOverImage = null;
		enemy1Image = null;
		enemy2Image = null;
		
		//Player
		player.playerSprite = null;
		player.moveLeftButton = null;
		player.moveRightButton = null;
		player.fireButton = null;
		player.ammoIcon = null;
		player.reloadButton = null;
		// Only the first bulletCount player bullets are cleared, matching how many the paint and
		// update loops touch.
		for (int i = 0; i < player.bulletCount; i++)
		{
			player.bullets[i].sprite = null;
		}
		
		background.sprite = null;
		
		//Enemies
		for (int i = 0; i < enemies.length; i++)
        {
			enemies[i].sprite = null;
			enemies[i].altSprite = null;
			enemies[i].explosion = null;
			for (int j = 0; j < enemies[i].bulletCount; j++)
			{
				enemies[i].bullets[j].sprite = null;
			}
			
        }
		
		//HUD
		hud.image = null;
		
    }

    /**
     * Needs loadImages() first, because every position below is derived from loaded sprite sizes.
     */
    public final void reset()
    {

		state = STATE_IDLE;
		timer = 0;
		phase = 2;
		paused = false;
		
		//Reset player and its buttons
		player.playerX = GameConfig.screenWidth - player.playerSprite.getWidth() - player.fireButton.getWidth();
		player.playerY = GameConfig.screenHeight - GameConfig.cornerSize - player.playerSprite.getHeight();
		player.leftButtonX = 0;
		player.leftButtonY = GameConfig.screenHeight - GameConfig.cornerSize - player.moveLeftButton.getHeight();
		// The right arrow sits directly after the left one, one button width from the left edge.
		player.rightButtonX = player.moveRightButton.getWidth();
		player.rightButtonY = GameConfig.screenHeight - GameConfig.cornerSize - player.moveLeftButton.getHeight();
		player.posX = GameConfig.screenWidth - player.fireButton.getWidth();
		player.posY = GameConfig.screenHeight - GameConfig.cornerSize - player.fireButton.getHeight();
		// The movement direction: 0 is left, 1 is right and 2 is standing. update() moves playerX
		// by a sixth of the sprite width per tick in that direction.
		PlayerView.direction = 2;
		player.playerSprite.setFrameSequence(player.frameIndexes[0]);
		// A full clip to start; each shot removes one and a reload restores clipSize.
		player.ammo = player.clipSize;
		player.ammoX = 0;
		player.ammoY = GameConfig.screenHeight / 2;
		player.reloadX = GameConfig.screenWidth - player.reloadButton.getWidth();
		// The reload button sits right-aligned, directly above the fire button.
		player.reloadY = player.posY - player.reloadButton.getHeight();
		// Six health points: each enemy bullet hit removes one, so six hits end the game.
		player.level = 6;
		player.maxLevel = 6;
		
		//Reset background
		background.x = 0;
		background.y = 0;
		
		//Reset enemies
		for (int i = 0; i < enemies.length; i++)
		{
			// The second argument is drawn between enemy 0's sprite height / 20 and / 10; for a
			// 72-pixel frame that is 72 / 20 = 3 to 72 / 10 = 7 by integer division. On a 320-high
			// screen enemy 3 starts at y = -240.
			enemies[i].spawn(-i * GameConfig.screenHeight / 4, GameConfig.randomBetween(enemies[0].sprite.getHeight() / 20, enemies[0].sprite.getHeight() / 10));
		}
		
		//Reset HUD
		hud.x = GameConfig.screenWidth / 2 - hud.image.getWidth() / 2;
		hud.y = GameConfig.cornerSize;
		// Score and counter are static on Hud, so clearing them here resets them for every user of
		// Hud.
		Hud.score = 0;
		Hud.counter = 0;
		
		//Play sound
		game.midlet.sound.play(1);
		
		
    }

    /**
     * After game over the last game frame is still drawn, with the game-over image centered over
     * it.
     */
    public final void paint(Graphics g)
    {
    	if(GameCanvas2.running)
    	{
			paintGame(g);
			
		
    	} else {
			paintGame(g);
			g.drawImage(gameOverImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    	}
    }

    /**
     * Hit detection runs here at paint time: a hit marks the enemy dead or lowers the player's
     * level, and update() then plays the explosion or starts the game-over countdown.
     */
    private void paintGame(Graphics g)
    {
       //Draw background
       background.sprite.setPosition(0, 0);
       background.sprite.paint(g);
       
       //Draw player, buttons and ammo
       player.playerSprite.setPosition(player.playerX, player.playerY);
       player.playerSprite.paint(g);
       player.moveLeftButton.setPosition(0, player.leftButtonY);
       player.moveLeftButton.paint(g);
       player.moveRightButton.setPosition(player.rightButtonX, player.rightButtonY);
       // The right arrow uses the same kind of button art turned 180 degrees; the transform is set
       // again on every paint.
       player.moveRightButton.setTransform(Sprite.TRANS_ROT180);
       player.moveRightButton.paint(g);
       player.fireButton.setPosition(player.posX, player.posY);
       player.fireButton.paint(g);
       // One ammo icon per remaining round, stacked downward from mid-height along the left edge.
       for (int i = 0; i < player.ammo; i++)
       {
    	   player.ammoIcon.setPosition(0, i * player.ammoIcon.getHeight() + player.ammoY);
    	   player.ammoIcon.paint(g);
       }
       player.reloadButton.setPosition(player.reloadX, player.reloadY);
       player.reloadButton.paint(g);
       for (int i = 0; i < player.bulletCount; i++)
       {
    	   player.bullets[i].paint(g);
       }
       
       //Health bar
       g.drawRect(player.playerX, player.playerY - 10, player.playerSprite.getWidth(), 10);
       g.setColor(255, 0, 0);
       // The red fill is proportional to health; with a 60-pixel sprite and level 3 of 6 it is 60
       // * 3 / 6 = 30 pixels wide.
       g.fillRect(player.playerX, player.playerY - 10, player.playerSprite.getWidth() * player.level / player.maxLevel, 10);
       
       //Draw enemies and check collisions
       for (int i = 0; i < enemies.length; i++)
       {

       	
		    // Both sprites are positioned even though only one is drawn, so sprite.getX() in
		    // update() is correct for either type.
		    enemies[i].sprite.setPosition(enemies[i].x, enemies[i].y);
		    enemies[i].altSprite.setPosition(enemies[i].x, enemies[i].y);
		    
		    
		   if (enemies[i].type == 0)
		    {
		 		enemies[i].sprite.paint(g);
		   	
		    } else if (enemies[i].type == 1) {
		 		enemies[i].altSprite.paint(g);
		    }
		    
		    // A dead enemy is still drawn, with the explosion sprite painted over it until
		    // update() respawns it.
		    if (enemies[i].dead == true)
		    {
		    	enemies[i].explosion.setPosition(enemies[i].x, enemies[i].y);
		    	enemies[i].explosion.paint(g);
		    }
		    
		    for (int j = 0; j < enemies[i].bulletCount; j++)
		    {
		    	enemies[i].bullets[j].paint(g);
		    }

            for (int j = 0; j < player.bulletCount; j++)
            {
            	// Hits are tested against the sprite that matches the enemy's type, with
            	// pixel-level collision; the dead check keeps one enemy from scoring twice in the
            	// same frame.
            	if (player.bullets[j].sprite.collidesWith(enemies[i].sprite, true) == true && enemies[i].type == 0 && player.bullets[j].fromPlayer == true && player.bullets[j].active == true && enemies[i].dead != true)
            	{
            		enemies[i].dead = true;
            		player.bullets[j].active = false;
					// Each kill adds one to the score and plays sound 3.
					Hud.add(1);
					game.midlet.sound.play(3);
            		
            	}
            	
            	if (player.bullets[j].sprite.collidesWith(enemies[i].altSprite, true) == true && enemies[i].type == 1 && player.bullets[j].fromPlayer == true && player.bullets[j].active == true && enemies[i].dead != true)
            	{
            		enemies[i].dead = true;
            		player.bullets[j].active = false;
					Hud.add(1);
					game.midlet.sound.play(3);
            		
            	}
            }
            
            for (int j = 0; j < enemies[i].bulletCount; j++)
            {
            	// Only active enemy bullets can hit the player.
            	if (enemies[i].bullets[j].sprite.collidesWith(player.playerSprite, true) == true && enemies[i].bullets[j].fromPlayer == false && enemies[i].bullets[j].active == true)
            	{
            		enemies[i].bullets[j].active = false;
            		// Moving the bullet to the bottom edge keeps update() from reactivating it,
            		// because its on-screen test needs y < screenHeight.
            		enemies[i].bullets[j].y = GameConfig.screenHeight;
            		game.midlet.sound.play(2);
            		player.level--;
            		// At zero or below, running goes false: input stops being handled and update()
            		// begins the countdown to the over state.
            		if (player.level <= 0)
            		{
            			  GameCanvas2.running = false;
	        		      game.midlet.sound.stop(1);
	        		      game.midlet.sound.stop(2);
            		}
            	}
            }
        }

        //Draw HUD
        g.drawImage(hud.image, hud.x, hud.y, Graphics.TOP | Graphics.LEFT);
        g.setFont(GameConfig.font);
        g.setColor(0, 0, 0);
        g.drawString("X:" + Hud.score, hud.x, hud.y, Graphics.TOP | Graphics.LEFT);
       
		//Draw banners, highlighting the selected one
		if (AdManager.bannerImage != null)
		{
			if (phase == 1)
			{
				g.setColor(0, 0, 255);
				// The blue rectangle is filled before the banner is drawn, so it shows as a frame
				// around the selected top banner.
				g.fillRect(GameConfig.screenWidth / 2 - AdManager.bannerImage.getWidth() / 2 - 5, 0, AdManager.bannerImage.getWidth() + 20, AdManager.bannerImage.getHeight() + 5);
			} else if (phase == 3) {
				g.setColor(0, 0, 255);
				g.fillRect(GameConfig.screenWidth / 2 - AdManager.bannerImage.getWidth() / 2 - 5, GameConfig.screenHeight - AdManager.bannerImage.getHeight() - 5, AdManager.bannerImage.getWidth() + 20, AdManager.bannerImage.getHeight() + 20);
			}
			g.drawImage(AdManager.bannerImage, GameConfig.screenWidth / 2, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
			g.drawImage(AdManager.bannerImage, GameConfig.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
		} else {
			if (phase == 1)
			{
				g.setColor(0, 0, 255);
				g.fillRect(GameConfig.screenWidth / 2 - GameConfig.buttonImage.getWidth() / 2 - 5, 0, GameConfig.buttonImage.getWidth() + 20, GameConfig.buttonImage.getHeight() + 5);
			} else if (phase == 3) {
				g.setColor(0, 0, 255);
				g.fillRect(GameConfig.screenWidth / 2 - GameConfig.buttonImage.getWidth() / 2 - 5, GameConfig.screenHeight - GameConfig.buttonImage.getHeight() - 5, GameConfig.buttonImage.getWidth() + 20, GameConfig.buttonImage.getHeight() + 20);
			}
			g.drawImage(GameConfig.buttonImage, GameConfig.screenWidth / 2, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
			g.drawImage(GameConfig.buttonImage, GameConfig.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
		}
		
		//Draw pause
		g.drawImage(pauseImage, 0, GameConfig.screenHeight - pauseImage.getHeight(), Graphics.TOP | Graphics.LEFT);
       
		//Draw help
		if (state == STATE_IDLE)
		{
			g.drawImage(helpImage, GameConfig.screenWidth, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
		}
    }

    /**
     * Acts only while running and playing; while idle a press does nothing, and the matching
     * release in keyReleased() starts play.
     */
    public final void keyPressed(int keyCode)
    {
		if(GameCanvas2.running)
		{
			if (state == STATE_PLAYING)
			{
				switch (keyCode)
				{
					case -7:
						// Key -7 leaves the page through Display(0, -1) and stops sound 1.
						game.midlet.Display(0, -1);
						game.midlet.sound.stop(1);
						return;
					case -6:
						pauseGame();
						return;
					case -5:
						// Key -5 opens the advertisement only while a banner phase is selected;
						// the shot itself is fired on release.
						showAdvertisement();
						break;
					case -4:
						//Move right
						if (GameCanvas2.running)
						{
							// Direction 1 moves right in update(); the sprite is mirrored so it
							// faces that way, and frame sequence 1 is the moving animation.
							PlayerView.direction = 1;
							player.playerSprite.setTransform(Sprite.TRANS_MIRROR);
							player.playerSprite.setFrameSequence(player.frameIndexes[1]);
						}
						return;
					case -3:
						//Move left
						if (GameCanvas2.running)
						{
							PlayerView.direction = 0;
							player.playerSprite.setTransform(Sprite.TRANS_NONE);
							player.playerSprite.setFrameSequence(player.frameIndexes[1]);
						}
						return;
					case -2:
						// Key -2 steps phase forward from 3 round to 1; key -1 steps it back from
						// 1 round to 3.
						changeState(stepValue, 1, 1);
						return;
					case -1:
						changeState(1, stepValue, -1);
						return;
					default:
						break;
				}
            }
		}
    }

    /**
     * While idle, a release only switches to playing, so the key that ends the help screen has no
     * other effect.
     */
    public final void keyReleased(int keyCode)
    {

		if(GameCanvas2.running)
		{
			if (state == STATE_PLAYING)
			{
				switch (keyCode)
				{
					case -7:
					case -6:
					case -2:
					case -1:
						return;
					case -5:
						//Fire
						if (GameCanvas2.running)
						{
							// Fires the first inactive bullet, if any ammo is left, and stops
							// there, so at most one shot per release.
							for (int i = 0; i < player.bulletCount; i++)
							{
								if (!player.bullets[i].active && player.ammo > 0)
								{
									// Centres the bullet on the player using bullet 0's width for
									// all bullets; with x 100, sprite width 48 and bullet width 17
									// it starts at 100 + 24 - 8 = 116.
									player.bullets[i].fire(player.playerSprite.getX() + player.playerSprite.getWidth() / 2 - player.bullets[0].sprite.getWidth() / 2, player.playerY);
									player.ammo--;
									break;
								}
							}
							player.playerSprite.setFrameSequence(player.frameIndexes[0]);
						}
						return;
					case -4:
						//Stop move right
						if (GameCanvas2.running)
						{
							PlayerView.direction = 2;
							player.playerSprite.setFrameSequence(player.frameIndexes[0]);
						}
						return;
					case -3:
						//Stop move left
						if (GameCanvas2.running)
						{
							PlayerView.direction = 2;
							player.playerSprite.setFrameSequence(player.frameIndexes[0]);
						}
						return;
					// The 0 key refills the clip to clipSize no matter how many rounds are left.
					case Canvas.KEY_NUM0:
						//Reload gun
						if (GameCanvas2.running)
						{
							player.ammo = player.clipSize;
						}
						break;
					default:
						break;
				}
				return;
            } else {
            	state = STATE_PLAYING;
            }
		}
    }

    public final void pointerPressed(int x, int y)
    {
		// Any press while idle only switches to playing.
		if (state == STATE_PLAYING)
		{
			
			// The bottom-left corner square shows the advertisement on press. On release it pauses
			// the game instead, see pointerReleased().
			if (x < GameConfig.cornerSize && y > GameConfig.screenHeight - GameConfig.cornerSize) {
				showAdvertisement();
				return;
			}
			if(GameCanvas2.running)
			{
				//fire
				if (x > player.posX && x < player.posX + player.fireButton.getWidth() && y > player.posY && y < player.posY + player.fireButton.getHeight())
				{
					for (int i = 0; i < player.bulletCount; i++)
					{
						if (!player.bullets[i].active && player.ammo > 0)
						{
							player.bullets[i].fire(player.playerSprite.getX() + player.playerSprite.getWidth() / 2 - player.bullets[0].sprite.getWidth() / 2, player.playerY);
							player.ammo--;
							break;
						}
					}
					player.playerSprite.setFrameSequence(player.frameIndexes[0]);
					return;
				}
				
				//Move left
				if (x > 0 && x < 0 + player.moveLeftButton.getWidth() && y > player.leftButtonY && y < player.leftButtonY + player.moveLeftButton.getHeight())
				{
					PlayerView.direction = 0;
					player.playerSprite.setTransform(Sprite.TRANS_NONE);
					player.playerSprite.setFrameSequence(player.frameIndexes[1]);
				}
				//Move right
				else if (x > player.rightButtonX && x < player.rightButtonX + player.moveRightButton.getWidth() && y > player.rightButtonY && y < player.rightButtonY + player.moveRightButton.getHeight())
				{
					PlayerView.direction = 1;
					player.playerSprite.setTransform(Sprite.TRANS_MIRROR);
					player.playerSprite.setFrameSequence(player.frameIndexes[1]);
				}
			
			}else if (y <= GameConfig.screenHeight - GameConfig.buttonImage.getHeight() && y < GameConfig.buttonImage.getHeight())
			{
				return;
			}
		} else {
		
			state = STATE_PLAYING;
		}
   	}

    public final void pointerReleased(int x, int y)
    {
		if (state == STATE_PLAYING)
			
		{
			// A release in the corner square pauses the game only while it is running.
			if (x < GameConfig.cornerSize && y > GameConfig.screenHeight - GameConfig.cornerSize && GameCanvas2.running) {
				pauseGame();
				return;
			}
			// Any release inside the bottom banner strip pauses the game and shows the
			// advertisement, even after game over.
			if (y > GameConfig.screenHeight - GameConfig.buttonImage.getHeight())
			{
				pauseGame();	
				game.midlet.Advertisement();
				return;
			}
			if(GameCanvas2.running)
			{
	        	//Stop fire
		   		if(x > player.posX && x < player.posX + player.fireButton.getWidth() && y > player.posY && y < player.posY + player.fireButton.getHeight())
				{
					player.playerSprite.setFrameSequence(player.frameIndexes[0]);
		   		}
		   		
		   		//Stop move left
		   		else if(x > 0 && x < 0 + player.moveLeftButton.getWidth() && y > player.leftButtonY && y < player.leftButtonY + player.moveLeftButton.getHeight())
				{
					PlayerView.direction = 2;
					player.playerSprite.setFrameSequence(player.frameIndexes[0]);
		   		}
				
				//Stop move right
				else if(x > player.rightButtonX && x < player.rightButtonX + player.moveRightButton.getWidth() && y > player.rightButtonY && y < player.rightButtonY + player.moveRightButton.getHeight())
				{
					PlayerView.direction = 2;
					player.playerSprite.setFrameSequence(player.frameIndexes[0]);
		   		}
                
                //reload gun
				else if(x > player.reloadX && x < player.reloadX + player.reloadButton.getWidth() && y > player.reloadY && y < player.reloadY + player.reloadButton.getHeight())
				{
					// The on-screen reload button refills the clip to clipSize, as the 0 key does.
					player.ammo = player.clipSize;
		   		}
			}
		} else {
		
			state = STATE_PLAYING;
		}
	}

    /**
     * Only phases 1 and 3, the two banner selections, open the advertisement.
     */
    private void showAdvertisement()
    {
		if (phase == 1 || phase == 3) {
			game.midlet.Advertisement();
		}
    }

    public final void pointerDragged(int x, int y)
    {
		
		if (state == STATE_PLAYING)
		{
		if ((x <= GameConfig.screenWidth - pauseImage.getWidth() || x >= GameConfig.screenWidth || y <= GameConfig.screenHeight - 2 * pauseImage.getHeight() || !GameCanvas2.running) &&
			(x <= GameConfig.screenWidth - pauseImage.getWidth() || x >= GameConfig.screenWidth || y <= GameConfig.screenHeight - pauseImage.getHeight()) && GameCanvas2.running)
		{
			return;
		}
		

		} else {
		
			// As in the other handlers, a drag while idle starts play.
			state = STATE_PLAYING;
		}
    }
    
    /**
     * Resets GameCanvas2.currentState to statePause, stops the music and calls full() on the
     * midlet.
     */
    public final void pauseGame()
    {
		GameCanvas2.currentState = GameCanvas2.statePause;
		game.midlet.sound.stop(1);
		game.midlet.full();
    }
    
    /**
     * Runs nothing while phase is not 2 or while the help screen is still showing.
     */
    public final void update()
    {
    
        if(!paused && state == STATE_PLAYING)
        {
            if(GameCanvas2.running)
            {

                //Update player
                player.playerSprite.nextFrame();
                for (int i = 0; i < player.bulletCount; i++)
                {
                	player.bullets[i].update();
                }
                // The bound is checked before the step, so x can pass the edge by up to one step;
                // from 4 with an 8-pixel step it ends at -4.
                if (PlayerView.direction == 0 && player.playerX > 0)
                {
                	player.playerX -= player.playerSprite.getWidth() / 6;
                }
                if (PlayerView.direction == 1 && player.playerX + player.playerSprite.getWidth() < GameConfig.screenWidth)
                {
                	player.playerX += player.playerSprite.getWidth() / 6;
                }
                
				for (int i = 0; i < enemies.length; i++)
				{
					
					enemies[i].sprite.nextFrame();
					enemies[i].altSprite.nextFrame();
					
					enemies[i].y += enemies[i].speed;
					
					// An enemy that has left the bottom comes back a quarter screen above the top
					// with a freshly drawn value.
					if (enemies[i].y > GameConfig.screenHeight)
					{
						enemies[i].spawn(-GameConfig.screenHeight / 4, GameConfig.randomBetween(enemies[i].sprite.getHeight() / 20, enemies[i].sprite.getHeight() / 10));
					}
					
					// Each inactive bullet gets a roll in turn until one lands below 20, then only
					// that one fires, so an enemy starts at most one bullet per tick.
					for (int j = 0; j < enemies[i].bulletCount; j++)
		            {
                    	if (!enemies[i].bullets[j].active)
                    	{
                    		enemies[i].roll = GameConfig.randomBetween(0, 100);
						
							if (enemies[i].roll < 20)
							{
		                    	// The bullet starts at the enemy's horizontal center, half its
		                    	// height down, using bullet 0's width for centering.
		                    	enemies[i].bullets[j].fire(enemies[i].sprite.getX() + enemies[i].sprite.getWidth() / 2 - enemies[i].bullets[0].sprite.getWidth() / 2, enemies[i].y + enemies[i].sprite.getHeight() / 2);
		                    	break;
							}
		                }
		            }
		            
					if (enemies[i].dead == true)
					{
						enemies[i].explosion.nextFrame();
						// Frame 3 is the last of the four-column blood strip; at that frame the
						// enemy is revived and respawned above the screen.
						if (enemies[i].explosion.getFrame() == 3)
						{
							enemies[i].dead = false;
							enemies[i].spawn(-GameConfig.screenHeight / 4, GameConfig.randomBetween(enemies[i].sprite.getHeight() / 20, enemies[i].sprite.getHeight() / 10));
						}
					
					}
					
                
        	        for (int j = 0; j < enemies[i].bulletCount; j++)
                	{
            	    	enemies[i].bullets[j].update();
                	
						// A bullet still on screen stays active. A bullet that has left the screen,
						// or that a hit moved to the bottom edge, stays off until it is fired again.
						if (enemies[i].bullets[j].y > 0 && enemies[i].bullets[j].y < GameConfig.screenHeight)
						{
                			enemies[i].bullets[j].active = true;
                		}
            		}
                }
            	
            } else {
            
            	// Waits 2000 / frameRate ticks after game over before switching to stateOver.
            	// For example, a frameRate of 50 gives 40 ticks.
            	if (timer >= 2000 / GameConfig.frameRate)
	            {
		   			// The timer is cleared before the switch so the next game's countdown starts
		   			// from zero.
		   			timer = 0;
		   			GameCanvas2.currentState = GameCanvas2.stateOver;
					game.midlet.full();
	            } else {
	            	timer++;
	            }
            }

        }
        
    }
}
