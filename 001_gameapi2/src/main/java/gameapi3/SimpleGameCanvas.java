package gameapi3;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class SimpleGameCanvas extends GameCanvas implements Runnable {
   
   private volatile boolean running;
   private volatile Thread thread;
   private long ticksTillNewFrame;
   private int mX = getWidth()/2;
   private int mY = getHeight()/2;
   private int actuelTicks = 0;
   private Image image;
   private Image image2;
   private TiledLayer tiledLayer;
   private Sprite sprite;
   
   public SimpleGameCanvas() {
      // true suppresses key events to this canvas, so input comes only from polling getKeyStates()
      // in input().
      super(true);
      ticksTillNewFrame = 20;
      
      try {
         // Background and sprite load in one try block. If the background load throws, tiledLayer
         // and sprite both stay null.
         image = Image.createImage("/pics/background.png");
         tiledLayer = new TiledLayer(10, 10, image, 32, 35);
         System.out.println("Zerlegt");
         
         int[] map = new int[]
      		{ 
  			 0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
  			 0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
  			 0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
  			 0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
  			 0,  0,  0,  0,  8,  0,  0,  0,  0,  0,
  			 0,  0,  0,  0,  1,  2,  3,  0,  0,  0,
  			 0,  0,  0,  1,  4,  4,  4,  3,  0,  0,
  			 0,  0,  1,  4,  4,  4,  4,  4,  3,  0,
  			 0,  1,  4,  4,  4,  4,  4,  4,  4,  3,
  			 5,  6,  7,  7,  6,  5,  6,  5,  6,  7
			};
      	
    		// Row-major order (i = 47 gives column 7, row 4). Values must be 0 or a tile index of
    		// the image, else setCell throws.
    		for (int i = 0; i < map.length; i++) {
    			int column = i % 10; // Spaltennummer
    			int row = (i - column)/10; // Zeilennummer
    			tiledLayer.setCell(column, row, map[i]);
    		}
    		
    		image2 = Image.createImage("/pics/fliege.png");
    		// Frames are 96x38 px. The image's width and height must be multiples of these, else
    		// Sprite throws.
    		sprite = new Sprite(image2, 96, 38);
    		
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
   
   /** Wird aufgerufen, wenn das Spiel gestartet werden soll */
   public void start() {
      // running is volatile so the loop sees stop() from another thread. The thread ends only
      // after its current frame and sleep, or once a new start has replaced it.
      running = true;
      Thread t = new Thread(this);
      thread = t;
      t.start();
   }
   /** Wird aufgerufen wenn das Spiel unterbrochen werden soll */
   public void stop() {
      running = false;
   }
   
   /**
    * Der Spielthread
    * Die endlos-Schleife mit der Ermittlung 
    * der Benutzereingabe, der Neuberechnung der Spieldaten
    * und der Darstellung.
    */
   public void run() {
      Graphics g = getGraphics();
      while (running && thread == Thread.currentThread()) {
      tick();
      input();
      render(g);
      try {
      Thread.sleep (ticksTillNewFrame);
      } catch ( InterruptedException ie) {
      stop();
      }
      }
   
  }
   
   /** Kapselt eine einzigen Frame-Berechnung */
   private void tick() {
      // Counts 0..19 and wraps.
      actuelTicks = (actuelTicks + 1)%20;
   }
   
   /**
    * Ermittlung der gedrückten Tasten und 
    * entsprechende Reaktion darauf
    */
   private void input() {
      int keyStates = getKeyStates();
      /*
       * Wenn einer dieser Werte 0 ist, wurde nicht die
       * entsprechende Taste gedrückt.
       */
      if ((keyStates&GameCanvas.LEFT_PRESSED) != 0) mX = Math.max(0, mX-1);
      if ((keyStates&GameCanvas.RIGHT_PRESSED) != 0) mX = Math.min(getWidth(), mX+1);
      if ((keyStates&GameCanvas.UP_PRESSED) != 0) mY = Math.max(0, mY-1);
      if ((keyStates&GameCanvas.DOWN_PRESSED) != 0) mY = Math.min(getHeight(), mY+1);
      
   }
   /**
    * Eine Methode, die das Bild neu auf den Bildschirm
    * darstellt.
    */
   private void render(Graphics g) {
      // Loeschen des Bildschirms
      g.setColor(0xffffff);
      g.fillRect(0, 0, getWidth(), getHeight());
      // Malen nun das Bild
      tiledLayer.paint(g);
      // The sprite's top-left corner goes to (mX, mY), so it can reach past the right and bottom
      // edges.
      sprite.setPosition(mX, mY);
      sprite.paint(g);
      // The frame painted was chosen in the previous render. The skip below gives the order 0, 1,
      // 2, 4, ..., and with exactly four frames the order is 0, 1, 2, 0.
      sprite.nextFrame();
      
      // Frame 3 wird uebersprungen
      if (sprite.getFrame() == 3) sprite.nextFrame();
      
      flushGraphics(); 
   }
   
}
